/*
 * Renders the signed-in user's profile panel (name, ID, coin count and avatar) or a signed-out
 * state, and keeps the IM session in step with that state. Each logged-in render calls loginIm,
 * and each signed-out render calls logoutIm. Events on the RxBus "refresh" tag become Handler
 * messages delayed by 1000 ms, which show or dismiss a loading dialog and then render again.
 * loginIm registers one signaling listener that opens a call screen for each incoming invitation.
 * When a login fails because the user sign needs renewing, refreshUserSign fetches a new sign over
 * HTTP and re-enters loginIm, limited by signRetries. Clicks on the feature grid and the menu rows
 * start other activities.
 */
package com.quanera.fye.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.R;
import com.quanera.fye.activity.friends.AudioCallActivity;
import com.quanera.fye.activity.friends.VideoCallActivity;
import com.quanera.fye.activity.home.CameraActivity;
import com.quanera.fye.activity.home.SameSpeak2Activity;
import com.quanera.fye.activity.home.TxtTranslateActivity;
import com.quanera.fye.activity.home.VideoCall2Activity;
import com.quanera.fye.activity.home.VideoTransActivity;
import com.quanera.fye.activity.mine.AboutActivity;
import com.quanera.fye.activity.mine.BillsActivity;
import com.quanera.fye.activity.mine.BuyCoinsActivity;
import com.quanera.fye.activity.mine.ChargeActivity;
import com.quanera.fye.activity.mine.EarnCoinActivity;
import com.quanera.fye.activity.mine.ExpensesActivity;
import com.quanera.fye.activity.mine.FeedBackActivity;
import com.quanera.fye.activity.mine.QrCodeActivity;
import com.quanera.fye.activity.mine.SetActivity;
import com.quanera.fye.activity.mine.UserInfoActivity;
import com.quanera.fye.adapter.OptionAdapter;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.dialog.LoadingDialog;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.ClipboardHelper;
import com.quanera.fye.manager.GrayControlManager;
import com.quanera.fye.manager.PaymentManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.RoomInfo;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.CountdownTimerWrapper;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.image.ImageLoader;
import com.ixleno.baseutils.widget.CircleImageView;
import com.ixleno.baseutils.widget.GradientView;
import com.tencent.qcloud.tuikit.tuichat.component.GridViewForScrollView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Views are injected by ButterKnife in onCreateView, so no view field may be touched before that
 * bind call.
 */
