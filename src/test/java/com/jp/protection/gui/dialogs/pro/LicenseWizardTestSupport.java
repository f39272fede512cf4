/*
 * Starts the licensing server from LicensingServerStandIn on a free local port before a class's
 * tests. It then registers a LicensingFacadeWS provider pointing at that server, so facade lookups
 * through LicensingFacadeProvider reach it. After the tests it clears the providers, stops the
 * server and removes the product's stored customer preferences. JUnit runs these static class
 * hooks for test classes that extend this one.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWSTest;
import com.jp.protection.utils.LicenseUtils;

import licensingserver.LicensingServerStandIn;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The host application's part for the wizard tests: the stand-in licensing server and a
 * licensing facade provider registered for it.
 */
public class LicenseWizardTestSupport {

	static SimpleAxisServer fServer;

	@BeforeClass
	public static void startServer() throws Exception {
		int port = LicensingFacadeWSTest.freePort();
		fServer = LicensingServerStandIn.start(port);
		LicensingFacadeProvider.registerProvider(new LicensingFacadeWS.Provider(LicensingFacadeWSTest.facadeURL(port)));
	}

	@AfterClass
	public static void stopServer() throws Exception {
		LicensingFacadeProvider.getProviders().clear();
		fServer.stop();
		// The node is looked up by the ID that newProductInfo sets, so it is the node of the
		// product these tests use.
		LicenseUtils.getCustomerPreferences(newProductInfo().getID()).removeNode();
	}

	static ProductInfo newProductInfo() {
		ProductInfo result = new ProductInfo();
		result.setID("example.product");
		result.setShortName("Product");
		result.setCompany("Example Vendor");
		return result;
	}
}
