/*
 * Checks the licence deactivation wizard. Each test ticks the first check box on the deactivation
 * pane, presses next, then reads the licence state, the generated key and the message pane. A
 * licence in state 0 stays on the first pane. An activated licence moves to state 5 at once, and
 * its key appears either at the end of a refusal message or, with the offline option only, in an
 * instruction to the user with no result set.
 */
package com.jp.protection.gui.dialogs.pro;

import static dev.gui.SwingTestSupport.cancelButton;
import static dev.gui.SwingTestSupport.findAll;
import static dev.gui.SwingTestSupport.onEdt;
import static dev.gui.SwingTestSupport.showModal;
import static dev.gui.SwingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.LicenseHostProTest;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;

import org.junit.Test;

public class LicenseDeactivationWizardTest extends LicenseWizardTestSupport {

	License fLicense;
	LicenseDeactivationWizard fWizard;
	Future<Boolean> fResult;

	void open(int aLicenseState, final int aWizardOptions) throws Exception {
		fLicense = LicenseHostProTest.newLicense("L-200");
		fLicense.setLicenseState(aLicenseState); // the test's own call
		fWizard = onEdt(() -> new LicenseDeactivationWizard(null, newProductInfo(), new LicenseHostPro(fLicense)));
		onEdt(() -> fWizard.setOptions(aWizardOptions));
		fResult = showModal(() -> fWizard.executeModal());
		waitForPane("LicenseDeactivationWizardPane");
		onEdt(() -> ((JCheckBox) findAll(fWizard.fDeactivationWizardPane, JCheckBox.class).get(0)).doClick());
	}

	void waitForPane(final String aName) throws Exception {
		waitFor(() -> fWizard.getActiveWizardPane() != null && aName.equals(fWizard.getActiveWizardPane().getName()));
	}

	void cancel() throws Exception {
		onEdt(() -> cancelButton(fWizard).doClick());
		assertFalse(fResult.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void aLicenseNotActivatedCannotBeDeactivated() throws Exception {
		// With state 0 and options 3, next() must not leave the first pane, and the state stays 0.
		open(0, 3);
		onEdt(() -> fWizard.next());
		assertEquals("LicenseDeactivationWizardPane", fWizard.getActiveWizardPane().getName());
		cancel();
		assertEquals(0, fLicense.getLicenseState());
	}

	@Test
	public void deactivationIsLocalAndTheRefusalShowsTheKey() throws Exception {
		open(License.STATE_ACTIVATED, LicenseDeactivationWizard.OPTION_DEACTIVATE_ONLINE | LicenseDeactivationWizard.OPTION_DEACTIVATE_OFFLINE);
		onEdt(() -> fWizard.next());
		// The state is checked as soon as next() returns, before the test waits for any pane.
		assertEquals(5, fLicense.getLicenseState());
		// The key must be exactly 40 uppercase hexadecimal digits.
		assertTrue(fWizard.fDeactivationKey.matches("[0-9A-F]{40}"));
		waitForPane("MessageWizardPane");
		String message = fWizard.fMessageWizardPane.getMessage();
		// The refusal message is HTML that ends with the key, after a blank line.
		assertTrue(message, message.matches("<html>Deactivation refused for \\d+ license bytes<br><br>.*" + fWizard.fDeactivationKey + "</html>"));
		assertTrue(onEdt(() -> fWizard.fDeactivationProgressPane.stop()));
		cancel();
	}

	@Test
	public void offlineDeactivationShowsTheKeyWithoutACall() throws Exception {
		open(License.STATE_ACTIVATED, LicenseDeactivationWizard.OPTION_DEACTIVATE_OFFLINE);
		onEdt(() -> fWizard.next());
		waitForPane("MessageWizardPane");
		assertEquals(5, fLicense.getLicenseState());
		assertEquals("<html>Send this deactivation key to the vendor: " + fWizard.fDeactivationKey + "</html>", fWizard.fMessageWizardPane.getMessage());
		// No deactivation result is set when only offline deactivation is allowed.
		assertEquals(null, fWizard.fDeactivationResult);
		cancel();
	}
}
