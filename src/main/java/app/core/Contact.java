/*
 * Holds one address-book entry (id, display name, label and a list of distinct phone numbers), and
 * addPhoneNumber keeps the longest known number as the main one.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class Contact {

	/**
	 *  Phone contentId
	 */
	public String contactId;
	public String phoneNumber;
	public String displayName;
	public String note;
	public String label;
	public List<String> phoneNumbers = new ArrayList<>();

	public List<String> getPhoneNumbers() {
		return phoneNumbers;
	}

	public void setType(int type) {
	}

	/**
	 * Duplicates are skipped by exact string equality. Adding "12345" and then "123456789" makes
	 * the second the main number, but a later number of equal length never replaces it because the
	 * test is strictly longer.
	 */
	public void addPhoneNumber(String phoneNumber) {
		if(!phoneNumbers.contains(phoneNumber)) {
			phoneNumbers.add(phoneNumber);
			if(phoneNumbers.size() > 1) {
				// keep the longest of the known numbers as the main one
				int needReplace = (this.phoneNumber == null ? 0 : this.phoneNumber.length());
				for(String num : phoneNumbers) {
					if(num.length() > needReplace) {
						needReplace = num.length();
						this.phoneNumber = num;
					}
				}
			} else {
				this.phoneNumber = phoneNumber;
			}
		}
	}

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return displayName;
	}

	public void setName(String name) {
		this.displayName = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
