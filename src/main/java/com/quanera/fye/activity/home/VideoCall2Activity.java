/*
 * Runs a two-party video call with live speech translation. On permission-granted startup the view
 * is built, a numeric room is obtained from the server or intent and entered through the shared
 * TRTCCloud instance, and the role extra decides who signals whom and who starts translating.
 * startCall opens the translate socket, whose status callback starts the recorder. Recorded audio
 * is streamed to the socket and recognised sentences come back into speakList, which the
 * main-thread handler copies into the chat list. onDestroy saves the transcript, charges sender
 * and h5Inviter roles for the seconds used, and then stops recording, the socket and TRTC in that
 * order.
 */
package com.quanera.fye.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quanera.fye.R;
import com.quanera.fye.activity.friends.TRTCBaseActivity;
import com.quanera.fye.adapter.CallChatAdapter;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.GrayControlManager;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.manager.ReportHelper;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.ParamsInfos;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.RoomInfo;
import com.quanera.fye.network.bean.SpeakInfo;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.Base64DES;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.SugarUtils;
import com.quanera.fye.utils.UrlEncodeUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.GradientView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the listener for three sources at once: button clicks, translate-socket results and
 * status, and recorder audio, volume and time ticks.
 */
public class VideoCall2Activity extends TRTCBaseActivity implements View.OnClickListener, TranslateSocketManager.TranslateListener, AudioRecorderManager.RecordListener {

    TXCloudVideoView m_video_player;//本地视频流窗口
    TXCloudVideoView m_chat_player;//远端视频流窗口

    private TRTCCloud trtcCloud;
    private String roomId;
    String callId;
    private List<String> remoteUserIds;//远方视频流id
    private TXDeviceManager deviceManager;
    private String selfUserId;//用户id
    ImageView tip;
    boolean mic = true;
    boolean camare = true;
    boolean pending = false;
    boolean speaker = true;

    boolean viewInitialized = false;

