package com.milelio.shanpao.SqlManage.Hibernate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.sql.DBManager;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过反射 @TABLE / @COLUMN / @ID 实现的通用增删改查；实体类型取自子类的泛型参数
 */
public class BaseDaoImpl<T> implements BaseDao<T> {

    /** 数据库密码 */
    private static final String DB_PASSWORD = "shanpao";

    private final SQLiteOpenHelper dbHelper;
    private final Class<T> clazz;
    private final String tableName;
    private final List<Field> fields;
    private Field idField;
    private String idColumn;

    @SuppressWarnings("unchecked")
    public BaseDaoImpl(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
        Type t = getClass().getGenericSuperclass();
        this.clazz = (Class<T>) ((ParameterizedType) t).getActualTypeArguments()[0];
        this.tableName = DBManager.tableName(clazz);
        this.fields = DBManager.columnFields(clazz);
        for (Field f : fields) {
            if (f.isAnnotationPresent(ID.class)) {
                idField = f;
                idColumn = f.getAnnotation(COLUMN.class).name();
            }
        }
    }

    private SQLiteDatabase db() {
        return dbHelper.getWritableDatabase(DB_PASSWORD);
    }

    @Override
    public boolean isExist(String sql, String[] selectionArgs) {
        Cursor cursor = db().rawQuery(sql, selectionArgs);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public long insert(T entity) {
        ContentValues cv = values(entity, true);
        long row = db().insert(tableName, null, cv);
        if (row > 0 && isAutoId()) {
            try {
                if (idField.getType() == long.class || idField.getType() == Long.class) {
                    idField.set(entity, row);
                } else {
                    idField.set(entity, (int) row);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return row;
    }

    @Override
    public void insertAll(List<T> entities) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T e : entities) {
                insert(e);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int update(T entity) {
        ContentValues cv = values(entity, false);
        cv.remove(idColumn);
        return db().update(tableName, cv, idColumn + "=?", new String[] {String.valueOf(read(idField, entity))});
    }

    @Override
    public void delete(Object... ids) {
        SQLiteDatabase db = db();
        for (Object id : ids) {
            db.delete(tableName, idColumn + "=?", new String[] {String.valueOf(id)});
        }
    }

    @Override
    public T get(Object id) {
        List<T> list = find(null, idColumn + "=?", new String[] {String.valueOf(id)}, null, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<T> find() {
        return find(null, null, null, null, null, null, null);
    }

    @Override
    public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) {
        return toList(db().query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    @Override
    public List<T> rawQuery(String sql, String[] selectionArgs) {
        return toList(db().rawQuery(sql, selectionArgs));
    }

    @Override
    public void execSql(String sql, Object[] selectionArgs) {
        if (selectionArgs == null) {
            db().execSQL(sql);
        } else {
            db().execSQL(sql, selectionArgs);
        }
    }

    private boolean isAutoId() {
        return idField != null && idField.getAnnotation(COLUMN.class).auto()
                && (idField.getType() == int.class || idField.getType() == long.class
                || idField.getType() == Integer.class || idField.getType() == Long.class);
    }

    private ContentValues values(T entity, boolean forInsert) {
        ContentValues cv = new ContentValues();
        for (Field f : fields) {
            String col = f.getAnnotation(COLUMN.class).name();
            Object v = read(f, entity);
            if (forInsert && f == idField && isAutoId() && (v == null || ((Number) v).longValue() == 0)) {
                continue;
            }
            if (v == null) {
                cv.putNull(col);
            } else if (v instanceof Integer || v instanceof Short) {
                cv.put(col, ((Number) v).intValue());
            } else if (v instanceof Long) {
                cv.put(col, (Long) v);
            } else if (v instanceof Double || v instanceof Float) {
                cv.put(col, ((Number) v).doubleValue());
            } else if (v instanceof Boolean) {
                cv.put(col, (Boolean) v ? 1 : 0);
            } else if (v instanceof byte[]) {
                cv.put(col, (byte[]) v);
            } else {
                cv.put(col, v.toString());
            }
        }
        return cv;
    }

    private static Object read(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<T> toList(Cursor cursor) {
        List<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                T entity = clazz.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getAnnotation(COLUMN.class).name());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) {
                        f.set(entity, cursor.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, cursor.getLong(i));
                    } else if (t == double.class || t == Double.class) {
                        f.set(entity, cursor.getDouble(i));
                    } else if (t == float.class || t == Float.class) {
                        f.set(entity, cursor.getFloat(i));
                    } else if (t == short.class || t == Short.class) {
                        f.set(entity, cursor.getShort(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(entity, cursor.getInt(i) != 0);
                    } else if (t == byte[].class) {
                        f.set(entity, cursor.getBlob(i));
                    } else {
                        f.set(entity, cursor.getString(i));
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
