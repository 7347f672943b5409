package com.milelio.shanpao.SqlManage.Hibernate.dao;

import java.util.List;

/**
 * 带 @TABLE 注解的实体的通用数据访问接口
 */
public interface BaseDao<T> {

    /** 查询是否有结果 */
    boolean isExist(String sql, String[] selectionArgs);

    /** 插入一行，返回行号（失败为 -1）；自增主键写回实体 */
    long insert(T entity);

    void insertAll(List<T> entities);

    /** 按 @ID 更新，返回受影响行数 */
    int update(T entity);

    /** 按 @ID 删除 */
    void delete(Object... ids);

    T get(Object id);

    List<T> find();

    List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit);

    List<T> rawQuery(String sql, String[] selectionArgs);

    void execSql(String sql, Object[] selectionArgs);
}
