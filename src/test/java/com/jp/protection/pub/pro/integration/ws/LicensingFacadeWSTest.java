/*
 * Runs the web-service facade LicensingFacadeWS against LicensingServerStandIn, started once per
 * class on a free local port and stopped afterwards. The server answers the version call and
 * refuses every licence call with a message naming what was asked for. A facade pointed at a port
 * where no server listens fails with NestedException. LicenseWizardTestSupport uses freePort and
 * facadeURL to start the same server.
 */
package com.jp.protection.pub.pro.integration.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jp.protection.pub.pro.integration.LicenseDescr;
import com.jp.protection.pub.pro.integration.LicenseInfo;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.entities.Customer;
import dev.lang.NestedException;

import java.net.ServerSocket;
import java.net.URL;
import java.util.Date;

import licensingserver.LicensingServerStandIn;

import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LicensingFacadeWSTest {

	static SimpleAxisServer fServer;
	static URL fURL;

	/** A free port on this machine. */
	public static int freePort() throws Exception {
		// Port 0 lets the system pick an unused port; the socket is closed in finally so the port
		// is free again for the server to bind.
		ServerSocket socket = new ServerSocket(0);
		try {
			return socket.getLocalPort();
		} finally {
			socket.close();
		}
	}

	public static URL facadeURL(int aPort) throws Exception {
		// Every facade URL is on the loopback address, under
		// /ProtectionWS/services/LicensingFacade at the given port.
		return new URL("http://127.0.0.1:" + aPort + "/ProtectionWS/services/LicensingFacade");
	}

	@BeforeClass
	public static void startServer() throws Exception {
		int port = freePort();
		fServer = LicensingServerStandIn.start(port);
		fURL = facadeURL(port);
	}

	@AfterClass
	public static void stopServer() {
		fServer.stop();
	}

	/**
	 * A refusal is RESULT_FAILED with exactly the given message and no licence bytes.
	 */
	static void assertRefused(String aMessage, LicensingFacadeResult aResult) {
		assertEquals(LicensingFacadeResult.RESULT_FAILED, aResult.getResult());
		assertEquals(aMessage, aResult.getMessage());
		assertNull(aResult.getLicenseBytes());
	}

	@Test
	public void everyLicenseCallIsRefused() {
		LicensingFacadeWS facade = new LicensingFacadeWS(fURL);
		assertEquals(LicensingServerStandIn.VERSION, facade.getVersion());
		Customer customer = new Customer();
		customer.setName("Ann");
		// Each message echoes the request: the serial number, licence number or product, or the
		// length of the byte array. It also names the customer where one is passed.
		assertRefused("No license for the serial number SN-1 (customer Ann)", facade.getLicense("SN-1", customer, null, null, null));
		LicenseInfo info = new LicenseInfo();
		info.setLicenseNumber("L-7");
		info.setLicenseIssueDate(new Date());
		assertRefused("No license L-7 (customer Ann)", facade.getLicense(info, customer, null, null, null));
		LicenseDescr descr = new LicenseDescr();
		descr.setProduct("Prod");
		assertRefused("No license for the product Prod (customer Ann)", facade.getLicense(descr, customer, null, null, null));
		assertRefused("Activation refused for 3 license bytes (customer Ann)", facade.activateLicense(new byte[] { 1, 2, 3 }, customer, "K", null, null, null));
		// Deactivation takes no customer, so its message has no customer part; four bytes give "4
		// license bytes".
		assertRefused("Deactivation refused for 4 license bytes", facade.deactivateLicense(new byte[] { 1, 2, 3, 4 }, "K", null, null, null));
	}

	@Test
	public void aPortWhereNothingListensEndsInNestedException() throws Exception {
		// A fresh free port with no server, so the connection fails and the facade reports it as
		// NestedException.
		LicensingFacadeWS facade = new LicensingFacadeWS(facadeURL(freePort()));
		try {
			facade.getVersion();
			fail("nothing listens there");
		} catch (NestedException ex) {
			// expected
		}
	}
}
