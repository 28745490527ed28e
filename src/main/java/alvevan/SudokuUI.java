/*
 * Both front ends implement these callbacks for SFieldData; getmode runs before solving resets the
 * layers, so aborting there leaves the problem unchanged.
 */
package alvevan;

/**Schnittstelle der Benutzeroberflächen (Fenster und Konsole) zu SFieldData*/
public interface SudokuUI {
	public void start();
	public void displayProblem(SFieldData data);
	public void showAddSol(SFieldData data);
	public void updateStatusPanel(int status, int numsol);
	public Solvemode getmode(Solvemode sm) throws SFieldData.AbortException;
	public boolean retry(SFieldData data);
	public void breakmessage(String message);
	public String searchGams();
	public Numfield doEditUI(Numfield fixlayer);
	public void showHelp(String helptext);
}
