/*
 * Mutable holder for one row of the area table. Every column is kept as a String with a plain
 * getter and setter.
 */
package c.gg.chuantouhua.c.entity;

/**
 * area 表的一行
 */
public class AreaItem {
    private String id;
    private String name;
    /**
     * A String like id, so matching it against another row's id is a text comparison with equals.
     */
    private String parent_id;
    private String baidu_latlng;
    private String level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getBaidu_latlng() {
        return baidu_latlng;
    }

    public void setBaidu_latlng(String baidu_latlng) {
        this.baidu_latlng = baidu_latlng;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
