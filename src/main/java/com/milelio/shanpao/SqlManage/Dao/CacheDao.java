/*
 * Typed DAO contract for Cache rows, with every operation inherited from BaseDao.
 */
package com.milelio.shanpao.SqlManage.Dao;

import com.milelio.shanpao.SqlManage.Hibernate.dao.BaseDao;
import com.milelio.shanpao.SqlManage.Model.Cache;

public interface CacheDao extends BaseDao<Cache>{
  
}
