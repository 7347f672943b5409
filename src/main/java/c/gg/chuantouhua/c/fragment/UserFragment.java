/*
 * Shows the user's profile header and a fixed menu of options, and opens the matching screen for
 * each tap. onCreateView inflates the layout, then initView copies the bundled area database,
 * builds the title bar and binds views and listeners, and initData hands the parallel icon and
 * title arrays to the list adapter. On every onResume, the stored user from UserInfoKeeper decides
 * which panel is visible; for a non-tourist, a profile request refreshes that stored user and
 * fills the header. Taps on the stat rows and the login button go through onClick by view id, and
 * taps on menu rows go through onItemClick by position.
 */
package c.gg.chuantouhua.c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.LoginActivity;
import c.gg.chuantouhua.c.activity.UserFollowActivity;
import c.gg.chuantouhua.c.activity.WebViewActivity;
import c.gg.chuantouhua.c.activity.my.MyCollectionActivity;
import c.gg.chuantouhua.c.activity.my.MyPostActivity;
import c.gg.chuantouhua.c.activity.my.PrivaceProtection.PrivaceProtectionActivity;
import c.gg.chuantouhua.c.activity.my.about.AboutWanQuActivity;
import c.gg.chuantouhua.c.activity.my.customerservice.CustomerServiceActivity;
import c.gg.chuantouhua.c.activity.my.edit.EditDataActivity;
import c.gg.chuantouhua.c.activity.my.myinvitation.MyInvitationActivity;
import c.gg.chuantouhua.c.activity.my.myset.MySetActivity;
import c.gg.chuantouhua.c.adapter.MyOptionsAdapter;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.ImageOptHelper;
import c.gg.chuantouhua.c.utils.TitleBuilder;

