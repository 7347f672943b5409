/*
 * Wraps a list of RecomApp entries; unlike most replies here, it does not extend BaseEntity.
 */
package c.gg.chuantouhua.c.entity;

import java.util.ArrayList;

public class SystemRecomappResponse {


    private ArrayList<RecomApp> list;

    public ArrayList<RecomApp> getList() {
        return list;
    }

    public void setList(ArrayList<RecomApp> list) {
        this.list = list;
    }
}
