/*
 * Tests the address list and form, the three-level region picker and the invoice title screens,
 * each opened from the intent the previous screen started. The form is a ListView of rows, so
 * field lays the list out when needed and reaches each row's info_detail EditText by position.
 * Choosing an address or an invoice title is observed through catchBroadcast, which records the
 * intent the screen sends out. After each action the shop API reads back server state, such as the
 * default address and the invoice list.
 */
package com.lorvovel.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.DTO.SM_FapiaoDTO;
import com.lorvovel.DTO.SM_OrderConfirmDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import c.gg.chuantouhua.c.Await;
import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Addresses (list, add with the region picker, choose, edit, delete) and invoice titles. */
@RunWith(RobolectricTestRunner.class)
public class SM_Order_addressListActivityTest extends MallBuyTestBase {

    /**
     * Registers a receiver on the application context for one action and keeps the last intent it
     * got. The receiver stays registered after the test returns, so any later broadcast of that
     * action overwrites the reference.
     */
    static AtomicReference<Intent> catchBroadcast(String action) {
        AtomicReference<Intent> got = new AtomicReference<>();
        BaseApplication.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.set(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    /**
     * ListView rows exist only after layout, so an unlaid list is measured 480 pixels wide and at
     * most 1200 tall, then laid out. getChildAt indexes laid-out rows, so the row asked for must
     * fit in that height.
     */
    static EditText field(ListView form, int row) {
        if (form.getChildCount() == 0) {
            form.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
            form.layout(0, 0, 480, form.getMeasuredHeight());
        }
        return form.getChildAt(row).findViewById(R.id.info_detail);
    }

    /**
     * Waits until the level has more than k rows, then clicks row k. The caller opens the next
     * level from the intent this click starts.
     */
    static SM_Order_CityListActivity pick(SM_Order_CityListActivity level, int k) {
        ListView lv = level.findViewById(R.id.city_listView);
        Await.until(() -> rows(lv) > k);
        lv.performItemClick(null, k, k);
        return null;
    }

    @Test
    public void addPickEditAndDeleteAddress() {
        SM_Order_addressListActivity list = open(SM_Order_addressListActivity.class, null);
        ListView rows = list.findViewById(R.id.address_listView);
        list.findViewById(R.id.addnew_address).performClick();
        SM_Order_addressShowActivity form = open(SM_Order_addressShowActivity.class, next(list, SM_Order_addressShowActivity.class));
        assertEquals("新增收货地址", ((TextView) form.findViewById(R.id.header_view_title)).getText().toString());
        ListView fields = form.findViewById(R.id.info_show_list);
        // The null at index 2 is the region row, which the picker fills instead of typing.
        String[] values = {"王五", "13912345678", null, "朝阳路8号", "100020"};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                EditText et = field(fields, i);
                // Each field gets focus before its text is set.
                et.requestFocus();
                et.setText(values[i]);
            }
        }

        // region picker: province, city, district; the last level closes every level
        fields.getChildAt(2).findViewById(R.id.item_click_Btn).performClick();
        SM_Order_CityListActivity prov = open(SM_Order_CityListActivity.class, next(form, SM_Order_CityListActivity.class));
        // Picking rows 0, 0 and 1 on the three levels yields the region text checked below.
        pick(prov, 0);
        SM_Order_CityListActivity city = open(SM_Order_CityListActivity.class, next(prov, SM_Order_CityListActivity.class));
        pick(city, 0);
        SM_Order_CityListActivity area = open(SM_Order_CityListActivity.class, next(city, SM_Order_CityListActivity.class));
        pick(area, 1);
        // A pick on the last level finishes all three picker activities.
        Await.until(() -> prov.isFinishing() && city.isFinishing() && area.isFinishing());
        Await.until(() -> "北京市,市辖区,朝阳区".equals(field(fields, 2).getText().toString()));

        form.findViewById(R.id.save_address).performClick();
        awaitToast("添加成功");
        // After saving, the list shows the new address with region and detail joined by commas.
        Await.until(() -> rows(rows) == 1);
        View row = row(rows, 0);
        assertEquals("收货地址:北京市,市辖区,朝阳区,朝阳路8号", ((TextView) row.findViewById(R.id.address_textview)).getText().toString());

        // choose it for the order
        AtomicReference<Intent> chosen = catchBroadcast("Broadcast_ORDER_ADDRESS_REFRESH");
        // The receiver is registered before the click, so the broadcast is not missed. The select
        // button sends the address as "dto" and closes the list.
        row.findViewById(R.id.item_selectbtn).performClick();
        Await.until(() -> chosen.get() != null);
        SM_AddressDTO dto = (SM_AddressDTO) chosen.get().getSerializableExtra("dto");
        assertEquals("13912345678", dto.getTel());
        // The only address saved is the default one.
        assertTrue(dto.getDefaultFlag());
        assertTrue(list.isFinishing());

        // a second address takes the default; edit the first: new detail, made default again
        saveAddress("赵六");
        // The second address was saved through the API, and a fresh list shows both.
        SM_Order_addressListActivity list2 = open(SM_Order_addressListActivity.class, null);
        ListView rows2 = list2.findViewById(R.id.address_listView);
        Await.until(() -> rows(rows2) == 2);
        row(rows2, 0).findViewById(R.id.item_edit_btn).performClick();
        SM_Order_addressShowActivity edit = open(SM_Order_addressShowActivity.class, next(list2, SM_Order_addressShowActivity.class));
        assertEquals("修改收货地址", ((TextView) edit.findViewById(R.id.header_view_title)).getText().toString());
        ListView editFields = edit.findViewById(R.id.info_show_list);
        field(editFields, 3).requestFocus();
        field(editFields, 3).setText("朝阳路9号");
        // The default toggle on the edit form makes the edited address the default again.
        edit.findViewById(R.id.default_action_frame_layout).performClick();
        edit.findViewById(R.id.save_address).performClick();
        Await.until(edit::isFinishing);
        // Read back from the server, the default is the edited address with its new detail.
        SM_AddressDTO def = com.alibaba.fastjson.JSON.parseObject(call(cb -> shop().getDefaultAddress(MEMBER, cb)), SM_AddressDTO.class);
        assertEquals("王五", def.getName());
        assertEquals("朝阳路9号", def.getDetail());

        // delete it: the other address becomes the default
        SM_Order_addressShowActivity del = open(SM_Order_addressShowActivity.class,
                new Intent(BaseApplication.getInstance(), SM_Order_addressShowActivity.class).putExtra("address", def));
        // The delete form is opened directly with the "address" extra. The still-open list2 drops
        // to one row, and the server moves the default to the remaining address.
        del.findViewById(R.id.btn_delete).performClick();
        Await.until(() -> rows(rows2) == 1);
        assertEquals("赵六", com.alibaba.fastjson.JSON.parseObject(call(cb -> shop().getDefaultAddress(MEMBER, cb))).getString("name"));
    }

