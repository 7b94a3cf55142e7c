/*
 * Runs a floating translation session that listens while the user is in another app and shows the
 * translated lines in an overlay window. The open button checks login, permissions and balance.
 * Then startTranslation opens or retargets a TranslateSocketManager connection, and toggleOverlay
 * marks the session running. When onServiceStatus reports the service started, showOverlay adds a
 * draggable overlay and capture begins: through ScreenCaptureManager from API 29, through
 * AudioRecorderManager below it. Results arrive in onResult, are merged into speakList by asrIndex
 * and pushed to the overlay by the handler. saveRecords turns elapsedSeconds into a coin charge
 * and stores the results, and onDestroy also saves the chosen language pair.
 */
package com.quanera.fye.activity.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import common.log.util.AppLog;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.LanguageSelectListener;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.R;
import com.quanera.fye.activity.mine.WorkDetailActivity;
import com.quanera.fye.activity.mine.WorkHistoryActivity;
import com.quanera.fye.adapter.OverlayAdapter;
import com.quanera.fye.adapter.WorkListAdapter;
import com.quanera.fye.dialog.LanguageDialog;
import com.quanera.fye.dialog.TipPopupWindow;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.manager.ChoiceLanManager;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.ReportHelper;
import com.quanera.fye.manager.ScreenCaptureManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.network.bean.SpeakGroup;
import com.quanera.fye.network.bean.SpeakInfo;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.SugarUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.widget.GradientView;
import com.ixleno.baseutils.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 跨应用同传
 */
