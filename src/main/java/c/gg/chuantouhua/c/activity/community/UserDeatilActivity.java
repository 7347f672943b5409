/*
 * Shows one user's profile, taking the id from the "userId" intent extra, in a ListView whose
 * header holds the profile views and whose rows list that user's posts. initView must build the
 * header and adapter before initData sends three separate requests (profile, first page of posts,
 * photos), whose callbacks fill those views. userDetail stays null until the profile arrives, and
 * the follow toggle and private chat do nothing before then. Private chat runs as a chain: server
 * check, an optional points confirmation, a start-chat request, then getting a token or connecting
 * before opening the RongIM private chat. For other users, a title-bar menu offers report and
 * blacklist through OnTagClick.
 */
package c.gg.chuantouhua.c.activity.community;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.UserFollowActivity;
import c.gg.chuantouhua.c.adapter.Community.UserDetailPostAdapter;
import c.gg.chuantouhua.c.constants.CommonConstants;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.dialog.BottomMenuDialog;
import c.gg.chuantouhua.c.dialog.BottomMenuDialog.OnTagClickListener;
import c.gg.chuantouhua.c.dialog.ImageDialog;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.PostUserpostResponse;
import c.gg.chuantouhua.c.entity.UserChatCheckResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.entity.UserFocusUserResponse;
import c.gg.chuantouhua.c.entity.UserGetChatTokenResponse;
import c.gg.chuantouhua.c.entity.UserPhoto;
import c.gg.chuantouhua.c.entity.UserPhotosResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.ry.RongCloudEvent;
import c.gg.chuantouhua.c.utils.DialogUtils;
import c.gg.chuantouhua.c.utils.ImageOptHelper;
import c.gg.chuantouhua.c.utils.Logger;
import c.gg.chuantouhua.c.utils.StringUtils;
import c.gg.chuantouhua.c.utils.TitleBuilder;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.milelio.shanpao.tool.DateUtil;
import com.milelio.shanpao.widget.wheel.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import java.util.ArrayList;

/**
 * The activity is its own listener for the header buttons, for the bottom menu's tag callback and
 * for taps on the post list.
 */
