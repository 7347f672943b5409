/*
 * Drives a received order through the review screen. The shop API places, pays, ships and confirms
 * the order, and then the review button in the order list opens the comment screen. The helpers
 * bring photos in three ways: a camera intent answered by a registered camera activity and a media
 * provider, the browse screen handing a photo back to remove it, and the album folder picker
 * returning a file list. forResult consumes the next started-for-result intent, so each call must
 * follow the click that started that screen. After submit, the test reads the order, the review
 * list and the shop scores back from the API.
 */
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

/** Reviewing a received order with scores and photos. */
@RunWith(RobolectricTestRunner.class)
public class SM_GoodsCommentActivityTest extends MallBuyTestBase {

    /**
     * Depth-first search of a view tree for the first view whose tag equals the given object,
     * checking the view itself before its children and returning null when nothing matches. Tags
     * are compared with equals on the argument, so an int passed here is boxed to Integer and only
     * matches Integer tags, not a string such as "1".
     */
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

    /**
     * Takes the next activity started for result and asserts that it targets the given class.
     * Robolectric removes that entry from its queue, so a second call sees the following start. If
     * nothing was started, r is null and reading r.intent throws, failing the test.
     */
    static ShadowActivity.IntentForResult forResult(Activity a, Class<?> type) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(type.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    /** Album pick through the photo menu: item 1 (相册) opens the folder picker, which returns the file. */
    static void pickPhoto(SM_GoodsCommentActivity c, String path) {
        // The add-image button opens the photo menu dialog, whose entries are found by integer
        // tag: 0 for the camera path used in the test, 1 here.
        c.findViewById(R.id.iv_add_img).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        find(menu.getWindow().getDecorView(), 1).performClick();
        ShadowActivity.IntentForResult album = forResult(c, ImgFileListActivity.class);
        // The test expects the screen to start the folder picker with a count extra of 8.
        assertEquals(8, album.intent.getIntExtra("count", 0));
        ArrayList<String> files = new ArrayList<>();
        files.add(path);
        // Answering the picker's request with RESULT_OK and a one-path "files" list is how the
        // screen receives the chosen image.
        shadowOf(c).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
    }

    /** A camera app, and the media store that scans a file:// camera output (targetSdk 22), answering with the file URI. */
    static void cameraInstalled(Activity c) {
        // Registering a resolve info for ACTION_IMAGE_CAPTURE lets the package manager find an
        // activity for the camera intent, so the screen can start it.
        android.content.pm.ResolveInfo cam = new android.content.pm.ResolveInfo();
        cam.activityInfo = new android.content.pm.ActivityInfo();
        cam.activityInfo.packageName = "camera.app";
        cam.activityInfo.name = "camera.app.Capture";
        shadowOf(c.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), cam);
        android.content.ContentProvider media = new android.content.ContentProvider() {
            public boolean onCreate() { return true; }
            public android.os.Bundle call(String auth, String method, String arg, android.os.Bundle extras) {
                android.os.Bundle b = new android.os.Bundle();
                b.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(arg)));
                return b;
            }
            // The remaining provider operations do nothing: no cursor, no type, no inserted URI,
            // zero rows changed.
            public android.database.Cursor query(android.net.Uri u, String[] c, String s, String[] a, String o) { return null; }
            public String getType(android.net.Uri u) { return null; }
            public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
            public int delete(android.net.Uri u, String s, String[] a) { return 0; }
            public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        };
        android.content.pm.ProviderInfo mediaInfo = new android.content.pm.ProviderInfo();
        mediaInfo.authority = "media";
        // attachInfo gives the provider its context and the "media" authority, and the provider is
        // then registered under that same authority with Robolectric's content resolver.
        media.attachInfo(c, mediaInfo);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", media);
    }

    @Test
    public void reviewWithScoresAndPhoto() throws Exception {
        // The order must be paid, shipped and confirmed as received, in that order, before it
        // appears under the review tab.
        String no = placeOrder(saveAddress("张三"), "G1001", 101);
        ShopApi.markPaid(no);
        ShopApi.ship(no);
        call(cb -> shop().orderShouHuoComplete(no, MEMBER, cb));

        SM_MyOrderListActivity list = open(SM_MyOrderListActivity.class, null);
        ListView lv = list.findViewById(R.id.order_listView);
        list.findViewById(R.id.pingjiaList_Btn).performClick();
        // Switching to the review tab reloads the list asynchronously, so the test waits until
        // exactly this one order is shown.
        Await.until(() -> rows(lv) == 1);
        row(lv, 0).findViewById(R.id.bottom_pingjia_pingjia_btn).performClick();
        // Opening the comment screen with the intent the list started hands it the order the list
        // passed.
        SM_GoodsCommentActivity c = open(SM_GoodsCommentActivity.class, next(list, SM_GoodsCommentActivity.class));

        c.findViewById(R.id.goods_comment_actionbtn).performClick();
        // The refusal toast is read straight after the click with no wait, so the empty-text check
        // must happen inside the click handler.
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());

        File jpg = File.createTempFile("review", ".jpg");
        // An 8x8 RGB image written as JPEG gives the screen a real, decodable file for both photo
        // paths.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        // camera: the photo menu's item 0 asks the camera to write the file the screen chose
        cameraInstalled(c);
        c.findViewById(R.id.iv_add_img).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0).performClick();
        // The camera intent carries EXTRA_OUTPUT, the location the screen chose for the picture.
        // Copying the JPEG there before returning RESULT_OK plays the camera writing its output.
        ShadowActivity.IntentForResult shot = shadowOf(c).getNextStartedActivityForResult();
        android.net.Uri out = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(jpg.toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(c).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        GridView photos = c.findViewById(R.id.gv_photos);
        // A visible grid shows that the camera result added a photo.
        assertEquals(View.VISIBLE, photos.getVisibility());
        // browse the photo and delete it there
        photos.performItemClick(null, 0, 0);
        // Clicking grid position 0 opens the browse screen with the current photos under "photos".
        // Returning one of them as "photo" removes it, and with the only photo gone the grid is
        // hidden again.
        ShadowActivity.IntentForResult browse = forResult(c, PhotoBrowseActivity.class);
        ArrayList<?> shown = (ArrayList<?>) browse.intent.getSerializableExtra("photos");
        shadowOf(c).receiveResult(browse.intent, Activity.RESULT_OK, new Intent().putExtra("photo", (java.io.Serializable) shown.get(0)));
        assertEquals(View.GONE, photos.getVisibility());
        // The album path adds the same file back, so the review is submitted with one photo.
        pickPhoto(c, jpg.getPath());

        // Each goods row has its own comment field, and only the first is filled. star_3 is
        // clicked in the first row of the score layout.
        LinearLayout goods = c.findViewById(R.id.goods_content_layout);
        ((EditText) goods.getChildAt(0).findViewById(R.id.goods_comments_edittext)).setText("音质很好");
        ((LinearLayout) c.findViewById(R.id.commentScore_layout)).getChildAt(0).findViewById(R.id.star_3).performClick();
        c.findViewById(R.id.goods_comment_actionbtn).performClick();
        // The screen finishes once the review has been sent, so finishing marks the point where
        // the server state can be read.
        Await.until(c::isFinishing);

        // After the review the test expects order status 5.
        assertEquals(5, JSON.parseObject(call(cb -> shop().getOrderDetail(no, MEMBER, cb))).getIntValue("orderStatus"));
        com.alibaba.fastjson.JSONObject review = JSON.parseObject(call(cb -> shop().getGoodsReviewList("G1001", 1, 20, cb)))
                .getJSONArray("dataList").getJSONObject(0);
        assertEquals("音质很好", review.getString("reviewContent"));
        // A non-empty reviewImg shows that the photo went up with the review.
        assertTrue(review.getString("reviewImg").length() > 0);
        // logistics row scored 3 of 5: shop 1's logistics score (4.7 from 10 ratings) drops, the others stay
        com.alibaba.fastjson.JSONObject shopInfo = JSON.parseObject(call(cb -> shop().getGoodDetailWithGoodCode(MEMBER, "G1001", cb))).getJSONObject("shop");
        // Worked through: (4.7 × 10 + 3) / 11 = 50 / 11 ≈ 4.545, which is within 0.001 of 4.5 only
        // if the stored score is kept to one decimal.
        assertEquals(4.5, shopInfo.getDoubleValue("logisticsScore"), 0.001);
        assertEquals(4.8, shopInfo.getDoubleValue("serviceScore"), 0.001);
    }
}
