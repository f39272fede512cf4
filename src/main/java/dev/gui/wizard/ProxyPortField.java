/*
 * Text field whose preferred width is fixed at 40 pixels, keeping the computed height.
 */
package dev.gui.wizard;

import dev.gui.JTextFieldEx;

import java.awt.Dimension;

class ProxyPortField extends JTextFieldEx {
    public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
        result.width = 40;
        return result;
    }
}
