package com.lorvovel.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists either charity-sale or discount goods in one screen. The "openType" extra picks which
 * list, title and adapter are used.
 */
public class SM_YiMai_ZheKou_Activity extends BaseActivity implements View.OnClickListener {

    private XListView zhekouYimaiList;

    private ImageButton backBtn, shopCardBtn;

    private TextView titleTextView;

    private CommonAdapter<Object> yimaiListAdapter;

    private CommonAdapter<Object> zhekouListAdapter;

    private List<Object> yimaiListData;

    private List<Object> zhekouListData;

    /**
     * 0 selects the charity-sale list, 1 the discount list. Any other value sets no adapter and
     * leaves the title as in the layout. A missing extra gives 0.
     */
    private int openType = 0;

    public void initFakeData() {
        zhekouListData = new ArrayList<Object>();
        zhekouListData.add("1");
        zhekouListData.add("2");
        zhekouListData.add("3");
        zhekouListData.add("4");
        zhekouListData.add("5");
        zhekouListData.add("6");

        yimaiListData = new ArrayList<Object>();
        yimaiListData.add("1");
        yimaiListData.add("2");
        yimaiListData.add("3");
        yimaiListData.add("4");
        yimaiListData.add("5");
        yimaiListData.add("6");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_zhekou_yimai_list);

        openType = getIntent().getIntExtra("openType", 0);

        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        shopCardBtn = (ImageButton) findViewById(R.id.shop_car_btn);
        shopCardBtn.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.title);
        zhekouYimaiList = (XListView) findViewById(R.id.zhekou_yimai_list);

        initData();
        // Must run before initView, because the adapters are built on these lists. initData does
        // not fill them.
        initFakeData();
        initView();
    }

    @Override
    protected void initView() {
        switch (openType) {
        case 0:
            titleTextView.setText("义卖商品");
            yimaiListAdapter = new CommonAdapter<Object>(this, R.layout.sm_activity_zhekou_yimai_list_item, yimaiListData) {
                @Override
                public void convert(ViewHolder viewHolder, Object item) {

                }
            };
            zhekouYimaiList.setAdapter(yimaiListAdapter);
            break;
        case 1:
            titleTextView.setText("折扣商品");
            zhekouListAdapter = new CommonAdapter<Object>(this, R.layout.sm_activity_zhekou_yimai_list_item, zhekouListData) {
                @Override
                public void convert(ViewHolder viewHolder, Object item) {

                }
            };
            zhekouYimaiList.setAdapter(zhekouListAdapter);

            break;
        default:
            break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;

        case R.id.shop_car_btn:
            // Opens the shopping cart on top of this screen; this screen stays in the back stack.
            Intent intent = new Intent(this, SM_ShopCarActivity.class);
            startActivity(intent);
            break;

        default:
            break;
        }
    }
}
