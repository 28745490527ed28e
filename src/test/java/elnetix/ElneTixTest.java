/*
 * Starts the window client in this JVM, then finds windows by title and components by type in the
 * Swing tree, clicks buttons and polls until the expected state appears. A click that opens a
 * modal dialog does not return until that dialog closes. Clicks are therefore queued on the event
 * thread with invokeLater, and the test answers the dialog from its own thread. Status labels are
 * read on the event thread, and grid contents are checked through label text and colour.
 */
package elnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import alvevan.SFieldData;
import alvevan.SolveTest;

/**Die Knöpfe des Fensters, gestartet wie ohne -t; modale Dialoge beantwortet der Test*/
public class ElneTixTest {

	private Window main;

	@Before
	public void startWindow() throws Exception {
		SFieldData.main(new String[0]);
		main=window("Sudoku-Solver");
	}

	@After
	public void closeWindows() {
		for (Window w:Window.getWindows())
			w.dispose();
	}

	static String title(Window w) {
		// Only Frame and Dialog carry a title, so other windows count as untitled.
		return (w instanceof Frame) ? ((Frame)w).getTitle() : (w instanceof Dialog) ? ((Dialog)w).getTitle() : "";
	}

	static List<Window> showing(String titleStart) {
		List<Window> found=new ArrayList<Window>();
		for (Window w:Window.getWindows())
			if (w.isShowing() && title(w).startsWith(titleStart)) found.add(w);
		return found;
	}

	/**
	 * Polls up to 600 times at 100 ms, about 60 s, and then asserts once more so that a timeout
	 * fails with a clear assertion.
	 */
	static void waitUntil(BooleanSupplier cond) throws Exception {
		for (int t=0; t<600 && !cond.getAsBoolean(); t++)
			Thread.sleep(100);
		assertTrue(cond.getAsBoolean());
	}

	static Window window(String title) throws Exception {
		waitUntil(()->!showing(title).isEmpty());
		return showing(title).get(0);
	}

