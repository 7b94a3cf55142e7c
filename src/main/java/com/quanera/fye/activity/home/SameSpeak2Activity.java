/*
 * Runs a two-way simultaneous interpretation screen: tapping the top or bottom panel picks a
 * direction, audio buffers from AudioRecorderManager are streamed to TranslateSocketManager, and
 * the JSON results that come back are merged by asrIndex into parallel lists that a Handler
 * renders into the two scrolling text views. The speakRecord and translateRecord flags hold the
 * active direction; starting one clears the other, stops the recorder and goes through
 * connectSocket, which connects, switches the socket's language pair or restarts it, while
 * onServiceStatus starts or stops recording as the service reports. refreshCharge turns the coin
 * balance and per-minute price into maxSeconds, onTimeTick ends the session past that limit, and
 * onDestroy charges for the recorded time and saves the language pair.
 */
package com.quanera.fye.activity.home;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.LanguageSelectListener;
import com.quanera.fye.R;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.dialog.LanguageDialog;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.manager.ChoiceLanManager;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.ReportHelper;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.network.bean.WebSocketInfo;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.widget.WaveViewBySinCos;
import com.ixleno.baseutils.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import common.log.util.AppLog;

/**
 * 同声传译
 */
public class SameSpeak2Activity extends BaseActivity implements AudioRecorderManager.RecordListener, TranslateSocketManager.TranslateListener {

    @BindView(R.id.top_tip) TextView topTip;
    @BindView(R.id.m_change_iv) ImageView mChangeIv;
    @BindView(R.id.m_top_iv) ImageView mTopIv;
    @BindView(R.id.m_bottom_iv) ImageView mBottomIv;
    @BindView(R.id.m_top_mic_ll) LinearLayout mTopMicLl;
    @BindView(R.id.m_bottom_mic_ll) LinearLayout mBottomMicLl;
    @BindView(R.id.m_left_language_tv) TextView mLeftLanguageTv;
    @BindView(R.id.m_right_language_tv) TextView mRightLanguageTv;
    @BindView(R.id.m_root_ll) LinearLayout mRootLl;
    @BindView(R.id.bottom_tip) TextView bottomTip;
    @BindView(R.id.wave1) WaveViewBySinCos topWave1;
    @BindView(R.id.wave2) WaveViewBySinCos topWave2;
    @BindView(R.id.wave3) WaveViewBySinCos bottomWave1;
    @BindView(R.id.wave4) WaveViewBySinCos bottomWave2;
    @BindView(R.id.m_speak_tv) TextView mSpeakTv;
    @BindView(R.id.m_translate_tv) TextView mTranslateTv;
    @BindView(R.id.m_speak_record_tv) TextView mSpeakRecordTv;
    @BindView(R.id.m_trans_record_tv) TextView mTransRecordTv;
    @BindView(R.id.m_next_tip_tv) View mNextTipTv;
    @BindView(R.id.m_skip_tip_tv) View mSkipTipTv;
    @BindView(R.id.m_over_tip_tv) View mOverTipTv;

    /**
     * Set to 1 when the left language label is tapped and 2 for the right one.
     */
    int selectedSide;  //选择语言的方向
    /**
     * Default language pair for CoinConfig.itemSevenId, whose fromLan and toLan are replaced by a
     * saved choice in initView when one exists.
     */
    Data data;
    String leftLanguageName;
    String rightLanguageName;
    /**
     * Left-hand language: the speak direction translates from its from_code into
     * toLanguage.to_code, and the translate direction uses toLanguage.from_code into this
     * language's to_code.
     */
    LanguageBean fromLanguage;  //源语言
    LanguageBean toLanguage;  //目标语言

