/*
 * Tests LicenseHostPro on a licence that starts out not activated. Offline keys that do not match
 * are refused, and licence bytes issued for another licence number are refused online. Only an
 * activated licence can be deactivated, after which getLicense() refuses it.
 */
package com.jp.protection.pub.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jp.protection.pub.License;

import org.junit.Test;

public class LicenseHostProTest {

	/** A licence that is not activated. */
	public static License newLicense(String aLicenseNumber) {
		License result = new License();
		result.setLicenseNumber(aLicenseNumber);
		result.setProduct("Prod");
		// Type 3 is the value that DumpUtilsTest prints as COMMERCIAL.
		result.setLicenseType(3);
		result.setLicenseOptions(1);
		return result;
	}

	@Test
	public void offlineActivationRefusesWrongAndEmptyKeys() {
		LicenseHostPro host = new LicenseHostPro(newLicense("L-1"));
		assertFalse(host.activateLicense("WRONG-KEY"));
		assertFalse(host.activateLicense(""));
		assertFalse(host.activateLicense((String) null));
		assertFalse(host.canDeactivateLicense());
		// After three refused keys the licence is still in state 0 and there is nothing to
		// deactivate.
		assertEquals(0, host.getLicense().getLicenseState());
	}

	@Test
	public void onlineActivationRefusesTheLicenseOfAnotherNumber() throws Exception {
		License license = newLicense("L-1");
		LicenseHostPro host = new LicenseHostPro(license);
		// The bytes come from a second host holding licence L-2; their number differs from L-1, so
		// they are refused and the host keeps its own License object.
		assertFalse(host.activateLicense(new LicenseHostPro(newLicense("L-2")).getLicenseBytes()));
		assertSame(license, host.getLicense());
	}

	@Test
	public void deactivationOnlyOfAnActivatedLicense() {
		License license = newLicense("L-1");
		LicenseHostPro host = new LicenseHostPro(license);
		assertNull(host.deactivateLicense());

		license.setLicenseState(License.STATE_ACTIVATED); // the test's own call
		assertTrue(host.canDeactivateLicense());
		String key = host.deactivateLicense();
		// The deactivation key is 40 upper-case hex digits; passing the key as the assertion
		// message shows it on failure.
		assertTrue(key, key.matches("[0-9A-F]{40}"));
		assertEquals(5, license.getLicenseState());
		assertFalse(host.canDeactivateLicense());
		// getLicense(false) still hands back the deactivated licence, while the plain getLicense()
		// throws IllegalStateException.
		assertSame(license, host.getLicense(false));
		try {
			host.getLicense();
			fail("a deactivated license is refused");
		} catch (IllegalStateException ex) {
			// expected
		}
	}
}
