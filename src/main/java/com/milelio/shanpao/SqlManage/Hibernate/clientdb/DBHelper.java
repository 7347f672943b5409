/*
 * Configures the app's SQLCipher-backed database. It names the file, fixes the schema version and
 * lists the mapped model classes, then hands all three to SQLHelper, which per the class-list
 * comment creates tables from their TABLE metadata. Both DAO implementations construct one of
 * these for each instance.
 */
package com.milelio.shanpao.SqlManage.Hibernate.clientdb;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Hibernate.sql.SQLHelper;
import com.milelio.shanpao.SqlManage.Model.Cache;
import com.milelio.shanpao.SqlManage.Model.CommitMotionRequest;
import com.milelio.shanpao.SqlManage.Model.Kilometer;
import com.milelio.shanpao.SqlManage.Model.Rank;
import com.milelio.shanpao.SqlManage.Model.RunPaths;
import com.milelio.shanpao.SqlManage.Model.Runs;
import com.milelio.shanpao.SqlManage.Model.UserInfo;
import com.milelio.shanpao.model.bean.DonateRatioBean;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;

import net.sqlcipher.database.SQLiteDatabase;

public class DBHelper extends SQLHelper {

    private final static String DBNAME = "shanpao2.db";

    private final static int DBVERSION = 16;

    /**
     * 所有映射带TABLE注解的class, 将会根据元数据自动创建TABLE
     */
    private static final Class<?>[] clazz = {UserInfo.class,Runs.class,
        Rank.class,Kilometer.class,RunPaths.class,CommitMotionRequest.class, PublicDonateRatioBean.class,DonateRatioBean.class,ExchangeRatioBean.class,
            Cache.class,};

    public DBHelper(Context context) {
        super(context, DBNAME, null, DBVERSION,clazz);
        // Loads SQLCipher's native libraries; Java requires the super call first, so this runs
        // after SQLHelper's constructor.
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * Upgrade handling is left entirely to SQLHelper.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 采用更新表的方式
        super.onUpgrade(db, oldVersion, newVersion);
    }

}
