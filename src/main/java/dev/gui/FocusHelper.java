package dev.gui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;

/**
 * Add this to a component, such as a tab's content panel, to move focus to a chosen component each
 * time that one is shown.
 */
public class FocusHelper
  extends ComponentAdapter
{
  protected Component fFocusComponent;
  
  /**
   * Requests focus for the given component when the listened-to
   * component is shown (e.g. a tab is shown).
   * @param aFocusComponent the component that has focus requested
   * when shown.
   */
  public FocusHelper(Component aFocusComponent)
  {
    fFocusComponent = aFocusComponent;
  }
  
  /**
   * {@inheritDoc}
   */
  public void componentShown(ComponentEvent e)
  {
    if (fFocusComponent instanceof JComponent)
    {
      // First try the component's default focus target. Fall back to focusing the component itself
      // only when that request returns false.
      if (!((JComponent)fFocusComponent).requestDefaultFocus())
        fFocusComponent.requestFocus();
    }
    else
      fFocusComponent.requestFocus();
  }
}
