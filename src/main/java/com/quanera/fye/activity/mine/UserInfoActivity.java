/*
 * Shows the logged-in user's profile, lets the name and WeChat fields be edited and saved, and
 * offers logout. initView fills the fields from UserManager, and onViewClicked handles the back,
 * logout, save and phone taps. Save validates the input into phone and name; saveUserInfo then
 * sends an "UpdateUserInfo" request and stores the updated profile only after the server accepts
 * it. The phone field cannot take focus. While no phone is stored it shows a bind prompt, and
 * tapping it opens BindMobileActivity.
 */
package com.quanera.fye.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.widget.GradientView;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_username_et)
    EditText mUserNameEt;
    @BindView(R.id.m_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.m_wx_tv)
    TextView mWxTv;
    @BindView(R.id.lable1)
    TextView lable1;
    @BindView(R.id.lable2)
    TextView lable2;
    @BindView(R.id.lable3)
    TextView lable3;
    @BindView(R.id.m_save_tv)
    GradientView mSaveTv;
    /**
     * Read once in initView. The phone-tap branch checks its telephone to decide whether to offer
     * binding.
     */
    UserInfo userInfo;
    /**
     * Set by the save click just before saveUserInfo reads them, so they always hold input that
     * passed validation.
     */
    String phone,name;

    @Override
    protected int setLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(getString(R.string.用户资料));
        mRightTv.setText(getString(R.string.退出));
        mRightTv.setTextColor(ContextCompat.getColor(this,R.color.title_color));
        mUserNameEt.setHint(getString(R.string.未填写));
        mPhoneEt.setHint(getString(R.string.未填写));
        mWxTv.setHint(getString(R.string.未填写));
        userInfo = UserManager.getInstance().getUserInfo();
        mUserNameEt.setText(userInfo.name!=null?userInfo.name:"");
        // The field cannot take focus, so the phone cannot be typed here and the field acts as a
        // button.
        mPhoneEt.setFocusable(false);
        // With no stored phone, the bind prompt becomes the field's text, not just its hint. The
        // save branch later recognises this text.
        if(StringUtil.isEmpty(userInfo.telephone)){
            mPhoneEt.setText(getString(R.string.绑定手机号));
        }else {
            mPhoneEt.setText(userInfo.telephone);
        }
        mWxTv.setText(userInfo.weixin!=null?userInfo.weixin:"");
        mSaveTv.setText(getString(R.string.保存));
        lable1.setText(getString(R.string.用户名));
        lable2.setText(getString(R.string.手机号));
        lable3.setText(getString(R.string.微信号));
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_tv, R.id.m_save_tv, R.id.m_phone_et})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                logout();
                break;
            case R.id.m_save_tv:
                phone = mPhoneEt.getText().toString();
                name = mUserNameEt.getText().toString();
                // Example: no phone is bound, so the text equals the bind prompt and phone becomes
                // "". The empty check then shows the enter-phone toast and the save stops. Saving
                // therefore needs a bound phone.
                if(phone.equals(getString(R.string.绑定手机号))){
                    phone = "";
                }
                if(StringUtil.isEmpty(phone)){
                    ToastUtil2.show(this,getString(R.string.请输入手机号码));
                    return;
                }
                if(StringUtil.isEmpty(name)){
                    ToastUtil2.show(this,getString(R.string.请输入用户名));
                    return;
                }
                saveUserInfo();
                break;
            case R.id.m_phone_et:
                if(StringUtil.isEmpty(userInfo.telephone)){
                    // The login type stored under "authtype", defaulting to "weixin", is passed on
                    // as the "type" extra. This screen then finishes.
                    String type = (String) SPUtils.get("authtype", "weixin");
                    Intent intent = new Intent();
                    intent.setClass(this, BindMobileActivity.class);
                    intent.putExtra("type",type);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
    /**
     * Local state is cleared and the screen closes at once. TUILogin.logout runs, but its result
     * is not awaited.
     */
    private void logout() {
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        UserManager.getInstance().clearUserInfo();
        TUILogin.logout(new TUICallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(final int code, final String msg) {
            }
        });
        RxBus.get().post("refresh", new PlayRequest("userinfo"));
        this.finish();
    }
    /**
     * Updates the fields of the UserInfo taken from UserManager and sends the full profile,
     * including the unchanged sex, qq, email and photo. Sex is turned into a string by
     * concatenation.
     */
    private void saveUserInfo() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        userInfo.name = name;
        userInfo.telephone = phone;
        userInfo.weixin = mWxTv.getText().toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("name", userInfo.name);
        params.put("sex", userInfo.sex+"");
        params.put("qq", userInfo.qq);
        params.put("telephone", userInfo.telephone);
        params.put("weixin", userInfo.weixin);
        params.put("email", userInfo.email);
        params.put("photo", userInfo.photo);
        String json = ApiHelper.buildRequest("UpdateUserInfo", params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body),
                new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        // Errors and non-success results are only toasted. The screen stays open
                        // so the user can try again.
                        ToastUtil2.show(UserInfoActivity.this, error);
                    }
                    @Override
                    public void onResult(String ret, String msg) {
                        ToastUtil2.show(UserInfoActivity.this, msg);
                    }
                    @Override
                    public void onResponse(ResponseBean responseBean) {
                        // userInfo here is saveUserInfo's local variable, which shadows the field.
                        // It is stored only on success, and then the screen closes.
                        UserManager.getInstance().saveUserInfo(userInfo);
                        finish();
                    }
                });
    }

}
