/*
 * Runs a one-to-one voice call through TRTC and streams the microphone to a translation socket
 * whose results fill a list. onResume, once recording is permitted, or initData runs initView. The
 * caller fetches a room id and enters the room; the callee waits for the accept tap. IM signalling
 * then sends accept, call or hangup data to inviterId. Depending on role, translation starts on
 * entering the room or when the remote user arrives. Socket status messages start and stop the
 * recorder, whose audio goes back to the socket, and recorder ticks measure the time that
 * onDestroy charges for.
 */
package com.quanera.fye.activity.friends;

import android.Manifest;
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

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.R;
import com.quanera.fye.activity.home.LanguageAcitivity;
import com.quanera.fye.adapter.TranslateAdapter;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.api.HttpClient;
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
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.network.bean.RoomInfo;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.network.bean.WebSocketInfo;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AudioCallActivity extends TRTCBaseActivity implements View.OnClickListener, TranslateSocketManager.TranslateListener, AudioRecorderManager.RecordListener {
    /**
     * Message codes for handler: updateWhat redraws the translation list, finishWhat closes the
     * activity and is posted with a delay after a remote hangup.
     */
    final int updateWhat = 1000, finishWhat = 2000;
    ImageView backButton;
    TextView titleTv;
    TextView timerTv;
    TextView leftLanguageTv, rightLanguageTv;
    ImageView changeButton, handsFreeButton, callButton, refuseButton, micButton;
    ListView translateListView;
    TranslateAdapter adapter;
    String fromLanName, toLanName, fromLanCode, toLanCode, fromTextCode, toTextCode;
    Data languageData;
    Gson gson;
    boolean languageChanged; // 标记点击交换按钮
    boolean awaitingAnswer = false;
    private boolean viewInitialized;
    /**
     * languageSide records which label (1 left, 2 right) opened the picker so onActivityResult
     * updates that side; totalSeconds is the affordable call time, elapsedSeconds the latest
     * recorder tick, currentIndex the list slot of the last translation result.
     */
    int languageSide, totalSeconds, elapsedSeconds, currentIndex;
    boolean micOn = true, handsFreeOn = true;
    /**
     * translations holds one entry per recognition segment; asrIndexMap maps a segment's asrIndex
     * to its position so later results for the same segment overwrite it instead of appending.
     */
    List<WebSocketInfo> translations = new ArrayList<>();
    HashMap<String, Integer> asrIndexMap = new HashMap<>();
    private TRTCCloud trtcCloud;
    /**
     * Read from the launching intent in onCreate; an empty roomId makes initView fetch one from
     * the server.
     */
    private String userId, roomId, inviterId;
    /**
     * Compared with "inviter" and "sender" in TrtcListener to decide who signals after entering
     * and when translation starts.
     */
    String role;
    String language;
    /**
     * Set in initView: balance in coins, pricePerMinute from the stored price, durationMinutes the
     * minutes that balance covers.
     */
    float durationMinutes, balance, pricePerMinute;
    /**
     * Created while the activity is constructed on the main thread, so its messages run on the UI
     * thread; onResult posts list refreshes here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case updateWhat:
                    adapter.setItems(new ArrayList<>(translations)); // a copy: the socket thread adds to the list
                    adapter.notifyDataSetChanged();
                    break;
                case finishWhat:
                    finish();
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, which this Handler does not
            // override.
            return false;
        }
    });

    /**
     * Caller path only: asks the service for a new room id and enters it through startRoom; a
     * failure result or error shows its message or code and closes the activity.
     */
    private void requestRoomId() {
        String json = ApiHelper.buildRequest("GetRoomId", new HashMap<>());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), body), new ResultCallback() {
            @Override
            public void onResult(String code, String message) {
                ToastUtil2.show(AudioCallActivity.this, message);
                finish();
            }

            @Override
            public void onResponse(ResponseBean result) {
                roomId = result.roomid;
                // Room ids beyond the int range are replaced by a time-based random id
                if (Float.parseFloat(roomId) > Integer.MAX_VALUE) {
                    // startRoom parses roomId with Integer.parseInt, so it must fit an int; e.g.
                    // "3000000000" exceeds 2147483647 and becomes the last three digits of the
                    // current epoch seconds followed by Utils.randomRoomId().
                    String epochSeconds = "" + (System.currentTimeMillis() / 1000);
                    roomId = epochSeconds.substring(epochSeconds.length() - 3, epochSeconds.length()) + Utils.randomRoomId();
                }
                startRoom();
            }

            @Override
            public void onError(String code) {
                ToastUtil2.show(AudioCallActivity.this, code);
                finish();
            }
        });
    }

    /**
     * Runs at most once, guarded by viewInitialized, because both onResume and initData call it; a
     * second run would set listeners again and, for a caller, request a second room.
     */
    private void initView() {
        if (viewInitialized) {
            return;
        }
        viewInitialized = true;
        backButton = findViewById(R.id.m_back_iv);
        titleTv = findViewById(R.id.m_title_tv);
        timerTv = findViewById(R.id.m_right_tv);
        leftLanguageTv = findViewById(R.id.m_left_language_tv);
        rightLanguageTv = findViewById(R.id.m_right_language_tv);
        changeButton = findViewById(R.id.m_change_tv);
        handsFreeButton = findViewById(R.id.m_handsfree_iv);
        callButton = findViewById(R.id.m_call_iv);
        refuseButton = findViewById(R.id.m_refuse_iv);
        micButton = findViewById(R.id.m_mic_iv);
        translateListView = findViewById(R.id.m_translate_lv);
        backButton.setOnClickListener(this);
        leftLanguageTv.setOnClickListener(this);
        rightLanguageTv.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        handsFreeButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        titleTv.setText(R.string.音频翻译);
        gson = new Gson();
        // Display names follow the app language, English only when the saved setting is "en"
        // (default "zh-CN"); the speech and text codes are what the socket and the swap logic use.
        languageData = LanguageManager.getInstance().getLanguage(CoinConfig.itemTwoCount);
        language = (String) SPUtils.get("language", "zh-CN");
        if (language.equals("en")) {
            fromLanName = languageData.fromLan.en_nation;
            toLanName = languageData.toLan.en_nation;
        } else {
            fromLanName = languageData.fromLan.nation;
            toLanName = languageData.toLan.nation;
        }
        fromLanCode = languageData.fromLan.code;
        toLanCode = languageData.toLan.code;
        fromTextCode = languageData.fromLan.text_code;
        toTextCode = languageData.toLan.text_code;
        adapter = new TranslateAdapter(this);
        translateListView.setAdapter(adapter);
        leftLanguageTv.setText(fromLanName);
        rightLanguageTv.setText(toLanName);
        userId = UserManager.getInstance().getUserInfo().userid;
        elapsedSeconds = 0;
        balance = UserManager.getInstance().getUserInfo().coins;
        String priceKey = CoinConfig.coins20Key;
        String price = (String) SPUtils.get(priceKey, CoinConfig.itemFiveRate);
        // Affordable time is the balance divided by the stored per-minute price (default
        // CoinConfig.itemFiveRate) to two decimals, converted to seconds; e.g. a balance of 100 at
        // price "20" gives 5.00 minutes and totalSeconds 300.
        durationMinutes = Utils.div(balance + "", price, 2);
        pricePerMinute = Float.parseFloat(price);
        totalSeconds = (int) (durationMinutes * 60);
        ToastUtil2.show(this, String.format(getString(R.string.预计可使用服务), "" + ApiConfig.formatDuration(totalSeconds * 1000)));
        // Resets the shared recorder and makes this activity its listener, so time ticks and audio
        // frames arrive here.
        AudioRecorderManager.getInstance().reset();
        AudioRecorderManager.getInstance().setListener(this);
        // An empty room id leaves awaitingAnswer false and dials out. A given room id shows accept and
        // refuse and hides mic and hands-free until the call is answered.
        if (StringUtil.isEmpty(roomId)) {
            awaitingAnswer = false;
            callButton.setImageResource(R.drawable.tuicalling_bg_hangup);
            requestRoomId();
        } else {
            awaitingAnswer = true;
            refuseButton.setVisibility(View.VISIBLE);
            micButton.setVisibility(View.GONE);
            handsFreeButton.setVisibility(View.GONE);
            callButton.setImageResource(R.drawable.tuicalling_bg_dialing);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_left_language_tv:
                languageSide = 1;
                // Opens the picker for the left (source) side; onActivityResult reads languageSide
                // to apply the choice.
                this.chooseLanguage(1, 1);
                break;
            case R.id.m_right_language_tv:
                languageSide = 2;
                this.chooseLanguage(1, 2);
                break;
            case R.id.m_change_tv:
                // The swap exchanges display names and text codes, then derives each speech code
                // from its new text code through convertCode, with 2 for the source and 1 for the
                // target.
                String temp = fromLanName;
                fromLanName = toLanName;
                toLanName = temp;
                leftLanguageTv.setText(fromLanName);
                rightLanguageTv.setText(toLanName);
                String tempCode = fromTextCode;
                fromTextCode = toTextCode;
                toTextCode = tempCode;
                languageChanged = true;
                fromLanCode = LanguageManager.getInstance().convertCode(languageData, fromTextCode, 2);
                toLanCode = LanguageManager.getInstance().convertCode(languageData, toTextCode, 1);
                // Recording stops while the socket switches languages; onServiceStatus restarts it when
                // the service reports it has started.
                AudioRecorderManager.getInstance().stop();
                TranslateSocketManager.getInstance().changeLanguage(fromLanCode, toLanCode);
                break;
            case R.id.m_handsfree_iv: // 免提
                toggleHandsFree();
                break;
            case R.id.m_refuse_iv: // 拒绝
            {
                // Signalling results are ignored; refusing sends a hangup for this room to the
                // caller and closes without ever entering the room.
                V2TIMCallback refuseCallback = new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                };
                String refuseData = "{\"roomId\":\"" + roomId + "\",\"type\":\"hangup\"}";
                V2TIMManager.getSignalingManager().invite(inviterId, refuseData, true, null, 30, refuseCallback);
                finish();
                break;
            }
            case R.id.m_call_iv: // 拨打
                // While awaitingAnswer is true, the call is incoming and not yet answered, so this tap
                // accepts it and enters the room. Otherwise the tap hangs up.
                if (awaitingAnswer) {
                    awaitingAnswer = false;
                    refuseButton.setVisibility(View.GONE);
                    micButton.setVisibility(View.VISIBLE);
                    handsFreeButton.setVisibility(View.VISIBLE);
                    callButton.setImageResource(R.drawable.tuicalling_bg_hangup);
                    startRoom();
                } else {
                    V2TIMCallback callback = new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    };
                    String data = "{\"roomId\":\"" + roomId + "\",\"type\":\"hangup\"}";
                    V2TIMManager.getSignalingManager().invite(inviterId, data, true, null, 30, callback);
                    finish();
                }

                break;
            case R.id.m_mic_iv: // 麦克风
                toggleMic();
                break;
        }
    }

    /**
     * Merges one socket result into translations by recognition segment: a new non-empty asrIndex
     * gets the next slot, a known one reuses its slot, and an empty one keeps the previous
     * currentIndex. E.g. results with asrIndex a, a, b give a→0 appended, a replacing slot 0, then
     * b→1 appended.
     */
    @Override
    public void onResult(String result, String state) {
        WebSocketInfo info = gson.fromJson(result, WebSocketInfo.class);
        info.state = state;
        if (asrIndexMap.get(info.asrIndex) == null) {
            if (!StringUtil.isEmpty(info.asrIndex)) {
                asrIndexMap.put(info.asrIndex, translations.size());
                currentIndex = translations.size();
            }
        } else {
            currentIndex = asrIndexMap.get(info.asrIndex);
        }
        // A slot below the list size means an update to that segment; otherwise the result becomes
        // a new entry.
        if (currentIndex < translations.size()) {
            translations.set(currentIndex, info);
        } else {
            translations.add(info);
        }
        // The adapter is refreshed only through handler so that it happens on the UI thread.
        handler.sendEmptyMessage(updateWhat);
    }

    /**
     * Socket status texts drive the recorder: the start message begins recording unless it is
     * already running, the stop message ends it, and every status is also shown as a toast on the
     * UI thread.
     */
    @Override
    public void onServiceStatus(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message.equals("开启翻译服务") && !AudioRecorderManager.getInstance().isRecording()) {
                    AudioRecorderManager.getInstance().start();
                } else if (message.equals("翻译服务已停止")) {
                    AudioRecorderManager.getInstance().stop();
                }
                ToastUtil2.show(AudioCallActivity.this, message);
            }
        });

    }

    /**
     * Handles the picker opened by chooseLanguage (request code 1000); a result without data
     * changes nothing. The picked name, speech code ("language") and text code ("language_bd")
     * replace the side stored in languageSide, and the socket switches to the new pair.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            String choice = data.getStringExtra("choice");
            String language = data.getStringExtra("language");
            String textCode = data.getStringExtra("language_bd");
            if (languageSide == 1) {
                fromLanName = choice;
                fromLanCode = language;
                leftLanguageTv.setText(fromLanName);
                fromTextCode = textCode;
            } else {
                toLanCode = language;
                toLanName = choice;
                rightLanguageTv.setText(toLanName);
                toTextCode = textCode;
            }
            TranslateSocketManager.getInstance().changeLanguage(fromLanCode, toLanCode);
        }
    }

    /**
     * Reacts to TRTC room events; the role from the intent decides which side signals after
     * entering and which side starts translation.
     */
    private class TrtcListener extends TRTCCloudListener {
        private WeakReference<AudioCallActivity> activityRef;

        public TrtcListener(AudioCallActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
            // Role "inviter": start translating at once and tell inviterId the call was accepted.
            if (role.equals("inviter")) {
                startTranslation();
                V2TIMCallback callback = new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                };
                String data = "{\"roomId\":\"" + roomId + "\",\"type\":\"accept\"}";
                V2TIMManager.getSignalingManager().invite(inviterId, data, true, null, 30, callback);
            } else {
                // Other roles invite inviterId with a JSON RoomInfo of type audioCall, but only
                // while affordable time remains; otherwise they open recharging and close.
                if (totalSeconds > elapsedSeconds) {
                    RoomInfo info = new RoomInfo();
                    info.roomId = roomId;
                    info.type = "audioCall";
                    String connectData = gson.toJson(info);
                    V2TIMCallback connectCallback = new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    };
                    V2TIMManager.getSignalingManager().invite(inviterId, connectData, true, null, 30, connectCallback);
                } else {
                    AudioCallActivity activity = AudioCallActivity.this;
                    Utils.goCharge(activity);
                    finish();
                }
            }
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // A "sender" starts translating only once the remote user has entered the room.
            if (role.equals("sender")) {
                startTranslation();
            }
        }

        /**
         * Any departure of the remote user ends the call; onDestroy then charges and releases
         * everything.
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            finish();
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {

        }

    }

    /**
     * Only reads intent extras and registers with RxBus so onRefresh receives events; the view is
     * set up later in initView after the permission check.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_call);
        RxBus.get().register(this);
        roomId = getIntent().getStringExtra("roomid");
        inviterId = getIntent().getStringExtra("inviterId");
        role = getIntent().getStringExtra("role");
    }

    /**
     * Charges for time used, then stops the recorder, socket and TRTC, and drops pending handler
     * messages so a delayed finish or list refresh cannot run after destruction. The charge is
     * elapsedSeconds in minutes times pricePerMinute, e.g. 90 s at 2 per minute gives 1.50 × 2 = 3
     * coins; once elapsed time reaches totalSeconds no charge is made here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        if (elapsedSeconds < totalSeconds) {
            float price = Utils.div("" + elapsedSeconds, "60", 2);
            price = price * pricePerMinute;
            CoinManager.getInstance().consumeCoins(price + "", getString(R.string.音频翻译));
        }
        AudioRecorderManager.getInstance().stop();
        TranslateSocketManager.getInstance().stop();
        releaseTrtc();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives "refresh" events on the main thread; a hangup or chat timeout shows a notice and
     * closes 1.5 s later through finishWhat, leaving the notice on screen meanwhile.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    public void onRefresh(PlayRequest o) {
        switch (o.tag) {
            case "hangup":
                Snackbar.make(leftLanguageTv, getString(R.string.对方已挂断), Snackbar.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(finishWhat, 1500);
                break;
            case "chat_timeout":
                Snackbar.make(leftLanguageTv, getString(R.string.对方已挂断), Snackbar.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(finishWhat, 1500);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        ReportHelper.report(this, volume);
    }

    /**
     * Without the recording permission the permission screen opens only while requestCount is
     * zero; later resumes without permission return early and leave the view unset. With
     * permission initView runs, which does nothing after its first run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
            if (requestCount > 0) {
                return;
            }
            requestCount++;
            ArrayList<String> des = new ArrayList<>();
            des.add("录音权限用于音视频通话时记录声音");
            ArrayList<String> permission = new ArrayList<>();
            permission.add(Manifest.permission.RECORD_AUDIO);
            Utils.goPermission(AudioCallActivity.this, des, permission);
        } else {
            initView();
        }
    }

    @Override
    protected void initData() {
        initView();
    }

    /**
     * elapsedSeconds follows the recorder's count; once it passes totalSeconds,
     * Utils.translateFinish is called again on every further tick, while the label keeps showing
     * elapsed time.
     */
    @Override
    public void onTimeTick(int seconds) {
        elapsedSeconds = seconds;
        if (elapsedSeconds > totalSeconds) {
            Utils.translateFinish(this, pricePerMinute, totalSeconds, getString(R.string.音频翻译));
        }
        timerTv.setText(ApiConfig.formatDuration(elapsedSeconds * 1000));
    }

    /**
     * Enters the room as an audio call with speech-quality local audio and volume reports every
     * 2000 ms; Integer.parseInt requires roomId to be a numeric string within int range, which
     * requestRoomId ensures on the caller path.
     */
    protected void startRoom() {
        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        trtcCloud.setListener(new TrtcListener(this));
        UserInfo info = UserManager.getInstance().getUserInfo();
        TRTCCloudDef.TRTCParams param = new TRTCCloudDef.TRTCParams();
        param.sdkAppId = GrayControlManager.getInstance().getTximId();
        param.userId = userId;
        param.roomId = Integer.parseInt(roomId);
        param.userSig = info.usersign;
        trtcCloud.enableAudioVolumeEvaluation(2000, true);
        trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        trtcCloud.enterRoom(param, TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL);
    }

    /**
     * Does nothing until startRoom has created trtcCloud; otherwise flips local mute and its icon
     * together.
     */
    private void toggleMic() {
        if (trtcCloud == null) {
            return;
        }
        if (micOn) {
            micOn = false;
            trtcCloud.muteLocalAudio(true);
            micButton.setImageResource(R.mipmap.tuicalling_ic_mic_unmute);
        } else {
            micOn = true;
            trtcCloud.muteLocalAudio(false);
            micButton.setImageResource(R.mipmap.tuicalling_ic_mic_mute);
        }
    }

    /**
     * Switches output between speaker, the starting state with handsFreeOn true, and earpiece;
     * ignored before startRoom.
     */
    private void toggleHandsFree() {
        if (trtcCloud == null) {
            return;
        }
        if (handsFreeOn) {
            handsFreeOn = false;
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
            handsFreeButton.setImageResource(R.mipmap.tuicalling_ic_handsfree_disable);
        } else {
            handsFreeOn = true;
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
            handsFreeButton.setImageResource(R.mipmap.tuicalling_ic_handsfree_enable);
        }
    }

    /**
     * Also works when startRoom never ran, then only destroying the shared instance; the listener
     * is cleared after leaving so later SDK callbacks do not reach this activity.
     */
    private void releaseTrtc() {
        if (trtcCloud != null) {
            trtcCloud.exitRoom();
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    /**
     * With less than one minute's price in balance it shows a recharge tip and stops; otherwise it
     * connects the socket with this activity as listener, skipping the connect when already
     * connected.
     */
    private void startTranslation() {
        if (balance < pricePerMinute) {
            Utils.showChargeTip(AudioCallActivity.this, pricePerMinute, totalSeconds, getString(R.string.音频翻译));
            return;
        }
        if (!TranslateSocketManager.getInstance().isConnected()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            TranslateSocketManager.getInstance().connect(fromLanCode, toLanCode, "", userInfo.userid, roomId, this);
        }
    }

    @Override
    public void onAudioData(short[] bytes, int size) {
        // Each recorder frame goes straight to the socket; size is not passed on.
        TranslateSocketManager.getInstance().sendAudio(bytes);
    }

    @Override
    public void chooseLanguage(int type, int from) {
        // Request code 1000 is the one onActivityResult checks.
        Intent intent = new Intent(this, LanguageAcitivity.class);
        intent.putExtra("type", type);
        intent.putExtra("from", from);
        startActivityForResult(intent, 1000);
    }
}
