/*
 * Shows a grid of shopping categories fetched from the server, and opens the goods list for the
 * category the user taps. On start the layout is set, the back button and grid are bound, and the
 * category request begins at once behind a loading indicator. When the request succeeds the JSON
 * array becomes gridViewData, and only then are the adapter and item-click listener attached. The
 * click listener therefore reads gridViewData by position only after it has been filled. The back
 * button just finishes the screen.
 */
package com.lorvovel.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.tool.LogX;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.DTO.SM_CataDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.GridAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.List;

public class SM_GoodsCataSelectActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backBtn;
    private GridView cataGridView;

    /**
     * Assigned only in the success callback; loadViewsData and the click listener both depend on
     * it, which is why they are wired up after parsing and not in initView.
     */
    private List<SM_CataDTO> gridViewData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_goods_catalist);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        cataGridView = (GridView)findViewById(R.id.cataselect_gridview);
    }

    @Override
    protected void initData() {
        loadCataData();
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

    /**
     * Builds a fresh adapter over the current gridViewData; convert fills each cell with the
     * category's name and image, and the click listener is attached here so taps can only happen
     * once data exists.
     */
    public void loadViewsData(){
        GridAdapter<SM_CataDTO> adapter = new GridAdapter<SM_CataDTO>(BaseApplication.getInstance().getApplicationContext(),
                R.layout.sm_cata_select_grid_item,
                gridViewData) {

            @Override
            public void convert(ViewHolder viewHolder, SM_CataDTO sm_cataDTO) {
                viewHolder.setText(R.id.sm_cata_grid_item_text, sm_cataDTO.getCatName());
                viewHolder.setImage(R.id.sm_cata_grid_item_img, sm_cataDTO.getCatImg());
            }
        };
        cataGridView.setAdapter(adapter);

        // 添加点击事件
        cataGridView.setOnItemClickListener(new ItemClickListener());
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            Intent intent = new Intent(SM_GoodsCataSelectActivity.this, SM_GoodsListActivity.class);
            // The id goes through String.valueOf, so the receiving screen gets it as a string
            // extra under "query_cataid"; position maps straight to gridViewData because the
            // adapter was built on that same list.
            intent.putExtra("query_cataid", String.valueOf(gridViewData.get(position).getId()));
            startActivity(intent);
        }

    }

    public void loadCataData(){
        showLoading("正在加载数据...");
        SM_ShoppingMallLogic.getInstance().getCataSelectData(new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                hideLoading();
                LogX.d("", jsonString);
                // Each success replaces the whole list, and loadViewsData then installs a new
                // adapter rather than updating the old one.
                gridViewData = JSON.parseArray(jsonString, SM_CataDTO.class);
                loadViewsData();
            }

            @Override
            public void onFailed(String message) {
                // On failure the message is only logged; no adapter is set, so the grid stays
                // empty and no item clicks are possible.
                hideLoading();
                LogX.d("", message);
            }
        });
    }
}
