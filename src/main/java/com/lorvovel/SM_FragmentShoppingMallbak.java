/*
 * Shows a page with three buttons that open the shopping mall screen, the order list and the
 * collection list. onCreateView inflates the layout into the base class's layout_view and then
 * calls initView and initData, so the button lookups run against the newly inflated view.
 */
package com.lorvovel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.ui.fragment.BaseFragment;
import com.lorvovel.acitvity.SM_CollectionListActivity;
import com.lorvovel.acitvity.SM_MyOrderListActivity;

public class SM_FragmentShoppingMallbak extends BaseFragment implements
		View.OnClickListener {

	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	 Bundle savedInstanceState) {
	 layout_view = inflater.inflate(R.layout.fragment_shoppingmall, null);
	 initView();
	 initData();
	 return layout_view;
	 }

	@Override
	protected void initView() {
		// Each button starts its activity from the base class's context field.
		Button openMall = (Button) layout_view.findViewById(R.id.open_mall);
		openMall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 打开商城
				Intent intent = new Intent(context,
						SM_FragmentShoppingMall.class);
				startActivity(intent);
			}
		});
		Button open_Order = (Button) layout_view.findViewById(R.id.open_order);
		open_Order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,
						SM_MyOrderListActivity.class);
				startActivity(intent);
			}
		});
		Button open_collection = (Button) layout_view
				.findViewById(R.id.open_collection);
		open_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,
						SM_CollectionListActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void onClick(View v) {

	}
}
