/*
 * Shows a phone-call page inside a web view and feeds it the signed-in user's data on request.
 * initView reads the number and translation mode from the intent and encrypts them into the page
 * URL. It also prepares a fallback room id, loads the page and asks the server for a real room id.
 * When the page calls getUserInfos through the trans_obj bridge, or a "userinfo" refresh event
 * arrives, a message to the handler pushes the common parameters, room id and coin balance into
 * the page's sendUserInfo function.
 */
package com.quanera.fye.activity.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ParamsInfos;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.Base64DES;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.UrlEncodeUtils;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.widget.X5WebView;
import com.ixleno.baseutils.util.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PhoneCallActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.webview)
    X5WebView webview;

    String url;
    float coins;

    String phoneNumber;


    boolean noTranslation;
    /**
     * Room id sent to the page; filled by the GetRoomId response, or by the handler with
     * generatedRoomId if it is still empty when the page asks.
     */
    String roomId;
    String generatedRoomId;
    final int MSG_REFRESH = 1000;

    /**
     * Built on the thread that creates the activity, so loadUrl runs on the UI thread even when a
     * message comes from the JavaScript bridge thread; every message does the same work whatever
     * its what value.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Stops a message that was queued before the activity began finishing from touching
            // the web view.
            if (isFinishing()) {
                return false;
            }
            Gson gson = new Gson();
            UserInfo user = UserManager.getInstance().getUserInfo();
            coins = user.coins;
            String s = gson.toJson(ApiHelper.getCommonParams());
            if (StringUtil.isEmpty(roomId)) {
                roomId = generatedRoomId;
            }
            // The JSON goes inside single quotes as the first argument, roomId as a quoted string
            // and coins as a bare number, e.g. sendUserInfo('{...}','123456',5.0).
            webview.loadUrl("javascript:sendUserInfo('" + s + "','" + roomId + "'," + coins + ")");
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued refresh messages so none of them runs on the destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        phoneNumber = getIntent().getStringExtra("mobile");
        noTranslation = getIntent().getBooleanExtra("noTranslation", false);
        Utils.setStatusBar(this, mRootLl);
        if (noTranslation) {
            mTitleTv.setText(R.string.电话通话);
        } else {
            mTitleTv.setText(R.string.电话翻译);
        }
        /**
         * noTranslation: 是否直通
         * appid: appid
         * language: 语言类型
         * phoneNumber: 电话号码
         */
        String language = (String) SPUtils.get("language","zh-CN");
        ParamsInfos infos;
        // The two branches build the same parameters; only a non-empty mobile extra adds
        // phoneNumber to the encrypted JSON.
        if (StringUtil.isEmpty(phoneNumber)) {
            infos = new ParamsInfos();
            infos.language = language;
            infos.appid = "YOUR_APP_ID";
            infos.noTranslation = noTranslation;
            String param = new Gson().toJson(infos);
            url = "https://biz.teltranslator.com/#/?data=";
            // The JSON is DES-encrypted to Base64 and then URI-encoded, since Base64 output can
            // hold '+', '/' and '=', which would break the query value.
            url = url + UrlEncodeUtils.encodeURIComponent(Base64DES.encrypt(param, "YOUR_DES_KEY"));
        } else {
            infos = new ParamsInfos();
            infos.language = language;
            infos.appid = "YOUR_APP_ID";
            infos.phoneNumber = phoneNumber;
            infos.noTranslation = noTranslation;
            String param = new Gson().toJson(infos);

            url = "https://biz.teltranslator.com/#/?data=";
            url = url + UrlEncodeUtils.encodeURIComponent(Base64DES.encrypt(param, "YOUR_DES_KEY"));

        }
        // The loading dialog stays up until chromeClient sees progress 100.
        showDialog(getString(R.string.加载中));
        String s = System.currentTimeMillis() / 1000 + "";
        // Fallback room id: the last three digits of the epoch seconds followed by
        // Utils.randomRoomId(); with seconds ending in 456, the id starts with "456".
        generatedRoomId = s.substring(s.length() - 3, s.length()) + Utils.randomRoomId();
        /*******************************************************************************************************************************************webView初始化**/
        webview.setWebViewClient(webview.pageClient);
        webview.setWebChromeClient(chromeClient);
        webview.getSettings().setJavaScriptEnabled(true);//webview默认是安全策略，首先要获取权限。否则api注入无法生效
        webview.addJavascriptInterface(new JsBridge(), "trans_obj");//注入api方法的js代码供H5 调用

        webview.loadUrl(url);//开始加载网址
        // Runs asynchronously after loadUrl, so the page may ask for user info before the server
        // room id arrives; the handler then falls back to generatedRoomId.
        requestRoomId();
    }

    private void requestRoomId() {
        Map<String, String> param = new HashMap<>();
        String json = ApiHelper.buildRequest("GetRoomId", param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onResult(String code, String msg) {

            }

            @Override
            public void onResponse(ResponseBean object) {
                roomId = object.roomid;
                // A server id whose numeric value exceeds Integer.MAX_VALUE is replaced by a
                // locally built id of the same form as generatedRoomId.
                if (Float.parseFloat(roomId) > Integer.MAX_VALUE) {
                    String s = System.currentTimeMillis() / 1000 + "";
                    roomId = s.substring(s.length() - 3, s.length()) + Utils.randomRoomId();
                }
            }

            @Override
            public void onError(String err) {

            }
        });
    }

    /**
     * JS与Android的交互类
     */
    public class JsBridge {
        @JavascriptInterface
        public void getUserInfos() {//供javascript 调取的x5接口
            // The web view calls this on a background thread, so the work is posted to the
            // handler; a user who is not logged in is sent to login instead.
            if (UserManager.getInstance().isLoggedIn()) {
                handler.sendEmptyMessage(MSG_REFRESH);
            } else {
                Utils.goLogin(PhoneCallActivity.this);
            }

        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag(value = "refresh")
    })
    public void onRefresh(PlayRequest playRequest) {
        // Only the "userinfo" tag resends data to the page; other refresh events are ignored.
        if (playRequest.tag.equals("userinfo")) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }

    }

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onProgressChanged(WebView view, int newProgress) {//加载url 网页进度
            if (newProgress == 100) {
                dismissDialog();
            }
            super.onProgressChanged(view, newProgress);
        }
    };


    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;

        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_phone_call;
    }

}
