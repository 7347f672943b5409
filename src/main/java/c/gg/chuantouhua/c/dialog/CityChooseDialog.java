/*
 * Offers a two-wheel province and city picker whose data comes from the "area" table. Each
 * constructor sets the layout, looks up the views, attaches the listeners and then loads the data,
 * in that order, because the lookups need the layout and the data step needs the wheels.
 * getProvince_Citydb fills the name arrays and the name-keyed maps. updateCities and updateAreas
 * read those maps to keep the current province name, city name and city id in step with the
 * wheels. Confirm passes that name and id to the listener. When isAddAll is set, an "all" entry is
 * placed first in the province list and first in every city list.
 */
package c.gg.chuantouhua.c.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;
import c.gg.chuantouhua.c.activity.logic.CityChooseLogic;
import c.gg.chuantouhua.c.adapter.ArrayWheelAdapter;
import c.gg.chuantouhua.c.entity.AreaItem;
import c.gg.chuantouhua.c.entity.CityBean;
import c.gg.chuantouhua.c.entity.ProvinceBean;
import c.gg.chuantouhua.c.widget.city.OnWheelChangedListener;
import c.gg.chuantouhua.c.widget.city.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityChooseDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {
    private WheelView mViewProvince;
    private WheelView mViewCity;

    private Button mBtnConfirm;

    /**
     * Province names in wheel order, so the province wheel's current index selects an entry here.
     */
    protected String[] mProvinceDatas;

    /**
     * Maps a province name to its city names in wheel order. Because the key is the name, a later
     * province with the same name replaces an earlier one.
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    /**
     * Maps a city name to its id across all provinces. When two cities share a name, the one
     * loaded last wins.
     */
    protected Map<String, String> mCitisDataID = new HashMap<String, String>();

    /**
     * Maps a province name to its id. updateAreas uses it when the "all" city is chosen.
     */
    protected Map<String, String> mProvincesDataID = new HashMap<String, String>();

    protected String mCurrentProviceName;

    protected String mCurrentCityName;

    List<ProvinceBean> provinceBeansForId = new ArrayList<ProvinceBean>();

    protected String mCurrentCityID;

    private SelectCityDialogListener listener;

    private Context context;
    /**
     * Stays false when the three-argument constructor is used.
     */
    private boolean isAddAll;

    public CityChooseDialog(Context context, int theme, SelectCityDialogListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_city_choose);
        setUpViews();
        setUpListener();
        setUpData();
    }

    public CityChooseDialog(Context context, int theme, SelectCityDialogListener listener, boolean isAddAll) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.isAddAll = isAddAll;
        setContentView(R.layout.dialog_city_choose);
        setUpViews();
        setUpListener();
        setUpData();
    }

    /**
     * Reads every row of "area" into AreaItems. Rows whose parent_id is "0" become provinces. For
     * each province, it scans all rows again for children, so the work grows with the square of
     * the row count. It fills the wheel arrays and maps as a side effect, and it also returns the
     * built beans.
     */
    public List<ProvinceBean> getProvince_Citydb() {
        List<AreaItem> areaItemList = new ArrayList<AreaItem>();

        String sql = "select * from " + "area";
        Cursor cursor = CityChooseLogic.getInstance(context).getDB().rawQuery(sql, null);
        String id;
        String name;
        String parent_id;
        String baidu_latlng;
        String level;
        // An empty or null cursor leaves areaItemList empty, which produces no provinces.
        if (cursor != null && cursor.getCount() > 0) {
            areaItemList = new ArrayList<AreaItem>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                id = cursor.getString(cursor.getColumnIndex("id"));
                name = cursor.getString(cursor.getColumnIndex("name"));
                parent_id = cursor.getString(cursor.getColumnIndex("parent_id"));
                baidu_latlng = cursor.getString(cursor.getColumnIndex("baidu_latlng"));
                level = cursor.getString(cursor.getColumnIndex("level"));
                AreaItem areaItem = new AreaItem();
                areaItem.setId(id);
                areaItem.setName(name);
                areaItem.setParent_id(parent_id);
                areaItem.setBaidu_latlng(baidu_latlng);
                areaItem.setLevel(level);
                areaItemList.add(areaItem);
                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        List<AreaItem> provinceList = new ArrayList<AreaItem>();
        String level_code;
        for (int i = 0; i < areaItemList.size(); i++) {
            AreaItem item = areaItemList.get(i);
            level_code = item.getParent_id();// 默认parent_id=0的为省级数据
            if (level_code.equals("0")) {
                provinceList.add(item);
            }
        }
        /** 要上到全国的缩进去 **/
        if (isAddAll) {
            AreaItem provinceAll = new AreaItem();
            provinceAll.setName(BaseApplication.getInstance().getResources()
                    .getString(R.string.activity_tds_all));
            provinceAll.setId("0");
            provinceAll.setParent_id("-1");
            provinceList.add(0, provinceAll);
        }

        List<ProvinceBean> provinceBeans = new ArrayList<ProvinceBean>();
        mProvinceDatas = new String[provinceList.size()];
        for (int i = 0; i < provinceList.size(); i++) {
            mProvinceDatas[i] = provinceList.get(i).getName();
            List<CityBean> citybeanList = new ArrayList<CityBean>();// 每个省的city列表

            String provinceId = provinceList.get(i).getId();
            String provinceName = provinceList.get(i).getName();
            ProvinceBean pb = new ProvinceBean();

            AreaItem ai = provinceList.get(i);
            pb.province_id = ai.getId();
            pb.province_name = ai.getName();
            pb.level = ai.getLevel();

            for (int j = 0; j < areaItemList.size(); j++) {
                if (areaItemList.get(j).getParent_id().equals(provinceId)) {
                    // The first child at level "4" ends the scan and adds the province itself as a
                    // city entry. A province whose first child is at level 4 therefore lists only
                    // itself, with the province's id and name.
                    if (areaItemList.get(j).getLevel().equals("4")) {
                        CityBean cb = new CityBean();
                        cb.cityId = provinceId;
                        cb.cityname = provinceName;
                        citybeanList.add(cb);
                        break;
                    } else {
                        CityBean cb = new CityBean();
                        cb.cityId = areaItemList.get(j).getId();
                        cb.cityname = areaItemList.get(j).getName();
                        citybeanList.add(cb);
                    }
                }
            }
            if (isAddAll) {
                CityBean cityall = new CityBean();
                // The "all" city carries the province's own id, so choosing it stands for the
                // whole province.
                cityall.setCityId(pb.province_id);
                cityall.setCityname(BaseApplication.getInstance().getResources()
                        .getString(R.string.activity_tds_all));
                if (ai.getName().equals(BaseApplication.getInstance().getResources()
                        .getString(R.string.activity_tds_all))) {
                    // The "all" province has id "0", so the child scan collected every real
                    // province as one of its cities. Clearing the list leaves it with only the
                    // single "all" city, whose id is "0".
                    citybeanList.clear();
                    citybeanList.add(cityall);
                } else {
                    citybeanList.add(0, cityall);
                }
            }
            /*** add all **/
            pb.citList = citybeanList;
            provinceBeans.add(pb);

            // Keyed by name, like the other maps, because the wheels only hand back display
            // strings.
            mProvincesDataID.put(pb.province_name, pb.province_id);

            /****** 循环完成一组省份的市级数据 **************/
            String[] cityNames = new String[citybeanList.size()];
            String[] cityId = new String[citybeanList.size()];

            for (int k = 0; k < citybeanList.size(); k++) {
                cityNames[k] = citybeanList.get(k).getCityname();
                cityId[k] = citybeanList.get(k).getCityId();
                mCitisDataID.put(citybeanList.get(k).getCityname(), cityId[k]);
            }

            // The city arrays are keyed by province name. updateCities looks them up by the name
            // currently showing on the province wheel.
            mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
        }
        provinceBeansForId = provinceBeans;
        return provinceBeans;
    }

    /**
     * 初始化组件
     */
    private void setUpViews() {
        mViewProvince = (WheelView) findViewById(R.id.id_province);
        mViewCity = (WheelView) findViewById(R.id.id_city);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    /**
     * 初始化监听器
     */
    private void setUpListener() {
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void setUpData() {
        // Must run before the province adapter is built, because it creates mProvinceDatas.
        getProvince_Citydb();
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), mProvinceDatas));
        // 设置可见条目数量
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        // Sets the current names and id for the initial wheel positions, so pressing confirm
        // without scrolling still reports a value.
        updateCities();
        updateAreas();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change rebuilds the city wheel. A city change only recomputes the current
        // name and id.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        }
    }

    /**
     * 根据当前选中的市，更新当前城市名称和ID
     */
    private void updateAreas() {
        @SuppressWarnings("unused")
        int pCurrent;
        pCurrent = mViewCity.getCurrentItem();
        // Indexes the city array of the province last set by updateCities, so updateCities has to
        // run first whenever the province changes.
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        /** adding all **/
        if (mCurrentCityName.equals(BaseApplication.getInstance().getString(R.string.activity_tds_all))
                && isAddAll) {
            // When "all" is chosen and isAddAll is set, the reported id is the province's id and
            // the reported name is the province's name. For the top "all" province, this gives the
            // "all" name with id "0".
            mCurrentCityID = mProvincesDataID.get(mCurrentProviceName);
            mCurrentCityName = mCurrentProviceName;
        } else {
            // In every other case the id is looked up by city name alone.
            mCurrentCityID = mCitisDataID.get(mCurrentCityName);
        }
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // A province with no city list shows a single blank entry instead of an empty wheel.
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), cities));
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Reports the values computed at the last wheel change, then closes the dialog.
                listener.onSelectCityDialogWithOK(mCurrentCityName, mCurrentCityID);
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface SelectCityDialogListener {
        void onSelectCityDialogWithOK(String cursite, String currentId);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
