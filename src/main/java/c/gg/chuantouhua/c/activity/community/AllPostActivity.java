/*
 * Shows a user's posts in a paged pull-to-refresh list and opens PostDetailActivity for a tapped
 * post, with the user taken from the "userId" extra. getList requests the page held in the page
 * field, 20 posts at a time. Pull-down resets page to 1 and pull-up increments it. A page-1 reply
 * starts a new postlist and any other page appends to it. loadedPage records the page of the last
 * reply, so an error can roll page back to it.
 */
package c.gg.chuantouhua.c.activity.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.adapter.Community.UserDetailPostAdapter;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.PostUserpostResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class AllPostActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private Context context;
    private PullToRefreshListView listView;
    private UserDetailPostAdapter adapter;
    /**
     * A new list is created on each page-1 reply and passed to the adapter after every reply;
     * onItemClick reads post ids from it by position.
     */
    private ArrayList<PostUserpostResponse.List> postlist;
    private int page = 1;
    /**
     * Page of the last reply handled by onResponse; 0 until the first one.
     */
    private int loadedPage = 0;
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_all_post);
        context = this;
        userId = getIntent().getLongExtra("userId", 0);
        initView();
        getList();
    }

    private void getList() {
        showProgressDialog();
        HttpRequest.postUserpost(userId, page, 20, new SimpleHttpListener<PostUserpostResponse>(context) {
            public void onResponse(PostUserpostResponse response) {
                super.onResponse(response);
                dismissProgressDialog();
                listView.onRefreshComplete();
                // Page 1 starts a fresh list, which drops earlier pages after a pull-down refresh.
                if(page == 1){
                    postlist = new ArrayList<>();
                }
                if(response != null && response.getList() != null){
                    // Takes the page number the server reports, so page follows the server's value
                    // rather than the one requested.
                    page = response.getPage();
                    postlist.addAll(response.getList());
                }
                // Recorded even when the reply carried no list, in which case it keeps the
                // requested page.
                loadedPage = page;
                adapter.setList(postlist);
                adapter.notifyDataSetChanged();
            };

            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
                listView.onRefreshComplete();
                // Restores the page of the last successful load, so the next pull asks for the
                // page after the posts that are shown.
                page = loadedPage;
            }
        });
    }

    private void initView() {
        initBackTitle(context.getResources().getString(R.string.all_post));
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        ViewUtils.setListViewType(context, listView);
        adapter = new UserDetailPostAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        // Maps the row position straight to postlist, so the adapter must hold the same list in
        // the same order.
        intent.putExtra("postId", postlist.get(position).getPost_id());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        getList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Example: a pull-up from page 2 sets page to 3; an error rolls it back to 2, and a reply
        // with posts sets both page and loadedPage to the page the server reports.
        page ++;
        getList();
    }
}
