/*
 * Orders RankBean objects by ascending rank.
 */
package com.milelio.shanpao.tool;

import com.milelio.shanpao.model.bean.RankBean;

import java.util.Comparator;

public class RankComparator implements Comparator<RankBean> {

    @Override
    public int compare(RankBean lhs, RankBean rhs) {
        // Integer.compare gives the sign without subtraction, so extreme rank values cannot
        // overflow the comparison.
        return Integer.compare(lhs.getRank(), rhs.getRank());
    }

}
