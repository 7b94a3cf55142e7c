/*
 * Runs the pre-login screen: WeChat sign-in, a switch to LoginActivity, the terms and privacy
 * pages, and an exit. WeChat sign-in is refused until the agreement checkbox is ticked. Otherwise
 * it asks UMShareAPI for the user's WeChat profile, and authListener maps that profile into
 * ParamsInfos and hands it to LoginManager's third-party login. LoginManager reports back through
 * onSuccess or onFailure, which post to the Handler. The Handler toasts on failure and finishes
 * the activity in both cases.
 */
package com.quanera.fye.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.LoginManager;
import com.quanera.fye.network.bean.ParamsInfos;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class PreLoginActivity extends BaseActivity implements View.OnClickListener, LoginManager.LoginCallback {
    UMShareAPI shareApi;
    /**
     * Flipped by taps on m_choice_iv. It starts false, so the WeChat button only shows a toast
     * until the box has been tapped once.
     */
    boolean agreed = false;
    ImageView choiceIv;
    /**
     * A message with what 1 carries the error text in obj and is shown as a toast. Every message,
     * including what 0 from onSuccess, then finishes the activity. The no-argument Handler uses
     * the looper of the thread that builds the activity, so these results are handled there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                String errorMsg = (String) msg.obj;
                Toast.makeText(PreLoginActivity.this, PreLoginActivity.this.getString(R.string.登录重试) + ":" + errorMsg, Toast.LENGTH_SHORT).show();
            }
            PreLoginActivity.this.finish();
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_prelogin;
    }

    @Override
    protected boolean closeVerticalScreen() {
        return false;
    }

    @Override
    protected void initView() {
        findViewById(R.id.exitBtn).setOnClickListener(this);
        findViewById(R.id.sign_weixin_btn).setOnClickListener(this);
        findViewById(R.id.sign_other_btn).setOnClickListener(this);
        findViewById(R.id.user_statement).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);
        choiceIv = findViewById(R.id.m_choice_iv);
        choiceIv.setOnClickListener(this);

        // shareApi must be set here before the WeChat tap uses it in onClick.
        shareApi = UMShareAPI.get(this);
        Utils.UMInit(this);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            // Only a platform whose name contains "wx" leads to a login; any other platform's
            // profile is ignored. The openid becomes authpassword, the unionid becomes
            // authunionid, and the WeChat name fills both authname and name.
            if (platform.getName().contains("wx")) {
                ParamsInfos infos = new ParamsInfos();
                infos.authtype = "weixin";
                infos.authname = data.get("name");
                infos.authpassword = data.get("openid");
                infos.authunionid = data.get("unionid");
                infos.name = data.get("name");
                // A gender of exactly "男" maps to "m"; any other value maps to "f".
                infos.sex = data.get("gender").equals("男") ? "m" : "f";
                infos.qq = "";
                infos.telephone = "";
                infos.weixin = "";
                infos.email = "";
                infos.photo = data.get("iconurl");
                login(infos);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Only an error whose message contains the 没有安装应用 text produces the install-WeChat
            // toast. Every other authorization error passes silently.
            if (throwable.getMessage().contains(getString(R.string.没有安装应用))) {
                ToastUtil2.showToast(PreLoginActivity.this, getString(R.string.请先安装微信));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    private void login(ParamsInfos infos) {
        LoginManager.getInstance(this).loginWithThirdParty(infos, this);
    }

    /**
     * Any exception thrown while starting the activity is printed and not rethrown, so the caller
     * stays on its own screen.
     */
    public static void start(Activity activity) {
        try {
            Intent intent = new Intent(activity, PreLoginActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.privacy:
                HelpActivity.startWithTitleAndUrl(PreLoginActivity.this, getString(R.string.app_name) + getString(R.string.隐私政策), Utils.getPricacyUrl());

                break;

            case R.id.user_statement:
                HelpActivity.startWithTitleAndUrl(PreLoginActivity.this, getString(R.string.用户服务条款), Utils.getUserStatementUrl());
                break;
            case R.id.exitBtn:
                // Before closing, a PlayRequest("userinfo") is posted under the "refresh" tag for
                // RxBus subscribers. The exportclose animation then runs as the exit transition.
                RxBus.get().post("refresh", new PlayRequest("userinfo"));
                finish();
                overridePendingTransition(R.anim.exportclose, 0);
                break;

            case R.id.sign_weixin_btn:

                if (!agreed) {
                    ToastUtil2.showToast(this, getString(R.string.阅读并同意相关协议));
                    return;
                }
                // Authorization starts with authListener, and finish() is called at once without
                // waiting for authListener's result.
                shareApi.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                finish();
                break;
            case R.id.sign_other_btn:

                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

            case R.id.m_choice_iv:
                // Each tap inverts agreed and swaps the icon to match, so the checkmark always
                // mirrors the flag.
                if (agreed) {
                    agreed = false;
                    choiceIv.setImageResource(R.mipmap.icon_unchoose);
                } else {
                    agreed = true;
                    choiceIv.setImageResource(R.mipmap.icon_choice_blue);

                }
                break;
        }
    }

    @Override
    public void onSuccess() {
        // what 0 has no toast branch in the Handler, so success simply closes the screen.
        Message message = new Message();
        message.what = 0;
        handler.sendMessage(message);
    }

    @Override
    public void onFailure(String error) {
        Message message = new Message();
        message.what = 1;
        message.obj = error;
        handler.sendMessage(message);
    }
}
