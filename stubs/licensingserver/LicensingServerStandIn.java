/*
 * Stand-in for the vendor's licensing server, which can't be had here. It is a licence server,
 * so it always refuses: getVersion answers its version, and every getLicense, activateLicense
 * and deactivateLicense call answers RESULT_FAILED with a message built from what it received.
 * It implements the server contract of the first commit, LicensingFacadeWS_Proxy, and is served
 * by Axis's SimpleAxisServer on 127.0.0.1 at /ProtectionWS/services/LicensingFacade.
 * Start it with the port as its argument.
 */
package licensingserver;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeResultWS_Proxy;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS_Proxy;

import dev.entities.Customer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

public class LicensingServerStandIn implements LicensingFacadeWS_Proxy {

	public static final String VERSION = "Licensing server stand-in 1.0";

	protected static final String NAMESPACE = "http://ws.integration.pro.pub.protection.jp.com";

	protected static final String WSDD =
		"<deployment xmlns='http://xml.apache.org/axis/wsdd/' xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:ns='" + NAMESPACE + "'>"
		+ "<transport name='http'/>"
		+ "<service name='LicensingFacade' provider='java:RPC'>"
		+ "<namespace>" + NAMESPACE + "</namespace>"
		+ "<parameter name='className' value='" + LicensingServerStandIn.class.getName() + "'/>"
		+ "<parameter name='allowedMethods' value='getVersion getLicense activateLicense deactivateLicense'/>"
		+ "<beanMapping qname='ns:Customer' languageSpecificType='java:" + Customer.class.getName() + "'/>"
		+ "<beanMapping qname='ns:LicenseInfo' languageSpecificType='java:" + LicenseInfo.class.getName() + "'/>"
		+ "<beanMapping qname='ns:LicenseDescr' languageSpecificType='java:" + LicenseDescr.class.getName() + "'/>"
		+ "<beanMapping qname='ns:LicensingFacadeResultWS_Proxy' languageSpecificType='java:" + LicensingFacadeResultWS_Proxy.class.getName() + "'/>"
		+ "</service></deployment>";

	public String getVersion() {
		return VERSION;
	}

	public LicensingFacadeResultWS_Proxy getLicense(String aSerialNumber, Customer aCustomer, String aLogin, String aPassword, Map anArguments) {
		return refuse("No license for the serial number " + aSerialNumber, aCustomer);
	}

	public LicensingFacadeResultWS_Proxy getLicense(LicenseInfo aLicenseInfo, Customer aCustomer, String aLogin, String aPassword, Map anArguments) {
		return refuse("No license " + aLicenseInfo.getLicenseNumber(), aCustomer);
	}

	public LicensingFacadeResultWS_Proxy getLicense(LicenseDescr aLicenseDescr, Customer aCustomer, String aLogin, String aPassword, Map anArguments) {
		// Axis gives a LicenseInfo to the first overload it fits
		if (aLicenseDescr instanceof LicenseInfo)
			return getLicense((LicenseInfo) aLicenseDescr, aCustomer, aLogin, aPassword, anArguments);
		return refuse("No license for the product " + aLicenseDescr.getProduct(), aCustomer);
	}

	public LicensingFacadeResultWS_Proxy activateLicense(byte[] aLicenseBytes, Customer aUser, String aLicenseKey, String aLogin, String aPassword, Map anArguments) {
		return refuse("Activation refused for " + aLicenseBytes.length + " license bytes", aUser);
	}

	public LicensingFacadeResultWS_Proxy deactivateLicense(byte[] aLicenseBytes, String aDeactivationKey, String aLogin, String aPassword, Map anArguments) {
		return refuse("Deactivation refused for " + aLicenseBytes.length + " license bytes", null);
	}

	protected LicensingFacadeResultWS_Proxy refuse(String aMessage, Customer aCustomer) {
		String message = aCustomer != null && aCustomer.getName() != null ? aMessage + " (customer " + aCustomer.getName() + ")" : aMessage;
		return new LicensingFacadeResultWS_Proxy(new LicensingFacadeResult(LicensingFacadeResult.RESULT_FAILED, null, message, 1));
	}

	/**
	 * Serves the stand-in on 127.0.0.1 at the port.
	 */
	public static SimpleAxisServer start(int aPort) throws Exception {
		SimpleAxisServer server = new SimpleAxisServer();
		server.setMyConfig(new XMLStringProvider(WSDD));
		server.setServerSocket(new ServerSocket(aPort, 50, InetAddress.getByName("127.0.0.1")));
		server.start(true);
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
		System.out.println(VERSION + " at http://127.0.0.1:" + args[0] + "/ProtectionWS/services/LicensingFacade");
		Thread.sleep(Long.MAX_VALUE);
	}
}
