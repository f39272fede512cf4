package dev.gui.wizard;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * One page of a {@link WizardDialog}. The dialog shows the panes as cards under their names.
 */
public abstract class WizardPane extends JPanel implements PropertyChangeListener {

	protected WizardDialog fWizardDialog;

	/**
	 * Name of the pane that next() goes to; null is the next card.
	 */
	protected String fNextPaneName;

	/**
	 * Name of the pane this one was reached from, given to activate(); null is the previous card.
	 */
	protected String fBackPaneName;

	public WizardDialog getWizardDialog() {
		return fWizardDialog;
	}

	public void setWizardDialog(WizardDialog aWizardDialog) {
		fWizardDialog = aWizardDialog;
	}

	public String getNextPaneName() {
		return fNextPaneName;
	}

	public void setNextPaneName(String aNextPaneName) {
		fNextPaneName = aNextPaneName;
	}

	/**
	 * Called by the dialog when the pane is shown.
	 *
	 * @param aBackPaneName the pane it was reached from by next(), or null
	 */
	public void activate(String aBackPaneName) {
		fBackPaneName = aBackPaneName;
	}

	/**
	 * Hook for the panes that load their data when they are activated.
	 */
	protected void doActivate() {
	}

	/**
	 * @return the name of the next pane, or null for the next card
	 * @see WizardDialog#next()
	 */
	public String next() {
		return fNextPaneName;
	}

	/**
	 * @return the name of the previous pane, or null for the previous card
	 * @see WizardDialog#back()
	 */
	public String back() {
		return fBackPaneName;
	}

	/**
	 * canNext() and canBack() default to true; only canFinish() must be given by each pane.
	 */
	public boolean canNext() {
		return true;
	}

	public boolean canBack() {
		return true;
	}

	public abstract boolean canFinish();

	/**
	 * @return the modal result of the dialog: 1 closes it with OK, 0 keeps it open
	 */
	public abstract int finish();

	/**
	 * Updates the buttons of the dialog.
	 */
	public void update() {
		// A pane not yet added to a dialog skips the update instead of failing.
		if (fWizardDialog != null)
			fWizardDialog.update();
	}

	protected void error(String aMessage) {
		// Precondition: setWizardDialog() has been called.
		fWizardDialog.error(aMessage);
	}

	/**
	 * This is empty by default, so a pane registered as a listener ignores changes unless it
	 * overrides this method.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
	}
}
