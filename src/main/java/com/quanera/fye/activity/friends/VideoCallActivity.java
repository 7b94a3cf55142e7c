/*
 * Runs a one-to-one video call with live speech translation: it joins a TRTC room, exchanges
 * invite, accept and hangup signals with the other user through the IM signaling manager, streams
 * microphone audio to a translation socket and lists the returned results. initView runs once,
 * from initData or from onResume after the permission check. A caller with no room id first asks
 * the server for one, then startCall enters the room, and the RoomListener callbacks decide when
 * to signal the peer and start translation. Socket status messages start and stop the
 * AudioRecorderManager, whose audio frames are sent back to the socket. For the "sender" and
 * "h5Inviter" roles the coin balance sets a time budget, onTimeTick tracks elapsed seconds, and
 * onDestroy charges for them before tearing down the recorder, socket, TRTC instance and pending
 * handler messages.
 */
package com.quanera.fye.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.quanera.fye.R;
import com.quanera.fye.adapter.TranslateAdapter;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.event.PlayRequest;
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
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.network.bean.WebSocketInfo;
import com.quanera.fye.utils.Base64DES;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.UrlEncodeUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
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
 * Serves as the click handler for every call control, as the TranslateListener that receives
 * socket results and status text, and as the RecordListener that receives audio frames,
 * elapsed-time ticks and volume levels.
 */
public class VideoCallActivity extends TRTCBaseActivity implements View.OnClickListener, TranslateSocketManager.TranslateListener, AudioRecorderManager.RecordListener {
    // 分享
    ImageView shareView;
    // 返回
    ImageView backView;
    // 标题
    TextView titleView;
    // 已用时间
    TextView timeView;
    // 本地预览
    TXCloudVideoView localVideoView;
    // 远端画面
    TXCloudVideoView remoteVideoView;
    // 扬声器
    ImageView handsfreeView;
    // 接听
    ImageView callView;
    // 拒绝
    ImageView refuseView;
    // 麦克风
    ImageView micView;
    // 左语言
    TextView leftLanguageView;
    // 右语言
    TextView rightLanguageView;
    // 互换
    ImageView changeView;
    // 翻译列表
    ListView translateList;

    //对方用户ID
    private String inviterId;
    // 视频通话ID
    private String roomId;
    /**
     * True only on the callee side before it accepts; while true the call button means accept,
     * afterwards it means hang up.
     */
    boolean awaitingAnswer = false;
    //咪咪风和扬声器
    private TXDeviceManager deviceManager;
    /**
     * Track the current mute and audio-route state so the toggle methods know which way to flip
     * and which icon to show.
     */
    boolean micOn = true, speakerOn = true;
    //房间信息
    private TRTCCloud trtcCloud;
    //    保存远程用户列表
    private List<String> remoteUserIds;
    //己方用户ID
    private String selfUserId;

    //当前语言
    String language;
    //当前显示的语言名称
    String toNation, fromNation;
    //当前语言代码
    String toLanCode, fromLanCode;
    //当前文本语言代码
    String toTextCode, fromTextCode;
    //语言配置
    Data languageData;
    //发送的语音转信息列表
    List<WebSocketInfo> translateMessages = new ArrayList<>();
    /**
     * Receives a fresh copy of translateMessages on every refresh rather than the live list.
     */
    TranslateAdapter adapter;
    //将要修改语言的一方
    int languageSide;
    //角色
    String callRole;
    //是否进行了语言切换
    boolean languageSwapped;
    // JSON 解析
    Gson gson;
    //消息顺序记录
    int messageIndex;

    //    %s/min 每分钟结算的费用
    float unitPrice;

    //可用金币数量
    float balance;

    //可以通话的时间
    float availableMinutes;

    //已经结算了多少秒
    int usedSeconds;
    //可以使用多少秒
    int totalSeconds;
    //界面和通话是否已初始化
    private boolean viewInitialized;

