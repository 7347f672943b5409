/*
 * Typed DAO contract for UserInfo rows, with everything inherited from BaseDao.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.SqlManage.Model.UserInfo;

public interface UserInfoDao extends BaseDao<UserInfo> {
}
