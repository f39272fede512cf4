package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * The customer as the licensing web service sends it.
 */
public class Customer implements java.io.Serializable
{
	protected String fName;
	protected String fCompany;
	protected String fEmail;
	protected boolean fContactMe;

	public String getName()
	{
		return fName;
	}

	public void setName(String aName)
	{
		fName = aName;
	}

	public String getCompany()
	{
		return fCompany;
	}

	public void setCompany(String aCompany)
	{
		fCompany = aCompany;
	}

	public String getEmail()
	{
		return fEmail;
	}

	public void setEmail(String anEmail)
	{
		fEmail = anEmail;
	}

	public boolean isContactMe()
	{
		return fContactMe;
	}

	public void setContactMe(boolean aContactMe)
	{
		fContactMe = aContactMe;
	}
}
