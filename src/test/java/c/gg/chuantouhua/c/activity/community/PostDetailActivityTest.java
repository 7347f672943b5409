/*
 * Exercises PostDetailActivity: the post page loaded into its WebView, the comment list with
 * replies and likes, the share menu's collect, copy, report and system share actions, gifts sent
 * through PresentShopActivity, and links the page hands back through the WebView client. Before
 * each test CommunityApi is reset and SeedLogin.as(1) logs in as user 1, so server records
 * asserted afterwards, such as collectors, reports and scores, belong to that user. Network
 * results arrive asynchronously, so every check on them goes through Await.until, while toasts,
 * dialogs and started intents are read from Robolectric shadows.
 */
package c.gg.chuantouhua.c.activity.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.SeedLogin;
import c.gg.chuantouhua.c.activity.MainActivity;
import c.gg.chuantouhua.c.activity.PresentShopActivity;
import c.gg.chuantouhua.c.adapter.Community.PostPlAdapter;
import c.gg.chuantouhua.c.dialog.ImageDialog;
import c.gg.chuantouhua.c.dialog.ShareMenuDialog;
import standin.CommunityApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void setUp() {
        CommunityApi.reset();
        SeedLogin.as(1);
    }

    private static PostDetailActivity open(long postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("postId", postId);
        return Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
    }

    private static PostPlAdapter comments(Activity a) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The ListView wraps the comment adapter in a HeaderViewListAdapter; unwrapping it gives
        // positions that count comments only, so position 0 here is the first comment.
        return (PostPlAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(Activity a, int position) {
        // Building a fresh row from the adapter gives the view for any position regardless of
        // layout, and the test relies on its click listeners acting on that position.
        return comments(a).getView(position, null, (ListView) a.findViewById(R.id.listView));
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsPostCommentsRepliesAndLikes() {
        PostDetailActivity a = open(2);
        WebView web = (WebView) a.findViewById(R.id.webview);
        // The page address is the base taken from the system property chuantouhua.post.url, then
        // postdetail?post_id= and the post id, here 2.
        assertEquals(System.getProperty("chuantouhua.post.url") + "postdetail?post_id=2", shadowOf(web).getLastLoadedUrl());
        // Both the comment count and the count label must match, so the wait covers the comments
        // arriving and the label being updated from them.
        Await.until(() -> comments(a).getCount() == 2 && "留言(2)".equals(text(a.findViewById(android.R.id.content), R.id.tv_pl_num)));

        a.findViewById(R.id.bt_send).performClick();
        // Sending while the input is empty is refused with a toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        EditText input = (EditText) a.findViewById(R.id.et_content);
        // reply to 阿杰's comment (the second one)
        row(a, 1).findViewById(R.id.ll_pl).performClick();
        // Tapping a comment's body switches the input into reply mode, which shows as a hint
        // naming that comment's author.
        assertEquals("回复阿杰：", input.getHint().toString());
        input.setText("谢谢");
        a.findViewById(R.id.bt_send).performClick();
        Await.until(() -> comments(a).getCount() == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment is the third stored on post 2 and its re_user_id is 3, the author of the
        // comment replied to; after sending, the hint returns to the default text.
        assertEquals(3L, CommunityApi.commentsOf(2).get(2).re_user_id);
        assertEquals("说点什么吧…", input.getHint().toString());
        // the own new comment is on top and tapping it does not start a reply
        row(a, 0).findViewById(R.id.ll_pl).performClick();
        // After the insert the rows shift by one: the comment by 阿杰 that sat at position 1 is now
        // at position 2, which is why tapping the name at row 2 below opens user 3.
        assertEquals("说点什么吧…", input.getHint().toString());

        // Position 1 now holds the comment that was first before the reply; one like raises its
        // count to 1, and a second tap is refused with a toast.
        row(a, 1).findViewById(R.id.ll_zan).performClick();
        // The row is rebuilt on each poll so the check sees the adapter's current data rather than
        // a stale view.
        Await.until(() -> "1".equals(text(row(a, 1), R.id.tv_zan_num)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        row(a, 1).findViewById(R.id.ll_zan).performClick();
        assertEquals("你已经赞过了", ShadowToast.getTextOfLatestToast());

        row(a, 2).findViewById(R.id.tv_name).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(UserDeatilActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(3L, profile.getLongExtra("userId", 0));
    }

    @Test
    public void shareMenuCopiesCollectsReportsAndShares() {
        PostDetailActivity a = open(3);
        Await.until(() -> "留言(0)".equals(text(a.findViewById(android.R.id.content), R.id.tv_pl_num)));
        // Each menu action is reached by reopening the share menu from the title bar's right icon
        // and taking the latest dialog.
        a.findViewById(R.id.titlebar_iv_right).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof ShareMenuDialog);
        menu.findViewById(R.id.tv_share_collect).performClick();
        Await.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CommunityApi.post(3).collectors.contains(1L));

        a.findViewById(R.id.titlebar_iv_right).performClick();
        menu = ShadowDialog.getLatestDialog();
        // The collect entry's label follows the current state, so after collecting it reads 取消收藏
        // and the same entry removes the collection again.
        assertEquals("取消收藏", text(menu.getWindow().getDecorView(), R.id.tv_share_collect));
        menu.findViewById(R.id.tv_share_collect).performClick();
        Await.until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CommunityApi.post(3).collectors.isEmpty());

        a.findViewById(R.id.titlebar_iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the post's text on the clipboard as the first clip item.
        assertEquals("整理了一份本地小吃清单", cm.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.titlebar_iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_report).performClick();
        // Report changes only server state, so the test waits for post 3's report counter to reach
        // 1.
        Await.until(() -> CommunityApi.post(3).reports == 1);

        a.findViewById(R.id.titlebar_iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_system).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The system share starts a chooser whose EXTRA_INTENT holds the actual ACTION_SEND
        // intent, with the text containing the share link built from the chuantouhua.post.url base
        // and post_id=3.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("上海美食地图"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(System.getProperty("chuantouhua.post.url") + "share?post_id=3"));
    }

    @Test
    public void giftFromPresentShopComesBackAsComment() {
        PostDetailActivity a = open(2);
        Await.until(() -> comments(a).getCount() == 2);
        a.findViewById(R.id.iv_sl).performClick();
        Intent toShop = shadowOf(a).getNextStartedActivity();
        assertEquals(PresentShopActivity.class.getName(), toShop.getComponent().getClassName());

        PresentShopActivity shop = Robolectric.buildActivity(PresentShopActivity.class, toShop).setup().get();
        android.widget.GridView grid = (android.widget.GridView) shop.findViewById(R.id.gv_present);
        Await.until(() -> grid.getAdapter().getCount() == 3);
        shop.findViewById(R.id.btn_present_send).performClick();
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        // The item at position 1 is picked and one plus tap makes the quantity 2; with 5 per gift,
        // user 1's score goes from 100 to 100 - 2 * 5 = 90 and user 2's charm from 80 to 90.
        grid.performItemClick(null, 1, 1);
        shop.findViewById(R.id.tv_present_plus).performClick();
        shop.findViewById(R.id.btn_present_send).performClick();
        Await.until(shop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        assertEquals(100 - 2 * 5, CommunityApi.user(1).score);
        assertEquals(80 + 2 * 5, CommunityApi.user(2).charm);

        // The shop and the detail screen are built separately, so the shop's result intent is
        // handed back by hand; the gift then appears as a new first comment whose ll_lp section is
        // visible.
        shadowOf(a).receiveResult(toShop, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        assertEquals(3, comments(a).getCount());
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.ll_lp).getVisibility());
    }

    @Test
    public void pageLinksOpenAuthorAndImagesAndGoodsMoreOpensShop() throws Exception {
        // a picture the stand-in serves, then one it does not have
        CommunityApi.post(1).image = System.getProperty("chuantouhua.mallweb.url") + "img/a.png,post/photo/gone.png";
        // The post's image field holds two comma-separated entries, so the viewer opened from the
        // page has two pages.
        PostDetailActivity a = open(1);
        WebView web = (WebView) a.findViewById(R.id.webview);
        Await.until(() -> "留言(0)".equals(text(a.findViewById(android.R.id.content), R.id.tv_pl_num)));
        // the links of the page the stand-in serves, as the WebView hands them over
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is fetched directly and every href is resolved against the page URL, giving
        // absolute links in page order; the test relies on link 0 opening the author and link 2
        // opening the second image.
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(new URL(url).openStream().readAllBytes(), "UTF-8"));
        List<String> links = new ArrayList<>();
        while (href.find()) {
            links.add(URI.create(url).resolve(href.group(1)).toString());
        }
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(0));
        assertEquals(UserDeatilActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(2));
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer instanceof ImageDialog);
        TextView page = (TextView) viewer.findViewById(R.id.tv_page);
        // The viewer opens on the tapped image, the second of two, so the counter reads 2/2;
        // saving it fails, then moving to item 0 shows 1/2 and saving succeeds.
        assertEquals("2/2", page.getText().toString());
        viewer.findViewById(R.id.rl_save).performClick();
        Await.until(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        ((ViewPager) viewer.findViewById(R.id.vp_image_brower)).setCurrentItem(0);
        assertEquals("1/2", page.getText().toString());
        viewer.findViewById(R.id.rl_save).performClick();
        Await.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only two toasts have been shown in this test: the save failure and the save success.
        assertEquals(2, ShadowToast.shownToastCount());

        View more = a.findViewById(R.id.ll_more);
        // ll_more is not visible right away, so the test waits for it before tapping; the started
        // intent opens MainActivity with position 0.
        Await.until(() -> more.getVisibility() == View.VISIBLE);
        more.performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(0, shop.getIntExtra("position", -1));
    }
}
