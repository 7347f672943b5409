/*
 * City id and name pair. The fields are public and also have getters and setters, so both paths
 * change the same values.
 */
package c.gg.chuantouhua.c.entity;

public class CityBean {

    public String cityId;
    public String cityname;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }
}
