/*
 * A three-row form of labelled text fields for a customer's name, company and email, with the name
 * and email fields marked by a "*" indicator. Callers copy a Customer in with toForm, check the
 * input with checkValid, then copy it back with fromForm. The pane itself keeps no Customer
 * between these calls.
 */
package com.jp.comp.pane;

import dev.entities.Customer;
import dev.gui.JCDialog;
import dev.gui.JTextFieldEx;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Form of a customer: name and email are required.
 */
public class CustomerPane extends JPanel {

	JLabel lblName = new JLabel();
	JTextFieldEx edtName = new JTextFieldEx();
	JLabel lblCompany = new JLabel();
	JTextFieldEx edtCompany = new JTextFieldEx();
	JLabel lblEmail = new JLabel();
	JTextFieldEx edtEmail = new JTextFieldEx();

	/**
	 * Exceptions from jbInit are printed, not rethrown, so a failed layout still yields a pane.
	 */
	public CustomerPane() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rows 0 to 2: labels in column 0 take no extra width, fields in column 1 take all of it
	 * (weightx 1.0), and the last row has no bottom inset.
	 */
	private void jbInit() throws Exception {
		setLayout(new GridBagLayout());
		lblName.setText("Name:");
		lblName.setLabelFor(edtName);
		edtName.setIndicator("*");
		lblCompany.setText("Company:");
		lblCompany.setLabelFor(edtCompany);
		lblEmail.setText("Email:");
		lblEmail.setLabelFor(edtEmail);
		edtEmail.setIndicator("*");
		add(lblName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(edtName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		add(lblCompany, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(edtCompany, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
		add(lblEmail, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		add(edtEmail, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
	}

	/**
	 * @return false, after an error message, when a required field is empty
	 */
	public boolean checkValid() {
		// Name is checked before email, so with both blank only the name error shows and focus
		// goes to the name field; whitespace-only text counts as empty because of trim. Company is
		// never checked.
		boolean result = true;
		if ("".equals(edtName.getText().trim())) {
			JCDialog.error(this, "Please enter your name.");
			edtName.requestFocus();
			result = false;
		} else if ("".equals(edtEmail.getText().trim())) {
			JCDialog.error(this, "Please enter your email.");
			edtEmail.requestFocus();
			result = false;
		}
		return result;
	}

	/**
	 * Each field is set from the customer's getter, so aCustomer must not be null.
	 */
	public void toForm(Customer aCustomer) {
		edtName.setText(aCustomer.getName());
		edtCompany.setText(aCustomer.getCompany());
		edtEmail.setText(aCustomer.getEmail());
	}

	/**
	 * Copies the raw, untrimmed text, so a saved value can keep the surrounding spaces that
	 * checkValid ignored.
	 */
	public void fromForm(Customer aCustomer) {
		aCustomer.setName(edtName.getText());
		aCustomer.setCompany(edtCompany.getText());
		aCustomer.setEmail(edtEmail.getText());
	}

	/**
	 * Overrides JPanel's requestFocus so that focusing the pane lands in the name field.
	 */
	public void requestFocus() {
		edtName.requestFocus();
	}
}
