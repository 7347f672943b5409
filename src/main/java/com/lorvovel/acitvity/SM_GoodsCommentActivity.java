/*
 * Collects written comments, up to eight photos and three star scores for the goods of one order,
 * then submits them. onCreate reads the goods list and order number from the intent extras, and
 * initView inflates one comment row per goods entry and three star rows, then sets up the
 * camera/album picker. Photos from the camera or album pile up in userPhotos, which is the same
 * list the photo grid adapter shows; the browse screen can send one back to remove. On submit
 * every comment row must be non-blank; then one comment request per goods row plus one score
 * request are sent. Each callback counts down totalRequestNum, and at zero a refresh broadcast is
 * sent and the screen closes.
 */
package com.lorvovel.acitvity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.my.edit.PhotoBrowseActivity;
import c.gg.chuantouhua.c.activity.piclocal.ImgFileListActivity;
import c.gg.chuantouhua.c.adapter.EditUserPhotoAddAdapter;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.dialog.BottomMenuDialog;
import c.gg.chuantouhua.c.entity.ClientImage;
import c.gg.chuantouhua.c.entity.EditUserImage;
import c.gg.chuantouhua.c.utils.Base64;
import c.gg.chuantouhua.c.utils.FileHelper;
import c.gg.chuantouhua.c.utils.ImageUtils;
import c.gg.chuantouhua.c.widget.WrapHeightGridView;

