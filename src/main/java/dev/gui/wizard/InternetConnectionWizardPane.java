/*
 * Wizard page where the user picks either a direct connection or an HTTP proxy with a host and
 * port. The two radio buttons share a group, and each calls enableProxy, which enables the proxy
 * fields only while the proxy button is selected. activate restores the last choice from the
 * Preferences node given to setPreferences. next and finish both run checkValid and then
 * saveConnectionParams, which sets JVM system properties and writes the choice back. Without a
 * Preferences node nothing is loaded or stored, but the system properties are still set.
 */
package dev.gui.wizard;

import dev.gui.JTextFieldEx;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class InternetConnectionWizardPane extends WizardPane {

  static ResourceBundle res = ResourceBundle.getBundle("dev.gui.wizard.Res");

  /**
   * Default constructor
   */
  public InternetConnectionWizardPane() {
    setName(NAME);
    try {
      jbInit();
      putClientProperty("topicID", "licensing_assistant/connection");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Constants
  public static final String NAME = "InternetConnectionWizardPane";
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  WizardPaneHeader wizardPaneHeader1 = new WizardPaneHeader();
  JRadioButton rbtnProxy = new JRadioButton();
  JLabel lblHttpProxyHost = new JLabel();
  JTextFieldEx edtHttpProxyHost = new JTextFieldEx();
  JLabel lblHttpProxyPort = new JLabel();
  /**
   * ProxyPortField keeps a fixed 40-pixel preferred width, so the port box stays narrow in row 3.
   */
  JTextFieldEx edtHttpProxyPort = new ProxyPortField();
  JRadioButton rbtnDirect = new JRadioButton();
  ButtonGroup fButtonGroup = new ButtonGroup();
  JPanel pnlFill = new JPanel();

  /**
   * Component initialization.
   */
  private void jbInit() throws Exception {
    setLayout(gridBagLayout1);
    wizardPaneHeader1.setDescriptionText(res.getString("wizardPaneHeader_DescriptionText"));
    wizardPaneHeader1.setNameText(res.getString("wizardPaneHeader_NameText"));
    rbtnProxy.setText(res.getString("rbtnProxy_Text"));
    rbtnProxy.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rbtnProxy_actionPerformed(e);
      }
    });
    // The proxy labels and fields start disabled to match rbtnDirect, which is selected below.
    lblHttpProxyHost.setEnabled(false);
    lblHttpProxyHost.setDisplayedMnemonic(res.getString("lblHttpProxyHost_M").charAt(0));
    lblHttpProxyHost.setLabelFor(edtHttpProxyHost);
    lblHttpProxyHost.setText(res.getString("lblHttpProxyHost_Text"));
    lblHttpProxyPort.setEnabled(false);
    lblHttpProxyPort.setDisplayedMnemonic(res.getString("lblHttpProxyPort_M").charAt(0));
    lblHttpProxyPort.setLabelFor(edtHttpProxyPort);
    lblHttpProxyPort.setText(res.getString("lblHttpProxyPort_Text"));
    rbtnDirect.setSelected(true);
    rbtnDirect.setText(res.getString("rbtnDirect_Text"));
    rbtnDirect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rbtnDirect_actionPerformed(e);
      }
    });
    edtHttpProxyHost.setEnabled(false);
    edtHttpProxyHost.setText("");
    edtHttpProxyPort.setEnabled(false);
    // The port starts as "0", which passes checkValid because only an empty port is rejected.
    edtHttpProxyPort.setText("0");
    pnlFill.setMinimumSize(new Dimension(0, 0));
    // Rows run header 0, direct 1, proxy 2, host and port 3; the filler in row 4 takes all extra
    // height so the controls stay at the top.
    add(wizardPaneHeader1, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(rbtnProxy, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    add(lblHttpProxyHost, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 15, 0, 0), 0, 0));
    add(edtHttpProxyHost, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    add(rbtnDirect, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
    add(lblHttpProxyPort, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    add(edtHttpProxyPort, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
    add(pnlFill, new GridBagConstraints(1, 4, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    fButtonGroup.add(rbtnDirect);
    fButtonGroup.add(rbtnProxy);
  }

  /**
   * Called by both radio buttons' listeners, and through doClick in activate.
   */
  protected void enableProxy(){
    boolean e = rbtnProxy.isSelected();
    lblHttpProxyPort.setEnabled(e);
    lblHttpProxyHost.setEnabled(e);
    edtHttpProxyPort.setEnabled(e);
    edtHttpProxyHost.setEnabled(e);
  }


  public boolean canNext() {
    return false;
  }

  public int finish() {
    // saveConnectionParams always returns true, so RESULT_OK depends only on checkValid; on
    // failure RESULT_NONE is returned and nothing is saved.
    return checkValid() && saveConnectionParams() ? WizardDialog.RESULT_OK : WizardDialog.RESULT_NONE;
  }

  //------------------------------ Simple parameters support methods ----------------------------//

  public boolean checkValid() {
    boolean result = true;
    if (rbtnProxy.isSelected()) {
      // Only an exactly empty string fails, so a host of spaces passes. The host is checked before
      // the port, so at most one error is shown and focus moves to that field.
      if ("".equals(edtHttpProxyHost.getText())) {
        error(res.getString("Proxy_Host_Invalid"));
        edtHttpProxyHost.requestFocus();
        result = false;
      }
      else if ("".equals(edtHttpProxyPort.getText())) {
        error(res.getString("Proxy_Port_Invalid"));
        edtHttpProxyPort.requestFocus();
        result = false;
      }
    }
    return result;
  }


  public String next() {
    // Same checks and saving as finish, returning fNextPaneName on success and NEXT_PANE_NONE
    // otherwise.
    return checkValid() && saveConnectionParams() ? fNextPaneName : WizardDialog.NEXT_PANE_NONE;
  }


  public boolean canFinish() {
    return true;
  }

  //------------------------------ Parameters storage support ----------------------------//
  public static final String PROPERTY_USE_PROXY = "useProxy";
  public static final String PROPERTY_HTTP_PROXY_HOST = "http.proxyHost";
  public static final String PROPERTY_HHTP_PROXY_PORT = "hhtp.proxyPort";

  protected Preferences fPreferences;


  public Preferences getPreferences() {
    return fPreferences;
  }


  public void setPreferences(Preferences aPreferences) {
    fPreferences = aPreferences;
  }


  protected boolean saveConnectionParams() {

    // Host and port are taken only while the proxy button is selected; for a direct connection
    // both are null, which skips the system properties and removes the stored keys.
    String hhtpProxyHost = rbtnProxy.isSelected() ? edtHttpProxyHost.getText() : null;
    String hhtpProxyPort = rbtnProxy.isSelected() ? edtHttpProxyPort.getText() : null;

    // Set optional system properties
    if (hhtpProxyHost != null)
      System.setProperty(PROPERTY_HTTP_PROXY_HOST, hhtpProxyHost);
    // For a direct connection, system properties set earlier keep their values; only the stored
    // preferences are cleared.
    if (hhtpProxyPort != null)
      System.setProperty("http.proxyPort", hhtpProxyPort);
    // Store proxy parameters
    Preferences preferences = getPreferences();
    if (preferences != null) {
      // Stores the choice as the string "true" or "false"; activate compares against "true", so a
      // missing key means direct.
      preferences.put(PROPERTY_USE_PROXY, Boolean.toString(rbtnProxy.isSelected()));
      if (hhtpProxyHost != null)
        preferences.put(PROPERTY_HTTP_PROXY_HOST, hhtpProxyHost);
      else
        preferences.remove(PROPERTY_HTTP_PROXY_HOST);
      if (hhtpProxyPort != null)
        preferences.put(PROPERTY_HHTP_PROXY_PORT, hhtpProxyPort);
      else
        preferences.remove(PROPERTY_HHTP_PROXY_PORT);
    }

    return true;
  }

  //------------------------------ Activation support ---------------------------//
  protected boolean fActivated = false;

  public void activate(String aBackPaneName) {
    super.activate(aBackPaneName);
    // Load connection preferences
    Preferences preferences = getPreferences();
    if (preferences != null) {
      // doClick below fires the proxy listener, so enableProxy runs and the fields become editable
      // before their texts are filled. When useProxy is false the radio selection is left
      // untouched and both texts are set to null.
      boolean useProxy = preferences.get(PROPERTY_USE_PROXY, Boolean.toString(false)).equals(Boolean.toString(true));
      // Use proxy
      if (useProxy)
        rbtnProxy.doClick();
      // Proxy host
      edtHttpProxyHost.setText(useProxy ? preferences.get(PROPERTY_HTTP_PROXY_HOST, null) : null);
      // Proxy port
      edtHttpProxyPort.setText(useProxy ? preferences.get(PROPERTY_HHTP_PROXY_PORT, null) : null);
    }
    // Set initial focus
    SwingUtilities.invokeLater(new Runnable() {
      // Queued with invokeLater so the focus request runs after the current event finishes; direct
      // mode focuses its radio button, proxy mode the host field.
      public void run() {
        if (rbtnDirect.isSelected())
          rbtnDirect.requestFocus();
        else if (rbtnProxy.isSelected())
          edtHttpProxyHost.requestFocus();
      }
    });
    fActivated = true;
  }


  void rbtnDirect_actionPerformed(ActionEvent e) {
    enableProxy();
  }

  void rbtnProxy_actionPerformed(ActionEvent e) {
    enableProxy();
  }


}
