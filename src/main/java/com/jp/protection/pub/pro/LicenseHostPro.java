package com.jp.protection.pub.pro;

import com.jp.protection.pub.License;
import com.jp.protection.utils.CustomMessageDigest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The host of one licence: activates and deactivates it.
 */
public class LicenseHostPro {

	/* Activation lock options */
	public static final int LOCK_MAC_ADDRESS = 1;
	/**
	 * The lock options are single bits meant to be combined; for example, LOCK_USER | LOCK_HOST is
	 * 10.
	 */
	public static final int LOCK_USER = 2;
	public static final int LOCK_IP_ADDRESS = 4;
	public static final int LOCK_HOST = 8;
	public static final int LOCK_CPU_NUMBER = 16;
	public static final int LOCK_INSTALL_ID = 32;

	/** Property of the activation key */
	public static final String PROPERTY_ACTIVATION_KEY = "pr.ak";

	protected License fLicense;

	public LicenseHostPro(License aLicense) {
		fLicense = aLicense;
	}

	public License getLicense() {
		return getLicense(true);
	}

	/**
	 * @param aValidOnly true refuses a deactivated licence
	 */
	public License getLicense(boolean aValidOnly) {
		// Only a deactivated state is refused; state 0 and activated pass.
		if (aValidOnly && fLicense.getLicenseState() == License.STATE_DEACTIVATED)
			throw new IllegalStateException("The license " + fLicense.getLicenseNumber() + " is deactivated");
		return fLicense;
	}

	/**
	 * @return the serialized licence
	 */
	public byte[] getLicenseBytes() throws IOException {
		// The bytes hold the whole licence, including its properties and therefore the activation
		// key.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(fLicense);
		out.close();
		return bytes.toByteArray();
	}

	/**
	 * Offline activation.
	 *
	 * @return true when the key is the licence's activation key
	 */
	public boolean activateLicense(String aKey) {
		String key = fLicense.getProperty(PROPERTY_ACTIVATION_KEY, null);
		// Both keys are trimmed and compared ignoring case, so " ab-12 " matches "AB-12". Without
		// a stored key, offline activation always fails.
		boolean result = key != null && aKey != null && key.trim().equalsIgnoreCase(aKey.trim());
		if (result)
			fLicense.setLicenseState(License.STATE_ACTIVATED);
		return result;
	}

	/**
	 * Online activation: installs the licence that the licensing facade sent back.
	 *
	 * @return true when it is a licence of the same number
	 */
	public boolean activateLicense(byte[] aLicenseBytes) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(aLicenseBytes));
		License license = (License) in.readObject();
		// The received licence replaces the held one only when the numbers match. Code holding the
		// old License object keeps seeing its old state.
		boolean result = fLicense.getLicenseNumber().equals(license.getLicenseNumber());
		if (result)
			fLicense = license;
		return result;
	}

	public boolean canDeactivateLicense() {
		return fLicense.getLicenseState() == License.STATE_ACTIVATED;
	}

	/**
	 * Deactivates the licence.
	 *
	 * @return the deactivation key to give the vendor, or null when the licence can't be deactivated
	 */
	public String deactivateLicense() {
		if (!canDeactivateLicense())
			return null;
		fLicense.setLicenseState(License.STATE_DEACTIVATED);
		CustomMessageDigest digest = CustomMessageDigest.getInstance("SHA-1");
		// The key comes from the number plus the activation key ("" when absent), so one licence
		// always gives the same key. getBytes uses the platform's default charset.
		digest.update((fLicense.getLicenseNumber() + fLicense.getProperty(PROPERTY_ACTIVATION_KEY, "")).getBytes());
		StringBuffer result = new StringBuffer();
		byte[] bytes = digest.getDigest();
		for (int i = 0; i < bytes.length; i++)
			result.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1));
		return result.toString().toUpperCase();
	}
}
