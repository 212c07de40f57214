package com.peldetec.wl.baby.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Schema statements for a new database go between beginTransaction and
		// setTransactionSuccessful, so they commit together.
		db.beginTransaction();
		try {
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
