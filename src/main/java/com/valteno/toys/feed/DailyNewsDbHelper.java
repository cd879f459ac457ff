package com.valteno.toys.feed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

/**
 * Creates the daily_news table and seeds it with two unread rows.
 */
public final class DailyNewsDbHelper extends SQLiteOpenHelper {
    @Override
    public final void onCreate(SQLiteDatabase db) {
    	StringBuffer createTable = new StringBuffer();
    	createTable.append("CREATE TABLE daily_news (");
    	createTable.append("_id INTEGER PRIMARY KEY AUTOINCREMENT, ");
    	createTable.append("name TEXT, ");
    	createTable.append("url TEXT, ");
    	createTable.append("status TEXT, ");
    	// created_time holds epoch milliseconds from Date.getTime().
    	createTable.append("created_time LONG);");

    	db.execSQL(createTable.toString());
    	// Both seed rows are the same apart from the time each call to new Date() reads.
    	db.execSQL("insert into daily_news (name,url, status, created_time) values ('测试测试吧，呵呵','file:///android_asset/sohu.htm', 'unread', "+new Date().getTime()+");");
    	db.execSQL("insert into daily_news (name,url, status, created_time) values ('测试测试吧，呵呵','file:///android_asset/sohu.htm', 'unread', "+new Date().getTime()+");");
    }

    /**
     * Does nothing, so a raised schema version keeps the old table as it is.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

  protected DailyNewsDbHelper() {
  	super(null, null, 0, null);
  }
}
