/*
 * The region picker keeps its state in the popup: the province list is parsed on first use and
 * kept, and the three wheels are chained so that a change on one refills those below it, province
 * to cities to districts, each refill starting at index 0. On OK the wheel values are used as
 * indexes back into the parsed lists. Each show method inflates a new content view and replaces
 * the previous one, so one popup can switch between the two pickers.
 */
package com.draratra.homedecoration.customControls;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.asset.AssetDataLoader;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.util.GsonProvider;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen popup with a panel of wheels (ll_three_wheel) at the bottom; a release above the
 * panel closes it. The context must be a DetailsCallback, which receives the choice:
 * - showRegionPicker: province / city / district wheels (view_three_wheelview); OK calls
 * onNamesLoaded({province, city, district}).
 * - showLayerPicker(items, layer): one wheel of the given items (view_a_layer_wheelview); OK calls
 * onNameSelected(layer, item).
 * Call one of them, then showAtLocation. The region data is the asset "region.json":
 * [{"name":"省","city":[{"name":"市","area":["区", ...]}, ...]}, ...].
 */
public class WheelPickerPopup extends PopupWindow implements GsonProvider {

    private static final String REGION_ASSET = "region.json";

    private final Context context;
    /**
     * Package-visible rather than private, and replaced each time showRegionPicker or
     * showLayerPicker runs.
     */
    View contentView;

    /**
     * Null until showRegionPicker first runs; an empty result is kept as well, so the asset is
     * read at most once per popup.
     */
    private List<RegionProvince> provinces;
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker districtWheel;

    public WheelPickerPopup(Context context) {
        super(context);
        this.context = context;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable, the popup takes input focus, so the back key dismisses it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Prepares the province / city / district wheels.
     */
    public void showRegionPicker() {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_three_wheelview, null);
        provinceWheel = (NumberPicker) contentView.findViewById(R.id.id_province);
        cityWheel = (NumberPicker) contentView.findViewById(R.id.id_city);
        districtWheel = (NumberPicker) contentView.findViewById(R.id.id_district);
        if (provinces == null) {
            provinces = loadRegions();
        }
        String[] provinceNames = new String[provinces.size()];
        for (int i = 0; i < provinceNames.length; i++) {
            provinceNames[i] = provinces.get(i).name;
        }
        setWheelData(provinceWheel, provinceNames);
        // Fills the cities, and through them the districts, for the first province before any
        // scrolling.
        updateCities();
        // Both listeners ignore oldVal and newVal and read the wheels again through
        // currentProvince and currentCity.
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts();
            }
        });

        contentView.findViewById(R.id.tv_three_wheel_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        contentView.findViewById(R.id.tv_three_wheel_determine).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RegionProvince province = currentProvince();
                        RegionCity city = currentCity();
                        // With no province or city, or a context that is not a DetailsCallback, OK
                        // only closes the popup.
                        if (province != null && city != null
                                && context instanceof DetailsCallback) {
                            List<String> areas = city.area;
                            // Wheel values 3, 0, 2 report provinces[3].name, the name of its city
                            // 0 and that city's area 2; a city without districts reports an empty
                            // string as the third name.
                            String district = areas == null || areas.isEmpty() ? ""
                                    : areas.get(districtWheel.getValue());
                            ((DetailsCallback) context).onNamesLoaded(new String[] {
                                    province.name, city.name, district });
                        }
                        dismiss();
                    }
                });
        contentView.setOnTouchListener(new ThreeWheelOutsideTouchListener(this));
        setContentView(contentView);
    }

    /**
     * Prepares one wheel over items; the choice is reported with layer, which tells the caller
     * what was picked.
     */
    public void showLayerPicker(final String[] items, final int layer) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_a_layer_wheelview, null);
        final NumberPicker wheel = (NumberPicker) contentView
                .findViewById(R.id.wheelview_layer_data);
        // Null or empty items leave one blank row, and OK then reports nothing.
        setWheelData(wheel, items);
        contentView.findViewById(R.id.tv_a_layer_wheel_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        contentView.findViewById(R.id.tv_a_layer_wheel_determine).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (items != null && items.length > 0
                                && context instanceof DetailsCallback) {
                            ((DetailsCallback) context).onNameSelected(layer,
                                    items[wheel.getValue()]);
                        }
                        dismiss();
                    }
                });
        contentView.setOnTouchListener(new ThreeWheelOutsideTouchDismisser(this));
        setContentView(contentView);
    }

    private RegionProvince currentProvince() {
        // The province wheel was filled from this same list, so its value is a valid index; with
        // no provinces the wheel holds one blank row and null is returned instead.
        if (provinces.isEmpty()) {
            return null;
        }
        return provinces.get(provinceWheel.getValue());
    }

    private RegionCity currentCity() {
        RegionProvince province = currentProvince();
        // A province with no cities shows one blank city row, so null is returned rather than
        // reading index 0 of an empty list.
        if (province == null || province.city == null || province.city.isEmpty()) {
            return null;
        }
        return province.city.get(cityWheel.getValue());
    }

    private void updateCities() {
        RegionProvince province = currentProvince();
        List<String> names = new ArrayList<String>();
        if (province != null && province.city != null) {
            for (RegionCity city : province.city) {
                names.add(city.name);
            }
        }
        // A province with no cities leaves one blank city row, and updateDistricts then finds no
        // city and blanks the district wheel too.
        setWheelData(cityWheel, names.toArray(new String[names.size()]));
        updateDistricts();
    }

    private void updateDistricts() {
        RegionCity city = currentCity();
        List<String> areas = city == null || city.area == null ? new ArrayList<String>()
                : city.area;
        setWheelData(districtWheel, areas.toArray(new String[areas.size()]));
    }

    /**
     * Shows values on the wheel with the first selected; an empty list shows one blank row.
     */
    private static void setWheelData(NumberPicker wheel, String[] values) {
        // A NumberPicker needs at least one value, so an empty or null list becomes a single blank
        // string.
        if (values == null || values.length == 0) {
            values = new String[] { "" };
        }
        // Blocking descendant focus keeps the wheel's inner text field from taking focus, so no
        // keyboard opens for typing.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The old names are dropped before the range changes: going from 3 cities to 10 with the
        // 3-name array still set would make the picker read past its end.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(0);
        // No wrapping, so the first and last values are the ends of the wheel.
        wheel.setWrapSelectorWheel(false);
    }

    /**
     * The regions from the asset; empty when it is missing or unreadable.
     */
    private List<RegionProvince> loadRegions() {
        List<RegionProvince> list = null;
        // The loaded value is cast to String; a null result or a parse failure leaves list null.
        Object json = new AssetDataLoader().load(1, REGION_ASSET, context);
        if (json != null) {
            try {
                list = gson.fromJson((String) json,
                        new TypeToken<List<RegionProvince>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Never returns null, so currentProvince can call isEmpty without checking.
        return list == null ? new ArrayList<RegionProvince>() : list;
    }

    /**
     * Field names match the JSON keys name, city and area, which Gson maps by name.
     */
    private static class RegionProvince {
        String name;
        List<RegionCity> city;
    }

    private static class RegionCity {
        String name;
        List<String> area;
    }
}
