/*
 * Password-reset screen where the user asks for an SMS code for a phone number, then submits the
 * phone, the new password twice and the code. initListeners resolves the views and initLogic
 * attaches the shared click handler, so the two must run in that order. onViewClick dispatches to
 * requestCode, submitReset or finishing the screen. onResetResponse turns the server's JSON reply
 * into a toast and closes the screen after a successful reset.
 */
package com.draratra.homedecoration.activity.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
 * 重置密码
 * <p/>
 */
public class ResetPwdActivity extends BaseActivity{


    private LinearLayout backLayout;

    private EditText phoneEdit;

    private EditText pwdEdit;

    private EditText pwdAgainEdit;

    private EditText codeEdit;

    private TextView getCodeText;

    private Button submitButton;

    /**
     * The callback objects are created once per activity and reused for every code or reset
     * request.
     */
    AjaxCallBack<String> codeCallBackListener = new ResetPwdCodeCallback(this);

    AjaxCallBack<String> resetCallBack = new ResetPwdConfirmCallback(this);


    /**
     * All four strings must be non-empty before the request goes out. Nothing else is checked
     * locally, so mismatched passwords still reach the server. An empty field shows one toast and
     * sends nothing.
     */
    private void resetPassword(final String phone, final String pwd, final String pwdAgain, final String code) {
        // 检查输入信息
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdAgain) && !TextUtils.isEmpty(code)) {
            // 设置传递参数
            AjaxParams params = new AjaxParams();
            params.put("phone", phone);
            params.put("password", pwd);
            params.put("againpass", pwdAgain);
            params.put("valcode", code);

            // 加载等待动画
            showLoading();

            requestFinalWithParams("https://www.homedecor.example/app/moble/reset.php", params, resetCallBack);

        } else {
            // 提示输入信息不完整
            ToastUtil.show(this, "输入信息不完整", Toast.LENGTH_SHORT);
        }
    }



    /**
     * 初始化Activity的布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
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
            case R.id.tv_reset_get_code:
                // 获取验证码
                requestCode();
                break;
            case R.id.bt_submit_reset:
                // 点击重置
                submitReset();
                break;
                //点击返回
            case R.id.ll_go_back:
                MyApplication.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * 当重置密码响应返回时会调用
     */
    protected void onResetResponse(String response) {

        // 解析数据
        try {
            // Expects a JSON object with a numeric-string flag: 0 shows the error field and any
            // other value shows message.
            JSONObject json = new JSONObject(response);
            // A flag that is not numeric makes parseInt throw, which lands in the generic
            // server-error toast.
            int flag = Integer.parseInt(json.getString("flag"));
            if (flag == 0) {
                // 请求错误接收的message
                ToastUtil.show(this, json.getString("error"), Toast.LENGTH_SHORT);
            } else {
                String message = json.getString("message");
                ToastUtil.show(this, message, Toast.LENGTH_SHORT);
                // The screen closes only when the message equals this exact string; any other
                // wording leaves the form open after the toast.
                if (message.equals("重置成功")) {
                    // 重置密码成功
                    MyApplication.getInstance().finishActivity(this);
                }
            }
        } catch (Exception e) {
            // Catches malformed JSON and missing keys alike.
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

        // 获取顶部控件
        backLayout = (LinearLayout) findViewById(R.id.ll_go_back);
        // Unlike on the registration screen, the back listener is attached later in initLogic, so
        // backLayout must be found here first.
        TextView title = (TextView) findViewById(R.id.tv_top_title);
        title.setText("重置密码");

        phoneEdit = (EditText) findViewById(R.id.et_reset_phone);
        // 密码
        pwdEdit = (EditText) findViewById(R.id.et_reset_pwd);
        // 确认密码
        pwdAgainEdit = (EditText) findViewById(R.id.et_reset_pwd2);
        // 验证码
        codeEdit = (EditText) findViewById(R.id.et_reset_input_code);
        // 获取验证码
        getCodeText = (TextView) findViewById(R.id.tv_reset_get_code);
        // 重置密码
        submitButton = (Button) findViewById(R.id.bt_submit_reset);
    }

    /**
     * 初始化Activity的逻辑
     */
    @Override
    protected void initLogic() {

        // 返回
        backLayout.setOnClickListener(clickHandler);
        // 获取验证码
        getCodeText.setOnClickListener(clickHandler);
        // 提交重置密码
        submitButton.setOnClickListener(clickHandler);
    }

    /**
     * 请求验证码
     */
    protected void requestCode() {
        // 请求验证码
        if (phoneEdit.getText().toString().trim() != null && !phoneEdit.getText().toString().trim().equals("")) {
            // Reached only when the trimmed phone is non-empty; the parameters below still use the
            // untrimmed text.
            AjaxParams params = new AjaxParams();
            // 设置手机号
            params.put("phone", phoneEdit.getText().toString());
            // 设置验证码类型
            params.put("type", "2");
            // ck is derived by DisplayUtils from a fixed prefix plus the phone, the same way as on
            // the registration screen. Type "2" is what tells the two requests apart at the shared
            // endpoint.
            String ck = DisplayUtils.buildCheckCode("SMS_SALT_PLACEHOLDER" + phoneEdit.getText().toString());
            // 设置验证数据
            params.put("ck", ck);

            showLoading();
            requestFinalWithParams("http://www.homedecor.example/app/moble/message.php", params, codeCallBackListener);

        } else {
            ToastUtil.show(this, "手机号码不能为空", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 提交重置密码
     */
    protected void submitReset(){
        // Field text is passed untrimmed, so a field of spaces passes the emptiness checks in
        // resetPassword.
        resetPassword(phoneEdit.getText().toString(), pwdEdit.getText().toString(),
                pwdAgainEdit.getText().toString(), codeEdit.getText().toString());
    }

}
