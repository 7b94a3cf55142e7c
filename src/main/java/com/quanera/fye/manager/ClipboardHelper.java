/*
 * Copies text to the system clipboard after a one-time consent prompt and logs each copy into
 * PersonalInfoStore's clipboard list. copyText uses two SPUtils flags to decide whether to show
 * Utils.showRequestPermission first. Both the callback and the direct path end in recordCopy,
 * which sets the clip, shows a toast and appends a timestamped record. getClipboardText reads the
 * current clip back.
 */
package com.quanera.fye.manager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quanera.fye.R;
import com.quanera.fye.activity.personal.PersonalInfoStore;
import com.quanera.fye.callback.TimeCallback;
import com.quanera.fye.network.bean.PersonalInfo;
import com.quanera.fye.utils.SPUtils;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ApiConfig;
import com.ixleno.baseutils.util.ToastUtil2;

import java.util.List;

public class ClipboardHelper {
    private static ClipboardHelper instance;
    ClipboardManager clipboardManager;

    /**
     * The singleton keeps the context from its first getInstance call and ignores later ones,
     * while copyText uses the caller's context for dialogs and toasts.
     */
    private ClipboardHelper(Context context) {
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);
                }
            }
        }
        return instance;
    }

    private Context context;

    private void recordCopy(Context context,String text){
        //说明已经同意了
        ClipData c = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(c);
        // 复制成功后提示 信息
        ToastUtil2.showToast(context, context.getString(R.string.复制成功));
        List<PersonalInfo> localDatas = PersonalInfoStore.getInstance().getInfo(PersonalInfoStore.clipboard);

        PersonalInfo record = new PersonalInfo();
        // time is formatted from whole seconds while timestamp keeps milliseconds; for
        // 1700000000123 ms, formatTime receives "1700000000".
        record.time = ApiConfig.formatTime("" + (System.currentTimeMillis() / 1000), "yyyy年MM月dd日  HH:mm:ss");
        record.content = text;
        record.timestamp = System.currentTimeMillis()+"";
        // The stored list is appended to and saved back in full, so records accumulate in copy
        // order.
        localDatas.add(record);

        PersonalInfoStore.getInstance().saveInfo(PersonalInfoStore.clipboard, localDatas);
    }


    public String getClipboardText(){
        if(!clipboardManager.hasPrimaryClip()){
            return null;
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        // Only the first item's text is returned, whatever the item count.
        ClipData.Item item = clip.getItemAt(0);
        for (int i = 0; i < clip.getItemCount(); i++) {
            clip.getItemAt(i);
        }
        // 获取文本，非文本数据返回 null
        CharSequence text = item.getText();
        return text!=null?text.toString():null;
    }

    public void copyText(Context context, String text) {
        // The first-request flag is cleared before the dialog is shown, so this branch runs only
        // once unless the stored flag is reset, even if the dialog is dismissed.
        if ((boolean) SPUtils.get("first_request_clipboard", true)) {
            //第一次请求，请求权限
            SPUtils.put("first_request_clipboard",false);
            Utils.showRequestPermission(context,context.getString(R.string.剪切板权限),"refuse_clipboard", new TimeCallback() {
                @Override
                public void onTimeReady() {
                    SPUtils.put("refuse_clipboard",false);
                    recordCopy(context,text);
                }
            });
        } else {
            // refuse_clipboard defaults to false here, so after the first request a call copies
            // directly unless that key, which is handed to the dialog helper, reads true.
            if ((boolean) SPUtils.get("refuse_clipboard", false)) {
                //已经拒绝
                Utils.showRequestPermission(context,context.getString(R.string.剪切板权限),"refuse_clipboard", new TimeCallback() {
                    @Override
                    public void onTimeReady() {
                        SPUtils.put("refuse_clipboard",false);
                        recordCopy(context,text);
                    }
                });
            } else {
                //说明已经同意了,执行复制操作
                recordCopy(context,text);
            }
        }

    }

}
