/*
 * Shows a list of invite options for a video call. Tapping a row first checks login. The first row
 * then checks camera and microphone permissions, asks the server for a room id, and when that
 * reply arrives shares an encrypted invite link while the outgoing call screen opens; other rows
 * open the call screen directly. The invite payload is built from callUserId and roomId:
 * loadUserId sets the first, and createRoom's callback sets the second. callUserId is refreshed by
 * a "refresh" bus event tagged userinfo, which needs the RxBus registration made in initView and
 * removed in onDestroy.
 */
package com.quanera.fye.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.activity.friends.VideoCallActivity;
import com.quanera.fye.adapter.Option2Adapter;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.GrayControlManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ParamsInfos;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.utils.Base64DES;
import com.quanera.fye.utils.UrlEncodeUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShareCallActivity extends BaseActivity {


    int spanCount = 3;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_share_lv)
    ListView mShareLv;
    int shareCount;
    String[] shareTitles;
    /**
     * Parallel to shareTitles, which is built in initView: index i in both arrays describes the
     * same list row. Adding a platform needs both arrays updated in the same order.
     */
    int[] shareIcons = {
            R.mipmap.icon_share_wechat,
            R.mipmap.icon_share_whats,
            R.mipmap.icon_share_facebook,
            R.mipmap.icon_share_line,
            R.mipmap.icon_share_telegram,
            R.mipmap.icon_share_skype,
    };

    Option2Adapter adapter;

    /**
     * Only reports the share outcome with a toast. onStart shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil2.show(ShareCallActivity.this, getString(R.string.成功));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil2.show(ShareCallActivity.this, getString(R.string.失败));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil2.show(ShareCallActivity.this, getString(R.string.取消));
        }
    };
    String callUserId;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.tip)
    TextView tip;
    /**
     * Written only in createRoom's success callback, so it stays unset until the first room id
     * reply arrives.
     */
    String roomId;

    /**
     * Serializes the parameters to JSON with Gson, encrypts them with Base64DES, then URI-encodes
     * the result so the ciphertext survives as a query value. The link is shared to WeChat as a
     * web card. It reads roomId, so it runs only from createRoom's callback.
     */
    private void shareInviteLink() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.callUserID = callUserId;
        // Concatenating with an empty string turns the id into a string field in the JSON.
        paramsInfos.SDKAppID = GrayControlManager.getInstance().getTximId() + "";
        paramsInfos.roomID = roomId;
        paramsInfos.AppID = "fye";
        paramsInfos.fromLan = "en-US";
        paramsInfos.toLan = "zh-Hans";

        String str = new Gson().toJson(paramsInfos);
        String shareUrl = "https://video.example/videoCall?data=" + UrlEncodeUtils.encodeURIComponent(Base64DES.encrypt(str, "DES_KEY_PLACEHOLDER"));

        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(getString(R.string.邀请好友));//标题
        web.setThumb(new UMImage(this, R.mipmap.logo));
        web.setDescription(getString(R.string.点击开启视频通话));//描述
        //分享
        new ShareAction(ShareCallActivity.this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Builds the same payload and URL as shareInviteLink but sends the link as plain text through
     * the system chooser. A change to the payload must be made in both methods.
     */
    private void shareInviteText() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.callUserID = callUserId;
        paramsInfos.SDKAppID = GrayControlManager.getInstance().getTximId() + "";
        paramsInfos.roomID = roomId;
        paramsInfos.AppID = "fye";
        paramsInfos.fromLan = "en-US";
        paramsInfos.toLan = "zh-Hans";

        String str = new Gson().toJson(paramsInfos);
        String shareUrl = "https://video.example/videoCall?data=" + UrlEncodeUtils.encodeURIComponent(Base64DES.encrypt(str, "DES_KEY_PLACEHOLDER"));

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.分享));
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);//分享链接
        startActivity(Intent.createChooser(intent, getString(R.string.分享到)));
    }

    /**
     * Posts a GetRoomId request with an empty parameter map as JSON to the base URL. On success it
     * stores the room id, replaces it if needed, and then picks the share path by mode.
     */
    private void createRoom(int mode) {
        HashMap<String, Object> map = new HashMap<>();
        String requestBody = ApiHelper.buildRequest("GetRoomId", map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                requestBody);

        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(),
                body), new ResultCallback() {
            @Override
            public void onResponse(ResponseBean result) {
                roomId = result.roomid;
                // Parsing as a float lets values beyond int range be detected without overflow. A
                // non-numeric roomid throws NumberFormatException here.
                float roomIdFloat = Float.parseFloat(roomId);
                if (roomIdFloat > Integer.MAX_VALUE || roomId.equals(callUserId)) {
                    //当生成房间和用户id相同，或者超过int 范围下， 重新生成
                    String timeStamp = "" + System.currentTimeMillis() / 1000;
                    // The replacement id is the last three digits of the current epoch seconds
                    // followed by Utils.randomRoomId(). For example, seconds ending in 456 give
                    // the prefix "456".
                    roomId = timeStamp.substring(timeStamp.length() - 3, timeStamp.length())
                            + Utils.randomRoomId();
                }

                // Mode 0 shares a link card. Any other value shares plain text.
                if (mode == 0)
                    shareInviteLink();
                else shareInviteText();
            }

            // Both handlers are empty. On failure roomId keeps its previous value and nothing is
            // shared.
            @Override
            public void onResult(String msg, String code) {
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_share_call;
    }

    @Override
    protected void initView() {
        // Registering first lets onRefresh receive user-info events for the rest of the activity's
        // life.
        RxBus.get().register(ShareCallActivity.this);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.视频通话);
        // The row order here must match shareIcons, because the adapter pairs them by index.
        shareTitles = new String[]{
                getString(R.string.邀请微信好友通话),
                getString(R.string.邀请whats好友通话),
                getString(R.string.邀请Facebook好友通话),
                getString(R.string.邀请Line好友通话),
                getString(R.string.邀请Telegram好友通话),
                getString(R.string.邀请Skype好友通话),
        };
        tip.setText(getString(R.string.温馨提示));
        tip2.setText(getString(R.string.发送邀请));
        adapter = new Option2Adapter(this);

        adapter.setInfos(shareTitles);
        adapter.setIcons(shareIcons);
        mShareLv.setAdapter(adapter);

        loadUserId();

    }

    /**
     * Each missing permission is added to per, and its explanation is added to tip in the same
     * branch, so the two lists stay index-aligned.
     */
    private void checkPermissionsAndCall() {
        ArrayList<String> tip = new ArrayList<>();
        ArrayList<String> per = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            tip.add("\u76f8\u673a\u6743\u9650\u7528\u4e8e\u97f3\u89c6\u9891\u901a\u8bdd\u65f6\u6253\u5f00\u6444\u50cf\u5934\uff0c\u62cd\u6444\u89c6\u9891");
            per.add(Manifest.permission.CAMERA);
        }


        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            per.add(Manifest.permission.RECORD_AUDIO);
            tip.add("\u5f55\u97f3\u6743\u9650\u7528\u4e8e\u97f3\u89c6\u9891\u901a\u8bdd\u65f6\u8bb0\u5f55\u58f0\u97f3");
        }

        //没有权限时弹出
        if (per.size() != 0) {
            // When any permission is missing, this branch hands both lists to Utils.goPermission
            // and returns without creating a room or opening the call screen.
            Utils.goPermission(this, tip, per);
        } else {
            //有权限时去掉弹出
            createRoom(0);
            Intent intent = new Intent(this, VideoCallActivity.class);
            // VideoCallActivity reads these extras by key, so the keys and the "sender" value must
            // match what it expects.
            intent.putExtra("inviterId", "0"); //邀请者id为0
            intent.putExtra("role", "sender");
            startActivity(intent);
        }
    }

    @OnItemClick(R.id.m_share_lv)
    public void OnItemClick(int position) {
        if (!UserManager.getInstance().isLoggedIn()) {
            // The dialog reports the tapped button by index. Only index 1 leads to the login
            // screen, and the row tap itself is always dropped by the return below.
            Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                @Override
                public void onItemsClick(int index) {
                    if (index == 1) {
                        //{取消，登录}
                        Utils.goLogin(ShareCallActivity.this);
                    }
                }
            });
            return;
        }

        // Only row 0 goes through the permission check and room creation. Other rows open the call
        // screen without a room request or an invite.
        if (position == 0) {
            //微信好友邀请
            checkPermissionsAndCall();
        } else {
            Intent intent = new Intent(this, VideoCallActivity.class);
            intent.putExtra("inviterId", "0"); //邀请者id为0
            intent.putExtra("role", "sender");
            startActivity(intent);
        }

    }

    private void loadUserId() {
        // The id is re-read from UserManager each time, so a login event refreshes the id used in
        // later invites.
        callUserId = UserManager.getInstance().getUserInfo().userid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can deliver callbacks to shareListener after
        // the user returns from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. Without it, the bus keeps a reference to the
        // destroyed activity.
        RxBus.get().unregister(ShareCallActivity.this);
    }

    /**
     * Delivered on the main thread for the "refresh" tag. Only a request whose tag is "userinfo"
     * reloads the user id.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest playRequest) {
        if (playRequest.tag.equals("userinfo")) {
            loadUserId();
        }
    }

    @OnClick(R.id.m_back_iv)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            finish();
        }
    }
}
