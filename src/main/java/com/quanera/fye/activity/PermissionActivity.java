/*
 * Walks through the permissions passed in the intent, one at a time, and shows each one's label
 * and tip in a list. checkCurrent picks how to handle the permission at currentIndex. Media
 * permissions are always requested directly. Others marked as refused in SPUtils lead to an
 * app-settings dialog, and the rest are requested, after a confirm tip for the storage-management
 * and overlay permissions. Each request result stores the refusal flag and calls moveToNext, which
 * advances the index or finishes after the last entry. awaitingSettingsReturn lets onResume
 * advance once the user comes back from the settings screen.
 */
package com.quanera.fye.activity;

import android.Manifest;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.quanera.fye.BaseActivity;
import com.quanera.fye.R;
import com.quanera.fye.adapter.PermissionAdapter;
import com.quanera.fye.callback.ItemClickListener;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionActivity extends BaseActivity {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.m_permission_lv)
    ListView mPermissionLv;
    /**
     * tips and permissions come from the intent's "tips" and "permissions" array-list extras and
     * are read by index in parallel with permissionLabels.
     */
    List<String> tips = new ArrayList<>();
    List<String> permissions = new ArrayList<>();
    List<String> permissionLabels;
    HashMap<String, String> labelMap = new HashMap<>();
    /**
     * Several permissions share one preference key. The three media permissions use
     * "refuse_sdcard2", and storage management and write storage use "refuse_sdcard", so a refusal
     * of one marks the others with the same key.
     */
    HashMap<String, String> spKeyMap = new HashMap<>();
    PermissionAdapter adapter;
    int currentIndex;
    /**
     * Set by the settings dialog when the user is sent to the system settings, so the next
     * onResume moves on to the next permission.
     */
    boolean awaitingSettingsReturn;

    @Override
    protected int setLayout() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, layout);
        tips = getIntent().getStringArrayListExtra("tips");
        permissions = getIntent().getStringArrayListExtra("permissions");
        labelMap = new HashMap<>();
        labelMap.put(Manifest.permission.READ_MEDIA_IMAGES, getString(R.string.读取手机存储权限));
        labelMap.put(Manifest.permission.READ_MEDIA_VIDEO, getString(R.string.读取手机存储权限));
        labelMap.put(Manifest.permission.READ_MEDIA_AUDIO, getString(R.string.读取手机存储权限));
        labelMap.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, getString(R.string.读取手机存储权限));
        labelMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.读取手机存储权限));
        labelMap.put(Manifest.permission.CAMERA, getString(R.string.相机权限));
        labelMap.put(Manifest.permission.RECORD_AUDIO, getString(R.string.录音权限));
        labelMap.put(Manifest.permission.READ_CONTACTS, getString(R.string.读取通讯录权限));
        labelMap.put(Manifest.permission.SYSTEM_ALERT_WINDOW, getString(R.string.悬浮框权限));
        spKeyMap = new HashMap<>();
        spKeyMap.put(Manifest.permission.READ_MEDIA_IMAGES, "refuse_sdcard2");
        spKeyMap.put(Manifest.permission.READ_MEDIA_VIDEO, "refuse_sdcard2");
        spKeyMap.put(Manifest.permission.READ_MEDIA_AUDIO, "refuse_sdcard2");
        spKeyMap.put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, "refuse_sdcard");
        spKeyMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "refuse_sdcard");
        spKeyMap.put(Manifest.permission.CAMERA, "refuse_camera");
        spKeyMap.put(Manifest.permission.RECORD_AUDIO, "refuse_record");
        spKeyMap.put(Manifest.permission.READ_CONTACTS, "refuse_read_contacts");
        spKeyMap.put(Manifest.permission.SYSTEM_ALERT_WINDOW, "refuse_system_alert");
        permissionLabels = new ArrayList<>();
        // Labels follow the order of permissions. A permission missing from labelMap gets a null
        // label at its index.
        for (String permission : permissions) {
            permissionLabels.add(labelMap.get(permission));
        }
        adapter = new PermissionAdapter(this);
        adapter.setTips(tips);
        adapter.setPermissions(permissionLabels);
        mPermissionLv.setAdapter(adapter);
        currentIndex = 0;
        awaitingSettingsReturn = false;
        checkCurrent();
    }

    private void checkCurrent() {
        awaitingSettingsReturn = false;
        String spKey = spKeyMap.get(permissions.get(currentIndex));
        // SPUtils returns false when the key has never been written, so a permission never asked
        // before counts as not refused.
        boolean isRefuse = (boolean) SPUtils.get(spKey, false);
        // Media permissions skip the refusal check and are always requested directly, whatever
        // their stored flag says.
        if (permissions.get(currentIndex).equals(Manifest.permission.READ_MEDIA_IMAGES) || permissions.get(currentIndex).equals(Manifest.permission.READ_MEDIA_VIDEO)
                || permissions.get(currentIndex).equals(Manifest.permission.READ_MEDIA_AUDIO)) {
            requestPermission(spKey);
        } else {
            if (!isRefuse) {
                if (permissions.get(currentIndex).equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    Utils.showTip(this, getString(R.string.授予读写权限), getString(R.string.取消), getString(R.string.确定), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            // Only position 1 (the confirm button) leads to the request. Any other
                            // position neither requests nor advances from this callback.
                            if (position == 1) {
                                requestPermission(spKey);
                            }
                        }
                    });
                } else if (permissions.get(currentIndex).equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                    Utils.showTip(this, getString(R.string.授予悬浮框权限), getString(R.string.取消), getString(R.string.确定), new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                requestPermission(spKey);
                            }
                        }
                    });
                } else {
                    requestPermission(spKey);
                }

            } else {
                // A permission recorded as refused is not requested again. The user is pointed to
                // the app settings instead.
                showSettingDialog();
            }
        }
    }

    private void requestPermission(String spKey) {
        PermissionUtils.requestPermission(this, permissions.get(currentIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Denial stores true under the key, so on a later run this permission goes to the
                // settings dialog (unless it is a media permission). A grant stores false. Both
                // outcomes advance.
                SPUtils.put(spKey, true);
                moveToNext();
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                SPUtils.put(spKey, false);
                moveToNext();
            }
        });
    }

    private void showSettingDialog() {
        PermissionUtils.showToAppSettingDialog(this, permissionLabels.get(currentIndex), new PermissionUtils.OnPermissionListener() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                moveToNext();
            }

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                moveToNext();
            }

            @Override
            public void toAppSetting(int type) {
                // Type 1 means the user went to the settings screen, so advancing waits for
                // onResume. Any other type advances right away.
                if (type == 1) {
                    awaitingSettingsReturn = true;
                } else {
                    moveToNext();
                }

            }
        });
    }

    private void moveToNext() {
        // The last index finishes the activity. For example, with 3 permissions and currentIndex
        // 2, 2 + 1 == 3 finishes. With currentIndex 1, the index becomes 2 and checkCurrent runs,
        // which sets the flag back to false as its first step.
        if (currentIndex + 1 == permissions.size()) {
            awaitingSettingsReturn = false;
            finish();
            return;
        }
        awaitingSettingsReturn = true;
        currentIndex++;
        checkCurrent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the settings screen after a type 1 choice resumes the walk at the next
        // permission.
        if (awaitingSettingsReturn) {
            moveToNext();
        }
    }

}