    /**
     * Only reads the call parameters and applies the saved UI language here; views and the call
     * are set up later in initView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        // Registration is needed for onRefresh to get the hangup event and is undone in onDestroy.
        RxBus.get().register(this);
        // An empty room id marks this side as the one starting the call; a non-empty one means an
        // incoming call to accept or refuse.
        roomId = getIntent().getStringExtra("roomid");
        inviterId = getIntent().getStringExtra("inviterId");
        callRole = getIntent().getStringExtra("role");
        language = (String) SPUtils.get("language", "zh-CN");
        Utils.setLanguage(this, language);
    }

    @Override
    protected void initData() {
        initView();
    }

    /**
     * Binds views, loads the default language pair, computes the paid time budget and sets up
     * caller or callee mode; guarded so it runs only once.
     */
    private void initView() {
        // Both initData and onResume call this method, so without the flag a second pass would
        // reset the recorder, rebuild the adapter and request another room id.
        if (viewInitialized) {
            return;
        }
        viewInitialized = true;
        backView = (ImageView) findViewById(R.id.m_back_iv);
        titleView = (TextView) findViewById(R.id.m_title_tv);
        timeView = (TextView) findViewById(R.id.m_right_tv);
        shareView = (ImageView) findViewById(R.id.m_share_iv);
        localVideoView = (TXCloudVideoView) findViewById(R.id.m_video_player);
        remoteVideoView = (TXCloudVideoView) findViewById(R.id.m_chat_player);
        handsfreeView = (ImageView) findViewById(R.id.m_handsfree_iv);
        callView = (ImageView) findViewById(R.id.m_call_iv);
        refuseView = (ImageView) findViewById(R.id.m_refuse_iv);
        micView = (ImageView) findViewById(R.id.m_mic_iv);
        leftLanguageView = (TextView) findViewById(R.id.m_left_language_tv);
        rightLanguageView = (TextView) findViewById(R.id.m_right_language_tv);
        changeView = (ImageView) findViewById(R.id.m_change_tv);
        translateList = (ListView) findViewById(R.id.m_translate_lv);
        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        leftLanguageView.setOnClickListener(this);
        rightLanguageView.setOnClickListener(this);
        changeView.setOnClickListener(this);
        handsfreeView.setOnClickListener(this);
        callView.setOnClickListener(this);
        refuseView.setOnClickListener(this);
        micView.setOnClickListener(this);
        titleView.setText(getString(R.string.视频翻译));
        gson = new Gson();
        adapter = new TranslateAdapter(this);
        translateList.setAdapter(adapter);
        // The LanguageManager entry chosen by CoinConfig.itemThreeCount supplies the starting
        // from/to language pair.
        languageData = LanguageManager.getInstance().getLanguage(CoinConfig.itemThreeCount);
        language = (String) SPUtils.get("language", "zh-CN");
        // Only the "en" setting shows English nation names; every other saved language uses the
        // nation field.
        if (language.equals("en")) {
            fromNation = languageData.fromLan.en_nation;
            toNation = languageData.toLan.en_nation;
        } else {
            fromNation = languageData.fromLan.nation;
            toNation = languageData.toLan.nation;
        }
        // The code fields are what the translation socket receives; the text_code fields are used
        // when the two sides are swapped.
        fromLanCode = languageData.fromLan.code;
        toLanCode = languageData.toLan.code;
        fromTextCode = languageData.fromLan.text_code;
        toTextCode = languageData.toLan.text_code;


        leftLanguageView.setText(fromNation);
        rightLanguageView.setText(toNation);


        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        selfUserId = userInfo.userid;
        remoteUserIds = new ArrayList<>();

        // Only these two roles pay; for other roles balance, unitPrice and totalSeconds stay 0, so
        // the balance check in startTranslation does not block them.
        if (callRole.equals("sender")||callRole.equals("h5Inviter")) {
            usedSeconds = 0;
            balance = UserManager.getInstance().getUserInfo().coins;
            String value = (String) SPUtils.get(CoinConfig.coins18Key, CoinConfig.itemSevenCount);
            // The budget in minutes comes from Utils.div over the balance and the stored price
            // string; e.g. a result of 2.5 becomes totalSeconds 150 after the int cast below.
            availableMinutes = Utils.div(balance + "", value, 2);
            // The same stored price string must parse as a float, or parseFloat throws
            // NumberFormatException.
            unitPrice = Float.parseFloat(value);
            totalSeconds = (int) (availableMinutes * 60);
            // formatDuration is given milliseconds, hence totalSeconds * 1000.
            ToastUtil2.show(this, String.format(getString(R.string.预计可使用服务), ApiConfig.formatDuration(totalSeconds * 1000) + ""));
        }


        // Reset before registering the listener so the recorder's frames, ticks and volume go to
        // this activity.
        AudioRecorderManager.getInstance().reset();
        AudioRecorderManager.getInstance().setListener(this);

        //主动打起视频通话
        if (StringUtil.isEmpty(roomId)) {
            //主动方角色
            awaitingAnswer = false;
            // The caller only ever needs to hang up, so the call button shows the hang-up image
            // from the start.
            callView.setImageResource(R.drawable.tuicalling_bg_hangup);
            //生成视频通话ID
            requestRoomId();
        } else {
            // The callee sees only accept and refuse; mic and speaker controls appear after
            // accepting.
            awaitingAnswer = true;
            //被动方角色
            refuseView.setVisibility(View.VISIBLE);
            micView.setVisibility(View.GONE);
            handsfreeView.setVisibility(View.GONE);
            callView.setImageResource(R.drawable.tuicalling_bg_dialing);
        }
    }


