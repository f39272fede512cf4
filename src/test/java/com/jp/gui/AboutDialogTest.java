/*
 * Runs the about dialog against a stub licence delegate. When a licence is available, the panel
 * shows its number and its type followed by its state, and hides the expiry value when it is null.
 * The user can then accept the terms through a modal acceptance dialog, after which the link
 * offers to view them. When no licence is available, the fields read N/A and the licence link is
 * disabled. A separate case checks that cancelling the acceptance dialog returns false.
 */
package com.jp.gui;

import static dev.gui.SwingTestSupport.findShowing;
import static dev.gui.SwingTestSupport.okButton;
import static dev.gui.SwingTestSupport.onEdt;
import static dev.gui.SwingTestSupport.showModal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AboutDialogTest {

	/** The host application's view of its licence. */
	static class Delegate implements AboutPanel.LicenseDelegate {
		/**
		 * fAvailable drives isLicenseAvailable. fAccepted starts false and is set only by
		 * acceptLicense, so the test can see whether the dialog called it.
		 */
		boolean fAvailable;
		boolean fAccepted;

		Delegate(boolean anAvailable) {
			fAvailable = anAvailable;
		}

		public String getLicenseText() {
			return "The terms.";
		}

		public void acceptLicense() {
			fAccepted = true;
		}

		public String getLicenseNumber() {
			return "L-1";
		}

		public String getLicenseIssueInfo() {
			return "1/1/26";
		}

		public String getLicenseExpireInfo() {
			// The first test expects the expiry value to be hidden for this null answer.
			return null;
		}

		public String getLicenseType() {
			return "COMMERCIAL";
		}

		public String getLicenseOwner() {
			return "Ann";
		}

		public boolean isLicenseAccepted() {
			return fAccepted;
		}

		public boolean isLicenseAvailable() {
			return fAvailable;
		}

		public boolean isLicenseOK() {
			return true;
		}

		public String getLicenseState() {
			return "(not activated)";
		}
	}

	/**
	 * Starts the dialog from a modal task without waiting on it and returns the panel once it is
	 * showing; the caller must close it with close().
	 */
	static AboutPanel show(final Delegate aDelegate) throws Exception {
		showModal(() -> {
			AboutDialog.execute((Component) null, aDelegate);
			return null;
		});
		return (AboutPanel) findShowing(AboutPanel.class);
	}

	static void close(final AboutPanel aPanel) {
		// Clicks OK on the window that holds the panel, on the event thread, which ends the modal
		// execute().
		onEdt(() -> ((AboutDialog) javax.swing.SwingUtilities.getWindowAncestor(aPanel)).btnOk.doClick());
	}

	@Test
	public void licenseIsShownAndAcceptedThroughTheDelegate() throws Exception {
		Delegate delegate = new Delegate(true);
		final AboutPanel panel = show(delegate);
		assertEquals("L-1", panel.fldNumberValue.getText());
		assertEquals("COMMERCIAL (not activated)", panel.lblLicenseValue.getText());
		assertFalse(panel.lblExpiresValue.isVisible());
		assertEquals("Accept license", panel.lblShowLicense.getText());

		// The click opens another modal dialog, so it is dispatched from a modal task, and its
		// future is awaited only after OK has been pressed on that dialog.
		Future<Object> click = showModal(() -> {
			panel.lblShowLicense.dispatchEvent(new MouseEvent(panel.lblShowLicense, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
			return null;
		});
		final LicenseAcceptanceDialog acceptance = (LicenseAcceptanceDialog) findShowing(LicenseAcceptanceDialog.class);
		assertEquals("The terms.", acceptance.txtLicense.getText());
		onEdt(() -> okButton(acceptance).doClick());
		click.get(10, TimeUnit.SECONDS);
		assertTrue(delegate.fAccepted);
		assertEquals("View license", panel.lblShowLicense.getText());
		close(panel);
	}

	@Test
	public void withoutLicenseEverythingIsNotAvailable() throws Exception {
		AboutPanel panel = show(new Delegate(false));
		assertEquals("N/A", panel.fldNumberValue.getText());
		assertEquals("No valid license", panel.lblLicenseValue.getText());
		assertFalse(panel.lblShowLicense.isEnabled());
		close(panel);
	}

	@Test
	public void refusingTheLicenseAcceptsNothing() throws Exception {
		// With a null owner and a null title, pressing cancel must make acceptLicense return
		// false.
		Future<Boolean> accepted = showModal(() -> LicenseAcceptanceDialog.acceptLicense(null, null, "The terms."));
		final LicenseAcceptanceDialog dialog = (LicenseAcceptanceDialog) findShowing(LicenseAcceptanceDialog.class);
		onEdt(() -> dev.gui.SwingTestSupport.cancelButton(dialog).doClick());
		assertFalse(accepted.get(10, TimeUnit.SECONDS));
	}
}