	/**
	 * Searches depth first through every nested container, so buttons inside panels and dialogs
	 * are found in the order they were added.
	 */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found=new ArrayList<T>();
		for (Component k:c.getComponents()) {
			if (type.isInstance(k)) found.add(type.cast(k));
			if (k instanceof Container) found.addAll(all((Container)k,type));
		}
		return found;
	}

	static void click(Container c, String text) {
		for (AbstractButton b:all(c,AbstractButton.class))
			if (text.equals(b.getText())) {
				// invokeLater rather than invokeAndWait, because a click that opens a modal dialog
				// would block until that dialog is closed.
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		throw new AssertionError("Kein Knopf "+text);
	}

	/**Beantwortet den JOptionPane-Dialog mit diesem Titel*/
	static void answer(String title, int value) throws Exception {
		Window dialog=window(title);
		JOptionPane pane=all(dialog,JOptionPane.class).get(0);
		// Setting the value closes a JOptionPane dialog as if its button had been pressed.
		SwingUtilities.invokeLater(()->pane.setValue(value));
		waitUntil(()->!dialog.isShowing());
	}

	/**Wählt im offenen Dateidialog die Datei*/
	static void choose(File file) throws Exception {
		List<JFileChooser> fc=new ArrayList<JFileChooser>();
		// Any showing window may hold the chooser. The list lets the lambda collect it, since the
		// lambda cannot assign a local.
		waitUntil(()->{ for (Window w:showing("")) fc.addAll(all(w,JFileChooser.class)); return !fc.isEmpty(); });
		// approveSelection confirms as the Open or Save button would, which closes the chooser and
		// returns the file to the client.
		SwingUtilities.invokeAndWait(()->{ fc.get(0).setSelectedFile(file); fc.get(0).approveSelection(); });
	}

	/**Beide Statuszeilen, auf dem Event-Thread gelesen, damit keine halb aktualisierte Anzeige gilt*/
	String status() {
		StringBuilder text=new StringBuilder();
		try {
			SwingUtilities.invokeAndWait(()->{ for (JLabel l:all(main,JLabel.class)) text.append(l.getText()); });
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return text.toString();
	}

	/**Ziffern des Gitters (leer als .) und wie viele davon olivgrün (Lösung) sind*/
	static String grid(Window w) {
		String digits="";
		int olive=0;
		// Solution digits are drawn in olive, so the count separates them from givens: in the
		// first test, 7 is a given and the 80 ones are olive.
		for (JLabel l:all(all(w,SuLayPanel.class).get(0),JLabel.class)) {
			digits+=l.getText().isEmpty() ? "." : l.getText();
			if (!l.getText().isEmpty() && l.getForeground().equals(new Color(120,120,0))) olive++;
		}
		return digits+" "+olive;
	}

	void load(File file) throws Exception {
		click(main,"Laden");
		choose(file);
	}

	/**Gibt im Edit-Dialog 81 Zeichen ein, 0 für leer, und bestätigt*/
	void edit(String cells) throws Exception {
		click(main,"Edit");
		Window dialog=window("Sudoku eingeben");
		List<JTextField> fields=all(dialog,JTextField.class);
		SwingUtilities.invokeAndWait(()->{
			// The fields come back in the order the edit dialog added them, row by row, so
			// character k fills row k/9, column k%9.
			for (int k=0; k<81; k++) fields.get(k).setText(cells.charAt(k)=='0' ? "" : cells.substring(k,k+1));
		});
		click(dialog,"OK");
		waitUntil(()->!dialog.isShowing());
	}

	@Test
	public void ladenShowsProblemAndSolutionWindows() throws Exception {
		load(SudokuTUITest.tempFile("<sudoku status=\"solved\"><layer type=\"fix\"><num xpos=\"1\" ypos=\"1\">7</num></layer>"
				+"<layer type=\"sol\">"+"<num>1</num>".repeat(81)+"</layer><layer type=\"sol\">"+"<num>2</num>".repeat(81)+"</layer></sudoku>"));
		waitUntil(()->status().contains("gelöst"));
		assertTrue(status().contains("Lösungszahl: 2"));
		assertEquals("7"+"1".repeat(80)+" 80",grid(main));
		assertEquals("7"+"2".repeat(80)+" 80",grid(window("Lösung 2")));
		SuLayPanel panel=all(main,SuLayPanel.class).get(0);
		assertTrue(SwingUtilities.isDescendingFrom(panel.getInP(),panel));
	}

	@Test
	public void editSetsFixedFieldAndClosesSolutionWindows() throws Exception {
		load(new File("beispiel.xml"));
		waitUntil(()->status().contains("offen"));
		edit("12"+"0".repeat(79));
		waitUntil(()->grid(main).equals("12"+".".repeat(79)+" 0"));
		assertTrue(showing("Lösung").isEmpty());
	}

	@Test
	public void loesenFillsGridAndOpensWindowPerFurtherSolution() throws Exception {
		edit(SolveTest.FOURSOLUTIONS.replaceAll("\\s",""));
		click(main,"Lösen");
		click(window("Lösungsmodus"),"OK");
		for (int n=1; n<=4; n++)
			answer("Weitersuchen?",JOptionPane.YES_OPTION);
		waitUntil(()->status().contains("gelöst"));
		assertTrue(status().contains("Lösungszahl: 4"));
		// The main window shows the first solution, whose eight olive cells are the eight blanks
		// of FOURSOLUTIONS. Solutions 2 to 4 get their own windows.
		assertTrue(grid(main).endsWith(" 8"));
		assertEquals(3,showing("Lösung ").size());
	}

	@Test
	public void loesenShowsUnsolvableAndCancelChangesNothing() throws Exception {
		edit("11"+"0".repeat(79));
		click(main,"Lösen");
		click(window("Lösungsmodus"),"OK");
		waitUntil(()->status().contains("unlösbar"));
		click(main,"Lösen");
		click(window("Lösungsmodus"),"Abbrechen");
		// Cancelling the mode choice raises the Stopp message, after which status and grid must be
		// unchanged.
		answer("Stopp",JOptionPane.OK_OPTION);
		assertTrue(status().contains("unlösbar"));
		assertEquals("11"+".".repeat(79)+" 0",grid(main));
	}

	@Test
	public void speichernWritesWhatLadenReadsBack() throws Exception {
		// 81 characters: 5 in the first cell, 9 in the last, the rest blank. After clearing,
		// reloading must restore both with no olive digits.
		edit("5"+"0".repeat(79)+"9");
		File saved=File.createTempFile("gui",".xml");
		saved.deleteOnExit();
		click(main,"Speichern");
		choose(saved);
		waitUntil(()->saved.length()>0);
		edit("0".repeat(81));
		load(saved);
		waitUntil(()->grid(main).equals("5"+".".repeat(79)+"9 0"));
	}

	@Test
	public void hilfeShowsHelpText() throws Exception {
		click(main,"Hilfe");
		assertTrue(all(window("Hilfe"),JTextArea.class).get(0).getText().contains("Speichern"));
	}

	@Test
	public void endeEndsTheProgram() {
		SecurityManager old=System.getSecurityManager();
		// This manager permits everything except exit, which it turns into an exception, so Ende
		// can be checked without ending the JVM. doClick runs on this thread so the exception
		// reaches assertThrows.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {}
			public void checkExit(int status) { throw new SecurityException("exit "+status); }
		});
		try {
			AbstractButton ende=null;
			for (AbstractButton b:all(main,AbstractButton.class))
				if (b.getText().equals("Ende")) ende=b;
			assertEquals("exit 0",assertThrows(SecurityException.class,ende::doClick).getMessage());
		} finally {
			System.setSecurityManager(old);
		}
	}
}
