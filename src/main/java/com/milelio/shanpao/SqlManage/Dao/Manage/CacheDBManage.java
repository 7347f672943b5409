/*
 * Keeps one process-wide CacheDAOImpl so callers can store and look up Cache rows keyed by their
 * apidata column. shareManage(Context) must run first; the no-argument form only returns that
 * instance. Single-key reads and the write methods lock on the DAO object so they do not
 * interleave, while the list finds and getCount run unlocked.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.Impl.CacheDAOImpl;
import com.milelio.shanpao.SqlManage.Model.Cache;

import java.util.ArrayList;
import java.util.List;

public class CacheDBManage {

    /**
     * Shared instance; stays null until shareManage(Context) runs.
     */
    public static CacheDBManage cmi;
    private CacheDAOImpl cacheDao =null;


    /**
     * Only the first call's context builds the DAO; contexts passed on later calls are ignored.
     */
    public static CacheDBManage shareManage(Context context) {
        if (cmi == null) {
            cmi = new CacheDBManage();
            cmi.cacheDao = new CacheDAOImpl(context);
        }
        return cmi;
    }

    /**
     * Returns null if shareManage(Context) has not been called yet.
     */
    public static CacheDBManage shareManage() {
        return cmi;
    }


    public boolean isExist(){
        synchronized (cacheDao){
            boolean exist=cacheDao.isExist("select * from  cache", null);
            return exist;
        }
    }


    public long insert(Cache item){
        synchronized (cacheDao){
            long insert = cacheDao.insert(item);
            return insert;
        }
    }


    /**
     * Counts rows with the same apidata. With more than one match it sends a delete for that
     * apidata through rawQuery and inserts anew. With exactly one match it updates result and
     * update_time and returns 0. With no match it inserts and returns the DAO's insert result.
     */
    public long insertOrUpdate(Cache cache){
        List<Cache> find = find(null, "apidata=?", new String[]{cache.getApidata()}, null, null, null, null);
        int size = find.size();
        synchronized (cacheDao){
            long b=0;
            if(size>1){
                cacheDao.rawQuery("delete from Cache where apidata=?",new String[]{cache.getApidata()});
                b=insert(cache);
            }else if(size==1){

                update(cache);

            }else{
                b=cacheDao.insert(cache);
            }
            return b;
        }
    }




    /**
     * Returns the first row whose apidata equals the argument, or null when nothing matches or the
     * DAO returns null.
     */
    public Cache find(String parmas){
        synchronized (cacheDao) {
            List<Cache> array=cacheDao.find(null, "apidata=?", new String[]{parmas}, null, null, null, null);
            Cache msgLog = null;
            if(array!=null&&array.size()>0){
                msgLog=array.get(0);
            }
            return msgLog;
        }
    }
    public List<Cache> find() {
        List<Cache> array = new ArrayList<Cache>();
        array=cacheDao.find();
        return array;
    }


   public List<Cache> find(String[] columns, String selection,
                           String[] selectionArgs, String groupBy, String having, String orderBy,
                           String limit) {
	   List<Cache> array = new ArrayList<Cache>();
	   array=cacheDao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return array;
    }

    public void insertAll(List<Cache> items){
        synchronized (cacheDao) {
        cacheDao.insertAll(items);
        }
    }
    public int getCount(){
        return cacheDao.find().size();
    }


    public void update(Cache cache){
        synchronized (cacheDao) {
           cacheDao.execSql("update Cache set result = ?,update_time=?  where apidata=?", new String[]{cache.getResult(),String.valueOf(cache.getUpdate_time()),cache.getApidata()});
        }
    }




}
