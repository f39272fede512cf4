package dev.gui.wizard;

import dev.gui.pane.HeaderPane;

/**
 * The header (name and description) at the top of a wizard pane.
 */
public class WizardPaneHeader extends HeaderPane {
}
