/*
 * Runs a text translation screen. The user picks a source and target language, types text, and
 * taps translate. If they are logged in and have enough coins, the screen fetches an access token,
 * then requests the translation. The JSON reply goes through messageHandler, which shows the first
 * result and charges the coins. The chosen language pair is loaded in initView and saved in
 * onDestroy under the CoinConfig.itemNineCount type id, so it carries over between visits.
 */
package com.quanera.fye.activity.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.api.TranslateApi;
import com.quanera.fye.callback.CallHelper;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.StringCallback;
import com.quanera.fye.R;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.ChoiceLanManager;
import com.quanera.fye.manager.ClipboardHelper;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.network.bean.TranslateInfo;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.GradientView;

import java.util.List;

public class TxtTranslateActivity extends BaseActivity {
    @BindView(R.id.m_clear_iv)
    ImageView mClearIv;
    @BindView(R.id.m_right_language_tv)
    GradientView mRightLanguageTv;
    @BindView(R.id.m_left_language_tv)
    GradientView mLeftLanguageTv;
    @BindView(R.id.m_txt_et)
    EditText mTxtEt;
    @BindView(R.id.m_copy_txt_iv)
    ImageView mCopyTxtIv;
    @BindView(R.id.m_play_txt_iv)
    ImageView mPlayTxtIv;
    @BindView(R.id.m_from_lan_tv)
    TextView mFromLanTv;
    @BindView(R.id.m_translate_txt_tv)
    GradientView mTranslateTxtTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_copy_iv)
    ImageView mCopyIv;
    @BindView(R.id.m_play_iv)
    ImageView mPlayIv;
    @BindView(R.id.m_translate_et)
    EditText mTranslateEt;
    @BindView(R.id.m_translate_ll)
    LinearLayout mTranslateLl;
    /**
     * Input text read at click time and sent to the translate request. It has newlines removed
     * before both pricing and sending.
     */
    String sourceText;
    String translateText;
    String cachedText;
    /**
     * 1 means the source (left) side and 2 the target (right) side. It is set on a language tap
     * and overwritten by the "from" extra of a chooser result.
     */
    int languageSide;
    float pricePerThousand;
    float coinBalance;
    /**
     * Cost computed when translate is tapped. It is charged only later, in messageHandler, once a
     * translation has been shown.
     */
    float requiredCoins;

    /**
     * Second step of the translate flow, called with the token from fetchAccessToken. On success
     * the raw JSON is posted to messageHandler as what 1000, so the view updates run there and not
     * inside the callback.
     */
    private void requestTranslation(String token) {
        new TranslateApi(this).translate(token, sourceText, fromTextCode, toTextCode, new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Message message = new Message();
                message.what = 1000;
                message.obj = s;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onError(String t) {
                // "this" here is the anonymous StringCallback, not the activity, in both error
                // branches.
                CallHelper.sendStatus(this, t);
            }

            @Override
            public void onFailure(String code, String msg) {
                CallHelper.sendResult(this, code, msg);
            }
        });
    }

    /**
     * Refreshed on start and whenever onRefresh sees "userinfo". The stored price must be a String
     * that parses as a float, otherwise the cast or parseFloat throws.
     */
    private void loadPricing() {
        coinBalance = UserManager.getInstance().getUserInfo().coins;
        pricePerThousand = Float.parseFloat((String) SPUtils.get(CoinConfig.coins7Key, CoinConfig.itemTwoPrice));
    }

    /**
     * Exchanges every source/target field so that translation, chooser state and the saved pair
     * all follow the swap. mToLanTv is not touched here and changes only when the next result is
     * shown.
     */
    private void swapLanguages() {
        String leftName = fromLanName;
        fromLanName = toLanName;
        toLanName = leftName;
        mLeftLanguageTv.setText(fromLanName);
        mRightLanguageTv.setText(toLanName);
        mFromLanTv.setText(fromLanName);
        String temp = fromNation;
        fromNation = toNation;
        toNation = temp;
        temp = fromEnNation;
        fromEnNation = toEnNation;
        toEnNation = temp;
        temp = fromTextCode;
        fromTextCode = toTextCode;
        toTextCode = temp;
        // the codes take the swapped text codes
        fromCode = fromTextCode;
        toCode = toTextCode;
    }

    /**
     * First step of the translate flow. A successful token fetch goes straight into
     * requestTranslation.
     */
    private void fetchAccessToken() {
        new TranslateApi(this).getAccessToken(new StringCallback() {
            @Override
            public void onSuccess(String token) {
                requestTranslation(token);
            }

            @Override
            public void onError(String t) {
                CallHelper.sendStatus(this, t);
            }

            @Override
            public void onFailure(String code, String msg) {
                CallHelper.sendResult(this, code, msg);
            }
        });
    }

    /**
     * Packs the current pair into a ChoiceLanInfo for Utils.chooseLanguage, together with the
     * feature type and the side that starts selected. Replies are handled in onActivityResult
     * under request code 1000.
     */
    private void openLanguageChooser(int featureType, int initialSide) {
        ChoiceLanInfo languagePair = new ChoiceLanInfo();
        LanguageBean sourceLanguage = new LanguageBean();
        sourceLanguage.nation = fromNation;
        sourceLanguage.en_nation = fromEnNation;
        sourceLanguage.code = fromCode;
        sourceLanguage.text_code = fromTextCode;
        languagePair.fromLan = sourceLanguage;
        LanguageBean targetLanguage = new LanguageBean();
        targetLanguage.nation = toNation;
        targetLanguage.en_nation = toEnNation;
        targetLanguage.code = toCode;
        targetLanguage.text_code = toTextCode;
        languagePair.toLan = targetLanguage;
        Utils.chooseLanguage(this, featureType, initialSide, languagePair);
    }

    /**
     * Created in a field initializer without an explicit Looper, so it binds to the thread that
     * builds the activity. Returning false lets Handler's own handleMessage run as well.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1000) {
                String json = (String) msg.obj;
                Gson gson = new Gson();
                mTranslateLl.setVisibility(View.VISIBLE);
                mTranslateTxtTv.setVisibility(View.GONE);
                mCopyTxtIv.setVisibility(View.VISIBLE);
                mPlayTxtIv.setVisibility(View.GONE);
                mToLanTv.setText(toLanName);
                // Only the dst of the first trans_result entry is shown, so the reply needs at
                // least one entry.
                TranslateInfo translateInfo = gson.fromJson(json, TranslateInfo.class);
                mTranslateEt.setText(translateInfo.result.trans_result.get(0).dst);
                // The coin charge uses the requiredCoins from the tap that started this request.
                // The callback stores the new balance, so the next tap compares against it.
                CoinManager.getInstance().consumeCoinsAsync(requiredCoins + "", getString(R.string.文本翻译),new CoinManager.CoinCallback() {
                    @Override
                    public void onCoinsUpdated(float newBalance) {
                        coinBalance = newBalance;
                    }
                });
            }
            return false;
        }
    });
    /**
     * Current language pair, kept as parallel from/to strings. nation and en_nation are the two
     * display forms. text_code is sent to the translate API, and code is stored with the pair.
     */
    String fromLanName, toLanName, toEnNation, toNation, fromEnNation, toTextCode, fromTextCode, fromNation;
    String fromCode, toCode, fromLanguageCode, toLanguageCode;
    @BindView(R.id.m_to_lan_tv)
    TextView mToLanTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_txt_translate;
    }

    @Override
    protected void initView() {
        // Paired with unregister in onDestroy. Without it, onRefresh would never receive "refresh"
        // events.
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        // UI language, defaulting to "zh-CN". Only the exact value "en" makes the language labels
        // below use English names.
        String lan = (String) SPUtils.get("language", "zh-CN");
        Utils.setLanguage(this, lan);
        mTitleTv.setText(R.string.文本翻译);
        mTxtEt.setHint(getString(R.string.输入提示));
        mTranslateEt.setHint(getString(R.string.输入提示));
        mTranslateTxtTv.setText(getString(R.string.翻译));
        ChoiceLanInfo languagePair = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemNineCount);
        // With no saved pair, the screen starts as English (en) to Simplified Chinese (zh).
        if (languagePair == null) {
            languagePair = new ChoiceLanInfo();
            languagePair.typeId = CoinConfig.itemNineCount;
            LanguageBean sourceLanguage = new LanguageBean();
            sourceLanguage.nation = "英语";
            sourceLanguage.en_nation = "English";
            sourceLanguage.text_code = "en";
            sourceLanguage.code = "en";
            languagePair.fromLan = sourceLanguage;
            LanguageBean targetLanguage = new LanguageBean();
            targetLanguage.nation = "中文(简体)";
            targetLanguage.en_nation = "Chinese(Simplified)";
            targetLanguage.text_code = "zh";
            targetLanguage.code = "zh";
            languagePair.toLan = targetLanguage;
        }
        if (lan.equals("en")) {
            fromLanName = languagePair.fromLan.en_nation;
            toLanName = languagePair.toLan.en_nation;
        } else {
            fromLanName = languagePair.fromLan.nation;
            toLanName = languagePair.toLan.nation;
        }
        fromCode = languagePair.fromLan.code;
        toCode = languagePair.toLan.code;
        fromLanguageCode = fromCode;
        toLanguageCode = toCode;
        fromNation = languagePair.fromLan.nation;
        fromEnNation = languagePair.fromLan.en_nation;
        toNation = languagePair.toLan.nation;
        toEnNation = languagePair.toLan.en_nation;
        fromTextCode = languagePair.fromLan.text_code;
        toTextCode = languagePair.toLan.text_code;
        mLeftLanguageTv.setText(fromLanName);
        mRightLanguageTv.setText(toLanName);
        mFromLanTv.setText(fromLanName);
        mTxtEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only shows the translate button. Clearing the input hides the button and
                // the result panel and restores the copy icon, which returns the screen to its
                // empty state.
                if (mTxtEt.getText().length() > 0) {
                    mTranslateTxtTv.setVisibility(View.VISIBLE);
                } else {
                    mTranslateTxtTv.setVisibility(View.GONE);
                    mTranslateLl.setVisibility(View.GONE);
                    mCopyTxtIv.setVisibility(View.VISIBLE);
                    mPlayTxtIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Loads balance and price last. It needs UserManager's user info to be present.
        loadPricing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with a null Intent are ignored.
        if (requestCode == 1000 && data != null) {
            String choice = data.getStringExtra("choice");
            String en = data.getStringExtra("en_nation");
            String lanCode = data.getStringExtra("language");
            String textCode = data.getStringExtra("language_bd");
            languageSide = data.getIntExtra("from", 1);
            boolean change = data.getBooleanExtra("isChange", false);
            boolean isChoice = data.getBooleanExtra("isChoice", false);
            // Any chooser result hides the old translation and shows the translate button, so a
            // result for the previous pair never stays on screen.
            mTranslateTxtTv.setVisibility(View.VISIBLE);
            mTranslateLl.setVisibility(View.GONE);
            mCopyTxtIv.setVisibility(View.GONE);
            mPlayTxtIv.setVisibility(View.GONE);
            // The swap is applied before the side choice. With both flags set, the new language
            // lands on the already swapped pair.
            if (change) {
                swapLanguages();
            }
            if (isChoice) {
                String name = languageCode.equals("en") ? en : choice;
                // Side 1, also the default when "from" is absent, replaces the source language and
                // its labels. Any other value replaces the target. The target label mToLanTv is
                // updated only when the next result arrives.
                if (languageSide == 1) {
                    fromLanName = name;
                    fromCode = lanCode;
                    mLeftLanguageTv.setText(name);
                    mFromLanTv.setText(fromLanName);
                    fromTextCode = textCode;
                    fromNation = choice;
                    fromEnNation = en;
                } else {
                    toCode = lanCode;
                    toLanName = name;
                    mRightLanguageTv.setText(name);
                    toTextCode = textCode;
                    toNation = choice;
                    toEnNation = en;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Drops any pending what 1000 message so the handler does not touch views after
        // destruction.
        messageHandler.removeCallbacksAndMessages(null);
        ChoiceLanInfo languagePair = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemNineCount);
        // Updates the saved pair in place when one exists. Otherwise it adds a new entry whose id
        // is the current list size, for example 3 when three pairs are stored.
        if (languagePair != null) {
            languagePair.fromLan.nation = fromNation;
            languagePair.fromLan.en_nation = fromEnNation;
            languagePair.fromLan.text_code = fromTextCode;
            languagePair.fromLan.code = fromCode;
            languagePair.toLan.nation = toNation;
            languagePair.toLan.en_nation = toEnNation;
            languagePair.toLan.text_code = toTextCode;
            languagePair.toLan.code = toCode;
            ChoiceLanManager.getInstance().updateLan(languagePair);
        } else {
            List<ChoiceLanInfo> languageList = ChoiceLanManager.getInstance().getLans();
            languagePair = new ChoiceLanInfo();
            languagePair.typeId = CoinConfig.itemNineCount;
            languagePair.id = languageList.size();
            LanguageBean sourceLanguage = new LanguageBean();
            sourceLanguage.nation = fromNation;
            sourceLanguage.en_nation = fromEnNation;
            sourceLanguage.text_code = fromTextCode;
            sourceLanguage.code = fromCode;
            languagePair.fromLan = sourceLanguage;
            LanguageBean targetLanguage = new LanguageBean();
            targetLanguage.nation = toNation;
            targetLanguage.en_nation = toEnNation;
            targetLanguage.text_code = toTextCode;
            targetLanguage.code = toCode;
            languagePair.toLan = targetLanguage;
            ChoiceLanManager.getInstance().addLan(languagePair);
        }
    }

    /**
     * Runs on the main thread for bus events tagged "refresh". Only a PlayRequest whose tag is
     * "userinfo" reloads balance and price, so the cost check uses fresh values.
     */
    @Subscribe(tags = {
            @Tag("refresh")},
            thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest event) {
        if (event.tag.equals("userinfo")) {
            loadPricing();
        }
    }

    @OnClick({2131296920, 2131297169, 2131297029, 2131296945, 2131297109, 2131296952, 2131297098, 2131296939,
            2131297089, 2131296968, 2131297088, 2131296965})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_change_tv:
                swapLanguages();
                break;
            // Clears the input, or shows a toast if there is nothing to clear. The TextWatcher
            // then hides the result panel.
            case R.id.m_clear_iv:
                sourceText = mTxtEt.getText().toString();
                if (StringUtil.isEmpty(sourceText)) {
                    ToastUtil2.show(this, getString(R.string.输入或粘贴内容) + "!");
                } else {
                    mTxtEt.setText("");
                }
                break;
            case R.id.m_copy_iv:
                translateText = mTranslateEt.getText().toString();
                if (StringUtil.isEmpty(translateText)) {
                    ToastUtil2.show(this, getString(R.string.输入或粘贴内容) + "!");
                } else {
                    ClipboardHelper.getInstance(this).copyText(this, translateText);
                }
                break;
            case R.id.m_copy_txt_iv:
                sourceText = mTxtEt.getText().toString();
                if (StringUtil.isEmpty(sourceText)) {
                    ToastUtil2.show(this, getString(R.string.输入或粘贴内容) + "!");
                } else {
                    ClipboardHelper.getInstance(this).copyText(this, sourceText);
                }
                break;
            // Both language labels open the chooser with feature type 5. The side number tells the
            // chooser which side is being edited.
            case R.id.m_left_language_tv:
                languageSide = 1;
                openLanguageChooser(5, 1);
                break;
            case R.id.m_right_language_tv:
                languageSide = 2;
                openLanguageChooser(5, 2);
                break;
            case R.id.m_translate_txt_tv:
                // Logged-out users get a dialog. Index 1, the second option, goes to login, and no
                // translation or charge happens.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            if (index == 1) {
                                Utils.goLogin(TxtTranslateActivity.this);
                            }
                        }
                    });
                    return;
                }
                sourceText = mTxtEt.getText().toString();
                if (StringUtil.isEmpty(sourceText)) {
                    ToastUtil2.show(this, getString(R.string.输入或粘贴内容) + "!");
                } else {
                    // Newlines are removed before counting, so "ab\ncd" counts as 4 characters for
                    // pricing and is sent as "abcd".
                    sourceText = sourceText.replaceAll("\n", "");
                    int length = sourceText.length();
                    String usage = length + "";
                    // price is given per 1000 characters
                    requiredCoins = pricePerThousand * Utils.div(usage, "1000", 2);
                    // Example: with requiredCoins 1.0 and a balance of 0.8, the user is sent to
                    // charge and no request is made. A balance of exactly 1.0 is enough.
                    if (coinBalance >= requiredCoins) {
                        fetchAccessToken();
                    } else {
                        Utils.goCharge(this);
                    }
                }
                break;
        }
    }

}
