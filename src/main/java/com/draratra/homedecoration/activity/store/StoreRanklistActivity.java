/*
 * Shows two goods rankings, sales as type "1" and rating as type "2", as two XListView pages in a
 * ViewPager under a radio-button tab bar with a sliding underline. Goods requests go through
 * requestVolley with a params map built from class id, rank type, page, keyword and city, and both
 * rankings share goodsResponseListener; the store filter request uses filtrateResponseListener.
 * The city comes from the cityText label once it is looked up, else the intent's "city" extra,
 * else getCurrentCity. Views are found in initListeners, so city and search code depends on that
 * having run.
 */
package com.draratra.homedecoration.activity.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.RankListAdapter;
import com.draratra.homedecoration.adapter.ViewPagerAdapter;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.customControls.StoreFilterDialog;
import com.draratra.homedecoration.model.entity.FlagMessageEntity;
import com.draratra.homedecoration.model.entity.GoodsAttrsBean;
import com.draratra.homedecoration.model.entity.GoodsFiltrateBean;
import com.draratra.homedecoration.model.entity.StoreRanklistEntity;
import com.draratra.homedecoration.util.GsonProvider;
import com.draratra.homedecoration.util.ResponseParser;
import com.draratra.homedecoration.util2.DateFormatter;
import com.draratra.homedecoration.xListView.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreRanklistActivity extends BaseActivity implements
		GsonProvider, TextView.OnEditorActionListener {

	private LinearLayout goBackLayout;//返回布局
	private ImageView backImage;//返回箭头
	private EditText seekEditText;//搜索输入框
	private TextView cityText;//城市文本框

	ImageView bottomLine;//分类下划线
	private RadioGroup tabGroup;//单选组
	RadioButton salesVolumeButton;//销量按钮
	RadioButton ratingButton;//好评按钮
	private TextView filtrateText;//筛选按钮

	private int indicatorWidth;//指示器宽度 

	int indicatorOffset;//左右标签偏移位置
	int secondTabOffset;//第二个标签偏移位置

	int pageIndex=0;
	ViewPager viewPager;//ViewPager视图容器
	private List<View> pageViews;//ViewPager子视图列表
	StoreFilterDialog filtrateController;//商品筛选控制器
	private View firstTabView;//销量View
	private View secondTabView;//好评View
	XListView firstListView;//销量商品列表
	XListView secondListView;//好评商品列表
	private String storeClassId=null;//商户类型id
	RankListAdapter firstAdapter;//销量排行商品列表适配器
	RankListAdapter secondAdapter;//好评排行商品列表适配器
	List<StoreRanklistEntity> firstList;//销量排行列表数据
	List<StoreRanklistEntity> secondList;//好评排行列表数据
	/**
	 * Request code for the filter picker; a result is applied only when it comes back with
	 * resultCode 201, one above this value.
	 */
	private final int filtrateRequestCode=200;//筛选结果返回码
    private SharedPreferences preferences;
    private  SharedPreferences.Editor preferencesEditor;
    FlagMessageEntity salesFlag;
    FlagMessageEntity ratingFlag;
    //商品删选控制器获得的参数
    GoodsFiltrateBean filtrateBean;//筛选参数实体类
    // 商品列表ResponseListener
    private Response.Listener<String> goodsResponseListener = new RanklistResponseListener(this);
    // 商户ResponseListener
	private Response.Listener<String> filtrateResponseListener = new FiltrateResponseListener(this);

    /**
     * These listeners are built by field initializers, so each exists before initViews and before
     * any view lookup; initLogic attaches them once the views are found.
     */
    private View.OnClickListener tabClickListener=new RanklistTabClickListener(this);
    private AdapterView.OnItemClickListener firstItemClickListener=new RanklistSalesItemClickListener(this);
    private AdapterView.OnItemClickListener secondItemClickListener=new RanklistRatingItemClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener=new RanklistPageChangeListener(this);
    private XListView.IXListViewListener firstRefreshListener=new SalesLoadListener(this);
    private XListView.IXListViewListener secondRefreshListener=new RatingLoadListener(this);

    /**
     * 设置带前后缀的文本
     */
	private void setTextWithPrefix(EditText textView,String prefixString,String content,String characterString) {
		// Null or empty content yields only prefix plus suffix; with the empty prefix and suffix
		// used in initListeners, a missing searchTitle leaves the box empty.
		if (content==null||content.equals("")) {
			textView.setText(prefixString+characterString);
		}else {
			textView.setText(prefixString+content+characterString);
		}
	}

	// 供外部监听器调用的商品加载入口
	void loadPage(String pageString, String type) {
		// Lets the outside listener classes ask for a page of one rank type without reaching the
		// private synchronized loader.
		loadGoods(pageString, type);
	}

	/**
     * 商品销量和好评异步请求
     */
    private synchronized void loadGoods(String pageString, String type) {
		// The keyword is re-read from the intent's searchTitle on every call, so each later page
		// keeps the original search term; the class id comes from the storeClassId field set in
		// initData or loadFiltrate.
		String title = getIntent().getStringExtra("searchTitle");
    	requestGoods(pageString, type, storeClassId, title);
	}

    /**
     * Builds the goods query: "leix" and "name" only when non-empty, "type" and "page" always.
     * Example: classId "7", type "2", page "3", no keyword and a label of Wuhan plus the arrow
     * give leix=7, type=2, page=3, addr=Wuhan.
     */
    private void requestGoods(String pageString, String type,String classId,String keyword) {
    	// 请求查询所需参数
    	Map<String, String> map = new HashMap<String, String>();
        //商品类别
        if (classId != null && !classId.equals("")) {
            map.put("leix", classId);
        }
    	//设置排行类型
		map.put("type", type);
    	//设置页码
    	map.put("page", pageString);
        //接收分类搜索关键词
		if(keyword!=null&&!keyword.equals("")){
			map.put("name", keyword);
		}

    	//接收城市参数作为商品寻找条件
        String cityString=null;
        // cityText is null until initListeners looks it up; before that the intent's city extra is
        // the only source.
        if (cityText!=null) {
            cityString=cityText.getText().toString().trim();
        }else {
            cityString=getIntent().getStringExtra("city");
        }

        // The shown city ends with the arrow glyph appended by setCityText, so exactly one
        // trailing character is cut off from it; the intent's extra has no arrow. This assumes the
        // arrow is one character. A label that starts with the not-selected prompt sends no city.
        if (cityString!=null&&!cityString.equals("")&&!cityString.startsWith(getString(R.string.text_city_seleted))) {

        	map.put("addr",cityText!=null?cityString.substring(0,cityString.length()-1):cityString);
        	//如果界面城市参数没有获取到，则获取软件缓存保存城市参数
		}else if (getCurrentCity()!=null) {
			// With no usable city, the located city goes into "addr". If that is null too,
			// "addr" is left out.
			map.put("addr",getCurrentCity());
		}
    	//显示加载
    	showLoading();
    	requestVolley("http://www.home-shop.example/api/moble/goods.php",map,goodsResponseListener);
    }
	
	/**
	 * 设置城市文本框
	 */
	private void setCityText(String cityname) {
		// Appends the arrow icon glyph and sets the icon font on the whole label, so the city name
		// renders in that font too. Each reader of this label strips exactly the last character to
		// get the city back; a null name shows as the text null.
		cityText.setText(cityname+getString(R.string.fa_angle_down));
		//设置箭头图标字体
		Typeface fontAwesome=Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		cityText.setTypeface(fontAwesome);
	}

	/**
	 * 初始化搜索提示
	 */
	private void initSearchHint() {
		//加载搜索提示
		SpannableStringBuilder ss=new SpannableStringBuilder(getString(R.string.fa_search)+getString(R.string.edit_text_seek));
		// Colours characters 0 to 8 of icon plus hint white; setSpan throws if the combined string
		// is shorter than eight characters.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_color)), 0, 8,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		seekEditText.setHint(ss);
		//设置搜索框样式
		Typeface fa=Typeface.createFromAsset(getAssets(),"fontawesome-webfont.ttf");
		seekEditText.setTypeface(fa);
	}

	/**
	 * 初始化筛选文本框
	 */
	private void initFiltrateText() {
		//设置筛选提示
		filtrateText.setText(getResources().getString(R.string.store_ranklist_filtrate)+this.getResources().getString(R.string.fa_filter));
		Typeface fontAwesome=Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
		filtrateText.setTypeface(fontAwesome);
	}

	/**
	 * 初始化图标
	 */
	private void initIndicator() {
		//定义动画位置布局参数
		bottomLine=(ImageView) findViewById(R.id.iv_store_ranklist_bottom_line);
		// Reads the underline's layout width as pixels, so the layout must give it a fixed size;
		// the wrap or match constants are negative and would skew the offsets.
		indicatorWidth=bottomLine.getLayoutParams().width;
		//获得并控制分类名称栏位置
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels=dm.widthPixels;
		//获取显示长度
		indicatorOffset=((int)((widthPixels/3.0-indicatorWidth)/2.0))+1;
		secondTabOffset=(widthPixels/3)+indicatorOffset;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_store_ranklist;
	}

	/**
	 * 获取城市
	 */
	private String getCityName() {
		// Uses the same city rules as requestGoods but returns the result: null when the label is
		// empty or still the not-selected prompt, so the caller can fall back to getCurrentCity.
		String cityString=null;
		if (cityText!=null) {
			cityString=cityText.getText().toString().trim();
		}else {
			cityString=getIntent().getStringExtra("city");
		}
		if (cityString!=null&&!cityString.equals("")&&!cityString.startsWith(getString(R.string.text_city_seleted))) {
			return cityText!=null?cityString.substring(0,cityString.length()-1):cityString;
		}
		return null;
	}

	/**
	 * 搜索商品
	 */
	private void searchGoods() {
		String uid= PreferenceManager.getDefaultSharedPreferences(this).getString("uid","");
		Map<String,String> params=new HashMap<String,String>();
		//接收城市参数作为商品寻找条件
    	String city=cityText.getText().toString().trim();
    	if (city!=null&&!city.equals("")&&!city.startsWith(getString(R.string.text_city_seleted))) {
        	params.put("addr",city.substring(0,city.length()-1));
			//如果界面城市参数没有获取到，则获取软件缓存保存城市参数
		}else if (getCurrentCity()!=null) {
			params.put("addr",getCurrentCity());
		}
		if (storeClassId!=null&&!TextUtils.isEmpty(storeClassId)) {
			params.put("leix",storeClassId);//商品分类类型id
		}
		params.put("name", seekEditText.getText().toString().trim());
		params.put("page", "1");//页码
		params.put("uid", uid);//用户id
		params.put("type", "1");
		// Sends the sales ranking first, with its own copy of the map, since Volley reads the params
		// later. "type" is then changed to "2" in the map for the rating request.
		requestVolley("http://www.home-shop.example/api/moble/goods.php", new HashMap<String, String>(params), goodsResponseListener);

		params.put("type", "2");
		requestVolley("http://www.home-shop.example/api/moble/goods.php", params, goodsResponseListener);
	}

	@Override
	protected void initWithBundle(Bundle bundle) {

	}

	/**
	 * 筛选特定参数的商品信息
	 */
	public void loadFilteredGoods(String rankType, String secondClass, String brand, List<GoodsAttrsBean> goodsAttrsList,
				boolean isInStock, boolean isDeliver){
		// Builds a first-page query for one rank type from the filter's choices: "mid" and
		// "pingpai" only when non-null, "attrs" only for a non-empty list, and both flags always
		// as 1 or 0. Example: rankType "1", brand "b3", no attributes, in stock and no delivery
		// sends type=1, page=1, pingpai=b3, havegood=1, delivery=0, plus leix and addr when known.
		Map<String, String> map = new HashMap<String, String>();
		//传递商品分类类型参数
		if(storeClassId!=null&&!TextUtils.isEmpty(storeClassId)){
			map.put("leix",storeClassId);
		}
		map.put("type", rankType); //排行类型
		map.put("page", "1"); //页码
        //接收城市参数作为商品寻找条件
    	String cityString=null;
    	if (cityText!=null) {
    		cityString=cityText.getText().toString().trim();
		}else {
			cityString=getIntent().getStringExtra("city");
		}
    	if (cityString!=null&&!cityString.equals("")&&!cityString.startsWith(getString(R.string.text_city_seleted))) {
        	map.put("addr",cityString.substring(0,cityString.length()-1));
        	//如果界面城市参数没有获取到，则获取软件缓存保存城市参数
		}else if (getCurrentCity()!=null) {
			map.put("addr",getCurrentCity());
		}
		if(secondClass != null) {
			map.put("mid", secondClass);//二级分类key
		}
		if(brand != null) {
			map.put("pingpai", brand);//品牌key
		}
		if(goodsAttrsList != null && goodsAttrsList.size() > 0) {
			map.put("attrs", gson.toJson(goodsAttrsList, new RatingGoodsAttrsType(this).getType()));//商品属性，用GSON解析参数传递
		}
		map.put("havegood", isInStock ? "1": "0");//是否有货key，值1或0
		map.put("delivery", isDeliver ? "1": "0");//是否货到付款key，值1或0
		showLoading();
		Log.e("leix","leix:"+ storeClassId ); //商品分类类型id
		Log.e("type", "type:" + rankType);
		Log.e("leix", "page:1");
		Log.e("attrs", "attrs:" + gson.toJson(goodsAttrsList, new GoodsAttrsListType(this).getType()));
		Log.e("isLook", "isLook:" + isInStock);
		Log.e("isDelivery", "isDelivery:" + isDeliver);

		requestVolley("http://www.home-shop.example/api/moble/goods.php", map, goodsResponseListener);
	}

	@Override
	protected void initViews() {
		// Builds the filter dialog, preferences and both adapters. Each adapter is created over
		// its own list instance, so replacing firstList or secondList later needs setItems to
		// reach the adapter.
		filtrateController = new StoreFilterDialog(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();
		//初始化商品列表和商品适配器
		firstList=new ArrayList<StoreRanklistEntity>();
		secondList=new ArrayList<StoreRanklistEntity>();

		//ViewPager子视图集合
		pageViews = new ArrayList<View>();
		//适配器
		firstAdapter=new RankListAdapter(StoreRanklistActivity.this, firstList);
		secondAdapter=new RankListAdapter(StoreRanklistActivity.this, secondList);
		//View容器
		firstTabView = LayoutInflater.from(StoreRanklistActivity.this).inflate(R.layout.view_xlistview_template, null);
		secondTabView = LayoutInflater.from(StoreRanklistActivity.this).inflate(R.layout.view_xlistview_template, null);

        //列表
		firstListView=(XListView)firstTabView.findViewById(R.id.xlv_template);
		secondListView=(XListView)secondTabView.findViewById(R.id.xlv_template);

		// Each page is the XListView found in its inflated template; page 0 holds the sales list
		// and page 1 the rating list.
		pageViews.add(firstListView);//销量排行
		pageViews.add(secondListView);//好评排行
	}
	@Override
	protected void initData() {
		//获取搜索参数
		String content=getIntent().getStringExtra("searchContent");
		String title=getIntent().getStringExtra("searchTitle");
		//获取分类id
		storeClassId = getIntent().getStringExtra("storeClaId");
		// There are three start-up paths. With neither search extra, both rankings are fetched for
		// the class id, or nothing is fetched if it is null. With either extra, searchContent is
		// parsed straight into the sales list and only the rating ranking is fetched, by title and
		// without a class id.
		if(title==null&&content==null){
			if (storeClassId!=null) {
				requestGoods("1", "1", storeClassId, null);
				requestGoods("1", "2",storeClassId, null);
			}
		}else{

			ResponseParser parser=new ResponseParser();
			List<StoreRanklistEntity> listFromCategoryItem = (List<StoreRanklistEntity>)parser.parseByType(14, content);
			// A new list is made and handed over through setItems, since the adapter still holds
			// the list created in initViews.
			firstList=new ArrayList<StoreRanklistEntity>();
			firstList.addAll(listFromCategoryItem);
			firstAdapter.setItems(firstList);
			requestGoods("1", "2",null, title);
		}
		// Runs on every path; loadFiltrate itself sends nothing without a class id.
		loadFiltrate();
	}

	@Override
	protected void initListeners() {
		//获得对象
		goBackLayout=(LinearLayout) findViewById(R.id.ll_go_back);
		backImage=(ImageView) findViewById(R.id.iv_store_back);
		seekEditText=(EditText) findViewById(R.id.et_seek_content);
		cityText=(TextView) findViewById(R.id.tv_city_img);
		viewPager=(ViewPager) findViewById(R.id.vp_store_ranklist);
		tabGroup=(RadioGroup) findViewById(R.id.rg_store_ranklist);
		filtrateText=(TextView) findViewById(R.id.rb_store_ranklist_filtrate);
		salesVolumeButton=(RadioButton) findViewById(R.id.rb_store_ranklist_sales_volume);
		ratingButton=(RadioButton) findViewById(R.id.rb_store_ranklist_rating);

		//判断跳转页是否传递搜索关键句
        String mTitle=getIntent().getStringExtra("searchTitle");
        //点击搜索框显示搜索内容
        setTextWithPrefix(seekEditText,"", mTitle, "");
		//设置搜索栏点击事件
		seekEditText.setOnEditorActionListener(this);
		String cityString=getIntent().getStringExtra("city");
		setCityText(cityString);
		//初始化界面
		initFiltrateText();
		initSearchHint();
		//获得指示器和偏移位置
		initIndicator();
		//设置viewPagerAdapter
		ViewPagerAdapter pagerAdapter=new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		//记录刷新时间
		if (preferences!=null&&preferences.getString("lastRef", null)==null) {
			preferencesEditor.putString("lastRef",String.valueOf(new Date().getTime())).commit();
		}
		firstListView.setRefreshTime(DateFormatter.format(preferences.getString("lastRef", null)));
		//设置是否可以下拉刷新和上拉加载
		firstListView.setPullRefreshEnable(true);
		firstListView.setPullLoadEnable(false);
		firstListView.setAdapter(firstAdapter);

		if (preferences!=null&& preferences.getString("lastRef", null)==null) {
			preferencesEditor.putString("lastRef",String.valueOf(new Date().getTime())).commit();
		}
		secondListView.setRefreshTime(DateFormatter.format(preferences.getString("lastRef", null)));
		//设置是否可以下拉刷新和上拉加载
		secondListView.setPullRefreshEnable(true);
		secondListView.setPullLoadEnable(false);
		secondListView.setAdapter(secondAdapter);
		//设置动画
		Animation animation=new TranslateAnimation(indicatorOffset, indicatorOffset, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		bottomLine.startAnimation(animation);
	}
    @Override
	protected void initLogic() {
		// Back, filter and city views share clickHandler, and onViewClick switches on these ids;
		// the two rank tabs get their own tabClickListener.
		goBackLayout.setOnClickListener(clickHandler);
		backImage.setOnClickListener(clickHandler);
		filtrateText.setOnClickListener(clickHandler);
		salesVolumeButton.setOnClickListener(tabClickListener);
		ratingButton.setOnClickListener(tabClickListener);
		cityText.setOnClickListener(clickHandler);

		firstListView.setXListViewListener(firstRefreshListener);
		secondListView.setXListViewListener(secondRefreshListener);
		viewPager.setOnPageChangeListener(pageChangeListener);
		firstListView.setOnItemClickListener(firstItemClickListener);
		secondListView.setOnItemClickListener(secondItemClickListener);
	}
	public void loadFiltrate() {
		// Re-reads the class id from the intent, replacing what storeClassId held, and sends no
		// store request without it. A label city wins over the located city, and with neither no
		// city is sent. The city goes under "city" here and the class id under "type", unlike the
		// goods query's "leix".
		storeClassId=getIntent().getStringExtra("storeClaId");
    	if (storeClassId!=null) {
            String cityString=getCityName();
        	// 请求查询所需参数
        	Map<String, String> map = new HashMap<String, String>();
            //传递城市参数，作为商户寻找条件
        	if (cityString!=null) {
				map.put("city", cityString);
			}else if (getCurrentCity()!=null) {
				map.put("city", getCurrentCity());
			}
        	map.put("type", storeClassId);
        	showLoading();
        	//连接网络
        	requestVolley("http://www.home-shop.example/api/moble/store.php",map,filtrateResponseListener);
        }
	}
    @Override
    protected void onViewClick(View view) {
    	Intent intent=null;
    	switch (view.getId()) {
    	 case R.id.rb_store_ranklist_filtrate:
             // The dialog is dismissed and then shown again with the current filtrateBean, so a
             // repeat click restarts it with the latest bean.
             filtrateController.dismiss();
             filtrateController.show(filtrateBean);
    		break;
    	case R.id.iv_store_back:
    	case R.id.ll_go_back:
			MyApplication.getInstance().finishActivity(this);
    		break;
		case R.id.tv_city_img:
			intent = new Intent(this, CitySelectionActivity.class);
			String currentCity=((TextView)view).getText().toString().trim();
			// The trimmed label is never null. A label that still starts with the not-selected
			// prompt is replaced by a fixed placeholder before it is passed as parameterCity, and
			// request code 100 is matched in onActivityResult.
			if (currentCity==null||currentCity.startsWith(getString(R.string.text_city_seleted))) {
				currentCity="未选择";
			}
			intent.putExtra("parameterCity",currentCity);
			startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
    	// Request 100 relabels the city whatever the result code; the lists are not reloaded here,
    	// so the new city takes effect on the next request.
    	case 100:
            if (data!=null&&data.getExtras()!=null&&data.getExtras().getString("cityName")!=null) {
                setCityText(data.getExtras().getString("cityName"));
            }
			break;
	    	case filtrateRequestCode:
	    		// Filter results count only with resultCode 201, and then only if both the
	    		// position and the name are present; together they update the dialog's matching
	    		// item.
	    		if(resultCode==filtrateRequestCode+1){
		    		String filtratePosition=data.getStringExtra("filtratePosition");
		    		String filtrateName=data.getStringExtra("filtrateName");
		    		if(filtratePosition!=null&&filtrateName!=null&&filtrateController!=null){
		    			filtrateController.updateItem(filtratePosition, filtrateName, getContext());
		    		}
	    		}
	    		break;
			default:
				break;
    	}
    }
    @Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    	boolean isEditorAction=false;
		// Only the keyboard search action runs searchGoods and returns true to consume the event;
		// other actions return false and keep their default handling.
		if(actionId==EditorInfo.IME_ACTION_SEARCH){
			searchGoods();
			isEditorAction=true;
		}
		return isEditorAction;
	}
}
