package dev.beans.presentation;

/**
 * A bean that answers for the properties its class does not declare.
 */
public interface BeanPresentationDelegate {

	boolean isPropertyExists(String aPropertyName);

	/**
	 * Unlike BeanPresentation, the bean itself answers, so no bean argument is passed.
	 */
	Object getPropertyValue(String aPropertyName);
}
