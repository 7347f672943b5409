/*
 * Shows the signed-in user's own posts and own replies in one pull-to-refresh list, switched by a
 * radio group. The checked button sets type (1 for posts, 2 for replies), swaps the list's
 * adapter, and loads page 1 only when that tab has never been loaded; going back to a tab reuses
 * the list it already holds. Pulling down reloads page 1, and pulling up asks for the page after
 * the last one the server reported, appending the rows to the current tab's list. Both tabs share
 * one empty view whose text is rewritten on each switch. Tapping a row opens the post detail page,
 * and delPost removes a post after a confirm dialog.
 */
package c.gg.chuantouhua.c.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.community.PostDetailActivity;
import c.gg.chuantouhua.c.adapter.MyPostAdapter;
import c.gg.chuantouhua.c.adapter.MyReplyAdapter;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.PostDelmypostResponse;
import c.gg.chuantouhua.c.entity.PostMycommentResponse;
import c.gg.chuantouhua.c.entity.PostMypostResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.DialogUtils;
import c.gg.chuantouhua.c.utils.ToastUtils;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyPostActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Holds this activity, used as the Context for requests, dialogs, adapters and the empty view.
     */
    private Context context;
    private PullToRefreshListView listView;
    /**
     * One empty-state view shared by both tabs, created the first time it is needed; after that
     * only its tv_nodata text changes.
     */
    private View EmpView;
    /**
     * Kept in a field so the confirm and cancel handlers built in delPost can dismiss the dialog
     * they belong to.
     */
    private Dialog dialog;

    /**
     * Each list stays null until its tab's first page-1 response arrives; onCheckedChanged treats
     * null as "never loaded".
     */
    private List<PostMycommentResponse.List> myReplyList;
    private List<PostMypostResponse.List> myPostList;

    private MyPostAdapter postAdapter;
    private MyReplyAdapter replyAdapter;

    /**
     * Stays 0 until a tab is checked; initView checks the posts tab, which sets it to 1 and starts
     * the first load.
     */
    private int type;
    /**
     * Last page number the server reported for each tab; a pull-up asks for that number plus one.
     */
    private int postPage = 1, replyPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mypost);

        context = this;
        // Must follow setContentView because initView looks up views, and its last step triggers
        // the first request.
        initView();

    }

    // type:1我的帖子，2我的回复

    private void getList(final int page) {
        // Asks for 20 items of the given page for the current tab. After a response with page 2,
        // postPage is 2, so the next pull-up requests page 3.
        if (type == 1) {
            HttpRequest.postMypost(page, 20, new SimpleHttpListener<PostMypostResponse>(context) {
                @Override
                public void onResponse(PostMypostResponse response) {
                    super.onResponse(response);
                    listView.onRefreshComplete();

                    // Page 1 means a fresh load (first visit or pull-down), so the list is
                    // replaced rather than appended to and the old rows are dropped.
                    if (page == 1) {
                        postPage = 1;
                        myPostList = new ArrayList<>();
                        // Re-checks type because the user may have switched tabs while the request
                        // was in flight; the empty text is only set if this tab is still shown.
                        if (type == 1) {
                            if (EmpView == null) {
                                EmpView = ViewUtils.setNodataView(context, R.drawable.no_post, "暂无帖子");
                                listView.setEmptyView(EmpView);
                            } else {
                                ((TextView) EmpView.findViewById(R.id.tv_nodata)).setText("暂无帖子");
                            }
                        }
                    }
                    // A null response or list keeps the rows already held, but the adapter is
                    // still refreshed below.
                    if (response != null && response.getList() != null) {
                        postPage = response.getPage();
                        myPostList.addAll(response.getList());
                    }
                    // The cast holds because this class only ever creates the list as an
                    // ArrayList.
                    postAdapter.setList((ArrayList<PostMypostResponse.List>) myPostList);
                    postAdapter.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(ErrorResponse error) {
                    super.onErrorResponse(error);
                    // On error only the refresh indicator stops; the list and page counter are
                    // unchanged, so the next pull-up asks for the same page again.
                    listView.onRefreshComplete();
                }
            });
        } else {
            // Same flow as the posts branch, but for replies, with replyPage and myReplyList.
            HttpRequest.postMycomment(page, 20, new SimpleHttpListener<PostMycommentResponse>(context) {
                @Override
                public void onResponse(PostMycommentResponse response) {
                    super.onResponse(response);
                    listView.onRefreshComplete();

                    if (page == 1) {
                        replyPage = 1;
                        myReplyList = new ArrayList<>();

                        if (type == 2) {
                            if (EmpView == null) {
                                EmpView = ViewUtils.setNodataView(context, R.drawable.no_post, "暂无回复");
                                listView.setEmptyView(EmpView);
                            } else {
                                ((TextView) EmpView.findViewById(R.id.tv_nodata)).setText("暂无回复");
                            }
                        }
                    }
                    if (response != null && response.getList() != null) {
                        replyPage = response.getPage();
                        myReplyList.addAll(response.getList());
                    }
                    replyAdapter.setList((ArrayList<PostMycommentResponse.List>) myReplyList);
                    replyAdapter.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(ErrorResponse error) {
                    super.onErrorResponse(error);
                    listView.onRefreshComplete();
                }
            });
        }

    }

    /**
     * Wires the tab group, the row clicks and the refresh listeners, then checks the posts tab
     * last, so that onCheckedChanged runs with everything in place and starts the first load.
     */
    private void initView() {
        initBackTitle(context.getResources().getString(R.string.mypost));
        ((RadioGroup) findViewById(R.id.rg_hostlist)).setOnCheckedChangeListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        ViewUtils.setListViewType(context, listView);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);

        ((RadioButton) findViewById(R.id.rb_my_post)).setChecked(true);
    }

    /**
     * The position indexes myPostList directly. The row is removed locally only after the server
     * confirms the delete, and the toast shows the server's message.
     */
    public void delPost(final int position) {
        dialog = DialogUtils.showCommonDialog(context, "确定删除？", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (myPostList != null) {
                    // The progress dialog is closed in both the success and the error callback.
                    showProgressDialog();
                    HttpRequest.postDelmypost(myPostList.get(position).getPost_id(), new SimpleHttpListener<PostDelmypostResponse>(context) {
                        @Override
                        public void onResponse(BaseResponse baseResponse, PostDelmypostResponse response) {
                            super.onResponse(baseResponse, response);
                            dismissProgressDialog();
                            ToastUtils.showSHORTToast(context, baseResponse.getMsg());

                            myPostList.remove(position);
                            postAdapter.setList((ArrayList<PostMypostResponse.List>) myPostList);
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
        }, new View.OnClickListener() {
            // Cancel only closes the dialog and sends nothing.
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking the tab that is already shown returns at once. Each adapter is created once and
        // reused, so a tab's rows survive switching away and back.
        switch (checkedId) {
            case R.id.rb_my_post:
                if (type == 1) {
                    return;
                } else {
                    type = 1;
                    if (postAdapter == null) {
                        postAdapter = new MyPostAdapter(context);
                    }
                    listView.setAdapter(postAdapter);

                    // A null list means this tab was never loaded, so page 1 is fetched; otherwise
                    // the loaded rows are kept and only the empty text is updated.
                    if (myPostList == null) {
                        getList(1);
                    } else {
                        if (EmpView == null) {
                            EmpView = ViewUtils.setNodataView(context, R.drawable.no_post, "暂无帖子");
                            listView.setEmptyView(EmpView);
                        } else {
                            ((TextView) EmpView.findViewById(R.id.tv_nodata)).setText("暂无帖子");
                        }
                    }
                }
                break;

            case R.id.rb_my_reply:
                if (type == 2) {
                    return;
                } else {
                    type = 2;
                    if (replyAdapter == null) {
                        replyAdapter = new MyReplyAdapter(context);
                    }
                    listView.setAdapter(replyAdapter);

                    if (myReplyList == null) {
                        getList(1);
                    } else {
                        if (EmpView == null) {
                            EmpView = ViewUtils.setNodataView(context, R.drawable.no_post, "暂无回复");
                            listView.setEmptyView(EmpView);
                        } else {
                            ((TextView) EmpView.findViewById(R.id.tv_nodata)).setText("暂无回复");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Gives the last loaded page of the current tab; with replyPage 3 on the reply tab, a pull-up
     * requests page 4.
     */
    private int getPage() {
        int page;
        if (type == 1) {
            page = postPage;
        } else {
            page = replyPage;
        }
        return page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only posts with audit_status 1 open the detail page. A reply always opens the post it
        // belongs to. The pull-to-refresh header row comes first, so it is taken off the position.
        position -= ((ListView) parent).getHeaderViewsCount();
        if (type == 1) {
            if (myPostList != null) {
                if (myPostList.get(position).getAudit_status() == 1) {
                    Intent intent = new Intent(context, PostDetailActivity.class);
                    intent.putExtra("postId", myPostList.get(position).getPost_id());
                    startActivity(intent);
                } else {
                    ToastUtils.showSHORTToast(context, "只有通过审核的帖子才可以查看详情");
                }
            }
        } else {
            if (myReplyList != null) {
                Intent intent = new Intent(context, PostDetailActivity.class);
                intent.putExtra("postId", myReplyList.get(position).getPost_id());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from page 1, which replaces the current tab's list.
        getList(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getList(getPage() + 1);
    }
}
