/*
 * Solvers return a fresh problem whose layers, status and count SFieldData adopts.
 */
package alvevan;

public interface SolvClassInterf {
	public SFieldData solveSud(SFieldData data, String host) throws SFieldData.AbortException;
}
