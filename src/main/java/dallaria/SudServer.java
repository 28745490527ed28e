/*
 * Runs the solver as an RMI service. main exports a SudServer on port 2009 and rebinds it under
 * "SudServer" in the local registry, the name ClientLink looks up. Each solveStep logs the
 * caller's host and runs GamsLink locally with an empty host, so the temporary files are removed.
 * It then shows the result in a text UI and returns it.
 */
package dallaria;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;

import alvevan.GamsLink;
import alvevan.RemoteSolvInterf;
import alvevan.SFieldData;
import alvevan.SudokuUI;

import elnetix.SudokuTUI;

public class SudServer implements RemoteSolvInterf {
    public static void main(String args[]) {

	if (System.getSecurityManager() == null) {
	    System.setSecurityManager(new SecurityManager());
	    }
	try {
	    String name = "SudServer";
	    RemoteSolvInterf server=new SudServer();
	    RemoteSolvInterf stub =
		(RemoteSolvInterf) UnicastRemoteObject.exportObject(server, 2009);
	    Registry registry = LocateRegistry.getRegistry();
	    registry.rebind(name, stub);
	    System.out.println("SudokuSolver gestartet.");
	} catch (Exception e) {
	    System.err.println("Fehler beim Starten des SudokuSolver");
	    e.printStackTrace();
	    // Any startup failure ends the process with exit code 1.
	    System.exit(1);
	}
    }
    
    public SFieldData solveStep(SFieldData sfd) throws RemoteException {
	String clientname="";
	try {
	    clientname=RemoteServer.getClientHost();
	} catch (ServerNotActiveException snae) {
	    System.out.println("Server nicht aktiv!");
	}
	System.out.println("Aufruf von "+clientname);

	SudokuUI servui=new SudokuTUI(sfd);
	GamsLink gamsl=new GamsLink();
	SFieldData resdata=gamsl.solveSud(sfd,"");
	System.out.println("Erfolgreich");
	servui.displayProblem(resdata);
	System.out.println("Ok");
	return(resdata);
    }
}
