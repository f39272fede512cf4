package dev.beans.presentation;

/**
 * Property presentation that takes the parameters of its bean presentation.
 */
public interface ParameterizedPropertyPresentation extends PropertyPresentation {

	/**
	 * Takes any Object; the shape of the parameters is up to the implementation.
	 */
	void setParams(Object aParams);
}