public class AcrossAppActivity extends BaseActivity implements AudioRecorderManager.RecordListener, TranslateSocketManager.TranslateListener {

    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_left_language_tv)
    GradientView mLeftLanguageTv;
    @BindView(R.id.m_right_language_tv)
    GradientView mRightLanguageTv;
    @BindView(R.id.m_open_tv)
    GradientView mOpenTv;
    @BindView(R.id.m_translate_ll)
    LinearLayout mTranslateLl;
    @BindView(R.id.m_audio_lv)
    ListViewForScrollView mAudioLv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_left_str_tv)
    TextView mLeftStrTv;
    @BindView(R.id.m_right_str_tv)
    TextView mRightStrTv;
    @BindView(R.id.history)
    TextView history;
    @BindView(R.id.m_more_tv)
    TextView mMoreTv;
    @BindView(R.id.across)
    TextView across;
    @BindView(R.id.limit)
    TextView limit;
    @BindView(R.id.m_limit_ll)
    LinearLayout mLimitLl;
    @BindView(R.id.m_tiktok_ll)
    LinearLayout mTiktokLl;
    @BindView(R.id.m_youtube_ll)
    LinearLayout mYoutubeLl;
    @BindView(R.id.m_twitter_ll)
    LinearLayout mTwitterLl;
    @BindView(R.id.app)
    LinearLayout app;
    /**
     * Shown only while the first-run tip popup is open, and hidden again when that popup is
     * dismissed.
     */
    @BindView(R.id.transparent)
    View transparent;
    /**
     * The overlay window fields are all null while no overlay is shown. showOverlay uses
     * windowManager being non-null as its "already shown" check, so every removal must null it
     * again.
     */
    WindowManager windowManager;
    View overlayView;
    LinearLayout overlayRoot;
    ListView overlayListView;

    /**
     * Results for the current session in arrival order. The overlay adapter displays this list,
     * and saveRecords writes it under roomId.
     */
    List<SpeakInfo> speakList = new ArrayList<>();
    OverlayAdapter overlayAdapter;


    /**
     * The history key for the current session. It joins the type count, the epoch seconds and a
     * random part, and it is regenerated after each overlay close.
     */
    String roomId;
    /**
     * Filled by loadCoinInfo. coins is the user's balance and ratePerMinute is the price per
     * minute; both are compared against each other and against elapsedSeconds before starting.
     */
    float coins, affordableMinutes, ratePerMinute;
    int elapsedSeconds;
    WorkListAdapter workListAdapter;
    List<SpeakGroup> groupList = new ArrayList<>();
    LanguageBean sourceLanguage, targetLanguage;
    String leftLanguageName, rightLanguageName, appPackage, activityName, appName;
    /**
     * selectedMode picks the launch target: 0 means no app, and 1 to 3 are the three app tiles. It
     * decides whether message 2000 launches anything.
     */
    int selectedSide, selectedMode, maxDuration;
    /**
     * running tracks whether a session is active and drives the open button text. changingLanguage
     * marks that the language pair was edited, so that startTranslation sends a language change on
     * a live socket instead of doing nothing.
     */
    boolean running, changingLanguage;
    /**
     * Runs on the main thread. Message 1000 refreshes the overlay list from speakList, and message
     * 2000 launches the selected app once the overlay is up.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Messages queued before finish() are dropped, so they never touch views that are
            // going away.
            if (isFinishing()) return false;
            if (msg.what == 1000) {
                overlayAdapter.setSpeakInfos(speakList);
                overlayAdapter.notifyDataSetChanged();
            } else if (msg.what == 2000) {
                // In mode 0 the overlay simply stays over whatever is in front, so there is no app
                // to launch.
                if (selectedMode == 0) return false;
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    // appPackage and activityName were stored by openApp. If that component cannot
                    // be started, the exception is caught and a toast is shown instead.
                    intent.setComponent(new ComponentName(appPackage, activityName));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil2.showToast(AcrossAppActivity.this, getString(R.string.应用未安装));
                }
            }
            return false;
        }
    });
    Gson gson = new Gson();
    /**
     * Maps each recognition segment id (asrIndex) to its slot in speakList, so that partial and
     * final results for one segment overwrite a single row.
     */
    HashMap<String, Integer> asrIndexMap = new HashMap<>();
    // position in speakList that the latest result is written to
    int speakIndex;

    /**
     * The saved language pair for this feature type. It is overridden by the user's last choice
     * when ChoiceLanManager has one.
     */
    Data currentData;

    @Override
    protected int setLayout() {
        return R.layout.activity_across_app;
    }

    /**
     * Sets up the page: it registers for bus events, loads history for this type, creates a fresh
     * roomId, restores the language pair, loads the coin limits and binds the history list. Below
     * API 29 it also attaches this activity as the recorder listener.
     */
    @Override
    protected void initView() {
        RxBus.get().register(this);
        Utils.setStatusBar(this, mRootLl);

        mTitleTv.setText(R.string.跨应用同传);
        mRightTv.setText(R.string.教程);
        mLeftStrTv.setText(getString(R.string.音视频语言));
        mRightStrTv.setText(getString(R.string.目标翻译语言));
        mOpenTv.setText(getString(R.string.开启翻译悬浮框));

        history.setText(getString(R.string.历史翻译));
        mMoreTv.setText(getString(R.string.查看全部));
        across.setText(getString(R.string.悬浮软件));
        limit.setText(getString(R.string.不限));

        // The history section is hidden when there are no stored groups for this type, as checked
        // below.
        groupList = SugarUtils.findSpeakGroupByType(CoinConfig.itemFiveCount);
        //随机一个roomId
        roomId = "" + CoinConfig.itemFiveCount + (System.currentTimeMillis() / 1000) + Utils.randomRoomId();

        ChoiceLanInfo lan = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemFiveCount);
        currentData = LanguageManager.getInstance().getLanguage(CoinConfig.itemFiveCount);
        // A stored pair with a null fromLan is ignored, so the defaults from LanguageManager stay
        // in place.
        if (lan != null && lan.fromLan != null) {
            currentData.fromLan = lan.fromLan;
            currentData.toLan = lan.toLan;
        }
        //设置语言
        if (languageCode.equals("en")) {
            leftLanguageName = currentData.fromLan.en_nation;
            rightLanguageName = currentData.toLan.en_nation;
        } else {
            leftLanguageName = currentData.fromLan.nation;
            rightLanguageName = currentData.toLan.nation;
        }
        sourceLanguage = currentData.fromLan;
        targetLanguage = currentData.toLan;
        mLeftLanguageTv.setText(leftLanguageName);
        mRightLanguageTv.setText(rightLanguageName);
        //获取用户币信息
        loadCoinInfo();
        //初始化录音的listener
        if (Build.VERSION.SDK_INT < 29) {
            // reset comes before setListener, so results from any earlier use of the shared
            // recorder do not carry over into this screen.
            AudioRecorderManager.getInstance().reset();
            AudioRecorderManager.getInstance().setListener(this);
        }
        // This visibility rule is repeated after each overlay close and on the history refresh
        // event.
        if (groupList.size() == 0) {
            mTranslateLl.setVisibility(View.GONE);
            mAudioLv.setVisibility(View.GONE);
        } else {
            mTranslateLl.setVisibility(View.VISIBLE);
            mAudioLv.setVisibility(View.VISIBLE);
        }
        workListAdapter = new WorkListAdapter(this);
        workListAdapter.setType(1);
        workListAdapter.setItems(groupList);
        // Opens the detail page for the tapped group by its groupId.
        workListAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                Intent intent = new Intent(AcrossAppActivity.this, WorkDetailActivity.class);
                intent.putExtra("groupId", groupList.get(position).groupId);
                startActivity(intent);
            }
        });
        mAudioLv.setAdapter(workListAdapter);
    }

    /**
     * Starts audio capture once the service is up. From API 29 it asks for screen capture through
     * this activity, with the result coming back in onActivityResult; below that it starts the
     * shared recorder directly.
     */
    private void requestCapturePermission() {
        if (Build.VERSION.SDK_INT >= 29) ScreenCaptureManager.requestCapture(this);
        else AudioRecorderManager.getInstance().start();
    }

    /**
     * Prepares the socket for a session. It needs a balance of at least one minute's price,
     * connects if there is no connection, and otherwise only pushes a language change when
     * changingLanguage is set.
     */
    private void startTranslation() {
        AppLog.log("isConnect==" + TranslateSocketManager.getInstance().isConnected());
        // For example, with coins 1.5 and ratePerMinute 2 the charge tip is shown and nothing
        // connects.
        if (coins < ratePerMinute) {
            Utils.showChargeTip(this, ratePerMinute, maxDuration, getString(R.string.跨应用同传));
            return;
        }
        if (!TranslateSocketManager.getInstance().isConnected()) {
            UserInfo user = UserManager.getInstance().getUserInfo();
            // This local roomId is built from the user id and is used only for the socket. The
            // roomId field, under which history is saved, is left unchanged.
            String roomId = user.userid + Utils.randomRoomId();
            changingLanguage = false;
            TranslateSocketManager.getInstance().connect(sourceLanguage.from_code, targetLanguage.to_code, "", user.userid, roomId, this);
        } else {
            AppLog.log("isChangeLan==" + changingLanguage);
            if (changingLanguage) {
                AppLog.log("changeLanguage==" + "11111111111");
                //已经连接过,切换语言
                TranslateSocketManager.getInstance().changeLanguage(sourceLanguage.from_code, targetLanguage.to_code);
            }
        }
    }

    /**
     * Ends capture and the socket stream, and removes the overlay if one is shown. It does not
     * save records or reset the session; the overlay close button does that separately.
     */
    private void stopTranslation() {
        if (Build.VERSION.SDK_INT >= 29) ScreenCaptureManager.stopCapture();
        else AudioRecorderManager.getInstance().stop();
        // Tells the server that the audio stream has ended, so a final result can be returned.
        TranslateSocketManager.getInstance().sendFinishFrame();
        running = false;
        mOpenTv.setText(getString(R.string.开启翻译悬浮框));
        // Both fields are checked because removeView needs the same view that was added, and the
        // nulls let showOverlay add a new one later.
        if (windowManager != null && overlayView != null) {
            windowManager.removeView(overlayView);
            windowManager = null;
            overlayView = null;
        }
    }

    /**
     * Charges for the elapsed time and stores the session's results as a history group. It runs on
     * overlay close and in onDestroy.
     */
    private void saveRecords() {
        //保存消费的金币
        if (elapsedSeconds < maxDuration) {
            // Charges at most for time still within the affordable limit. For example, rate 2 and
            // 90 seconds give div("90","60",2) = 1.5 minutes, which is 3.0 coins. At or past
            // maxDuration no charge is made here.
            float c = ratePerMinute * Utils.div(elapsedSeconds + "", "60", 2);
            CoinManager.getInstance().consumeCoins(c + "", getString(R.string.跨应用同传));
        }
        //保存消息记录
        for (int i = 0; i < speakList.size(); i++) SugarUtils.addSpeak(roomId, speakList.get(i));
        if (speakList.size() > 0) SugarUtils.addSpeakGroup(roomId, CoinConfig.itemFiveCount + "", getString(R.string.跨应用同传));
    }

    /**
     * While running, only the "normal" tag stops the session, so calls from onServiceStatus with
     * "exception" do nothing in that state. When idle, it marks the session running and shows a
     * progress dialog that onServiceStatus later dismisses.
     */
    private void toggleOverlay(String tag) {
        if (running) {
            if (tag.equals("normal")) stopTranslation();
        } else {
            showDialog(getString(R.string.服务开启中));
            running = true;
            mOpenTv.setText(getString(R.string.关闭翻译悬浮框));
            // A pending language change was already handled by startTranslation, so only the flag
            // is cleared. Otherwise the socket is asked to reconnect if it had stopped.
            if (changingLanguage) changingLanguage = false;
            else TranslateSocketManager.getInstance().reconnectIfStopped();
        }
    }

    /**
     * Adds a full-width, non-focusable translucent overlay window that holds the result list, a
     * status line and a close button. The early return keeps a second overlay from being added
     * while one exists.
     */
    private void showOverlay() {
        if (windowManager != null) return;
        // TYPE_APPLICATION_OVERLAY needs the overlay permission checked in onViewClicked.
        // FLAG_NOT_FOCUSABLE lets keys and focus go to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = 0;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlayView = LayoutInflater.from(this).inflate(R.layout.layout_window, null);
        overlayRoot = overlayView.findViewById(R.id.m_overlay_ll);
        overlayListView = overlayView.findViewById(R.id.m_overlay_lv);
        TextView statusTv = overlayView.findViewById(R.id.m_status_tv);
        ImageView close = overlayView.findViewById(R.id.close);

        statusTv.setText(getString(R.string.正在聆听中));
        // A new adapter is made for each overlay. The handler's message 1000 reaches it only after
        // this point.
        overlayAdapter = new OverlayAdapter(this);
        overlayListView.setAdapter(overlayAdapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: stopTranslation ends capture first, and then saveRecords
                // charges using the final elapsedSeconds and writes the current speakList.
                stopTranslation();
                saveRecords();
                // The session reset waits one second, after saving. It gives a new roomId, zero
                // time and an empty list, so the next session does not append to the saved one,
                // and the history list is reloaded.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        roomId = "" + CoinConfig.itemFiveCount + (System.currentTimeMillis() / 1000) + Utils.randomRoomId();
                        elapsedSeconds = 0;
                        speakList.clear();
                        groupList = SugarUtils.findSpeakGroupByType(CoinConfig.itemFiveCount);
                        workListAdapter.setItems(groupList);
                        workListAdapter.notifyDataSetChanged();
                        if (groupList.size() == 0) {
                            mTranslateLl.setVisibility(View.GONE);
                            mAudioLv.setVisibility(View.GONE);
                        } else {
                            mTranslateLl.setVisibility(View.VISIBLE);
                            mAudioLv.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);

            }
        });
        windowManager.addView(overlayView, params);

        // Drags the overlay. Each move shifts the window by the raw distance since the last event,
        // and the start point is reset on release.
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            private float startX, startY;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A zero start point means this is the first move since release, so the
                        // current point becomes the origin and the first step moves the window by
                        // zero.
                        if (startX == 0 || startY == 0) {
                            startX = event.getRawX();
                            startY = event.getRawY();
                        }
                        float currentX = event.getRawX();
                        float currentY = event.getRawY();
                        float offsetX = currentX - startX;
                        float offsetY = currentY - startY;
                        // For example, a move from rawX 100 to 130 adds 30 to params.x, and
                        // updateViewLayout then repositions the window.
                        params.x += (int) offsetX;
                        params.y += (int) offsetY;
                        windowManager.updateViewLayout(overlayView, params);
                        startX = currentX;
                        startY = currentY;
                        break;
                    case MotionEvent.ACTION_UP:
                        startX = 0;
                        startY = 0;
                        break;
                }
                // Returning false leaves the event unconsumed, so child views such as the close
                // button still get their clicks.
                return false;
            }
        });
        // After one second, message 2000 opens the chosen app, which then sits under the overlay.
        handler.sendEmptyMessageDelayed(2000, 1000);
    }

    /**
     * Swaps source and target languages and their labels, and sets changingLanguage so that a live
     * socket is given the new pair on the next start.
     */
    private void swapLanguages() {
        //设置content的语言
        changingLanguage = true;
        String temp = leftLanguageName;
        leftLanguageName = rightLanguageName;
        rightLanguageName = temp;
        //设置新的语言对象
        LanguageBean lan = sourceLanguage;
        sourceLanguage = targetLanguage;
        targetLanguage = lan;

        //设置页面
        mLeftLanguageTv.setText(leftLanguageName);
        mRightLanguageTv.setText(rightLanguageName);

    }

    private void loadCoinInfo() {
        elapsedSeconds = 0;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        coins = userInfo.coins;
        String v = (String) SPUtils.get(CoinConfig.coins17Key, CoinConfig.itemFiveLevel);
        // v is read as a price per minute. affordableMinutes is the number of minutes the balance
        // covers, rounded to 2 decimals, and maxDuration is that in seconds. For example, 100 coins
        // at "2" gives 50.00 minutes and 3000 seconds.
        affordableMinutes = Utils.div(coins + "", v, 2);
        // saveRecords multiplies this by elapsed minutes, and startTranslation uses it as the
        // minimum balance to start.
        ratePerMinute = Float.parseFloat(v);
        maxDuration = (int) (affordableMinutes * 60);
    }

    /**
     * Opens the language picker for one side. In the callback, changed means the dialog swapped
     * the pair, while change carries a newly picked language for side dir (1 for source, 2 for
     * target).
     */
    private void showLanguageDialog(final int type, final int dir) {
        ChoiceLanInfo lanInfo = new ChoiceLanInfo();
        lanInfo.fromLan = sourceLanguage;
        lanInfo.toLan = targetLanguage;
        LanguageDialog dialog = new LanguageDialog(this);
        dialog.setChoice(CoinConfig.itemThreeCount, type, dir, lanInfo);

        dialog.setCallback(new LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int type, int dir, boolean changed, boolean change, LanguageBean language) {
                //是否要替换语言
                if (changed) {
                    //设置content的语言
                    swapLanguages();
                } else {
                    // When no swap happened the flag is cleared first, and it is set again just
                    // below if a new language was picked.
                    changingLanguage = false;
                }
                //如果有变动
                if (change) {
                    // The label uses the English name when languageCode is "en", matching what
                    // initView does.
                    String content = language.nation;
                    String en_content = language.en_nation;
                    changingLanguage = true;
                    if (languageCode.equals("en")) content = en_content;
                    //直接就改变了
                    if (dir == 1) {
                        //选择录音的语言
                        sourceLanguage = language;
                        leftLanguageName = content;
                        mLeftLanguageTv.setText(leftLanguageName);
                    } else {
                        //选择翻译的语言
                        targetLanguage = language;
                        rightLanguageName = content;
                        mRightLanguageTv.setText(rightLanguageName);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Handles every button on the page. The open button is the entry point that starts a session.
     */
    @OnClick({R.id.m_back_iv, R.id.m_change_iv, R.id.m_left_language_tv, R.id.m_right_language_tv, R.id.m_right_tv, R.id.m_open_tv, R.id.m_more_tv, R.id.m_limit_ll, R.id.m_youtube_ll, R.id.m_tiktok_ll, R.id.m_twitter_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_change_iv:
                // The swap is followed by a stop, so the running session ends and the next start
                // sends the new pair.
                swapLanguages();
                //改变语言后需要终止当前的翻译
                stopTranslation();
                break;
            case R.id.m_left_language_tv:
                //选择语言方向
                selectedSide = 1;
                showLanguageDialog(1, 1);
                break;
            case R.id.m_right_language_tv:
                selectedSide = 2;
                showLanguageDialog(1, 2);
                break;
            case R.id.m_right_tv:
                startActivity(new Intent(this, TutorialActivity.class));
                break;
            case R.id.m_open_tv:
                boolean isLogin = UserManager.getInstance().isLoggedIn();
                if (!isLogin) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) Utils.goLogin(AcrossAppActivity.this);
                        }
                    });
                    return;
                }
                // Both the microphone and the overlay permissions are required. If either is
                // missing, both are requested together along with their reasons.
                boolean accessMic = PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO);
                boolean accessFloat = PermissionUtils.checkPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW);
                boolean allow = accessMic && accessFloat;
                if (!allow) {
                    ArrayList<String> reasons = new ArrayList<>();
                    reasons.add(getString(R.string.录音记录声音));
                    reasons.add(getString(R.string.悬浮框说明));
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                    permissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
                    Utils.goPermission(this, reasons, permissions);
                } else {
                    // When the session time already used reaches the affordable seconds, the user
                    // is sent to recharge instead of starting.
                    if (maxDuration <= elapsedSeconds) {
                        //余额不足
                        Utils.goCharge(this);
                    } else {
                        // Mode 0 starts at once. Modes 1 to 3 first confirm in openApp and then
                        // launch the app after the overlay appears.
                        if (selectedMode == 0) {
                            startTranslation();
                            toggleOverlay("normal");
                        } else if (selectedMode == 1) {
                            openApp(getString(R.string.抖音), "com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.main.MainActivity");
                        } else if (selectedMode == 2) {
                            openApp("Youtube", "com.google.android.youtube", "com.google.android.youtube.app.honeycomb.Shell$HomeActivity");
                        } else if (selectedMode == 3) {
                            openApp("Twitter", "com.twitter.android", "com.twitter.android.composer.ComposerActivity");
                        }
                    }
                }
                break;
            case R.id.m_more_tv:
                Intent intent = new Intent();
                intent.setClass(this, WorkHistoryActivity.class);
                intent.putExtra("key", CoinConfig.itemFiveCount);
                startActivity(intent);
                break;
            case R.id.m_tiktok_ll:
                selectMode(1);
                break;
            case R.id.m_youtube_ll:
                selectMode(2);
                break;
            case R.id.m_twitter_ll:
                selectMode(3);
                break;
            case R.id.m_limit_ll:
                selectMode(0);
                break;
            default:
                break;
        }
    }

    /**
     * Records the mode and highlights only the matching tile, so exactly one of the four shows the
     * selected background.
     */
    private void selectMode(int mode) {
        selectedMode = mode;
        mLimitLl.setBackgroundResource(mode == 0 ? R.drawable.rect_theme_white_10 : R.drawable.rect_white_10);
        mTiktokLl.setBackgroundResource(mode == 1 ? R.drawable.rect_theme_white_10 : R.drawable.rect_white_10);
        mYoutubeLl.setBackgroundResource(mode == 2 ? R.drawable.rect_theme_white_10 : R.drawable.rect_white_10);
        mTwitterLl.setBackgroundResource(mode == 3 ? R.drawable.rect_theme_white_10 : R.drawable.rect_white_10);
    }

    /**
     * Acts as a toggle: while running it only stops the session. Otherwise it stores the app to
     * launch and asks for confirmation before starting.
     */
    public void openApp(String name, String ap, String pn) {
        if (running) {
            stopTranslation();
            return;
        }
        appName = name;
        appPackage = ap;
        activityName = pn;
        Utils.showTip(this, String.format(getString(R.string.打开APP), appName), getString(R.string.取消), getString(R.string.打开), new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Position 1 is the confirm button of the tip dialog, which is the same check used
                // for the login prompt.
                if (position == 1) {
                    startTranslation();
                    toggleOverlay("normal");
                }
            }
        });
    }

    @Override
    public void onResult(String json, String finish) {
        // Results may arrive off the main thread, so they are handed to the UI thread before
        // speakList is touched.
        runOnUiThread(() -> showResult(json, finish));
    }

    /**
     * Parses one result, tags it with its finish state, and either adds it as a new row or
     * replaces the row for the same asrIndex. It then asks the handler to refresh the overlay.
     */
    private void showResult(String json, String finish) {
        SpeakInfo info = gson.fromJson(json, SpeakInfo.class);
        info.state = finish;
        // For example, the first result with asrIndex "a" maps "a" to 0 and is appended. A later
        // result with "a" finds 0 and replaces row 0.
        if (asrIndexMap.get(info.asrIndex) == null) {
            if (!StringUtil.isEmpty(info.asrIndex)) {
                asrIndexMap.put(info.asrIndex, speakList.size());
                speakIndex = speakList.size();
            }
        } else {
            speakIndex = asrIndexMap.get(info.asrIndex);
        }
        // An index equal to the list size means a new segment, so the result is appended; a
        // smaller index means an update in place.
        if (speakIndex < speakList.size()) speakList.set(speakIndex, info);
        else speakList.add(info);
        handler.sendEmptyMessage(1000);
    }

    @Override
    public void onServiceStatus(String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply to the stop sent by onDestroy comes when the views are gone.
                if (isDestroyed()) return;
                // The start status only opens the overlay when the recorder is not already
                // recording. Running is forced to false so that toggleOverlay takes its start
                // branch before the overlay and capture begin.
                if (errMsg.equals("开启翻译服务") && !AudioRecorderManager.getInstance().isRecording()) {
                    AcrossAppActivity.this.running = false;
                    AcrossAppActivity.this.toggleOverlay("exception");
                    AcrossAppActivity.this.showOverlay();
                    AcrossAppActivity.this.requestCapturePermission();
                } else if (errMsg.equals("翻译服务已停止")) {
                    // For the stop status, running is set to true so that toggleOverlay with
                    // "exception" does nothing, and stopTranslation then performs the actual
                    // shutdown.
                    AcrossAppActivity.this.running = true;
                    AcrossAppActivity.this.toggleOverlay("exception");
                    AcrossAppActivity.this.stopTranslation();
                }
                // Closes the progress dialog from toggleOverlay and shows the status text,
                // whatever status arrived.
                dismissDialog();
                ToastUtil2.showToast(AcrossAppActivity.this, errMsg);
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The tip is shown each time the window gains focus until the popup is dismissed once,
        // because the stored flag is cleared only in onDismiss.
        boolean show = (boolean) SPUtils.get("showAcrossTip", true);
        if (show && hasFocus) {
            transparent.setVisibility(View.VISIBLE);
            TipPopupWindow tipPopupWindow = new TipPopupWindow(this);
            tipPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    SPUtils.put("showAcrossTip", false);
                    transparent.setVisibility(View.GONE);
                }
            });
            tipPopupWindow.showAsDropDown(app);
        }
    }

    /**
     * Each audio buffer is forwarded to the socket, and numberOfReadBytes is not used.
     */
    @Override
    public void onAudioData(short[] data, int numberOfReadBytes) {
        TranslateSocketManager.getInstance().sendAudio(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to ScreenCaptureManager, which is how the screen capture request from
        // requestCapturePermission is answered.
        ScreenCaptureManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes the recorder's volume level to ReportHelper.
     */
    @Override
    public void onVolumeChanged(int maxValue) {
        ReportHelper.report(this, maxValue);
    }

    /**
     * Saves the session, stops capture by API level, stops the socket, removes any overlay, and
     * stores the current language pair for this type.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Charges and saves before capture stops, so elapsedSeconds holds the last tick received.
        saveRecords();
        if (Build.VERSION.SDK_INT < 29) {
            AudioRecorderManager.getInstance().stop();
            AudioRecorderManager.getInstance().reset();
        } else {
            ScreenCaptureManager.stopCapture();
        }
        TranslateSocketManager.getInstance().stop();
        if (windowManager != null && overlayView != null) {
            windowManager.removeView(overlayView);
            windowManager = null;
            overlayView = null;
        }

        RxBus.get().unregister(this);
        ChoiceLanInfo choiceLanInfo = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemFiveCount);
        if (choiceLanInfo != null) {
            choiceLanInfo.fromLan = sourceLanguage;
            choiceLanInfo.toLan = targetLanguage;
            ChoiceLanManager.getInstance().updateLan(choiceLanInfo);
        } else {
            List<ChoiceLanInfo> choices = ChoiceLanManager.getInstance().getLans();
            ChoiceLanInfo info = new ChoiceLanInfo();
            info.typeId = CoinConfig.itemFiveCount;
            // A new record takes the current list size as its id.
            info.id = choices.size();
            info.fromLan = sourceLanguage;
            info.toLan = targetLanguage;
            ChoiceLanManager.getInstance().addLan(info);
        }
    }

    /**
     * Each tick stores the session length in seconds. Once it passes maxDuration the session is
     * marked not running and the finish prompt is shown for the full affordable time.
     */
    @Override
    public void onTimeTick(int duration) {
        elapsedSeconds = duration;
        if (duration > maxDuration) {
            running = false;
            Utils.translateFinish(this, ratePerMinute, maxDuration, getString(R.string.跨应用同传));
        }
        // Shows the elapsed time in the title bar's right text, which until the first tick shows
        // the tutorial label. The value is converted to milliseconds for formatDuration.
        mRightTv.setText(ApiConfig.formatDuration(duration * 1000));
    }

    /**
     * Handles bus events on the main thread. One tag stops the session, another reloads the coin
     * limits after a user info change, and a third reloads the history list.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest o) {
        String tag = o.tag;
        // The tag strings must match the senders exactly, including their spelling.
        if (tag.equals("across_cancle")) {
            stopTranslation();
        } else if (tag.equals("userinfo")) {
            loadCoinInfo();
        } else if (tag.equals("updata_history")) {
            groupList = SugarUtils.findSpeakGroupByType(CoinConfig.itemFiveCount);
            workListAdapter.setItems(groupList);
            workListAdapter.notifyDataSetChanged();
            if (groupList.size() == 0) {
                mTranslateLl.setVisibility(View.GONE);
                mAudioLv.setVisibility(View.GONE);
            }
        }
    }
}
