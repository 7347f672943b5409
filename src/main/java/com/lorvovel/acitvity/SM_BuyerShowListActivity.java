/*
 * Shows a paged, pull-to-refresh list of buyer reviews with their photos. onCreate inflates the
 * layout, initView wires the back button and builds the adapter over commentListData, and initData
 * issues the first request. Refresh and load-more both change currentPage and then go back through
 * initData to loadCommentListData. That method's success callback either replaces the list (page
 * 1) or appends to it. currentPage is shared state: it moves before each request and steps back
 * when a later page fails or comes back empty.
 */
package com.lorvovel.acitvity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.widget.wheel.TextUtil;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.DTO.SM_GoodsCommentDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SM_BuyerShowListActivity extends BaseActivity implements View.OnClickListener{
    private XListView listview;
    private CommonAdapter<SM_GoodsCommentDTO> goodsCommentAdapter;
    /**
     * Backing list owned by the adapter; it is changed only in the success callback, which then
     * calls notifyDataSetChanged.
     */
    private List<SM_GoodsCommentDTO> commentListData = new ArrayList<>();
    private ImageButton backBtn;
    private TextView titleTextView;

    /**
     * One-based page index sent with each request; page 1 means a fresh load that replaces the
     * list rather than extending it.
     */
    private int currentPage = 1;
    /**
     * Sent to the server as the page size and also used as the threshold for deciding whether more
     * pages may exist.
     */
    private int pageSize    = 20;
    private boolean isCommentRefresh = false;
    /**
     * Created on the first page-1 response and reused afterwards, so it is added to the parent
     * layout just once.
     */
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_buyershow_list);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        titleTextView = (TextView)findViewById(R.id.title_text);
        titleTextView.setText("买家秀");
        backBtn = (ImageButton)findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        // Both gestures start enabled; the success callback turns load-more off once a short or
        // empty page shows there is nothing more to fetch.
        listview = (XListView) findViewById(R.id.lv);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        initListAdapter();
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void initData() {
        loadCommentListData();
    }

    public void initListAdapter()
    {
        goodsCommentAdapter = new CommonAdapter<SM_GoodsCommentDTO>(context,R.layout.sm_good_detail_comment_list_item,commentListData) {
            @Override
            public void convert(ViewHolder viewHolder, final SM_GoodsCommentDTO comment) {
                // A non-empty name is masked to its first and last characters, so "Alice" becomes
                // "A***e" and a one-character name repeats, "A" giving "A***A". A null or empty
                // name falls back to a fixed label.
                if(comment.getMemberName() != null && comment.getMemberName().length() > 0) {
                    String firstStr = String.valueOf(comment.getMemberName().charAt(0));
                    String lastStr = String.valueOf(comment.getMemberName().charAt(comment.getMemberName().length() - 1));
                    viewHolder.setText(R.id.nickname_textview, firstStr + "***" + lastStr);
                }else{
                    viewHolder.setText(R.id.nickname_textview,"玩趣用户");
                }
                viewHolder.setText(R.id.content_textview,comment.getReviewContent());
                viewHolder.setText(R.id.time_textview,comment.getCreateTime());
                viewHolder.setText(R.id.attribute_textview,comment.getGoodsAttr());
                // The detail link and its icon are shown on every row, and tapping the link opens
                // the product detail for this review's goods code.
                View detailView = viewHolder.getView(R.id.tv_detail);
                detailView.setVisibility(View.VISIBLE);
                View ivDetailView = viewHolder.getView(R.id.iv_detail);
                ivDetailView.setVisibility(View.VISIBLE);
                detailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SM_App.getInstance().intentGoodsDetailAction(SM_BuyerShowListActivity.this.context,comment.getGoodsCode());
                    }
                });
                View include_4_images = viewHolder.getView(R.id.include_4_images);
                String comment_img = comment.getReviewImg();
                // Review images arrive as one semicolon-separated string, so "a.jpg;b.jpg" yields
                // a two-item list for the grid helper. With no images the block is hidden, so a
                // recycled row does not keep the previous row's pictures.
                if(!TextUtil.isEmpty(comment_img)){
                    include_4_images.setVisibility(View.VISIBLE);
                    String[] array = comment_img.split(";");
                    ArrayList<String> imgList =  new ArrayList<String>(Arrays.asList(array));
                    ViewUtils.setMax4ImageGridView(imgList,include_4_images);

                }else{
                    include_4_images.setVisibility(View.GONE);
                }
            }
        };
        listview.setAdapter(goodsCommentAdapter);

        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                    // Resetting to page 1 makes the next successful response clear the list
                    // instead of appending to it.
                    currentPage = 1;
                    SM_BuyerShowListActivity.this.initData();
            }

            @Override
            public void onLoadMore() {
                    // The counter moves before the request is sent. The callbacks step it back if
                    // this page fails or is empty, so the next pull asks for the same page again.
                    currentPage++;
                    SM_BuyerShowListActivity.this.initData();
            }
        });
    }

    public void loadCommentListData(){
        showLoading("正在加载...");

        SM_ShoppingMallLogic.getInstance().queryBuyerShowList(currentPage, pageSize, new HttpCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                isCommentRefresh = true;
                listview.stopLoadMore();
                listview.stopRefresh();
                SM_BuyerShowListActivity.this.hideLoading();

                // A JSON parse failure leaves tempList null, which the check below handles exactly
                // like an empty page.
                List<SM_GoodsCommentDTO> tempList = null;
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    JSONArray dataList = object.getJSONArray("dataList");
                    tempList = JSON.parseArray(dataList.toString(), SM_GoodsCommentDTO.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty page ends paging. The counter goes back to the last page that returned
                // data. An empty first page still clears the list and shows the empty view.
                if(tempList == null || tempList.size() == 0){
                    listview.setPullLoadEnable(false);
                    if(currentPage > 1){
                        currentPage--;
                        return;
                    }
                    tempList = new ArrayList<>();
                }

                // A full page keeps load-more on. With pageSize 20, a page of 20 items allows
                // another pull, while a page of 13 ends paging.
                if(tempList.size() < pageSize){
                    listview.setPullLoadEnable(false);
                }else{
                    listview.setPullLoadEnable(true);
                }
                if(currentPage == 1){
                    commentListData.clear();
                    // The empty view is attached to the list's parent so that setEmptyView can
                    // swap it in whenever the list has no rows.
                    if(emptyView == null){
                        emptyView = ViewUtils.setNodataView(SM_BuyerShowListActivity.this,R.drawable.no_post,"暂无数据");
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        emptyView.setLayoutParams(lp);
                        ((ViewGroup) listview.getParent()).addView(emptyView);
                        listview.setEmptyView(emptyView);
                    }
                }

                commentListData.addAll(tempList);
                goodsCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String failedMsg) {
                listview.stopLoadMore();
                listview.stopRefresh();
                SM_BuyerShowListActivity.this.hideLoading();
                // Only pages past the first are rolled back; the first page stays at 1 so that a
                // later refresh still starts from the beginning.
                if(currentPage > 1){
                    currentPage--;
                }
            }
        });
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
