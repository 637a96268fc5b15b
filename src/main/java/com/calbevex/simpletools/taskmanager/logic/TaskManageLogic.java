/*
 * Keeps blacklisted package names in the t_black_list table of the SQLite file blacklist.db. Each
 * static method builds its own DBHelper, runs one insert, delete or query, and closes the
 * database. No state is held between calls, so the methods need no order.
 */
package com.calbevex.simpletools.taskmanager.logic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class TaskManageLogic {
	/**
	 * Nothing stops a name from being inserted twice, since package_name carries no unique
	 * constraint.
	 */
	public static void saveBlackList(Context context, String packageName) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("package_name", packageName);
		db.insert("t_black_list", "", values);
		Log.i("-", "add black list:" + packageName);
		db.close();
	}
		
	/**
	 * Deletes every row with that name, so duplicates are removed together; an absent name deletes
	 * nothing.
	 */
	public static void removeBlackList(Context context, String packageName) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("t_black_list", "package_name=?", new String[]{packageName});
		Log.i("-", "remove black list:" + packageName);
		db.close();
	}
	
	/**
	 * Returns names in query order with any repeats included; an empty table yields an empty list.
	 */
	public static ArrayList<String> getBlackList(Context context) {
		ArrayList<String> packageNames = new ArrayList<String>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("t_black_list", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
			packageNames.add(packageName);
		}
		cursor.close();
		db.close();
		return packageNames;
	}
	
	public static class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context) {
			super(context, "blacklist.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			String sql = "CREATE TABLE IF NOT EXISTS t_black_list (_id INTEGER PRIMARY KEY AUTOINCREMENT,package_name TEXT)";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
	}
}
