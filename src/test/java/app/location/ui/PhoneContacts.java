package app.location.ui;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's contacts for a test: Robolectric has no contacts provider, so this one answers the
 * queries the Send2Car screen makes (the contacts, one picked contact, that contact's postal
 * addresses), and like the real one only when READ_CONTACTS is granted.
 */
public class PhoneContacts extends ContentProvider {

	private static final List<String[]> postals = new ArrayList<>();

	/** Registers the provider under the contacts authority with no contacts. */
	public static void install() {
		postals.clear();
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	/** Adds a contact with its postal addresses; returns the contact's URI, as the contact picker hands it back. */
	public static Uri add(String name, String... addresses) {
		long id = contactIds().size() + 1;
		for (String address : addresses) {
			postals.add(new String[] {String.valueOf(id), name, address});
		}
		return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
	}

	private static List<String> contactIds() {
		List<String> ids = new ArrayList<>();
		for (String[] row : postals) {
			if (!ids.contains(row[0])) {
				ids.add(row[0]);
			}
		}
		return ids;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			throw new SecurityException("Permission Denial: reading contacts requires " + Manifest.permission.READ_CONTACTS);
		}
		if (uri.toString().startsWith(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI.toString())) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"contact_id", "display_name", "data1"});
			for (String[] row : postals) {
				if (selectionArgs == null || row[0].equals(selectionArgs[0])) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}
		MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
		String picked = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
		for (String id : contactIds()) {
			if (picked == null || picked.equals(id)) {
				for (String[] row : postals) {
					if (row[0].equals(id)) {
						cursor.addRow(new Object[] {id, row[1]});
						break;
					}
				}
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
