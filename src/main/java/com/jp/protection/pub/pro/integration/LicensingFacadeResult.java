/*
 * Carries a facade's answer: a result code, the licence bytes, a message and a delivery type, all
 * set by the constructor and read back through getters.
 */
package com.jp.protection.pub.pro.integration;

import java.io.Serializable;

/**
 * The answer of a licensing facade.
 */
public class LicensingFacadeResult implements Serializable {

	/**
	 * Codes meant for fResult; the constructor takes any int and does not check that aResult is
	 * one of them.
	 */
	public static final int RESULT_FAILED = 0;
	public static final int RESULT_OK = 1;

	protected int fResult;
	protected byte[] fLicenseBytes;
	protected String fMessage;
	protected int fDeliveryType;

	public LicensingFacadeResult(int aResult, byte[] aLicenseBytes, String aMessage, int aDeliveryType) {
		fResult = aResult;
		fLicenseBytes = aLicenseBytes;
		fMessage = aMessage;
		fDeliveryType = aDeliveryType;
	}

	public int getResult() {
		return fResult;
	}

	public byte[] getLicenseBytes() {
		return fLicenseBytes;
	}

	public String getMessage() {
		return fMessage;
	}

	public int getDeliveryType() {
		return fDeliveryType;
	}
}