import com.milelio.shanpao.tool.DateUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvovel.acitvity.SM_MyOrderListActivity;
import com.lorvovel.acitvity.SM_ShopCarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UserFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private View view;
    private TextView tv_show_wanqu_id;
    private RelativeLayout rl_head;
    private ImageView iv_head;
    private ImageView iv_head_under;
    private RelativeLayout rl_nickname;
    private TextView tv_nickname;
    private TextView tv_age;
    private RelativeLayout rl_score;
    private TextView tv_score;
    private TextView tv_show_score;
    private RelativeLayout rl_charm;
    private TextView tv_charm;
    private TextView tv_show_charm;
    private RelativeLayout rl_fans;
    private TextView tv_fans;
    private TextView tv_show_fans;
    private RelativeLayout rl_follow;
    private TextView tv_follow;
    private TextView tv_show_follow;
    private TextView tv_lable_wan_qu_hao;
    private TextView signature;
    private LinearLayout ll_user_info;

    private ListView lv_myoptions;
    private MyOptionsAdapter adapter;
    /**
     * icon and title are parallel arrays of nine entries: index i of both makes menu row i.
     * onItemClick switches on the same positions 0 to 8, so adding or reordering an entry means
     * changing both arrays and the matching case together.
     */
    private int[] icon = {R.drawable.wodedingdan, R.drawable.gouwuche, R.drawable.wodetiezi, R.drawable.wodeyaoqing, R.drawable.yinsibaohu, R.drawable.wodeshoucang, R.drawable.wodeshezhi, R.drawable.kefuzixun, R.drawable.guanyuwanqu};
    private int[] title = {R.string.wodedingdan, R.string.gouwuche, R.string.wodetiezi, R.string.wodeyaoqing, R.string.yinsibaohu, R.string.wodeshoucang, R.string.wodeshezhi, R.string.kefuzixun, R.string.guanyuwanqu};


    private BaseUserEntity userinfo;
    private LinearLayout ll_myinfo;
    private LinearLayout ll_myinfo_not_login;
    private Button btn_login_or_register;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData sets the adapter on lv_myoptions,
        // which initView looks up.
        view = View.inflate(getActivity(), R.layout.frag_user, null);
        initView();
        initData();
        return view;
    }

    private void initData() {
        adapter = new MyOptionsAdapter(activity, icon, title);
        lv_myoptions.setAdapter(adapter);

    }

    private void initView() {
        // Runs on every view creation, so area.db in the app data directory is rewritten from the
        // asset each time the tab's view is rebuilt.
        copyDB();
        // The edit button in the title bar opens the edit screen only when isLogin() returns true;
        // otherwise the tap does nothing here.
        new TitleBuilder(view).setTitleText(getString(R.string.tag_user)).setRightImage(R.drawable.bianjiziliao).setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑资料
                if (isLogin()) {
                    intent2Activity(EditDataActivity.class);
                }
            }
        });
        ll_myinfo = (LinearLayout) view.findViewById(R.id.ll_myinfo);
        ll_myinfo_not_login = (LinearLayout) view.findViewById(R.id.ll_myinfo_not_login);
        btn_login_or_register = (Button) view.findViewById(R.id.btn_login_or_register);
        // The button and the four stat rows below share this fragment as their listener, and
        // onClick tells them apart by view id.
        btn_login_or_register.setOnClickListener(this);

        ll_user_info = (LinearLayout) view.findViewById(R.id.ll_user_info);

        rl_head = (RelativeLayout) view.findViewById(R.id.rl_head);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        iv_head_under = (ImageView) view.findViewById(R.id.iv_head_under);
        rl_nickname = (RelativeLayout) view.findViewById(R.id.rl_nickname);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        tv_lable_wan_qu_hao = (TextView) view.findViewById(R.id.tv_lable_wan_qu_hao);
        tv_show_wanqu_id = (TextView) view.findViewById(R.id.tv_show_wanqu_id);
        rl_score = (RelativeLayout) view.findViewById(R.id.rl_score);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_show_score = (TextView) view.findViewById(R.id.tv_show_score);
        rl_charm = (RelativeLayout) view.findViewById(R.id.rl_charm);
        tv_charm = (TextView) view.findViewById(R.id.tv_charm);
        tv_show_charm = (TextView) view.findViewById(R.id.tv_show_charm);
        rl_fans = (RelativeLayout) view.findViewById(R.id.rl_fans);
        tv_fans = (TextView) view.findViewById(R.id.tv_fans);
        tv_show_fans = (TextView) view.findViewById(R.id.tv_show_fans);
        rl_follow = (RelativeLayout) view.findViewById(R.id.rl_follow);
        tv_follow = (TextView) view.findViewById(R.id.tv_follow);
        tv_show_follow = (TextView) view.findViewById(R.id.tv_show_follow);
        signature = (TextView) view.findViewById(R.id.signature);

        rl_score.setOnClickListener(this);
        rl_charm.setOnClickListener(this);
        rl_fans.setOnClickListener(this);
        rl_follow.setOnClickListener(this);


        lv_myoptions = (ListView) view.findViewById(R.id.lv_myoptions);

        lv_myoptions.setOnItemClickListener(this);
    }

    private void copyDB() {
        // Opening a FileOutputStream on an existing file truncates it, so the copy always replaces
        // the whole file instead of appending.
        File db = new File(activity.getApplicationInfo().dataDir, "area.db");

        // Try-with-resources closes both streams even when a read or write throws. The IOException
        // is only printed, so a failed copy can leave a partial file while view setup carries on.
        try (InputStream inputStream = activity.getResources().getAssets().open("area.db");
             FileOutputStream fileOutputStream = new FileOutputStream(db)) {
            int length;
            int buffer = 1024;
            byte[] bts = new byte[buffer];
            // read returns -1 at end of stream, and only the bytes read are written, so a short
            // last chunk is not padded; a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            while ((length = inputStream.read(bts)) != -1) {
                fileOutputStream.write(bts, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否登录 游客没登录 不显示个人中心
        if (UserInfoKeeper.getUserinfo() != null) {
            if (UserInfoKeeper.getUserinfo().getIs_tourist()) {
                //游客
                ll_myinfo.setVisibility(View.GONE);
                ll_myinfo_not_login.setVisibility(View.VISIBLE);
            } else {
                //用户
                ll_myinfo.setVisibility(View.VISIBLE);
                ll_myinfo_not_login.setVisibility(View.GONE);
                // The request is asynchronous, so the header is filled later in onResponse, and it
                // is sent again on every resume to pick up changed counts.
                HttpRequest.userProfile(0L, new SimpleHttpListener<UserEntity>(activity) {
                    @Override
                    public void onResponse(final UserEntity response) {
                        super.onResponse(response);
                        userinfo = response;
                        //把个人信息保存下来
                        UserInfoKeeper.setUserinfo(response);

                        UserEntity user = (UserEntity) userinfo;

                        ImageLoader.getInstance().displayImage(user.getAvatar(), iv_head, ImageOptHelper.getAvatarOptions());
                        tv_nickname.setText(user.getNickname());
                        tv_age.setText(DateUtil.calculateDatePoor(user.getBirth_date()));
                        // Gender 1 selects the male badge, and any other value, including 0 or
                        // unknown codes, selects the female badge.
                        iv_head_under.setImageResource(user.getGender() == 1 ? R.drawable.head_man : R.drawable.head_female);
                        // Numbers are concatenated onto "" because setText with a bare int would
                        // be treated as a string resource id rather than as text.
                        tv_show_wanqu_id.setText("" + user.getUser_id());
                        tv_show_score.setText("" + user.getScore());
                        tv_show_charm.setText("" + user.getCharm());
                        tv_show_fans.setText("" + user.getFans_num());
                        tv_show_follow.setText("" + user.getFocus_num());
                        // TextUtils.isEmpty is true for both null and "", so a missing or blank
                        // signature shows the default text.
                        if (!TextUtils.isEmpty(user.getSignature())) {
                            signature.setText(user.getSignature());
                        } else {
                            signature.setText(R.string.signature_default);
                        }
                    }

                    // Errors are ignored, so the header keeps whatever it showed before, which is
                    // the layout's initial text on a first failure.
                    @Override
                    public void onErrorResponse(ErrorResponse error) {

                    }
                });
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Score and charm open the same web view screen with a title and a URL. The URL base
            // is read from the system property chuantouhua.post.url, falling back to a built-in
            // default, and the page name and user id are appended; for user id 42 it ends in
            // scoredetail?user_id=42.
            case R.id.rl_score:
                //进入积分页面
                Intent score = new Intent(activity, WebViewActivity.class);
                score.putExtra("title", getString(R.string.score));
                // UserInfoKeeper.getUserinfo() is dereferenced without a null check, so this
                // relies on a stored user being present when the row is tapped.
                score.putExtra("url", System.getProperty("chuantouhua.post.url", "http://api.example/wap.php/page/") + "scoredetail?user_id=" + UserInfoKeeper.getUserinfo().getUser_id());
                startActivity(score);
                break;
            case R.id.rl_charm:
                Intent charm = new Intent(activity, WebViewActivity.class);
                charm.putExtra("title", getString(R.string.charm));
                charm.putExtra("url", System.getProperty("chuantouhua.post.url", "http://api.example/wap.php/page/") + "charmdetail?user_id=" + UserInfoKeeper.getUserinfo().getUser_id());
                startActivity(charm);
                break;
            // Fans and follows share UserFollowActivity, and the isFollow extra picks the list:
            // false gives fans, true gives follows.
            case R.id.rl_fans:
                //进入粉丝页面
                Intent fans = new Intent(activity, UserFollowActivity.class);
                fans.putExtra("isFollow", false);
                startActivity(fans);
                break;
            case R.id.rl_follow:
                //进入关注页面
                Intent follow = new Intent(activity, UserFollowActivity.class);
                follow.putExtra("isFollow", true);
                startActivity(follow);
                break;
            // Shown on the not-logged-in panel that onResume makes visible for tourists.
            case R.id.btn_login_or_register:
                intent2Activity(LoginActivity.class);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of the icon and title arrays. Rows 2, 3, 4 and 6 open only
        // when isLogin() returns true, while rows 0, 1, 5, 7 and 8 open without that check. A
        // position with no case does nothing.
        switch (position) {
            //订单管理
            case 0:
                Intent orderIntent = new Intent(activity, SM_MyOrderListActivity.class);
                startActivity(orderIntent);
                break;
            //购物车
            case 1:
                Intent carIntent = new Intent(activity, SM_ShopCarActivity.class);
                startActivity(carIntent);
                break;
            //我的帖子
            case 2:
                if (isLogin()) {

                    Intent postIntent = new Intent(activity, MyPostActivity.class);
                    startActivity(postIntent);
                }
                break;
            case 3:
                if (isLogin()) {

                    Intent iintent = new Intent(activity, MyInvitationActivity.class);
                    startActivity(iintent);
                }
                break;
            case 4:
                if (isLogin()) {

                    Intent intent = new Intent(activity, PrivaceProtectionActivity.class);
                    startActivity(intent);
                }
                break;
            case 5:
                Intent collectionIntent = new Intent(activity, MyCollectionActivity.class);
                startActivity(collectionIntent);
                break;
            // Settings is gated by isLogin() like posts, invitations and privacy, whereas the
            // collection row just before it is not.
            case 6:
                if (isLogin()) {

                    Intent setIntent = new Intent(activity, MySetActivity.class);
                    startActivity(setIntent);
                }
                break;
            case 7:
                Intent customIntent = new Intent(activity, CustomerServiceActivity.class);
                startActivity(customIntent);
                break;
            // The last row, position 8, opens the about screen, and it must stay the last entry in
            // both arrays.
            case 8:
                Intent aboutIntent = new Intent(activity, AboutWanQuActivity.class);
                startActivity(aboutIntent);
                break;
        }
    }

}
