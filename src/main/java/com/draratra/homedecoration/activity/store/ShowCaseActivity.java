/*
 * Shows a grid of images whose URLs arrive in the "showImg" string-array extra. initViews wraps
 * the array in a list and creates the ImageGridAdapter. initData passes the same list to the
 * adapter again, and initListeners binds the adapter to the grid and sets the title.
 */
package com.draratra.homedecoration.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.ImageGridAdapter;
import com.draratra.homedecoration.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.Arrays;

public class ShowCaseActivity extends BaseActivity {
    private LinearLayout backLayout;
    private TextView titleView;
    private GridView gridView;
    private String[] imageUrls = null;
    private ImageGridAdapter adapter;
    private List<String> imageList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_case;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_go_back:
                MyApplication.getInstance().finishActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // The URLs come only from the intent, and nothing is fetched over the network here.
        imageUrls = getIntent().getStringArrayExtra("showImg");
        imageList = new ArrayList<>();
        // Uses Arrays from the afinal library, not java.util.Arrays.
        imageList = Arrays.asList(imageUrls);
        adapter = new ImageGridAdapter(this, imageList);
    }

    @Override
    protected void initData() {
        // Passes the adapter the list it was already built with.
        adapter.setImageUrls(imageList);
    }

    @Override
    protected void initListeners() {
        backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        titleView.setText(getString(R.string.company_info_show_case));
        gridView = (GridView) findViewById(R.id.gv_company_qualification);
        // The grid shows whatever the adapter holds when it is bound here.
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initLogic() {
        // Only the back control gets a click handler, and onViewClick closes the screen for it.
        backLayout.setOnClickListener(clickHandler);
    }
}
