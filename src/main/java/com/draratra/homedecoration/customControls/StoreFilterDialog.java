/*
 * Shows a right-side filter panel for a goods list and works only with a StoreRanklistActivity
 * context. show turns a GoodsFiltrateBean into list rows in this order: stores, brands, then one
 * row per attribute group, each starting with an "all" option. Tapping a row starts a detail
 * screen for a result, and updateItem stores the name chosen for a row. Confirm maps each row's
 * selection back to a store id, a brand or an attribute and hands them to the activity. With no
 * filter data, the activity's loadFiltrate is called and refresh rebuilds the rows later.
 */
package com.draratra.homedecoration.customControls;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.store.FiltrateDetailedInformationActivity;
import com.draratra.homedecoration.activity.store.StoreRanklistActivity;
import com.draratra.homedecoration.adapter.FiltrateAdapter;
import com.draratra.homedecoration.model.entity.GoodsAttrsBean;
import com.draratra.homedecoration.model.entity.GoodsFilListBean;
import com.draratra.homedecoration.model.entity.GoodsFiltrateBean;
import com.draratra.homedecoration.net.FinalHttpRequestManager;
import com.draratra.homedecoration.net.HttpRequester;
import com.draratra.homedecoration.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

public class StoreFilterDialog implements View.OnClickListener, AdapterView.OnItemClickListener, GsonProvider {
    /**
     * Request code used when a row tap starts the detail screen for a result.
     */
    private final int requestCode = 200;
    private List<GoodsFilListBean> filterItems;
    private FiltrateAdapter adapter;
    private GoodsFiltrateBean filtrate;
    private LayoutInflater inflater;
    private AlertDialog dialog;
    /**
     * Filled once in the constructor. show takes the panel width from it.
     */
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    private Context context;
    private View contentView;
    private ListView listView;
    public HttpRequester provider;

    public StoreFilterDialog(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.provider = new FinalHttpRequestManager(this.context);
    }

