/*
 * Shows one stored group of SpeakInfo entries and exports it as a text file shared to WeChat.
 * initView reads the groupId passed by the history list, loads that group's entries through
 * SugarUtils and feeds them to a CallChatAdapter. onViewClicked handles the back and export
 * buttons. Export writes every entry's asrText and asrTrans to a file under the temp path. On
 * Android 7.0 and later it sends the file through an explicit share intent with a FileProvider
 * URI; on older releases it sends it through the WeChat OpenSDK as a file message.
 */
package com.quanera.fye.activity.mine;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.CallChatAdapter;
import com.quanera.fye.network.bean.SpeakInfo;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.FileUtil;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SugarUtils;
import com.quanera.fye.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkDetailActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_translate_lv)
    ListView mTranslateLv;
    /**
     * speakInfos is loaded once in initView and reused by the export, so an export writes the list
     * as it stood when the screen opened.
     */
    CallChatAdapter adapter;
    List<SpeakInfo> speakInfos;
    String groupId;
    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.记录详情);
        mRightTv.setText(R.string.导出);

        // Set by WorkHistoryActivity's item click; it selects which entries load and also names
        // the exported file.
        groupId = getIntent().getStringExtra("groupId");
        speakInfos = SugarUtils.findSpeakByGroupId(groupId);
        adapter = new CallChatAdapter(this);
        adapter.setSpeakList(speakInfos);
        adapter.setColorMode(1);
        mTranslateLv.setAdapter(adapter);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_work_history;
    }

    @OnClick({R.id.m_back_iv, R.id.m_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_right_tv:
                {
                // Without the permission, the export stops after handing the tip text and
                // permission name to Utils.goPermission; the user has to tap export again once it
                // is granted.
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add(getString(R.string.导出读写权限));
                    ArrayList<String> permissions=new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, tips, permissions);
                    return;
                }

                // For example, groupId "42" gives record_42.txt under CommonConfig.getTmpPath(),
                // so each group maps to one file name.
                String path = CommonConfig.getTmpPath() + "record_" + groupId + ".txt";
                StringBuilder builder = new StringBuilder();
                // Each entry becomes its asrText line, its asrTrans line and two empty lines;
                // entries (a, b) and (c, d) give "a\nb\n\n\nc\nd\n\n\n". A null field is written
                // as the text "null" by string concatenation.
                for (int i = 0; i < speakInfos.size(); i++) {
                    builder.append(speakInfos.get(i).asrText + "\n");
                    builder.append(speakInfos.get(i).asrTrans + "\n");
                    builder.append("\n");
                    builder.append("\n");
                }
                FileUtil.saveFile(path, builder.toString(), false);

                File f = new File(path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //分享到微信
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f));
                    shareIntent.setType("text/plain");
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    shareIntent.setPackage("com.tencent.mm");
                    // The explicit component sends the intent straight to that share screen rather
                    // than through a chooser.
                    shareIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                    startActivity(shareIntent);
                } else {
                    // Older releases go through the OpenSDK instead, which takes the plain file
                    // path in a WXFileObject.
                    String WE_CHAT_APPID = "YOUR_WECHAT_APP_ID";
                    //分享到微信
                    final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, WE_CHAT_APPID, true);
                    wxapi.registerApp(WE_CHAT_APPID);
                    //初始化文件对象
                    WXFileObject fileObject = new WXFileObject();
                    //设置文件路径
                    fileObject.setFilePath(path);
                    //初始化消息对象
                    WXMediaMessage msg = new WXMediaMessage();
                    //定义 描述
                    msg.description = "同传记录";
                    //设置文件对象
                    msg.mediaObject = fileObject;
                    //设置媒体文件的 标识
                    msg.mediaTagName = "同传记录";
                    //设置文件标题
                    msg.title = "record";
                    // The transaction uses the current time in milliseconds, so each request gets
                    // its own identifier. WXSceneSession sends the message to a chat.
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    //设置请求的唯一标识
                    req.transaction = "file" + System.currentTimeMillis();
                    //设置为 微信好友 场景
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    //设置发送消息中的内容
                    req.message = msg;
                    wxapi.sendReq(req);
                }
            }
        }
    }
}
