/*
 * Shows an account-cancellation web page and, once the user confirms in a dialog, sends an
 * unregister request and then wipes the local account. initView sets up the WebView and loads the
 * page. The confirm button opens a two-choice tip, and choosing position 1 calls submitUnregister.
 * Its network callbacks post messages to handler. Handler either shows an error tip or calls
 * clearLocalDataAndExit, which revokes the WeChat share authorisation, deletes local files, clears
 * stored user and VIP state, broadcasts a refresh event and closes the screen.
 */
package com.quanera.fye.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.config.PreferenceStore;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.FileUtil;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.widget.ProgressWheel;
import com.ixleno.baseutils.util.ApiConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class UnregisterActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.webView1)
    WebView wv;
    private RelativeLayout loadingLayout;
    private ProgressWheel progressWheel;
    /**
     * Message codes for handler. The success code leads to the local data wipe; the auth-error
     * code re-enables the confirm button and shows a tip.
     */
    private static final int MSG_UNREGISTER_SUCCESS = 0x01;
    private static final int MSG_AUTH_ERROR = 0x02;

    private boolean isUnregistering = false;

    /**
     * Launch helper. Any exception from startActivity, such as an intent that cannot be resolved,
     * is printed and swallowed, so the caller keeps running.
     */
    public static void start(Activity activity) {
        try {
            Intent intent = new Intent(activity, UnregisterActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This handler is created during construction, so it binds to the constructing thread's
     * Looper, which is the main thread for an activity. Network results are funnelled here so that
     * toasts, view changes and finish run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UNREGISTER_SUCCESS:
                    Toast.makeText(UnregisterActivity.this, getString(R.string.注销成功), Toast.LENGTH_LONG).show();
                    clearLocalDataAndExit();
                    break;
                case MSG_AUTH_ERROR:
                    findViewById(R.id.confirm).setClickable(true);
                    Utils.showTip(UnregisterActivity.this, getString(R.string.认证出错),
                            getString(R.string.取消),
                            getString(R.string.知道了), null);
                    break;

            }
            // Returning false lets Handler also call its own handleMessage, which does nothing by
            // default.
            return false;
        }
    });
    /**
     * Sends the current user's four auth fields to the base API URL as a "UserUnregister" JSON
     * request. This callback treats onResponse as success and onResult as failure. Both outcomes
     * are forwarded to handler instead of touching the UI inside the callback.
     */
    private void submitUnregister() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("authtype", userInfo.authType);
        params.put("authname", userInfo.authName);
        params.put("authpassword", userInfo.authPassword);
        params.put("authunionid", userInfo.authUnionid);
        String json = ApiHelper.buildRequest("UserUnregister", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body),
                new ResultCallback() {
                    @Override
                    public void onError(String error) {

                    }

                    @Override
                    public void onResult(String ret, String msg) {
                        Message message = handler.obtainMessage(MSG_AUTH_ERROR);
                        message.obj = msg;
                        message.sendToTarget();
                    }

                    @Override
                    public void onResponse(ResponseBean responseBean) {
                        handler.sendEmptyMessage(MSG_UNREGISTER_SUCCESS);
                    }
                });
    }

    @Override
    protected void initView() {
        loadingLayout = findViewById(R.id.loading_layout);
        mTitleTv.setText(getString(R.string.注销账号));
        Utils.setStatusBar(this, mRootLl);
        wv = findViewById(R.id.webView1);
        // Cache, form data, history and all WebStorage data are cleared before the page loads, so
        // it starts with no state saved from earlier sessions.
        wv.clearCache(true);
        wv.clearFormData();
        wv.clearHistory();
        WebStorage.getInstance().deleteAllData();
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        progressWheel = findViewById(R.id.progress_wheel);
        // Converts 1.5 dp to pixels for the width of the progress bar stroke.
        progressWheel.setBarWidth(Utils.dip2px(this, 1.5f));
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay stays visible for any progress below 100 and is hidden at exactly
                // 100. The visibility check avoids setting an overlay that is already visible.
                if (100 == newProgress) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    if (loadingLayout.getVisibility() != View.VISIBLE)
                        loadingLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // This method always returns true, so the WebView never navigates on its own.
                // Https links are reloaded into the same view, and links with any other scheme are
                // dropped.
                if (s.startsWith("https://")) {
                    view.loadUrl(s);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
            }
        });
        wv.loadUrl("https://www.service.example/app/default/unregister/account_unregister.html");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_unregister;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView suspend and restart its own processing
        // together with the activity.
        wv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wv.onResume();
    }

    @OnClick({R.id.m_back_iv, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                // Back first walks the WebView's page history. The activity finishes only when
                // there is no page left to go back to.
                if (wv.canGoBack()) {
                    wv.goBack();
                }
                else
                {
                    finish();
                }
                break;
            case R.id.confirm:

                // Confirm is made unclickable while the dialog is open, so repeated taps cannot
                // stack dialogs. Any choice in the dialog makes it clickable again, and so does
                // MSG_AUTH_ERROR.
                findViewById(R.id.confirm).setClickable(false);
                Utils.showTip(this, getString(R.string.注销账号) + "!", getString(R.string.取消),
                        getString(R.string.注销), new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        if (position == 1) {
                            submitUnregister();
                        }
                        findViewById(R.id.confirm).setClickable(true);
                    }
                });
                break;
        }
    }
    /**
     * User info is cleared before the "refresh" event is posted, so subscribers that read
     * UserManager see the logged-out state. VIP end time is reset to an empty string and VIP
     * status to "-1".
     */
    public void clearLocalDataAndExit() {
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        FileUtil.delAllFile(CommonConfig.getRootPath()); // 删除目录下的所有文件和文件夹
        UserManager.getInstance().clearUserInfo();
        PreferenceStore.getInstance().setVipEndTime("");
        PreferenceStore.getInstance().setVipStatus("-1");
        RxBus.get().post("refresh", new PlayRequest("userinfo"));
        this.finish();
    }


}
