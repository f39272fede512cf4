/*
 * General message page of a wizard: a header, an optional icon, a message label that opens
 * activated hyperlinks in the external browser, and an optional confirmation checkbox. The
 * checkbox's visibility is the need-confirmation flag. While the checkbox is visible, canNext also
 * requires it to be ticked, and each toggle calls update(). Back can be guarded by a yes/no
 * prompt, while canFinish is false and finish returns RESULT_NONE.
 */
package dev.gui.wizard;

import dev.gui.ExternalBrowser;
import dev.gui.HyperlinkSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class MessageWizardPane extends WizardPane implements ActionListener {

  static ResourceBundle res = ResourceBundle.getBundle("dev.gui.wizard.Res");

  /**
   * Default constructor
   */
  public MessageWizardPane() {
    setName(NAME);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Constants
  public static final String NAME = "MessageWizardPane";

  WizardPaneHeader fWizardPaneHeader = new WizardPaneHeader();

  JLabel lblMessage = new MessageLabel();

  /**
   * Only ACTIVATED events open the URL; entered and exited events are ignored.
   */
  protected HyperlinkSupport fHyperlinkSupport = new HyperlinkSupport(lblMessage, new HyperlinkListener() {
    public void hyperlinkUpdate(HyperlinkEvent e) {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        ExternalBrowser.callBrowser(e.getURL());
    }
  });

  JPanel pnlFill = new JPanel();
  protected String fMessage;
  protected String fHeaderName;
  protected String fHeaderDescription;

  /**
   * Component initialization.
   */
  private void jbInit() throws Exception {
    setLayout(new GridBagLayout());
    // A hidden checkbox means no confirmation is needed until setNeedConfirmation(true).
    chkConfirmation.setVisible(false);
    chkConfirmation.setText("");
    chkConfirmation.addActionListener(this);
    // Placeholder header texts, kept until setHeaderName and setHeaderDescription replace them.
    fWizardPaneHeader.setDescriptionText("Description");
    fWizardPaneHeader.setNameText("Name");
    pnlFill.setMinimumSize(new Dimension(0, 0));
    pnlFill.setPreferredSize(new Dimension(0, 0));
    lblMessage.setText("");
    lblIcon.setText("");
    add(fWizardPaneHeader, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    add(lblMessage, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 5, 0, 0), 0, 0));
    // The filler sits at row 21, below every other row, and takes all extra height. The empty rows
    // in between have no height, so the header, the icon and message, and the checkbox stay
    // stacked at the top.
    add(pnlFill, new GridBagConstraints(0, 21, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    add(chkConfirmation, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0, 0));
    add(lblIcon, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0));
  }

  public String getMessage() {
    return fMessage;
  }

  public void setMessage(String aMessage) {
    // fMessage and the label text are kept in step; getMessage returns the field.
    fMessage = aMessage;
    lblMessage.setText(fMessage);
  }

  public String getHeaderDescription() {
    return fWizardPaneHeader.getDescriptionText();
  }

  public void setHeaderDescription(String aHeaderDescription) {
    fWizardPaneHeader.setDescriptionText(aHeaderDescription);
  }

  public String getHeaderName() {
    return fWizardPaneHeader.getNameText();
  }

  public void setHeaderName(String aHeaderName) {
    fWizardPaneHeader.setNameText(aHeaderName);
  }

  public boolean canNext() {
    // Needs a next pane; with the confirmation shown it also needs the box ticked, e.g. a set next
    // pane with an unticked visible box gives false.
    boolean result = fNextPaneName != null;
    if (result && isNeedConfirmation())
      result = chkConfirmation.isSelected();
    return result;
  }

  public String next() {
    // Returns fNextPaneName without checking the confirmation; the tick is enforced only through
    // canNext.
    return fNextPaneName;
  }

  public String back() {
    String result = super.back();
    // With back-confirmation text set, any answer other than YES_OPTION cancels the move by
    // returning NEXT_PANE_NONE; without it, super.back() is returned as is.
    if (fBackConfirmation != null) {
      if (WizardDialog.prompt(this, fBackConfirmation) != JOptionPane.YES_OPTION)
        result = WizardDialog.NEXT_PANE_NONE;
    }
    return result;
  }

  public Icon getMessageIcon() {
    return lblIcon.getIcon();
  }

  public void setMessageIcon(Icon anIcon) {
    lblIcon.setIcon(anIcon);
  }

  protected JCheckBox chkConfirmation = new JCheckBox();
  JLabel lblIcon = new JLabel();
  protected String fBackConfirmation;

  public boolean isNeedConfirmation() {
    return chkConfirmation.isVisible();
  }

  public void setNeedConfirmation(boolean aValue) {
    chkConfirmation.setVisible(aValue);
    // Showing the checkbox clears its tick, so the user must confirm again; hiding it keeps the
    // tick, which canNext then ignores.
    if (aValue)
      chkConfirmation.setSelected(false);
    // update() runs because canNext depends on whether the checkbox is shown.
    update();
  }

  public String getConfirmation() {
    return chkConfirmation.getText();
  }

  public void setConfirmation(String aText) {
    chkConfirmation.setText(aText);
  }

  /**
   * Returns back confirmation
   *
   * @return The confirmation text
   */
  public String getBackConfirmation() {
    return fBackConfirmation;
  }

  /**
   * Sets back confirmation
   *
   * @param aBackConfirmation The confirmation to set
   */
  public void setBackConfirmation(String aBackConfirmation) {
    fBackConfirmation = aBackConfirmation;
  }

  public boolean canFinish() {
    return false;
  }

  public int finish() {
    return WizardDialog.RESULT_NONE;
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == chkConfirmation)
      update();
  }


}
