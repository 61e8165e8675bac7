/*
 * Gives subclasses a database helper obtained from the context, plus cursor helpers that accept
 * null: close skips a null cursor and getCount returns 0 for one.
 */
package com.android.business.database.dao;

import android.content.Context;
import android.database.Cursor;

import com.android.business.database.DatabaseHelper;

public class BaseDao {
    protected DatabaseHelper helper;

    public BaseDao(Context ctx){
        helper = DatabaseHelper.getHelper(ctx, 9);
    }

    public void close(Cursor c){
        if(c != null){
            c.close();
        }
    }
    public int getCount(Cursor cursor){
        return cursor != null?cursor.getCount():0;
    }
}
