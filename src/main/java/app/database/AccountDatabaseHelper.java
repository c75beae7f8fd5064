/*
 * Opens or creates the local SQLite file that holds the ACCOUNTS table, at schema version 1.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AccountDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "pfadatabase.db";
	
	private static final int DATABASE_VERSION = 1;

	public AccountDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Returns a new helper on every call, and the caller closes it, as AccountDao does in its
	 * finally block.
	 */
	public static AccountDatabaseHelper create(Context context) {
		return new AccountDatabaseHelper(context);
	}

	@Override
	synchronized public void close() {
		super.close();
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs only when the database file is first created. accountId has no unique constraint,
		// so the table itself allows repeated ids, and created_date takes the insert time when
		// omitted.
		db.execSQL(" CREATE TABLE IF NOT EXISTS ACCOUNTS ( "
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "accountId   TEXT, " + "year   TEXT, " + "model   TEXT, "
				+ "nickname   TEXT, " + "exterior_color TEXT, "
				+ "checked TEXT, " + "created_date DATE default CURRENT_TIMESTAMP );");
	}

	/**
	 * Does nothing, so an existing table keeps the layout onCreate gave it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
