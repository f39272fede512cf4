package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * Every method is a remote call and reports failures as RemoteException; Axis stubs throw
 * AxisFault, which extends it. Arguments are typed HashMap rather than Map, which is why
 * LicensingFacadeWS.prepareMap returns a HashMap. License bytes in results arrive as Base64 text
 * in LicensingFacadeResultWS_Proxy.
 */
public interface LicensingFacade_PortType extends java.rmi.Remote
{

	/**
	 * Returns the Version info
	 */
	public java.lang.String getVersion() throws java.rmi.RemoteException;

	/**
	 * Returns the licensing info to run a certain product(s) requested as a
	 * Product Code
	 */
	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(java.lang.String serialNumber, com.jp.protection.pub.pro.integration.ws.gen.Customer customer, java.lang.String login, java.lang.String password, java.util.HashMap arguments)
			throws java.rmi.RemoteException;

	/**
	 * Returns the licensing info to run a certain product(s) requested as a
	 * Product Info
	 */
	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo licenseInfo, com.jp.protection.pub.pro.integration.ws.gen.Customer customer, java.lang.String login, java.lang.String password, java.util.HashMap arguments)
			throws java.rmi.RemoteException;

	/**
	 * Returns the licensing info to run a certain product(s) requested as
	 * Product Info
	 */
	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr licenseDescr, com.jp.protection.pub.pro.integration.ws.gen.Customer customer, java.lang.String login, java.lang.String password, java.util.HashMap arguments)
			throws java.rmi.RemoteException;

	/**
	 * Used to activate a previously obtained Floating licence offline
	 */
	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy activateLicense(byte[] activateBytes, com.jp.protection.pub.pro.integration.ws.gen.Customer user, java.lang.String licenseKey, java.lang.String login, java.lang.String password, java.util.HashMap arguments)
			throws java.rmi.RemoteException;

	/**
	 * Used to deactivate a previously activated Floating licence offline
	 */
	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy deactivateLicense(byte[] activateBytes, java.lang.String deactivationKey, java.lang.String login, java.lang.String password, java.util.HashMap arguments)
			throws java.rmi.RemoteException;
}
