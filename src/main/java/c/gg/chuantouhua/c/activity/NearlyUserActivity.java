/*
 * Lists nearby users around the first successful location fix, 20 per page, optionally filtered by
 * gender from a bottom menu. The fix arrives in onLocationChanged, which loads page 1. After that,
 * the refresh listener and the filter drive loadData, whose response replaces or extends items and
 * decides which pull directions are allowed. Location updates stop in onPause and restart in
 * onResume.
 */
package c.gg.chuantouhua.c.activity;

import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.UserNearlyAdapter;
import c.gg.chuantouhua.c.dialog.BottomMenuDialog;
import c.gg.chuantouhua.c.entity.DiscoveryUsersResponse;
import c.gg.chuantouhua.c.entity.ErrorResponse;
import c.gg.chuantouhua.c.entity.UserEntity;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;
import c.gg.chuantouhua.c.utils.MyLocationManager;
import c.gg.chuantouhua.c.utils.ViewUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人: 按当前位置由近到远, 可按性别筛选, 上拉翻页; 点击用户打开详情
 */
public class NearlyUserActivity extends BaseActivity implements AMapLocationListener, BottomMenuDialog.OnTagClickListener {

    private PullToRefreshListView plv_nearly_user;
    private final List<UserEntity> items = new ArrayList<UserEntity>();
    private UserNearlyAdapter adapter;
    /**
     * The first accepted fix. Every request uses it, and later fixes do not replace it.
     */
    private AMapLocation location;
    /**
     * The last page that loaded successfully. A failed request leaves it unchanged, so the next
     * pull-up asks for the same page again.
     */
    private int currentPage;
    /** 0 全部, 1 男, 2 女 */
    private int gender;
    private View EmpView;
    /**
     * Set in onPause so that onResume restarts location only after a pause. The first resume after
     * onCreate does not start it a second time.
     */
    private boolean locationPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearly_user);
        initBackTitle(getString(R.string.sq_title_activity_nearly_user))
                .setRightImage(R.drawable.ic_filter)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFilterDialog();
                    }
                });
        plv_nearly_user = (PullToRefreshListView) findViewById(R.id.plv_nearly_user);
        ViewUtils.setListViewType(this, plv_nearly_user);
        // Pulling is off until the first response, so no refresh can reach loadData while location
        // is still null.
        plv_nearly_user.setMode(PullToRefreshBase.Mode.DISABLED);
        adapter = new UserNearlyAdapter(this, items);
        plv_nearly_user.setAdapter(adapter);
        plv_nearly_user.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(currentPage + 1);
            }
        });
        showProgressDialog();
        MyLocationManager.getInstance().startLocation(this, this);
    }

    private void showFilterDialog() {
        BottomMenuDialog dialog = new BottomMenuDialog(110, this, this,
                new String[]{getString(R.string.discover_all), getString(R.string.discover_male),
                        getString(R.string.discover_female), getString(R.string.cancel)},
                new int[]{R.color.white_90, R.color.white_90, R.color.white_90, R.color.white});
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        dialog.show();
    }

    @Override
    public void OnTagClick(int tag, int what) {
        // 3 为取消
        if (tag > 2 || location == null) {
            return;
        }
        // The chosen gender is kept for all later pages and refreshes.
        gender = tag;
        showProgressDialog();
        loadData(1);
    }

    private void loadData(final int page) {
        HttpRequest.discoveryNearUsers(location.getLongitude(), location.getLatitude(), gender, page, 20,
                new SimpleHttpListener<DiscoveryUsersResponse>(this) {
                    @Override
                    public void onResponse(DiscoveryUsersResponse response) {
                        dismissProgressDialog();
                        plv_nearly_user.onRefreshComplete();
                        if (EmpView == null) {
                            // Created on the first response, so the empty placeholder does not
                            // show while the first load is running.
                            EmpView = ViewUtils.setNodataView(NearlyUserActivity.this, R.drawable.focus_and_fans, "附近暂无玩友");
                            plv_nearly_user.setEmptyView(EmpView);
                        }
                        currentPage = page;
                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) {
                            items.clear();
                        }
                        if (response.getList() != null) {
                            items.addAll(response.getList());
                        }
                        // Pull-up stays enabled while fewer items than the total are loaded. With
                        // a total of 45, pages 1 and 2 (20 and 40 items) allow both directions,
                        // and page 3 (45 items) allows only pull-down.
                        plv_nearly_user.setMode(items.size() < response.getTotal()
                                ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(ErrorResponse error) {
                        super.onErrorResponse(error);
                        dismissProgressDialog();
                        plv_nearly_user.onRefreshComplete();
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a non-null fix with error code 0 is accepted. Anything else stops the progress
        // dialog and shows a toast.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            // Later fixes, including ones after a resume, do not trigger another load.
            if (location == null) {
                location = aMapLocation;
                loadData(1);
            }
        } else {
            dismissProgressDialog();
            showToast("位置获取失败");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLocationManager.getInstance().deactivate(this);
        locationPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (locationPaused) {
            locationPaused = false;
            MyLocationManager.getInstance().startLocation(this, this);
        }
    }

    @Override
    public void onLocationChanged(Location loc) {
    }
}
