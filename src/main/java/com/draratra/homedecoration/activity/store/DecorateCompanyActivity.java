/*
 * Lists decoration companies in four tabs, each a pull-to-refresh XListView on its own ViewPager
 * page with its own list, adapter and paging flag. Every request goes through loadCompanies with a
 * tab type from 1 to 4 and a page number. The shared response listener parses the reply, and
 * handleResult routes it to the matching tab by the flag's type. The RadioGroup and ViewPager keep
 * each other in step, a cursor image slides under the selected tab, and the city filter comes from
 * the title text set from CitySelectionActivity results.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.DecorateCompanyAdapter;
import com.draratra.homedecoration.adapter.ViewPagerAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.model.entity.DecorateCompanyEntity;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.util2.DateFormatter;
import com.draratra.homedecoration.xListView.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecorateCompanyActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener, GsonProvider {

    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    /**
     * Backing list for each tab; handleResult replaces a list with a new one on page 1 and appends
     * later pages, so the item listeners read the field each time rather than holding an old
     * reference.
     */
    private List<DecorateCompanyEntity> defaultList, wordMouthList, advancePayList, afterPaymentList;

    /**
     * Cursor geometry in pixels, set by initCursor: the cursor image width, the left inset that
     * centers it within a tab, and the width of one tab, a quarter of the screen.
     */
    private int cursorWidth, cursorOffset, pageWidth;

    private LinearLayout backLayout;
    private TextView titleView;
    private TextView cityView;
    private RadioButton defaultRadio, wordMouthRadio, advancePayRadio, afterPaymentRadio;
    private RadioGroup tabGroup;
    private ViewPager pager;
    private ImageView cursorImage;

    private List<View> pageViews;

    XListView defaultListView, wordMouthListView, advancePayListView, afterPaymentListView;
    private DecorateCompanyAdapter defaultAdapter, wordMouthAdapter, advancePayAdapter, afterPaymentAdapter;

    /**
     * Last paging flag received for each tab, stored by handleResult and holding its page and
     * ishave values.
     */
    FlagMessageEntity defaultFlag = null, wordMouthFlag = null, advancePayFlag = null, afterPaymentFlag = null;

    /**
     * Page the cursor currently sits under; onPageSelected animates from it and then updates it.
     */
    private int currentPage = 0;

    /**
     * Tab type codes sent as "type" and echoed back in the flag's type; in the same order they map
     * to pager pages 0 to 3.
     */
    private final int defaultTab = 1, wordMouthTab = 2, advancePayTab = 3, afterPaymentTab = 4;

    //##############################
    private AdapterView.OnItemClickListener defaultItemListener = new DecorateCompanyItemClickListener(this);
    /**
     * The row is looked up at position minus one, so list position 1 is the first company; clicks
     * are ignored while the list is empty. The company's us_id is passed as "sid"; the other two
     * tab listeners below follow the same pattern.
     */
    private AdapterView.OnItemClickListener wordMouthItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (wordMouthList == null || wordMouthList.size() == 0) {
                return;
            }
            Intent intent = new Intent(DecorateCompanyActivity.this, CompanyIntroduceActivity.class);
            intent.putExtra("sid", wordMouthList.get(position - 1).getUs_id());
            startActivity(intent);
        }
    };
    private AdapterView.OnItemClickListener advancePayItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (advancePayList == null || advancePayList.size() == 0) {
                return;
            }
            Intent intent = new Intent(DecorateCompanyActivity.this, CompanyIntroduceActivity.class);
            intent.putExtra("sid", advancePayList.get(position - 1).getUs_id());
            startActivity(intent);
        }
    };
    private AdapterView.OnItemClickListener afterPaymentItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (afterPaymentList == null || afterPaymentList.size() == 0) {
                return;
            }
            Intent intent = new Intent(DecorateCompanyActivity.this, CompanyIntroduceActivity.class);
            intent.putExtra("sid", afterPaymentList.get(position - 1).getUs_id());
            startActivity(intent);
        }
    };

    /**
     * The expected reply is flag JSON and list JSON joined by "@@", e.g. "{...}@@[...]". A reply
     * that does not split into exactly two parts, or whose flag parses to null, is dropped. The
     * loading indicator is hidden for every reply, including dropped ones.
     */
    private Response.Listener<String> companyResponseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            List<DecorateCompanyEntity> list = null;
            hideLoading();

            if (s != null && !s.equals("")) {
                String[] result = s.split("@@");
                if (result.length >= 1) {
                    FlagMessageEntity flag = gson.fromJson(result[0], FlagMessageEntity.class);
                    if (flag != null && result.length == 2) {
                        list = gson.fromJson(result[1], new TypeToken<List<DecorateCompanyEntity>>() {
                        }.getType());
                        handleResult(flag, list);
                    }
                }
            }
        }
    };

    /**
     * A null list changes nothing. Page 1 starts a fresh list so a refresh replaces the old rows,
     * and any other page appends. An ishave of 0 turns pull-to-load-more off and any other value
     * turns it on. An unknown type is ignored.
     */
    void handleResult(FlagMessageEntity flag, List<DecorateCompanyEntity> list) {
        if (list == null) {
            return;
        }
        int type = flag.getType();
        switch (type) {
            case defaultTab:
                defaultFlag = flag;
                if (flag.getPage() == 1) {
                    defaultList = new ArrayList<>();
                }
                defaultList.addAll(list);
                defaultAdapter.setCompanies(defaultList);
                if (flag.getIshave() == 0) {
                    defaultListView.setPullLoadEnable(false);
                } else {
                    defaultListView.setPullLoadEnable(true);
                }
                onListRefresh(defaultListView);
                break;
            case wordMouthTab:
                wordMouthFlag = flag;
                if (flag.getPage() == 1) {
                    wordMouthList = new ArrayList<>();
                }
                wordMouthList.addAll(list);
                wordMouthAdapter.setCompanies(wordMouthList);
                if (flag.getIshave() == 0) {
                    wordMouthListView.setPullLoadEnable(false);
                } else {
                    wordMouthListView.setPullLoadEnable(true);
                }
                onListRefresh(wordMouthListView);
                break;
            case advancePayTab:
                advancePayFlag = flag;
                if (flag.getPage() == 1) {
                    advancePayList = new ArrayList<>();
                }
                advancePayList.addAll(list);
                advancePayAdapter.setCompanies(advancePayList);
                if (flag.getIshave() == 0) {
                    advancePayListView.setPullLoadEnable(false);
                } else {
                    advancePayListView.setPullLoadEnable(true);
                }
                onListRefresh(advancePayListView);
                break;
            case afterPaymentTab:
                afterPaymentFlag = flag;
                if (flag.getPage() == 1) {
                    afterPaymentList = new ArrayList<>();
                }
                afterPaymentList.addAll(list);
                afterPaymentAdapter.setCompanies(afterPaymentList);
                if (flag.getIshave() == 0) {
                    afterPaymentListView.setPullLoadEnable(false);
                } else {
                    afterPaymentListView.setPullLoadEnable(true);
                }
                onListRefresh(afterPaymentListView);
                break;
        }

    }

    /**
     * Each tab's refresh and load-more listener is created at field initialization and bound to
     * this activity.
     */
    private XListView.IXListViewListener
            defaultRefreshListener = new DecorateCompanyDefaultRefreshListener(this),
            wordMouthRefreshListener = new DecorateCompanyWordMouthRefreshListener(this),
            advancePayRefreshListener = new DecorateCompanyAdvancePayRefreshListener(this),
            afterPaymentRefreshListener = new DecorateCompanyAfterPaymentRefreshListener(this);

    /**
     * Takes the city from the title text unless it is empty or still starts with the placeholder,
     * then removes the single trailing glyph, e.g. "Shanghai" plus the arrow becomes "Shanghai".
     * Otherwise it falls back to getCurrentCity(), and if that is null no "city" is sent.
     */
    synchronized void loadCompanies(int type, int page) {
        String sCity = null;
        if (cityView != null) {
            sCity = cityView.getText().toString().trim();
            if (sCity == null || sCity.equals("") || sCity.startsWith(getString(R.string.text_city_seleted))) {
                sCity = null;
            } else {
                // drop the trailing icon glyph appended by setCityText
                sCity = sCity.substring(0, sCity.length() - 1);
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("page", "" + page);

        if (sCity != null && !sCity.equals("")) {
            params.put("city", sCity);
        } else if (getCurrentCity() != null) {
            params.put("city", getCurrentCity());
        }
        // Every call shows the loading indicator, and the matching reply hides it; at startup four
        // calls run at once.
        showLoading();
        requestVolley("http://www.home-shop.example/api/moble/decorcompany.php", params, companyResponseListener);
    }

    /**
     * Writes the "lastRef" preference once with the current time in milliseconds if it is absent,
     * then shows it as the refresh time. Every list starts with pull-to-refresh on and load-more
     * off until a reply with a non-zero ishave turns load-more on.
     */
    private void setupListView(XListView listView, DecorateCompanyAdapter adapter) {
        if (preferences != null && preferences.getString("lastRef", null) == null) {
            preferencesEditor.putString("lastRef", "" + (new Date().getTime())).commit();
        }
        listView.setRefreshTime(DateFormatter.format(preferences.getString("lastRef", null)));
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
    }

    private void setCityText(String city) {
        // The arrow is appended as one character and drawn by the FontAwesome typeface from
        // assets; loadCompanies relies on it being exactly one trailing character when stripping
        // it.
        cityView.setText(city + getString(R.string.fa_angle_down));
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        cityView.setTypeface(fontFace);
    }

    //#############################################################
    @Override
    protected int getLayoutId() {
        return R.layout.activity_decorate_company;
    }

    @Override
    protected void initWithBundle(Bundle bundle) {

    }

    @Override
    protected void initViews() {
        // Creates the lists and adapters before initListeners builds the list views that receive
        // them.
        pageViews = new ArrayList<>();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        defaultList = new ArrayList<>();
        wordMouthList = new ArrayList<>();
        advancePayList = new ArrayList<>();
        afterPaymentList = new ArrayList<>();

        defaultAdapter = new DecorateCompanyAdapter(this, defaultList);
        wordMouthAdapter = new DecorateCompanyAdapter(this, wordMouthList);
        advancePayAdapter = new DecorateCompanyAdapter(this, advancePayList);
        afterPaymentAdapter = new DecorateCompanyAdapter(this, afterPaymentList);
    }

    @Override
    protected void initData() {
        // Requests page 1 for all four tabs at once; replies may arrive in any order and are
        // routed by their flag type.
        loadCompanies(defaultTab, 1);
        loadCompanies(wordMouthTab, 1);
        loadCompanies(advancePayTab, 1);
        loadCompanies(afterPaymentTab, 1);
    }

    @Override
    protected void initListeners() {
        backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        cityView = (TextView) findViewById(R.id.tv_top_fb);
        defaultRadio = (RadioButton) findViewById(R.id.rb_decorate_default);
        wordMouthRadio = (RadioButton) findViewById(R.id.rb_decorate_word_mouth);
        advancePayRadio = (RadioButton) findViewById(R.id.rb_decorate_advance_pay);
        afterPaymentRadio = (RadioButton) findViewById(R.id.rb_decorate_after_payment);
        tabGroup = (RadioGroup) findViewById(R.id.rg_decorate_company);
        pager = (ViewPager) findViewById(R.id.vp_decorate_company);
        cursorImage = (ImageView) findViewById(R.id.iv_decorate_bottom_line);
        titleView.setText(getString(R.string.title_decorate_company));
        cityView.setVisibility(View.VISIBLE);
        setCityText(getString(R.string.text_city_seleted));

        // Order matters: initCursor needs cursorImage found above, resetCursor uses its offset to
        // put the cursor under the first tab, and initPageViews must fill pageViews before the
        // pager adapter is built.
        initCursor();
        resetCursor();
        initPageViews();
        pager.setAdapter(new ViewPagerAdapter(pageViews));
        pager.setOnPageChangeListener(this);
    }


    @Override
    protected void initLogic() {
        backLayout.setOnClickListener(clickHandler);
        cityView.setOnClickListener(clickHandler);

        pager.setOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);

    }

    private void initPageViews() {
        // All four pages inflate the same template, so each xlv_template lookup is scoped to its
        // own page view.
        View vDefault = getLayoutInflater().inflate(R.layout.view_xlistview_template, null);
        View vWordMouth = getLayoutInflater().inflate(R.layout.view_xlistview_template, null);
        View vAdvancePay = getLayoutInflater().inflate(R.layout.view_xlistview_template, null);
        View vAfterPayment = getLayoutInflater().inflate(R.layout.view_xlistview_template, null);

        pageViews.add(vDefault);
        pageViews.add(vWordMouth);
        pageViews.add(vAdvancePay);
        pageViews.add(vAfterPayment);

        defaultListView = (XListView) vDefault.findViewById(R.id.xlv_template);
        wordMouthListView = (XListView) vWordMouth.findViewById(R.id.xlv_template);
        advancePayListView = (XListView) vAdvancePay.findViewById(R.id.xlv_template);
        afterPaymentListView = (XListView) vAfterPayment.findViewById(R.id.xlv_template);

        setupListView(defaultListView, defaultAdapter);
        defaultListView.setOnItemClickListener(defaultItemListener);
        defaultListView.setXListViewListener(defaultRefreshListener);

        setupListView(wordMouthListView, wordMouthAdapter);
        wordMouthListView.setOnItemClickListener(wordMouthItemListener);
        wordMouthListView.setXListViewListener(wordMouthRefreshListener);

        setupListView(advancePayListView, advancePayAdapter);
        advancePayListView.setOnItemClickListener(advancePayItemListener);
        advancePayListView.setXListViewListener(advancePayRefreshListener);

        setupListView(afterPaymentListView, afterPaymentAdapter);
        afterPaymentListView.setOnItemClickListener(afterPaymentItemListener);
        afterPaymentListView.setXListViewListener(afterPaymentRefreshListener);

    }


    private void initCursor() {
        // Example: on a 1080 px screen with a 60 px cursor, a tab is 270 px and the offset is (270
        // - 60) / 2 + 1 = 106. The cursor's layout width must be an explicit pixel size for this
        // arithmetic to hold.
        cursorWidth = cursorImage.getLayoutParams().width;
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int winWidth = dm.widthPixels;
        cursorOffset = (int) ((winWidth / 4.0d - cursorWidth) / 2) + 1;
        pageWidth = winWidth / 4;
    }

    private void resetCursor() {
        // Start and end are both cursorOffset, so this only places the cursor under the first tab;
        // fill-after keeps it there once the 300 ms animation ends.
        TranslateAnimation animation = new TranslateAnimation(cursorOffset, cursorOffset, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorImage.startAnimation(animation);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_go_back:
                MyApplication.getInstance().finishActivity(this);
                break;
            case R.id.tv_top_fb:
                Intent cityIntent = new Intent(this, CitySelectionActivity.class);
                // Passes the current title text as "parameterCity", or "未选择" while it still starts
                // with the placeholder; request code 100 is matched in onActivityResult.
                String areaNowStr = ((TextView) view).getText().toString().trim();
                cityIntent.putExtra("parameterCity", (areaNowStr != null && !areaNowStr.startsWith(getString(R.string.text_city_seleted))) ? areaNowStr : "未选择");
                startActivityForResult(cityIntent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // Any returned "cityName" is shown whatever the result code; lists are not
                // reloaded here, and the new city applies from the next loadCompanies call.
                if (data != null && data.getExtras() != null && data.getExtras().getString("cityName") != null) {
                    setCityText(data.getExtras().getString("cityName"));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //#############################################################

    /**
     * RadioButtonListener
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio maps to pager page 0 to 3. The getCurrentItem check breaks the loop in which
        // onPageSelected checks a radio and that check would set the same page again.
        switch (checkedId) {
            case R.id.rb_decorate_default:
                if (pager.getCurrentItem() != 0) {
                    pager.setCurrentItem(0);
                }
                break;
            case R.id.rb_decorate_word_mouth:
                if (pager.getCurrentItem() != 1) {
                    pager.setCurrentItem(1);
                }
                break;
            case R.id.rb_decorate_advance_pay:
                if (pager.getCurrentItem() != 2) {
                    pager.setCurrentItem(2);
                }
                break;
            case R.id.rb_decorate_after_payment:
                if (pager.getCurrentItem() != 3) {
                    pager.setCurrentItem(3);
                }
                break;
        }
    }

    /**
     * pageListener
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Slides the cursor from currentPage's slot to the new one, where a slot's x is pageWidth
     * times the page plus cursorOffset; with 270 and 106, moving from page 0 to page 2 animates
     * 106 to 646. Checking the radio keeps the tab bar in step with swipes.
     */
    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        switch (position) {
            case 0:
                animation = new TranslateAnimation(pageWidth * currentPage + cursorOffset, cursorOffset, 0, 0);
                defaultRadio.setChecked(true);
                break;
            case 1:
                animation = new TranslateAnimation(pageWidth * currentPage + cursorOffset, pageWidth * 1 + cursorOffset, 0, 0);
                wordMouthRadio.setChecked(true);
                break;
            case 2:
                animation = new TranslateAnimation(pageWidth * currentPage + cursorOffset, pageWidth * 2 + cursorOffset, 0, 0);
                advancePayRadio.setChecked(true);
                break;
            case 3:
                animation = new TranslateAnimation(pageWidth * currentPage + cursorOffset, pageWidth * 3 + cursorOffset, 0, 0);
                afterPaymentRadio.setChecked(true);
                break;
        }
        // Updated before the animation starts so the next selection starts from here; fill-after
        // holds the cursor at the end position, because TranslateAnimation does not move the view
        // itself.
        currentPage = position;
        animation.setFillAfter(true);
        animation.setDuration(300);
        cursorImage.startAnimation(animation);
    }
}
