/*
 * Shows the images picked for a post in a grid. Each ClientImage gives its local sd_path. An entry
 * with id -1 and an empty path works as the add tile: it shows add_icon and has no delete button.
 * Tapping any tile with an empty path opens the BottomMenuDialog passed to the constructor. Delete
 * taps are forwarded with their position to the listener set through seDelImageListener.
 */
package c.gg.chuantouhua.c.adapter.publishadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.dialog.BottomMenuDialog;
import c.gg.chuantouhua.c.entity.ClientImage;
import c.gg.chuantouhua.c.utils.StringUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AddImgAdapter extends BaseAdapter {

	private List<ClientImage> data;

	private ImageLoader imageLoader;

	private Context context;
	private BottomMenuDialog dialog;

	public AddImgAdapter(Context context, BottomMenuDialog dialog) {
		this.context = context;
		this.dialog = dialog;
		imageLoader = ImageLoader.getInstance();
	}

	public void setData(List<ClientImage> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {

		ViewHolder holder;
		// The list is non-null here, because getCount returns 0 until setData is called.
		final ClientImage bean = data.get(position);
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.addimg_gridview_img_item, null);
			holder.pic = (ImageView) arg1.findViewById(R.id.pic);
			holder.del = (ImageView) arg1.findViewById(R.id.iv_del);

			arg1.setTag(holder);
		} else {

			holder = (ViewHolder) arg1.getTag();
		}
		// The add icon shows only when both conditions hold. An entry with id -1 that does have a
		// path still loads its file.
		if (StringUtils.isEmpty(bean.getSd_path()) && bean.getId() == -1) {
			holder.pic.setImageResource(R.drawable.add_icon);
		} else {
			String url = "file://" + bean.getSd_path();
			// loadImageSync returns the decoded bitmap directly, so the image is set before
			// getView returns.
			Bitmap bm = imageLoader.loadImageSync(url);
			holder.pic.setImageBitmap(bm);
		}
		// The visibility is set on every bind, so a recycled row always matches the entry it now
		// shows.
		if (bean.getId() == -1) {
			holder.del.setVisibility(View.GONE);
		} else {

			holder.del.setVisibility(View.VISIBLE);
		}
		holder.pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the path is checked here, so any tile with an empty path opens the dialog,
				// whatever its id.
				if (StringUtils.isEmpty(bean.getSd_path())) {
					dialog.show();
				}
			}
		});

		holder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes this bind's position, so the listener removes the entry the row currently
				// shows.
				listener.onDel(position);
			}
		});

		return arg1;
	}

	class ViewHolder {
		ImageView pic;
		ImageView del;
	}

	public void seDelImageListener(OnDelImageClickListener listener) {

		this.listener = listener;
	}

	private OnDelImageClickListener listener;

	public interface OnDelImageClickListener {
		public void onDel(int position);
	}

}
