/*
 * Declares the service contract: the default facade address, and two ways to obtain the port, at
 * that address or at a given URL.
 */
package com.jp.protection.pub.pro.integration.ws.gen;

public interface LicensingFacadeService extends javax.xml.rpc.Service
{
	public java.lang.String getLicensingFacadeAddress();

	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType getLicensingFacade() throws javax.xml.rpc.ServiceException;

	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType getLicensingFacade(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
