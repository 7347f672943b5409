/*
 * Shows a map of attribute names and values as a full-screen list panel laid over an activity. The
 * constructor copies the map's keys into a list, inflates the panel, then binds an adapter whose
 * rows show each key beside its value, looked up in the same map. open() attaches the panel and
 * slides it in. close() slides it out and, once that animation ends, hides and detaches it, so the
 * next open() attaches it again.
 */
package com.lorvovel.acitvity.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import c.gg.chuantouhua.c.R;

import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopCar_GoodsAttributeInfoView {

	private RelativeLayout layout;
	private ImageButton closeBtn;
	private View currentView;
	private ImageView goodsImageView;
	private Activity parentActivity;
	private Context context;
	private CommonAdapter<String> adapter;
	private List<String> dataList = new ArrayList<String>();
	/**
	 * Kept after construction so each row can look up its value by key; the keys are copied into
	 * dataList only once, so entries added to the map later get no row.
	 */
	private Map<String, String> infoParamMap;
	private ListView listView;

	public ShopCar_GoodsAttributeInfoView(Activity activity,
			Map<String, String> map) {
		this.parentActivity = activity;
		this.context = activity.getApplicationContext();
		this.infoParamMap = map;
		// Row order is whatever order the map's key set iterates in.
		Set<String> set = infoParamMap.keySet();
		for (Iterator it = set.iterator(); it.hasNext();) {
			String key = (String) it.next();
			dataList.add(key);
		}
		initView();
		initListAdapter();

	}

	/**
	 * The null checks let a repeat call reuse the inflated view and list, while the close button's
	 * listener is set again each time.
	 */
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (null == currentView) {
			currentView = inflater.inflate(R.layout.sm_good_infoshow_layout,
					null);
		}
		if (null == listView) {
			listView = (ListView) currentView
					.findViewById(R.id.goods_attribute_list);
		}
		closeBtn = (ImageButton) currentView.findViewById(R.id.close_btn);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	/**
	 * Must run after initView, because the adapter is set on the list that initView finds; a key
	 * with no value passes null to the value text.
	 */
	public void initListAdapter() {
		adapter = new CommonAdapter<String>(context,
				R.layout.sm_goods_attribute_list_item, dataList) {
			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setText(R.id.goods_attribute_title, item);
				helper.setText(R.id.goods_attribute_value,
						infoParamMap.get(item));
			}
		};
		listView.setAdapter(adapter);
	}

	public void open() {
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// A view in GONE state is made visible again; a view without a parent is added to the activity
		// content with full-screen layout params.
		if (currentView.getVisibility() == View.GONE) {
			currentView.setVisibility(View.VISIBLE);
		}
		if (currentView.getParent() == null) {
			parentActivity.addContentView(currentView, rp);
		}
		// The slide-in animation runs on every call, including when the panel is already attached
		// and visible.
		Animation animation = AnimationUtils.loadAnimation(
				parentActivity.getBaseContext(), R.anim.push_up_in);
		currentView.startAnimation(animation);
	}

	public void close() {
		Animation animation = AnimationUtils.loadAnimation(
				parentActivity.getBaseContext(), R.anim.push_up_out);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				currentView.setVisibility(View.GONE);
				ViewParent parent = currentView.getParent();
				if (null != parent) {
					ViewGroup vg = (ViewGroup) parent;
					vg.removeView(currentView);
				}
			}
		});
		currentView.startAnimation(animation);
	}
}
