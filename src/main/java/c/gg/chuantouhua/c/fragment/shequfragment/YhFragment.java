/*
 * Shows a pull-to-refresh list of community posts fetched in pages of 20 through
 * HttpRequest.postLists, and opens a post's detail screen when it is tapped. Pulling down, or
 * choosing a new order type through ChooseType, resets page and end_id and reloads from the first
 * page. Pulling up raises page and appends the next batch. Each response replaces the page and
 * end_id cursor with the values the server returns, and loadedPage keeps the last good page so
 * that a failed request can roll page back.
 */
package c.gg.chuantouhua.c.fragment.shequfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.community.PostDetailActivity;
import c.gg.chuantouhua.c.adapter.Community.CommunityAdapter;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.PostListsResponse;
import c.gg.chuantouhua.c.fragment.BaseFragment;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class YhFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listView;
    private View view;
    private ArrayList<PostListsResponse.PostList> list;
    private CommunityAdapter adapter;
    private View EmpView;

    /**
     * cate stays 4 in this code and is sent with every request; page and end_id together form the
     * paging cursor.
     */
    private int cate = 4;
    private int page = 1;
    private long end_id = 0;
    private int order_type = 1;
    /**
     * The page number of the most recent successful response.
     */
    private int loadedPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_jp, null);

        initView();
        getList();
        return view;
    }

    /**
     * Sends the current cate, page, end_id and order_type with a page size of 20; both callbacks
     * end the pull-to-refresh animation and close any progress dialog.
     */
    private void getList() {
        HttpRequest.postLists(cate, page, 20,
                end_id, order_type, new SimpleHttpListener<PostListsResponse>(getActivity()) {
                    @Override
                    public void onResponse(PostListsResponse response) {
                        super.onResponse(response);
                        listView.onRefreshComplete();
                        dismissProgressDialog();
                        // A first-page load starts a fresh list, which drops the old posts; the
                        // empty view is built only once, because EmpView stays set afterwards.
                        if (page == 1) {
                            list = new ArrayList<>();
                            //无数据
                            if (EmpView == null) {
                                EmpView = ViewUtils.setNodataView(getActivity(), R.drawable.no_post, "暂无帖子");
                                listView.setEmptyView(EmpView);
                            }
                        }
                        // The server's page and end_id become the new cursor; if the response or
                        // its list is null, the list is kept unchanged, and on page 1 it stays
                        // empty.
                        if (response != null && response.getList() != null) {
                            end_id = response.getEnd_id();
                            page = response.getPage();
                            list.addAll(response.getList());
                        }
                        // Example: after page 3 loads, loadedPage is 3; a pull-up makes page 4,
                        // and if that request fails, page goes back to 3.
                        loadedPage = page;
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();

                        //第一页时回到顶部
                        if (page == 1) {
                            listView.getRefreshableView().setSelection(0);
                        }
                    }

                    @Override
                    public void onErrorResponse(ErrorResponse error) {
                        super.onErrorResponse(error);
                        listView.onRefreshComplete();
                        dismissProgressDialog();
                        // Restores the page of the last successful load, so the next pull asks for
                        // the page after the posts that are shown.
                        page = loadedPage;
                    }
                });
    }
    private void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        ViewUtils.setListViewType(getActivity(), listView);
        adapter = new CommunityAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        intent.putExtra("postId", list.get(position).getPost_id());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both cursor values must be reset together so that the request starts from the first
        // page.
        page = 1;
        end_id = 0;
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is raised before the request is sent, so the error callback has to undo it.
        page++;
        getList();
    }
    /**
     * Changes the sort order, shows a progress dialog and reloads from page 1.
     */
    public void ChooseType(int type) {
        showProgressDialog();
        order_type = type;
        page = 1;
        end_id = 0;
        getList();
    }
}
