/*
 * Drives OkCancelHelpDialog through JCDialog.executeModal. The modal call runs through
 * SwingTestSupport.showModal and yields a Future of the result, while the test presses buttons or
 * sends keys on the event thread. It checks the OK and cancel results, and that help is offered
 * only once a delegate says help is available. It also checks that JCDialog.prompt returns the
 * option pane's answer.
 */
package dev.gui;

import static dev.gui.SwingTestSupport.answerOptionPane;
import static dev.gui.SwingTestSupport.onEdt;
import static dev.gui.SwingTestSupport.showModal;
import static dev.gui.SwingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

public class OkCancelHelpDialogTest {

	static Future<Integer> execute(final OkCancelHelpDialog aDialog, final JTextField aContent) throws Exception {
		// executeModal blocks until the dialog closes, so it runs through showModal and its result
		// is read from the Future.
		Future<Integer> result = showModal(() -> JCDialog.executeModal(aDialog, aContent));
		// Waits until the dialog is on screen so the clicks and keys that follow reach a visible
		// dialog.
		waitFor(() -> aDialog.isShowing());
		return result;
	}

	static KeyEvent keyEvent(Component aSource, int anId, int aKeyCode) {
		// No modifiers and no key character; the key code alone selects Escape or F1.
		return new KeyEvent(aSource, anId, System.currentTimeMillis(), 0, aKeyCode, KeyEvent.CHAR_UNDEFINED);
	}

	@Test
	public void okGivesOneAndEscapeGivesTwo() throws Exception {
		final JTextField content = onEdt(() -> new JTextField("text"));
		final OkCancelHelpDialog dialog = onEdt(() -> new OkCancelHelpDialog((Frame) null, "Title", true));
		Future<Integer> result = execute(dialog, content);
		onEdt(() -> dialog.btnOk.doClick());
		assertEquals(Integer.valueOf(JCDialog.RESULT_OK), result.get(10, TimeUnit.SECONDS));

		// The same dialog and content are shown a second time, this time closed by Escape.
		result = execute(dialog, content);
		onEdt(() -> dialog.onAnyComponentKeyPressed(keyEvent(content, KeyEvent.KEY_PRESSED, KeyEvent.VK_ESCAPE)));
		assertEquals(Integer.valueOf(JCDialog.RESULT_CANCEL), result.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void helpButtonAndF1CallTheDelegate() throws Exception {
		final List helped = new ArrayList();
		final JTextField content = onEdt(() -> new JTextField());
		final OkCancelHelpDialog dialog = onEdt(() -> new OkCancelHelpDialog((Frame) null, "Title", true));
		// Without a delegate the help button stays disabled.
		assertFalse(dialog.getHelpButton().isEnabled());
		onEdt(() -> dialog.setComponentHelpDelegate(new ComponentHelpDelegate() {
			public void showHelp(Component aComponent) {
				helped.add(aComponent);
			}

			public boolean isHelpAvailable() {
				return true;
			}
		}));
		assertTrue(dialog.getHelpButton().isEnabled());
		Future<Integer> result = execute(dialog, content);
		// A click on the help button asks for help on the button itself.
		onEdt(() -> dialog.getHelpButton().doClick());
		onEdt(() -> {
			// F1 through the dialog's key dispatcher asks for help on the event's source; pressing
			// and releasing F1 together add one call, not two.
			dialog.fKeyEventDispatcher.dispatchKeyEvent(keyEvent(content, KeyEvent.KEY_PRESSED, KeyEvent.VK_F1));
			dialog.fKeyEventDispatcher.dispatchKeyEvent(keyEvent(content, KeyEvent.KEY_RELEASED, KeyEvent.VK_F1));
		});
		// Two calls: one from the button click and one from F1.
		assertEquals(2, helped.size());
		assertSame(dialog.getHelpButton(), helped.get(0));
		assertSame(content, helped.get(1));
		onEdt(() -> dialog.btnCancel.doClick());
		assertEquals(Integer.valueOf(JCDialog.RESULT_CANCEL), result.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void promptGivesTheAnswer() throws Exception {
		final JTextField content = onEdt(() -> new JTextField());
		// Prepares NO_OPTION as the answer to the coming option pane; the future completes with
		// the message the pane showed.
		Future<String> question = answerOptionPane(Integer.valueOf(JOptionPane.NO_OPTION));
		// prompt returns the chosen option as an Integer.
		assertEquals(Integer.valueOf(JOptionPane.NO_OPTION), onEdt(() -> JCDialog.prompt(content, "Sure?")));
		assertEquals("Sure?", question.get(10, TimeUnit.SECONDS));
	}
}
