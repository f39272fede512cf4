/*
 * Checks two ways of turning a label into a link. A click on HyperlinkLabel hands its URL to the
 * system opener, which writes to the file named by XDG_OPEN_LOG. HyperlinkSupport turns mouse
 * events over an HTML link in a JLabel into HyperlinkEvents and sets the cursor. Swing work runs
 * on the event thread through SwingTestSupport.
 */
package dev.gui;

import static dev.gui.SwingTestSupport.onEdt;
import static dev.gui.SwingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.junit.Test;

public class HyperlinkTest {

	/** Where the test double of xdg-open (src/test/bin) records what it opens. */
	static final File LOG = new File(System.getenv("XDG_OPEN_LOG"));

	static MouseEvent mouse(JLabel aLabel, int anID) {
		// A one-click mouse event at the label's centre with no modifiers, so it lands on the
		// label's text.
		return new MouseEvent(aLabel, anID, System.currentTimeMillis(), 0, aLabel.getWidth() / 2, aLabel.getHeight() / 2, 1, false);
	}

	static String opened() throws Exception {
		// A missing log counts as nothing opened yet.
		return LOG.exists() ? new String(Files.readAllBytes(LOG.toPath())).trim() : "";
	}

	@Test
	public void clickOnHyperlinkLabelOpensItsUrl() throws Exception {
		// Deletes any earlier log so the wait below only ends on this click.
		LOG.delete();
		final HyperlinkLabel label = onEdt(() -> new HyperlinkLabel("Site"));
		onEdt(() -> {
			label.setHyperlinkURL("http://www.vendor.example/page");
			label.dispatchEvent(mouse(label, MouseEvent.MOUSE_CLICKED));
		});
		waitFor(() -> opened().length() > 0);
		assertEquals("http://www.vendor.example/page", opened());
	}

	@Test
	public void hyperlinkSupportActivatesTheLinkUnderTheMouse() throws Exception {
		final List events = new ArrayList();
		final JLabel label = onEdt(() -> new JLabel("<html><a href='http://www.vendor.example/a'>link</a></html>"));
		final JDialog dialog = onEdt(() -> new JDialog());
		onEdt(() -> {
			dialog.getContentPane().add(label);
			dialog.pack();
			// The dialog is packed and shown so the label has a size and the link lies under its
			// centre.
			dialog.setVisible(true);
			new HyperlinkSupport(label, new HyperlinkListener() {
				public void hyperlinkUpdate(HyperlinkEvent e) {
					events.add(e);
				}
			});
			label.dispatchEvent(mouse(label, MouseEvent.MOUSE_MOVED));
		});
		// Moving over the link gives the hand cursor.
		assertEquals(Cursor.HAND_CURSOR, label.getCursor().getType());
		onEdt(() -> label.dispatchEvent(mouse(label, MouseEvent.MOUSE_CLICKED)));
		assertEquals(3, events.size());
		// Of the three events after the move and the click, the second is the activation carrying
		// the link's URL.
		HyperlinkEvent activated = (HyperlinkEvent) events.get(1);
		assertEquals(HyperlinkEvent.EventType.ACTIVATED, activated.getEventType());
		assertEquals("http://www.vendor.example/a", activated.getURL().toString());
		// After the click the cursor is back to the default.
		assertEquals(Cursor.DEFAULT_CURSOR, label.getCursor().getType());
		onEdt(() -> label.dispatchEvent(mouse(label, MouseEvent.MOUSE_CLICKED)));
		// A second click adds no event.
		assertEquals(3, events.size());
		onEdt(() -> dialog.dispose());
	}
}
