/*
 * Shows recommended apps: initView binds the list view to an adapter over items, then loadData
 * requests the recommendations and refills that same list in place before notifying the adapter.
 */
package c.gg.chuantouhua.c.activity;

import android.os.Bundle;
import android.widget.ListView;

import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.adapter.AppRecommendAdapter;
import c.gg.chuantouhua.c.entity.BaseResponse;
import c.gg.chuantouhua.c.entity.RecomApp;
import c.gg.chuantouhua.c.entity.SystemRecomappResponse;
import c.gg.chuantouhua.c.http.HttpRequest;
import c.gg.chuantouhua.c.http.SimpleHttpListener;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendActivity extends BaseActivity {
    private ListView lv_app;
    private AppRecommendAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled, never replaced.
     */
    private List<RecomApp> items = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommend);
        initView();
        // Must follow initView, since the response callback calls notifyDataSetChanged on the
        // adapter created there.
        loadData();
    }

    private void loadData() {
        HttpRequest.systemRecomapp(new SimpleHttpListener<SystemRecomappResponse>(this) {
            @Override
            public void onResponse(BaseResponse baseResponse, SystemRecomappResponse response) {
                super.onResponse(baseResponse, response);
                // Clearing first keeps a repeated response from adding duplicates; only apps whose
                // term is 1 are kept, so an app with term 0 is dropped.
                items.clear();
               for (RecomApp app:response.getList()){
                   if (app.getTerm()==1){
                       items.add(app);
                   }
               }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        initBackTitle(getString(R.string.title_activity_app_recommend));
        lv_app = (ListView) findViewById(R.id.lv_app);
        initLv();
    }

    private void initLv() {
        adapter = new AppRecommendAdapter(this,items);
        lv_app.setAdapter(adapter);
    }
}
