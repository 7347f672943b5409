/*
 * Robolectric tests that drive the shopping-cart screen through its own views. Each test seeds the
 * member's cart with addToCart, opens the activity and waits for the list to fill. It then clicks
 * the selection, edit, attribute and delete controls and checks three things: the summary texts,
 * the server-side cart read back through call and shop(), and the intent handed to the next
 * screen. The list loads asynchronously, so every test waits on the row count before touching a
 * row, and waits again after any change that goes through the server.
 */
package com.lorvovel.acitvity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvovel.DTO.SM_OrderConfirmDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart. */
@RunWith(RobolectricTestRunner.class)
public class SM_ShopCarActivityTest extends MallBuyTestBase {

    @Test
    public void selectCountDeleteAndCheckout() {
        // G1001 at count 2 becomes row 0; the totals below imply a unit price of 199 for it.
        addToCart("G1001", 101, 2);
        addToCart("G1005", 501, 1);
        SM_ShopCarActivity car = open(SM_ShopCarActivity.class, null);
        ListView lv = car.findViewById(R.id.shopcar_listview);
        Await.until(() -> rows(lv) == 2);
        Button submit = car.findViewById(R.id.goods_shop_car_submit);

        // With nothing selected, checkout shows a dialog instead of moving on.
        submit.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择商品", shadowOf(dialog).getMessage().toString());

        // Selecting only row 0 gives one item and a total of 2 × 199 = 398.
        row(lv, 0).findViewById(R.id.item_selectbtn).performClick();
        assertEquals("结算(1)", submit.getText().toString());
        assertEquals("￥398.0", ((TextView) car.findViewById(R.id.goods_total_money)).getText().toString());

        // edit the count of the selected row: 2 -> 3
        View edit = row(lv, 0);
        // The row's edit button is pressed once to enter editing and again to leave it, so the
        // plus click happens while the row is editable.
        edit.findViewById(R.id.item_edit_btn).performClick();
        edit.findViewById(R.id.plus_goods_num).performClick();
        edit.findViewById(R.id.item_edit_btn).performClick();
        assertEquals("X3", ((TextView) edit.findViewById(R.id.goods_num)).getText().toString());
        // The still-selected row now counts 3 × 199 = 597.
        assertEquals("￥597.0", ((TextView) car.findViewById(R.id.goods_total_money)).getText().toString());

        // Deleting row 1 (G1005) removes it from the list and also from the server cart, which the
        // next two lines check.
        row(lv, 1).findViewById(R.id.goods_shopcart_item_delete_btn).performClick();
        Await.until(() -> rows(lv) == 1);
        assertEquals(1, JSON.parseArray(call(cb -> shop().getUserShopCart(MEMBER, 0, cb))).size());

        // Checkout now carries the single remaining shop with the edited count of 3, flagged as
        // coming from the cart.
        submit.performClick();
        Intent confirm = next(car, SM_OrderConfirmActivity.class);
        assertTrue(confirm.getBooleanExtra("isShopCar", false));
        ArrayList<SM_OrderConfirmDTO> shops = (ArrayList<SM_OrderConfirmDTO>) confirm.getSerializableExtra("list");
        assertEquals(1, shops.size());
        assertEquals(3, shops.get(0).getMemCartList().get(0).getGoodsNum());
    }

