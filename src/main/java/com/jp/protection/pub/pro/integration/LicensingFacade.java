/*
 * The service the wizards call for licence work. Each operation takes a login, a password and an
 * argument map, returns a LicensingFacadeResult, and declares no checked exceptions. The shown
 * wizards pass null for all three of those arguments.
 */
package com.jp.protection.pub.pro.integration;

import dev.entities.Customer;

import java.util.Map;

/**
 * The vendor's licensing service: gives, activates and deactivates licences.
 */
public interface LicensingFacade {

	String getVersion();

	LicensingFacadeResult getLicense(String aSerialNumber, Customer aCustomer, String aLogin, String aPassword, Map anArguments);

	LicensingFacadeResult getLicense(LicenseInfo aLicenseInfo, Customer aCustomer, String aLogin, String aPassword, Map anArguments);

	LicensingFacadeResult getLicense(LicenseDescr aLicenseDescr, Customer aCustomer, String aLogin, String aPassword, Map anArguments);

	LicensingFacadeResult activateLicense(byte[] aLicenseBytes, Customer aUser, String aLicenseKey, String aLogin, String aPassword, Map anArguments);

	LicensingFacadeResult deactivateLicense(byte[] aLicenseBytes, String aDeactivationKey, String aLogin, String aPassword, Map anArguments);
}
