/*
 * Covers screens in the user's own area: profile editing with the city picker, signature, avatar
 * and album upload, own and collected posts, privacy switches and the blacklist, settings with
 * password change and logout, invitation and about pages, a goods detail, the image browser and
 * the gender picker. Before each test CommunityApi and RongIMClient are reset, and most tests log
 * in as user 1 through SeedLogin. Screens that hand results to each other are built separately
 * with Robolectric, so each test passes the result intent back by hand with receiveResult. Server
 * effects are then checked through CommunityApi and QiniuApi, after waiting with Await where they
 * arrive asynchronously.
 */
package c.gg.chuantouhua.c.activity.my;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.SeedLogin;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.GoodsDetailActivity;
import c.gg.chuantouhua.c.activity.ImageBrowserActivity;
import c.gg.chuantouhua.c.activity.LoginActivity;
import c.gg.chuantouhua.c.activity.OrderDetailActivity;
import c.gg.chuantouhua.c.activity.WebViewActivity;
import c.gg.chuantouhua.c.activity.community.PostDetailActivity;
import c.gg.chuantouhua.c.activity.my.PrivaceProtection.BlackListActivity;
import c.gg.chuantouhua.c.activity.my.PrivaceProtection.PrivaceProtectionActivity;
import c.gg.chuantouhua.c.activity.my.about.AboutWanQuActivity;
import c.gg.chuantouhua.c.activity.my.edit.EditDataActivity;
import c.gg.chuantouhua.c.activity.my.edit.PhotoBrowseActivity;
import c.gg.chuantouhua.c.activity.my.edit.SignatureActivity;
import c.gg.chuantouhua.c.activity.my.myinvitation.MyInvitationActivity;
import c.gg.chuantouhua.c.activity.my.myset.ChangePasswordActivity;
import c.gg.chuantouhua.c.activity.my.myset.MySetActivity;
import c.gg.chuantouhua.c.activity.piclocal.ImgFileListActivity;
import c.gg.chuantouhua.c.activity.piclocal.ImgsActivity;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.FileConstant;
import c.gg.chuantouhua.c.widget.city.WheelView;
import io.rong.imlib.RongIMClient;
import standin.CommunityApi;
import standin.QiniuApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
    /**
     * The Robolectric application, taken again in setUp, used to build intents and to reach
     * assets, the data directory and the package manager.
     */
    private Application app;

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
        RongIMClient.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private Intent intent(Class<?> cls) {
        return new Intent(app, cls);
    }

    /**
     * Removes and returns the class name of the next activity the given screen started; it fails
     * if that screen started none.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void editProfileSendsOnlyChangesWithAreaAndSignature() throws Exception {
        SeedLogin.as(1);
        // UserFragment copies the city database before the edit screen is reachable
        java.nio.file.Files.copy(app.getAssets().open("area.db"), new java.io.File(app.getApplicationInfo().dataDir, "area.db").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        EditDataActivity edit = open(EditDataActivity.class, intent(EditDataActivity.class));
        // The seeded user's area reads 中国北京 before any change is made.
        assertEquals("中国北京", ((TextView) edit.findViewById(R.id.tv_show_area)).getText().toString());

        edit.findViewById(R.id.rl_area).performClick();
        Dialog city = ShadowDialog.getLatestDialog();
        ((WheelView) city.findViewById(R.id.id_province)).setCurrentItem(3); // 广东
        ((WheelView) city.findViewById(R.id.id_city)).setCurrentItem(1);     // 深圳
        // Province item 3 and city item 1 become 广东深圳 on confirm, which the later save must send
        // as city_id 440300.
        city.findViewById(R.id.btn_confirm).performClick();
        assertEquals("广东深圳", ((TextView) edit.findViewById(R.id.tv_show_area)).getText().toString());

        edit.findViewById(R.id.rl_sign).performClick();
        // The signature screen is started for a result and receives the current signature in the
        // sign extra.
        Intent toSign = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("爱旅行，爱摄影", toSign.getStringExtra("sign"));
        SignatureActivity sign = open(SignatureActivity.class, toSign);
        ((EditText) sign.findViewById(R.id.edt_sign)).setText("喜欢看海");
        sign.findViewById(R.id.titlebar_tv_right).performClick();
        assertTrue(sign.isFinishing());
        // Handing SignatureActivity's result back is what updates the shown signature on the edit
        // screen.
        shadowOf(edit).receiveResult(toSign, Activity.RESULT_OK, shadowOf(sign).getResultIntent());
        assertEquals("喜欢看海", ((TextView) edit.findViewById(R.id.tv_show_sign)).getText().toString());

        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("\uD83D\uDE00");
        // A nickname made only of emoji counts as empty, so saving is refused with a toast.
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("小林\uD83D\uDE00");
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        // The wait is on the signature change; the nickname then arrives as 小林, so the emoji is
        // not kept in the stored nickname.
        Await.until(() -> "喜欢看海".equals(CommunityApi.user(1).signature));
        assertEquals(440300, CommunityApi.user(1).city_id);
        assertEquals("小林", CommunityApi.user(1).nickname);
    }

    @Test
    public void myPostsOpenOnlyApprovedAndDeleteAfterConfirm() {
        SeedLogin.as(1);
        MyPostActivity posts = open(MyPostActivity.class, intent(MyPostActivity.class));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) posts.findViewById(R.id.listView)).getRefreshableView();
        // the pull-to-refresh header and footer rows count too: wait for the posts themselves
        Await.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        // Position 1 is read as the first post, which assumes one header row ahead of the posts in
        // the pull-to-refresh list.
        long firstId = ((c.gg.chuantouhua.c.entity.PostMypostResponse.List) list.getAdapter().getItem(1)).getPost_id();

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(posts).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(firstId, detail.getLongExtra("postId", 0));

        // The first post's audit state is set to 0 on the server, then delPost(0) asks for
        // confirmation and btn_left deletes it; the list must then be one row shorter.
        CommunityApi.setAudit(firstId, 0);
        posts.delPost(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        Await.until(() -> CommunityApi.post(firstId).deleted);
        Await.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows - 1);
    }

    @Test
    public void collectedPostsListAndOpen() {
        SeedLogin.as(1);
        final boolean[] done = new boolean[1];
        // Collecting post 3 as user 1 directly through HttpRequest gives the collection one post
        // before the screen opens.
        HttpRequest.postCollect(3, new SimpleHttpListener<c.gg.chuantouhua.c.entity.PostCollectResponse>(app) {
            @Override
            public void onResponse(c.gg.chuantouhua.c.entity.PostCollectResponse r) {
                done[0] = true;
            }
        });
        Await.until(() -> done[0]);
        standin.ShopApi.reset();
        MyCollectionActivity coll = open(MyCollectionActivity.class, intent(MyCollectionActivity.class));
        Await.until(() -> coll.findViewById(R.id.tv_nodata) != null);
        ((android.widget.RadioButton) coll.findViewById(R.id.rb_my_post)).setChecked(true);
        // Switching to the post tab must list exactly the one collected post.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) coll.findViewById(R.id.listView)).getRefreshableView();
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // Visible rectangles exist only once the list is shown and laid out, so the overlap check
        // waits for a nonzero height.
        Await.until(() -> list.isShown() && list.getHeight() > 0);
        // the goods' empty message takes no room over the post rows
        android.graphics.Rect empty = new android.graphics.Rect(), rows = new android.graphics.Rect();
        // The assertion fails only when the empty message's container and the list are both
        // visible and their rectangles intersect, so a hidden empty message passes.
        assertFalse(((android.view.View) coll.findViewById(R.id.tv_nodata).getParent()).getGlobalVisibleRect(empty)
                && list.getGlobalVisibleRect(rows) && android.graphics.Rect.intersects(empty, rows));
        list.performItemClick(null, 1, 1);
        // A collected post is opened for a result, with postId 3.
        Intent detail = shadowOf(coll).getNextStartedActivityForResult().intent;
        assertEquals(3L, detail.getLongExtra("postId", 0));

        TextView edit = coll.findViewById(R.id.titlebar_tv_right);
        // The title bar's right text toggles edit mode, reading 完成 while editing and showing each
        // row's delete icon; deleting the only row empties the list and the server's collectors of
        // post 3.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        android.view.View del = list.getAdapter().getView(1, null, list).findViewById(R.id.iv_del);
        assertEquals(android.view.View.VISIBLE, del.getVisibility());
        del.performClick();
        Await.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 0);
        assertTrue(CommunityApi.post(3).collectors.isEmpty());
    }

    @Test
    public void privacySwitchesAndBlacklist() {
        SeedLogin.as(1);
        PrivaceProtectionActivity privacy = open(PrivaceProtectionActivity.class, intent(PrivaceProtectionActivity.class));
        ToggleButton anonymous = privacy.findViewById(R.id.tbtn_annoymous_publish);
        // The starting value is read from the server instead of assumed, so one tap must flip the
        // server value and then the toggle, whatever the seed held.
        boolean before = CommunityApi.user(1).sw.get("anonymous_post") == 1;
        anonymous.performClick();
        Await.until(() -> (CommunityApi.user(1).sw.get("anonymous_post") == 1) != before);
        Await.until(() -> anonymous.isChecked() == !before);

        final boolean[] added = new boolean[1];
        // User id 2 is blacklisted through RongIMClient before the blacklist opens; the list must
        // resolve that id to the user 美美.
        RongIMClient.getInstance().addToBlacklist("2", new RongIMClient.OperationCallback() {
            public void onSuccess() {
                added[0] = true;
            }

            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        Await.until(() -> added[0]);
        privacy.findViewById(R.id.rl_black_list).performClick();
        BlackListActivity black = open(BlackListActivity.class, shadowOf(privacy).getNextStartedActivity());
        ListView list = black.findViewById(R.id.lv_black_list);
        Await.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("美美", ((UserEntity) list.getAdapter().getItem(0)).getNickname());
    }

    @Test
    public void notAllowTappedAgainKeepsPrivateMessagesOff() throws Exception {
        CommunityApi.user(1).sw.put("private_msg_switch", 0);
        SeedLogin.as(1);
        PrivaceProtectionActivity privacy = open(PrivaceProtectionActivity.class, intent(PrivaceProtectionActivity.class));
        ToggleButton notAllow = privacy.findViewById(R.id.tbtn_not_allow);
        // tapping the selected 'not allow' again leaves private messages off
        notAllow.performClick();
        // Nothing changes here that could be awaited, so a fixed pause gives any request time to
        // finish before checking the server value is still 0 and the toggle still checked.
        Thread.sleep(500);
        assertEquals(0, (int) CommunityApi.user(1).sw.get("private_msg_switch"));
        assertTrue(notAllow.isChecked());
    }

    @Test
    public void settingsChangePasswordAndLogout() {
        UserEntity me = SeedLogin.as(1);
        MySetActivity set = open(MySetActivity.class, intent(MySetActivity.class));
        // The account row shows the logged-in user's id, 1.
        assertEquals("1", ((TextView) set.findViewById(R.id.tv_account)).getText().toString());
        ToggleButton chat = set.findViewById(R.id.tbtn_chat_notice);
        boolean before = chat.isChecked();
        chat.performClick();
        // Same approach as the privacy switch: read the toggle, tap it, and wait until the server
        // value is the opposite.
        Await.until(() -> (CommunityApi.user(1).sw.get("msg_chat_switch") == 1) == !before);

        set.findViewById(R.id.rl_change_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(), next(set));
        // ChangePasswordActivity is built on its own; the confirmation 654320 differs from 654321
        // and is refused with a toast, then the matching pair is stored as user 1's password and
        // the screen finishes.
        ChangePasswordActivity pwd = open(ChangePasswordActivity.class, intent(ChangePasswordActivity.class));
        ((EditText) pwd.findViewById(R.id.edt_old_pwd)).setText("123456");
        ((EditText) pwd.findViewById(R.id.edt_new_pwd)).setText("654321");
        ((EditText) pwd.findViewById(R.id.edt_confirm_pwd)).setText("654320");
        pwd.findViewById(R.id.btn_change_pwd).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.edt_confirm_pwd)).setText("654321");
        pwd.findViewById(R.id.btn_change_pwd).performClick();
        Await.until(pwd::isFinishing);
        assertEquals("654321", CommunityApi.user(1).pwd);

        set.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), next(set));
        // Logging out opens LoginActivity, makes the kept user a tourist and leaves RongIMClient
        // disconnected.
        assertTrue(UserInfoKeeper.getUserinfo().getIs_tourist());
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());
    }

    @Test
    public void chatSwitchOffElsewhereSettlesAfterOneTap() throws Exception {
        SeedLogin.as(1);
        // server has chat notices off, the screen shows them on: after one tap both stay on
        CommunityApi.user(1).sw.put("msg_chat_switch", 0);
        MySetActivity set = open(MySetActivity.class, intent(MySetActivity.class));
        ToggleButton chat = set.findViewById(R.id.tbtn_chat_notice);
        chat.performClick();
        Await.until(() -> CommunityApi.user(1).sw.get("msg_chat_switch") == 1 && chat.isChecked());
        // After the settled state, a fixed pause then checks the server value stays 1, so no later
        // response turns chat notices off again.
        Thread.sleep(500);
        assertEquals(1, (int) CommunityApi.user(1).sw.get("msg_chat_switch"));
    }

    @Test
    public void invitationAboutAndDemoGoodsScreens() {
        SeedLogin.as(1);
        MyInvitationActivity invite = open(MyInvitationActivity.class, intent(MyInvitationActivity.class));
        TextView num = invite.findViewById(R.id.tv_had_invited_people_num);
        // The invited count is waited on until it starts with 0; the how-to-invite row passes the
        // chuantouhua.post.url base plus invite as the url extra.
        Await.until(() -> num.getText().toString().startsWith("0"));
        invite.findViewById(R.id.rl_how_to_invite).performClick();
        assertEquals(System.getProperty("chuantouhua.post.url") + "invite", shadowOf(invite).getNextStartedActivity().getStringExtra("url"));

        AboutWanQuActivity about = open(AboutWanQuActivity.class, intent(AboutWanQuActivity.class));
        about.findViewById(R.id.rl_disclaimer).performClick();
        WebViewActivity web = open(WebViewActivity.class, shadowOf(about).getNextStartedActivity());
        // The disclaimer row opens WebViewActivity, which loads the same base plus disclaimer.
        assertEquals(System.getProperty("chuantouhua.post.url") + "disclaimer",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_page)).getLastLoadedUrl());

        GoodsDetailActivity goods = open(GoodsDetailActivity.class, intent(GoodsDetailActivity.class));
        TextView count = goods.findViewById(R.id.tv_num);
        goods.findViewById(R.id.tv_num_down).performClick();
        goods.findViewById(R.id.tv_num_up).performClick();
        // One down tap followed by one up tap must leave the quantity at 2, and buying opens
        // OrderDetailActivity.
        assertEquals("2", count.getText().toString());
        goods.findViewById(R.id.tv_buy).performClick();
        assertEquals(OrderDetailActivity.class.getName(), next(goods));
    }

    @Test
    public void imageBrowserStartsAtBannerPositionModuloSize() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("http://a/1.png", "http://a/2.png", "http://a/3.png"));
        // Position 7 over three images gives 7 mod 3 = 1, so the pager starts at item 1 and the
        // title reads 2/3.
        Intent i = intent(ImageBrowserActivity.class).putExtra("images", urls).putExtra("position", 7);
        ImageBrowserActivity browser = open(ImageBrowserActivity.class, i);
        assertEquals("2/3", ((TextView) browser.findViewById(R.id.titlebar_tv_title)).getText().toString());
        assertEquals(1, ((android.support.v4.view.ViewPager) browser.findViewById(R.id.vp_images)).getCurrentItem());
    }

    @Test
    public void genderChoiceIsReturned() {
        // Position 1 must come back as 女 with RESULT_OK once the title bar's right text is tapped.
        Intent i = intent(c.gg.chuantouhua.c.activity.UserInfoUpdateGenderActivity.class).putExtra("position", 1);
        Activity a = open(c.gg.chuantouhua.c.activity.UserInfoUpdateGenderActivity.class, i);
        a.findViewById(R.id.titlebar_tv_right).performClick();
        assertEquals("女", shadowOf(a).getResultIntent().getStringExtra("gender"));
        assertFalse(shadowOf(a).getResultCode() != Activity.RESULT_OK);
    }

    /**
     * Opens the edit screen after copying area.db into the data directory, replacing any copy, as
     * the first test does inline; the avatar test calls it twice.
     */
    private EditDataActivity openEditData() throws Exception {
        // UserFragment copies the city database before the edit screen is reachable
        java.nio.file.Files.copy(app.getAssets().open("area.db"), new File(app.getApplicationInfo().dataDir, "area.db").toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return open(EditDataActivity.class, intent(EditDataActivity.class));
    }

    /**
     * Writes a 20 by 20 PNG named name into dir, creating the folders first, and returns the file.
     */
    private static File png(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** An app on the phone that answers this intent (gallery, crop). */
    private void installAppFor(Intent i) {
        // The shadow package manager resolves the given intent to this entry, so the screen finds
        // a handler for it.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.android.gallery3d";
        ri.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(i, ri);
    }

    @Test
    public void avatarFromGalleryWithCropAlbumPhotosUploadedThenBrowseSaveAndDelete() throws Exception {
        SeedLogin.as(1);
        // Three PNGs go into DCIM/Camera, which the album picker lists as one folder; me.png is
        // also the file the gallery pick resolves to.
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        png(camera, "a.png");
        png(camera, "b.png");
        File picked = png(camera, "me.png");
        // The content URI the gallery returns; the media provider registered below turns it into
        // picked's path.
        Uri media = Uri.parse("content://media/external/images/media/7");
        // the gallery's media store knows the picked image's file
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            public boolean onCreate() { return true; }
            // Every query answers one row with picked's path in the DATA column, whatever URI or
            // selection is asked for.
            public android.database.Cursor query(Uri u, String[] cols, String sel, String[] args, String order) {
                android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{picked.getPath()});
                return c;
            }
            public String getType(Uri u) { return "image/png"; }
            public Uri insert(Uri u, android.content.ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        });
        installAppFor(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        // The crop handler is registered for the same action, file URI and image type the screen
        // uses for the picked file.
        installAppFor(new Intent("com.android.camera.action.CROP").setDataAndType(Uri.fromFile(picked), "image/*"));
        EditDataActivity edit = openEditData();

        edit.findViewById(R.id.rl_head).performClick();
        // Dialog entries are found by view tag; tag 1 opens the gallery.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick(); // 相册
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        // The crop request carries the file URI of picked, the path the provider returned.
        assertEquals(Uri.fromFile(picked), crop.getData());
        // the crop app writes the square it cut to the output it was given
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(out.getPath()));
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // a nickname of emoji only stops the submit after the avatar upload, with no progress dialog left up
        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("\uD83D\uDE00");
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        Await.until(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the latest dialog must not be showing, so the progress dialog from the
        // avatar upload is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("小林");

        edit.findViewById(R.id.iv_add_img).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick();
        Intent toFolders = shadowOf(edit).getNextStartedActivity();
        // The folder picker is opened with count 8; it lists one folder, and two images are then
        // picked from that folder's grid.
        assertEquals(8, toFolders.getIntExtra("count", 0));
        ImgFileListActivity folders = open(ImgFileListActivity.class, toFolders);
        ListView lv = folders.findViewById(R.id.lv_img_folder);
        Await.until(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        Intent toImgs = shadowOf(folders).getNextStartedActivity();
        ImgsActivity imgs = open(ImgsActivity.class, toImgs);
        GridView grid = imgs.findViewById(R.id.gridView1);
        grid.getAdapter().getView(0, null, grid).performClick();
        grid.getAdapter().getView(1, null, grid).performClick();
        imgs.findViewById(R.id.titlebar_tv_right).performClick();
        // Results are chained back by hand: first the image grid to the folder list, then the
        // folder list to the edit screen.
        shadowOf(folders).receiveResult(toImgs, Activity.RESULT_OK, shadowOf(imgs).getResultIntent());
        shadowOf(edit).receiveResult(toFolders, Activity.RESULT_OK, shadowOf(folders).getResultIntent());
        // The photo grid then has 3 cells, the two picked photos and one further cell.
        assertEquals(3, ((GridView) edit.findViewById(R.id.gv_photos)).getAdapter().getCount());

        edit.findViewById(R.id.titlebar_tv_right).performClick();
        // Saving uploads the avatar and both photos; the wait covers the screen finishing and the
        // server holding two photo keys.
        Await.until(() -> edit.isFinishing() && CommunityApi.user(1).photos.size() == 2);
        String avatar = CommunityApi.user(1).avatar;
        // The avatar key starts with avatar/, each photo key with photo/, and each key must be
        // present in QiniuApi's store.
        assertTrue(avatar, avatar.startsWith("avatar/"));
        assertNotNull(QiniuApi.file(avatar));
        for (String key : CommunityApi.user(1).photos.values()) {
            assertTrue(key.startsWith("photo/"));
            assertNotNull(QiniuApi.file(key));
        }
        // The kept user's avatar becomes the chuantouhua.files.url base plus the stored key.
        assertEquals(System.getProperty("chuantouhua.files.url") + avatar, ((UserEntity) UserInfoKeeper.getUserinfo()).getAvatar());

        // browse the album again: save the first photo, then delete it
        EditDataActivity again = openEditData();
        // Reopening the edit screen loads the saved album from the server, again with 3 cells.
        GridView photos = again.findViewById(R.id.gv_photos);
        Await.until(() -> photos.getAdapter().getCount() == 3);
        photos.performItemClick(null, 0, 0);
        Intent toBrowse = shadowOf(again).getNextStartedActivity();
        // a device hands the screen a parcelled copy; Robolectric would share the edit screen's own list
        toBrowse.putExtra("photos", new ArrayList<>((ArrayList<?>) toBrowse.getSerializableExtra("photos")));
        PhotoBrowseActivity browse = open(PhotoBrowseActivity.class, toBrowse);
        // The browser opens on the first of the two photos, so the title reads 相册 (1/2).
        assertEquals("相册 (1/2)", ((TextView) browse.findViewById(R.id.titlebar_tv_title)).getText().toString());
        File saved = new File(FileConstant.SD_PATH + FileConstant.IMG_PATH);
        // Files in the save folder are counted first, so the check holds whether or not the folder
        // already had files in it.
        int before = saved.exists() ? saved.list().length : 0;
        browse.findViewById(R.id.titlebar_tv_right).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(1).performClick(); // 保存到相册
        Await.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, saved.list().length);

        browse.findViewById(R.id.titlebar_tv_right).performClick();
        // Tag 0 deletes: the browser finishes, and its result takes one photo out of the edit
        // grid, from 3 cells to 2.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick(); // 删除该照片
        assertTrue(browse.isFinishing());
        // The first server photo id is read before the result is handed back, to check later that
        // it is the one removed.
        long deleted = CommunityApi.user(1).photos.keySet().iterator().next();
        shadowOf(again).receiveResult(toBrowse, Activity.RESULT_OK, shadowOf(browse).getResultIntent());
        assertEquals(2, photos.getAdapter().getCount());
        again.findViewById(R.id.titlebar_tv_right).performClick();
        // Saving again sends the deletion, leaving one photo on the server, and the edit screen
        // finishes.
        Await.until(() -> CommunityApi.user(1).photos.size() == 1);
        assertFalse(CommunityApi.user(1).photos.containsKey(deleted));
        assertTrue(again.isFinishing());
    }
}
