package dev.gui;

import dev.util.BrowserLauncher;

import java.net.URL;

/**
 * Static helpers that open a URL in the system browser. A null URL does nothing.
 */
public class ExternalBrowser
{
  /**
   * Calls external browser to view URL.
   * @param aURL the URL to display
   * @see BrowserLauncher
   */
  public static void callBrowser(String aURL)
  {
    try
    {
      if (aURL != null)
        BrowserLauncher.openURL(aURL);
    }
    catch (Exception ex)
    {
      // Failures are only printed, and the caller gets no signal.
      ex.printStackTrace();
    }
  }

  /**
   * Calls external browser to view URL.
   * @param aURL the URL to display
   * @see BrowserLauncher
   */
  public static void callBrowser(URL aURL)
  {
    if (aURL != null)
      callBrowser(aURL.toString());
  }
}
