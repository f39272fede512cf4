/*
 * A serializable pair of strings, an alias and a name, each with plain accessors; both start null.
 */
package com.jp.protection.priv;

import java.io.Serializable;

/**
 * Another name of a licence.
 */
public class LicenseAlias implements Serializable {

	protected String fAlias;
	protected String fName;

	public String getAlias() {
		return fAlias;
	}

	public void setAlias(String anAlias) {
		fAlias = anAlias;
	}

	public String getName() {
		return fName;
	}

	public void setName(String aName) {
		fName = aName;
	}
}
