/*
 * Public-field record of a province: its id, name, level and list of CityBean entries.
 */
package c.gg.chuantouhua.c.entity;

import java.util.List;

public class ProvinceBean {

    public String province_id;
    public String province_name;
    public String level; //等级
    public List<CityBean> citList;
}
