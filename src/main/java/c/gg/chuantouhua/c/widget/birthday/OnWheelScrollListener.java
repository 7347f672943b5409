/*
 * Callbacks from the birthday WheelView when a drag starts and when it ends.
 */
package c.gg.chuantouhua.c.widget.birthday;

/**
 * 滚轮滚动监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
