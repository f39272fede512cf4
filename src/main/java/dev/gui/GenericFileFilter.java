package dev.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and the files with one of the given extensions.
 */
public class GenericFileFilter extends FileFilter {

	protected String[] fAcceptableExtensions;
	protected String fDescription;

	/**
	 * @param anExtensions extensions separated by commas or semicolons; the first is the default one
	 * @param aDescription the description shown in the file chooser
	 */
	public GenericFileFilter(String anExtensions, String aDescription) {
		// Spaces around the separators are dropped: "txt; text,log" gives {txt, text, log}.
		fAcceptableExtensions = anExtensions.split("\\s*[,;]\\s*");
		fDescription = aDescription;
	}

	public String[] getAcceptableExtensions() {
		return fAcceptableExtensions;
	}

	public boolean accept(File aFile) {
		if (aFile.isDirectory())
			return true;
		String name = aFile.getName();
		// Only the part after the last dot counts, and case is ignored: "A.TXT" matches txt, while
		// a file named "txt" matches nothing.
		int index = name.lastIndexOf('.');
		if (index != -1) {
			String extension = name.substring(index + 1);
			for (int i = 0; i < fAcceptableExtensions.length; i++) {
				if (fAcceptableExtensions[i].equalsIgnoreCase(extension))
					return true;
			}
		}
		return false;
	}

	public String getDescription() {
		return fDescription;
	}
}
