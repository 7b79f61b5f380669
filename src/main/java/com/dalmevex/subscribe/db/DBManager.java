package com.dalmevex.subscribe.db;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 数据库管理: the app's one xUtils database (tables appConfigure, User, AllMessageBean, …).
 * x.Ext.init must have run first (MyAPP.onCreate does it).
 */
public class DBManager {

    /** 数据库名 */
    private static final String DB_NAME = "subscribe.db";
    /** 数据库版本 */
    private static final int DB_VERSION = 1;

    private static DbManager.DaoConfig daoConfig;

    private DBManager() {

    }

    /**
     * The database in the app's private database folder. xUtils keeps one DbManager per config, so
     * every call returns the same open database.
     */
    public static synchronized DbManager get() {
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setDbName(DB_NAME)
                    .setDbVersion(DB_VERSION)
                    .setAllowTransaction(true);
        }
        return x.getDb(daoConfig);
    }
}
