/*
 * Shows a paged, pull-to-refresh list of users, either the ones a user follows or that user's
 * fans, chosen by the "isFollow" extra. onCreate reads the extras, builds the title and list, then
 * requests page 1. Each request carries its page number in a MySimpleHttpListener, and setResponse
 * merges the reply into the shared items list that the adapter displays. Pulling down reloads page
 * 1 and pulling up asks for currentPage + 1. currentPage moves only when a reply arrives, so a
 * failed page leaves it unchanged.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.UserFollowAdapter;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.entity.UserFansUserListResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserFollowActivity extends BaseActivity {

    private boolean isFollow; // 标记要显示关注列表还是显示粉丝列表
    private long user_id; // 用户id
    private boolean isCurrentUserList; // 标记是否是当前用户的关注和粉丝列表

    /**
     * Backing list handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<UserEntity> items = new ArrayList<UserEntity>();
    private PullToRefreshListView plv_user_follow;
    private UserFollowAdapter adapter;

    /**
     * Last page actually loaded. It is set only in setResponse, so after a failed request the next
     * pull-up asks for the same page again.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_follow);

        isFollow = getIntent().getBooleanExtra("isFollow", false);
        user_id = getIntent().getLongExtra("user_id", 0);
        // A missing user_id extra defaults to 0, which marks the current user's own list; the
        // title then says 我 instead of TA.
        isCurrentUserList = user_id == 0;

        initView();

        // The listener dismisses this dialog on both success and error.
        showProgressDialog();
        loadData(currentPage);
    }

    /**
     * Both endpoints ask for 20 entries per page and reply with the same response type, so one
     * listener class serves either list.
     */
    private void loadData(int page) {
        if (isFollow) {
            HttpRequest.userFocusUserList(user_id, page, 20, new MySimpleHttpListener(page, this));
        } else {
            HttpRequest.userFansUserList(user_id, page, 20, new MySimpleHttpListener(page, this));
        }
    }

    /**
     * Page 1 replaces the list and any other page appends to it. Example: with total 45 and pages
     * of 20, after page 2 items holds 40, which is below 45, so the mode stays BOTH; after page 3
     * it holds 45 and pull-up is turned off.
     */
    private void setResponse(int page, UserFansUserListResponse response) {
        this.currentPage = page;

        // The empty view is built once, on the first page-1 reply, and reused for later refreshes.
        if (this.currentPage == 1 && EmpView == null) {
            if (isFollow) {
                EmpView = ViewUtils.setNodataView(this, R.drawable.focus_and_fans, "暂无关注");
            } else {
                EmpView = ViewUtils.setNodataView(this, R.drawable.focus_and_fans, "暂无粉丝");
            }
            plv_user_follow.setEmptyView(EmpView);
        }

        if (currentPage == 1) {
            items.clear();
        }
        items.addAll(response.getList());

        if (items.size() >= response.getTotal()) {
            // PULL_FROM_START leaves only pull-down refresh once every entry is held, while BOTH
            // keeps pull-up paging enabled.
            plv_user_follow.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            plv_user_follow.setMode(PullToRefreshBase.Mode.BOTH);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the page it requested, so the reply is applied as that page whatever currentPage is
     * when it arrives.
     */
    private class MySimpleHttpListener extends SimpleHttpListener<UserFansUserListResponse> {

        private int page;

        public MySimpleHttpListener(int page, Context context) {
            super(context);
            this.page = page;
        }

        @Override
        public void onResponse(UserFansUserListResponse response) {
            super.onResponse(response);
            setResponse(page, response);
            dismissProgressDialog();
            // Ends the pull-to-refresh loading state, which otherwise stays shown; the error path
            // does the same.
            plv_user_follow.onRefreshComplete();
        }

        @Override
        public void onErrorResponse(ErrorResponse error) {
            super.onErrorResponse(error);
            dismissProgressDialog();
            plv_user_follow.onRefreshComplete();
        }
    }

    /**
     * Empty-state view, null until the first page-1 reply.
     */
    private View EmpView;

    private void initView() {
        String user;
        if (isCurrentUserList) {
            user = "我";
        } else {
            user = "TA";
        }
        initBackTitle(user + (isFollow ? "的关注列表" : "的粉丝列表"));

        plv_user_follow = (PullToRefreshListView) findViewById(R.id.plv_user_follow);
        initLv();
    }

    private void initLv() {
        ViewUtils.setListViewType(this, plv_user_follow);

        adapter = new UserFollowAdapter(this, items);
        plv_user_follow.setAdapter(adapter);
        plv_user_follow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the page after the last loaded one; currentPage itself changes only
                // when that page arrives.
                loadData(currentPage + 1);
            }
        });
    }
}
