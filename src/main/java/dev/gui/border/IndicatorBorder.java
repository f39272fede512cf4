/*
 * Reserves a strip on a component's right edge and draws a short text marker there, a red "*" by
 * default. getIndicatorSize measures the marker with the component's own font. Both
 * getBorderInsets and paintBorder build on that size, so a font change alters the strip width and
 * the drawing together. Painting first covers the strip with the parent's background, then draws
 * the marker, grey when the component is disabled. The nested CompoundBorder adds the UIResource
 * marker to Swing's compound border.
 */
package dev.gui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;

public class IndicatorBorder extends AbstractBorder {

  /**
   * Creates a new IndicatorBorder object.
   *
   * @param aIndicator the indicator text
   */
  public IndicatorBorder(String aIndicator) {
    fIndicator = aIndicator;
  }


  public IndicatorBorder() {
  }


  protected String fIndicator = "*";
  protected Color fColor = Color.red;

  public Color getColor() {
    return fColor;
  }


  public void setColor(Color aColor) {
    fColor = aColor;
  }


  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

    if (fIndicator == null)
      return;

    Dimension size = getIndicatorSize(c);

    // Save attributes
    Color savColor = g.getColor();
    Font savFont = g.getFont();

    // Draw background
    if (c.getParent() != null) {
      g.setColor(c.getParent().getBackground());
      // Uses the same right inset that getBorderInsets reports, so the fill covers exactly the
      // reserved strip and hides whatever was painted there; with no parent the strip is left as
      // is.
      final int w = getBorderInsets(c).right;
      g.fillRect(x + width - w, y, w, height);
    }

    // Draw indicator
    g.setColor(c.isEnabled() ? fColor : SystemColor.controlShadow);
    g.setFont(c.getFont());
    // Right-aligns the text H_GAP pixels inside the strip and centres it vertically on the
    // baseline; e.g. a height of 20 and a 14-pixel font height give a baseline at y + 20 - 3 = y +
    // 17.
    g.drawString(fIndicator, x + width - H_GAP - size.width, y + height - (height - size.height) / 2);

    // Restore attributes
    g.setColor(savColor);
    g.setFont(savFont);

  }

  //--- Indicator ---//

  /**
   * Returns indicator.
   */
  public String getIndicator() {
    return fIndicator;
  }

  /**
   * Sets indicator.
   *
   * @param aIndicator The indicator to set
   */
  public void setIndicator(String aIndicator) {
    fIndicator = aIndicator;
  }

  public Insets getBorderInsets(Component c) {
    return getBorderInsets(c, new Insets(0, 0, 0, 0));
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    insets.bottom = 0;
    insets.top = 0;
    insets.left = 0;
    Dimension size = getIndicatorSize(c);
    // For example, a "*" 6 pixels wide gives a right inset of 6 + 2 * 2 = 10, and a null indicator
    // still reserves 0 + 4 = 4 pixels.
    insets.right = size.width + H_GAP * 2;
    return insets;
  }

  public boolean isBorderOpaque() {
    return false;
  }

  protected static final int H_GAP = 2;

  protected Dimension getIndicatorSize(Component c) {
    FontMetrics fm = getFontMetrics(c);
    return (fIndicator != null) ? new Dimension(fm.charsWidth(fIndicator.toCharArray(), 0, fIndicator.length()), fm.getHeight()) : new Dimension();
  }


  protected FontMetrics getFontMetrics(Component c) {
    return c.getFontMetrics(c.getFont());
  }
  /** Mix with compound to comply L&F hierarchy */
  public static class CompoundBorder extends javax.swing.border.CompoundBorder implements UIResource {
    /**
     * Creates a new CompoundBorder object.
     */
    public CompoundBorder() {
      super();
    }


    /**
     * Creates a new CompoundBorder object.
     *
     * @param anOutsideBorder the outside border
     * @param anInsideBorder the inside border
     */
    public CompoundBorder(Border anOutsideBorder, Border anInsideBorder) {
      super(anOutsideBorder, anInsideBorder);
    }
  }

}