    int topRecording = 0;  //顶部是否开始过录音
    int bottomRecording = 0; //底部是否开始过录音
    /**
     * Set by swapLanguages and by connectSocket when it switches the socket's pair; connectSocket
     * reads it to decide between clearing it and calling reconnectIfStopped.
     */
    boolean languageSwapped;
    /**
     * pricePerMinute, balance, remainingMinutes and maxSeconds are all recomputed together in
     * refreshCharge.
     */
    float pricePerMinute;  //每分钟单价
    float balance;  //用户余额
    float remainingMinutes;
    /**
     * Elapsed recording time from onTimeTick; reset to 0 by refreshCharge and compared against
     * maxSeconds before starting and when billing.
     */
    int recordedSeconds;
    int maxSeconds;
    /**
     * Direction flags: speakRecord for the left (top) speaker, translateRecord for the right
     * (bottom) one; startSpeakRecord and startTranslateRecord each clear the other flag, so at
     * most one is true.
     */
    boolean speakRecord;
    boolean translateRecord;
    /**
     * Codes used in the last connect or changeLanguage call; connectSocket compares them with the
     * current languages to tell which direction the open socket is in.
     */
    String fromCode;
    String toCode;
    /**
     * Maps each asrIndex to its position in infoList and in the two text lists, so a later result
     * for the same segment replaces that slot instead of adding a new one.
     */
    HashMap<String, Integer> indexMap = new HashMap<>();
    Gson gson = new Gson();

    List<WebSocketInfo> infoList = new ArrayList<>();  //全部转写文本数据
    List<WebSocketInfo> sourceTextList = new ArrayList<>();  //源语言文本数据
    List<WebSocketInfo> translateTextList = new ArrayList<>();  //翻译后文本数据
    /**
     * Slot written by onResult; a result with an empty asrIndex leaves it unchanged, so such a
     * result overwrites the previously written slot.
     */
    int currentIndex;

    @Override
    protected int setLayout() {
        return R.layout.activity_same_speak2;
    }

    @Override
    protected void initView() {
        // Registration lets onRefresh receive "refresh" events; onDestroy unregisters it.
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);
        // While the "showSpeakTip" preference is true, the bottom tutorial page is shown instead
        // of both microphone areas; the skip and over tips set it to false.
        boolean showTip = (boolean) SPUtils.get("showSpeakTip", true);
        if (showTip) {
            mBottomIv.setVisibility(View.VISIBLE);
            mBottomMicLl.setVisibility(View.VISIBLE);
            mNextTipTv.setVisibility(View.VISIBLE);
            mSkipTipTv.setVisibility(View.VISIBLE);
        } else {
            mBottomMicLl.setVisibility(View.VISIBLE);
            mTopMicLl.setVisibility(View.VISIBLE);
        }

