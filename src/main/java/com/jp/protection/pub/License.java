package com.jp.protection.pub;

import com.jp.protection.pub.pro.integration.LicenseInfo;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * A licence with its state and its string properties. The product's own properties
 * start with "pr.", such as "pr.ak", the activation key.
 */
public class License extends LicenseInfo {

	/** State of an activated licence */
	public static final int STATE_ACTIVATED = 4;
	/** State of a deactivated licence */
	public static final int STATE_DEACTIVATED = 5;

	/**
	 * Stays 0 until set, which is neither activated nor deactivated.
	 */
	protected int fLicenseState;
	/**
	 * The insertion order is kept, so getPropertyNames lists names in the order they were first
	 * set.
	 */
	protected LinkedHashMap fProperties = new LinkedHashMap();

	public int getLicenseState() {
		return fLicenseState;
	}

	public void setLicenseState(int aLicenseState) {
		fLicenseState = aLicenseState;
	}

	public String getProperty(String aName, String aDefault) {
		// A stored null counts as missing, so the default is returned.
		String result = (String) fProperties.get(aName);
		return result != null ? result : aDefault;
	}

	public void setProperty(String aName, String aValue) {
		fProperties.put(aName, aValue);
	}

	/**
	 * The returned view is live: later setProperty calls show in it, and removing a name from it
	 * removes the property.
	 */
	public Collection getPropertyNames() {
		return fProperties.keySet();
	}
}
