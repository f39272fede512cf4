/*
 * Checks that the chooser field adds the default extension "txt" to a chosen name that has none
 * and remembers the chosen folder. It also checks that GenericFileFilter splits its extension list
 * and matches extensions without regard to case.
 */
package com.jp.comp.field;

import static dev.gui.SwingTestSupport.findShowing;
import static dev.gui.SwingTestSupport.onEdt;
import static dev.gui.SwingTestSupport.showModal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dev.gui.GenericFileFilter;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;

import org.junit.Test;

public class FileChooserFieldTest {

	/**
	 * Opens the chooser from a modal task, then selects and approves the file on the event thread.
	 * It waits up to ten seconds for the path that chooseFile returned.
	 */
	static String choose(final FileChooserField aField, final File aFile) throws Exception {
		Future<String> result = showModal(() -> aField.chooseFile(null));
		final JFileChooser chooser = (JFileChooser) findShowing(JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(aFile);
			chooser.approveSelection();
		});
		return result.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void chosenFileGetsTheDefaultExtension() throws Exception {
		File folder = Files.createTempDirectory("chooser").toFile();
		final FileChooserField field = onEdt(() -> new FileChooserField());
		field.setChoosableFileFilters(new String[][] { { "txt; text", "Text files" }, { "csv", "CSV files" } });
		assertEquals(new File(folder, "notes.txt").getAbsolutePath(), choose(field, new File(folder, "notes")));
		// A name that already has an extension keeps it, even one that no filter lists.
		assertEquals(new File(folder, "notes.md").getAbsolutePath(), choose(field, new File(folder, "notes.md")));
		assertEquals(folder.getAbsolutePath(), field.getDefaultFolder());

		// a default filter that is not among the choosable ones adds no extension
		final FileChooserField plain = onEdt(() -> new FileChooserField());
		plain.setDefaultChoosableFileFilter(new GenericFileFilter("txt", "Text files"));
		assertEquals(new File(folder, "notes").getAbsolutePath(), choose(plain, new File(folder, "notes")));
	}

	@Test
	public void genericFilterAcceptsFoldersAndItsExtensions() throws Exception {
		GenericFileFilter filter = new GenericFileFilter("txt;text,log", "Text");
		assertEquals("txt", filter.getAcceptableExtensions()[0]);
		assertTrue(filter.accept(new File("A.TXT")));
		assertTrue(filter.accept(new File("b.log")));
		assertFalse(filter.accept(new File("c.doc")));
		// A file named just txt has no dot, so accept finds no extension and refuses it, while
		// folders pass whatever their name.
		assertFalse(filter.accept(new File("txt")));
		assertTrue(filter.accept(Files.createTempDirectory("filter").toFile()));
	}
}
