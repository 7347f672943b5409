/*
 * Runs the goods search screen, where every hot and recent search word is shown as a button and
 * tapping one, or submitting typed text from the keyboard, opens SM_GoodsListActivity with the
 * word under "query_keyword". Recent words are stored in shared preferences under
 * "neareast_search" as one comma-joined string, which initData splits into nearest_SearchList. Hot
 * words come from the server, and loadContentView runs only once that request returns, on success
 * or failure, so recent words also appear only then. initView must run before initData, because
 * the callbacks use the inflater and layouts set up there.
 */
package com.lorvovel.acitvity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.tool.SharedPreferencesUtils;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.acitvity.smLayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SM_GoodsSearchActivity extends BaseActivity implements View.OnClickListener,TextView.OnEditorActionListener{
	
	private EditText searchTextField;
	private ImageButton backBtn;
	private FlowLayout hotSearchLayout;
	private FlowLayout nearestSearchLayout;
	private Button clearSearchCacheLayout;

	private List<String> nearest_SearchList = new ArrayList<String>();//最近搜索列表
	private List<String> hot_SearchList = new ArrayList<String>();//热门搜索列表
	/**
	 * Obtained in initView and used by loadContentView to inflate each word button.
	 */
	private LayoutInflater inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_activity_goods_search_activity);
		
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		backBtn = (ImageButton)findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		searchTextField = (EditText)findViewById(R.id.search_textview);
		searchTextField.setOnEditorActionListener(this);
		
		hotSearchLayout = (FlowLayout)findViewById(R.id.hot_search_container_layout);
		nearestSearchLayout = (FlowLayout)findViewById(R.id.nearest_search_container_layout);
		
		clearSearchCacheLayout = (Button)findViewById(R.id.clear_search_cache_btn);
		clearSearchCacheLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The empty string stored here splits in initData into one empty token, which the
				// length check skips, so no recent buttons come back next time.
				SharedPreferencesUtils.saveSharedPreferences(context, "neareast_search", "");
				nearest_SearchList.clear();
				nearestSearchLayout.removeAllViews();
			}
		});
	}

	@Override
	protected void initData() {
		
		String neareast_searchWords = SharedPreferencesUtils.getSharedPreferences(context, "neareast_search");
		// A stored value such as ",shoes,hat" splits into "", "shoes" and "hat"; the leading empty
		// token is dropped below. A word saved twice gives two buttons.
		String[] neareast_search = neareast_searchWords.split(",");
		for(String str : neareast_search){
			if(str.length() != 0){
				nearest_SearchList.add(str);
			}
		}
		SM_ShoppingMallLogic.getInstance().getHotsSearchWords(new HttpCallback() {
			@Override
			public void onSuccess(String jsonString) {
				// Replaces the list outright with the parsed hot words before rendering.
				hot_SearchList = SM_HttpDataParser.parserHotSearchGoods(jsonString);
				loadContentView();
			}
			
			@Override
			public void onFailed(String arg) {
				// On failure the hot list stays empty, but recent words still get rendered.
				loadContentView();
			}
		});
	}

	@Override
	protected void bindListener() {
	}
	
	/**
	 * Only adds views and never removes existing ones, so it expects one call per screen.
	 */
	public void loadContentView(){
		for (int i = 0; i < hot_SearchList.size(); i++) {
			
			String text = hot_SearchList.get(i);
			
			// The width wraps the word, the height comes from a dimension resource, and the
			// margins are the same on left/right and on top/bottom.
			LinearLayout.LayoutParams buttonItemLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, getIntFromDimens(R.dimen.flow_btn_height));
			buttonItemLayout.setMargins(getIntFromDimens(R.dimen.flow_btn_margin_left_right),
										getIntFromDimens(R.dimen.flow_btn_margin_top_bottom),
										getIntFromDimens(R.dimen.flow_btn_margin_left_right),
										getIntFromDimens(R.dimen.flow_btn_margin_top_bottom));
			Button btn = (Button) inflater.inflate(R.layout.sm_goods_attribute_round_btn, null);
			btn.setText(text);
			// Every word button shares this activity's onClick, which searches for the button's
			// own text.
			btn.setOnClickListener(this);
			btn.setLayoutParams(buttonItemLayout);

			hotSearchLayout.addView(btn);
		}
		
		for (int i = 0; i < nearest_SearchList.size(); i++) {
			String text = nearest_SearchList.get(i);
			LinearLayout.LayoutParams buttonItemLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, getIntFromDimens(R.dimen.flow_btn_height));
			buttonItemLayout.setMargins(getIntFromDimens(R.dimen.flow_btn_margin_left_right),
										getIntFromDimens(R.dimen.flow_btn_margin_top_bottom),
										getIntFromDimens(R.dimen.flow_btn_margin_left_right),
										getIntFromDimens(R.dimen.flow_btn_margin_top_bottom));
			Button btn = (Button) inflater.inflate(R.layout.sm_goods_attribute_round_btn, null);
			btn.setText(text);
			btn.setOnClickListener(this);
			btn.setLayoutParams(buttonItemLayout);

			nearestSearchLayout.addView(btn);
		}
	}
	
	public int getIntFromDimens(int id){
		// Converts a dimension resource to whole pixels for use in layout params.
		int i = context.getResources().getDimensionPixelSize(id);
		return i;
	}

	@Override
	public void onClick(View v) {
		Intent queryIntent = new Intent(SM_GoodsSearchActivity.this,SM_GoodsListActivity.class);
		queryIntent.putExtra("query_keyword", ((Button)v).getText());
		startActivity(queryIntent);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		boolean isEnterAction = false;
		
		// Only the keyboard's search action is handled; returning false for other actions leaves
		// them to default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH){
			
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			
			String neareast_searchWords = SharedPreferencesUtils.getSharedPreferences(context, "neareast_search");
					
			// Appends with a leading comma, so "" becomes ",shoes" and then ",shoes,hat". Only the
			// stored string grows, and the list on screen is unchanged until the screen is built
			// again.
			String temp = neareast_searchWords + ","+v.getText().toString();
			SharedPreferencesUtils.saveSharedPreferences(context, "neareast_search", temp);
			
			Intent queryIntent = new Intent(SM_GoodsSearchActivity.this,SM_GoodsListActivity.class);
			queryIntent.putExtra("query_keyword", v.getText().toString());
			startActivity(queryIntent);
			isEnterAction = true;
		}
		return isEnterAction;
	}
	

}
