/*
 * After-sales return form for one order. It loads return causes, lets the user pick a return type
 * and cause from a WheelPickerPopup, takes an amount and an explanation, and attaches cropped
 * evidence photos. Each photo makes two activity round trips, first camera or gallery and then the
 * system crop action, with cameraUri naming the file the next step expects. onActivityResult adds
 * the cropped file to imageUris and refreshes the adapter. submitReturn maps the chosen texts to
 * ids, Base64-encodes the photos and posts everything with the order id from the sid extra.
 */
package com.draratra.homedecoration.activity.info;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.adapter.EvidenceImageAdapter;
import com.draratra.homedecoration.callback.DetailsCallback;
import com.draratra.homedecoration.customControls.ActionSheetDialog;
import com.draratra.homedecoration.customControls.WheelPickerPopup;
import com.draratra.homedecoration.json.JsonParser;
import com.draratra.homedecoration.SwipeBaseAdapter.DebouncedClickListener;
import com.draratra.homedecoration.util2.FileBase64Util;
import com.draratra.homedecoration.util2.ImageCache;
import com.draratra.homedecoration.model.entity.SalesReturnEntity;
import com.draratra.homedecoration.util.GsonProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 填写退货
 */
public class RetunGoodsActivity extends BaseActivity implements
		DetailsCallback, GsonProvider {

	private LinearLayout backLayout;

	private RelativeLayout cameraLayout;

	private GridView evidenceGrid;

	// 获取退货类型
	private TextView refundTypeText;
	// 获取退货原因
	private TextView refundCauseText;

	// 获取退货金额
	private EditText amountEdit;
	// 获取售后说明
	private EditText explainEdit;
	// 提交按钮
	private Button submitButton;
	// 对话框
	WheelPickerPopup picker;
	// 显示图片适配器
	private EvidenceImageAdapter imageAdapter;
	// 售后退货原因集合
	List<SalesReturnEntity> returnEntities;
	// 图片集合
	List<Uri> imageUris;

	// 存储选择退货类型
	private String refundType = null;
	// 存储选择退货原因
	private String refundCause = null;
	// 储存退货类型
	String[] causeItems = null;

	/**
	 * Order id from the launching Intent's sid extra; submission is refused while it is null or
	 * empty.
	 */
	private String saleId = null;
	/**
	 * Uri of the file the pending camera or crop activity was told to write, or null once a
	 * cropped image has been taken into imageUris.
	 */
	private Uri cameraUri = null;
	// 退货类型选择
	final int typeLayer = 1;
	// 退货原因选择
	final int causeLayer = 2;

	private final int imageRequestCode = 100;
	// 拍照
	private final int cameraRequestCode = 200;
	// 从相册选择
	private final int galleryRequestCode = 300;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_return_goods;
	}

	@Override
	protected void initWithBundle(Bundle bundle) {

	}
	@Override
	protected void onViewClick(View view) {

	}

	@Override
	public void onPositionSelected(int position) {

	}

	@Override
	public void onPositionChanged(int position, int value) {

	}

	@Override
	public void onPositionRemoved(int position) {

	}

	/**
	 * Called with the picker layer that was shown: typeLayer stores a return type and causeLayer
	 * stores a cause, and the chosen text is displayed with the dropdown glyph. Other action
	 * values are ignored.
	 */
	@Override
	public void onNameSelected(int action, String name) {
		switch (action) {
		// 如果为退货方式
		case typeLayer:
			// 将选择的退货方式赋值给
			refundType = name;
			setIconText(refundTypeText, refundType);
			break;
		// 如果为退货原因
		case causeLayer:
			// 将选择的退货原因赋值给
			refundCause = name;
			setIconText(refundCauseText, refundCause);
			break;
		}
	}

	@Override
	public void onNamesLoaded(String[] names) {
	}

	@Override
	protected void initViews() {
		// 初始化选择框
		picker = new WheelPickerPopup(this);
		// 退换货原因列表
		returnEntities = new ArrayList<SalesReturnEntity>();
		// 初始化图片

		imageUris = new ArrayList<Uri>();
		// 初始化图片显示适配器
		imageAdapter = new EvidenceImageAdapter(this, imageUris);

	}

	@Override
	protected void initData() {
		// 获取订单id
		saleId = getIntent().getStringExtra("sid");

		// 请求售后原因
		requestCauses();

	}

	@Override
	protected void initListeners() {
		// 初始化返回图标
		backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
		// 设置标题
		TextView title = (TextView) findViewById(R.id.tv_top_title);
		title.setText(getString(R.string.tv_apply_sales_title));
		// 提交
		submitButton = (Button) findViewById(R.id.bt_redbt);
		submitButton.setText(getString(R.string.tv_submit));
		// 凭证照相机
		cameraLayout = (RelativeLayout) findViewById(R.id.rl_camera);
		// 退货类型图标
		refundTypeText = (TextView) findViewById(R.id.tv_refund_type_btn);
		// 退货原因图标
		refundCauseText = (TextView) findViewById(R.id.tv_refund_cause_btn);
		// 退货金额编辑
		amountEdit = (EditText) findViewById(R.id.et_refund_amount);
		// 退换货说明编辑
		explainEdit = (EditText) findViewById(R.id.et_refund_explain);
		// 凭证图片列表
		evidenceGrid = (GridView) findViewById(R.id.gv_evidence_img);

		// 初始化图标字体
		setIconText(refundTypeText, getString(R.string.tv_refund_type));
		setIconText(refundCauseText, getString(R.string.tv_refund_cause));

		// The adapter was created in initViews around imageUris, so initViews must run before this
		// line.
		evidenceGrid.setAdapter(imageAdapter);

	}

	@Override
	protected void initLogic() {
		// 设置点击事件
		backLayout.setOnClickListener(clickListener);
		// 照片上传
		cameraLayout.setOnClickListener(clickListener);
		// 退货类型
		refundTypeText.setOnClickListener(clickListener);
		// 退货原因
		refundCauseText.setOnClickListener(clickListener);
		// 提交按钮
		submitButton.setOnClickListener(clickListener);

	}

	@Override
	public void refresh() {

	}

	// 响应点击事件
	private DebouncedClickListener clickListener = new ReturnGoodsClickListener(this);

	/*
	 * 拍照、相册选择及裁剪后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Camera and gallery results each start a crop of their image, but only on RESULT_OK. The
		// crop result's code is not checked; whether the output file exists on disk decides if it
		// is added.
		switch (requestCode) {

		case cameraRequestCode:
			// 相机把照片写入了EXTRA_OUTPUT的文件，再裁剪它
			if (resultCode == RESULT_OK && cameraUri != null) {
				cropImage(cameraUri);
			}
			break;

		case galleryRequestCode:
			// 相册在返回的Intent里给出所选图片的Uri
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				// The gallery returns the chosen image's Uri in data, and that Uri is cropped
				// directly. The file prepared in pickFromGallery is replaced by the crop target.
				cropImage(data.getData());
			}
			break;

		case imageRequestCode:
			String cameraPath;
			if (cameraUri != null) { // 无论是调摄像头还是调图库，都在用路径加载数据，判断操作的安全性
				if (cameraUri.toString().startsWith("file:///")) {
					cameraPath = cameraUri.getEncodedPath();
				} else {
					cameraPath = cameraUri.toString();
				}

				if (!new File(cameraPath).exists()) { // 如果文件路径不对，则返回
					return;
				}

				Log.e("uri头像---------", cameraPath);
				imageUris.add(cameraUri);
				// Cleared so that a repeated crop result cannot add the same file twice.
				cameraUri = null;
				imageAdapter.updateImages(imageUris);
			}

			break;

		}
	}

	/**
	 * 裁切照片方法
	 * 
	 * @param uri
	 */
	private void cropImage(Uri uri) {
		// The output file is named after the current time in milliseconds plus .jpg, inside the
		// picture directory, which is created if it is absent.
		long time = new Date().getTime();
		String pathString = ImageCache.getInstance().getPictureDir();

		File path = new File(pathString);

		if (!path.exists()) {
			path.mkdirs();
		}
		// 生成文件
		File file = new File(path, time + ".jpg");

		Uri imageFileUri = Uri.fromFile(file);

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1 * 1024 * 1024);

		startActivityForResult(intent, imageRequestCode);

		// Set after starting the crop because the result arrives later. From here on, cameraUri
		// names the crop output rather than the source image.
		cameraUri = imageFileUri;
	}

	/**
	 * 设置字体图标
	 * 
	 * @param iconView
	 * @param label
	 */
	private void setIconText(TextView iconView, String label) {
		// Appends the angle-down glyph string to the label and switches the view to the Font
		// Awesome typeface from assets, so the glyph renders as an icon. The font is read again on
		// every call.
		iconView.setText(label + getString(R.string.fa_angle_down));
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fontawesome-webfont.ttf");
		iconView.setTypeface(font);

	}

	/**
	 * 显示拍照及相册选择对话框
	 */
	final void showPickDialog() {

		new ActionSheetDialog(
				RetunGoodsActivity.this)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
				new ReturnCameraSheetListener(this))
				.addSheetItem("从相册选择",
						ActionSheetDialog.SheetItemColor.Blue,
						new ReturnAlbumSheetListener(this)).show();

	}

	/*
	 * 拍照的方法
	 */
	final void takePhoto() {
		// The camera writes its photo to EXTRA_OUTPUT, and onActivityResult then passes that file
		// to cropImage.
		Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		// 申明存放的文件路径
		String pathString = ImageCache.getInstance().getPictureDir();
		long time = new Date().getTime();

		// 申请路径
		File path = new File(pathString);
		if (!path.exists()) {
			path.mkdirs();
		}

		File file = new File(path, time + ".jpg");

		Uri imageFileUri = Uri.fromFile(file);

		i.putExtra("return-data", true);
		i.putExtra("orientation", 0);
		i.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		i.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1 * 1024 * 1024);

		startActivityForResult(i, cameraRequestCode);

		cameraUri = imageFileUri;

	}

	// 从相册选择
	final void pickFromGallery() {
		// Opens any openable image picker. The prepared file and crop extras are sent along, but
		// the later crop always targets a new file made by cropImage.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

		String pathString = ImageCache.getInstance().getPictureDir();
		long time = new Date().getTime();

		// 申请路径
		File path = new File(pathString);
		if (!path.exists()) {
			path.mkdirs();
		}

		// 生成文件
		File file = new File(path, time + ".jpg");

		Uri imageFileUri = Uri.fromFile(file);

		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1 * 1024 * 1024);

		startActivityForResult(intent, galleryRequestCode);

		cameraUri = imageFileUri;
	}

	private void requestCauses() {

		// submitReturn looks the chosen cause up in returnEntities, so a cause text with no
		// matching entry there blocks submission.
		requestFinal("http://www.homedecor.example/app/moble/cause.php", causeCallBack);
	}

	private AjaxCallBack<String> causeCallBack = new SalesReasonCallback(
			this);

	private AjaxCallBack<String> submitCallBack = new ReturnGoodsCallback(
			this);

	/**
	 * Checks run in order, and each failure shows a toast and returns: an empty type, cause,
	 * amount, explanation or order id; a cause not in returnEntities; a type not in refund_type;
	 * no photos; or no readable photo. The uid comes from the default SharedPreferences and is
	 * sent even when empty.
	 */
	final void submitReturn() {

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);// 实例化SharedPreferences对象

		String uid = sp.getString("uid", "");

		String moneyString = amountEdit.getText().toString().trim();
		String explainString = explainEdit.getText().toString().trim();

		if (refundType == null || TextUtils.isEmpty(refundType)
				|| refundCause == null || TextUtils.isEmpty(refundCause)
				|| moneyString == null || TextUtils.isEmpty(moneyString)
				|| explainString == null || TextUtils.isEmpty(explainString)
				|| saleId == null || TextUtils.isEmpty(saleId)) {

			this.showToast(getString(R.string.tv_intact_info));
			return;
		}

		String cause_id = null;
		// The first entity whose cause text equals the chosen one supplies cause_id; any later
		// duplicates are never used.
		for (SalesReturnEntity entity : returnEntities) {
			if (entity.getCause().equals(refundCause)) {
				cause_id = entity.getId();
				break;
			}
		}

		if (cause_id == null || TextUtils.isEmpty(cause_id)) {
			this.showToast(getString(R.string.tv_intact_info));
			return;
		}
		String type_id = null;
		String[] refundTypes = this.getResources().getStringArray(
				R.array.refund_type);
		// type_id is the 1-based position of the chosen text in refund_type; for example, the
		// second entry gives "2".
		for (int i = 0; i < refundTypes.length; i++) {
			if (refundTypes[i].equals(refundType)) {
				type_id = String.valueOf(i + 1);
				break;
			}
		}

		if (type_id == null || TextUtils.isEmpty(type_id)) {
			this.showToast(getString(R.string.tv_intact_info));
			return;
		}

		if (imageUris == null || imageUris.size() == 0) {
			this.showToast(getString(R.string.tv_upload_evidence));
			return;
		}

		// 上传图片
		List<String> images = new ArrayList<String>();

		// A null entry ends submitReturn with no toast and no request. A missing file stops the
		// loop and keeps only the images read before it, so if files 1 and 3 exist but 2 is
		// missing, only image 1 is sent.
		for (Uri uri : imageUris) {
			if (uri == null) {
				return;
			}

			String path = "";
			if (uri.toString().startsWith("file:///")) {
				path = uri.getEncodedPath();
			} else {
				path = uri.toString();
			}

			if (!new File(path).exists()) { // 如果文件不存在，则停止读取后续图片
				break;
			}

			String imgBase64 = FileBase64Util.fileToBase64(path);
			images.add(imgBase64);
		}

		if (images == null || images.size() == 0) {
			this.showToast(getString(R.string.tv_upload_evidence));
			return;
		}

		// The Base64 strings are joined into one JSON array string, which is posted as img.
		String jsonImages = JsonParser.getInstance().toJsonArray(images);

		// 显示对话框
		this.showLoading();

		// 请求参数
		AjaxParams params = new AjaxParams();
		// 退货类型
		params.put("type", type_id);
		// 退货原因
		params.put("cid", cause_id);
		// 用户id
		params.put("uid", uid);
		// 订单id
		params.put("sid", saleId);
		// 退货金额
		params.put("money", moneyString);
		// 售后说明
		params.put("explain", explainString);
		// 图片自定义列表字符串
		params.put("img", jsonImages);

		requestFinalWithParams("http://www.homedecor.example/app/moble/purchase.php", params, submitCallBack);

	}

}
