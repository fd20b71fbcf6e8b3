/*
 * Binds a phone number to an account passed in through the Intent, using an SMS code, and in the
 * super-app variant also submits an inviter's phone number. Taps in onClick validate the input and
 * send requests tagged with numeric ids, and onHttpResponse and onHttpError route each reply by
 * that id. A bind (50003) or invite (50023) reply goes to loginSuccess. A fixed "already bound"
 * message instead starts a code login (50005), then a user-info fetch (50001), which finishes the
 * login and opens the main screen. The fields verifyCode, phoneNumber and user are set by earlier
 * steps and read by later replies, so the steps must run in that order.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quavatro.ingkee.sdk.plugin.InKeSdkPluginAPI;
import com.quavatro.ingkee.sdk.plugin.entity.UserInfo;
import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.activity.MainActivity;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.circle.model.TaskCenterInfo;
import com.veldania.priritor.live.LiveManager;
import com.veldania.priritor.live.LiveSdk;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.CustomProgressDialog;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.utils.MobileValidator;
import com.veldania.priritor.utils.OrderCacheUtil;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.TaskCenterUtils;
import com.veldania.priritor.utils.ClickThrottle;
import com.veldania.priritor.utils.WebJumpUtils;

import community.request.UserInfoRequest;
import community.request.BindMobileRequest;

import app.request.InviteSuperLinkRequest;

import app.util2.AppUtils;

import app.util.Base64;

import login.SendCodeRequest;
import login.CodeLoginRequest;

import app.guide.HttpClient;
import app.guide.ApiError;
import app.guide.RequestInfo;

import app.config.EnvConfig;
import platform.MallManager;

/**
 * 验证并绑定手机号（用户信息通过 Intent 传入）
 */
public class BusinessAddMobileActivity extends RightSwipeActivity implements View.OnClickListener {
    /**
     * One dialog serves two roles: a non-cancelable "working" spinner during the bind request, and
     * the outside-cancelable message box shown by showDialog.
     */
    private CustomProgressDialog progressDialog;

    private EditText                phoneInput, passwordInput, superPhoneInput;
    private Button                  registerButton, getCodeButton;
    private User                    user;
    /**
     * verifyCode is captured when the register button is tapped and reused later for the code
     * login and mall login; intentPhoneNum is read from the Intent only in the super-app layout.
     */
    private String                  verifyCode,intentPhoneNum;
    private String                  phoneNumber;
    public static final String      Only_Login = "Only_Login";

