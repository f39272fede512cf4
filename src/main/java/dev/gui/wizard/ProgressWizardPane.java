/*
 * Shows a list of operations as one labelled row each, under a wizard header, and keeps each row's
 * text, tooltip and status icon in step with its Operation. Each Operation fires a property change
 * when its name, description or status really changes. The pane registers itself as listener when
 * the operation is added and redraws that row, moving the work onto the Swing event thread when
 * the change came from another thread. Activating the pane resets every operation to ready through
 * start. This class answers false to back, next and finish, so leaving the pane goes through
 * cancel, which asks for confirmation and then the subclass's stop.
 */
package dev.gui.wizard;

import dev.gui.ResourceUtils;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class ProgressWizardPane extends WizardPane {

	static ResourceBundle res = ResourceBundle.getBundle("dev.gui.wizard.Res"); //$NON-NLS-1$


	/**
	 * A unit of work with a name, a description and one of four status codes. It notifies
	 * listeners only when a setter receives a value different from the current one, on whichever
	 * thread calls that setter. Operation does not override equals or hashCode, so maps keyed by
	 * it match by identity.
	 */
	public static class Operation {

		public static final String PROPERTY_STATUS = "status"; //$NON-NLS-1$
		public static final String PROPERTY_NAME = "name"; //$NON-NLS-1$
		public static final String PROPERTY_DESCRIPTION = "description"; //$NON-NLS-1$

		/**
		 * Готов к запуску
		 * @see Operation#getStatus()
		 */
		public static final int STATUS_READY = 1;

		/**
		 * В работе
		 * @see Operation#getStatus()
		 */
		public static final int STATUS_IN_PROGRESS = 2;

		/**
		 * Выполнен
		 * @see Operation#getStatus()
		 */
		public static final int STATUS_COMPLETED = 3;

		/**
		 * Ошибка
		 * @see Operation#getStatus()
		 */
		public static final int STATUS_FAILED = 4;

		/**
		 * Events carry this operation as their source, which is how the pane's propertyChange
		 * tells operation events apart from others.
		 */
		protected PropertyChangeSupport fPropertyChangeSupport = new PropertyChangeSupport(this);

		/**
		 * New operations start ready, so a freshly added row shows the ready icon.
		 */
		protected int fStatus = STATUS_READY;

		protected String fName;
		protected String fDescription;

		public Operation() {
		}

		public Operation(String aName, String aDescription) {
			fName = aName;
			fDescription = aDescription;
		}

		protected synchronized void addPropertyChangeListener(PropertyChangeListener l) {
			fPropertyChangeSupport.addPropertyChangeListener(l);
		}

		public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
			fPropertyChangeSupport.removePropertyChangeListener(l);
		}

		/**
		 * Возвращает описание процесса
		 */
		public String getDescription() {
			return fDescription;
		}

		/**
		 * Устанавливает описание процесса
		 */
		public void setDescription(String aDescription) {
			// Re-setting the current description fires no event and causes no redraw.
			if (!StringUtils.equals(fDescription, aDescription)) {
				String oldValue = fDescription;
				fDescription = aDescription;
				fPropertyChangeSupport.firePropertyChange(PROPERTY_DESCRIPTION, oldValue, fDescription);
			}
		}

		/**
		 * Возвращает имя процесса
		 */
		public String getName() {
			return fName;
		}

		/**
		 * Устанавливает имя процесса
		 */
		public void setName(String aName) {
			if (!StringUtils.equals(fName, aName)) {
				String oldValue = fName;
				fName = aName;
				fPropertyChangeSupport.firePropertyChange(PROPERTY_NAME, oldValue, fName);
			}
		}

		/**
		 * Возвращает статус выполнения процесса
		 * @see Operation#STATUS_READY
		 * @see Operation#STATUS_IN_PROGRESS
		 * @see Operation#STATUS_COMPLETED
		 * @see Operation#STATUS_FAILED
		 */
		public int getStatus() {
			return fStatus;
		}

		/**
		 * Устанавливает статус выполнения процесса
		 * @see Operation#STATUS_READY
		 * @see Operation#STATUS_IN_PROGRESS
		 * @see Operation#STATUS_COMPLETED
		 * @see Operation#STATUS_FAILED
		 */
		public void setStatus(int aStatus) {
			// Equal codes return early, so a bulk reset only redraws rows whose status really
			// changes. No range check is made here.
			if (fStatus != aStatus) {
				int oldValue = fStatus;
				fStatus = aStatus;
				fPropertyChangeSupport.firePropertyChange(PROPERTY_STATUS, oldValue, fStatus);
			}
		}

	}

	protected WizardPaneHeader pnlWizardHeader = new WizardPaneHeader();
	protected JPanel pnlOperations = new JPanel();
	protected GridLayout gridLayout = new GridLayout();
	protected JPanel pnlFill = new JPanel();

	/**
	 * Maps each Operation to its JLabel; addOperation and removeOperation keep it aligned with
	 * fOperations and the children of pnlOperations.
	 */
	protected HashMap fOperationsMap = new HashMap();
	/**
	 * Display order; entry i matches child i of pnlOperations because both are inserted at the
	 * same index.
	 */
	protected List fOperations = new ArrayList();

	public ProgressWizardPane() {
		super();
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Finish, back and next are refused here. finish returns RESULT_NONE, which the dialog treats
	 * as neither OK nor cancel, so the dialog stays open.
	 */
	public boolean canFinish() {
		return false;
	}

	public int finish() {
		return WizardDialog.RESULT_NONE;
	}

	public boolean canBack() {
		return false;
	}

	public boolean canNext() {
		return false;
	}

	
	public boolean canCancel() {
		return true;
	}
	
	/**
	 * Возвращает текст напоминания перед прерыванием операции.
	 */
	protected String getCancelPrompt() {
		// Subclasses may return null to cancel without asking.
		return res.getString("Cancel_Prompt");
	}



	public boolean cancel() {
		String prompt = getCancelPrompt();
		// A null prompt skips the question; otherwise only a Yes answer counts. Example: the user
		// picks No, result is false and stop is never called.
		boolean result = prompt != null ? WizardDialog.prompt(this, prompt) == JOptionPane.YES_OPTION : true;
		if (result) {
			// stop gives the final answer, so a subclass that cannot halt its work returns false
			// and the dialog stays open.
			result = stop();
		}
		return result;
	}

	public void activate(String aBackPaneName) {
		super.activate(aBackPaneName);
		// Runs after the base activation, so each time the pane is shown its operations are reset
		// to ready.
		start();
	}

	public boolean start() {
		setOperationStatus(Operation.STATUS_READY);
		return true;
	}

	public abstract boolean stop();

	public List getOperations() {
		return Collections.unmodifiableList(fOperations);
	}

	public void addOperation(Operation anOperation, int anIndex) {
		// The label is mapped before updateLabel looks it up, and the listener is attached before
		// the operation can report later changes.
		final JLabel label = new JLabel();
		fOperationsMap.put(anOperation, label);
		anOperation.addPropertyChangeListener(this);
		fOperations.add(anIndex, anOperation);
		pnlOperations.add(label, anIndex);
		updateLabel(anOperation);
	}

	protected void updateLabel(Operation anOperation) {
		// The label is looked up through the map, so the operation must already have been added.
		JLabel label = getLabel(anOperation);
			label.setText(anOperation.getName());
			label.setToolTipText(anOperation.getDescription());
			// A status code outside the four known ones yields a null icon, which clears the row's
			// icon.
			ImageIcon icon = getOperationStatusIcon(anOperation.getStatus());
			label.setIcon(icon);
	}

	public void addOperation(Operation anOperation) {
		// Appends at the end: with three operations, the new one goes to index 3 and becomes the
		// fourth row.
		addOperation(anOperation, fOperations.size());
	}

	public void removeOperation(Operation anOperation) {
		JLabel label = (JLabel) fOperationsMap.remove(anOperation);
		fOperations.remove(anOperation);
		// Detaches the listener so later changes to this operation no longer reach the pane.
		anOperation.removePropertyChangeListener(this);
		pnlOperations.remove(label);
	}

	public JLabel getLabel(Operation anOperation) {
		return (JLabel) fOperationsMap.get(anOperation);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// The base handling runs for every event; the row update applies only when the source is
		// an Operation.
		super.propertyChange(evt);
		if (evt.getSource() instanceof Operation) {
			final Operation operation = (Operation) evt.getSource();
			// Status may change on a worker thread, but Swing components must be touched on the
			// event dispatch thread, so off-thread events are queued with invokeLater.
			if (SwingUtilities.isEventDispatchThread()) {
				updateLabel(operation);
			} else {
				SwingUtilities.invokeLater(
						new Runnable() {
							public void run() {
								updateLabel(operation);				
							}
						}
					);
			}
		}
	}

	/**
	 * Sets one status on every operation in display order; each real change fires its own event
	 * and redraws its own row.
	 */
	public void setOperationStatus(int aStatus) {
		Iterator iterator = fOperations.iterator();
		while (iterator.hasNext()) {
			Operation operation = (Operation) iterator.next();
			operation.setStatus(aStatus);
		}
	}

	/**
	 * Loaded once when the class initializes and shared by all instances.
	 */
	public static final ImageIcon ICON_READY = ResourceUtils.loadImageIcon(ProgressWizardPane.class, "res/ready.png");
	public static final ImageIcon ICON_COMPLETED = ResourceUtils.loadImageIcon(ProgressWizardPane.class, "res/completed.png");
	public static final ImageIcon ICON_FAILED = ResourceUtils.loadImageIcon(ProgressWizardPane.class, "res/failed.png");
	public static final ImageIcon ICON_IN_PROGRESS = ResourceUtils.loadImageIcon(ProgressWizardPane.class, "res/throbber.gif");

	protected ImageIcon getOperationStatusIcon(int aStatus) {
		ImageIcon result = null;
		switch (aStatus) {
			case Operation.STATUS_READY:
				result = ICON_READY;
				break;
			case Operation.STATUS_IN_PROGRESS:
				result = ICON_IN_PROGRESS;
				break;
			case Operation.STATUS_COMPLETED:
				result = ICON_COMPLETED;
				break;
			case Operation.STATUS_FAILED:
				result = ICON_FAILED;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Maps a status code to fixed English text; any other code returns null.
	 */
	protected String getOperationStatusText(int aStatus) {
		String result = null;
		switch (aStatus) {
			case Operation.STATUS_READY:
				result = "READY";
				break;
			case Operation.STATUS_IN_PROGRESS:
				result = "RUNNING...";
				break;
			case Operation.STATUS_COMPLETED:
				result = "COMPLETED";
				break;
			case Operation.STATUS_FAILED:
				result = "FAILED";
				break;
			default:
				break;
		}
		return result;
	}

	private void jbInit() throws Exception {
		// Builds three rows in one column. The header sits at row 0 at full width, and the
		// operations list at row 1 with a 15 pixel top gap. An empty filler at row 2 has vertical
		// weight 1.0, so it takes all spare height and keeps the first two rows at the top.
		this.setLayout(new GridBagLayout());
		pnlOperations.setLayout(gridLayout);
		// Zero rows and one column let GridLayout add a row for each label, stacked 5 pixels
		// apart.
		gridLayout.setColumns(1);
		gridLayout.setRows(0);
		gridLayout.setVgap(5);
		pnlFill.setMinimumSize(new Dimension(0, 0));
		pnlFill.setPreferredSize(new Dimension(0, 0));
		this.add(pnlWizardHeader, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(pnlOperations, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(15, 0, 0, 0), 0, 0));
		this.add(pnlFill, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}
}