public class UserDeatilActivity extends BaseActivity implements OnClickListener,
        OnTagClickListener, OnItemClickListener {
    /**
     * Defaults to 0 when the extra is missing, and is the id sent with every request on this
     * screen.
     */
    private long userId;
    /**
     * Set only by setUserInfo, so it is null until the profile request succeeds.
     */
    private UserEntity userDetail;
    private ImageView iv_avatar;
    private ImageView lv_sex;
    private TextView tv_focus;
    private TextView tv_userid;
    private TextView tv_distance;
    private TextView tv_show_age;
    private TextView tv_show_charm;
    private TextView tv_show_fans;
    private TextView tv_show_follow;
    private TextView tv_signature;
    private ListView listView;
    private Dialog dialog;
    private UserDetailPostAdapter adapter;
    private Context context;
    private BottomMenuDialog bottomMenuPicDialog;
    /**
     * Stays null until the posts request returns; onItemClick checks for null before indexing it.
     */
    private ArrayList<PostUserpostResponse.List> postlist;
    private LinearLayout ll_distance;
    /**
     * True when the profile shown belongs to the logged-in user; it hides the report/blacklist
     * menu and blocks chatting with oneself.
     */
    private boolean isCurrentUser;
    private GridView gv_user_photos;
    private TitleBuilder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_detail);

        userId = getIntent().getLongExtra("userId", 0);
        // Computed before initView, because initView reads it to decide whether to add the
        // title-bar menu.
        isCurrentUser = UserInfoKeeper.getUserinfo().getUser_id() == userId;
        context = this;
        // initView must run first, because the request callbacks started by initData write into
        // the header views and the adapter that initView creates.
        initView();
        initData();
    }

    private void initData() {
        // One progress dialog covers all three requests, and each callback dismisses it, so
        // whichever request finishes first closes it.
        showProgressDialog();
        HttpRequest.userProfile(userId, new SimpleHttpListener<UserEntity>(
                this) {
            @Override
            public void onResponse(UserEntity response) {
                super.onResponse(response);
                dismissProgressDialog();
                setUserInfo(response);
            }

            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }
        });

        // Asks for page 1 with 5 items, so only the first five posts appear here; the "more" entry
        // opens AllPostActivity for the rest.
        HttpRequest.postUserpost(userId, 1, 5, new SimpleHttpListener<PostUserpostResponse>(context) {
            @Override
            public void onResponse(PostUserpostResponse response) {
                super.onResponse(response);
                dismissProgressDialog();

                // Starts from an empty list, so a null response or null list still gives the
                // adapter an empty list and leaves postlist non-null.
                postlist = new ArrayList<PostUserpostResponse.List>();
                if(response != null && response.getList() != null)
                    postlist = response.getList();
                adapter.setList(postlist);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }
        });

        HttpRequest.userPhotos(userId, new SimpleHttpListener<UserPhotosResponse>(this) {
            @Override
            public void onErrorResponse(ErrorResponse error) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(UserPhotosResponse response) {
                super.onResponse(response);
                dismissProgressDialog();
                setUserPhotos(response);
            }
        });
    }

    /**
     * Collects every photo URL for the full-screen dialog but at most the first four for the grid.
     * Since the grid holds the first items in the same order, a grid position also indexes the
     * full list. For example, with 6 photos the grid shows 4, and tapping position 2 opens the
     * dialog at the third of all 6.
     */
    private void setUserPhotos(UserPhotosResponse response) {
        ArrayList<UserPhoto> photos = response.getList();
        // With no photos the grid keeps the visibility set in the layout.
        if (photos == null || photos.size() == 0) {
            return;
        }
        if(photos != null && photos.size() > 0) {
            gv_user_photos.setVisibility(View.VISIBLE);
            final ArrayList<String> photoUrls = new ArrayList<>();
            ArrayList<String> photoUrls4Gv = new ArrayList<>();
            for (UserPhoto photo : photos) {
                photoUrls.add(photo.getUrl());
                if (photoUrls4Gv.size() < 4) {
                    photoUrls4Gv.add(photo.getUrl());
                }
            }
            ViewUtils.setImageGridView(photoUrls4Gv, gv_user_photos);
            gv_user_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageDialog dialog = new ImageDialog(context, R.style.img_custom_dialog);
                    dialog.setBundle(photoUrls, position);
                    dialog.show();
                }
            });
        }
    }

    /**
     * Fills the header from the profile and registers the user through
     * UserInfoKeeper.addRyUserInfo. A focus_status of 1 means already followed, so the button
     * offers to cancel following; gender 1 picks the male icon and any other value the female one.
     */
    private void setUserInfo(UserEntity response) {
        userDetail = response;
        UserInfoKeeper.addRyUserInfo(userDetail);
        builder.setTitleText(userDetail.getNickname());
        ImageLoader.getInstance().displayImage(userDetail.getAvatar(),
                iv_avatar, ImageOptHelper.getAvatarOptions());
        lv_sex.setImageResource(userDetail.getGender() == 1 ? R.drawable.male_d : R.drawable.female_d);
        tv_userid.setText("" + userDetail.getUser_id());
        tv_focus.setText(userDetail.getFocus_status() == 1 ? "取消关注" : "关注");
        String distance = StringUtils.getDistance(userDetail.getDistance());
        // An empty distance hides the row with INVISIBLE, which keeps its space in the layout,
        // rather than GONE.
        if (TextUtil.isEmpty(distance)) {
            ll_distance.setVisibility(LinearLayout.INVISIBLE);
        } else {
            ll_distance.setVisibility(LinearLayout.VISIBLE);
            tv_distance.setText(distance);
        }
        // The age text is derived from the birth date by DateUtil.calculateDatePoor.
        tv_show_age.setText(DateUtil.calculateDatePoor(userDetail
                .getBirth_date()));
        tv_show_charm.setText("" + userDetail.getCharm());
        tv_show_fans.setText("" + userDetail.getFans_num());
        tv_show_follow.setText("" + userDetail.getFocus_num());
        // An empty signature is replaced by fixed placeholder text.
        if (TextUtil.isEmpty(userDetail.getSignature())) {
            tv_signature.setText("这人好懒, 什么都没写");
        } else {
            tv_signature.setText(userDetail.getSignature());
        }
    }

    /**
     * Inflates the header with no parent and adds it as the list's header view, so the header
     * takes list position 0 and every post row is shifted down by one.
     */
    private void initView() {
        builder = initBackTitle("");
        // The report/blacklist menu is added only when viewing someone else's profile.
        if (!isCurrentUser) {
            builder.setRightImage(R.drawable.post_right_icon)
                    .setRightOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFilterDialog();
                        }
                    });
        }
        listView = (ListView) findViewById(R.id.listView);
        // 放在ListView的顶部
        final View topView = LayoutInflater.from(context).inflate(R.layout.item_detail, null);
        iv_avatar = (ImageView) topView.findViewById(R.id.iv_avatar);
        lv_sex = (ImageView) topView.findViewById(R.id.lv_sex);
        tv_userid = (TextView) topView.findViewById(R.id.tv_userid);
        tv_focus = (TextView) topView.findViewById(R.id.tv_focus);
        ll_distance = (LinearLayout) topView.findViewById(R.id.ll_distance);
        tv_distance = (TextView) topView.findViewById(R.id.tv_distance);
        tv_show_age = (TextView) topView.findViewById(R.id.tv_show_age);
        tv_show_charm = (TextView) topView.findViewById(R.id.tv_show_charm);
        tv_show_fans = (TextView) topView.findViewById(R.id.tv_show_fans);
        tv_show_follow = (TextView) topView.findViewById(R.id.tv_show_follow);
        gv_user_photos = (GridView) topView.findViewById(R.id.gv_user_photos);
        tv_signature = (TextView) topView.findViewById(R.id.tv_signature);

        topView.findViewById(R.id.rl_attention_to).setOnClickListener(this);
        topView.findViewById(R.id.rl_private_chat).setOnClickListener(this);
        topView.findViewById(R.id.rl_fans).setOnClickListener(this);
        topView.findViewById(R.id.rl_follow).setOnClickListener(this);
        topView.findViewById(R.id.ll_more).setOnClickListener(this);

        // The header is added before setAdapter, which older Android versions require for ListView
        // headers to work.
        listView.addHeaderView(topView);
        adapter = new UserDetailPostAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * The menu labels are ordered report, blacklist, cancel, and that order matches the tag values
     * 0, 1 and 2 handled in OnTagClick.
     */
    private void showFilterDialog() {
        bottomMenuPicDialog = new BottomMenuDialog(110, UserDeatilActivity.this, UserDeatilActivity.this,
                new String[]{getString(R.string.jubao), getString(R.string.add2blacklist), getString(R.string.cancel)},
                new int[]{R.color.white_90, R.color.white_90, R.color.white});
        Window window = bottomMenuPicDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        bottomMenuPicDialog.show();
    }

    @Override
    public void OnTagClick(int tag, int what) {
        showProgressDialog();
        if (tag == 0) {
            HttpRequest.userReport(userId, new SimpleHttpListener<Object>(this) {
                @Override
                public void onErrorResponse(ErrorResponse error) {
                    showToast("举报成功");
                    dismissProgressDialog();
                }
                @Override
                public void onResponse(BaseResponse baseResponse, Object response) {
                    super.onResponse(baseResponse, response);
                    showToast("举报成功");
                    dismissProgressDialog();
                }
            });
        } else if (tag == 1) {
            // First asks the RongIM client whether the user is already blacklisted; if so it only
            // shows a toast, otherwise it goes on to add2blacklist.
            RongIM.getInstance().getRongIMClient().getBlacklistStatus("" + userId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
                @Override
                public void onSuccess(RongIMClient.BlacklistStatus blacklistStatus) {
                    if (blacklistStatus.equals(RongIMClient.BlacklistStatus.IN_BLACK_LIST)) {
                        showToast("对方已经在你的黑名单之中");
                        dismissProgressDialog();
                    } else {
                        add2blacklist();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // A failed status lookup still goes on to add the user, so the add itself
                    // decides the outcome.
                    add2blacklist();
                }
            });
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Blacklists the user by the string form of userId; both the success and the error callback
     * show a toast and dismiss the progress dialog.
     */
    private void add2blacklist() {
        RongIMClient.getInstance().addToBlacklist("" + userId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                showToast("加入黑名单成功");
                dismissProgressDialog();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast("加入黑名单失败");
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_attention_to:
                if (userDetail != null) {
                    // The operation is chosen from the current state: focus_status 1 (followed)
                    // sends op 2 to unfollow, and any other value sends op 1 to follow.
                    final int op = userDetail.getFocus_status() == 1 ? 2 : 1;
                    HttpRequest.userFocusUser(userId, op,
                            new SimpleHttpListener<UserFocusUserResponse>(
                                    UserDeatilActivity.this) {
                                @Override
                                public void onResponse(
                                        UserFocusUserResponse response) {
                                    super.onResponse(response);
                                    response.setFocus_status(response
                                            .getFocus_status());
                                    // Stores the server's returned status, so the next tap works
                                    // out op from the real state rather than from a guess.
                                    userDetail
                                            .setFocus_status(response
                                                    .getFocus_status());
                                    tv_focus.setText(response
                                            .getFocus_status() == 1 ? "取消关注" : "关注");
                                    showToast(response.getFocus_status() == 1 ? "关注成功" : "已取消关注");
                                }

                            });
                }
                break;
            case R.id.rl_private_chat:
                checkChat();
                break;
            case R.id.rl_fans:
                // The fans and following entries open the same activity and differ only in
                // isFollow, false for fans and true for following. Note that the id goes under
                // "user_id" here but under "userId" for AllPostActivity.
                Intent intent = new Intent(context, UserFollowActivity.class);
                intent.putExtra("isFollow", false);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            case R.id.rl_follow:
                intent = new Intent(context, UserFollowActivity.class);
                intent.putExtra("isFollow", true);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            case R.id.ll_more:
                // Opens the full post list for this user, beyond the five shown here.
                intent = new Intent(context, AllPostActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until the profile is loaded. The server's status then picks the path: 0 opens
     * the chat at once, 1 asks to confirm a points cost first, 2 reports too few points, and any
     * other value reports that the user accepts no chats.
     */
    private void checkChat() {
        if (userDetail != null) {
            if (isCurrentUser) {
                showToast("自己不能和自己私聊");
            } else {
                HttpRequest.userChatCheck(userId, new SimpleHttpListener<UserChatCheckResponse>(this) {
                    @Override
                    public void onResponse(UserChatCheckResponse response) {
                        super.onResponse(response);
                        int status = response.getStatus();
                        if (status == 0) {
                            startChat();
                        } else if (status == 1) {
                            showScoreCostDialog();
                        } else if (status == 2) {
                            showToast("积分不够无法聊天");
                        } else {
                            showToast("对方不允许任何人聊天");
                        }
                    }
                });
            }
        }
    }

    /**
     * The dialog is kept in a field so both button listeners can dismiss it; confirming starts the
     * chat before dismissing.
     */
    private void showScoreCostDialog() {
        dialog = DialogUtils.showCommonDialog(this, "首次发起私聊需消费10点积分，是否继续？",
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startChat();
                        dialog.dismiss();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    private void startChat() {
        // The chat is registered with the server first, and only when that succeeds does the flow
        // go on to the token and connection step.
        HttpRequest.userStartChat(userId, new SimpleHttpListener<Object>(this) {
            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                checkChatToken();
            }

            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                showToast("发起聊天失败");
            }
        });
    }

    /**
     * 已连接融云则直接发起私聊，否则先获取 token 或重新连接
     */
    private void checkChatToken() {
        // The connection status is read before the token check, but it is used only when a token
        // is already stored.
        ConnectionStatus currentConnectionStatus = RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus();
        String token = CommonConstants.RY_TOKEN;
        // With no stored token, getChatToken fetches one and then connects, so this method's
        // connected/reconnect branch is skipped.
        if (TextUtil.isEmpty(token)) {
            getChatToken();
            return;
        }

        // The statuses are compared through their getMessage() strings.
        if (currentConnectionStatus.getMessage().equals(ConnectionStatus.CONNECTED.getMessage())) {
            RongIM.getInstance().startPrivateChat(this, "" + userDetail.getUser_id(), userDetail.getNickname());
        } else {
            reconnect(token);
        }
    }

    /**
     * A missing user or a tourist account closes this screen instead of requesting a token. A
     * token that is fetched is stored in the static CommonConstants.RY_TOKEN, so later chats skip
     * the fetch and go straight to the connection check.
     */
    private void getChatToken() {
        BaseUserEntity userinfo = UserInfoKeeper.getUserinfo();
        if(userinfo == null || userinfo.getIs_tourist()) {
            dismissProgressDialog();
            showToast("尚未登录");
            finish();
        } else {
            HttpRequest.userGetChatToken(new SimpleHttpListener<UserGetChatTokenResponse>(this) {

                @Override
                public void onErrorResponse(ErrorResponse error) {
                    super.onErrorResponse(error);
                    dismissProgressDialog();
                    showToast("发起聊天失败");
                }

                @Override
                public void onResponse(UserGetChatTokenResponse response) {
                    super.onResponse(response);
                    String token = response.getToken();
                    CommonConstants.RY_TOKEN = token;
                    reconnect(token);
                }
            });
        }
    }

    /**
     * Connects with the given token and opens the private chat only on success, after
     * RongCloudEvent is set up with this activity. Both failure callbacks dismiss the progress
     * dialog and show a failure toast. The flow can reach this point only through checkChat's
     * guard, so userDetail is set when it runs.
     */
    private void reconnect(String token) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
                dismissProgressDialog();
                showToast("发起聊天失败");

            }
            @Override
            public void onSuccess(String s) {
                dismissProgressDialog();
                RongCloudEvent.init(UserDeatilActivity.this);
                RongCloudEvent.getInstance().setOtherListener();
                RongIM.getInstance().startPrivateChat(UserDeatilActivity.this, "" + userDetail.getUser_id(), userDetail.getNickname());

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dismissProgressDialog();
                showToast("发起聊天失败");
            }
        });
    }

    /**
     * Position 0 is the header, so a post row at position p maps to postlist.get(p - 1). For
     * example, tapping position 3 opens the third post. Taps before the posts load, or on the
     * header, do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(postlist !=null && position > 0) {
            Logger.show("onItemClick", position + "--");
            Intent intent = new Intent(context, PostDetailActivity.class);
            intent.putExtra("postId", postlist.get(position - 1).getPost_id());
            startActivity(intent);
        }
    }
}
