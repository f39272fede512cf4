/*
 * Builds a licence whose state is left at its default, a host around it and a product record, and
 * registers a licensing facade provider. Then, on the Swing event thread, it runs the dialog named
 * by the first argument, prints the dialog's modal result and the licence's final state, and
 * exits. The provider is registered before any dialog is built because the wizards look it up, and
 * one of them does so in its constructor.
 */
import com.jp.gui.AboutDialog;
import com.jp.gui.AboutPanel;
import com.jp.protection.gui.dialogs.pro.LicenseActivationWizard;
import com.jp.protection.gui.dialogs.pro.LicenseDeactivationWizard;
import com.jp.protection.pub.License;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;
import com.jp.protection.pub.pro.integration.ws.LicensingFacadeWS;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * The host application's part of the licensing library: a sample licence that is not
 * activated, its host, the product, and a licensing facade provider for the URL in
 * -Dprotection.facadeURL. The argument opens the activation wizard ("activate"), the
 * deactivation wizard ("deactivate") or the about box ("about").
 */
public class LicensingExample {

	public static void main(final String[] args) throws Exception {
		// The state is never set, so it stays at the int default 0, which is neither
		// STATE_ACTIVATED (4) nor STATE_DEACTIVATED (5); the about box therefore starts with "(not
		// activated)".
		final License license = new License();
		license.setLicenseNumber("SAMPLE-0001");
		license.setProduct("Sample Product");
		license.setLicenseType(3);
		license.setNumberCopies(1);
		license.setLicenseOptions(1 | 4);
		license.setLicenseIssueDate(new Date());
		// Offline activation changes this same object's state, while online activation replaces
		// the host's licence with the deserialized one it receives, so the final state is read
		// through the host.
		final LicenseHostPro host = new LicenseHostPro(license);

		final ProductInfo product = new ProductInfo();
		product.setID("sample.product");
		product.setShortName("Sample Product");
		product.setCompany("Example Vendor");

		// Must come before the wizards are built: the deactivation wizard's constructor checks for
		// registered providers to pick its next pane, and both wizards fetch the facade as the
		// first registered provider.
		LicensingFacadeProvider.registerProvider(new LicensingFacadeWS.Provider(null));

		// invokeAndWait runs the block on the event thread and blocks main while the chosen dialog
		// runs.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// No argument, or any argument other than the two wizard names, shows the about
				// box.
				String job = args.length > 0 ? args[0] : "about";
				if (job.equals("activate")) {
					LicenseActivationWizard wizard = new LicenseActivationWizard(null, product, host);
					// Prints 1 when executeModal returns true, otherwise the wizard's own modal
					// result.
					System.out.println("modal result: " + (wizard.executeModal() ? 1 : wizard.getModalResult()));
				} else if (job.equals("deactivate")) {
					LicenseDeactivationWizard wizard = new LicenseDeactivationWizard(null, product, host);
					System.out.println("modal result: " + (wizard.executeModal() ? 1 : wizard.getModalResult()));
				} else {
					AboutDialog dialog = new AboutDialog(null);
					AboutDialog.execute(dialog, new AboutPanel.LicenseDelegate() {
						// False until the about panel calls acceptLicense; nothing sets it back.
						boolean fAccepted;
						public String getLicenseText() { return "Sample license terms."; }
						public void acceptLicense() { fAccepted = true; }
						public String getLicenseNumber() { return license.getLicenseNumber(); }
						public String getLicenseIssueInfo() { return DateFormat.getDateInstance().format(license.getLicenseIssueDate()); }
						public String getLicenseExpireInfo() { return null; }
						public String getLicenseType() { return "COMMERCIAL"; }
						public String getLicenseOwner() { return null; }
						public boolean isLicenseAccepted() { return fAccepted; }
						public boolean isLicenseAvailable() { return true; }
						public boolean isLicenseOK() { return license.getLicenseState() == License.STATE_ACTIVATED; }
						public String getLicenseState() { return isLicenseOK() ? "(activated)" : "(not activated)"; }
					});
					System.out.println("modal result: " + dialog.getModalResult());
				}
				// getLicense(false) skips the deactivated check; getLicense() would throw
				// IllegalStateException once the licence is in STATE_DEACTIVATED (5).
				System.out.println("license state: " + host.getLicense(false).getLicenseState());
				// Ends the JVM from the event thread as soon as the dialog has returned.
				System.exit(0);
			}
		});
	}
}