    /**
     * Sets a fixed ListView height that fits every row. Each row is built through the adapter,
     * measured with unspecified specs (0, 0) and summed, then the dividers between rows are added.
     * For example, 4 rows of 120 px with a 2 px divider give 480 + 3 × 2 = 486 px.
     */
    private void setListHeight(ListView listView) {
        int totalHeight = 0;
        int len = this.adapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = this.adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = (listView.getDividerHeight() * (listView.getCount() - 1)) + totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Reads both checkboxes, then requests goods twice with the same filters, first with "1" and
     * then with "2" as the first argument. Does nothing until show has inflated contentView.
     */
    private void applyFilter(String cla, String brand, List<GoodsAttrsBean> attrs) {
        if (this.contentView != null) {
            boolean greaterZeroOnly = ((CheckBox) this.contentView.findViewById(R.id.cbox_just_look_into_stock)).isChecked();
            boolean cashOnDelivery = ((CheckBox) this.contentView.findViewById(R.id.cbox_pay_on_delivery)).isChecked();
            ((StoreRanklistActivity) this.context).loadFilteredGoods("1", cla, brand, attrs, greaterZeroOnly, cashOnDelivery);
            ((StoreRanklistActivity) this.context).loadFilteredGoods("2", cla, brand, attrs, greaterZeroOnly, cashOnDelivery);
        }
    }

    /**
     * Appends rows to filterItems: one store row if there are stores, one brand row if there are
     * brands, then one row per attribute group. Every option list starts with the "all" entry,
     * whose id is "-100". Store options carry their store id, but brand and attribute options all
     * get "-100", so only their names tell them apart. When filtrate is null nothing is added and
     * the activity is asked to load data.
     */
    private void buildFilterItems() {
        if (this.filtrate != null) {
            GoodsFilListBean item;
            GoodsFilListBean.GoodsClaItem claItem;
            List<GoodsFilListBean> temp = new ArrayList<>();
            List<GoodsFiltrateBean.Marketplace> storeData = this.filtrate.getStores();
            List<String> brandData = this.filtrate.getTypes();
            List<GoodsFiltrateBean.GoodsAttrs> attrsData = this.filtrate.getAttrs();
            if (storeData != null && storeData.size() > 0) {
                item = new GoodsFilListBean();
                item.setId("-100");
                item.setName(this.context.getResources().getString(R.string.text_store));
                List<GoodsFilListBean.GoodsClaItem> claItems = new ArrayList<>();
                claItem = new GoodsFilListBean.GoodsClaItem();
                claItem.setId("-100");
                claItem.setName(this.context.getResources().getString(R.string.text_all_cla));
                claItems.add(claItem);
                for (GoodsFiltrateBean.Marketplace data : storeData) {
                    claItem = new GoodsFilListBean.GoodsClaItem();
                    claItem.setId(data.getId());
                    claItem.setName(data.getName());
                    claItems.add(claItem);
                }
                item.setClaItem(claItems);
                temp.add(item);
            }
            if (brandData != null && brandData.size() > 0) {
                item = new GoodsFilListBean();
                item.setId("-100");
                item.setName(this.context.getResources().getString(R.string.text_brand));
                List<GoodsFilListBean.GoodsClaItem> claItems = new ArrayList<>();
                claItem = new GoodsFilListBean.GoodsClaItem();
                claItem.setId("-100");
                claItem.setName(this.context.getResources().getString(R.string.text_all_cla));
                claItems.add(claItem);
                for (String brand : brandData) {
                    claItem = new GoodsFilListBean.GoodsClaItem();
                    claItem.setId("-100");
                    claItem.setName(brand);
                    claItems.add(claItem);
                }
                item.setClaItem(claItems);
                temp.add(item);
            }
            if (attrsData != null && attrsData.size() > 0) {
                for (GoodsFiltrateBean.GoodsAttrs attrGroup : attrsData) {
                    item = new GoodsFilListBean();
                    item.setId(attrGroup.getId());
                    item.setName(attrGroup.getName());
                    List<String> attrData = attrGroup.getAttr();
                    List<GoodsFilListBean.GoodsClaItem> items = new ArrayList<>();
                    claItem = new GoodsFilListBean.GoodsClaItem();
                    claItem.setId("-100");
                    claItem.setName(this.context.getResources().getString(R.string.text_all_cla));
                    items.add(claItem);
                    // attrData has no null check here, so every attribute group needs a non-null
                    // value list.
                    for (String value : attrData) {
                        claItem = new GoodsFilListBean.GoodsClaItem();
                        claItem.setId("-100");
                        claItem.setName(value);
                        items.add(claItem);
                    }
                    item.setClaItem(items);
                    temp.add(item);
                }
            }
            this.filterItems.addAll(temp);
        } else {
            ((StoreRanklistActivity) this.context).loadFiltrate();
        }
    }

    /**
     * Clear button: sets every row back to the "all" name, checks both checkboxes again and gives
     * the rows to the adapter. contentView is required, so this works only after show.
     */
    private void resetFilters() {
        if (this.filterItems != null && this.filterItems.size() > 0) {
            for (int i = 0; i < this.filterItems.size(); i++) {
                this.filterItems.get(i).setSelecteName(this.context.getResources().getString(R.string.text_all_cla));
            }
        }
        ((CheckBox) this.contentView.findViewById(R.id.cbox_just_look_into_stock)).setChecked(true);
        ((CheckBox) this.contentView.findViewById(R.id.cbox_pay_on_delivery)).setChecked(true);
        if (this.adapter != null) {
            this.adapter.setItems(this.filterItems);
        }
    }

    /**
     * Confirm: builds a store id, a brand name and an attribute list from the rows whose selected
     * name is set and is not "all", then calls applyFilter. Does nothing when filtrate is null.
     */
    private void confirmFilters() {
        List<GoodsAttrsBean> selectedAttrs = new ArrayList<>();
        String selectedStore = null;
        String selectedBrand = null;
        if (this.filtrate != null) {
            // Row 0 may be the store list and row 1 the brand list; every other row is an attribute
            for (int i = 0; i < this.filterItems.size(); i++) {
                GoodsFilListBean item = this.filterItems.get(i);
                String claName = item.getSelecteName();
                if (claName != null && !claName.equals(this.context.getResources().getString(R.string.text_all_cla))) {
                    // Row 0 is the store row when stores exist. Otherwise it is the brand row when
                    // brands exist, and otherwise it is the first attribute row.
                    if (i == 0) {
                        if (this.filtrate.getStores() != null && this.filtrate.getStores().size() > 0) {
                            String goodsCla = item.getSelecteName();
                            for (GoodsFilListBean.GoodsClaItem cla : item.getClaItem()) {
                                // The selected name is matched back to its option to get the store
                                // id, and with duplicate names the first match wins. A name with
                                // no match leaves selectedStore null.
                                if (cla.getName().equals(goodsCla)) {
                                    selectedStore = cla.getId();
                                    break;
                                }
                            }
                        } else if (this.filtrate.getTypes() != null && this.filtrate.getTypes().size() > 0) {
                            selectedBrand = item.getSelecteName();
                        } else if (this.filtrate.getAttrs() != null) {
                            GoodsAttrsBean attr = new GoodsAttrsBean();
                            attr.setId(item.getId());
                            attr.setAttr(item.getSelecteName());
                            selectedAttrs.add(attr);
                        }
                    }
                    // Row 1 is the brand row only when both stores and brands exist. For example,
                    // with stores but no brands, row 1 is the first attribute group.
                    if (i == 1) {
                        if (this.filtrate.getStores() != null && this.filtrate.getStores().size() > 0
                                && this.filtrate.getTypes() != null && this.filtrate.getTypes().size() > 0) {
                            selectedBrand = item.getSelecteName();
                        } else if (this.filtrate.getAttrs() != null) {
                            GoodsAttrsBean attr = new GoodsAttrsBean();
                            attr.setId(item.getId());
                            attr.setAttr(item.getSelecteName());
                            selectedAttrs.add(attr);
                        }
                    }
                    // Rows from index 2 onward are always attributes, stored as group id plus
                    // selected value.
                    if (!(i == 0 || i == 1)) {
                        GoodsAttrsBean attr = new GoodsAttrsBean();
                        attr.setId(item.getId());
                        attr.setAttr(item.getSelecteName());
                        selectedAttrs.add(attr);
                    }
                }
            }
            applyFilter(selectedStore, selectedBrand, selectedAttrs);
        }
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Each call rebuilds the rows, creates a new dialog and content view, and wires the buttons
     * and the list to this object. A null filtrate gives an empty list and asks the activity for
     * data.
     */
    public void show(GoodsFiltrateBean filtrate) {
        this.filtrate = filtrate;
        this.filterItems = new ArrayList<>();
        buildFilterItems();
        this.adapter = new FiltrateAdapter(this.context, this.filterItems);
        this.dialog = new AlertDialog.Builder(this.context).create();
        this.contentView = this.inflater.inflate(R.layout.view_dialog_store_filtrate, null);
        this.dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before its window content is set, because AlertDialog installs its
        // own layout on first show and that would replace a view set earlier.
        this.dialog.show();
        Window window = this.dialog.getWindow();
        window.setContentView(this.contentView);
        // Width is 3/4 of the screen, e.g. 1080 px gives 810 px.
        window.setGravity(Gravity.RIGHT);
        window.setLayout((this.displayMetrics.widthPixels * 3) / 4, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.AnimRight);
        // AlertDialog windows may carry this flag, which stops the soft keyboard from appearing.
        // Clearing it lets inputs in the custom view open the keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tvCancel = (TextView) this.contentView.findViewById(R.id.tv_filtrate_cancel);
        TextView tvDetermine = (TextView) this.contentView.findViewById(R.id.tv_filtrate_determine);
        Button btnClear = (Button) this.contentView.findViewById(R.id.btn_filtrate_clear);
        tvCancel.setOnClickListener(this);
        tvDetermine.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        this.listView = (ListView) this.contentView.findViewById(R.id.lv_filtrate_cla);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        // Called after the adapter is attached, so every row can be measured.
        setListHeight(this.listView);
    }

    /**
     * position is the row index as a decimal string, the same form onItemClick puts in the
     * filtratePosition extra. For example, "2" updates the third row. A non-numeric string throws
     * NumberFormatException, and an out-of-range index throws IndexOutOfBoundsException.
     */
    public void updateItem(String position, String selectedName, Context context) {
        if (this.filterItems != null) {
            int pos = Integer.parseInt(position);
            this.filterItems.get(pos).setSelecteName(selectedName);
            if (this.adapter != null) {
                this.adapter.setItems(this.filterItems);
            }
        }
    }

    /**
     * The new data is always stored, but rows are rebuilt only after show has created the list and
     * adapter. The rebuild uses a fresh list, so earlier selections are lost, and a null fc asks
     * the activity for data again.
     */
    public void refresh(GoodsFiltrateBean fc) {
        this.filtrate = fc;
        if (this.listView != null && this.adapter != null) {
            this.filterItems = new ArrayList<>();
            buildFilterItems();
            this.adapter.setItems(this.filterItems);
        }
    }

    @Override
    public void onClick(View v) {
        // Determine applies the filters before closing the dialog, while Clear leaves it open.
        switch (v.getId()) {
            case R.id.tv_filtrate_cancel:
                dismiss();
                return;
            case R.id.tv_filtrate_determine:
                confirmFilters();
                dismiss();
                return;
            case R.id.btn_filtrate_clear:
                resetFilters();
                return;
            default:
                return;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Sends the row title, its index as a string and all option names, including the leading
        // "all", to the detail screen. The screen is started from the StoreRanklistActivity, so
        // the result goes back to it.
        GoodsFilListBean fc = this.filterItems.get(position);
        if (fc != null) {
            List<String> claList = new ArrayList<>();
            for (GoodsFilListBean.GoodsClaItem data : fc.getClaItem()) {
                claList.add(data.getName());
            }
            String[] goodsCla = claList.toArray(new String[0]);
            Intent intent = new Intent(this.context, FiltrateDetailedInformationActivity.class);
            intent.putExtra("filtrateDetailed", fc.getName());
            intent.putExtra("filtratePosition", position + "");
            intent.putExtra("goodsCla", goodsCla);
            ((StoreRanklistActivity) this.context).startActivityForResult(intent, requestCode);
        }
    }
}
