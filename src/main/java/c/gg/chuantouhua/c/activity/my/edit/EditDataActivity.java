/*
 * Activity screen that edits the logged-in user's profile: avatar, nickname, birthday, city and
 * signature, plus a grid of album photos capped at eight. onCreate fills the views from the cached
 * UserEntity and loads the server album. Picker dialogs and child activities report back through
 * OnTagClick, onActivityResult and the listener callbacks, which update shared state such as
 * isModifyAvatar, avatarPath4Upload, newCityIdSel, userPhotos and delPhotoIds. The title bar's
 * right text runs submit. submit first starts the album delete and add requests, uploads the
 * avatar if it changed, and then sends only the fields that differ from the cached entity before
 * saving it and finishing.
 */
package c.gg.chuantouhua.c.activity.my.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.logic.CityChooseLogic;
import c.gg.chuantouhua.c.activity.piclocal.ImgFileListActivity;
import c.gg.chuantouhua.c.adapter.EditUserPhotoAddAdapter;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.dialog.BottomMenuDialog;
import c.gg.chuantouhua.c.dialog.CityChooseDialog;
import c.gg.chuantouhua.c.dialog.DatePickerDialog;
import c.gg.chuantouhua.c.entity.ClientImage;
import c.gg.chuantouhua.c.entity.EditUserImage;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.entity.UserGetUploadTokenResponse;
import c.gg.chuantouhua.c.entity.UserPhoto;
import c.gg.chuantouhua.c.entity.UserPhotosResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.DateUtils;
import c.gg.chuantouhua.c.utils.FileConstant;
import c.gg.chuantouhua.c.utils.FileHelper;
import c.gg.chuantouhua.c.utils.ImageOptHelper;
import c.gg.chuantouhua.c.utils.ImageUtils;
import c.gg.chuantouhua.c.utils.QNUpload;
import c.gg.chuantouhua.c.utils.StringUtils;
import c.gg.chuantouhua.c.widget.WrapHeightGridView;

import com.milelio.shanpao.widget.wheel.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 修改个人资料
 *
 */
public class EditDataActivity extends BaseActivity implements View.OnClickListener, BottomMenuDialog.OnTagClickListener, DatePickerDialog.SelectBirthdayListener, CityChooseDialog.SelectCityDialogListener, AdapterView.OnItemClickListener {

    /** 相机 */
    public static final int CAMERA = 1000;
    /** 相册选取 */
    public static final int CHOSE_PIC = 1001;
    /** 相册选取添加头像 */
    public static final int CHOSE_PIC_ADD_HEAD = 1002;
    /** 修改个人签名 */
    public static final int EDIT_SIGNATURE = 1005;
    /** 裁剪 */
    public static final int RESULT_CUT_PIC = 1006;

    /**
     * These codes are passed to BottomMenuDialog so that OnTagClick, shared by both dialogs, can
     * tell whether the avatar dialog (600) or the album dialog (700) fired.
     */
    private static final int PIC_WHAT_AVATAR = 600;
    private static final int PIC_WHAT_PHOTO = 700;
    /**
     * Request code for PhotoBrowseActivity. On RESULT_OK it returns the EditUserImage to remove
     * under the "photo" extra.
     */
    private static final int REQUEST_CODE_IMAGE_BROWSE = 119;

    private RelativeLayout rl_head, rl_birthday_2, rl_area, rl_sign;
    private ImageView iv_show_head;
    private EditText edt_nickname;
    private TextView tv_show_sex, tv_show_birthday, tv_show_area, tv_show_sign;
    //新城市
    private long newCityIdSel;
    private Context context;
    /**
     * Snapshot from UserInfoKeeper. requestUserEdit compares the views against it to find changed
     * fields, and it is only modified after the server accepts the edit.
     */
    private UserEntity userEntity;
    // 菜单弹窗，选择：拍照、相册
    private BottomMenuDialog bottomMenuPicDialog4Avatar, bottomMenuPicDialog4Photo;
    // 头像是否被修改
    private boolean isModifyAvatar;
    //拍照的图片存储的路径
    private String imgFilePath4Avatar, imgFilePath4Photo;
    /**
     * avatarPath4Upload is the file that submit uploads. avatarPathCuted4Upload is the crop output
     * for gallery picks and stays null for camera picks, whose crop overwrites the captured file.
     */
    private String avatarPath4Upload, avatarPathCuted4Upload;

