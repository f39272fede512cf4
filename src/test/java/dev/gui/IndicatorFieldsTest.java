/*
 * Checks that the three field classes show an indicator by wrapping their border in an
 * IndicatorBorder.CompoundBorder. An emptied indicator must restore the field's own border.
 * JTextFieldEx must keep only the first line of the text it is given.
 */
package dev.gui;

import static dev.gui.SwingTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import dev.beans.BeanTools;
import dev.gui.border.IndicatorBorder;

import javax.swing.JComponent;
import javax.swing.border.Border;

import org.junit.Test;

public class IndicatorFieldsTest {

	/** The indicator puts an indicator border around the field's own one; no indicator takes it off. */
	static void assertIndicator(JComponent aField) {
		IndicatorHolder holder = (IndicatorHolder) aField;
		Border original = aField.getBorder();
		// Called by name through BeanTools so one helper serves all three classes.
		BeanTools.invokeMethod(aField, "setIndicator", new Object[] { "*" });
		assertEquals("*", holder.getIndicator());
		assertTrue(aField.getBorder() instanceof IndicatorBorder.CompoundBorder);
		BeanTools.invokeMethod(aField, "setIndicator", new Object[] { "" });
		// An empty indicator puts back the very same border object.
		assertSame(original, aField.getBorder());
	}

	@Test
	public void fieldsShowTheirIndicator() {
		onEdt(() -> {
			assertIndicator(new JTextFieldEx());
			assertIndicator(new JFormattedTextFieldEx());
			assertIndicator(new JComboBoxEx());
		});
	}

	@Test
	public void textFieldKeepsTheFirstLine() {
		// The text ends at the first \n, \r\n, \r or \f, whether it comes through the constructor
		// or through setText.
		JTextFieldEx field = onEdt(() -> new JTextFieldEx("one\ntwo"));
		assertEquals("one", field.getText());
		onEdt(() -> field.setText("one\r\ntwo"));
		assertEquals("one", field.getText());
		onEdt(() -> field.setText("one\rtwo\fthree\nfour"));
		assertEquals("one", field.getText());
	}
}
