// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no public Maven registry serves.
// Shares the page through the system share sheet and reports to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike Umeng, which shares through the chosen platform, this opens the system share sheet
     * with text only and ignores the thumbnail. It calls onResult once the sheet opens and never
     * calls onCancel.
     */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, web.title);
            intent.putExtra(Intent.EXTRA_TEXT, (web.description == null ? "" : web.description + "\n") + web.url);
            activity.startActivity(Intent.createChooser(intent, web.title));
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
