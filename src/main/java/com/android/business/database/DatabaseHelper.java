/*
 * Opens and upgrades the app's SQLCipher-encrypted ORMLite database as a process-wide singleton.
 * getHelper loads the native libraries and builds the one instance, whose passphrase is an MD5
 * hash of a stored phone identifier joined with a key from EncryptUtil. The framework then calls
 * onCreate for a fresh file, or onUpgrade with the stored and requested versions. Callers fetch
 * DAOs through getDao, which caches one per entity simple name until close clears the cache.
 * onCreate and the upgrade steps must agree, so a table added by an upgrade step is also created
 * in onCreate.
 */
package com.android.business.database;

import android.content.Context;

import com.android.business.entity.AlarmGroupIdInfo;
import com.android.business.entity.AlarmMessageInfo;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.CustomFilterGroupIdInfo;
import com.android.business.entity.DeviceInfo;
import com.android.business.entity.DoorGroupIdInfo;
import com.android.business.entity.FavChannel;
import com.android.business.entity.FavFolder;
import com.android.business.entity.Favorite;
import com.android.business.entity.GroupInfo;
import com.android.business.entity.PlatformUser;
import com.android.business.entity.PlaybackGroupIdInfo;
import com.android.business.entity.RealGroupIdInfo;
import com.android.business.entity.RecentChannel;
import com.android.business.entity.UserDBInfo;
import com.android.business.entity.VideoGroupIdInfo;
import com.android.dahua.dhcommon.utils.MD5Helper;
import com.android.dahua.dhcommon.utils.PreferencesHelper;
import com.velvara.logmodule.LogHelperEx;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.sqlcipher.android.TableUtils;
import com.j256.ormlite.sqlcipher.android.apptools.OrmLiteSqliteOpenHelper;
import com.mm.dss.encrypt.EncryptUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * <p>
 * Title: DatabaseHelper数据库升级类
 * </p>
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * 数据库名
     */
    private static final String DATABASE_NAME = "dss-baseline.db";
    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * DatabaseHelper实例化
     */
    private static DatabaseHelper instance;
    /**
     * 数据库相关对象的临时存放容器
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    /**
     * @param context 上下文对象
     * @param version 版本号
     * @param IMEI Phone_IMEI号
     */
    private DatabaseHelper(Context context, int version, String IMEI) {
        // The passphrase has to come out the same on every launch; a changed stored identifier or
        // key would derive a different passphrase, and the existing encrypted file would not open
        // with it.
        super(context, DATABASE_NAME, MD5Helper.encode((IMEI + EncryptUtil.getEncryptKey())), null,
                version);
    }

    /**
     * description: 自动调用，create当前数据库版本的所有 table
     *
     * @param database 数据库对象
     * @param connectionSource ConnectionSource
     */
    @Override
    public void
            onCreate(SQLiteDatabase database,
                     com.j256.ormlite.support.ConnectionSource connectionSource) {
        // Creates the full current schema in one pass, so a new install never runs onUpgrade; a
        // failure part-way is only printed, and the tables created so far stay in place.
        try {
            TableUtils.createTable(connectionSource, GroupInfo.class);
            TableUtils.createTable(connectionSource, DeviceInfo.class);
            TableUtils.createTable(connectionSource, ChannelInfo.class);
            TableUtils.createTable(connectionSource, Favorite.class);
            TableUtils.createTable(connectionSource, FavChannel.class);
            TableUtils.createTable(connectionSource, FavFolder.class);
            TableUtils.createTable(connectionSource, RecentChannel.class);
            TableUtils.createTable(connectionSource, PlatformUser.class);
            TableUtils.createTable(connectionSource, RealGroupIdInfo.class);
            TableUtils.createTable(connectionSource, PlaybackGroupIdInfo.class);
            TableUtils.createTable(connectionSource, VideoGroupIdInfo.class);
            TableUtils.createTable(connectionSource, AlarmGroupIdInfo.class);
            TableUtils.createTable(connectionSource, DoorGroupIdInfo.class);
            TableUtils.createTable(connectionSource, CustomFilterGroupIdInfo.class);
            TableUtils.createTable(connectionSource, UserDBInfo.class);
            TableUtils.createTable(connectionSource, AlarmMessageInfo.class);
            LogHelperEx.d(TAG, "CREATE TABLE");

        } catch (SQLException e) {

            e.printStackTrace();
        }
    }

    /**
     * <p>
     * Description: 数据库升级实现
     * </p>
     * 
     * @param database 数据库对象
     * @param connectionSource ConnectionSource
     * @param oldVersion 老版本
     * @param newVersion 新版本
     */
    @Override
    public void onUpgrade(SQLiteDatabase database,
                          com.j256.ormlite.support.ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        // Each iteration i applies the change from version i to i+1, so steps run in order and add
        // up. For example, going from oldVersion 5 to newVersion 8 runs cases 5, 6 and 7: it adds
        // deepCount, creates the door and custom-filter tables, then creates the alarm message
        // table. Versions below 4 have no step.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
            case 4:
                try {
                    TableUtils.createTable(connectionSource, UserDBInfo.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    // Existing rows get NULL in the new column because no default is given.
                    getDao(FavFolder.class).executeRawNoArgs(
                            "ALTER TABLE favfolder ADD COLUMN deepCount INT");
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    TableUtils.createTable(connectionSource, DoorGroupIdInfo.class);
                    TableUtils.createTable(connectionSource, CustomFilterGroupIdInfo.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    TableUtils.createTable(connectionSource, AlarmMessageInfo.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            // Reached only when upgrading to version 9 or later.
            case 8:
                try {
                    getDao(FavChannel.class)
                            .executeRaw("ALTER TABLE 'favChannel' ADD COLUMN capability INTEGER;", new String[]{});
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                break;
            // Versions with no schema change fall through here.
            default:
                break;
            }
        }
    }

    /**
     * @describe：增加字段，指定表名和字段名称
     *
     * @param tableDao tableDao
     * @param tableName 表名
     * @param columnName 字段名称
     * @param colunmType 字段类型
     * @param defaultValue 默认值
     */
    private void addTableColumn(Dao tableDao, String tableName, String columnName, Object colunmType,
            Object defaultValue) {
        try {
            tableDao.executeRaw("ALTER TABLE" + tableName + "ADD COLUMN" + columnName + colunmType
                    + defaultValue);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * description:删除一个 tableinfo，然后重新创建所有表
     *
     * @param db 数据库对象
     * @param connectionSource ConnectionSource对象
     * @param cls 需要删除的对应table类名 classType
     */
    @SuppressWarnings("rawtypes")
    private void droupTable(SQLiteDatabase db,
                            com.j256.ormlite.support.ConnectionSource connectionSource, Class cls) {
        try {
            // The true flag tells ORMLite to ignore errors from the drop, so a missing table is
            // not treated as a failure.
            TableUtils.dropTable(connectionSource, cls, true);
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * description:删除 某个表所有数据
     *
     * @param connectionSource ConnectionSource对象
     * @param cls 需要删除的类名 classType
     */
    @SuppressWarnings("rawtypes")
    public void clearTable(com.j256.ormlite.support.ConnectionSource connectionSource, Class cls) {
        try {
            // Deletes every row but keeps the table and its schema.
            TableUtils.clearTable(connectionSource, cls);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * Description: 线程安全 单例方式获取DatabaseHelper实例
     * </p>
     * 
     * @param context 上下文对象
     * @param version 版本号
     * @return 返回DatabaseHelper实例
     */
    public synchronized static DatabaseHelper getHelper(Context context, int version) {
        // Only the application context is kept, so the singleton does not hold on to the caller's
        // activity or service.
        Context applicationContext = context.getApplicationContext();
        if (instance == null) {
            // The method is already synchronized on the class, so this block takes the same lock
            // again. Only the first call creates the instance, and the version passed on later
            // calls is ignored.
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    // 添加SQLCipher 框架加载
                    SQLiteDatabase.loadLibs(applicationContext);
                    // The identifier read here feeds the passphrase in the constructor.
                    String IMEI = PreferencesHelper.getInstance(applicationContext).getString(
                            "Phone_IMEI");
                    instance = new DatabaseHelper(applicationContext, version, IMEI);
                }
            }

        }
        return instance;
    }

    /**
     * <p>
     * Description: 线程安全 获取表的实例化对象
     * </p>
     * 
     * @param clazz 表对应类名
     * @return 返回实例化的Dao子类对象
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;

        // Keys by simple name, so two entity classes with the same simple name in different
        // packages would share one DAO entry.
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        // if it's not cached, create it via the super and cache it
        if (dao == null) {
            // On a miss the ORMLite helper builds the DAO, and it is stored so later calls return
            // the same object.
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    /**
     * <p>
     * Description: 线程安全 关闭数据库方法
     * </p>
     */
    @Override
    public synchronized void close() {
        super.close();
        // Clearing the cache after closing means the next getDao call builds fresh DAOs rather
        // than returning ones tied to the closed connection.
        daos.clear();
    }
}
