/*
 * Sends the licensing calls over SOAP with Apache Axis. Each public method packs its arguments
 * into an array in a fixed order and passes them, with an operation name, to invoke(). invoke()
 * builds a new Call for the cached endpoint, registers the bean mappings and returns the untyped
 * reply, which the caller casts. The three getLicense overloads send the same operation name, so
 * on the wire they differ only in the type of their first argument.
 */
package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * Client of the licensing web service: Axis RPC calls to the LicensingFacade port.
 */
public class LicensingFacadeSoapBindingStub extends org.apache.axis.client.Stub implements com.jp.protection.pub.pro.integration.ws.gen.LicensingFacade_PortType
{
	/**
	 * Used for the operation names and the bean type names alike; the service must declare both in
	 * this same namespace.
	 */
	public static final java.lang.String NAMESPACE = "http://ws.integration.pro.pub.protection.jp.com";

	/** The beans of the service, each mapped to the type of its short name in the namespace */
	protected static final java.lang.Class[] BEAN_CLASSES = { Customer.class, LicenseInfo.class, LicenseDescr.class, LicensingFacadeResultWS_Proxy.class };

	/**
	 * A null service falls back to a new default Axis Service; the URL becomes the endpoint that
	 * every invoke() targets.
	 */
	public LicensingFacadeSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault
	{
		super.service = service != null ? service : new org.apache.axis.client.Service();
		super.cachedEndpoint = endpointURL;
	}

	protected java.lang.Object invoke(java.lang.String anOperationName, java.lang.Object[] anArguments) throws java.rmi.RemoteException
	{
		try
		{
			// A new Call is made for each request, so the type mappings and the operation name are
			// set again every time and no Call state carries over between requests.
			org.apache.axis.client.Call call = (org.apache.axis.client.Call) super.service.createCall();
			call.setTargetEndpointAddress(super.cachedEndpoint);
			if (super.cachedPortName != null)
				call.setPortName(super.cachedPortName);
			for (int i = 0; i < BEAN_CLASSES.length; i++)
			{
				// Takes the text after the last dot, e.g.
				// com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo gives LicenseInfo, so
				// that bean maps to the type LicenseInfo in NAMESPACE.
				java.lang.String name = BEAN_CLASSES[i].getName().substring(BEAN_CLASSES[i].getName().lastIndexOf('.') + 1);
				call.registerTypeMapping(BEAN_CLASSES[i], new javax.xml.namespace.QName(NAMESPACE, name),
						org.apache.axis.encoding.ser.BeanSerializerFactory.class, org.apache.axis.encoding.ser.BeanDeserializerFactory.class);
			}
			call.setOperationName(new javax.xml.namespace.QName(NAMESPACE, anOperationName));
			// Returns whatever Axis deserializes; the public methods cast it, so a reply of
			// another type fails with a ClassCastException.
			return call.invoke(anArguments);
		} catch (javax.xml.rpc.ServiceException ex)
		{
			// A Call that cannot be created is rethrown as an AxisFault, which is a
			// RemoteException, so it fits the throws clauses of the public methods.
			throw new org.apache.axis.AxisFault("Failure trying to get the Call object", ex);
		}
	}

	public java.lang.String getVersion() throws java.rmi.RemoteException
	{
		return (java.lang.String) invoke("getVersion", new java.lang.Object[0]);
	}

	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(java.lang.String serialNumber, com.jp.protection.pub.pro.integration.ws.gen.Customer customer, java.lang.String login, java.lang.String password, java.util.HashMap arguments)
			throws java.rmi.RemoteException
	{
		return (LicensingFacadeResultWS_Proxy) invoke("getLicense", new java.lang.Object[] { serialNumber, customer, login, password, arguments });
	}

	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(com.jp.protection.pub.pro.integration.ws.gen.LicenseInfo licenseInfo, com.jp.protection.pub.pro.integration.ws.gen.Customer customer, java.lang.String login, java.lang.String password, java.util.HashMap arguments)
			throws java.rmi.RemoteException
	{
		return (LicensingFacadeResultWS_Proxy) invoke("getLicense", new java.lang.Object[] { licenseInfo, customer, login, password, arguments });
	}

	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy getLicense(com.jp.protection.pub.pro.integration.ws.gen.LicenseDescr licenseDescr, com.jp.protection.pub.pro.integration.ws.gen.Customer customer, java.lang.String login, java.lang.String password, java.util.HashMap arguments)
			throws java.rmi.RemoteException
	{
		return (LicensingFacadeResultWS_Proxy) invoke("getLicense", new java.lang.Object[] { licenseDescr, customer, login, password, arguments });
	}

	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy activateLicense(byte[] activateBytes, com.jp.protection.pub.pro.integration.ws.gen.Customer user, java.lang.String licenseKey, java.lang.String login, java.lang.String password, java.util.HashMap arguments)
			throws java.rmi.RemoteException
	{
		// The array order is the parameter order sent, so it must match the order of the service
		// operation's parameters.
		return (LicensingFacadeResultWS_Proxy) invoke("activateLicense", new java.lang.Object[] { activateBytes, user, licenseKey, login, password, arguments });
	}

	public com.jp.protection.pub.pro.integration.ws.gen.LicensingFacadeResultWS_Proxy deactivateLicense(byte[] activateBytes, java.lang.String deactivationKey, java.lang.String login, java.lang.String password, java.util.HashMap arguments)
			throws java.rmi.RemoteException
	{
		return (LicensingFacadeResultWS_Proxy) invoke("deactivateLicense", new java.lang.Object[] { activateBytes, deactivationKey, login, password, arguments });
	}
}