        ChoiceLanInfo choiceLanInfo = ChoiceLanManager.getInstance().findLanByTypeId(
                CoinConfig.itemSevenId);
        data = LanguageManager.getInstance().getLanguage(CoinConfig.itemSevenId);
        // The saved choice replaces the default pair only when its fromLan is set, so data keeps
        // the default when nothing has been saved yet.
        if (choiceLanInfo != null) {
            if (choiceLanInfo.fromLan != null) {
                data.fromLan = choiceLanInfo.fromLan;
                data.toLan = choiceLanInfo.toLan;
            }
        }
        // With the "en" UI language the English nation names are shown, otherwise the nation
        // names.
        if (languageCode.equals("en")) {
            leftLanguageName = data.fromLan.en_nation;
            rightLanguageName = data.toLan.en_nation;
        } else {
            leftLanguageName = data.fromLan.nation;
            rightLanguageName = data.toLan.nation;
        }
        topTip.setText(String.format(getString(R.string.点击这里说), leftLanguageName));
        bottomTip.setText(String.format(getString(R.string.点击这里说), rightLanguageName));
        fromLanguage = data.fromLan;
        toLanguage = data.toLan;
        mLeftLanguageTv.setText(leftLanguageName);
        mRightLanguageTv.setText(rightLanguageName);
        // The recorder is shared, so it is reset and this activity becomes its listener before any
        // recording starts.
        AudioRecorderManager.getInstance().reset();
        AudioRecorderManager.getInstance().setListener(this);
        mSpeakTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTranslateTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Must run in initView so maxSeconds is known before the first button click compares it
        // with recordedSeconds.
        refreshCharge();
    }

    /**
     * Each captured PCM buffer is forwarded as-is to the socket in the active direction; the int
     * argument is not used here.
     */
    @Override
    public void onAudioData(short[] data, int i) {
        TranslateSocketManager.getInstance().sendAudio(data);
    }

    @Override
    public void onVolumeChanged(int i) {
        ReportHelper.report(this, i);
    }

    /**
     * Once the elapsed seconds pass maxSeconds, both direction flags are cleared so onResult
     * discards further results, and Utils.translateFinish is called; e.g. with maxSeconds 300 this
     * happens from tick 301.
     */
    @Override
    public void onTimeTick(int seconds) {
        recordedSeconds = seconds;
        if (seconds > maxSeconds) {
            translateRecord = false;
            speakRecord = false;
            Utils.translateFinish(this, pricePerMinute, maxSeconds, getString(R.string.同声传译));
        }
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there; it rebuilds
     * both panes from scratch on every message rather than appending, which lets replaced segments
     * show their latest text.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            StringBuilder sourceTextBuilder = new StringBuilder();
            StringBuilder translateTextBuilder = new StringBuilder();
            // Takes the same monitor as the synchronized onResult, so the lists cannot change
            // while they are being read.
            synchronized (SameSpeak2Activity.this) {
                for (WebSocketInfo info : sourceTextList) {
                    sourceTextBuilder.append(info.asrText + "\n");
                }

                for (WebSocketInfo info : translateTextList) {
                    translateTextBuilder.append(info.asrText + "\n");
                }
            }

            Utils.refreshSpeakText(mSpeakTv, sourceTextBuilder.toString());
            Utils.refreshSpeakText(mTranslateTv, translateTextBuilder.toString());
            // Once any text is shown, the microphone hints, language labels and swap button are
            // hidden.
            mTopMicLl.setVisibility(View.GONE);
            mBottomMicLl.setVisibility(View.GONE);
            mLeftLanguageTv.setVisibility(View.GONE);
            mRightLanguageTv.setVisibility(View.GONE);
            mChangeIv.setVisibility(View.GONE);
            return false;
        }
    });

    /**
     * Synchronized on the activity, the lock uiHandler takes while reading the lists; the JSON is
     * parsed before the direction check, and results arriving while no direction is active are
     * dropped.
     */
    @Override
    public synchronized void onResult(String json, String errMsg) {
        WebSocketInfo data = gson.fromJson(json, WebSocketInfo.class);

        if (!(speakRecord || translateRecord)) {
            return;
        }

        // A new non-empty asrIndex is mapped to the slot about to be appended; e.g. with 3
        // entries, index "7" maps to 3, falls to the append branch, and a later "7" result
        // replaces slot 3.
        if (null == indexMap.get(data.asrIndex)) {
            if (!StringUtil.isEmpty(data.asrIndex)) {
                //记录这个索引数据
                indexMap.put(data.asrIndex, infoList.size());
                currentIndex = infoList.size();
            }
        } else {
            currentIndex = indexMap.get(data.asrIndex);
        }

        // The three lists grow together, since exactly one direction block runs per result, so one
        // index addresses the same segment in each.
        if (currentIndex < infoList.size()) {
            //修改
            infoList.set(currentIndex, data);

            // Speak direction: asrText is the left speaker's recognized speech and asrTrans its
            // translation.
            if (speakRecord) {
                WebSocketInfo source = new WebSocketInfo();
                source.asrText = data.asrText;

                WebSocketInfo trans = new WebSocketInfo();
                trans.asrText = data.asrTrans;

                sourceTextList.set(currentIndex, source);
                translateTextList.set(currentIndex, trans);
            }

            // Translate direction: the right speaker's speech is asrText, so the fields are
            // crossed to keep the left language in mSpeakTv and the right language in
            // mTranslateTv.
            if (translateRecord) {
                WebSocketInfo source = new WebSocketInfo();
                source.asrText = data.asrTrans;

                WebSocketInfo trans = new WebSocketInfo();
                trans.asrText = data.asrText;

                sourceTextList.set(currentIndex, source);
                translateTextList.set(currentIndex, trans);
            }

        } else {
            //新增
            infoList.add(data);

            if (speakRecord) {
                WebSocketInfo source = new WebSocketInfo();
                source.asrText = data.asrText;

                WebSocketInfo trans = new WebSocketInfo();
                trans.asrText = data.asrTrans;

                sourceTextList.add(source);
                translateTextList.add(trans);
            }

            if (translateRecord) {
                WebSocketInfo source = new WebSocketInfo();
                source.asrText = data.asrTrans;

                WebSocketInfo trans = new WebSocketInfo();
                trans.asrText = data.asrText;

                sourceTextList.add(source);
                translateTextList.add(trans);
            }
        }

        //刷新数据
        uiHandler.sendEmptyMessage(1000);
    }

    @OnClick({R.id.m_back_iv, R.id.m_left_language_tv, R.id.m_right_language_tv,
            R.id.m_change_iv, R.id.m_speak_tv, R.id.m_translate_tv, R.id.m_next_tip_tv
            , R.id.m_skip_tip_tv, R.id.m_over_tip_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_left_language_tv:
                selectedSide = 1;
                showLanguageDialog(1, 1);
                break;
            case R.id.m_right_language_tv:
                selectedSide = 2;
                showLanguageDialog(1, 2);
                break;
            case R.id.m_change_iv:
                swapLanguages();
                break;
            case R.id.m_speak_tv:
                onSpeakButtonClick();
                break;
            case R.id.m_translate_tv:
                onTranslateButtonClick();
                break;
            // Second tutorial page: hides the bottom hint and shows the top microphone hint with
            // the finish tip.
            case R.id.m_next_tip_tv:
                mBottomIv.setVisibility(View.GONE);
                mBottomMicLl.setVisibility(View.GONE);
                mNextTipTv.setVisibility(View.GONE);
                mSkipTipTv.setVisibility(View.GONE);
                mTopIv.setVisibility(View.VISIBLE);
                mTopMicLl.setVisibility(View.VISIBLE);
                mOverTipTv.setVisibility(View.VISIBLE);
                break;
            // mTopMicLl is hidden and then shown again; the later call decides, so both microphone
            // areas end visible and the tutorial will not appear again.
            case R.id.m_over_tip_tv:
                mTopIv.setVisibility(View.GONE);
                mTopMicLl.setVisibility(View.GONE);
                mOverTipTv.setVisibility(View.GONE);
                SPUtils.put("showSpeakTip", false);
                mBottomMicLl.setVisibility(View.VISIBLE);
                mTopMicLl.setVisibility(View.VISIBLE);
                break;
            case R.id.m_skip_tip_tv:
                mBottomIv.setVisibility(View.GONE);
                mBottomMicLl.setVisibility(View.GONE);
                mNextTipTv.setVisibility(View.GONE);
                mSkipTipTv.setVisibility(View.GONE);
                SPUtils.put("showSpeakTip", false);
                mBottomMicLl.setVisibility(View.VISIBLE);
                mTopMicLl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks run in order: login, then RECORD_AUDIO permission, then remaining paid time; each
     * failing check shows its prompt and returns without recording. In the login tip, position 1
     * leads to login.
     */
    private void onTranslateButtonClick() {
        //判断登录了没
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        Utils.goLogin(SameSpeak2Activity.this);
                    }
                }
            });
            return;
        }

        //判断权限
        boolean per = PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO);
        if (!per) {
            ArrayList<String> rs = new ArrayList<>();
            rs.add(getString(R.string.录音记录声音));
            ArrayList<String> ps = new ArrayList<>();
            ps.add(Manifest.permission.RECORD_AUDIO);
            Utils.goPermission(this, rs, ps);
            return;
        }

        // Right after refreshCharge recordedSeconds is 0, so any positive maxSeconds passes; a
        // balance below one second's worth gives maxSeconds 0 and opens the charge screen.
        if (maxSeconds > recordedSeconds) {
            //设置文字的显示隐藏
            topWave1.setVisibility(View.GONE);
            topWave2.setVisibility(View.GONE);
            bottomWave1.setVisibility(View.VISIBLE);
            bottomWave2.setVisibility(View.VISIBLE);
            mSpeakRecordTv.setVisibility(View.GONE);
            mTransRecordTv.setVisibility(View.VISIBLE);

            bottomRecording = 1;
            startTranslateRecord();
        } else {
            Utils.goCharge(this);
        }
    }

    /**
     * Same checks as onTranslateButtonClick, but starts the speak direction and shows the top
     * waves.
     */
    private void onSpeakButtonClick() {
        //判断登录了没
        if (!UserManager.getInstance().isLoggedIn()) {
            Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    if (position == 1) {
                        Utils.goLogin(SameSpeak2Activity.this);
                    }
                }
            });
            return;
        }

        //判断权限
        boolean per = PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO);
        if (!per) {
            ArrayList<String> rs = new ArrayList<>();
            rs.add(getString(R.string.录音记录声音));
            ArrayList<String> ps = new ArrayList<>();
            ps.add(Manifest.permission.RECORD_AUDIO);
            Utils.goPermission(this, rs, ps);
            return;
        }

        if (maxSeconds > recordedSeconds) {
            topWave1.setVisibility(View.VISIBLE);
            topWave2.setVisibility(View.VISIBLE);
            mSpeakRecordTv.setVisibility(View.VISIBLE);
            mTransRecordTv.setVisibility(View.GONE);
            bottomWave1.setVisibility(View.GONE);
            bottomWave2.setVisibility(View.GONE);

            topRecording = 1;
            startSpeakRecord();
        } else {
            Utils.goCharge(this);
        }
    }

    /**
     * Does nothing while this direction is already active. The progress dialog is closed by
     * onServiceStatus or by the balance check in connectSocket.
     */
    private void startTranslateRecord() {
        AppLog.d("translateRecord isTranslateRecord==" + translateRecord);
        if (!translateRecord) {
            showDialog(getString(R.string.服务开启中));
            //如果我们在录音需要关闭
            if (speakRecord) {
                speakRecord = false;
                AudioRecorderManager.getInstance().stop();
            }
            translateRecord = true;
            connectSocket();
        }
    }

    private void startSpeakRecord() {
        if (!speakRecord) {
            showDialog(getString(R.string.服务开启中));
            //如果我们在录音需要关闭
            if (translateRecord) {
                translateRecord = false;
                AudioRecorderManager.getInstance().stop();
            }
            speakRecord = true;
            connectSocket();
        }
    }

    /**
     * Room name is the user id followed by a random room id. With no connection it checks the
     * balance and connects in the active direction; with a connection it compares the cached codes
     * to decide between switching the pair and keeping it.
     */
    private void connectSocket() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        String time = "" + Utils.randomRoomId();
        String name = userInfo.userid + time;
        if (!TranslateSocketManager.getInstance().isConnected()) {
            // At least one minute's price must be available; otherwise the charge tip is shown,
            // the dialog closed and both flags cleared so nothing records.
            if (balance < pricePerMinute) {
                Utils.showChargeTip(this, pricePerMinute, maxSeconds, getString(R.string.同声传译));
                dismissDialog();
                speakRecord = false;
                translateRecord = false;
                return;
            }
            AppLog.d("initSocket ------------");
            if (speakRecord) {
                fromCode = fromLanguage.from_code;
                toCode = toLanguage.to_code;
                TranslateSocketManager.getInstance().connect(fromLanguage.from_code,
                        toLanguage.to_code, "", userInfo.userid, name, this);
            }
            if (translateRecord) {
                fromCode = toLanguage.from_code;
                toCode = fromLanguage.to_code;
                TranslateSocketManager.getInstance().connect(toLanguage.from_code,
                        fromLanguage.to_code, "", userInfo.userid, name, this);
            }
        } else {
            if (speakRecord) {
                // toCode equal to the left language's to_code means the socket is still in the
                // translate direction, so its pair is switched instead of reconnecting.
                if (fromLanguage.to_code.equals(toCode)) {
                    fromCode = fromLanguage.from_code;
                    toCode = toLanguage.to_code;
                    // languageSwapped stays true. On the next pass for this direction, after the
                    // service restarts, it is cleared instead of reconnectIfStopped also being called.
                    languageSwapped = true;
                    TranslateSocketManager.getInstance().changeLanguage(fromLanguage.from_code, toLanguage.to_code);
                } else {
                    // Same direction as the socket: a pending swap flag is consumed, otherwise the
                    // socket is asked to restart if it has stopped.
                    if (languageSwapped) {
                        languageSwapped = false;
                    } else {
                        TranslateSocketManager.getInstance().reconnectIfStopped();
                    }
                }
            }

            if (translateRecord) {
                // fromCode equal to the left language's from_code means the socket is still in the
                // speak direction, so it is switched to right-to-left.
                if (fromLanguage.from_code.equals(fromCode)) {
                    fromCode = toLanguage.from_code;
                    toCode = fromLanguage.to_code;
                    languageSwapped = true;
                    TranslateSocketManager.getInstance().changeLanguage(toLanguage.from_code, fromLanguage.to_code);
                } else {
                    if (languageSwapped) {
                        languageSwapped = false;
                    } else {
                        TranslateSocketManager.getInstance().reconnectIfStopped();
                    }
                }
            }
        }
    }

    /**
     * Status callback moved to the UI thread. On the start status, if not recording, it clears and
     * restarts the active direction so connectSocket runs again, then starts the recorder. On the
     * stop status, it requests a restart the same way and stops the recorder. Every status closes
     * the dialog and is shown as a toast.
     */
    @Override
    public void onServiceStatus(String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (data.equals("开启翻译服务")) {
                    if (!AudioRecorderManager.getInstance().isRecording()) {
                        if (translateRecord) {
                            translateRecord = false;
                            // The flag is cleared first because startTranslateRecord does nothing
                            // while it is already true.
                            startTranslateRecord();
                        }
                        if (speakRecord) {
                            speakRecord = false;
                            startSpeakRecord();
                        }
                        AudioRecorderManager.getInstance().start();
                    }
                } else if (data.equals("翻译服务已停止")) {
                    //继续发起启动事件
                    if (translateRecord) {
                        translateRecord = false;
                        startTranslateRecord();
                    }
                    if (speakRecord) {
                        speakRecord = false;
                        startSpeakRecord();
                    }
                    AudioRecorderManager.getInstance().stop();
                }
                dismissDialog();
                ToastUtil2.show(SameSpeak2Activity.this, data);
            }
        });
    }

    /**
     * Passes the current pair to the dialog. In the callback, a swap exchanges both sides and a
     * change replaces the side named by the callback's selectedSide; either way languageSwapped is
     * cleared unless a swap just set it.
     */
    private void showLanguageDialog(int choiceId, int selectedSide) {
        ChoiceLanInfo choiceLanInfo = new ChoiceLanInfo();
        choiceLanInfo.fromLan = fromLanguage;
        choiceLanInfo.toLan = toLanguage;
        LanguageDialog languageDialog = new LanguageDialog(this);
        languageDialog.setChoice(CoinConfig.itemThreeCount, choiceId, selectedSide, choiceLanInfo);
        languageDialog.setCallback(new LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int choiceId, int selectedSide, boolean isSwap, boolean isChange,
                                           LanguageBean languageInfo) {
                if (isSwap) {
                    swapLanguages();
                } else {
                    languageSwapped = false;
                }
                if (isChange) {
                    String language = languageInfo.nation;
                    String en_nation = languageInfo.en_nation;
                    languageSwapped = false;
                    if (languageCode.equals("en")) {
                        language = en_nation;
                    }
                    if (selectedSide == 1) {
                        fromLanguage = languageInfo;
                        leftLanguageName = language;
                        mLeftLanguageTv.setText(leftLanguageName);
                    } else {
                        toLanguage = languageInfo;
                        rightLanguageName = language;
                        mRightLanguageTv.setText(rightLanguageName);
                    }
                }
            }
        });
        languageDialog.show();
    }

    /**
     * Swaps the display names and the language beans together so labels and socket codes stay
     * matched, and marks the swap for connectSocket.
     */
    private void swapLanguages() {
        languageSwapped = true;
        String tag = rightLanguageName;
        rightLanguageName = leftLanguageName;
        leftLanguageName = tag;

        LanguageBean tempLanguage = fromLanguage;
        fromLanguage = toLanguage;
        toLanguage = tempLanguage;

        mLeftLanguageTv.setText(leftLanguageName);
        mRightLanguageTv.setText(rightLanguageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Charges only when the limit was not exceeded: price times recorded minutes from
        // Utils.div to two decimals, e.g. 90 seconds at price 2 is 1.5 minutes, 3.0 coins.
        if (recordedSeconds < maxSeconds) {
            //消费一次金币
            float usedCoin = pricePerMinute * Utils.div("" + recordedSeconds, "60", 2);
            CoinManager.getInstance().consumeCoins("" + usedCoin, getString(R.string.同声传译));
        }
        AudioRecorderManager.getInstance().stop();
        TranslateSocketManager.getInstance().stop();
        // Pending render messages are dropped so uiHandler does not update views after the
        // activity is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        //保存到本地
        ChoiceLanInfo choiceLanInfo = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemSevenId);
        if (choiceLanInfo != null) {
            choiceLanInfo.fromLan = fromLanguage;
            choiceLanInfo.toLan = toLanguage;
            ChoiceLanManager.getInstance().updateLan(choiceLanInfo);
        } else {
            List<ChoiceLanInfo> choiceLanInfoList = ChoiceLanManager.getInstance().getLans();
            choiceLanInfo = new ChoiceLanInfo();
            choiceLanInfo.typeId = CoinConfig.itemSevenId;
            choiceLanInfo.id = choiceLanInfoList.size();
            choiceLanInfo.fromLan = fromLanguage;
            choiceLanInfo.toLan = toLanguage;
            ChoiceLanManager.getInstance().addLan(choiceLanInfo);
        }
    }

    /**
     * RxBus "refresh" events arrive on the main thread; only the "userinfo" tag recomputes the
     * limits, for example after the balance changes.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest pay) {
        if (pay.tag.equals("userinfo")) {
            refreshCharge();
        }
    }

    /**
     * Resets recordedSeconds and derives the limit from the balance and the price stored as a
     * string under CoinConfig.coins8Key, e.g. balance 10 at price "2" gives 5.00 minutes and
     * maxSeconds 300.
     */
    private void refreshCharge() {
        recordedSeconds = 0;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        balance = userInfo.coins;
        String priceText = (String) SPUtils.get(CoinConfig.coins8Key, CoinConfig.itemFivePrice);
        remainingMinutes = Utils.div("" + balance, priceText, 2);
        pricePerMinute = Float.parseFloat(priceText);
        int leftSeconds = (int) (remainingMinutes * 60);
        maxSeconds = leftSeconds;
    }
}
