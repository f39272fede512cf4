package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.text.Document;

/**
 * JTextFieldEx extends JTextField by adding single line capability
 * and selecting all text by focus gained.
 */
public class JTextFieldEx extends JTextField implements IndicatorHolder {

	public JTextFieldEx() {
		super();
		init();
	}

	public JTextFieldEx(String text) {
		super(text);
		init();
	}

	public JTextFieldEx(int columns) {
		super(columns);
		init();
	}

	public JTextFieldEx(String text, int columns) {
		super(text, columns);
		init();
	}

	public JTextFieldEx(Document doc, String text, int columns) {
		super(doc, text, columns);
		init();
	}
	
	/**
	 * Subclasses that override this must call it to keep select-all on focus.
	 */
	protected void init() {
		addFocusListener(
			new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					// The text is selected at once inside the focus event.
					selectAll();
				}
			});
	}

	/**
	 * @see javax.swing.text.JTextComponent#setText(java.lang.String)
	 */
	public void setText(String t) {
		//keep only the first line
		if (t != null) {
			// The text is cut at the earliest of '\n', '\r' and '\f'. For example, "ab\r\ncd"
			// becomes "ab" and "a\fb\nc" becomes "a". Text without these characters, and null,
			// pass through unchanged.
			int index = t.indexOf('\n');
			// If no '\n' was found, index takes the '\r' position, which may also be -1.
			if (index == -1 || t.indexOf('\r') != -1 && t.indexOf('\r') < index) {
				 index = t.indexOf('\r');
			}
			if (index == -1 || t.indexOf('\f') != -1 && t.indexOf('\f') < index) {
				 index = t.indexOf('\f');
			}
			if (index != -1) {
				t = t.substring(0, index);
			}
		}
		super.setText(t);

	}

	/**
	 * if the width or height property was set for the text field (see 
	 * properties fPreferredWidth and fPreferredHeight), then these 
	 * values are returned as preferred width and height. 
	 * 
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		Dimension result = super.getPreferredSize();
		Insets  insets = getInsets();
		// The preferred height is always one text line plus insets, whatever super reports. For
		// example, font height 14 with insets 2 and 2 gives 18. An explicit preferred height
		// replaces it.
		result.height = getFontMetrics(getFont()).getHeight() + insets.top + insets.bottom;
		// -1 means unset, and the computed value is kept for that dimension.
		if (fPreferredWidth != -1) {
			result.width = fPreferredWidth;
		}
		if (fPreferredHeight != -1) {
			result.height = fPreferredHeight; 
		}
		
		return result;
	}

	/**
	 * @return the preferredHeight
	 */
	public int getPreferredHeight() {
		return fPreferredHeight;
	}

	/**
	 * @param aPreferredHeight the preferredHeight to set
	 */
	public void setPreferredHeight(int aPreferredHeight) {
		fPreferredHeight = aPreferredHeight;
	}

	/**
	 * @return the preferredWidth
	 */
	public int getPreferredWidth() {
		return fPreferredWidth;
	}

	/**
	 * @param aPreferredWidth the preferredWidth to set
	 */
	public void setPreferredWidth(int aPreferredWidth) {
		fPreferredWidth = aPreferredWidth;
	}

	/**
	 * @serial
	 */
	 protected int fPreferredHeight = -1;
	 
	/**
	 * @serial
	 */
	 protected int fPreferredWidth = -1;

	/**
	 * The default indicator border displayed when no specific border is specified.
	 * 
	 * @serial
	 */
	protected IndicatorBorder fIndicatorBorder;

	/**
	 * @serial
	 */
	protected Border fOriginalBorder;
	

	@Override
	public void updateUI() {
		super.updateUI();
		
		//Don't consider IndicatorBorder as the original one.
		if (!(getBorder() instanceof IndicatorBorder.CompoundBorder)) {
			// The composite border is never stored as the original, so it is not wrapped again
			// when the look and feel changes.
			fOriginalBorder = getBorder();
		}
		
		updateBorder();
	}
	
	private void updateBorder() {
		// getIndicator() creates fIndicatorBorder on first use, so the field is never null when
		// the composite is built. An empty or missing indicator shows only the original border.
		if (!StringUtils.noValue(getIndicator())) {
			setBorder(new IndicatorBorder.CompoundBorder(fIndicatorBorder, fOriginalBorder));
		} else {
			setBorder(fOriginalBorder);
		}
	}
	
	/**
	 * @see dev.gui.border.IndicatorBorder#getIndicator()
	 */
	@Override
	public String getIndicator() {
		return getIndicatorBorder().getIndicator();
	}
	
	/**
	 * @see dev.gui.border.IndicatorBorder#setIndicator(String)
	 */
	public void setIndicator(String aIndicator) {
		// The border is rebuilt only when the value passes this check.
		if (aIndicator != getIndicator()) {
			getIndicatorBorder().setIndicator(aIndicator);
			updateBorder();
		}
	}
	
	protected IndicatorBorder getIndicatorBorder() {
		if (fIndicatorBorder == null) {
			// Created on first use with no indicator, so callers never receive null.
			fIndicatorBorder = new IndicatorBorder(null);
		}
		return fIndicatorBorder;
	}
	
	/**
	 * @see javax.swing.JComponent#getMinimumSize()
	 */
	public Dimension getMinimumSize() {
		Dimension result = super.getMinimumSize();
		Insets insets = getInsets();
		// The minimum height is always one text line plus insets. An explicit minimum height below
		// replaces it, and -1 leaves either dimension unset.
		result.height = getFontMetrics(getFont()).getHeight() + insets.top + insets.bottom;
		if (fMinimumWidth != -1) {
			result.width = fMinimumWidth;
		}
		if (fMinimumHeight != -1) {
			result.height = fMinimumHeight; 
		}
		
		return result;
	}

	/**
	 * @return the minimumHeight
	 */
	public int getMinimumHeight() {
		return fMinimumHeight;
	}

	/**
	 * @param aMinimumHeight the minimumHeight to set
	 */
	public void setMinimumHeight(int aMinimumHeight) {
		fMinimumHeight = aMinimumHeight;
	}

	/**
	 * @return the minimumWidth
	 */
	public int getMinimumWidth() {
		return fMinimumWidth;
	}

	/**
	 * @param aMinimumWidth the minimumWidth to set
	 */
	public void setMinimumWidth(int aMinimumWidth) {
		fMinimumWidth = aMinimumWidth;
	}

	/**
	 * @serial
	 */
	 protected int fMinimumHeight = -1;
	 
	/**
	 * @serial
	 */
	protected int fMinimumWidth = -1;
	 
}
