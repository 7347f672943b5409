/*
 * Holds header values as public string fields (platform, two versions, timestamp, brand, unique id
 * and channel), with a toString that prints all of them.
 */
package c.gg.chuantouhua.c.entity;

public class HeaderInfo {

    //平台
    public String platform;
    //软件版本
    public String pv;
    //连接版本
    public String cv;
    //时间戳
    public String ts;
    //手机品牌
    public String brand;
    //唯一识别码
    public String uuid;
    //渠道
    public String channel;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as platform='null'.
        return "HeaderInfo{" +
                "platform='" + platform + '\'' +
                ", pv='" + pv + '\'' +
                ", cv='" + cv + '\'' +
                ", ts='" + ts + '\'' +
                ", brand='" + brand + '\'' +
                ", uuid='" + uuid + '\'' +
                ", channel='" + channel + '\'' +
                '}';
    }
}
