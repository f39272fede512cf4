/*
 * Builds SOAP binding stubs for the single LicensingFacade port. It keeps a changeable default
 * endpoint address and a WSDD service name. The no-argument getLicensingFacade parses the stored
 * address and delegates to the URL variant, which creates a stub tagged with the current service
 * name. getPort builds stubs the same way. setEndpointAddress changes the address used by later
 * calls only, and stubs already created keep theirs.
 */
package com.jp.protection.pub.pro.integration.ws.gen;

public class LicensingFacadeServiceLocator extends org.apache.axis.client.Service implements com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeService
{

	public LicensingFacadeServiceLocator()
	{
	}


	public LicensingFacadeServiceLocator(org.apache.axis.EngineConfiguration config)
	{
		super(config);
	}

	public LicensingFacadeServiceLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException
	{
		super(wsdlLoc, sName);
	}

	// Use to get a proxy class for LicensingFacade
	private java.lang.String LicensingFacade_address = "http://localhost:8080/ProtectionWS/services/LicensingFacade";

	public java.lang.String getLicensingFacadeAddress()
	{
		return LicensingFacade_address;
	}

	// The WSDD service name defaults to the port name.
	private java.lang.String LicensingFacadeWSDDServiceName = "LicensingFacade";

	public java.lang.String getLicensingFacadeWSDDServiceName()
	{
		return LicensingFacadeWSDDServiceName;
	}

	public void setLicensingFacadeWSDDServiceName(java.lang.String name)
	{
		LicensingFacadeWSDDServiceName = name;
	}

	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType getLicensingFacade() throws javax.xml.rpc.ServiceException
	{
		java.net.URL endpoint;
		try
		{
			// A malformed stored address surfaces here as a ServiceException, not when it is set.
			endpoint = new java.net.URL(LicensingFacade_address);
		} catch (java.net.MalformedURLException e)
		{
			throw new javax.xml.rpc.ServiceException(e);
		}
		return getLicensingFacade(endpoint);
	}

	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType getLicensingFacade(java.net.URL portAddress) throws javax.xml.rpc.ServiceException
	{
		try
		{
			com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeSoapBindingStub _stub = new com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeSoapBindingStub(portAddress, this);
			// The name is read when the stub is created, so renaming the service later does not
			// change stubs that already exist.
			_stub.setPortName(getLicensingFacadeWSDDServiceName());
			return _stub;
		} catch (org.apache.axis.AxisFault e)
		{
			throw new javax.xml.rpc.ServiceException(e);
		}
	}

	public void setLicensingFacadeEndpointAddress(java.lang.String address)
	{
		LicensingFacade_address = address;
	}

	/**
	 * For the given interface, get the stub implementation.
	 * If this service has no port for the given interface,
	 * then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException
	{
		try
		{
			// Accepts the port interface or any of its subtypes; a null class throws inside the
			// try and ends up as a ServiceException.
			if (com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType.class.isAssignableFrom(serviceEndpointInterface))
			{
				com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeSoapBindingStub _stub = new com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeSoapBindingStub(new java.net.URL(LicensingFacade_address), this);
				_stub.setPortName(getLicensingFacadeWSDDServiceName());
				return _stub;
			}
		} catch (java.lang.Throwable t)
		{
			throw new javax.xml.rpc.ServiceException(t);
		}
		throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	/**
	 * For the given interface, get the stub implementation.
	 * If this service has no port for the given interface,
	 * then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException
	{
		if (portName == null)
		{
			return getPort(serviceEndpointInterface);
		}
		java.lang.String inputPortName = portName.getLocalPart();
		// Only the local part is compared, so the namespace of the given name is ignored.
		if ("LicensingFacade".equals(inputPortName))
		{
			return getLicensingFacade();
		} else
		{
			// Other names still get a stub built from the interface, but its port name is replaced
			// with the given QName.
			java.rmi.Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public javax.xml.namespace.QName getServiceName()
	{
		return new javax.xml.namespace.QName("http://ws.integration.pro.pub.protection.jp.com", "LicensingFacadeService");
	}

	private java.util.HashSet ports = null;

	public java.util.Iterator getPorts()
	{
		// Built lazily on the first call and holding exactly one port name.
		if (ports == null)
		{
			ports = new java.util.HashSet();
			ports.add(new javax.xml.namespace.QName("http://ws.integration.pro.pub.protection.jp.com", "LicensingFacade"));
		}
		return ports.iterator();
	}

	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException
	{

		// Only the "LicensingFacade" port is accepted; the address is not checked here, so a bad
		// value fails later when a stub is requested.
		if ("LicensingFacade".equals(portName))
		{
			setLicensingFacadeEndpointAddress(address);
		} else
		{ // Unknown Port Name
			throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
		}
	}

	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException
	{
		// Ignores the namespace and forwards only the local part.
		setEndpointAddress(portName.getLocalPart(), address);
	}
}
