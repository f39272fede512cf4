package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.pro.panes.CustomerWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseActivationProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseActivationWizardPane;
import com.jp.protection.gui.dialogs.pro.panes.OfflineActivationWizardPane;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.utils.LicenseUtils;

import dev.gui.wizard.InternetConnectionWizardPane;
import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.ProgressWizardPane.Operation;

import java.awt.Frame;
import java.util.ResourceBundle;

/**
 * Wizard that activates a licence online, through the licensing facade, or offline, with
 * the activation key.
 */
public class LicenseActivationWizard extends BasicLicenseWizard {

	static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res"); /*i18n*/

	public static final int OPTION_ACTIVATE_ONLINE = 1;
	public static final int OPTION_ACTIVATE_OFFLINE = 2;

	protected LicenseActivationWizardPane fActivationWizardPane = new LicenseActivationWizardPane();
	protected CustomerWizardPane fCustomerWizardPane = new CustomerWizardPane();
	protected InternetConnectionWizardPane fInternetConnectionWizardPane = new InternetConnectionWizardPane();
	protected OfflineActivationWizardPane fOfflineActivationWizardPane = new OfflineActivationWizardPane();
	protected LicenseActivationProgressPane fActivationProgressPane = new LicenseActivationProgressPane();
	protected MessageWizardPane fMessageWizardPane = new MessageWizardPane();
	protected Operation fActivationOperation = new Operation(res.getString("Activation_Operation"), null);

	protected LicensingFacadeResult fActivationResult;
	protected Exception fActivationException;
	/** Name of the online pane whose Finish started the activation; Back on the failure pane returns to it. */
	protected String fFinishedPaneName;

	public LicenseActivationWizard(Frame anOwner, ProductInfo aProductInfo, LicenseHostPro aLicenseHost) {
		super(anOwner, res.getString("ActivationWizard_Title"), aProductInfo, aLicenseHost);
		// doFinish records this name, so Back from the failure pane returns to the customer pane
		// under it.
		fCustomerWizardPane.setName("OnlineActivationWizardPane");
		fCustomerWizardPane.setNameText(res.getString("CustomerWizardPane_Name"));
		fCustomerWizardPane.setDescriptionText(res.getString("CustomerWizardPane_Descr"));
		// The connection settings are the customer preferences kept for the product's ID.
		fInternetConnectionWizardPane.setPreferences(LicenseUtils.getCustomerPreferences(aProductInfo.getID()));
		fActivationProgressPane.addOperation(fActivationOperation);
		fMessageWizardPane.setHeaderName(res.getString("Activation_Failed"));
		fMessageWizardPane.setHeaderDescription("");
		addWizardPane(fActivationWizardPane);
		addWizardPane(fCustomerWizardPane);
		addWizardPane(fInternetConnectionWizardPane);
		addWizardPane(fOfflineActivationWizardPane);
		addWizardPane(fActivationProgressPane);
		addWizardPane(fMessageWizardPane);
	}

	/**
	 * @see #OPTION_ACTIVATE_ONLINE
	 * @see #OPTION_ACTIVATE_OFFLINE
	 */
	public void setOptions(int anOptions) {
		fActivationWizardPane.setOptions(anOptions);
	}

	/**
	 * Finishing an online pane starts the online activation instead of closing.
	 */
	protected int doFinish() {
		int result = super.doFinish();
		// The offline pane activates within its own finish, so its OK closes the wizard. OK on any
		// other pane starts the online activation.
		if (result == RESULT_OK && getActiveWizardPane() != fOfflineActivationWizardPane) {
			fFinishedPaneName = getActiveWizardPane().getName();
			setActiveWizardPane(fActivationProgressPane);
			// RESULT_NONE keeps the wizard open while the progress pane runs.
			result = RESULT_NONE;
		}
		return result;
	}

	/**
	 * Back on the failure pane returns to the pane that was finished, not to the progress pane.
	 */
	protected String doBack() {
		String result = super.doBack();
		// When the base class gives no back pane and the failure pane is showing, Back goes to the
		// pane recorded in doFinish.
		return result == null && getActiveWizardPane() == fMessageWizardPane ? fFinishedPaneName : result;
	}

	/**
	 * Asks the licensing facade to activate the licence; runs on the thread of the progress pane.
	 */
	public void activateLicense() {
		// Both fields are cleared so an earlier attempt's outcome never mixes into this one.
		fActivationResult = null;
		fActivationException = null;
		fActivationOperation.setStatus(Operation.STATUS_IN_PROGRESS);
		try {
			// Sends the serialized licence, the customer from the form and the stored activation
			// key; login, password and arguments are null.
			fActivationResult = getLicensingFacade().activateLicense(getLicenseHost().getLicenseBytes(),
					fCustomerWizardPane.getCustomer(), getLicenseHost().getLicense().getProperty(LicenseHostPro.PROPERTY_ACTIVATION_KEY, null),
					null, null, null);
		} catch (Exception ex) {
			// The exception is kept for processActivationResult, which shows its message.
			fActivationException = ex;
		}
	}

	/**
	 * Installs the activated licence and closes, or shows why the activation failed.
	 */
	public void processActivationResult() {
		boolean ok = false;
		// Only a RESULT_OK answer is installed. The host returns false for a licence with a
		// different number, and the wizard then stays open.
		if (fActivationResult != null && fActivationResult.getResult() == LicensingFacadeResult.RESULT_OK) {
			try {
				ok = getLicenseHost().activateLicense(fActivationResult.getLicenseBytes());
			} catch (Exception ex) {
				// A failure to read the returned licence is shown on the failure pane.
				fActivationException = ex;
			}
		}
		fActivationOperation.setStatus(ok ? Operation.STATUS_COMPLETED : Operation.STATUS_FAILED);
		if (ok) {
			setModalResult(RESULT_OK);
			setVisible(false);
		} else {
			// An exception's message takes precedence over the facade's message.
			fMessageWizardPane.setMessage(fActivationException != null ? fActivationException.getMessage() : fActivationResult.getMessage());
			setActiveWizardPane(fMessageWizardPane);
		}
	}
}
