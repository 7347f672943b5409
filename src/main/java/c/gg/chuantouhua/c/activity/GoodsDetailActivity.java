/*
 * Builds a product detail screen around one list view: a banner header and a tab header sit above
 * comment rows, and a second copy of the tab bar in the layout is shown once the banner scrolls
 * away, so the tabs stay pinned. Both tab groups share one listener that checks the same tab in
 * each, keeping them in step. A bottom bar holds a quantity stepper that never goes below 1 and a
 * buy button that opens OrderDetailActivity.
 */
package c.gg.chuantouhua.c.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.GoodsCommentAdapter;
import c.gg.chuantouhua.c.entity.MyItem;
import c.gg.chuantouhua.c.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private View include_goods_detail_header;
    private View include_goods_tab_header;
    private ListView lv_goods_detail;
    private RadioGroup rg_goods_tab;
    private RadioButton rb_des;
    private RadioButton rb_comment;
    private RadioButton rb_helper;
    private long curPage = 1;
    private View footView;
    private List<MyItem> comments = new ArrayList<>();
    private GoodsCommentAdapter adapter;
    private View include_goods_bottom;
    private TextView tv_num_down;
    private TextView tv_num;
    private TextView tv_num_up;
    private TextView tv_add2cart;
    private TextView tv_buy;
    private MyItem status;
    private View shadow_include_goods_tab_header;
    private RadioGroup shadow_rg_goods_tab;
    private RadioButton shadow_rb_des;
    private RadioButton shadow_rb_comment;
    private RadioButton shadow_rb_helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        initView();
        setData();
    }

    /**
     * initDetailHead and initTab must run before initListView, which adds their inflated headers
     * and whose scroll listener uses the shadow tab bar.
     */
    private void initView() {
        initTitle();
        initDetailHead();
        initTab();
        initListView();
        initBottomBar();
    }

    private void initTitle() {
        initBackTitle("商品");
    }

    /**
     * The header is inflated without a parent so the list can take it as a header view; the banner
     * gets three fixed image URLs.
     */
    private void initDetailHead() {
        include_goods_detail_header = View.inflate(this, R.layout.include_goods_detail_header, null);
        View include_banner = include_goods_detail_header.findViewById(R.id.include_banner);
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add("http://img5.imgtn.bdimg.com/it/u=2203308870,977365061&fm=21&gp=0.jpg");
        imgUrls.add("http://img2.imgtn.bdimg.com/it/u=2758553610,898804868&fm=21&gp=0.jpg");
        imgUrls.add("http://img2.imgtn.bdimg.com/it/u=1065983458,149294068&fm=21&gp=0.jpg");
        ViewUtils.setBanner(include_banner, imgUrls);
    }

    /**
     * The shadow copy comes from the activity layout, while the header copy is inflated
     * separately; both contain the same ids, so one onCheckedChanged switch handles either group.
     */
    private void initTab() {
        shadow_include_goods_tab_header = findViewById(R.id.fl_tab_shadow);
        shadow_rg_goods_tab = ((RadioGroup) shadow_include_goods_tab_header.findViewById(R.id.rg_goods_tab));
        shadow_rb_des = ((RadioButton) shadow_include_goods_tab_header.findViewById(R.id.rb_des));
        shadow_rb_comment = ((RadioButton) shadow_include_goods_tab_header.findViewById(R.id.rb_comment));
        shadow_rb_helper = ((RadioButton) shadow_include_goods_tab_header.findViewById(R.id.rb_helper));
        shadow_rg_goods_tab.setOnCheckedChangeListener(this);

        include_goods_tab_header = View.inflate(this, R.layout.include_goods_tab_header, null);
        rg_goods_tab = ((RadioGroup) include_goods_tab_header.findViewById(R.id.rg_goods_tab));
        rb_des = ((RadioButton) include_goods_tab_header.findViewById(R.id.rb_des));
        rb_comment = ((RadioButton) include_goods_tab_header.findViewById(R.id.rb_comment));
        rb_helper = ((RadioButton) include_goods_tab_header.findViewById(R.id.rb_helper));
        rg_goods_tab.setOnCheckedChangeListener(this);
    }

    private void initListView() {
        lv_goods_detail = (ListView) findViewById(R.id.lv_goods_detail);
        adapter = new GoodsCommentAdapter(this, MyItem.getList());
        // Headers are added before setAdapter; the banner header takes list position 0 and the tab
        // header position 1.
        lv_goods_detail.addHeaderView(include_goods_detail_header);
        lv_goods_detail.addHeaderView(include_goods_tab_header);
        lv_goods_detail.setAdapter(adapter);
        lv_goods_detail.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem 0 means the banner is still at least partly on screen, so the
                // shadow bar is hidden; from 1 on, the list's own tab header has reached the top
                // and the shadow copy is shown in its place.
                shadow_include_goods_tab_header.setVisibility(firstVisibleItem>=1?View.VISIBLE:View.GONE);
            }
        });
    }

    private void initBottomBar() {
        include_goods_bottom = findViewById(R.id.include_goods_bottom);
        tv_num_down = ((TextView) include_goods_bottom.findViewById(R.id.tv_num_down));
        tv_num = ((TextView) include_goods_bottom.findViewById(R.id.tv_num));
        tv_num_up = ((TextView) include_goods_bottom.findViewById(R.id.tv_num_up));
        tv_add2cart = ((TextView) include_goods_bottom.findViewById(R.id.tv_add2cart));
        tv_buy = ((TextView) include_goods_bottom.findViewById(R.id.tv_buy));

        tv_num_down.setOnClickListener(this);
        tv_num_up.setOnClickListener(this);
        tv_add2cart.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
    }

    private void setData() {

    }

    /**
     * Checking the same tab in the other group fires this listener again with the same id; by then
     * both buttons are already checked, and setChecked on a checked button raises no event, so the
     * exchange ends after one round.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_des:
                rb_des.setChecked(true);
                shadow_rb_des.setChecked(true);
                break;
            case R.id.rb_comment:
                rb_comment.setChecked(true);
                shadow_rb_comment.setChecked(true);
                break;
            case R.id.rb_helper:
                rb_helper.setChecked(true);
                shadow_rb_helper.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The count is parsed before the switch on every click, so tv_num must always hold a plain
        // integer or parseInt throws.
        String numStr = tv_num.getText().toString().trim();
        int num = Integer.parseInt(numStr);
        switch (v.getId()) {
            case R.id.tv_num_down:
                // Clamped at 1: 3 becomes 2, but 1 stays 1. The up button has no ceiling.
                num=Math.max(1,num-1);
                tv_num.setText(""+num);
                break;
            case R.id.tv_num_up:
                num++;
                tv_num.setText(""+num);
                break;
            case R.id.tv_buy:
                Intent intent = new Intent(this,OrderDetailActivity.class);
                startActivity(intent);
                break;
        }
    }
}
