package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;

import dev.entities.Customer;

import java.util.Map;

	/**
	 * The LicensingFacade Web Service Proxy 
	 * 
	 * @see com.jp.protection.pub.pro.integration.LicensingFacade
	 */
	//  ================================================================================
	public interface LicensingFacadeWS_Proxy
	{

		/**
		 * Returns the Version info
		 * @return String the Version info
		 */
		public String getVersion();
		
		/**
		 * Returns the licensing info to run a certain product(s) requested as a Product Code
		 * @param aSerialNumber the License Serial Number for a product (ProductCode)
		 * @param aCustomer the optional Customer info
		 * @param aLogin the optional login id
		 * @param aPassword the optional password 
		 * @param anArguments the arguments
		 * @return LicensingFacadeResultWS_Proxy the result object
		 */
		public com.jp.protection.pub.pro.integration.ws.LicensingFacadeResultWS_Proxy getLicense
			(String aSerialNumber, Customer aCustomer, String aLogin, String aPassword, Map anArguments);
		
		/**
		 * Returns the licensing info to run a certain product(s) requested as a Product Info
		 * @param aLicenseInfo the License Info object
		 * @param aCustomer the optional Customer info
		 * @param aLogin the optional login id
		 * @param aPassword the optional password 
		 * @param anArguments the arguments
		 * @return LicensingFacadeResultWS_Proxy the result object
		 */
		public com.jp.protection.pub.pro.integration.ws.LicensingFacadeResultWS_Proxy getLicense
			(LicenseInfo aLicenseInfo, Customer aCustomer, String aLogin, String aPassword, Map anArguments);

		/**
		 * Returns the licensing info to run a certain product(s) requested as a Product Info
		 * @param aLicenseDescr the License Descriptor object - Product Info(product, version, etc.)
		 * @param aCustomer the optional Customer info
		 * @param aLogin the optional login id
		 * @param aPassword the optional password 
		 * @param anArguments the arguments
		 * @return LicensingFacadeResultWS_Proxy the result object
		 */
		public com.jp.protection.pub.pro.integration.ws.LicensingFacadeResultWS_Proxy getLicense
			(LicenseDescr aLicenseDescr, Customer aCustomer, String aLogin, String aPassword, Map anArguments);


		/**
		 * Used to activate a previously obtained Floating licence offline
		 * @param aLicenseBytes an activation Bytes
         * @param aUser the optional customer information(IF the licence is activated for a particular user only)
		 * @param aLicenseKey an encryption/decryption key
		 * @param aLogin the optional login id
		 * @param aPassword the optional password 
		 * @param anArguments the arguments
		 * @return LicensingFacadeResultWS_Proxy the result object
		 */
		public com.jp.protection.pub.pro.integration.ws.LicensingFacadeResultWS_Proxy activateLicense
			(byte[] aLicenseBytes, Customer aUser, String aLicenseKey, String aLogin, String aPassword, Map anArguments);
		
		/**
		 * Used to deactivate a previously activated Floating licence offline
		 * @param aLicenseBytes an activation Bytes
		 * @param aDeactivationKey a deactivation key we are using to check that deactivation is allowed
		 * @param aLogin the optional login id
		 * @param aPassword the optional password 
		 * @param anArguments the arguments
		 * @return LicensingFacadeResultWS_Proxy the result object
		 */
		public com.jp.protection.pub.pro.integration.ws.LicensingFacadeResultWS_Proxy deactivateLicense
			(byte[] aLicenseBytes, String aDeactivationKey, String aLogin, String aPassword, Map anArguments);

	}
