/*
 * Holds the int is_collect flag from a cancel-collect reply, with plain accessors.
 */
package c.gg.chuantouhua.c.entity;

public class PostCancelcollectResponse extends BaseEntity {

    private int is_collect;

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
