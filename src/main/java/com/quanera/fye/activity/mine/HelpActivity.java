/*
 * Shows a URL in an embedded WebView under a header title that comes from the starting intent or,
 * failing that, from the page. Callers launch it with startWithTitleAndUrl or startWithUrl.
 * initView reads the extras, wipes stored WebView data, enables JavaScript and DOM storage,
 * attaches clients and loads the URL. A loading overlay follows page progress. The hardware back
 * key and the back icon both step back through WebView history before they finish the activity,
 * and pause and resume are passed on to the WebView.
 */
package com.quanera.fye.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.widget.ProgressWheel;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.webView1)
    WebView wv;
    private static final String KEY_URL="key_url";
    private static final String TITLE_KEY="title";
    @BindView(R.id.progress_wheel)
    ProgressWheel mProgressWheel;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;
    String url;
    /**
     * After initView this holds either the title from the intent or the empty string.
     * onPageFinished checks it to decide whether to use the page's title.
     */
    String title;
    /**
     * Any exception while building the intent or starting the activity is printed and swallowed,
     * so the caller just stays where it is.
     */
    public static void startWithTitleAndUrl(Activity activity, String title,String url) {
        try {
            Intent intent=new Intent(activity,HelpActivity.class);
            intent.putExtra(TITLE_KEY,title);
            intent.putExtra(KEY_URL,url);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No title extra is sent, so the header is later filled from the loaded page's own title.
     */
    public static void startWithUrl(Activity activity,String url){
        try {
            Intent intent=new Intent(activity,HelpActivity.class);
            intent.putExtra(KEY_URL,url);
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        Intent intent=getIntent();
        // The URL was stored with putExtra(String), and String is Serializable, so the cast back
        // to String holds. A missing extra yields null.
        url= (String) intent.getSerializableExtra(KEY_URL);
       title= intent.getStringExtra(TITLE_KEY);
        // When no title came in, title becomes the empty string and the header is left for
        // onPageFinished to fill.
        if(StringUtil.isNotEmpty(title))mTitleTv.setText(title);
        else title="";


        Utils.setStatusBar(this,mRootLl);
        // Cache, form data, history and all WebStorage data are wiped before loading, so each
        // visit starts without state left from earlier pages.
        wv.clearCache(true);
        wv.clearFormData();
        wv.clearHistory();


        WebStorage.getInstance().deleteAllData();
        WebSettings webSettings = wv.getSettings();
        //允许JS执行
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The bar width is 1.5dp converted to pixels for this screen's density.
        mProgressWheel.setBarWidth(Utils.dip2px(this, 1.5F));
        webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
        wv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks that arrive while the activity is finishing are ignored and
                // leave the overlay untouched.
                if(!isFinishing()) {
                    //Progressbar描述进度 设置setVisibility()可见或消失
                    if (100 == newProgress) {
                        loadingLayout.setVisibility(View.GONE);
                    } else {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // The page title is used only when no title was passed in, so a caller-supplied
                // title is never overwritten.
                if(StringUtil.isEmpty(title))mTitleTv.setText(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load links itself, so navigation stays on this
                // screen and builds the history that back uses.
                return false;
            }
        });

        wv.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page while there is one, and it closes the screen only from
        // the first page.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onPause() {
        super.onPause();
        // Passes the activity pause on to the WebView so the page's work is paused while the
        // screen is hidden.
        wv.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wv.onResume();
    }
    @Override
    protected int setLayout() {
        // This layout must contain every id that HelpActivity_ViewBinding looks up, or binding
        // throws.
        return R.layout.activity_help;
    }
    @OnClick({ R.id.m_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                // This matches onBackPressed, so the back icon and the hardware back key behave
                // the same way.
                if (wv.canGoBack()) {
                    wv.goBack();//返回上一页面
                } else {
                    finish();//注释：finish页面，退出Activity
                }
                break;
            default:
                break;
        }
    }
}
