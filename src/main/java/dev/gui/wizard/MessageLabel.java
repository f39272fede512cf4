package dev.gui.wizard;

import java.awt.Dimension;

import javax.swing.JLabel;

class MessageLabel extends JLabel {
    private final MessageWizardPane owner;

    MessageLabel(MessageWizardPane pane) {
        owner = pane;
    }

    public Dimension getPreferredSize() {
        Dimension result = super.getPreferredSize();
        result.width = 200;
        return result;
    }
}
