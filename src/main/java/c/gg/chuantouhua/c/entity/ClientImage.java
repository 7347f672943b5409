/*
 * Pairs a numeric id with a path string for one image on the device; EditUserImage type 1 entries
 * use it and compare by that path.
 */
package c.gg.chuantouhua.c.entity;

public class ClientImage extends BaseEntity {
    private int id;

    private String sd_path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSd_path() {
        return sd_path;
    }

    public void setSd_path(String sd_path) {
        this.sd_path = sd_path;
    }
}
