/*
 * A serializable record of a product's ID, short name and company, each a plain get/set field that
 * starts null; the activation wizard uses the ID to look up customer preferences.
 */
package com.jp.protection.pub;

import java.io.Serializable;

/**
 * The product a licence is for.
 */
public class ProductInfo implements Serializable {

	protected String fID;
	protected String fShortName;
	protected String fCompany;

	public String getID() {
		return fID;
	}

	public void setID(String anID) {
		fID = anID;
	}

	public String getShortName() {
		return fShortName;
	}

	public void setShortName(String aShortName) {
		fShortName = aShortName;
	}

	public String getCompany() {
		return fCompany;
	}

	public void setCompany(String aCompany) {
		fCompany = aCompany;
	}
}
