/*
 * Lists the app's system messages, read from the RongIM history of the SYSTEM conversation with
 * target id "1". On creation it clears that conversation's unread status and loads the first page.
 * Pages are fetched 20 at a time, with oldestId as the starting message id. Page 1 resets it to
 * -1, and setResponse moves it to the id of the last message in the list, so each pull-up
 * continues from where the list ends. Pull-down reloads from the start and replaces the list.
 */
package c.gg.chuantouhua.c.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.SystemMessageAdapter;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageListActivity extends BaseActivity{

    private PullToRefreshListView plv_system_msg;
    private SystemMessageAdapter adapter;
    private ArrayList<Message> items;
    /**
     * Last page applied by setResponse; pull-up requests currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * Starting message id handed to getHistoryMessages: -1 for the first page, then the id of the
     * last listed message.
     */
    private int oldestId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        initView();
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, "1", null);
        loadData(1);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        initBackTitle("系统消息");
        initLv();
    }

    private void initLv() {
        plv_system_msg = (PullToRefreshListView) findViewById(R.id.plv_system_msg);
        ViewUtils.setListViewType(this, plv_system_msg);
        plv_system_msg.setMode(PullToRefreshBase.Mode.BOTH);
        items = new ArrayList<Message>();
        adapter = new SystemMessageAdapter(this, items);
        plv_system_msg.setAdapter(adapter);
        plv_system_msg
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        loadData(1);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        loadData(currentPage + 1);
                    }
                });
    }

    /**
     * 获取数据
     */
    private void loadData(final int page) {
        if(page==1){
            showProgressDialog();
            // Resetting the cursor only for page 1 lets pull-down start over; the progress dialog
            // is likewise shown only for that case.
            oldestId = -1;
        }
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.SYSTEM, "1", oldestId, 20, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                // Both callbacks end the refresh animation and dismiss the dialog; on error the
                // list and the cursor stay as they were.
                plv_system_msg.onRefreshComplete();
                dismissProgressDialog();
                setResponse(page,messages);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                plv_system_msg.onRefreshComplete();
                dismissProgressDialog();
            }
        });
    }

    private void setResponse(int page, List<Message> messages) {
        currentPage = page;
        if (currentPage == 1) {
            items.clear();
        }

        if(messages!=null) {
            items.addAll(messages);
            if (!items.isEmpty()) {
                // The cursor comes from the accumulated list, not just this batch, so an empty
                // batch leaves it unchanged.
                oldestId=items.get(items.size()-1).getMessageId();
            }
        }
        for(Message m:items){
            // Logs the id of every listed message after each load, not just the new ones.
            Log.i("DDD","msg id = "+m.getMessageId());
        }
        // A batch of fewer than 20 means there is no further page, leaving only pull-down.
        // Example: 45 messages arrive as 20, 20 and 5, and pull-up turns off after the third
        // batch. With exactly 40, pull-up stays on after the second batch, and a third request
        // returning none turns it off.
        if(messages==null||messages.size()==0||messages.size()<20){
            plv_system_msg.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            adapter.notifyDataSetChanged();
        }else{
            plv_system_msg.setMode(PullToRefreshBase.Mode.BOTH);
            adapter.notifyDataSetChanged();
        }
    }
}
