package dev.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives Swing from a test: runs code on the event thread, shows modal dialogs without
 * blocking the test, and answers the option panes they show.
 */
public class SwingTestSupport {

	/**
	 * Must not run on the event thread, where invokeAndWait throws an Error. A failure in the
	 * runnable is rethrown with its own exception as cause.
	 */
	public static void onEdt(Runnable aRunnable) {
		try {
			SwingUtilities.invokeAndWait(aRunnable);
		} catch (InvocationTargetException ex) {
			throw new RuntimeException(ex.getCause());
		} catch (InterruptedException ex) {
			throw new RuntimeException(ex);
		}
	}

	public static <T> T onEdt(final Callable<T> aCallable) {
		// An exception from the call ends up two causes deep in what onEdt throws.
		final Object[] result = new Object[1];
		onEdt(new Runnable() {
			public void run() {
				try {
					result[0] = aCallable.call();
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		return (T) result[0];
	}

	public static JButton okButton(OkCancelHelpDialog aDialog) {
		return aDialog.btnOk;
	}

	public static JButton cancelButton(OkCancelHelpDialog aDialog) {
		return aDialog.btnCancel;
	}

	/** Runs a call that shows a modal dialog on the event thread; the future gives its result. */
	public static <T> Future<T> showModal(Callable<T> aCallable) {
		// invokeLater returns at once, so the modal loop doesn't hold the test thread; get waits
		// for the call and wraps its failure in ExecutionException.
		FutureTask<T> result = new FutureTask<T>(aCallable);
		SwingUtilities.invokeLater(result);
		return result;
	}

	/** Waits up to 10 seconds until the condition, checked on the event thread, holds. */
	public static void waitFor(Callable<Boolean> aCondition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// A null answer counts as false; an exception from the condition ends the wait.
		while (!Boolean.TRUE.equals(onEdt(aCondition))) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(50);
		}
	}

	/** The components of the class in the container, in their order. */
	public static List findAll(Container aContainer, Class aClass) {
		List result = new ArrayList();
		for (int i = 0; i < aContainer.getComponentCount(); i++) {
			Component component = aContainer.getComponent(i);
			if (aClass.isInstance(component))
				result.add(component);
			if (component instanceof Container)
				result.addAll(findAll((Container) component, aClass));
		}
		return result;
	}

	/** Waits up to 10 seconds for a showing dialog of the class, or a component of the class in one. */
	public static Component findShowing(final Class aClass) throws InterruptedException {
		final Component[] result = new Component[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length && result[0] == null; i++) {
					if (windows[i].isShowing() && aClass.isInstance(windows[i]))
						result[0] = windows[i];
					else if (windows[i].isShowing() && windows[i] instanceof JDialog) {
						List found = findAll(((JDialog) windows[i]).getContentPane(), aClass);
						result[0] = found.isEmpty() ? null : (Component) found.get(0);
					}
				}
				return result[0] != null;
			}
		});
		return result[0];
	}

	/** Answers the next option pane shown with the value; the future gives its message. */
	public static Future<String> answerOptionPane(final Object aValue) {
		FutureTask<String> result = new FutureTask<String>(new Callable<String>() {
			public String call() throws Exception {
				final JOptionPane pane = (JOptionPane) findShowing(JOptionPane.class);
				onEdt(new Runnable() {
					public void run() {
						// Setting the value closes the pane's dialog and makes its show call
						// return the value.
						pane.setValue(aValue);
					}
				});
				return String.valueOf(pane.getMessage());
			}
		});
		// Polls on its own thread, so it must start before the click that shows the pane.
		new Thread(result).start();
		return result;
	}
}
