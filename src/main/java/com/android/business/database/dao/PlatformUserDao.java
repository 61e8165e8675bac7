/*
 * Finds the database id of the platform-user row that matches the host and user name stored in
 * preferences, and inserts that row when none exists. getPlatformId caches the id. The host and
 * user-name getters cache their preference values once those are non-empty. SQL errors are
 * printed, and the result is then -1.
 */
package com.android.business.database.dao;

import android.content.Context;
import android.text.TextUtils;

import com.android.business.entity.PlatformUser;
import com.android.dahua.dhcommon.utils.PreferencesHelper;
import com.velvara.logmodule.LogHelperEx;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class PlatformUserDao extends BaseDao{
    private int INVALID_ID = -1;
    protected Dao<PlatformUser, Integer> platformUsersDao;
    /**
     * Cached row id, kept at -1 until a lookup or insert gives another value.
     */
    private int platformId = INVALID_ID;

    private String mUserName;
    private String mHost;
    private Context context;

    public PlatformUserDao(Context ctx){
        super(ctx);
        context=ctx;
        try {
            platformUsersDao = helper.getDao(PlatformUser.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries first and inserts only when no row matches; since -1 is never kept as a found value,
     * a failed call repeats both steps next time.
     */
    public int getPlatformId(){
        if (platformId == INVALID_ID){
            platformId = queryPlatformId();
            if (platformId == INVALID_ID){
                platformId = createCurPlatformItem();
                if (platformId == INVALID_ID){
                    LogHelperEx.w(getClass().getSimpleName(), "sql error in getPlatformId!");
                }
            }
        }
        return platformId;
    }

    /**
     * Uncached lookup that returns the id of the first row matching both the current host and user
     * name, or -1 when nothing matches or the query throws.
     */
    public int queryPlatformId(){
        int res = INVALID_ID;
        try {
            PlatformUser curPlatformItem = platformUsersDao.queryBuilder().where()
                    .eq("host", getCurHost()).and().eq("userName", getCurUserName()).queryForFirst();
            res = (curPlatformItem == null) ? INVALID_ID : curPlatformItem.getId();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Inserts a row built from the current host and user name; if create throws, the exception is
     * only printed and the object's id is still returned.
     */
    private int createCurPlatformItem(){
        PlatformUser curPlatformItem = new PlatformUser(getCurHost(), getCurUserName());
        try {
            platformUsersDao.create(curPlatformItem);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return curPlatformItem.getId();
    }

    /**
     * Reads preferences again on every call while the cached host is null or empty.
     */
    private String getCurHost(){
        if (TextUtils.isEmpty(mHost)){
            mHost = PreferencesHelper.getInstance(context).getString("HOST_HELP");
        }
        return mHost;
    }

    private String getCurUserName(){
        if (TextUtils.isEmpty(mUserName)){
            mUserName = PreferencesHelper.getInstance(context).getString("USER_NAME_HELP");
        }
        return mUserName;
    }

}
