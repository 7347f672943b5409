/*
 * Shows a pull-to-refresh list of posts fetched through HttpRequest.postLists with category 9,
 * loads further pages on pull-up and opens PostDetailActivity for a tapped row. onCreateView
 * inflates the layout, wires the list in initView and starts the first load. Every load goes
 * through getList, whose callback starts a new list when page 1 was requested and otherwise
 * appends to it. The fields page, end_id, order_type and loadedPage hold the paging state shared
 * by the pull handlers, ChooseType and the callbacks, and ChooseType restarts the list from page 1
 * with a new order type.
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

public class JpFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private View view;
    private PullToRefreshListView listView;
    private CommunityAdapter adapter;
    private int cate = 9;
    private int page = 1;
    /**
     * Cursor sent with each request and replaced by the end_id of each successful response; 0
     * starts a fresh list.
     */
    private long end_id = 0l;
    private ArrayList<PostListsResponse.PostList> list;
    private int order_type = 1;
    /**
     * Page number of the last successful response, used to roll page back when a request fails.
     */
    private int loadedPage = 0;
    /**
     * No-data view, created once and kept so later first-page loads don't attach another one.
     */
    private View EmpView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_jp, null);
        initView();
        getList();
        return view;
    }

    private void getList() {
        // The request carries the category, the requested page, the constant 20, the end_id cursor
        // and the order type.
        HttpRequest.postLists(cate, page, 20, end_id, order_type, new SimpleHttpListener<PostListsResponse>(
                getActivity()) {
            @Override
            public void onResponse(PostListsResponse response) {
                super.onResponse(response);
                JpFragment.this.dismissProgressDialog();
                listView.onRefreshComplete();
                // This test reads the page that was requested, before the response's page is
                // copied in below, so only a load that asked for page 1 starts a new list.
                if (JpFragment.this.page == 1) {
                    list = new ArrayList<PostListsResponse.PostList>();
                    if (EmpView == null) {
                        EmpView=ViewUtils.setNodataView(getActivity(),R.drawable.no_post,"暂无帖子");
                        listView.setEmptyView(EmpView);
                    }
                }
                // A null response or a null list leaves the posts and the cursor as they were, but
                // the adapter is still refreshed and the pull spinner stopped.
                if (response != null && response.getList() != null) {
                    end_id = response.getEnd_id();
                    page = response.getPage();
                    list.addAll(response.getList());
                }
                // Example: with two pages shown, a pull-up asks for page 3; if the server answers
                // with page 3, loadedPage becomes 3.
                loadedPage = page;
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                // After a first-page load the list scrolls back to its top row.
                if (page == 1) {
                    listView.getRefreshableView().setSelection(0);
                }
            }

            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                JpFragment.this.dismissProgressDialog();
                listView.onRefreshComplete();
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
        // Passes 1 to setISJP; JyFragment, SpFragment and XhFragment leave it unset.
        adapter.setISJP(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        // position indexes the list built by the load callback, so the post id comes from the same
        // order the adapter was given.
        intent.putExtra("postId", list.get(position).getPost_id());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets both page and cursor so the response replaces the shown posts instead of
        // extending them.
        page = 1;
        end_id = 0l;
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances to the next page before loading; if the request fails, the error callback sets
        // page back to loadedPage.
        page++;
        getList();

    }

    public void ChooseType(int type) {
        // Unlike the pull handlers, a sort change shows a progress dialog, which either callback
        // dismisses; the paging reset makes the new order start from the first page.
        showProgressDialog();
        order_type = type;
        page = 1;
        end_id = 0l;
        getList();
    }

}
