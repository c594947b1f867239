/*
 * Opens the app's local SQLite store, named tianjin.db unless another name is given. Its single
 * table holds POI search history rows: a creation time, the search key, a POI id and the POI data
 * as JSON text.
 */
package cn.org.calravex.rongchang.base.databases;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "tianjin.db";
	public static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	public DatabaseHelper(Context context, String dbName) {
		super(context, dbName, null, DB_VERSION);
	}

	public SQLiteDatabase open() throws SQLException {
		return this.getWritableDatabase();
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		try {

			db.execSQL("create table SEARCHPOIHISTORY (CREATE_TIME INTEGER , SEARCH_POI_KEY varchar(255) , POI_INFO_ID varchar(255) , POI_INFO_JSON TEXT)");

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Every old version, including 1, goes to onCreate. Its caught exception keeps a failing
		// create statement from stopping the upgrade.
		switch (oldVersion){
			case 1:
				onCreate(db);
				break;
			default:
				onCreate(db);
				break;
		}
	}

}
