/*
 * Lets a user look up other users by nickname or by ID number and shows the results in a
 * pull-to-refresh list. On creation it shows a progress dialog and starts location, and the first
 * successful fix sends its longitude and latitude to a random-users request whose results fill the
 * list. The search button copies the typed text and the selected type into the fields that
 * loadData reads, so later pull-up pages keep the same query. setResponse replaces the list on
 * page 1 and appends on later pages. It turns pull-up on only while fewer items are shown than the
 * server's total.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.UserNearlyAdapter;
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
 * 搜索用户
 */
public class SeachUserActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

	private TextView tv_search_type;
	private EditText et_search;
	private TextView tv_search;
	private TextView tv_label;
	private PullToRefreshListView plv_search_user;
	private List<UserEntity> items;
	private UserNearlyAdapter adapter;
	/**
	 * Page number of the last response applied by setResponse; a pull-up asks for the page after
	 * it.
	 */
	private int currentPage;
	private AMapLocation location;
	private Context context;
	/**
	 * Type chosen with the toggle label, 1 for nickname and 2 for ID number; it is read only when
	 * a search starts.
	 */
	private int searchType;
	/**
	 * Type and key are frozen when the search button is pressed, so flipping the toggle afterwards
	 * does not change the query used for further pages.
	 */
	private int searchedType;
	private String searchKey;
	/**
	 * Empty-list view, built once after the first page of the first search result and reused
	 * afterwards.
	 */
	private View EmpView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seach_user);
		context = this;
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 * */
	private void initData() {
		searchType = 1;
		tv_search_type.setText("昵称");
		// The dialog stays up until onLocationChanged runs, and every path through that callback
		// dismisses it.
		showProgressDialog();
		getLocation();
	}

	/**
	 * 初始化控件
	 * */
	private void initView() {
		initBackTitle(getString(R.string.title_activity_seach_user));
		tv_search_type = (TextView) findViewById(R.id.tv_search_type);
		et_search = (EditText) findViewById(R.id.et_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_search_type.setOnClickListener(this);
		tv_search.setOnClickListener(this);
		tv_label = (TextView) findViewById(R.id.tv_label);
		initLv();
	}

	/**
	 * 初始化更新的list
	 * */
	private void initLv() {
		plv_search_user = (PullToRefreshListView) findViewById(R.id.plv_search_user);
		ViewUtils.setListViewType(this, plv_search_user);
		// Paging stays off until a search result reports more items than are shown; setResponse
		// switches it on.
		plv_search_user.setMode(PullToRefreshBase.Mode.DISABLED);
		items = new ArrayList<UserEntity>();
		adapter = new UserNearlyAdapter(this, items);
		plv_search_user.setAdapter(adapter);
		plv_search_user.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Reachable only under a mode that allows pull-down, but this class sets only
				// DISABLED or PULL_FROM_END.
				loadData(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData(currentPage + 1);
			}
		});
	}

	/**
	 * 开始定位
	 * */
	private void getLocation() {
		MyLocationManager.getInstance().startLocation(this, this);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Acts only on the first error-free fix. Once location is stored, later fixes fall to the
		// else branch, which only dismisses the dialog.
		if (aMapLocation != null
				&& aMapLocation.getAMapException().getErrorCode() == 0
				&& location == null) {
			showLog("定位" + aMapLocation.getLatitude() + "--"
					+ aMapLocation.getLongitude());
			location = aMapLocation;

			HttpRequest.discoveryRandUsers(
					location.getLongitude(), location.getLatitude(),
					new SimpleHttpListener<ArrayList<UserEntity>>(this) {

						@Override
						public void onErrorResponse(ErrorResponse error) {
							dismissProgressDialog();
						}

						@Override
						public void onResponse(ArrayList<UserEntity> response) {
							dismissProgressDialog();
							// Random users are appended without clearing; the first page of a
							// search clears them.
							items.addAll(response);
							adapter.notifyDataSetChanged();
						}
					});
		} else {
			dismissProgressDialog();
		}

	}

	/**
	 * 搜索
	 * */
	private void search() {
		searchKey = et_search.getText().toString().trim();
		searchedType = searchType;
		// An empty or all-space entry shows a toast and sends no request.
		if (TextUtils.isEmpty(searchKey)) {
			Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
		} else {
			showProgressDialog();
			loadData(1);
		}
	}

	/**
	 * 获取数据
	 * */
	private void loadData(final int page) {
		// Requests 20 users per page with the type and key saved by search.
		HttpRequest.discoverySearchUser(searchedType, searchKey, page, 20,
				new SimpleHttpListener<DiscoveryUsersResponse>(this) {

					@Override
					public void onResponse(DiscoveryUsersResponse response) {
						// The empty view is attached only after a search answers, so an empty
						// random list shows no placeholder.
						if (page == 1 && EmpView == null) {
							EmpView = ViewUtils.setNodataView(context,
									R.drawable.focus_and_fans, "暂无数据");
							plv_search_user.setEmptyView(EmpView);
						}
						setResponse(page, response);
						dismissProgressDialog();
						plv_search_user.onRefreshComplete();
					}

					@Override
					public void onErrorResponse(ErrorResponse error) {
						super.onErrorResponse(error);
						dismissProgressDialog();
						plv_search_user.onRefreshComplete();
					}

				});
	}

	private void setResponse(int page, DiscoveryUsersResponse response) {
		currentPage = page;
		if (currentPage == 1) {
			items.clear();
		}
		items.addAll(response.getList());
		// Example with a total of 45 and 20 per page: page 1 gives 20 items, so pull-up is
		// enabled. Page 2 brings the list to 40, and page 3 to 45, which turns paging off.
		if (items.size() >= response.getTotal()) {
			plv_search_user.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			plv_search_user.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_type:
			// Flips between the two types; any value other than 1 goes back to nickname.
			if(searchType == 1){
				searchType = 2;
				tv_search_type.setText("ID号");
			}else{
				searchType = 1;
				tv_search_type.setText("昵称");
			}
			break;
		case R.id.tv_search:
			search();
			break;
		default:
			break;
		}
	}

	/**
	 * Remaining callbacks required by the listener interface are left empty, so only AMapLocation
	 * updates are handled.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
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
