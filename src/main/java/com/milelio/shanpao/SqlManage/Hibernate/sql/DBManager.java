package com.milelio.shanpao.SqlManage.Hibernate.sql;

import com.milelio.shanpao.SqlManage.Hibernate.annotation.COLUMN;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.ID;
import com.milelio.shanpao.SqlManage.Hibernate.annotation.TABLE;

import net.sqlcipher.database.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 按实体类的 @TABLE / @COLUMN / @ID 注解建表、删表
 */
public class DBManager {

    public static void createTableByClasses(SQLiteDatabase db, Class<?>[] classes) {
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(TABLE.class)) {
                db.execSQL(createSql(c));
            }
        }
    }

    public static void dropTablesByClasses(SQLiteDatabase db, Class<?>[] classes) {
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(TABLE.class)) {
                db.execSQL("DROP TABLE IF EXISTS " + tableName(c));
            }
        }
    }

    public static String tableName(Class<?> c) {
        return c.getAnnotation(TABLE.class).name();
    }

    /** 实体中带 @COLUMN 的字段（含父类） */
    public static List<Field> columnFields(Class<?> c) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.isAnnotationPresent(COLUMN.class)) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    public static String createSql(Class<?> c) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(c)).append(" (");
        boolean first = true;
        for (Field f : columnFields(c)) {
            COLUMN col = f.getAnnotation(COLUMN.class);
            if (!first) {
                sb.append(", ");
            }
            first = false;
            String type = col.type().length() > 0 ? col.type() : sqlType(f.getType());
            sb.append(col.name()).append(' ').append(type);
            if (col.length() > 0 && col.type().length() > 0) {
                sb.append('(').append(col.length()).append(')');
            }
            if (f.isAnnotationPresent(ID.class)) {
                sb.append(" PRIMARY KEY");
                if (col.auto() && "INTEGER".equals(type)) {
                    sb.append(" AUTOINCREMENT");
                }
            }
        }
        return sb.append(")").toString();
    }

    static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
