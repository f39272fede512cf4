/*
 * A wizard dialog that holds the product and licence host given at construction, for its panes and
 * subclasses to read through the getters. It reaches the licensing facade through the first
 * registered provider.
 */
package com.jp.protection.gui.dialogs;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.LicenseHostPro;
import com.jp.protection.pub.pro.integration.LicensingFacade;
import com.jp.protection.pub.pro.integration.LicensingFacadeProvider;

import dev.gui.wizard.WizardDialog;

import java.awt.Frame;

/**
 * A wizard about the licence of a product.
 */
public class BasicLicenseWizard extends WizardDialog {

	protected ProductInfo fProductInfo;
	protected LicenseHostPro fLicenseHost;

	public BasicLicenseWizard(Frame anOwner, String aTitle, ProductInfo aProductInfo, LicenseHostPro aLicenseHost) {
		super(anOwner, aTitle);
		fProductInfo = aProductInfo;
		fLicenseHost = aLicenseHost;
	}

	public ProductInfo getProductInfo() {
		return fProductInfo;
	}

	public LicenseHostPro getLicenseHost() {
		return fLicenseHost;
	}

	/**
	 * @return the facade of the first registered provider
	 */
	protected LicensingFacade getLicensingFacade() {
		// Reads index 0 of the provider list on every call, so a provider must be registered
		// before an online step runs.
		return ((LicensingFacadeProvider) LicensingFacadeProvider.getProviders().get(0)).getLicensingFacade();
	}
}
