/*
 * Callback from the city WheelView with the wheel and the item index before and after each change.
 */
package c.gg.chuantouhua.c.widget.city;

/**
 * 滚轮当前条目变化监听
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
