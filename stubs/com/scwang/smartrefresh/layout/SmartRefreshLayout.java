// Stand-in for the SmartRefreshLayout library's SmartRefreshLayout, which can't be had here; only
// the members the app calls. A plain pull-to-refresh container around one scrolling child.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Calls the refresh listener on a pull down at the top of its child, and the load-more listener
 * on a pull up at the bottom while loading more is allowed.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int threshold;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean pulled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fires once the finger has moved three times the touch slop, while it is still moving,
        // unlike the real layout, which drags a header with the finger and decides on release.
        threshold = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Allows (true) or forbids (false) loading more. */
    public void setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Finishes loading more after delayMs. */
    public void finishLoadMore(int delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, delayMs);
    }

    /** Finishes refreshing after delayMs. */
    public void finishRefresh(int delayMs) {
        // Only the busy flag is cleared after the delay; no header or footer is shown or hidden,
        // unlike the real layout, which animates them back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
            }
        }, delayMs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulled = false;
        } else if (!pulled && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)) {
            pulled = checkPull(ev.getY() - downY);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Takes the rest of the gesture away from the child once a pull has fired. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled || super.onInterceptTouchEvent(ev);
    }

    /** Keeps the gesture coming when the child does not take it. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    private boolean checkPull(float dy) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > threshold && !refreshing && refreshListener != null
                && (child == null || !child.canScrollVertically(-1))) {
            refreshing = true;
            refreshListener.onRefresh(this);
            return true;
        }
        if (dy < -threshold && loadMoreEnabled && !loading && loadMoreListener != null
                && (child == null || !child.canScrollVertically(1))) {
            loading = true;
            loadMoreListener.onLoadMore(this);
            return true;
        }
        return false;
    }
}
