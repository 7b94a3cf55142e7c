/*
 * Lets the user dial a number on a keypad and pick a country code. Unless the "noTranslation"
 * extra is set, the user also picks a language for each side of the call, and the call is then
 * handed to CallPhoneActivity. onCreate reads the extra, binds the views and runs initData, which
 * fills in defaults from LanguageManager and asks CallManager for a line; the callback it
 * registers sets lineReady. The language and country pickers return through onActivityResult with
 * request codes 1000 and 2000. The call button checks login, the number and the line state before
 * CallManager.checkCallTime takes over.
 */
package com.quanera.fye.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.quanera.fye.call.CallManager;
import com.quanera.fye.call.SipManager;
import com.quanera.fye.R;
import com.quanera.fye.activity.mine.WorkHistoryActivity;
import com.quanera.fye.adapter.MobileAdapter;
import com.quanera.fye.callback.TimeCallback;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.PhoneNumberChecker;
import com.ixleno.baseutils.util.ToastUtil2;

public class PhoneCall2Activity extends Activity implements TranslateSocketManager.TranslateListener {


    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.route)
    TextView route;
    @BindView(R.id.m_route_tv)
    TextView mRouteTv;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.m_area_tv)
    TextView mAreaTv;
    @BindView(R.id.m_area_code_tv)
    TextView mAreaCodeTv;

    @BindView(R.id.from_lan)
    TextView fromlan;
    @BindView(R.id.m_from_lan_tv)
    TextView mFromLanTv;
    @BindView(R.id.m_from_lan_ll)
    LinearLayout mFromLanLl;
    @BindView(R.id.line1)
    View line1;

    @BindView(R.id.to_lan)
    TextView tolan;
    @BindView(R.id.m_to_lan_tv)
    TextView mToLanTv;
    @BindView(R.id.m_to_lan_ll)
    LinearLayout mToLanLl;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_phone_gv)
    GridView mPhoneGv;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    String fromNation;
    String toNation;
    /**
     * Keypad labels in grid order. A grid position indexes this array directly, so position 9
     * appends "." and position 11 appends "#".
     */
    String[] keypadChars = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "#"};
    Data languageData;
    StringBuilder deleteBuilder;
    String phoneNumber;
    /**
     * 区号
     */
    String areaCode;
    StringBuilder phoneBuilder;
    String fromLanguageCode;
    String toLanguageCode;
    String fromLanguageTextCode;
    String toLanguageTextCode;
    MobileAdapter phoneAdapter;
    boolean noTranslation;
    String areaNameZh;
    String areaNameEn;
    String langName;
    /**
     * 线路是否好了
     */
    boolean lineReady = false;
    /**
     * 点击选择语言 1 代表我方语言，2 对方语言
     */
    int pendingLanguageSide;
    String pendingCode;
    String pendingName;
    boolean languageChanged;

    /**
     * 点击底部键盘追加号码
     */
    @OnItemClick(R.id.m_phone_gv)
    public void OnItemClick(int position) {
        // Appends to whatever the field already holds, so keypad taps and typed text build one
        // number string.
        String beforeNum = mPhoneEt.getText().toString();
        beforeNum += keypadChars[position];
        mPhoneEt.setText(beforeNum);
    }

    /**
     * 设置默认选择栏按钮语言
     */
    private void initData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        areaNameZh = "美国";
        areaNameEn = "United States";
        // Defaults to the United States and +1 until the country picker returns another code.
        areaCode = "+1";
        mAreaCodeTv.setText("+1");
        phoneBuilder = new StringBuilder();
        //语言配置
        languageData = LanguageManager.getInstance().getLanguage(CoinConfig.itemFourCount);
        // The saved UI language decides which names are shown. Only "en" selects English names;
        // every other value, including the "zh-CN" default, selects Chinese ones.
        String language = (String) SPUtils.get("language", "zh-CN");
        Utils.setLanguage(this, language);
        if (language.equals("en")) {
            fromNation = languageData.fromLan.en_nation;
            toNation = languageData.toLan.en_nation;
            mAreaTv.setText(areaNameEn);
        } else {
            fromNation = languageData.fromLan.nation;
            toNation = languageData.toLan.nation;
            mAreaTv.setText(areaNameZh);
        }
        //我方语言code
        fromLanguageCode = languageData.fromLan.code;
        //对方语言code
        toLanguageCode = languageData.toLan.code;
        // 语言text_code
        fromLanguageTextCode = languageData.fromLan.text_code;
        toLanguageTextCode = languageData.toLan.text_code;
        // 无语言配置,号码头部按钮设置
        if (noTranslation){
            mToLanLl.setVisibility(View.GONE);
            mFromLanLl.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }else {
            tolan.setText(getString(R.string.对方语言));
            fromlan.setText(getString(R.string.我方语言));
        }
        mTitleTv.setText(getString(R.string.电话通话));
        mRightTv.setText(getString(R.string.历史记录));
        route.setText(getString(R.string.路线));
        mRouteTv.setText(getString(R.string.主路线));
        area.setText(getString(R.string.国家地区));
        mPhoneEt.setHint(getString(R.string.请输入));
        //设置底部网格文字
        phoneAdapter = new MobileAdapter(this);
        phoneAdapter.setNumbers(keypadChars);
        mPhoneGv.setAdapter(phoneAdapter);
        // SIP setup runs here, and onDestroy undoes it with disableRegistration.
        SipManager.init(this);
        // 线路就绪后才允许拨号
        CallManager.getInstance().setTimeCallback(new TimeCallback() {
            @Override
            public void onTimeReady() {
                lineReady = true;
            }
        });
        // Requests a line. The callback set just above sets lineReady when CallManager reports the
        // line ready.
        CallManager.getInstance().takeLine();
    }

    public void startLanguageSelect(int code,int from) {
        Intent intent = new Intent(this, LanguageAcitivity.class);
        intent.putExtra("type", code);
        // from == 1 是我方语言，==2是对方语言
        intent.putExtra("from", from);
        // Both callers pass type 1. The result comes back to onActivityResult under request code
        // 1000.
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied whenever data is present; resultCode is not checked.
        if (data != null) {
            if (requestCode == 1000) {
                String choice = data.getStringExtra("choice");
                String language = data.getStringExtra("language");
                String textCode = data.getStringExtra("language_bd");
                languageChanged = true;
                if (pendingLanguageSide == 1) {
                    fromNation = choice;
                    fromLanguageCode = language;
                    mFromLanTv.setText(choice);
                    fromLanguageTextCode = textCode;
                } else {
                    toLanguageCode = language;
                    toNation = choice;
                    toLanguageTextCode = textCode;
                    mToLanTv.setText(choice);
                }
            }
            // For the country picker result, both names and the dialing code replace the current
            // area, and the label follows the saved UI language as it does in initData.
            if (requestCode == 2000) {
                areaNameZh = data.getStringExtra("zh");
                areaNameEn = data.getStringExtra("en");
                areaCode = data.getStringExtra("code");
                String language = (String) SPUtils.get("language", "zh-CN");
                if (language.equals("en")) {
                    mAreaTv.setText(areaNameEn);
                } else {
                    mAreaTv.setText(areaNameZh);
                }
                mAreaCodeTv.setText(areaCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving with the system back key hangs up the line, as the back icon does.
        CallManager.getInstance().hangUp();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_call2);
        //是否需要语言配置
        noTranslation = getIntent().getBooleanExtra("noTranslation",false);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SipManager.disableRegistration();
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.m_from_lan_ll, R.id.m_to_lan_ll, R.id.m_delete_iv, R.id.m_area_ll, R.id.m_call_tv})
    public void onViewClicked(View view) {
        // One Intent is created for every click but is used only by the history and country
        // branches.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.m_back_iv:
                CallManager.getInstance().hangUp();
                finish();
                break;
            case R.id.m_right_tv:
                intent.setClass(this, WorkHistoryActivity.class);
                intent.putExtra("key", CoinConfig.itemFourCount);
                startActivity(intent);
                break;
            case R.id.m_from_lan_ll:
                // The side is stored before the picker opens so that onActivityResult knows which
                // pair of fields to update.
                pendingLanguageSide = 1;
                startLanguageSelect(1,1);
                break;
            case R.id.m_to_lan_ll:
                pendingLanguageSide = 2;
                startLanguageSelect(1,2);
                break;
            case R.id.m_delete_iv:
                phoneNumber = mPhoneEt.getText().toString();
                // An empty field shows the enter-number toast instead of deleting, which also
                // keeps the delete below from using index -1.
                if (StringUtil.isEmpty(phoneNumber)) {
                    ToastUtil2.show(this, getString(R.string.请输入手机号码));
                    return;
                }
                deleteBuilder = new StringBuilder(phoneNumber);
                // Removes only the last character; for example, "12345" becomes "1234".
                deleteBuilder.delete(phoneNumber.length() - 1, phoneNumber.length());
                String temp = deleteBuilder.toString();
                phoneNumber = temp;
                mPhoneEt.setText(temp);
                break;
            case R.id.m_area_ll:
                intent.setClass(this, CountryActivity.class);
                startActivityForResult(intent, 2000);
                break;
            case R.id.m_call_tv:
                // Checks run in this order: login, a non-empty number, not a Chinese mobile
                // number, then line readiness. A failed login opens the login screen, and each
                // other failure shows a toast and returns.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(this);
                    return;
                }
                // The code is read back from the label, which holds "+1" by default or the code
                // the picker returned.
                areaCode = mAreaCodeTv.getText().toString();
                phoneNumber = mPhoneEt.getText().toString();
                if (StringUtil.isEmpty(phoneNumber)) {
                    ToastUtil2.show(this, getString(R.string.请输入手机号码));
                    return;
                }
                if (PhoneNumberChecker.isChineseMobile(phoneNumber)) {
                    ToastUtil2.show(this, getString(R.string.不支持拨打中国手机号));
                    return;
                }
                if (!lineReady) {
                    ToastUtil2.show(this, getString(R.string.线路繁忙));
                    return;
                }
                // Starting the call waits for the callback passed to checkCallTime. Inside it, the
                // language settings are stored on CallManager (skipped in no-translation mode),
                // and then CallPhoneActivity is opened.
                CallManager.getInstance().checkCallTime(PhoneCall2Activity.this, areaCode, phoneNumber,noTranslation,areaNameZh,areaNameEn, new TimeCallback() {
                    @Override
                    public void onTimeReady() {
                        if (!noTranslation){
                            CallManager.getInstance().setCallInfo(areaNameZh, fromNation, toNation, fromLanguageCode, toLanguageCode, fromLanguageTextCode, toLanguageTextCode);
                        }
                        startActivity(new Intent(PhoneCall2Activity.this, CallPhoneActivity.class));
                    }
                });
                break;
        }
    }

    /**
     * Translation results are ignored on this screen; both listener methods do nothing.
     */
    @Override
    public void onResult(String key, String result) {

    }

    @Override
    public void onServiceStatus(String msg) {

    }
}
