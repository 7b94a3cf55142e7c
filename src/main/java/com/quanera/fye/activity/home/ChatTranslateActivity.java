/*
 * Runs a two-sided voice translation screen in which each side's button records speech in one
 * direction over a shared translation socket. Clicks go from onViewClicked through
 * toggleSpeakRecord or toggleTranslateRecord into connectSocket, and the recorder only starts once
 * onServiceStatus reports the service running. After that, onAudioData streams audio to the socket
 * and onResult merges partial results by asrIndex into a live list, which appendResults later
 * moves into the chat history. The isSpeakRecording and isTranslateRecording flags pick the
 * direction and gate almost every callback. The coin balance sets a seconds limit that is checked
 * on each tick and charged in onDestroy, which also saves the chosen language pair.
 */
package com.quanera.fye.activity.home;

import common.log.util.AppLog;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.LanguageSelectListener;
import com.quanera.fye.R;
import com.quanera.fye.adapter.ChatAdapter;
import com.quanera.fye.adapter.SpeakAdapter;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.dialog.LanguageDialog;
import com.quanera.fye.dialog.ProgressHelper;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.manager.ChoiceLanManager;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.network.bean.WebSocketInfo;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jaygoo.widget.wlv.WaveLineView;

/**
 * onResult and onServiceStatus post their work with runOnUiThread, so the flag and list changes
 * they make run on the main thread alongside the click handlers.
 */
