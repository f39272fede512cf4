package com.jp.gui;

import dev.gui.HyperlinkLabel;
import dev.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

/**
 * This is an "About" panel which is generally used in an about dialog. It
 * shows a logo icon, a product name, a license information panel (if a license
 * delegate is set), a note, a copyright label, a site URL and a feedback
 * link. These can be set programmatically.
 * 
 * Also see AboutDialog for general About dialog use.
 * 
 */
public class AboutPanel extends JPanel {
	/**
	 * Queried by setLicenseDelegate to fill the license box; a null from getLicenseExpireInfo
	 * hides the expiry row, and a null from getLicenseState leaves the type text without a suffix.
	 */
	public interface LicenseDelegate {
		String getLicenseText();

		void acceptLicense();

		String getLicenseNumber();

		String getLicenseIssueInfo();

		String getLicenseExpireInfo(); // can return null

		String getLicenseType();

		String getLicenseOwner();

		boolean isLicenseAccepted();

		boolean isLicenseAvailable();

		boolean isLicenseOK();

		String getLicenseState(); // can return null;
	}

	static java.util.ResourceBundle res = java.util.ResourceBundle.getBundle("com.jp.gui.Res");

	protected JLabel lblLogo = new JLabel();

	/**
	 * Every font assigned, including one installed by the look and feel, is turned bold and one
	 * point larger.
	 */
	protected JLabel lblProductName = new JLabel() {
		public void setFont(Font aFont) {
			super.setFont(aFont.deriveFont(Font.BOLD, aFont.getSize() + 1));
		}
	};

	protected JPanel pnlLicense = new JPanel();

	protected JLabel lblNumber = new JLabel();

	protected JLabel lblExpires = new JLabel();

	protected JLabel lblIssued = new JLabel();

	protected JLabel lblLicense = new JLabel();

	protected javax.swing.border.Border border1;

	protected JLabel lblLicenseValue = new JLabel();

	protected JLabel lblIssuedValue = new JLabel();

	protected JLabel lblExpiresValue = new JLabel();

	protected JPanel pnlWarning = new JPanel();

	/**
	 * Clearing opacity again after each updateUI keeps the note transparent across look-and-feel
	 * changes, which would otherwise reset it.
	 */
	protected JTextArea txtNote = new JTextArea() {
		public void updateUI() {
			super.updateUI();
			setOpaque(false);
		}
	};

	protected BorderLayout borderLayout1 = new BorderLayout();

	/**
	 * A read-only, borderless, transparent text field looks like a label while still letting the
	 * user select and copy the license number; the settings are reapplied on every updateUI.
	 */
	protected JTextField fldNumberValue = new JTextField() {
		public void updateUI() {
			super.updateUI();
			setOpaque(false);
			setBorder(null);
		}
	};

	protected JLabel lblComments = new JLabel();

	protected HyperlinkLabel lblFeedback = new HyperlinkLabel();

	protected JPanel pnlCopyright = new JPanel();

	protected JLabel lblCopyright = new JLabel();

	protected HyperlinkLabel lblSiteURL = new HyperlinkLabel();

	protected JLabel lblRights = new JLabel();

	protected HyperlinkLabel lblShowLicense = new HyperlinkLabel();

	protected java.awt.FlowLayout flowLayout1 = new java.awt.FlowLayout();

	/**
	 * Read from the bundle at class initialization; written into every license value when the
	 * delegate reports no license.
	 */
	public final static String N_A = res.getString("NA");

	/**
	 * Used for the license value when the license is unavailable, not OK, or not accepted.
	 */
	public final static Color ALERT_COLOR = Color.red;

	protected LicenseDelegate fLicenseDelegate;

	JLabel lblLicensedTo = new JLabel();

	JLabel lblLicensedToValue = new JLabel();

