package com.jp.comp.field;

import dev.gui.UIUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * ButtonField is a wrapper-ui component of its contained field-component. ButtonField
 * contains a button on the east side of the field component. The main constructor
 * allows a specification of the field-component. A convenience constructor takes no
 * arguments and creates a ButtonField without a field component. This is a component
 * suited for table cell editing and rendering. Add an ActionListener to perform work
 * when the ButtonField's JButton is clicked.
 * <p>
 * This guidance is for subclasses of this class (since ButtonField overrides a
 * lot of methods available to subclasses) about what to do.
 * </p>
 * <ul>
 * 	<li>Use getButton() to access the JButton button if direct access to the button is needed by
 * subclass. The result will be the same as accessing fButton directly.</li>
 * 	<li>Use getField() to access the JComponent if subclass wishes to access the
 * field component of ButtonField (instead of accessing fField directly).</li>
 *	<li>Most Button and Field state methods are overriden to operate upon the button and/or the field.
 * If the setting/getting functionality is meant for the ButtonField, not the fField and fButton, 
 * then override this class's methods as well as calling methods using the super. keyword.</li>
 *	<li>requestFocus() is overridden to call fField.requestFocus() upon being called on a
 * ButtonField, falling back to the button if the field is missing or disabled.</li>
 * </ul>
 */
public class ButtonField extends JPanel {

	/** Default text to display on JButton objects within a ButtonField. */
	public static final String DEFAULT_BUTTON_TEXT = "...";

	/** Default actionCommand sent on button clicks. */
	public static final String DEFAULT_BUTTON_COMMAND = "buttonField";

    /**
     * Button object that contains the click event (fires when it's clicked).
     */
	protected JButton fButton = new JButton() {
        // On the Mac look only, the button is capped at 20 pixels high and made square while it
        // shows the default "..." text. For example, a preferred 30x26 becomes 20x20, but 60x26
        // with other text becomes 60x20.
        public Dimension getPreferredSize() {
            Dimension result = super.getPreferredSize();
            if (UIUtils.isMac()) {
            	result.height = Math.min(result.height, 20);
                if (DEFAULT_BUTTON_TEXT.equals(getButtonText()))
                    result.width = result.height;
            }
            return result;
        }
        // Minimum equals preferred, so BorderLayout never squeezes the button below its preferred
        // size.
        public Dimension getMinimumSize() {
        	return getPreferredSize();	
        }
    };

    /**
     * Field object that displays the value upon which to perform an action.
     */
    protected JComponent fField;

	// CONSTRUCTOR
	/**
	 * Convenience constructor for this class. Calls the other constructor without
	 * a field component.
	 */
	public ButtonField() {
		this(null);
	}

