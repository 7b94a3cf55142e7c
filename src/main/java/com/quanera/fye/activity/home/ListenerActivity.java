/*
 * Runs a two-way live interpretation screen. The left button records in the left language and the
 * right button in the right language, and both share one translation socket and one recorder. A
 * click passes login, record-permission and remaining-time checks, then goes to toggleSpeak or
 * toggleTranslate. These set the speaking or translating flag and call startSession, which
 * connects the socket or switches its language pair. Recorder callbacks stream audio to the socket
 * and report elapsed seconds against the time the user's coins pay for. Socket results are merged
 * by asrIndex into the chat list, and status texts are handed to ShowStatusRunnable.
 */
package com.quanera.fye.activity.home;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.ChatAdapter;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.manager.ReportHelper;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.network.bean.WebSocketInfo;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as both the socket's TranslateListener and the recorder's RecordListener, so every
 * session callback arrives here.
 */
public class ListenerActivity extends BaseActivity implements TranslateSocketManager.TranslateListener, AudioRecorderManager.RecordListener {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_chat_lv)
    ListView mChatLv;
    @BindView(R.id.m_left_language_tv)
    TextView mLeftLanguageTv;
    @BindView(R.id.m_speak_voice_iv)
    ImageView mSpeakVoiceIv;
    @BindView(R.id.m_speak_voice_tv)
    TextView mSpeakVoiceTv;
    @BindView(R.id.m_right_language_tv)
    TextView mRightLanguageTv;
    @BindView(R.id.m_translate_voice_iv)
    ImageView mTranslateVoiceIv;
    @BindView(R.id.m_translate_voice_tv)
    TextView mTranslateVoiceTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    /**
     * True while the left side is recording; the toggle methods keep at most one of speaking and
     * translating set, because each start branch clears the other.
     */
    boolean speaking;
    boolean translating;
    float coins;
    String toNation;
    String fromNation;
    String fromCode;
    String toCode;
    /**
     * Seconds the current coins pay for, set in refreshAvailableTime; elapsedSeconds holds the
     * recorder's latest tick, and the two together gate both side buttons.
     */
    int totalSeconds;
    int elapsedSeconds;
    float availableMinutes;
    String fromTextCode;
    String toTextCode;
    /**
     * Coins per minute parsed from the stored rate, used both for the time budget and for the
     * charge in onDestroy.
     */
    float pricePerMinute;
    Data data;
    /**
     * Which side the picker result fills: 1 is the left, and any other value is the right, as read
     * in onActivityResult.
     */
    int pickSide;

    ChatAdapter chatAdapter;
    boolean pending;
    List<WebSocketInfo> results = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * Row in results that the latest socket message writes to; it carries over between messages,
     * so a message with an empty asrIndex overwrites the same row as the one before it.
     */
    int resultIndex;
    /**
     * Whatever the message's what value, this pushes the whole results list to the adapter; it
     * does nothing once the activity is finishing, and onDestroy clears its queue.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) {
                return false;
            }
            chatAdapter.setChatList(results);
            chatAdapter.notifyDataSetChanged();
            return false;
        }
    }) ;
    /**
     * Maps each asrIndex to its row in results, so later partial results for the same utterance
     * replace that row instead of appending.
     */
    HashMap<String, Integer> indexMap = new HashMap<>() ;
    /**
     * Left and right codes of the last session; startSession compares them with fromCode to tell
     * which direction ran last.
     */
    String fromSpeechCode;
    String toSpeechCode;
    /**
     * When set, the next start on an open socket that needs no pair switch skips
     * reconnectIfStopped once; startSession clears it.
     */
    boolean skipRestart = false;
    // Set by the language picker, so the next start on an open socket sends the new pair.
    boolean languagePicked = false;


    @OnClick({R.id.m_back_iv, R.id.m_right_language_tv, R.id.m_left_language_tv, R.id.m_right_language_fl, R.id.m_left_language_fl, R.id.m_change_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_change_tv:
                //切换语言
                if (speaking || translating) {
                    return;
                }
                // Swaps display names and text codes, then derives the speech codes again with
                // mode 2 for the source and mode 1 for the target, as startSession does for the
                // left side.
                String temp = fromNation;
                fromNation = toNation;
                toNation = temp;
                String code = fromTextCode;
                fromTextCode = toTextCode;
                toTextCode = code ;
                fromSpeechCode = LanguageManager.getInstance().convertCode(data, fromTextCode, 2) ;
                toSpeechCode = LanguageManager.getInstance().convertCode(data, toTextCode, 1) ;
                mLeftLanguageTv.setText(fromNation);
                mRightLanguageTv.setText(toNation);
                skipRestart = true;
                // Names longer than two characters show only their first character on the round
                // button, so "English" becomes "E", while a two-character name is shown whole.
                if (fromNation.length() > 2) {
                    mSpeakVoiceTv.setText(fromNation.substring(0, 1));
                } else {
                    mSpeakVoiceTv.setText(fromNation);
                }
                if (toNation.length() > 2) {
                    mTranslateVoiceTv.setText(toNation.substring(0, 1));
                } else {
                    mTranslateVoiceTv.setText(toNation);
                }
                AudioRecorderManager.getInstance().stop();
                break;
            // Left button; a logged-out user gets a dialog whose second button (position 1) opens
            // login.
            case R.id.m_left_language_fl:
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                //登录
                                Utils.goLogin(ListenerActivity.this);
                            }
                        }
                    });
                    return;
                }
                // With record permission, a session starts only while time remains (for example
                // 300 budgeted against 120 elapsed); otherwise the user is sent to top up. Without
                // permission, a permission screen gets parallel lists of labels and permissions.
                if (PermissionUtils.checkPermission(ListenerActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    if (totalSeconds > elapsedSeconds) {
                        toggleSpeak();
                    } else {
                        Utils.goCharge(ListenerActivity.this);
                    }
                } else {
                    ArrayList<String> names = new ArrayList<>();
                    names.add(getString(R.string.录音记录声音));
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    Utils.goPermission(ListenerActivity.this, names, permissions);
                }
                break;
            // Right button, with the same login, permission and time checks as the left, leading
            // to toggleTranslate.
            case R.id.m_right_language_fl:
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                //登录
                                Utils.goLogin(ListenerActivity.this);
                            }
                        }
                    });
                    return;
                }
                if (PermissionUtils.checkPermission(ListenerActivity.this, Manifest.permission.RECORD_AUDIO)) {
                    if (totalSeconds > elapsedSeconds) {
                        toggleTranslate();
                    } else {
                        Utils.goCharge(this);
                    }
                } else {
                    ArrayList<String> names = new ArrayList<>();
                    names.add(getString(R.string.录音记录声音));
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    Utils.goPermission(ListenerActivity.this, names, permissions);
                }
                break;
            case R.id.m_left_language_tv:
                if (speaking || translating) {
                    return;
                }
                // pickSide is kept so that onActivityResult knows which side the returned choice
                // fills.
                pickSide = 1;
                chooseLanguage(1, pickSide) ;
                break;
            case R.id.m_right_language_tv:
                if (speaking || translating) {
                    return;
                }
                pickSide = 2;
                chooseLanguage(1, pickSide) ;
                break;
        }
    }

    /**
     * Stopping sends the socket's finish frame, stops the recorder and redraws the chat. Starting
     * takes over from an active right side without dropping the socket, and sets the flag before
     * startSession because startSession reads it to pick the direction.
     */
    final void toggleSpeak() {
        if (speaking) {
            mSpeakVoiceTv.setVisibility(View.VISIBLE);
            mSpeakVoiceIv.setVisibility(View.GONE);
            speaking = false;
            TranslateSocketManager.getInstance().sendFinishFrame();
            AudioRecorderManager.getInstance().stop();
            refreshChat() ;
        } else {
            // The loading dialog stays until a service status arrives and StatusUpdateRunnable
            // dismisses it.
            showDialog(getString(R.string.服务开启中));
            if (translating) {
                mTranslateVoiceTv.setVisibility(View.VISIBLE);
                mTranslateVoiceIv.setVisibility(View.GONE);
                translating = false;
                //停止把录音数据发送给服务器，但是socket连接不断开
                AudioRecorderManager.getInstance().stop();
            }

            speaking = true;
            startSession();
            mSpeakVoiceTv.setVisibility(View.GONE);
            mSpeakVoiceIv.setVisibility(View.VISIBLE);
            // Glide plays the voice animation in place of the side's letter while recording.
            Glide.with(this).load(R.drawable.voice).into(mSpeakVoiceIv);
        }
    }

    /**
     * Works like toggleSpeak for the right side; translating is set before startSession so that it
     * picks the reversed language direction.
     */
    final void toggleTranslate() {
        if (translating) {
            mTranslateVoiceTv.setVisibility(View.VISIBLE);
            mTranslateVoiceIv.setVisibility(View.GONE);
            translating = false;
            TranslateSocketManager.getInstance().sendFinishFrame();
            AudioRecorderManager.getInstance().stop();
            refreshChat() ;
        } else {
            showDialog(getString(R.string.服务开启中));
            if (speaking) {
                mSpeakVoiceTv.setVisibility(View.VISIBLE);
                mSpeakVoiceIv.setVisibility(View.GONE);
                speaking = false;
                //停止把录音数据发送给服务器，但是socket连接不断开
                AudioRecorderManager.getInstance().stop();
            }

            translating = true;
            startSession();
            mTranslateVoiceTv.setVisibility(View.GONE);
            mTranslateVoiceIv.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.voice).into(mTranslateVoiceIv);
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_listener;
    }

    /**
     * Receives RxBus events tagged "refresh" on the main thread; only a PlayRequest whose tag is
     * "userinfo" recomputes the time budget.
     */
    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest data) {
        if (data.tag.equals("userinfo")) {
            //重置可用时间
            refreshAvailableTime();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Charges for the time used when it stayed under the budget: the elapsed seconds over 60,
        // times pricePerMinute, so 90 seconds at 2 per minute costs 3. Running past the budget
        // goes to Utils.translateFinish from onTimeTick instead.
        if (elapsedSeconds < totalSeconds) {
            float consume = Utils.div("" + elapsedSeconds, "60", 2) * pricePerMinute;
            CoinManager.getInstance().consumeCoins(consume + "", getString(R.string.倾听));
        }
        // Stops the recorder and the socket, drops the bus subscription made in initView and
        // removes queued chat refreshes so they don't run after destruction.
        AudioRecorderManager.getInstance().stop();
        AudioRecorderManager.getInstance().reset();
        TranslateSocketManager.getInstance().stop();
        RxBus.get().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        // Registers on the bus first; the matching unregister is in onDestroy.
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.倾听);
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.theme_color));

        // initData writes language names into the bound views and shows the budget toast.
        initData();

        // The recorder is a getInstance singleton, so it is reset and pointed at this activity
        // before any session starts; its audio, tick and volume callbacks then arrive here.
        AudioRecorderManager.getInstance().reset();
        AudioRecorderManager.getInstance().setListener(this);
        chatAdapter = new ChatAdapter(this) ;
        mChatLv.setAdapter(chatAdapter);
    }

    private void initData() {
        // Loads the default language pair for CoinConfig.itemSevenId; languageCode "en" selects
        // the English names, and any other value selects the local names.
        data = LanguageManager.getInstance().getLanguage(CoinConfig.itemSevenId);

        if (languageCode.equals("en")) {
            fromNation = data.fromLan.en_nation;
            toNation = data.toLan.en_nation;
        } else {
            fromNation = data.fromLan.nation;
            toNation = data.toLan.nation;
        }


        // Until the first session, the code and speech-code pairs come straight from the
        // configuration; startSession later replaces them with convertCode results.
        fromCode = data.fromLan.code;
        toCode = data.toLan.code;
        fromSpeechCode = data.fromLan.code ;
        toSpeechCode = data.toLan.code ;

        fromTextCode = data.fromLan.text_code;
        toTextCode = data.toLan.text_code;
        mLeftLanguageTv.setText(fromNation);
        mRightLanguageTv.setText(toNation);
        if (fromNation.length() > 2) {
            mSpeakVoiceTv.setText(fromNation.substring(0, 1));
        } else {
            mSpeakVoiceTv.setText(fromNation);
        }
        if (toNation.length() > 2) {
            mTranslateVoiceTv.setText(toNation.substring(0, 1));
        } else {
            mTranslateVoiceTv.setText(toNation);
        }
        refreshAvailableTime();
    }



    private void refreshAvailableTime() {
        // Recomputes the budget from the current coin balance: minutes are coins divided by the
        // stored rate (default CoinConfig.itemThreePointFiveRate) to two decimals, and seconds are
        // 60 times that, truncated, so 10 coins at rate "2" give 5.00 minutes and 300 seconds. The
        // rate must be numeric, since Float.parseFloat throws otherwise.
        elapsedSeconds = 0;
        coins = UserManager.getInstance().getUserInfo().coins ;
        String rate = (String) SPUtils.get(CoinConfig.coins13Key, CoinConfig.itemThreePointFiveRate) ;
        availableMinutes = Utils.div(coins + "" , rate, 2) ;
        pricePerMinute = Float.parseFloat(rate) ;
        totalSeconds = (int) (60 * availableMinutes) ;
        // The duration formatter takes milliseconds, hence the factor of 1000.
        ToastUtil2.showToast(this, String.format(getString(R.string.预计可使用服务), ApiConfig.formatDuration(totalSeconds * 1000) + "")) ;
        //可用时间
    }

    /**
     * Called when a side stops, so the list shows the final results without waiting for the
     * handler.
     */
    private void refreshChat() {
        chatAdapter.setChatList(results);
        chatAdapter.notifyDataSetChanged();
    }

    private void startSession() {
        // With no open socket, this connects with a new room id (the user id plus a random suffix)
        // and the pair for the active direction. With an open socket, it either switches the pair
        // when the direction or a language changed, or calls reconnectIfStopped unless skipRestart
        // asks to skip once.
        if (!TranslateSocketManager.getInstance().isConnected()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo() ;
            String roomId = userInfo.userid + Utils.randomRoomId() ;


            // Left side: the source is the left language in mode 2 and the target the right in
            // mode 1.
            if (speaking) {
                fromCode = LanguageManager.getInstance().convertCode(data, fromTextCode, 2);
                toCode = LanguageManager.getInstance().convertCode(data, toTextCode, 1);
                fromSpeechCode = fromCode ;
                toSpeechCode = toCode ;
            }

            // Right side: source and target are reversed, and the speech codes are stored
            // crosswise so that fromSpeechCode still holds the left language.
            if (translating) {
                fromCode = LanguageManager.getInstance().convertCode(data, toTextCode, 2);
                toCode = LanguageManager.getInstance().convertCode(data, fromTextCode, 1);
                fromSpeechCode = toCode ;
                toSpeechCode = fromCode ;
            }
            // A fresh connection already carries the picked pair, so the pick flag is used up.
            languagePicked = false;
            TranslateSocketManager.getInstance().connect(fromCode, toCode, "", userInfo.userid, roomId, ListenerActivity.this);
        } else {
            // Trace: after a right-side session, fromCode is convert(right, 2) and toSpeechCode
            // equals it, so pressing left switches to convert(left, 2) → convert(right, 1). After
            // a left-side session, toSpeechCode is convert(right, 1), which normally differs, so
            // the socket is reused.
            if (speaking) {
                // True when the last session ran the other direction or a language was picked, so
                // the socket is switched over rather than restarted.
                if (languagePicked || fromCode.equals(toSpeechCode)) {
                    languagePicked = false;
                    fromCode = LanguageManager.getInstance().convertCode(data, fromTextCode, 2);
                    toCode = LanguageManager.getInstance().convertCode(data, toTextCode, 1);
                    skipRestart = true ;
                    fromSpeechCode = fromCode ;
                    toSpeechCode = toCode ;
                    TranslateSocketManager.getInstance().changeLanguage(fromCode, toCode);
                } else {
                    // Uses up the one-time skip; without it the socket manager's
                    // reconnectIfStopped runs.
                    if (skipRestart) {
                        skipRestart = false ;
                    } else {
                        TranslateSocketManager.getInstance().reconnectIfStopped();
                    }
                }
            }

            // Trace: after a left-side session, fromSpeechCode equals fromCode, so the right side
            // switches to convert(right, 2) → convert(left, 1).
            if (translating) {
                // True when the last session was the speaking direction or a language was picked.
                if (languagePicked || fromCode.equals(fromSpeechCode)) {
                    languagePicked = false;
                    skipRestart = true ;
                    fromCode = LanguageManager.getInstance().convertCode(data, toTextCode, 2);
                    toCode = LanguageManager.getInstance().convertCode(data, fromTextCode, 1);
                    fromSpeechCode = toCode ;
                    toSpeechCode = fromCode ;
                    TranslateSocketManager.getInstance().changeLanguage(fromCode, toCode);
                } else {
                    if (skipRestart) {
                        skipRestart = false ;
                    } else {
                        TranslateSocketManager.getInstance().reconnectIfStopped();
                    }
                }
            }
        }
    }




    /**
     * Moves socket results to the UI thread, the only place where results and indexMap are
     * changed.
     */
    @Override
    public void onResult(String result, String status) {
        runOnUiThread(() -> showResult(result, status));
    }

    /**
     * Parses each JSON result, attaches the socket status to it and places it by asrIndex: a new
     * index appends and records its row, while a known index overwrites that row.
     */
    private void showResult(String result, String status) {
        //接收翻译结果并显示
        WebSocketInfo webSocketInfo = gson.fromJson(result, WebSocketInfo.class);
        webSocketInfo.state = status ;

        //缓存resultIndex
        if (indexMap.get(webSocketInfo.asrIndex) == null) {
            if (!StringUtil.isEmpty(webSocketInfo.asrIndex)) {
                indexMap.put(webSocketInfo.asrIndex, results.size());
                resultIndex = results.size();
            }
        } else {
            resultIndex = indexMap.get(webSocketInfo.asrIndex) ;
        }

        // Trace: the first "a" lands at row 0, then "b" at row 1, and a later "a" replaces row 0.
        if (resultIndex < results.size()) {
            results.set(resultIndex, webSocketInfo) ;
        } else {
            results.add(webSocketInfo) ;
        }

        handler.sendEmptyMessage(1000) ;
    }

    /**
     * Sends each recorder buffer to the socket as it arrives.
     */
    @Override
    public void onAudioData(short[] audio, int readBytes) {
        TranslateSocketManager.getInstance().sendAudio(audio);
    }

    /**
     * Status texts go through ShowStatusRunnable, which reads and changes this activity's flags on
     * the UI thread.
     */
    @Override
    public void onServiceStatus(String result) {
        runOnUiThread(new ShowStatusRunnable(this, result));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1000 with a result intent; setting languagePicked makes the
        // next start on an open socket switch pairs.
        if (1000 == requestCode && null != data) {
            languagePicked = true;
            String choice = data.getStringExtra("choice") ;
            String language = data.getStringExtra("language") ;
            String language_bd = data.getStringExtra("language_bd") ;
            // pickSide 1 fills the left side; the picked language becomes both fromCode and the
            // speech code, and language_bd becomes the text code that convertCode later reads.
            if (pickSide == 1) {
                fromNation = choice ;
                fromSpeechCode = language ;
                fromTextCode = language_bd ;
                fromCode = language ;
                mLeftLanguageTv.setText(choice);
                if (choice.length() > 2) {
                    mSpeakVoiceTv.setText(choice.substring(0, 1));
                } else {
                    mSpeakVoiceTv.setText(choice);
                }
            } else {
                // Any other pickSide fills the right side in the same way.
                toCode = language ;
                toNation = choice ;
                toTextCode = language_bd ;
                toSpeechCode = language ;
                mRightLanguageTv.setText(choice) ;
                if (choice.length() > 2) {
                    mTranslateVoiceTv.setText(choice.substring(0, 1));
                } else {
                    mTranslateVoiceTv.setText(choice);
                }
            }
        }
    }

    /**
     * The parameter is the recorder's count and shadows the field, which stays the budget. Going
     * past the budget, such as a tick of 301 against 300, resets both buttons and passes the
     * budget and price to Utils.translateFinish.
     */
    @Override
    public void onTimeTick(int totalSeconds) {
        elapsedSeconds = totalSeconds ;
        //可用时间不够
        if (totalSeconds > this.totalSeconds) {
            mTranslateVoiceTv.setVisibility(View.VISIBLE);
            mTranslateVoiceIv.setVisibility(View.GONE);
            translating = false;
            mSpeakVoiceTv.setVisibility(View.VISIBLE);
            mSpeakVoiceIv.setVisibility(View.GONE);
            speaking = false;
            Utils.translateFinish(this, pricePerMinute, this.totalSeconds, getString(R.string.倾听));
        }
        // The header shows elapsed time, so a tick of 75 is formatted from 75000 milliseconds.
        mRightTv.setText(ApiConfig.formatDuration(totalSeconds * 1000));
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Passes each volume level to ReportHelper along with this activity.
        ReportHelper.report(this, volume);
    }
}
