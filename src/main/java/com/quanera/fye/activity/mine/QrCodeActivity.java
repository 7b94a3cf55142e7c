/*
 * Shows the current user's name and a QR code built from their user id, and saves the displayed
 * code on request. initView asks QRCodeUtil to write the code, together with the app logo bitmap,
 * to qrcode.png in the app's files directory. It then decodes that file into the ImageView. Saving
 * captures the ImageView's current bitmap rather than rereading the file.
 */
package com.quanera.fye.activity.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.UserInfo;
import com.quanera.fye.utils.QRCodeUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;
import com.ixleno.baseutils.widget.GradientView;

public class QrCodeActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_qr_iv)
    ImageView mQrIv;
    @BindView(R.id.qr_tip)
    TextView qr_tip;
    @BindView(R.id.m_save_tv)
    GradientView mSaveTv;
    /**
     * Holds QRCodeUtil's success result. When it is false, the image view is left without a code.
     */
    boolean qrCreated;

    @Override
    protected int setLayout() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText(R.string.二维码);
        qr_tip.setText(getString(R.string.二维码提示));
        mSaveTv.setText(getString(R.string.保存图片));

        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        // This is one fixed path in internal storage, and it is reused each time the screen opens.
        String qrPath = getFilesDir().getAbsolutePath() + "/qrcode.png";

        mNameTv.setText(userInfo.name);

        Bitmap qr = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);

        // Width and height are both 315 dp converted to pixels. The logo decoded just above is
        // passed in with the user id and the colour name "black".
        qrCreated = QRCodeUtil.createQRImage(this, "black", userInfo.userid, Utils.dip2px(this, 315), Utils.dip2px(this, 315), qr, qrPath);

        if (qrCreated) {
            mQrIv.setImageBitmap( BitmapFactory.decodeFile(qrPath));
        }

    }

    private void saveQrImage() {
        try {
            // The bitmap comes from the view via Utils.getViewBitmapNoBg. The success toast
            // appears only when the save callback fires, and any exception is printed without
            // telling the user.
            Utils.onSaveBitmap(Utils.getViewBitmapNoBg(mQrIv), this, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    ToastUtil2.showToast(QrCodeActivity.this, getString(R.string.保存图片成功));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;

            case R.id.m_save_tv:
                saveQrImage();

                break;
        }
    }
}
