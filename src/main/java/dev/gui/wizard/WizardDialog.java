/*
 * Hosts named wizard panes in a card layout and drives navigation between them with Back, Next and
 * an OK button that acts as Finish. The buttons do not set the active pane directly. A component
 * listener attached to every pane records whichever pane becomes visible, activates it, then
 * repacks the dialog and re-enables the buttons from the can predicates. Next and Back ask the
 * active pane for a target name and fall back to the adjacent card when it gives none. Finish
 * closes the dialog only for OK or cancel results, and cancelling a progress pane first needs that
 * pane's consent.
 */
package dev.gui.wizard;

import dev.gui.DividerLabel;
import dev.gui.OkCancelHelpDialog;
import dev.gui.ResourceUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WizardDialog extends OkCancelHelpDialog {

	static ResourceBundle res = ResourceBundle.getBundle("dev.gui.wizard.Res"); //$NON-NLS-1$
	public static final String PROPERTY_TOPIC_ID = "topicID";

	/* Component declarations */
	protected JButton btnBack = new JButton();
	protected JButton btnNext = new JButton();
	protected JPanel pnlContent = new JPanel();
	protected DividerLabel lblDivider = new DividerLabel();
	protected JLabel lblWizardImage = new JLabel();
	JPanel pnlWizardPanes = new JPanel();
	CardLayout fWizardPanesLayout = new CardLayout();

	/* Icons */
	public static final ImageIcon ICON_WIZARD =	ResourceUtils.loadImageIcon(WizardDialog.class, "res/Wizard.png");



	/**
	 * Имя, которое может вернуть next() панели; при нём переход на другую
	 * панель не выполняется.
	 */
	public static final String NEXT_PANE_NONE = "-none-"; //$NON-NLS-1$
	/**
	 * Используется для определения направления прохода по панелям- true -
	 * вперед
	 */
	protected boolean fIsNextOperation = false;

	/**
	 * Runs whenever a pane becomes visible, whether through next, back, first or
	 * setActiveWizardPane, and makes that pane the active one.
	 */
	protected ComponentAdapter fComponentAdapter = new ComponentAdapter() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.awt.event.ComponentAdapter#componentShown(java.awt.event.ComponentEvent)
		 */
		public void componentShown(ComponentEvent e) {
			WizardPane prevActive = fActiveWizardPane;
			fActiveWizardPane = (WizardPane) e.getComponent();
			// The previous pane's name is passed only on a forward move; back moves and the first
			// display pass null. Clearing the flag makes any later show count as not forward
			// unless next sets it again.
			fActiveWizardPane.activate(prevActive != null && fIsNextOperation ? prevActive.getName() : null);
			fIsNextOperation = false;
			// Repacks because panes may differ in preferred size, then refreshes the buttons for
			// the new pane.
			updateSize();
			update();
		}

	};

	public WizardDialog() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WizardDialog(Frame owner) {
		super(owner, true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WizardDialog(Frame owner, String title) {
		super(owner, title, true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WizardDialog(Dialog owner) {
		super(owner, true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public WizardDialog(Dialog owner, String title) {
		super(owner, title, true);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Icon getWizardIcon() {
		return lblWizardImage.getIcon();
	}

	public void setWizardIcon(Icon icon) {
		lblWizardImage.setIcon(icon);
	}

	public boolean isWizardIconVisible() {
		return lblWizardImage.isVisible();
	}

	public void setWizardIconVisible(boolean aValue) {
		lblWizardImage.setVisible(aValue);
	}

	private void jbInit() throws Exception {
		lblWizardImage.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
		lblWizardImage.setIcon(ICON_WIZARD);
		lblWizardImage.setVerticalAlignment(SwingConstants.TOP);
		pnlContent.setLayout(new BorderLayout());
		// The mnemonic is the first character of the localized string, so that resource must not
		// be empty.
		btnBack.setMnemonic(res.getString("btnBack_M").charAt(0));
		btnBack.setText(res.getString("btnBack_Text"));
		btnBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnBack_actionPerformed(e);
			}
		});
		btnNext.setMnemonic(res.getString("btnNext_M").charAt(0));
		btnNext.setText(res.getString("btnNext_Text"));
		btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btnNext_actionPerformed(e);
			}
		});
		// The inherited OK button is relabelled and serves as Finish; its action goes to finish
		// through onButtonOkActionPerformed.
		btnOk.setText(res.getString("btnOk_Text"));
		btnOk.setMnemonic(res.getString("btnOk_M").charAt(0));
		pnlContent.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
		pnlWizardPanes.setLayout(fWizardPanesLayout);
		// Back and Next sit at grid columns 9 and 10 of the inherited button panel.
		pnlButtons.add(btnBack, new GridBagConstraints(9, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		pnlButtons.add(btnNext, new GridBagConstraints(10, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(pnlContent, java.awt.BorderLayout.CENTER);
		// Divider below the panes, wizard image on the left, and the card panel taking the rest.
		pnlContent.add(lblDivider, java.awt.BorderLayout.SOUTH);
		pnlContent.add(lblWizardImage, java.awt.BorderLayout.WEST);
		pnlContent.add(pnlWizardPanes, java.awt.BorderLayout.CENTER);
	}


	public static void main(String[] args) {
		// With no panes added, first has nothing to show and an empty wizard appears.
		new WizardDialog().executeModal();
	}

	void btnBack_actionPerformed(ActionEvent e) {
		back();
	}

	void btnNext_actionPerformed(ActionEvent e) {
		next();
	}

	/**
	 * Вызывает {@link #fActiveWizardPane}.next(). Если возвращается имя
	 * ссущуствующей панели визарда, то он делается видимым. Если же
	 * возвращается {@link #NEXT_PANE_NONE}, то панель не меняется. Если
	 * возвращается <code>null</code>, то визард прыгает на одну панель вперед.
	 * Если возвращается имя несущуствующей панели визарда, то визард не
	 * меняется.
	 */
	public void next() {
		// Checks canNext again, so a call made without the button still respects the active pane
		// and its position.
		if (canNext()) {
			String nextPaneName = doNext();
			// Example: a returned name switches to that card, NEXT_PANE_NONE leaves everything as
			// it is with the flag unset, and null moves to the next card in adding order.
			if (nextPaneName != null) {
				if (!NEXT_PANE_NONE.equals(nextPaneName)) {
					// Set before showing so the componentShown handler, which reads and clears the
					// flag, sees a forward move.
					fIsNextOperation = true;
					fWizardPanesLayout.show(pnlWizardPanes, nextPaneName);
				}
			} else {
				fIsNextOperation = true;
				fWizardPanesLayout.next(pnlWizardPanes);
			}
		}
	}

	/**
	 * Возвращает имя следующей панели, полученное от активной панели.
	 * 
	 * @return имя следующей панели
	 * @see WizardPane#next()
	 * @see WizardDialog#next()
	 */
	protected String doNext() {
		return fActiveWizardPane.next();
	}

	/**
	 * Back never sets the forward flag, so the pane shown receives null in activate. A null name
	 * from the pane means the previous card in adding order.
	 */
	public void back() {
		if (canBack()) {
			String backPaneName = doBack();
			if (backPaneName != null) {
				fWizardPanesLayout.show(pnlWizardPanes, backPaneName);
			} else {
				fWizardPanesLayout.previous(pnlWizardPanes);
			}
		}
	}

	/**
	 * Закрывает все дочерние панели и отображает самую первую.
	 *  
	 */
	protected void first() {
		// executeModal calls this when no pane is visible yet; the resulting componentShown event
		// activates the first pane.
		fWizardPanesLayout.first(pnlWizardPanes);
	}

	protected void updateSize() {
		pack();
	}

	protected String doBack() {
		return fActiveWizardPane.back();
	}

	protected void onButtonOkActionPerformed(ActionEvent e) {
		finish();
	}

	/**
	 * вызывает {@link #fActiveWizardPane}.finish() и анализирует результат
	 *  
	 */
	public void finish() {
		if (canFinish()) {
			// Keeps whatever code the pane returned. Only OK and cancel hide the dialog, so a
			// progress pane returning RESULT_NONE keeps the wizard on screen.
			setModalResult(doFinish());
			if (getModalResult() == RESULT_OK || getModalResult() == RESULT_CANCEL) {
				setVisible(false);
			}
		}
	}

	protected String getMessageTitle() {
		String result = res.getString("Error");
		// Walks up from the owner and takes the title of the first Dialog found. With none, as
		// with a Frame owner that has no parent, the localized error caption is kept.
		Component p = getParent();
		while (p != null) {
			if (p instanceof Dialog) {
				result = ((Dialog) p).getTitle();
				break;
			}
			p = p.getParent();
		}
		return result;
	}

	protected void error(String aMessage) {
		JOptionPane.showMessageDialog(this, aMessage, getMessageTitle(), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Если результат {@link #fActiveWizardPane}.finish() OK, то возвращается
	 * OK
	 * 
	 * @return результат {@link #fActiveWizardPane}.finish()
	 *  
	 */
	protected int doFinish() {
		return fActiveWizardPane.finish();
	}

	/**
	 * Обновляет состояние Back, Next и OK (FInish).
	 *  
	 */
	public void update() {
		// Recomputed from the predicates below each time a pane is shown.
		btnBack.setEnabled(canBack());
		btnNext.setEnabled(canNext());
		btnOk.setEnabled(canFinish());
	}

	protected boolean canBack() {
		// Refuses on the first card (index 0) even if the pane allows back. A pane that is not a
		// card gives -1 and is refused too.
		return fActiveWizardPane != null && fActiveWizardPane.canBack() && getWizardPaneIndex(fActiveWizardPane) > 0;
	}

	protected boolean canNext() {
		// Example with three panes: on index 1, next is allowed since 1 < 2. On index 2, it is
		// allowed only when the pane names a next pane, because CardLayout.next from the last card
		// would wrap to the first.
		return fActiveWizardPane != null
				 && fActiveWizardPane.canNext()
				 && (getWizardPaneIndex(fActiveWizardPane) < getWizardPaneCount() - 1 || fActiveWizardPane
						.getNextPaneName() != null);
	}

	protected boolean canFinish() {
		return fActiveWizardPane != null && fActiveWizardPane.canFinish();
	}

	/**
	 * Устанавливает ссылку на диалог на панель, подключает слушателей
	 */
	public void addWizardPane(WizardPane aWizardPane) {
		// The listener lets the dialog track activation. Hiding the pane means none starts
		// visible, so showing one later is a real change to visible and fires componentShown. The
		// pane's name is its card key, so it must be set before adding and be unique.
		aWizardPane.addComponentListener(fComponentAdapter);
		aWizardPane.setWizardDialog(this);
		aWizardPane.setVisible(false);
		pnlWizardPanes.add(aWizardPane, aWizardPane.getName());
	}

	public void removeWizardPane(WizardPane aWizardPane) {
		pnlWizardPanes.remove(aWizardPane);
		aWizardPane.removeComponentListener(fComponentAdapter);
	}

	public int getWizardPaneCount() {
		return pnlWizardPanes.getComponentCount();
	}

	public WizardPane getWizardPane(int anIndex) {
		return (WizardPane) pnlWizardPanes.getComponent(anIndex);
	}

	/**
	 * Compares by identity against the cards in adding order and returns -1 when the pane is not a
	 * card.
	 */
	public int getWizardPaneIndex(WizardPane aWizardPane) {
		int result = -1;
		Component[] components = pnlWizardPanes.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] == aWizardPane) {
				result = i;
				break;
			}
		}
		return result;
	}


	/**
	 * Pane that is now active (i.e. currently displayed)
	 */
	protected WizardPane fActiveWizardPane;

	/**
	 * Returns active pane.
	 */
	public WizardPane getActiveWizardPane() {
		return fActiveWizardPane;
	}

	/**
	 * Shows the given pane, or activates it again if it is already the
	 * active one
	 */
	protected void setActiveWizardPane(WizardPane aActiveWizardPane) {
		// A different pane is shown by name and gets activated through componentShown. The current
		// pane is already visible, so no shown event would come, and it is activated directly with
		// null.
		if (this.fActiveWizardPane != aActiveWizardPane) {
			fWizardPanesLayout.show(pnlWizardPanes, aActiveWizardPane.getName());
		} else if (this.fActiveWizardPane != null) {
			fActiveWizardPane.activate(null);
		}
	}

	/**
	 * True when any card is visible; false until a first card is shown, since addWizardPane hides
	 * each pane.
	 */
	protected boolean hasActiveWizardPane() {
		boolean result = false;
		int count = getWizardPaneCount();
		for (int i = 0; i < count; i++) {
			if (getWizardPane(i).isVisible()) {
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean executeModal() {
		setModal(true);
		// Shows the first pane only when none is visible, so a pane chosen earlier through
		// setActiveWizardPane is kept.
		if (!hasActiveWizardPane()) {
			first();
		}
		pack();
		centerOnOwner();
		// For a modal dialog, setVisible blocks until the dialog is hidden, so the result read
		// next is the one left by finish or cancel.
		setVisible(true);
		return getModalResult() == RESULT_OK;
	}

	protected void doCancel() {
		// A progress pane can veto: the inherited cancel runs only when the pane's cancel, after
		// its prompt and stop, returns true.
		if (getActiveWizardPane() instanceof ProgressWizardPane) {
			if (((ProgressWizardPane) getActiveWizardPane()).cancel()) {
				super.doCancel();
			}
		} else {
			super.doCancel();
		}
	}
}
