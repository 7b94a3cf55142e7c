/*
 * Lets the user bind a phone number to the account with a one-time code. Tapping the code button
 * validates the number and calls sendAuthCode, whose response stores the code and starts a
 * 60-second countdown on the button. Tapping bind checks the typed code against that stored value
 * and calls updateUserInfo, which resends the whole profile with the new telephone. All network
 * callbacks report through one handler that shows toasts, or on success saves the user, refreshes
 * payment info, posts a "refresh" bus event and finishes. The skip button shows only when no
 * "status" extra is passed.
 */
package com.quanera.fye.activity.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.PhoneNumberChecker;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.GradientView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BindMobileActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_code_et)
    EditText mCodeEt;
    @BindView(R.id.m_code_tv)
    TextView mCodeTv;
    @BindView(R.id.m_skip_tv)
    GradientView mSkipTv;

    /**
     * Read from intent extras in initView; status decides whether the skip button is visible.
     */
    String status,type;

    /**
     * Message codes the handler switches on; they only need to be distinct.
     */
    private static final int MSG_CODE_SENT = 0, MSG_ERROR = 1, MSG_BIND_SUCCESS = 3, MSG_FINISH = 4;
    /**
     * phone is captured at click time and read later by updateUserInfo and the success branch, so
     * the saved number is the one present when bind was tapped.
     */
    String phone, code, authCode;
    private final int countdownTotal = 60;
    /**
     * Seconds left on the code button; set to countdownTotal in initView and again when a
     * countdown ends.
     */
    private int countdown;

    /**
     * Runs network results and the countdown runnable on the UI looper; the lint warning for this
     * inner handler class is suppressed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_CODE_SENT:
                    ToastUtil2.show(BindMobileActivity.this, "验证码已发送!");
                    startCountdown();
                    break;

                // The cached user gets the new number only after the server accepted it, then it
                // is saved, payment info is queried and the refresh event posted before closing.
                case MSG_BIND_SUCCESS:
                    UserInfo user = UserManager.getInstance().getUserInfo();
                    user.telephone = phone;
                    UserManager.getInstance().saveUserInfo(user);
                    PaymentManager.getInstance(BindMobileActivity.this).queryPaymentInfo("",null);
                    RxBus.get().post("refresh", new PlayRequest("login_complete"));
                    finish();
                    break;
                case MSG_FINISH:
                    String errMsg = (String) msg.obj;
                    ToastUtil2.show(BindMobileActivity.this, errMsg);
                    finish();
                    break;
                case MSG_ERROR:
                    String errMsgs = (String) msg.obj;
                    ToastUtil2.show(BindMobileActivity.this, errMsgs);
                    break;
            }
        }
    };

    private void updateUserInfo() {
        // Every profile field is resent from the cached user with only telephone replaced, so the
        // other fields carry their cached values.
        UserInfo user = UserManager.getInstance().getUserInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", user.name);
        // Appending an empty string turns sex into its string form for the map.
        map.put("sex", user.sex + "");
        map.put("qq", user.qq);
        map.put("telephone", phone);
        map.put("weixin", user.weixin);
        map.put("email", user.email);
        map.put("photo", user.photo);
        String requestJson=ApiHelper.buildRequest("UpdateUserInfo", map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), requestBody), new ResultCallback() {
            @Override
            public void onResult(String s, String errMsg) {
                // A server-side error message is shown through MSG_ERROR, leaving the screen open
                // so the user can retry.
                Message msg = new Message();
                msg.obj = errMsg;
                msg.what = MSG_ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResponseBean obj) {
                handler.sendEmptyMessage(MSG_BIND_SUCCESS);
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    private void sendAuthCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("telephone", phone);
        String requestJson=ApiHelper.buildRequest("SendAuthCode", map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(),requestBody), new ResultCallback() {
            @Override
            public void onResult(String s, String s1) {

            }

            @Override
            public void onResponse(ResponseBean obj) {
                // the server returns the code, which is checked locally before binding
                authCode = obj.authcode;
                // The countdown starts only after a response, so a request that never succeeds
                // leaves the button clickable.
                handler.sendEmptyMessage(MSG_CODE_SENT);
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    private void startCountdown() {
        // Disabling the button prevents a second code request while counting.
        mCodeTv.setClickable(false);
        mCodeTv.setText("获取验证码(" + String.valueOf(countdown) + "s)");
        mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
        // The first tick comes after one second; the runnable then reposts itself.
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Example: starting at 60, each tick shows 59 down to 0, one per second; the next tick drops
     * it to -1, restores the plain label, resets to 60 and re-enables the button, about 61 seconds
     * after the code was sent.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            if (countdown >= 0) {
                mCodeTv.setText("获取验证码(" + String.valueOf(countdown) + "s)");
                mCodeTv.setTextColor(getResources().getColor(R.color.third_color));
                handler.postDelayed(this, 1000);
            } else {
                mCodeTv.setText("获取验证码");
                countdown = countdownTotal;
                mCodeTv.setClickable(true);
                mCodeTv.setTextColor(getResources().getColor(R.color.red));
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView() {
         type=getIntent().getStringExtra("type");
         status=getIntent().getStringExtra("status");
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("手机绑定");

        // Must be set before any countdown starts, since startCountdown displays the value
        // directly.
        this.countdown = countdownTotal;

        // With no status extra (empty per StringUtil.isEmpty) the skip button is shown; any status
        // hides it.
        if(StringUtil.isEmpty(status)){
            mSkipTv.setVisibility(View.VISIBLE);
        }else {
            mSkipTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also removes countdownRunnable, so it stops reposting itself after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_skip_tv, R.id.m_bind_tv, R.id.m_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_code_tv:
                // Re-read on every tap; the number is validated here before a code is requested
                // for it.
                phone = mPhoneEt.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil2.show(this, "请输入手机号!");
                    return;
                }
                if (!PhoneNumberChecker.isValidPhone(phone)) {
                    ToastUtil2.show(this, "手机号格式不正确!");
                    return;
                }
                sendAuthCode();
                break;
            case R.id.m_bind_tv:
                phone = mPhoneEt.getText().toString();
                code = mCodeEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil2.show(this, "请输入手机号!");
                    return;
                }
                if (!PhoneNumberChecker.isValidPhone(phone)) {
                    ToastUtil2.show(this, "手机号格式不正确!");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil2.show(this, "请输入验证码!");
                    return;
                }
                // Compared with the authCode stored by sendAuthCode; if no code has arrived yet,
                // authCode is null and any typed code fails.
                if (!code.equals(authCode)) {
                    ToastUtil2.show(this, "验证码不正确!");
                    return;
                }
                updateUserInfo();
                break;
            case R.id.m_back_iv:
            // Back and skip both close the screen without binding anything.
            case R.id.m_skip_tv:
                finish();
                break;
        }
    }
}
