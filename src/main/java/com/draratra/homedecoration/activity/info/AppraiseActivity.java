/*
 * Lets the user rate and comment on an item from an order and send that review to the server. The
 * item's name, price, introduction, id and image arrive as Intent extras in initData.
 * initListeners then shows them and loads the image, so initData must have run before it or the
 * labels stay blank. Submitting checks the comment text, reads the uid from default shared
 * preferences, and posts uid, item id, comment and star count. The reply goes to
 * AppraiseSaveCallback.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.application.MyApplication;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 订单评论
 *
 */
public class AppraiseActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {
    private LinearLayout ll_go_back;
    private Button bt_redbt;

    private RatingBar ratingbar_appraise;
    private ImageView iv_merchandise_image;//商品图片
    private RelativeLayout rl_write_appraise;
    private TextView tv_appraise_goods_name;//商品名称
    private TextView tv_appraise_goods_introduce;//简介
    private TextView tv_appraise_goods_price;//商品价格

    private EditText ed_write_appraise_order;//评论输入框

    /**
     * Copied from Intent extras in initData; each is null when its extra is missing.
     */
    private String goodsName;
    private String goodsPrice;
    private String goodsNum;
    private String goodsIntroduce;

    /**
     * goodsId is posted as "sid" on submit, and goodsImg is the image address given to
     * bitmapLoader.
     */
    private String goodsId;
    private String goodsImg;

    /**
     * Handles the save reply and holds this activity.
     */
    private AjaxCallBack<Object> appraiseSaveCallback = new AppraiseSaveCallback(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appraise;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {
    }

    @Override
    protected void onViewClick(View view) {
        Class<?> activity = null;
        switch(view.getId()){
            case R.id.rl_write_appraise:
                // Attaches the shared click handler to the comment box, so later clicks on it also
                // reach onViewClick.
                initDependencies();
                break;
            case R.id.ll_go_back:
                MyApplication.getInstance().finishActivity(this);
                break;
            case R.id.bt_redbt:
                submitAppraise();
                break;
        }
        if(null != activity){
            startActivity(new Intent(this, activity));
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        goodsName = getIntent().getStringExtra("goodsName");
        goodsPrice = getIntent().getStringExtra("goodsPrice");
        goodsNum = getIntent().getStringExtra("goodsNum");
        goodsIntroduce = getIntent().getStringExtra("goodsIntroduce");

        goodsId = getIntent().getStringExtra("goodsId");
        goodsImg = getIntent().getStringExtra("goodsImg");
    }

    @Override
    protected void initListeners() {
        ll_go_back = (LinearLayout) findViewById(R.id.ll_go_back);
        TextView textView = (TextView) findViewById(R.id.tv_top_title);
        textView.setText(getString(R.string.order_evaluation));
        bt_redbt = (Button) findViewById(R.id.bt_redbt);
        bt_redbt.setText(getString(R.string.tv_submit));

        iv_merchandise_image = (ImageView) findViewById(R.id.iv_merchandise_image);

        rl_write_appraise = (RelativeLayout) findViewById(R.id.rl_write_appraise);
        tv_appraise_goods_name = (TextView) findViewById(R.id.tv_appraise_goods_name);
        tv_appraise_goods_introduce = (TextView) findViewById(R.id.tv_appraise_goods_introduce);
        tv_appraise_goods_price = (TextView) findViewById(R.id.tv_appraise_goods_price);
        ed_write_appraise_order = (EditText) findViewById(R.id.ed_write_appraise_order);

        ratingbar_appraise = (RatingBar) findViewById(R.id.ratingbar_appraise);

        setLabel(tv_appraise_goods_name, "", goodsName, "");
        setLabel(tv_appraise_goods_introduce, "", goodsIntroduce, "");
        // Example: a goodsPrice of "128" shows "￥128", while a null or empty price shows just "￥".
        setLabel(tv_appraise_goods_price, "￥", goodsPrice, "");

        // bitmapLoader comes from BaseActivity and fills the image view from goodsImg.
        bitmapLoader.display(iv_merchandise_image, goodsImg);
    }

    /**
     * Joins prefix, text and suffix, and leaves out a null or empty text so that "null" is never
     * shown.
     */
    private void setLabel(TextView tv,String label,String text,String postLabel){
        if(text != null && !text.equals("")){
            tv.setText(label + text + postLabel);
        }else{
            tv.setText(label + postLabel);
        }
    }

    @Override
    protected void initLogic() {
        ll_go_back.setOnClickListener(clickHandler);
        bt_redbt.setOnClickListener(clickHandler);
        // The rating listener is set, but the rating is read directly from the bar when the review
        // is submitted.
        ratingbar_appraise.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
                                boolean fromUser) {

    }

    private void initDependencies() {
        ((EditText) findViewById(R.id.ed_write_appraise_order)).setOnClickListener(clickHandler);
    }

    private void submitAppraise() {
        // Text made only of spaces trims to "" and is rejected, so a blank comment is never
        // posted.
        if(ed_write_appraise_order != null && ed_write_appraise_order.getText().toString() != null && !ed_write_appraise_order.getText().toString().trim().equals("")){
            String content = ed_write_appraise_order.getText().toString().trim();
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String uid = defaultSharedPreferences.getString("uid", "");
            AjaxParams params = new AjaxParams();
            params.put("uid", uid);
            params.put("sid",goodsId);
            params.put("content", content);
            // The bar's integer progress is sent, turned into a string by joining it with "".
            params.put("star",ratingbar_appraise.getProgress() + "");
            requestFinalWithParams("http://www.decor-app.example/app/moble/savecommon.php", params, appraiseSaveCallback);
        }else{
            // With no usable comment, nothing is sent and a prompt is shown instead.
            showToast(getString(R.string.order_appraise_info));
        }
    }
}
