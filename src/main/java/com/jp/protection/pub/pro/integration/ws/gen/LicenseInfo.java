/*
 * Web-service form of a licence description. It adds the licence number, copy count, options,
 * grace period and issue and expiry dates as plain bean properties, each with a getter and setter,
 * so that the Axis bean serializer registered in the stub can read and fill them.
 */
package com.jp.protection.pub.pro.integration.ws.gen;

import java.util.Calendar;

/**
 * The licence info as the licensing web service sends it; its dates are Calendars.
 */
public class LicenseInfo extends LicenseDescr
{
	protected String fLicenseNumber;
	protected int fNumberCopies;
	protected int fLicenseOptions;
	protected int fGracePeriod;
	/**
	 * The dates are Calendar objects, and the getters return the stored instances, so a caller
	 * that changes one changes this bean.
	 */
	protected Calendar fLicenseIssueDate;
	protected Calendar fLicenseExpireDate;

	public String getLicenseNumber()
	{
		return fLicenseNumber;
	}

	public void setLicenseNumber(String aLicenseNumber)
	{
		fLicenseNumber = aLicenseNumber;
	}

	public int getNumberCopies()
	{
		return fNumberCopies;
	}

	public void setNumberCopies(int aNumberCopies)
	{
		fNumberCopies = aNumberCopies;
	}

	public int getLicenseOptions()
	{
		return fLicenseOptions;
	}

	public void setLicenseOptions(int aLicenseOptions)
	{
		fLicenseOptions = aLicenseOptions;
	}

	public int getGracePeriod()
	{
		return fGracePeriod;
	}

	public void setGracePeriod(int aGracePeriod)
	{
		fGracePeriod = aGracePeriod;
	}

	public Calendar getLicenseIssueDate()
	{
		return fLicenseIssueDate;
	}

	public void setLicenseIssueDate(Calendar aLicenseIssueDate)
	{
		fLicenseIssueDate = aLicenseIssueDate;
	}

	public Calendar getLicenseExpireDate()
	{
		return fLicenseExpireDate;
	}

	public void setLicenseExpireDate(Calendar aLicenseExpireDate)
	{
		fLicenseExpireDate = aLicenseExpireDate;
	}
}
