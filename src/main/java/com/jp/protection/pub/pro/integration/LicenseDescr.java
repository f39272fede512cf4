/*
 * A serializable description of a licence: its type, product name, edition, and major and minor
 * version, each a plain field with a getter and setter. Numbers start at 0 and strings at null
 * until set. LicenseInfo extends it and License extends LicenseInfo, so these fields travel with a
 * serialized licence.
 */
package com.jp.protection.pub.pro.integration;

import java.io.Serializable;

/**
 * Describes the kind of licence a product needs: type, product and version.
 */
public class LicenseDescr implements Serializable {

	protected int fLicenseType;
	protected String fProduct;
	protected String fProductEdition;
	protected int fProductMajorVersion;
	protected int fProductMinorVersion;

	public int getLicenseType() {
		return fLicenseType;
	}

	public void setLicenseType(int aLicenseType) {
		fLicenseType = aLicenseType;
	}

	public String getProduct() {
		return fProduct;
	}

	public void setProduct(String aProduct) {
		fProduct = aProduct;
	}

	public String getProductEdition() {
		return fProductEdition;
	}

	public void setProductEdition(String aProductEdition) {
		fProductEdition = aProductEdition;
	}

	public int getProductMajorVersion() {
		return fProductMajorVersion;
	}

	public void setProductMajorVersion(int aProductMajorVersion) {
		fProductMajorVersion = aProductMajorVersion;
	}

	public int getProductMinorVersion() {
		return fProductMinorVersion;
	}

	public void setProductMinorVersion(int aProductMinorVersion) {
		fProductMinorVersion = aProductMinorVersion;
	}
}
