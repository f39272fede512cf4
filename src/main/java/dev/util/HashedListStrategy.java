package dev.util;

/**
 * Gives the key under which a list element is indexed.
 */
public interface HashedListStrategy {

	/**
	 * Keys go into a HashMap, so they need consistent equals and hashCode.
	 */
	Object getKeyForObject(Object anObject);
}
