/*
 * Runs the video call setup screen for the call type keyed by CoinConfig.itemThreeCount: it shows
 * the chosen language pair, an estimate of the call time the user's coins allow, and a list of
 * earlier call groups of that type. initView loads the saved pair, builds the list and computes
 * the cost text. Taps then swap or pick languages, open the charge or history screen, or start the
 * call after a balance and permission check. The pair lives in fromLanguage/toLanguage plus their
 * display names, and onDestroy writes it back to ChoiceLanManager; the RxBus registration made in
 * initView lets a 'userinfo' refresh event recompute the cost text until onDestroy removes it.
 */
package com.quanera.fye.activity.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.activity.mine.ChargeActivity;
import com.quanera.fye.activity.mine.WorkDetailActivity;
import com.quanera.fye.activity.mine.WorkHistoryActivity;
import com.quanera.fye.adapter.WorkListAdapter;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.LanguageSelectListener;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.dialog.LanguageDialog;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.AudioRecorderManager;
import com.quanera.fye.manager.ChoiceLanManager;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.network.bean.SpeakGroup;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.SugarUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.widget.GradientView;

import java.util.ArrayList;
import java.util.List;

public class VideoTransActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_left_language_tv)
    GradientView mLeftLanguageTv;
    @BindView(R.id.m_right_language_tv)
    GradientView mRightLanguageTv;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_call_tv)
    GradientView mCallTv;
    @BindView(R.id.m_left_str_tv)
    TextView mLeftStrTv;
    @BindView(R.id.m_right_str_tv)
    TextView mRightStrTv;
    @BindView(R.id.m_call_ll)
    LinearLayout mCallLl;
    @BindView(R.id.m_call_lv)
    ListView mCallLv;
    @BindView(R.id.m_buy_tv)
    TextView mBuyTv;

    /**
     * Replaced wholesale in initView; the adapter and its item click handler both read from the
     * list stored here.
     */
    List<SpeakGroup> speakGroups=new ArrayList<>();
    /**
     * Current pair, changed by swaps and dialog picks and saved on destroy; fromLanguageName and
     * toLanguageName hold the display text for each side.
     */
    LanguageBean fromLanguage;
    LanguageBean toLanguage;
    boolean swapping=false;
    WorkListAdapter speakGroupAdapter;
    String fromLanguageName;
    String toLanguageName;
    int spareCount1;
    int spareCount2;
    int spareCount3;
    float spareRate1;
    float spareRate2;
    String spareString1;
    String spareString2;
    String spareString3;
    int selectedSide;
    /**
     * Same object as the Data returned by LanguageManager in initView, so edits made through it
     * also change that object.
     */
    Data userData;
    /**
     * Set in refreshCallCost: requiredBalance is one minute's price, availableMinutes the value
     * Utils.div gives for coins and that price, and requiredMinutes that value times sixty
     * truncated to an int.
     */
    float coins;
    float requiredBalance;
    int requiredMinutes;
    float availableMinutes;

    @Override
    protected int setLayout() {
        return R.layout.activity_video_trans;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this,mRootLl);
        mTitleTv.setText(R.string.视频通话);
        // Registered here and unregistered in onDestroy; between the two, onRefresh receives
        // 'refresh' events.
        RxBus.get().register(this);

        tip.setText(R.string.通话提示);
        mLeftStrTv.setText(getString(R.string.我方语言));
        mRightStrTv.setText(getString(R.string.对方语言));
        mCallTv.setText(getString(R.string.发起通话));
        mBuyTv.setText(getString(R.string.购买金币));
        mBuyTv.setPaintFlags(mBuyTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        speakGroups=SugarUtils.findSpeakGroupByType(CoinConfig.itemThreeCount);

        // With no saved groups for this call type, both the header row and the list are hidden;
        // otherwise both are shown.
        if (speakGroups.size()==0){
            mCallLl.setVisibility(View.GONE);
            mCallLv.setVisibility(View.GONE);
        }else {
            mCallLl.setVisibility(View.VISIBLE);
            mCallLv.setVisibility(View.VISIBLE);

        }
        ChoiceLanInfo choiceLanInfo=ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemThreeCount);
        Data data = LanguageManager.getInstance().getLanguage(CoinConfig.itemThreeCount);
        // userData and data refer to one object, so when a saved choice exists the two assignments
        // below replace the default pair that the name lookups and fromLanguage/toLanguage then
        // read.
        userData = data;

        if (choiceLanInfo!=null){
            userData.fromLan=choiceLanInfo.fromLan;
            userData.toLan=choiceLanInfo.toLan;
        }
        // Only the exact value "en" selects English names; "zh-CN" is the default when nothing is
        // stored, and any value other than "en" uses nation.
        String language=(String) SPUtils.get("language", "zh-CN");
        if (language.equals("en")){
            fromLanguageName=data.fromLan.en_nation;
            toLanguageName=data.toLan.en_nation;
        }else{
            fromLanguageName=data.fromLan.nation;
            toLanguageName=data.toLan.nation;
        }
        mLeftLanguageTv.setText(fromLanguageName);
        mRightLanguageTv.setText(toLanguageName);
        fromLanguage=data.fromLan;
        toLanguage=data.toLan;

        refreshCallCost();

        speakGroupAdapter = new WorkListAdapter(this);
        speakGroupAdapter.setType(1);
        speakGroupAdapter.setItems(speakGroups);
        speakGroupAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                Intent intent = new Intent(VideoTransActivity.this, WorkDetailActivity.class);
                // position indexes speakGroups, the list handed to the adapter above, so both must
                // stay in the same order.
                intent.putExtra("groupId", speakGroups.get(position).groupId);
                startActivity(intent);
            }
        });
        mCallLv.setAdapter(speakGroupAdapter);
    }

    /**
     * Recomputes the cost text from the current balance and the stored per-minute price. Example:
     * if Utils.div returns 2.5 for the balance and price, requiredMinutes becomes (int)(2.5*60) =
     * 150 and the tip shows the balance followed by 2.5 and the minutes label. parseFloat throws
     * when the stored price is not a number.
     */
    private void refreshCallCost() {
        spareCount2=0;
        coins = UserManager.getInstance().getUserInfo().coins;
        String priceStr = (String) SPUtils.get(CoinConfig.coins18Key, CoinConfig.itemSevenCount);
        float pricePerMinute = Float.parseFloat(priceStr);
        // Because requiredBalance is one minute's price, startVideoCall lets a call start whenever
        // at least one minute is affordable.
        requiredBalance = pricePerMinute;
        availableMinutes = Utils.div(coins+"",priceStr,2);
        requiredMinutes = (int) (availableMinutes*60);
        // Html.fromHtml is needed so the font tag colours only the minutes part of the tip.
        mTipTv.setText(Html.fromHtml(String.format(getString(R.string.通话预消费), ""+coins) + " <font color='#FF6464'>" + availableMinutes+getString(R.string.分钟) +"</font>"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Saves the pair on screen, swaps included, so the next initView restores it: an existing
        // entry for this call type is updated in place, otherwise a new one is added.
        ChoiceLanInfo choiceLanInfo=ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemThreeCount);
        if (choiceLanInfo!=null){
            choiceLanInfo.fromLan=fromLanguage;
            choiceLanInfo.toLan=toLanguage;
            ChoiceLanManager.getInstance().updateLan(choiceLanInfo);
        }else {
            List<ChoiceLanInfo> list =ChoiceLanManager.getInstance().getLans();
            ChoiceLanInfo info=new ChoiceLanInfo();
            info.typeId= CoinConfig.itemThreeCount;
            // The new entry's id is the number of entries stored before it is added.
            info.id=list.size();
            info.fromLan=fromLanguage;
            info.toLan=toLanguage;
            ChoiceLanManager.getInstance().addLan(info);
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_change_tv,  R.id.m_left_language_tv, R.id.m_right_language_tv, R.id.m_buy_tv, R.id.m_call_tv, R.id.m_more_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_change_tv:
                // Swapping also stops AudioRecorderManager, so any recording running when the
                // sides change is ended.
                swapLanguages();
                AudioRecorderManager.getInstance().stop();
                break;

            case R.id.m_left_language_tv:
                //左框点击事件
                selectedSide = 1;
                // The first argument is passed through to the dialog's setChoice; the second is
                // the tapped side, which the dialog reports back to the callback.
                showLanguageDialog(1,1);
                break;
            case R.id.m_right_language_tv:
                //右框点击事件
                selectedSide = 2;
                showLanguageDialog(1,2);
                break;
            case R.id.m_buy_tv:
                //购买金币点击事件
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.m_call_tv:
                //发起通话点击事件
                startVideoCall();
                break;
            case R.id.m_more_tv:
                Intent intent = new Intent();
                intent.setClass(this, WorkHistoryActivity.class);
                intent.putExtra("key", CoinConfig.itemThreeCount);
                startActivity(intent);
                break;
        }
    }

    /**
     * Exchanges beans and display names together, so the labels and the pair saved in onDestroy
     * stay in step; swapping stays true until a dialog callback clears it.
     */
    private void swapLanguages() {
        swapping = true;
        String oldFromLanguageName = fromLanguageName;
        fromLanguageName = toLanguageName;
        toLanguageName = oldFromLanguageName;
        LanguageBean tmpBean = fromLanguage;
        fromLanguage = toLanguage;
        toLanguage = tmpBean;
        mLeftLanguageTv.setText(fromLanguageName);
        mRightLanguageTv.setText(toLanguageName);
    }

    private void startVideoCall() {
        // The balance check comes first: with coins below one minute's price the charge tip is
        // shown and no permission is requested.
        if (coins < requiredBalance) {
            Utils.showChargeTip(this, requiredBalance, requiredMinutes,getString(R.string.视频通话));
            return;
        }
        // Each missing permission adds one entry to both lists, so tipList and permissionList stay
        // index-aligned even though the two blocks append in a different order.
        ArrayList<String> permissionList=new ArrayList<>();
        ArrayList<String> tipList=new ArrayList<>();
        int per1= ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (per1!= PackageManager.PERMISSION_GRANTED){
            tipList.add("相机权限用于音视频通话时打开摄像头，拍摄视频");
            permissionList.add(Manifest.permission.CAMERA);
        }
        int per2= ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        if (per2!=PackageManager.PERMISSION_GRANTED){
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            tipList.add("录音权限用于音视频通话时记录声音");
        }
        // The call screen opens only when camera and microphone are both already granted;
        // otherwise the missing ones go to Utils.goPermission and this method does not start the
        // call.
        if (permissionList.size()!=0){
            Utils.goPermission(this,tipList,permissionList);

        }else {
            Intent intent = new Intent(this, VideoCall2Activity.class);
            intent.putExtra("inviterId", "0");
            intent.putExtra("role", "sender"); // 主叫
            startActivity(intent);
        }
    }

    private void showLanguageDialog(int i,int side) {
        // The dialog gets a fresh ChoiceLanInfo holding the current pair rather than the stored
        // entry, so picks made there reach this screen only through the callback.
        ChoiceLanInfo info=new ChoiceLanInfo();
        info.fromLan=fromLanguage;
        info.toLan=toLanguage;
        LanguageDialog dialog = new LanguageDialog(this);
        dialog.setChoice(CoinConfig.itemThreeCount,i,side,info);
        dialog.setCallback(new LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int position, int side,boolean isSwap,boolean isCheck, LanguageBean selectedLanguage) {
                // A swap is applied before any pick, so when both flags are set the chosen
                // language lands on the reported side of the already swapped pair; that side is
                // the callback's parameter, not the one passed to this method.
                if (isSwap){
                    swapLanguages();
                }else{
                    swapping=false;
                }

                if (isCheck) {

                    String name = selectedLanguage.nation;
                    String enName = selectedLanguage.en_nation;
                    swapping=false;

                    // As in initView, only the value "en" switches to the English name.
                    if (languageCode.equals("en")){
                        name=enName;
                    }

                    if (side==1){
                        //左框
                        fromLanguage=selectedLanguage;
                        fromLanguageName=name;
                        mLeftLanguageTv.setText(name);
                    }else {
                        toLanguage=selectedLanguage;
                        toLanguageName=name;
                        mRightLanguageTv.setText(name);
                    }

                }
            }
        });
        dialog.show();
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest request) {
        // Other payloads on the 'refresh' tag are ignored; for 'userinfo' the balance is reread
        // from UserManager and the estimate redrawn on the main thread.
        if (request.tag.equals("userinfo")) {
            refreshCallCost();
        }
    }
}
