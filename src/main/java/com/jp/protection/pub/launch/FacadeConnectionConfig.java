package com.jp.protection.pub.launch;

import java.io.Serializable;

/**
 * The connection to an activation and deactivation facade, configured for a launcher.
 */
public class FacadeConnectionConfig implements Serializable, Cloneable {

	/**
	 * Cloneable lets Object.clone copy the fields instead of throwing.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
