/*
 * Shows a report screen titled "举报" where the user types text and attaches images picked through
 * the system chooser. Each pick adds the image Uri to one list and its resolved file path to
 * another, and both lists must stay index-aligned. The path list is shared with ReportAdapter,
 * which draws the thumbnails, and the adapter's close callback removes the same index from both
 * lists. Submitting requires non-empty text, then shows a toast and closes the screen.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.util.FileUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.interfaces.OnReportClickListener;
import com.tencent.qcloud.tuikit.tuichat.component.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Description：意见反馈界面
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout mRootLl;
    ImageView mBackIv;
    TextView mTitleTv;
    EditText mFeedbackEt;
    GridViewForScrollView mPicGv;
    TextView mCommitTv;
    ImageView mPicIv;
    
    /**
     * Picked image Uris, kept at the same indexes as picUrls; its size decides when the add button
     * is hidden.
     */
    List<Uri> list = new ArrayList<>();

    ReportAdapter reportAdapter;
    /**
     * Local file paths for the picked images; this same list object is given to the adapter, so
     * the grid shows whatever it holds after notifyDataSetChanged.
     */
    List<String> picUrls = new ArrayList<>();
    String feedback;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the result for request code 2000 from the image chooser, and only when it
        // carries an Intent.
        if (data != null && requestCode == 2000) {
            Uri uri = data.getData();
            String kfile = FileUtil.getPath(FeedbackActivity.this, uri);
            list.add(uri);
            picUrls.add(kfile);


            // At the third image the add button is hidden so no fourth can be picked; with one or
            // two images it stays visible.
            if (list.size() == 3) {
                mPicIv.setVisibility(View.GONE);
            }

            // The same list reference is passed each time, so this plus the notify call is what
            // redraws the grid with the new path.
            reportAdapter.setUrls(picUrls);
            reportAdapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 返回
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_pic_iv) {
            // 上传图片
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // Any openable image type is accepted; the chosen one comes back through
            // onActivityResult with code 2000.
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, "选择一个图片"), 2000);

        } else if (id == R.id.m_commit_tv) {
            // 确认
            feedback = mFeedbackEt.getText().toString();

            // Blank text stops the submission with a toast; attaching images is optional.
            if (TextUtils.isEmpty(feedback)) {
                ToastUtil.toastShortMessage("请输入举报内容!");
                return;
            }

            ToastUtil.toastShortMessage("已举报!");
            finish();

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        mRootLl = findViewById(R.id.m_root_ll);
        mBackIv = findViewById(R.id.m_back_iv);
        mTitleTv = findViewById(R.id.m_title_tv);
        mFeedbackEt = findViewById(R.id.m_feedback_et);
        mPicGv = findViewById(R.id.m_upload_gv);
        mCommitTv = findViewById(R.id.m_commit_tv);
        mPicIv = findViewById(R.id.m_pic_iv);

        mTitleTv.setText("举报");

        mBackIv.setOnClickListener(this);
        mCommitTv.setOnClickListener(this);
        mPicIv.setOnClickListener(this);

        reportAdapter = new ReportAdapter(this);

        reportAdapter.setOnCallBackListener(new OnReportClickListener() {
            @Override
            public void onItemsClick(int position) {
                // Removing the same position from both lists keeps Uris and paths aligned.
                list.remove(position);
                picUrls.remove(position);

                reportAdapter.setUrls(picUrls);
                reportAdapter.notifyDataSetChanged();
                // The count is now below three, so the add button is shown again.
                mPicIv.setVisibility(View.VISIBLE);
            }
        });
        mPicGv.setAdapter(reportAdapter);

    }


}
