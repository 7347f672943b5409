/*
 * Collects a nickname, birthday, gender, optional invite number and avatar to complete a user
 * profile, then saves them on the server. onCreate reads the intent extras, and initView fills the
 * fields from the passed user entity; for a third-party login it also downloads that avatar on a
 * background thread. The avatar comes from the camera or the picker through the bottom menu, and
 * onActivityResult records the chosen file in imgPath. Submitting validates the form, then chains
 * three calls: get an upload token, upload the image, then save the profile. Gender is kept as the
 * text 男/女 in userinfo and mapped to 1/2 only when submitting.
 */
package c.gg.chuantouhua.c.activity.register;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.LoginActivity;
import c.gg.chuantouhua.c.activity.UserInfoUpdateGenderActivity;
import c.gg.chuantouhua.c.activity.piclocal.ImgFileListActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.dialog.BottomMenuDialog;
import c.gg.chuantouhua.c.dialog.DatePickerDialog;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.RequestUserInfo;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.entity.UserGetUploadTokenResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.DateUtils;
import c.gg.chuantouhua.c.utils.FileConstant;
import c.gg.chuantouhua.c.utils.FileHelper;
import c.gg.chuantouhua.c.utils.ImageOptHelper;
import c.gg.chuantouhua.c.utils.ImageUtils;
import c.gg.chuantouhua.c.utils.QNUpload;
import c.gg.chuantouhua.c.utils.StringUtils;

import com.milelio.shanpao.widget.wheel.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * 完善用户信息类
 */
public class PerfectUserInfoActivity extends BaseActivity implements
		View.OnClickListener, BottomMenuDialog.OnTagClickListener, DatePickerDialog.SelectBirthdayListener {
	/**
	 * Request codes passed to startActivityForResult from OnTagClick and matched again in
	 * onActivityResult.
	 */
	public final static int CAMERA = 1000;
	public final static int CHOSE_PIC = 1001;
	private ImageView iv_add_head;
	private TextView tv_wanqu_id, tv_show_birthday,tv_show_sex;
	private EditText edt_nickname, edt_invited_id;
	private Button btn_join_fun;
	private RequestUserInfo userinfo;
	private RelativeLayout rl_birthday, rl_sex;
	/**
	 * Output file for the camera, set just before the capture intent starts and read back when the
	 * CAMERA result arrives.
	 */
	private String imgFilePath;
	/**
	 * Written by the download thread and read on the UI thread at submit; it stays null unless the
	 * third-party avatar was saved.
	 */
	private volatile String name_third_head;
	/**
	 * Path of the avatar file to upload; empty means no avatar has been chosen yet, which blocks
	 * submission.
	 */
	private String imgPath = "";
	/**
	 * Identifies the picture menu so OnTagClick can tell its taps apart.
	 */
	private static final int pic_what = 600;
	private BottomMenuDialog bottomMenuPicDialog;
	private Context context;
	private UserEntity user;
	private boolean checkLogin;
	private boolean isAutoLogin;
	private static final int REQUEST_CODE_UPDATE_GENDER = 110;
	Long invite_user_id = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_userinfo);
		// Decides how a successful save ends: with true the activity returns RESULT_OK to its
		// caller, otherwise it opens the main screen.
		checkLogin = getIntent().getBooleanExtra("checkLogin", false);
		context = this;
		initData();
		initView();
	}
	private void initData() {
		user = (UserEntity) getIntent().getSerializableExtra("user");
		isAutoLogin = getIntent().getBooleanExtra("isAutoLogin", false);
		userinfo = new RequestUserInfo();
	}

	/**
	 * 返回键
	 */
	@Override
	public void onBackPressed() {
		// After an automatic login there may be no screen to go back to, so back leads to the
		// login page instead.
		if(isAutoLogin){
			intent2Activity(LoginActivity.class);
			finish();
		}else{
			super.onBackPressed();
		}
	}
	
	private void initView() {
		initBackTitle(getString(R.string.title_activity_perfect_userinfo)).setLeftOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(isAutoLogin){
							intent2Activity(LoginActivity.class);
						}
						finish();
					}
				});
		iv_add_head = (ImageView) findViewById(R.id.iv_add_head);
		iv_add_head.setOnClickListener(this);
		tv_wanqu_id = (TextView) findViewById(R.id.tv_wanqu_id);
		edt_nickname = (EditText) findViewById(R.id.edt_nickname);
		rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		rl_birthday.setOnClickListener(this);
		tv_show_birthday = (TextView) findViewById(R.id.tv_show_birthday);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		tv_show_sex = (TextView) findViewById(R.id.tv_show_sex);
		rl_sex.setOnClickListener(this);//点击进入性别选择页
		edt_invited_id = (EditText) findViewById(R.id.edt_invited_id);
		btn_join_fun = (Button) findViewById(R.id.btn_join_fun);
		btn_join_fun.setOnClickListener(this);