    private String inviterId;//邀请者id
    String role;
    int maxSeconds;
    int usedSeconds;
    float leftMinute;
    /**
     * Transcript in arrival order; an entry is replaced in place when a later result carries the
     * same asrIndex, so partial and final texts share one row.
     */
    List<SpeakInfo> speakList=new ArrayList<>();
    Gson gson;
    CallChatAdapter chatAdapter;
    @SuppressLint("HandlerLeak")
    Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            chatAdapter.setSpeakList(new ArrayList<>(speakList)); // a copy: the socket thread adds to the list
            chatAdapter.notifyDataSetChanged();
            return false;
        }
    });
    int index;
    /**
     * Maps each non-empty asrIndex to its position in speakList so repeated results for one
     * utterance overwrite rather than append.
     */
    HashMap<String,Integer> indexMap=new HashMap<>();
    EditText m_input_et;
    /**
     * Stops local audio and preview, leaves the room and clears the listener before destroying the
     * shared instance, so no TRTC callback reaches this activity after teardown.
     */
    private void releaseTrtc() {
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        TRTCCloud.destroySharedInstance();
    }
    float balance;
    float pricePerMinute;
    /**
     * Inner, non-static class, so every callback reads the activity's role, roomId and views
     * directly.
     */
    private class TrtcEventListener extends TRTCCloudListener {

        private WeakReference<VideoCall2Activity> mContext;

        public TrtcEventListener(VideoCall2Activity context) {
            super();
            mContext = new WeakReference<>(context);
        }


        @Override
        public void onEnterRoom(long result) {
            // An inviter starts translating as soon as it is in the room and signals acceptance
            // back to inviterId with a 30-second timeout.
            if (role.equals("inviter")) {
                startCall();
                V2TIMManager.getSignalingManager().invite(inviterId, "{\"roomId\":\"" + roomId + "\",\"type\":\"accept\"}", true, null, 30, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            } else {
                if (role.equals("h5Inviter")){
                    // An h5Inviter only proceeds while usedSeconds is below maxSeconds; otherwise
                    // it sends the user to charge and closes the call.
                    if (maxSeconds>usedSeconds) {
                        startCall();
                        V2TIMManager.getSignalingManager().invite(inviterId, "{\"roomId\":\"" + roomId + "\",\"type\":\"accept\"}", true, null, 30, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                    }else {
                        Utils.goCharge(VideoCall2Activity.this);
                        finish();
                    }
                }else {
                    // Any other role, the caller, sends a videoCall RoomInfo invite to inviterId
                    // and waits for the peer to join.
                    RoomInfo roomInfo = new RoomInfo();
                    roomInfo.roomId = roomId;
                    roomInfo.type = "videoCall";
                    String content = gson.toJson(roomInfo);
                    V2TIMManager.getSignalingManager().invite(inviterId, content, true, null, 30, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                }
            }
        }

        @Override
        public void onError(int code, String msg, Bundle extraInfo) {
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Only the sender starts translation here, once the remote party has actually joined.
            if (role.equals("sender")){
                startCall();
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // The call ends as soon as the other user leaves for any reason, which triggers the
            // cleanup in onDestroy.
            finish();
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // A user already present in remoteUserIds is ignored so the big stream is not bound to
            // the remote view twice.
            if (available) {
                if (-1 != remoteUserIds.indexOf(userId)) {
                    return;
                }

                m_chat_player.setVisibility(View.VISIBLE);
                trtcCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, m_chat_player);
            } else {
                // Unavailable video from a user not in remoteUserIds is ignored; otherwise the big
                // stream is stopped and the remote view hidden.
                int index = remoteUserIds.indexOf(userId);
                if (-1 == index) {
                    return;
                }

                trtcCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                m_chat_player.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs roomId set, a numeric string that fits in an int, because Integer.parseInt throws
     * otherwise.
     */
    private void enterRoom() {
        trtcCloud = TRTCCloud.sharedInstance(this.getApplicationContext());
        trtcCloud.setListener( new TrtcEventListener(this));
        deviceManager = trtcCloud.getDeviceManager();

        // 设置 trtc 需要进入的房间参数
        UserInfo userInfo= UserManager.getInstance().getUserInfo();
        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = GrayControlManager.getInstance().getTximId();
        trtcParams.userId = selfUserId;
        trtcParams.roomId = Integer.parseInt(roomId);
        trtcParams.userSig =userInfo.usersign;
        // Preview and audio start before enterRoom, so the local camera and mic run while the join
        // is pending.
        trtcCloud.startLocalPreview(true, m_video_player);
        trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    /**
     * Asks the server for a room id with an empty Data map; any error or failure result shows the
     * message and closes the activity.
     */
    private void requestRoomId() {
        HashMap<String, String> map = new HashMap<>();
        // 构建 Data 字典
        String json = ApiHelper.buildRequest("GetRoomId", map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onResult(String errorCode, String errorMessage) {
                ToastUtil2.show(VideoCall2Activity.this, errorMessage);
                finish();
            }

            @Override
            public void onResponse(ResponseBean responseBean) {
                roomId = responseBean.roomid;
                // 房间号超出 int 范围或与自己的 userId 相同时，本地生成一个
                if (Float.parseFloat(roomId) > Integer.MAX_VALUE || roomId.equals(selfUserId)) {
                    String time = System.currentTimeMillis() / 1000 + "";
                    // Keeps the last three digits of the current epoch seconds, so seconds ending
                    // in 456 give a prefix of "456", and appends Utils.randomRoomId().
                    roomId = time.substring(time.length() - 3, time.length()) + Utils.randomRoomId();
                }
                enterRoom();

            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil2.show(VideoCall2Activity.this, errorMessage);
                finish();
            }
        });
    }

    LinearLayout root_ll;
    GradientView over_tv;
    ImageView mic_iv;
    ImageView camare_iv;
    ImageView share_iv;
    ImageView speaker_iv;
    TextView mic_tv;
    TextView camare_tv;
    TextView share_tv;
    TextView title_tv;
    TextView speaker_tv;
    ListView translate_lv;
    String  language;
    /**
     * Builds the UI and the call state; viewInitialized guards against a second run from onResume.
     */
    private void initView() {
        viewInitialized=true;
        // Concatenation of CoinConfig.itemThreeCount, epoch seconds and a random id, used in
        // onDestroy as the key for the saved transcript.
        callId=""+CoinConfig.itemThreeCount+(System.currentTimeMillis() / 1000)+Utils.randomRoomId();
        root_ll = (LinearLayout) findViewById(R.id.m_root_ll);
        title_tv = (TextView) findViewById(R.id.m_title_tv);
        over_tv = (GradientView) findViewById(R.id.m_over_tv);
        //初始化视频
        m_video_player = (TXCloudVideoView) findViewById(R.id.m_video_player);
        m_chat_player = (TXCloudVideoView) findViewById(R.id.m_chat_player);

        //初始化按钮
        mic_iv = (ImageView) findViewById(R.id.m_mic_iv);
        camare_iv = (ImageView) findViewById(R.id.m_camare_iv);
        share_iv = (ImageView) findViewById(R.id.m_share_iv);
        speaker_iv = (ImageView) findViewById(R.id.m_speaker_iv);
        //初始化文本
        mic_tv = (TextView) findViewById(R.id.m_mic_tv);
        camare_tv = (TextView) findViewById(R.id.m_camare_tv);
        share_tv = (TextView) findViewById(R.id.m_share_tv);
        speaker_tv = (TextView) findViewById(R.id.m_speaker_tv);
        tip = findViewById(R.id.tip);
        translate_lv=findViewById(R.id.m_translate_lv);
        //设置点击事件
        mic_iv.setOnClickListener(this);
        share_iv.setOnClickListener(this);
        speaker_iv.setOnClickListener(this);
        camare_iv.setOnClickListener(this);
        over_tv.setOnClickListener(this);
        title_tv.setText(getString(R.string.视频通话));
        Utils.setStatusBar(this, root_ll);
        gson=new Gson();
       chatAdapter=new CallChatAdapter(this);
        chatAdapter.setColorMode(2);
       translate_lv.setAdapter(chatAdapter);
       // The language pair comes from CoinConfig.itemThreeCount; the display names use the English
       // nation field only when the app language is "en".
       code=LanguageManager.getInstance().getLanguage(CoinConfig.itemThreeCount);
         language= (String) SPUtils.get("language","zh-CN");
       if (language.equals("en")){
           nation_from=code.fromLan.en_nation;
           nation_to=code.toLan.en_nation;
       }else {
           nation_from=code.fromLan.nation;
           nation_to=code.toLan.nation;
       }
       fromLanCode=code.fromLan.code;
       toLanCode=code.toLan.code;
       fromTextCode=code.fromLan.text_code;
       toTextCode=code.toLan.text_code;
        UserInfo userInfo=UserManager.getInstance().getUserInfo();
        selfUserId= userInfo.userid;
        remoteUserIds = new ArrayList<>();
        // Resets the shared recorder and makes this activity its listener before any audio is
        // captured.
        AudioRecorderManager.getInstance().reset();
        AudioRecorderManager.getInstance().setListener(this);
        mic_tv.setText(getString(R.string.开启静音));
        camare_tv.setText(getString(R.string.关闭摄像头));
        share_tv.setText(getString(R.string.邀请通话));
        speaker_tv.setText(getString(R.string.开启扬声器));


        // A room id from the intent is joined directly; without one the server is asked first, and
        // enterRoom runs from its callback.
        if (StringUtil.isEmpty(roomId)) {
            requestRoomId();
        } else {
            enterRoom();
        }
        // Runs immediately, not after entering the room, so balance and maxSeconds are ready when
        // onEnterRoom checks them.
        initBilling();

    }

    /**
     * Serialises the caller id, app ids, room and language codes to JSON, encrypts it with
     * Base64DES, URL-encodes the result into the data query parameter and offers it through the
     * system share chooser.
     */
    private void shareLink() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.callUserID = selfUserId;
        paramsInfos.SDKAppID = GrayControlManager.getInstance().getTximId() + "";
        paramsInfos.roomID = roomId;
        paramsInfos.AppID = "YOUR_APP_ID";
        paramsInfos.fromLan= fromLanCode;
        paramsInfos.toLan= toLanCode;
        String json = new Gson().toJson(paramsInfos);
        Log.e("#############", "json==" + json);
        String encryBase64Str = Base64DES.encrypt(json, "YOUR_DES_KEY");
        String data= UrlEncodeUtils.encodeURIComponent(encryBase64Str);
        String shareUrl = "https://share.example/videoCall" + "?" + "data=" + data;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.分享));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.分享到)));
    }
    /**
     * Loads the coin balance and the stored per-minute price, falling back to
     * CoinConfig.itemSevenCount, and derives how many seconds the balance covers.
     */
    private void initBilling() {
        usedSeconds = 0;
        balance = UserManager.getInstance().getUserInfo().coins;
        String priceText = (String) SPUtils.get(CoinConfig.coins18Key, CoinConfig.itemSevenCount);
        pricePerMinute=Float.parseFloat(priceText);
        leftMinute = Utils.div(balance+"",priceText,2);
        // Converts the two-decimal minutes result to whole seconds by truncation. If leftMinute is
        // 12.5, maxSeconds is 750.
        maxSeconds = (int) (leftMinute * 60);
    }

    /**
     * With less than one minute's price in balance it only shows the charge tip. Otherwise it
     * connects the translate socket once, and an already connected socket is left alone.
     */
    private void startCall() {
        if (balance < pricePerMinute) {
            Utils.showChargeTip(this,pricePerMinute,maxSeconds,getString(R.string.视频通话));
        } else {
            if (!TranslateSocketManager.getInstance().isConnected()) {
                UserInfo userInfo=UserManager.getInstance().getUserInfo();
                TranslateSocketManager.getInstance().connect(fromLanCode, toLanCode, "", userInfo.userid, roomId,this);
            }
        }
    }

    /**
     * Mute only changes the upstream audio; the mic flag mirrors the icon and label. Before the
     * room is entered only a wait toast is shown.
     */
    private void toggleMic() {
        if (trtcCloud != null) {
            if (mic) {
                mic = false;
                trtcCloud.muteLocalAudio(true);
                mic_iv.setImageResource(R.mipmap.icon_mic_close);
                mic_tv.setText(getString(R.string.解除静音));
            } else {
                mic = true;
                trtcCloud.muteLocalAudio(false);
                mic_tv.setText(getString(R.string.开启静音));
                mic_iv.setImageResource(R.mipmap.icon_mic_open);
            }
        } else {
            ToastUtil2.show(this, getString(R.string.等待进入房间));
        }
    }

    /**
     * Switches the audio route between earpiece and loudspeaker; it needs deviceManager, which
     * enterRoom sets together with trtcCloud.
     */
    private void toggleSpeaker() {
        if (trtcCloud != null) {
            if (speaker) {
                speaker = false;
                deviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece);
                speaker_iv.setImageResource(R.mipmap.icon_speaker_white_close);
                speaker_tv.setText(getString(R.string.关闭扬声器));
            } else {
                speaker = true;
                deviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone);
                speaker_iv.setImageResource(R.mipmap.icon_speaker_white_open);
                speaker_tv.setText(getString(R.string.开启扬声器));
            }
        } else {
            ToastUtil2.show(this, getString(R.string.等待进入房间));
        }
    }
    int index2;
    Data code;
    String nation_from;
    String nation_to;
    String fromLanCode;
    String toLanCode;
    String fromTextCode;
    String toTextCode;
    /**
     * Called from the socket thread. For example, with five entries a new asrIndex "3" is mapped
     * to 5 and appended, and a later result with "3" overwrites position 5. An empty asrIndex is
     * never mapped and index keeps its last value.
     */
    @Override
    public void onResult(String json, String state) {
         SpeakInfo speakInfo = gson.fromJson(json, SpeakInfo.class);
         speakInfo.state=state;
         if (indexMap.get(speakInfo.asrIndex)==null){
             if (!StringUtil.isEmpty(speakInfo.asrIndex)) {
                 indexMap.put(speakInfo.asrIndex, speakList.size());
                 index=speakList.size();
             }
         }else {
             index=indexMap.get(speakInfo.asrIndex);
         }
         // When index is below the list size the entry is replaced; otherwise it is appended at
         // the end.
         if (index<speakList.size()){
             speakList.set(index,speakInfo);
         }else {
             speakList.add(speakInfo);
         }
         // The list adapter is only touched on the main thread through mHandler, never from this
         // callback's thread.
         mHandler.sendEmptyMessage(1000);
    }

    /**
     * Forwards each captured audio buffer to the translate socket unchanged.
     */
    @Override
    public void onAudioData(short[] data, int size) {
        TranslateSocketManager.getInstance().sendAudio(data);
    }


    /**
     * Status arrives off the main thread, so recorder control and the toast are posted to it.
     */
    @Override
    public void onServiceStatus(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The service-started message starts recording if it is not already running, and
                // the service-stopped message stops it; every message is also toasted.
                if (msg.equals("开启翻译服务")){
                    if (!AudioRecorderManager.getInstance().isRecording()) {
                        AudioRecorderManager.getInstance().start();
                    }
                }else if (msg.equals("翻译服务已停止")){
                    AudioRecorderManager.getInstance().stop();
                }
                ToastUtil2.show(VideoCall2Activity.this,msg);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_mic_iv:

                toggleMic();
                break;

            case R.id.m_camare_iv:
                if (trtcCloud != null) {
                    // Turning the camera off stops the local preview and hides its view. Turning
                    // it back on restarts the preview and unmutes local video.
                    if (camare) {
                        camare = false;
                        m_video_player.setVisibility(View.GONE);
                        camare_tv.setText(getString(R.string.开启摄像头));
                        camare_iv.setImageResource(R.mipmap.icon_camare_close);
                        trtcCloud.stopLocalPreview();
                    } else {
                        camare = true;
                        camare_tv.setText(getString(R.string.关闭摄像头));
                        m_video_player.setVisibility(View.VISIBLE);
                        camare_iv.setImageResource(R.mipmap.icon_camare_open);
                        trtcCloud.startLocalPreview(true, m_video_player);
                        trtcCloud.muteLocalVideo(false);
                    }
                } else {
                    ToastUtil2.show(this, getString(R.string.等待进入房间));
                }
                break;
            case R.id.m_share_iv:
                tip.setVisibility(View.GONE);
                shareLink();
                break;
            case R.id.m_speaker_iv:

                toggleSpeaker();
                break;

            // Sends a hangup signal to inviterId, then finishes at once without waiting for the
            // signal callback.
            case R.id.m_over_tv:
                V2TIMManager.getSignalingManager().invite(inviterId, "{\"roomId\":\"" + roomId + "\",\"type\":\"hangup\"}", true, null, 30, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
                finish();
                break;
        }
    }

    /**
     * Only reads the roomid, inviterId and role extras and applies the saved language; views and
     * TRTC are set up later once permissions are granted.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call2);
        Utils.setStatusBarFullTransparent(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //部分字体图标将会是深色
        }

        roomId= getIntent().getStringExtra("roomid");
        inviterId= getIntent().getStringExtra("inviterId");
        role= getIntent().getStringExtra("role");
        language = (String) SPUtils.get("language", "zh-CN");
        Utils.setLanguage(this, language);
    }

    /**
     * Every transcript entry is saved under callId. A group record is written only when at least
     * one entry exists.
     */
    @Override
    protected void onDestroy() {
        for (int i = 0; i <speakList.size() ; i++) {
            SugarUtils.addSpeak(callId,speakList.get(i));
        }
        if (speakList.size()>0) {
            SugarUtils.addSpeakGroup(callId, "" + CoinConfig.itemThreeCount,getString(R.string.视频通话));
        }
        super.onDestroy();
        // Only sender and h5Inviter pay, and only when the used time did not exceed maxSeconds.
        if (role.equals("sender")||role.equals("h5Inviter")) {
            if (usedSeconds<=maxSeconds) {
                // Charges per started fraction of a minute. For 90 used seconds and price 2,
                // Utils.div gives 1.5, so the cost is 3.0.
                float cost = pricePerMinute * Utils.div("" + usedSeconds, "60", 2);
                CoinManager.getInstance().consumeCoins(cost + "",getString(R.string.视频通话));
            }
        }
        // Recording stops before the socket and TRTC so no audio is sent to a closed socket.
        AudioRecorderManager.getInstance().stop();
        TranslateSocketManager.getInstance().stop();
        releaseTrtc();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reuses the running activity for a new call: it takes the new extras, recomputes billing for
     * paying roles and starts translation, without re-entering a room.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        roomId= intent.getStringExtra("roomid");
        inviterId= intent.getStringExtra("inviterId");
        role= intent.getStringExtra("role");
        if (role.equals("sender")||role.equals("h5Inviter")){
            usedSeconds = 0;
        balance = UserManager.getInstance().getUserInfo().coins;
        String priceText = (String) SPUtils.get(CoinConfig.coins18Key, CoinConfig.itemSevenCount);
        leftMinute = Utils.div(balance+"",priceText,2);
        pricePerMinute=Float.parseFloat(priceText);
        maxSeconds = (int) (leftMinute * 60);
        // Shows the estimated usable time, passing maxSeconds as milliseconds, for example 750
        // seconds as 750000.
        ToastUtil2.show(this,String.format(getString(R.string.预计可使用服务),"" + ApiConfig.formatDuration(maxSeconds*1000)));
        }
        startCall();
    }

    /**
     * The view is built on the first resume where camera and mic permission checks pass, so a
     * later resume after a grant still initialises it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (checkCameraAndMicPermission()) {
            //初始化视图UI
            if (!viewInitialized) {
                initView();
            }
        }
    }

    /**
     * Base-class hook that also builds the view; it sets viewInitialized, so the onResume guard
     * then skips initView.
     */
    @Override
    protected void initData() {
        initView();

    }

    /**
     * For paying roles m is stored as usedSeconds, which onDestroy bills.
     */
    @Override
    public void onTimeTick(int m) {
        if (role.equals("sender")||role.equals("h5Inviter")){
            usedSeconds = m;
            // Once m passes maxSeconds the balance is exhausted and Utils.translateFinish is
            // called to end the translation.
            if (m>maxSeconds){
                Utils.translateFinish(this,pricePerMinute,maxSeconds,getString(R.string.视频通话));
            }
        }
    }
    /**
     * Each volume level reported by the recorder is passed to ReportHelper.
     */
    @Override
    public void onVolumeChanged(int volume) {
      ReportHelper.report(this,volume);
    }
}
