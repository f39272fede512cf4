/*
 * A modal dialog that shows licence text in a read-only, word-wrapped, scrolling area. viewLicense
 * only shows the text and hides Cancel. acceptLicense relabels OK from the resource bundle and
 * treats Cancel as refusal. Both go through execute, which builds, shows and disposes a fresh
 * dialog on each call.
 */
package com.jp.gui;

import dev.gui.OkCancelHelpDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the text of a licence agreement, to read or to accept.
 */
public class LicenseAcceptanceDialog extends OkCancelHelpDialog {

	static java.util.ResourceBundle res = java.util.ResourceBundle.getBundle("com.jp.gui.Res");

	protected JTextArea txtLicense = new JTextArea();
	protected JScrollPane scrLicense = new JScrollPane(txtLicense);

	public LicenseAcceptanceDialog(Frame anOwner) {
		super(anOwner, true);
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The compound border adds 5-pixel margins on the top, left and right outside the scroll
	 * pane's own border; the help button stays hidden.
	 */
	private void jbInit() throws Exception {
		txtLicense.setEditable(false);
		txtLicense.setLineWrap(true);
		txtLicense.setWrapStyleWord(true);
		scrLicense.setPreferredSize(new Dimension(450, 300));
		scrLicense.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5), scrLicense.getBorder()));
		getContentPane().add(scrLicense, BorderLayout.CENTER);
		btnHelp.setVisible(false);
	}

	/**
	 * Shows the licence text with an OK button.
	 */
	public static void viewLicense(Component anOwner, String aTitle, String aText) {
		execute(anOwner, aTitle, aText, false);
	}

	/**
	 * Shows the licence text with the buttons to accept or refuse it.
	 *
	 * @return true when it is accepted
	 */
	public static boolean acceptLicense(Component anOwner, String aTitle, String aText) {
		return execute(anOwner, aTitle, aText, true) == RESULT_OK;
	}

	protected static int execute(Component anOwner, String aTitle, String aText, boolean anAccept) {
		// The owner may be any component; getFrameForComponent finds its frame, or the shared
		// default frame when there is none.
		LicenseAcceptanceDialog dialog = new LicenseAcceptanceDialog(JOptionPane.getFrameForComponent(anOwner));
		try {
			dialog.setTitle(aTitle != null ? aTitle : res.getString("LicenseAcceptance_Title"));
			dialog.txtLicense.setText(aText);
			// Puts the caret at the start, so a long text opens scrolled to its top.
			dialog.txtLicense.setCaretPosition(0);
			dialog.btnCancel.setVisible(anAccept);
			if (anAccept)
				dialog.btnOk.setText(res.getString("btnAccept_Text"));
			dialog.pack();
			dialog.centerOnOwner();
			// Blocks until the dialog closes, since it is modal; the result is read before dispose
			// in the finally block releases the dialog.
			dialog.setVisible(true);
			return dialog.getModalResult();
		} finally {
			dialog.dispose();
		}
	}
}
