/*
 * Adds change listeners to the birthday wheel and accepts the other WheelViewAdapter type by
 * wrapping it. setViewAdapter turns that adapter into the birthday adapter interface, and the base
 * class does all display and touch handling. The base's setCurrentItem calls onItemChanged before
 * rebuilding, and this class passes the old and new index to each registered
 * OnWheelChangedListener.
 */
package c.gg.chuantouhua.c.widget.city;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import c.gg.chuantouhua.c.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择用的滚轮，条目变化时通知 OnWheelChangedListener
 */
public class WheelView extends c.gg.chuantouhua.c.widget.birthday.WheelView {
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(final WheelViewAdapter adapter) {
        // Every call is forwarded, observer registration included, so data changes in the wrapped
        // adapter still reach the base wheel's observer.
        setViewAdapter(new c.gg.chuantouhua.c.adapter.birthday.WheelViewAdapter() {
            public View getItem(int index, View convertView, ViewGroup parent) {
                return adapter.getItem(index, convertView, parent);
            }

            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            public View getEmptyItem(View convertView, ViewGroup parent) {
                return adapter.getEmptyItem(convertView, parent);
            }

            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }
        });
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onItemChanged(int oldValue, int newValue) {
        // Iterates a copy so a listener can register others during the callback.
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, oldValue, newValue);
        }
    }
}
