package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * A JLabel that paints a line after its text, either etched or plain through the vertical centre,
 * or an underline along the bottom. Painting is done by one shared DividerLabelUI.
 */
public class DividerLabel
  extends JLabel
{
  /**
   * Creates a <code>JLabel</code> instance with the specified
   * text, image, and horizontal alignment.
   * The label is centered vertically in its display area.
   * The text is on the trailing edge of the image.
   *
   * @param text  the text to be displayed by the label
   * @param icon  the image to be displayed by the label
   * @param horizontalAlignment  the alignment 
   *        value; one of the
   *        following: <code>LEFT</code>,
   * <code>CENTER</code>,
   * <code>RIGHT</code>,
   * <code>LEADING</code>,
   * <code>TRAILING</code>
   * @exception IllegalArgumentException  if 
   *            <code>horizontalAlignment</code> is not
   *            one of the values listed above
   * @see SwingConstants
   */
  public DividerLabel(String text, Icon icon, int horizontalAlignment)
  {
    super(text, icon, horizontalAlignment);
  }

  /**
   * Creates a <code>JLabel</code> instance with the specified
   * text and horizontal alignment.
   * 
   *
   * @param text  the text to be displayed by the label
   * @param horizontalAlignment  the alignment 
   *        value; one of the
   *        following: <code>LEFT</code>,
   *  		<code>CENTER</code>,
   * 		<code>RIGHT</code>,
   *            <code>LEADING</code>,
   *            <code>TRAILING</code>
   * @exception IllegalArgumentException  if 
   *            <code>horizontalAlignment</code> is not
   *            one of the values listed above 
   * @see SwingConstants
   */
  public DividerLabel(String text, int horizontalAlignment)
  {
    super(text, horizontalAlignment);
  }

  /**
   * Creates a <code>JLabel</code> instance with the
   * specified text.
   * The label is centered vertically and is leading edge
   * aligned in it's display area.
   *
   * @param text  the text to be displayed in the label
   */
  public DividerLabel(String text)
  {
    super(text);
  }

  /**
   * Creates a <code>JLabel</code> instance with the 
   * specified image and horizontal alignment.
   * The label is centered vertically in its display area.
   * 
   *
   * @param image  the image to be displayed in the label
   * @param horizontalAlignment  the alignment 
   *        value; one of the
   *        following: <code>LEFT</code>,
   *  		<code>CENTER</code>,
   * 		<code>RIGHT</code>,
   *            <code>LEADING</code>,
   *            <code>TRAILING</code>
   * @exception IllegalArgumentException  if 
   *            <code>horizontalAlignment</code> is not
   *       one of the values listed above
   * @see SwingConstants
   */
  public DividerLabel(Icon image, int horizontalAlignment)
  {
    super(image, horizontalAlignment);
  }

  /**
   * Creates a <code>JLabel</code> instance with the 
   * specified image.
   * The label is centered vertically and horizontally
   * in its display area.
   *
   * @param image  the image to be displayed in the label
   */
  public DividerLabel(Icon image)
  {
    super(image);
  }

  /**
   * Creates a <code>JLabel</code> instance with 
   * an empty string for the title, and centered vertically 
   * and horizontally in the label's display area.
   */
  public DividerLabel()
  {
    super();
  }

  /**
   * Sets the font of the label.
   *
   * @param fnt the font of the label
   * @see #fFontStyle, #fFontIncrement
   */
  public void setFont(Font fnt)
  {
    // The result is wrapped as a FontUIResource so the look and feel may replace it when the UI is
    // reinstalled. That replacement font comes back through here, so the style and increment are
    // applied to the base font and do not pile up.
    if (fFontStyle == FONT_STYLE_CURRENT && fFontIncrement == 0)
      super.setFont(fnt);
    else
      super.setFont(new FontUIResource(
                    fnt.deriveFont(
                      fFontStyle != FONT_STYLE_CURRENT ? fFontStyle : fnt.getStyle(),
                      fnt.getSize() + fFontIncrement)));
  }
      
  /**
   * Color to use for the divider.
   *
   * @return the fDividerColor value
   * @see #fDividerColor
   */
  public Color getDividerColor()
  {
    return fDividerColor;
  }
      
  /**
   * Color to use for the divider.
   *
   * @param aDividerColor the new fDividerColor value
   * @see #fDividerColor
   */
  public void setDividerColor(Color aDividerColor)
  {
    fDividerColor = aDividerColor;
    repaint();
  }
      
  /**
   * One UI instance serves every DividerLabel. Its paint method uses static scratch rectangles, so
   * it assumes all painting happens on a single thread.
   */
  private static DividerLabelUI fDividerLabelUI = new DividerLabelUI();
  /**
   * Color to use for the divider.
   *
   * @see #getDividerColor, #setDividerColor
   */
  protected Color fDividerColor;
  
  /**
   * Notification from the <code>UIManager</code> that
   * the L&F has changed. Replaces the current UI object with
   * the shared divider label UI.
   * 
   * @see JComponent#updateUI
   */
  public void updateUI()
  {
    // This ignores the current look and feel and always installs the shared divider UI.
    // Reinstalling it also reinstalls the default font.
    setUI(fDividerLabelUI);
  }
  
  /**
   * Style to set for the font.
   *
   * @return the FONT_STYLE_* value conforming to the <code>Font</code> values
   * @see #fFontStyle, #setFontStyle, #getFontIncrement, #setFontIncrement
   */
  public int getFontStyle()
  {
    return fFontStyle;
  }
      
  /**
   * Set the style to set for the font.
   *
   * @param aFontStyle the value to set
   * @see #fFontStyle, #getFontStyle, #getFontIncrement, #setFontIncrement
   */
  public void setFontStyle(int aFontStyle)
  {
    if (fFontStyle != aFontStyle)
    {
      fFontStyle = aFontStyle;
      // Reinstalling the UI sends the look and feel font through setFont again, so the new style
      // replaces the old one instead of being applied on top of it.
      updateUI();
    }
  }
      
  /**
   * Size increment to set for the font.
   *
   * @return the size increment value
   * @see #fFontIncrement, #getFontStyle, #setFontStyle, #setFontIncrement
   */
  public int getFontIncrement()
  {
    return fFontIncrement;
  }
      
  /**
   * Set the size increment to set for the font.
   *
   * @param aFontIncrement the value to set
   * @see #fFontIncrement, #getFontStyle, #setFontStyle, #getFontIncrement
   */
  public void setFontIncrement(int aFontIncrement)
  {
    if (fFontIncrement != aFontIncrement)
    {
      fFontIncrement = aFontIncrement;
      // The increment is applied to the base font, not added to the last result. For example, with
      // a 12pt base, an increment of 2 gives 14pt; changing it to 3 then gives 15pt, not 17pt.
      updateUI();
    }
  }
      
  /**
   * Style to set for the font.
   *
   * @see #getFontStyle, #setFontStyle
   */
  protected int fFontStyle = FONT_STYLE_CURRENT;

  /**
   * Size increment to set for the font.
   *
   * @see #fFontIncrement, #getFontStyle, #setFontStyle, #setFontIncrement
   */
  protected int fFontIncrement = 0;

  /**
   * Retain the current type.
   *
   * @see #fFontStyle, #setFontStyle, #getFontIncrement, #setFontIncrement
   */
  public static final int FONT_STYLE_CURRENT = -1;

  /**
   * Default <code>Font</code> value.
   *
   * @see #FONT_STYLE_*
   */
  public static final int FONT_STYLE_PLAIN = 0;

  /**
   * Bold <code>Font</code> value.
   *
   * @see #FONT_STYLE_CURRENT, #FONT_STYLE_PLAIN, #FONT_STYLE_ITALIC
   */
  public static final int FONT_STYLE_BOLD = 1;

  /**
   * Italic <code>Font</code> value.
   *
   * @see #FONT_STYLE_PLAIN, #FONT_STYLE_BOLD
   */
  public static final int FONT_STYLE_ITALIC = 2;
  
  /**
   * Draw a 3D line in the centre.
   *
   * @see #setStyle(int), #getStyle()
   */
  public static final int STYLE_CENTERED_3D    = 0;

  /**
   * Draw a plain line in the centre.
   *
   * @see #setStyle(int), #getStyle()
   */
  public static final int STYLE_CENTERED_PLAIN = 1;
  
  /**
   * Draw an underline style.
   *
   * @see #setStyle(int), #getStyle()
   */
  public static final int STYLE_UNDERLINE = 2;

  /**
   * Gives an empty label a minimal height, plus room for the underline style.
   *
   * @see #getPreferredSize(), #getMinimumSize()
   */
  public Dimension getPreferredSize()
  {
    Dimension result = super.getPreferredSize();
    // A label with no text and no icon reports a height of 0. Four pixels leave room for the
    // centred line, including the second row of the 3D style.
    if (result.height == 0) result.height = 4;
    
    if (fStyle == STYLE_UNDERLINE)
      result.height += 3;

    return result;
  }

  /**
   * Gives an empty label a minimal height.
   *
   * @see #getPreferredSize(), #getMinimumSize()
   */
  public Dimension getMinimumSize()
  {
    Dimension result = super.getMinimumSize();
    if (result.height == 0) result.height = 4;
    return result;
  }
  
    public int getStyle()
    {
      return fStyle;
    }
    
    public void setStyle(int aStyle)
    {
      if (fStyle != aStyle)
      {
        fStyle = aStyle;
        // Revalidate as well as repaint, because the preferred height depends on the style.
        revalidate(); repaint();
      }
    }

    /**
     * What visual style to have.  Defaults to a 3D line in the centre.
     *
     * @serial
     * @see #getStyle, #setStyle
     */
    protected int fStyle = STYLE_CENTERED_3D;

  static class DividerLabelUI
    extends BasicLabelUI
  {
    /**
     * Offset of the underline from the text.
     *
     * @see #paint(Graphics g, JComponent c)
     */
    public static final int UNDERLINE_OFFSET = 2;

    /**
     * These are static scratch objects shared by every label. They are reused on each paint to
     * avoid allocation.
     */
    private static Insets    paintViewInsets = new Insets(0, 0, 0, 0);
    private static Rectangle paintViewR      = new Rectangle();
    private static Rectangle paintIconR      = new Rectangle();
    private static Rectangle paintTextR      = new Rectangle();

    /**
     * Overridden to draw a divider line after the text, or an underline,
     * depending on the label's style.
     */
    public void paint(Graphics g, JComponent c)
    {
      super.paint(g, c);
      DividerLabel label = (DividerLabel)c;
      String text = label.getText();
      Icon icon = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();
      FontMetrics fm = g.getFontMetrics();

      paintViewInsets = c.getInsets(paintViewInsets);

      paintViewR.x = paintViewInsets.left;
      paintViewR.y = paintViewInsets.top;
      paintViewR.width = c.getWidth() - (paintViewInsets.left + paintViewInsets.right);
      paintViewR.height = c.getHeight() - (paintViewInsets.top + paintViewInsets.bottom);

      // Reset the rectangles, because they still hold the layout from the previous paint of any
      // label.
      paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
      paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;

      // This repeats the layout super.paint used, so the line starts where the text actually
      // ended.
      layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);
      // Leave a 4px gap after non-empty text. For example, a text rect at x=2 with width 50 starts
      // the line at x=56. With no text, the line starts right at the text rect.
      int lineX1 = paintTextR.x + paintTextR.width + ((text == null || "".equals(text)) ? 0 : 4);
      // Vertical centre of the view. With a height of 4 and no insets, lineY is 2 and the 3D
      // highlight row is 3, which is still inside the label.
      int lineY  = paintViewR.y + paintViewR.height / 2;
      int lineX2 = paintViewR.x + paintViewR.width;
      if (label.getStyle() == STYLE_CENTERED_3D)
      {
        // The shadow row above a highlight row gives the etched look. The 3D style ignores the
        // divider colour.
        g.setColor(SystemColor.controlShadow);
        g.drawLine(lineX1, lineY, lineX2, lineY);
        g.setColor(SystemColor.controlLtHighlight);
        g.drawLine(lineX1, lineY + 1, lineX2, lineY + 1);
      }
      else if (label.getStyle() == STYLE_CENTERED_PLAIN)
      {
        // A null divider colour falls back to the system shadow colour.
        g.setColor((label.getDividerColor() == null) ? SystemColor.controlShadow : label.getDividerColor());
        g.drawLine(lineX1, lineY, lineX2, lineY);
      }
      else if (label.getStyle() == STYLE_UNDERLINE)
      {
        g.setColor((label.getDividerColor() == null) ? SystemColor.controlShadow : label.getDividerColor());
        // The underline spans the full view width on its last row, whatever the text width. Style
        // values not handled here draw no line at all.
        int offsY = paintViewR.y + paintViewR.height - 1;
        g.drawLine(paintViewR.x, offsY, paintViewR.x + paintViewR.width, offsY);
      }
    }
  }
}
