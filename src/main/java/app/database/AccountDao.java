/*
 * Records that one account has been checked, in the ACCOUNTS table opened through
 * AccountDatabaseHelper. markAccountChecked opens a writable database and looks for rows matching
 * the id. When remember-me is on and fewer than 25 rows match, it inserts a new row or updates the
 * existing one. Its finally block then closes the cursor, database and helper. The helper,
 * database, cursor and ContentValues are static fields shared by every call.
 */
package app.database;

import app.core.Logger;
import app.prefs.AccountPrefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class AccountDao {

	public static SQLiteDatabase db;

	public static AccountDatabaseHelper dbHelper;

	public static ContentValues values;

	public static Cursor cursor;

	public static Logger log = new Logger(AccountDao.class);

	public static void markAccountChecked(String accountId, Context context) {

		// Reset at the start so the finally block closes only what this call opened; a step that
		// fails leaves the later fields null.
		dbHelper = null;
		db = null;
		cursor = null;
		try {
			dbHelper = AccountDatabaseHelper.create(context);
			db = dbHelper.getWritableDatabase();

			// LIKE matches ASCII letters without regard to case and treats % and _ as wildcards,
			// so the loop below sets exists only on an exact, case-sensitive match.
			cursor = db.query("ACCOUNTS", null, "accountId like ?",
					new String[] { accountId }, null, null, null);

			boolean exists = false;

			while (cursor.moveToNext()) {

				log.logWarn("iteration");
				int accountIdIndex = cursor.getColumnIndex("accountId");
				if (cursor.getString(accountIdIndex).equals(accountId))
					exists = true;

			}

			// getCount is the number of rows the LIKE query matched, not the table size; with
			// remember-me off or 25 or more matches the call only reads and closes.
			if (AccountPrefs.isRememberMe() && cursor.getCount() < 25) {

				// An update touches only the row whose accountId matches exactly.
				if (!exists) {
					// MARK CHECKED
					log.logError("!exists & checked");
					values = new ContentValues();
					values.put("accountId", accountId);
					values.put("checked", "yes");
					db.insert("ACCOUNTS", null, values);
				} else {

					values = new ContentValues();
					values.put("checked", "yes");
					db.update("ACCOUNTS", values, "accountId = ?",
							new String[] { accountId });

				}
			}

		} catch (SQLException e) {
			// A failed query or write is printed and swallowed, and the method returns normally
			// either way.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (db != null)
				db.close();
			if (dbHelper != null)
				dbHelper.close();
		}

	}

}
