/*
 * Extends the Swing combo box to select all of the editor's text whenever the editor gains focus,
 * to show an indicator border, and to let fixed minimum and preferred sizes override the computed
 * ones. The indicator border is created lazily and wraps the look-and-feel border whenever the
 * indicator has a value; updateUI and setIndicator both rebuild the border. A width or height of
 * -1 keeps the base class's value on that axis.
 */
package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.border.Border;

/**
 * uses:
 * IndicatorBorder
 * dims setup mods
 */
public class JComboBoxEx extends JComboBox implements FocusListener, IndicatorHolder
{
    //------------------------------------------------------------------------------
    public JComboBoxEx(ComboBoxModel aModel)
    {
        super(aModel);
    }
    //------------------------------------------------------------------------------
    public JComboBoxEx(Object[] items)
    {
        super(items);
    }
    //------------------------------------------------------------------------------
    public JComboBoxEx(Vector items)
    {
        super(items);
    }
    //------------------------------------------------------------------------------
    public JComboBoxEx()
    {
        super();
    }
    //------------------------------------------------------------------------------
    public void setEditor(ComboBoxEditor anEditor)
    {
        // The focus listener is moved from the old editor component to the new one, so that only
        // the current editor selects its text on focus.
        if (getEditor() != null)
            getEditor().getEditorComponent().removeFocusListener(this);
        super.setEditor(anEditor);
        if (getEditor() != null)
            getEditor().getEditorComponent().addFocusListener(this);
    }

    public void focusGained(FocusEvent e)
    {
        getEditor().selectAll();
    }

    public void focusLost(FocusEvent e)
    {
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- updateUI
    protected IndicatorBorder fIndicatorBorder;
    protected Border fOriginalBorder;
    //------------------------------------------------------------------------------
    public void updateUI()
    {
        super.updateUI();
        // remember the original border unless the indicator border is already installed
        if (!(getBorder() instanceof IndicatorBorder.CompoundBorder))
            fOriginalBorder = getBorder();
        updateBorder();
    }
    //------------------------------------------------------------------------------
    private void updateBorder()
    {
        // With an indicator value present, the indicator border is placed in a compound border
        // together with the remembered original border; otherwise the original border alone is
        // restored.
        if (!StringUtils.noValue(getIndicator()))
            setBorder(new IndicatorBorder.CompoundBorder(fIndicatorBorder, fOriginalBorder));
        else
            setBorder(fOriginalBorder);
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- indicator
    public String getIndicator()
    {
        return getIndicatorBorder().getIndicator();
    }
    //------------------------------------------------------------------------------
    public void setIndicator(String aIndicator)
    {
        // The check compares references, not contents, so an equal but distinct string still
        // updates the border, while passing the same reference again does nothing.
        if (aIndicator != getIndicator())
        {
            getIndicatorBorder().setIndicator(aIndicator);
            updateBorder();
        }
    }
    //------------------------------------------------------------------------------
    protected IndicatorBorder getIndicatorBorder()
    {
        // Created on first use with a null argument, so getIndicator is safe to call before any
        // indicator is set.
        if (fIndicatorBorder == null)
            fIndicatorBorder = new IndicatorBorder(null);
        return fIndicatorBorder;
    }
    //------------------------------------------------------------------------------
    //---------------------------------------- getMinimumSize
    public Dimension getMinimumSize()
    {
        Dimension result = super.getMinimumSize();
        // Only axes with a set value are overridden. Example: a minimum width of 150 on a super
        // result of 120x24 gives 150x24. getPreferredSize below works the same way.
        if (fMinimumWidth != -1)
            result.width = fMinimumWidth;
        if (fMinimumHeight != -1)
            result.height = fMinimumHeight;
        return result;
    }
    //------------------------------------------------------------------------------
    public int getMinimumHeight()
    {
        return fMinimumHeight;
    }
    //------------------------------------------------------------------------------
    public void setMinimumHeight(int aMinimumHeight)
    {
        fMinimumHeight = aMinimumHeight;
    }
    //------------------------------------------------------------------------------
    public int getMinimumWidth()
    {
        return fMinimumWidth;
    }
    //------------------------------------------------------------------------------
    public void setMinimumWidth(int aMinimumWidth)
    {
        fMinimumWidth = aMinimumWidth;
    }
    //------------------------------------------------------------------------------
    protected int fMinimumHeight = -1;
    protected int fMinimumWidth = -1;
    //------------------------------------------------------------------------------
//---------------------------------------- getPreferredSize
    public Dimension getPreferredSize()
    {
        Dimension result = super.getPreferredSize();
        if (fPreferredWidth != -1)
            result.width = fPreferredWidth;
        if (fPreferredHeight != -1)
            result.height = fPreferredHeight;
        return result;
    }
    //------------------------------------------------------------------------------
    public int getPreferredHeight()
    {
        return fPreferredHeight;
    }
    //------------------------------------------------------------------------------
    public void setPreferredHeight(int aPreferredHeight)
    {
        fPreferredHeight = aPreferredHeight;
    }
    //------------------------------------------------------------------------------
    public int getPreferredWidth()
    {
        return fPreferredWidth;
    }
    //------------------------------------------------------------------------------
    public void setPreferredWidth(int aPreferredWidth)
    {
        fPreferredWidth = aPreferredWidth;
    }
    //------------------------------------------------------------------------------
    protected int fPreferredHeight = -1;
    protected int fPreferredWidth = -1;
    //------------------------------------------------------------------------------
}
