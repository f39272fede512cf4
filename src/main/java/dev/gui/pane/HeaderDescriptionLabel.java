/*
 * Label that turns any font assigned to it plain, wrapped as a UI resource.
 */
package dev.gui.pane;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.plaf.FontUIResource;

class HeaderDescriptionLabel extends JLabel {
  public void setFont(Font font) {
    super.setFont( new FontUIResource(font.deriveFont(Font.PLAIN)));
  }
}
