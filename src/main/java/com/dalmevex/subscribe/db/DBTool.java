/*
 * Static helpers over the database returned by DBManager.get(), used to save, look up and delete
 * entity rows, plus shortcuts for the app configuration, the user table and per-user message read
 * marks. Database errors are printed and swallowed, so writers return silently and readers return
 * null. Lookups by column build an AND-joined WhereBuilder from three parallel arrays of column,
 * operator and value. Configuration setters read the current object through APPGlobal, change one
 * field and rewrite it through setOrUpdateOnlyOne, which keeps the configuration table to a single
 * row.
 */
package com.dalmevex.subscribe.db;

import android.text.TextUtils;

import com.dalmevex.subscribe.entity.AllMessageBean;
import com.dalmevex.subscribe.entity.User;
import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.AppConfigure;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DBTool {

    public static <T> void setOrUpdate(T t) {
        if(t==null)
            return;
        try {
            // The existence check is table-wide: if any row of this class is stored, saveOrUpdate
            // is used; only an empty table takes the plain save path.
            List<T> list=getAll((Class<T>) t.getClass());
            if(list!=null&&list.size()>0){
                DBManager.get().saveOrUpdate(t);
            }else{
                DBManager.get().save(t);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static <T> void setOrUpdateOnlyOne(T t) {
        if(t==null)
            return;
        try {
            // Clears every row of the class before saving, so after success the table holds
            // exactly this object; if the save fails after the delete, the table is left empty.
            DBManager.get().delete(t.getClass());
            DBManager.get().save(t);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static <T> void set(T t) {
        if(t==null)
            return;
        try {
            DBManager.get().save(t);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static <T> void setOrUpdateAll(List<T> list) {
        if (list == null || list.isEmpty())
            return;
        try {
            DBManager.get().saveOrUpdate(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static <T> void setAll(List<T> list) {
        if (list == null || list.isEmpty())
            return;
        try {
            DBManager.get().save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static <T> T get(Class<T> clazz) {
        if (clazz == null)
            return null;
        try {
            return DBManager.get().findFirst(clazz);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T getByEquals(Class<T> clazz, String[] columns, Object[] values) {
        if (columns == null || values == null)
            return null;
        // Every column is matched by equality; for example columns {"userId"} with values {7}
        // becomes userId = 7.
        String[] isArray = new String[columns.length];
        for (int i = 0; i < isArray.length; i++) {
            isArray[i] = "=";
        }
        return getBy(clazz, columns, isArray, values);
    }

    public static <T> T getBy(Class<T> clazz, String[] columns, String[] isArray, Object[] values) {

        int cLen = columns.length;
        // The three arrays are parallel and must have equal length; a mismatch throws
        // IllegalArgumentException, which is not caught here.
        if (cLen != isArray.length || cLen != values.length) {
            throw new IllegalArgumentException("字段、匹配模式、匹配值应一一对应");
        }
        WhereBuilder where = null;
        String column;
        String is;
        Object value;
        for (int i = 0; i < cLen; i++) {
            column = columns[i];
            is = isArray[i];
            value = values[i];
            // The first triple starts the clause and each later one is ANDed on, so columns
            // {"messageId", "userId"} with values {5, 0} become messageId = 5 AND userId = 0.
            if (where == null)
                where = WhereBuilder.b(column, is, value);
            else
                where.and(column, is, value);
        }
        try {
            // Only the first match is returned, or null when none match or the query fails.
            return DBManager.get().selector(clazz).where(where).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> getAll(Class<T> clazz) {
        if (clazz == null)
            return null;
        try {
            return DBManager.get().findAll(clazz);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> getAllBy(Class<T> clazz, String[] columns, String[] isArray, Object[] values) {

        int cLen = columns.length;
        if (cLen != isArray.length || cLen != values.length) {
            throw new IllegalArgumentException("字段、匹配模式、匹配值应一一对应");
        }
        WhereBuilder where = null;
        String column;
        String is;
        Object value;
        for (int i = 0; i < cLen; i++) {
            column = columns[i];
            is = isArray[i];
            value = values[i];
            if (where == null)
                where = WhereBuilder.b(column, is, value);
            else
                where.and(column, is, value);
        }
        try {
            // At most 20 matching rows are returned.
            return DBManager.get().selector(clazz).where(where).limit(20).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> void delete(Class<T> clazz) {
        try {
            DBManager.get().delete(clazz);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static <T> void deleteBy(Class<T> clazz, String[] columns, String[] isArray, Object[] values) {

        int cLen = columns.length;
        if (cLen != isArray.length || cLen != values.length) {
            throw new IllegalArgumentException("字段、匹配模式、匹配值应一一对应");
        }

        WhereBuilder where = null;
        String column;
        String is;
        Object value;
        for (int i = 0; i < cLen; i++) {
            column = columns[i];
            is = isArray[i];
            value = values[i];
            if (where == null)
                where = WhereBuilder.b(column, is, value);
            else
                where.and(column, is, value);
        }
        try {
            DBManager.get().delete(clazz, where);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static <T> void deleteBy(Class<T> clazz, String column, String is, Object value) {
        // An empty column name returns without deleting anything.
        if(TextUtils.isEmpty(column))
            return;
        try {
            DBManager.get().delete(clazz, WhereBuilder.b(column, is, value));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static <T> void updateAll() {
    }

    public static <T> void update(Object t) {
        try {
            DBManager.get().update(t);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static AppConfigure getAppConfig() {
        return get(AppConfigure.class);
    }

    public static void setAppConfig(AppConfigure config) {
        // Deletes all stored configuration rows and saves this one in their place.
        setOrUpdateOnlyOne(config);
    }

    public static String getToken(){
        return APPGlobal.getAppConfig().getToken();
    }

    public static void setToken(String token){
        // Requires APPGlobal.getAppConfig() to be non-null, since it is dereferenced directly; the
        // changed token is then persisted as the only configuration row.
        AppConfigure config = APPGlobal.getAppConfig();
        config.setToken(token);
        setAppConfig(config);
    }
    public static void setJPushId(String jpushId){
        AppConfigure config = APPGlobal.getAppConfig();
        config.setJpushId(jpushId);
        setAppConfig(config);
    }
    public static void setXMMId(String xmid){
        AppConfigure config = APPGlobal.getAppConfig();
        config.setXmId(xmid);
        setAppConfig(config);
    }
    public static String getXMMId(){
        return APPGlobal.getAppConfig().getXmId();
    }
    public static void setHWWId(String hwid){
        AppConfigure config = APPGlobal.getAppConfig();
        config.setHwId(hwid);
        setAppConfig(config);
    }
    public static String getHWWId(){
        return APPGlobal.getAppConfig().getHwId();
    }

    public static String getJPushId() {
        return APPGlobal.getAppConfig().getJpushId();
    }

    public static void setUser(User user) {
        setOrUpdate(user);
    }

    public static User getUserByUserId(long userId) {
        String[] columns = {"userId"};
        Object[] values = {userId};
        // The id is matched on the userId column; the first matching stored user, or null, is
        // returned.
        return getByEquals(User.class, columns, values);
    }

    public static List<User> getUsers() {
        return getAll(User.class);
    }

    public static boolean isReaded(int messId, int userId) {
        // A message counts as read when a stored AllMessageBean matches both its message id and
        // the user id.
        return getReaded(messId, userId) != null;
    }

    public static AllMessageBean getReaded(int messId, int userId) {
        if (userId < 0) {
            // Negative user ids are folded to 0, so getReaded and setReaded store and look up the
            // same key for them.
            userId = 0;
        }
        String[] columns = {"messageId", "userId"};
        Object[] values = {messId, userId};
        return getByEquals(AllMessageBean.class, columns, values);
    }

    public static void setReaded(int messId, int userId) {
        if (userId < 0) {
            userId = 0;
        }
        // Builds a fresh read mark; setReaded(AllMessageBean) overwrites its type and time again
        // before saving.
        AllMessageBean ms = new AllMessageBean();
        ms.setMessageId(messId);
        ms.setUserId(userId);
        ms.setMessType(1);
        ms.setAddTime(System.currentTimeMillis() + "");
        setReaded(ms);
    }

    public static void setReaded(AllMessageBean mess) {
        // Marks the bean as type 1 and stamps the current time in milliseconds as a string, then
        // saves it through setOrUpdate.
        mess.setMessType(1);
        mess.setAddTime(System.currentTimeMillis() + "");
        setOrUpdate(mess);
    }

    public static void gcReaded() {
    }

}
