/*
 * Registration screen where the user enters a phone number, the password twice and an SMS code,
 * asks the server for that code, and submits the form. initListeners looks up every view and must
 * run before initLogic, which attaches the shared click handler and the key listener to them.
 * Clicks arrive in onViewClick, which requests a code, submits the form or finishes the screen
 * through MyApplication. Both requests show the loading indicator and are answered through the two
 * AjaxCallBack fields.
 */
package com.draratra.homedecoration.activity.info;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draratra.homedecoration.R;
import com.draratra.homedecoration.activity.BaseActivity;
import com.draratra.homedecoration.application.MyApplication;
import com.draratra.homedecoration.util2.DisplayUtils;
import com.draratra.homedecoration.util2.ToastUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * 注册界面
 * <p/>
 */
public class RegistActivity extends BaseActivity{


    private LinearLayout backLayout;
    private EditText phoneEdit;

    private EditText pwdEdit;

    private EditText pwdAgainEdit;

    private EditText codeEdit;

    private TextView getCodeText;

    private TextView protocolText;

    private CheckBox agreeCheckBox;

    private Button submitButton;

   // 按键监听
    View.OnKeyListener keyListener = new RegistKeyListener(RegistActivity.this);

    /**
     * The callback objects are built once with this activity, so every request of one kind reuses
     * the same instance.
     */
    AjaxCallBack<String> registerCallBack = new RegistCallback(this);

    AjaxCallBack<String> codeCallBack = new RegistCodeCallback(this);

    /**
     * Sends the request only when all four strings are non-empty and the agreement box is ticked.
     * Both passwords go to the server unchanged, with no comparison in this method. Any gap, for
     * example an empty code, shows one toast and sends nothing.
     */
    private void register(final String phone, final String pwd, final String pwdAgain, final String code, final boolean agreed) {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdAgain) && !TextUtils.isEmpty(code) && agreed == true) {
            //验证完成，可以完成注册
            // 设置传递参数
            AjaxParams params = new AjaxParams();
            params.put("phone", phone);
            params.put("password", pwd);
            params.put("againpass", pwdAgain);
            params.put("valcode", code);
            // 开启等待动画
            showLoading();
            requestFinalWithParams("https://www.homedecor.example/app/moble/register.php", params, registerCallBack);
        } else {
            // 提示注册信息不完整
            ToastUtil.show(this, "注册信息不完整", Toast.LENGTH_SHORT);
        }
    }


    /**
     * 初始化Activity的布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    /**
     * 初始化Activity之间传递的Bundle参数
     *
     * @param bundle
     */
    @Override
    protected void initWithBundle(Bundle bundle) {

    }


    /**
     * 当界面上的点击事件被执行后会调用
     *
     * @param view
     */
    @Override
    protected void onViewClick(View view) {

         //根据点击view的属性标签来确定该做什么
        switch(view.getId()){
            case R.id.tv_regist_get_code:
                requestCode();
                break;
            case R.id.bt_submit_regist:
                //点击立即注册
                submitRegistration();
                break;
            case R.id.ll_go_back:
                //点击返回
                MyApplication.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * 当注册相应数据返回后会调用
     */
    protected void onRegisterResponse(String response) {
        // Expects a JSON object whose flag is a numeric string. A flag of 0 shows the error field
        // and any other number shows the message field; the screen stays open in both cases.
        try {
            JSONObject json = new JSONObject(response);
            // Integer.parseInt throws on a flag that is not numeric, and that case falls into the
            // catch below.
            int flag = Integer.parseInt(json.getString("flag"));
            if (flag == 0) {
                // 请求错误
                ToastUtil.show(this, json.getString("error"), Toast.LENGTH_SHORT);
            } else {
                ToastUtil.show(this, json.getString("message"), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Any failure, such as a body that is not JSON or a missing key, ends in the generic
            // server-error toast.
            ToastUtil.show(this, getString(R.string.abnormal_server), Toast.LENGTH_SHORT);
        }
    }


    /**
     * 初始化Activity的控件
     */
    @Override
    protected void initViews() {

    }

    /**
     * 初始化Activity各个变量数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 初始化Activity操作监听器
     */
    @Override
    protected void initListeners() {

        // Views are resolved here rather than in initViews, so initLogic and submitRegistration
        // depend on this method having run first.
        backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
        backLayout.setOnClickListener(clickHandler);

        TextView title = (TextView) findViewById(R.id.tv_top_title);
        title.setText("注册");

        protocolText = (TextView) findViewById(R.id.tv_protocol);
        protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        phoneEdit = (EditText) findViewById(R.id.et_regist_phone);
        pwdEdit = (EditText) findViewById(R.id.et_regist_pwd);
        pwdAgainEdit = (EditText) findViewById(R.id.et_regist_pwd2);
        codeEdit = (EditText) findViewById(R.id.et_regist_input_code);
        getCodeText = (TextView) findViewById(R.id.tv_regist_get_code);
        agreeCheckBox = (CheckBox) findViewById(R.id.cb_agreed);
        protocolText = (TextView) findViewById(R.id.tv_protocol);

        submitButton = (Button) findViewById(R.id.bt_submit_regist);

    }


    /**
     * 初始化Activity的逻辑
     */
    @Override
    protected void initLogic() {

        // 获取验证码按钮点击事件
        getCodeText.setOnClickListener(clickHandler);
        // 阅读协议点击事件
        protocolText.setOnClickListener(clickHandler);
        // 点击注册事件
        submitButton.setOnClickListener(clickHandler);
        // 验证码输入框回车收起键盘
        codeEdit.setOnKeyListener(keyListener);
    }

    /**
     * 提交注册信息
     */
    protected void submitRegistration() {
        // Reads the raw text without trimming, so a field holding only spaces counts as filled.
        String phone = phoneEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();
        String pwdAgain = pwdAgainEdit.getText().toString();
        String code = codeEdit.getText().toString();
        boolean agreed = agreeCheckBox.isChecked();

        register(phone, pwd, pwdAgain, code, agreed);
    }

    // 请求验证码
    protected void requestCode() {
        // A phone number made only of spaces is rejected, because the emptiness test runs on the
        // trimmed text.
        if (phoneEdit.getText().toString().trim() != null && !phoneEdit.getText().toString().trim().equals("")) {

            AjaxParams params = new AjaxParams();
            // The untrimmed text is sent, so any leading or trailing spaces reach both the server
            // and the check code.
            params.put("phone", phoneEdit.getText().toString());
            // Type "1" separates this request from the reset screen's, which sends "2" to the same
            // endpoint.
            params.put("type", "1");
            // 生成验证列表的验证参数
            String ck = DisplayUtils.buildCheckCode("SMS_SALT_PLACEHOLDER" + phoneEdit.getText().toString());
            params.put("ck", ck);

            showLoading();

            requestFinalWithParams("http://www.homedecor.example/app/moble/message.php", params, codeCallBack);

        } else {
            showToast(getString(R.string.prompt_phone_no_null));
        }
    }

}
