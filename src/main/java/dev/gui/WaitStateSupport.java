package dev.gui;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Shows the wait cursor on a component while it is in wait state.
 */
public class WaitStateSupport {

	protected Component fComponent;
	protected Cursor fOldCursor;
	protected boolean fWaitState;

	public WaitStateSupport(Component aComponent) {
		fComponent = aComponent;
	}

	public boolean isWaitState() {
		return fWaitState;
	}

	public void setWaitState(boolean aWaitState) {
		// Repeated calls with the same state do nothing, so the saved cursor is never overwritten
		// by the wait cursor.
		if (fWaitState != aWaitState) {
			fWaitState = aWaitState;
			if (aWaitState) {
				fOldCursor = fComponent.getCursor();
				fComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			} else {
				fComponent.setCursor(fOldCursor);
			}
		}
	}
}
