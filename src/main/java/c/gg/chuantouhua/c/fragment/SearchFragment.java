/*
 * Discovery tab that lists five fixed entries, each with an icon, a title and a subtitle, and
 * opens a matching activity when one is tapped. The list is built once in initLv during
 * onCreateView, and onItemClick relies on that insertion order to pick the target activity.
 */
package c.gg.chuantouhua.c.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import c.gg.chuantouhua.c.CheckoutActivity;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.AppRecommendActivity;
import c.gg.chuantouhua.c.activity.HotListActivity;
import c.gg.chuantouhua.c.activity.NearlyUserActivity;
import c.gg.chuantouhua.c.activity.SeachUserActivity;
import c.gg.chuantouhua.c.adapter.SearchAdapter;
import c.gg.chuantouhua.c.entity.SearchItem;
import c.gg.chuantouhua.c.utils.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	private View view;
	private ListView lv_search;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.frag_search, null);
		initView();
		return view;
	}

	private void initView() {
		new TitleBuilder(view)
				.setTitleText(getString(R.string.tag_search));
		lv_search = (ListView) view.findViewById(R.id.lv_search);
		initLv();
	}

	private void initLv() {
		// Each entry's index here is the position onItemClick switches on, so reordering or
		// inserting items means updating both places together.
		List<SearchItem> items = new ArrayList<>();
		items.add(new SearchItem(R.drawable.ic_nearly, "附近", "查看附近玩友"));
		items.add(new SearchItem(R.drawable.ic_search_person, "找人", "查找指定玩友"));
		items.add(new SearchItem(R.drawable.ic_hot_person, "红人榜", "最受欢迎的男神女神在等你哦"));
		items.add(new SearchItem(R.drawable.ic_checkout, "签到", "每日签到赚积分"));
		items.add(new SearchItem(R.drawable.ic_app_reccomend, "应用推荐", "有趣好玩的应用随心下"));

		lv_search.setAdapter(new SearchAdapter(activity, items));
		lv_search.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count from the first ListView row, so a header view added to lv_search would
		// shift every entry by one; positions outside 0 to 4 do nothing.
		switch (position){
			case 0:
				intent2Activity(NearlyUserActivity.class);
				break;
			case 1:
				intent2Activity(SeachUserActivity.class);
				break;
			case 2:
				intent2Activity(HotListActivity.class);
				break;
			case 3:
				intent2Activity(CheckoutActivity.class);
				break;
			case 4:
				intent2Activity(AppRecommendActivity.class);
				break;
			default:
				break;
		}
	}
}
