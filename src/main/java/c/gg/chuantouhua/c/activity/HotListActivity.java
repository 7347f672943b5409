/*
 * Shows ranked user lists in three tabs (new users, same city, overall) that page through the
 * discoveryTopUsers request, which needs a location fix. onCreate starts location; the first
 * successful fix is stored and loads page 1 of the current tab, and until then loadData and tab
 * switches request nothing. Each tab has its own list and adapter, and the field type picks which
 * one getList, setResponse and the request use. Pull-down reloads page 1, pull-up asks for
 * currentPage + 1, and the filter dialog sets gender and reloads page 1.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.HotListUserAdapter;
import c.gg.chuantouhua.c.dialog.BottomMenuDialog;
import c.gg.chuantouhua.c.entity.BaseResponse;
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

public class HotListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AMapLocationListener, BottomMenuDialog.OnTagClickListener {
    private RadioGroup rg_hostlist;
    private PullToRefreshListView plv_hotlist;
    private RadioButton rb_new_user;
    private RadioButton rb_same_city;
    private RadioButton rb_total_list;
    private HotListUserAdapter newUsersAdapter;
    private HotListUserAdapter saveCityUsersAdapter;
    private HotListUserAdapter totalToplistUsersAdapter;
    /**
     * Selected tab: 1 new users, 2 same city, anything else the overall list; it decides which
     * list and adapter getList and setResponse touch and is sent with each request.
     */
    private int type;
    private AMapLocation location;
    /**
     * Last page applied to the list on screen; pull-up requests the next one.
     */
    private int currentPage;
    private ArrayList<UserEntity> totalToplistUsers;
    private ArrayList<UserEntity> newUsers;
    private ArrayList<UserEntity> saveCityUsers;
    private View EmpView;
    private Context context;
    private int gender;
    private BottomMenuDialog bottomMenuPicDialog;
    /**
     * Set in onPause so onResume restarts location only after a pause, not on the first resume
     * right after onCreate already started it.
     */
    private boolean locationPaused;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_list);
        context = this;
        initView();
        initData();
        showProgressDialog();
        getLocation();
    }

    private void initData() {
        currentPage = 1;
        type = 1;
        // Location is still null here, so an onCheckedChanged call triggered by this returns
        // without loading.
        rb_new_user.setChecked(true);
    }

    private void initView() {
        initBackTitle(getString(R.string.title_activity_hot_list))
                .setRightImage(R.drawable.ic_filter)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFilterDialog();
                    }
                });
        rg_hostlist = (RadioGroup) findViewById(R.id.rg_hostlist);
        rb_new_user = (RadioButton) findViewById(R.id.rb_new_user);
        rb_same_city = (RadioButton) findViewById(R.id.rb_same_city);
        rb_total_list = (RadioButton) findViewById(R.id.rb_total_list);
        rg_hostlist.setOnCheckedChangeListener(this);
        initLv();
    }

    private void showFilterDialog() {
        bottomMenuPicDialog = new BottomMenuDialog(110, this, this, new String[]{getString(R.string.discover_all), getString(R.string.discover_male), getString(R.string.discover_female), getString(R.string.cancel)}, new int[]{R.color.white_90, R.color.white_90, R.color.white_90, R.color.white});
        Window window = bottomMenuPicDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        bottomMenuPicDialog.show();
    }

    @Override
    public void OnTagClick(int tag, int what) {
        // The chosen tag is stored as the gender filter and sent unchanged with every later
        // request; the list restarts at page 1.
        gender=tag;
        loadData(1);
    }

    private void initLv() {
        plv_hotlist = (PullToRefreshListView) findViewById(R.id.plv_hotlist);
        ViewUtils.setListViewType(this,plv_hotlist);
        // The new-users list and adapter exist from the start, so the first tab is ready before
        // any tab change.
        newUsers = new ArrayList<>();
        newUsersAdapter = new HotListUserAdapter(this, newUsers);
        plv_hotlist.setAdapter(newUsersAdapter);
        plv_hotlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(currentPage + 1);
            }
        });
    }

    private void loadData(final int page) {
        // Without a fix nothing can be requested; the refresh spinner is still stopped so a pull
        // does not hang.
        if (location == null) {
            plv_hotlist.onRefreshComplete();
            return;
        }
        // Remembers which tab asked, so a response that arrives after the user switched tabs is
        // not written into the new tab's list.
        final int requestType = type;
        // Pages hold 20 users; page numbers start at 1.
        HttpRequest.discoveryTopUsers(location.getLatitude(), location.getLongitude(), type, gender, page, 20, new SimpleHttpListener<ArrayList<UserEntity>>(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, ArrayList<UserEntity> response) {
                super.onResponse(baseResponse, response);
                // The empty view is created once, on the first page-1 response.
                if (page == 1 && EmpView == null) {
                    EmpView = ViewUtils.setNodataView(context, R.drawable.focus_and_fans, "暂无数据");
                    plv_hotlist.setEmptyView(EmpView);
                }
                plv_hotlist.onRefreshComplete();
                dismissProgressDialog();
                // A response with no data turns off pull-up and tells the user there are no more
                // users; pull-up is turned back on when a later setResponse finds fewer than 100
                // users.
                if (baseResponse.getData() == null) {
                    plv_hotlist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    showToast("没有更多用户了");
                } else if (requestType == type) {
                    setResponse(page, response);
                }
            }
            @Override
            public void onErrorResponse(ErrorResponse error) {
                super.onErrorResponse(error);
                plv_hotlist.onRefreshComplete();
                dismissProgressDialog();
            }
        });
    }

    private List<UserEntity> getList() {
        List<UserEntity> users = null;
        switch (type) {
            case 1:
                users = newUsers;
                break;
            case 2:
                users = saveCityUsers;
                break;
            default:
                users = totalToplistUsers;
                break;
        }
        return users;
    }


    private void setResponse(int page, ArrayList<UserEntity> response) {
        currentPage = page;
        // Page 1 replaces the list's contents; later pages append.
        if (currentPage == 1) {
            // getList follows the current type; loadData drops responses for a tab that is no
            // longer active.
            getList().clear();
        }
        getList().addAll(response);

        // Lists are capped by turning off pull-up once they reach 100 users, that is after five
        // full pages of 20; below that both pull directions stay on.
        if (getList().size() >= 100) {
            plv_hotlist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            plv_hotlist.setMode(PullToRefreshBase.Mode.BOTH);
        }
        BaseAdapter baseAdapter = null;
        switch (type) {
            case 1:
                baseAdapter = newUsersAdapter;
                break;
            case 2:
                baseAdapter = saveCityUsersAdapter;
                break;
            default:
                baseAdapter = totalToplistUsersAdapter;
                break;
        }

        baseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Before the location fix, tab changes are ignored entirely and type keeps its old value.
        if (location != null) {
            switch (checkedId) {
                case R.id.rb_new_user:
                    type = 1;
                    if (newUsers == null) {
                        newUsers = new ArrayList<>();
                        newUsersAdapter = new HotListUserAdapter(HotListActivity.this, newUsers);
                        loadData(1);
                    }
                    plv_hotlist.setAdapter(newUsersAdapter);
                    break;
                case R.id.rb_same_city:
                    type = 2;
                    // On first selection a tab gets its own list and adapter and loads page 1;
                    // later selections reuse the cached list without a request.
                    if (saveCityUsers == null) {
                        saveCityUsers = new ArrayList<>();
                        saveCityUsersAdapter = new HotListUserAdapter(HotListActivity.this, saveCityUsers);
                        loadData(1);
                    }
                    plv_hotlist.setAdapter(saveCityUsersAdapter);
                    break;
                case R.id.rb_total_list:
                    type = 3;
                    if (totalToplistUsers == null) {
                        totalToplistUsers = new ArrayList<>();
                        totalToplistUsersAdapter = new HotListUserAdapter(HotListActivity.this, totalToplistUsers);
                        loadData(1);
                    }
                    plv_hotlist.setAdapter(totalToplistUsersAdapter);
                    break;
            }
            // Recomputes the page count from the cached size, rounding up: 45 users give (45 + 19)
            // / 20 = 3, an empty list gives 0, so the next pull-up asks for page 1.
            currentPage = (getList().size() + 19) / 20;
        }
    }
    private void getLocation() {
        MyLocationManager.getInstance().startLocation(this, this);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only the first successful fix, with error code 0, is stored and starts loading; once
        // set, location is never replaced.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0&&location==null) {
            showLog("定位" + aMapLocation.getLatitude() + "--" + aMapLocation.getLongitude());
            location = aMapLocation;
            loadData(1);
        } else {
            showToast("位置获取失败");
            dismissProgressDialog();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while the activity is not in the foreground.
        MyLocationManager.getInstance().deactivate(this);
        locationPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (locationPaused) {
            locationPaused = false;
            getLocation();
        }
    }

    /**
     * Required by the listener interface; only AMapLocation updates are used, so these stay empty.
     */
    @Override
    public void onLocationChanged(Location loc) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
