/*
 * One album photo: its numeric id and the URL of the image.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 相册中的一张照片
 */
public class UserPhoto extends BaseEntity {

    private long photo_id;
    private String url;

    public long getPhoto_id() { return photo_id; }
    public String getUrl() { return url; }
}