    /**
     * Constructs a new ButtonField using <code>aFieldComponent</code> as the display object.
     * @param aFieldComponent - a JComponent display object (represents the "Field" in ButtonField).
     */
    public ButtonField(JComponent aFieldComponent) {
        // Construct the ButtonField as a JPanel
		setLayout(new BorderLayout());
        add(fButton, BorderLayout.EAST);
		// The button stays disabled until addActionListener registers a listener.
		fButton.setEnabled(false);

        fButton.setText(DEFAULT_BUTTON_TEXT);
        fButton.setMargin(new Insets(0,2,0,2));
		// Clicks are re-fired with this ButtonField as the source and DEFAULT_BUTTON_COMMAND as
		// the command, so listeners never see the JButton itself. FileChooserField relies on both
		// values.
		fButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent anEvent) {
				fireActionPerformed(new ActionEvent(ButtonField.this, ActionEvent.ACTION_PERFORMED, DEFAULT_BUTTON_COMMAND));
			}
		});

        // A null field leaves fField null, so field-dependent methods must check for it.
        setField(aFieldComponent);
		
    }

	// ACCESSing
    /**
     * Returns the button object of this ButtonField class (enables direct access to JButton).
     * @return the JButton object of the button within this ButtonField
     */
    public JButton getButton() {
        return fButton;    
    }

    /**
     * Returns the field object of this ButtonField class (enables direct access to the field)
     * @return the display object of the field within this ButtonField
     */
    public JComponent getField() {
        return fField;
    }

    /**
     * Sets the field object of this ButtonField class to <code>aField</code>.
     * @param aField - a JComponent that is to represent the field portion of this ButtonField.
     */
    public void setField(JComponent aField) {
    	// A null argument is ignored and the current field is kept.
    	if (aField != null) {
            fField = aField;
            add(fField, BorderLayout.CENTER);
            repaint();
            revalidate();
        }
    }

    /**
     * Returns the ToolTipText of the field component (if available), otherwise calls the
     * super method to return the JPanel.ToolTipText for this ButtonField.
     * @return the ToolTipText of the display <code>fField</code> component
     */
    public String getToolTipText() {
        // When a field exists, the tooltip lives on the field rather than on the panel.
        if (fField != null)
            return fField.getToolTipText();
        else
            return super.getToolTipText();
    }

    /**
     * Sets the ToolTipText of the field component (if available), otherwise calls the
     * super method to set the JPanel.ToolTipText for this ButtonField.
     */
    public void setToolTipText(String aText) {
        if (fField != null)
            fField.setToolTipText(aText);
        else
            super.setToolTipText(aText);
    }

    /**
     * Returns the text of the JButton object within this ButtonField.
     * @return the text String displayed on the button of this ButtonField
     */
    public String getButtonText() {
        return fButton.getText();
    }

    /**
     * Sets the text of JButton object within this ButtonField to <code>aText</code>.
     * @param aText - the text String to display on the button of this ButtonField
     */
    public void setButtonText(String aText) {
        // Text and icon are kept mutually exclusive. Only non-blank text clears the icon, so null
        // or blank text leaves any icon in place.
        fButton.setText(aText);
		// Set the icon to null if we set some text
		if (aText != null && aText.trim().length() > 0)
			fButton.setIcon(null);
    }

    /**
     * Returns the displaying Icon object of the JButton object within this ButtonField object.
     * @return the Icon object being displayed on the button of this ButtonField
     */
    public Icon getButtonIcon() {
        return fButton.getIcon();
    }

    /**
     * Sets the displaying Icon object of the JButton object within this ButtonField to
     * <code>anIcon</code>.
     * @param anIcon - the Icon object to be displayed on the button of this ButtonField
     */
    public void setButtonIcon(Icon anIcon) {
        // Removing the icon restores "..." so the button is never left blank.
        fButton.setIcon(anIcon);
        if (anIcon == null)
			fButton.setText(DEFAULT_BUTTON_TEXT);
		else
			// Set the text to null if we set an icon
			fButton.setText(null);
	}

    /**
     * Returns the text of the ToolTip for the JButton of this ButtonField.
     * @return the button's ToolTipText String
     */
    public String getButtonToolTipText() {
        return fButton.getToolTipText();
    }

    /**
     * Sets the text of the ToolTip for the JButton of this ButtonField to <code>aText</code>.
     * @param aText - the button's ToolTipText String to set the button's tip to
     */
    public void setButtonToolTipText(String aText) {
        fButton.setToolTipText(aText);
    }

	/**
	 * Returns <code>true</code> if the Field component is enabled; 
	 * <code>false</code> otherwise. 
	 *
	 * @see JComponent
	 * @see #setEnabled
	 */
	public boolean isFieldEnabled() {
		// This assumes a field has been set; fField is null when none was given.
		return fField.isEnabled();
	}

	/**
	 * Sets the Field to be active (or not) to accept user input.
	 */
	public void setFieldEnabled(boolean aValue) {
		fField.setEnabled(aValue);
	}

	/**
	 * Returns <code>true</code> if the Button component is enabled; 
	 * <code>false</code> otherwise. 
	 *
	 * @see JComponent
	 * @see #setEnabled
	 */
	public boolean isButtonEnabled() {
		return fButton.isEnabled();
	}

	/**
	 * Sets the Button to be active (or not) to accept user input.
	 */
	public void setButtonEnabled(boolean aValue) {
		fButton.setEnabled(aValue);
	}

	/**
	 * The panel's own enabled state is not changed. Passing true enables the button even when no
	 * listener is registered.
	 */
	public void setEnabled(boolean aValue) {
		if (fField != null)
			fField.setEnabled(aValue);
		fButton.setEnabled(aValue);
	}
	
	// Focus the field if possible, otherwise the button
	public void requestFocus() {
		// A missing or disabled field cannot usefully take focus, so the button gets it instead.
		if (fField != null && fField.isEnabled())
			fField.requestFocus();
		else
			fButton.requestFocus();
	}
	
	

    // LISTENERs
	transient private java.util.Vector fActionListeners;

	/**
	 * Removes an ActionListener from this ButtonField.
	 */
	public synchronized void removeActionListener(ActionListener l) {
		// The vector is copied rather than modified in place, so a dispatch already iterating the
		// old vector is unaffected. The button's enabled state tracks whether any listener
		// remains.
		if (fActionListeners != null && fActionListeners.contains(l)) {
			Vector v = (Vector) fActionListeners.clone();
			v.removeElement(l);
			fActionListeners = v;
		}
		// If there are no listeners, disable the button
		fButton.setEnabled(fActionListeners != null && ! fActionListeners.isEmpty());
	}

	/**
	 * Adds an ActionListener.  
	 *
	 * This handles <code>ActionEvent.ACTION_PERFORMED</code> events.
	 *
	 * @param l an ActionListener that will receive action events from this button
	 */
	public synchronized void addActionListener(ActionListener l) {
		// Adding is copy-on-write like removal, and a listener already present is not added twice.
		Vector v = fActionListeners == null ? new Vector(2) : (Vector) fActionListeners.clone();
		if (!v.contains(l)) {
			v.addElement(l);
			fActionListeners = v;
		}
		// If there are some listeners, enable the button
		fButton.setEnabled(! fActionListeners.isEmpty());
	}

	protected void fireActionPerformed(ActionEvent e) {
		if (fActionListeners != null) {
			// This takes a snapshot reference; add and remove replace the vector, so changes made
			// by a listener during dispatch do not alter this loop.
			Vector listeners = fActionListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ActionListener) listeners.elementAt(i)).actionPerformed(e);
			}
		}
	}

	// SIZING

	/**
	 * Return the minimum width or height if it has been set
	 */
	public Dimension getMinimumSize() {
		// -1 means "not set" for each axis independently. For example, a super minimum of 100x24
		// with fMinimumWidth 50 gives 50x24.
		Dimension result = super.getMinimumSize();
		if (fMinimumWidth != -1)
			result.width = fMinimumWidth;
		if (fMinimumHeight != -1)
			result.height = fMinimumHeight;
		return result;
	}

	public int getMinimumHeight() {
		return fMinimumHeight;
	}

	public void setMinimumHeight(int aMinimumHeight) {
		this.fMinimumHeight = aMinimumHeight;
	}

	/**
	 * -1 means no override.
	 */
	protected int fMinimumHeight = -1;

	public int getMinimumWidth() {
		return fMinimumWidth;
	}

	public void setMinimumWidth(int aMinimumWidth) {
		this.fMinimumWidth = aMinimumWidth;
	}

	/**
	 * -1 means no override.
	 */
	protected int fMinimumWidth = -1;

	/**
	 * Return the preferred width or height if it has been set
	 */
	public Dimension getPreferredSize() {
		// Same per-axis override as getMinimumSize. For example, 120x24 with fPreferredHeight 30
		// gives 120x30.
		Dimension result = super.getPreferredSize();
		if (fPreferredWidth != -1)
			result.width = fPreferredWidth;
		if (fPreferredHeight != -1)
			result.height = fPreferredHeight;
		return result;
	}

	public int getPreferredHeight() {
		return fPreferredHeight;
	}

	public void setPreferredHeight(int aPreferredHeight) {
		this.fPreferredHeight = aPreferredHeight;
	}

	/**
	 * -1 means no override.
	 */
	protected int fPreferredHeight = -1;

	public int getPreferredWidth() {
		return fPreferredWidth;
	}

	public void setPreferredWidth(int aPreferredWidth) {
		this.fPreferredWidth = aPreferredWidth;
	}

	/**
	 * -1 means no override.
	 */
	protected int fPreferredWidth = -1;

}
