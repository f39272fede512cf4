/*
 * Label whose preferred width is fixed at 200 pixels, keeping the computed height.
 */
package dev.gui.wizard;

import java.awt.Dimension;

import javax.swing.JLabel;

class MessageLabel extends JLabel {
    public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
        result.width = 200;
        return result;
    }
}
