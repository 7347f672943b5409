/*
 * Represents one entry in the album editing list, which holds either a local ClientImage or a
 * server UserPhoto, as chosen by the type code. Equality follows the type: two local entries match
 * by path, two server entries match by photo id, and any other pairing falls back to Object
 * identity, since BaseEntity declares no equals.
 */
package c.gg.chuantouhua.c.entity;

/**
 * @Description: * 表示的是用户相册编辑界面 内部list对象 可以是网络图片 也可以是本地图片
 */

public class EditUserImage extends BaseEntity {
    private int type;// 1:本地图片  2:服务器图片
    private ClientImage localImage;
    private UserPhoto netImage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ClientImage getLocalImage() {
        return localImage;
    }

    public void setLocalImage(ClientImage localImage) {
        this.localImage = localImage;
    }

    public UserPhoto getNetImage() {
        return netImage;
    }

    public void setNetImage(UserPhoto netImage) {
        this.netImage = netImage;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof EditUserImage){
            EditUserImage ohtherEui = (EditUserImage)o;
            // This side needs a non-null localImage and path, and the other side a non-null
            // localImage, or the comparison throws NullPointerException.
            if(this.type == 1 && ohtherEui.getType() == 1){
                return localImage.getSd_path().equals(ohtherEui.getLocalImage().getSd_path());
            }else if(this.type == 2 && ohtherEui.getType() == 2){
                // The other side's id goes through Long.equals, which is true only for a Long of
                // the same value.
                return (Long.valueOf(this.netImage.getPhoto_id())).equals(ohtherEui.getNetImage().getPhoto_id());
            }
        }
        return super.equals(o);
    }
}
