/*
 * A vertical picker that shows the current item centered between visibleItems/2 rows above and
 * below. All row views are rebuilt from the adapter when the adapter, its data, cyclic mode,
 * visible count or current item changes. A drag is turned into whole 36dp item steps that move the
 * current item through setCurrentItem, framed by start and finish callbacks to scroll listeners.
 * In cyclic mode indexes wrap around the item count; otherwise out-of-range rows use the adapter's
 * empty item. Subclasses see selection changes through onItemChanged.
 */
package c.gg.chuantouhua.c.widget.birthday;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import c.gg.chuantouhua.c.adapter.birthday.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：显示当前条目及其上下各 visibleItems/2 条，上下拖动一格高度切换一条，可循环
 */
public class WheelView extends LinearLayout {
    private static final int ITEM_HEIGHT_DP = 36;
    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean scrolling;
    private float lastY;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    /**
     * Data changes rebuild the rows; currentItem is not adjusted here.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // Unregisters from the old adapter first so its data changes stop rebuilding this wheel.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            // 新数据条数变少时，当前条目落到最后一条
            int count = adapter.getItemsCount();
            // E.g. currentItem 10 with 5 items becomes 4; an empty adapter leaves currentItem as
            // it is.
            if (count > 0 && currentItem >= count) {
                currentItem = count - 1;
            }
        }
        rebuild();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        rebuild();
    }

    public void setVisibleItems(int count) {
        // Rows shown are 2 * (count / 2) + 1, so an even count such as 4 still shows 5 rows.
        visibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // Out-of-range indexes are ignored unless cyclic, which wraps them: with 12 items, -1
        // becomes 11 and 13 becomes 1.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // onItemChanged and rebuild run only on a real change, with onItemChanged first.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            onItemChanged(old, currentItem);
            rebuild();
        }
    }

    /** 当前条目变化时调用 */
    protected void onItemChanged(int oldValue, int newValue) {
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void moveBy(int items) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Not cyclic: the target is clamped, e.g. current 2, items -5, 10 items gives 0. Cyclic:
        // the raw target goes to setCurrentItem, which wraps it.
        int target = currentItem + items;
        if (!cyclic) {
            target = Math.max(0, Math.min(adapter.getItemsCount() - 1, target));
        }
        setCurrentItem(target);
    }

    private void startScrolling() {
        // The flag fires the start callback once per drag; iterating a copy lets listeners add
        // listeners during the callback.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
    }

    private int itemHeight() {
        // dp to pixels, rounded: density 2.0 gives 72px, 1.5 gives 54px.
        return (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops the parent from taking over the gesture; returning true claims it so MOVE
                // and UP events arrive here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // Truncates toward zero: with 72px items, dy 80 gives 1 step and dy -150 gives -2.
                int steps = (int) (dy / itemHeight());
                if (steps != 0) {
                    startScrolling();
                    // 手指下移，显示上面的条目
                    moveBy(-steps);
                    // lastY moves only by the distance used, so the remainder carries over: dy 80
                    // moves lastY by 72 and leaves 8px.
                    lastY += steps * itemHeight();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishScrolling();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void rebuild() {
        // Rows are rebuilt from scratch with a null convertView, so the adapter makes new views
        // every time.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            View item;
            // count > 0 guards the modulo against zero items.
            if (count > 0 && cyclic) {
                item = adapter.getItem(((index % count) + count) % count, null, this);
            } else if (index >= 0 && index < count) {
                item = adapter.getItem(index, null, this);
            } else {
                item = adapter.getEmptyItem(null, this);
            }
            // Null views are skipped, so fewer than visibleItems rows can appear.
            if (item == null) {
                continue;
            }
            // The center row is opaque; the others are drawn at 40%.
            item.setAlpha(i == 0 ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight()));
        }
    }
}
