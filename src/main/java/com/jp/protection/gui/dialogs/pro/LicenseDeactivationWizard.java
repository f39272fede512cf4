/*
 * A three-pane wizard whose first pane leads either to the progress pane, when a provider is
 * registered and the online bit is set, or straight to the message pane, which shows the
 * deactivation key. On the online path, deactivateOnline sends the serialized licence and the key
 * to the facade and stores the result or the exception. processDeactivationResult then closes with
 * RESULT_OK, or it switches the message pane to a failure header with the error text and the key.
 * setDeactivationKey must supply the key before either path uses it.
 */
package com.jp.protection.gui.dialogs.pro;

import com.jp.protection.gui.dialogs.BasicLicenseWizard;
import com.jp.protection.gui.dialogs.pro.panes.LicenseDeactivationProgressPane;
import com.jp.protection.gui.dialogs.pro.panes.LicenseDeactivationWizardPane;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.gui.wizard.MessageWizardPane;
import dev.gui.wizard.ProgressWizardPane.Operation;
import dev.lang.BitTools;

import java.awt.Frame;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Wizard that deactivates a licence on this computer and tells the licensing facade, or gives
 * the deactivation key to send to the vendor.
 */
public class LicenseDeactivationWizard extends BasicLicenseWizard {

	static ResourceBundle res = ResourceBundle.getBundle("com.jp.protection.gui.dialogs.pro.Res"); /*i18n*/

	public static final int OPTION_DEACTIVATE_ONLINE = 1;
	public static final int OPTION_DEACTIVATE_OFFLINE = 2;
	/**
	 * Options are bit flags combined with |: for example 1 | 4 = 5 asks for online deactivation
	 * with vendor notice on failure.
	 */
	public static final int OPTION_NOTIFY_VENDOR_ON_FAIL = 4;

	protected LicenseDeactivationWizardPane fDeactivationWizardPane = new LicenseDeactivationWizardPane();
	protected LicenseDeactivationProgressPane fDeactivationProgressPane = new LicenseDeactivationProgressPane();
	protected MessageWizardPane fMessageWizardPane = new MessageWizardPane();
	protected Operation fDeactivationOperation = new Operation(res.getString("Deactivation_Operation"), null);

	/**
	 * Filled in by setDeactivationKey; sent to the facade and shown on the message pane.
	 */
	protected String fDeactivationKey;
	protected LicensingFacadeResult fDeactivationResult;
	/**
	 * Set when the facade call or the licence serialization throws; its message then takes
	 * precedence over the result's.
	 */
	protected Exception fDeactivationException;

	public LicenseDeactivationWizard(Frame anOwner, ProductInfo aProductInfo, LicenseHostPro aLicenseHost) {
		super(anOwner, res.getString("DeactivationWizard_Title"), aProductInfo, aLicenseHost);
		fDeactivationProgressPane.addOperation(fDeactivationOperation);
		// Header for the offline path; a failed online deactivation replaces it with the failure
		// header.
		fMessageWizardPane.setHeaderName(res.getString("Deactivation_Done"));
		fMessageWizardPane.setHeaderDescription("");
		addWizardPane(fDeactivationWizardPane);
		addWizardPane(fDeactivationProgressPane);
		addWizardPane(fMessageWizardPane);
		// Computes the next pane from the pane's current options, so only providers registered
		// before construction count here.
		setOptions(fDeactivationWizardPane.getOptions());
	}

	/**
	 * Online deactivation goes to the progress pane, offline deactivation to the pane that
	 * shows the deactivation key.
	 *
	 * @see #OPTION_DEACTIVATE_ONLINE
	 * @see #OPTION_DEACTIVATE_OFFLINE
	 * @see #OPTION_NOTIFY_VENDOR_ON_FAIL
	 */
	public void setOptions(int anOptions) {
		fDeactivationWizardPane.setOptions(anOptions);
		// Online needs both a registered provider and bit 1. For example, options 5 with a
		// provider lead to the progress pane, while options 2, or any options with no provider,
		// lead to the message pane.
		boolean online = LicensingFacadeProvider.hasProviders() && BitTools.checkBit(anOptions, OPTION_DEACTIVATE_ONLINE);
		fDeactivationWizardPane.setNextPaneName(online ? LicenseDeactivationProgressPane.NAME : MessageWizardPane.NAME);
	}

	public void setDeactivationKey(String aDeactivationKey) {
		fDeactivationKey = aDeactivationKey;
		// The message is rebuilt from the new key on every call.
		fMessageWizardPane.setMessage("<html>" + getDeactivationKeyText() + "</html>");
	}

	protected String getDeactivationKeyText() {
		// The key is argument 0 of the bundle's Deactivation_Key pattern.
		return MessageFormat.format(res.getString("Deactivation_Key"), new Object[] { fDeactivationKey });
	}

	/**
	 * Tells the licensing facade of the deactivation; runs on the thread of the progress pane.
	 */
	public void deactivateOnline() {
		// Clears the previous try's result and exception first, so a retry does not see stale
		// values.
		fDeactivationResult = null;
		fDeactivationException = null;
		fDeactivationOperation.setStatus(Operation.STATUS_IN_PROGRESS);
		try {
			// Serializes the host's current licence; an IOException from that, or any exception
			// from the facade, is caught into fDeactivationException.
			fDeactivationResult = getLicensingFacade().deactivateLicense(getLicenseHost().getLicenseBytes(), fDeactivationKey, null, null, null);
		} catch (Exception ex) {
			fDeactivationException = ex;
		}
	}

	/**
	 * Closes when the facade took the deactivation, else shows its message and the deactivation key.
	 */
	public void processDeactivationResult() {
		// A null result, as left when the call threw, counts as failure.
		boolean ok = fDeactivationResult != null && fDeactivationResult.getResult() == LicensingFacadeResult.RESULT_OK;
		fDeactivationOperation.setStatus(ok ? Operation.STATUS_COMPLETED : Operation.STATUS_FAILED);
		if (ok) {
			setModalResult(RESULT_OK);
			setVisible(false);
		} else {
			String message = fDeactivationException != null ? fDeactivationException.getMessage() : fDeactivationResult.getMessage();
			fMessageWizardPane.setHeaderName(res.getString("Deactivation_Failed"));
			// The failure text is the error message, a blank line, then the deactivation key text.
			fMessageWizardPane.setMessage("<html>" + message + "<br><br>" + getDeactivationKeyText() + "</html>");
			setActiveWizardPane(fMessageWizardPane);
		}
	}
}