    @Test
    public void shortPhoneIsRefused() {
        SM_Order_addressShowActivity form = open(SM_Order_addressShowActivity.class, null);
        ListView fields = form.findViewById(R.id.info_show_list);
        field(fields, 0).requestFocus();
        field(fields, 0).setText("赵六");
        field(fields, 1).requestFocus();
        // A six-digit phone number fails the format check, and the toast is read right after the
        // click.
        field(fields, 1).setText("139123");
        form.findViewById(R.id.save_address).performClick();
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addAndChooseInvoiceTitle() {
        // The invoice screen needs an SM_OrderConfirmDTO extra, and its id 1 must come back
        // unchanged in the broadcast.
        SM_OrderConfirmDTO shop = new SM_OrderConfirmDTO();
        shop.setId(1);
        shop.setInvoice(0);
        Intent start = new Intent(BaseApplication.getInstance(), SM_FapiaoShowActivity.class);
        start.putExtra("orderConfirmDTO", shop);
        // One title exists on the server before the screen opens.
        call(cb -> shop().addFapiao(MEMBER, "个人", cb));
        SM_FapiaoShowActivity show = open(SM_FapiaoShowActivity.class, start);
        LinearLayout titles = show.findViewById(R.id.fapiao_content_linerLayout);
        Await.until(() -> titles.getChildCount() == 1);

        show.findViewById(R.id.fapiao_add_new_btn).performClick();
        SM_FapiaoAddActivity add = open(SM_FapiaoAddActivity.class, next(show, SM_FapiaoAddActivity.class));
        ((EditText) add.findViewById(R.id.fapiao_title_editview)).setText("穿透科技有限公司");
        // Confirming on the add screen saves the title, and the list then shows two titles.
        add.findViewById(R.id.confirm_title_btn).performClick();
        Await.until(() -> titles.getChildCount() == 2);

        titles.getChildAt(1).findViewById(R.id.fapiao_button).performClick();
        // The selected title shows its select_yes_layout.
        assertEquals(View.VISIBLE, titles.getChildAt(1).findViewById(R.id.select_yes_layout).getVisibility());
        titles.getChildAt(1).findViewById(R.id.fapiao_button).performLongClick();
        // A long press on the selected title is refused with a toast, and nothing is deleted.
        assertEquals("该抬头已选择,不能删除", ShadowToast.getTextOfLatestToast());
        // an unselected title is deleted after confirming
        titles.getChildAt(0).findViewById(R.id.fapiao_button).performLongClick();
        // A long press on the unselected title opens an alert, and the positive button deletes
        // that title from both the screen and the server.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> titles.getChildCount() == 1);
        assertEquals(1, com.alibaba.fastjson.JSON.parseArray(call(cb -> shop().listFapiao(MEMBER, cb))).size());

        AtomicReference<Intent> back = catchBroadcast("Broadcast_ORDER_FAPIAO_REFRESH");
        // Confirming broadcasts the selected title as "fapiao_dto", together with the DTO the
        // screen was started with.
        show.findViewById(R.id.confirm_title_btn).performClick();
        Await.until(() -> back.get() != null);
        assertEquals("穿透科技有限公司", ((SM_FapiaoDTO) back.get().getSerializableExtra("fapiao_dto")).getInvoiceTitle());
        assertEquals(1, ((SM_OrderConfirmDTO) back.get().getSerializableExtra("orderConfirmDTO")).getId());
    }
}
