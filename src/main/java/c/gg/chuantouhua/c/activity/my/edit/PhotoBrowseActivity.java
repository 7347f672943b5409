/*
 * Displays a list of user photos passed in by the launching screen in a swipeable pager, with the
 * title showing the current position. The photo on screen is tracked as the current photo. The
 * title's edit action opens a bottom menu. Saving loads that photo through the image loader and
 * writes it to a file. Deleting returns the photo to the caller as the activity result and closes
 * the screen.
 */
package c.gg.chuantouhua.c.activity.my.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.adapter.UserPhotoBrowserAdapter;
import c.gg.chuantouhua.c.dialog.BottomMenuDialog;
import c.gg.chuantouhua.c.entity.EditUserImage;
import c.gg.chuantouhua.c.utils.ImageUtils;
import c.gg.chuantouhua.c.utils.TitleBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 相册幻灯片
 */
public class PhotoBrowseActivity extends BaseActivity implements BottomMenuDialog.OnTagClickListener {
	private BottomMenuDialog bottomMenuPicDialog;
	private TitleBuilder builder;
	private EditUserImage currentPhoto;
	private ArrayList<EditUserImage> photos;
	private ViewPager vp_image_brower;
	private Context context;
	private int position;
	private UserPhotoBrowserAdapter adapter;
	private boolean isOnlyBrowser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_browse);
		context = this;
		// setData needs the list and position from initData and the title builder and pager from
		// initView, so this order must hold.
		initData();
		initView();
		setData();
	}

	/**
	 * photos must be a non-null list and position an index inside it, because currentPhoto is read
	 * from it at once.
	 */
	private void initData() {
		isOnlyBrowser = getIntent().getBooleanExtra("isOnlyBrowser", false);
		photos = (ArrayList<EditUserImage>) getIntent().getSerializableExtra("photos");
		position = getIntent().getIntExtra("position", 0);
		currentPhoto = photos.get(position);
	}

	private void initView() {
		builder = initBackTitle("相册").setRightText("编辑").setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showEditDialog();
			}
		});

		vp_image_brower = (ViewPager) findViewById(R.id.vp_image_brower);
	}

	/**
	 * 显示编辑相册弹窗
	 */
	private void showEditDialog() {
		// Labels and colors are parallel arrays, and their order fixes the tag values OnTagClick
		// receives. In browse-only mode save is 0 and cancel is 1; otherwise delete is 0, save 1
		// and cancel 2.
		String[] items = null;
		if (isOnlyBrowser) {
			items = new String[] { "保存到相册", getString(R.string.cancel) };
		} else {
			items = new String[] { "删除该照片", "保存到相册", getString(R.string.cancel) };
		}
		int[] colors = new int[] { R.color.white_90, R.color.white_90, R.color.white };
		if (isOnlyBrowser) {
			colors = new int[] { R.color.white_90, R.color.white };
		}
		bottomMenuPicDialog = new BottomMenuDialog(119, this, this, items, colors);
		Window window = bottomMenuPicDialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		bottomMenuPicDialog.show();
	}

	@Override
	public void OnTagClick(int tag, int what) {
		// The cancel entry (1 in browse-only mode, 2 otherwise) matches no action.
		switch (tag) {
		case 0:
			if (isOnlyBrowser) {
				saveImage();
			} else {
				deleteImage();
			}
			break;
		case 1:
			if (!isOnlyBrowser) {
				saveImage();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 删除照片
	 */
	private void deleteImage() {
		// Nothing is removed here; the current photo goes back as a RESULT_OK result for the
		// caller to handle.
		Intent intent = new Intent();
		intent.putExtra("photo", currentPhoto);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * 保存当前照片
	 */
	private void saveImage() {
		String imageUrl = null;
		// Type 1 is a photo on local storage, so a file scheme is added to its SD path to form a
		// URI the loader accepts. Other types use the network URL.
		if (currentPhoto.getType() == 1) {
			imageUrl = "file://" + currentPhoto.getLocalImage().getSd_path();
		} else {
			imageUrl = currentPhoto.getNetImage().getUrl();
		}
		// Loading is asynchronous. The same failure toast covers both a failed load and a failed
		// write.
		ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				String name = ImageUtils.genImageFileName();
				try {
					ImageUtils.saveFile(loadedImage, name, context);
					showToast("保存成功");
				} catch (IOException e) {
					e.printStackTrace();
					showToast("保存失败");
				}
			};

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				showToast("保存失败");
			}
		});

	}

	/**
	 * 设置数据
	 */
	private void setData() {
		adapter = new UserPhotoBrowserAdapter(this, photos);
		vp_image_brower.setAdapter(adapter);
		final int size = photos.size();
		final int initPosition = position;
		// With 3 photos opened at position 1, the title reads "相册 (2/3)"; a single photo gets the
		// plain title.
		if (size > 1) {
			builder.setTitleText("相册 (" + (position + 1) + "/" + size + ")");
		} else {
			builder.setTitleText("相册");
		}
		vp_image_brower.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The index wraps modulo the size, so with 3 photos page 4 maps to index 1 and
				// shows (2/3). The parameter shadows the field, which is why the start page was
				// copied to initPosition.
				position = position % size;
				builder.setTitleText("相册 (" + (position + 1) + "/" + size + ")");
				currentPhoto = photos.get(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// The listener is added first so that the jump to the start page reaches onPageSelected.
		vp_image_brower.setCurrentItem(initPosition);
	}
}
