package com.evlenor.hellosuzuki.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Helper for the local "suzuki.sqlite" database that older versions of the app kept. The current
 * app only detects it (a leftover means an old install, whose session is cleared) and deletes it.
 * Nothing here opens the database, so the file is never created by this class.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "suzuki.sqlite";
    private static final int DB_VERSION = 1;

    private final Context mContext;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * True only when the old database file is present at <dataDir>/databases/suzuki.sqlite, the
     * path LaunchActivity deletes.
     */
    public boolean checkDataBase() {
        File dbFile = new File(mContext.getApplicationInfo().dataDir + "/databases/" + DB_NAME);
        return dbFile.exists();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The database is never opened through this helper, so there is no schema to create.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing to migrate: the old database is only removed.
    }
}
