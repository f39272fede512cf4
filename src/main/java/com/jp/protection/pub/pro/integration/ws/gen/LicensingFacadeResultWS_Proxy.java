package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * The result as the licensing web service sends it; the licence bytes are a Base64 string.
 */
public class LicensingFacadeResultWS_Proxy implements java.io.Serializable
{
	protected String fMessage;
	protected int fResult;
	protected int fDeliveryType;
	protected String fLicenseBytes;

	public String getMessage()
	{
		return fMessage;
	}

	public void setMessage(String aMessage)
	{
		fMessage = aMessage;
	}

	public int getResult()
	{
		return fResult;
	}

	public void setResult(int aResult)
	{
		fResult = aResult;
	}

	public int getDeliveryType()
	{
		return fDeliveryType;
	}

	public void setDeliveryType(int aDeliveryType)
	{
		fDeliveryType = aDeliveryType;
	}

	public String getLicenseBytes()
	{
		return fLicenseBytes;
	}

	public void setLicenseBytes(String aLicenseBytes)
	{
		fLicenseBytes = aLicenseBytes;
	}
}
