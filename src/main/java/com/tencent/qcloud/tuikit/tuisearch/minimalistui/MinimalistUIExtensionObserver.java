/*
 * Registers itself at init for the minimalist conversation-list header extension. When that
 * extension is raised, it replaces the given container's children with an inflated search bar that
 * opens the minimalist search screen when tapped. Other keys are ignored. List lookups return null
 * and info lookups defer to the shared empty default.
 */
package com.tencent.qcloud.tuikit.tuisearch.minimalistui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionDefaults;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuikit.tuisearch.R;

import java.util.List;
import java.util.Map;

public class MinimalistUIExtensionObserver extends ServiceInitializer implements ITUIExtension {

    private <T> T getOrDefault(Map map, Object key, T defaultValue) {
        T value = null;
        if (map != null && !map.isEmpty()) {
            value = (T) map.get(key);
        }
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Registration here is what routes raises for this key to onRaiseExtension below.
        TUICore.registerExtension("TUIConversationListHeaderMinimalistID", this);
    }

    @Override
    public void onRaiseExtension(String key, View parentView, Map<String, Object> param) {
        if (TextUtils.equals(key, "TUIConversationListHeaderMinimalistID")) {
            ViewGroup actionView = null;
            // A parent that is not a ViewGroup can't hold the search bar, so the call returns
            // leaving it unchanged.
            if (parentView instanceof ViewGroup) {
                actionView = (ViewGroup) parentView;
            }
            if (actionView == null) {
                return;
            }
            View view = LayoutInflater.from(ServiceInitializer.getAppContext()).inflate(R.layout.minimalist_search_view_layout, null);
            // Clearing first means raising the extension again leaves one search bar instead of
            // stacking copies.
            actionView.removeAllViews();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TUICore.startActivity("SearchMainMinimalistActivity", null);
                }
            });
            actionView.addView(view);
        }
    }

    @Override
    public List<TUIExtensionInfo> onGetExtension(String key, Map<String, Object> param) {
        return null;
    }

    @Override
    public Map onGetExtensionInfo(String key, Map param) {
        // Delegates to the shared default, which returns a new empty map.
        return TUIExtensionDefaults.onGetExtensionInfo(this, key, param);
    }
}
