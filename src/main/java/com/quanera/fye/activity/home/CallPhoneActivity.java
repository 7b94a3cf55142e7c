/*
 * Runs a phone call screen that logs into SIP and, unless CallManager marks the call as a video
 * call, shows live translation lines from a socket. initView copies the call parameters from
 * CallManager, sets up the text and, in the translation case, calls startCall. It then creates the
 * list adapter, registers a SIP status callback and logs in last. onResult parses each socket
 * message into a SpeakInfo and either replaces the earlier entry with the same asrIndex or appends
 * a new one. It then posts to uiHandler so the adapter redraws. onDestroy stores every entry under
 * traceId and then hangs up.
 */
package com.quanera.fye.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.call.CallManager;
import com.quanera.fye.call.SipManager;
import com.quanera.fye.R;
import com.quanera.fye.adapter.CallChatAdapter;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.StatusCallback;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.manager.TranslateSocketManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.SpeakInfo;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.SugarUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CallPhoneActivity extends BaseActivity implements TranslateSocketManager.TranslateListener {
    @BindView(R.id.m_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.m_telephone_tv)
    TextView mTelephoneTv;
    @BindView(R.id.m_time_tv)
    TextView mTimeTv;
    @BindView(R.id.m_translate_lv)
    ListView mTranslateLv;
    @BindView(R.id.m_mic_iv)
    ImageView mMicIv;
    @BindView(R.id.m_speaker_iv)
    ImageView mSpeakerIv;
    @BindView(R.id.m_mic_tv)
    TextView mMicTv;
    @BindView(R.id.m_speaker_tv)
    TextView mSpeakerTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    /**
     * These are filled from CallManager in initView. The from/to language fields are set only when
     * translation is shown.
     */
    public String sipAccount, nation, prefix, callNumber, remotePhone, enNation, fromTextCode, fromLanguageCode, fromNation;
    public String toTextCode, toLanguageCode, toNation;
    /**
     * This key groups the stored speech records in onDestroy.
     */
    String traceId;
    /**
     * micEnabled and speakerMuted mirror the SIP state and the icons. Both start true, so the
     * first mic tap mutes the microphone and the first speaker tap unmutes the speaker. startCall
     * reads and clears languageChanged.
     */
    boolean hideTranslate, micEnabled = true, speakerMuted = true, languageChanged;
    /**
     * Counts status code 7 events and is reset to zero in initView.
     */
    int networkRetryCount = 0;
    CallChatAdapter chatAdapter;
    Data languageData;
    List<SpeakInfo> speakInfoList = new ArrayList<>();
    Gson gson = new Gson();
    /**
     * The position onResult writes to, kept between calls. A result with an empty asrIndex that is
     * not in the map leaves it unchanged, so that result overwrites the entry written last.
     */
    int speakIndex;
    /**
     * Redraws the list on the thread that built the activity. The message's what value is not
     * read, and nothing happens once the activity is finishing.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (isFinishing()) return false;
            chatAdapter.setSpeakList(speakInfoList);
            chatAdapter.notifyDataSetChanged();
            return false;
        }
    });
    /**
     * Maps each non-empty asrIndex to its position in speakInfoList, so later results for the same
     * index replace the entry in place.
     */
    HashMap<String, Integer> asrIndexMap = new HashMap<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_call_phone;
    }

    @Override
    protected void initView() {
        traceId = "" + CoinConfig.itemFourCount + System.currentTimeMillis() / 1000 + Utils.randomRoomId();
        // For a video call the translation list is hidden and startCall is never run, so no
        // translation socket is opened here.
        hideTranslate = CallManager.getInstance().isVideoCall;
        enNation = CallManager.getInstance().enNation;
        nation = CallManager.getInstance().nation;
        prefix = CallManager.getInstance().prefix;
        callNumber = CallManager.getInstance().callNumber;
        remotePhone = CallManager.getInstance().remotePhone;
        sipAccount = CallManager.getInstance().telphone;
        languageData = LanguageManager.getInstance().getLanguage(CoinConfig.itemFourCount);
        mMicTv.setText(getString(R.string.静音));
        mSpeakerTv.setText(getString(R.string.免提));
        mInputEt.setHint(getString(R.string.识别效果不理想));
        String language = (String) SPUtils.get("language", "zh-CN");
        // Only an exact "en" shows enNation. Any other value, including the default "zh-CN",
        // shows nation.
        if (language.equals("en")) mTelephoneTv.setText(enNation + "  " + prefix + remotePhone);
        else mTelephoneTv.setText(nation + "  " + prefix + remotePhone);
        if (hideTranslate) mTranslateLv.setVisibility(View.GONE);
        else {
            mTranslateLv.setVisibility(View.VISIBLE);
            fromNation = CallManager.getInstance().fromNation;
            toNation = CallManager.getInstance().toNation;
            fromLanguageCode = CallManager.getInstance().fromLanguageCode;
            toLanguageCode = CallManager.getInstance().toLanguageCode;
            fromTextCode = CallManager.getInstance().fromTextCode;
            toTextCode = CallManager.getInstance().toTextCode;
            startCall();
        }
        // The adapter is attached even when the list is hidden, because uiHandler always refreshes
        // it.
        chatAdapter = new CallChatAdapter(this);
        mTranslateLv.setAdapter(chatAdapter);
        networkRetryCount = 0;
        // Code 4 hangs up and closes the screen. Codes 1 to 3 and any unlisted code do nothing.
        // Code 5 asks the user, code 6 redials without the prefix's first character, and code 7 is
        // counted.
        SipManager.setCallStateListener(new StatusCallback() {
            @Override
            public void onStatus(String status, int code) {
                switch (code) {
                    case 4:
                        CallManager.getInstance().hangUp();
                        finish();
                        break;
                    case 1:
                    case 2:
                    case 3:
                        break;
                    case 5:
                        Utils.showTip(CallPhoneActivity.this, getString(R.string.网络不稳定), getString(R.string.取消), getString(R.string.确定), new ItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                // Only position 1 hangs up and closes. Any other choice leaves the
                                // call running.
                                if (position == 1) {
                                    SipManager.hangup();
                                    finish();
                                }
                            }
                        });
                        break;
                    case 6:
                        // Drops the first character of prefix, so "+1" becomes "1". An empty
                        // prefix makes substring throw.
                        String cutNumber = prefix.substring(1, prefix.length());
                        SipManager.call(cutNumber + remotePhone);
                        break;
                    case 7:
                        networkRetryCount++;
                        // The first code 7 only counts to 1. The second reaches 2 and shows the
                        // dialog, and every later code 7 shows it again.
                        if (networkRetryCount >= 2) {
                            Utils.showTip(CallPhoneActivity.this, getString(R.string.网络不稳定), getString(R.string.取消), getString(R.string.确定), new ItemClickListener() {
                                @Override
                                public void onItemsClick(int position) {
                                    if (position == 1) {
                                        SipManager.hangup();
                                        finish();
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        });
        // Login comes after the listener is set, so status codes raised during login have a
        // listener to reach.
        SipManager.login(sipAccount, CallManager.getInstance().password);
    }

    /**
     * Three cases. If the socket is not connected, connect with a fresh role id. If connected and
     * languageChanged is set, recompute both language codes and switch, clearing the flag first so
     * this runs once. Otherwise resume the socket.
     */
    private void startCall() {
        if (!TranslateSocketManager.getInstance().isConnected()) {
            UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // A new room id is made on each connect from the user id plus a random part.
            String roomId = userInfo.userid + Utils.randomRoomId();
            TranslateSocketManager.getInstance().connect(fromLanguageCode, toLanguageCode, sipAccount, userInfo.userid, roomId, this);
        } else if (languageChanged) {
            languageChanged = false;
            fromLanguageCode = LanguageManager.getInstance().convertCode(languageData, fromTextCode, 2);
            toLanguageCode = LanguageManager.getInstance().convertCode(languageData, toTextCode, 1);
            TranslateSocketManager.getInstance().changeLanguage(fromLanguageCode, toLanguageCode);
        } else TranslateSocketManager.getInstance().reconnectIfStopped();
    }

    /**
     * The binding class wires these four ids to this method, and the switch picks the action by
     * the clicked view's id.
     */
    @OnClick({R.id.m_hangup_iv, R.id.m_mic_ll, R.id.m_speaker_ll, R.id.m_send_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_hangup_iv:
                SipManager.hangup();
                finish();
                break;
            case R.id.m_mic_ll:
                toggleMic();
                break;
            case R.id.m_speaker_ll:
                toggleSpeaker();
                break;
            case R.id.m_send_iv:
                // Empty input only shows a toast. Otherwise the text is sent as it stands, and the
                // field is not cleared.
                String content = mInputEt.getText().toString();
                if (StringUtil.isEmpty(content)) {
                    ToastUtil2.show(this, getString(R.string.请输入内容));
                    return;
                }
                TranslateSocketManager.getInstance().sendPlayback(content);
                break;
        }
    }

    private void toggleSpeaker() {
        // When speakerMuted is true, a tap unmutes the speaker and shows the open icon. A later
        // tap mutes it again and shows the closed icon.
        if (speakerMuted) {
            speakerMuted = false;
            SipManager.setSpeakerMuted(false);
            mSpeakerIv.setImageResource(R.mipmap.icon_speaker_open);
        } else {
            speakerMuted = true;
            SipManager.setSpeakerMuted(true);
            mSpeakerIv.setImageResource(R.mipmap.icon_speaker_close);
        }
    }

    private void toggleMic() {
        // When micEnabled is true, a tap mutes the microphone and shows the mute-open icon. The
        // next tap undoes it.
        if (micEnabled) {
            micEnabled = false;
            SipManager.setMicrophoneMuted(true);
            mMicIv.setImageResource(R.mipmap.icon_mute_open);
        } else {
            micEnabled = true;
            SipManager.setMicrophoneMuted(false);
            mMicIv.setImageResource(R.mipmap.icon_mute_close);
        }
    }

    @Override
    public void onServiceStatus(String data) {

    }

    @Override
    public void onResult(String data, String type) {
        SpeakInfo speakInfo = gson.fromJson(data, SpeakInfo.class);
        // The socket's type value is stored as the entry's state.
        speakInfo.state = type;
        // Example: the first result with asrIndex "a" maps a to 0 and is appended. A later "a"
        // result replaces entry 0. A new "b" result maps b to 1 and is appended.
        if (asrIndexMap.get(speakInfo.asrIndex) == null) {
            if (!StringUtil.isEmpty(speakInfo.asrIndex)) {
                asrIndexMap.put(speakInfo.asrIndex, speakInfoList.size());
                speakIndex = speakInfoList.size();
            }
        } else speakIndex = asrIndexMap.get(speakInfo.asrIndex);
        if (speakIndex < speakInfoList.size()) speakInfoList.set(speakIndex, speakInfo);
        else speakInfoList.add(speakInfo);
        // The list is changed here, while the adapter refresh is left to uiHandler's thread.
        uiHandler.sendEmptyMessage(1000);
    }

    @Override
    protected void onDestroy() {
        // Every entry is stored under traceId. The group record is added only when at least one
        // entry exists.
        for (int i = 0; i < speakInfoList.size(); i++)
            SugarUtils.addSpeak(traceId, speakInfoList.get(i));
        if (speakInfoList.size() > 0)
            SugarUtils.addSpeakGroup(traceId, CoinConfig.itemFourCount + "", getString(R.string.电话通话));
        super.onDestroy();
        // The SIP call is hung up after the base class has finished its own destroy work.
        SipManager.hangup();
    }
}
