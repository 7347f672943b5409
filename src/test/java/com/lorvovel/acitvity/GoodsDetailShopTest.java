/*
 * Exercises the goods detail, shop and collection screens against the server StandInServer starts.
 * It uses the open, next, text, row, rows, footer, clickRow and loaded helpers from
 * MallBrowseTest, and MallBuyTestBase.call to read the cart or add a collection directly. reset()
 * clears ShopApi and the cached toast, closes any progress dialog, and stores a member with id
 * 7002, so cart and collect calls run as that user. Each screen fills from asynchronous replies,
 * so tests wait on detailDTO or on a text change before reading views.
 */
package com.lorvovel.acitvity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorvovel.acitvity.smLayout.FlowLayout;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.widget.xlist.XListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.dialog.ShareMenuDialog;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import standin.ShopApi;
import standin.StandInServer;

import static com.lorvovel.acitvity.MallBrowseTest.clickRow;
import static com.lorvovel.acitvity.MallBrowseTest.footer;
import static com.lorvovel.acitvity.MallBrowseTest.loaded;
import static com.lorvovel.acitvity.MallBrowseTest.next;
import static com.lorvovel.acitvity.MallBrowseTest.open;
import static com.lorvovel.acitvity.MallBrowseTest.row;
import static com.lorvovel.acitvity.MallBrowseTest.rows;
import static com.lorvovel.acitvity.MallBrowseTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail, shop page and collections against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailShopTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void reset() {
        ShopApi.reset();
        ToastUtil.myToast = null;
        // ProgressDialogUtil is reached through getInstance(), so a dialog left open by an earlier
        // test is closed here.
        ProgressDialogUtil.getInstance().closeProgressDialog();
        BaseUserEntity member = new BaseUserEntity();
        member.setUser_id(7002);
        UserInfoKeeper.setUserinfo(member);
    }

    private static String toastAfterClick(View v) {
        // The count taken before the click lets the wait tell a new toast from an earlier one with
        // the same text.
        int before = ShadowToast.shownToastCount();
        v.performClick();
        Await.until(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void goodsDetailShowsInfoTabsAndActs() {
        SM_GoodsDetailActivity d = open(SM_GoodsDetailActivity.class, new Intent().putExtra("goodsCode", "G1003"));
        // detailDTO is set from the detail reply; views are read only after it.
        Await.until(() -> d.detailDTO != null);
        View root = d.getWindow().getDecorView();
        assertEquals("【买家秀】轻跑智能运动手环", text(root, R.id.good_detail_title));
        // The price shows the range of the goods' price entries, 149.0 to 159.0.
        assertEquals("￥149.0~159.0", text(root, R.id.good_detail_price));
        assertEquals("月销量:120件", text(root, R.id.good_detail_sellcount));
        assertEquals("15", text(root, R.id.good_reward_num));
        assertEquals("快递:￥10.0", text(root, R.id.good_detail_kuaidi_text));
        assertEquals("the detail carries its review", 1, d.detailDTO.getCommentList().size());
        // Logistics, service and description scores joined with slashes so one assertion covers
        // all three.
        assertEquals("4.7/4.8/4.9", text(root, R.id.shop_wuliu_score_text) + "/" + text(root, R.id.shop_service_score_text) + "/"
                + text(root, R.id.shop_desc_score_text));
        assertEquals(2, ((android.support.v4.view.ViewPager) d.findViewById(R.id.viewpager_default)).getAdapter().getCount());

        // Two taps toggle collecting on and back off, each waiting for the button text the reply
        // sets.
        d.findViewById(R.id.goods_collect_btn).performClick();
        Await.until(() -> "已收藏".equals(text(root, R.id.goods_collect_btn)));
        d.findViewById(R.id.goods_collect_btn).performClick();
        Await.until(() -> "收藏".equals(text(root, R.id.goods_collect_btn)));
        assertEquals("成功加入购物车", toastAfterClick(d.findViewById(R.id.goods_add_shop_cart)));
        // User 7002's cart is read back directly; with no option picked, the add used price entry
        // 301.
        assertEquals(301, com.alibaba.fastjson.JSON.parseArray(MallBuyTestBase.call(cb -> com.lorvovel.MgrLogic.SM_ShoppingMallLogic.getInstance()
                .getUserShopCart(7002, 0, cb))).getJSONObject(0).getIntValue("goodsPriceId"));
        d.findViewById(R.id.goods_buy_now).performClick();
        // The order screen starts asynchronously, so the test waits for a started intent before
        // next() takes it.
        Await.until(() -> shadowOf(d).peekNextStartedActivity() != null);
        next(d, SM_OrderConfirmActivity.class);

        d.findViewById(R.id.goods_detail_webView_btn).performClick();
        WebView web = d.findViewById(R.id.goods_detail_webView);
        // The detail tab loads the mall web url plus detail/, the goods code and .html, here
        // G1003.
        assertEquals(System.getProperty("chuantouhua.mallweb.url") + "detail/G1003.html", shadowOf(web).getLastLoadedUrl());
        d.findViewById(R.id.good_comment_more).performClick();
        XListView comments = d.findViewById(R.id.goods_goods_comment_list);
        Await.until(() -> rows(comments) == 1);
        assertEquals("跑***杰", text(row(comments, 0), R.id.nickname_textview));
        // One review is a short page, so a load-more hides the footer.
        comments.startLoadMore();
        assertEquals("a short page of reviews ends paging", View.GONE, footer(comments).getVisibility());

        d.findViewById(R.id.good_info_look_btn).performClick();
        ListView params = d.findViewById(R.id.goods_attribute_list);
        assertEquals(2, params.getAdapter().getCount());
        d.findViewById(R.id.good_share_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareMenuDialog);
        d.findViewById(R.id.goods_service_btn).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(d).getNextStartedActivity().getAction());

        d.findViewById(R.id.good_attribute_select_btn).performClick();
        ViewGroup groups = d.findViewById(R.id.goods_attribute_flow_layout_container);
        // Two option groups. Picking the second option of the second group selects price entry 302
        // at 159.00 with 10 in stock.
        assertEquals(2, groups.getChildCount());
        FlowLayout strap = groups.getChildAt(1).findViewById(R.id.goods_attribute_flow_layout);
        strap.getChildAt(1).performClick();
        assertEquals("￥159.00", text(root, R.id.goods_price_text));
        assertEquals("库存10件", text(root, R.id.goods_kucun_num_text));
        // One plus tap gives the count 2 on the order line, so the picker starts at 1.
        d.findViewById(R.id.goods_num_plus_btn).performClick();
        d.findViewById(R.id.goods_attribute_buynowBtn).performClick();
        // A second of clock time is advanced after the tap so delayed steps before the order
        // screen can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Await.until(() -> shadowOf(d).peekNextStartedActivity() != null);
        // The order screen receives a list of one order, whose first cart line carries the picked
        // entry 302 and count 2.
        ArrayList<?> list = (ArrayList<?>) next(d, SM_OrderConfirmActivity.class).getSerializableExtra("list");
        assertEquals(1, list.size());
        com.lorvovel.DTO.SM_ShopCartGoodsDTO line = ((com.lorvovel.DTO.SM_OrderConfirmDTO) list.get(0)).getMemCartList().get(0);
        assertEquals(302, line.getGoodsPriceId());
        assertEquals(2, line.getGoodsNum());
    }

    @Test
    public void unknownGoodsBarTapsDoNothing() {
        // user opens goods the shop no longer has, then taps the bar and the detail tab: nothing opens, nothing crashes
        SM_GoodsDetailActivity d = open(SM_GoodsDetailActivity.class, new Intent().putExtra("goodsCode", "G9999"));
        loaded();
        // Four bar and tab buttons are tapped for goods the shop does not have; none may start an
        // activity.
        for (int id : new int[] {R.id.goods_collect_btn, R.id.goods_add_shop_cart, R.id.goods_buy_now, R.id.goods_detail_webView_btn}) {
            d.findViewById(id).performClick();
        }
        assertEquals(null, shadowOf(d).peekNextStartedActivity());
    }

    @Test
    public void shopLinksOpenTheGoodsShop() {
        SM_GoodsDetailActivity d = open(SM_GoodsDetailActivity.class, new Intent().putExtra("goodsCode", "G1007"));
        Await.until(() -> d.detailDTO != null);
        d.findViewById(R.id.shop_into_btn).performClick();
        Intent info = next(d, SM_ShopActivity.class);
        // shopId and openModel are joined so one assertion checks both: the shop button opens shop
        // 2 with model 0, the all-goods button with model 1.
        assertEquals("2|0", info.getIntExtra("shopId", 0) + "|" + info.getIntExtra("openModel", -1));
        d.findViewById(R.id.shop_all_good_btn).performClick();
        Intent all = next(d, SM_ShopActivity.class);
        assertEquals("2|1", all.getIntExtra("shopId", 0) + "|" + all.getIntExtra("openModel", -1));
    }

    @Test
    public void pickerAddsTheCountItShows() {
        SM_GoodsDetailActivity d = open(SM_GoodsDetailActivity.class, new Intent().putExtra("goodsCode", "G1007"));
        Await.until(() -> d.detailDTO != null);
        d.findViewById(R.id.good_attribute_select_btn).performClick();
        ViewGroup content = d.findViewById(android.R.id.content);
        // The picker is the last child added to the activity's content view.
        View picker = content.getChildAt(content.getChildCount() - 1);
        picker.findViewById(R.id.goods_num_plus_btn).performClick();
        picker.findViewById(R.id.goods_num_plus_btn).performClick();
        // Two plus taps from 1 give 3, the goodsNum the cart then holds for this goods.
        assertEquals("加入购物车成功", toastAfterClick(picker.findViewById(R.id.goods_add_shop_cart)));
        assertEquals(3, com.alibaba.fastjson.JSON.parseArray(MallBuyTestBase.call(cb -> com.lorvovel.MgrLogic.SM_ShoppingMallLogic.getInstance()
                .getUserShopCart(7002, 0, cb))).getJSONObject(0).getIntValue("goodsNum"));
    }

    @Test
    public void shopPageTabsCollectAndCollectionsList() {
        SM_ShopActivity shop = open(SM_ShopActivity.class, new Intent().putExtra("shopId", 2));
        View root = shop.getWindow().getDecorView();
        XListView lv = shop.findViewById(R.id.shop_detai_listview);
        // The shop name marks that the shop reply has arrived; the list then holds 2 rows.
        Await.until(() -> "玩趣生活馆".equals(text(root, R.id.shop_name_textView)));
        assertEquals(2, rows(lv));
        // The left goods cell of row 1 opens a goods detail screen.
        row(lv, 1).findViewById(R.id.goods_left_item).performClick();
        next(shop, SM_GoodsDetailActivity.class);
        shop.findViewById(R.id.shop_all_good_btn).performClick();
        loaded();
        // The all-goods tab shows 2 rows with a footer offering more, and its button text puts the
        // goods count 4 above the label.
        assertTrue(rows(lv) == 2 && "查看更多".equals(footer(lv).getText().toString()));
        assertEquals("4\n全部商品", text(root, R.id.shop_all_good_btn));

        shop.findViewById(R.id.shop_collect_item).performClick();
        // Collecting the shop raises its fan count from 0 to 1; the test's last step undoes it and
        // checks 0 again.
        Await.until(() -> "已收藏".equals(text(root, R.id.shop_collect_item)));
        assertEquals("1", text(root, R.id.shop_fans_num));

        // search within the shop
        android.widget.EditText kw = shop.findViewById(R.id.search_textview);
        // Searching inside the shop hands the keyword, shopId 2 and isShowSlip false to
        // SM_GoodsListActivity as strings.
        MallBrowseTest.search(shop, kw, "马克杯");
        Intent search = next(shop, SM_GoodsListActivity.class);
        assertEquals("马克杯|2|false", search.getStringExtra("query_keyword") + "|" + search.getStringExtra("query_shopId") + "|"
                + search.getStringExtra("isShowSlip"));

        // G1007 is collected for user 7002 directly, so the collections screen has one goods row
        // beside the shop collected above.
        MallBuyTestBase.call(cb -> com.lorvovel.MgrLogic.SM_ShoppingMallLogic.getInstance().addCollect(7002, 1, "G1007", "", cb));
        SM_CollectionListActivity c = open(SM_CollectionListActivity.class, null);
        XListView cl = c.findViewById(R.id.collection_listview);
        // the goods tab loads first; its reply would replace the shops tab if it came in after it
        loaded();
        assertEquals("木几陶瓷马克杯", text(row(cl, 0), R.id.goods_title));
        // The goods row opens its detail with goodsCode G1007; after switching to the shop tab,
        // the single row opens shop 2.
        clickRow(cl, 0);
        assertEquals("G1007", next(c, SM_GoodsDetailActivity.class).getStringExtra("goodsCode"));
        c.findViewById(R.id.shop_collection_list).performClick();
        loaded();
        assertEquals(1, rows(cl));
        assertEquals("玩趣生活馆", text(row(cl, 0), R.id.shop_name_textView));
        clickRow(cl, 0);
        assertEquals(2, next(c, SM_ShopActivity.class).getIntExtra("shopId", 0));

        shop.findViewById(R.id.shop_collect_item).performClick();
        Await.until(() -> "收藏".equals(text(root, R.id.shop_collect_item)));
        assertEquals("0", text(root, R.id.shop_fans_num));
    }
}
