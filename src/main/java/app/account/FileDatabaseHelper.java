/*
 * Opens an SQLite database either through the standard helper path or, when file caching is
 * enabled, directly from a file of the same name in the cache directory. Both getters run onCreate
 * on every handle they return.
 */
package app.account;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * 数据库访问帮助类
 */
public class FileDatabaseHelper extends SQLiteOpenHelper {
    public File cacheFile;

    public FileDatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version, boolean disableFileCache) {
        super(context, databaseName, factory, version);
        // A null cacheFile selects the helper's own database location; otherwise both getters open
        // this file instead.
        cacheFile = disableFileCache ? null : FileUtils.getFile(FileUtils.getCacheDir(), databaseName);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase sqLiteDatabase = cacheFile == null ? super.getReadableDatabase() : SQLiteDatabase.openOrCreateDatabase(cacheFile, null);
        // Runs on each open, not only on first creation, so any schema code added to onCreate must
        // tolerate existing tables.
        onCreate(sqLiteDatabase);
        return sqLiteDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase sqLiteDatabase = cacheFile == null ? super.getWritableDatabase() : SQLiteDatabase.openOrCreateDatabase(cacheFile, null);
        onCreate(sqLiteDatabase);
        return sqLiteDatabase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
