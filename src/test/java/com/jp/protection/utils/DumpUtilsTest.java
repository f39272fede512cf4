/*
 * Checks the quoted, comma-separated rows that DumpUtils writes for licences, customers and
 * licence aliases, with their header rows. Numeric codes come out as constant names. The issue
 * date uses the default short date format, and a null object gives a row of empty fields.
 */
package com.jp.protection.utils;

import static org.junit.Assert.assertEquals;

import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.pub.License;

import dev.entities.Customer;

import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;

public class DumpUtilsTest {

	@Test
	public void licenseHeaderAndRow() {
		License license = new License();
		license.setLicenseNumber("L-1");
		license.setProduct("Prod");
		license.setProductEdition("Pro");
		license.setProductMajorVersion(2);
		license.setProductMinorVersion(1);
		license.setLicenseType(3);
		license.setNumberCopies(5);
		license.setLicenseOptions(1 | 8);
		Date issued = new Date(0);
		license.setLicenseIssueDate(issued);
		// pr.usl fills the usageLimit column and is left out of properties; the other properties
		// are listed as 'key'='value' joined by " | ".
		license.setProperty("pr.usl", "30");
		license.setProperty("owner", "Ann");
		license.setProperty("seat", "7");

		StringBuffer header = new StringBuffer();
		DumpUtils.makeLicenseHeader(header);
		assertEquals("\"licenseNumber\",\"product\",\"productEdition\",\"productMajorVersion\",\"productMinorVersion\","
				+ "\"licenseType\",\"numberCopies\",\"licenseOptions\",\"licenseIssueDate\",\"licenseExpireDate\",\"gracePeriod\","
				+ "\"activationKey\",\"activationGracePeriod\",\"usageLimit\",\"usageGracePeriod\",\"properties\"", header.toString());

		StringBuffer row = new StringBuffer();
		DumpUtils.dumpLicense(license, row);
		// Type 3 shows as COMMERCIAL and options 1 | 8 as both option names. Unset dates, keys and
		// periods are empty fields. The date is formatted here with the default short format, so
		// the expected text follows the machine's locale.
		assertEquals("\"L-1\",\"Prod\",\"Pro\",\"2\",\"1\",\"COMMERCIAL\",\"5\","
				+ "\"OPTION_REQUIRE_ACTIVATION | OPTION_CHECK_NUMBER_OF_COPIES\",\""
				+ DateFormat.getDateInstance(DateFormat.SHORT).format(issued) + "\",\"\",\"\","
				+ "\"\",\"\",\"30\",\"\",\"'owner'='Ann' | 'seat'='7'\"", row.toString());
	}

	@Test
	public void customerAndAliasRowsAndNullRows() {
		Customer customer = new Customer();
		customer.setName("Ann");
		customer.setEmail("ann@example.org");
		customer.setContactMe(true);
		StringBuffer buffer = new StringBuffer();
		DumpUtils.makeCustomerHeader(buffer);
		DumpUtils.dumpCustomer(customer, buffer);
		// A header and a row written into one buffer are joined by a comma, and a company that was
		// never set gives an empty field.
		assertEquals("\"name\",\"company\",\"email\",\"contactMe\",\"Ann\",\"\",\"ann@example.org\",\"true\"", buffer.toString());

		LicenseAlias alias = new LicenseAlias();
		alias.setAlias("A");
		alias.setName("Site");
		buffer.setLength(0);
		DumpUtils.makeLicenseAliasHeader(buffer);
		DumpUtils.dumpLicenseAlias(alias, buffer);
		DumpUtils.dumpLicenseAlias(null, buffer);
		DumpUtils.dumpCustomer(null, buffer);
		// Ten fields: two header names, two alias values, two empty fields for the null alias and
		// four for the null customer.
		assertEquals("\"alias\",\"name\",\"A\",\"Site\",\"\",\"\",\"\",\"\",\"\",\"\"", buffer.toString());

		buffer.setLength(0);
		DumpUtils.dumpLicense(null, buffer);
		// Sixteen empty fields "" take two characters each, plus fifteen commas: 16 * 3 - 1 = 47.
		assertEquals(16 * 3 - 1, buffer.length());
	}
}
