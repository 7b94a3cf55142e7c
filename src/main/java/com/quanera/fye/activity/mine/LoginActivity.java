/*
 * Runs the login screen: once the user ticks the agreement checkbox, it offers one-tap login
 * through PhoneNumberAuthHelper or third-party login on the WEIXIN platform through UMShareAPI,
 * and it also links to MobileLoginActivity. One-tap login goes from the token listener to
 * onTokenReceived and then fetchPhoneNumber. That response stores telephone and posts message
 * 2000, so the handler calls startLogin, which hands the number to LoginManager. LoginManager
 * reports back through onSuccess or onFailure, which post message 0 or 1, and both dismiss the
 * progress dialog and finish the activity. The authHelper, progressDialog and telephone fields
 * carry state between these steps, and an RxBus "refresh" event tagged "login_complete" also
 * closes the screen.
 */
package com.quanera.fye.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.BackgroundExecutor;
import com.quanera.fye.manager.LoginManager;
import com.quanera.fye.network.bean.ParamsInfos;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.GradientView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//登录
public class LoginActivity extends BaseActivity implements LoginManager.LoginCallback {

    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;
    @BindView(R.id.appname)
    TextView appname;
    @BindView(R.id.m_one_login_tv)
    GradientView mOneLoginTv;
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


    UMShareAPI shareApi;
    private ProgressDialog progressDialog;

    /**
     * Built in setupOneKeyLogin and fetched again in startOneKeyLogin with the application
     * context; the token callbacks also read it.
     */
    private PhoneNumberAuthHelper authHelper;
    /**
     * Kept so that startOneKeyLogin can pass the same callbacks back to getInstance.
     */
    private TokenResultListener tokenListener;
    /**
     * Written by fetchPhoneNumber's response and read by startLogin when message 2000 arrives; it
     * stays null until then.
     */
    String telephone;

    /**
     * Called from initView. It creates the helper with the token listener, passes in the given SDK
     * info string and sets the auth page style.
     */
    private void setupOneKeyLogin(final String infoIpsm) {
        //初始化鉴权组件
        authHelper = PhoneNumberAuthHelper.getInstance(this, tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // Result codes are compared as strings. Code 600001 does nothing here, 600000
                // hands the token on, and any other code or a parse failure only prints.
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    if ("600001".equals(ret.getCode())) {

                    } else if ("600000".equals(ret.getCode())) {
                        onTokenReceived(ret.getToken());
                        // Runs after onTokenReceived has already started the phone-number request.
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTokenFailed(String s) {
                // The loading state and the spinner from requestLoginToken are cleared first,
                // whatever the failure code is.
                authHelper.hideLoginLoading();
                dismissProgress();
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    // Every failure code except 700000 shows the fail toast; 700000 ends without a
                    // message.
                    if (!"700000".equals(ret.getCode())) {
                        ToastUtil2.show(LoginActivity.this, getString(R.string.onekeylogin_fail_tip));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                authHelper.setAuthListener(null);
            }
        });

        //设置秘钥信息
        authHelper.getReporter().setLoggerEnable(true);
        // Set here from initView, ahead of any getLoginToken call made by startOneKeyLogin.
        authHelper.setAuthSDKInfo(infoIpsm);

        /**
         * 设置授权界面的属性与样式
         */
        AuthUIConfig config = new AuthUIConfig.Builder()
                .setLogBtnText(getString(R.string.键登录))
                .setLogBtnTextColor(0xffffffff)
                .setLogoHidden(false)
                .setNavColor(0xff026ed2)
                .setNavText(getString(R.string.免密登录))
                .setNavTextColor(0xffffffff)
                .setNumberColor(0xffffffff)
                .setNumberSize(28)
                .setNumberColor(0xff000000)
                .create();
        //设置授权界面属性
        authHelper.setAuthUIConfig(config);
    }


    /**
     * Called only from the handler on message 2000, after telephone has been filled. LoginManager
     * answers through onSuccess or onFailure on this activity.
     */
    private void startLogin() {
        showProgress(getString(R.string.登录中));
        LoginManager.getInstance(this).loginWithSms(telephone,this);
    }


    /**
     * Used by the WEIXIN listener. No spinner is shown on this path, and the result returns
     * through the same onSuccess/onFailure callbacks.
     */
    private void loginWithThirdParty(ParamsInfos infos) {
        LoginManager.getInstance(LoginActivity.this).loginWithThirdParty(infos,this);
    }

    /**
     * Exchanges the one-tap token for a phone number: the token goes into an "AliGetPhoneNum"
     * request built by ApiHelper and posted as JSON to the base URL.
     */
    private void fetchPhoneNumber(String token) {

        HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", token);
        String jsonPayload = ApiHelper.buildRequest("AliGetPhoneNum", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonPayload);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onResult(String s, String name) {

            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onResponse(ResponseBean response) {
                // Only onResponse moves the flow on. The number is stored, and message 2000 hands
                // the next step to the handler's thread.
                telephone = response.telephone;
                handler.sendEmptyMessage(2000);
            }
        });
    }

