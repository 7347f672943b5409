/*
 * Drives the shop screens under Robolectric against the server started by StandInServer. Each test
 * opens an activity or fragment, waits for its list or grid to fill, then clicks entries and
 * checks which screen was started next and with which extras. The static helpers work together:
 * rows and row skip header views so index 0 is the first data row, next takes the next started
 * intent off the activity's shadow and checks its class, and loaded waits on the single
 * ProgressDialogUtil instance. Every test relies on resetShop having run first.
 */
package com.lorvovel.acitvity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovel.SM_FragmentShoppingMall;
import com.lorvovel.SM_FragmentShoppingMallbak;
import com.lorvovel.acitvity.smLayout.FlowLayout;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.tool.SharedPreferencesUtils;
import com.milelio.shanpao.widget.xlist.XListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.fragment.ShopFragment;
import standin.ShopApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop home, categories, search, goods lists, brands and buyer show against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MallBrowseTest {

    /**
     * Runs once for the class, before any test opens a screen that sends requests.
     */
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Before
    public void resetShop() {
        // Called before each test, so the fixed counts asserted below, such as three shelves or
        // eight goods, are read against the same starting state.
        ShopApi.reset();
        // The dialog is one shared instance, so closing it here keeps loaded() from seeing a
        // dialog left open by an earlier test.
        ProgressDialogUtil.getInstance().closeProgressDialog();
    }

    /** Waits until the screen's loading dialog closes, i.e. its last request has been answered. */
    static void loaded() {
        Await.until(() -> !ProgressDialogUtil.getInstance().isShowing());
    }

    /**
     * Only the extras of the given intent are copied onto a new explicit intent for type. setup()
     * takes the activity through create, start and resume, so its first requests are already sent
     * when this returns.
     */
    static <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(BaseApplication.getInstance(), type);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int rows(ListView lv) {
        // Counts data rows only. The result is 0 while no adapter is set, so Await.until can poll
        // before the first reply arrives. For example, an adapter count of 5 with one header and
        // one footer gives 3.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static View row(ListView lv, int k) {
        // Builds a fresh view for data row k with no recycled view, so the result is not one of
        // the list's own children.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + k, null, lv);
    }

    /** The list's 查看更多 footer: gone once paging has ended, 正在加载... while a page loads. */
    static TextView footer(ListView lv) {
        // Position rows(lv) past the headers is the first position after the last data row, so
        // with n rows this builds the first footer view.
        return (TextView) row(lv, rows(lv));
    }

    static void clickRow(ListView lv, int k) {
        // Adds the header offset so the item click listener receives the same position a tap on
        // data row k would give.
        int pos = lv.getHeaderViewsCount() + k;
        lv.performItemClick(null, pos, lv.getItemIdAtPosition(pos));
    }

    static Intent next(Activity a, Class<?> type) {
        // Each call takes one intent off the queue, so the calls must follow the clicks in the
        // same order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void search(Activity a, EditText field, String word) {
        // The word is set first, because the search action reads the field's text when it fires.
        field.setText(word);
        field.requestFocus();
        // Also tells the shadow which view has focus, so code that asks the activity for its
        // focused view finds this field.
        shadowOf(a).setCurrentFocus(field);
        // Calls the field's editor action listener as if the keyboard's search key had been
        // pressed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void homeShowsBannersTilesBrandsAndShelvesAndOpensEntries() {
        SM_FragmentShoppingMall home = open(SM_FragmentShoppingMall.class, null);
        XListView list = home.findViewById(R.id.shopping_mall_list);
        // The home list is complete once it holds three shelf rows; row 0 is the brand shelf and
        // row 2 is the 品质家居 shelf.
        Await.until(() -> rows(list) == 3);
        ViewPager pager = home.findViewById(R.id.viewpager_default);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("￥39.0", text(home.getWindow().getDecorView(), R.id.remai_goods_title));

        Fragment banner = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The banner fragment from the pager adapter is added to the activity directly, so it gets
        // a view whose button can be clicked.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, banner).commit();
        // Makes the commit take effect now, so getView() below is not null.
        home.getSupportFragmentManager().executePendingTransactions();
        banner.getView().findViewById(R.id.ad_header_optBtn).performClick();
        assertEquals("G1001", next(home, SM_GoodsDetailActivity.class).getStringExtra("goodsCode"));

        View brands = row(list, 0);
        assertEquals("品牌街区", text(brands, R.id.goods_shelf_title));
        LinearLayout logos = brands.findViewById(R.id.goods_shelf_content);
        assertEquals(3, logos.getChildCount());
        // The second logo belongs to brand "2".
        logos.getChildAt(1).performClick();
        assertEquals("2", next(home, SM_GoodsListActivity.class).getStringExtra("query_BrandId"));
        brands.findViewById(R.id.goods_group_detail).performClick();
        next(home, SM_PinpaiAllListActivity.class);

        View shelf = row(list, 2);
        assertEquals("品质家居", text(shelf, R.id.goods_shelf_title));
        shelf.findViewById(R.id.goods_group_detail).performClick();
        assertEquals("3", next(home, SM_GoodsListActivity.class).getStringExtra("query_cataid"));
        ((ViewGroup) shelf.findViewById(R.id.goods_shelf_content)).getChildAt(0).performClick();
        assertEquals("G1007", next(home, SM_GoodsDetailActivity.class).getStringExtra("goodsCode"));

        home.findViewById(R.id.goods_cata_layout_zhekou).performClick();
        assertEquals("2", next(home, SM_GoodsListActivity.class).getStringExtra("query_act"));
        home.findViewById(R.id.goods_cata_layout_hot).performClick();
        assertEquals("1", next(home, SM_GoodsListActivity.class).getStringExtra("query_hot"));
        home.findViewById(R.id.goods_cata_layout_yimai).performClick();
        next(home, SM_BuyerShowListActivity.class);
        home.findViewById(R.id.opencata).performClick();
        next(home, SM_GoodsCataSelectActivity.class);
        home.findViewById(R.id.search_btn).performClick();
        next(home, SM_GoodsSearchActivity.class);
        home.findViewById(R.id.open_shopping_cat).performClick();
        next(home, SM_ShopCarActivity.class);

        // A refresh reloads the shelves, and the count of 3 afterwards shows that the reload
        // replaced the rows instead of appending to them.
        list.startRefresh();
        Await.until(() -> !list.isRefreshing());
        assertEquals(3, rows(list));
        assertEquals(0, list.getChildAt(0).getHeight()); // no 下拉刷新 strip once nobody pulls
    }

    @Test
    public void shopTabAndLauncherFragmentOpenTheMall() {
        // A plain FragmentActivity hosts both fragments, so the activities they start are read
        // from host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopFragment tab = new ShopFragment();
        SM_FragmentShoppingMallbak launcher = new SM_FragmentShoppingMallbak();
        // Both fragments go into android.R.id.content in one transaction; the mall tab list and
        // the launcher buttons are reached through each fragment's own view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).add(android.R.id.content, launcher).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        XListView list = tab.getView().findViewById(R.id.shopping_mall_list);
        Await.until(() -> rows(list) == 3);
        row(list, 1).findViewById(R.id.goods_group_detail).performClick();
        assertEquals("1", next(host, SM_GoodsListActivity.class).getStringExtra("query_cataid"));

        launcher.getView().findViewById(R.id.open_mall).performClick();
        next(host, SM_FragmentShoppingMall.class);
        launcher.getView().findViewById(R.id.open_order).performClick();
        next(host, SM_MyOrderListActivity.class);
        launcher.getView().findViewById(R.id.open_collection).performClick();
        next(host, SM_CollectionListActivity.class);
    }

    @Test
    public void categoriesBrandsAndBuyerShowOpenTheirGoods() {
        SM_GoodsCataSelectActivity cats = open(SM_GoodsCataSelectActivity.class, null);
        GridView grid = cats.findViewById(R.id.cataselect_gridview);
        // The grid has no adapter until the category reply arrives.
        Await.until(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 1 is the second category, whose id is "2".
        grid.performItemClick(null, 1, 1);
        assertEquals("2", next(cats, SM_GoodsListActivity.class).getStringExtra("query_cataid"));

        SM_PinpaiAllListActivity brands = open(SM_PinpaiAllListActivity.class, null);
        XListView brandList = brands.findViewById(R.id.pinpai_list);
        Await.until(() -> rows(brandList) == 3);
        assertEquals("木几", text(row(brandList, 2), R.id.brand_title_text));
        // Row 2 is brand 木几, and clicking it opens the goods list filtered by brand id "3".
        clickRow(brandList, 2);
        assertEquals("3", next(brands, SM_GoodsListActivity.class).getStringExtra("query_BrandId"));

        SM_BuyerShowListActivity show = open(SM_BuyerShowListActivity.class, null);
        XListView shows = show.findViewById(R.id.lv);
        Await.until(() -> rows(shows) == 2);
        View first = row(shows, 0);
        assertEquals("小***鹿", text(first, R.id.nickname_textview));
        // Clicking the detail link of the first buyer show opens the goods it shows.
        first.findViewById(R.id.tv_detail).performClick();
        assertEquals("G1007", next(show, SM_GoodsDetailActivity.class).getStringExtra("goodsCode"));
    }

    @Test
    public void searchShowsHotAndRecentWordsKeepsAndClearsHistory() {
        // The history is written before the activity opens, so it is read when the screen is
        // created. It is stored as a comma-led list: ",马克杯" yields one recent word.
        SharedPreferencesUtils.saveSharedPreferences(BaseApplication.getInstance(), "neareast_search", ",马克杯");
        SM_GoodsSearchActivity s = open(SM_GoodsSearchActivity.class, null);
        FlowLayout hot = s.findViewById(R.id.hot_search_container_layout);
        FlowLayout recent = s.findViewById(R.id.nearest_search_container_layout);
        Await.until(() -> hot.getChildCount() > 0);
        assertEquals("耳机", ((TextView) hot.getChildAt(0)).getText().toString());
        assertEquals(1, recent.getChildCount());
        recent.getChildAt(0).performClick();
        assertEquals("马克杯", next(s, SM_GoodsListActivity.class).getStringExtra("query_keyword"));

        search(s, (EditText) s.findViewById(R.id.search_textview), "手环");
        assertEquals("手环", next(s, SM_GoodsListActivity.class).getStringExtra("query_keyword"));
        // The search appends ",手环" to the stored list, giving ",马克杯,手环".
        assertEquals(",马克杯,手环", SharedPreferencesUtils.getSharedPreferences(s, "neareast_search"));
        s.findViewById(R.id.clear_search_cache_btn).performClick();
        assertEquals(0, recent.getChildCount());
        // Clearing both removes the chips and leaves an empty stored value.
        assertEquals("", SharedPreferencesUtils.getSharedPreferences(s, "neareast_search"));
    }

    @Test
    public void goodsListSortsFiltersSearchesAndPages() {
        // query_act "2" opens the discount list, titled 折扣商品, with two goods; its detail intent
        // carries goodsType "2".
        Intent extras = new Intent().putExtra("query_act", "2");
        SM_GoodsListActivity discount = open(SM_GoodsListActivity.class, extras);
        XListView dl = discount.findViewById(R.id.goods_normal_list);
        Await.until(() -> rows(dl) == 2);
        assertEquals("折扣商品", text(discount.getWindow().getDecorView(), R.id.title_text));
        clickRow(dl, 0);
        Intent detail = next(discount, SM_GoodsDetailActivity.class);
        assertEquals("2", detail.getStringExtra("goodsType"));

        SM_GoodsListActivity list = open(SM_GoodsListActivity.class, null);
        XListView lv = list.findViewById(R.id.goods_normal_list);
        // Without extras the list shows all eight goods.
        Await.until(() -> rows(lv) == 8);
        list.findViewById(R.id.order_price_btn).performClick();
        // The price button only reveals the two direction buttons; the sort request is sent by the
        // direction button, and loaded() waits for its reply.
        assertEquals(View.VISIBLE, list.findViewById(R.id.price_select_layout).getVisibility());
        list.findViewById(R.id.priceselect_high_to_low_btn).performClick();
        loaded();
        assertEquals("木几北欧实木小茶几", text(row(lv, 0), R.id.goods_title));
        list.findViewById(R.id.priceselect_low_to_high_btn).performClick();
        loaded();
        assertEquals("木几陶瓷马克杯", text(row(lv, 0), R.id.goods_title));
        list.findViewById(R.id.order_sellCount_btn).performClick();
        loaded();
        // Sorting by sales count puts the ￥39.0 goods first.
        assertEquals("￥39.0", text(row(lv, 0), R.id.goods_price));
        list.findViewById(R.id.order_All_btn).performClick();
        loaded();
        assertEquals("声动无线蓝牙耳机", text(row(lv, 0), R.id.goods_title));

        list.findViewById(R.id.sift_action_btn).performClick();
        // Advances the main looper two seconds, so work posted by the sift button runs before the
        // panel's views are looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The panel's views are found from the root of the complete button's view tree, not from
        // the activity.
        View panel = list.findViewById(R.id.shaixuan_complete_btn).getRootView();
        GridView brandGrid = panel.findViewById(R.id.brandselect_gridview);
        // Brand index 1 with a minimum price of 150 leaves three goods.
        Await.until(() -> brandGrid.getAdapter().getCount() == 3);
        brandGrid.getAdapter().getView(1, null, brandGrid).findViewById(R.id.goods_shaixuan_brand_selectBtn).performClick();
        ((EditText) panel.findViewById(R.id.minPrice_EditText)).setText("150");
        panel.findViewById(R.id.shaixuan_complete_btn).performClick();
        Await.until(() -> rows(lv) == 3);
        // again with the category 运动户外 and a top price: only the wristband is left; clearing shows all
        list.findViewById(R.id.sift_action_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View panel2 = list.findViewById(R.id.shaixuan_complete_btn).getRootView();
        GridView catGrid = panel2.findViewById(R.id.cataselect_gridview);
        Await.until(() -> catGrid.getAdapter().getCount() == 4);
        // The category grid holds four entries, and index 1 is 运动户外.
        catGrid.getAdapter().getView(1, null, catGrid).findViewById(R.id.goods_shaixuan_cata_selectBtn).performClick();
        ((EditText) panel2.findViewById(R.id.maxPrice_EditText)).setText("170");
        panel2.findViewById(R.id.shaixuan_complete_btn).performClick();
        Await.until(() -> rows(lv) == 1);
        list.findViewById(R.id.sift_action_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clearing the filters brings back all eight goods.
        list.findViewById(R.id.shaixuan_clear_btn).performClick();
        Await.until(() -> rows(lv) == 8);

        search(list, (EditText) list.findViewById(R.id.search_textview), "马克杯");
        Await.until(() -> rows(lv) == 1);
        // After a one-item result, load more ends paging, and the footer is hidden instead of
        // showing the loading text.
        lv.startLoadMore();
        assertEquals("a short page ends paging", View.GONE, footer(lv).getVisibility());
        // A search from the goods list is also appended to the stored history.
        assertTrue(SharedPreferencesUtils.getSharedPreferences(list, "neareast_search").endsWith(",马克杯"));
    }

    /**
     * Opens the goods list with the given extras and waits for exactly rows data rows; a list that
     * settles at another count keeps the wait going.
     */
    static XListView goodsList(Intent extras, int rows) {
        XListView lv = open(SM_GoodsListActivity.class, extras).findViewById(R.id.goods_normal_list);
        Await.until(() -> rows(lv) == rows);
        return lv;
    }

    @Test
    public void goodsListTakesEveryStartExtra() {
        // Brand, shop and maximum-price extras together leave one goods, and isShowSlip "false"
        // hides the sort and filter bar.
        XListView a = goodsList(new Intent().putExtra("query_BrandId", "2").putExtra("query_shopId", "2").putExtra("query_maxPrice", "200")
                .putExtra("isShowSlip", "false"), 1);
        assertEquals("轻跑户外双肩包", text(row(a, 0), R.id.goods_title));
        assertEquals(View.GONE, a.getRootView().findViewById(R.id.goods_opt_layout).getVisibility());
        assertEquals("轻跑透气跑步鞋", text(row(goodsList(new Intent().putExtra("query_cataid", "4").putExtra("query_minPrice", "100"), 1), 0), R.id.goods_title));
        // A keyword extra is shown in the search field as well as used as the query.
        XListView kw = goodsList(new Intent().putExtra("query_keyword", "手环"), 1);
        assertEquals("手环", text(kw.getRootView(), R.id.search_textview));
        // query_hot "1" keeps all eight goods, but puts the mug first.
        assertEquals("木几陶瓷马克杯", text(row(goodsList(new Intent().putExtra("query_hot", "1"), 8), 0), R.id.goods_title));
        // query_act "1" opens a two-goods list titled 买家秀.
        XListView show = goodsList(new Intent().putExtra("query_act", "1"), 2);
        assertEquals("买家秀", text(show.getRootView(), R.id.title_text));
    }

    @Test
    public void charitySaleListShowsDonationGoods() {
        // openType 0 opens the screen's 义卖商品 variant; each row shows a donation text, and its
        // click opens the goods detail.
        SM_YiMai_ZheKou_Activity y = open(SM_YiMai_ZheKou_Activity.class, new Intent().putExtra("openType", 0));
        XListView lv = y.findViewById(R.id.zhekou_yimai_list);
        Await.until(() -> rows(lv) == 2);
        assertEquals("义卖商品", text(y.getWindow().getDecorView(), R.id.title));
        assertEquals("每售出一件捐出5元用于乡村体育", text(row(lv, 0), R.id.yimai_desc_text));
        clickRow(lv, 0);
        Intent detail = next(y, SM_GoodsDetailActivity.class);
        assertEquals("G1003", detail.getStringExtra("goodsCode"));
    }
}