    private String imagepath = FileConstant.SD_PATH + FileConstant.IMG_PATH;

    private LinearLayout ll_add_click, ll_image;
    private WrapHeightGridView gv_photos;
    private EditUserPhotoAddAdapter addImgAdapter;
    /**
     * Type 1 entries hold a local ClientImage and type 2 entries hold a server UserPhoto. The
     * adapter shares this list instance, so every change must be followed by a notify, through
     * updateUserPhoto or deleteGvPhoto.
     */
    private ArrayList<EditUserImage> userPhotos = new ArrayList<EditUserImage>();
    /**
     * Each deleted server photo appends ",id", so the string carries a leading comma. For example,
     * deleting 12 then 34 gives ",12,34", and checkDelPhoto sends "12,34".
     */
    private String delPhotoIds = ""; //要删除的ID组合
    /**
     * Local images whose upload callback already ran. checkAddPhoto skips them via contains, so a
     * repeated submit does not send them again.
     */
    private final List<ClientImage> uploadedPhotos = new ArrayList<ClientImage>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_data);
        context = this;
        // initData dereferences this entity straight away, so a cached user must exist before this
        // screen opens.
        userEntity = (UserEntity) UserInfoKeeper.getUserinfo();
        initView();
        initData();
    }

    private void initView() {
        // The right title text acts as the submit button; onClick handles its click under
        // titlebar_tv_right.
        initBackTitle(getString(R.string.activity_title_edit_data)).setRightText(getString(R.string.finish)).setRightTextColor(context, R.color.blue).setRightOnClickListener(this);
        findViewById(R.id.iv_add_img).setOnClickListener(this);

        gv_photos = (WrapHeightGridView) findViewById(R.id.gv_photos);
        gv_photos.setOnItemClickListener(this);

        ll_add_click = (LinearLayout) findViewById(R.id.ll_add_click);
        ll_image = (LinearLayout) findViewById(R.id.ll_image);

        rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        rl_head.setOnClickListener(this);
        iv_show_head = (ImageView) findViewById(R.id.iv_show_head);
        edt_nickname = (EditText) findViewById(R.id.edt_nickname);
        tv_show_sex = (TextView) findViewById(R.id.tv_show_sex);
        rl_birthday_2 = (RelativeLayout) findViewById(R.id.rl_birthday_2);
        rl_birthday_2.setOnClickListener(this);
        tv_show_birthday = (TextView) findViewById(R.id.tv_show_birthday);
        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        rl_area.setOnClickListener(this);
        tv_show_area = (TextView) findViewById(R.id.tv_show_area);
        rl_sign = (RelativeLayout) findViewById(R.id.rl_sign);
        rl_sign.setOnClickListener(this);
        tv_show_sign = (TextView) findViewById(R.id.tv_show_sign);

        initAvatarPickDialog();
        initPhotoPickDialog();
        // The adapter gets the same userPhotos list, so additions and removals show once it is
        // notified.
        addImgAdapter = new EditUserPhotoAddAdapter(context, userPhotos);
        gv_photos.setAdapter(addImgAdapter);
    }

    /**
     * 初始化头像图片选择方式弹窗
     */
    private void initAvatarPickDialog() {
        // Menu items are take photo, album and cancel, in that order. Their index arrives in
        // OnTagClick as tag 0, 1 or 2; tag 2 matches no case and does nothing beyond the dialog
        // itself.
        bottomMenuPicDialog4Avatar = new BottomMenuDialog(PIC_WHAT_AVATAR, EditDataActivity.this, EditDataActivity.this, new String[]{getString(R.string.pz), getString(R.string.xc), getString(R.string.cancel)}, new int[]{R.color.white_90, R.color.white_90, R.color.white});
        Window window = bottomMenuPicDialog4Avatar.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
    }

    /**
     * 初始化相册图片选择方式弹窗
     */
    private void initPhotoPickDialog() {
        bottomMenuPicDialog4Photo = new BottomMenuDialog(PIC_WHAT_PHOTO, EditDataActivity.this, EditDataActivity.this, new String[]{getString(R.string.pz), getString(R.string.xc), getString(R.string.cancel)}, new int[]{R.color.white_90, R.color.white_90, R.color.white});
        Window window = bottomMenuPicDialog4Photo.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        ImageLoader.getInstance().displayImage(userEntity.getAvatar(), iv_show_head, ImageOptHelper.getAvatarOptions());
        edt_nickname.setText(userEntity.getNickname());
        // Gender 1 shows "man" and any other value shows "female". Gender is only displayed here,
        // never edited.
        tv_show_sex.setText(userEntity.getGender() == 1 ? getResources().getString(R.string.man) : getResources().getString(R.string.female));
        tv_show_birthday.setText(userEntity.getBirth_date());
        tv_show_area.setText(CityChooseLogic.getInstance(context).getcityName(String.valueOf(userEntity.getCity_id())));
        // Starting from the saved city means requestUserEdit sees no change unless the city dialog
        // picks a different id.
        newCityIdSel = userEntity.getCity_id();
        tv_show_sign.setText(userEntity.getSignature());

        showProgressDialog();
        // The progress dialog shown above is dismissed in both the error and the success callback.
        HttpRequest.userPhotos(0, new SimpleHttpListener<UserPhotosResponse>(this) {
            @Override
            public void onErrorResponse(ErrorResponse error) {
                showToast("相册获取失败");
                dismissProgressDialog();
            }

            @Override
            public void onResponse(UserPhotosResponse response) {
                super.onResponse(response);
                dismissProgressDialog();
                ArrayList<UserPhoto> photos = response.getList();
                // An empty or missing album returns without calling updateUserPhoto, so the
                // placeholder and grid keep the visibility set by the layout.
                if (photos == null || photos.size() == 0) return;
                for (UserPhoto userPhoto : photos) {
                    EditUserImage eui = new EditUserImage();
                    // Type 2 marks server photos. deleteGvPhoto records their ids for deletion,
                    // and checkAddPhoto never uploads them.
                    eui.setType(2);
                    eui.setNetImage(userPhoto);
                    userPhotos.add(eui);
                }
                updateUserPhoto();
            }
        });
    }

    /**
     * 刷新添加的图片列表
     */
    private void updateUserPhoto() {
        // Either the grid or the "add" placeholder is visible, never both. The adapter is only
        // notified when the grid is shown.
        if (userPhotos.size() > 0) {
            ll_add_click.setVisibility(View.GONE);
            ll_image.setVisibility(View.VISIBLE);
            addImgAdapter.notifyDataSetChanged();
        } else {
            ll_add_click.setVisibility(View.VISIBLE);
            ll_image.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_img: // 添加图片
                bottomMenuPicDialog4Photo.show();
                break;
            case R.id.rl_head: // 头像
                bottomMenuPicDialog4Avatar.show();
                break;
            case R.id.rl_birthday_2: // 生日
                DatePickerDialog dialog = new DatePickerDialog(EditDataActivity.this, R.style.MatchWidthDialogTheme, this);
                // The displayed birthday text is parsed back through DateUtils so the picker opens
                // on the current value. This relies on the text having the format that
                // SelectBirthdayListener writes.
                Date date = new Date(DateUtils.getStringToDate(tv_show_birthday.getText().toString().trim()));
                dialog.setCurrDate(date);
                dialog.show();
                break;
            case R.id.rl_area: // 地区
                CityChooseDialog dlgcity = new CityChooseDialog(EditDataActivity.this, R.style.dialog, this);
                Window window = dlgcity.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.mystyle);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // 获取屏幕宽度
                Display display = getWindowManager().getDefaultDisplay();
                // Stretches the city dialog to the full screen width before it is shown.
                layoutParams.width = display.getWidth() * 1; // 宽度为屏幕宽度
                window.setAttributes(layoutParams);
                dlgcity.show();
                break;
            case R.id.rl_sign: // 个人签名
                Intent intent = new Intent(EditDataActivity.this, SignatureActivity.class);
                // Hands over the current signature. SignatureActivity's result comes back under
                // EDIT_SIGNATURE with the edited text in "sign".
                intent.putExtra("sign", tv_show_sign.getText().toString().trim());
                startActivityForResult(intent, EDIT_SIGNATURE);
                break;
            case R.id.titlebar_tv_right: // 提交
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // 相册
        checkDelPhoto(); // 先检测是否有删除的图片操作
        checkAddPhoto(); // 再检测是否有新增的图片操作
        if (isModifyAvatar) {
            showProgressDialog();
            showLog("修改过了头像 " + avatarPath4Upload);
            // Avatar uploads use token type 1 and the "avatar/" prefix; album uploads use type 2
            // and "photo/".
            final String bucket = "avatar/";
            HttpRequest.userGetUploadToken(1, new SimpleHttpListener<UserGetUploadTokenResponse>(this) {
                @Override
                public void onResponse(UserGetUploadTokenResponse response) {
                    QNUpload.getInstance().uploadFile(bucket, response.getToken(), avatarPath4Upload, new QNUpload.OnUploadFileListener() {
                        @Override
                        public void OnUploding(String fileInQn) {
                            // A null key means the upload failed, so the user stays on the screen
                            // and can submit again. Otherwise the returned key becomes the avatar
                            // value sent by requestUserEdit.
                            if (fileInQn == null) {
                                showToast("上传失败，请重试！");
                                dismissProgressDialog();
                            } else {
                                // 提交到后台
                                requestUserEdit(fileInQn);
                            }
                        }
                    });
                }
            });
        } else {
            showLog("没有修改头像");
            requestUserEdit(null);
        }
    }

    /**
     * Turns comma-separated keys into a bracketed list of quoted items by quoting each item,
     * appending a comma and then dropping the final comma. For example, "a,b" becomes ["a","b"],
     * and an empty string becomes [""].
     */
    private String formatFileInQn(String fileInQn) {
        String[] strArray = fileInQn.split(",");
        String newFileInQn = "";
        for (int i = 0; i < strArray.length; i++) {
            String newItem = "\"" + strArray[i] + "\"" + ",";
            newFileInQn += newItem;
        }
        newFileInQn = newFileInQn.substring(0, newFileInQn.length()-1);
        return "[" + newFileInQn + "]";
    }

    private void requestUserEdit(final String fileInQn) {
        // Emoji are stripped before the checks. A name that is empty after filtering aborts and
        // closes the progress dialog that submit may have opened.
        String newNickName = StringUtils.filterEmoji(edt_nickname.getText().toString().trim());
        if (TextUtils.isEmpty(newNickName)) {
            showToast(getString(R.string.nickname_not_allow_null));
            dismissProgressDialog();
            return;
        }

        // 判断是否修改了信息
        final String nickName;
        // Each field is set to null when it equals the cached value. Only changed values are sent,
        // and the success handler copies back only the non-null ones.
        if (userEntity.getNickname().equals(newNickName)) {
            nickName = null;
        } else {
            nickName = newNickName;
        }
        // Boxed Long so that null can mark an unchanged city.
        final Long cityId;
        long newCityId = newCityIdSel;
        if (userEntity.getCity_id() == newCityId) {
            cityId = null;
        } else {
            cityId = newCityId;
        }
        final String birthday;
        String newBirthday = tv_show_birthday.getText().toString().trim();
        if (userEntity.getBirth_date().equals(newBirthday)) {
            birthday = null;
        } else {
            birthday = newBirthday;
        }
        final String sign;
        String newSign = tv_show_sign.getText().toString().trim();
        if (userEntity.getSignature().equals(newSign)) {
            sign = null;
        } else {
            sign = newSign;
        }

        // When nothing changed, the screen closes without a profile request, although any album
        // requests started in submit still run.
        if (fileInQn == null && nickName == null && cityId == null && birthday == null && sign == null) {
            finish();
            return;
        }
        showLog("用户信息有修改处理");
        showProgressDialog();
        HttpRequest.userEditProfile(fileInQn, nickName, null, cityId, birthday, sign, new SimpleHttpListener<UserEntity>(EditDataActivity.this) {

            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(UserEntity response) {
                super.onResponse(response);
                dismissProgressDialog();
                if (fileInQn != null) {
                    // The stored avatar becomes the base URL from the system property
                    // chuantouhua.files.url followed by the uploaded key.
                    userEntity.setAvatar(System.getProperty("chuantouhua.files.url", "http://cdn.example/") + fileInQn);
                }
                if (nickName != null) {
                    userEntity.setNickname(nickName);
                }
                if (cityId != null) {
                    userEntity.setCity_id(cityId);
                }
                if (birthday != null) {
                    userEntity.setBirth_date(birthday);
                }
                if (sign != null) {
                    userEntity.setSignature(sign);
                }
                // The cached entity is changed in place and written back, so later readers of
                // UserInfoKeeper get the new values.
                UserInfoKeeper.setUserinfo(userEntity);
                finish();
            }
        });
    }

    @Override
    public void OnTagClick(int tag, int what) {
        switch (tag) {
            case 0: // 拍照
                // Both capture paths are cleared first, and only the path for the dialog that
                // fired is set. The CAMERA branch of onActivityResult uses whichever path is
                // non-null to tell avatar capture from album capture.
                File file = null;
                imgFilePath4Avatar = null;
                imgFilePath4Photo = null;
                if (what == PIC_WHAT_AVATAR) {
                    imgFilePath4Avatar = FileHelper.builderImagePath();
                    file = new File(imgFilePath4Avatar);
                } else {
                    imgFilePath4Photo = FileHelper.builderImagePath();
                    file = new File(imgFilePath4Photo);
                }
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With no camera app installed, nothing happens and no message is shown.
                if (it.resolveActivity(context.getPackageManager()) != null) {
                    it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    it.putExtra("orientation", 0);
                    startActivityForResult(it, CAMERA);
                }
                break;
            case 1: // 从相册选择
                if (what == PIC_WHAT_AVATAR) {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    if (pickIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(pickIntent, CHOSE_PIC_ADD_HEAD);
                    } else {
                        showToast("你的手机不支持相册");
                    }
                } else {
                    Intent intent = new Intent(EditDataActivity.this, ImgFileListActivity.class);
                    // Limits the picker to the remaining slots out of eight. For example, 5 photos
                    // allow 3 more.
                    intent.putExtra("count", 8 - userPhotos.size());
                    startActivityForResult(intent, CHOSE_PIC);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a cancel, is dropped before the data intent is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_BROWSE: // 删除图片
                EditUserImage delPhoto = (EditUserImage) data.getSerializableExtra("photo");
                deleteGvPhoto(delPhoto);
                break;
            case CAMERA: // 拍照（顶部的 + 和 头像）
                // One CAMERA result serves both dialogs; the non-null path chosen in OnTagClick
                // decides which branch runs.
                if (imgFilePath4Avatar != null) {
                    isModifyAvatar = true;
                    // Clearing the cropped path makes RESULT_CUT_PIC keep the captured file,
                    // because cutPic here writes its output back over its own input.
                    avatarPathCuted4Upload = null;
                    avatarPath4Upload = imgFilePath4Avatar;
                    File f = new File(imgFilePath4Avatar);
                    if (f.exists()) {
                        Uri uri = Uri.fromFile(f);
                        cutPic(uri, RESULT_CUT_PIC, uri);
                        avatarPath4Upload = imgFilePath4Avatar;
                    }
                } else if (imgFilePath4Photo != null) {
                    ClientImage ci = new ClientImage();
                    // New local images get id 0, and type 1 marks them for upload in
                    // checkAddPhoto.
                    ci.setId(0);
                    ci.setSd_path(imgFilePath4Photo);
                    EditUserImage eui = new EditUserImage();
                    eui.setType(1);
                    eui.setLocalImage(ci);
                    userPhotos.add(eui);
                    updateUserPhoto();
                }
                break;
            case CHOSE_PIC_ADD_HEAD: // 相册（头像）
                isModifyAvatar = true;
                // For a gallery avatar, the cursor reads the DATA column to get a file path that
                // serves as the crop input. Meanwhile avatarPath4Upload gets the path from
                // ImageUtils, which stays in use if no crop result arrives.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();
                // 获取路径
                avatarPath4Upload = ImageUtils.getImageAbsolutePath19(this, selectedImage);
                // The crop writes to a fresh file, so the gallery original is left unchanged. The
                // parent folder is created first so the crop app can write there.
                avatarPathCuted4Upload = FileHelper.builderImagePath();
                File f = new File(picturePath);
                if (f.exists()) {
                    Uri uri = Uri.fromFile(f);
                    File saveFile = new File(avatarPathCuted4Upload);
                    if (!saveFile.getParentFile().exists()) {
                        saveFile.getParentFile().mkdirs();
                    }
                    cutPic(uri, RESULT_CUT_PIC, Uri.fromFile(saveFile));
                }
                break;
            case CHOSE_PIC: // 选择本地图片（顶部的 + 添加图片）
                // ImgFileListActivity returns the chosen file paths under "files". Each path
                // becomes a type 1 local image.
                ArrayList<String> files = data.getStringArrayListExtra("files");
                if (files != null && files.size() > 0) {
                    for (int i = 0; i < files.size(); i++) {
                        ClientImage ci = new ClientImage();
                        ci.setId(0);
                        ci.setSd_path(files.get(i));
                        EditUserImage eui = new EditUserImage();
                        eui.setType(1);
                        eui.setLocalImage(ci);
                        userPhotos.add(eui);
                    }
                }
                // The view refreshes even when no files came back.
                updateUserPhoto();
                break;
            case RESULT_CUT_PIC: // 裁剪出来图片（头像）
                // A gallery crop switches the upload to its output file; a camera crop overwrites
                // the captured file, which avatarPath4Upload already points at.
                if (avatarPathCuted4Upload != null) {
                    avatarPath4Upload = avatarPathCuted4Upload;
                }
                ImageLoader.getInstance().displayImage("file://" + avatarPath4Upload, iv_show_head, ImageOptHelper.getAvatarOptions());
                break;
            case EDIT_SIGNATURE: // 个人签名
                tv_show_sign.setText(data.getStringExtra("sign"));
                break;
        }
    }

    /**
     * 裁剪图片
     */
    private void cutPic(Uri uri, int cropFromCamera, Uri outUri) {
        // Asks an external crop app for a 1:1 JPEG written to outUri, with "return-data" set to
        // false so no bitmap is returned in the intent. In this activity both callers pass
        // RESULT_CUT_PIC as the request code.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, cropFromCamera);
        } else {
            // Without a crop app, the avatar stays marked as modified and avatarPath4Upload keeps
            // the uncropped path.
            showToast("您的手机不支持裁剪");
        }
    }

    /**
     * 删除图片
     */
    private void deleteGvPhoto(EditUserImage delPhoto) {
        userPhotos.remove(delPhoto);
        addImgAdapter.notifyDataSetChanged();
        // 如果删除的是 网络图片 则添加到删除id选项中
        if (delPhoto.getType() == 2) {
            // Only server photos need a delete request; removing a local image just drops it from
            // the list.
            delPhotoIds += "," + delPhoto.getNetImage().getPhoto_id();
            showLog("相册中移除了图片 " + delPhoto + " ... 当前待删除ids = " + delPhotoIds);
        }
    }

    /**
     * 检测是否有删除图片信息
     */
    private void checkDelPhoto() {
        if (TextUtil.isEmpty(delPhotoIds)) {
            showLog("相册中没有有删除操作");
        } else { // 如果有删除处理
            showLog("相册中有删除操作, ids = " + delPhotoIds);
            // substring(1) drops the leading comma. The request has no listener, and the ids are
            // cleared so a later submit does not resend them.
            HttpRequest.userDelPhoto(delPhotoIds.substring(1), null);
            delPhotoIds = "";
        }
    }

    /**
     * 检测是否有增加图片
     */
    private void checkAddPhoto() {
        final List<ClientImage> imgPath = new ArrayList<ClientImage>();
        for (EditUserImage eui : userPhotos) {
            // Collects local images that are not yet uploaded.
            if (eui.getType() == 1 && !uploadedPhotos.contains(eui.getLocalImage())) {
                imgPath.add(eui.getLocalImage());
            }
        }
        if (imgPath.size() == 0) {
            showLog("相册中没有有新增操作");
        } else {
            showLog("相册中有新增操作, imgPaths = " + imgPath);
            final String bucket = "photo/";
            HttpRequest.userGetUploadToken(2, new SimpleHttpListener<UserGetUploadTokenResponse>(this) {
                @Override
                public void onResponse(UserGetUploadTokenResponse response) {
                    // uploadFiles returns the uploaded keys as one comma-joined string, which
                    // formatFileInQn turns into a bracketed list for userUploadPhoto.
                    QNUpload.getInstance().uploadFiles(bucket, imgPath, response.getToken(), new QNUpload.OnUploadFileListener() {
                        @Override
                        public void OnUploding(String fileInQn) {
                            HttpRequest.userUploadPhoto(formatFileInQn(fileInQn), null);
                            // Images are marked as uploaded only once the upload callback runs.
                            uploadedPhotos.addAll(imgPath);
                        }
                    });
                }
            });
        }
    }

    /**
     * 选取城市的回调方法
     */
    @Override
    public void onSelectCityDialogWithOK(String mCurrentCityName, String mCurrentCityID) {
        // The id arrives as a string. Long.valueOf throws NumberFormatException if it is not
        // numeric.
        newCityIdSel = Long.valueOf(mCurrentCityID);
        // The name shown is looked up again from the id rather than taken from mCurrentCityName.
        tv_show_area.setText(CityChooseLogic.getInstance(context).getcityName(String.valueOf(newCityIdSel)));
    }

    /**
     * 生日
     */
    @Override
    public void SelectBirthdayListener(Date date) {
        // Formatting through DateUtils keeps the text parseable in onClick and comparable with
        // birth_date in requestUserEdit.
        tv_show_birthday.setText(DateUtils.getDateToString(date));
    }

    /**
     * 点击相册图片的回调事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 如果当前位置是最后一个item，则显示添加图片
        if (userPhotos.size() < 8 && position == parent.getAdapter().getCount() - 1) {
            // With fewer than eight photos, the last grid position is handled as the add tile. For
            // example, with 3 photos and 4 adapter items, position 3 opens the picker.
            bottomMenuPicDialog4Photo.show();
        } else { // 否则就是显示相册大图
            Intent intent = new Intent(EditDataActivity.this, PhotoBrowseActivity.class);
            // Sends the whole list and the tapped position. A photo deleted in the browser comes
            // back under REQUEST_CODE_IMAGE_BROWSE.
            intent.putExtra("photos", userPhotos);
            intent.putExtra("position", position);
            startActivityForResult(intent, REQUEST_CODE_IMAGE_BROWSE);
        }
    }

}