    @Test
    public void leavingEditRecomputesTheTotal() {
        // The totals below imply 199 for G1001 and 39 for the mug G1007 at price id 701.
        addToCart("G1001", 101, 1);
        addToCart("G1007", 701, 1);
        SM_ShopCarActivity car = open(SM_ShopCarActivity.class, null);
        ListView lv = car.findViewById(R.id.shopcar_listview);
        Await.until(() -> rows(lv) == 2);
        TextView submit = car.findViewById(R.id.goods_shop_car_submit), total = car.findViewById(R.id.goods_total_money);
        // Select all gives two items and a total of 199 + 39 = 238.
        car.findViewById(R.id.goods_select_all_btn).performClick();
        assertEquals("结算(2) ￥238.0", submit.getText() + " " + total.getText());
        // Whole-cart edit mode is where the plus buttons and the attribute editing below are used.
        car.findViewById(R.id.shop_car_edit).performClick();
        // the mug (row 1): count 1 -> 3, then 白色 -> the dearer 绿色
        View mug = row(lv, 1);
        mug.findViewById(R.id.plus_goods_num).performClick();
        mug.findViewById(R.id.plus_goods_num).performClick();
        mug.findViewById(R.id.edit_detail_btn).performClick();
        // The attribute dialog appears asynchronously; once it is present, the second option in
        // its flow layout is picked and confirmed, and the test waits for the progress dialog of
        // the server update to close.
        Await.until(() -> car.findViewById(R.id.goods_attribute_change_confirm_button) != null);
        ((android.view.ViewGroup) car.findViewById(R.id.goods_attribute_flow_layout)).getChildAt(1).performClick();
        car.findViewById(R.id.goods_attribute_change_confirm_button).performClick();
        Await.until(() -> !com.milelio.shanpao.tool.ProgressDialogUtil.getInstance().isShowing());
        // Leaving edit mode recomputes the total as 199 + 3 × 42 = 325, with the mug row now at
        // count 3 and the new price 42.
        car.findViewById(R.id.shop_car_edit).performClick();
        assertEquals("X3 ￥42.0", ((TextView) row(lv, 1).findViewById(R.id.goods_num)).getText() + " "
                + ((TextView) row(lv, 1).findViewById(R.id.goods_price)).getText());
        assertEquals("结算(2) ￥325.0", submit.getText() + " " + total.getText());
    }

    @Test
    public void leavingEditAllKeepsUntouchedCounts() {
        // A single mug row with count 4 at price id 701.
        addToCart("G1007", 701, 4);
        SM_ShopCarActivity car = open(SM_ShopCarActivity.class, null);
        ListView lv = car.findViewById(R.id.shopcar_listview);
        Await.until(() -> rows(lv) == 1);
        Button editAll = car.findViewById(R.id.shop_car_edit);
        // Entering edit mode turns the button text to 完成 and shows the delete bar.
        editAll.performClick();
        assertEquals("完成", editAll.getText().toString());
        assertEquals(View.VISIBLE, car.findViewById(R.id.shopcart_delete_btn_layout).getVisibility());
        // change the attributes in edit mode: 白色 -> 绿色 goes to the server as a batch update
        row(lv, 0).findViewById(R.id.edit_detail_btn).performClick();
        Await.until(() -> car.findViewById(R.id.goods_attribute_change_confirm_button) != null);
        ((android.view.ViewGroup) car.findViewById(R.id.goods_attribute_flow_layout)).getChildAt(1).performClick();
        car.findViewById(R.id.goods_attribute_change_confirm_button).performClick();
        Await.until(() -> !com.milelio.shanpao.tool.ProgressDialogUtil.getInstance().isShowing());
        // While still in edit mode, the server cart already holds the new price id 702.
        assertEquals(702, JSON.parseArray(call(cb -> shop().getUserShopCart(MEMBER, 0, cb))).getJSONObject(0).getIntValue("goodsPriceId"));
        // Leaving edit mode keeps the untouched count 4 while showing the new attribute and its
        // price 42.
        editAll.performClick();
        assertEquals("X4", ((TextView) row(lv, 0).findViewById(R.id.goods_num)).getText().toString());
        assertEquals("绿色", ((TextView) row(lv, 0).findViewById(R.id.goods_attribute)).getText().toString());
        assertEquals("￥42.0", ((TextView) row(lv, 0).findViewById(R.id.goods_price)).getText().toString());
        // Outside edit mode, this control of the row opens the goods detail for its code.
        row(lv, 0).findViewById(R.id.item_select_btn).performClick();
        assertEquals("G1007", next(car, SM_GoodsDetailActivity.class).getStringExtra("goodsCode"));

        // select all, then delete the selection in edit mode
        car.findViewById(R.id.goods_select_all_btn).performClick();
        // Select all came first and edit mode second; the delete button then removes every
        // selected row, leaving the list empty.
        editAll.performClick();
        car.findViewById(R.id.shopcart_delete_btn).performClick();
        Await.until(() -> rows(lv) == 0);
    }
}
