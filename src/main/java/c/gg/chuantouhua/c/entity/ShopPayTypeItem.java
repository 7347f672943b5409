/*
 * Immutable payment option made of an icon resource id, a name, a description and a type code.
 * ShopPayTypeAdapter displays everything except the type.
 */
package c.gg.chuantouhua.c.entity;

/**
 * 商城订单的支付方式 (图标、名称、说明、类型: 1 支付宝, 2 货到付款)
 */
public class ShopPayTypeItem {

    private int icon;
    private String name;
    private String desc;
    private int type;

    public ShopPayTypeItem(int icon, String name, String desc, int type) {
        this.icon = icon;
        this.name = name;
        this.desc = desc;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
