/*
 * Drives PublishActivity end to end under Robolectric, with one test each for a text post, an
 * image post and a video post. Each test fills the form and follows the child screens the activity
 * launches. To do that it pops the started Intent with getNextStartedActivity, builds that
 * activity from it, and feeds the child's result back through receiveResult. It then clicks submit
 * and waits for the activity to finish. Finally it reads the stored post back with
 * CommunityApi.post(7) and checks its fields.
 */
package c.gg.chuantouhua.c.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.SeedLogin;
import c.gg.chuantouhua.c.activity.WebViewActivity;
import c.gg.chuantouhua.c.activity.piclocal.ImgFileListActivity;
import c.gg.chuantouhua.c.activity.piclocal.ImgsActivity;
import standin.CommunityApi;
import standin.QiniuApi;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class rather than per test; setUp only resets its data.
        StandInServer.start();
    }

    @Before
    public void setUp() {
        // Clears community data before every test so posts from an earlier test do not carry over,
        // then applies SeedLogin.as(1) before any activity is built.
        CommunityApi.reset();
        SeedLogin.as(1);
    }

    /**
     * Clicks the title-bar submit and checks the toast it shows synchronously. It is used only for
     * refused submits; a successful submit is clicked directly and awaited, because its toast
     * appears only after the activity finishes.
     */
    private static void publish(Activity a, String expectedToast) {
        a.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksFieldsInOrderThenPublishesText() {
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // Each refused submit reports the first required field still missing, so the expected
        // toast moves on as fields are filled: title, then category, then content, then the
        // disclaimer checkbox.
        publish(a, "请输入标题");
        ((EditText) a.findViewById(R.id.et_title)).setText("新帖子");
        publish(a, "请选择分类");

        a.findViewById(R.id.rl_classify).performClick();
        // getNextStartedActivity pops the Intent that the category row started, so the same Intent
        // can both build ChooseTypeActivity and route its result back.
        Intent toTypes = shadowOf(a).getNextStartedActivity();
        ChooseTypeActivity types = Robolectric.buildActivity(ChooseTypeActivity.class, toTypes).setup().get();
        ListView lv = (ListView) types.findViewById(R.id.lv_type);
        // Position 1 picks the second type; the chooser finishes at once, and its result sets the
        // label here and the category that the stored post later shows as cate 2.
        lv.performItemClick(null, 1, 1);
        assertTrue(types.isFinishing());
        shadowOf(a).receiveResult(toTypes, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("晒拍", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());

        publish(a, "请输入内容");
        ((EditText) a.findViewById(R.id.et_content)).setText("正文");
        ((CheckBox) a.findViewById(R.id.cb_publish)).setChecked(false);
        // With the checkbox cleared, the submit is refused even though every text field is filled.
        publish(a, "请先同意发帖免责声明");
        ((CheckBox) a.findViewById(R.id.cb_publish)).setChecked(true);

        // Only the Intent started by the disclaimer link is checked; the WebViewActivity itself is
        // never built.
        a.findViewById(R.id.tv_xy).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(System.getProperty("chuantouhua.post.url") + "disclaimer", web.getStringExtra("url"));

        // Submitted directly instead of through publish(), because the success toast only exists
        // once the request completes and the activity has finished.
        a.findViewById(R.id.titlebar_tv_right).performClick();
        Await.until(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The post read back from the server data carries the title typed above and cate 2, which
        // is what chooser position 1 mapped to.
        CommunityApi.Post p = CommunityApi.post(7);
        assertEquals("新帖子", p.title);
        assertEquals(2, p.cate);
    }

    @Test
    public void picksImagesFromAFolderAndUploadsThem() throws Exception {
        // Writes three 20x20 PNGs into DCIM/Camera on external storage, so the folder picker has
        // exactly one folder holding three images.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        a.findViewById(R.id.iv_add_img).performClick();
        // 相册
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        Intent toFolders = shadowOf(a).getNextStartedActivity();
        assertEquals(ImgFileListActivity.class.getName(), toFolders.getComponent().getClassName());
        assertEquals(8, toFolders.getIntExtra("count", 0));

        ImgFileListActivity folders = Robolectric.buildActivity(ImgFileListActivity.class, toFolders).setup().get();
        ListView lv = (ListView) folders.findViewById(R.id.lv_img_folder);
        // The folder list may not be filled yet when setup() returns, so the test polls until the
        // single folder written above appears before clicking it.
        Await.until(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        Intent toImgs = shadowOf(folders).getNextStartedActivity();
        // The count extra is overridden to 2. Of the three clicks below, the third is refused with
        // the limit toast, and only two images stay selected.
        ImgsActivity imgs = Robolectric.buildActivity(ImgsActivity.class, toImgs.putExtra("count", 2)).setup().get();
        GridView grid = (GridView) imgs.findViewById(R.id.gridView1);
        for (int i = 0; i < 3; i++) {
            grid.getAdapter().getView(i, null, grid).performClick();
        }
        assertEquals("已达到可选图片的上限", ShadowToast.getTextOfLatestToast());
        // Confirming in ImgsActivity returns the selection to the folder screen, which finishes
        // and forwards it to PublishActivity. The results are delivered by hand, innermost screen
        // first.
        imgs.findViewById(R.id.titlebar_tv_right).performClick();
        shadowOf(folders).receiveResult(toImgs, Activity.RESULT_OK, shadowOf(imgs).getResultIntent());
        assertTrue(folders.isFinishing());
        shadowOf(a).receiveResult(toFolders, Activity.RESULT_OK, shadowOf(folders).getResultIntent());
        // two images and the add button
        assertEquals(3, ((GridView) a.findViewById(R.id.gridview)).getAdapter().getCount());

        ((EditText) a.findViewById(R.id.et_title)).setText("晒图");
        ((EditText) a.findViewById(R.id.et_content)).setText("两张");
        a.findViewById(R.id.rl_classify).performClick();
        Intent toTypes = shadowOf(a).getNextStartedActivity();
        // ChooseTypeActivity is not run here; a result Intent with the cate and typename extras is
        // delivered in its place.
        shadowOf(a).receiveResult(toTypes, Activity.RESULT_OK, new Intent().putExtra("cate", 2).putExtra("typename", "晒拍"));
        a.findViewById(R.id.titlebar_tv_right).performClick();
        Await.until(a::isFinishing);
        // The image field is a comma-separated list of upload keys, one for each selected image,
        // and each key starts with post/photo/.
        String[] keys = CommunityApi.post(7).image.split(",");
        assertEquals(2, keys.length);
        assertTrue(keys[0].startsWith("post/photo/"));
    }

    @Test
    public void recordsAVideoAndPublishesItsUploadKey() throws Exception {
        // Registers two cameras: back-facing as id 0 and front-facing as id 1. The recorder is
        // later expected to have opened id 1.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Adds a 480P profile for camera 0 so the shadow has one when the recorder asks for it.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(60, CamcorderProfile.QUALITY_480P, 2, 2, 3000000, 30, 640, 480, 3, 96000, 44100, 1));
        PublishActivity a = Robolectric.buildActivity(PublishActivity.class).setup().get();
        a.findViewById(R.id.iv_add_vedio).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
        Intent toRecorder = shadowOf(a).getNextStartedActivity();
        // PublishActivity chooses where the clip goes and passes it in the vedioFilePath extra;
        // the test later writes the clip there itself.
        String path = toRecorder.getStringExtra("vedioFilePath");

        RecorderVedio rec = Robolectric.buildActivity(RecorderVedio.class, toRecorder).setup().get();
        // No real surface is ever created, so the test calls each registered surfaceCreated
        // callback itself and then emits a 480x640 size change.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) rec.findViewById(R.id.sv_recorder)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 480, 640);
        // Submitting before anything has been recorded is refused with a toast.
        rec.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals("您还未录制视频", ShadowToast.getTextOfLatestToast());
        Button start = (Button) rec.findViewById(R.id.bt_start);
        // The first click starts recording: the button text changes and the front camera, id 1,
        // has been opened. The second click below stops it.
        start.performClick();
        assertEquals("停止", start.getText().toString());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        byte[] video = "ftyp-mp4-take".getBytes("UTF-8");
        Files.write(new File(path).toPath(), video); // what the recorder would have written
        start.performClick();
        rec.findViewById(R.id.titlebar_tv_right).performClick();
        assertTrue(rec.isFinishing());
        // A frame at time 1 is registered for the clip path before the result is delivered, so the
        // retriever has a frame for it when PublishActivity handles the result.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Passes the recorder's own result code and Intent rather than a fixed RESULT_OK.
        shadowOf(a).receiveResult(toRecorder, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
        assertEquals(android.view.View.GONE, a.findViewById(R.id.tv_vedio).getVisibility());

        ((EditText) a.findViewById(R.id.et_title)).setText("钓鱼");
        ((EditText) a.findViewById(R.id.et_content)).setText("一段视频");
        a.findViewById(R.id.rl_classify).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("cate", 4).putExtra("typename", "视频"));
        a.findViewById(R.id.titlebar_tv_right).performClick();
        Await.until(a::isFinishing);
        String key = CommunityApi.post(7).video;
        assertTrue(key, key.startsWith("post/video/") && key.endsWith(".mp4"));
        // The uploaded object under the returned key holds exactly the bytes written to the clip
        // path, and a post with only a video stores an empty image field.
        assertArrayEquals(video, QiniuApi.file(key));
        assertEquals("", CommunityApi.post(7).image);
    }
}
