/*
 * Sends a puzzle to a remote solver over Java RMI. solveSud copies the status, the solution count
 * and layers 0 through numSol into a fresh SFieldData, looks up "SudServer" in the registry on the
 * given host, and returns the reply from solveStep.
 */
package alvevan;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class ClientLink implements SolvClassInterf
{
	public ClientLink() {}
	public SFieldData solveSud(SFieldData data,String host) throws SFieldData.AbortException {
		SFieldData strippeddata=new SFieldData();
		SFieldData result=null;
		strippeddata.setNumSol(data.getNumSol());
		strippeddata.setStatus(data.getStatus());
		for (int i=0;i<=data.getNumSol();i++)
			strippeddata.setLayer(i,data.getLayer(i));

		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new SecurityManager());
		}
		try {
			String name = "SudServer";
			Registry registry = LocateRegistry.getRegistry(host);
			RemoteSolvInterf servinst = (RemoteSolvInterf) registry.lookup(name);
			result=servinst.solveStep(strippeddata);
		} catch (Exception e) {
			System.err.println("Fehler beim Aufruf des Servers");
			// Any lookup or call failure becomes an AbortException bound to the caller's data.
			throw data.new AbortException();
		}
		return(result);
		
	}
}
