/*
 * A page that explains the results of deactivation and asks the user to confirm it. Next is
 * enabled only when the checkbox is ticked and the license host reports that deactivation is
 * possible. Pressing Next performs the deactivation and stores the returned key in the dialog. It
 * then re-reads the license; if the license is not deactivated and the notify-on-fail option is
 * set, an error is shown and the page stays. Finishing is never possible from this page.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.LicenseHostPro;

import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.lang.BitTools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**<p>Interactive acknowledge of the deactivation of the license. Tells about the consequences of the deactivation</p> 
 */
public class LicenseDeactivationWizardPane extends WizardPane implements ActionListener {

  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res"); /*i18n*/

  WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  JCheckBox chkConfirmation = new JCheckBox();
  JLabel lblNote = new JLabel();
  JPanel pnlFill = new JPanel();

  public static final String NAME = "LicenseDeactivationWizardPane"; 

  public LicenseDeactivationWizardPane() {
    super();
    try {
      setName(NAME);
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
 
  protected LicenseHostPro getLicenseHost() {
    // The cast requires the page to be hosted by a LicenseDeactivationWizard.
    return ((LicenseDeactivationWizard)fWizardDialog).getLicenseHost();
  }

  @Override public String next() {
    // Starts from the inherited next-pane name, which is kept unless the failure check below
    // applies.
    String result = fNextPaneName; //default
    LicenseHostPro licenseHost = getLicenseHost();
    // The deactivation runs here, on Next, and its key is handed to the dialog before success is
    // checked.
    String deactivationKey = licenseHost.deactivateLicense();
    ((LicenseDeactivationWizard)fWizardDialog).setDeactivationKey(deactivationKey);
    License license = licenseHost.getLicense(false);
    // If the OPTION_NOTIFY_VENDOR_ON_FAIL bit is not set, the wizard moves on even when the
    // license is not in STATE_DEACTIVATED.
    if (license.getLicenseState() != License.STATE_DEACTIVATED && BitTools.checkBit(fOptions,LicenseDeactivationWizard.OPTION_NOTIFY_VENDOR_ON_FAIL)) {
      WizardDialog.error(this,res.getString("Unable_to_deactivate")); /*i18n*/
      result = WizardDialog.NEXT_PANE_NONE;
    }
    return result;
  }
  
  @Override public boolean canNext() {
    // actionPerformed calls update() on each checkbox click, so this is re-evaluated whenever the
    // confirmation changes.
    return chkConfirmation.isSelected() && getLicenseHost().canDeactivateLicense(); 
  }
  
  private void jbInit() throws Exception {
    // Two columns: the info icon beside the note in row 1, the checkbox across both columns in row
    // 2, and a filler in row 3 that absorbs extra height.
    setPreferredSize(new Dimension(370, 220));
    chkConfirmation.addActionListener(this);
    setLayout(new GridBagLayout());
    lblIcon.setIcon(UIManager.getIcon("OptionPane.informationIcon"));
    pnlWizardHeader.setDescriptionText(res.getString("DeactivationWizardPane_Descr"));
    pnlWizardHeader.setNameText(res.getString("DeactivationWizardPane_Name"));
    chkConfirmation.setText(res.getString("chkConfirmation_Text"));
    lblNote.setRequestFocusEnabled(true);
    // The second note text is shown in red below a blank line, using the label's HTML rendering.
    lblNote.setText("<html>" + res.getString("lblNote_Text") + "<br><br>"  + "<font color=red>"  + res.getString("lblNote_Text2") + "</font></html>");
    lblNote.setVerticalAlignment(SwingConstants.TOP);
    pnlFill.setMinimumSize(new Dimension(0, 0));
    pnlFill.setPreferredSize(new Dimension(0, 0));
    add(pnlWizardHeader,     new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(chkConfirmation,   new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
    add(lblNote,    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
    add(pnlFill,    new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    add(lblIcon,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
  }

  @Override public boolean canFinish() {
    return false;
  }

  @Override public int finish() {
    return WizardDialog.RESULT_NONE;
  }

  public void actionPerformed(ActionEvent e) {
    // Only the confirmation checkbox triggers a refresh, which makes the dialog re-query canNext.
    if (e.getSource() == chkConfirmation) {
      update();
    }
  }
  
  /**Sets the finally supported operations of the application to know what deactivation mechanisms are supported*/
  public int getOptions() {
    return fOptions;
  }
  public void setOptions(int aOptions) {
    // Stores the bitmask without touching the UI; only next() reads it.
    fOptions = aOptions;
  }
  /**
   * Default bitmask, used until setOptions changes it.
   */
  protected int fOptions = 3;

  /**
   * Although declared after jbInit, this field is initialised before the constructor body runs, so
   * jbInit can use it.
   */
  JLabel lblIcon = new JLabel();
  
}
