/*
 * Binds the generic BaseDaoImpl to the UserInfo model so UserInfoDBManage can reach the app
 * database.
 */
package com.milelio.shanpao.SqlManage.Dao.Impl;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.UserInfoDao;
import com.milelio.shanpao.SqlManage.Hibernate.clientdb.DBHelper;
import com.milelio.shanpao.SqlManage.Hibernate.dao.BaseDaoImpl;
import com.milelio.shanpao.SqlManage.Model.UserInfo;

public class UserInfoDAOImpl extends BaseDaoImpl<UserInfo> implements UserInfoDao {

    /**
     * Builds a new DBHelper for each instance from the given context.
     */
    public UserInfoDAOImpl(Context context) {
        super(new DBHelper(context));
    }
}
