// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), whose v1 artifacts no registry here serves.
// A vertical container around one content view: pulling down at the top of the content shows the
// header and calls onRefresh, pulling up at its end shows the footer and calls onLoadMore; the
// finish calls hide them again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;
    private final int trigger;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // XML attributes are handed only to LinearLayout here; the library also reads its own
        // refresh settings from them.
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        // With no creator set, no header or footer is added here; the library falls back to
        // default ones.
        if (headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            header.getView().setVisibility(GONE);
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footerCreator != null) {
            footer = footerCreator.createRefreshFooter(getContext(), this);
            footer.getView().setVisibility(GONE);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        if (header != null) {
            header.setPrimaryColors(colors);
        }
        if (footer != null) {
            footer.setPrimaryColors(colors);
        }
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }


    /**
     * Private here and reached only by a release past the trigger; the library's autoRefresh is
     * public and starts a refresh from code.
     */
    private boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return false;
        }
        refreshing = true;
        show(header, true);
        refreshListener.onRefresh(this);
        return true;
    }

    private boolean autoLoadMore() {
        if (refreshing || loading || loadMoreListener == null || !loadMoreEnabled) {
            return false;
        }
        loading = true;
        show(footer, true);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    /** Whether pulling up at the end loads more. */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    /**
     * The header is hidden at once; the library animates it back out instead.
     */
    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        show(header, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        show(footer, false);
        return this;
    }

    private static void show(Object part, boolean visible) {
        if (part instanceof RefreshHeader) {
            ((RefreshHeader) part).getView().setVisibility(visible ? VISIBLE : GONE);
        } else if (part instanceof RefreshFooter) {
            ((RefreshFooter) part).getView().setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !content.canScrollVertically(-1)) {
                return true;
            }
            if (dy < -touchSlop && !content.canScrollVertically(1) && loadMoreListener != null && loadMoreEnabled) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The header or footer stays hidden until the finger lifts 60 dp past the press; the library
     * moves it with the finger during the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (dy > trigger) {
                    autoRefresh();
                } else if (dy < -trigger) {
                    autoLoadMore();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
