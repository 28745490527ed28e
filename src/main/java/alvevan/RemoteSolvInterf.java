/*
 * Remote RMI contract that returns a puzzle after one solving step.
 */
package alvevan;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteSolvInterf extends Remote {
      public SFieldData solveStep(SFieldData sfd) throws RemoteException;
}
