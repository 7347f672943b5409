/*
 * Lists goods of one of two sale types, chosen by the openType intent extra (0 for the yimai list,
 * 1 for the zhekou list), and opens goods detail or the shopping cart from it. onCreate runs
 * initData first, which starts the list request and sets the row click listener. It then runs
 * initFakeData, which creates both lists filled with placeholder strings, and finally initView,
 * which builds the adapter for the chosen type over its list. The request callback looks up the
 * list and adapter by openType when it runs, replaces the list contents with the parsed goods, and
 * refreshes the adapter if it exists. Rows whose item is not an SM_GoodsDTO, such as the
 * placeholders, are left unbound and ignore clicks.
 */
package com.lorvovel.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.DTO.SM_GoodsDTO;
import com.lorvovel.DTO.SM_GoodsList_QueryDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SM_YiMai_ZheKou_Activity extends BaseActivity implements View.OnClickListener {

    private XListView zhekouYimaiList;

    private ImageButton backBtn, shopCardBtn;

    private TextView titleTextView;

    private CommonAdapter<Object> yimaiListAdapter;

    private CommonAdapter<Object> zhekouListAdapter;

    private List<Object> yimaiListData;

    private List<Object> zhekouListData;

    /**
     * 0 selects the yimai list and 1 the zhekou list. Any other value builds no adapter in
     * initView, and initData treats it as the zhekou type.
     */
    private int openType = 0;

    /**
     * Creates both list objects with six placeholder strings each. bindGoods and the click handler
     * skip these because they are not SM_GoodsDTO.
     */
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

        // initFakeData creates the list objects, so it runs before initView hands one of them to
        // an adapter; the request from initData reaches them through the fields when its callback
        // fires.
        initData();
        initFakeData();
        initView();
    }

    @Override
    protected void initView() {
        // Only the adapter for the current type is created; the other adapter field stays null.
        switch (openType) {
        case 0:
            titleTextView.setText("义卖商品");
            yimaiListAdapter = new CommonAdapter<Object>(this, R.layout.sm_activity_zhekou_yimai_list_item, yimaiListData) {
                @Override
                public void convert(ViewHolder viewHolder, Object item) {
                    bindGoods(viewHolder, item);
                }
            };
            zhekouYimaiList.setAdapter(yimaiListAdapter);
            break;
        case 1:
            titleTextView.setText("折扣商品");
            zhekouListAdapter = new CommonAdapter<Object>(this, R.layout.sm_activity_zhekou_yimai_list_item, zhekouListData) {
                @Override
                public void convert(ViewHolder viewHolder, Object item) {
                    bindGoods(viewHolder, item);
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
        // 按类型加载义卖(1)/折扣(2)商品，返回后替换列表内容
        String actType = openType == 0 ? SM_GoodsList_QueryDTO.getListYimai() : SM_GoodsList_QueryDTO.getListZhekou();
        showLoading("正在加载...");
        SM_ShoppingMallLogic.getInstance().queryGoodsListWithQueryDTO(1, 20, new SM_GoodsList_QueryDTO(actType), new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                hideLoading();
                List<SM_GoodsDTO> result = SM_HttpDataParser.parserGoodsList(jsonString);
                // Both success and failure clear the current list, so the placeholders are gone
                // once the request finishes. A null parse result leaves the list empty.
                List<Object> data = openType == 0 ? yimaiListData : zhekouListData;
                data.clear();
                if (result != null) {
                    data.addAll(result);
                }
                CommonAdapter<Object> adapter = openType == 0 ? yimaiListAdapter : zhekouListAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String arg) {
                hideLoading();
                (openType == 0 ? yimaiListData : zhekouListData).clear();
                CommonAdapter<Object> adapter = openType == 0 ? yimaiListAdapter : zhekouListAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(SM_YiMai_ZheKou_Activity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
        // The id argument is used as the list index, and entries that are not SM_GoodsDTO are
        // ignored. The type string passed on is openType + 1, so openType 1 sends 2.
        zhekouYimaiList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Object item = (openType == 0 ? yimaiListData : zhekouListData).get((int) id);
                if (item instanceof SM_GoodsDTO) {
                    SM_App.getInstance().intentGoodsDetailAction(SM_YiMai_ZheKou_Activity.this, String.valueOf(openType + 1), ((SM_GoodsDTO) item).getGoodsCode());
                }
            }
        });
    }

    /** 义卖/折扣商品行：活动图、名称、现价、活动说明 */
    private void bindGoods(ViewHolder viewHolder, Object item) {
        // Non-goods items return early, leaving the row's views as they were.
        if (!(item instanceof SM_GoodsDTO)) {
            return;
        }
        SM_GoodsDTO goods = (SM_GoodsDTO) item;
        boolean yimai = openType == 0;
        // Each type shows its own info block and hides the other; the price and description below
        // go into that block's text views.
        viewHolder.getView(R.id.yimai_info).setVisibility(yimai ? View.VISIBLE : View.INVISIBLE);
        viewHolder.getView(R.id.zhekou_info).setVisibility(yimai ? View.INVISIBLE : View.VISIBLE);
        // Without an activity record, the cover image is shown and the description is empty.
        String banner = goods.getGoodsActivity() == null ? goods.getCoverImg() : goods.getGoodsActivity().getBanner();
        String desc = goods.getGoodsActivity() == null ? "" : goods.getGoodsActivity().getStr1();
        viewHolder.setImage(R.id.goods_coverImage, banner);
        viewHolder.setText(R.id.yimai_zhekou_goods_name_textview, goods.getGoodsName());
        viewHolder.setText(yimai ? R.id.yimai_price_now_text : R.id.zhekou_price_now_text, "￥" + goods.getMinPrice());
        viewHolder.setText(yimai ? R.id.yimai_desc_text : R.id.zhekou_desc_text, desc);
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
            Intent intent = new Intent(this, SM_ShopCarActivity.class);
            startActivity(intent);
            break;

        default:
            break;
        }
    }
}
