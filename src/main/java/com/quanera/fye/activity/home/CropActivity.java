/*
 * Crops a photo before translation: onCreate binds the views and loads the file named by the
 * "imagePath" extra, downsampled so its longer side falls near 1000 pixels, into a CropImageView
 * with automatic corner detection turned off. Rotate buttons turn the held bitmap a quarter turn
 * and rerun SmartCropper.scan to place new corners, and reset reloads from the file, dropping any
 * rotation. Confirm crops, saves a JPEG to CommonConfig.getCropPath() and opens
 * CameraTranslateActivity with that path before finishing.
 */
package com.quanera.fye.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanera.fye.R;
import com.quanera.fye.utils.CommonConfig;
import com.ixleno.baseutils.util.ToastUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

public class CropActivity extends Activity {
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    String imagePath;
    /**
     * The working image; replaced by each rotation and by each reload from imagePath.
     */
    Bitmap bitmap;
    Point[] detectedPoints;

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_crop_iv)
    CropImageView mCropIv;

    /**
     * Writes at JPEG quality 100 and returns whether the write succeeded. An IOException is only
     * logged.
     */
    private boolean saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Divides the longer side by 1000 with integer division: 3000×2000 gives 3, 1999×500 gives 1,
     * and anything up to 1000 on both sides keeps 1. The result is never below 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > 1000 || width > 1000) {

            if (height > width) {
                inSampleSize = height / 1000;
            } else {
                inSampleSize = width / 1000;
            }
        }

        if (inSampleSize < 1) {
            inSampleSize = 1;
        }

        return inSampleSize;
    }

    private void loadImage() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Read only the image size first so the sample size can be computed.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options);
        // Returns null if the path is null or the file cannot be decoded, which rotateImage then
        // treats as nothing to rotate.
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        mCropIv.setAutoScanEnable(false);
        mCropIv.setImageToCrop(bitmap);
    }

    private void loadImageFromIntent() {
        imagePath = getIntent().getStringExtra("imagePath");
        mTitleTv.setText("图片裁剪");
        loadImage();
    }

    Point[] cornerPoints = new Point[4];

    /**
     * Sized for quarter turns only, since the output swaps width and height. For a 400×300 bitmap
     * the center moves to the origin with (-200, -150), turns, then shifts by (150, 200) to sit in
     * the 300×400 output. The result is RGB_565, so transparency is lost.
     */
    public void rotateImage(int angle) {
        if (bitmap == null) {
            return;
        }
        // Rotate around the center; width and height swap in the result.
        Matrix m = new Matrix();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        m.postTranslate(-w / 2, -h / 2);
        m.postRotate(angle);
        m.postTranslate(h / 2, w / 2);
        Bitmap dstBmp = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstBmp);
        canvas.drawBitmap(bitmap, m, null);
        // The old bitmap is recycled, so callers must hand the new one to the crop view before it
        // draws again, as the rotate cases do.
        bitmap.recycle();
        bitmap = dstBmp;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);

        loadImageFromIntent();
    }

    @OnClick({R.id.m_back_iv, R.id.m_reset_ll, R.id.m_left_rotate_ll, R.id.m_confirm_iv, R.id.m_right_rotate_ll,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_reset_ll:
                // Decodes the file again, so every earlier rotation is discarded.
                loadImage();
                break;
            case R.id.m_left_rotate_ll:
                rotateImage(-90);
                // Corners are detected again because the previous points no longer fit the turned
                // image.
                detectedPoints = SmartCropper.scan(bitmap);
                mCropIv.setCropPoints(detectedPoints);
                mCropIv.setImageToCrop(bitmap);
                break;
            case R.id.m_right_rotate_ll:
                rotateImage(90);
                detectedPoints = SmartCropper.scan(bitmap);
                mCropIv.setCropPoints(detectedPoints);
                mCropIv.setImageToCrop(bitmap);
                break;
            case R.id.m_confirm_iv:
                Bitmap bmp = mCropIv.crop();
                if (bmp != null) {
                    // Always the same path, so each confirm overwrites the previous crop; a failed
                    // save stays on this screen with a toast.
                    if (!saveBitmap(bmp, new File(CommonConfig.getCropPath()))) {
                        ToastUtil2.showToast(this, "裁切失败");
                        break;
                    }
                    Intent intent = new Intent();
                    intent.setClass(this, CameraTranslateActivity.class);
                    intent.putExtra("imagePath", CommonConfig.getCropPath());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil2.showToast(this, "裁切失败");
                }
                break;
            default:
                break;
        }
    }
}