//		当点击第三方登录的时候，获取到第三方头像地址，并下载到本地，存入相应变量中去。
		if (getIntent().getBooleanExtra("isThirdLogin", false)) {
			// The network download and file write run off the UI thread; name_third_head is set
			// only if the avatar URL is non-empty and saving raises no IOException.
			new Thread() {
				@Override
				public void run() {
					try {
						String avatar = user.getAvatar();
						if (!TextUtil.isEmpty(avatar)) {
							String fileName = ImageUtils.genImageFileName();
							ImageUtils.saveFile(ImageUtils.returnBitMap(avatar), fileName, context);
							name_third_head = fileName;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Sent whether or not the download succeeded; the handler only passes the
					// message to the default handling.
					handler.sendEmptyMessage(0);
				}
			}.start();
		}
		if (user != null) {
			if (!TextUtils.isEmpty(user.getAvatar())) {
				ImageLoader.getInstance().displayImage(user.getAvatar(), iv_add_head, ImageOptHelper.getAvatarOptions());
			}
			tv_wanqu_id.setText(user.getUser_id() + "");
			if (!TextUtils.isEmpty(user.getNickname())) {
				edt_nickname.setText(user.getNickname());
			}
			if (!TextUtils.isEmpty(user.getBirth_date())) {
				tv_show_birthday.setText(user.getBirth_date());
			}
			// A gender of 0 counts as unset; 1 shows 男 and any other value shows 女, and the label
			// is copied into userinfo so the submit step and gender page can read it.
			if (user.getGender() != 0) {
				tv_show_sex.setText(user.getGender()==1?"男":"女");
				userinfo.setGender(user.getGender()==1?"男":"女");
			}
		}
		// Menu entries are photo, album and cancel, reported to OnTagClick as tags 0, 1 and 2
		// together with pic_what.
		bottomMenuPicDialog = new BottomMenuDialog(pic_what, this, this, new String[] {
				getString(R.string.pz), getString(R.string.xc),
				getString(R.string.cancel) }, new int[] { R.color.white_90,
				R.color.white_90, R.color.white });
		Window window = bottomMenuPicDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_join_fun:
			// Checks run in order and the first failure shows a toast and breaks, so no request is
			// sent.
			String name = edt_nickname.getText().toString().trim();

			if (TextUtils.isEmpty(name)) {
				showToast("昵称不能为空");
				break;
			} else if (!StringUtils.isUsernameValid(name)) {
				showToast("昵称只能是2~10个中文/字母/数字/下划线字符");
				break;
			}
			if (TextUtil.isEmpty(tv_show_birthday.getText().toString().trim())) {
				showToast("您还未选择生日");
				break;
			}
			if (TextUtil.isEmpty(tv_show_sex.getText().toString().trim())) {
				showToast("您还未选择性别");
				break;
			}
			if(!StringUtils.isInvitedIDValid(edt_invited_id.getText().toString().trim())){
				showToast("邀请号只能为数字");
				break;
			}
			userinfo.setName(edt_nickname.getText().toString().trim());
			// 性别选中女的时候
			final int gender;
			// The earlier gender label check guarantees userinfo has a gender, because both are
			// always set together; 女 maps to 2 and anything else to 1.
			if (userinfo.getGender().equals("女")) {
				gender = 2;
			} else {
				gender = 1;
			}
			if (!edt_invited_id.getText().toString().trim().equals("")) {
				// The field passed isInvitedIDValid, so it holds digits; for example "123" becomes
				// 123L.
				invite_user_id = Long.valueOf(edt_invited_id.getText().toString().trim());
			}
			
			/**
			 * 当第三方登录过来，且Sdcard存在，当头像地址不为""时，使用已下载到本地的第三方头像文件
			 */
			if (getIntent().getBooleanExtra("isThirdLogin", false)
					&& ImageUtils.hasSDCard()
					&& !TextUtils.isEmpty(user.getAvatar())
					&& TextUtils.isEmpty(imgPath)
					&& name_third_head != null) {
				// Used only when the user has not picked another image and the background download
				// has finished; the file name is appended to the local image folder.
				imgPath = FileConstant.SD_PATH + FileConstant.IMG_PATH
					+ name_third_head;
				Log.d("PerfectUserInfo", "imgPath====" + imgPath);
			}
			if (TextUtil.isEmpty(imgPath)) {
				showToast("头像不能为空");
				break;
			}
			/**
			 * 1、获取上传凭证 2、把图片上传至七牛 3、调用保存用户信息http接口
			 */
			showProgressDialog();
			// The progress dialog stays visible across all three steps and is dismissed on each
			// failure branch and on final success.
			HttpRequest.userGetUploadToken(1,
					new SimpleHttpListener<UserGetUploadTokenResponse>(this) {

						@Override
						public void onErrorResponse(ErrorResponse error) {
							super.onErrorResponse(error);
							dismissProgressDialog();// 获取上传凭证失败时，取消进度条显示
						}

						@Override
						public void onResponse(
								UserGetUploadTokenResponse response) {
							// The image goes under the "avatar/" prefix using the fresh token; the
							// callback receives null when the upload fails.
							QNUpload.getInstance().uploadFile(
									"avatar/", response.getToken(),
									imgPath,
									new QNUpload.OnUploadFileListener() {

										@Override
										public void OnUploding(String fileInQn) {
											if( fileInQn == null){
												dismissProgressDialog();// 上传图片失败时，取消进度条显示
												showToast("头像上传失败，请重试！");
											}else{
												// The nickname and birthday are re-read from the
												// views at this point, while gender and
												// invite_user_id were fixed during validation.
												HttpRequest
													.userSetProfile(
															fileInQn,
															edt_nickname.getText().toString().trim(),// user_nick
															tv_show_birthday.getText().toString().trim(),// user_birth
															gender,// user_gender
															invite_user_id,// edt_invited_id
															new SimpleHttpListener<UserEntity>(PerfectUserInfoActivity.this) {
																@Override
																public void onErrorResponse(ErrorResponse errorResponse) {
																	super.onErrorResponse(errorResponse);
																	dismissProgressDialog();// 保存用户信息失败时，取消进度条显示
																}

																@Override
																public void onResponse(UserEntity userEntity) {
																	super.onResponse(userEntity);
																	dismissProgressDialog();
																	// The returned entity is stored before leaving so
																	// later screens see the completed profile.
																	UserInfoKeeper.setUserinfo(userEntity);
																	if (checkLogin) {
																		setResult(RESULT_OK);
																		finish();
																	} else {
																		intent2MainActivity(RESULT_OK);
																	}
																}
															});
											}
										}
									});
						}
					});
			break;
		case R.id.iv_add_head:
			bottomMenuPicDialog.show();
			break;
		case R.id.rl_birthday:
			// The picker opens at the date currently shown; the choice comes back through
			// SelectBirthdayListener.
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					R.style.MatchWidthDialogTheme, this);
			Date date = new Date(DateUtils.getStringToDate(tv_show_birthday
					.getText().toString().trim()));
			datePickerDialog.setCurrDate(date);
			datePickerDialog.show();
			break;
		case R.id.rl_sex:
			Intent intent = new Intent(this,UserInfoUpdateGenderActivity.class);
			int position ;
			// The gender page receives 1 for 女 and 0 otherwise as its preselected row.
			if(userinfo.getGender().equals("女")){
				position = 1;
			}else{
				position = 0;
			}
			intent.putExtra("position",position);
			startActivityForResult( intent, REQUEST_CODE_UPDATE_GENDER);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled camera, picker or gender page leaves the
		// previous values in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_UPDATE_GENDER://性别修改回调
				// The returned label updates both the view and userinfo, keeping the two in step
				// for the submit check.
				String gender = data.getStringExtra("gender");
				userinfo.setGender(gender);
				tv_show_sex.setText(gender);
				break;
			case CAMERA:
				// The camera wrote its image to imgFilePath, set in OnTagClick before launch.
				ImageLoader.getInstance().displayImage( "file://" + imgFilePath, iv_add_head, ImageOptHelper.getAvatarOptions());
				userinfo.setAvatarFilePath(imgFilePath);
				imgPath = imgFilePath;
				break;
			case CHOSE_PIC:
				ArrayList<String> files = data.getStringArrayListExtra("files");
				if (files != null && files.size() > 0) {
					// The picker is opened with count 1, and if several paths do come back the
					// last one is kept.
					for (int i = 0; i < files.size(); i++) {
						String picturePath = files.get(i);
						File f = new File(picturePath);
						ImageLoader.getInstance().displayImage( "file://" + f.getPath(), iv_add_head, ImageOptHelper.getAvatarOptions());
						userinfo.setAvatarFilePath(f.getPath());
						imgPath = picturePath;
					}
				}
				break;
			}
		}
	}
	@Override
	public void OnTagClick(int tag, int what) {
		switch (what) {
		case pic_what:
			switch (tag) {
			case 0:
				// A new image path is built for each capture; if no app can handle the capture
				// intent, nothing is started.
				imgFilePath = FileHelper.builderImagePath();
				Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (it.resolveActivity(context.getPackageManager()) != null) {
                    it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgFilePath)));
                    it.putExtra("orientation",0);
                    startActivityForResult(it, CAMERA);
                }
				break;
			case 1:
				// Opens the local image list limited to one selection; the paths come back as the
				// "files" extra.
				Intent imgIntent = new Intent( this, ImgFileListActivity.class );
				imgIntent.putExtra( "count", 1 );
				startActivityForResult( imgIntent, CHOSE_PIC );
				break;
			}
			break;
		}
	}
	/**
	 * Receives the completion message from the avatar download thread and does nothing beyond the
	 * default handling.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
//	选择生日后回调方法
	@Override
	public void SelectBirthdayListener(Date date) {
		// The formatted text is what the submit step sends as the birthday and what the date
		// picker later parses back.
		tv_show_birthday.setText(DateUtils.getDateToString(date));
	}
}