public class ChatTranslateActivity extends Activity implements TranslateSocketManager.TranslateListener, AudioRecorderManager.RecordListener {
    @BindView(R.id.m_bg_iv)
    ImageView bgImage;
    @BindView(R.id.m_chat_lv)
    ListView mChatLv;
    @BindView(R.id.m_result_lv)
    ListView mResultLv;
    @BindView(R.id.m_left_language_tv)
    TextView mLeftLanguageTv;
    @BindView(R.id.m_right_language_tv)
    TextView mRightLanguageTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.m_status_tv)
    TextView mStatusTv;
    @BindView(R.id.m_left_language_ll)
    LinearLayout mLeftLanguageLl;
    @BindView(R.id.m_right_language_ll)
    LinearLayout mRightLanguageLl;
    @BindView(R.id.m_speak_voice_iv)
    ImageView mSpeakVoiceIv;
    @BindView(R.id.m_speak_voice_tv)
    TextView mSpeakVoiceTv;
    @BindView(R.id.m_translate_voice_iv)
    ImageView mTranslateVoiceIv;
    @BindView(R.id.m_translate_voice_tv)
    TextView mTranslateVoiceTv;
    @BindView(R.id.speak_wave)
    WaveLineView speakWave;
    @BindView(R.id.translate_wave)
    WaveLineView translateWave;

    /**
     * Created on the first showLoadingDialog call and reused by every later show and hide.
     */
    protected ProgressHelper tipDialog;

    ChatAdapter chatAdapter;
    SpeakAdapter speakAdapter;

    /**
     * Finished sessions shown in mChatLv. The list only grows, through appendResults.
     */
    List<WebSocketInfo> historyMessages = new ArrayList<>();
    /**
     * Results of the session in progress, shown in mResultLv. The list is cleared at the next
     * start, but only after appendResults has copied it into historyMessages.
     */
    List<WebSocketInfo> currentMessages = new ArrayList<>();

    Data languageData;
    Gson gson = new Gson();
    /**
     * Slot in currentMessages that the next result writes to. currentIndex holds the matching slot
     * in historyMessages terms.
     */
    int currentPosition;
    int currentIndex;
    /**
     * Seconds of recording the balance covers, set by loadCoinsAndRate. recordedSeconds holds the
     * latest tick total and is reset to 0 whenever the rate is reloaded.
     */
    int maxSeconds;
    int recordedSeconds;

    String appLanguage;
    String fromNation;
    String toNation;
    /**
     * The direction last sent to the socket. connectSocket compares the current side's codes with
     * these to tell whether the direction has changed.
     */
    String fromCode;
    String toCode;

    LanguageBean fromLanguage;
    LanguageBean toLanguage;

    /**
     * 1 for the left label and 2 for the right, set just before the language dialog opens.
     */
    int languageSide;
    float coins;
    float pricePerMinute;
    float availableMinutes;

    /**
     * Set when changeLanguage is sent or the pair is swapped. The next connectSocket call whose
     * direction matches consumes the flag instead of calling reconnectIfStopped.
     */
    boolean isLanguageSwitching = false;
    String lastText;
    /**
     * True once the current session has been appended. It blocks a second append from stop,
     * resetUi or the time limit, and makes the next start clear currentMessages.
     */
    boolean needResetResult;
    boolean isSpeakRecording;
    boolean isTranslateRecording;
    /**
     * 1 while that side's listening UI is shown. A second tap on the same side ends the session
     * through resetUi.
     */
    int leftRecordState = 0;
    int rightRecordState = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_translate);
        RxBus.get().register(this);
        // Views must be bound before initViews, because loadLanguages writes to the language text
        // views straight away.
        ButterKnife.bind(this);
        appLanguage = (String) SPUtils.get("language", "zh-CN");
        Utils.setLanguage(this, appLanguage);
        initViews();
    }


    private void connectSocket() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The user id is joined with a random suffix, so each connection gets its own room.
        String roomId = userInfo.userid + Utils.randomRoomId();
        if (!TranslateSocketManager.getInstance().isConnected()) {
            AppLog.d("initSocket ------------");
            // A fresh connection needs at least one minute's price in coins. Otherwise it shows
            // the charge tip, hides the loading dialog the caller just opened and clears both
            // flags, which undoes the caller's start.
            if (coins < pricePerMinute) {
                Utils.showChargeTip(this, pricePerMinute, maxSeconds, getString(R.string.语音翻译));
                dismissLoadingDialog();
                isSpeakRecording = false;
                isTranslateRecording = false;
                return;
            }
            // The left side translates fromLanguage into toLanguage, and the right side uses the
            // same pair reversed. For example, with English on the left and French on the right,
            // the left sends en→fr and the right sends fr→en.
            if (isSpeakRecording) {
                fromCode = fromLanguage.from_code;
                toCode = toLanguage.to_code;
                TranslateSocketManager.getInstance().connect(
                        fromLanguage.from_code,
                        toLanguage.to_code,
                        "",
                        userInfo.userid,
                        roomId,
                        this
                );
            }
            if (isTranslateRecording) {
                fromCode = toLanguage.from_code;
                toCode = fromLanguage.to_code;
                TranslateSocketManager.getInstance().connect(
                        toLanguage.from_code,
                        fromLanguage.to_code,
                        "",
                        userInfo.userid,
                        roomId,
                        this
                );
            }
        } else {
            AppLog.d("initSocket **************");
            // On a live socket, a direction change is sent as changeLanguage instead of opening a
            // new connection.
            if (isSpeakRecording) {
                // If the last direction sent differs from the left side's, the socket is
                // switched rather than reconnected.
                if (!fromLanguage.from_code.equals(fromCode) || !toLanguage.to_code.equals(toCode)) {
                    fromCode = fromLanguage.from_code;
                    toCode = toLanguage.to_code;
                    isLanguageSwitching = true;
                    TranslateSocketManager.getInstance().changeLanguage(fromLanguage.from_code, toLanguage.to_code);
                } else {
                    // A matching direction right after a switch only clears the flag. Otherwise
                    // reconnectIfStopped is asked to revive the socket.
                    if (isLanguageSwitching) {
                        AppLog.d("initSocket33  xxxxxxxxxxx");
                        isLanguageSwitching = false;
                    } else {
                        AppLog.d("initSocket33  retryConnect");
                        TranslateSocketManager.getInstance().reconnectIfStopped();
                    }
                }
            }
            if (isTranslateRecording) {
                // If the last direction sent differs from the right side's, the socket is
                // switched.
                if (!toLanguage.from_code.equals(fromCode) || !fromLanguage.to_code.equals(toCode)) {
                    fromCode = toLanguage.from_code;
                    toCode = fromLanguage.to_code;
                    isLanguageSwitching = true;
                    TranslateSocketManager.getInstance().changeLanguage(toLanguage.from_code, fromLanguage.to_code);
                } else {
                    if (isLanguageSwitching) {
                        AppLog.d("initSocket44  xxxxxxxxxxx");
                        isLanguageSwitching = false;
                    } else {
                        AppLog.d("initSocket44  retryConnect");
                        TranslateSocketManager.getInstance().reconnectIfStopped();
                    }
                }
            }
        }
    }

    private void appendResults() {
        // Runs once per session. Stop, resetUi and the time limit can all call this, and only the
        // first call copies currentMessages into the history.
        if (needResetResult) {
            return;
        }
        needResetResult = true;
        historyMessages.addAll(currentMessages);
        chatAdapter.setChatList(historyMessages);
        chatAdapter.notifyDataSetChanged();
    }


    private void loadLanguages() {
        // A saved pair for this screen's type id overrides the default pair from LanguageManager.
        ChoiceLanInfo lan = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemEightCount);
        languageData = LanguageManager.getInstance().getLanguage(CoinConfig.itemEightCount);
        if (lan != null) {
            languageData.fromLan = lan.fromLan;
            languageData.toLan = lan.toLan;
        }

        // Labels use en_nation when the stored app language is "en", and nation otherwise.
        if (((String) SPUtils.get("language", "zh-CN")).equals("en")) {
            fromNation = languageData.fromLan.en_nation;
            toNation = languageData.toLan.en_nation;
        } else {
            fromNation = languageData.fromLan.nation;
            toNation = languageData.toLan.nation;
        }
        fromLanguage = languageData.fromLan;
        toLanguage = languageData.toLan;
        // Seeds the last-sent direction with the left side's codes, so the first left-side start
        // on a live socket does not count as a change.
        fromCode = fromLanguage.from_code;
        toCode = toLanguage.to_code;
        mLeftLanguageTv.setText(fromNation);
        mRightLanguageTv.setText(toNation);
        mSpeakVoiceTv.setText(fromNation);
        mTranslateVoiceTv.setText(toNation);
        loadCoinsAndRate();
    }

    private void initViews() {
        // Light status bar icons need API 23 or higher.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        loadLanguages();
        // The recorder is a shared singleton, so it is reset before this activity becomes its
        // listener.
        AudioRecorderManager.getInstance().reset();
        AudioRecorderManager.getInstance().setListener(this);
        chatAdapter = new ChatAdapter(this);
        mChatLv.setAdapter(chatAdapter);
        speakAdapter = new SpeakAdapter(this);
        mResultLv.setAdapter(speakAdapter);
    }

    private void loadCoinsAndRate() {
        recordedSeconds = 0;
        coins = UserManager.getInstance().getUserInfo().coins;
        String rate = (String) SPUtils.get(CoinConfig.coins19Key, CoinConfig.itemFiveTier);
        // Float.parseFloat throws if the stored rate is not numeric.
        pricePerMinute = Float.parseFloat(rate);
        availableMinutes = Utils.div("" + coins, rate, 2);
        // Minutes are truncated to whole seconds. For example, if Utils.div gives 5.00 minutes,
        // maxSeconds is 300.
        maxSeconds = (int) (availableMinutes * 60);
    }


    private void toggleSpeakRecord() {
        AppLog.d("speakRecord isSpeakRecord==" + isSpeakRecording);
        // Stopping halts the recorder, sends the finish frame on the socket and then appends the
        // session's results.
        if (isSpeakRecording) {
            isSpeakRecording = false;
            AudioRecorderManager.getInstance().stop();
            TranslateSocketManager.getInstance().sendFinishFrame();
            appendResults();
        } else {
            // The recorder is not started here. It starts in onServiceStatus when the socket reports that
            // the service is running.
            showLoadingDialog(getString(R.string.服务开启中));
            // Stops the other side's recording first, so only one direction records at a time.
            if (isTranslateRecording) {
                isTranslateRecording = false;
                AudioRecorderManager.getInstance().stop();
            }
            isSpeakRecording = true;
            connectSocket();
            // currentMessages is cleared only when the previous session has already been appended
            // to history, so no results are lost.
            if (needResetResult) {
                currentPosition = 0;
                currentMessages.clear();
            }
            needResetResult = false;
        }
    }

    private void toggleTranslateRecord() {
        AppLog.d("translateRecord isTranslateRecord==" + isTranslateRecording);
        if (isTranslateRecording) {
            // Unlike the left side's stop, this branch also restores its button text and hides the
            // icon.
            mTranslateVoiceTv.setVisibility(View.VISIBLE);
            mTranslateVoiceIv.setVisibility(View.GONE);
            isTranslateRecording = false;
            AppLog.d("translateRecord 111111111");
            AudioRecorderManager.getInstance().stop();
            TranslateSocketManager.getInstance().sendFinishFrame();
            appendResults();
        } else {
            showLoadingDialog(getString(R.string.服务开启中));
            AppLog.d("translateRecord 22222222");
            AppLog.d("translateRecord isSpeakRecord==" + isSpeakRecording);
            if (isSpeakRecording) {
                isSpeakRecording = false;
                AudioRecorderManager.getInstance().stop();
            }
            isTranslateRecording = true;
            connectSocket();
            if (needResetResult) {
                currentPosition = 0;
                currentMessages.clear();
            }
            needResetResult = false;
        }
    }

    HashMap<String, Integer> localPositionByIndex = new HashMap<>();
    HashMap<String, Integer> globalPositionByIndex = new HashMap<>();

    @Override
    public void onResult(String json, String state) {
        // Parsing runs on the calling thread. All state changes are posted to the UI thread.
        WebSocketInfo info = gson.fromJson(json, WebSocketInfo.class);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The state tags the result with its side: "0" for left and "1" for right.
                if (isSpeakRecording) {
                    info.state = "0";
                }
                if (isTranslateRecording) {
                    info.state = "1";
                }
                // Results that arrive while no side is recording are dropped.
                if (!isSpeakRecording && !isTranslateRecording) {
                    return;
                }
                // results with the same asrIndex replace the earlier partial result
                if (globalPositionByIndex.get(info.asrIndex) == null) {
                    // For example, with 3 history items and an empty live list, index "a" maps to
                    // slot 0, so its result is appended. A later partial result for "a" replaces
                    // slot 0, and index "b" maps to slot 1. An index that StringUtil.isEmpty
                    // rejects is never stored, so it reuses the last currentPosition.
                    if (!StringUtil.isEmpty(info.asrIndex)) {
                        globalPositionByIndex.put(info.asrIndex, historyMessages.size());
                        localPositionByIndex.put(info.asrIndex, currentMessages.size());
                        currentIndex = historyMessages.size();
                        currentPosition = currentMessages.size();
                    }
                } else {
                    currentPosition = localPositionByIndex.get(info.asrIndex);
                    currentIndex = globalPositionByIndex.get(info.asrIndex);
                }
                if (currentPosition < currentMessages.size()) {
                    currentMessages.set(currentPosition, info);
                } else {
                    currentMessages.add(info);
                }
                // The message code carries no meaning. Any message just pushes currentMessages
                // into the live adapter.
                uiHandler.sendEmptyMessage(1000);
            }
        });
    }


    /**
     * Built during field initialisation, so it runs on the looper of the thread that creates the
     * activity.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            speakAdapter.setSpeakInfos(currentMessages);
            speakAdapter.notifyDataSetChanged();
            return false;
        }
    });


    @Override
    public void onVolumeChanged(int volume) {
        // Only the wave of the active side follows the volume.
        if (isSpeakRecording && speakWave != null) {
            speakWave.setVolume(volume);
        }
        if (isTranslateRecording && translateWave != null) {
            translateWave.setVolume(volume);
        }
    }

    @Override
    public void onAudioData(short[] audioBuffer, int nBufferSize) {
        // The whole buffer is sent, and nBufferSize is not used.
        TranslateSocketManager.getInstance().sendAudio(audioBuffer);
    }


    @Override
    public void onTimeTick(int totalSeconds) {
        recordedSeconds = totalSeconds;
        // The limit is passed only once the total exceeds maxSeconds. With maxSeconds 300, the
        // tick reporting 301 ends both sides and shows the finish dialog.
        if (totalSeconds > maxSeconds) {
            AppLog.d("onRecordSeconds 111111111");
            appendResults();
            mTranslateVoiceTv.setVisibility(View.VISIBLE);
            mTranslateVoiceIv.setVisibility(View.GONE);
            isTranslateRecording = false;
            mSpeakVoiceTv.setVisibility(View.VISIBLE);
            mSpeakVoiceIv.setVisibility(View.GONE);
            isSpeakRecording = false;
            Utils.translateFinish(this, pricePerMinute, maxSeconds, getString(R.string.语音翻译));
        }
    }

    @Override
    public void onServiceStatus(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The start message is acted on only while the recorder is idle. Clearing a flag
                // before its toggle makes the toggle take its start branch again, which sets the
                // flag back, re-runs connectSocket on the now-connected socket and clears stale
                // results. Only then does the recorder start.
                if (message.equals("开启翻译服务") && !AudioRecorderManager.getInstance().isRecording()) {
                    if (isTranslateRecording) {
                        isTranslateRecording = false;
                        toggleTranslateRecord();
                    }
                    if (isSpeakRecording) {
                        isSpeakRecording = false;
                        toggleSpeakRecord();
                    }
                    AudioRecorderManager.getInstance().start();
                } else if (message.equals("翻译服务已停止")) {
                    if (isTranslateRecording) {
                        toggleTranslateRecord();
                    }
                    if (isSpeakRecording) {
                        toggleSpeakRecord();
                    }
                    AudioRecorderManager.getInstance().stop();
                }
                // Every status message hides the loading dialog and is shown as a toast, including
                // messages that match neither branch.
                dismissLoadingDialog();
                ToastUtil2.show(ChatTranslateActivity.this, message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // charge for the seconds recorded in this session
        if (recordedSeconds < maxSeconds) {
            float coins = pricePerMinute * Utils.div("" + recordedSeconds, "60", 2);
            CoinManager.getInstance().consumeCoins("" + coins, getString(R.string.语音翻译));
        }
        AudioRecorderManager.getInstance().stop();
        AudioRecorderManager.getInstance().reset();
        TranslateSocketManager.getInstance().stop();

        // Saves the final pair so loadLanguages restores it next time, updating the existing entry
        // or adding a new one.
        ChoiceLanInfo lan = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemEightCount);
        if (lan != null) {
            lan.fromLan = fromLanguage;
            lan.toLan = toLanguage;
            ChoiceLanManager.getInstance().updateLan(lan);
        } else {
            List<ChoiceLanInfo> lans = ChoiceLanManager.getInstance().getLans();
            ChoiceLanInfo choiceLanInfo = new ChoiceLanInfo();
            choiceLanInfo.typeId = CoinConfig.itemEightCount;
            // The new entry's id is the current list size.
            choiceLanInfo.id = lans.size();
            choiceLanInfo.fromLan = fromLanguage;
            choiceLanInfo.toLan = toLanguage;
            ChoiceLanManager.getInstance().addLan(choiceLanInfo);
        }
        RxBus.get().unregister(this);
        // Drops any pending refresh, so the handler does not touch the adapter after destroy.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @OnClick({R.id.m_back_iv, R.id.m_change_tv, R.id.m_left_language_tv, R.id.m_right_language_tv, R.id.m_left_language_ll, R.id.m_right_language_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_change_tv:
                // Swapping is allowed only while neither side records.
                if (isSpeakRecording || isTranslateRecording) {
                    return;
                }
                swapLanguages();
                if (isTranslateRecording) {
                    toggleTranslateRecord();
                }
                if (isSpeakRecording) {
                    toggleSpeakRecord();
                }
                AudioRecorderManager.getInstance().stop();
                break;
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_left_language_ll:
                if (leftRecordState == 1) {
                    speakWave.setVisibility(View.GONE);
                    resetUi();
                    return;
                }
                // Starting a side passes three gates in order: login, microphone permission and
                // remaining balance.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(ChatTranslateActivity.this);
                            }
                        }
                    });
                    return;
                }
                if (!PermissionUtils.checkPermission(ChatTranslateActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    ArrayList<String> accessList = new ArrayList<>();
                    accessList.add(getString(R.string.录音记录声音));
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.RECORD_AUDIO);
                    Utils.goPermission(this, accessList, permissionList);
                    return;
                }
                // recordedSeconds is reset only when coins reload, so once the limit is used up
                // each tap leads to the charge screen.
                if (maxSeconds > recordedSeconds) {
                    leftRecordState = 1;
                    bgImage.setVisibility(View.VISIBLE);
                    bgImage.setImageResource(R.drawable.rect_light_blue_15);
                    mResultLv.setVisibility(View.VISIBLE);
                    speakWave.setVisibility(View.VISIBLE);
                    speakWave.startAnim();
                    mStatusTv.setVisibility(View.VISIBLE);
                    mStatusTv.setText(getString(R.string.正在聆听中));
                    mSpeakVoiceIv.setVisibility(View.GONE);
                    mSpeakVoiceTv.setText(getString(R.string.点击翻译));
                    translateWave.setVisibility(View.GONE);
                    mTranslateVoiceIv.setVisibility(View.GONE);
                    // The opposite side is made unclickable so both cannot record at once.
                    mRightLanguageLl.setBackgroundResource(R.drawable.rect_trans_red_24);
                    mRightLanguageLl.setClickable(false);
                    toggleSpeakRecord();
                } else {
                    Utils.goCharge(this);
                }
                break;
            case R.id.m_right_language_ll:
                if (rightRecordState == 1) {
                    translateWave.setVisibility(View.GONE);
                    resetUi();
                    return;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(ChatTranslateActivity.this);
                            }
                        }
                    });
                    return;
                }
                if (!PermissionUtils.checkPermission(ChatTranslateActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    ArrayList<String> accessList = new ArrayList<>();
                    accessList.add(getString(R.string.录音记录声音));
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.RECORD_AUDIO);
                    Utils.goPermission(this, accessList, permissionList);
                    return;
                }

                if (maxSeconds > recordedSeconds) {
                    rightRecordState = 1;
                    bgImage.setVisibility(View.VISIBLE);
                    bgImage.setImageResource(R.drawable.rect_light_pink_15);
                    mResultLv.setVisibility(View.VISIBLE);
                    speakWave.setVisibility(View.GONE);
                    mSpeakVoiceIv.setVisibility(View.GONE);
                    mStatusTv.setVisibility(View.VISIBLE);
                    mStatusTv.setText(getString(R.string.正在聆听中));
                    translateWave.setVisibility(View.VISIBLE);
                    translateWave.startAnim();
                    mTranslateVoiceIv.setVisibility(View.GONE);
                    mTranslateVoiceTv.setText(getString(R.string.点击翻译));
                    mLeftLanguageLl.setBackgroundResource(R.drawable.rect_trans_theme_24);
                    mLeftLanguageLl.setClickable(false);
                    toggleTranslateRecord();
                } else {
                    Utils.goCharge(this);
                }
                break;
            case R.id.m_left_language_tv:
                if (isSpeakRecording || isTranslateRecording) {
                    return;
                }
                // Labels can be changed only while idle.
                languageSide = 1;
                showLanguageDialog(1, 1);
                break;
            case R.id.m_right_language_tv:
                if (isSpeakRecording || isTranslateRecording) {
                    return;
                }
                languageSide = 2;
                showLanguageDialog(1, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Ends whichever side is active. It clears both state markers and both flags, restores both
     * buttons, sends the finish frame, stops the recorder and appends the results.
     */
    private void resetUi() {
        leftRecordState = 0;
        rightRecordState = 0;
        bgImage.setVisibility(View.GONE);
        mStatusTv.setVisibility(View.GONE);
        mResultLv.setVisibility(View.GONE);

        mLeftLanguageLl.setBackgroundResource(R.drawable.rect_theme_24);
        mLeftLanguageLl.setClickable(true);
        mSpeakVoiceIv.setVisibility(View.VISIBLE);
        mSpeakVoiceTv.setText(fromNation);

        mRightLanguageLl.setBackgroundResource(R.drawable.rect_red_24);
        mRightLanguageLl.setClickable(true);
        mTranslateVoiceIv.setVisibility(View.VISIBLE);
        mTranslateVoiceTv.setText(toNation);

        isSpeakRecording = false;
        isTranslateRecording = false;
        TranslateSocketManager.getInstance().sendFinishFrame();
        AudioRecorderManager.getInstance().stop();
        appendResults();
    }

    private void showLanguageDialog(int codeType, int languageSide) {
        ChoiceLanInfo choiceLanInfo = new ChoiceLanInfo();
        choiceLanInfo.fromLan = fromLanguage;
        choiceLanInfo.toLan = toLanguage;
        LanguageDialog languageDialog = new LanguageDialog(this);
        languageDialog.setChoice(CoinConfig.itemEightCount, codeType, languageSide, choiceLanInfo);
        languageDialog.setCallback(new LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int firstPosition, int secondPosition, boolean swipe, boolean changeLan, LanguageBean d) {
                // A swipe from the dialog swaps the pair. Any other selection clears the switching
                // flag.
                if (swipe) {
                    swapLanguages();
                } else {
                    isLanguageSwitching = false;
                }
                if (changeLan) {
                    String languageName = d.nation;
                    String en_nation = d.en_nation;
                    isLanguageSwitching = false;
                    if (appLanguage.equals("en")) {
                        languageName = en_nation;
                    }
                    // secondPosition 1 replaces the left language and any other value replaces the
                    // right. The labels use en_nation when the app language is "en".
                    if (secondPosition == 1) {
                        fromLanguage = d;
                        fromNation = languageName;
                        mLeftLanguageTv.setText(languageName);
                        mSpeakVoiceTv.setText(fromNation);

                    } else {
                        toLanguage = d;
                        toNation = languageName;
                        mRightLanguageTv.setText(languageName);
                        mTranslateVoiceTv.setText(toNation);
                    }
                }

            }
        });
        languageDialog.show();
    }


    /**
     * Setting the flag lets the next connectSocket on a connected socket skip reconnectIfStopped when no
     * direction flip is detected.
     */
    private void swapLanguages() {
        // fromCode and toCode are left as they were, so the next connectSocket on a live socket
        // sees a mismatch and sends changeLanguage.
        isLanguageSwitching = true;
        String temp = fromNation;
        fromNation = toNation;
        toNation = temp;
        LanguageBean tempLanguage = fromLanguage;
        fromLanguage = toLanguage;
        toLanguage = tempLanguage;

        mLeftLanguageTv.setText(fromNation);
        mRightLanguageTv.setText(toNation);
        mSpeakVoiceTv.setText(fromNation);
        mTranslateVoiceTv.setText(toNation);

    }

    public void dismissLoadingDialog() {

        // Does nothing if the dialog was never shown.
        if (tipDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tipDialog.hideLoading();
                }
            });
        }
    }

    public void showLoadingDialog(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is fixed when the helper is first created. The message passed on
                // later calls is not used.
                if (tipDialog == null) {
                    tipDialog = new ProgressHelper(ChatTranslateActivity.this, message, new ProgressHelper.Callback() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                tipDialog.showLoading();
            }
        });
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest playRequest) {
        // A "userinfo" refresh reloads the balance and rate, which also resets recordedSeconds and
        // so restores the full seconds limit.
        if (playRequest.tag.equals("userinfo")) {
            loadCoinsAndRate();
        }
    }

}
