package dev.gui;

/**
 * A component that shows an indicator, such as "*" on a required field.
 */
public interface IndicatorHolder {

	String getIndicator();
}
