/*
 * Checks the city picker. It is opened with the current city in the parameterCity extra and shows
 * that city first, under a heading. It finishes with the tapped city as the cityName result.
 * positionOf finds a row by its name, so the test does not depend on where a city falls in the
 * list.
 */
package com.draratra.homedecoration.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.model.entity.CityTebInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Chooses a city from the shipped city list and hands it back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectionActivityTest {

    /**
     * Fails the test, naming the missing entry, instead of returning a position.
     */
    private static int positionOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CityTebInfo) list.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void tappingACityReturnsItAsCityName() {
        // The intent names no component; buildActivity still builds the screen for the given
        // class.
        Intent start = new Intent().putExtra("parameterCity", "北京\uf107");
        CitySelectionActivity activity = Robolectric
                .buildActivity(CitySelectionActivity.class, start).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_city_selection);

        // The current city comes first, under its heading, without the drop-down glyph.
        assertEquals("当前城市", ((CityTebInfo) list.getAdapter().getItem(0)).getName());
        assertEquals("北京", ((CityTebInfo) list.getAdapter().getItem(1)).getName());

        // A letter heading is not a city: tapping it returns nothing.
        shadowOf(list).performItemClick(positionOf(list, "S"));
        assertFalse(activity.isFinishing());

        shadowOf(list).performItemClick(positionOf(list, "上海"));
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // A city tap finishes with RESULT_OK and the bare city name.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("上海", shadow.getResultIntent().getStringExtra("cityName"));
    }
}
