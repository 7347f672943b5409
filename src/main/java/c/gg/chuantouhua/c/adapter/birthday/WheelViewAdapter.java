/*
 * Lets a wheel picker get its item views by index, with a recyclable convertView, a view for empty
 * slots, and observers for data changes.
 */
package c.gg.chuantouhua.c.adapter.birthday;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

	View getItem(int index, View convertView, ViewGroup parent);
	
	int getItemsCount();

	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);
}
