/*
 * Read-only update-check reply carrying the update flag, a version string, download_url and
 * content text.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 版本检查：update 为 1 时有新版本
 */
public class SystemCheckupdateResponse extends BaseEntity {
    private int update;
    private String version;
    private String download_url;
    private String content;

    public int getUpdate() { return update; }
    public String getVersion() { return version; }
    public String getDownload_url() { return download_url; }
    public String getContent() { return content; }
}
