/*
 * Stores ID-card records in a single SQLite table. onCreate builds the table the first time the
 * database is opened, addData inserts one row, getData returns a cursor over every row and
 * deleteAll empties the table. Each method reopens the database through the helper and keeps it in
 * the sql field.
 */
package com.solnerel.myapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBase extends SQLiteOpenHelper {
	
	SQLiteDatabase sql;

	public DataBase(Context context) {
		// Version 1 of the "SolnerelDBs" file; onCreate runs only when that file does not exist
		// yet.
		super(context, "SolnerelDBs", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table idcard(Name text, Contact text, SolnerelID text, Branch text, Course text, Instdate text, Photo blob, Enrolldate text, Paydue text)");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	/**
	 * The ducatid argument is stored in the SolnerelID column, and the photo bytes go into the
	 * blob column.
	 */
	public void addData(String name, String contact, String ducatid, String branch, String course, String instdate, byte[] photo, String enrolldate, String paydue){
		sql = this.getWritableDatabase();
		ContentValues cv =  new ContentValues();
		cv.put("Name", name);
		cv.put("Contact", contact);
		cv.put("SolnerelID", ducatid);
		cv.put("Branch", branch);
		cv.put("Course", course);
		cv.put("Instdate", instdate);
		cv.put("Photo", photo);
		cv.put("Enrolldate", enrolldate);
		cv.put("Paydue", paydue);
		sql.insert("idcard", null, cv);
	}
	
	public Cursor getData(){
		sql = this.getReadableDatabase();
		// With no selection or ordering given, all rows come back in whatever order SQLite returns
		// them, and the caller must close the cursor.
		Cursor c1 =sql.query("idcard", new String[]{"Name","Contact","SolnerelID","Branch","Course","Instdate","Photo","Enrolldate","Paydue"}, null,null,null,null, null);
		return c1;
		
	}
	
	public void deleteAll(){
		sql = this.getWritableDatabase();
		// A null where clause deletes every row but keeps the table itself.
		sql.delete("idcard", null, null);
		
	}
	

}
