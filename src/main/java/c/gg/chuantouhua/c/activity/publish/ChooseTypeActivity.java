/*
 * Offers four category labels taken from string resources and returns the tapped one at once.
 * onItemClick sends back the label's 1-based position as "cate" and its text as "typename", then
 * finishes. PublishActivity stores both as its category.
 */
package c.gg.chuantouhua.c.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.BaseActivity;
import c.gg.chuantouhua.c.adapter.publishadapter.ChooseTypeAdapter;
import c.gg.chuantouhua.c.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Context context;
	private ListView listView;
	private ChooseTypeAdapter adapter;
	private List<String> genders;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choosetype);
		context = this;
		initView();
	}

	private void initView() {
		initBackTitle(context.getResources().getString(R.string.choose_type)).
				setTitleBgRes(R.color.yellow).setTitleTextColor(context,R.color.white).
				setLeftImage(R.drawable.more_left_white);
		listView = (ListView) findViewById(R.id.lv_type);
		// Insertion order fixes the returned codes: the first label yields cate 1 and the fourth
		// yields cate 4.
		genders = new ArrayList<String>();
		genders.add(context.getResources().getString(R.string.tag_jy));
		genders.add(context.getResources().getString(R.string.tag_sp));
		genders.add(context.getResources().getString(R.string.tag_xh));
		genders.add(context.getResources().getString(R.string.tag_yh));
		adapter = new ChooseTypeAdapter(this, genders);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The checked state is only logged and has no effect on what is returned.
		boolean checked = listView.getCheckedItemPositions().get(position);
		Logger.show("onItemClick", checked+"--"+position);
		Intent intent = new Intent();
		// Adding 1 keeps every real choice above 0, which PublishActivity treats as no category
		// chosen.
		intent.putExtra("cate",position+1);
		intent.putExtra("typename",genders.get(position));
		setResult(RESULT_OK,intent);
		finish();

	}
}
