/*
 * A product's customer: name, company, email and a contact flag. It can be saved to and loaded
 * from a Preferences node under the keys in PROPERTIES.
 */
package dev.entities;

import java.io.Serializable;
import java.util.prefs.Preferences;

/**
 * A customer of a product: who owns, or asks for, a licence.
 */
public class Customer implements Serializable {

	/**
	 * Keys matched to the fields by position: toPreferences and fromPreferences both use indexes 0
	 * to 3, so reordering this array swaps what is stored where.
	 */
	public static final String[] PROPERTIES = { "name", "company", "email", "contactMe" };

	protected String fName;
	protected String fCompany;
	protected String fEmail;
	protected boolean fContactMe;

	public String getName() {
		return fName;
	}

	public void setName(String aName) {
		fName = aName;
	}

	public String getCompany() {
		return fCompany;
	}

	public void setCompany(String aCompany) {
		fCompany = aCompany;
	}

	public String getEmail() {
		return fEmail;
	}

	public void setEmail(String anEmail) {
		fEmail = anEmail;
	}

	public boolean isContactMe() {
		return fContactMe;
	}

	public void setContactMe(boolean aContactMe) {
		fContactMe = aContactMe;
	}

	/**
	 * Stores each property under its name.
	 */
	public void toPreferences(Preferences aPreferences) {
		put(aPreferences, PROPERTIES[0], fName);
		put(aPreferences, PROPERTIES[1], fCompany);
		put(aPreferences, PROPERTIES[2], fEmail);
		aPreferences.putBoolean(PROPERTIES[3], fContactMe);
	}

	/**
	 * Reads each property stored under its name.
	 */
	public void fromPreferences(Preferences aPreferences) {
		// Missing keys read as null and false, so loading from an empty node clears every field.
		fName = aPreferences.get(PROPERTIES[0], null);
		fCompany = aPreferences.get(PROPERTIES[1], null);
		fEmail = aPreferences.get(PROPERTIES[2], null);
		fContactMe = aPreferences.getBoolean(PROPERTIES[3], false);
	}

	/**
	 * Removes the key for a null value, because Preferences.put rejects null; a later load then
	 * reads null back.
	 */
	protected static void put(Preferences aPreferences, String aKey, String aValue) {
		if (aValue != null)
			aPreferences.put(aKey, aValue);
		else
			aPreferences.remove(aKey);
	}
}
