package dev.gui;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Fires a listener once, a delay after the last call of takeUp().
 */
public class DelayedInvoker {

	protected Timer fTimer;

	public DelayedInvoker(int aDelay, ActionListener aListener) {
		fTimer = new Timer(aDelay, aListener);
		// Without this, the Swing Timer would keep firing every aDelay milliseconds.
		fTimer.setRepeats(false);
	}

	/**
	 * Starts the delay again.
	 */
	public void takeUp() {
		fTimer.restart();
	}

	public void stop() {
		fTimer.stop();
	}
}