import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.DTO.SM_MyOrderDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.utils.BitmapCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SM_GoodsCommentActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton btn_back;

    private ScrollView commentcontent_scrollview;

    private LinearLayout goods_content_layout;

    private LinearLayout commentScore_layout;

    private Button goods_comment_actionbtn;

    /**
     * Starts empty and is replaced by the "goodsList" extra when present; loadGoodsLayout adds one
     * row per entry in this order, so row i of goods_content_layout matches list.get(i) on submit.
     */
    private ArrayList<SM_MyOrderDTO.OrderDetailListEntity> list = new ArrayList<SM_MyOrderDTO.OrderDetailListEntity>();

    // 评价数据维护
    private int wuliuScore = 5;
    /**
     * Default 5 like the other two; star taps overwrite them with 1 to 5, where star row 0 writes
     * wuliuScore, row 1 goodsDescScore and row 2 serviceScore.
     */
    private int goodsDescScore = 5;
    private int serviceScore = 5;
    private String orderNo;

    /**
     * Counts requests still waiting for a callback; for example, an order with 3 goods starts at 4
     * and must reach 0 before the screen closes, whether each request succeeded or failed.
     */
    private int totalRequestNum;

    // 图片数据
    public static final int CAMERA = 1000;        // 调用本地相机
    /**
     * Request code for the album picker; CAMERA and this one are both handled in onActivityResult.
     */
    public static final int CHOSE_PIC = 1001;
    /**
     * Passed to BottomMenuDialog as its what value; the tag listener here switches only on tag and
     * ignores what.
     */
    private static final int PIC_WHAT_PHOTO = 110;
    /**
     * Request code for the photo browser; its result names a photo to remove from userPhotos.
     */
    private static final int REQUEST_CODE_IMAGE_BROWSE = 120;
    private GridView gv_photos;
    private LinearLayout ll_add_click; // 没数据的时候添加图片的按钮
    /**
     * Set by camera() before launching capture, because the capture intent writes to this path and
     * the result handler needs it to add the photo.
     */
    private String imgFilePath4Photo;		// 照片路径
    private BottomMenuDialog bottomMenuPicDialog4Photo;	// 拍照弹窗
    private EditUserPhotoAddAdapter addImgAdapter; // 加号的适配器
    /**
     * Shared with addImgAdapter (same list instance), the browse intent and getUploadImages;
     * changes only show on screen after updateUserPhoto.
     */
    private ArrayList<EditUserImage> userPhotos = new ArrayList<EditUserImage>();	// 评论照片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_goods_comment_layout);

        // getExtras is used without a null check, so this screen expects to be started with extras
        // holding "goodsList" and "orderNo".
        Bundle bundle = getIntent().getExtras();
        ArrayList<SM_MyOrderDTO.OrderDetailListEntity> readlist = (ArrayList<SM_MyOrderDTO.OrderDetailListEntity>) bundle
                .getSerializable("goodsList");
        if(null != readlist) {
            this.list = readlist;
        }
        this.orderNo = bundle.getString("orderNo");
        this.totalRequestNum = list.size() + 1; // 总共要触发的网络请求数量：每个商品一次评论请求，加一次评分请求
        initView();
        initData();
    }

    @Override
    protected void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        commentcontent_scrollview = (ScrollView) findViewById(R.id.commentcontent_scrollview);
        goods_content_layout = (LinearLayout) findViewById(R.id.goods_content_layout);
        commentScore_layout = (LinearLayout) findViewById(R.id.commentScore_layout);
        goods_comment_actionbtn = (Button) findViewById(R.id.goods_comment_actionbtn);
        goods_comment_actionbtn.setOnClickListener(this);
        // 照片相关
        findViewById(R.id.iv_add_img).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                bottomMenuPicDialog4Photo.show();
            }
        });
        gv_photos = (WrapHeightGridView) findViewById(R.id.gv_photos);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // While fewer than 8 photos are held, the last cell opens the picker; any other
                // cell, or every cell once 8 are held, opens the browser.
                if (userPhotos.size() < 8 && position == parent.getAdapter().getCount()-1)
                {
                    bottomMenuPicDialog4Photo.show();
                }
                else
                {
                    Intent intent = new Intent(SM_GoodsCommentActivity.this, PhotoBrowseActivity.class);
                    // Sends the whole photo list with the tapped position; the browser's result
                    // comes back as REQUEST_CODE_IMAGE_BROWSE.
                    intent.putExtra("photos", userPhotos);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, REQUEST_CODE_IMAGE_BROWSE);
                }
            }
        });
        addImgAdapter = new EditUserPhotoAddAdapter(context, userPhotos);
        gv_photos.setAdapter(addImgAdapter);
        ll_add_click = (LinearLayout) findViewById(R.id.ll_add_click);

        // The comment rows must exist before submit reads them by index, and the star rows bind
        // the score fields; the picker dialog is created last, before any click can reach it.
        loadGoodsLayout();
        loadCommentScoreLayout();
        initPhotoPickDialog();
    }
    /**
     * 拍照/相册选择弹窗
     */
    private void initPhotoPickDialog(){
        // Tag 0 launches the camera, tag 1 the album picker, and any other tag (the cancel entry)
        // does nothing; the label and color arrays are paired by index.
        bottomMenuPicDialog4Photo = new BottomMenuDialog(PIC_WHAT_PHOTO, this, new BottomMenuDialog.OnTagClickListener() {
            @Override
            public void OnTagClick(int tag, int what) {

                switch (tag) {
                    case 0:// 拍照
                        camera();
                        break;
                    case 1:// 相册
                        intent2album();
                        break;
                    default:
                        break;
                }

            }
        }, new String[]{getString(R.string.pz),
                getString(R.string.xc),
                getString(R.string.cancel) }
        ,new int[]{R.color.white_90, R.color.white_90, R.color.white});
        // Anchors the dialog to the bottom of the screen with the slide style animation.
        Window window = bottomMenuPicDialog4Photo.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle); 		//添加动画
    }

    private void camera() {
        // A new file path for each capture, stored in the field so onActivityResult can add it;
        // the camera app writes the image there through EXTRA_OUTPUT.
        imgFilePath4Photo = FileHelper.builderImagePath();
        File file = new File(imgFilePath4Photo);
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Launches only when some app can handle image capture; otherwise the tap does nothing and
        // no result arrives.
        if (it.resolveActivity(context.getPackageManager()) != null) {
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            it.putExtra("orientation",0);
            startActivityForResult(it, CAMERA);
        }
    }

    private void intent2album() {
        Intent it = new Intent(this, ImgFileListActivity.class);
        // Limits album picks to the free slots out of 8; for example, with 3 photos held the
        // picker is told 5.
        it.putExtra("count", 8 - userPhotos.size());
        startActivityForResult(it, CHOSE_PIC);
    }

    /**
     * 更新图片显示
     */
    private void updateUserPhoto()
    {
        // With photos, the empty-state add button is hidden and the grid is shown and refreshed;
        // with none, the add button returns and the grid is hidden.
        if(userPhotos.size() > 0){
            ll_add_click.setVisibility(View.GONE);
            gv_photos.setVisibility(View.VISIBLE);
            addImgAdapter.notifyDataSetChanged();
        }
        else
        {
            ll_add_click.setVisibility(View.VISIBLE);
            gv_photos.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.goods_comment_actionbtn:
                // 开始执行评论操作
                boolean isCanDo = true; // 用于标识是否可以递交（即是否都填写了评论）
                // Validation pass over every row: any comment that is empty after trimming blocks
                // submission and shows a toast instead.
                for(int i = 0;i<goods_content_layout.getChildCount();i++){
                    Object obj = goods_content_layout.getChildAt(i);
                    if(obj instanceof LinearLayout){
                        LinearLayout tmpLayout = (LinearLayout)obj;
                        EditText editText = (EditText)tmpLayout.findViewById(R.id.goods_comments_edittext);
                        if(editText.getText().toString().trim().length() == 0){
                            isCanDo = false;
                        }
                    }
                }
                // Loading stays visible until the handler sees the countdown reach zero.
                if(isCanDo){
                    showLoading("正在提交...");
                    for(int i = 0;i<goods_content_layout.getChildCount();i++){
                        Object obj = goods_content_layout.getChildAt(i);
                        if(obj instanceof LinearLayout){
                            LinearLayout tmpLayout = (LinearLayout)obj;
                            // 在这获取对应商品评论的Base64编码的数据
                            List<String> commentImgDataList = getUploadImages();

                            EditText editText = (EditText)tmpLayout.findViewById(R.id.goods_comments_edittext);
                            // Uses the child index as the list index, which holds because
                            // goods_content_layout contains only the rows loadGoodsLayout added,
                            // in list order.
                            SM_MyOrderDTO.OrderDetailListEntity tmpEntity = list.get(i);
                            // 触发商品的评论
                            SM_ShoppingMallLogic.getInstance().submitGoodsComment(
                                    UserInfoKeeper.getUserinfo().getUser_id(),
                                    tmpEntity.getGoodsCode(),
                                    tmpEntity.getGoodsAttr(),
                                    editText.getText().toString(),
                                    commentImgDataList,
                                    new HttpCallback() {
                                        // Success and failure both count down, so the screen
                                        // closes once all replies arrive even if some requests
                                        // failed.
                                        @Override
                                        public void onSuccess(String jsonString) {
                                            sendRequestCallbackHandle();
                                        }

                                        @Override
                                        public void onFailed(String arg) {
                                            sendRequestCallbackHandle();
                                        }
                            });
                        }
                    }
                    // 触发三个评分的提交
                    SM_ShoppingMallLogic.getInstance().submitGoodsScore(
                            orderNo,
                            UserInfoKeeper.getUserinfo().getUser_id(),
                            serviceScore,
                            wuliuScore,
                            goodsDescScore,
                            new HttpCallback() {
                                @Override
                                public void onSuccess(String jsonString) {
                                    sendRequestCallbackHandle();
                                }

                                @Override
                                public void onFailed(String arg) {
                                    sendRequestCallbackHandle();
                                }
                    });
                }
                else{
                    ToastUtil.showLongToast(context, "请填写评论内容");
                }
                break;
        }
    }

    /**
     * Decrements the counter in the callback and posts message 1, so the zero check and finish run
     * in handleMessage.
     */
    private void sendRequestCallbackHandle(){
        totalRequestNum--;
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * activity; only message 1 is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Only the last callback sees zero; it hides loading, sends the
                    // "Broadcast_ORDER_LIST_REFRESH" broadcast and finishes.
                    if(totalRequestNum == 0){
                        hideLoading();
                        // 全部处理完毕 刷新列表 并关闭页面
                        sendBroadcast(new Intent().setAction("Broadcast_ORDER_LIST_REFRESH"));
                        finish();
                    }
                    break;
            }
        }
    };

    public void loadGoodsLayout(){

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(int i=0;i<list.size();i++){
            SM_MyOrderDTO.OrderDetailListEntity tmpEntity = list.get(i);
            // Inflated without a parent and then appended, one row per goods entry in list order.
            LinearLayout footer = (LinearLayout) mInflater.inflate(R.layout.sm_activity_goods_comment_goods_layout, null);
            goods_content_layout.addView(footer);

            ImageView goods_icon = (ImageView) footer.findViewById(R.id.goods_icon);
            BitmapCache.display(tmpEntity.getGoodsImg(), goods_icon);
            TextView goods_title = (TextView) footer.findViewById(R.id.goods_title);
            goods_title.setText(tmpEntity.getGoodsName());
            TextView goods_price = (TextView) footer.findViewById(R.id.goods_price);
            // Price is shown as the raw value with a ￥ prefix.
            goods_price.setText("￥" + tmpEntity.getGoodsPrice());
            EditText goods_comments_edittext = (EditText) footer.findViewById(R.id.goods_comments_edittext);
        }
    }

    public void loadCommentScoreLayout(){
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Exactly three rows in fixed order; the index picks both the title and which score field
        // the stars write.
        for(int i=0;i<3;i++){
            RelativeLayout footer = (RelativeLayout) mInflater.inflate(R.layout.sm_activity_goods_comment_star_layout, null);
            commentScore_layout.addView(footer);

            TextView title_textview = (TextView) footer.findViewById(R.id.title_textview);
            if(i == 0)
                title_textview.setText("物流评价");
            else if(i == 1)
                title_textview.setText("商品描述");
            else if(i == 2)
                title_textview.setText("服务态度");

            final ImageButton star_1 = (ImageButton) footer.findViewById(R.id.star_1);
            final ImageButton star_2 = (ImageButton) footer.findViewById(R.id.star_2);
            final ImageButton star_3 = (ImageButton) footer.findViewById(R.id.star_3);
            final ImageButton star_4 = (ImageButton) footer.findViewById(R.id.star_4);
            final ImageButton star_5 = (ImageButton) footer.findViewById(R.id.star_5);

            // Captured so each row's star listeners write to that row's score field.
            final int finalI = i;
            // Tapping star k turns stars 1 to k yellow and the rest white, and sets the row's
            // score to k; for example, star 3 on row 1 sets goodsDescScore to 3.
            star_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star_1.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_2.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
                    star_3.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
                    star_4.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
                    star_5.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
                    if(finalI == 0)
                        wuliuScore = 1;
                    else if(finalI == 1)
                        goodsDescScore = 1;
                    else if(finalI == 2)
                        serviceScore = 1;
                }
            });
            star_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star_1.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_2.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_3.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
                    star_4.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
                    star_5.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
                    if(finalI == 0)
                        wuliuScore = 2;
                    else if(finalI == 1)
                        goodsDescScore = 2;
                    else if(finalI == 2)
                        serviceScore = 2;
                }
            });
            star_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star_1.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_2.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_3.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_4.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
                    star_5.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
                    if(finalI == 0)
                        wuliuScore = 3;
                    else if(finalI == 1)
                        goodsDescScore = 3;
                    else if(finalI == 2)
                        serviceScore = 3;
                }
            });
            star_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star_1.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_2.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_3.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_4.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_5.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_w));
                    if(finalI == 0)
                        wuliuScore = 4;
                    else if(finalI == 1)
                        goodsDescScore = 4;
                    else if(finalI == 2)
                        serviceScore = 4;
                }
            });
            star_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    star_1.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_2.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_3.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_4.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    star_5.setImageDrawable(getResources().getDrawable(R.drawable.sm_comment_star_y));
                    if(finalI == 0)
                        wuliuScore = 5;
                    else if(finalI == 1)
                        goodsDescScore = 5;
                    else if(finalI == 2)
                        serviceScore = 5;
                }
            });

        }
    }

    /**
     * For each held photo, reads its local path, compresses it with ImageUtils and Base64-encodes
     * the bytes; output order follows userPhotos, and no photos gives an empty list.
     */
    public List<String> getUploadImages()
    {
        List<String> uploadImages = new ArrayList<>();
        for(EditUserImage eui : userPhotos){
            String sd_path = eui.getLocalImage().getSd_path();
            byte[] compressImageBytes = ImageUtils.getCompressImageBytes(sd_path);
            String image = Base64.encode(compressImageBytes);
            uploadImages.add(image);
        }
        return uploadImages;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled capture or pick adds nothing.
        if(resultCode == Activity.RESULT_OK)
        {
            switch(requestCode)
            {
                case CAMERA:
                    // Uses the path saved by camera(); each new local photo is wrapped with id 0
                    // and type 1 before being appended.
                    if(imgFilePath4Photo != null)
                    {
                        ClientImage ci = new ClientImage();
                        ci.setId(0);
                        ci.setSd_path(imgFilePath4Photo);
                        EditUserImage eui = new EditUserImage();
                        eui.setType(1);
                        eui.setLocalImage(ci);
                        userPhotos.add(eui);
                        updateUserPhoto();
                    }
                    break;
                case CHOSE_PIC:
                    // Appends every path the album picker returned; updateUserPhoto runs even when
                    // none came back.
                    ArrayList<String> files = data.getStringArrayListExtra("files");
                    if(files != null && files.size() > 0)
                    {
                        for(int i = 0; i < files.size(); i++)
                        {
                            ClientImage ci = new ClientImage();
                            ci.setId(0);
                            ci.setSd_path(files.get(i));
                            EditUserImage eui = new EditUserImage();
                            eui.setType(1);
                            eui.setLocalImage(ci);
                            userPhotos.add(eui);
                        }
                    }
                    updateUserPhoto();
                    break;
                case REQUEST_CODE_IMAGE_BROWSE:
                    // 浏览页删除的图片
                    userPhotos.remove(data.getSerializableExtra("photo"));
                    updateUserPhoto();
                    break;
            }
        }
    }
}
