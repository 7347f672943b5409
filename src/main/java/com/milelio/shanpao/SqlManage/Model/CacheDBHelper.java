/*
 * Caches request results in a plain Android SQLite table, keyed by the request's apidata string,
 * with result text and an update time. All access goes through one lazily created static instance,
 * and creating it first prunes rows older than three days. insertDB keeps one row per apidata: it
 * deletes duplicates and inserts afresh, updates a single match, or inserts when there is none.
 * getDB reads the first match back into a Cache.
 */
package com.milelio.shanpao.SqlManage.Model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import c.gg.chuantouhua.c.BaseApplication;

import java.util.HashMap;

/**用来存缓存请求的数据
 */
public class CacheDBHelper extends SQLiteOpenHelper {
	public static final String TABLE_CACHE="table_cache";
	private static CacheDBHelper instance;
	private static String pass= "YOUR_DB_PASSWORD";
	public CacheDBHelper(Context context, String name) {
		super(context, name, null, 1);
	}
	/**
	 * The first call fixes the context and database name; later calls ignore both arguments.
	 * instance is assigned before deleteDB runs because deleteDB calls getInstance() itself and
	 * would otherwise create another helper.
	 */
	public static CacheDBHelper getInstance(Context context,String dataBaseName) {
		if (instance == null) {
			instance = new CacheDBHelper(context, dataBaseName);
			deleteDB();
		}
		return instance;
	}
	
	/**
	 * With nothing created yet, this falls back to the application instance and the database name
	 * "cache".
	 */
	public static CacheDBHelper getInstance() {
		if (instance == null) {
			return getInstance(BaseApplication.getInstance(),"cache");
		} else {
			return instance;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			String run_table = "create table if not exists "+TABLE_CACHE
					+ "(id Integer primary key AUTOINCREMENT,apidata text,result text,update_time Integer)";
			 db.execSQL(run_table);
			 db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	
	
	/**
	 * 删除三天前的缓存数据
	 */
	public static void deleteDB(){
		CacheDBHelper db_info=getInstance();
		if(db_info==null)
			return;
		SQLiteDatabase db = db_info.getWritableDatabase();
		try {
			db.beginTransaction();
			// The cutoff is now minus 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which fits in int.
			// update_time is compared against this millisecond value, so a row survives only if it
			// was stored in the same unit.
			long time=System.currentTimeMillis()-3*24*60*60*1000;
			db.execSQL(
					"delete from "
							+ TABLE_CACHE
							+ " where update_time<?",
					new Object[] { time });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	public static void insertDB(Cache table){
		CacheDBHelper db_info=getInstance();
		if(db_info==null)
			return;
		SQLiteDatabase db = db_info.getWritableDatabase();
		Cursor cursor=null;
		boolean isDel=false;
		boolean isUpdate=false;
		try {
			cursor = db.rawQuery("select * from " + TABLE_CACHE
					+ " where apidata=?", new String[] { table.getApidata() });
			// The match count picks the path: more than 1 deletes every match and then inserts one
			// row; exactly 1 updates it in place; 0 inserts.
			if (cursor != null && cursor.getCount() > 1) {
				isDel = true;
			}
			if (cursor != null && cursor.getCount() == 1) {
				isUpdate = true;
			}
			// The cursor is closed before the transaction begins, so no read stays open during the
			// writes.
			cursor.close();
			db.beginTransaction();
			if (isDel) {
				db.execSQL(
						"delete from "
								+ TABLE_CACHE
								+ " where apidata=?",
						new Object[] { table.getApidata() });
			} 
			if(isUpdate){
				db.execSQL(
						"update "
								+ TABLE_CACHE
								+ " set result = ?,update_time=? where apidata = ?",
						new Object[] {table.getResult(), table.getUpdate_time(),table.getApidata()});
			}else{
				db.execSQL(
						"insert into "
								+ TABLE_CACHE
								+ " (apidata,result,update_time) values(?,?,?)",
						new Object[] { table.getApidata(),table.getResult(), table.getUpdate_time() });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If the query throws before beginTransaction, endTransaction has no transaction to
			// end and throws; this inner catch keeps that from escaping.
			try {
				db.endTransaction();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	/**
	 * Returns the first row whose apidata matches, or null when nothing matches or the read
	 * throws.
	 */
	public static Cache getDB(String apidata){
		Cache table=null;
		CacheDBHelper db_info=getInstance();
		if(db_info==null)
			return null;
		SQLiteDatabase db = db_info.getWritableDatabase();
		Cursor cursor=null;
		try {
			cursor = db.rawQuery("select * from " + TABLE_CACHE
					+ " where apidata=?", new String[] { apidata });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				table=new Cache();
				table.setId(cursor.getInt(cursor.getColumnIndex("id")));
				table.setApidata(cursor.getString(cursor.getColumnIndex("apidata")));
				table.setResult(cursor.getString(cursor.getColumnIndex("result")));
				table.setUpdate_time(cursor.getLong(cursor.getColumnIndex("update_time")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			table=null;
		}
		return table;
	}
	/**
	 * Uses the map's "CACHEAPI" entry as the apidata key.
	 */
	public static Cache getDB(HashMap<String, String> mapTemp){
		return getDB(mapTemp.get("CACHEAPI"));
	}
}
