/*
 * Shows every goods brand in one scrolling list and opens a goods list filtered by the brand the
 * user taps. onCreate wires the back button and the list, initView builds an adapter over the
 * shared pinpaiListData list, and initData fetches all brands in one request, appends them to that
 * list and refreshes the adapter. A row tap looks the brand up in the same list and passes its id
 * to SM_GoodsListActivity.
 */
package com.lorvovel.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import c.gg.chuantouhua.c.R;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.DTO.SM_BrandDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有品牌列表
 * @package com.lorvovel.acitvity 
 */
public class SM_PinpaiAllListActivity extends BaseActivity implements View.OnClickListener
{

    private ImageButton backBtn;
    
    private XListView   pinpaiListView;

    /**
     * The adapter renders this list and the click handler indexes into it. Only initData's success
     * callback adds to it, so it stays empty until the brand request returns.
     */
    private List<SM_BrandDTO> pinpaiListData = new ArrayList<SM_BrandDTO>();
    
    private CommonAdapter<SM_BrandDTO> pinpaiListAdapter;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sm_activity_pinpai_list);
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        pinpaiListView = (XListView)findViewById(R.id.pinpai_list);
        // Pull-to-refresh and load-more are both off; all brands arrive in a single response.
        pinpaiListView.setPullRefreshEnable(false);
        pinpaiListView.setPullLoadEnable(false);
        // initView must run before initData, because the success callback calls
        // notifyDataSetChanged on the adapter that initView creates.
        this.initView();
        this.initData();
    }
    
    @Override
    protected void initView()
    {
        pinpaiListAdapter = new CommonAdapter<SM_BrandDTO>(this, R.layout.sm_pinpai_list_item, pinpaiListData) {

            @Override
            public void convert(ViewHolder helper, SM_BrandDTO brandDTO) {
                // Each row shows the brand name, its banner image and its logo image.
                helper.setText(R.id.brand_title_text, brandDTO.getBrandName());
                helper.setImage(R.id.brand_banner_imageView, brandDTO.getBrandBanner());
                helper.setImage(R.id.brand_logo_imageView, brandDTO.getBrandLogo());
            }
        };
        pinpaiListView.setAdapter(pinpaiListAdapter);
        pinpaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                
                // The brand is found by the adapter-supplied row id rather than by position, so
                // the lookup works only while that id equals the index into pinpaiListData.
                SM_BrandDTO brand = pinpaiListData.get((int)id);
                Intent intent = new Intent(SM_PinpaiAllListActivity.this,SM_GoodsListActivity.class);
                // The numeric brand id is sent as a string under "query_BrandId".
                intent.putExtra("query_BrandId", String.valueOf(brand.getId()));
                startActivity(intent);
                
            }
        });
    }

    @Override
    protected void initData()
    {
        showLoading("正在加载数据...");
        SM_ShoppingMallLogic.getInstance().getAllGoodsBrands(new HttpCallback(){

            @Override
            public void onSuccess(String arg)
            {
                // The response body is parsed with fastjson as a JSON array of brands.
                List<SM_BrandDTO> dataList = JSON.parseArray(arg, SM_BrandDTO.class);
                if (dataList.size() > 0)
                {
                    pinpaiListData.addAll(dataList);
                }
                else
                {
                    // An empty result adds nothing and leaves load-more off, as onCreate already
                    // set it.
                    pinpaiListView.setPullLoadEnable(false);
                }
                // The adapter is notified on both branches, so an empty response still redraws the
                // (empty) list before the dialog closes.
                pinpaiListAdapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFailed(String arg)
            {
                // On failure only the loading dialog is dismissed; the list keeps whatever it
                // already held.
                hideLoading();
                
            }});

    }

    @Override
    protected void bindListener()
    {
        
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                this.finish();
                break;

            default:
                break;
        }
    }

}