    /**
     * Starts the translation socket if the payer can afford at least one minute; recording itself
     * starts later, when the socket reports its start status.
     */
    private void startTranslation() {
        // E.g. with unitPrice 5 and balance 3 the charge tip is shown and nothing connects.
        if (balance < unitPrice) {
            Utils.showChargeTip(this, unitPrice, totalSeconds, getString(R.string.视频翻译));
            return;
        }
        // This is reached from onEnterRoom, onRemoteUserEnterRoom and onNewIntent, so the
        // connected check stops a second connection.
        if (!TranslateSocketManager.getInstance().isConnected()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            TranslateSocketManager.getInstance().connect(fromLanCode, toLanCode, "", userInfo.userid, roomId, this);
        }
    }

    /**
     * Stops local capture, leaves the room and detaches the listener before destroying the shared
     * instance; the null check covers a room that was never entered, while the shared instance is
     * destroyed either way.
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

    /**
     * Needs roomId to be set and to parse as an int; it creates the shared TRTC instance, starts
     * the local preview and audio, and enters the room, with the rest driven by RoomListener.
     */
    private void startCall() {

        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        trtcCloud.setListener(new RoomListener(this));
        // toggleHandsfree uses this device manager to switch the audio route.
        deviceManager = trtcCloud.getDeviceManager();

        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        // The SDK app id comes from GrayControlManager, and the user signature from the logged-in
        // user.
        params.sdkAppId = GrayControlManager.getInstance().getTximId();
        params.userId = selfUserId;
        // Throws NumberFormatException if roomId is not an int; requestRoomId replaces
        // out-of-range ids for that reason.
        params.roomId = Integer.parseInt(roomId);
        params.userSig = userInfo.usersign;

        //渲染
        trtcCloud.startLocalPreview(true, localVideoView);
        // Speech quality is requested because the audio carries conversation that is also sent for
        // translation.
        trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);

