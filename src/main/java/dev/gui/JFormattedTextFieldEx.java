package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.Format;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * JFormattedTextFieldEx extends standard JFormattedTextField by setup requested
 * width and height and selecting all text by focus gained.
 */
public class JFormattedTextFieldEx extends JFormattedTextField 
									implements FocusListener, IndicatorHolder {

	public JFormattedTextFieldEx(Object value) {
		super(value);
		init();
	}

	public JFormattedTextFieldEx(Format format) {
		super(format);
		init();
	}

	public JFormattedTextFieldEx(AbstractFormatter formatter) {
		super(formatter);
		init();
	}

	public JFormattedTextFieldEx(AbstractFormatterFactory factory) {
		super(factory);
		init();
	}

	public JFormattedTextFieldEx(AbstractFormatterFactory factory, Object currentValue) {
		super(factory, currentValue);
		init();
	}

	public JFormattedTextFieldEx() {
		super();
		init();
	}
	
	/**
	 * Every constructor ends here, so the field always listens to its own focus events.
	 */
	private void init() {
		addFocusListener(this);		
	}

	/**
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(final FocusEvent e) {
		// Selection waits until the current focus event has been fully handled, so later handling
		// of the same event that moves the caret or resets the text does not cancel it.
		SwingUtilities.invokeLater(
				new Runnable() {
					@Override
					public void run() {
						selectAll();
					}
					
				});
	}

	/**
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
	}

	/**
	 * @see javax.swing.JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		Dimension result = super.getPreferredSize();
		// -1 means unset, and the look-and-feel value is kept for that dimension. Width and height
		// are overridden independently.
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
	 * @see javax.swing.JComponent#getMinimumSize()
	 */
	public Dimension getMinimumSize() {
		Dimension result = super.getMinimumSize();
		Insets insets = getInsets();
		// The minimum height is always one text line plus the border insets. For example, font
		// height 16 with insets 3 and 3 gives 22. An explicit minimum height below replaces it.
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
			// The composite border is never stored as the original, so it is not nested inside a
			// new composite when the look and feel changes.
			fOriginalBorder = getBorder();
		}
		
		// Puts the indicator back on top of the newly installed border.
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
	
	
}
