/*
 * Binds the generic BaseDaoImpl to the Cache model, backed by the app's DBHelper database.
 */
package com.milelio.shanpao.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.CacheDao;
import com.milelio.shanpao.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.SqlManage.Model.Cache;

public class CacheDAOImpl extends BaseDaoImpl<Cache> implements CacheDao {

	/**
	 * Each instance creates its own DBHelper from the given context.
	 */
	public CacheDAOImpl(Context context) {
		super(new DBHelper(context));
	}
}
