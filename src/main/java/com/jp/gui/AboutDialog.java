/*
 * A modal, non-resizable dialog that places an AboutPanel above a single OK button and forwards
 * its property getters and setters to that panel. Callers normally use one of the static execute
 * methods, which build or take a dialog, hand it a license delegate, pack and center it, show it,
 * and dispose of it once showing returns. Because the dialog is modal, setVisible(true) in execute
 * blocks until the OK button hides the dialog; that button is also the root pane's default button,
 * so Enter triggers it.
 */
package com.jp.gui;

import dev.gui.JCDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.accessibility.AccessibleContext;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AboutDialog extends JCDialog {
	/**
	 * Supplies the dialog title and the OK button label; getBundle throws MissingResourceException
	 * when the class loads if com.jp.gui.Res cannot be found.
	 */
	static java.util.ResourceBundle res = java.util.ResourceBundle.getBundle("com.jp.gui.Res");

	protected JButton btnOk = new JButton();

	protected AboutPanel pnlAbout = new AboutPanel();

	protected JPanel pnlContent = new JPanel();

	/** *******************************************************
	 * Proxied methods
	 */

	public AccessibleContext getAccessibleContext() {
		// Accessibility queries are answered by the inner panel rather than by the dialog itself.
		return pnlAbout.getAccessibleContext();
	}

	public String getCopyright() {
		return pnlAbout.getCopyright();
	}

	public javax.swing.Icon getLogoIcon() {
		return pnlAbout.getLogoIcon();
	}

	public void setLogoIcon(javax.swing.Icon anIcon) {
		pnlAbout.setLogoIcon(anIcon);
	}

	public void setCopyright(String aCopyright) {
		pnlAbout.setCopyright(aCopyright);
	}

	public boolean areFocusTraversalKeysSet(int id) {
		// Reports the panel's focus traversal key settings, not the dialog's.
		return pnlAbout.areFocusTraversalKeysSet(id);
	}

	public void setFeedbackText(String aSendFeedbackText) {
		pnlAbout.setFeedbackText(aSendFeedbackText);
	}

	public void setFeedbackTooltipText(String aSendFeedbackTooltip) {
		pnlAbout.setFeedbackTooltipText(aSendFeedbackTooltip);
	}

	public void setFeedbackURL(String aSendFeedbackURL) {
		pnlAbout.setFeedbackURL(aSendFeedbackURL);
	}

	public void setLicenseDelegate(AboutPanel.LicenseDelegate aLicenseDelegate) {
		pnlAbout.setLicenseDelegate(aLicenseDelegate);
	}

	public void setNoteRows(int aRows) {
		pnlAbout.setNoteRows(aRows);
	}

	public void setNoteText(String aText) {
		pnlAbout.setNoteText(aText);
	}

	public void setProductName(String aProductName) {
		pnlAbout.setProductName(aProductName);
	}

	public void setSiteText(String aSiteText) {
		pnlAbout.setSiteText(aSiteText);
	}

	public void setSiteTooltipText(String aSiteTooltip) {
		pnlAbout.setSiteTooltipText(aSiteTooltip);
	}

	public void setSiteURL(String aSiteURL) {
		pnlAbout.setSiteURL(aSiteURL);
	}

	public String getFeedbackText() {
		return pnlAbout.getFeedbackText();
	}

	public String getFeedbackTooltipText() {
		return pnlAbout.getFeedbackTooltipText();
	}

	public String getFeedbackURL() {
		return pnlAbout.getFeedbackURL();
	}

	public AboutPanel.LicenseDelegate getLicenseDelegate() {
		return pnlAbout.getLicenseDelegate();
	}

	public int getNoteRows() {
		return pnlAbout.getNoteRows();
	}

	public String getNoteText() {
		return pnlAbout.getNoteText();
	}

	public String getProductName() {
		return pnlAbout.getProductName();
	}

	public String getSiteText() {
		return pnlAbout.getSiteText();
	}

	public String getSiteTooltipText() {
		return pnlAbout.getSiteTooltipText();
	}

	public String getSiteURL() {
		return pnlAbout.getSiteURL();
	}

	public AboutDialog() {
		this(null);
	}

	public AboutDialog(Component anOwner) {
		// getFrameForComponent walks up to the owner's frame; for a null owner JOptionPane
		// substitutes its shared root frame.
		this(JOptionPane.getFrameForComponent(anOwner));
	}

	public AboutDialog(Frame anOwner) {
		super(anOwner);
		// A failure while building the UI is printed and swallowed, so construction still succeeds
		// with whatever layout was built.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setTitle(res.getString("Title"));
		setResizable(false);
		// Modality is what makes execute's setVisible(true) wait until OK is pressed.
		setModal(true);
		btnOk.setText(res.getString("btnOk_Text"));
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnOk_actionPerformed(e);
			}
		});
		pnlContent.setLayout(new GridBagLayout());
		getContentPane().add(pnlContent);
		// Zero weights keep the panel (row 0) and button (row 1) at their preferred sizes, which
		// pack then uses for the fixed dialog size.
		pnlContent.add(pnlAbout, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
				0, 0));
		pnlContent.add(btnOk, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		btnOk.setDefaultCapable(true);
		getRootPane().setDefaultButton(btnOk);
		btnOk.requestFocus();
	}

	public static void execute(Component anOwner) {
		// With a null delegate the panel's license box stays hidden.
		execute(anOwner, null);
	}

	public static void execute(Component anOwner, AboutPanel.LicenseDelegate aLicenseDelegate) {
		AboutDialog ad = new AboutDialog(anOwner);
		execute(ad, aLicenseDelegate);
	}

	public static void execute(AboutDialog aDialog,
			AboutPanel.LicenseDelegate aLicenseDelegate) {
		try {
			// The delegate is set before pack so the license box's visibility and texts are part
			// of the computed size.
			aDialog.setLicenseDelegate(aLicenseDelegate);
			aDialog.pack();
			aDialog.centerOnOwner();
			aDialog.setVisible(true);
		} finally {
			// Runs after the modal show returns or if any earlier step throws.
			aDialog.dispose();
		}
	}

	void btnOk_actionPerformed(ActionEvent e) {
		// The result is recorded before hiding, because hiding is what ends the blocking
		// setVisible call in execute.
		setModalResult(RESULT_OK);
		setVisible(false);
	}
}
