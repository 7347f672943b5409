/*
 * Grid adapter for editing a photo album. Each EditUserImage is shown through ImageLoader, from a
 * local file when its type is 1 and from its network URL otherwise. While there are fewer than MAX
 * photos, one extra trailing cell shows the add icon, and getItem returns null for that cell.
 */
package c.gg.chuantouhua.c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.entity.EditUserImage;
import c.gg.chuantouhua.c.utils.ImageOptHelper;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册编辑网格：本地图片（type 1）和服务器图片（type 2），不足 8 张时最后一格为"添加"
 */
public class EditUserPhotoAddAdapter extends BaseAdapter {
    /**
     * Example: 3 photos give 4 cells, the last one being the add cell. 8 photos give 8 cells and
     * no add cell.
     */
    public static final int MAX = 8;
    private Context context;
    private ArrayList<EditUserImage> photos;

    public EditUserPhotoAddAdapter(Context context, ArrayList<EditUserImage> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size() < MAX ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_edit_photo, parent, false);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_photo);
        if (position >= photos.size()) {
            // Cancelling first stops a load still pending on this recycled ImageView from
            // replacing the add icon.
            ImageLoader.getInstance().cancelDisplayTask(iv);
            iv.setImageResource(R.drawable.add_icon);
        } else {
            EditUserImage eui = photos.get(position);
            // Any type other than 1 is treated as a network image.
            String uri = eui.getType() == 1 ? "file://" + eui.getLocalImage().getSd_path() : eui.getNetImage().getUrl();
            ImageLoader.getInstance().displayImage(uri, iv, ImageOptHelper.getImgOptions());
        }
        return convertView;
    }
}
