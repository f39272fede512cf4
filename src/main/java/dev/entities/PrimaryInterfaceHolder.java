package dev.entities;

/**
 * An object that is presented through one of its interfaces rather than its class.
 */
public interface PrimaryInterfaceHolder {

	/**
	 * Returned in place of the object's own class when it is presented.
	 */
	Class getPrimaryInterface();
}
