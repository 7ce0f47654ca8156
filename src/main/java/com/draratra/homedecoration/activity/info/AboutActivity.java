/*
 * Shows a fixed screen whose header title is set to a contact-details label and whose back bar
 * closes the screen. Views are looked up in initListeners and the shared click handler is attached
 * in initLogic, which relies on ll_go_back already having been assigned by that lookup.
 */
package com.draratra.homedecoration.activity.info;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.application.MyApplication;

/**
 * 关于应用
 *
 */
public class AboutActivity extends BaseActivity {

    /**
     * Back bar in the header; it stays null until initListeners runs.
     */
    private LinearLayout ll_go_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void onViewClick(View view) {
        switch(view.getId()){
            case R.id.ll_go_back:
                // Closes this screen through the application-wide finishActivity call instead of
                // calling finish() here.
                MyApplication.getInstance().finishActivity(this);
                break;
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        ll_go_back = (LinearLayout) findViewById(R.id.ll_go_back);
        // The header title view comes from the shared layout, so this screen sets its own text.
        TextView textView = (TextView) findViewById(R.id.tv_top_title);
        textView.setText("联系方式");
    }

    @Override
    protected void initLogic() {
        ll_go_back.setOnClickListener(clickHandler);
    }
}
