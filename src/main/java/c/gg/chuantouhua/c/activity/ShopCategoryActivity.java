/*
 * Shows the shop's category screen: a radio group of top-level categories above a grid of goods
 * categories. The grid is filled with three GoodsCategory entries built with no arguments. Tapping
 * any cell opens ShopSubCategoryActivity, whatever its position. The radio group's listener has no
 * cases, so switching categories leaves the grid unchanged.
 */
package c.gg.chuantouhua.c.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.GoodsCategoryGridAdapter;
import c.gg.chuantouhua.c.entity.GoodsCategory;

import java.util.ArrayList;

/**
 * 商城商品分类
 */
public class ShopCategoryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	private View include_searchbar;
	private RadioGroup rg_category;
	private RadioButton rb_sexy_lingerie;
	private GridView gv_goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_category);
		initView();
	}

	/**
	 * 初始化控件
	 * */
	private void initView() {
		initBackTitle(getString(R.string.title_activity_shop_category));
		include_searchbar = findViewById(R.id.include_searchbar);
		rg_category = (RadioGroup) findViewById(R.id.rg_category);
		rb_sexy_lingerie = (RadioButton) findViewById(R.id.rb_sexy_lingerie);
		gv_goods = (GridView) findViewById(R.id.gv_goods);

		// The listener is registered before the default button is checked, so it is also called
		// for that initial selection.
		rg_category.setOnCheckedChangeListener(this);
		rb_sexy_lingerie.setChecked(true);
		
		// Every cell is backed by a default-constructed entry, so the grid shows whatever the
		// adapter renders for such an object.
		ArrayList<GoodsCategory> goodsCategories = new ArrayList<GoodsCategory>();
		goodsCategories.add(new GoodsCategory());
		goodsCategories.add(new GoodsCategory());
		goodsCategories.add(new GoodsCategory());
		
		gv_goods.setAdapter(new GoodsCategoryGridAdapter(this, goodsCategories));
		
		gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position and id are ignored; every cell leads to the same screen.
				intent2Activity(ShopSubCategoryActivity.class);
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		default:
			break;
		}
	}

}