    /**
     * Passes the given phone and the account's current user as extras; onCreate reads them back
     * under the same "PHONENUM" and "USER" keys.
     */
    public static void startAddMobileActivity(Activity context,
            String phoneNum) {
        context.startActivity(new Intent(context, BusinessAddMobileActivity.class).putExtra("PHONENUM", phoneNum)
                .putExtra("USER", AccountManager.getInstance().getUser()));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout decides which views exist: the inviter field and its button are only in the
        // super-app layout, so superPhoneInput stays null otherwise and is only read on super-app
        // paths.
        if (AppUtils.isSuperApp()) {
            setContentView(R.layout.super_validate_phone);
            intentPhoneNum = getIntent().getStringExtra("PHONENUM");
        } else{
            setContentView(R.layout.business_validate_phone);
        }

        if (orderCacheUtil == null)
            orderCacheUtil = OrderCacheUtil.getInstance();
        progressDialog = CustomProgressDialog.createDialog(context);
        // This user supplies the user name for the bind request; the bind or code-login replies
        // later replace it.
        user = (User) getIntent().getSerializableExtra("USER");
        phoneInput = (EditText) findViewById(R.id.et_login_username);
        passwordInput = (EditText) findViewById(R.id.et_login_pwd);
        registerButton = (Button) findViewById(R.id.btn_login_register);
        registerButton.setOnClickListener(this);

        getCodeButton = (Button) findViewById(R.id.getverificode);
        getCodeButton.setOnClickListener(this);
        if (AppUtils.isSuperApp()) {
            ((TextView) findViewById(R.id.activity_bar_title)).setText("\u7ed1\u5b9a\u9080\u8bf7\u4eba");
            findViewById(R.id.btn_login_super_login).setOnClickListener(this);
            superPhoneInput =(EditText) findViewById(R.id.et_login_super_username);
        } else {
            ((TextView) findViewById(R.id.activity_bar_title)).setText("\u9a8c\u8bc1\u624b\u673a\u53f7");
        }
        initTitleBar(R.id.rl_login_titlebar);
        initTitleText(R.id.activity_bar_title);
        // One watcher is attached to both fields, so editing either one restyles both buttons.
        phoneInput.addTextChangedListener(phoneInputWatcher);
        passwordInput.addTextChangedListener(phoneInputWatcher);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any view is inspected, which keeps duplicate code
        // or bind requests from being sent.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (v.getId()) {
        case R.id.getverificode:
            // 获取验证码
            HttpClient.getInstance();
            if (!HttpClient.isNetworkAvailable(this)) {
                showToast(R.string.user_login_networkerror);
                return;
            }
            if (MobileValidator.isValidMobile(phoneInput.getText().toString())) {
                HttpClient.getInstance();
                if (!HttpClient.isNetworkAvailable(this)) {
                    showToast(R.string.user_login_networkerror);
                    return;
                }
                // Starts the resend countdown: after 100 ms the handler receives what = 60 and
                // counts down one step per second until it reaches 0.
                countdownHandler.sendEmptyMessageDelayed(60, 100);
                SendCodeRequest getcode = new SendCodeRequest(50004, this);
                // The second argument is passed through to the request unchanged.
                getcode.addParams(phoneInput.getText().toString(), 6);
                httpClient.doRequest(getcode);
                // Disabled right away; the countdown re-enables it at zero.
                getCodeButton.setEnabled(false);
            } else {
                showDialog(getString(R.string.ent_phoneinfo));
            }
            break;
        case R.id.btn_login_register:
            // Stored in fields because the error path and the code-login path read them after this
            // method returns.
            phoneNumber = phoneInput.getText().toString().trim();
            verifyCode = passwordInput.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                return;
            }
            if (!MobileValidator.isValidMobile(phoneInput.getText().toString())) {
                showDialog(getString(R.string.ent_phoneinfo));
                return;
            }
            HttpClient.getInstance();
            if (!HttpClient.isNetworkAvailable(this)) {
                showToast(R.string.user_login_networkerror);
                return;
            }

            boolean vcodeError = true;
            // Only exactly six digits pass, for example "123456" passes while "12345" or "12a456"
            // shows the code tip and sends nothing.
            if (TextUtils.isEmpty(verifyCode) || !verifyCode.matches("\\d{6}")) {
                showToast(R.string.vcode_tip);
            } else {
                vcodeError = false;
            }

            if (!vcodeError) {
                HttpClient.getInstance();
                if (!HttpClient.isNetworkAvailable(this)) {
                    showToast(R.string.user_login_networkerror);
                    return;
                }
                progressDialog.setMessage(getResString(R.string.working));
                progressDialog.setCanceledOnTouchOutside(false);
                // Shown non-cancelable so the user cannot dismiss it while the bind is in flight;
                // onHttpResponse or onHttpError dismisses it.
                progressDialog.show();

                BindMobileRequest login = new BindMobileRequest(50003, this);
                // The user name comes from the Intent's user, so this path needs that extra to be
                // present.
                login.addBindMobileParams(phoneNumber, verifyCode, user.userName());
                httpClient.doRequest(login);
            }

