/*
 * The first page of the activation wizard, where the user picks online or offline activation. The
 * fOptions bitmask, checked against LicenseActivationWizard constants, decides which radio button
 * shows; online also needs at least one LicensingFacadeProvider. With online chosen, the next page
 * depends on checkBit(license options, 4): when it is set, navigation goes to
 * "OnlineActivationWizardPane"; otherwise it goes to the internet connection pane, and finish is
 * allowed right here. Offline always leads to OfflineActivationWizardPane and never finishes.
 * Every radio click calls the dialog's update() so its buttons re-query canNext and canFinish.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;
import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;

import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;
import dev.lang.BitTools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**<p>The first page of a license activation wizard. It asks for online or offline activation.</p> 
 */
public class LicenseActivationWizardPane extends WizardPane {
  
  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res"); /*i18n*/

  public static final String NAME = "LicenseActivationWizardPane";
  WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
  JRadioButton rbtnActivateOnline = new JRadioButton();
  JRadioButton rbtnActivateOffline = new JRadioButton();
  ButtonGroup fButtonGroup = new ButtonGroup();
  JPanel pnlFill = new JPanel();

  public LicenseActivationWizardPane() {
    super();
    setName(NAME);
    try {
      // Layout errors are printed and the pane is still created, but without its help topic.
      jbInit();
      putClientProperty("topicID","activation_assistant/home"); /*i18n*/
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setLayout(new GridBagLayout());
    pnlWizardHeader.setDescriptionText(res.getString("ActivationWizardPane_Descr"));
    pnlWizardHeader.setNameText(res.getString("ActivationWizardPane_Name"));
    // This is only the first default; updateOptions later selects the first visible option.
    rbtnActivateOnline.setSelected(true);
    rbtnActivateOnline.setText(res.getString("rbtnActivateOnline_Text"));
    rbtnActivateOnline.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rbtnActivateOnline_actionPerformed(e);
      }
    });
    rbtnActivateOffline.setText(res.getString("rbtnActivateOffline_Text"));
    rbtnActivateOffline.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rbtnActivateOffline_actionPerformed(e);
      }
    });
    // Single column: header, the two radio buttons, then a filler with weighty 1.0 that pushes the
    // content up.
    add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(rbtnActivateOnline, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
    add(rbtnActivateOffline, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // The ButtonGroup makes the radio buttons exclusive, so next() and finish() see at most one
    // selected.
    fButtonGroup.add(rbtnActivateOnline);
    fButtonGroup.add(rbtnActivateOffline);
    add(pnlFill, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
  }
	
  /**Init properties of option buttons.*/
  @Override public void setWizardDialog(WizardDialog aWizardDialog) {
    // Options are applied here because setOptions acts only on a change, so the default value 3
    // would otherwise never reach the controls.
    super.setWizardDialog(aWizardDialog);
    updateOptions();
  }
	
  @Override public boolean canNext() {
    // Returns false when both options are hidden, for example when no licensing provider exists
    // and the offline bit is clear.
    return rbtnActivateOnline.isVisible() || rbtnActivateOffline.isVisible();
  }
  
  @Override public String next() {
    // Stays null if neither radio button is selected.
    String result = null;
    if (rbtnActivateOnline.isSelected()) {
      License license = ((LicenseActivationWizard)getWizardDialog()).getLicenseHost().getLicense();
      // The license comes from the dialog's license host each time, so the target pane follows the
      // current license options.
      result = BitTools.checkBit(license.getLicenseOptions(),4) 
             ? "OnlineActivationWizardPane" 
             : InternetConnectionWizardPane.NAME;
    } else if (rbtnActivateOffline.isSelected()) {
      result = OfflineActivationWizardPane.NAME;
    }
    return result;
  }
  
  @Override public boolean canFinish() {
    boolean result = false;
    if (rbtnActivateOnline.isSelected()) {
      License license = ((LicenseActivationWizard)getWizardDialog()).getLicenseHost().getLicense();
      // Mirrors finish(): finishing is allowed only with online selected and the bit clear;
      // offline always needs the following pane.
      result = ! BitTools.checkBit(license.getLicenseOptions(),4);
    }
    return result;
  }
  
  @Override public int finish() {
    int result = WizardDialog.RESULT_NONE;
    if (rbtnActivateOnline.isSelected()) {
      //finishing is only possible when no online activation pane follows
      License license = ((LicenseActivationWizard)getWizardDialog()).getLicenseHost().getLicense();
      result = BitTools.checkBit(license.getLicenseOptions(),4) 
             ? WizardDialog.RESULT_NONE
             : WizardDialog.RESULT_OK;
    }
    return result;
  }
  
  void rbtnActivateOnline_actionPerformed(ActionEvent e) {
    // Lets the dialog re-evaluate its buttons after the selection changes.
    getWizardDialog().update();
  }
  
  void rbtnActivateOffline_actionPerformed(ActionEvent e) {
    getWizardDialog().update();
  }
  
  /**Sets the supported activation options to know which options to hide/show*/
  public int getOptions() {
    // Holds the bitmask read by updateOptions through BitTools.checkBit.
    return fOptions;
  }
  public void setOptions(int aOptions) {
    // Setting the same value again does nothing, so visibility is recomputed only on a real
    // change.
    if (fOptions != aOptions) {
      fOptions = aOptions;
      updateOptions();
    }
  }

  /**Applies the current options to the visibility of the controls. The first visible control 
   * is selected.
   */
  protected void updateOptions() {
    // The online option shows only when both a licensing provider is registered and its option bit
    // is set.
    rbtnActivateOnline.setVisible(LicensingFacadeProvider.hasProviders() && BitTools.checkBit(fOptions,LicenseActivationWizard.OPTION_ACTIVATE_ONLINE));
    rbtnActivateOffline.setVisible(BitTools.checkBit(fOptions,LicenseActivationWizard.OPTION_ACTIVATE_OFFLINE));
    // Only visible options get selected. If both are hidden the old selection stays, and canNext
    // returns false.
    if (rbtnActivateOnline.isVisible())
      rbtnActivateOnline.setSelected(true);
    else if (rbtnActivateOffline.isVisible())
      rbtnActivateOffline.setSelected(true);
  }
  /**
   * Default bitmask, used until setOptions changes it.
   */
  protected int fOptions = 3;
  
  /**Gets the short start text on the page. The text is a short description.*/
  public String getIssueDescription() {
    return pnlWizardHeader.getDescriptionText();
  }
  
  /**Sets the short start text on the page. The text is a short description.*/
  public void setIssueDescription(String aDescription) {
    pnlWizardHeader.setDescriptionText(aDescription);
  }
  
  /**Bolded text on the start page.*/
  public String getIssueName() {
    return pnlWizardHeader.getNameText();
  }
  
  /**Bolded text on the start page.*/
  public void setIssueName(String aValue) {
    pnlWizardHeader.setNameText(aValue);
  }

}
