/*
 * Adds a licence's number, number of copies, option bits, grace period, and issue and expiry dates
 * to LicenseDescr, all as plain get/set fields. Online activation compares the licence number to
 * accept the licence the facade sends back, so the number must be set by then.
 */
package com.jp.protection.pub.pro.integration;

import java.util.Date;

/**
 * A licence as its number, copies, options and dates describe it.
 */
public class LicenseInfo extends LicenseDescr {

	protected String fLicenseNumber;
	protected int fNumberCopies;
	/**
	 * Bit flags combined with |; the example sets 1 | 4 = 5.
	 */
	protected int fLicenseOptions;
	/** -1 is no grace period */
	protected int fGracePeriod = -1;
	/**
	 * The example's about box formats this date, so it must be set there.
	 */
	protected Date fLicenseIssueDate;
	protected Date fLicenseExpireDate;

	public String getLicenseNumber() {
		return fLicenseNumber;
	}

	public void setLicenseNumber(String aLicenseNumber) {
		fLicenseNumber = aLicenseNumber;
	}

	public int getNumberCopies() {
		return fNumberCopies;
	}

	public void setNumberCopies(int aNumberCopies) {
		fNumberCopies = aNumberCopies;
	}

	public int getLicenseOptions() {
		return fLicenseOptions;
	}

	public void setLicenseOptions(int aLicenseOptions) {
		fLicenseOptions = aLicenseOptions;
	}

	public int getGracePeriod() {
		return fGracePeriod;
	}

	public void setGracePeriod(int aGracePeriod) {
		fGracePeriod = aGracePeriod;
	}

	public Date getLicenseIssueDate() {
		return fLicenseIssueDate;
	}

	public void setLicenseIssueDate(Date aLicenseIssueDate) {
		fLicenseIssueDate = aLicenseIssueDate;
	}

	public Date getLicenseExpireDate() {
		return fLicenseExpireDate;
	}

	public void setLicenseExpireDate(Date aLicenseExpireDate) {
		fLicenseExpireDate = aLicenseExpireDate;
	}
}
