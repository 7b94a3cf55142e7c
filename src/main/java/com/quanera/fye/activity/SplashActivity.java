/*
 * Launch screen that holds startup until the user has agreed to the terms, then opens the home
 * screen. initView compares a stored version code with the current one. On a match it calls init
 * at once. Otherwise it starts StatementActivity and waits for that screen's agree or refuse event
 * on the RxBus "refresh" tag. Agreeing, through that event or through the fallback dialog, stores
 * the version, initialises the SDKs and starts the countdown, while refusing shows the in-place
 * dialog. All delayed work goes through one Handler, whose queue openHomeActivity and onDestroy
 * empty.
 */
package com.quanera.fye.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.R;
import com.quanera.fye.activity.mine.HelpActivity;
import com.quanera.fye.activity.personal.PrivacyUtil;
import com.quanera.fye.config.DeviceInfo;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.GrayControlManager;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;

public class SplashActivity extends BaseActivity {

    private static final int MSG_GO_HOME = 1;
    private static final int MSG_OPEN_HELP = 2;
    private static final int MSG_SHOW_STATEMENT = 2000;

    private static final String VERSION_KEY = "version";
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    /**
     * Created with no Looper argument, so it uses the looper of the creating thread: span clicks,
     * the countdown and the refusal fallback are all handled on the main thread. For
     * MSG_OPEN_HELP, arg1 picks the page title (1 gives the terms title, any other value the app
     * name plus the privacy title) and obj carries the URL.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OPEN_HELP:
                    if (msg.arg1 == 1) {
                        HelpActivity.startWithTitleAndUrl(SplashActivity.this, getString(R.string.用户服务条款), (String) msg.obj);
                    } else {
                        HelpActivity.startWithTitleAndUrl(SplashActivity.this, getString(R.string.app_name) + getString(R.string.隐私政策), (String) msg.obj);

                    }
                    break;
                case MSG_GO_HOME: //进主页
                    openHomeActivity();
                    break;
                case MSG_SHOW_STATEMENT:
                    showStatementDialog();
                    break;
            }
            return false;
        }
    });


    private void startCountdown() {
        DeviceInfo.getInstance().loadDeviceInfo();

        GrayControlManager.getInstance().fetchConfigAndFinish(new GrayControlManager.FinishListener() {
            @Override
            public void finish() {
                // A config that comes after home opened finds the splash finishing.
                if (!isFinishing()) {
                    handler.sendEmptyMessageDelayed(MSG_GO_HOME, 1500);
                }
            }
        });
        // Two home messages can be queued. This one fires 1500 ms after startCountdown whatever
        // the config fetch does, and the listener queues another 1500 ms after the fetch finishes.
        // Whichever arrives first opens home, and openHomeActivity then clears the queue so the
        // other never runs.
        handler.sendEmptyMessageDelayed(MSG_GO_HOME, 1500);
    }

    /**
     * Both agree paths (the dialog button and the agree_xieyi event) come here. It records
     * consent, initialises the SDKs only now that consent exists, and only then starts the
     * countdown to home.
     */
    private void init() {
        SPUtils.put("agree_permission", true);
        BaseApplication.getInstance().initSdks();
        PrivacyUtil.isAgreePrivacy = true;
        startCountdown();
    }

    //显示声明弹窗
    private void showStatementDialog() {
        Dialog dialog = new AlertDialog.Builder(this, R.style.DialogStyle).create();
        // The dialog is shown before its content is set because an AlertDialog installs its own
        // layout when first shown, which would replace a view set earlier. The findViewById calls
        // below depend on dialog_statement being in place.
        dialog.show();
        // Back presses and outside touches do not close it, so the user has to press agree or
        // disagree.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_statement);

        String content = String.format(getString(R.string.感谢您使用), getString(R.string.app_name));
        String userAgreement = getString(R.string.用户协议);
        String privacyPolicy = getString(R.string.隐私政策);

        TextView tvContent = dialog.findViewById(R.id.content);
        SpannableString spannableString = new SpannableString(content);
        int start;
        // Each occurrence of the agreement label in the text gets its own type-1 span. Searching
        // again from start + 1 moves past the match just found, and indexOf returning -1 ends the
        // loop, so text without the label gets no span.
        for (start = content.indexOf(userAgreement); start != -1; start = content.indexOf(userAgreement, start + 1) ) {
            int endSpan = start + userAgreement.length();
            spannableString.setSpan(new AgreementSpan(this, 1, Utils.getUserStatementUrl()), start, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Same scan for the privacy label, with type 2, which the handler maps to the privacy page
        // title.
        for (start = content.indexOf(privacyPolicy); start != -1; start = content.indexOf(privacyPolicy, start + 1) ) {
            int endSpan = start + privacyPolicy.length();
            spannableString.setSpan(new AgreementSpan(this, 2, Utils.getPricacyUrl()), start, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());


        dialog.findViewById(R.id.agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the current version code makes initView on the next launch match it and
                // skip the statement.
                SPUtils.put(VERSION_KEY, Utils.getVersionCode());
                init();

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.disagreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Terminates the process, so nothing else in the app starts after a refusal here.
                System.exit(0);
                dialog.dismiss();
            }
        });
    }

    private void openStatementActivity() {
        Intent intent = new Intent(this, StatementActivity.class);
        startActivity(intent);
    }

    private void openHomeActivity() {
        // Drops the other pending MSG_GO_HOME, and any other queued message, so home is started
        // only once. finish then takes the splash out of the back stack.
        handler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initView() {
        // Registered before the statement screen can open, so that screen's agree or refuse post
        // on "refresh" reaches onRefresh.
        RxBus.get().register(this);
        mNameTv.setText(getString(R.string.app_name));


        // A missing value reads as 0, so a first install shows the statement. It also comes back
        // whenever the version code changes: a stored 12 against a current 13 opens
        // StatementActivity.
        int version = (int) SPUtils.get(VERSION_KEY, 0);
        if (version == Utils.getVersionCode()) {
            init();
        } else {
            openStatementActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the queue stop a late event or a delayed MSG_GO_HOME from
        // acting on a destroyed activity.
        RxBus.get().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives the PlayRequest that StatementActivity posts under the "refresh" tag, delivered on
     * the main thread.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(PlayRequest request) {
        String tag = request.tag;
        // Same steps as the dialog's agree button.
        if (tag.equals("agree_xieyi")) {
            SPUtils.put(VERSION_KEY, Utils.getVersionCode());
            init();
        } else if (tag.equals("refuse_xieyi")) {
            // A refusal falls back to the in-place dialog, which offers agree or exit. UMeng common
            // 9.3.8 has no policy-grant call: it stays uninitialised until initSdks after consent.
            SPUtils.put("agree_permission", false);
            handler.sendEmptyMessage(MSG_SHOW_STATEMENT);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    /**
     * Link span that hands its click to the handler as MSG_OPEN_HELP, with type in arg1 and the
     * URL in obj.
     */
    private class AgreementSpan extends ClickableSpan {
        private Context context;
        private String url;
        int type;


        public AgreementSpan(SplashActivity context, int type, String url) {
            this.context = context;
            this.url = url;
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            Message message = handler.obtainMessage(MSG_OPEN_HELP);
            message.obj = url;
            message.arg1 = type;
            message.sendToTarget();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Drawn blue, with the default link underline turned off.
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(false);
        }
    }


}