public class MineFragment extends Fragment {
    @BindView(R.id.m_head_iv)
    CircleImageView mHeadIv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_userinfo_tv)
    TextView mUserinfoTv;
    @BindView(R.id.m_power_gv)
    GridViewForScrollView mPowerGv;
    @BindView(R.id.m_charge_ll)
    LinearLayout mChargeLl;
    @BindView(R.id.buy_coin_one_tv)
    TextView buyCoinOneTv;
    @BindView(R.id.buy_coin_two_tv)
    TextView buyCoinTwoTv;
    @BindView(R.id.m_copy_tv)
    TextView mCopyTv;
    @BindView(R.id.refresh_coins_tv)
    GradientView mRefreshCoinsTv;
    /**
     * The adapter pairs powerIcons and optionTitles by index, so the two arrays must keep the same
     * length and order.
     */
    OptionAdapter optionAdapter;
    String[] optionTitles;
    int[] powerIcons = {R.mipmap.icon_mine_power1,R.mipmap.icon_mine_power2,R.mipmap.icon_mine_power3,R.mipmap.icon_mine_power4};
    /**
     * These are only Message.what codes; they just need to differ from each other within
     * handleMessage.
     */
    private static final int MSG_REFRESH_USER = 2;
    private static final int MSG_SHOW_LOGGING_IN = 4;
    private static final int MSG_LOGIN_COMPLETE = 5;
    LoadingDialog loadingDialog;
    /**
     * Set true when the loading dialog is shown, and cleared only by MSG_REFRESH_USER when it
     * finds that dialog still showing.
     */
    private boolean isLoggingIn = false;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * fragment, and every message below is handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Dismisses the dialog only if it is still showing, then renders again; the render
                // also starts an IM login or logout.
                case MSG_REFRESH_USER:
                    Utils.createDirectory();
                    if(loadingDialog!=null&&loadingDialog.isShowing()){
                        loadingDialog.dismiss();
                        isLoggingIn = false;
                        loadingDialog = null;
                    }
                    updateUserInfo();
                    break;
                case MSG_SHOW_LOGGING_IN:
                    isLoggingIn = true;
                    // An existing dialog is reused, and a new one can't be dismissed by touching
                    // outside it.
                    if(loadingDialog==null){
                        loadingDialog = new LoadingDialog(getActivity(),getString(R.string.登录中));
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.showDialog();
                    break;
                case MSG_LOGIN_COMPLETE:
                    // Dismisses whether or not the dialog is showing, and drops the reference so
                    // the next MSG_SHOW_LOGGING_IN builds a fresh dialog.
                    if(loadingDialog!=null){
                        loadingDialog.dismissDialog();
                        loadingDialog = null;
                    }
                    updateUserInfo();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Built on the first refresh-coins click and reused for every later click.
     */
    CountdownTimerWrapper countdownTimer;
    // one listener for the fragment's life; sign refreshes left for the current login
    private V2TIMSignalingListener signalingListener;
    private int signRetries = 3;

    /**
     * Starts a TUI login with the stored userid and usersign. It is called on every logged-in
     * render and again after each sign refresh, so it can run many times; the null check keeps the
     * listener to a single registration.
     */
    private void loginIm(UserInfo userInfo) {
        if (signalingListener == null) V2TIMManager.getSignalingManager().addSignalingListener(signalingListener = new V2TIMSignalingListener() {
            @Override
            public void onInvitationCancelled(String inviteID, String inviter, String data) {
                super.onInvitationCancelled(inviteID, inviter, data);
            }

            @Override
            public void onInvitationModified(String inviteID, String data) {
                super.onInvitationModified(inviteID, data);
            }

            @Override
            public void onInvitationTimeout(String inviteID, List<String> inviteeList) {
                super.onInvitationTimeout(inviteID, inviteeList);
            }

            @Override
            public void onInviteeAccepted(String inviteID, String invitee, String data) {
                super.onInviteeAccepted(inviteID, invitee, data);
            }

            @Override
            public void onInviteeRejected(String inviteID, String invitee, String data) {
                super.onInviteeRejected(inviteID, invitee, data);
            }

            @Override
            public void onReceiveNewInvitation(String inviteID, String inviter, String groupID, List<String> inviteeList, String data) {
                super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data);
                if(Utils.isFastDoubleClick(1000)){
                    return;
                }
                Gson gson = new Gson();
                RoomInfo roomInfo;
                // Gson returns null for null or empty input instead of throwing, so that case
                // falls through to the null check below rather than this catch.
                try {
                    roomInfo = gson.fromJson(data, RoomInfo.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (roomInfo == null || roomInfo.type == null) {
                    return;
                }
                // data that does not parse to a RoomInfo with a type is ignored. The four type
                // checks are independent, and a type matching none of them is ignored.
                if(roomInfo.type.equals("audioCall")){
                    // The call screen gets the room id, the sender as inviterId and a fixed role;
                    // the h5Call branch differs only in its target activity and its role value.
                    Intent intent = new Intent(getActivity(), AudioCallActivity.class);
                    intent.putExtra("roomid", roomInfo.roomId);
                    intent.putExtra("inviterId", inviter);
                    intent.putExtra("role", "inviter");
                    startActivity(intent);
                }
                if(roomInfo.type.equals("videoCall")){
                    Intent intent = new Intent(getActivity(), VideoCallActivity.class);
                    intent.putExtra("roomid", roomInfo.roomId);
                    intent.putExtra("inviterId", inviter);
                    intent.putExtra("role", "inviter");
                    startActivity(intent);
                }
                if(roomInfo.type.equals("h5Call")){
                    Intent intent = new Intent(getActivity(), VideoCall2Activity.class);
                    intent.putExtra("roomid", roomInfo.roomId);
                    intent.putExtra("inviterId", inviter);
                    intent.putExtra("role", "h5Inviter");
                    startActivity(intent);
                }
                if(roomInfo.type.equals("hangup")){
                    // A hangup opens no screen and is rebroadcast on the "refresh" tag; this
                    // fragment's own onRefresh has no branch for it.
                    RxBus.get().post("refresh",new PlayRequest("hangup"));
                }
            }
        });

        TUILogin.login(BaseApplication.getInstance(), GrayControlManager.getInstance().getTximId(), userInfo.userid, userInfo.usersign, new TUICallback() {
            @Override
            public void onError(int code, String desc) {
                // these login errors are answered by fetching a new user sign and logging in again
                if((code==6017||code==6206||code==70001)&&signRetries-->0){
                    // refreshUserSign ends by calling loginIm again; at most three new signs are
                    // fetched before a successful login resets the count.
                    refreshUserSign();
                }
            }

            @Override
            public void onSuccess() {
                // Restores the full budget, so a later run of expired signs again gets three
                // refreshes.
                signRetries = 3;
                // Re-reads the stored record rather than using the parameter, sets both flags and
                // saves it through UserManager.
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                userInfo.autoLogin = true;
                userInfo.debugLogin = true;
                UserManager.getInstance().saveUserInfo(userInfo);
                List<String> infoList = new ArrayList<>();
                infoList.add(userInfo.userid);
                // Fetches the user's own IM profile, fills its gaps, and writes it back with
                // setSelfInfo, whose result is ignored.
                V2TIMManager.getInstance().getUsersInfo(infoList, new V2TIMValueCallback<List<V2TIMUserFullInfo>> () {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        // Only one id was requested, so the first entry is taken as the user's own
                        // profile.
                        V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                        if(StringUtil.isEmpty(v2TIMUserFullInfo.getNickName())){
                            // The fallback nickname is whatever mNameTv shows; updateUserInfo sets
                            // that label before it calls loginIm.
                            v2TIMUserFullInfo.setNickname(mNameTv.getText().toString());
                        }
                        String photo = userInfo.photo;
                        // The literal string "null" counts as no photo, the same test
                        // updateUserInfo applies before loading the avatar.
                        if(photo!=null&&!photo.isEmpty()&&!photo.equals("null")){
                            v2TIMUserFullInfo.setFaceUrl(photo);
                        }
                        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
                // Posted right after the profile fetch is started, without waiting for the fetch
                // or for setSelfInfo to finish.
                RxBus.get().post("refresh",new PlayRequest("im_login"));
            }
        });
    }

    /**
     * Runs on every signed-out render. The stored user is cleared only after a successful logout,
     * and a failed logout leaves it in place.
     */
    private void logoutIm() {
        TUILogin.logout(new TUICallback() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {
                UserManager.getInstance().clearUserInfo();
                RxBus.get().post("refresh", new PlayRequest("im_login_out"));
            }
        });
    }

    /**
     * onItemClick maps item ids 0 to 3 to screens in the same order as these titles, so reordering
     * the titles also requires changing that switch.
     */
    private void initView(){
        optionTitles = new String[]{
                getString(R.string.同声传译2),
                getString(R.string.视频翻译2),
                getString(R.string.拍照翻译2),
                getString(R.string.文本翻译2)};
        optionAdapter = new OptionAdapter(getActivity());
        optionAdapter.setIcons(powerIcons);
        optionAdapter.setInfos(optionTitles);
        optionAdapter.setIconSize(45);
        mPowerGv.setAdapter(optionAdapter);
        buyCoinOneTv.setText(getString(R.string.购买金币));
        buyCoinTwoTv.setText(getString(R.string.金币限时特惠));
        // Renders the current login state at once, which also starts the IM login or logout for
        // that state.
        updateUserInfo();
    }

    /**
     * The name label falls back from name to authName to telephone. A name that is empty or the
     * literal "null" is skipped, and if all three are empty the label keeps its previous text. For
     * example, with userid 42 and 100 coins the second line reads "ID：42", two spaces, the coin
     * label, "：100".
     */
    private void updateUserInfo(){
        if(UserManager.getInstance().isLoggedIn()){
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            if(StringUtil.isNotEmpty(userInfo.name)&&!userInfo.name.equals("null")){
                mNameTv.setText(userInfo.name);
            }else{
                if(StringUtil.isNotEmpty(userInfo.authName)){
                    mNameTv.setText(userInfo.authName);
                }else if(StringUtil.isNotEmpty(userInfo.telephone)){
                    mNameTv.setText(userInfo.telephone);
                }
            }
            mUserinfoTv.setVisibility(View.VISIBLE);
            mUserinfoTv.setText(String.format("ID：%s", userInfo.userid)+"  "+getString(R.string.金币)+"："+userInfo.coins);
            String photo = userInfo.photo;
            // With no usable photo the current avatar stays; only the signed-out branch resets it
            // to the gray default.
            if(photo!=null&&!photo.isEmpty()&&!photo.equals("null")){
                ImageLoader.with(getActivity()).asBitmap().load(photo).into(mHeadIv);
            }
            mCopyTv.setVisibility(View.VISIBLE);
            mRefreshCoinsTv.setVisibility(View.VISIBLE);
            loginIm(userInfo);
        }else{
            mNameTv.setText(getString(R.string.请登录));
            mUserinfoTv.setVisibility(View.GONE);
            mCopyTv.setVisibility(View.GONE);
            mRefreshCoinsTv.setVisibility(View.GONE);
            mHeadIv.setImageResource(R.mipmap.icon_head_gray);
            logoutIm();
        }
    }

    /**
     * Sends the current sign in a "RefreshUserSign" request. On a response it stores the returned
     * sign and calls loginIm again, which closes the retry loop. onResult and onError do nothing,
     * so the retry chain stops at that point.
     */
    private void refreshUserSign(){
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", userInfo.usersign);
        String data = ApiHelper.buildRequest("RefreshUserSign", map);
        // The request body is JSON text built by ApiHelper and posted to the base URL.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(),body), new ResultCallback() {

            @Override
            public void onResponse(ResponseBean resp) {
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                userInfo.usersign = resp.usersign;
                UserManager.getInstance().saveUserInfo(userInfo);
                loginIm(userInfo);
            }

            @Override
            public void onResult(String code, String message) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout parameters from the XML are
        // not applied against the container.
        View aboutView = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, aboutView);
        // Subscribes onRefresh to the "refresh" tag; this registration is paired with the
        // unregister in onDestroy.
        RxBus.get().register(this);
        // Must run after bind, because initView and updateUserInfo write to the injected views.
        initView();
        return aboutView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Removing the listener and every pending message keeps invitations and delayed renders
        // from reaching a destroyed fragment.
        if (signalingListener != null) V2TIMManager.getSignalingManager().removeSignalingListener(signalingListener);
        handler.removeCallbacksAndMessages(null);
    }

    @OnItemClick(R.id.m_power_gv)
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // The adapter's long item id is narrowed to int to pick the target screen below.
        int itemId = (int) optionAdapter.getItemId(position);
        switch (itemId) {
            case 0:
                intent.setClass(getActivity(), SameSpeak2Activity.class);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(getActivity(), VideoTransActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(getActivity(), CameraActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent.setClass(getActivity(), TxtTranslateActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Runs on the main thread. "userinfo" queues two messages with the same 1000 ms delay:
     * MSG_LOGIN_COMPLETE runs first and dismisses and clears the dialog, then MSG_REFRESH_USER
     * finds no dialog, skips its dismiss branch, creates the directory and renders again.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    },  thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest request) {
        String tag = request.tag;
        if (tag.equals("userinfo")) {
            handler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE,1000);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_USER,1000);
        }else if(tag.equals("logining")){
            // The dialog appears one second after the event, so a "login_complete" sent sooner
            // than that is handled before the show, and the dialog stays up.
            handler.sendEmptyMessageDelayed(MSG_SHOW_LOGGING_IN,1000);
        }else if(tag.equals("login_complete")){
            handler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE,1000);
        }else if(tag.equals("coin")){
            // Rewrites only the ID and coin line, at once, without a full render or an IM login.
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            mUserinfoTv.setText(String.format("ID：%s", userInfo.userid)+"  "+"金币："+userInfo.coins);
        }
    }

    /**
     * Handles all the profile menu rows; only the user-info and QR-code rows require a login.
     */
    @OnClick({R.id.m_charge_iv, R.id.m_buy_coin_ll, R.id.m_userinfo_ll, R.id.m_qrcode_ll, R.id.m_earn_coin_ll, R.id.m_set_ll, R.id.m_feedback_ll, R.id.m_contact_ll,
            R.id.m_history_ll, R.id.m_bills_ll, R.id.m_expenses_ll, R.id.m_about_ll, R.id.m_copy_tv, R.id.refresh_coins_tv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The charge icon and the buy-coin row both open the charge screen.
            case R.id.m_charge_iv:
            case R.id.m_buy_coin_ll:
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case R.id.m_earn_coin_ll:
                intent.setClass(getActivity(), EarnCoinActivity.class);
                startActivity(intent);
                break;
            case R.id.m_userinfo_ll:
                // A signed-out user is sent to the login flow instead of the profile screen.
                if(UserManager.getInstance().isLoggedIn()){
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                }else{
                    Utils.goLogin(getActivity());
                }
                break;
            case R.id.m_qrcode_ll:
                if(UserManager.getInstance().isLoggedIn()){
                    intent.setClass(getActivity(), QrCodeActivity.class);
                    startActivity(intent);
                }else{
                    Utils.goLogin(getActivity());
                }
                break;
            case R.id.m_set_ll:
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.m_feedback_ll:
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.m_history_ll:
                intent.setClass(getActivity(), BuyCoinsActivity.class);
                startActivity(intent);
                break;
            case R.id.m_contact_ll:
                Utils.goService(0, getActivity());
                break;
            case R.id.m_bills_ll:
                intent.setClass(getActivity(), BillsActivity.class);
                startActivity(intent);
                break;
            case R.id.m_expenses_ll:
                intent.setClass(getActivity(), ExpensesActivity.class);
                startActivity(intent);
                break;
            case R.id.m_about_ll:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.m_copy_tv:
                // The copy button is visible only while logged in, because updateUserInfo hides it
                // otherwise.
                UserInfo userInfo = UserManager.getInstance().getUserInfo();
                ClipboardHelper.getInstance(getActivity()).copyText(getActivity(),userInfo.userid);
                break;
            case R.id.refresh_coins_tv:
                // Clicks stay disabled for the 10000 ms countdown, which ticks every 1000 ms;
                // onCountdownEnd restores the label and the click.
                mRefreshCoinsTv.setClickable(false);
                if(countdownTimer==null){
                    countdownTimer = new CountdownTimerWrapper(10000, 1000);
                }
                countdownTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
                    @Override
                    public void onProgress(long remainingMillis) {
                        // 7000 ms shows as "(7s)".
                        mRefreshCoinsTv.setText("已刷新"+"("+remainingMillis/1000+"s)");
                    }

                    @Override
                    public void onCountdownEnd() {
                        mRefreshCoinsTv.setText("刷新金币");
                        mRefreshCoinsTv.setClickable(true);
                    }
                }, "refresh_coins");
                // The payment query starts right after the countdown begins, without waiting for
                // it to finish.
                PaymentManager.getInstance(getActivity()).queryPaymentInfo("",null);
                break;
            default:
                break;
        }
    }

}
