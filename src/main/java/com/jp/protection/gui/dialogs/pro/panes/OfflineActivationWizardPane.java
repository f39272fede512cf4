/*
 * A wizard pane for offline activation. When activated it shows the host's licence number
 * read-only and focuses the activation-key field; on finish it asks the host to activate with the
 * entered key. It can finish but never go next. It reaches the host by casting its wizard dialog
 * to BasicLicenseWizard, so it must be placed in such a wizard.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;

import dev.gui.JTextFieldEx;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**<p>Offline activation: takes the activation key that the vendor gave for the license.</p>
 */
public class OfflineActivationWizardPane extends WizardPane {

  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res"); /*i18n*/

  /**
   * Set as the component name in the constructor, so wizards can refer to the pane by it.
   */
  public static final String NAME = "OfflineActivationWizardPane";
  WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  JLabel lblLicenseNumber = new JLabel();
  JTextField fldLicenseNumber = new JTextField();
  JLabel lblActivationKey = new JLabel();
  JTextFieldEx edtActivationKey = new JTextFieldEx();
  JPanel pnlFill = new JPanel();

  public OfflineActivationWizardPane() {
    super();
    setName(NAME);
    try {
      jbInit();
      // Set only when jbInit succeeds, since it follows it inside the try.
      putClientProperty("topicID","activation_assistant/offline"); /*i18n*/
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setLayout(new GridBagLayout());
    pnlWizardHeader.setDescriptionText(res.getString("OfflineActivationWizardPane_Descr"));
    pnlWizardHeader.setNameText(res.getString("OfflineActivationWizardPane_Name"));
    lblLicenseNumber.setText(res.getString("lblLicenseNumber_Text"));
    // Read-only; activate fills it from the licence.
    fldLicenseNumber.setEditable(false);
    lblActivationKey.setText(res.getString("lblActivationKey_Text"));
    lblActivationKey.setLabelFor(edtActivationKey);
    // The same "*" indicator that CustomerPane puts on its required fields.
    edtActivationKey.setIndicator("*");
    // A zero minimum size lets the filler shrink to nothing when the pane is short.
    pnlFill.setMinimumSize(new Dimension(0, 0));
    add(pnlWizardHeader, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(lblLicenseNumber, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
    add(fldLicenseNumber, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
    add(lblActivationKey, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
    add(edtActivationKey, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
    // Last row with weighty 1.0 takes all spare height, which keeps the fields at the top.
    add(pnlFill, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  @Override public void activate(String aBackPaneName) {
    super.activate(aBackPaneName);
    // getLicense() throws IllegalStateException if the licence is in STATE_DEACTIVATED (5).
    fldLicenseNumber.setText(((BasicLicenseWizard)getWizardDialog()).getLicenseHost().getLicense().getLicenseNumber());
    // Deferred with invokeLater so the focus request runs after the current event has finished
    // activating the pane.
    SwingUtilities.invokeLater(new Runnable() {
      @Override public void run() {
        edtActivationKey.requestFocus();
      }
    });
  }

  @Override public boolean canNext() {
    return false;
  }

  @Override public boolean canFinish() {
    return true;
  }

  /**Activates the license with the key; a wrong key keeps the pane.*/
  @Override public int finish() {
    // Stays 0 for an empty or rejected key; becomes 1 only when the host accepts it.
    int result = 0;
    // Blank or whitespace-only input is refused before the host is asked.
    if ("".equals(edtActivationKey.getText().trim())) {
      error(res.getString("Activation_Key_Empty"));
      edtActivationKey.requestFocus();
    } else if (((BasicLicenseWizard)getWizardDialog()).getLicenseHost().activateLicense(edtActivationKey.getText())) {
      result = 1;
    } else {
      error(res.getString("Activation_Key_Invalid"));
      edtActivationKey.requestFocus();
    }
    return result;
  }
}
