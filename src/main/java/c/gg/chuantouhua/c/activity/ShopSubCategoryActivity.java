/*
 * Sub-category screen that sets its layout and back title and does nothing else.
 */
package c.gg.chuantouhua.c.activity;

import android.os.Bundle;

import c.gg.chuantouhua.c.R;

/**
 * 商品分类子A
 */
public class ShopSubCategoryActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_sub_category);
		initView();
	}

	/**
	 * 初始化控件
	 * */
	private void initView() {
		initBackTitle(getString(R.string.title_activity_shop_sub_category));
	}

}
