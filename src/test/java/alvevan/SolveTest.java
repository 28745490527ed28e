/*
 * Drives the console client with typed command scripts and checks the outcome by saving to a
 * temporary file and parsing it back with ProbInput, so the assertions see exactly what
 * saveProblem wrote. A single local-mode answer ("l") selects the GAMS run.
 */
package alvevan;

import static elnetix.SudokuTUITest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**Lösen auf der Konsole mit dem GAMS-Ersatz aus stubs/ (surefire stellt ihn vorn in PATH)*/
public class SolveTest {

	/**Vorgaben mit genau vier Lösungen: zwei vertauschbare Rechtecke sind leer*/
	public static final String FOURSOLUTIONS="5 3 4 6 7 8 9 1 2\n6 7 2 1 9 5 3 4 8\n1 9 8 3 4 2 5 6 7\n"
			+"8 5 9 7 6 0 4 2 0\n4 2 6 8 5 0 7 9 0\n7 1 3 9 2 4 8 5 6\n9 6 1 0 3 7 2 8 0\n2 8 7 0 1 9 6 3 0\n3 4 5 2 8 6 1 7 9\n";

	/**Löst mit den Eingaben, speichert und liest das Ergebnis zurück*/
	static SFieldData solveAndSave(String commands) throws Exception {
		File saved=File.createTempFile("solved",".xml");
		saved.deleteOnExit();
		// The save and quit commands are appended, so each script must leave the console waiting
		// for its next command.
		run(commands+"save "+saved+"\nq\n");
		return new ProbInput().parseFile(saved);
	}

	/**Jede Lösung hält die Vorgaben, jede Ziffer einmal je Zeile, Spalte und Block, keine doppelt*/
	static void assertValidAndDistinct(SFieldData d) {
		for (int k=1;k<=d.getNumSol();k++) {
			for (int a=0;a<9;a++) {
				// The three rows of seen flag the digits met in column a, row a and block a. Index
				// 0 absorbs empty cells. Nine cells covering all nine digits means each appears
				// exactly once, so a zero or a duplicate leaves some s[v] false.
				boolean[][] seen=new boolean[3][10];
				for (int b=0;b<9;b++) {
					seen[0][d.getElem(k,a,b)]=true;
					seen[1][d.getElem(k,b,a)]=true;
					// Maps b onto block a: for a=4, b=7 the cell is (3+2, 3+1) = (5,4), which lies
					// in the middle block spanning 3..5 on both axes.
					seen[2][d.getElem(k,a/3*3+b/3,a%3*3+b%3)]=true;
					// A given in layer 0 must reappear unchanged in every solution.
					assertTrue(d.getElem(0,a,b)==0 || d.getElem(0,a,b)==d.getElem(k,a,b));
				}
				for (boolean[] s:seen)
					for (int v=1;v<=9;v++)
						assertTrue(s[v]);
			}
			// Each solution is compared with every earlier one, so two identical layers fail.
			for (int m=1;m<k;m++)
				assertFalse(Arrays.deepEquals(d.getLayer(m).getFeld(),d.getLayer(k).getFeld()));
		}
	}

	@Test
	public void uniqueSudokuIsSolved() throws Exception {
		SFieldData d=solveAndSave("load beispiel.xml\nsolve\nl\n");
		assertEquals(1,d.getStatus());
		assertEquals(1,d.getNumSol());
		assertValidAndDistinct(d);
	}

	@Test
	public void solveStopsAtLimitOrFindsAll() throws Exception {
		SFieldData two=solveAndSave("edit\n"+FOURSOLUTIONS+"solve 2\nl\n");
		// With a limit of 2, solveProblem stops while status is still 4 (more may exist), whereas
		// the run without a limit ends at 1.
		assertEquals(4,two.getStatus());
		assertEquals(2,two.getNumSol());
		assertValidAndDistinct(two);
		SFieldData all=solveAndSave("edit\n"+FOURSOLUTIONS+"solve all\nl\n");
		assertEquals(1,all.getStatus());
		assertEquals(4,all.getNumSol());
		assertValidAndDistinct(all);
	}

	@Test
	public void contradictoryGivensAreUnsolvable() {
		// The first row holds two 1s and the other rows are empty, so no solution exists. The
		// shown field confirms that short rows are padded with zeros.
		String out=run("edit\n1 1\n\n\n\n\n\n\n\n\nsolve\nl\nq\n");
		assertTrue(out.endsWith("Status: unlösbar\nAnzahl Lösungen: 0\nLayer Nummer: 0\n1 1 0 0 0 0 0 0 0 \n"+"0 0 0 0 0 0 0 0 0 \n".repeat(8)+">"));
	}

	@Test
	public void debugKeepsTheWorkingFolder() throws Exception {
		File target=new File("target");
		File[] before=target.listFiles((dir,name)->name.startsWith("gamstmp"));
		run("load beispiel.xml\nsolve\nl debug\nq\n");
		File[] kept=target.listFiles((dir,name)->name.startsWith("gamstmp"));
		// A unique problem still takes two solver runs here, one per loop pass, and debug leaves a
		// working folder for each.
		assertEquals(before.length+2,kept.length);
		for (File dir:kept) {
			for (String name:new String[]{"table.csv","cutdata.txt","sudout.xml"})
				assertTrue(new File(dir,name).isFile());
			// Files go first because File.delete cannot remove a non-empty directory.
			for (File f:dir.listFiles()) f.delete();
			dir.delete();
		}
	}

	@Test(timeout=60000)
	public void longSolverLogDoesNotBlock() throws Exception {
		File gams=File.createTempFile("gams",".sh");
		gams.deleteOnExit();
		// The wrapper writes 200000 lines to each of stdout and stderr before running gams. If the
		// client does not drain both pipes, the process stalls on a full buffer and the timeout
		// fails the test.
		Files.writeString(gams.toPath(),"#!/bin/sh\nseq 200000\nseq 200000 >&2\nexec gams \"$@\"\n");
		gams.setExecutable(true);
		GamsLink.gamscmd=gams.getPath();
		try {
			assertEquals(1,solveAndSave("load beispiel.xml\nsolve\nl\n").getNumSol());
		} finally {
			// gamscmd is static, so it is reset to keep the wrapper out of later tests in this
			// JVM.
			GamsLink.gamscmd="";
		}
	}

	@Test
	public void missingGamsGivesErrorAndLoopGoesOn() {
		GamsLink.gamscmd="/nicht/vorhanden/gams";
		try {
			// The failed run must set status Fehler, and the console must still read the next
			// command, foo.
			String out=run("load beispiel.xml\nsolve\nl\nfoo\nq\n");
			assertTrue(out.contains("Status: Fehler\nAnzahl Lösungen: 0\n"));
			assertTrue(out.contains("Unbekanntes Kommando: foo"));
		} finally {
			GamsLink.gamscmd="";
		}
	}
}
