/*
 * Connects FriendFragment's annotated fields and click handlers to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each required id in the source view
 * and casts it into the fragment's field. For each clickable id it keeps the view in a private
 * field and routes its clicks to onViewClicked or OnItemClick. unbind nulls the fragment's fields,
 * removes each listener through the kept views and clears target, so a second unbind throws.
 */
package com.quanera.fye.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanera.fye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses it as its already-cleared flag.
     */
    private FriendFragment target;

    /**
     * These views are kept only so unbind can remove the listeners set on them.
     */
    private View friendIvView;
    private View addIvView;
    private View complaintTvView;
    private View searchLlView;
    private View friendTvView;
    private View friendLvView;

    @UiThread
    public FriendFragment_ViewBinding(final FriendFragment target, View source) {
        this.target = target;

        View view;
        // If the id is missing from the layout, findRequiredView throws with this description,
        // naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.m_friend_iv, "field 'mFriendIv' and method 'onViewClicked'");
        target.mFriendIv = Utils.castView(view, R.id.m_friend_iv, "field 'mFriendIv'", ImageView.class);
        friendIvView = view;
        // DebouncingOnClickListener drops repeated taps that arrive within the same frame, so one
        // tap starts one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_add_iv, "field 'mAddIv' and method 'onViewClicked'");
        target.mAddIv = Utils.castView(view, R.id.m_add_iv, "field 'mAddIv'", ImageView.class);
        addIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_complaint_tv, "field 'mComplaintTv' and method 'onViewClicked'");
        target.mComplaintTv = Utils.castView(view, R.id.m_complaint_tv, "field 'mComplaintTv'", TextView.class);
        complaintTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The ListView gets a plain item listener. Only the position p2 is passed on, and
        // OnItemClick uses it as an index into conversations.
        view = Utils.findRequiredView(source, R.id.m_friend_lv, "field 'mFriendLv' and method 'OnItemClick'");
        target.mFriendLv = Utils.castView(view, R.id.m_friend_lv, "field 'mFriendLv'", ListView.class);
        friendLvView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.OnItemClick(p2);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mSearchTv = Utils.findRequiredViewAsType(source, R.id.m_search_tv, "field 'mSearchTv'", TextView.class);
        // m_friend_tv and m_search_ll have no field in the fragment, so they are looked up only to
        // attach click routing.
        view = Utils.findRequiredView(source, R.id.m_friend_tv, "method 'onViewClicked'");
        friendTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_search_ll, "method 'onViewClicked'");
        searchLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendFragment target = this.target;
        // Checking target first makes unbind one-shot: a second call throws instead of writing
        // into fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFriendIv = null;
        target.mAddIv = null;
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mComplaintTv = null;
        target.mFriendLv = null;
        target.refreshLayout = null;
        target.mSearchTv = null;

        // Removing the listeners before dropping the references keeps these views, which may
        // outlive the binding, from calling into the fragment.
        friendIvView.setOnClickListener(null);
        friendIvView = null;
        addIvView.setOnClickListener(null);
        addIvView = null;
        complaintTvView.setOnClickListener(null);
        complaintTvView = null;
        ((AdapterView<?>) friendLvView).setOnItemClickListener(null);
        friendLvView = null;
        friendTvView.setOnClickListener(null);
        friendTvView = null;
        searchLlView.setOnClickListener(null);
        searchLlView = null;
    }
}
