package com.jp.protection.utils;

import dev.util.prefs.PreferencesUtil;

import java.util.prefs.Preferences;

/**
 * Licence helpers.
 */
public class LicenseUtils {

	/**
	 * @return the user preferences node of a product, where its customer is kept
	 */
	public static Preferences getCustomerPreferences(String aProductID) {
		// The node is rooted at this class's package in the user preferences tree.
		return PreferencesUtil.getNode(Preferences.userNodeForPackage(LicenseUtils.class), aProductID);
	}

	/**
	 * @return true for the protection's own properties, whose names start with "pr."
	 */
	public static boolean isProtectionLicenseProperty(String aName) {
		// The match is case-sensitive, and a null name throws NullPointerException.
		return aName.startsWith("pr.");
	}
}
