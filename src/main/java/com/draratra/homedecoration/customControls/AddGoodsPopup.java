/*
 * Shows a bottom popup where the user picks one value per attribute category and a quantity for a
 * product, then adds it to the cart over HTTP. loadGoods requests the product's attributes, and
 * AttributesCallBack fills the list, image, price and stock, also storing the stock as a tag on
 * inventoryText. The plus and minus blocks change the counter text. submit checks selections,
 * login and stock before posting to the cart endpoint, and SubmitCallBack closes the popup when
 * that reply passes. The callbacks and touch listener reach back into this popup's package-private
 * fields.
 */
package com.draratra.homedecoration.customControls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.info.LoginActivity;
import com.draratra.homedecoration.adapter.AttributeCategoryAdapter;
import com.draratra.homedecoration.util2.ToastUtil;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.model.entity.GoodAttributeCategoryEntity;
import com.draratra.homedecoration.model.entity.GoodAttributeCategoryItemEntity;
import com.draratra.homedecoration.net.FinalHttpRequestManager;
import com.draratra.homedecoration.net.HttpRequester;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AddGoodsPopup extends PopupWindow implements View.OnClickListener, GsonProvider {
    Context context;
    /**
     * AttributesCallBack replaces this whole list when attributes load, so the adapter built in
     * the constructor only sees the new list through adapter.setItems.
     */
    List<GoodAttributeCategoryEntity> categories;
    AttributeCategoryAdapter adapter;
    View contentView;
    ImageView leftImage;
    TextView moneyText;
    TextView inventoryText;
    private RelativeLayout subtractLayout;
    private RelativeLayout addLayout;
    private ImageView subtractImage;
    private ImageView addImage;
    private TextView numberText;
    private TextView submitButton;
    private ListView listView;
    private HttpRequester httpRequester;
    /**
     * Created lazily in loadGoods. AttributesCallBack calls display on it, so loadGoods must run
     * before any attributes reply arrives.
     */
    FinalBitmap bitmapLoader;
    /**
     * Set by loadGoods and sent as the id of the cart request. It is null until then.
     */
    private String goodsId = null;
    private View anchorView = null;
    private int quantity = 0;
    private OnDismissListener dismissListener = new AddGoodsDismissListener(this);
    private AjaxCallBack<String> loadCallBack = new AttributesCallBack(this);
    private AjaxCallBack<String> submitCallBack = new SubmitCallBack(this);


    /**
     * Inflates the layout and routes dismiss, minus, plus and submit clicks to onClick. It then
     * makes the window full width, content height, focusable and animated from the bottom.
     */
    public AddGoodsPopup(Activity context, View.OnClickListener listener) {
        super(context);
        this.context = context;
        categories = new ArrayList<>();
        // The adapter shares this empty list until the first attributes reply swaps in a new one.
        adapter = new AttributeCategoryAdapter(context, categories);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(R.layout.view_popup_add_goods,
                null);

        ImageView dismiss = (ImageView) contentView
                .findViewById(R.id.iv_popup_dismiss);
        subtractLayout = (RelativeLayout) contentView
                .findViewById(R.id.rl_popup_goods_substract);
        addLayout = (RelativeLayout) contentView
                .findViewById(R.id.rl_popup_goods_add);
        leftImage = (ImageView) contentView
                .findViewById(R.id.iv_popup_left_img);
        subtractImage = (ImageView) contentView
                .findViewById(R.id.iv_popup_goods_subtract);
        addImage = (ImageView) contentView
                .findViewById(R.id.iv_popup_goods_add);
        numberText = (TextView) contentView
                .findViewById(R.id.tv_popup_goods_number);
        moneyText = (TextView) contentView.findViewById(R.id.tv_popup_money);
        inventoryText = (TextView) contentView
                .findViewById(R.id.tv_popup_inventory);
        submitButton = (TextView) contentView
                .findViewById(R.id.btn_popup_goods_submit);
        listView = (ListView) contentView.findViewById(R.id.lv_popup_list);
        listView.setAdapter(adapter);

        dismiss.setOnClickListener(this);
        subtractLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events such as back while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // Semi-transparent black behind the content: the alpha byte 0xB0 is 176 of 255, about 69%
        // opaque.
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        this.setOnDismissListener(dismissListener);
        // A touch that reaches the content view and lifts above the goods panel closes the popup.
        contentView.setOnTouchListener(new OutsideTouchListener(this));
    }

    /**
     * Swaps the minus icon and frame between the dark drawables (enabled look) and the light ones
     * (disabled look). It only changes appearance, so clicks still reach onClick.
     */
    private void updateSubtractButtons(ImageView imageView,
                                       RelativeLayout background, boolean available) {
        if (available) {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_reduce2));
            background.setBackgroundDrawable(context.getResources()
                    .getDrawable(
                            R.drawable.border_background_gray_white_dark_reduction));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_reduce1));
            background.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.border_background_gray_white_reduction));
        }
    }

    /**
     * Same as the minus helper, but for the plus icon and its frame.
     */
    private void updateAddButtons(ImageView imageView,
                                  RelativeLayout background, boolean available) {
        if (available) {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_increase2));
            background
                    .setBackgroundDrawable(context.getResources()
                            .getDrawable(
                                    R.drawable.border_background_gray_white_dark_add));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.icon_increase1));
            background.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.border_background_gray_white_add));
        }
    }

    /**
     * A null or empty value yields just prefix plus suffix, so ("$", null, "") shows "$".
     * Otherwise the value sits between them.
     */
    final void setFormattedText(TextView textView, String prefix, String value, String suffix) {
        if (value == null || value.equals("")) {
            textView.setText(prefix + suffix);
        } else {
            textView.setText(prefix + value + suffix);
        }
    }

    /**
     * Builds one "categoryName:valueName" entry per category from its checked item and posts the
     * entries with the uid, goods id and quantity. It stops early with a toast if a category has
     * nothing checked, if no uid is stored, or if the stock tag is missing or "0".
     */
    private void submit() {
        List<String> list = new ArrayList<String>();
        for (GoodAttributeCategoryEntity ent : categories) {
            // The loop runs over the size of the raw value list but reads listAttribute.
            // AttributesCallBack builds listAttribute with one item per raw value, so the indexes
            // line up. A category with an empty list never enters the loop and adds nothing.
            for (int i = 0; i < ent.getList().size(); i++) {
                GoodAttributeCategoryItemEntity gitem = ent.getListAttribute().get(i);
                if (gitem.isChecked()) {
                    list.add(gitem.getsName() + ":" + gitem.getName());
                    // Only the first checked item of a category is taken.
                    break;
                } else if (i == ent.getList().size() - 1) {
                    ToastUtil.show(context, "请选择类型和尺寸", Toast.LENGTH_LONG);
                    return;
                }
            }
        }
        SharedPreferences pf = PreferenceManager
                .getDefaultSharedPreferences(context);
        String uid = pf.getString("uid", "");
        // Without a stored uid the user is sent to LoginActivity and nothing is posted.
        if (uid == null || uid.equals("")) {
            Intent intent = new Intent(context,
                    LoginActivity.class);
            context.startActivity(intent);
            ToastUtil.show(context, context.getResources().getString(
                    R.string.tv_login_prompt_add_goods),
                    Toast.LENGTH_LONG);

        } else {
            // the inventory tag is only set once the attributes have loaded
            Object inventoryTag = inventoryText.getTag();
            String inventory = inventoryTag == null ? "" : inventoryTag.toString().trim();
            // Any non-empty stock text other than exactly "0" lets the request go out.
            if (inventory == null || inventory.equals("") || inventory.equals("0")) {
                ToastUtil.show(context, context.getResources().getString(
                        R.string.prompt_understock),
                        Toast.LENGTH_LONG);
            } else {
                AjaxParams p = new AjaxParams();
                p.put("uid", uid);
                p.put("id", goodsId);
                // attr is a JSON array of strings; for two categories it looks like
                // ["Color:Red","Size:L"].
                p.put("attr", gson.toJson(list));
                // num is whatever the counter text shows after the plus and minus clicks.
                p.put("num", numberText
                        .getText().toString().trim());
                Log.e("gsonListStr", "gsonListStr:" + gson.toJson(list));
                request("http://api.store-service.example/app/moble/addcar.php", p, submitCallBack);
            }
        }
    }

    /**
     * The guard makes this a no-op when the popup is already hidden.
     */
    public void dismissPopup() {
        if (this.isShowing())
            dismiss();
    }

    /**
     * Changes the alpha of the hosting activity's whole window, and showAt sets 0.6 to dim it
     * behind the popup. The context is always the Activity passed to the constructor, so the casts
     * hold.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * The id is looked up in the activity's view tree and only supplies the parent for
     * showAtLocation. The popup sits at the bottom centre with no offset.
     */
    public void showAt(int anchorViewId) {
        this.showAtLocation((View) ((Activity) context)
                .findViewById(anchorViewId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpha(0.6f);
    }

    /**
     * Stores the goods id and anchor, then requests the attributes. AttributesCallBack handles the
     * reply asynchronously and fills the views that already exist.
     */
    public void loadGoods(String goodsId, View anchorView) {
        if (bitmapLoader == null)
            bitmapLoader = FinalBitmap.create(context);
        this.goodsId = goodsId;
        this.anchorView = anchorView;
        AjaxParams p = new AjaxParams();
        p.put("id", goodsId);
        request("http://api.store-service.example/app/moble/goods_attr.php", p, loadCallBack);
    }

    /**
     * Creates one FinalHttpRequestManager on first use and reuses it for both the load and the
     * submit requests.
     */
    public void request(String url, AjaxParams params, AjaxCallBack callBack) {
        if (httpRequester == null)
            httpRequester = new FinalHttpRequestManager(context);
        httpRequester.requestFinalWithParams(url, params, callBack);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 关闭弹窗
            case R.id.iv_popup_dismiss:
                dismissPopup();
                break;
            // 数量减少
            case R.id.rl_popup_goods_substract:
                // parseInt needs the counter text to be a plain integer; otherwise it throws.
                int subtractQuantity = Integer.parseInt(numberText.getText()
                        .toString());
                // Minus never takes the counter below 1. "3" becomes "2" and the button stays
                // dark, "2" becomes "1" and the button turns light, and "1" stays "1".
                if (subtractQuantity != 1)
                    numberText.setText((--subtractQuantity) + "");
                if (subtractQuantity == 1) {
                    updateSubtractButtons(subtractImage, subtractLayout, false);
                } else if (subtractQuantity > 1) {
                    updateSubtractButtons(subtractImage, subtractLayout, true);
                }
                break;
            // 数量增加
            case R.id.rl_popup_goods_add:
                int addQuantity = Integer.parseInt(numberText.getText()
                        .toString());
                // A counter of "0" is left unchanged and the plus button turns light. Otherwise
                // "1" becomes "2" and both buttons get the enabled look.
                if (addQuantity != 0)
                    numberText.setText((++addQuantity) + "");
                if (addQuantity == 0) {
                    updateAddButtons(addImage, addLayout, false);
                } else if (addQuantity > 0) {
                    updateAddButtons(addImage, addLayout, true);
                    updateSubtractButtons(subtractImage, subtractLayout, true);
                }
                break;
            // This is the last case, so the missing break falls into nothing.
            case R.id.btn_popup_goods_submit:
                submit();
        }
    }

}
