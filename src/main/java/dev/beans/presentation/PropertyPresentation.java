package dev.beans.presentation;

import java.beans.PropertyDescriptor;

/**
 * Presentation of one property, registered in place of its plain read and write methods.
 */
public interface PropertyPresentation {

	/**
	 * Gives the presentation the descriptor of the property it stands in for.
	 */
	void init(Object aSelector, PropertyDescriptor aPropertyDescriptor);

	Object getPropertyValue(Object aBean);

	void setPropertyValue(Object aBean, Object aValue);
}
