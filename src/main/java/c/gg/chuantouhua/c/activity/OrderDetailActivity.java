/*
 * Shows a single pending-payment order built from the "content", "num" and "price" extras, stamped
 * with the current time to the minute. Nothing is loaded from the network.
 */
package c.gg.chuantouhua.c.activity;

import android.os.Bundle;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.NotpayAdapter;
import c.gg.chuantouhua.c.entity.NotpayItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 订单详情（演示）：商品详情页"立即购买"后的待付款订单
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initBackTitle("订单详情");
        ArrayList<NotpayItem> items = new ArrayList<NotpayItem>();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Defaults when the extras are missing: name 商品, quantity 1, price 0.
        items.add(new NotpayItem(time, getIntent().hasExtra("content") ? getIntent().getStringExtra("content") : "商品",
                getIntent().getIntExtra("num", 1), getIntent().getDoubleExtra("price", 0)));
        ((ListView) findViewById(R.id.lv_order)).setAdapter(new NotpayAdapter(this, items));
    }
}
