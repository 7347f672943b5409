package c.gg.chuantouhua.c.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.SystemMessageListActivity;
import c.gg.chuantouhua.c.constants.CommonConstants;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.entity.UserGetChatTokenResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.ry.RongCloudEvent;
import c.gg.chuantouhua.c.utils.TitleBuilder;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页：系统消息入口和私聊会话列表。登录用户未连接融云时先连接
 */
public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View view;
    private TextView tv_system_unread, tv_no_conversation;
    private ListView lv_conversation;
    private final List<Conversation> conversations = new ArrayList<Conversation>();
    private ConversationAdapter adapter;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadConversations();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_message, container, false);
        new TitleBuilder(view).setTitleText(getString(R.string.title_message));
        tv_system_unread = (TextView) view.findViewById(R.id.tv_system_unread);
        tv_no_conversation = (TextView) view.findViewById(R.id.tv_no_conversation);
        lv_conversation = (ListView) view.findViewById(R.id.lv_conversation);
        adapter = new ConversationAdapter();
        lv_conversation.setAdapter(adapter);
        lv_conversation.setOnItemClickListener(this);
        view.findViewById(R.id.rl_system_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SystemMessageListActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(RongCloudEvent.ACTION_RECEIVE_MESSAGE));
        connectAndLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            connectAndLoad();
        }
    }

    private void connectAndLoad() {
        if (RongIM.getInstance().getRongIMClient() == null) {
            return;
        }
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            loadConversations();
            return;
        }
        BaseUserEntity user = UserInfoKeeper.getUserinfo();
        if (user == null || user.getIs_tourist()) {
            show(new ArrayList<Conversation>());
        } else if (!TextUtils.isEmpty(CommonConstants.RY_TOKEN)) {
            connect(CommonConstants.RY_TOKEN);
        } else {
            HttpRequest.userGetChatToken(new SimpleHttpListener<UserGetChatTokenResponse>(activity) {
                @Override
                public void onResponse(UserGetChatTokenResponse response) {
                    CommonConstants.RY_TOKEN = response.getToken();
                    connect(response.getToken());
                }

                @Override
                public void onErrorResponse(ErrorResponse error) {
                    super.onErrorResponse(error);
                }
            });
        }
    }

    private void connect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                CommonConstants.RY_TOKEN = null;
            }

            @Override
            public void onSuccess(String userId) {
                RongCloudEvent.init(activity);
                RongCloudEvent.getInstance().setOtherListener();
                loadConversations();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private void loadConversations() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                show(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                show(new ArrayList<Conversation>());
            }
        });
    }

    private void show(List<Conversation> list) {
        if (view == null) {
            return;
        }
        conversations.clear();
        int systemUnread = 0;
        for (Conversation c : list) {
            if (c.getConversationType() == Conversation.ConversationType.PRIVATE) {
                conversations.add(c);
                if (RongIM.getUserInfo(c.getTargetId()) == null) {
                    // 融云里没有对方资料时去取，存下后刷新会话标题
                    HttpRequest.userProfile(Long.parseLong(c.getTargetId()), new SimpleHttpListener<UserEntity>(activity) {
                        @Override
                        public void onResponse(UserEntity response) {
                            UserInfoKeeper.addRyUserInfo(response);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            } else if ("1".equals(c.getTargetId())) {
                systemUnread = c.getUnreadMessageCount();
            }
        }
        tv_system_unread.setText(systemUnread > 0 ? String.valueOf(systemUnread) : "");
        tv_system_unread.setVisibility(systemUnread > 0 ? View.VISIBLE : View.GONE);
        tv_no_conversation.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private static String titleOf(Conversation c) {
        if (!TextUtils.isEmpty(c.getConversationTitle())) {
            return c.getConversationTitle();
        }
        UserInfo info = RongIM.getUserInfo(c.getTargetId());
        return info != null ? info.getName() : c.getTargetId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Conversation c = conversations.get(position);
        RongIM.getInstance().startPrivateChat(activity, c.getTargetId(), titleOf(c));
    }

    private class ConversationAdapter extends CommonAdapter<Conversation> {
        ConversationAdapter() {
            super(activity, R.layout.item_conversation, conversations);
        }

        @Override
        public void convert(ViewHolder helper, Conversation c) {
            ((TextView) helper.getView(R.id.tv_conversation_title)).setText(titleOf(c));
            ((TextView) helper.getView(R.id.tv_conversation_last)).setText(
                    c.getLatestMessage() instanceof TextMessage ? ((TextMessage) c.getLatestMessage()).getContent() : "");
            TextView unread = helper.getView(R.id.tv_conversation_unread);
            unread.setText(String.valueOf(c.getUnreadMessageCount()));
            unread.setVisibility(c.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
