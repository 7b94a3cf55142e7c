/*
 * Abstract base for the audio/video call screens, giving them two shared helpers. chooseLanguage
 * starts the language picker for a result under request code 1000, passing the type and origin as
 * extras. checkCameraAndMicPermission reports whether both camera and microphone are granted. If
 * they are not, it starts at most one permission flow per activity instance, through
 * Utils.goPermission. Subclasses supply initData.
 */
package com.quanera.fye.activity.friends;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.quanera.fye.activity.home.LanguageAcitivity;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.Utils;

import java.util.ArrayList;

/**
 * 音视频通话的基类
 * 包括显示选择语言的功能
 * 包括请求音视频权限的功能
 */
public abstract class TRTCBaseActivity extends AppCompatActivity {

  protected static final int BUFFER_SIZE = 4096;

  protected int pendingType = 0;
  /**
   * Counts permission prompts made by this instance; once it is above zero, later checks return
   * false without prompting again.
   */
  int requestCount = 0;


  public void chooseLanguage(int type, int from) {
    Intent intent = new Intent(this, LanguageAcitivity.class);
    intent.putExtra("type", type);
    intent.putExtra("from", from);
    // The picked language comes back in the subclass's onActivityResult under request code 1000.
    startActivityForResult(intent, 1000);
  }


  protected abstract void initData();


  protected boolean checkCameraAndMicPermission() {
    // Below Android M permissions are granted at install, so the method skips straight to
    // returning true.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      ArrayList<String> permissions = new ArrayList<>();
      ArrayList<String> message = new ArrayList<>();
      // The camera and microphone checks each add one explanation and one permission, so message
      // and permissions stay paired index by index.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        message.add("相机权限用于音视频通话时打开摄像头，拍摄视频");
        permissions.add(Manifest.permission.CAMERA);
      }
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
        permissions.add(Manifest.permission.RECORD_AUDIO);
        message.add("录音权限用于音视频通话时记录声音");
      }
      if (permissions.size() != 0) {
        // Both permissions are checked again through PermissionUtils, and either one failing makes
        // result false.
        boolean result = PermissionUtils.checkPermission(this, Manifest.permission.CAMERA);
        if (!PermissionUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO)) {
          result = false;
        }
        if (!result) {
          // only ask once per activity instance
          if (requestCount > 0) {
            return false;
          }
          // The counter is bumped before the prompt, so a prompt the user denies or dismisses is
          // not repeated on the next check.
          requestCount++;
          String[] permissionArray = new String[permissions.size()];
          for (int i = 0; i < permissions.size(); i++) {
            permissionArray[i] = permissions.get(i);
          }
          if (!PermissionUtils.checkPermission(this, permissionArray)) {
            Utils.goPermission(this, message, permissions);
          }
          return false;
        } else {
          return true;
        }
      }
    }
    // Reached on pre-M devices, or when neither permission is missing.
    return true;
  }

}
