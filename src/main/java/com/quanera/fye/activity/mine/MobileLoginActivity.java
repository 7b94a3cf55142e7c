/*
 * Drives a phone-number-plus-SMS-code login screen that can also hand off to a WeChat login
 * through the UMeng share SDK. Clicks arrive in onViewClicked, which checks the input and then
 * does one of three things: requests a code through requestAuthCode, starts the SMS login through
 * loginWithPhone, or starts a WeChat authorization. That authorization's result lands in
 * authListener and goes on to loginWithWeChat. Both login paths report back through the
 * LoginManager.LoginCallback methods, which only post messages. The single handler then does all
 * UI work, including the once-a-second resend countdown driven by countdownRunnable. The agreed
 * flag, toggled by the checkbox image, gates both login paths.
 */
package com.quanera.fye.activity.mine;

import android.content.Intent;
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
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.manager.LoginManager;
import com.quanera.fye.network.bean.ParamsInfos;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.PhoneNumberChecker;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.GradientView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MobileLoginActivity extends BaseActivity implements LoginManager.LoginCallback {


    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;
    @BindView(R.id.account)
    TextView account;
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
    /**
     * Obtained in initView and used for the WeChat getPlatformInfo call.
     */
    UMShareAPI shareApi;
    /**
     * Starts false on every launch, so the user must tap the checkbox before the WeChat button or
     * the login button does anything but show a toast.
     */
    boolean agreed = false;
    /**
     * inputCode is read from the code field on each login tap. authCode is filled only by the
     * SendAuthCode response and stays null until one arrives.
     */
    String inputCode, authCode, pendingCode, pendingPhone;
    String pendingToken;

    /**
     * Seconds left before the code button can be tapped again; reset to countdownSeconds in
     * initView and whenever the countdown runs out.
     */
    private int countdownLeft;


    @Override
    protected int setLayout() {
        return R.layout.activity_mobile_login;
    }

    @Override
    protected void initView() {
        countdownLeft = countdownSeconds;
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI, so a WeChat authorization started from the wx
        // button can reach authListener once the other app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler messages and the queued countdownRunnable, so the countdown stops
        // updating views once the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSuccess() {
        // The login result may come from any thread, so it is posted to handler, which dismisses
        // the dialog and closes the screen on the main thread.
        Message message = new Message();
        message.what = msgFinish;
        handler.sendMessage(message);
    }

    @Override
    public void onFailure(String s) {
        // Carries the failure text in obj. The msgError case shows it and also finishes the
        // activity, so a failed login closes this screen.
        Message message = new Message();
        message.what = msgError;
        message.obj = s;
        handler.sendMessage(message);
    }

    /**
     * One handler for every clickable view bound in MobileLoginActivity_ViewBinding; the ids here
     * must match the ones given listeners there.
     */
    @OnClick({R.id.m_mobile_ll, R.id.wx, R.id.m_code_tv, R.id.m_login_tv, R.id.m_choice_iv, R.id.user_statement, R.id.privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_mobile_ll:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.wx:
                if (agreed) {
                    shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    ToastUtil2.show(this, getString(R.string.阅读并同意相关协议));
                }
                break;
            case R.id.m_code_tv:

                // phoneNumber is a shared field: the value read here is what requestAuthCode sends
                // and what loginWithPhone later uses.
                phoneNumber = mPhoneEt.getText().toString();

                if (StringUtil.isEmpty(phoneNumber)) {
                    ToastUtil2.show(this, getString(R.string.请输入手机号码) + "!");
                } else {
                    if (PhoneNumberChecker.isValid(phoneNumber)) {
                        // A valid number equal to PhoneNumberChecker.getLastPhone() does nothing
                        // at all: no toast, no request, no countdown. Any other valid number
                        // requests a code.
                        if (!phoneNumber.equals(PhoneNumberChecker.getLastPhone())) {
                            requestAuthCode();
                        }

                    } else {
                        ToastUtil2.show(this, getString(R.string.手机号格式不正确) + "!");
                    }
                }
                break;
            case R.id.m_login_tv:
                // Checks run in a fixed order and stop at the first failure: empty phone,
                // malformed phone, empty code, agreement not ticked, then the code match.
                inputCode = mCodeEt.getText().toString();
                phoneNumber = mPhoneEt.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil2.show(this, getString(R.string.请输入手机号码) + "!");
                    return;
                } else if (!PhoneNumberChecker.isValid(phoneNumber)) {
                    ToastUtil2.show(this, getString(R.string.手机号格式不正确) + "!");
                    return;
                } else if (TextUtils.isEmpty(inputCode)) {
                    ToastUtil2.show(this, getString(R.string.请输入验证码) + "!");
                    return;
                } else if (!agreed) {
                    ToastUtil2.show(this, getString(R.string.阅读并同意相关协议));
                    return;
                } else if (!phoneNumber.equals(PhoneNumberChecker.getLastPhone()) && !inputCode.equals(authCode)) { //判断 本次号码输入和接受到输入是否一致 异常情况并作提示
                    ToastUtil2.show(this, getString(R.string.验证码不正确) + "!");
                } else {
                    // The dialog stays up until handler receives msgFinish or msgError.
                    showDialog(getString(R.string.登录中));
                    loginWithPhone();
                }
                break;
            case R.id.m_choice_iv:
                // Flips the agreement flag and swaps the checkbox icon to match it.
                if (agreed) {
                    agreed = false;
                    mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    agreed = true;
                    mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
                }
                break;
            case R.id.privacy:
                // Both agreement links open HelpActivity with a title and the page URL taken from
                // Utils.
                HelpActivity.startWithTitleAndUrl(this, getString(R.string.app_name) + getString(R.string.隐私政策), Utils.getPricacyUrl());
                break;
            case R.id.user_statement:
                HelpActivity.startWithTitleAndUrl(this, getString(R.string.用户服务条款), Utils.getUserStatementUrl());
                break;
        }
    }

    /**
     * countdownSeconds sets the resend wait; the msg values below are the what codes switched on
     * in handler and must stay distinct.
     */
    private final int countdownSeconds = 60;
    public final int msgCountdown = 2000;
    public final int msgFinish = 0;
    public final int msgError = 1;
    public final int msgCodeSent = 2;
    public final int msgToast = 3;

    /**
     * A Handler built without a Looper argument binds to the looper of the thread creating the
     * activity, so every case below runs where views may be touched. Returning false lets
     * Handler's own handleMessage run afterwards, which does nothing here.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case msgCountdown:
                    // msgCountdown starts a phone login directly; nothing in this class sends it.
                    loginWithPhone();
                    break;
                case msgFinish:
                    dismissDialog();
                    finish();
                    break;
                case msgError:
                    String errorMsg = (String) msg.obj;
                    dismissDialog();
                    Toast.makeText(MobileLoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case msgToast:
                    String msg2 = (String) msg.obj;
                    Toast.makeText(MobileLoginActivity.this, msg2, Toast.LENGTH_SHORT).show();
                    break;
                // Posted by requestAuthCode before its network request goes out, so the toast and
                // the countdown start whether or not the code is actually sent.
                case msgCodeSent:
                    ToastUtil2.show(MobileLoginActivity.this, getString(R.string.验证码已发送) + "!");
                    startCountdown();
                    break;
            }
            return false;
        }
    });

    /**
     * Ticks once a second by re-posting itself. With 60, startCountdown shows 60s and the ticks
     * show 59s down to 0s. The tick that takes countdownLeft to -1 restores the label, resets it
     * to 60 and makes the button clickable again, about 61 seconds after the start.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownLeft--;
            if (countdownLeft >= 0) {
                mCodeTv.setText(getString(R.string.获取验证码) + "(" + String.valueOf(countdownLeft) + "s)");
                mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                mCodeTv.setText(getString(R.string.获取验证码));
                countdownLeft = countdownSeconds;
                mCodeTv.setClickable(true);
                mCodeTv.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    /**
     * Callbacks for the WeChat authorization started in onViewClicked; only onComplete and onError
     * act.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only a platform whose name contains wx is handled. The result's openid goes in as
            // authpassword and its unionid as authunionid.
            if (platform.getName().contains("wx")) {
                ParamsInfos infos = new ParamsInfos();
                infos.authtype = "weixin";
                infos.authname = data.get("name");//微信登录账号名
                infos.authpassword = data.get("openid");
                infos.authunionid = data.get("unionid");
                infos.name = data.get("name");
                // Any gender value other than the one compared here maps to f.
                infos.sex = data.get("gender").equals("男") ? "m" : "f";
                infos.qq = "";
                infos.telephone = "";
                infos.weixin = "";
                infos.email = "";
                infos.photo = data.get("iconurl");
                loginWithWeChat(infos);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only a WeChat error whose message contains this text gives feedback; any other
            // error, and any cancel, leaves the screen silent.
            if (t.getMessage().contains("没有安装应用") && platform.getName().contains("wx")) {
                ToastUtil2.show(MobileLoginActivity.this, getString(R.string.请先安装微信));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };


    private void loginWithWeChat(ParamsInfos infos) {
        // Passes this activity as the LoginCallback, so the result comes back through onSuccess or
        // onFailure.
        LoginManager.getInstance(this).loginWithThirdParty(infos, this);
    }

    String phoneNumber;

    private void startCountdown() {
        // Disabling clicks is what blocks repeat code requests during the wait; countdownRunnable
        // turns it back on. This first label is built from a literal, while the ticks use the
        // string resource.
        mCodeTv.setClickable(false);
        mCodeTv.setText("获取验证码(" + String.valueOf(countdownLeft) + "s)");
        mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
        handler.postDelayed(countdownRunnable, 1000);
    }

    private void loginWithPhone() {
        // Only the phone number goes to LoginManager; the typed code was compared in onViewClicked
        // and is not passed on.
        LoginManager.getInstance(this).loginWithSms(phoneNumber, this);
    }


    /**
     * 请求发送短信验证码
     */
    private void requestAuthCode() {
        // Queues the code-sent message first, so the countdown begins before any response.
        handler.sendEmptyMessage(msgCodeSent);

        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", phoneNumber);

        // ApiHelper builds the body from the SendAuthCode action name and this single telephone
        // parameter; it is then posted as JSON to the base URL.
        String content = ApiHelper.buildRequest("SendAuthCode", params);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), content);

        HttpClient.enqueue(RttServiceProvider.getService()
                        .post(ApiConfig.getBaseUrl(), body),
                new ResultCallback() {
                    @Override
                    public void onResponse(ResponseBean responseBean) {
                        // Stores the code for the comparison in onViewClicked. onResult and
                        // onError leave authCode unchanged, so a failed request keeps any earlier
                        // value.
                        MobileLoginActivity.this.authCode = responseBean.authcode;
                    }

                    @Override
                    public void onResult(String result, String content) {

                    }

                    @Override
                    public void onError(String error) {


                    }
                });
    }

}