        //正式入会
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);

        // An inviterId of "0" names no peer, so the share button is shown and the share sheet
        // opens at once to invite someone by link.
        if (inviterId.equals("0")) {
            shareView.setVisibility(View.VISIBLE);
            shareView.setImageResource(R.mipmap.icon_share);
            shareInvite();
        }

    }

    /**
     * 在这里处理麦克风开关
     */
    private void toggleMic() {
        // trtcCloud is null before startCall and after releaseTrtc, so the toggle does nothing
        // then.
        if (trtcCloud == null) {
            return;
        }
        if (micOn) {
            //闭麦
            micOn = false;
            trtcCloud.muteLocalAudio(true);
            micView.setImageResource(R.mipmap.tuicalling_ic_mic_unmute);

        } else {
            //开麦
            micOn = true;
            trtcCloud.muteLocalAudio(false);
            micView.setImageResource(R.mipmap.tuicalling_ic_mic_mute);
        }
    }

    /**
     * 在这里处理切换音频播放设备
     */
    private void toggleHandsfree() {
        // deviceManager is only set in startCall, so the same null guard protects it.
        if (trtcCloud == null) {
            return;
        }
        if (speakerOn) {
            //听筒播放
            speakerOn = false;
            // Routing to the earpiece is the "speaker off" state; the next tap restores the
            // speakerphone.
            deviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteEarpiece);
            handsfreeView.setImageResource(R.mipmap.tuicalling_ic_handsfree_disable);

        } else {
            //扬声器播放
            speakerOn = true;
            deviceManager.setAudioRoute(TXDeviceManager.TXAudioRoute.TXAudioRouteSpeakerphone);

            handsfreeView.setImageResource(R.mipmap.tuicalling_ic_handsfree_enable);
        }
    }

    /**
     * Asks the server for a room id via a "GetRoomId" request; the onResult and onError callbacks
     * both show their message and close the screen.
     */
    private void requestRoomId() {
        String data = ApiHelper.buildRequest("GetRoomId", new HashMap<>());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onResult(String data, String code) {
                ToastUtil2.show(VideoCallActivity.this, code);
                finish();
            }

            @Override
            public void onResponse(ResponseBean data) {
                roomId = data.roomid;
                // An id above Integer.MAX_VALUE would make Integer.parseInt in startCall throw,
                // and an id equal to the user's own id is also rejected; either is replaced by the
                // last three digits of the current epoch seconds followed by Utils.randomRoomId().
                if (Float.parseFloat(roomId) > Integer.MAX_VALUE || roomId.equals(selfUserId)) {
                    String time = System.currentTimeMillis() / 1000 + "";
                    // E.g. if the seconds string ends in "456", the new id starts with "456".
                    roomId = time.substring(time.length() - 3, time.length()) + Utils.randomRoomId();
                }
                // The room can only be entered once a usable id exists, so startCall runs only
                // from this success path.
                startCall();
            }


            @Override
            public void onError(String msg) {
                ToastUtil2.show(VideoCallActivity.this, msg);
                finish();
            }
        });
    }

    /**
     * Merges partial results for one utterance: the first result with a given asrIndex is appended
     * and its list position stored, and later results with that asrIndex replace that entry.
     */
    @Override
    public void onResult(String result, String state) {
        WebSocketInfo webSocketInfo = gson.fromJson(result, WebSocketInfo.class);
        webSocketInfo.state = state;
        // E.g. with three messages listed, a new asrIndex "a1" maps to 3 and is appended; the next
        // result for "a1" overwrites position 3.
        if (asrIndexMap.get(webSocketInfo.asrIndex) == null) {
            //新的消息
            if (!StringUtil.isEmpty(webSocketInfo.asrIndex)) {
                //因为消息会更改 所以存储索引不存储值
                asrIndexMap.put(webSocketInfo.asrIndex, translateMessages.size());
                messageIndex = translateMessages.size();
            }
        } else {
            //通过索引更新完整消息
            messageIndex = asrIndexMap.get(webSocketInfo.asrIndex);
        }
        // A result with an empty asrIndex is not mapped and leaves messageIndex as it was, so it
        // replaces the entry last written.
        if (messageIndex < translateMessages.size()) {
            translateMessages.set(messageIndex, webSocketInfo);
        } else {
            translateMessages.add(webSocketInfo);
        }

        // The list view is refreshed on the handler's thread; the message's what value is not
        // checked there.
        handler.sendEmptyMessage(1000);
    }


    /**
     * Built while the activity's fields are initialised, so it uses the main looper, and every
     * message rebuilds the adapter from a snapshot.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            adapter.setItems(new ArrayList<>(translateMessages)); // a copy: the socket thread adds to the list
            adapter.notifyDataSetChanged();
            return false;
        }
    });


    //    将每条消息的 asrIndex 与其在列表中的索引对应起来
    HashMap<String, Integer> asrIndexMap = new HashMap<>();


    /**
     * Each recorded frame is forwarded straight to the translation socket.
     */
    @Override
    public void onAudioData(short[] audio, int length) {
        TranslateSocketManager.getInstance().sendAudio(audio);
    }

    /**
     * Status text arrives from the socket manager and is handled on the UI thread; only these two
     * exact strings drive the recorder, and every status is shown as a toast.
     */
    @Override
    public void onServiceStatus(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isRecording check keeps a repeated start status from starting the recorder
                // twice.
                if (msg.equals("开启翻译服务") && !AudioRecorderManager.getInstance().isRecording()) {
                    AudioRecorderManager.getInstance().start();
                } else if (msg.equals("翻译服务已停止")) {
                    AudioRecorderManager.getInstance().stop();
                }
                ToastUtil2.show(VideoCallActivity.this, msg);

            }
        });
    }

    /**
     * Request code 1000 carries the language picked for the side stored in languageSide: 1 updates
     * the left (from) side, anything else the right (to) side.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            String value = data.getStringExtra("choice");
            String code = data.getStringExtra("language");
            String textCode = data.getStringExtra("language_bd");
            if (languageSide == 1) {
                fromNation = value;
                fromLanCode = code;
                leftLanguageView.setText(value);
                fromTextCode = textCode;
            } else {
                toLanCode = code;
                toNation = value;
                rightLanguageView.setText(value);
                toTextCode = textCode;
            }

            // Recording stops while the socket changes language and restarts only when
            // onServiceStatus sees the start status again.
            AudioRecorderManager.getInstance().stop();
            TranslateSocketManager.getInstance().changeLanguage(fromLanCode, toLanCode);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_share_iv:
                shareInvite();
                break;
            case R.id.m_handsfree_iv:
                toggleHandsfree();
                break;
            case R.id.m_call_iv:
                // On the callee side the first tap accepts: the controls switch to in-call mode
                // and the room is entered.
                if (awaitingAnswer) {
                    //开始通话
                    awaitingAnswer = false;
                    refuseView.setVisibility(View.GONE);
                    micView.setVisibility(View.VISIBLE);
                    handsfreeView.setVisibility(View.VISIBLE);
                    callView.setImageResource(R.drawable.tuicalling_bg_hangup);
                    startCall();
                } else {
                    //挂断
                    V2TIMManager.getSignalingManager().invite(inviterId, "{\"roomId\":\"" + roomId + "\",\"type\":\"hangup\"}", true, null, 30, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                    // The activity closes right after sending the hangup signal, without waiting
                    // for its callback.
                    finish();
                }
                break;
            case R.id.m_refuse_iv:
                // Refusing sends the same hangup payload to the inviter as hanging up does.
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
            case R.id.m_mic_iv:
                toggleMic();
                break;
            case R.id.m_left_language_tv:
                // languageSide is set before opening the picker so onActivityResult knows which
                // side the result belongs to.
                languageSide = 1;
                chooseLanguage(1, languageSide);
                break;
            case R.id.m_right_language_tv:
                languageSide = 2;
                chooseLanguage(1, languageSide);
                break;
            case R.id.m_change_tv:
                // Swapping exchanges display names and text codes, then rebuilds both speech codes
                // from the swapped text codes through convertCode (2 for the from side, 1 for the
                // to side).
                String left = fromNation;
                fromNation = toNation;
                toNation = left;

                leftLanguageView.setText(fromNation);
                rightLanguageView.setText(toNation);

                String textCode = fromTextCode;
                fromTextCode = toTextCode;
                toTextCode = textCode;
                languageSwapped = true;


                fromLanCode = LanguageManager.getInstance().convertCode(languageData, fromTextCode, 2);
                toLanCode = LanguageManager.getInstance().convertCode(languageData, toTextCode, 1);


                // As with a picked language, recording pauses until the socket reports that it has
                // restarted.
                AudioRecorderManager.getInstance().stop();
                TranslateSocketManager.getInstance().changeLanguage(fromLanCode, toLanCode);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a share link carrying the caller id, SDK app id, room id and language pair: the
     * fields are serialised to JSON, encrypted with Base64DES, URL-encoded and added as the data
     * query parameter, then offered through the system share chooser.
     */
    private void shareInvite() {
        ParamsInfos paramsInfos = new ParamsInfos();
        paramsInfos.callUserID = selfUserId;
        paramsInfos.SDKAppID = GrayControlManager.getInstance().getTximId() + "";
        paramsInfos.roomID = roomId;
        paramsInfos.AppID = "YOUR_APP_ID";

        paramsInfos.fromLan = fromLanCode;
        paramsInfos.toLan = toLanCode;
        String paramsInfosStr = new Gson().toJson(paramsInfos);

        String encryptedStr = Base64DES.encrypt(paramsInfosStr, "YOUR_DES_KEY");
        String encodeEncryptedStr = UrlEncodeUtils.encodeURIComponent(encryptedStr);

        String videoCallLink = "https://share.example/videoCall?data=" + encodeEncryptedStr;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.分享));
        intent.putExtra(Intent.EXTRA_TEXT, videoCallLink);
        startActivity(Intent.createChooser(intent, getString(R.string.分享到)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view and call are set up only once camera and microphone permission is granted; the
        // guard in initView keeps later resumes from repeating it.
        if (checkCameraAndMicPermission()) {
            initView();
        }
    }

    /**
     * Replaces the room, inviter and role from the new intent and recomputes the paid budget, but
     * does not rerun initView or startCall; it only tries to start translation.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        roomId = intent.getStringExtra("roomid");
        inviterId = intent.getStringExtra("inviterId");
        callRole = intent.getStringExtra("role");

        if (callRole.equals("sender")||callRole.equals("h5Inviter")) {
            usedSeconds = 0;
            balance = UserManager.getInstance().getUserInfo().coins;
            String value = (String) SPUtils.get(CoinConfig.coins18Key, CoinConfig.itemSevenCount);
            availableMinutes = Utils.div(balance + "", value, 2);
            unitPrice = Float.parseFloat(value);
            totalSeconds = (int) (availableMinutes * 60);
            ToastUtil2.show(this, String.format(getString(R.string.预计可使用服务), ApiConfig.formatDuration(totalSeconds * 1000) + ""));
        }
        startTranslation();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);

        // Payers are charged for the seconds used while still under budget: unitPrice times
        // Utils.div(usedSeconds, 60, 2), so 90 seconds at price 5 gives 1.5 × 5 = 7.5 coins.
        if (callRole.equals("sender")||callRole.equals("h5Inviter")) {
            if(usedSeconds<totalSeconds){
                float cost = unitPrice * Utils.div(usedSeconds + "", "60", 2);
                CoinManager.getInstance().consumeCoins(cost + "", getString(R.string.视频翻译));
            }

        }
        // The recorder stops before the socket so no frames are sent to a closed socket, then TRTC
        // is released and queued list refreshes are dropped.
        AudioRecorderManager.getInstance().stop();
        TranslateSocketManager.getInstance().stop();
        releaseTrtc();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A "hangup" tag on the "refresh" bus event, delivered on the main thread, closes the call.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = {@com.hwangjr.rxbus.annotation.Tag("refresh")},
            thread = com.hwangjr.rxbus.thread.EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest play) {
        if (play.tag.equals("hangup")) {
            finish();
        }
    }


    //在 TRTC 中，每个频道都是一个房间。同房间中的用户可以共享视频
    private class RoomListener extends TRTCCloudListener {
        private WeakReference<VideoCallActivity> activityRef;

        public RoomListener(VideoCallActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * After joining, the callee ("inviter") starts translation and signals accept, "h5Inviter"
         * does the same only while budget remains, and any other role sends the peer a videoCall
         * RoomInfo as the invitation; every signal uses a 30-second timeout.
         */
        @Override
        public void onEnterRoom(long result) {
            if (callRole.equals("inviter")) {
                startTranslation();
                V2TIMManager.getSignalingManager().
                        invite(inviterId, "{\"roomId\":\"" + roomId + "\",\"type\":\"accept\"}", true, null, 30,
                                new V2TIMCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(int i, String s) {

                                    }
                                });
            }else if (callRole.equals("h5Inviter")){
                // When the balance bought no time, totalSeconds is 0, so instead of accepting the
                // user is sent to top up and the call closes.
                if (totalSeconds > usedSeconds) {
                    startTranslation();
                    V2TIMManager.getSignalingManager().
                            invite(inviterId, "{\"roomId\":\"" + roomId + "\",\"type\":\"accept\"}", true, null, 30,
                                    new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError(int i, String s) {

                                        }
                                    });
                }else {
                    Utils.goCharge(VideoCallActivity.this);
                    finish();
                }

            } else {
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.roomId = roomId;
                roomInfo.type = "videoCall";
                String dataStr = gson.toJson(roomInfo);
                V2TIMManager.getSignalingManager().
                        invite(inviterId, dataStr, true, null, 30,
                                new V2TIMCallback() {
                                    @Override
                                    public void onSuccess() {

                                    }

                                    @Override
                                    public void onError(int i, String s) {

                                    }
                                });
            }

        }


        @Override
        //远端用户进房后，发送方开启翻译
        public void onRemoteUserEnterRoom(String userId) {
            if (callRole.equals("sender"))
                startTranslation();

        }

        /**
         * With one-to-one calls, any remote user leaving ends the call on this side.
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            finish();
        }

        /**
         * Shows or hides the single remote view according to the remote camera state;
         * remoteUserIds decides whether the user is already being shown.
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            int index = remoteUserIds.indexOf(userId);
            if (available) {
                if (index != -1) {
                    return;
                }
                remoteVideoView.setVisibility(View.VISIBLE);
                trtcCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, remoteVideoView);
            } else {
                if (index == -1) {
                    return;
                }
//               将他移出去
                trtcCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
                remoteVideoView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {

        }
    }

    /**
     * Elapsed seconds come from the recorder; only paying roles record them, show the timer and
     * hit the budget limit, e.g. with totalSeconds 150 the finish prompt appears at tick 151.
     */
    @Override
    public void onTimeTick(int time) {
        if (callRole.equals("sender")||callRole.equals("h5Inviter")) {
            usedSeconds = time;
            if (time > totalSeconds) {
                Utils.translateFinish(this, unitPrice, totalSeconds, getString(R.string.视频翻译));
            }
            timeView.setText(ApiConfig.formatDuration(time * 1000) + "");
        }
    }

    /**
     * Each volume level from the recorder is handed to ReportHelper.
     */
    @Override
    public void onVolumeChanged(int vol) {
        ReportHelper.report(this, vol);
    }

}
