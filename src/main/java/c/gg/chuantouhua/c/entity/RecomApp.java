/*
 * Read-only record of a recommended app with name, icon, intro and url strings. term is only
 * exposed, so callers have to apply the display rule themselves.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 推荐应用; term 为1的才显示
 */
public class RecomApp extends BaseEntity {

    private long app_id;
    private String name;
    private String icon;
    private String intro;
    private String url;
    private int term;

    public long getApp_id() { return app_id; }
    public String getName() { return name; }
    public String getIcon() { return icon; }
    public String getIntro() { return intro; }
    public String getUrl() { return url; }
    public int getTerm() { return term; }
}
