/*
 * A progress page that runs the online license deactivation on a new background thread. Whether
 * deactivateOnline returns or throws, processDeactivationResult is then posted to the event
 * dispatch thread, so the wizard always handles the outcome there. stop() only sets the worker's
 * interrupt flag, and its return value is that flag.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

public class LicenseDeactivationProgressPane extends ProgressWizardPane {

  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res"); /*i18n*/

  public static final String NAME = "LicenseDeactivationProgressPane";

  public LicenseDeactivationProgressPane() {
    super();
    setName(NAME);
    pnlWizardHeader.setDescriptionText(res.getString("DeactivationProgressPane_Descr"));
    pnlWizardHeader.setNameText(res.getString("DeactivationProgressPane_Name"));
    putClientProperty("topicID","deactivation_assistant/progress"); /*i18n*/
  }

  protected Thread fThread;

  @Override public boolean start() {
    super.start();
    // Each start call creates a new worker thread and replaces the fThread reference.
    fThread = new Thread() {
      @Override public void run() {
        // The cast requires the page to be hosted by a LicenseDeactivationWizard.
        final LicenseDeactivationWizard wizard = (LicenseDeactivationWizard)getWizardDialog();
        try {
          wizard.deactivateOnline();
        } finally {
          //process the result on the event dispatch thread
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              wizard.processDeactivationResult();
            }
          });
        }
      }
    };
    fThread.start();
    return true;
  }

  @Override public boolean stop() {
    boolean result = true;
    if (fThread != null) {
      fThread.interrupt();
      // The result is the interrupt flag read right after the request; the running deactivation
      // decides whether to stop.
      result = fThread.isInterrupted();
    }
    return result;
  }
  
  @Override protected String getCancelPrompt() {
    return null;
  }
}
