package dev.gui;

import java.awt.Component;

/**
 * Shows the help of a component; handed in by the application.
 */
public interface ComponentHelpDelegate {

	void showHelp(Component aComponent);

	/**
	 * Lets a caller find out whether showHelp has anything to show.
	 */
	boolean isHelpAvailable();
}
