/*
 * run swaps System.in and System.out, starts the client with -t on the calling thread and returns
 * everything it printed. The alvevan tests reuse it. Each test types a command script and checks
 * the transcript, usually the part after the last "Status:" so that only the final show counts.
 * Temporary XML files supply problems, including a solved one.
 */
package elnetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import alvevan.SFieldData;

/**Die Jobs der Konsole, gestartet wie mit -t*/
public class SudokuTUITest {

	/**Startet den Client mit -t, tippt input und liefert die Ausgabe*/
	public static String run(String input) {
		PrintStream out=System.out;
		ByteArrayOutputStream buf=new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(buf,true,StandardCharsets.UTF_8));
		try {
			// The console reads the whole script on this thread, so when main returns the captured
			// output is complete.
			SFieldData.main(new String[]{"-t"});
		} finally {
			System.setOut(out);
		}
		return buf.toString(StandardCharsets.UTF_8);
	}

	static File tempFile(String content) throws Exception {
		File f=File.createTempFile("sudoku",".xml");
		f.deleteOnExit();
		Files.writeString(f.toPath(),content);
		return f;
	}

	/**Ein gelöstes Problem mit einer Lösung aus lauter Einsen*/
	static File solvedFile() throws Exception {
		// Positions are 1-based: xpos 2, ypos 1 is the second cell of the first row, shown as "0 7
		// 0".
		return tempFile("<sudoku status=\"solved\"><layer type=\"fix\"><num xpos=\"2\" ypos=\"1\">7</num></layer>"
				+"<layer type=\"sol\">"+"<num>1</num>".repeat(81)+"</layer></sudoku>");
	}

	@Test
	public void helpNamesCommandsAndButtons() throws Exception {
		String out=run("?\nq\n");
		assertTrue(out.contains("load DATEI"));
		assertTrue(out.contains("Speichern"));
		// Der Hilfetext ist danach wieder geschlossen
		for (File fd:new File("/proc/self/fd").listFiles())
			assertFalse(fd.getCanonicalPath().endsWith("help.txt"));
	}

	@Test
	public void loadShowsProblemAndBadFileKeepsOldOne() throws Exception {
		// The file is cut off after a non-numeric num. Because readProblem adopts the parse result
		// only on success, the failed loads leave beispiel.xml in place.
		File broken=tempFile("<sudoku><layer type=\"fix\"><num>x</num>");
		String out=run("load beispiel.xml\nload nichtda.xml\nload "+broken+"\nshow\nq\n");
		assertTrue(out.contains("nichtda.xml konnte nicht gelesen werden"));
		assertTrue(out.contains(broken+" konnte nicht gelesen werden"));
		String shown=out.substring(out.lastIndexOf("Status:"));
		assertTrue(shown.startsWith("Status: offen\nAnzahl Lösungen: 0\nLayer Nummer: 0\n5 3 0 0 7 0 0 0 0 \n6 0 0 1 9 5"));
	}

	@Test
	public void showPrintsStatusCountAndLayers() throws Exception {
		String out=run("load "+solvedFile()+"\nshow\nq\n");
		String shown=out.substring(out.lastIndexOf("Status:"));
		assertTrue(shown.startsWith("Status: gelöst\nAnzahl Lösungen: 1\nLayer Nummer: 0\n0 7 0"));
		assertTrue(shown.contains("Layer Nummer: 1\n1 1 1 1 1 1 1 1 1 \n"));
	}

	@Test
	public void editSetsFixedFieldAndDropsSolutions() throws Exception {
		// Seven empty lines between the first and the last row count as rows of zeros. Editing
		// resets to the new fixed field, so the loaded solution must be gone.
		String out=run("load "+solvedFile()+"\nedit\n1 2 3\n\n\n\n\n\n\n\n0 0 0 0 0 0 0 0 9\nshow\nq\n");
		String shown=out.substring(out.lastIndexOf("Status:"));
		assertTrue(shown.startsWith("Status: offen\nAnzahl Lösungen: 0\nLayer Nummer: 0\n1 2 3 0 0 0 0 0 0 \n"));
		assertTrue(shown.contains("0 0 0 0 0 0 0 0 9 \n"));
		assertFalse(shown.contains("Layer Nummer: 1"));
	}

	@Test
	public void saveWritesWhatLoadReadsBack() throws Exception {
		File solved=solvedFile();
		File saved=File.createTempFile("saved",".xml");
		saved.deleteOnExit();
		run("load "+solved+"\nsave "+saved+"\nq\n");
		String again=run("load "+saved+"\nq\n");
		// The whole transcript of loading the saved copy must match loading the original, so
		// status, count and every layer survive the round trip.
		assertEquals(run("load "+solved+"\nq\n"),again);
		assertTrue(again.contains("Status: gelöst\nAnzahl Lösungen: 1\n"));
	}

	@Test(timeout=20000)
	public void unknownCommandIsReportedAndExitEnds() {
		// After exit the show is not executed, so no status is printed.
		String out=run("foo\nexit\nshow\n");
		assertTrue(out.contains("Unbekanntes Kommando: foo"));
		assertFalse(out.contains("Status:"));
		// Das Ende der Eingabe beendet wie q
		assertTrue(run("foo\n").endsWith("Unbekanntes Kommando: foo\n>"));
	}
}
