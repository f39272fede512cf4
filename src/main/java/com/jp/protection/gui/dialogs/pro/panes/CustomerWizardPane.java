/*
 * A wizard page that collects customer details through a CustomerPane form and a "contact me"
 * checkbox, and stores them in preferences keyed by the product ID. On activation it loads any
 * stored customer into the form, but only when the product info has a non-empty short name; it
 * also builds the checkbox text from a resource pattern filled with the company name. Both next()
 * and finish() validate the form, copy it into the shared Customer and write that back to
 * preferences. next() then moves to the internet connection pane, and finish() reports OK. The
 * pane must sit inside a BasicLicenseWizard, because getProductInfo casts its dialog to that type.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.comp.pane.CustomerPane;
import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.utils.LicenseUtils;

import dev.entities.Customer;
import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.WizardDialog;
import dev.gui.wizard.WizardPane;
import dev.gui.wizard.WizardPaneHeader;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**<p>The customer pane is used to retreive administrational data about a customer.<p> 
 */
public class CustomerWizardPane extends WizardPane {
  
  /**
   * Must stay declared above FMT_CONTACT_ME: static fields are initialised in textual order, and
   * that format reads its pattern from this bundle.
   */
  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res"); /*i18n*/
  
  WizardPaneHeader pnlHeader = new WizardPaneHeader();

  public CustomerWizardPane() {
    super();
    try {
      // If building the layout throws, the stack trace is printed and the pane is still created,
      // but without a help topic.
      jbInit();
      putClientProperty("topicID",res.getString("licensing_assistant")); /*i18n*/
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // The layout is one column of four rows: header, customer form, checkbox, then a filler whose
    // weighty of 1.0 takes all extra height and keeps the rest at the top.
    setLayout(gridBagLayout1);
    pnlCustomer.setBorder(BorderFactory.createEmptyBorder(10,0,0,0));
    chkContactMe.setVerticalAlignment(SwingConstants.TOP);
    chkContactMe.setVerticalTextPosition(SwingConstants.TOP);
    pnlFill.setMinimumSize(new Dimension(0, 0));
    chkContactMe.setPreferredSize(new Dimension(370, 44));
    add(pnlHeader,         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(pnlCustomer,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(chkContactMe,    new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 5), 0, 0));
    add(pnlFill, new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

  }

  @Override public Dimension getPreferredSize() {
    Dimension result = super.getPreferredSize();
    // Only the width is fixed at 370; the height still comes from the layout.
    result.width = 370;
    return result;
  }

  public String getNameText() {
    return pnlHeader.getNameText();
  }

  public void setNameText(String aName) {
    pnlHeader.setNameText(aName);
  }

  public String getDescriptionText() {
    return pnlHeader.getDescriptionText();
  }

  public void setDescriptionText(String aDescription) {
    pnlHeader.setDescriptionText(aDescription);
  }

  @Override public boolean canFinish() {
    return true;
  }

  @Override public int finish() {
    int result = WizardDialog.RESULT_NONE;
    // Returns RESULT_NONE while the form is invalid or storing fails, and RESULT_OK only after the
    // data has been written to preferences.
    if (pnlCustomer.checkValid()) {
      if (obtainCustomerData()) {
        result = WizardDialog.RESULT_OK;
      }
    }
    return result;
  }

  @Override public boolean canNext() {
    return true;
  }

  /**Checks the valid state of the form and retrieves the data on success.*/
  protected boolean obtainCustomerData() {
    boolean result = false;
    if (pnlCustomer.checkValid()) {
      // The form is copied first and the checkbox second, so the saved Customer holds both before
      // it is persisted.
      pnlCustomer.fromForm(fCustomer);
      fCustomer.setContactMe(chkContactMe.isSelected());
      fCustomer.toPreferences(getPreferences());
      result = true;
    }
    return result;
  }
  
  @Override public String next() {
    // On success the wizard continues to the internet connection pane; otherwise NEXT_PANE_NONE is
    // returned and the page stays.
    if (pnlCustomer.checkValid()) {
      if (obtainCustomerData())
        return InternetConnectionWizardPane.NAME;
    }
    return WizardDialog.NEXT_PANE_NONE;
  }
  
  public Customer getCustomer() {
    return fCustomer;
  }

  /**
   * Set to true at the end of every doActivate call, including when the product info check fails.
   */
  protected boolean fActivated = false;

  protected CustomerPane pnlCustomer = new CustomerPane();

  /**
   * One instance is reused across activations: preferences fill it on activate, and the form fills
   * it on next or finish.
   */
  protected Customer fCustomer = new Customer();

  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JCheckBox chkContactMe = new JCheckBox();
  JPanel pnlFill = new JPanel();

//------------------------------------------------------------------------------------------------------
//activation support
//------------------------------------------------------------------------------------------------------
  
  @Override protected void doActivate() {
    ProductInfo info = getProductInfo();
    // With no product info, or an empty or null short name, the form is not loaded, but the pane
    // is still marked activated and the dialog is updated.
    if (info != null && info.getShortName()!=null && ! "".equals(info.getShortName())) {
      try {
        fCustomer.fromPreferences(getPreferences());
        pnlCustomer.toForm(fCustomer);
        // A null company becomes an empty string, so the format always gets a String argument.
        String company = info.getCompany() != null ? info.getCompany() : "";
        // The html wrapper lets the label wrap inside the checkbox's 370x44 preferred size.
        chkContactMe.setText("<html>" + FMT_CONTACT_ME.format(new Object[]{ company }) + "</html>");
        chkContactMe.setSelected(fCustomer.isContactMe());
      }
      catch (Exception ex) {
        // A failure while loading preferences skips the rest of this block, so the checkbox keeps
        // its earlier text and state.
        ex.printStackTrace();
      }
    }
    fActivated = true;
    // Refreshes the dialog so it can re-query canNext and canFinish for this page.
    fWizardDialog.update();
  }

  /**Obtains the product info from the dialog*/
  protected ProductInfo getProductInfo() {
    return ((BasicLicenseWizard)getWizardDialog()).getProductInfo();
  }

  protected static final MessageFormat FMT_CONTACT_ME = new MessageFormat(res.getString("chkContactMe_Text1")); /*i18n*/
  
  /**Obtains the customer preferences (identified by the product id)*/
  protected Preferences getPreferences() {
    // Customer data is stored separately per product ID, through LicenseUtils.
    return LicenseUtils.getCustomerPreferences(getProductInfo().getID());
  }

  @Override public void activate(String aBackPaneName) {
    // Data is loaded after the base activation. Focus is deferred with invokeLater so the request
    // runs after the current event has finished.
    super.activate(aBackPaneName);
    doActivate();
    SwingUtilities.invokeLater(new Runnable() {
      @Override public void run() {
        pnlCustomer.requestFocus();
      }
    });
  }
}
