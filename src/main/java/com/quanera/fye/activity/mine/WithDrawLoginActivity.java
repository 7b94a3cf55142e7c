/*
 * Drives a login screen with three ways in: phone number plus SMS code, one-tap number login
 * through PhoneNumberAuthHelper, and WEIXIN authorization through UMShareAPI. Every path first
 * needs the terms checkbox ticked, then ends in LoginManager with this activity as the callback.
 * onSuccess and onFailure only post to a Handler, which opens HomeActivity or shows the error. The
 * one-tap path runs as a chain: the token callback, then a server call that swaps the token for a
 * phone number, then a handler message that starts the same loginWithSms call. phoneNumber and
 * authCode are shared between the code request, the server callbacks and the login click.
 */
package com.quanera.fye.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.activity.HomeActivity;
import com.quanera.fye.manager.LoginManager;
import com.quanera.fye.network.bean.ParamsInfos;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.ixleno.baseutils.util.PhoneNumberChecker;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.widget.GradientView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import common.log.util.AppLog;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements LoginManager.LoginCallback so each login call can pass this activity in as the
 * receiver of its result.
 */
public class WithDrawLoginActivity extends BaseActivity implements LoginManager.LoginCallback {

    @BindView(R.id.account)
    TextView account;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;
    @BindView(R.id.m_login_tv)
    GradientView mLoginTv;
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.user_statement)
    TextView statement;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.privacy)
    TextView privacy;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.wechat)
    TextView wechat;
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;

    /**
     * Read from the phone field on each code or login click. In the one-tap path it is overwritten
     * with the server-returned number before loginWithPhone reads it.
     */
    String phoneNumber;          // 手机号
    String inputCode;            // 用户输入的验证码
    /**
     * Starts false, so every login path refuses until the checkbox has been toggled. Only the
     * m_choice_iv click changes it.
     */
    boolean agreedToTerms = false; // 是否已勾选协议

    String pendingToken;
    String pendingUnionId;
    String pendingOpenId;
    /**
     * Set only when a SendAuthCode response arrives and stays null until then. Until then the
     * login code comparison fails, unless the number equals the saved phone.
     */
    String authCode;

    UMShareAPI shareApi;

    // ========== 60秒倒计时 ==========
    private static final int maxCountdown = 60;
    /**
     * Equals maxCountdown while idle. countdownRunnable restores it to maxCountdown after going
     * below zero, so the next countdown starts full.
     */
    private int countdownSeconds;  // 倒计时剩余秒数

    /**
     * Message codes for handler. They only need to differ from each other, because handleMessage
     * switches on them.
     */
    public final int MSG_FETCH_PHONE = 2000;
    public final int MSG_LOGIN_DONE = 0;
    public final int MSG_SHOW_ERROR = 1;
    public final int MSG_CODE_SENT = 2;
    public final int MSG_TOAST = 3;

    /**
     * Built with the one-argument constructor during field initialisation, so it binds to the
     * looper of the thread creating the activity, normally the main thread. Login and network
     * callbacks post here so view and navigation work runs on that looper. Returning false lets
     * the Handler's own handleMessage run as well.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOGIN_DONE: // 登录流程完成
                    dismissDialog();
                    // Finishing after starting HomeActivity means back from the home screen does
                    // not return to this login screen.
                    startActivity(new Intent(WithDrawLoginActivity.this, HomeActivity.class));
                    finish();
                    break;

                case MSG_SHOW_ERROR: // 显示错误信息
                    String errMsg = (String) msg.obj;
                    // dismissDialog closes the progress dialog that showDialog opened before the
                    // SMS login, so an error also ends the loading state.
                    dismissDialog();
                    Toast.makeText(WithDrawLoginActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    break;

                case MSG_CODE_SENT: // 验证码发送成功
                    ToastUtil2.show(WithDrawLoginActivity.this, "验证码已发送!");
                    startCountdown(); // 开始倒计时
                    break;

                case MSG_FETCH_PHONE:
                    // Reached only after fetchPhoneNumber has stored the server's phone number in
                    // phoneNumber.
                    loginWithPhone();
                    break;

                case MSG_TOAST: // 显示提示信息
                    String toastMsg = (String) msg.obj;
                    Toast.makeText(WithDrawLoginActivity.this, toastMsg, Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    /**
     * 60 秒倒计时，结束后恢复按钮文案和可点击状态
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before testing. Starting from 60, the ticks show 59 down to 0, and the
            // tick that reaches -1 resets. Together with the 60 shown by startCountdown, that is
            // 61 labels about one second apart.
            countdownSeconds--;
            if (countdownSeconds >= 0) {
                mCodeTv.setText("获取验证码(" + String.valueOf(countdownSeconds) + "s)");
                // Reposts itself. The chain stops only by reaching the else branch or by onDestroy
                // clearing the handler.
                handler.postDelayed(this, 1000);
            } else {
                // 倒计时结束，恢复默认文案并启用点击
                mCodeTv.setText("获取验证码");
                countdownSeconds = maxCountdown;
                mCodeTv.setClickable(true); // 启用点击
            }
        }
    };

    private void startCountdown() {
        // Blocks repeat taps while the count runs. The else branch of countdownRunnable is the
        // only place that re-enables the button.
        mCodeTv.setClickable(false); // 禁用点击
        // 立即显示当前剩余秒数
        mCodeTv.setText("获取验证码(" + String.valueOf(countdownSeconds) + "s)");
        // 发送延迟任务，1 秒后执行 countdownRunnable
        handler.postDelayed(countdownRunnable, 1000);
    }

    private GradientView loginButton;
    private View codeView;
    private View privacyView;
    private View userStatementView;
    private View mobileLoginView;
    private View wechatView;
    private View choiceView;

    @Override
    protected int setLayout() {
        return R.layout.activity_withdraw_login;
    }

    /**
     * Resets countdownSeconds before any countdown can start. It also sets up the share SDK used
     * by the WEIXIN button and onActivityResult, and prepares the one-tap helper whose listener
     * startAuthPage reuses.
     */
    @Override
    protected void initView() {
        // 初始化验证码倒计时相关变量
        countdownSeconds = maxCountdown;

        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);

        initAuthHelper("YOUR_AUTH_SDK_INFO");


        // Texts set here from string resources replace whatever the layout declared for these
        // views.
        account.setText(getString(R.string.账号登录));
        mLoginTv.setText(getString(R.string.登录));
        mPhoneEt.setHint(getString(R.string.请输入手机号码));
        mCodeEt.setHint(getString(R.string.请输入验证码));
        mCodeTv.setText(getString(R.string.获取验证码));
        tip1.setText(getString(R.string.我已阅读并同意));
        statement.setText(getString(R.string.用户协议));
        tip2.setText(getString(R.string.及));
        privacy.setText(getString(R.string.隐私政策2));
        login.setText(getString(R.string.其他方式登录));
        phone.setText(getString(R.string.手机号));
        wechat.setText(getString(R.string.微信登录));

    }

    // 一键登录初始化
    private PhoneNumberAuthHelper authHelper;
    /**
     * Kept so startAuthPage can get the helper again with the application context and the same
     * listener.
     */
    private TokenResultListener tokenListener;

    /**
     * Creates the helper with an inline listener, enables its logging, passes sdkInfo as the auth
     * key string and installs the authorization page UI config. The listener is the only route by
     * which a one-tap token reaches onAccessTokenReceived.
     */
    private void initAuthHelper(String sdkInfo) {
        // 1. 获取 PhoneNumberAuthHelper 实例
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 600001 falls through with no action. Only 600000 carries a token
                    // forward.
                    if ("600001".equals(tokenRet.getCode())) {
                    } else if ("600000".equals(tokenRet.getCode())) { // 600000代表获取token成功
                        onAccessTokenReceived(tokenRet.getToken());
                        // Detaches the listener once the token has been handed on.
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    // JSON parse failures are printed and otherwise ignored.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                // Failure first clears both loading indicators: the SDK's own, and loadingDialog
                // from requestLoginToken.
                authHelper.hideLoginLoading();
                dismissLoadingDialog();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // 700000 and 700001 only log and close the page. Every other code also tells
                    // the user to choose another login method.
                    if ("700000".equals(tokenRet.getCode())) {
                        AppLog.log("用户取消操作");
                        authHelper.quitLoginPage();
                    } else if ("700001".equals(tokenRet.getCode())) {
                        AppLog.log("用户切换其他登录方式");
                        authHelper.quitLoginPage();

                    } else {
                        authHelper.quitLoginPage();
                        ToastUtil2.show(WithDrawLoginActivity.this, "一键登录失败请使用其他登录方式");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the branches whatever the code or parse outcome, so the listener is
                // always detached once a failure arrives.
                authHelper.setAuthListener(null);
                authHelper.quitLoginPage();
            }
        });

        // 打开Debug日志
        authHelper.getReporter().setLoggerEnable(true);

        // 设置sdk的鉴权信息字符串
        authHelper.setAuthSDKInfo(sdkInfo);

        // 设置UI界面配置
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                // 设置一键登录按钮的文字
                .setLogBtnText("\u2f00键登录")
                // 设置一键登录按钮的文字颜色
                .setLogBtnTextColor(Color.WHITE)
                // 显示 Logo
                .setLogoHidden(false)
                // 设置顶部导航栏文字
                .setNavText("免密登录")
                // 设置导航栏背景颜色
                .setNavColor(0xff026ed2)
                // 设置状态栏颜色
                .setStatusBarColor(0xff026ed2)
                // 设置导航栏文字颜色
                .setNavTextColor(Color.WHITE)
                .setNumberColor(Color.WHITE)
                .setNumberSize((28))
                .setLogoImgPath("mytel_app_launcher")
                .setNumberColor(Color.BLACK)
                .create());
    }

    /**
     * Stores the current version code and an agreement flag through SPUtils. Called only from the
     * one-tap path, after the terms check has passed.
     */
    private void initData() {
        SPUtils.put("version", Utils.getVersionCode());
        SPUtils.put("agree_permission", true);
    }

    /**
     * timeOut goes straight to getLoginToken, and startAuthPage passes 5000. The dialog opens
     * after the request is issued and is cleared by onAccessTokenReceived or onTokenFailed.
     */
    public void requestLoginToken(int timeOut) {
        authHelper.getLoginToken(this, timeOut);
        showLoadingDialog("正在唤起授权页");
    }

    /**
     * 获取到 accessToken 后向服务器换取手机号，并关闭授权页
     */
    public void onAccessTokenReceived(String accessToken) {
        // The phone lookup is asynchronous. The dialog and page close right away, and login
        // continues later through MSG_FETCH_PHONE.
        fetchPhoneNumber(accessToken);
        dismissLoadingDialog();
        authHelper.quitLoginPage();
    }

    /**
     * Separate from the dialog handled by showDialog and dismissDialog. This one only covers the
     * one-tap flow.
     */
    private ProgressDialog loadingDialog;

    /**
     * Created once and reused, so later calls only change its message before showing it again.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }


    /**
     * The null check covers a failure callback that arrives before showLoadingDialog was ever
     * called.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Both callbacks only post to handler, so the UI work runs on its looper whatever thread
     * LoginManager reports from.
     */
    @Override
    public void onSuccess() {
        Message msg = new Message();
        msg.what = MSG_LOGIN_DONE;
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String errorMessage) {
        Message msg = new Message();
        msg.what = MSG_SHOW_ERROR;
        msg.obj = errorMessage;
        handler.sendMessage(msg);
    }

    /**
     * One ButterKnife handler for every clickable view. bindViews routes the same ids here by
     * hand.
     */
    @OnClick({R.id.m_code_tv, R.id.m_login_tv, R.id.m_mobile_ll, R.id.wx, R.id.user_statement, R.id.privacy, R.id.m_choice_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_choice_iv:
                // Each tap flips the flag and swaps the checkbox icon to match.
                if(agreedToTerms){
                    agreedToTerms = false;
                    mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
                }else {
                    agreedToTerms = true;
                    mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
            case R.id.m_code_tv:
                phoneNumber = mPhoneEt.getText().toString();
                if (StringUtil.isEmpty(phoneNumber)) {
                    ToastUtil2.show(this, getString(R.string.请输入手机号码) + "!");
                } else if (!PhoneNumberChecker.isValid(phoneNumber)) {
                    ToastUtil2.show(this, getString(R.string.手机号格式不正确) + "!");
                } else {
                    // 与预设手机号相同时不发送验证码
                    boolean isPhone = phoneNumber.equals(PhoneNumberChecker.getSavedPhone());
                    // A number equal to PhoneNumberChecker.getSavedPhone() sends no code and
                    // starts no countdown.
                    if (isPhone) {
                    } else
                        sendAuthCode();

                }
                break;
            case R.id.m_login_tv:
                inputCode = mCodeEt.getText().toString();
                phoneNumber = mPhoneEt.getText().toString();
                // Checks run in a fixed order and stop at the first failure: empty phone, bad
                // format, empty code, unticked terms. Example: a valid number with code 1234 but
                // terms unticked shows only the agreement toast.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil2.show(this, getString(R.string.请输入手机号码) + "!");
                } else if (!PhoneNumberChecker.isValid(phoneNumber)) {
                    ToastUtil2.show(this, getString(R.string.手机号格式不正确) + "!");
                } else if (TextUtils.isEmpty(inputCode)) {
                    ToastUtil2.show(this, getString(R.string.请输入验证码) + "!");
                } else if (!agreedToTerms) {
                    ToastUtil2.show(this, getString(R.string.阅读并同意相关协议));
                } else {
                    // 预设手机号跳过验证码校验
                    boolean isPhone = phoneNumber.equals(PhoneNumberChecker.getSavedPhone());
                    if (isPhone) {
                    } else if (!inputCode.equals(authCode)) {
                        ToastUtil2.show(this, getString(R.string.验证码不正确) + "!");
                        return;
                    }

                    // This dialog is closed by dismissDialog in the MSG_LOGIN_DONE or
                    // MSG_SHOW_ERROR branch.
                    showDialog(getString(R.string.登录中));
                    LoginManager.getInstance(this).loginWithSms(phoneNumber, this);
                }
                break;
            case R.id.m_mobile_ll:
                // 一键登录前需先同意协议
                if (!agreedToTerms) {
                    ToastUtil2.show(this, getString(R.string.阅读并同意相关协议));
                } else {
                    // The version and agreement flag are stored before the authorization page
                    // opens.
                    initData();
                    startAuthPage();
                }
                break;
            case R.id.wx:
                if (!agreedToTerms) {
                    ToastUtil2.show(this, getString(R.string.阅读并同意相关协议));
                } else {
                    // The result comes back through shareAuthListener, which builds the
                    // third-party login request.
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, shareAuthListener);
                }
                break;
            case R.id.user_statement:
                // Both document links open HelpActivity with a title and URL and do not require
                // agreement.
                HelpActivity.startWithTitleAndUrl(
                        WithDrawLoginActivity.this,
                        getString(R.string.用户服务条款),
                        Utils.getUserStatementUrl()
                );
                break;
            case R.id.privacy:
                HelpActivity.startWithTitleAndUrl(
                        this,
                        getString(R.string.app_name) + getString(R.string.隐私政策),
                        Utils.getPricacyUrl()
                );
                break;
        }
    }

    /**
     * 监听用户的返回按钮事件，双击退出逻辑
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();

        // A 2000 ms window. A press at t=0 shows the toast; a next press at t=1500 finishes; a
        // next press at t=2500 instead restarts the window. The zero test treats the very first
        // press as outside any window.
        if (lastBackPressTime == 0 || currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            ToastUtil2.show(this, "再按一次退出程序");
        } else {
            finish(); // 正常退出（关闭当前 Activity，并触发 onDestroy）
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending countdownRunnable and queued messages so none of them touch views or
        // start HomeActivity after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    private void sendAuthCode() {
        // Posted before the request is built, so the toast and countdown start whether or not the
        // server answers. onResult and onError do nothing here.
        handler.sendEmptyMessage(MSG_CODE_SENT);
        HashMap<String, String> values = new HashMap<>();
        values.put("telephone", phoneNumber);
        // The action name and the telephone parameter are turned into the string sent as an
        // application/json body to the base URL.
        String requestBody = ApiHelper.buildRequest("SendAuthCode", values);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);
        HttpClient.enqueue(
                RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body),
                new ResultCallback() {
                    // Only a successful response sets authCode, replacing any code from an earlier
                    // request.
                    @Override
                    public void onResponse(ResponseBean responseBean) {
                        // 保存服务器返回的验证码，用于登录时校验
                        authCode = responseBean.authcode;
                    }

                    @Override
                    public void onResult(String errCode, String msg) {
                    }

                    @Override
                    public void onError(String message) {
                    }
                });

    }

    /**
     * Each wrapper forwards a manually attached click to onViewClicked, which branches on the view
     * id.
     */
    private void onChoiceClick(View view) {
        onViewClicked(view);
    }

    private void onWechatClick(View view) {
        onViewClicked(view);
    }

    private void onMobileLoginClick(View view) {
        onViewClicked(view);
    }

    private void onPrivacyClick(View view) {
        onViewClicked(view);
    }

    private void onUserStatementClick(View view) {
        onViewClicked(view);
    }

    private void onLoginClick(View view) {
        onViewClicked(view);
    }

    private void onCodeClick(View view) {
        onViewClicked(view);
    }

    /**
     * 手动查找控件并设置点击监听
     */
    private void bindViews(View view) {
        // Looks up views under the given root. codeView and mCodeTv resolve to the same id, as do
        // loginButton and the m_login_tv view, and the listeners are attached through the generic
        // fields.
        mPhoneEt = (EditText) view.findViewById(R.id.m_phone_et);
        mCodeEt = (EditText) view.findViewById(R.id.m_code_et);
        mCodeTv = (TextView) view.findViewById(R.id.m_code_tv);
        mChoiceIv = (ImageView) view.findViewById(R.id.m_choice_iv);
        codeView = view.findViewById(R.id.m_code_tv);
        loginButton = (GradientView) view.findViewById(R.id.m_login_tv);
        choiceView = view.findViewById(R.id.m_choice_iv);
        userStatementView = view.findViewById(R.id.user_statement);
        privacyView = view.findViewById(R.id.privacy);
        mobileLoginView = view.findViewById(R.id.m_mobile_ll);
        wechatView = view.findViewById(R.id.wx);
        codeView.setOnClickListener(v -> onCodeClick(v));
        loginButton.setOnClickListener(v -> onLoginClick(v));
        choiceView.setOnClickListener(v -> onChoiceClick(v));
        userStatementView.setOnClickListener(v -> onUserStatementClick(v));
        privacyView.setOnClickListener(v -> onPrivacyClick(v));
        mobileLoginView.setOnClickListener(v -> onMobileLoginClick(v));
        wechatView.setOnClickListener(v -> onWechatClick(v));
    }

    /**
     * 启动一键登录授权页
     */
    private void startAuthPage() {
        // Gets the helper again with the application context, reusing tokenListener so tokens
        // still reach onAccessTokenReceived. The environment check and landscape setting are
        // applied before the token request with a 5000 ms timeout.
        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), tokenListener);
        // 检查环境是否满足
        authHelper.checkEnvAvailable(2);
        // 保持授权页横屏全屏
        authHelper.keepAuthPageLandscapeFullSreen(true);
        requestLoginToken(5000);
    }

    UMAuthListener shareAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // WEIXIN is matched by a name containing wx, and QQ by an exact name. Any other
            // platform is ignored. The branches differ only in authtype and in using openid or uid
            // as authpassword.
            if (platform.getName().contains("wx")) {
                ParamsInfos infos = new ParamsInfos();
                infos.authtype = "weixin";
                infos.authname = data.get("name");
                infos.authpassword = data.get("openid");
                infos.authunionid = data.get("unionid");
                infos.name = data.get("name");
                // Gender 男 maps to m, and any other value maps to f.
                infos.sex = data.get("gender").equals("男") ? "m" : "f";
                infos.qq = "";
                infos.telephone = "";

                infos.weixin = "";
                infos.email = "";
                infos.photo = data.get("iconurl");
                thirdPartyLogin(infos);
            } else if (platform.getName().equals("qq")) {
                ParamsInfos infos = new ParamsInfos();
                infos.authtype = "qq";
                infos.authname = data.get("name");
                infos.authpassword = data.get("uid");
                infos.authunionid = data.get("unionid");
                infos.name = data.get("name");
                infos.sex = data.get("gender").equals("男") ? "m" : "f";
                infos.qq = "";
                infos.telephone = "";
                infos.weixin = "";
                infos.email = "";
                infos.photo = data.get("iconurl");
                thirdPartyLogin(infos);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only the not-installed message produces a toast. Other errors end silently.
            if (t.getMessage().contains("没有安装应用")) {
                if (platform.getName().contains("wx")) {
                    ToastUtil2.show(WithDrawLoginActivity.this, "请先安装微信！");
                } else if (platform.getName().equals("qq")) {
                    ToastUtil2.show(WithDrawLoginActivity.this, "请先安装QQ！");
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    /**
     * 用 accessToken 向服务器换取手机号
     */
    private void fetchPhoneNumber(String token) {
        // Sends the token under the action AliGetPhoneNum. On success it stores the returned
        // telephone in phoneNumber and posts MSG_FETCH_PHONE. onResult and onError take no further
        // step.
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", token);
        String requestBody = ApiHelper.buildRequest("AliGetPhoneNum", map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);
        HttpClient.enqueue(
                RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body),
                new ResultCallback() {
                    @Override
                    public void onResponse(ResponseBean responseBean) {
                        phoneNumber = responseBean.telephone;
                        handler.sendEmptyMessage(MSG_FETCH_PHONE);
                    }

                    @Override
                    public void onResult(String errCode, String msg) {
                    }

                    @Override
                    public void onError(String message) {
                    }
                }
        );
    }
    private void loginWithPhone() {
        // Makes the same loginWithSms call as the manual path, with no code check and no
        // showDialog before it.
        LoginManager.getInstance(this).loginWithSms(phoneNumber, this);
    }

    /**
     * 第三方登录处理
     */
    private void thirdPartyLogin(ParamsInfos infos) {
        // Passes the assembled ParamsInfos to LoginManager with this activity as the callback, so
        // the result reaches onSuccess or onFailure.
        LoginManager.getInstance(this).loginWithThirdParty(infos, this);
    }

    /**
     * 将第三方授权结果交给友盟处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets UMShareAPI finish the authorization started by getPlatformInfo and then
        // call shareAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