	public AboutPanel() {
		try {
			// Layout failures are printed and swallowed, leaving a partially built panel.
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getNoteText() {
		return txtNote.getText();
	}

	public void setNoteText(String aText) {
		txtNote.setText(aText);
	}

	public int getNoteRows() {
		return txtNote.getRows();
	}

	public void setNoteRows(int aRows) {
		txtNote.setRows(aRows);
	}

	private void jbInit() throws Exception {
		border1 = new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(142, 142, 142));
		this.setLayout(new GridBagLayout());
		pnlLicense.setLayout(new GridBagLayout());
		lblNumber.setText(res.getString("lblNumber_Text"));
		lblExpires.setText(res.getString("lblExpireDate_Text"));
		lblIssued.setText(res.getString("lblIssueDate_Text"));
		lblLicense.setText(res.getString("lblLicense_Text"));
		// The license box starts hidden; only setLicenseDelegate with a non-null delegate shows
		// it.
		pnlLicense.setVisible(false);
		pnlLicense.setBorder(BorderFactory.createEtchedBorder());
		pnlLicense.setVerifyInputWhenFocusTarget(true);
		pnlWarning.setBorder(BorderFactory.createEtchedBorder());
		pnlWarning.setLayout(borderLayout1);
		txtNote.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 9));
		txtNote.setForeground(UIManager.getColor("Label.foreground"));
		txtNote.setEditable(false);
		txtNote.setMargin(new Insets(2, 2, 0, 0));
		txtNote.setText(res.getString("txtNote_Text"));
		txtNote.setLineWrap(true);
		// Four wrapped rows set the note's preferred height; setNoteRows changes it later.
		txtNote.setRows(4);
		txtNote.setWrapStyleWord(true);
		fldNumberValue.setEditable(false);
		fldNumberValue.setText("0123456789");
		lblComments.setText(res.getString("lblComments_Text"));
		lblFeedback.setForeground(Color.blue);
		lblFeedback.setToolTipText(res.getString("lblFeedback_ToolTipText"));
		lblFeedback.setText("info@vendor.example");
		lblFeedback.setHyperlinkURL("mailto:info@vendor.example");
		lblFeedback.setHyperlinkColor(Color.red);
		// The year is read once when the panel is built, not each time it is shown.
		lblCopyright.setText(res.getString("lblCopyright_Text")
				+ Calendar.getInstance().get(Calendar.YEAR) + " Example Vendor");
		lblSiteURL.setForeground(Color.blue);
		lblSiteURL.setToolTipText(res.getString("lblSiteURL_ToolTipText"));
		lblSiteURL.setText("http://www.vendor.example");
		lblSiteURL.setHyperlinkColor(Color.red);
		lblSiteURL.setHyperlinkURL("http://www.vendor.example");
		lblRights.setToolTipText("");
		lblRights.setText(res.getString("lblRights_Text"));
		lblShowLicense.setForeground(Color.blue);
		lblShowLicense.setText(res.getString("lblShowLicense_View"));
		lblShowLicense.setHyperlinkColor(Color.red);
		// Clicks are routed to lblShowLicense_mouseClicked, which decides between viewing and
		// accepting.
		lblShowLicense.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				lblShowLicense_mouseClicked(e);
			}
		});
		pnlCopyright.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(5);
		flowLayout1.setVgap(0);
		lblLicenseValue.setText("Commercial");
		lblIssuedValue.setText("12/12/03");
		lblExpiresValue.setVisible(true);
		lblExpiresValue.setText("12/12/03");
		lblProductName.setText("Product");
		lblLogo.setIcon(new ImageIcon(AboutPanel.class.getResource(
				"res/Logo.png")));
		lblLicensedTo.setText(res.getString("lblLicensedTo_Text"));
		lblLicensedToValue.setText("John Doe");
		this.add(lblLogo, new GridBagConstraints(0, 0, 1, 2, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.add(lblProductName, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
		// The large horizontal weight lets the license box absorb extra width.
		this.add(pnlLicense, new GridBagConstraints(0, 2, 5, 1, 100.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5),
				0, 0));
		// Internal padding of 40 here and 27 on the issued caption widens the caption column,
		// whose width is the widest caption in it.
		pnlLicense.add(lblLicense, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 40, 0));
		pnlLicense.add(lblLicenseValue, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		pnlLicense.add(lblIssued, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 27, 0));
		pnlLicense.add(lblIssuedValue, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0,
				0));
		// License rows are added out of order, but the grid coordinates fix them as: 0 type and
		// link, 1 issued, 2 expires, 3 licensed to, 4 number.
		pnlLicense.add(lblNumber, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		// The number field is the only cell in the license box with horizontal weight, so it takes
		// the spare width there.
		pnlLicense.add(fldNumberValue, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,
				0));
		pnlLicense.add(lblShowLicense, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		pnlLicense.add(lblLicensedTo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		pnlLicense.add(lblLicensedToValue, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,
				0));
		pnlLicense.add(lblExpires, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		pnlLicense.add(lblExpiresValue, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0,
				0));
		this.add(pnlWarning, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		pnlWarning.add(txtNote, BorderLayout.CENTER);
		this.add(lblComments, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
		this.add(pnlCopyright, new GridBagConstraints(0, 3, 3, 1, 100.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5),
				0, 0));
		pnlCopyright.add(lblCopyright, null);
		pnlCopyright.add(lblSiteURL, null);
		pnlCopyright.add(lblRights, null);
		this.add(lblFeedback, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
	}

	public String getProductName() {
		return lblProductName.getText();
	}

	public void setProductName(String aProductName) {
		lblProductName.setText(aProductName);
	}

	public String getFeedbackText() {
		return lblFeedback.getText();
	}

	public void setFeedbackText(String aSendFeedbackText) {
		lblFeedback.setText(aSendFeedbackText);
	}

	public String getFeedbackTooltipText() {
		return lblFeedback.getToolTipText();
	}

	public void setFeedbackTooltipText(String aSendFeedbackTooltip) {
		lblFeedback.setToolTipText(aSendFeedbackTooltip);
	}

	public String getFeedbackURL() {
		return lblFeedback.getHyperlinkURL();
	}

	public void setFeedbackURL(String aSendFeedbackURL) {
		lblFeedback.setHyperlinkURL(aSendFeedbackURL);
	}

	public String getSiteText() {
		return lblSiteURL.getText();
	}

	public void setSiteText(String aSiteText) {
		lblSiteURL.setText(aSiteText);
		// The text is copied into the link target only when getHyperlinkURL returns null, so an
		// explicitly set URL is kept.
		if (lblSiteURL.getHyperlinkURL() == null)
			lblSiteURL.setHyperlinkURL(aSiteText);
	}

	public String getSiteTooltipText() {
		return lblSiteURL.getToolTipText();
	}

	public void setSiteTooltipText(String aSiteTooltip) {
		lblSiteURL.setToolTipText(aSiteTooltip);
	}

	public String getSiteURL() {
		return lblSiteURL.getHyperlinkURL();
	}

	public void setSiteURL(String aSiteURL) {
		lblSiteURL.setHyperlinkURL(aSiteURL);
		// Mirrors setSiteText: the URL becomes the visible text only when the label has no text.
		if (lblSiteURL.getText() == null)
			lblSiteURL.setText(aSiteURL);
	}

	public String getCopyright() {
		return lblCopyright.getText();
	}

	public void setCopyright(String aCopyright) {
		lblCopyright.setText(aCopyright);
	}

	/**
	 * @return the logo icon currently displayed in the about panel (can be null).
	 */
	public javax.swing.Icon getLogoIcon() {
		return lblLogo.getIcon();
	}

	/**
	 * Sets the logo icon shown in the about panel.
	 * 
	 * @param anIcon the icon to set in the about panel as the logo.
	 */
	public void setLogoIcon(javax.swing.Icon anIcon) {
		lblLogo.setIcon(anIcon);
	}

	/**
	 * Read from the current look and feel at each call, so a valid license uses the theme's label
	 * color.
	 */
	protected Color getLabelForeground() {
		return UIManager.getColor("Label.foreground");
	}

	public LicenseDelegate getLicenseDelegate() {
		return fLicenseDelegate;
	}

	public void setLicenseDelegate(LicenseDelegate aLicenseDelegate) {
		fLicenseDelegate = aLicenseDelegate;
		// A null delegate only hides the box; the texts from any earlier delegate stay in its
		// labels.
		if (fLicenseDelegate != null) {
			pnlLicense.setVisible(true);
			if (fLicenseDelegate.isLicenseAvailable()) {
				fldNumberValue.setText(fLicenseDelegate.getLicenseNumber());
				lblIssuedValue.setText(fLicenseDelegate.getLicenseIssueInfo());
				String expireInfo = fLicenseDelegate.getLicenseExpireInfo();
				// A null expiry hides both caption and value, collapsing that grid row.
				if (expireInfo != null) {
					lblExpires.setVisible(true);
					lblExpiresValue.setVisible(true);
					lblExpiresValue.setText(expireInfo);
				} else {
					lblExpires.setVisible(false);
					lblExpiresValue.setVisible(false);
				}
				// The normal color requires both OK and accepted; either one failing shows
				// ALERT_COLOR.
				if (fLicenseDelegate.isLicenseOK() && fLicenseDelegate.isLicenseAccepted())
					lblLicenseValue.setForeground(getLabelForeground());
				else
					lblLicenseValue.setForeground(ALERT_COLOR);
				// Example: type "Commercial" with state "Trial" becomes "Commercial Trial"; a null
				// state leaves "Commercial".
				String licenseType = fLicenseDelegate.getLicenseType();
				if (fLicenseDelegate.getLicenseState() != null)
					licenseType += " " + fLicenseDelegate.getLicenseState();
				lblLicenseValue.setText(licenseType);
				// The link offers viewing once the license is accepted and accepting before that.
				lblShowLicense.setText(fLicenseDelegate.isLicenseAccepted() ? res
						.getString("lblShowLicense_View") : res.getString("lblShowLicense_Accept"));
				lblShowLicense.setEnabled(true);
				lblLicensedToValue.setText(fLicenseDelegate.getLicenseOwner());
				// The licensed-to row is shown only when StringUtils.noValue reports that the
				// owner has a value.
				boolean vis = !StringUtils.noValue(fLicenseDelegate.getLicenseOwner());
				lblLicensedToValue.setVisible(vis);
				lblLicensedTo.setVisible(vis);
			} else {
				// Visibility of the expiry and licensed-to rows is not changed here, so it stays
				// as an earlier available-license call left it.
				fldNumberValue.setText(N_A);
				lblIssuedValue.setText(N_A);
				lblExpiresValue.setText(N_A);
				lblLicensedToValue.setText(N_A);
				lblLicenseValue.setText(res.getString("lblLicenseValue_Text"));
				lblLicenseValue.setForeground(ALERT_COLOR);
				lblShowLicense.setText(null);
				lblShowLicense.setEnabled(false);
			}
		} else
			pnlLicense.setVisible(false);
	}

	/**
	 * For an accepted license the text is only shown; otherwise acceptLicense is called on the
	 * delegate only when the acceptance dialog returns true, and setLicenseDelegate then refreshes
	 * the color, link text and fields.
	 */
	void lblShowLicense_mouseClicked(MouseEvent e) {
		// The listener stays attached when no delegate is set, so clicks must be ignored then.
		if (fLicenseDelegate == null)
			return;
		if (fLicenseDelegate.isLicenseAccepted())
			LicenseAcceptanceDialog.viewLicense(this, null, fLicenseDelegate.getLicenseText());
		else if (LicenseAcceptanceDialog.acceptLicense(this, null, fLicenseDelegate
				.getLicenseText())) {
			fLicenseDelegate.acceptLicense();
			setLicenseDelegate(fLicenseDelegate);
		}
	}
}
