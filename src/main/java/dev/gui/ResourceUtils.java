package dev.gui;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads resources that lie beside a class.
 */
public class ResourceUtils {

	/**
	 * @return the icon at the path relative to the class, or null when it is missing
	 */
	public static ImageIcon loadImageIcon(Class aClass, String aPath) {
		URL url = aClass.getResource(aPath);
		return url != null ? new ImageIcon(url) : null;
	}
}
