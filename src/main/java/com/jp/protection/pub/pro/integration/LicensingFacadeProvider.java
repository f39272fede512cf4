/*
 * Keeps one class-wide list of facade providers. Registering only appends, so a provider added
 * twice is listed twice, and getProviders hands out the live list itself.
 */
package com.jp.protection.pub.pro.integration;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a licensing facade. The application registers its providers here.
 */
public abstract class LicensingFacadeProvider {

	protected static List fProviders = new ArrayList();

	public abstract LicensingFacade getLicensingFacade();

	public static void registerProvider(LicensingFacadeProvider aProvider) {
		fProviders.add(aProvider);
	}

	public static boolean hasProviders() {
		return !fProviders.isEmpty();
	}

	public static List getProviders() {
		return fProviders;
	}
}
