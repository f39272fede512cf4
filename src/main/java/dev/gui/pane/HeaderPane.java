/*
 * Header panel showing a name line, bold and with an optional icon, over a description line,
 * painted over a background chosen by style. The texts and the icon live only in the two labels,
 * and the accessors read and write them directly. paint fills the gradient or 3D background first
 * and then lets JPanel draw the labels on top. That works because the panel is non-opaque, so
 * JPanel does not paint its own background over the fill.
 */
package dev.gui.pane;

import dev.gui.UIUtils;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class HeaderPane extends JPanel {

  /**
   * Default constructor
   */
  public HeaderPane() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public Dimension getMinimumSize(){
    // Reports the preferred size as the minimum so layouts do not squeeze the header below what
    // its two labels need.
    return getPreferredSize();
  }


  public static final int STYLE_GRADIENT = 1;
  public static final int STYLE_3D = 2;
  public static final int STYLE_GRADIENT_V = 3;
  protected int fStyle = STYLE_GRADIENT;

  public int getStyle(){
    return fStyle;
  }

  /**
   * Sets the background rendering style for this header pane
   *
   * @param aStyle The style to set
   */
  public void setStyle(int aStyle){
    if (fStyle != aStyle){
      fStyle = aStyle;
      // Repaints only when the style actually changes and the pane is on screen; otherwise the new
      // style shows on the next paint.
      if (isShowing()) repaint();
    }
  }

  /**
   * Overridden
   */
  public void paint(Graphics g) {
    Graphics2D g2d = (Graphics2D) g;
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    // Render background
    Paint paint = g2d.getPaint();
    Rectangle r = getBounds();
    if (fStyle == STYLE_GRADIENT) {
      g2d.setPaint(UIUtils.getHeaderPaint(UIManager.getColor("control"), r.getSize()));
      // Fills from y = 1 and stops two pixels short in both directions; e.g. bounds of 300 x 50
      // fill x 0..297 and y 1..48.
      g2d.fill(new Rectangle(0, 1, r.width - 2, r.height - 2));
    } else
    if (fStyle == STYLE_GRADIENT_V) {
      g2d.setPaint(UIUtils.getHeaderPaintV(UIManager.getColor("control"), r.getSize()));
      g2d.fill(new Rectangle(0, 1, r.width - 2, r.height - 2));
    } else
    if (fStyle == STYLE_3D) {
      g2d.setPaint(UIUtils.getToolbarPaint(UIManager.getColor("control"), r.getSize()));
      g2d.fill(new Rectangle(0, 1, r.width - 2, r.height - 2));
    }
    // Restores the caller's Paint before the children draw; a style value other than the three
    // constants leaves the background unfilled.
    g2d.setPaint(paint);
    // Paint visuals
    super.paint(g);
  }



  String fName;
  String fDescription;

  public boolean isDescriptionVisible() {
    return lblDescription.isVisible();
  }

  public void setDescriptionVisible(boolean aFlag) {
    lblDescription.setVisible(aFlag);
  }

  public String getDescriptionText() {
    return lblDescription.getText();
  }

  public void setDescriptionText(String aDescription) {
    lblDescription.setText(aDescription);
  }

  public String getNameText() {
    return lblName.getText();
  }

  public void setNameText(String aName) {
    lblName.setText(aName);
  }



  public Icon getNameIcon() {
    return lblName.getIcon();
  }

  public void setNameIcon(Icon icon){
    lblName.setIcon(icon);
  }

  JLabel lblName = new HeaderNameLabel();
  JLabel lblDescription = new HeaderDescriptionLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Component initialization
   */
  private void jbInit() throws Exception  {
    setOpaque(false);
    setLayout(new GridBagLayout());
    setMinimumSize(new Dimension(0, 0));
    // Both labels share column 0 and stretch horizontally; the 5-pixel insets frame the pair, with
    // no gap between name and description.
    add(lblName, new GridBagConstraints(0, 0, 1, 1, 100.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    add(lblDescription, new GridBagConstraints(0, 1, 1, 1, 100.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
  }


}
