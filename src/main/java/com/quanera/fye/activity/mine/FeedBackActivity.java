/*
 * Collects feedback text, a contact string and optional pictures, then posts them as a
 * "SendAdvice" request. Tapping the picture icon checks a permission and opens PickerActivity with
 * request code 900. onActivityResult uploads the chosen image and, on success, appends its local
 * path and uploaded URL to two parallel lists. Committing requires login and a non-empty contact.
 * If the storage permission is held, every file under the config path is uploaded first and
 * submission waits for all of them. Network results are posted to handler: code 1000 shows success
 * and finishes, and code 2000 shows a message and re-enables the commit button.
 */
package com.quanera.fye.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.callback.CallHelper;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.R;
import com.quanera.fye.adapter.PicAdapter;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ResponseBean;
import com.quanera.fye.api.ApiHelper;
import com.quanera.fye.api.HttpClient;
import com.quanera.fye.api.client.ResultCallback;
import com.quanera.fye.api.client.RttServiceProvider;
import com.quanera.fye.config.PreferenceStore;
import com.quanera.fye.callback.StringCallback;
import com.quanera.fye.upload.ConfigUploader;
import com.quanera.fye.upload.SuccessCallback;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.FileUtil;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.util.ApiConfig;
import com.tencent.qcloud.tuikit.tuichat.component.GridViewForScrollView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedBackActivity extends BaseActivity {

    //根布局
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    //标题栏
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    //提交反馈
    @BindView(R.id.m_commit_tv)
    TextView mCommitTv;
    //建议
    @BindView(R.id.m_advice_tv)
    TextView mAdviceTv;
    //内容
    @BindView(R.id.m_content_tv)
    TextView mContentTv;
    //反馈
    @BindView(R.id.m_feedback_et)
    EditText mFeedbackEt;
    //手机号码
    @BindView(R.id.m_mobile_et)
    EditText mMobileEt;
    //联系方式提示
    @BindView(R.id.m_mobile_tip_tv)
    TextView mMobileTipTv;
    //照片描述
    @BindView(R.id.m_photo_tip_tv)
    TextView mPhotoTipTv;
    //上传图片
    @BindView(R.id.m_pic_iv)
    ImageView mPicIv;
    //包含图片
    @BindView(R.id.m_pic_gv)
    GridViewForScrollView mPicGv;


    PicAdapter picAdapter;

    ArrayList<Media> selectedMedia;

    /**
     * picPaths and picUrls are parallel: index i of each refers to the same picture, which is why
     * removal deletes the same position from both.
     */
    List<String> picPaths = new ArrayList();
    List<String> picUrls = new ArrayList();

    /**
     * title, type, submittingTip and contentHint are assigned only in initView, and only when the
     * intent carries no non-empty "title" extra.
     */
    String title;
    String type;
    String advice;
    String contact;
    String pageTitle;
    String contentHint;
    String imageUrls;
    String submittingTip;

    /**
     * Counts config-file uploads that have succeeded in the current commit; reset to 0 before the
     * upload loop starts.
     */
    int uploadCount = 0;

    private void openPicker(){
        Intent intent = new Intent();
        intent.setClass(FeedBackActivity.this, PickerActivity.class);
        //图片模式，最多选择一张
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count",1);
        // Request code 900 is the one onActivityResult matches to handle the picker result.
        startActivityForResult(intent, 900);
    }



    /**
     * The dialog shown here is dismissed only by the handler. All three callbacks post to handler
     * instead of touching views themselves.
     */
    private void submitFeedback(){
        showDialog(submittingTip);
        HashMap<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("type", type);
        data.put("advice", advice);
        data.put("contact", contact);
        data.put("url", imageUrls);

        String json = ApiHelper.buildRequest("SendAdvice", data);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        HttpClient.enqueue(RttServiceProvider.getService().post(ApiConfig.getBaseUrl(), requestBody), new ResultCallback() {
            @Override
            public void onResult(String result, String message) {
                // A server result reply is treated as a failure, and the server's message becomes
                // the toast text.
                Message msg = new Message();
                msg.what = 2000;
                msg.obj = message;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(ResponseBean response) {
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onError(String error) {
                Message msg = new Message();
                msg.what = 2000;
                msg.obj = getString(R.string.反馈失败);
                handler.sendMessage(msg);
            }
        });
    }


    @OnClick({R.id.m_back_iv, R.id.m_commit_tv,R.id.m_pic_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;

            case R.id.m_pic_iv:
                // Without READ_MEDIA_IMAGES the picker is not opened; Utils.goPermission receives
                // the display names and permission strings as parallel lists.
                if(!PermissionUtils.checkPermission(this, "android.permission.READ_MEDIA_IMAGES")){
                    ArrayList<String> permissionNames = new ArrayList<>();
                    permissionNames.add(getString(R.string.打开读写权限));
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.READ_MEDIA_IMAGES");
                    Utils.goPermission(this,permissionNames,permissions);
                }else{
                    openPicker();
                }
                break;

            case R.id.m_commit_tv:
                if(!UserManager.getInstance().isLoggedIn()){
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int buttonId) {
                            // Button id 1 opens login; any other id does nothing here.
                            if (buttonId == 1) {
                                Utils.goLogin(FeedBackActivity.this);
                            }
                        }
                    });
                }else{
                    advice = mFeedbackEt.getText().toString();
                    contact = mMobileEt.getText().toString();

                    imageUrls = "";

                    // Joins the uploaded URLs with CRLF, for example ["a","b"] gives "a\r\nb"; an
                    // empty list leaves "".
                    for (int i = 0;i < picUrls.size();i++){
                        if(i == 0){
                            imageUrls = picUrls.get(i);
                        }else{
                            imageUrls += "\r\n" + picUrls.get(i);
                        }
                    }

                    // The contact check comes before the button is disabled, so an empty contact
                    // just toasts and leaves the button usable.
                    if(StringUtil.isEmpty(contact)){
                        ToastUtil2.show(this, getString(R.string.联系方式) + "!");
                        return;
                    }

                    // Disabled to block repeat taps while submitting; it is set clickable again
                    // only by a 2000 message.
                    mCommitTv.setClickable(false);

                    if (PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        try{
                            List<File> files = FileUtil.readfile(CommonConfig.getConfPath());
                            uploadCount = 0;
                            //没有配置文件时直接提交
                            if (files.isEmpty()) {
                                submitFeedback();
                            }
                            for (int i = 0;i < files.size();i++){
                                // Backslashes are stripped from both the path and the name of each
                                // file before upload.
                                ConfigUploader.getInstance(this).uploadConfig(this, files.get(i).getPath().replace("\\",""), files.get(i).getName().replace("\\",""), new StringCallback() {
                                    @Override
                                    public void onFailure(String code, String message) {
                                        CallHelper.sendResult(this, code, message);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        Message msg = new Message();
                                        msg.what = 2000;
                                        msg.obj = FeedBackActivity.this.getString(R.string.反馈失败);
                                        handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void onSuccess(String url) {
                                        uploadCount++;
                                        // With 3 files, submission happens on the third success;
                                        // advice gets " | " plus FileUtil.getPath of the URL from
                                        // whichever upload finished last.
                                        if(uploadCount == files.size()){
                                            advice = advice + " | "+ FileUtil.getPath(url);
                                            submitFeedback();
                                        }
                                    }
                                });
                            }
                        }catch (IOException e){
                            e.printStackTrace();
                            // If the config directory cannot be read, the feedback is submitted
                            // without config uploads.
                            submitFeedback();
                        }
                    }else{
                        submitFeedback();
                    }
                }
                break;
        }
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }


    /**
     * Created during activity construction, so its messages are handled on that thread; both codes
     * dismiss the dialog.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    dismissDialog();
                    ToastUtil2.show(FeedBackActivity.this, getString(R.string.反馈已提交));
                    finish();
                    break;

                case 2000:
                    String message = (String) msg.obj;
                    dismissDialog();
                    ToastUtil2.show(FeedBackActivity.this, message);
                    mCommitTv.setClickable(true);
                    break;

            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });


    @Override
    protected void initView() {
        pageTitle = getIntent().getStringExtra("title");
        // Default texts apply only when no title was passed in.
        if(StringUtil.isEmpty(pageTitle)){
            pageTitle = getString(R.string.意见反馈);
            title = getString(R.string.意见反馈);
            type = getString(R.string.举报);
            submittingTip = getString(R.string.提交反馈中);
            contentHint = getString(R.string.反馈内容);
            mCommitTv.setText(getString(R.string.提交反馈));
        }

        mTitleTv.setText(pageTitle);

        Utils.setStatusBar(this,mRootLl);

        mAdviceTv.setText(getString(R.string.feedback));
        mContentTv.setText(contentHint);
        mFeedbackEt.setHint(getString(R.string.feedback_tip));
        mMobileTipTv.setText(getString(R.string.feedback_contact_tip));
        mMobileEt.setHint(getString(R.string.feedback_contact));
        mPhotoTipTv.setText(getString(R.string.feedback_photo_tip));

        picAdapter = new PicAdapter(this);
        picAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Removes the path and the URL at the same position, then shows the add icon again
                // because the count is now below the limit.
                picPaths.remove(position);
                picUrls.remove(position);
                picAdapter.setPaths(picPaths);
                picAdapter.notifyDataSetChanged();
                mPicIv.setVisibility(View.VISIBLE);
            }
        });
        mPicGv.setAdapter(picAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 900){
            if(data !=null){
                selectedMedia = data.getParcelableArrayListExtra("select_result");

                // Only the first selected item is used, which matches the picker's limit of one.
                if(selectedMedia.size() > 0){
                    ConfigUploader.getInstance(this).uploadOpinion(this, selectedMedia.get(0).path, "png", new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            // The path is added only after the upload succeeds, so a failed upload
                            // leaves both lists unchanged.
                            picPaths.add(selectedMedia.get(0).path);
                            // The add icon is hidden once 3 pictures are held, even though each
                            // pick takes only one.
                            if(picPaths.size() == 3){
                                mPicIv.setVisibility(View.GONE);
                            }
                            picAdapter.setPaths(picPaths);
                            picAdapter.notifyDataSetChanged();

                            // The uploaded URL is read from PreferenceStore.getFeedBackUrl, not
                            // passed to the callback, and appended in step with the path added
                            // above.
                            String url = PreferenceStore.getInstance().getFeedBackUrl();
                            picUrls.add(url);
                        }
                    });
                }

            }
        }else if(requestCode == 1000){
            // Whatever returns with request code 1000 rechecks MANAGE_EXTERNAL_STORAGE and opens
            // the picker if it is granted; otherwise it shows a toast.
            if (PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                openPicker();
            } else {
                ToastUtil2.show(this, getString(R.string.SD卡读写权限));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a late network reply from toasting or calling finish
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
