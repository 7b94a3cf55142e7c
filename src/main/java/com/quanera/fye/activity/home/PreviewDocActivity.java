/*
 * Shows a document from the "url" intent extra by loading an online viewer page, with that address
 * as its encoded src parameter. Links the page follows stay in the same web view, and one whose
 * address contains "filenotfound" also raises a failure tip. The right button shows a save-path
 * tip and the back button closes the screen.
 */
package com.quanera.fye.activity.home;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.widget.X5WebView;

public class PreviewDocActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.webview)
    X5WebView webview;

    String url;

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.文档预览);
        url = getIntent().getStringExtra("url");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//on the current webview
                view.loadUrl(url);
                if (url.contains("filenotfound")) {
                    Utils.showTip(PreviewDocActivity.this, getString(R.string.文档预览失败), getString(R.string.取消), getString(R.string.知道了), null);
                }
                return true;
            }
        });
        webview.setWebChromeClient(webview.chromeClient);
        // Uri.encode escapes the whole document address, including ':' and '/', so it travels as a
        // single query value.
        webview.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(url));
    }


    @OnClick({R.id.m_back_iv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv://保存
                Utils.showTip(PreviewDocActivity.this, getString(R.string.文件保存路径), getString(R.string.取消), getString(R.string.知道了), null);
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_preview_doc;
    }
}
