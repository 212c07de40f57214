/*
 * Defines the SQLite schema of the app's local database: on first open it creates six tables, none
 * with a key or constraint, so nothing in the schema stops duplicate rows.
 */
package com.peldetec.wl.baby.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables DBManager reads and writes. Its positional INSERTs rely on the column order here.
 */
public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		// Version 1 with the default cursor factory; onCreate runs only when baby.db does not
		// exist yet on the device.
		super(context, "baby.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Unless setTransactionSuccessful is reached, endTransaction rolls back, so a failing
		// statement leaves none of the six tables behind.
		db.beginTransaction();
		try {
			db.execSQL("CREATE TABLE playlist (id INTEGER, typeid INTEGER, name TEXT, picture TEXT, subStuffList TEXT, user_play_time TEXT, isLove INTEGER)");
			db.execSQL("CREATE TABLE record (id INTEGER, title TEXT, start_time TEXT, end_time TEXT, oper_time TEXT, oper_type INTEGER, type INTEGER, is_start INTEGER)");
			db.execSQL("CREATE TABLE alarm (id INTEGER, title TEXT, type INTEGER, time TEXT, day TEXT, ring TEXT, ring_duration INTEGER, remain_duration INTEGER,"
					+ " total_len INTEGER, is_start INTEGER, local_id INTEGER, oper_type INTEGER, start_time TEXT, oper_time TEXT)");
			db.execSQL("CREATE TABLE statistic (p TEXT, p1 TEXT, p2 TEXT, p3 TEXT, p4 TEXT)");
			db.execSQL("CREATE TABLE play_history (package_id INTEGER, program_id INTEGER, package_name TEXT, program_name TEXT, picture TEXT, play_time_str TEXT)");
			db.execSQL("CREATE TABLE praise (is_praise INTEGER, program_id INTEGER, pack_id INTEGER)");
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
