package com.jp.comp.field;

import dev.gui.GenericFileFilter;
import dev.gui.JTextFieldEx;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Displays a JTextField with a browse button that opens a JFileChooser for 
 * a file given current "value" in the field.
 */
public class FileChooserField extends ButtonField implements ActionListener {

	public static final String PROPERTY_DEFAULT_FOLDER = "defaultFolder";
	public static final String PROPERTY_VALUE = "value";

	protected String fDefaultFolder;
	protected JFileChooser fFileChooser;
	protected FileFilter[] fChoosableFileFilters;
    protected FileFilter fDefaultChoosableFileFilter;

    // CONSTRUCTOR
	public FileChooserField() {
		this(new JTextFieldEx());
	}

    /**
     * Registering itself as a listener also enables the browse button.
     */
    public FileChooserField(JComponent aFieldComponent) {
        super(aFieldComponent);
		addActionListener(this);
    }

	public void actionPerformed(ActionEvent e) {
		// Only clicks re-fired by ButtonField trigger the chooser; other events sent to this
		// listener are ignored.
		if (e.getSource() == this && e.getActionCommand().equals(DEFAULT_BUTTON_COMMAND))
			chooseFile();
	}

	protected void chooseFile() {
		// A null result means the dialog was cancelled, so the current value is kept.
		String value = chooseFile(getValue());
		if (value != null)
			setValue(value);
	}

    public File getFile() {
        String value = getValue();
        return value != null ? new File(value) : null;
    }


    public String getValue() {
        // The field must be a JTextField, otherwise the cast fails.
        return ((JTextField)fField).getText();
    }

    public void setValue(String aValue) {
		JTextField textField = ((JTextField)fField);
		String oldValue = textField.getText();
		textField.setText(aValue);
		// The text is set before the event fires, so listeners reading getValue see the new value.
		firePropertyChange(PROPERTY_VALUE, oldValue, aValue);
	}

	public String getDefaultFolder() {
		return fDefaultFolder;
	}

	public void setDefaultFolder(String aDefaultFolder) {
		String oldValue = fDefaultFolder;
		this.fDefaultFolder = aDefaultFolder;
		firePropertyChange(PROPERTY_DEFAULT_FOLDER, oldValue, aDefaultFolder);
	}

    public void setFile(File aFile) {
        setValue((aFile != null) ? aFile.getAbsolutePath() : null);
    }

    public FileFilter getDefaultChoosableFileFilter() {
        return fDefaultChoosableFileFilter;
    }

    public void setDefaultChoosableFileFilter(FileFilter aDefaultChoosableFileFilter) {
        this.fDefaultChoosableFileFilter = aDefaultChoosableFileFilter;
    }

	public FileFilter[] getChoosableFileFilters() {
		return fChoosableFileFilters;
	}

	/**
	 * Sets the ChoosableFileFilter property of this FileChooserField. A FileFilter is an object 
	 * that determines whether or not a given File (or directory) is shown in the JFileChooser.
	 * <p>
	 * Specifically, this method creates an array of type <code>javax.swing.filechooser.FileFilter</code>
	 * with the same length as the parameter <code>aChoosableFileFilters</code> and fills it with
	 * <code>dev.gui.GenericFileFilter</code> instances.
	 * </p>
	 * <p>Parameter Details
	 * </p>
	 * <p>For each <code>gff</code> element in <code>aChoosableFileFilters</code> array
	 * <code>gff</code><sub><code>0</code></sub> and <code>gff</code><sub><code>1</code></sub>
	 * are passed to the <code>dev.gui.GenericFileFilter</code> constructor. If the fFileChooser
	 * already exists, its choosableFileFilter property is reset to the new filters.
	 * </p>
	 * @see dev.gui.GenericFileFilter
	 */
	public void setChoosableFileFilters(String[][] aChoosableFileFilters) {
		// Each row must hold at least two strings; the first two are passed to GenericFileFilter
		// and any extra are ignored.
		FileFilter[] choosableFileFilters = new FileFilter[aChoosableFileFilters.length];
		for (int i = 0; i < aChoosableFileFilters.length; i++) {
			String[] gff = aChoosableFileFilters[i];
			choosableFileFilters[i] =
				new GenericFileFilter(gff[0], gff[1]);
		}
		setChoosableFileFilters(choosableFileFilters);
	}

