/*
 * Stand-in for the Windows look and feel of the Windows JDK, which the JDK on Linux lacks.
 * dev.gui.UIUtils.isWinXPLookFeel() only asks whether the current look and feel is this one;
 * here it never is.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public class WindowsLookAndFeel extends BasicLookAndFeel {

	public String getName() {
		return "Windows";
	}

	public String getID() {
		return "Windows";
	}

	public String getDescription() {
		return "Stand-in for the Windows look and feel";
	}

	/**
	 * Always false here, unlike the JDK class, which is native and supported on Windows.
	 */
	public boolean isNativeLookAndFeel() {
		return false;
	}

	public boolean isSupportedLookAndFeel() {
		return false;
	}
}
