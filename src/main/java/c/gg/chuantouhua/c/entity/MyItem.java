/*
 * Immutable review entry made of a name, a text and a time string.
 */
package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价（演示数据）
 */
public class MyItem {
    private String name;
    private String content;
    private String time;

    public MyItem(String name, String content, String time) {
        this.name = name;
        this.content = content;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    /**
     * Builds a fresh list of fixed sample reviews on each call, so callers may change the result.
     */
    public static List<MyItem> getList() {
        List<MyItem> list = new ArrayList<MyItem>();
        list.add(new MyItem("小***鱼", "质量很好，和描述一致，物流也快。", "2016-05-12"));
        list.add(new MyItem("阿***木", "穿着舒服，尺码标准，会回购。", "2016-05-10"));
        list.add(new MyItem("匿名用户", "包装严实，发货及时。", "2016-05-08"));
        return list;
    }
}
