/*
 * Creates the app's SQLite file taxi.db at version 1. SQLiteOpenHelper calls onCreate only when
 * the file does not exist yet, so the six tables are made and the cities rows are seeded once per
 * install. UserCenterActivity opens this helper writable for its city picker; the other tables are
 * created here, but no code here reads or writes them.
 */
package com.telvidex.taxi.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database: areas (texts), stores, coupon images, store types, member cards, and the
 * cities of the driver's city picker.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Each pair is an index letter then a city name, inserted in that column order; two cities
	 * share the letter S.
	 */
	private static final String[][] CITIES = { { "B", "北京市" }, { "C", "成都市" },
			{ "G", "广州市" }, { "H", "杭州市" }, { "S", "上海市" }, { "S", "深圳市" } };

	public DatabaseHelper(Context context) {
		// Version 1 with no cursor factory; a higher version number would call onUpgrade on
		// existing files.
		super(context, "taxi.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE texts(storeID TEXT, caption TEXT, leftLat INTEGER, leftLon INTEGER, rightLat INTEGER, rightLon INTEGER, isAllow INTEGER)");
		db.execSQL("CREATE TABLE Store(storeID INTEGER, storeName TEXT, pinyinStoreName TEXT, storeType TEXT, city TEXT, address TEXT, longtitude REAL, latitude REAL, phoneNumber TEXT, templateID INTEGER, lastModifyDate INTEGER, thumbnailImageURL TEXT, thumbnailImage BLOB, storeLevel INTEGER)");
		db.execSQL("CREATE TABLE Coupon(DMid INTEGER, imageUrl TEXT, image BLOB)");
		db.execSQL("CREATE TABLE Types(type TEXT, isServer INTEGER, isSelect INTEGER, typeButtonSelectUrl TEXT, typeButtonSelectImage BLOB, typeButtonDefalutBgUrl TEXT, typeButtonDefalutImage BLOB, defalutLogUrl TEXT, defalutLogImage BLOB)");
		db.execSQL("CREATE TABLE MemberCard(templateID INTEGER, cardNumber TEXT, barcodeType TEXT, cardImageURL TEXT, cardImage BLOB, realName TEXT, phoneNumber TEXT, cardDescription TEXT)");
		db.execSQL("CREATE TABLE cities(letter TEXT, city TEXT)");
		for (String[] city : CITIES) {
			// The pair is passed as bind arguments, so each name is stored as a value rather than
			// being spliced into the SQL text.
			db.execSQL("INSERT INTO cities(letter, city) VALUES(?, ?)", city);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
