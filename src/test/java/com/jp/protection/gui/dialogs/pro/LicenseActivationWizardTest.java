/*
 * Drives the licence activation wizard through its panes on the event thread. The cases are an
 * online attempt that ends in a refusal message, a customer pane that must be filled before the
 * connection pane, an offline key that is checked before it is taken, and options that hide one of
 * the two activation choices. Each test opens the wizard modally and waits for a pane by name.
 * Each ends by cancelling, which must return false and leave the licence state at 0.
 */
package com.jp.protection.gui.dialogs.pro;

import static dev.gui.SwingTestSupport.answerOptionPane;
import static dev.gui.SwingTestSupport.cancelButton;
import static dev.gui.SwingTestSupport.findAll;
import static dev.gui.SwingTestSupport.okButton;
import static dev.gui.SwingTestSupport.onEdt;
import static dev.gui.SwingTestSupport.showModal;
import static dev.gui.SwingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.LicenseHostProTest;
import com.jp.protection.utils.LicenseUtils;

import dev.gui.JTextFieldEx;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.junit.Test;

public class LicenseActivationWizardTest extends LicenseWizardTestSupport {

	License fLicense;
	LicenseActivationWizard fWizard;
	Future<Boolean> fResult;

	/**
	 * Builds a new licence and wizard for every test and sets the wizard options before showing
	 * it. It returns once the first pane is active; the licence options are passed through
	 * unchanged.
	 */
	void open(int aLicenseOptions, final int aWizardOptions) throws Exception {
		fLicense = LicenseHostProTest.newLicense("L-100");
		fLicense.setLicenseOptions(aLicenseOptions);
		fWizard = onEdt(() -> new LicenseActivationWizard(null, newProductInfo(), new LicenseHostPro(fLicense)));
		onEdt(() -> fWizard.setOptions(aWizardOptions));
		fResult = showModal(() -> fWizard.executeModal());
		waitForPane("LicenseActivationWizardPane");
	}

	void waitForPane(final String aName) throws Exception {
		// Polls rather than checking once, because the pane may change after the call that caused
		// it has returned.
		waitFor(() -> fWizard.getActiveWizardPane() != null && aName.equals(fWizard.getActiveWizardPane().getName()));
	}

	void cancel() throws Exception {
		onEdt(() -> cancelButton(fWizard).doClick());
		assertFalse(fResult.get(10, TimeUnit.SECONDS));
		assertEquals(0, fLicense.getLicenseState());
	}

	@Test
	public void onlineActivationIsRefusedByTheServer() throws Exception {
		open(1, LicenseActivationWizard.OPTION_ACTIVATE_ONLINE | LicenseActivationWizard.OPTION_ACTIVATE_OFFLINE);
		onEdt(() -> okButton(fWizard).doClick());
		waitForPane("MessageWizardPane");
		assertTrue(fWizard.fMessageWizardPane.getMessage(), fWizard.fMessageWizardPane.getMessage().matches("Activation refused for \\d+ license bytes"));
		// The progress pane must report true from stop() before the wizard goes back.
		assertTrue(onEdt(() -> fWizard.fActivationProgressPane.stop()));
		onEdt(() -> fWizard.back());
		waitForPane("LicenseActivationWizardPane");
		cancel();
	}

	@Test
	public void userInfoIsAskedFirstAndGoesToTheServer() throws Exception {
		Preferences preferences = LicenseUtils.getCustomerPreferences(newProductInfo().getID());
		preferences.clear();
		open(1 | 4, LicenseActivationWizard.OPTION_ACTIVATE_ONLINE);
		// With no stored customer and these options, OK starts disabled, so the test moves on with
		// next().
		assertFalse(onEdt(() -> okButton(fWizard).isEnabled()));
		onEdt(() -> fWizard.next());
		waitForPane("OnlineActivationWizardPane");
		// The error box is answered in advance, because it is modal and would otherwise block
		// next().
		Future<String> error = answerOptionPane(Integer.valueOf(JOptionPane.OK_OPTION));
		onEdt(() -> fWizard.next());
		assertEquals("Please enter your name.", error.get(10, TimeUnit.SECONDS));
		assertEquals("OnlineActivationWizardPane", fWizard.getActiveWizardPane().getName());

		// the customer pane fills itself from the product's customer preferences
		preferences.put("name", "Ann");
		preferences.put("email", "ann@example.org");
		// Leaving the customer pane and entering it again lets it read the values just stored.
		onEdt(() -> fWizard.back());
		waitForPane("LicenseActivationWizardPane");
		onEdt(() -> fWizard.next());
		waitForPane("OnlineActivationWizardPane");
		onEdt(() -> fWizard.next());
		waitForPane("InternetConnectionWizardPane");
		onEdt(() -> okButton(fWizard).doClick());
		waitForPane("MessageWizardPane");
		// The reply names the customer taken from the preferences, which shows that the pane's
		// data reached the call.
		assertTrue(fWizard.fMessageWizardPane.getMessage(), fWizard.fMessageWizardPane.getMessage().endsWith("license bytes (customer Ann)"));
		cancel();
	}

	@Test
	public void offlineActivationRefusesEmptyAndWrongKeys() throws Exception {
		open(1, LicenseActivationWizard.OPTION_ACTIVATE_OFFLINE);
		// With only the offline option, the first radio button is hidden; with only the online
		// option, the second one is hidden, as the last test checks.
		assertFalse(((JRadioButton) findAll(fWizard.fActivationWizardPane, JRadioButton.class).get(0)).isVisible());
		onEdt(() -> fWizard.next());
		waitForPane("OfflineActivationWizardPane");
		final JTextFieldEx key = (JTextFieldEx) findAll(fWizard.fOfflineActivationWizardPane, JTextFieldEx.class).get(0);

		Future<String> error = answerOptionPane(Integer.valueOf(JOptionPane.OK_OPTION));
		onEdt(() -> okButton(fWizard).doClick());
		assertEquals("Please enter the activation key.", error.get(10, TimeUnit.SECONDS));

		// Each error needs its own answered option pane, set up before the click that raises it.
		error = answerOptionPane(Integer.valueOf(JOptionPane.OK_OPTION));
		onEdt(() -> {
			key.setText("WRONG-KEY");
			okButton(fWizard).doClick();
		});
		assertEquals("The activation key is not valid for this license.", error.get(10, TimeUnit.SECONDS));
		// A wrong key leaves the wizard on the offline pane.
		assertEquals("OfflineActivationWizardPane", fWizard.getActiveWizardPane().getName());
		cancel();
	}

	@Test
	public void onlineOptionOnlyHidesOfflineActivation() throws Exception {
		open(1, LicenseActivationWizard.OPTION_ACTIVATE_ONLINE);
		JRadioButton offline = (JRadioButton) findAll(fWizard.fActivationWizardPane, JRadioButton.class).get(1);
		assertFalse(offline.isVisible());
		cancel();
	}
}
