/*
 * Checks two things of ProtectionLauncherConfigBase. Option bit masks must be turned into source
 * text naming their constants, joined by " | ". A clone must hold its own provider and facade
 * arrays, with distinct element objects.
 */
package com.jp.protection.pub.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.jp.protection.pub.SecretStorage;

import org.junit.Test;

public class ProtectionLauncherConfigBaseTest {

	@Test
	public void optionStrings() {
		ProtectionLauncherConfigBase config = new ProtectionLauncherConfigBase();
		config.setActivationLockOptions(0);
		// No bit set gives the plain number "0" rather than an empty string.
		assertEquals("0", config.getActivationLockOptionsStr());
		config.setActivationLockOptions(5);
		// 5 is 1 | 4, and the text names the MAC address lock first and the IP address lock
		// second: bit 1 maps to LOCK_MAC_ADDRESS and bit 4 to LOCK_IP_ADDRESS.
		assertEquals("LicenseHostPro.LOCK_MAC_ADDRESS | LicenseHostPro.LOCK_IP_ADDRESS", config.getActivationLockOptionsStr());
		config.setActivationLockOptions(2 | 32);
		assertEquals("LicenseHostPro.LOCK_USER | LicenseHostPro.LOCK_INSTALL_ID", config.getActivationLockOptionsStr());
		config.setLicensingWizardOptions(1);
		assertEquals("LicensingWizard.OPTION_SKIP_CUSTOMER_INFO_S_N", config.getLicensingWizardOptionsStr());
		config.setActivationWizardOptions(1);
		assertEquals("LicenseActivationWizard.OPTION_ACTIVATE_ONLINE", config.getActivationWizardOptionsStr());
		config.setDeactivationWizardOptions(1);
		assertEquals("LicenseDeactivationWizard.OPTION_DEACTIVATE_ONLINE", config.getDeactivationWizardOptionsStr());
	}

	@Test
	public void cloneCopiesTheProviderAndFacadeArrays() {
		ProtectionLauncherConfigBase config = new ProtectionLauncherConfigBase();
		ProtectionLauncherConfigBase copy = (ProtectionLauncherConfigBase) config.clone();
		// An array that was never set stays null in the clone instead of becoming an empty array.
		assertNull(copy.getSecretStorageProviders());
		config.setSecretStorageProviders(new SecretStorage.Provider[] { new SecretStorage.Provider() });
		config.setFacadeConnectionConfigs(new FacadeConnectionConfig[] { new FacadeConnectionConfig() });
		copy = (ProtectionLauncherConfigBase) config.clone();
		assertNotSame(config.getSecretStorageProviders(), copy.getSecretStorageProviders());
		// The elements are compared too, so the clone holds its own provider object rather than
		// sharing the original's.
		assertNotSame(config.getSecretStorageProviders()[0], copy.getSecretStorageProviders()[0]);
		assertNotNull(copy.getSecretStorageProviders()[0]);
		assertNotSame(config.getFacadeConnectionConfigs()[0], copy.getFacadeConnectionConfigs()[0]);
		assertNotNull(copy.getFacadeConnectionConfigs()[0]);
	}
}
