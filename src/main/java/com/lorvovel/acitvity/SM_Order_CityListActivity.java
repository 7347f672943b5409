/*
 * Lets the user drill down through region levels, opening one instance of this screen per level.
 * The first instance requests the list for a parent code, or the default code, while deeper
 * instances receive their rows ready-made through the "listobj" extra. Tapping a row stores its
 * code and name in SM_App by code length and broadcasts the selection. A 6-character code then
 * broadcasts a close signal that finishes every open instance; any other code loads the children
 * and opens the next level.
 */
package com.lorvovel.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import c.gg.chuantouhua.c.R;

import com.milelio.shanpao.ui.activity.BaseActivity;
import com.lorvovel.DTO.SM_CityDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SM_HttpDataParser;
import com.lorvovel.MgrLogic.SM_ShoppingMallLogic;
import com.lorvovel.SM_App;
import com.lorvovel.acitvity.Adapters.CommonAdapter;
import com.lorvovel.acitvity.Adapters.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SM_Order_CityListActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backBtn;

    /**
     * Rows shown by the adapter; the code only appends items to it and never replaces them.
     */
    private List<SM_CityDTO> dataList = new ArrayList<>();
    private CommonAdapter<SM_CityDTO> listAdapter;
    private ListView city_listView;

    /**
     * Parent code for the first request; taken from the "code" extra, or defaulted to "0001" in
     * initData.
     */
    private String cityCode;
    /**
     * Child rows handed over by the previous level under "listobj"; when present, no request is
     * made.
     */
    private ArrayList<SM_CityDTO> paramsArrList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_order_city_list_layout);
        //获取数据
        String code = getIntent().getStringExtra("code");
        if (code != null) {
            cityCode = code;
        }
        paramsArrList = (ArrayList) getIntent().getSerializableExtra("listobj");
        initView();
        initData();

    }

    @Override
    protected void initView() {
        backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        city_listView = (ListView) findViewById(R.id.city_listView);
        city_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row id is used directly as an index into dataList.
                loadSubClassInfo((int) id);
            }
        });
        listAdapter = new CommonAdapter<SM_CityDTO>(context, R.layout.sm_activity_order_city_list_layout_item, dataList) {
            @Override
            public void convert(ViewHolder viewHolder, SM_CityDTO cityDTO) {
                viewHolder.setText(R.id.city_name, cityDTO.getName());
            }
        };
        city_listView.setAdapter(listAdapter);
    }

    @Override
    protected void initData() {
        if (cityCode == null) {
            cityCode = "0001";
        }

        if (paramsArrList == null) {
            requestList();
        } else {
            dataList.addAll(paramsArrList);
            listAdapter.notifyDataSetChanged();
        }

    }

    public void requestList() {
        showLoading("正在加载数据...");
        SM_ShoppingMallLogic.getInstance().getCityList(cityCode, new HttpCallback() {
            @Override
            public void onSuccess(String jsonString) {
                List<SM_CityDTO> list = SM_HttpDataParser.parserCityList(jsonString);

                // Appends to the list; a failed request leaves it empty and says so.
                dataList.addAll(list);
                listAdapter.notifyDataSetChanged();

                hideLoading();
            }

            @Override
            public void onFailed(String error) {
                hideLoading();
                Toast.makeText(SM_Order_CityListActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loadSubClassInfo(int row) {
        // Stores the tapped entry by code length: 2, 4 or 6 characters go to SM_App's F, S or T
        // fields. A code of any other length stores nothing but still loads children.
        SM_CityDTO dto = dataList.get(row);

        String code = dto.getCode();

        if (code.length() == 6) {
            SM_App.getInstance().T_Code = code;
            SM_App.getInstance().T_Name = dto.getName();
        }

        if (code.length() == 2) {
            SM_App.getInstance().F_Code = code;
            SM_App.getInstance().F_Name = dto.getName();
        }

        if (code.length() == 4) {
            SM_App.getInstance().S_Code = code;
            SM_App.getInstance().S_Name = dto.getName();
        }

        //发送一个更新区域的广播
        Intent areaSelectIntent = new Intent("Broadcast_AREA_SELECT");
        // Sent on every tap, so listeners see each level as it is chosen, not only the final one.
        sendBroadcast(areaSelectIntent);

        if (code.length() == 6) {
            //如果是六位特殊处理，不再继续展开了
            Intent mIntent = new Intent("Broadcast_CLOSE_CITYLIST");
            // Every open instance of this screen receives this broadcast and finishes, closing the
            // whole chain at once.
            sendBroadcast(mIntent);
        } else {
            showLoading("正在加载数据...");
            SM_ShoppingMallLogic.getInstance().getCityList(dto.getCode(), new HttpCallback() {
                @Override
                public void onSuccess(String jsonString) {
                    hideLoading();
                    List<SM_CityDTO> result = SM_HttpDataParser.parserCityList(jsonString);

                    ArrayList<SM_CityDTO> list = new ArrayList<>();
                    list.addAll(result);

                    loadDetailList(list);
                }

                @Override
                public void onFailed(String error) {
                    hideLoading();
                    Toast.makeText(SM_Order_CityListActivity.this, "加载数据失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void loadDetailList(ArrayList<SM_CityDTO> list) {
        // An empty child list opens nothing, so the user stays on the current level.
        if (list.size() != 0) {
            Intent intent = new Intent(this, SM_Order_CityListActivity.class);
            intent.putExtra("listobj",list);
            startActivity(intent);
        }
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Guards registration, so repeated onResume calls register once and onDestroy does not
     * unregister a receiver that onReceive already removed, which would throw
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;

    //监听广播
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //关闭自己 同时关闭上级
            unregisterReceiver(this);
            receiverRegistered = false;
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("Broadcast_CLOSE_CITYLIST");
        // The receiver is not removed on pause, so instances lower in the stack still receive the
        // close broadcast.
        if (!receiverRegistered) {
            registerReceiver(broadcastReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistered) {
            unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }
}
