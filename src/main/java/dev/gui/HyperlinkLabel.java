package dev.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Design a JLabel that looks like a Hyperlink.
 * <p>It underlines when the mouse hovers over top of it and when clicked upon it calls the browser.</p>
 */
public class HyperlinkLabel
  extends JLabel implements MouseListener, MouseMotionListener
{
  /**
   * Delay in milliseconds after which an inactive rollover expires.
   *
   * @see DelayedInvoker
   */
  public static int HIDE_TIMEOUT = 7000;

  /**
   * DelayedInvoker for this component.
   *
   * @see DelayedInvoker
   */
  private DelayedInvoker fDelayedInvoker = new DelayedInvoker(HIDE_TIMEOUT, new ActionListener()
        {
          // When the delay expires, the rollover is cleared as if the mouse had left, even if the
          // pointer is still over the label. The next mouse move brings it back.
          public void actionPerformed(ActionEvent e) 
          { 
            onMouseExited(); 
          }
        });
  
  /**
   * Creates a <code>JLabel</code> instance with the specified
   * text, image, and horizontal alignment.
   * The label is centered vertically in its display area.
   * The text is on the trailing edge of the image.
   *
   * @param text  the text to be displayed by the label
   * @param icon  the image to be displayed by the label
   * @param horizontalAlignment  One of the following constants
   *           defined in <code>SwingConstants</code>:
   *           <code>LEFT</code>,
   *           <code>CENTER</code>,
   *           <code>RIGHT</code>,
   *           <code>LEADING</code> or 
   *           <code>TRAILING</code>.
   */
  public HyperlinkLabel(String text, Icon icon, int horizontalAlignment) 
  {
    super(text, icon, horizontalAlignment);
    // The label listens to its own mouse events. Every constructor must do this, or the rollover
    // never happens.
    initListeners();
  }

  /**
   * Creates a <code>JLabel</code> instance with the specified
   * text and horizontal alignment.
   * The label is centered vertically in its display area.
   *
   * @param text  the text to be displayed by the label
   * @param horizontalAlignment  One of the following constants
   *           defined in <code>SwingConstants</code>:
   *           <code>LEFT</code>,
   *           <code>CENTER</code>,
   *           <code>RIGHT</code>,
   *           <code>LEADING</code> or 
   *           <code>TRAILING</code>.
   */
  public HyperlinkLabel(String text, int horizontalAlignment)
  {
    super(text, horizontalAlignment);
    initListeners();
  }

  /**
   * Creates a <code>JLabel</code> instance with the
   * specified text.
   * The label is aligned against the leading edge of its display area,
   * and centered vertically.
   *
   * @param text  the text to be displayed by the label
   */
  public HyperlinkLabel(String text)
  {
    super(text);
    initListeners();
  }

  /**
   * Creates a <code>JLabel</code> instance with the 
   * specified image and horizontal alignment.
   * The label is centered vertically in its display area.
   *
   * @param image  the image to be displayed by the label
   * @param horizontalAlignment  One of the following constants
   *           defined in <code>SwingConstants</code>:
   *           <code>LEFT</code>,
   *           <code>CENTER</code>,
   *           <code>RIGHT</code>,
   *           <code>LEADING</code> or 
   *           <code>TRAILING</code>.
   */
  public HyperlinkLabel(Icon image, int horizontalAlignment)
  {
    super(image, horizontalAlignment);
    initListeners();
  }

  /**
   * Creates a <code>JLabel</code> instance with the 
   * specified image.
   * The label is centered vertically and horizontally
   * in its display area.
   *
   * @param image  the image to be displayed by the label
   */
  public HyperlinkLabel(Icon image)
  {
    super(image);
    initListeners();
  }

  /**
   * Creates a <code>JLabel</code> instance with 
   * no image and with an empty string for the title.
   * The label is centered vertically in its 
   * display area.
   * The label's contents, once set, will be displayed on the leading edge
   * of the label's display area.
   */
  public HyperlinkLabel()
  {
    super();
    initListeners();
  }

  private void initListeners()
  {
    addMouseListener(this);
    addMouseMotionListener(this);
  }

  /**
   * Override so default state is set.
   *
   * @param aFlag true to set visible
   * @see #fMouseIn, #isVisible, #setVisible
   */
  public void setVisible(boolean aFlag)
  {
    super.setVisible(aFlag);
    // Clear any rollover so a label hidden while hovered does not come back showing the hand
    // cursor and link colour with no exit ever arriving.
    onMouseExited();
  }
  
  /**
   * <code>true</code> while mouse is in this control.
   *
   * @return the fMouseIn value
   * @see #fMouseIn, #setMouseIn
   */
  public boolean isMouseIn()
  {
    return fMouseIn;
  }
  
  /**
   * <code>true</code> while mouse is in this control.
   *
   * @param aMouseIn <code>true</code> to show the hyperlink colour
   * @see #fMouseIn, #isMouseIn
   */
  public void setMouseIn(boolean aMouseIn)
  {
    // This toggles only the colour. Unlike onMouseEntered and onMouseExited, it leaves the cursor
    // and timer alone and fires no event.
    if (fMouseIn != aMouseIn)
    {
      fMouseIn = aMouseIn;
      // cache the foreground so it can be restored
      if (fHyperlinkColor != null)
      {
        if (fMouseIn)
        {
          fSavedForeground = getForeground();
          setForeground(fHyperlinkColor);
        }
        else
          setForeground(fSavedForeground);
      }
    }
  }
  
    /**
     * <code>true</code> while mouse is in this control.
     *
     * @serial
     * @see #isMouseIn()
     * @see #setMouseIn(boolean)
     */
    private boolean fMouseIn = false;
    
    private Cursor fSavedCursor = null;
    private Color fSavedForeground = null;

  /**
   * Called by AWT to show rollover behaviours. In the case of this
   * component we expect it to be a hyperlink reference.
   * @param e event representing the actual mouse event
   * @see #onMouseEntered()
   */
  public void mouseEntered(MouseEvent e)
  {
    // Disabled labels ignore the mouse. setEnabled has already cleared any rollover.
    if (!isEnabled())
      return;
    
    onMouseEntered();
  }

  /**
   * Shows the rollover behaviour. In the case of this
   * component we expect it to be a hyperlink reference.
   * @see #mouseEntered()
   */
  public void onMouseEntered()
  {
    if (!fMouseIn)
    {
      // start the timer if remaining asserted
      if (isExpireRollover())
        fDelayedInvoker.takeUp();

      // Set the flag before changing the cursor or firing, so ENTERED listeners see isMouseIn()
      // true and a re-entrant call returns early.
      fMouseIn = true;
      // cache the cursor so it can be restored
      fSavedCursor = getCursor();
      
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      // show the hyperlink colour as the foreground
      if (fHyperlinkColor != null)
      {
        fSavedForeground = getForeground();
        setForeground(fHyperlinkColor);
      }
      repaint();
      fireHyperlinkUpdate(HyperlinkEvent.EventType.ENTERED);
    }
  }

  /**
   * Clears the rollover state when the user is no longer hovering over the hyperlink.
   * @param e event representing the actual mouse event
   * @see #onMouseExited()
   */
  public void mouseExited(MouseEvent e)
  {
    if (!isEnabled())
      return;
    
    onMouseExited();
  }

  /**
   * Clears the rollover state when the user is no longer hovering over the hyperlink.
   * @see #mouseExited()
   */
  public void onMouseExited()
  {
    if (fMouseIn)
    {
      // stop the timer if asserted
      if (isExpireRollover())
        fDelayedInvoker.stop();

      // Clear the flag before firing, so an EXITED listener that calls back in does not fire a
      // second time.
      fMouseIn = false;
      // restore the cached cursor
      setCursor(fSavedCursor);
      // restore the saved foreground
      if (fHyperlinkColor != null)
        setForeground(fSavedForeground);
      repaint();
      fireHyperlinkUpdate(HyperlinkEvent.EventType.EXITED);
    }
  }

  /**
   * Call browser when something is clicked upon?
   *
   * @return the fCallBrowser value
   * @see #setCallBrowser
   */
  public boolean isCallBrowser()
  {
    return fCallBrowser;
  }
  
  /**
   * Call browser when something is clicked upon?
   *
   * @param aCallBrowser the new fCallBrowser value
   * @see #isCallBrowser()
   */
  public void setCallBrowser(boolean aCallBrowser)
  {
    fCallBrowser = aCallBrowser;
  }
  
  /**
   * Call browser when something is clicked upon?
   *
   * @serial
   * @see #isCallBrowser(), #setCallBrowser()
   */
  protected boolean fCallBrowser = true;

  /**
   * Calls the browser for the URL, and fires the ACTIVATED event.
   * @param e event representing the actual mouse event
   * @see #onMouseExited()
   */
  public void mouseClicked(MouseEvent e)
  {
    if (!isEnabled())
      return;
    
    // Clear the rollover first, so listeners always get EXITED before ACTIVATED. The cursor and
    // colour are restored before the browser opens.
    onMouseExited();
    // The browser is opened only when a URL is set and calling is enabled. ACTIVATED fires either
    // way.
    if (fHyperlinkURL != null && fCallBrowser)
      ExternalBrowser.callBrowser(fHyperlinkURL);
    fireHyperlinkUpdate(HyperlinkEvent.EventType.ACTIVATED);
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  /**
   * One UI instance serves every HyperlinkLabel. Its paint method shares static scratch
   * rectangles.
   */
  private static HyperlinkLabelUI fHyperlinkLabelUI = new HyperlinkLabelUI();
  /**
   * Notification from the <code>UIManager</code> that
   * the L&F has changed. Replaces the current UI object with
   * the shared hyperlink label UI.
   * 
   * @see JComponent#updateUI
   */
  public void updateUI()
  {
    setUI(fHyperlinkLabelUI);
  }
  
  /**
   * Color to use for hyperlinks.
   *
   * @return the fHyperlinkColor value, or the foreground if none is set
   * @see #fHyperlinkColor
   */
  public Color getHyperlinkColor()
  {
    return (fHyperlinkColor != null) ? fHyperlinkColor : getForeground();
  }
  
  /**
   * Color to use for hyperlinks.
   *
   * @param hyperlinkColor the new fHyperlinkColor value
   * @see #fHyperlinkColor
   */
  public void setHyperlinkColor(Color hyperlinkColor)
  {
    // This does not repaint and does not change the foreground while the mouse is already in. It
    // takes effect on the next rollover.
    fHyperlinkColor = hyperlinkColor;
  }
  
  /**
   * URL for the hyperlink.
   *
   * @return the fHyperlinkURL value
   * @see #fHyperlinkURL
   */
  public String getHyperlinkURL()
  {
    return fHyperlinkURL;
  }
  
  /**
   * Sets URL to use for hyperlinks.
   *
   * @param aHyperlinkURL the new fHyperlinkURL value
   * @see #fHyperlinkURL
   */
  public void setHyperlinkURL(String aHyperlinkURL)
  {
    fHyperlinkURL = aHyperlinkURL;
  }
  
  /**
   * URL for the hyperlink.
   *
   * @see #getHyperlinkURL, #setHyperlinkURL
   */
  private String fHyperlinkURL = null;

  /**
   * Color to use for hyperlinks.
   *
   * @see #getHyperlinkColor, #setHyperlinkColor
   */
  private Color fHyperlinkColor = null;

  static class HyperlinkLabelUI
    extends BasicLabelUI
  {
    /**
     * Offset of the underline from the text.
     *
     * @see #paint(Graphics g, JComponent c)
     */
    public static final int UNDERLINE_OFFSET = 2;

    private static Insets    paintViewInsets = new Insets(0, 0, 0, 0);
    private static Rectangle paintViewR      = new Rectangle();
    private static Rectangle paintIconR      = new Rectangle();
    private static Rectangle paintTextR      = new Rectangle();

    /**
     * Overridden to underline plain text while the mouse is over the label.
     */
    public void paint(Graphics g, JComponent c)
    {
      super.paint(g, c);
      HyperlinkLabel label = (HyperlinkLabel)c;
      String text = label.getText();
      // Underline only while hovered. Skip null text and HTML text: Swing sets the "html" client
      // property for HTML, and layoutCL would not match how the HTML is rendered.
      if (!label.isMouseIn() || text == null || c.getClientProperty("html") != null)
        return;
      Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();
      FontMetrics fm = g.getFontMetrics();

      paintViewInsets = c.getInsets(paintViewInsets);

      paintViewR.x = paintViewInsets.left;
      paintViewR.y = paintViewInsets.top;
      paintViewR.width = c.getWidth() - (paintViewInsets.left + paintViewInsets.right);
      paintViewR.height = c.getHeight() - (paintViewInsets.top + paintViewInsets.bottom);

      paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
      paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;

      layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);

      int textX  = paintTextR.x;
      // The baseline is the top of the text rect plus the ascent. For example, y=3 and ascent 12
      // give a baseline of 15 and an underline at 17.
      int textY  = paintTextR.y + fm.getAscent();

      // Without a hyperlink colour, this uses the foreground.
      g.setColor(label.getHyperlinkColor());
      int uline = textY + UNDERLINE_OFFSET;
      g.drawLine(textX, uline, textX + paintTextR.width, uline);
    }
  }

  public void mouseDragged(MouseEvent e)
  {
  }

  /**
   * When roaming over top of a hyperlink activate it, or keep the rollover alive.
   */
  public void mouseMoved(MouseEvent e)
  {
    if (!isEnabled())
      return;
    
    // Moving over the label without an enter event, for example after the rollover expired or
    // after a click, starts the rollover again.
    if (!fMouseIn)
      onMouseEntered();
    else
    {
      // Each move restarts the delay, so the rollover expires only after HIDE_TIMEOUT ms without
      // movement.
      if (isExpireRollover())
        fDelayedInvoker.takeUp();
    }
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // While disabled the mouse handlers return early, so no exit would arrive. Clear the rollover
    // here instead.
    onMouseExited();
  }
  
  /**
   * Expire the mouse rollover?
   *
   * @return the fExpireRollover value
   * @see #fExpireRollover, #setExpireRollover
   */
  public boolean isExpireRollover()
  {
    return fExpireRollover;
  }
  
  /**
   * Expire mouse rollover?
   *
   * @param aExpireRollover the new fExpireRollover value
   * @see #fExpireRollover, #isExpireRollover
   */
  public void setExpireRollover(boolean aExpireRollover)
  {
    fExpireRollover = aExpireRollover;
  }
  
  /**
   *  Expire mouse rollover?
   *
   * @serial
   * @see #isExpireRollover, #setExpireRollover
   */
  protected boolean fExpireRollover = true;

    /**
     * Remove a HyperlinkListener from this JLabel.
     */
    public synchronized void removeHyperlinkListener(HyperlinkListener l) 
    {
      // Copy-on-write: the list is replaced, never changed in place, so a dispatch already in
      // progress keeps its own snapshot.
      if (fHyperlinkListeners != null && fHyperlinkListeners.contains(l)) 
      {
        Vector v = (Vector) fHyperlinkListeners.clone();
        v.removeElement(l);
        fHyperlinkListeners = v;
      }
    }

    /**
     * Add a HyperlinkListener to this JLabel.
     */
    public synchronized void addHyperlinkListener(HyperlinkListener l) 
    {
      // A listener already present is not added twice, and the list is replaced only when
      // something changed.
      Vector v = fHyperlinkListeners == null ? new Vector(2) : (Vector) fHyperlinkListeners.clone();
      if (!v.contains(l)) 
      {
        v.addElement(l);
        fHyperlinkListeners = v;
      }
    }

  /**
   * Collection of all listeners for this HyperlinkLabel.
   *
   * @see #addHyperlinkListener(HyperlinkListener), #removeHyperlinkListener(HyperlinkListener)
   */
    private transient Vector fHyperlinkListeners;

  protected void fireHyperlinkUpdate(HyperlinkEvent.EventType anEventType)
  {
    try
    {
      HyperlinkEvent e = new HyperlinkEvent(this, anEventType, new URL((fHyperlinkURL == null) ? "http://" : fHyperlinkURL), getToolTipText());
      if (fHyperlinkListeners != null) 
      {
        // Dispatch is not synchronized. It iterates the snapshot current at this point, so adds or
        // removes during dispatch take effect on the next event.
        Vector listeners = fHyperlinkListeners;
        int count = listeners.size();
        for (int i = 0; i < count; i++) 
          ((HyperlinkListener)listeners.elementAt(i)).hyperlinkUpdate(e);
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
}
