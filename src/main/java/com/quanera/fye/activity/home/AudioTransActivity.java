/*
 * Lets the user pick a local audio or video file, turn its speech into text and translate that
 * text into a chosen target language, while keeping a list of earlier jobs. A chosen file arrives
 * through the "refresh" bus event, which fills pendingAudio and sets uploadState to 0. Tapping
 * upload then checks the coin balance, puts the entry at the head of the list and starts a worker
 * thread. That thread blocks on speech recognition, gets an access token and sends the text for
 * translation; results and failures come back to the main thread as message 1000 or 2000 on
 * messageHandler, which stores the outcome, refreshes the adapter and saves the entry through
 * AudioManager.
 */
package com.quanera.fye.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.activity.mine.ChargeActivity;
import com.quanera.fye.adapter.DocAdapter;
import com.quanera.fye.api.TranslateApi;
import com.quanera.fye.callback.CallHelper;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.LanguageSelectListener;
import com.quanera.fye.callback.StringCallback;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.dialog.LanguageDialog;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.AudioManager;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.AudioInfo;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.network.bean.Mp3Info;
import com.quanera.fye.network.bean.TranslateInfo;
import com.quanera.fye.utils.FileUtil;
import com.quanera.fye.utils.LocalMusic;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.GradientView;
import com.ixleno.baseutils.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AudioTransActivity extends BaseActivity {

    @BindView(R.id.m_audio_lv)
    ListViewForScrollView mAudioLv;
    @BindView(R.id.m_coin_info_tv)
    TextView mCoinInfoTv;
    @BindView(R.id.m_language_tv)
    GradientView mLanguageTv;
    @BindView(R.id.m_more_tv)
    TextView mMoreTv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_translate_ll)
    LinearLayout mTranslateLl;
    @BindView(R.id.m_upload_tv)
    GradientView mUploadTv;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.m_upload_cl)
    ConstraintLayout mUploadCl;
    DocAdapter adapter;
    /**
     * Replaced in initView by AudioManager's list; the same instance is handed to the adapter, so
     * edits here show after notifyDataSetChanged.
     */
    List<AudioInfo> audioList=new ArrayList<>();
    private static final String region = "chinaeast2";
    /**
     * Region and key are passed unchanged to recognizeSpeech along with the file path.
     */
    private static final String apiKey = "YOUR_SPEECH_API_KEY";

    /**
     * Built by onRefresh for the file just chosen; it joins audioList only when the user confirms
     * the upload in state 0.
     */
    AudioInfo pendingAudio;
    int languageSelectSide;
    String tempTitle, tempPath, tempName, languageCode, cachedPath;
    long durationMs;
    /**
     * coinRate is the per-unit price read in refreshCoins, requiredCoins the cost of the current
     * job, and coinBalance the user's coins; both start paths compare balance against cost before
     * spending anything.
     */
    float coinRate, requiredCoins, coinBalance;
    /**
     * Index in audioList of the entry being processed, or -1 when none is. Both start paths
     * require -1 first, so at most one job runs at a time, and new entries are only inserted at
     * the front while no job is running, so the index never shifts under a running job.
     */
    int translatingIndex = -1;
    boolean isPaused = false;
    LanguageBean sourceLanguage, targetLanguage;
    String selectedLanguage, targetLanguageName, accessToken;

    // -1: no file chosen, 0: file chosen, 1: translation started
    int uploadState = -1;

    private void startTranslation() {
        // The source is "auto" and the target is the chosen language. The text is read from
        // the entry at translatingIndex, which must be a valid index when this runs.
        new TranslateApi(this).translate(accessToken, audioList.get(translatingIndex).originalTxt,"auto",targetLanguage.text_code, new StringCallback() {
            @Override
            public void onSuccess(String string) {

                // The callback's thread is not assumed; the result is posted so the list and views
                // are only touched on the handler's thread.
                Message message = new Message();
                message.what = 1000;
                message.obj = string;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onError(String tip) {
                // Any error ends in message 2000, which marks the entry failed and frees
                // translatingIndex for the next job.
                CallHelper.sendStatus(this,tip);
                messageHandler.sendEmptyMessage(2000);
            }

            @Override
            public void onFailure(String code, String error) {
                CallHelper.sendResult(this,code,error);
                messageHandler.sendEmptyMessage(2000);
            }
        });
    }

    /**
     * Created during construction on the main thread, so this Handler uses the main looper;
     * messages sent from the worker thread are handled there. 1000 carries the translation JSON,
     * 2000 means failure.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1000) {
                String result = (String) msg.obj;
                TranslateInfo info = new Gson().fromJson(result, TranslateInfo.class);
                AudioInfo audioInfo = audioList.get(translatingIndex);
                // Only the dst of the first trans_result segment is kept as the translation.
                audioInfo.transTxt = info.result.trans_result.get(0).dst;
                // State "2" makes a tap on this row open PreviewAudioActivity with transTxt.
                audioInfo.state = "2";
                adapter.setAudioList(audioList);
                adapter.notifyDataSetChanged();
                mTranslateLl.setVisibility(View.VISIBLE);
                mUploadCl.setVisibility(View.GONE);
                mUploadTv.setText(getString(R.string.上传本地文件));
                tip.setVisibility(View.VISIBLE);
                AudioManager.getInstance().updateAudio(audioInfo);
                // Both resets allow a new upload and let list rows start a job again.
                translatingIndex = -1;
                uploadState = -1;
            } else if (msg.what == 2000) {
                AudioInfo audioInfo = audioList.get(translatingIndex);
                // State "3" is neither "0" nor "2", so the item click listener ignores this row.
                audioInfo.state = "3";
                adapter.setAudioList(audioList);
                adapter.notifyDataSetChanged();
                AudioManager.getInstance().updateAudio(audioInfo);
                translatingIndex = -1;
                uploadState = -1;
                mUploadCl.setVisibility(View.GONE);
                mUploadTv.setText(getString(R.string.上传本地文档));
                tip.setVisibility(View.VISIBLE);
            }
            return false;
        }
    });

    /**
     * Attached to the last four characters of the coin summary built in onRefresh; a tap opens
     * ChargeActivity.
     */
    ClickableSpan chargeSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            startActivity(new Intent(AudioTransActivity.this, ChargeActivity.class));
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_audio_trans;
    }

    private void refreshCoins(){
        // Called at start-up and again when a "userinfo" refresh arrives, so balance checks use
        // the latest coins.
        coinBalance = UserManager.getInstance().getUserInfo().coins;
        // The price is stored as a string, with CoinConfig.itemTwoLevel as the default when
        // nothing is saved; parseFloat throws if the stored text is not a number.
        String price = (String) SPUtils.get(CoinConfig.coins4Key, CoinConfig.itemTwoLevel);
        coinRate=Float.parseFloat(price);
        Utils.div(coinBalance + "", price, 2);
    }

    /**
     * Recognises the file's speech (blocking this worker thread) into the entry's text, then
     * uploads it for translation. A failed recognition marks the entry failed.
     */
    private void awaitResult(String path) throws ExecutionException, InterruptedException {
        String text;
        try {
            // get() blocks the worker thread until recognition completes; this method must never
            // run on the main thread.
            text = new TranslateApi(this).recognizeSpeech(path, region, apiKey).get();
        } catch (ExecutionException e) {
            // Marks the entry failed before rethrowing, so the rethrow skips uploadFile and the
            // caller only prints it.
            messageHandler.sendEmptyMessage(2000);
            throw e;
        }
        // The text stored here is what startTranslation later reads from the same index.
        audioList.get(translatingIndex).originalTxt = text;
        uploadFile();
    }

    /**
     * Runs awaitResult off the main thread. Checked exceptions are only printed here; a failed
     * recognition has already marked the entry failed.
     */
    private void startBackgroundTask(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    awaitResult(path);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * accessToken is assigned before startTranslation is called, because the translate request sends
     * it.
     */
    private void uploadFile() {
        // Clearing isPaused makes a second tap in state 1 show the busy toast again.
        isPaused = false;
        new TranslateApi(this).getAccessToken(new StringCallback(){

            @Override
            public void onSuccess(String string) {
                accessToken=string;
                startTranslation();
            }

            @Override
            public void onError(String tip) {
                CallHelper.sendStatus(this,tip);
                messageHandler.sendEmptyMessage(2000);
            }


            @Override
            public void onFailure(String code, String error) {
                CallHelper.sendResult(this,code,error);
                messageHandler.sendEmptyMessage(2000);
            }
        });
    }

    private void showLanguageDialog(int selectableIndex, int defaultIndex) {
        ChoiceLanInfo pair = new ChoiceLanInfo();
        pair.fromLan =sourceLanguage;
        pair.toLan = targetLanguage;
        LanguageDialog languageDialog = new LanguageDialog(this);
        // The two indexes are passed straight to the dialog; the view click calls this with 1 and
        // 2.
        languageDialog.setChoice(CoinConfig.itemThreeCount, selectableIndex, defaultIndex, pair);
        languageDialog.setCallback(new LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int selection, int outputType, boolean isCrossLan, boolean recordAudio, LanguageBean languageBean) {
                // A null selection leaves the current target language unchanged.
                if (languageBean != null) {
                    targetLanguage = languageBean;
                    // The display name follows the saved app language: "en" shows en_nation, any
                    // other value (default "zh-CN") shows nation.
                    targetLanguageName = "en".equals(SPUtils.get("language", "zh-CN")) ? languageBean.en_nation : languageBean.nation;
                    mLanguageTv.setText(getString(R.string.目标语言) + "-" + targetLanguageName);
                }
            }
        });
        languageDialog.show();
    }

    @OnClick({R.id.m_back_iv, R.id.m_language_tv, R.id.m_more_tv, R.id.m_retry_tv, R.id.m_upload_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_language_tv:
                languageSelectSide = 2;
                showLanguageDialog(1, 2);
                break;
            case R.id.m_more_tv:
                Intent it=new Intent(this, DocRecordActivity.class);
                // The history screen receives the target language code and its display name.
                it.putExtra("rightLan",targetLanguage.text_code);
                it.putExtra("right_language",targetLanguageName);
                startActivity(it);
                break;
            case R.id.m_retry_tv:
                startActivity(new Intent(this, AddMediaActivity.class));
                break;
            case R.id.m_upload_tv:
                // The login check comes before the state switch, so a logged-out user never
                // reaches permission, charging or upload.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(AudioTransActivity.this, getString(R.string.尚未登录),getString(R.string.取消),getString(R.string.登录),
                             new ItemClickListener(){

                                @Override
                                public void onItemsClick(int type) {
                                    if (type==1){
                                        Utils.goLogin(AudioTransActivity.this);
                                    }
                                }
                            });
        return;
    }
                switch(uploadState){
        case -1:
                // Without the permission the user is sent to the permission screen and must tap
                // again; the file picker opens only when it is already granted.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> titles = new ArrayList<>();
                    titles.add(getString(R.string.获取音视频文件));
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this,titles,permissions);
                } else {
                    startActivity(new Intent(this, AddMediaActivity.class));
                }
                break;

                    case 0:
                            // A job still running blocks a new one, even with enough coins.
                            if (translatingIndex != -1) {
                                ToastUtil2.showToast(this, getString(R.string.翻译提醒));
                            } else if (coinBalance < requiredCoins) {
                                Utils.goCharge(this);


            } else {
                                uploadState = 1;
                                pendingAudio.state = "1";
                                // Start time is stored as whole seconds since the epoch, as a
                                // string.
                                pendingAudio.time = (System.currentTimeMillis() / 1000) + "";
                                // Inserting at the front before setting translatingIndex to 0
                                // keeps the index pointing at this entry, and puts it where
                                // onDestroy looks for an unfinished job.
                                audioList.add(0, pendingAudio);
                                mTranslateLl.setVisibility(View.VISIBLE);
                                mAudioLv.setVisibility(View.VISIBLE);
                                adapter.setAudioList(audioList);
                                adapter.notifyDataSetChanged();
                                translatingIndex = 0;
                                AudioManager.getInstance().addAudio(pendingAudio);
                                // Recognition and translation run off the main thread; the outcome
                                // returns through messageHandler.
                                startBackgroundTask(pendingAudio.filePath);



            }
            break;
                    case 1:
                            // While a job is running (state 1), a tap only shows the busy toast
                            // unless isPaused is set.
                            if (!isPaused) {
                                ToastUtil2.showToast(this, getString(R.string.翻译提醒));
            }
        }

                break;

        default:
        break;
        }
        }

        @Override
        protected void onActivityResult(int requestCode,int resultCode,@Nullable Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only the displayed target name changes here; targetLanguage, whose text_code goes to the
        // translate request, stays as it was.
        if(requestCode==1000&&data!=null){
        String Extra=data.getStringExtra("choice");
        data.getStringExtra("language");
        targetLanguageName=Extra;
        mLanguageTv.setText(getString(R.string.目标语言)+"-"+targetLanguageName);
        }
        }


    @Override
    protected void initView() {

        Utils.setStatusBar(this,mRootLl);
        mTitleTv.setText(R.string.音视频翻译);
        // Registration lets onRefresh receive "refresh" events; onDestroy unregisters it.
        RxBus.get().register(this);
        targetLanguageName=getString(R.string.英语);
        // Source and target languages start from the saved pair for this feature key; the label
        // shows the English string until the user picks another.
        Data languageData = LanguageManager.getInstance().getLanguage(CoinConfig.itemThreeCount);
        sourceLanguage = languageData.fromLan;
        targetLanguage = languageData.toLan;
        mLanguageTv.setText(getString(R.string.目标语言)+"-"+getString(R.string.英语));
        mUploadTv.setText(getString(R.string.上传本地文档));
        mUploadCl.setVisibility(View.GONE);
        refreshCoins();
        audioList = AudioManager.getInstance().getAudioList();
        // An empty history hides both the list and its header.
        if(audioList.size()==0){
            mTranslateLl.setVisibility(View.GONE);
            mAudioLv.setVisibility(View.GONE);
        }else{
            mTranslateLl.setVisibility(View.VISIBLE);
            mAudioLv.setVisibility(View.VISIBLE);
        }
        adapter = new DocAdapter(this);
        adapter.setDisplayMode(3);
        adapter.setAudioList(audioList);

        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int type) {
                // type is the tapped row's position; only state "0" rows can start a job, and only
                // "2" rows open a preview.
                if("0".equals(audioList.get(type).state)){
                    if(translatingIndex == -1){
                        // Unlike the upload path, the cost here comes from a fixed 110000 figure
                        // and not from the entry's duration.
                        requiredCoins = coinRate * Utils.div(110000L+"", "1000", 2);
                        if(coinBalance < requiredCoins){
                            Utils.goCharge(AudioTransActivity.this);
                        } else {
                            translatingIndex = type;
                            AudioInfo audioInfo = audioList.get(type);
                            audioInfo.state = "1";
                            adapter.setAudioList(audioList);
                            adapter.notifyDataSetChanged();
                            AudioManager.getInstance().updateAudio(audioInfo);
                            // The row's own file path is recognised; translatingIndex already
                            // points at this row for the handler.
                            startBackgroundTask(audioInfo.filePath);
                        }
                    } else {
                        Utils.showTip(AudioTransActivity.this,getString(R.string.翻译提醒) ,
                                getString(R.string.取消), getString(R.string.知道了),null);
                    }
                }else if("2".equals(audioList.get(type).state)){
                    Intent intent=new Intent();
                    intent.setClass(AudioTransActivity.this, PreviewAudioActivity.class);
                    intent.putExtra("transTxt",audioList.get(type).transTxt);
                    startActivity(intent);
                }
            }
        });
        mAudioLv.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Unless paused, the front entry, if still in state "1", is set back to state "0" and
        // saved, so an entry left mid-translation can be started again.
        if (!isPaused && audioList.size()>0 && "1".equals(audioList.get(0).state)){
            audioList.get(0).state = "0";
            AudioManager.getInstance().updateAudio(audioList.get(0));
        }
        // Drops queued 1000/2000 messages so none touches the list or views after destruction.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest request) {
        String tag = request.tag;
        // "userinfo" refreshes the coin balance; "update_audio" brings in a newly chosen file.
        if(tag.equals("userinfo")){
            refreshCoins();
        }else if(tag.equals("update_audio")){
            Mp3Info mp3Info = request.getMp3Info();
            // State 0 means the next upload tap starts translating this file.
            uploadState=0;
            pendingAudio=new AudioInfo();
            pendingAudio.fileName=mp3Info.getTitle();
            pendingAudio.filePath=mp3Info.getUrl();
            pendingAudio.fileSize=FileUtil.getFileMB(this,pendingAudio.filePath)+"M";
            pendingAudio.duration=mp3Info.getDuration();
            pendingAudio.state="0";
            mUploadCl.setVisibility(View.VISIBLE);
            tip.setVisibility(View.GONE);
            // Duration divided by 1000 to two places, times the rate: for a duration of 90000 and
            // a coinRate of 2, that is 90.00 × 2 = 180 coins.
            requiredCoins= coinRate*Utils.div(pendingAudio.duration+"","1000",2);
            String str="文件时长" + LocalMusic.formatTime((int)(pendingAudio.duration)) + "，翻译需消耗" + requiredCoins + "金币 当前剩余" + coinBalance + "金币    购买金币";
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
            // the last four characters form the "buy coins" link
            stringBuilder.setSpan(new UnderlineSpan(), str.length() - 4, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(chargeSpan, str.length() - 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5490FF")), str.length() - 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            mCoinInfoTv.setMovementMethod(LinkMovementMethod.getInstance());
            mCoinInfoTv.setText(stringBuilder);
            mNameTv.setText(pendingAudio.fileName);
            mSizeTv.setText(pendingAudio.fileSize);
            mUploadTv.setText("翻译文件");
        }
    }



}
