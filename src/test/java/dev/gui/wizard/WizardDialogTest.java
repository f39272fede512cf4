/*
 * Tests WizardDialog by driving it through SwingTestSupport from the JUnit thread. Each test
 * builds the dialog and its panes on the event thread and starts executeModal with showModal, so
 * the test thread keeps running while the dialog is open. It then polls until the expected pane is
 * active, clicks buttons on the event thread, and reads the Boolean that executeModal returns from
 * the future. Option panes are answered by a background thread, which must be started before the
 * click that opens them.
 */
package dev.gui.wizard;

import static dev.gui.SwingTestSupport.answerOptionPane;
import static dev.gui.SwingTestSupport.cancelButton;
import static dev.gui.SwingTestSupport.okButton;
import static dev.gui.SwingTestSupport.onEdt;
import static dev.gui.SwingTestSupport.showModal;
import static dev.gui.SwingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

import org.junit.Test;

public class WizardDialogTest {

	/** A progress pane whose operations can always be stopped. */
	static class StoppableProgressPane extends ProgressWizardPane {
		/**
		 * Set when the wizard asks this pane to stop; the cancel test checks it after each answer
		 * to the cancel prompt.
		 */
		boolean fStopped;

		public boolean stop() {
			fStopped = true;
			return true;
		}
	}

	/**
	 * Returns at once because executeModal is only queued with invokeLater; the future completes
	 * with its result when the dialog closes.
	 */
	static Future<Boolean> execute(final WizardDialog aWizard) {
		return showModal(() -> aWizard.executeModal());
	}

	@Test
	public void confirmationGatesNext() throws Exception {
		// Swing objects are built and changed only on the event thread, through onEdt.
		final WizardDialog wizard = onEdt(() -> new WizardDialog());
		final MessageWizardPane first = onEdt(() -> new MessageWizardPane());
		final MessageWizardPane second = onEdt(() -> new MessageWizardPane());
		onEdt(() -> {
			second.setName("Second");
			first.setNextPaneName("Second");
			first.setNeedConfirmation(true);
			wizard.addWizardPane(first);
			wizard.addWizardPane(second);
		});
		Future<Boolean> result = execute(wizard);
		// Polling is needed because executeModal runs later on the event thread, and no pane is
		// active until it does.
		waitFor(() -> wizard.getActiveWizardPane() == first);
		// Next starts disabled while the first pane needs confirmation and its check box is still
		// clear.
		assertFalse(onEdt(() -> wizard.btnNext.isEnabled()));
		onEdt(() -> first.chkConfirmation.doClick());
		assertTrue(onEdt(() -> wizard.btnNext.isEnabled()));
		onEdt(() -> wizard.btnNext.doClick());
		waitFor(() -> wizard.getActiveWizardPane() == second);
		assertFalse(onEdt(() -> okButton(wizard).isEnabled()));
		onEdt(() -> cancelButton(wizard).doClick());
		// Cancel makes executeModal return false and leaves 2 as the modal result.
		assertFalse(result.get(10, TimeUnit.SECONDS));
		assertEquals(2, wizard.getModalResult());
	}

	@Test
	public void progressPaneShowsStatusesAndAsksBeforeCancel() throws Exception {
		final WizardDialog wizard = onEdt(() -> new WizardDialog());
		final StoppableProgressPane pane = onEdt(() -> new StoppableProgressPane());
		final ProgressWizardPane.Operation operation = new ProgressWizardPane.Operation("Copy", "Copies the files");
		onEdt(() -> {
			pane.addOperation(operation);
			operation.setStatus(ProgressWizardPane.Operation.STATUS_COMPLETED);
			wizard.addWizardPane(pane);
		});
		// Before the wizard runs, the label shows the completed icon and the operation's name;
		// once the dialog is shown, the test waits for the ready icon instead.
		assertSame(ProgressWizardPane.ICON_COMPLETED, pane.getLabel(operation).getIcon());
		assertEquals("Copy", pane.getLabel(operation).getText());
		Future<Boolean> result = execute(wizard);
		waitFor(() -> pane.getLabel(operation).getIcon() == ProgressWizardPane.ICON_READY);
		assertNotNull(ProgressWizardPane.ICON_READY);

		// The answering thread must already be running, because onEdt does not return from the
		// click until the modal prompt is answered; answering NO keeps the wizard open and leaves
		// the pane unstopped.
		Future<String> prompt = answerOptionPane(Integer.valueOf(JOptionPane.NO_OPTION));
		onEdt(() -> cancelButton(wizard).doClick());
		assertEquals("Do you really want to cancel the operation?", prompt.get(10, TimeUnit.SECONDS));
		assertTrue(onEdt(() -> wizard.isVisible()));
		assertFalse(pane.fStopped);

		// Answering YES closes the wizard with false and stops the pane, so only the dialog's
		// result is awaited here.
		answerOptionPane(Integer.valueOf(JOptionPane.YES_OPTION));
		onEdt(() -> cancelButton(wizard).doClick());
		assertFalse(result.get(10, TimeUnit.SECONDS));
		assertTrue(pane.fStopped);
	}

	@Test
	public void connectionPaneChecksAndStoresTheProxy() throws Exception {
		// The pane writes to this node, and the finally block removes it along with the proxy
		// system properties, so no run leaks settings into later ones.
		final Preferences preferences = Preferences.userRoot().node("wizard-dialog-test");
		final WizardDialog wizard = onEdt(() -> new WizardDialog());
		final InternetConnectionWizardPane pane = onEdt(() -> new InternetConnectionWizardPane());
		onEdt(() -> {
			pane.setPreferences(preferences);
			wizard.addWizardPane(pane);
		});
		try {
			Future<Boolean> result = execute(wizard);
			waitFor(() -> wizard.getActiveWizardPane() == pane);
			onEdt(() -> pane.rbtnProxy.doClick());
			assertTrue(onEdt(() -> pane.edtHttpProxyHost.isEnabled()));
			// OK with the proxy chosen but no host entered shows an error pane, and the wizard
			// stays open.
			Future<String> error = answerOptionPane(Integer.valueOf(JOptionPane.OK_OPTION));
			onEdt(() -> okButton(wizard).doClick());
			assertEquals("Please enter the proxy host.", error.get(10, TimeUnit.SECONDS));
			assertTrue(onEdt(() -> wizard.isVisible()));

			onEdt(() -> {
				pane.edtHttpProxyHost.setText("proxy.example");
				pane.edtHttpProxyPort.setText("3128");
				okButton(wizard).doClick();
			});
			// Once the host and port are filled in, OK returns true, sets the proxy system
			// properties and stores the choice in the preferences.
			assertTrue(result.get(10, TimeUnit.SECONDS));
			assertEquals("proxy.example", System.getProperty("http.proxyHost"));
			assertEquals("3128", System.getProperty("http.proxyPort"));
			assertEquals("true", preferences.get("useProxy", null));
			assertEquals("proxy.example", preferences.get("http.proxyHost", null));
			assertEquals("3128", preferences.get("hhtp.proxyPort", null));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			preferences.removeNode();
		}
	}
}
