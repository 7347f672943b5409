/*
 * ListView with a pull-down refresh header and a load-more footer, both built in code.
 * onTouchEvent tracks drags: pulling down at the top grows the header, and pulling up at the last
 * row adds to mPullUp. On release, a header at least mHeaderHeight tall starts a refresh and a
 * pull of at least mPullLoadDistance starts a load; a shorter header collapses. startRefresh and
 * startLoadMore set busy flags and call IXListViewListener, and the caller ends them with
 * stopRefresh and stopLoadMore, because the flags block a second start. The view is its own scroll
 * listener and forwards to the one set from outside.
 */
package com.milelio.shanpao.widget.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新、上拉（或点击底部）加载更多的 ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 下拉刷新 / 加载更多的回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Divides finger travel so the header grows more slowly than the drag: 90px down adds 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;
    private final LinearLayout mHeaderView;
    private final TextView mHeaderHint;
    private final TextView mFooterView;
    private final int mHeaderHeight;
    private final int mPullLoadDistance;
    /**
     * -1 means no tracked touch, so the next MOVE starts again from its own position.
     */
    private float mLastY = -1;
    /**
     * Upward pull gathered at the list end, in px; it is reset on each DOWN and each release.
     */
    private float mPullUp;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    /**
     * Stops repeated setAdapter calls from adding the footer more than once.
     */
    private boolean mFooterAdded = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * d);
        mPullLoadDistance = (int) (50 * d);
        // Calls super directly because the override below only stores an outside listener; this
        // keeps this view as the real listener that forwards the calls.
        super.setOnScrollListener(this);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderView.addView(mHeaderHint);
        // The header starts at height 0 with its hint hidden, and it is added as not selectable.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        setHeaderHeight(0);
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // ListView 仍会量 GONE 的底部，隐藏时按 0 高
                if (getVisibility() == View.GONE) {
                    setMeasuredDimension(0, 0);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        };
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        mFooterView.setText("查看更多");
        mFooterView.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added on the first call, before super.setAdapter, and never again.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Disabling also collapses the header but leaves a running refresh flagged.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    /**
     * Shows the footer only while enabled and resets its text; disabling also drops a load in
     * progress.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mPullLoading = false;
        }
        mFooterView.setText("查看更多");
        mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public boolean isRefreshing() {
        return mPullRefreshing;
    }

    public void stopRefresh() {
        // Also works with no refresh running: the text is still reset and the header collapsed.
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        mHeaderHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
        }
        mFooterView.setText("查看更多");
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    /** 开始刷新（与下拉松手后相同） */
    public void startRefresh() {
        // Ignored when pull refresh is off or a refresh is running, so onRefresh fires at most
        // once until stopRefresh.
        if (!mEnablePullRefresh || mPullRefreshing) {
            return;
        }
        mPullRefreshing = true;
        mHeaderHint.setText("正在刷新...");
        // Keeps the header open at full height while the refresh runs.
        setHeaderHeight(mHeaderHeight);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    /** 开始加载更多（与上拉松手或点击底部相同） */
    public void startLoadMore() {
        // A load never starts while a refresh is running or another load is pending.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        // Upward drags can make the sum negative, so heights are clamped to 0.
        lp.height = Math.max(0, height);
        // 高度为 0 时 ListView 按内容量头部，所以收起时把提示也藏起来
        mHeaderHint.setVisibility(lp.height > 0 ? View.VISIBLE : View.GONE);
        mHeaderView.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Resizes the header at the top of the list on a downward pull, or whenever the
                // header is already open so dragging back up shrinks it: a 60px header with deltaY
                // -18 becomes 50px.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(getHeaderHeight() >= mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    // Returning true skips super.onTouchEvent, so the list does not scroll while
                    // the header is being resized.
                    return true;
                } else if (getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1 && deltaY < 0) {
                    // deltaY is negative here, so mPullUp grows: -45px adds 25.
                    mPullUp -= deltaY / OFFSET_RADIO;
                    // The hint changes only while loading is enabled and idle, but mPullUp grows
                    // either way.
                    if (mEnablePullLoad && !mPullLoading) {
                        mFooterView.setText(mPullUp >= mPullLoadDistance ? "松开载入更多" : "查看更多");
                    }
                }
                break;
            default:
                // Every other action, including UP and CANCEL, is handled as a release.
                mLastY = -1;
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    // A header pulled to full height starts a refresh, and a shorter one snaps
                    // shut.
                    if (getHeaderHeight() >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // startLoadMore checks the enable and busy flags itself, so a long pull while
                // loading is disabled does nothing.
                if (mPullUp >= mPullLoadDistance) {
                    startLoadMore();
                }
                mPullUp = 0;
                break;
        }
        // Super still receives every event except header-resizing moves, so normal scrolling and
        // clicks go on.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwards to the listener given through setOnScrollListener, if any.
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
