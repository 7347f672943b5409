/*
 * Looks up region names in a local SQLite file, area.db in the app's data directory, through an
 * area table with id, name, parent_id and level columns. One lazily created shared instance holds
 * the database, and getDB reopens it if it has been closed, so a lookup after closeDB still works.
 * getCityId finds a row's id by name and then calls getcityName, which joins the parent's name and
 * the row's name into one display string.
 */
package c.gg.chuantouhua.c.activity.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import c.gg.chuantouhua.c.BaseApplication;
import c.gg.chuantouhua.c.R;

public class CityChooseLogic {
	private static final String TAG = CityChooseLogic.class.getSimpleName();

	private static CityChooseLogic instance;

	/**
	 * Static, so every instance shares one connection; the constructor and getDB both reassign it.
	 */
	private static SQLiteDatabase db = null;

	private static final String DATA_PATH = BaseApplication.getInstance().getApplicationInfo().dataDir + "/";

	private static final String DATABASE_NAME = "area.db";
	
	private Context context = BaseApplication.getInstance().getApplicationContext();

	public CityChooseLogic(Context context) {
		db = SQLiteDatabase.openOrCreateDatabase(DATA_PATH + DATABASE_NAME,
				null);
	}

	public static CityChooseLogic getInstance(Context context) {
		if (instance == null) {
			instance = new CityChooseLogic(context);
		}
		return instance;
	}

	/**
	 * Returns {id, full name}; when no row matches, the id stays "" and getcityName("") finds
	 * nothing, so both entries are "".
	 */
	public Object[] getCityId(String cityName) {
		String cityId = "";
		// When the name ends with 市, every 市 in it is removed, so "广州市" is looked up as "广州".
		cityName = cityName.endsWith("市")?cityName.replace("市", ""):cityName;
		String sql = "select * from area where name = ?";
		Cursor cursor = CityChooseLogic.getInstance(context).getDB().rawQuery(sql, new String[]{cityName});
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();

			// Only the first row is used if several areas share the name.
			cityId = cursor.getString(cursor.getColumnIndex("id"));
		}
		if (cursor != null) {
			cursor.close();
		}
		
		Object[] objs = {cityId, getcityName(cityId)};
		return objs;
	}

	/**
	 * A level-3 row whose parent_id is 0 gets the china string as prefix; any other row gets its
	 * parent row's name as prefix, e.g. parent "广东" plus row "广州" gives "广东广州". If the parent row
	 * is missing, only the row's own name is returned.
	 */
	public String getcityName(String city_id) {
		String cityName = "";
		String p_cityName = "";
		String sql = "select * from area where id = ?";
		Cursor cursor = CityChooseLogic.getInstance(context).getDB().rawQuery(sql, new String[]{String.valueOf(city_id)});
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			cityName = cursor.getString(cursor.getColumnIndex("name"));
			int parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"));
			int level = cursor.getInt(cursor.getColumnIndex("level"));
			if (parent_id == 0 && level == 3) {
				p_cityName = context.getResources().getString(R.string.china);
			} else {
				String _sql = "select * from area where id = " + parent_id;
				// The first cursor is closed before the variable is reused; the close below then
				// releases the second one.
				cursor.close();
				cursor = CityChooseLogic.getInstance(context).getDB().rawQuery(_sql, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					p_cityName = cursor.getString(cursor.getColumnIndex("name"));
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return p_cityName + cityName;

	}

	public void closeDB() {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	public SQLiteDatabase getDB() {
		if (db == null || !db.isOpen()) {
			db = SQLiteDatabase.openOrCreateDatabase(DATA_PATH + DATABASE_NAME,
					null);
		}
		return db;
	}

}