    /**
     * The phone-number request is only enqueued here, so the spinner closes before the number
     * arrives; startLogin shows it again later.
     */
    public void onTokenReceived(String token) {
        fetchPhoneNumber(token);
        dismissProgress();

        // 退出一键登录授权页
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        authHelper.quitLoginPage();
                    }
                });
            }
        });

    }

    /**
     * Creates the spinner dialog on first use and reuses it after that, changing only its message;
     * the user can cancel it.
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }


    /**
     * LoginManager callbacks only post messages, so dismissing the dialog and finishing always run
     * on the handler's thread.
     */
    @Override
    public void onSuccess() {
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    @Override
    public void onFailure(String mess) {
        // message.obj carries the failure text that case 1 shows as a toast.
        Message message = new Message();
        message.what = 1;
        message.obj = mess;
        handler.sendMessage(message);
    }


    /**
     * Registers for RxBus events (undone in onDestroy), prepares the one-tap helper and the share
     * SDK, then fills the labels from string resources.
     */
    @Override
    protected void initView() {
        RxBus.get().register(this);
        setupOneKeyLogin("AUTH_SDK_SECRET_PLACEHOLDER");
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
        appname.setText(getString(R.string.app_name));
        mOneLoginTv.setText(getString(R.string.本机号码一键登录));
        tip1.setText(getString(R.string.我已阅读并同意));
        statement.setText(getString(R.string.用户协议));
        tip2.setText(getString(R.string.及));
        privacy.setText(getString(R.string.隐私政策2));
        login.setText(getString(R.string.其他方式登录));
        phone.setText(getString(R.string.手机号));
        wechat.setText(getString(R.string.微信登录));
    }


    /**
     * Does nothing when showProgress has never run, because the dialog is created lazily.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the share SDK so its authorization flow receives
        // it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }


    /**
     * Pending handler messages are dropped, so a late 2000, 0 or 1 message cannot act on the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Listens on the "refresh" tag, which this activity also posts to. Only a PlayRequest tagged
     * "login_complete" closes the screen, so the "logining" event posted on the WEIXIN click is
     * ignored here.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(PlayRequest event) {
        if (event.tag.equals("login_complete")) {
            finish();
        }
    }

    /**
     * Starts false every time the activity is created. The checkbox toggles it, and it gates the
     * one-tap and WEIXIN buttons but not the mobile button or the two document links.
     */
    boolean agreedToTerms = false;

    @OnClick({R.id.m_choice_iv, R.id.m_one_login_tv, R.id.user_statement, R.id.privacy, R.id.mobile, R.id.wx})
    public void onViewClicked(View view) {
        // Only the mobile branch uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_choice_iv:
                if (agreedToTerms) {
                    agreedToTerms = false;
                    mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    agreedToTerms = true;
                    mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
            case R.id.m_one_login_tv:
                // Without agreement, the toast shows and no auth flow starts.
                if (!agreedToTerms) {
                    ToastUtil2.show(LoginActivity.this, getString(R.string.阅读并同意相关协议));
                    return;
                }
                startOneKeyLogin();
                break;
            case R.id.user_statement:
                HelpActivity.startWithTitleAndUrl(this, getString(R.string.用户服务条款), Utils.getUserStatementUrl());
                break;
            case R.id.privacy:
                HelpActivity.startWithTitleAndUrl(this, getString(R.string.app_name) + getString(R.string.隐私政策), Utils.getPricacyUrl());
                break;
            // Moves to MobileLoginActivity and closes this screen, with no agreement check.
            case R.id.mobile:
                intent.setClass(this, MobileLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.wx:
                if (!agreedToTerms) {
                    ToastUtil2.show(LoginActivity.this, getString(R.string.阅读并同意相关协议));
                    return;
                }
                // Platform info arrives later in umAuthListener.onComplete. The "logining" event
                // is posted as soon as the request starts, before any result.
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                RxBus.get().post("refresh", new PlayRequest("logining"));
                break;


        }
    }

    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Only platforms whose name contains "wx" build login params; openid becomes
            // authpassword and unionid becomes authunionid.
            if (platform.getName().contains("wx")) {
                ParamsInfos infos = new ParamsInfos();
                infos.authtype = "weixin";
                infos.authname = data.get("name");
                infos.authpassword = data.get("openid");
                infos.authunionid = data.get("unionid");
                infos.name = data.get("name");
                // For example, gender "男" maps to "m", and any other value maps to "f".
                infos.sex = data.get("gender").equals("男") ? "m" : "f";
                infos.qq = "";
                infos.telephone = "";
                infos.weixin = "";
                infos.email = "";
                infos.photo = data.get("iconurl");
                // Sets the "isWeixinInstalled" flag once authorization has returned data, before
                // the login request starts.
                SPUtils.put("isWeixinInstalled", true);
                loginWithThirdParty(infos);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only a not-installed message on a "wx" platform produces a toast; other errors, like
            // onCancel, leave the screen unchanged.
            if (t.getMessage().contains("没有安装应用")) {
                if (platform.getName().contains("wx")) {
                    ToastUtil2.show(LoginActivity.this, getString(R.string.请先安装微信));
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };


    /**
     * 开始按钮点击一键登录方法，先调用 checkEnvAvailable 检测终端环境，再拉起授权页获取 token
     */
    private void startOneKeyLogin() {
        // Fetches the helper again with the application context and the listener kept from
        // setupOneKeyLogin, checks the environment, then passes 5000 to requestLoginToken.
        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), tokenListener);
        authHelper.checkEnvAvailable(2);
        authHelper.keepAuthPageLandscapeFullSreen(true);
        requestLoginToken(5000);
    }

    /**
     * The spinner shown here is cleared later by onTokenFailed or onTokenReceived.
     */
    public void requestLoginToken(int length) {
        authHelper.getLoginToken(LoginActivity.this, length);
        showProgress(getString(R.string.唤起授权页));
    }


    /**
     * Created without a Looper while the activity is being built, so every case runs on the main
     * thread. what 0 is success, 1 is failure with its text in obj, and 2000 means the phone
     * number is ready.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after finish() are ignored, so a late callback cannot finish
            // the screen twice or start a second login.
            if (isFinishing()) {
                return false;
            }
            switch (msg.what) {
                case 0:
                    dismissProgress();
                    finish();
                    break;
                case 1:
                    String mess = (String) msg.obj;
                    dismissProgress();
                    ToastUtil2.show(LoginActivity.this, mess);
                    // A failure still closes the screen after showing the toast.
                    finish();
                    break;
                case 2000:
                    startLogin();
                    break;
            }
            return false;
        }
    });


}
