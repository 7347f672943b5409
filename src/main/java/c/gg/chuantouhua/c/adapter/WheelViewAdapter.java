/*
 * Contract a wheel-style picker relies on for its item count, a view per index or for blank slots
 * (reusing a passed view), and observers told of data changes.
 */
package c.gg.chuantouhua.c.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount(); // 获取条目数量
    View getItem(int index, View view, ViewGroup viewGroup); // 获取条目对应的View
    View getEmptyItem(View view, ViewGroup viewGroup); // 获取空白条目的View
    void registerDataSetObserver(DataSetObserver observer);
    void unregisterDataSetObserver(DataSetObserver observer);
}
