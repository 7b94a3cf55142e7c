/*
 * Runs a photo translation screen. On start it takes the image path from the launching intent,
 * sets English as the target, shows a progress dialog and runs a two-step chain: uploadImage
 * passes its success string to translateImage, and translateImage posts the JSON answer to handler
 * as message 1000. handleMessage parses that answer, fills the source and translated text views
 * and, only on success, charges translatePrice coins, then stores the returned balance in coins.
 * Errors at either step close the dialog and go to CallHelper. A language picked later comes back
 * through onActivityResult, which reruns the chain if coins covers the price and otherwise opens
 * the charge screen.
 */
package com.quanera.fye.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ixleno.baseutils.util.ToastUtil2;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.api.TranslateApi;
import com.quanera.fye.callback.CallHelper;
import com.quanera.fye.callback.StringCallback;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.ClipboardHelper;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.TranslateInfo;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;

public class CameraTranslateActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_content_tv)
    TextView mContentTv;
    @BindView(R.id.m_translate_tv)
    TextView mTranslateTv;
    @BindView(R.id.m_language_tv)
    TextView mLanguageTv;

    /**
     * Path handed over by the launching intent under "imagePath" and sent with every translate
     * request.
     */
    String imagePath;
    /**
     * Target language code sent to translate; it starts as "en" and is replaced by the picker's
     * "language" extra.
     */
    String languageCode;
    String defaultLanguage;
    /**
     * Coins charged per translation, read once in initView.
     */
    float translatePrice;
    /**
     * Local copy of the user's balance, taken in initView and refreshed only by the consume
     * callback; onActivityResult checks it before translating again.
     */
    float coins;

    @Override
    protected int setLayout() {
        return R.layout.activity_camera_translate;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.拍照翻译);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.重拍);
        imagePath = getIntent().getStringExtra("imagePath");
        defaultLanguage = getString(R.string.英语);
        languageCode = "en";
        mLanguageTv.setText(getString(R.string.翻译语言) + "-" + getString(R.string.英语));
        showDialog(getString(R.string.图片翻译中));
        // The stored price is cast to String and parsed, with CoinConfig.itemOneRate as the
        // fallback, so a stored value that is not numeric throws here.
        translatePrice = Float.parseFloat((String) SPUtils.get(CoinConfig.coins15Key, CoinConfig.itemOneRate));
        coins = UserManager.getInstance().getUserInfo().coins;
        // Starts the chain at once; only reruns from onActivityResult are gated on the balance.
        uploadImage();
    }


    /**
     * First step of the chain: on success the returned string becomes translateImage's pasteImg,
     * and on error or failure the dialog closes and the chain stops.
     */
    private void uploadImage() {
        TranslateApi translateApi = new TranslateApi(this);
        translateApi.uploadImage(new StringCallback() {
            @Override
            public void onSuccess(String obj) {
                translateImage(obj);
            }

            @Override
            public void onError(String errorMsg) {
                dismissDialog();
                CallHelper.sendStatus(this, errorMsg);
            }

            @Override
            public void onFailure(String message, String cause) {
                dismissDialog();
                CallHelper.sendResult(this, message, cause);
            }
        });
    }

    private void translateImage(String pasteImg) {
        TranslateApi translateApi = new TranslateApi(this);
        // Source language is "auto" and the target is languageCode as it stands at call time, so a
        // language chosen later applies only to the next run.
        translateApi.translate(pasteImg, imagePath, "auto", languageCode, new StringCallback() {
            @Override
            public void onSuccess(String obj) {
                // The JSON is posted to handler rather than handled here, so parsing, view updates
                // and the coin charge all happen in handleMessage on the handler's thread.
                Message message = new Message();
                message.what = 1000;
                message.obj = obj;
                handler.sendMessage(message);
            }

            @Override
            public void onError(String errorMsg) {
                dismissDialog();
                CallHelper.sendStatus(this, errorMsg);
            }

            @Override
            public void onFailure(String message, String cause) {
                dismissDialog();
                CallHelper.sendResult(this, message, cause);
            }
        });
    }

    // Applies the translation result on the main thread and charges the coins
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A result that arrives while the activity is finishing is dropped, so no views are
            // touched and no coins are charged.
            if (isFinishing()) return false;
            switch (msg.what) {
                case 1000: {
                    String obj = (String) msg.obj;
                    dismissDialog();
                    TranslateInfo info = new Gson().fromJson(obj, TranslateInfo.class);
                    // An error answer carries no data: its code and message are shown instead.
                    if (!info.error_code.equals("0")) {
                        ToastUtil2.showToast(CameraTranslateActivity.this, info.error_code + " - " + info.error_msg);
                        break;
                    }
                    mContentTv.setText(info.data.sumSrc);
                    mTranslateTv.setText(info.data.sumDst);
                    Utils.base64StrToImage(info.data.pasteImg);
                    // The price goes out as a float turned to text, e.g. 15f is sent as "15.0".
                    CoinManager.getInstance().consumeCoinsAsync(translatePrice + "", getString(R.string.拍照翻译), new CoinManager.CoinCallback() {
                        @Override
                        public void onCoinsUpdated(float coins) {
                            // Keeps the balance check in onActivityResult in step with the figure
                            // the coin manager returns.
                            CameraTranslateActivity.this.coins = coins;
                        }
                    });
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 carrying result data is handled; a result without data leaves
        // language and label unchanged.
        if (requestCode != 1000 || data == null) return;
        String choice = data.getStringExtra("choice");
        languageCode = data.getStringExtra("language");
        mLanguageTv.setText(getString(R.string.翻译语言) + "-" + choice);
        // Example: with coins 20 and price 15 the image is translated again in the new language;
        // with coins 10 the charge screen opens, but languageCode already holds the new choice.
        if (coins >= translatePrice) {
            uploadImage();
        } else {
            Utils.goCharge(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending result messages so handleMessage cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_right_tv, R.id.m_back_iv, R.id.m_copy_iv, R.id.m_copy_pic_iv, R.id.m_language_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_right_tv:
                // Opens the camera screen on top without finishing this one.
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case R.id.m_back_iv:
                finish();
                break;
            // m_copy_iv copies the translated text from mTranslateTv, while m_copy_pic_iv copies
            // the source text from mContentTv.
            case R.id.m_copy_iv:
                ClipboardHelper m = ClipboardHelper.getInstance(this);
                m.copyText(this, mTranslateTv.getText().toString());
                break;
            case R.id.m_copy_pic_iv:
                ClipboardHelper m1 = ClipboardHelper.getInstance(this);
                m1.copyText(this, mContentTv.getText().toString());
                break;
            case R.id.m_language_tv:
                chooseLanguage(3, 0);
                break;
            default:
                break;
        }
    }
}
