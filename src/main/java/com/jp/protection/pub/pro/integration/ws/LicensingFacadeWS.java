/*
 * Adapts the local licensing facade onto the generated SOAP port. The constructor resolves the
 * endpoint (the system property first, then the argument, then the locator's default address) and
 * obtains a port stub once. Each later call converts the local beans into the generated remote
 * types, copies the argument map and adds the default locale to it, uses the stored credentials
 * where they are set, invokes the port, and rebuilds a local result with its Base64 license bytes
 * decoded. Remote faults are rethrown as NestedException, preferring the fault's detail throwable.
 * The nested Provider creates a new facade each time one is requested.
 */
package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeServiceLocator;
import com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType;

import dev.beans.BeanTools;
import dev.entities.Customer;
import dev.lang.NestedException;

import java.net.URL;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.axis.AxisFault;

	/**
	 * The Remote LicensingFacade object, used to communicate via the Web Service interface
	 * 
	 * @see com.jp.protection.pub.pro.integration.LicensingFacade
	 */
	//  ================================================================================
	public class LicensingFacadeWS implements LicensingFacade
	{
		/**
		 * The stub set by the constructor; every remote call goes through it.
		 */
		protected LicensingFacade_PortType fLicensingFacade;
		/**
		 * Set only by the three-argument constructor; when non-null, these override the login and
		 * password passed to each call.
		 */
		protected String fLogin;
		protected String fPassword;

		/**
		 * Provider for the LicensingFacade object, to be supplied in the Context
		 */
		public static class Provider extends LicensingFacadeProvider
		{
			/**
			 * Settings kept by the Provider and handed unchanged to every facade it creates.
			 */
			protected URL fConnectionURL;
			protected String fLogin;
			protected String fPassword;

			/**
			 * Leaves the login and password null, so the facades it creates use the credentials
			 * passed with each call.
			 */
			public Provider(URL aConnectionURL)
			{
				super();
				fConnectionURL = aConnectionURL;
			}
			
			public Provider(URL aConnectionURL, String aLogin, String aPassword)
			{
				super();
				fConnectionURL = aConnectionURL;
				fLogin = aLogin;
				fPassword = aPassword;
			}


			/* (non-Javadoc)
			 * @see com.jp.protection.pub.pro.integration.LicensingFacadeProvider#getLicensingFacade()
			 */
			@Override
			public LicensingFacade getLicensingFacade()
			{
				// Each call builds a new facade, so the system property and the locator are
				// consulted again and a new stub is created.
				return new LicensingFacadeWS(fConnectionURL, fLogin, fPassword);
			}
		}

		/**
		 * Constructor; the "protection.facadeURL" system property overrides the given URL
		 */
		public LicensingFacadeWS(URL aConnectionURL)
		{
			super();
			
			URL connectionURL=aConnectionURL;
			
			// The property wins even over a non-null argument; a malformed value fails
			// construction with IllegalArgumentException instead of falling back to the given URL.
			String connectionURLStr = System.getProperty("protection.facadeURL",null);
			if(connectionURLStr != null) try
			{
				connectionURL = new URL(connectionURLStr);
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new IllegalArgumentException(ex.getMessage());
			};
			
			try
			{
				LicensingFacadeServiceLocator locator = new LicensingFacadeServiceLocator();
				
				// A null URL makes the locator use its built-in default address.
				fLicensingFacade = connectionURL!=null? locator.getLicensingFacade(connectionURL) : locator.getLicensingFacade();
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any failure while building the stub is reported with the resolved URL, which may
				// be the overriding property value.
				throw new IllegalStateException("Unable to connect to LicensingFacade Web Service at: "+connectionURL);
			}
		}

		/**
		 * Constructor with the login and password used for all calls
		 */
		public LicensingFacadeWS(URL aConnectionURL, String aLogin, String aPassword)
		{
			// The endpoint is resolved first; a null login or password here keeps the per-call
			// values in effect.
			this(aConnectionURL);
			fLogin = aLogin;
			fPassword = aPassword;
		}

		
		/**
		 * Adds the Locale to the Arguments Map
		 * @return the Arguments Map 
		 */
		protected HashMap prepareMap(Map aMap)
		{
			HashMap result;
			// Copying keeps the caller's map unchanged when the locale is added; a null map yields
			// a map holding only the locale entry.
			if (aMap != null) result = new HashMap(aMap);
			else result = new HashMap();
			
			// Stores the default Locale's string form, for example "en_US", and replaces any value
			// the caller put under the same key.
			result.put("$locale$", Locale.getDefault().toString());
			return result;
		}
		
		/* (non-Javadoc)
		 * @see com.jp.protection.pub.pro.integration.LicensingFacade#getLicense
		 */
		public LicensingFacadeResult getLicense(LicenseDescr aLicenseDescr, Customer aCustomer, String aLogin, String aPassword, Map anArguments)
		{
			try
			{
				// Login and password are chosen independently: with a stored login "ops" and a
				// null stored password, "ops" is sent together with the caller's password.
				return convertLicensingFacadeResult(fLicensingFacade.getLicense
					(convertLicenseDescr(aLicenseDescr), convertUser(aCustomer), 
					fLogin != null ? fLogin : aLogin, fPassword != null ? fPassword : aPassword, 
					prepareMap(anArguments)));
			} catch(AxisFault af)
			{
				// An AxisFault that carries a detail throwable is unwrapped to it; any other
				// exception, including one raised while converting the arguments, is wrapped as
				// is.
				if(af.detail != null)
					throw new NestedException(af.detail);
				else throw new NestedException(af);	
			} catch (Exception ex) {
				throw new NestedException(ex);
			}
		}

		/* (non-Javadoc)
		 * @see com.jp.protection.pub.pro.integration.LicensingFacade#getLicense
		 */
		public LicensingFacadeResult getLicense(String aSerialNumber, Customer aCustomer, String aLogin, String aPassword, Map anArguments)
		{
			try
			{
				// The serial number is sent as given; only the customer is converted.
				return convertLicensingFacadeResult(fLicensingFacade.getLicense
					(aSerialNumber, convertUser(aCustomer), 
					fLogin != null ? fLogin : aLogin, fPassword != null ? fPassword : aPassword, 
					prepareMap(anArguments)));
			} catch(AxisFault af)
			{
				if(af.detail != null)
					throw new NestedException(af.detail);
				else throw new NestedException(af);	
			} catch (Exception ex) {
				throw new NestedException(ex);
			}
		}

		/* (non-Javadoc)
		 * @see com.jp.protection.pub.pro.integration.LicensingFacade#getVersion()
		 */
		public String getVersion()
		{
			try
			{
				// Version requests send no credentials and no argument map.
				return fLicensingFacade.getVersion();
			} catch(AxisFault af)
			{
				if(af.detail != null)
					throw new NestedException(af.detail);
				else throw new NestedException(af);	
			} catch (Exception ex) {
				throw new NestedException(ex);
			}
		}

		/* (non-Javadoc)
		 * @see com.jp.protection.pub.pro.integration.LicensingFacade#getLicense
		 */
		public LicensingFacadeResult getLicense(LicenseInfo aLicenseInfo, Customer aCustomer, String aLogin, String aPassword, Map anArguments)
		{
			try
			{
				// Unlike the descriptor overload, this conversion also carries the issue and
				// expiry dates.
				return convertLicensingFacadeResult(fLicensingFacade.getLicense
					(convertLicenseInfo(aLicenseInfo), convertUser(aCustomer), 
					fLogin != null ? fLogin : aLogin, fPassword != null ? fPassword : aPassword, 
					prepareMap(anArguments)));
			} catch(AxisFault af)
			{
				if(af.detail != null)
					throw new NestedException(af.detail);
				else throw new NestedException(af);	
			} catch (Exception ex) {
				throw new NestedException(ex);
			}
		}

		/* (non-Javadoc)
		 * @see com.jp.protection.pub.pro.integration.LicensingFacade#activateLicense
		 */
		public LicensingFacadeResult activateLicense(byte[] aLicenseBytes, Customer aUser, String aLicenseKey, String aLogin, String aPassword, Map anArguments)
		{
			try
			{
				// The outgoing license bytes are passed as a raw byte array; Base64 decoding is
				// applied only to the returned result.
				return convertLicensingFacadeResult(fLicensingFacade.activateLicense
					(aLicenseBytes, convertUser(aUser), aLicenseKey, 
					fLogin != null ? fLogin : aLogin, fPassword != null ? fPassword : aPassword, 
					prepareMap(anArguments)));
			} catch(AxisFault af)
			{
				if(af.detail != null)
					throw new NestedException(af.detail);
				else throw new NestedException(af);	
			} catch (Exception ex) {
				throw new NestedException(ex);
			}
		}

		/* (non-Javadoc)
		 * @see com.jp.protection.pub.pro.integration.LicensingFacade#deactivateLicense
		 */
		public LicensingFacadeResult deactivateLicense(byte[] aLicenseBytes, String aDeactivationKey, String aLogin, String aPassword, Map anArguments)
		{
			try
			{
				// Deactivation sends no customer, only the bytes, the key and the credentials.
				return convertLicensingFacadeResult(fLicensingFacade.deactivateLicense
					(aLicenseBytes, aDeactivationKey, 
					fLogin != null ? fLogin : aLogin, fPassword != null ? fPassword : aPassword, 
					prepareMap(anArguments)));
			} catch(AxisFault af)
			{
				if(af.detail != null)
					throw new NestedException(af.detail);
				else throw new NestedException(af);	
			} catch (Exception ex) {
				throw new NestedException(ex);
			}
		}

		
		/* ================= Helper methods ================ */
		
		/**
		 * Converts the local <code>Customer</code> into the Remote version
		 */
		protected com.jp.protection.pub.pro.integration.ws.gen.Customer convertUser(Customer aCustomer)
		{
			// Use the BeanTools to copy all 'matching properties'
			com.jp.protection.pub.pro.integration.ws.gen.Customer result = new com.jp.protection.pub.pro.integration.ws.gen.Customer();
			// Only the properties named in Customer.PROPERTIES are copied to the remote bean.
			BeanTools.beanCopy(aCustomer, result, Customer.PROPERTIES);
			return result;
		}
		
		/**
		 * Property names copied by BeanTools into the remote LicenseInfo; the two dates are left
		 * out because the remote bean holds them as Calendar values.
		 */
		public static final String[] PROPERTIES_LICENSE_INFO = 
		{
			"gracePeriod",
			"licenseNumber",
			"licenseOptions",
			"licenseType",
			"numberCopies",
			"product",
			"productEdition",
			"productMajorVersion",
			"productMinorVersion"
		};

		/**
		 * The smaller set of names copied into the remote descriptor.
		 */
		public static final String[] PROPERTIES_LICENSE_DESCR = 
		{
			"licenseType",
			"product",
			"productEdition",
			"productMajorVersion",
			"productMinorVersion"
		};
		
		
		/**
		 * Converts the local <code>LicenseInfo</code> into the Remote version
		 */
		protected com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo convertLicenseInfo(LicenseInfo aLicenseInfo)
		{
			// Use the BeanTools to copy all 'matching properties'
			com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo result = new com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo();
			// Copies the listed properties first; the dates are then set on the remote bean
			// separately.
			BeanTools.beanCopy(aLicenseInfo, result, PROPERTIES_LICENSE_INFO);

			// the dates are converted into Calendar separately
			if(aLicenseInfo.getLicenseIssueDate() != null)
			{
				// Calendar.getInstance uses the default time zone and locale; a null date leaves
				// that remote field unset.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(aLicenseInfo.getLicenseIssueDate());
				result.setLicenseIssueDate(calendar);
			}
			
			if(aLicenseInfo.getLicenseExpireDate() != null)
			{
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(aLicenseInfo.getLicenseExpireDate());
				result.setLicenseExpireDate(calendar);
			}
			
			return result;
		}

		protected com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr convertLicenseDescr(LicenseDescr aLicenseDescr)
		{
			// Use the BeanTools to copy all 'matching properties'
			com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr result = new com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr();
			BeanTools.beanCopy(aLicenseDescr, result, PROPERTIES_LICENSE_DESCR);
			return result;
		}

		/**
		 * Converts the Remote <code>LicensingFacadeResultWS_Proxy</code> into the Local <code>LicensingFacadeResult</code>
		 */
		protected LicensingFacadeResult convertLicensingFacadeResult(com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy aLicensingFacadeResult)
		{
			// A null Base64 string decodes to a null byte array; the result code, message and
			// delivery type are copied unchanged.
			return new LicensingFacadeResult(aLicensingFacadeResult.getResult(), 
							LicensingFacadeResultWS_Proxy.getLicenseBytes(aLicensingFacadeResult.getLicenseBytes()), 
							aLicensingFacadeResult.getMessage(), aLicensingFacadeResult.getDeliveryType());
		}
		
		
	}
