/*
 * Builds a post from a title, a category, body text and either local photos or one recorded video,
 * and sends it to the server. Photos come from the camera or the image picker through
 * onActivityResult and collect in imgPath. After each change, a placeholder with id -1 is appended
 * when the list has at most seven entries and doesn't already end with one. Pressing publish
 * checks the fields, shows a progress dialog, fetches an upload token, uploads the media, and only
 * then calls publish with the returned key. Each failure branch dismisses the progress dialog, and
 * a successful post closes the screen.
 */
package c.gg.chuantouhua.c.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.WebViewActivity;
import c.gg.chuantouhua.c.activity.piclocal.ImgFileListActivity;
import c.gg.chuantouhua.c.adapter.publishadapter.AddImgAdapter;
import c.gg.chuantouhua.c.dialog.BottomMenuDialog;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.ClientImage;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.PostCreateResponse;
import c.gg.chuantouhua.c.entity.UserGetUploadTokenResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.FileHelper;
import c.gg.chuantouhua.c.utils.ImageUtils;
import c.gg.chuantouhua.c.utils.Logger;
import c.gg.chuantouhua.c.utils.QNUpload;
import c.gg.chuantouhua.c.utils.StringUtils;
import c.gg.chuantouhua.c.utils.ToastUtils;
import c.gg.chuantouhua.c.widget.WrapHeightGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BaseActivity implements View.OnClickListener ,
		BottomMenuDialog.OnTagClickListener,AddImgAdapter.OnDelImageClickListener{
	private static final int RequestCode_ChooseType = 700;
	private EditText et_title;
	private EditText et_content;
	private TextView tv_type;
	private CheckBox box;
	private Context context;
	private BottomMenuDialog bottomMenuPicDialog;
	private BottomMenuDialog bottomMenuVedioDialog;
	private LinearLayout ll_add_click;
	private WrapHeightGridView gridView;
	private AddImgAdapter addImgAdapter;
	/**
	 * Real photos carry id 0 and the placeholder carries id -1. isUploadImage and the add and
	 * remove logic depend on this split.
	 */
	private List<ClientImage> imgPath = new ArrayList<>();
	private int cate;
	/**
	 * pic_what and vedio_what tell OnTagClick which bottom menu was tapped.
	 */
	private static final int pic_what = 600;
	public static final int CAMERA = 1000;
	public static final int CHOSE_PIC = 1001;
	public static final int VDEIO = 1002;
	private LinearLayout ll_image;
	private String imgFilePath;
	private String vedioFilePath;
	private static final int vedio_what = 601;
	private ImageView iv_add_vedio;
	private TextView tv_vedio;
	private ImageView iv_play_icon;
	/**
	 * Token kind sent to userGetUploadToken: 3 before a photo upload and 4 before a video upload.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_publish);
		context = this;
		initViw();
	}

	private void initViw() {

		initBackTitle("").setRightText(getResources().getString(R.string.publish_btn_publish)).
				setTitleBgRes(R.color.yellow).setRightTextColor(context,R.color.white).
				setRightOnClickListener(this).setLeftImage(R.drawable.more_left_white);
		findViewById(R.id.rl_classify).setOnClickListener(this);
		findViewById(R.id.iv_add_img).setOnClickListener(this);
		findViewById(R.id.iv_add_vedio).setOnClickListener(this);
		findViewById(R.id.tv_xy).setOnClickListener(this);
		ll_add_click = (LinearLayout) findViewById(R.id.ll_add_click);
		ll_image = (LinearLayout) findViewById(R.id.ll_image);
		box = (CheckBox) findViewById(R.id.cb_publish);
		et_title = (EditText) findViewById(R.id.et_title);
		tv_type = (TextView) findViewById(R.id.tv_type);
		et_content = (EditText) findViewById(R.id.et_content);
		gridView = (WrapHeightGridView) findViewById(R.id.gridview);
		tv_vedio = (TextView) findViewById(R.id.tv_vedio);
		iv_add_vedio = (ImageView) findViewById(R.id.iv_add_vedio);
		iv_play_icon = (ImageView) findViewById(R.id.iv_play_icon);
		// Menu entries map to tags in array order: 0 opens the camera and 1 opens the picker. The
		// cancel entry at 2 matches no case in OnTagClick, so it does nothing there.
		bottomMenuPicDialog = new BottomMenuDialog(pic_what,this,
				this, new String[]{getString(R.string.pz),getString(R.string.xc),getString(R.string.cancel)},
				new int[]{R.color.white_90,R.color.white_90,R.color.white});
		Window window= bottomMenuPicDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);

		bottomMenuVedioDialog = new BottomMenuDialog(vedio_what,this,
				this, new String[]{getString(R.string.publish_upload_vodio),getString(R.string.cancel)},
				new int[]{R.color.white_90,R.color.white});
		Window vdeiowindow = bottomMenuVedioDialog.getWindow();
		vdeiowindow.setGravity(Gravity.BOTTOM);
		vdeiowindow.setWindowAnimations(R.style.mystyle);

		addImgAdapter = new AddImgAdapter(context,bottomMenuPicDialog);
		addImgAdapter.seDelImageListener(this);
		createAdapterData();
		gridView.setAdapter(addImgAdapter);
	}

	/**
	 * Starts the list with only the placeholder, so isUploadImage stays false until a photo is
	 * added.
	 */
	private void createAdapterData() {
		imgPath = new ArrayList<>();
		ClientImage ci = new ClientImage();
		ci.setId(-1);
		ci.setSd_path("");
		imgPath.add(ci);
		addImgAdapter.setData(imgPath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_add_img:
				bottomMenuPicDialog.show();
				break;
			case R.id.titlebar_tv_right:
				// The checks run in this order: title, category, content, length, then the
				// agreement box. The first failure shows a toast and stops before any upload.
				String title = et_title.getText().toString().trim();
				String content = et_content.getText().toString().trim();
				if (TextUtils.isEmpty(title)){
					ToastUtils.showSHORTToast(context,context.getResources().getString(R.string.please_input_title));
					break;
				}
				if (cate == 0){
					ToastUtils.showSHORTToast(context,context.getResources().getString(R.string.please_choose_type));
					break;
				}
				if (TextUtils.isEmpty(content)){
					ToastUtils.showSHORTToast(context,context.getResources().getString(R.string.please_input_content));
					break;
				}
				// The limit counts characters after trimming, so 10000 passes and 10001 is
				// refused.
				if (content.length() > 10000){
					ToastUtils.showSHORTToast(context,context.getResources().getString(R.string.please_input_content_more));
					break;
				}
				if (!box.isChecked()){
					ToastUtils.showSHORTToast(context,context.getResources().getString(R.string.please_choose_xy));
					break;
				}


				showProgressDialog();
				// Photos take precedence over video: when both exist, only the photos are uploaded
				// and the video is not sent.
				if (isUploadImage()){
					publishPic(title,content);
					break;
				}
				// A hidden tv_vedio is the only marker that a recorded video produced a thumbnail
				// (see the VDEIO result).
				if (tv_vedio.getVisibility() == View.GONE){
					publishVedio(title,content);
					break;
				}
				// With no photos and no video, the post is sent straight away with empty image and
				// video fields.
				publish(title,content,"","");
				break;
			case R.id.rl_classify:
				Intent intent = new Intent(context,ChooseTypeActivity.class);
				startActivityForResult(intent,RequestCode_ChooseType);
				break;
			case R.id.iv_add_vedio:
				// A visible label means there is no video yet, so the menu offers recording. Once
				// a thumbnail has replaced it, the same view plays the recorded file instead.
				if (tv_vedio.getVisibility() == View.VISIBLE){
					bottomMenuVedioDialog.show();
				}else {
					ImageUtils.playVedio(context, Uri.fromFile(new File(vedioFilePath)));
				}

				break;
			case R.id.tv_xy:
				Intent Webintent = new Intent(context,WebViewActivity.class);
				Webintent.putExtra("title",context.getResources().getString(R.string.publis_xy_txt_));
				// The base address comes from a system property with a built-in fallback, and
				// "disclaimer" is appended to it.
				Webintent.putExtra("url",System.getProperty("chuantouhua.post.url", "http://api.app.example/wap.php/page/") + "disclaimer");
				startActivity(Webintent);
				break;
		}
	}

	/**
	 * Gets a photo token and passes the whole imgPath, placeholder included, to the uploader. A
	 * non-empty key reported back is posted as the image field. An empty key or a token error only
	 * dismisses the progress dialog, leaving the screen open for another try.
	 */
	private void publishPic(final String title, final String content) {
		type = 3;
		HttpRequest.userGetUploadToken(type, new SimpleHttpListener<UserGetUploadTokenResponse>(context) {
			@Override
			public void onResponse(UserGetUploadTokenResponse response) {
				QNUpload.getInstance().uploadFiles("post/photo/", imgPath, response.getToken(), new QNUpload.OnUploadFileListener() {
					@Override
					public void OnUploding(String fileInQn) {
						if (StringUtils.isEmpty(fileInQn)){
							dismissProgressDialog();
						}else {
							publish(title,content,fileInQn,"");
						}
					}
				});
			}

			@Override
			public void onErrorResponse(ErrorResponse error) {
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Works like publishPic but for the single file at vedioFilePath, and sends the key as the
	 * video field.
	 */
	private void publishVedio(final String title, final String content) {
		type = 4;
		HttpRequest.userGetUploadToken(type, new SimpleHttpListener<UserGetUploadTokenResponse>(context) {
			@Override
			public void onResponse(UserGetUploadTokenResponse response) {
				QNUpload.getInstance().uploadVedioFile("post/video/", response.getToken(), vedioFilePath, new QNUpload.OnUploadFileListener() {
					@Override
					public void OnUploding(String fileInQn) {
						if (StringUtils.isEmpty(fileInQn)){
							dismissProgressDialog();
						}else {
							publish(title,content,"",fileInQn);
						}
					}
				});
			}

			@Override
			public void onErrorResponse(ErrorResponse error) {
				dismissProgressDialog();
			}
		});
	}
	/**
	 * Creates the post with the stored cate. On success it dismisses the progress dialog, shows
	 * the server message and closes the screen. On error the base listener handles it first, then
	 * the progress dialog is dismissed.
	 */
	private void publish(String title,String content,String imgFilePath,String vedioFile) {
		HttpRequest.postCreate(title, cate, content, imgFilePath,vedioFile, new SimpleHttpListener< PostCreateResponse>(context) {
			@Override
			public void onResponse(BaseResponse baseResponse, PostCreateResponse response) {
				dismissProgressDialog();
				ToastUtils.showSHORTToast(PublishActivity.this.context,baseResponse.getMsg());
				finish();
			}

			@Override
			public void onErrorResponse(ErrorResponse error) {
				super.onErrorResponse(error);
				dismissProgressDialog();
			}
		});
	}

	/**
	 * Returns true when any entry has an id other than -1. For example, [photo, placeholder] gives
	 * true and [placeholder] alone gives false.
	 */
	private Boolean isUploadImage() {
		Boolean isUploadImage = false;
		if (imgPath!= null && imgPath.size() > 0){
			for (int i = 0; i < imgPath.size(); i++) {
				if (imgPath.get(i).getId() != -1){
					isUploadImage = true;
				}
			}
		}
		return isUploadImage;
	}

	@Override
	public void OnTagClick(int tag, int what) {
		switch (what){
			case pic_what:
				switch (tag){
					case 0:
						imgFilePath = FileHelper.builderImagePath();
						Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// If no camera app resolves, nothing starts, although imgFilePath has
						// already been replaced by the new path.
						if (it.resolveActivity(context.getPackageManager()) != null){
							it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgFilePath)));
							it.putExtra("orientation", 0);
							startActivityForResult(it, CAMERA);
						}
						break;
					case 1:
						Intent intent = new Intent(this,ImgFileListActivity.class);
						// Passes the remaining slots out of eight, counting one entry as the
						// placeholder. With only the placeholder the picker gets 8; with three
						// photos plus the placeholder (size 4) it gets 5.
						intent.putExtra("count",8 - (imgPath.size() -1));
						startActivityForResult(intent, CHOSE_PIC);
						break;
				}
				break;
			case vedio_what:
				switch (tag){
					case 0:
						vedioFilePath = FileHelper.builderVedioPath();
						Intent intent = new Intent(context,RecorderVedio.class);
						intent.putExtra("vedioFilePath",vedioFilePath);
						startActivityForResult(intent,VDEIO);
						break;
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK){
			switch (requestCode){
				case RequestCode_ChooseType:
					// Defaults to 0, the value the publish check rejects as no category.
					cate = data.getIntExtra("cate",0);
					String name = data.getStringExtra("typename");
					tv_type.setText(name);
					break;
				case CAMERA:
					ClientImage cameraCi;
					// The placeholder is dropped first so the new photo lands where it was. From
					// [placeholder] this gives [photo], and the check below restores [photo,
					// placeholder].
					imgPath.remove(imgPath.size() - 1);
					cameraCi = new ClientImage();
					cameraCi.setId(0);
					cameraCi.setSd_path(imgFilePath);
					imgPath.add(cameraCi);
					// Adds a placeholder only when the list has at most seven entries and doesn't
					// already end with one. The seventh photo gets one (eight entries); the eighth
					// photo does not.
					if (imgPath.size() <= 7 && (imgPath.size() == 0 || imgPath.get(imgPath.size() - 1).getId() != -1)){
						ClientImage cic = new ClientImage();
						cic.setId(-1);
						imgPath.add(cic);
					}
					addImgAdapter.setData(imgPath);
					addImgAdapter.notifyDataSetChanged();
					// More than one entry means at least one photo sits beside the placeholder, so
					// the grid replaces the empty add panel.
					if (imgPath != null && imgPath.size() > 1){
						ll_add_click.setVisibility(View.GONE);
						ll_image.setVisibility(View.VISIBLE);
					}else {
						ll_add_click.setVisibility(View.VISIBLE);
						ll_image.setVisibility(View.GONE);
					}

					break;
				case CHOSE_PIC:
					ClientImage ci;
					ArrayList<String> files = data.getStringArrayListExtra("files");
					// An empty or missing selection leaves imgPath untouched, so the placeholder
					// stays.
					if (null != files && files.size() > 0){
						imgPath.remove(imgPath.size() - 1);
						for (int i = 0; i < files.size(); i++) {
							ci = new ClientImage();
							ci.setId(0);
							ci.setSd_path(files.get(i));
							imgPath.add(ci);
						}
						Logger.show("e",imgPath.size()+"--");
						if (imgPath.size() <= 7 && (imgPath.size() == 0 || imgPath.get(imgPath.size() - 1).getId() != -1)){
							ClientImage cic = new ClientImage();
							cic.setId(-1);
							imgPath.add(cic);
						}
						addImgAdapter.setData(imgPath);
						addImgAdapter.notifyDataSetChanged();
					}
					if (imgPath != null && imgPath.size() > 1){
						ll_add_click.setVisibility(View.GONE);
						ll_image.setVisibility(View.VISIBLE);
					}else {
						ll_add_click.setVisibility(View.VISIBLE);
						ll_image.setVisibility(View.GONE);
					}
					break;
				case VDEIO:
					// Only a non-null frame hides tv_vedio. If no frame is read, the screen still
					// acts as if no video had been recorded.
					Bitmap bitmap = ImageUtils.getFileVedioToImage(vedioFilePath);
					if (null != bitmap){
						iv_add_vedio.setImageBitmap(bitmap);
						tv_vedio.setVisibility(View.GONE);
						iv_play_icon.setVisibility(View.VISIBLE);
					}
					break;
			}
		}
	}

	@Override
	public void onDel(int position) {
		// If only the placeholder is left, the add panel comes back. Deleting one of eight photos
		// leaves seven with no placeholder, so the check below appends one.
		imgPath.remove(position);
		if (imgPath.size() == 0 || (imgPath.size() == 1 && imgPath.get(0).getId() == -1)){
			ll_add_click.setVisibility(View.VISIBLE);
			ll_image.setVisibility(View.GONE);
		}
		if (imgPath.size() <= 7 && (imgPath.size() == 0 || imgPath.get(imgPath.size() - 1).getId() != -1)){
			ClientImage cic = new ClientImage();
			cic.setId(-1);
			imgPath.add(cic);
		}
		addImgAdapter.setData(imgPath);
		addImgAdapter.notifyDataSetChanged();

	}
}