            break;
            case R.id.btn_login_super_login:
                String phonenumber=superPhoneInput.getText().toString();
                if (MobileValidator.isValidMobile(phonenumber)) {
                    HttpClient.getInstance();
                    if (!HttpClient.isNetworkAvailable(this)) {
                        showToast(R.string.user_login_networkerror);
                        return;
                    }
                    // Reuses the same countdown, which restyles the get-code button while the
                    // invite is pending.
                    countdownHandler.sendEmptyMessageDelayed(60, 100);
                    InviteSuperLinkRequest inviteRequest = new InviteSuperLinkRequest(50023, this);
                    String phoneNum=superPhoneInput.getText().toString();
                    // Sends the entered inviter phone together with the phone received through the
                    // Intent.
                    inviteRequest.submitInvite(phoneNum,intentPhoneNum);
                    httpClient.doRequest(inviteRequest);
                    break;
                } else {
                    showDialog(getString(R.string.ent_phoneinfo));
                }
                break;
        }
    }

    /**
     * Both overloads show a short toast through the shared ToastUtils; one takes a string resource
     * id and the other plain text.
     */
    public void showToast(int id) {
        ToastUtils.makeText(BusinessAddMobileActivity.this, id, Toast.LENGTH_SHORT);
        ToastUtils.show();
    }

    public void showToast(String id) {
        ToastUtils.makeText(this, id, Toast.LENGTH_SHORT);
        ToastUtils.show();
    }

    public void dismissDialog() {
        if (progressDialog != null
                && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows text in the progress dialog and lets an outside touch close it, unlike the spinner
     * used during binding; it creates the dialog if needed and leaves it open if it is already
     * showing.
     */
    public void showDialog(String msg) {
        if (progressDialog == null)
            progressDialog = CustomProgressDialog.createDialog(context);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Closes the dialog first so it is not left attached to a finishing window, then plays the
     * right-slide exit animation.
     */
    public void onBackPressed() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        super.onBackPressed();
    }

    /**
     * 获取对应资源字符串
     */
    public String getResString(int id) {
        return getResources().getString(id);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onHttpResponse(RequestInfo request) {
        int id = request.getId();
        HttpResponse response = (HttpResponse) request.getResponse();
        switch (id) {
        // The invite reply reuses the bind-success handling.
        case 50023:
            loginSuccess(response);
            break;
            // Last step of the code-login chain, reached through getMineInfo: it caches the
            // profile name and the Base64-encoded phone captured at bind time, completes the login
            // with the user parsed in loginByCodeSuccess, and clears the task stack down to the
            // main activity.
            case 50001:
                if(progressDialog!=null) {
                    progressDialog.dismiss();
                }
                JsonObject json = response.getBody();
                BusinessMineInfoBean personInfo = new Gson().fromJson(json,
                        new TypeToken<BusinessMineInfoBean>() {
                        }.getType());
                OrderCacheUtil.put("xingming_name",
                        personInfo.getPerson().getName());
                personInfo.getPerson().getPhone();

                OrderCacheUtil.put("ydy_trade_username",
                        Base64.encodeString(this.phoneNumber));
                OrderCacheUtil.put("ydy_trade_password", "");
                OrderCacheUtil.put("LOGIN_LAST_LOGIN_STYLE",
                        "0");
                handleLoginUser(user);

                Intent intent = new Intent();
                intent.setClass(this, EnvConfig.getMainActivityClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            overridePendingTransition(com.zensarix.sdk.R.anim.left_in,
                        com.zensarix.sdk.R.anim.left_out);
            finish();
            overridePendingTransition(com.zensarix.sdk.R.anim.left_in,
                        com.zensarix.sdk.R.anim.left_out);
                break;
        case 50003:
            if(progressDialog!=null)
                progressDialog.dismiss();
            loginSuccess(response);
            break;
        case 50005:
            loginByCodeSuccess(response);
            break;
        }

    }

    @Override
    public void onHttpError(RequestInfo request) {
        dismissDialog();

        ApiError error = request.getError();
        if (error.getType() != 0) {
            return;
        }

        HttpResponse resp = error.getJson();
        int code = error.getCode();
        // Server errors other than 604 and 10001 are handled here; the body is read as an
        // HttpResponse.
        if (code != 604 && code != 10001) {
            String msg=resp.getMessage();
            // Matching this exact server message means the number already has an account, so the
            // flow falls back to a code login with the same phone and code.
            if("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u5df2\u5b58\u5728\uff0c\u8bf7\u66f4\u6362\u5176\u4ed6\u624b\u673a\u53f7\u7ed1\u5b9a".equals(msg)){
                CodeLoginRequest login = new CodeLoginRequest(50005, this);
                // verifyCode was checked as six digits before the bind, so it fits an int; leading
                // zeros are dropped, e.g. "012345" is sent as 12345.
                login.addParams(phoneNumber, Integer.parseInt(verifyCode));
                httpClient.doRequest(login);
            }else{
                Toast.makeText(this, resp.getMessage(), Toast.LENGTH_LONG).show();

            }
        }

    }

    /**
     * 重新发送验证码
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // The message's what value is the seconds remaining: with 60 the button reads 60 and
            // the next message, 59, is posted one second later, so the button is restored about 60
            // seconds after the start.
            int count = msg.what;
            if (count == 0) {
                getCodeButton.setEnabled(true);
                getCodeButton.setText("\u91cd\u65b0\u53d1\u9001");
                getCodeButton.setTextColor(Color.parseColor("#000000"));
                // At zero it also clears any pending loading messages.
                loadingHandler.removeCallbacksAndMessages(null);
                return true;
            }
            getCodeButton.setEnabled(false);
            getCodeButton.setText(count + "\u79d2");
            getCodeButton.setTextColor(Color.parseColor("#7e7e7e"));
            countdownHandler.sendEmptyMessageDelayed(--count, 1000);
            return true;
        }
    });
    /**
     * Restyles the buttons from the cursor position in the phone field and the length of the code
     * field.
     */
    private TextWatcher phoneInputWatcher = new TextWatcher() {
        private int selectionEnd,inputLength;

        public void afterTextChanged(Editable s) {
            // This uses the cursor position, not the text length: with 11 digits and the cursor at
            // the end, selectionEnd is 11, which is over 10, so the get-code text turns black.
            selectionEnd = phoneInput.getSelectionEnd();
            inputLength = passwordInput.getText().length();
            // The watcher detaches from both fields while it restyles and reattaches at the end,
            // leaving one registration on each field.
            phoneInput.removeTextChangedListener(phoneInputWatcher);
            passwordInput.removeTextChangedListener(phoneInputWatcher);
            if (selectionEnd > 10) {
                getCodeButton.setTextColor(Color.parseColor("#000000"));
            }else{
                getCodeButton.setTextColor(Color.parseColor("#7e7e7e"));
            }
            // The register button looks active only when the phone field's cursor is past position
            // 0 and the code field is non-empty.
            if(selectionEnd>0&&inputLength>0){
                registerButton.setBackgroundResource(R.drawable.shangmai_loginout_bg);
                registerButton.setTextColor(Color.WHITE);
            }else{
                registerButton.setBackgroundResource(R.drawable.login_shangmai_bg);
                registerButton.setTextColor(Color.parseColor("#CCCCCC"));
            }

            phoneInput.addTextChangedListener(phoneInputWatcher);
            passwordInput.addTextChangedListener(phoneInputWatcher);
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }
    };

    /**
     * Shared completion step for every login path: it flags that the user changed, passes the user
     * and the entered code to the mall manager, and saves the account.
     */
    private void handleLoginUser(User user) {
        OrderCacheUtil.put("user_update", true);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        MallManager.getInstance().mallLoginSuccess(user, verifyCode);
        if (user != null) {
            // The user is marked with type "1" before the openid and refresh token are cached and
            // the user is saved.
            user.setUserType("1");
            OrderCacheUtil.put("openid", user.getOpenid());
            OrderCacheUtil.put("refreshToken", user.getRefreshToken());
            AccountManager.getInstance().saveUser(user);
        }
        
        // Logs the same user into the live SDK plugin and the live manager, with the id turned
        // into text by concatenation.
        UserInfo userInfo = new UserInfo();
        userInfo.uId = user.userId() + "";
        userInfo.nickname = user.name();
        userInfo.sex = user.getSex();
        userInfo.portrait = user.image();
        InKeSdkPluginAPI.login(userInfo);
        LiveManager.getInstance();
        LiveManager.initSdk(this);
        LiveManager.getInstance();
        LiveManager.login(user.userId() + "", user.name(), user.image());
    }

    private Handler loadingHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Any message closes the dialog; ids 14 to 16 then reopen it with the fetching-info
            // text unless the activity is finishing.
            if (progressDialog != null)
                progressDialog.dismiss();
            switch (msg.what) {
            case 14:
                progressDialog.setMessage(getResources().getString(
                        R.string.login_sns_getinfoing));
                if (progressDialog != null && !BusinessAddMobileActivity.this.isFinishing())
                    progressDialog.show();
                break;
            case 15:
                progressDialog.setMessage(getResources().getString(
                        R.string.login_sns_getinfoing));
                if (progressDialog != null && !BusinessAddMobileActivity.this.isFinishing())
                    progressDialog.show();
                break;
            case 16:
                progressDialog.setMessage(getResources().getString(
                        R.string.login_sns_getinfoing));
                if (progressDialog != null && !BusinessAddMobileActivity.this.isFinishing())
                    progressDialog.show();
                break;
            default:
                break;
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    public void loginSuccess(HttpResponse response) {
        // Only code 200 counts as success; any other code reads "msg" from the body and either
        // starts the code-login fallback or shows that text.
        if (response.getCode() == 200) {
            // The reply body replaces the Intent's user, so later steps use the server's copy.
            user = new Gson().fromJson(response.getBody(), User.class);
            OrderCacheUtil.put("super_star_id", user.getInviterType());
            handleLoginUser(user);
            if (AppUtils.isSuperApp()) {
                // In the super-app flow the cached login name is the inviter phone that was
                // entered, not the bound phone.
                OrderCacheUtil.put("ydy_trade_username",
                        Base64.encodeString(superPhoneInput.getText().toString()));
                startActivity(new Intent(this, MainActivity.class));
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        superPhoneInput.getWindowToken(), 0);
            } else {
                 // Outside the super app, a successful bind leads to completing the profile rather
                 // than to the main screen.
                 startActivity(new Intent(this, CompleteUserInfoActivity.class).setFlags(
                     Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

            finish();

        } else {
            String text=response.getBody().get("msg").getAsString();
            if("\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u5df2\u5b58\u5728\uff0c\u8bf7\u66f4\u6362\u5176\u4ed6\u624b\u673a\u53f7\u7ed1\u5b9a".equals(text)){
                CodeLoginRequest login = new CodeLoginRequest(50005, this);
                login.addParams(phoneNumber, Integer.parseInt(verifyCode));
                httpClient.doRequest(login);
            }else{
                Toast.makeText(this, text, Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Sends the user-info request as id 50001, whose reply completes the login in onHttpResponse.
     */
    public void getMineInfo(String userId) {
        UserInfoRequest request = new UserInfoRequest(50001,this);
        request.addUserInfoParams(userId);
        HttpClient.getInstance().doRequest(request);
    }

    public void loginByCodeSuccess(HttpResponse response) {
        // The code-login reply body becomes the user that the 50001 reply later logs in.
        user = new Gson().fromJson(response.getBody(), User.class);
        getMineInfo(user.userId() + "");

        if (ObjectUtils.isNotEmpty(response.getHead().get("activityUrl"))) {
            String activeUrl = response.getHead().get("activityUrl").getAsString();
            WebJumpUtils.jump(this, activeUrl, "interactWeb");
        }
        // When a guide URL is present, the force flag and message are read from the head as well.
        if (ObjectUtils.isNotEmpty(response.getHead().get("guide_url"))) {
            TaskCenterInfo info = new TaskCenterInfo();
            info.setGuide_isforced(response.getHead().get("guide_isforced").getAsString());
            info.setGuide_url(response.getHead().get("guide_url").getAsString());
            info.setGuide_msg(response.getHead().get("guide_msg").getAsString());
            TaskCenterUtils.showGuide(info);

        }
        if (ObjectUtils.isNotEmpty(response.getHead().get("cpmRecommend"))) {
            OrderCacheUtil.getInstance();
            // Stored as "userId,value", e.g. user 42 with value "1" gives "42,1".
            OrderCacheUtil.put("KEY_SHOW_ADMIN_SPECIAL", user.userId() + "," + response.getHead().get("cpmRecommend").getAsString());
        }
        // Logs out of the live SDK here; handleLoginUser logs the user in again when the 50001
        // reply arrives.
        LiveSdk.logout(context);
    }

}
