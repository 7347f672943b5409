/*
 * Shows shipment tracking for one order: a header with the carrier, waybill number and ordered
 * goods, followed by the tracking events. onCreate needs an "orderDto" extra, then inflates the
 * header and fills it before initView attaches it to the list. initData then requests the tracking
 * record by carrier id and waybill number. The success callback parses the result, fills dataList
 * through reloadListView and writes the delivery state into the same header.
 */
package com.lorvovel.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.DTO.SM_MyOrderDTO;
import com.lorvovel.DTO.SM_WuliuDTO;
import com.lorvovel.HttpModel.HttpAllResponseCB;
import com.lorvovel.HttpModel.SPMallRequest;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.lorvovel.utils.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SM_CheckWuliuActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton btn_back;
    private ListView listView;
    /**
     * Tracking events shown by the adapter; only reloadListView adds to this list.
     */
    private List<SM_WuliuDTO.StatusEntity> dataList = new ArrayList<SM_WuliuDTO.StatusEntity>();
    private CommonAdapter<SM_WuliuDTO.StatusEntity> listAdapter;
    private SM_MyOrderDTO orderDTO;
    private LinearLayout listHeaderView;
    /**
     * Last parsed tracking response; it is kept after the header state text has been set from it.
     */
    private SM_WuliuDTO wuliuDTO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_check_wuliu_layout);
        // The header is inflated here, before loadHeaderGoodsContentView and initView, because
        // both of them use it. No parent is passed, since the ListView takes it over through
        // addHeaderView.
        listHeaderView = (LinearLayout) getLayoutInflater().inflate(R.layout.sm_activity_check_wuliu_layout_list_header,null);
        // The intent extras must hold a serialized order under "orderDto"; the header and the
        // tracking request both read from it.
        orderDTO = (SM_MyOrderDTO)getIntent().getExtras().getSerializable("orderDto");
        loadHeaderGoodsContentView();

        initView();
        initData();

    }

    @Override
    protected void initView() {
        btn_back = (ImageButton)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        listView = (ListView)findViewById(R.id.wuliu_detail_listview);
        listAdapter = new CommonAdapter<SM_WuliuDTO.StatusEntity>(context,R.layout.sm_activity_check_wuliu_layout_list_item,dataList) {
            @Override
            public void convert(ViewHolder viewHolder, SM_WuliuDTO.StatusEntity statusEntity) {
                RelativeLayout first_linelayout = (RelativeLayout)viewHolder.getView(R.id.first_linelayout);
                RelativeLayout other_linelayout = (RelativeLayout)viewHolder.getView(R.id.other_linelayout);

                TextView address_title_textview = (TextView)viewHolder.getView(R.id.address_title_textview);
                address_title_textview.setText(statusEntity.getRemark());
                TextView time_title_textview = (TextView)viewHolder.getView(R.id.time_title_textview);
                time_title_textview.setText(statusEntity.getDatetime());
        
                // The top row, which after the reversal in reloadListView is the last event the
                // service listed, gets the accent colour and the first-row line graphic. Every
                // other row gets the normal text colour and the other line.
                if(viewHolder.getPosition() == 0){
                    address_title_textview.setTextColor(getResources().getColor(R.color.accent));
                    time_title_textview.setTextColor(getResources().getColor(R.color.accent));
                    first_linelayout.setVisibility(View.VISIBLE);
                    other_linelayout.setVisibility(View.INVISIBLE);
                }else{
                    address_title_textview.setTextColor(getResources().getColor(R.color.text));
                    time_title_textview.setTextColor(getResources().getColor(R.color.text));
                    first_linelayout.setVisibility(View.INVISIBLE);
                    other_linelayout.setVisibility(View.VISIBLE);
                }
            }
        };

        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(listHeaderView);
        listView.setAdapter(listAdapter);

    }

    public void loadHeaderGoodsContentView(){
        ImageView wuliu_logo_imageview = (ImageView)listHeaderView.findViewById(R.id.wuliu_logo_imageview);
        // The carrier logo and name are filled only when the order carries logistics info; the
        // waybill number is shown in either case.
        if(orderDTO.getLogistics()!=null){
            BitmapCache.display(orderDTO.getLogistics().getLogo(),wuliu_logo_imageview);
        }
        TextView wuliu_name_textview = (TextView)listHeaderView.findViewById(R.id.wuliu_name_textview);
        if(orderDTO.getLogistics()!=null){
            wuliu_name_textview.setText(orderDTO.getLogistics().getName());
        }
        TextView wuliu_order_number_textview = (TextView)listHeaderView.findViewById(R.id.wuliu_order_number_textview);
        wuliu_order_number_textview.setText("运单编号:"+orderDTO.getLogisticsNo());

        LinearLayout goods_content_layout = (LinearLayout)listHeaderView.findViewById(R.id.goods_content_layout);
        RelativeLayout goods_item_layout ;
        // One goods row is inflated and appended for each order line. The price is prefixed with
        // the yuan sign and the quantity with "X", so an amount of 2 shows as "X2".
        for(SM_MyOrderDTO.OrderDetailListEntity entity : orderDTO.getOrderDetailList()){
            goods_item_layout = (RelativeLayout)getLayoutInflater().inflate(R.layout.sm_activity_check_wuliu_layout_goods_item,null);
            ImageView goods_img = (ImageView)goods_item_layout.findViewById(R.id.goods_img);
            BitmapCache.display(entity.getGoodsImg(),goods_img);
            TextView goods_title = (TextView)goods_item_layout.findViewById(R.id.goods_title);
            goods_title.setText(entity.getGoodsName());
            TextView goods_attribute = (TextView)goods_item_layout.findViewById(R.id.goods_attribute);
            goods_attribute.setText(entity.getGoodsAttr());
            TextView goods_price = (TextView)goods_item_layout.findViewById(R.id.goods_price);
            goods_price.setText("￥"+entity.getGoodsPrice());
            TextView goods_num = (TextView)goods_item_layout.findViewById(R.id.goods_num);
            goods_num.setText("X"+entity.getGoodsNum());
            goods_content_layout.addView(goods_item_layout);
        }

    }

    @Override
    protected void initData() {
        showLoading("正在加载...");
        SPMallRequest request = new SPMallRequest(new HttpAllResponseCB() {
            @Override
            public void onSuccess(String jsonString) {
                hideLoading();
                try {
                    JSONObject contentObject = new JSONObject(jsonString);
                    // Only error_code 0 counts as success; a non-zero code leaves the list and
                    // state text untouched. A missing field or bad JSON ends up in the catch
                    // block.
                    int error_code = contentObject.getInt("error_code");
                    if(error_code == 0){
                        JSONObject dataObject = contentObject.getJSONObject("result");
                        wuliuDTO = JSON.parseObject(dataObject.toString(), SM_WuliuDTO.class);
                        reloadListView(wuliuDTO);
                        TextView wuliu_order_state = (TextView)listHeaderView.findViewById(R.id.wuliu_order_state);
                        // Status 1 selects the signed-for text, and any other value shows the
                        // in-transit text.
                        if(wuliuDTO.getStatus()==1){
                            wuliu_order_state.setText("物流状态:已签收");
                        }else{
                            wuliu_order_state.setText("物流状态:运输途中");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                hideLoading();
            }
        });
        // A system property may override the base endpoint. The carrier id and waybill number from
        // the order are appended as query parameters.
        request.setUrl(System.getProperty("chuantouhua.wuliu.url", "http://v.juhe.cn/exp/index")+"?key=YOUR_JUHE_API_KEY&com="+orderDTO.getLogisticsComId()+"&no="+orderDTO.getLogisticsNo());
        request.sendGetRequest();
    }

    public void reloadListView(SM_WuliuDTO wuliuDTO){
        // The events are appended and then the whole list is reversed, so the service's last entry
        // becomes the first row.
        dataList.addAll(wuliuDTO.getList());
        Collections.reverse(dataList);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
