package dev.beans.presentation;

import java.util.Collection;

/**
 * Access to the properties of beans of one class.
 */
public interface BeanPresentation {

	Collection getPropertyNames();

	boolean isPropertyExists(String aPropertyName);

	/**
	 * The bean is passed on each call, so one presentation serves every bean of its class.
	 */
	Object getPropertyValue(Object aBean, String aPropertyName);

	void setPropertyValue(Object aBean, String aPropertyName, Object aPropertyValue);
}
