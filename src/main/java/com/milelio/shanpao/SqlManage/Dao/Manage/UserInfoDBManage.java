/*
 * Keeps one process-wide UserInfoDAOImpl and exposes UserInfo reads and writes, plus raw SQL
 * updates and deletes sent through the same DAO. shareManage(Context) must run before the
 * no-argument shareManage, which otherwise returns null. Every write method locks on the DAO
 * object so statements from different threads run one at a time, while the find methods, getCount
 * and rowQuery run unlocked.
 */
package com.milelio.shanpao.SqlManage.Dao.Manage;

import android.content.Context;

import com.milelio.shanpao.SqlManage.Dao.Impl.UserInfoDAOImpl;
import com.milelio.shanpao.SqlManage.Dao.UserInfoDao;
import com.milelio.shanpao.SqlManage.Model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDBManage {

    /**
     * Shared instance, null until shareManage(Context) first runs.
     */
    public static UserInfoDBManage cmi;
    private UserInfoDao userInfoDao = null;


    /**
     * The context from the first call builds the DAO; later contexts are ignored.
     */
    public static UserInfoDBManage shareManage(Context context) {
        if (cmi == null) {
            cmi = new UserInfoDBManage();
            cmi.userInfoDao = new UserInfoDAOImpl(context);
        }
        return cmi;
    }

    public static UserInfoDBManage shareManage() {
        return cmi;
    }

    /**
     * Creating an instance directly leaves the DAO null, so callers need the instance returned by
     * shareManage(Context).
     */
    public UserInfoDBManage() {
    }

    public boolean isExist(){
        synchronized (userInfoDao){
            boolean exist=userInfoDao.isExist("select * from  UserInfo", null);
            return exist;
        }
    }

    /**
     * Turns the DAO's insert result into a flag: any value above 0 gives true, zero or below gives
     * false.
     */
    public boolean insert(UserInfo item){
        synchronized (userInfoDao){
            long result=userInfoDao.insert(item);
            if (result>0){
                return true;
            }else{
                return false;
            }
        }
    }

    public List<UserInfo> find() {
        List<UserInfo> array = new ArrayList<UserInfo>();

        array=userInfoDao.find();

        return array;
    }



    public List<UserInfo> find(String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy,
                               String limit) {
        List<UserInfo> array = new ArrayList<UserInfo>();
        array=userInfoDao.find(columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return array;
    }

    public void insertAll(List<UserInfo> items){
        synchronized (userInfoDao) {
            userInfoDao.insertAll(items);
        }
    }
    public int getCount(){
        return userInfoDao.find().size();
    }

    public void updateGroupIdRead(String group_id){
        synchronized (userInfoDao){
            userInfoDao.execSql("update ChatMessageItem set isnew = 0 where cluster_id=?", new String[]{group_id});
        }
    }
    /**
     * The int id becomes a string by concatenation, e.g. 7 becomes "7", to bind the placeholder.
     */
    public void deleteAllLogByGroudId(int group_id){
        synchronized (userInfoDao){
            userInfoDao.execSql("delete from ChatMessageItem where cluster_id=?", new String[]{""+group_id});
        }
    }
    public void deleteAllLog(){
        synchronized (userInfoDao){
            userInfoDao.execSql("delete from UserInfo", null);
        }
    }
    public void update_back_img_src(String src, int user_id) {
        synchronized (userInfoDao){
            userInfoDao.execSql("update UserInfo set back_img_src=? where user_id=? ", new String[]{src,String.valueOf(user_id)});
        }
    }

    public void updateChatItemFromIsUp(int nowItemId) {
        synchronized (userInfoDao){
            userInfoDao.execSql("update  ChatMessageItem set notok=0 where _id=? ", new String[]{""+nowItemId});
        }
    }

    /**
     * Sets notok to 0 and stores roundTime in add_time for every ChatMessageItem row with that
     * msg_key.
     */
    public void updateChatItemFromKey(String msg_kk, long roundTime) {
        synchronized (userInfoDao){
            userInfoDao.execSql("update  ChatMessageItem set notok=0,add_time=? where msg_key=? ", new String[]{""+roundTime,msg_kk});
        }
    }
    /**
     * Variant that writes roundTime into time instead of add_time and also stores message_id.
     */
    public void updateChatItemFromKey(String msg_kk, long roundTime,int message_id) {
        synchronized (userInfoDao){
            userInfoDao.execSql("update  ChatMessageItem set notok=0,time=?,message_id=? where msg_key=? ", new String[]{""+roundTime,""+message_id,msg_kk});
        }
    }

    /**
     * Queries with limit "1", so at most one row is fetched; returns true when a row with that
     * message_id exists.
     */
    public boolean findHasMessageId(int message_id) {
        List<UserInfo> array = new ArrayList<UserInfo>();
        array=userInfoDao.find(null, " message_id=? ", new String[]{""+message_id}, null, null, null, "1");
        if(array.size()>0)
        {
            return true;
        }else {
            return false;
        }
    }
    /**
     * Passes the caller's SQL and arguments straight to the DAO's rawQuery and returns its list
     * unchanged.
     */
    public List<UserInfo> rowQuery(String sql,String[] selectionArgs){
        List<UserInfo> userList=userInfoDao.rawQuery(sql,selectionArgs);
        return userList;
    }
}
