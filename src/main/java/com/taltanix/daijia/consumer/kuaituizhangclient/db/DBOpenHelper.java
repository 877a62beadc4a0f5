/*
 * Opens app.sqlite and creates the AppTelsInfo table when the file is first made;
 * DependencyProvider hands this helper to DroidParts.
 */
package com.taltanix.daijia.consumer.kuaituizhangclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.taltanix.daijia.consumer.kuaituizhangclient.data.AppTelsInfo;

import org.droidparts.persist.sql.AbstractDBOpenHelper;

public class DBOpenHelper extends AbstractDBOpenHelper {

    private static final String DB_FILE = "app.sqlite";
    /**
     * SQLite calls onUpgrade when this number is higher than the stored version.
     */
    private static final int DB_VER = 1;

    public DBOpenHelper(Context ctx) {
        super(ctx, DB_FILE, DB_VER);
    }

    @Override
    protected void onCreateTables(SQLiteDatabase db) {
        createTables(db, AppTelsInfo.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
