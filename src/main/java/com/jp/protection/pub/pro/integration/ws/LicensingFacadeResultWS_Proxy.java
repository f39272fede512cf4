package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import org.apache.axis.encoding.Base64;

	/**
	 * The LicensingFacade Web Service Proxy object - keeps the binary license bytes
	 * escaped (in Base64) as a String.
	 * 
	 * @see LicensingFacadeResult
	 */
	//  ================================================================================
	public class LicensingFacadeResultWS_Proxy
	{
		protected String fMessage;
		protected int fResult=0;
		/**
		 * Without a setter call, the no-arg constructor leaves delivery type 1 and result 0.
		 */
		protected int fDeliveryType = 1;
		protected String fLicenseBytes;
		public int getDeliveryType()
		{
			return fDeliveryType;
		}
		
		public void setDeliveryType(int aDeliveryType)
		{
			fDeliveryType = aDeliveryType;
		}

		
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

	
		/**
		 * @return the LicenseBytes in the escaped(Base64) string format
		 */
		public String getLicenseBytes() {
			return fLicenseBytes;
		}

		/**
		 * @param aLicenseBytes the LicenseBytes in the escaped(Base64) string format
		 */
		public void setLicenseBytes(String aLicenseBytes) {
			fLicenseBytes = aLicenseBytes;
		}

		/**
		 * The no-arg constructor
		 */
		public LicensingFacadeResultWS_Proxy()
		{
			super();
		}

		/**
		 * The constructor which converts the Original LicensingFacadeResult into the Web Service friendly proxy
		 * @param aResult the LicensingFacadeResult
		 */
		public LicensingFacadeResultWS_Proxy(LicensingFacadeResult aResult)
		{
			super();
			setResult(aResult.getResult());
			setMessage(aResult.getMessage());
			// The bytes are Base64-encoded here. A null byte array stays null rather than becoming
			// an empty string.
			setLicenseBytes(getLicenseBytesStr(aResult.getLicenseBytes()));
			setDeliveryType(aResult.getDeliveryType());
		}

		/**
		 * Full-arg constructor 
		 */
		public LicensingFacadeResultWS_Proxy(int aResult, String aLicenseBytes, String aMessage, int aDeliveryType)
		{
			super();
			fResult = aResult;
			fMessage = aMessage;
			// No encoding happens here, so aLicenseBytes must already be Base64 text.
			fLicenseBytes = aLicenseBytes;
			fDeliveryType = aDeliveryType;
		}



		/**
		 * Converts the String into the byte[]
		 */
		public static byte[] getLicenseBytes(String aLicenseBytes)
		{
			// Null passes through in both directions. Encoding and then decoding gives back the
			// same bytes.
			return aLicenseBytes!=null? Base64.decode(aLicenseBytes) : null;
		}

		/**
		 * Converts the byte[] into the String
		 */
		public static String getLicenseBytesStr(byte[] aLicenseBytes)
		{
			return aLicenseBytes!=null? Base64.encode(aLicenseBytes): null;
		}

	}
