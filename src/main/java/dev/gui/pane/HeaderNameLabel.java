/*
 * Label that turns any assigned font bold and two points larger, wrapped as a UI resource.
 */
package dev.gui.pane;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;

class HeaderNameLabel extends JLabel {
  public void setFont(Font font) {
    super.setFont( new FontUIResource(font.deriveFont(Font.BOLD, font.getSize() + 2)));
  }
}
