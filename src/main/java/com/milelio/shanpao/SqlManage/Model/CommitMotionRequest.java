/*
 * Makes the run-record request type storable in its own table, adding only a private int primary
 * key on top of every inherited field.
 */
package com.milelio.shanpao.SqlManage.Model;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

/**
 * 未提交成功的运动记录，联网后再提交：即 model.request.CommitMotionRequest，这里只加表注解和主键
 */
@TABLE(name = "CommitMotionRequest")
public class CommitMotionRequest extends com.milelio.shanpao.model.request.CommitMotionRequest {
    @ID
    @COLUMN(name = "id")
    private int id;
}
