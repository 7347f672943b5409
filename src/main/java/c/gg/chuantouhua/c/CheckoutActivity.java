/*
 * Shows a daily check-in screen: a button that signs the user in for the day and a grid of
 * recommended goods. onCreate builds the views, then asks SM_ShoppingMallLogic for recommended
 * goods; the JSON result is parsed into goodsList, which GoodsGridAdapter reads. Both onStart and
 * the check-in success callback set the button from is_sign_in on the cached user in
 * UserInfoKeeper, enabling it only while that value is 0. Tourist users skip that update in
 * onStart.
 */
package c.gg.chuantouhua.c;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.activity.MainActivity;
import c.gg.chuantouhua.c.adapter.GoodsGridAdapter;
import c.gg.chuantouhua.c.constants.UserInfoKeeper;
import c.gg.chuantouhua.c.entity.BaseUserEntity;
import c.gg.chuantouhua.c.entity.CheckoutResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvovel.DTO.SM_GoodsDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CheckoutActivity extends BaseActivity {
    private GridView gv_recommend_goods;
    /**
     * Shared with the adapter, so it must be changed in place rather than replaced for
     * notifyDataSetChanged to show new items.
     */
    private ArrayList<SM_GoodsDTO> goodsList;
    private GoodsGridAdapter adapter;
    private View ll_more;
    private Button btn_checkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        initView();
        // Runs after initView because the request callbacks use goodsList, adapter and ll_more.
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        BaseUserEntity baseUserEntity = UserInfoKeeper.getUserinfo();
        // Tourists keep the button as the layout defines it; for anyone else the cached user is
        // cast to UserEntity.
        if (!baseUserEntity.getIs_tourist()) {
            UserEntity user = (UserEntity) baseUserEntity;
            // is_sign_in 0 means not checked in yet: 0 enables the button labelled "签到", while 1
            // disables it and shows "已签到".
            btn_checkout.setEnabled(user.getIs_sign_in() == 0);
            btn_checkout.setTextColor(getResources().getColor(R.color.white));
            btn_checkout.setText(user.getIs_sign_in() == 0 ? "签到" : "已签到");
        }

    }

    private void initData() {
        SM_ShoppingMallLogic.getInstance().recommendGoodsList(
                new HttpCallback() {

                    @Override
                    public void onFailed(String arg) {
                        // On failure the link to more goods stays hidden, since there is nothing
                        // to show.
                        ll_more.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String jsonString) {
                        Type type = new TypeToken<ArrayList<SM_GoodsDTO>>() {
                        }.getType();
                        ArrayList<SM_GoodsDTO> dataList = new Gson().fromJson(
                                jsonString, type);
                        // Appends rather than replaces, so items would pile up if this ran twice;
                        // initData runs only from onCreate.
                        goodsList.addAll(dataList);
                        adapter.notifyDataSetChanged();
                        ll_more.setVisibility(View.VISIBLE);
                    }
                });

    }

    private void initView() {
        initBackTitle(getString(R.string.title_activity_checkout));

        gv_recommend_goods = (GridView) findViewById(R.id.gv_recommend_goods);
        goodsList = new ArrayList<>();
        adapter = new GoodsGridAdapter(this, goodsList);
        gv_recommend_goods.setAdapter(adapter);

        ll_more = findViewById(R.id.ll_more);
        ll_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到商城
                Intent intent = new Intent(CheckoutActivity.this, MainActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
            }
        });

        btn_checkout = (Button) findViewById(R.id.btn_checkout);
        btn_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login only a toast is shown and no request is sent.
                if (isLogin()) {
                    checkout();
                } else {
                    showToast(getString(R.string.checkout_toast));
                }
            }
        });
    }

    private void checkout() {
        // The dialog is shown before the request and dismissed in both the error and the success
        // callback.
        showProgressDialog();
        HttpRequest.userSignIn(new SimpleHttpListener<CheckoutResponse>(
                CheckoutActivity.this) {
            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                dismissProgressDialog();
            }

            @Override
            public void onResponse(CheckoutResponse response) {
                super.onResponse(response);
                dismissProgressDialog();
                showToast(response.getMsg());
                // Marks the cached user as checked in (1) without fetching from the server again;
                // the cast relies on the cached user being a UserEntity.
                UserEntity userEntity = (UserEntity) UserInfoKeeper.getUserinfo();
                userEntity.setIs_sign_in(1);
                UserInfoKeeper.setUserinfo(userEntity);
                // Same rule as onStart, so with is_sign_in now 1 the button becomes disabled and
                // reads "已签到".
                btn_checkout.setEnabled(userEntity.getIs_sign_in() == 0);
                btn_checkout.setTextColor(getResources().getColor(R.color.white));
                btn_checkout.setText(userEntity.getIs_sign_in() == 0 ? "签到" : "已签到");
            }
        });
    }
}
