package com.lorvovel.DTO;

import java.io.Serializable;
import java.util.List;

/**
 * 物流查询结果 (聚合数据 exp/index 的 result)
 */
public class SM_WuliuDTO implements Serializable {

    /**
     * 1 已签收, 0 运输途中
     */
    private int status;
    private List<StatusEntity> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<StatusEntity> getList() {
        return list;
    }

    public void setList(List<StatusEntity> list) {
        this.list = list;
    }

    public static class StatusEntity implements Serializable {
        private String datetime;
        private String remark;

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
