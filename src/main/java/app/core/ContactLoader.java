/*
 * Reads every phone row from the Android contacts provider and folds the rows into Contact
 * objects, one per contact id, through findOrCreateContact. Each row carries one number, so a
 * contact with several numbers is met several times and gathers them through addPhoneNumber. Its
 * label is overwritten by each row and ends as the last row's type label.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactLoader {


	/**
	 * Returns the entry whose id matches contactId ignoring case, or else appends and returns a
	 * new Contact whose id is left for the caller to set. A null or empty id always yields a new
	 * appended entry. Entries already in the list need non-null ids, since the scan calls
	 * equalsIgnoreCase on each, and the scan is linear per lookup.
	 */
	public static Contact findOrCreateContact(String contactId, List<Contact> contacts) {
		Contact contact = null;
		if(contacts == null || contacts.isEmpty()) {
			contact = new Contact();
		}
		if (contactId == null || contactId.isEmpty()) {
			contact = new Contact();
		}

		if (contact != null) {
			contacts.add(contact);
		} else {
			boolean holderInited = false;
			for (Contact existedContact : contacts) {
				if (existedContact.getContactId().equalsIgnoreCase(contactId)) {
					contact = existedContact;
					holderInited = true;
					break;
				}
			}
			if(!holderInited) {
				contact = new Contact();
				contacts.add(contact);
			}
		}
		return contact;
	}

	/**
	 * 读取通讯录
	 */
	public static List<Contact> loadContacts(Context context) {
		List<Contact> contacts = new ArrayList<Contact>();
		ContentResolver resolver = context.getContentResolver();
		String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.TYPE,
			   };
		// Sorting by the primary sort key makes contacts land in the list in the order of their
		// first row.
		String soryOrder = ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY;
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
										soryOrder);
		if (phoneCursor != null) {
			try {
				while (phoneCursor.moveToNext()) {
					String contactId = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
					if (contactId == null || contactId.isEmpty()) {
						continue;
					}
					//得到联系人名称
					String contactName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

					String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					Integer type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

					String labelStr = context.getResources().getString(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type));

					// Strips dashes, plus signs and spaces, so "+86 138-0013" becomes "861380013".
					// A number that ends up empty is not added below.
					if (phoneNumber == null) phoneNumber = "";
					phoneNumber = phoneNumber.replaceAll("-", "");
					phoneNumber = phoneNumber.replaceAll("\\+", "");
					phoneNumber = phoneNumber.replaceAll(" ", "");

					Contact contact = findOrCreateContact(contactId, contacts);
					contact.setContactId(contactId);
					contact.setType(type);
					contact.setLabel(labelStr);
					if (contactName != null && !contactName.isEmpty()) {
						contact.setName(contactName);
					}
					if (phoneNumber != null && !phoneNumber.isEmpty()) {
						contact.addPhoneNumber(phoneNumber);
					}
				}
			} finally {
				// Closing in finally releases the cursor even if a row throws; a null cursor
				// yields an empty list.
				phoneCursor.close();
			}
		}
		return contacts;
	}

}
