/*
 * Immutable menu entry that pairs an icon resource id with a title and subtitle, all fixed at
 * construction.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 发现页菜单项
 */
public class SearchItem {

    private int iconRes;
    private String title;
    private String subtitle;

    public SearchItem(int iconRes, String title, String subtitle) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getIconRes() { return iconRes; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
}
