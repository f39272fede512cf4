package dev.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * This dialog add support for the following components:
 * <ul>
 *   <li> OK button sets the OK modal result and closes the dialog when it can be closed.</li>
 *   <li> Cancel button cancels the dialog.</li>
 *   <li> Help button is enabled only when a help delegate with available help is set.
 * 	 Use a <code>ComponentHelpDelegate</code> to provide the help for the specific
 * 	 component types. F1 shows the help for the component it was pressed in.
 *   </li>
 * </ul>
 */
public class OkCancelHelpDialog extends JCDialog implements ActionListener {

	/**
	 * Visual components.
	 */
	protected JPanel pnlButtons = new JPanel();
	/**
	 * Field initializers run before any constructor body, so these buttons and jPanel1 already
	 * exist when jbInit is called.
	 */
	protected JButton btnOk = new JButton();
	protected JButton btnCancel = new JButton();
	protected JButton btnHelp = new JButton();
	
	/**
	 * Loaded once when the class is initialized. It must provide the "OK", "Cancel" and "Help"
	 * keys used by jbInit.
	 */
	static ResourceBundle res = ResourceBundle.getBundle("dev.gui.Res");
	
	/**
	 * Constructor.
	 */
	public OkCancelHelpDialog(Frame owner) {
		super(owner);
		// Any failure in jbInit, such as a missing bundle key, is only printed. The dialog is
		// still created, and the layout steps after the failing one are not done.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param owner
	 * @param modal
	 */
	public OkCancelHelpDialog(Frame owner, boolean modal) {
		super(owner, modal);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param owner
	 * @param title
	 */
	public OkCancelHelpDialog(Frame owner, String title) {
		super(owner, title);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param owner
	 * @param title
	 * @param modal
	 */
	public OkCancelHelpDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param owner
	 */
	public OkCancelHelpDialog(Dialog owner) {
		super(owner);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param owner
	 * @param modal
	 */
	public OkCancelHelpDialog(Dialog owner, boolean modal) {
		super(owner, modal);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param owner
	 * @param title
	 */
	public OkCancelHelpDialog(Dialog owner, String title) {
		super(owner, title);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param owner
	 * @param title
	 * @param modal
	 */
	public OkCancelHelpDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor without owner.
	 */
	public OkCancelHelpDialog() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Border which leaves the defined gap on the right of the component on Mac.
	 */
	protected static class RightGapBorder extends EmptyBorder {
		
		/**
		 * 	The gap space from right in pixels.
		 */
		final static int RIGHT_GAP = 16;

		public RightGapBorder() {
			super(0, 0, 0, 0);
		}

		/**
		 * @see javax.swing.border.EmptyBorder#getBorderInsets(java.awt.Component)
		 */
		public Insets getBorderInsets(Component aComponent) {
			Insets result = super.getBorderInsets(aComponent);
			// The right gap exists only on Mac. Elsewhere the right inset is 0 whatever super
			// returned, and top, left and bottom stay 0.
			result.right = (UIUtils.isMac()) ? RIGHT_GAP : 0;
			return result;
		}

		/**
		 * Reinitialize the insets parameter with this Border's current Insets. 
		 * 
		 * @see javax.swing.border.EmptyBorder#getBorderInsets(java.awt.Component, java.awt.Insets)
		 */
		public Insets getBorderInsets(Component aComponent, Insets aInsets) {
			// This overload refills and returns the caller's Insets object. All three overloads
			// must set the same right value so every caller sees one gap.
			Insets result = super.getBorderInsets(aComponent, aInsets);
			result.right = (UIUtils.isMac()) ? RIGHT_GAP : 0;
			return result;
		}

		/**
		 * @see javax.swing.border.EmptyBorder#getBorderInsets()
		 */
		public Insets getBorderInsets() {
			Insets result = super.getBorderInsets();
			result.right = (UIUtils.isMac()) ? RIGHT_GAP : 0;
			return result;
		}
		
	}

	/**
	 * Method to visualize the component.
	 */
	private void jbInit() throws Exception {
		btnOk.setText(res.getString("OK"));
		btnOk.addActionListener(this);
		btnCancel.setText(res.getString("Cancel"));
		btnCancel.addActionListener(this);
		// Help stays disabled until setComponentHelpDelegate receives a delegate that reports help
		// available.
		btnHelp.setEnabled(false);
		btnHelp.setText(res.getString("Help"));
		btnHelp.addActionListener(this);
		
		pnlButtons.setLayout(new GridBagLayout());
		pnlButtons.setBorder(new RightGapBorder());
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		// Columns 11 to 13 fix the order OK, Cancel, Help, and only their relative order matters.
		// OK alone has a left inset, so each button sits 5 pixels from its neighbours.
		pnlButtons.add(btnOk, new GridBagConstraints(11, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		pnlButtons.add(btnCancel, new GridBagConstraints(12, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		pnlButtons.add(btnHelp, new GridBagConstraints(13, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
		// This filler in column 5 is the only cell with weight. It takes all extra width and
		// pushes the buttons to the right edge.
		pnlButtons.add(jPanel1, new GridBagConstraints(5, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));	

		setDefaultButton(btnOk);
	}

	/**
	 * OK button event.
	 * @param e ActionEvent
	 */
	protected void onButtonOkActionPerformed(ActionEvent e) {
		// If canClose refuses, the dialog stays open and the result is unchanged. The result is
		// set before hiding, so a modal caller can read it once the dialog returns.
		if (canClose()) {
			setModalResult(RESULT_OK);
			setVisible(false);
		}
	}
	
	/**
	 * Help button event.
	 * @param e ActionEvent
	 */
	protected void onButtonHelpActionPerformed(ActionEvent e) {
		// The Help button itself is passed as the component, whereas F1 passes the component that
		// had the key press.
		showHelp((Component) e.getSource());
	}

	/**
	 * User selected a component or pressed F1.
	 * 
	 * @param c Component the help is requested for.
	 */
	protected void showHelp(Component c) {
		// Without a delegate, help requests, including F1, do nothing.
		if (fComponentHelpDelegate != null) 
			fComponentHelpDelegate.showHelp(c);
	}
	
	/**
	 * Shows the help for the component when F1 is pressed.
	 * 
	 * @see dev.gui.JCDialog#onAnyComponentKeyPressed(java.awt.event.KeyEvent)
	 */
	protected void onAnyComponentKeyPressed(KeyEvent e) {
		super.onAnyComponentKeyPressed(e);
		// Base handling runs first. Only the KEY_PRESSED event of F1 counts, and consuming it
		// stops further processing of that key.
		if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F1) {
			showHelp(e.getComponent());
			e.consume();
		}
	}
	
	/**
	 * @return JButton help button 
	 */
	public JButton getHelpButton() {
		return btnHelp;
	}
	
	/**
	 * Execute a panel as a modal dialog. 
	 * 
	 * @param owner
	 * @param title
	 * @param aContentPane
	 */
	public static int executeModal(Component owner, String title, JComponent aContentPane) {
		return executeModal(owner, title, aContentPane, null);
	}
		
	/**
	 * Execute a panel as a modal dialog. 
	 * @param owner
	 * @param title
	 * @param aContentPane
	 * @param aComponentHelpDelegate
	 */
	public static int executeModal(Component owner, String title, JComponent aContentPane, 
			ComponentHelpDelegate aComponentHelpDelegate) {
		
		OkCancelHelpDialog dialog;
		// The owner must sit in a Dialog, a Frame or no window at all, since any other window type
		// fails the Frame cast. With no window, null is passed as the Frame owner.
		Window w = SwingUtilities.getWindowAncestor(owner);
		if (w instanceof Dialog) {
			dialog = new OkCancelHelpDialog((Dialog) w, title, true);
		} else {
			dialog = new OkCancelHelpDialog((Frame) w, title, true);
		}
		// Without a delegate, the Help button is hidden rather than only disabled.
		if (aComponentHelpDelegate != null) {
			dialog.setComponentHelpDelegate(aComponentHelpDelegate);
		} else {
			dialog.getHelpButton().setVisible(false);
		}
		
		return executeModal(dialog, aContentPane);
	}
		
	/**
	 * Execute a panel as a modal dialog. 
	 * @param owner
	 * @param title
	 * @param aContentPane
	 */
	public static int executeModal(Frame owner, String title, JComponent aContentPane) {
		return executeModal(owner, title, aContentPane, null);
	}
		
	/**
	 * Execute a panel as a modal dialog. 
	 * @param owner
	 * @param title
	 * @param aContentPane
	 * @param aComponentHelpDelegate
	 */
	public static int executeModal(Frame owner, String title, JComponent aContentPane, 
			ComponentHelpDelegate aComponentHelpDelegate) {
		
		OkCancelHelpDialog dialog = new OkCancelHelpDialog(owner, title, true);
		if (aComponentHelpDelegate != null) {
			dialog.setComponentHelpDelegate(aComponentHelpDelegate);
		} else {
			dialog.getHelpButton().setVisible(false);
		}
		return executeModal(dialog, aContentPane);
	}
		
	/**
	 * Execute a panel as a modal dialog. 
	 * @param owner
	 * @param title
	 * @param aContentPane
	 * @param aComponentHelpDelegate
	 */
	public static int executeModal(Dialog owner, String title, JComponent aContentPane, 
			ComponentHelpDelegate aComponentHelpDelegate) {
		
		OkCancelHelpDialog dialog = new OkCancelHelpDialog(owner, title, true);
		if (aComponentHelpDelegate != null) {
			dialog.setComponentHelpDelegate(aComponentHelpDelegate);
		} else {
			dialog.getHelpButton().setVisible(false);
		}
		return executeModal(dialog, aContentPane);
	}

	/**
	 * Get the help delegate.
	 */
	public ComponentHelpDelegate getComponentHelpDelegate() {
		return fComponentHelpDelegate;
	}
	
	/**
	 * Set help delegate.
	 */
	public void setComponentHelpDelegate(
			ComponentHelpDelegate aComponentHelpDelegate) {
		fComponentHelpDelegate = aComponentHelpDelegate;
		// Availability is read only at this moment. A later change in the delegate's help does not
		// update the button until a delegate is set again.
		btnHelp.setEnabled(
					fComponentHelpDelegate != null 
				&& fComponentHelpDelegate.isHelpAvailable());
		
		
	}

	/**
	 * Get the help delegate for the specific components.
	 * @serial
	 */
	protected ComponentHelpDelegate  fComponentHelpDelegate = null;
	JPanel jPanel1 = new JPanel();

	/**
	 * Dispatches the button actions.
	 * @param e ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// Buttons are matched by identity, and any other source is ignored.
		if (e.getSource() == btnOk) {
			onButtonOkActionPerformed(e);
		} else if (e.getSource() == btnCancel) {
			doCancel();
		} else if (e.getSource() == btnHelp) {
			onButtonHelpActionPerformed(e);
		}
	}
	
}
