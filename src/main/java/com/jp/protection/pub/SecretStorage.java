package com.jp.protection.pub;

import java.io.Serializable;

/**
 * The secret storage of the protection.
 */
public class SecretStorage {

	/**
	 * A provider of secret storage, configured for a launcher.
	 */
	public static class Provider implements Serializable, Cloneable {

		/**
		 * Cloneable lets Object.clone copy the fields instead of throwing.
		 */
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}
}
