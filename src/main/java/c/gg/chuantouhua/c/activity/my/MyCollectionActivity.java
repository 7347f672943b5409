/*
 * Two-tab favourites screen: the goods tab (type 1) shows an XListView filled by
 * SM_ShoppingMallLogic.listCollect, and the posts tab (type 2) shows a pull-to-refresh list paged
 * 20 at a time through HttpRequest.postMycollectpost. The radio group switches type, visibility
 * and the title's right-hand text, and onStart reloads whichever tab is current, so data is
 * refreshed each time the screen comes back into view. On the posts tab the right title text
 * toggles an edit mode passed to MyCollectionPostAdapter, and postDel cancels one favourite on the
 * server and drops it from postList. type, postList, postPage and isEdit are the state shared
 * between these callbacks.
 */
package c.gg.chuantouhua.c.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.community.PostDetailActivity;
import c.gg.chuantouhua.c.adapter.MyCollectionPostAdapter;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.PostCancelcollectResponse;
import c.gg.chuantouhua.c.entity.PostMycollectpostResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.TitleBuilder;
import c.gg.chuantouhua.c.utils.ToastUtils;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.milelio.shanpao.tool.ToastUtil;
import com.milelio.shanpao.widget.xlist.XListView;
import com.lorvovel.DTO.SM_CollectGoodDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;
import com.lorvovel.acitvity.SM_GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
@SuppressWarnings("deprecation")
public class MyCollectionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView listView;
    /**
     * Stays null until the first page-1 response; onCheckedChanged treats null as "posts not
     * loaded yet".
     */
    private ArrayList<PostMycollectpostResponse.List> postList;

    private MyCollectionPostAdapter postAdapter;
    private RadioButton rb_my_sp;
    /**
     * 1 selects the goods tab, 2 the posts tab.
     */
    private int type = 1;
    /**
     * Last page number the server reported; pulling up asks for this plus one.
     */
    private int postPage = 1;
    private static final int PostDetailRequestCode = 1002;
    private final static int REQUEST_CODE_GOODS_DETAIL = 1001;
    private Boolean isEdit = false;
    private TitleBuilder titleBuilder;
    private List<SM_CollectGoodDTO> goodsListData = new ArrayList<SM_CollectGoodDTO>();
    private CommonAdapter<SM_CollectGoodDTO> goodsListAdapter;
    private XListView collection_listview;
    private Context context;
    /**
     * The two empty views are built once and reused on every later load.
     */
    private View EmpView;
    private View postEmpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_my_collection);
	context = this;
	initView();

    }
    @Override
    protected void onStart() {
	super.onStart();
	initData();
    }
    protected void initData() {

	    if (type==1){
                refreshGoodsList();
	    }else{
		BaseUserEntity userinfo = UserInfoKeeper.getUserinfo();
		// A tourist on the posts tab is switched back to the goods tab instead of loading posts.
		if (userinfo.getIs_tourist()){
		    rb_my_sp.setChecked(true);
		}else{
		    getList(1);
		}
		
	    }

    }

    public void refreshGoodsList() {
        // Clearing first makes the list show empty while the request runs; only page 1 of goods
        // favourites is requested.
        goodsListData.clear();
        goodsListAdapter.notifyDataSetChanged();
        showProgressDialog();
        SM_ShoppingMallLogic.getInstance().listCollect(UserInfoKeeper.getUserinfo().getUser_id(), 1, new HttpCallback() {
        	
			@Override
			public void onSuccess(String jsonString) {
				dismissProgressDialog();

				List<SM_CollectGoodDTO> list = null;

				// If parsing fails, list stays null, nothing is added and the empty view is what
				// shows.
				try {
					JSONObject myJsonObject = new JSONObject(jsonString);
					JSONArray array = myJsonObject.getJSONArray("dataList");
					list = JSON.parseArray(array.toString(),
							SM_CollectGoodDTO.class);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (list != null) {
					goodsListData.addAll(list);
				}
                collection_listview.setAdapter(goodsListAdapter);
                // The empty view is added to the list's parent only on the first success, so
                // repeated refreshes do not stack copies.
                if (EmpView==null){
                    EmpView = ViewUtils.setNodataView(context, R.drawable.mall_favor_no_info, "暂无商品收藏");
                    EmpView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));
                    ((ViewGroup)collection_listview.getParent()).addView(EmpView);
                    collection_listview.setEmptyView(EmpView);
                }
                goodsListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(String arg) {
                dismissProgressDialog();
				ToastUtil.showLongToast(context, "数据加载失败,请稍后再试");
			}
		});
    }
    private void initGoodLv(){
        collection_listview = (XListView)findViewById(R.id.collection_listview);
        collection_listview.setPullRefreshEnable(false);
        collection_listview.setPullLoadEnable(false);
        collection_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SM_CollectGoodDTO dto = goodsListData.get((int)l);
                Intent intent = new Intent(MyCollectionActivity.this, SM_GoodsDetailActivity.class);
                intent.putExtra("goodsCode", dto.getCollectNo());
                startActivityForResult(intent, REQUEST_CODE_GOODS_DETAIL);
            }
        });
        // The adapter wraps goodsListData itself, so clear and addAll on that list appear after
        // notifyDataSetChanged.
        goodsListAdapter = new CommonAdapter<SM_CollectGoodDTO>(this,
                R.layout.sm_activity_mycollect_list_goods_item, goodsListData) {

            @Override
            public void convert(ViewHolder holder,
                                final SM_CollectGoodDTO t) {

                holder.setText(R.id.goods_title, t.getCollectName());
                holder.setText(R.id.goods_price, "￥" + String.valueOf(t.getPrice()));
                holder.setText(R.id.goods_buy_peoplenums, String.valueOf(t.getSellCount()) + "人购买");
                holder.setImage(R.id.goods_icon, t.getCollectImg());

            }
        };

    }
    /**
     * Page 1 starts a fresh postList; later pages append to it. For example, after page 1 a
     * pull-up requests postPage + 1 = 2, and the page number in the response then replaces
     * postPage.
     */
    private void getList(final int page) {

    if (postAdapter == null) {
        postAdapter = new MyCollectionPostAdapter(context);
        // The adapter is created and attached only once.
        listView.setAdapter(postAdapter);
    }
    HttpRequest.postMycollectpost(page, 20, new SimpleHttpListener<PostMycollectpostResponse>(
	    context) {
	@Override
	public void onResponse(PostMycollectpostResponse response) {
	    super.onResponse(response);
	    listView.onRefreshComplete();
	    dismissProgressDialog();
	    // Page 1 drops all previously loaded rows and resets the counter before appending.
	    if (page == 1) {
		postPage = 1;
		postList = new ArrayList<PostMycollectpostResponse.List>();
		if (postEmpView==null){
		    postEmpView = ViewUtils.setNodataView(context, R.drawable.mall_favor_no_info, "暂无帖子收藏");
		    listView.setEmptyView(postEmpView);
		}
	    }
	    // A null response or null list leaves postList and postPage as they were.
	    if (response != null && response.getList() != null) {
		postPage = response.getPage();
		postList.addAll(response.getList());
	    }
        postAdapter.setList(postList);
        postAdapter.notifyDataSetChanged();

	}

	@Override
	public void onErrorResponse(ErrorResponse error) {
	    super.onErrorResponse(error);
	    listView.onRefreshComplete();
	    dismissProgressDialog();
	}
    });
}

    /**
     * initGoodLv and titleBuilder must exist before rb_my_sp is checked, because that can fire
     * onCheckedChanged, which uses both.
     */
    private void initView() {
        // 帖子页右上角切换编辑/完成，编辑时每行显示删除图标
        titleBuilder = initBackTitle(context.getResources()
                .getString(R.string.mycollection)).setRightText(getString(R.string.mb_edit)).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing only works once the posts adapter exists, i.e. after posts have been
                // requested at least once.
                if (postAdapter != null) {
                    isEdit = !isEdit;
                    titleBuilder.setRightText(getString(isEdit ? R.string.finish : R.string.mb_edit));
                    postAdapter.setIsEdit(isEdit);
                    postAdapter.notifyDataSetChanged();
                }
            }
        });
        RadioGroup rg_hostlist = (RadioGroup) findViewById(R.id.rg_hostlist);
        rg_hostlist.setOnCheckedChangeListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        ViewUtils.setListViewType(context, listView);
        listView.setOnItemClickListener(this);
	listView.setOnRefreshListener(this);
        //实例化商品Listview
        initGoodLv();
	rb_my_sp = (RadioButton) findViewById(R.id.rb_my_sp);
	rb_my_sp.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId){
			case R.id.rb_my_sp:
			type = 1;
			// The goods tab has no edit mode, so the right title text is blanked.
			titleBuilder.setRightText("");
			listView.setVisibility(View.GONE);
                collection_listview.setVisibility(View.VISIBLE);
			break;
			case R.id.rb_my_post:
			type = 2;
			// The edit label is restored to match the current isEdit state when returning to
			// posts.
			titleBuilder.setRightText(getString(isEdit ? R.string.finish : R.string.mb_edit));
			listView.setVisibility(View.VISIBLE);

                collection_listview.setVisibility(View.GONE);
			// Posts are fetched only on the first visit and only when logged in; later switches
			// show the cached list.
			if(isLogin() && postList == null)
			getList(1);
			break;
		}

    }

    private int getPage() {
        return postPage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pull-to-refresh header row comes first, so it is taken off the position.
        position -= ((ListView) parent).getHeaderViewsCount();
        // Taps are ignored until a posts response has created postList.
        if (postList != null) {
            Intent intent = new Intent(context, PostDetailActivity.class);
            intent.putExtra("postId", (postList.get(position)).getPost_id());
            intent.putExtra("name", (postList.get(position)).getNickname());
            startActivityForResult(intent, PostDetailRequestCode);
        }
    }

    /**
     * Results from the detail screens are not used here and the base class is not called; fresh
     * data comes from the reload in onStart.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	getList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	// Loads the page after the last one the server reported.
	getList(getPage() + 1);
    }

    /**
     * position indexes postList; the row is removed locally only after the server confirms, and
     * the server's message is shown as a toast.
     */
    public void postDel(final int position){
        showProgressDialog();
        HttpRequest.postCancelcollect(postList.get(position).getPost_id(),new SimpleHttpListener<PostCancelcollectResponse>(
                context) {
            @Override
            public void onResponse(BaseResponse baseResponse, PostCancelcollectResponse response) {
                super.onResponse(baseResponse, response);
                dismissProgressDialog();
                ToastUtils.showSHORTToast(context, baseResponse.getMsg());
                postList.remove(position);
                postAdapter.setList(postList);
                postAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }
        });
    }

}
