/*
 * A progress page that runs the license activation on a new background thread, so the event
 * dispatch thread stays free. Whether activateLicense returns or throws, processActivationResult
 * is then posted to the event dispatch thread, so the wizard always gets its result step. stop()
 * only sets the worker's interrupt flag; it cannot force the work to end.
 */
package com.jp.protection.gui.dialogs.pro.panes;

import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;

import dev.gui.wizard.ProgressWizardPane;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/**ProgressPane for progress indication during license activation*/
public class LicenseActivationProgressPane extends ProgressWizardPane {

  static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res"); /*i18n*/

  public static final String NAME = "LicenseActivationProgressPane";

  public LicenseActivationProgressPane() {
    super();
    setName(NAME);
    pnlWizardHeader.setDescriptionText(res.getString("ActivationProgressPane_Descr"));
    pnlWizardHeader.setNameText(res.getString("ActivationProgressPane_Name"));
    putClientProperty("topicID","activation_assistant/progress"); /*i18n*/
  }

  protected Thread fThread;

  @Override public boolean start() {
    super.start();
    // A new worker thread is created on each start call, and fThread refers to the latest one.
    fThread = new Thread() {
      @Override public void run() {
        // The cast requires the page to be hosted by a LicenseActivationWizard.
        final LicenseActivationWizard wizard = (LicenseActivationWizard)getWizardDialog();
        try {
          wizard.activateLicense();
        } finally {
          //process the result on the event dispatch thread
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              wizard.processActivationResult();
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
      // The result is the thread's interrupt flag read right after the request; whether
      // activateLicense reacts to it is up to that method.
      result = fThread.isInterrupted();
    }
    return result;
  }
  
  @Override protected String getCancelPrompt() {
    return null;
  }
}
