/*
 * Builds a JSON array of contact records, one object per contact, each with a nested Number array
 * of phone entries. Most contact fields are fixed placeholders, and only the id, the name and the
 * numbers come from the contact.
 */
package app.contact.vcyber;

import app.core.Contact;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactJsonBuilder {
	/**
	 * Returns an empty array for an empty list. If any put throws a JSONException, it returns null
	 * for the whole list, not a partial array.
	 */
	public static JSONArray toJsonArray(List<Contact> list) {
		JSONArray jsonArray = new JSONArray();
		for (Contact contact : list) {
			JSONObject jsonContact = new JSONObject();
			try {
				jsonContact.put("C_canivr", 1);
				jsonContact.put("C_contactid", contact.getContactId());
				jsonContact.put("C_createdtime", "");
				jsonContact.put("C_error", "");
				jsonContact.put("C_name", contact.getName());
				jsonContact.put("C_namepinyin", "");
				jsonContact.put("C_userid", "");
				jsonContact.put("C_usertelid", "");
				// In org.json, putting a null value removes the key, so Group never appears in the
				// output.
				jsonContact.put("Group", null);
				// phone number array
				JSONArray phoneArray = new JSONArray();
				// Every number gets the same fixed type id and type name, whatever kind of number
				// it is.
				for (String phoneNum : contact.getPhoneNumbers()) {
					JSONObject jsonNum = new JSONObject();
					jsonNum.put("C_contactnumid", "");
					jsonNum.put("C_error", "");
					jsonNum.put("C_number", phoneNum);
					jsonNum.put("C_typeid", "1");
					jsonNum.put("C_typename", "手机");
					// A number is the default when it matches getPhoneNumber() ignoring case. If
					// that number is listed more than once, each copy is flagged 1.
					if (phoneNum.equalsIgnoreCase(contact.getPhoneNumber())) {
						jsonNum.put("C_isdefault", 1);
					} else {
						jsonNum.put("C_isdefault", 0);
					}
					phoneArray.put(jsonNum);
				}
				jsonContact.put("Number", phoneArray);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			jsonArray.put(jsonContact);
		}

		return jsonArray;
	}
}
