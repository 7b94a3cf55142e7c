/*
 * Shows a live camera preview and produces one image, either taken with the shutter or picked from
 * an album, for the next screen. onResume checks the camera permission, opens the camera, adds the
 * preview and focus overlay and schedules a first focus. onPause removes them and releases the
 * camera. Autofocus is started by taps or handler messages; a focusing flag blocks overlapping
 * requests and a timeout task clears the state. A shutter press stores the picture bytes and
 * freezes the preview; confirming saves a file and then opens CropActivity or returns the path,
 * and cancelling restarts the preview.
 */
package com.quanera.fye.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.TimeCallback;
import com.quanera.fye.R;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.utils.camera.BitmapUtils;
import com.quanera.fye.utils.camera.CameraPreview;
import com.quanera.fye.utils.camera.OverCameraView;
import com.ixleno.baseutils.util.ToastUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CameraActivity extends BaseActivity {

    @BindView(R.id.m_cancle_iv)
    ImageView mCancleIv;
    @BindView(R.id.m_sure_iv)
    ImageView mSureIv;
    @BindView(R.id.light_button)
    ImageView mLightIv;
    @BindView(R.id.album_button)
    ImageView mAlbumIv;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    /**
     * Read from the "type" extra; when it is empty the confirm button crops, otherwise it returns
     * a drawing path to the caller.
     */
    String type;
    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;
    /**
     * Read once in initView and compared with requiredCoins before picking or shooting; nothing
     * here deducts from it.
     */
    float coins;
    ArrayList<Media> selectedMedia;
    OverCameraView focusView;
    private Camera camera;
    private CameraPreview mPreView;
    String selectedImagePath;
    private boolean flashOn;
    float requiredCoins;
    private Runnable focusTimeoutTask;
    /**
     * Any message starts focus at the fixed point (528, 1408); the message code is not checked,
     * and returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            startTouchFocus(528, 1408);
            return false;
        }
    });

    /**
     * JPEG bytes from the last shutter press; cleared on cancel and written to disk by both save
     * methods.
     */
    private byte[] pictureData;

    @Override
    protected int setLayout() {
        return R.layout.activity_translate_camera;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        coins = UserManager.getInstance().getUserInfo().coins;
        // The setting is stored as a string, with CoinConfig.itemOneRate as the default; a
        // non-numeric value makes parseFloat throw.
        requiredCoins = Float.parseFloat((String) SPUtils.get(CoinConfig.coins15Key, CoinConfig.itemOneRate));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66 is the request code used in openPicker.
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                // Only the first item is used; the picker is limited to one selection.
                if (selectedMedia.size() > 0) {
                    selectedImagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", selectedImagePath);
                    startActivity(intent);
                    // Finishing means going back from the crop screen skips this camera.
                    finish();
                }
            } else {
                ToastUtil2.showToast(this, "视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }
        handler.removeCallbacks(focusTimeoutTask);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Limits the permission prompt to once per activity instance; later resumes without the
     * permission return with an empty preview.
     */
    int permissionRequestCount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        if (mPreView != null) {
            // The preview and camera are torn down here and rebuilt in onResume with a fresh
            // Camera.open, so the camera is not held while the activity is paused.
            mPreviewLayout.removeView(mPreView);
            mPreView = null;
        }
        if (focusView != null) {
            mPreviewLayout.removeView(focusView);
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
        handler.removeCallbacksAndMessages(null);
        // Pending focus messages were just removed, so the flag is reset; left true, it would
        // block every startTouchFocus after resume.
        focusing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            if (permissionRequestCount > 0)
                return;
            permissionRequestCount++;
            ArrayList<String> permissionShowList = new ArrayList<>();
            permissionShowList.add(getString(R.string.相机进行拍照));
            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.CAMERA);
            Utils.goPermission(this, permissionShowList, permissionList);
            return;
        }
        // Opens camera id 0; Camera.open throws a RuntimeException if the camera cannot be opened.
        camera = Camera.open(0);
        mPreView = new CameraPreview(this, camera);
        focusView = new OverCameraView(this);
        mPreviewLayout.addView(mPreView);
        mPreviewLayout.addView(focusView);
        // First autofocus runs one second after the preview is added.
        handler.sendEmptyMessageDelayed(100, 1000);

    }

    private boolean focusing;

    /**
     * Runs when the camera reports focus finished, whether or not it succeeded: it clears the
     * flag, hides the focus rectangle and cancels the latest timeout task.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusing = false;
            focusView.setFoucuing(false);
            focusView.disDrawTouchFocusRect();
            handler.removeCallbacks(focusTimeoutTask);
        }
    };

    //点击屏幕聚焦
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Clearing the flag lets a tap replace a focus already in progress.
            focusing = false;
            startTouchFocus(x, y);
        }
        return super.onTouchEvent(event);
    }

    private void startTouchFocus(float x, float y) {
        if (focusing)
            return;
        focusing = true;
        // With no camera or a capture pending, no focus starts, but the flag stays true until the
        // timeout task or a new tap clears it.
        if (null != camera && !capturePending) {
            focusView.setTouchFoucusRect(camera, autoFocusCallback, x, y, new TimeCallback() {
                @Override
                public void onTimeReady() {
                    focusing = false;
                    capturePending = false;
                    // Schedules another focus 500 ms later, which keeps focus repeating while the
                    // activity runs, and clears capturePending.
                    handler.sendEmptyMessageDelayed(100, 500);
                }
            });
        }
        // A new timeout task is made on each call; the field keeps only the latest, and that is
        // the one the focus callback cancels.
        focusTimeoutTask = () -> onFocusTimeout();
        handler.postDelayed(focusTimeoutTask, 3000);
    }

    private void savePictureAndCrop(int rotate) {
        // A fixed name, so each confirmed photo overwrites the previous one, unlike saveDrawing's
        // timestamped name.
        String fileName = CommonConfig.getImagePath() + "Camera.png";
        File file = new File(fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(pictureData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Decoding and hand-off run only when the file was opened; the bytes are decoded,
            // re-saved through BitmapUtils and then sent to CropActivity.
            if (fos != null) {
                try {
                    fos.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(fileName);
                    // 分析是否倾斜
                    bitmap = BitmapUtils.setTakePicktrueOrientation(0, bitmap);
                    BitmapUtils.saveBitmap(bitmap, fileName);
                    // Restores the controls to their state before the shot.
                    mLightIv.setVisibility(View.VISIBLE);
                    mCancleIv.setVisibility(View.GONE);
                    mAlbumIv.setVisibility(View.VISIBLE);
                    mSureIv.setVisibility(View.GONE);
                    mTakePhotoIv.setClickable(true);

                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", fileName);
                    startActivity(intent);
                    finish();

                } catch (IOException e) {
                    // When closing or saving fails, RESULT_FIRST_USER is set and the activity
                    // stays open.
                    setResult(RESULT_FIRST_USER);
                    e.printStackTrace();
                }
            }
        }
    }

    private void saveDrawing() {
        // The millisecond timestamp gives each drawing its own file name.
        String now = String.valueOf(System.currentTimeMillis());
        String fileName = "draw_" + now + ".png";
        File file = new File(CommonConfig.getImagePath() + fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(pictureData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(CommonConfig.getImagePath() + fileName);
                    bitmap = BitmapUtils.setTakePicktrueOrientation(0, bitmap);
                    BitmapUtils.saveBitmap(bitmap, CommonConfig.getImagePath() + fileName);
                    mLightIv.setVisibility(View.VISIBLE);
                    mCancleIv.setVisibility(View.GONE);
                    mAlbumIv.setVisibility(View.VISIBLE);
                    mSureIv.setVisibility(View.GONE);
                    mTakePhotoIv.setClickable(true);

                    Intent intent = getIntent();
                    // Only the bare file name goes in the "path" extra; the directory is
                    // CommonConfig.getImagePath().
                    intent.putExtra("path", fileName);
                    // Returns the launching intent itself as the result data, with result code
                    // 2000.
                    setResult(2000, intent);
                    finish();

                } catch (IOException e) {
                    setResult(RESULT_FIRST_USER);
                    e.printStackTrace();
                }
            }
        }
    }

    //打开图片选择器
    private void openPicker(int type) {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        //最多选择
        intent.putExtra("max_select_count", 1);
        // The single chosen item comes back in onActivityResult under request code 66.
        startActivityForResult(intent, 66);
    }

    /**
     * Set on a shutter press so no new focus starts during capture; cleared by cancel or by the
     * focus timer callback.
     */
    private boolean capturePending;

    @OnClick({R.id.album_button, R.id.take_photo_button, R.id.light_button, R.id.m_cancle_iv, R.id.m_sure_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_button:
                // Checks run in order (login, storage permission, then coins), and each failed
                // check returns early; position 1 in the tip is the login choice.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(CameraActivity.this);
                            }
                        }
                    });
                    return;
                }
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> permissionShowList = new ArrayList<>();
                    permissionShowList.add(getString(R.string.存储保存信息));
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(CameraActivity.this, permissionShowList, permissionList);
                    return;
                }
                SPUtils.put("refuse_sdcard", false);
                // Without enough coins the user is sent to charge instead of the picker.
                if (coins >= requiredCoins) {
                    openPicker(0);
                } else {
                    Utils.goCharge(this);
                }
                break;
            case R.id.take_photo_button:
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(CameraActivity.this);
                            }
                        }
                    });
                    return;
                }
                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> permissionShowList = new ArrayList<>();
                    permissionShowList.add(getString(R.string.存储保存信息));
                    ArrayList<String> permissionList = new ArrayList<>();
                    permissionList.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(CameraActivity.this, permissionShowList, permissionList);
                    return;
                }
                SPUtils.put("refuse_sdcard", false);
                // Set before the picture is requested, so focus requests stop while the capture
                // runs.
                capturePending = true;
                // A second press within 1000 ms is ignored.
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                }
                if (coins >= requiredCoins) {
                    if (camera != null) {
                        // Only the JPEG callback is given; the shutter, raw and postview callbacks
                        // are null.
                        camera.takePicture(null, null, null, (data, camera) -> onPictureTaken(data, camera));
                    }
                } else {
                    Utils.goCharge(this);
                }
                break;
            case R.id.light_button:
                // The flag and icon change before the parameters are applied; the catch also
                // covers a null camera and leaves the flag toggled.
                flashOn = !flashOn;
                mLightIv.setImageResource(flashOn ? R.mipmap.bd_ocr_light_on : R.mipmap.bd_ocr_light_off);
                try {
                    Camera.Parameters param = camera.getParameters();
                    // Torch mode keeps the light on all the time instead of firing only with the
                    // shot.
                    param.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(param);
                } catch (Exception ex) {
                    Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.m_cancle_iv:
                mLightIv.setVisibility(View.VISIBLE);
                mCancleIv.setVisibility(View.GONE);
                mAlbumIv.setVisibility(View.VISIBLE);
                mSureIv.setVisibility(View.GONE);
                mTakePhotoIv.setClickable(true);
                // Restarts the preview stopped in onPictureTaken and discards the captured bytes.
                camera.startPreview();
                pictureData = null;
                capturePending = false;
                break;
            case R.id.m_sure_iv:
                if (StringUtil.isEmpty(type)) {
                    savePictureAndCrop(0);
                } else {
                    saveDrawing();
                }
                break;
        }
    }

    /**
     * Keeps the captured frame visible by stopping the preview and swaps the controls to cancel
     * and confirm; the shutter stays disabled until one of them is used.
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        mLightIv.setVisibility(View.GONE);
        mCancleIv.setVisibility(View.VISIBLE);
        mAlbumIv.setVisibility(View.GONE);
        mSureIv.setVisibility(View.VISIBLE);
        mTakePhotoIv.setClickable(false);
        pictureData = data;
        // Uses the activity's camera field, not the callback parameter.
        this.camera.stopPreview();
    }

    private void onFocusTimeout() {
        // Tells the user that autofocus timed out, then clears the flag and the overlay as the
        // focus callback would.
        ToastUtil2.showToast(this, "自动聚焦超时,请调整合适的位置拍摄！");
        focusing = false;
        if (focusView != null) {
            focusView.setFoucuing(false);
            focusView.disDrawTouchFocusRect();
        }
    }

}
