/*
 * Opens a URL through java.awt.Desktop, using the mail action for mailto: links and the browse
 * action for anything else.
 */
package dev.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

/**
 * Opens a URL in the system's browser or mail program.
 */
public class BrowserLauncher {

	public static void openURL(String aURL) throws IOException {
		boolean mail = aURL.startsWith("mailto:");
		Desktop.Action action = mail ? Desktop.Action.MAIL : Desktop.Action.BROWSE;
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(action)) {
			URI uri = URI.create(aURL);
			if (mail)
				Desktop.getDesktop().mail(uri);
			else
				Desktop.getDesktop().browse(uri);
		} else {
			// When Desktop lacks the needed action, runs xdg-open with the URL instead.
			Runtime.getRuntime().exec(new String[] { "xdg-open", aURL });
		}
	}
}
