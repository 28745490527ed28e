package elnetix;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import alvevan.Numfield;
import alvevan.SFieldData;
import alvevan.Solvemode;
import alvevan.SudokuUI;

/**Einfaches (Text)eingabe/-ausgabe-Interface fuer Sudokus*/
public class SudokuTUI implements SudokuUI, Serializable {

	/**
	 * Serializable
	 */
	public static final long serialVersionUID=1L;

	private SFieldData sfdata;
	// One reader for the whole run, so that piped input is not swallowed by a reader made earlier.
	private transient BufferedReader stdin=new BufferedReader(new InputStreamReader(System.in));
	
	/**Konstruktor
	 * @param sfd mit dem die Daten ausgetauscht werden
	 */
	public SudokuTUI(SFieldData sfd) {
		sfdata=sfd;
	}
	
	/**Startet die Kommandoschleife*/
	public void start(){
		waitforcommand();
	}
	
	/**Warten auf Kommandos*/
	private void waitforcommand(){
		System.out.println("? for help; q for exit");
		String input="";
		// The loop ends only once exit or q has set input to q.
		while (!input.equalsIgnoreCase("q")){
			System.out.print(">");
			String[] cmdargs=getinput();
			// Any exception from a command, such as load or save without a filename, is printed
			// and the loop continues.
			try {
				if (cmdargs.length>=1) {
					if ((cmdargs[0].equals("?"))|(cmdargs[0].equals("help"))) {
						sfdata.showHelp();
					}else if (cmdargs[0].equals("load")){
						File file=new File(cmdargs[1]);
						sfdata.readProblem(file);
					}else if (cmdargs[0].equals("show")){
						sfdata.displayProblem();
					}else if (cmdargs[0].equals("edit")){
						sfdata.doEdit();
					} else if (cmdargs[0].equals("save")){
						sfdata.displayProblem();
						File file=new File(cmdargs[1]);
						sfdata.saveProblem(file);
					} else if (cmdargs[0].equals("solve")){
						int maxsol;
						// Without a second word at most 50 solutions are requested, and "all" maps
						// to 0.
						if (cmdargs.length>=2){
							if (cmdargs[1].equals("all")){
								maxsol=0;
							}else {
								maxsol=Integer.parseInt(cmdargs[1]);
							}
						}else{
							maxsol=50;
						}
						sfdata.solveProblem(maxsol);
					}else if ((cmdargs[0].equals("exit"))|(cmdargs[0].equals("q"))){
						input="q";
					}else{
						System.out.println("Unbekanntes Kommando: "+cmdargs[0]);
					}
				}
			}catch (Exception e){
				System.err.println("Fehler:");
				e.printStackTrace();
			}
		}
	}

	
	/**Warnmeldung*/
	public void breakmessage(String message){
		System.out.println(message);
	}
	
