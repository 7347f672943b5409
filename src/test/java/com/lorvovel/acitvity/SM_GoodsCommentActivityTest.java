package com.lorvovel.acitvity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.my.edit.PhotoBrowseActivity;
import c.gg.chuantouhua.c.activity.piclocal.ImgFileListActivity;
import standin.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11 job 5: reviewing a received order with scores and photos. */
@RunWith(RobolectricTestRunner.class)
public class SM_GoodsCommentActivityTest extends MallBuyTestBase {

    static View find(View v, Object tag) {
        if (tag.equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), tag);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static ShadowActivity.IntentForResult forResult(Activity a, Class<?> type) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(type.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    /** Album pick through the photo menu: item 1 (相册) opens the folder picker, which returns the file. */
    static void pickPhoto(SM_GoodsCommentActivity c, String path) {
        c.findViewById(R.id.iv_add_img).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        find(menu.getWindow().getDecorView(), 1).performClick();
        ShadowActivity.IntentForResult album = forResult(c, ImgFileListActivity.class);
        assertEquals(8, album.intent.getIntExtra("count", 0));
        ArrayList<String> files = new ArrayList<>();
        files.add(path);
        shadowOf(c).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
    }

    @Test
    public void reviewWithScoresAndPhoto() throws Exception {
        String no = placeOrder(saveAddress("张三"), "G1001", 101);
        ShopApi.markPaid(no);
        ShopApi.ship(no);
        call(cb -> shop().orderShouHuoComplete(no, MEMBER, cb));

        SM_MyOrderListActivity list = open(SM_MyOrderListActivity.class, null);
        ListView lv = list.findViewById(R.id.order_listView);
        list.findViewById(R.id.pingjiaList_Btn).performClick();
        Await.until(() -> rows(lv) == 1);
        row(lv, 0).findViewById(R.id.bottom_pingjia_pingjia_btn).performClick();
        SM_GoodsCommentActivity c = open(SM_GoodsCommentActivity.class, next(list, SM_GoodsCommentActivity.class));

        c.findViewById(R.id.goods_comment_actionbtn).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());

        File jpg = File.createTempFile("review", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        pickPhoto(c, jpg.getPath());
        GridView photos = c.findViewById(R.id.gv_photos);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // browse the photo and delete it there
        photos.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult browse = forResult(c, PhotoBrowseActivity.class);
        ArrayList<?> shown = (ArrayList<?>) browse.intent.getSerializableExtra("photos");
        shadowOf(c).receiveResult(browse.intent, Activity.RESULT_OK, new Intent().putExtra("photo", (java.io.Serializable) shown.get(0)));
        assertEquals(View.GONE, photos.getVisibility());
        pickPhoto(c, jpg.getPath());

        LinearLayout goods = c.findViewById(R.id.goods_content_layout);
        ((EditText) goods.getChildAt(0).findViewById(R.id.goods_comments_edittext)).setText("音质很好");
        ((LinearLayout) c.findViewById(R.id.commentScore_layout)).getChildAt(0).findViewById(R.id.star_3).performClick();
        c.findViewById(R.id.goods_comment_actionbtn).performClick();
        Await.until(c::isFinishing);

        assertEquals(5, JSON.parseObject(call(cb -> shop().getOrderDetail(no, MEMBER, cb))).getIntValue("orderStatus"));
        com.alibaba.fastjson.JSONObject review = JSON.parseObject(call(cb -> shop().getGoodsReviewList("G1001", 1, 20, cb)))
                .getJSONArray("dataList").getJSONObject(0);
        assertEquals("音质很好", review.getString("reviewContent"));
        assertTrue(review.getString("reviewImg").length() > 0);
    }
}
