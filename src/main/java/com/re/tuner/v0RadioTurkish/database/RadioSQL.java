/*
 * Creates a single radio table whose columns are an autoincrement _id, one TEXT column per FIELDS
 * entry, then flag1, flag2 and belongurl; insert copies one parsed item into one row of it.
 */
package com.re.tuner.v0RadioTurkish.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * The app's station store: every directory and station that ParserXmlData reads, each row with
 * the key of the level it belongs to.
 */
public class RadioSQL extends SQLiteOpenHelper {
	public static final String TABLE_NAME = "radio";
	// The fields an item of SOTools' XML can carry.
	static final String[] FIELDS = {"type", "sid", "title", "accessurl", "suffix", "flag", "icon", "genreid",
			"genrename", "locationid", "locationname", "cityid", "cityname", "description", "streaminglang",
			"bandwidth", "nextcstation"};

	public RadioSQL(Context context, String name) {
		// Schema version 1 with the default cursor factory; onCreate runs only when the named
		// database file is first opened.
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (String field : FIELDS)
			sql.append(", ").append(field).append(" TEXT");
		db.execSQL(sql + ", flag1 TEXT, flag2 TEXT, belongurl TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Every FIELDS key is put even when the item lacks it, so absent keys become NULL columns, and
	 * keys outside FIELDS are dropped; each call adds exactly one row.
	 */
	public void insert(HashMap<String, String> item, String flag1, String flag2, String belongURL) {
		ContentValues values = new ContentValues();
		for (String field : FIELDS)
			values.put(field, item.get(field));
		values.put("flag1", flag1);
		values.put("flag2", flag2);
		values.put("belongurl", belongURL);
		getWritableDatabase().insert(TABLE_NAME, null, values);
	}
}
