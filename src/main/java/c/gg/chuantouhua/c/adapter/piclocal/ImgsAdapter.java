/*
 * Shows the image paths of one folder as a grid of cells, each with a thumbnail loaded from the
 * local file and a check box. Check state lives in a SparseBooleanArray keyed by position, not in
 * the views, so getView resets each recycled cell from it. A tap on a cell goes to the
 * OnItemClickClass callback together with the cell's position and check box.
 */
package c.gg.chuantouhua.c.adapter.piclocal;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 一个文件夹中的图片, 每格带勾选框; 点击交给 OnItemClickClass 决定是否勾选
 */
public class ImgsAdapter extends BaseAdapter {

    private Context context;
    private List<String> data;
    private OnItemClickClass onItemClickClass;
    /** 勾选状态按位置保存, 复用的格子重新绑定时恢复 */
    private SparseBooleanArray checked = new SparseBooleanArray();

    public ImgsAdapter(Context context, List<String> data, OnItemClickClass onItemClickClass) {
        this.context = context;
        this.data = data;
        this.onItemClickClass = onItemClickClass;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_imgs_grid, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_img);
        final CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_img);
        // Detach the old listener before restoring the state. It still holds the position this
        // recycled cell last showed, so setChecked would make it store this position's value under
        // that old position.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(checked.get(position));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the state for this position. Positions never stored read as false through
                // SparseBooleanArray.get.
                checked.put(position, isChecked);
            }
        });
        ImageLoader.getInstance().displayImage("file://" + data.get(position), iv, ImageOptHelper.getImgOptions());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, a tap on the cell does nothing.
                if (onItemClickClass != null) {
                    onItemClickClass.OnItemClick(v, position, cb);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped cell, its position and its check box. A change to the box is written
     * back to the state map by the listener set in getView.
     */
    public interface OnItemClickClass {
        void OnItemClick(View v, int Position, CheckBox checkBox);
    }
}
