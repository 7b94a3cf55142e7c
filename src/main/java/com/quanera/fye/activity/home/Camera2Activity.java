/*
 * Runs a camera screen that takes a photo, or takes one picked from the device, and gets it
 * translated into a chosen target language. onResume opens the camera and attaches a preview and a
 * focus overlay, and focusHandler then keeps refocusing in a loop. A capture flows through
 * onPhotoTaken, saveCapturedPhoto, translateImage and requestTranslation, and ends in
 * translateHandler, which shows the translated image and charges coins. An album pick joins the
 * same path at onActivityResult. The flags photoCaptured and focusing are shared across these
 * steps and gate capture, reset and focusing. onDestroy stores the chosen target language so
 * initView can restore it on the next visit.
 */
package com.quanera.fye.activity.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.api.TranslateApi;
import com.quanera.fye.callback.CallHelper;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.callback.LanguageSelectListener;
import com.quanera.fye.callback.StringCallback;
import com.quanera.fye.callback.TimeCallback;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.dialog.LanguageDialog2;
import com.quanera.fye.event.PlayRequest;
import com.quanera.fye.manager.ChoiceLanManager;
import com.quanera.fye.manager.CoinManager;
import com.quanera.fye.manager.LanguageManager;
import com.quanera.fye.manager.UserManager;
import com.quanera.fye.network.bean.ChoiceLanInfo;
import com.quanera.fye.network.bean.Data;
import com.quanera.fye.network.bean.LanguageBean;
import com.quanera.fye.network.bean.TranslateInfo;
import com.quanera.fye.utils.CommonConfig;
import com.quanera.fye.utils.FileUtil;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;
import com.quanera.fye.utils.camera.BitmapUtils;
import com.quanera.fye.utils.camera.CameraPreview;
import com.quanera.fye.utils.camera.OverCameraView;
import com.ixleno.baseutils.util.ToastUtil2;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Camera2Activity extends BaseActivity {

    /**
     * Torch state flipped by the light button; it is flipped before the camera call, so the icon
     * follows it even when setting the flash mode fails.
     */
    private boolean flashOn;
    /**
     * True while a photo is being taken or is held. It switches the take-photo button between
     * capture and reset, and it stops focusAt from sending focus requests. An album pick also sets
     * it.
     */
    private boolean photoCaptured;
    /**
     * Guards focusAt against starting a second focus while one is pending. The autofocus callback,
     * the timeout, the overlay's TimeCallback, a touch and onPause each clear it.
     */
    private boolean focusing;
    /**
     * Holds only the most recent timeout runnable, so the autofocus callback can cancel just that
     * one.
     */
    private Runnable focusTimeoutTask;

    String type;

    @BindView(R.id.ll_photo_layout)
    RelativeLayout layout;

    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;

    @BindView(R.id.light_button)
    ImageView mLightIv;

    @BindView(R.id.m_copy_iv)
    ImageView mCopyIv;

    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;

    @BindView(R.id.m_translate_iv)
    ImageView mTranslateIv;

    @BindView(R.id.m_language_tv)
    TextView mLanguageTv;

    @BindView(R.id.m_language_ll)
    RelativeLayout mLanguageLl;

    @BindView(R.id.album_button)
    ImageView mAlbumIv;

    @BindView(R.id.auto)
    TextView auto;

    private Camera camera;
    private CameraPreview cameraPreview;

    /**
     * Bytes from the camera's JPEG callback. A null value means no photo is held, and the
     * focus-end callback checks for that.
     */
    private byte[] photoData;

    String nationName;

    /**
     * Translation input path in the tmp directory, which is also where the Compressor output is
     * written.
     */
    String photoPath;

    /**
     * Target language. The language dialog replaces it, requestTranslation uses it, and onDestroy
     * saves it.
     */
    LanguageBean toLanguage;

    Data languageData;

    OverCameraView focusView;

    /**
     * Cached balance, compared with chargeCoins before a capture or an album pick.
     */
    float coins;

    String selectedPath;

    ArrayList<Media> selectedMedia;

    /**
     * Price of one translation, read from SPUtils in loadCoinInfo.
     */
    float chargeCoins;

    @Override
    protected int setLayout() {
        return R.layout.activity_translate_camera2;
    }

    @Override
    protected void initView() {

        type = getIntent().getStringExtra("type");

        // Registration is paired with unregister in onDestroy so that onRefresh receives "refresh"
        // events only while the activity exists.
        RxBus.get().register(this);

        auto.setText(getString(R.string.自动));

        loadCoinInfo();

        // Installs a VM policy built from a fresh builder, which replaces any VM policy set
        // earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        photoPath = CommonConfig.getTmpPath() + "photo.png";

        // The saved choice is keyed by CoinConfig.itemSixCount, the same key onDestroy writes
        // under.
        ChoiceLanInfo languageInfo = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemSixCount);

        languageData = LanguageManager.getInstance().getLanguage(CoinConfig.itemSixCount);
        // A saved choice overrides the defaults only when it carries a target language;
        // languageData itself is used without a null check.
        if (languageInfo != null && languageInfo.toLan != null) {
            languageData.fromLan = languageInfo.fromLan;
            languageData.toLan = languageInfo.toLan;
        }

        // languageCode is not declared here and comes from the base class; "en" selects the
        // English nation name for the label.
        if (languageCode.equals("en")) {
            nationName = languageData.toLan.en_nation;
        } else {
            nationName = languageData.toLan.nation;
        }
        toLanguage = languageData.toLan;

        mLanguageTv.setText(nationName);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(PlayRequest playRequest) {
        // Only the "userinfo" tag reloads the balance and price; every other refresh event is
        // ignored.
        if (playRequest.tag.equals("userinfo")) {
            loadCoinInfo();
        }
    }

    /**
     * Every message, whatever its what value, triggers a focus at the fixed point (528, 1408).
     * onResume seeds this loop after 1000 ms and each finished focus re-arms it after 500 ms. The
     * same handler also runs the focus timeout runnables.
     */
    private Handler focusHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            focusAt(528, 1408);
            return false;
        }
    });

    @Override
    protected void onPause() {
        super.onPause();
        // The preview and overlay are recreated in onResume, so they are removed here to avoid
        // stacking duplicates.
        if (cameraPreview != null) {
            mPreviewLayout.removeView(cameraPreview);
            cameraPreview = null;
        }
        if (focusView != null) {
            mPreviewLayout.removeView(focusView);
        }
        // The camera is released while paused and reopened in onResume.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // Clears both the queued focus messages and any timeout runnable, so nothing fires against
        // the released camera.
        focusHandler.removeCallbacksAndMessages(null);
        // Reset so that the first focusAt after resuming is not blocked by a focus left pending
        // when the camera was released.
        focusing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission request is made at most once per activity instance. After that, each
        // resume without the permission returns with no camera.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.CAMERA)) {
            //编写申请权限代码
            if (permissionRequestCount > 0) {
                return;
            }
            permissionRequestCount += 1;
            ArrayList<String> reasons = new ArrayList<>();
            reasons.add(getString(R.string.相机进行拍照));
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
            Utils.goPermission(this, reasons, permissions);
        } else {
            // Camera 0 is opened again on every resume because onPause released it.
            camera = Camera.open(0);
            cameraPreview = new CameraPreview(this, camera);
            focusView = new OverCameraView(this);
            mPreviewLayout.addView(cameraPreview);
            mPreviewLayout.addView(focusView);
            // Starts the automatic focus loop one second after the preview is attached.
            focusHandler.sendEmptyMessageDelayed(100, 1000);
        }
    }

    private void loadCoinInfo() {
        coins = UserManager.getInstance().getUserInfo().coins;
        // The price is stored as a string, with CoinConfig.itemOneRate as the default, and parsed
        // to a float; for example, "1.5" becomes 1.5f.
        chargeCoins = Float.parseFloat((String) SPUtils.get(CoinConfig.coins15Key, CoinConfig.itemOneRate));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // Clearing focusing first lets a tap override a focus already in progress, so
                // focusAt goes ahead at the touch point.
                focusing = false;
                focusAt(x, y);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        if (camera != null) {
            camera.release();
        }
        focusHandler.removeCallbacks(focusTimeoutTask);
        focusHandler.removeCallbacksAndMessages(null);
        // Saves only the target language; fromLan is cleared because requestTranslation always
        // sends "auto" as the source.
        ChoiceLanInfo languageInfo = ChoiceLanManager.getInstance().findLanByTypeId(CoinConfig.itemSixCount);
        if (languageInfo != null) {
            languageInfo.fromLan = null;
            languageInfo.toLan = toLanguage;
            Gson gson = new Gson();
            ChoiceLanManager.getInstance().updateLan(languageInfo);
        } else {
            List<ChoiceLanInfo> langInfos = ChoiceLanManager.getInstance().getLans();
            ChoiceLanInfo lanInfo = new ChoiceLanInfo();
            lanInfo.typeId = CoinConfig.itemSixCount;
            // A new entry's id is the current list size; for example, with 3 saved entries the new
            // id is 3.
            lanInfo.id = langInfos.size();
            lanInfo.fromLan = null;
            lanInfo.toLan = toLanguage;
            ChoiceLanManager.getInstance().addLan(lanInfo);
        }
    }

    private void onPhotoTaken(byte[] data, Camera camera2) {
        // Switches the controls to result mode: the flash button is hidden, the save button is
        // shown and the shutter shows the close icon.
        mLightIv.setVisibility(View.GONE);
        mCopyIv.setVisibility(View.VISIBLE);
        mTakePhotoIv.setImageResource(R.mipmap.bd_ocr_close);
        photoData = data;
        // Freezes the preview on the captured frame until the reset branch of onViewClicked
        // restarts it.
        camera.stopPreview();
        // 调用保存图片方法
        saveCapturedPhoto(0);
    }

    private void focusAt(float x, float y) {
        // A call made while a focus is pending does nothing, which keeps focus requests from
        // overlapping.
        if (!focusing) {
            focusing = true;
            if (camera != null && !photoCaptured) {
                // The overlay drives the focus and later calls onTimeReady. onTimeReady clears
                // focusing and re-arms focusHandler after 500 ms, which closes the automatic focus
                // loop.
                focusView.setTouchFoucusRect(camera, autoFocusCallback, x, y, new TimeCallback() {
                    @Override
                    public void onTimeReady() {
                        focusing = false;
                        // A focus that ends after the capture leaves the held photo's state.
                        if (photoData == null) {
                            photoCaptured = false;
                        }
                        focusHandler.sendEmptyMessageDelayed(100, 500);
                    }
                });
            }
            // The 3-second timeout is posted even when no focus request was sent, for example when
            // camera is null or a photo is held.
            focusTimeoutTask = () -> onFocusTimeout();
            focusHandler.postDelayed(focusTimeoutTask, 3000);
        }
    }

    private void onFocusTimeout() {
        // Shows a toast asking the user to adjust the position.
        ToastUtil2.showToast(Camera2Activity.this, "自动聚焦超时,请调整合适的位置拍摄！");
        // Clears focusing so the next focusAt can start, then hides the overlay's focus rectangle.
        focusing = false;
        if (focusView != null) {
            focusView.setFoucuing(false);
            focusView.disDrawTouchFocusRect();
        }
    }

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Success and failure are handled the same way: the overlay is cleared and the pending
            // timeout is cancelled, so no timeout toast follows.
            focusing = false;
            focusView.setFoucuing(false);
            focusView.disDrawTouchFocusRect();
            focusHandler.removeCallbacks(focusTimeoutTask);
        }
    };

    /**
     * 图片处理
     */

    private void translateImage() {
        // First step of translation: show the progress dialog and upload. The response string
        // becomes the picture key for requestTranslation. The error paths close the dialog here,
        // and on success translateHandler closes it.
        showDialog(getString(R.string.图片翻译中));
        TranslateApi translateApi = new TranslateApi(this);
        translateApi.uploadImage(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                requestTranslation(response);
            }

            @Override
            public void onError(String err) {
                dismissDialog();
                // Inside the callback, this refers to the StringCallback object, not the activity.
                CallHelper.sendStatus(this, err);
            }

            @Override
            public void onFailure(String code, String message) {
                dismissDialog();
                CallHelper.sendResult(this, code, message);
            }
        });
    }

    private void requestTranslation(String picKey) {
        TranslateApi translateApi = new TranslateApi(this);
        // The source language is always "auto". The target is toLanguage's text_code, so a
        // language chosen in the dialog applies to the next request.
        translateApi.translate(picKey, photoPath, "auto", toLanguage.text_code, new StringCallback() {
            @Override
            public void onSuccess(String responseJson) {
                // Sends the JSON as message what 1000 so that translateHandler does the parsing
                // and the UI work on the looper it was created on.
                Message message = new Message();
                message.what = 1000;
                message.obj = responseJson;
                translateHandler.sendMessage(message);
            }

            @Override
            public void onError(String err) {
                dismissDialog();
                CallHelper.sendStatus(this, err);
            }

            @Override
            public void onFailure(String code, String message) {
                dismissDialog();
                CallHelper.sendResult(this, code, message);
            }
        });
    }

    Handler translateHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A result that arrives after finish() has been called is dropped.
            if(isFinishing()){
                return false;
            }

            if (msg.what == 1000) {
                String responseJson = (String) msg.obj;
                dismissDialog();
                TranslateInfo info;
                Gson gson = new Gson();
                info = gson.fromJson(responseJson, TranslateInfo.class);
                // An error_code of "0" means success; any other code is shown to the user as "code
                // - message".
                if (info.error_code.equals("0")) {
                    // The base64 pasteImg is written by Utils, and trans.png is then decoded from
                    // the image directory. Coins are charged only when this write succeeds.
                    boolean imageSaved = Utils.base64StrToImage(info.data.pasteImg);
                    if (imageSaved) {
                        mTranslateIv.setVisibility(View.VISIBLE);
                        Bitmap bitmap = BitmapFactory.decodeFile(CommonConfig.getImagePath() + "trans.png");
                        mTranslateIv.setImageBitmap(bitmap);

                        CoinManager.getInstance().consumeCoinsAsync(chargeCoins + "", getString(R.string.拍照翻译), new CoinManager.CoinCallback() {
                            @Override
                            public void onCoinsUpdated(float coin) {
                                // Keeps the cached balance in step with the server value after the
                                // charge.
                                coins = coin;
                            }
                        });
                    }
                } else {
                    ToastUtil2.showToast(Camera2Activity.this, info.error_code + " - " + info.error_msg);
                }
            }
            return false;
        }
    });

    /**
     * Opens the picker with select mode 100 and at most one item. The result comes back in
     * onActivityResult under request code 66.
     */
    private void pickImage(int REQUEST_CODE) {
        Intent intent = new Intent();
        intent.setClass(Camera2Activity.this, com.dmcbig.mediapicker.PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 66);
    }

    private void saveCapturedPhoto(int degree) {
        FileOutputStream fileOutputStream = null;
        // Fixed output path, cleared first so that each capture replaces the previous file.
        String photoFilePath = CommonConfig.getImagePath() + "photo.png";
        FileUtil.delFile(photoFilePath);
        File photoFile = new File(photoFilePath);
        try {
            fileOutputStream = new FileOutputStream(photoFile);
            fileOutputStream.write(photoData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Post-processing runs only when the stream was opened: close, decode, rotate by
            // degree (0 from onPhotoTaken), re-save, compress, then translate.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                    Bitmap bitmap = BitmapFactory.decodeFile(photoFilePath);
                    bitmap = BitmapUtils.setTakePicktrueOrientation(degree, bitmap);
                    BitmapUtils.saveBitmap(bitmap, photoFilePath);
                    File file2 = new File(photoFilePath);
                    // Scales down to at most 640×480 and writes a PNG at quality 75 into the tmp
                    // directory, where photoPath points.
                    new Compressor(this)
                            .setMaxWidth(640)
                            .setMaxHeight(480)
                            .setQuality(75)
                            .setCompressFormat(Bitmap.CompressFormat.PNG)
                            .setDestinationDirectoryPath(CommonConfig.getTmpPath())
                            .compressToFile(file2);
                    translateImage();
                } catch (IOException e) {
                    // When closing or post-processing throws an IOException, the result code is
                    // set and no translation starts.
                    setResult(RESULT_FIRST_USER);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Counts camera permission requests; onResume makes at most one.
     */
    private int permissionRequestCount = 0;

    @OnClick({R.id.take_photo_button, R.id.light_button, R.id.m_back_iv, R.id.m_language_ll, R.id.m_copy_iv, R.id.album_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.take_photo_button: //拍照
                // Capture needs a logged-in user; picking item 1 in the tip opens login.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), item -> {
                        if (item == 1) {
                            Utils.goLogin(this);
                        }
                    });
                    return;
                }

                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    //编写申请权限代码
                    ArrayList<String> reasons = new ArrayList<>();
                    reasons.add(getString(R.string.存储保存信息));
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, reasons, permissions);
                    return;
                }
                // Storage is granted at this point, so the stored refusal flag is reset.
                SPUtils.put("refuse_sdcard", false);

                // Taps within 1000 ms of the previous one are ignored.
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                }
                // The button has two states. The flag is set before the coin and camera checks, so
                // after a redirect to recharge the next tap takes the reset branch.
                if (!photoCaptured) {
                    photoCaptured = true;
                    if (coins >= chargeCoins) {
                        if (camera != null) {
                            camera.takePicture(null, null, null, (data, camera) -> onPhotoTaken(data, camera));
                        }
                    } else {
                        Utils.goCharge(Camera2Activity.this);
                    }

                } else {
                    // Reset branch: restores the capture controls and the live preview, and clears
                    // photoData so that the overlay's callback may also clear photoCaptured.
                    mLightIv.setVisibility(View.VISIBLE);
                    mCopyIv.setVisibility(View.GONE);
                    mTakePhotoIv.setImageResource(R.mipmap.icon_takephoto);
                    mTranslateIv.setVisibility(View.GONE);
                    if (camera != null) {
                        camera.startPreview(); // 重新开启预览
                    }
                    photoData = null; // 清除图片数据
                    photoCaptured = false;
                }
                break;
            case R.id.light_button://开灯
                flashOn = !flashOn;
                mLightIv.setImageResource(flashOn ? R.mipmap.bd_ocr_light_on : R.mipmap.bd_ocr_light_off);
                if (flashOn) {
                    // Any exception from reading or setting the parameters, including the case
                    // with no open camera, shows the flash-not-supported toast.
                    try {
                        //开启闪光灯
                        Camera.Parameters param = camera.getParameters();
                        param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(param);
                    } catch (Exception ex) {
                        Toast.makeText(this, getString(R.string.不支持闪光灯), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        //关闭闪光灯
                        Camera.Parameters param = camera.getParameters();
                        param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(param);
                    } catch (Exception ex) {
                        Toast.makeText(this, getString(R.string.不支持闪光灯), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.m_back_iv://返回
                finish();
                break;
            case R.id.m_language_ll: //弹窗选择语言
                //选择语言
                mLanguageLl.setVisibility(View.GONE);
                LanguageDialog2 languageDialog = new LanguageDialog2(this);
                languageDialog.setOnLanguageChangeListener(new LanguageSelectListener() {
                    @Override
                    public void onLanguageSelected(int fromPos, int toPos, boolean isLeft, boolean isReverse, LanguageBean toBean) {
                        // Only the target language is taken from the selection; the positions and
                        // flags are ignored.
                        toLanguage = toBean;
                    }
                });
                languageDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mLanguageLl.setVisibility(View.VISIBLE);
                        // The label is refreshed on dismiss in the same way as in initView, from
                        // whatever toLanguage now holds.
                        if (languageCode.equals("en")) {
                            mLanguageTv.setText(toLanguage.en_nation);
                        } else {
                            mLanguageTv.setText(toLanguage.nation);
                        }
                    }
                });
                languageDialog.showAsDropDown(layout);
                break;
            case R.id.m_copy_iv://保存图片
                if (!Utils.isFastDoubleClick(1000)) {
                    // Saving requires a translated image on screen; it stores a bitmap of the
                    // view, not a file.
                    if (mTranslateIv.getVisibility() != View.VISIBLE) {
                        ToastUtil2.showToast(this, getString(R.string.拍照翻译还未成功));
                        return;
                    }
                    Bitmap bitmap = Utils.getViewBitmapNoBg(mTranslateIv);
                    Utils.onSaveBitmap(bitmap, this, new ItemClickListener() {
                        @Override
                        public void onItemsClick(int index) {
                            ToastUtil2.showToast(Camera2Activity.this, getString(R.string.保存图片成功));
                        }
                    });
                } else {
                    ToastUtil2.showToast(this, getString(R.string.保存图片中));
                }
                break;
            case R.id.album_button: //打开本地相册
                // Album picking applies the same login and storage checks as capture, then checks
                // the balance before opening the picker.
                if (!UserManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, getString(R.string.尚未登录), getString(R.string.取消), getString(R.string.登录), item -> {
                        if (item == 1) {
                            Utils.goLogin(Camera2Activity.this);
                        }
                    });
                    return;
                }

                if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    //编写申请权限代码
                    ArrayList<String> reasons = new ArrayList<>();
                    reasons.add(getString(R.string.存储保存信息));
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, reasons, permissions);
                    return;
                }
                SPUtils.put("refuse_sdcard", false);

                if (coins >= chargeCoins) {
                    pickImage(0);
                } else {
                    Utils.goCharge(Camera2Activity.this);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 66 is the one pickImage uses. A null intent shows a file-error toast, and
        // an empty selection does nothing.
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    // Only the first item is used, since the picker allows one.
                    selectedPath = selectedMedia.get(0).path;
                    String photoFilePath = CommonConfig.getImagePath() + "photo.png";
                    try {
                        FileUtil.delFile(photoFilePath);
                        // The picked file is copied over photo.png and then goes through the same
                        // compress-and-translate steps as a capture, without rotation.
                        FileUtil.copyFile(selectedPath, photoFilePath);
                        // Marks a photo as held so that the next shutter tap resets the screen
                        // instead of capturing.
                        photoCaptured = true;
                        mLightIv.setVisibility(View.GONE);
                        mCopyIv.setVisibility(View.VISIBLE);
                        mTakePhotoIv.setImageResource(R.mipmap.bd_ocr_close);
                        new Compressor(this)
                                .setMaxWidth(640)
                                .setMaxHeight(480)
                                .setQuality(75)
                                .setCompressFormat(Bitmap.CompressFormat.PNG)
                                .setDestinationDirectoryPath(CommonConfig.getTmpPath())
                                .compressToFile(new File(photoFilePath));
                        translateImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                ToastUtil2.showToast(this, getString(R.string.文件出错));
            }
        }
    }
}