	public void setChoosableFileFilters(FileFilter[] aChoosableFileFilters) {
		fChoosableFileFilters = aChoosableFileFilters;
		// If the chooser does not exist yet, getFileChooser applies the stored filters when it
		// builds it.
		if (fFileChooser != null) {
			fFileChooser.resetChoosableFileFilters();
			for (int i = 0; fChoosableFileFilters != null && i < fChoosableFileFilters.length; i++)
				fFileChooser.addChoosableFileFilter(fChoosableFileFilters[i]);
		}
	}

	/**
	 * The chooser is built once and reused, so it keeps its directory and state between dialogs.
	 */
	protected JFileChooser getFileChooser() {
		if (fFileChooser == null) {
			fFileChooser = new JFileChooser();
			for (int i = 0; fChoosableFileFilters != null && i < fChoosableFileFilters.length; i++)
				fFileChooser.addChoosableFileFilter(fChoosableFileFilters[i]);
		}
		return fFileChooser;
	}

	/** @return true if <code>aFileFilter</code> is not contained in the fChoosableFileFilters
	 * (it is then treated as an "accept all" filter); false if it is contained. */
	protected boolean isAcceptAllFileFilter(FileFilter aFileFilter) {
		// A filter not in fChoosableFileFilters, such as the chooser's own accept-all filter,
		// counts as accept-all. With null or empty filters, every filter counts.
		boolean result = true;

		for (int i = 0; fChoosableFileFilters != null && i < fChoosableFileFilters.length; i++) {
			if (fChoosableFileFilters[i].equals(aFileFilter)) {
				result = false;
				break;
			}
		}

		return result;
	}

	public String chooseFile(String aFileName) {
		String result = null;

		JFileChooser fileChooser = getFileChooser();
		// This refreshes the reused chooser to the current look and feel.
		fileChooser.updateUI();
		// An explicit default filter wins over the first choosable filter.
		if (getDefaultChoosableFileFilter() != null)
			fileChooser.setFileFilter(getDefaultChoosableFileFilter());
		else if (getChoosableFileFilters() != null && getChoosableFileFilters().length > 0)
			fileChooser.setFileFilter(getChoosableFileFilters()[0]);

		// With no current value, the selection is cleared and the dialog opens in the default
		// folder, if one is set. Otherwise it opens on the current file.
		if (aFileName == null || "".equals(aFileName)) {
			fileChooser.setSelectedFile(null);
			if (getDefaultFolder() != null)
				fileChooser.setCurrentDirectory(new File(getDefaultFolder()));
		} else
			fileChooser.setSelectedFile(new File(aFileName));
		if (fileChooser.showOpenDialog(FileChooserField.this) == JFileChooser.APPROVE_OPTION) {
			// The default folder comes from the file as selected, before any extension is added;
			// the folder is the same either way.
			result = appendDefaultExtension(fileChooser.getSelectedFile(), fileChooser).getAbsolutePath();
			setDefaultFolder(fileChooser.getSelectedFile().getParent());
		}

		return result;
	}

	/**
	 * Appends the default extension to a file. The "default" extension is considered
	 * the first acceptable extension of the selected file filter. If the selected file filter
	 * is not a <code>dev.gui.GenericFileFilter</code> or is not one of the choosable file
	 * filters, then no extension is set on the file.
	 * <p/>
	 * The selected file will have the default extension appended to it only if the name of the
	 * file does not contain a "." already.
	 * </p>
	 * @param aFile - the absolute path of the file
	 * @param fileChooser - the file chooser used to get the selected file filter to check for an extension
	 * @return the same File object if a "." (period) was found in the file name,
	 * otherwise, a new File object to which the default extension has been appended
	 */
	protected File appendDefaultExtension(File aFile, JFileChooser fileChooser) {
		// Extract only the selected filter of the GenericFileFiter array used to
		// choose the file.
		FileFilter fileFilter = fileChooser.getFileFilter();
		File result = aFile;
		// The extension is appended only when the name has no dot. For example, "report" with a
		// first extension of "txt" becomes "report.txt", while "report.v2" is left as is. This
		// assumes the filter lists at least one extension.
		if (fileFilter instanceof GenericFileFilter &&
			result.getName().indexOf(".") == -1 &&
			! isAcceptAllFileFilter(fileFilter))
			result =
				new File(result.getAbsolutePath() + '.' +
					((GenericFileFilter) fileFilter).getAcceptableExtensions()[0]);

		return result;
	}

}
