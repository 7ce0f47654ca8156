/*
 * Lists shipping addresses in swipeable rows and sends "set default" and delete requests for them.
 * bindView fills each row from the address list and marks the first row's radio button as the
 * default. It also stores the row position as a tag on the radio button and on the delete area, so
 * click handlers can find the entry again. A radio click goes through onClick to
 * setDefaultAddress, which posts the stored uid and the entry's id with setDefaultCallback.
 * deleteAddress shows the loading dialog and posts the uid and the entry's id as "sid" with
 * deleteCallback, and both requests go through the one HttpRequester built in the constructor.
 */
package com.draratra.homedecoration.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.customControls.LoadingDialog;
import com.draratra.homedecoration.enums.DragEdge;
import com.draratra.homedecoration.enums.ShowMode;
import com.draratra.homedecoration.model.entity.AddressInfoEntity;
import com.draratra.homedecoration.net.FinalHttpRequestManager;
import com.draratra.homedecoration.net.HttpRequester;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.widget.ZSwipeItem;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 收获地址适配器
 *
 */
public class AddressAdapter extends BaseSwipeListAdapter implements View.OnClickListener,GsonProvider {

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    Activity activity;
    List<AddressInfoEntity> addresses;
    /**
     * The activity is used as the layout inflater source, the preference context, the HTTP client
     * context and the owner of the loading dialog.
     */
    public AddressAdapter(Activity activity, List<AddressInfoEntity> addresses) {
        this.activity=activity;
        this.addresses=addresses;
        this. requestClient = new FinalHttpRequestManager(activity);
        loadingDialog = new LoadingDialog(activity, activity.getResources().getString(R.string.please_later_on));

    }

    @Override
    public int getSwipeItemId(int position) {
        // Names the view inside each row that acts as the swipe layout, the same id that bindView
        // looks up.
        return R.id.item_address;
    }

    private HttpRequester requestClient;


    @Override
    public View createView(int position, ViewGroup parent) {
        return activity.getLayoutInflater().inflate(R.layout.item_address_list, parent, false);
    }

    @Override
    public void bindView(int position, final View convertView) {
        final ZSwipeItem swipelayout = (ZSwipeItem) convertView.findViewById(R.id.item_address);
        LinearLayout delete = (LinearLayout) convertView.findViewById(R.id.ll_add_delete);

        final RadioButton defaultAddress=(RadioButton)convertView.findViewById(R.id.rbtn_address_circle);
       final TextView add_definite=(TextView)convertView.findViewById(R.id.tv_add_definite);
        TextView add_name=(TextView)convertView.findViewById(R.id.tv_add_name);
        TextView add_phone=(TextView)convertView.findViewById(R.id.tv_add_phone);
        add_definite.setText(addresses.get(position).getAd_address());
        add_name.setText(addresses.get(position).getName());
        add_phone.setText(addresses.get(position).getPhone());
        swipelayout.setShowMode(ShowMode.PullOut);
        swipelayout.setShowMode(ShowMode.LayDown);
        swipelayout.setDragEdge(DragEdge.Right);
        // Only position 0 is checked, so the first entry in the list is shown as the default; the
        // else branch clears any check left on the button.
        if(position==0) {
            defaultAddress.setChecked(true);
        }else{
            defaultAddress.setChecked(false);
        }

        // onClick reads this tag back with Integer.parseInt on its string form, so it must stay
        // the row position.
        defaultAddress.setTag(position);
        defaultAddress.setOnClickListener(this);

        swipelayout.addSwipeListener(new AddressSwipeListener(this, position));


        delete.setTag(position);
        delete.setOnClickListener(new AddressDeleteClickListener(this, position,swipelayout));

    }


    /**
     * Replaces the list reference with the caller's list and redraws.
     */
    public void setAddresses(List<AddressInfoEntity> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View btn) {
        switch (btn.getId()) {
            case R.id.rbtn_address_circle:
                // Only the radio button id is handled; any other view reaching this listener is
                // ignored.
                setDefaultAddress(Integer.parseInt(btn.getTag().toString()));

                break;
        }
    }

    /**
     * Reads uid from the default shared preferences, using "" when none is stored, and sends the
     * entry's id under "sid".
     */
    final void deleteAddress(int itemPosition) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String uid = sp.getString("uid", "");
        AjaxParams params = new AjaxParams();
        params.put("uid", uid);
        params.put("sid", addresses.get(itemPosition).getAd_id());

        // 正在加载
        showLoading();
        // The loading dialog is shown before the request is sent and stays up until hideLoading is
        // called.
        requestClient.requestFinalWithParams("http://www.homedeco.example/zjz/moble/deleteaddr.php", params, deleteCallback);
    }

    /**
     * Uses the same uid lookup as deleteAddress, but sends the entry id under "id" and shows no
     * loading dialog.
     */
    private void setDefaultAddress(int itemPosition) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
        String uid = sp.getString("uid", "");
        AjaxParams params = new AjaxParams();
        params.put("uid", uid);
        params.put("id", addresses.get(itemPosition).getAd_id());
        requestClient.requestFinalWithParams("http://www.homedeco.example/zjz/moble/setaddr.php", params, setDefaultCallback);
    }
    private LoadingDialog loadingDialog;

    /**
     * Both loading helpers skip the call when the dialog is null; the constructor always creates
     * one.
     */
    protected void showLoading() {
        if (loadingDialog != null)
            loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Field initializers run before the constructor body, so both callbacks exist before any
     * request can be made, and each is shared by all requests of its kind.
     */
    private AjaxCallBack<String> deleteCallback = new AddressDeleteCallBack(this);
    private AjaxCallBack<String> setDefaultCallback = new RefreshCallBack(this);

}