	/**Zeigt das Problem auf der Konsole an*/
	public void displayProblem(SFieldData data) {
		sfdata=data;
		updateStatusPanel(sfdata.getStatus(), sfdata.getNumSol());
		// Layers 0 to numSol are printed, so layer 0, the fixed field, comes first.
		for (int z=0; z<=sfdata.getNumSol(); z++){
			showExtraLayer(sfdata.getLayer(0),sfdata.getLayer(z),z);
		}
	}
	
	
	/**Fuehrt eine Editierung des Fixfeldes ("Layers") aus
	 * @param fixlayer - Das StartArray
	 * @return Neues Startarray
	 */
	public Numfield doEditUI(Numfield fixlayer){
		Numfield result=new Numfield();
		// Reads nine lines, one per row i. Words fill columns j, and words beyond the ninth are
		// ignored.
		for (int i=0; i<=8; i++){
			String[] input=getinput();
			// An empty line gives one empty word and leaves the row as a fresh Numfield has it.
			if (!input[0].equals("")) {
				for (int j=0; j<=Math.min(input.length-1,8); j++){
					// A word containing q ends only this row, and later rows are still read.
					if (input[j].contains("q")){
						System.out.println("Abbruch");
						break;
					}
					// A non-numeric word throws NumberFormatException out of this method.
					int dgt=Integer.parseInt(input[j]);
					result.setNum(j, i, dgt);
				}
			}
		}
		return result;
	}
	
	
	/**Optionale Abfrage, ob weitere Lösungen gesucht werden sollen
	 * @return true = weiter suchen
	 */
	public boolean retry(SFieldData data){
		return true;
	}
	
	
	/**Methode zur Suche von gams.exe
	 * @return String mit Filename
	 */
	public String searchGams(){
		System.out.println("Gams konnte nicht gefunden werden!\nBitte den absoluten Pfad zu gams.exe angeben.");
		String[] inp=getinput();
		return new File(inp[0]).getAbsolutePath();
	}
	
	
	/**Zeigt eine zusätzliche Lösung an
	 */
	public void showAddSol(SFieldData data){
		updateStatusPanel(data.getStatus(), data.getNumSol());
		showExtraLayer(data.getLayer(0),data.getLayer(data.getNumSol()),data.getNumSol());
	}

	
	/**Zeigt zusätzliche Layer auf der Konsole an
	 *@param fixlayer Fixfeld (1. Lösung)
	 *@param sollayer Lösung (n-te Lösung)
	 *@param index Lösungsnummer
	 */
	private void showExtraLayer(Numfield fixlayer, Numfield sollayer, int index){
		System.out.println("Layer Nummer: "+index);
		for (int i=0; i<=8; i++){
			for (int j=0; j<=8; j++){
				// getNum takes the column first, so each printed line is one row.
				System.out.print(sollayer.getNum(j,i)+" ");
			}
			System.out.print("\n");
		}
	}

	
	/**Zeigt einen Text auf der Standardausgabe an
	 * @param helptext Hilfetext
	 */
	public void showHelp(String helptext){
		System.out.print(helptext);
	}
	
	
	/**Aktualisiert den Anzeigestatus
	 * @param status Status des Problems
	 * @param numsol Anzahl der L&ouml;sungen
	 */
	public void updateStatusPanel(int status, int numsol){
		if (status==0){
			System.out.println("Status: offen");
		}else if (status==1){
			System.out.println("Status: gelöst");
		}else if (status==3){
			System.out.println("Status: Fehler");
		}else if (status==2){
			System.out.println("Status: unlösbar");
		}else if (status==4){
			System.out.println("Status: unbekannt");
		}
		System.out.println("Anzahl Lösungen: "+numsol);
	}
	
	/**Abfrage der Gams-Optionen*/
	public Solvemode getmode(final Solvemode sm){
		Solvemode result=new Solvemode(sm.mode,sm.param);
		System.out.println("Lokal(l) oder Remote(r)-GAMS verwenden?");
		String[] inp=getinput();
		// Only "l" chooses local mode 0, keeping sm.param unless a second word is given. Any other
		// answer, even an empty line, chooses remote mode 1.
		if (inp[0].equalsIgnoreCase("l")){
			result.mode=0;
			if (inp.length==2) {
				result.param=inp[1];
			}
		}else{
			result.mode=1;
			System.out.println("Hostname oder IP-Adresse des Solver-Servers (default: "+sm.param+")?");
			inp=getinput();
			// An empty reply keeps the previous host.
			if (inp[0].equals("")){
				result.param=sm.param;
			} else {
				result.param=inp[0];
			}
		}
		return result;
	}

	
	/**Holt ein Kommando von der Standardeingabe
	 * @return Kommandowörter
	 */
	private String[] getinput(){
		String input="";
		String[] cmdargs=new String[1];
	
		try {
			input=stdin.readLine();
			// At the end of the input the loop ends as after q.
			if (input==null) input="q";
			// Runs of spaces collapse to one so split yields no empty words between them; "solve
			// all" becomes [solve, all].
			Pattern pat=Pattern.compile("  +");
			Matcher mat=pat.matcher(input);
			input=mat.replaceAll(" ");
			cmdargs=input.split(" ");
			for (int i=0; i<cmdargs.length; i++) {
				cmdargs[i]=cmdargs[i].trim();
			}
			return cmdargs;
		}catch (Exception e){
			System.err.println("Fehler:");
			e.printStackTrace();
		}
		return cmdargs;
	}
}
