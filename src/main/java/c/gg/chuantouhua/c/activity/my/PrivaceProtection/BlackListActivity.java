/*
 * Shows the chat blacklist. The RongIM client supplies the blocked user ids, which are joined into
 * one comma-separated string, and a server request turns them into user entries for the list. The
 * progress dialog opened in onCreate is closed on every path: no IM client, IM error, empty id
 * list, server error and success. initView must run before loading, because the callbacks add to
 * users, which the adapter shares.
 */
package c.gg.chuantouhua.c.activity.my.PrivaceProtection;

import android.os.Bundle;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.adapter.BlackListAdapter;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserBlacklistResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

/**
 * 黑名单页面
 */
public class BlackListActivity extends BaseActivity {

    private BlackListAdapter adapter;
    private ListView lv_black_list;
    /**
     * The same list object is handed to the adapter, so adding to it and calling
     * notifyDataSetChanged updates the screen.
     */
    private ArrayList<UserEntity> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        initView();
        showProgressDialog();
        loadRYData();
    }

    private void loadRYData() {
        // Without an IM client nothing is requested and the list stays empty.
        if (RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient().getBlacklist(new RongIMClient.GetBlacklistCallback() {
                @Override
                public void onSuccess(String[] strings) {
                    loadData(strings);
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    showToast("黑名单获取失败");
                    dismissProgressDialog();
                }
            });
        } else {
            dismissProgressDialog();
        }
    }

    private void loadData(String[] strings) {
        // Null or empty ids skip the server request. For ids {"a","b","c"} the loop builds
        // "a,b,c", with a comma before every id but the first.
        if (strings != null && strings.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < strings.length; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(strings[i]);
            }
            String ids = sb.toString();
            HttpRequest.userBlacklist(ids, new SimpleHttpListener<UserBlacklistResponse>(this) {
                @Override
                public void onErrorResponse(ErrorResponse error) {
                    // Does not call super, so only this toast and the dialog close happen on
                    // error.
                    showToast("黑名单获取失败");
                    dismissProgressDialog();
                }

                @Override
                public void onResponse(UserBlacklistResponse response) {
                    super.onResponse(response);
                    dismissProgressDialog();
                    users.addAll(response.getList());
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            dismissProgressDialog();
        }
    }

    private void initView() {
        initBackTitle(getString(R.string.black_list));
        lv_black_list = (ListView) findViewById(R.id.lv_black_list);
        users = new ArrayList<>();
        adapter = new BlackListAdapter(this, users);
        lv_black_list.setAdapter(adapter);
    }
}
