/*
 * Solves from the console in remote mode, first with no server running, where solving ends in an
 * abort and the problem stays open, then with a server started in this JVM, where all four
 * solutions must be found.
 */
package alvevan;

import static elnetix.SudokuTUITest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.rmi.registry.LocateRegistry;

import org.junit.Test;

import dallaria.SudServer;

/**Lösen über den Solver-Server; surefire gibt die Policy und localhost als RMI-Host mit*/
public class RemoteSolveTest {

	@Test
	public void solveAllThroughServerAndAbortWithoutOne() throws Exception {
		String none=run("load beispiel.xml\nsolve\nr\nlocalhost\nshow\nq\n");
		assertTrue(none.contains("Lösen abgebrochen.\n>Status: offen"));

		// The registry is created in this JVM on the default RMI port before SudServer.main runs,
		// so only the second run has a server.
		LocateRegistry.createRegistry(1099);
		SudServer.main(new String[0]);
		SFieldData all=SolveTest.solveAndSave("edit\n"+SolveTest.FOURSOLUTIONS+"solve all\nr\nlocalhost\n");
		assertEquals(1,all.getStatus());
		assertEquals(4,all.getNumSol());
		SolveTest.assertValidAndDistinct(all);
	}
}
