package alvevan;

import elnetix.ElneTix;
import elnetix.SudokuTUI;
import general.TextFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**Ein Sudoku: Layer 0 ist das Fixfeld, Layer 1 bis n die gefundenen Lösungen*/
public class SFieldData implements Serializable
{
static final long serialVersionUID=1L;
static final String[] STATUSNAMES={"open","solved","infeas","error","unknown"};

private ArrayList<Numfield> layers=new ArrayList<Numfield>();
private int status=0;
private int numsol=0;
private transient SudokuUI ui;
private transient Solvemode solvemode=new Solvemode();	//zuletzt verwendeter Modus

public SFieldData() {
	layers.add(new Numfield());
}

/**Startet den Client: mit -t die Konsole, sonst das Fenster*/
public static void main(String[] args) {
	SFieldData data=new SFieldData();
	if (args.length>0 && args[0].equals("-t"))
		data.ui=new SudokuTUI(data);
	else
		data.ui=new ElneTix(data);
	data.ui.start();
}

public int getNumSol() {
	return(numsol);
}

public void setNumSol(int n) {
	numsol=n;
}

public int getStatus() {
	return(status);
}

public void setStatus(int st) {
	status=st;
}

public Numfield getLayer(int i) {
	return(layers.get(i));
}

/**Setzt Layer i; i gleich getSize() hängt ihn an*/
public void setLayer(int i, Numfield nf) {
	if (i==layers.size())
		layers.add(nf);
	else
		layers.set(i,nf);
}

public void addLayer(Numfield nf) {
	layers.add(nf);
}

public int getSize() {
	return(layers.size());
}

public int getElem(int layer, int i, int j) {
	return(layers.get(layer).getNum(i,j));
}

public void setElem(int layer, int i, int j, int val) {
	layers.get(layer).setNum(i,j,val);
}

/**Nur noch das Fixfeld, ohne Lösungen*/
private void resetTo(Numfield fix) {
	layers=new ArrayList<Numfield>();
	layers.add(fix);
	numsol=0;
	status=0;
}

/**Übernimmt Layer, Status und Lösungszahl eines anderen Problems*/
private void takeOver(SFieldData other) {
	layers=other.layers;
	status=other.status;
	numsol=other.numsol;
}

public void showHelp() {
	TextFile helpfile=new TextFile(getClass().getClassLoader().getResource("data/help.txt").getFile());
	ui.showHelp(helpfile.readString());
}

public void readProblem(File file) {
	try {
		takeOver(new ProbInput().parseFile(file));
	} catch (Exception e) {
		ui.breakmessage("Datei "+file+" konnte nicht gelesen werden.");
		return;
	}
	displayProblem();
}

/**Schreibt das Problem im XML-Format, das ProbInput liest*/
public void saveProblem(File file) {
	String xml="<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<sudoku status=\""+STATUSNAMES[status]+"\">\n";
	for (int k=0;k<=numsol;k++) {
		xml+="<layer type=\""+(k==0 ? "fix" : "sol")+"\">\n";
		for (int j=0;j<=8;j++) {
			for (int i=0;i<=8;i++)
				xml+="<num>"+getElem(k,i,j)+"</num>";
			xml+="\n";
		}
		xml+="</layer>\n";
	}
	new TextFile(file.getPath()).writeString(xml+"</sudoku>\n");
}

public void displayProblem() {
	ui.displayProblem(this);
}

/**Neues Fixfeld eingeben; bisherige Lösungen entfallen*/
public void doEdit() {
	Numfield fix=ui.doEditUI(getLayer(0));
	if (fix!=getLayer(0))
		resetTo(fix);
	displayProblem();
}

/**Sucht Lösungen zum Fixfeld, lokal mit GAMS oder über den Solver-Server
 * @param maxsol höchstens so viele Lösungen, 0 für alle
 */
public void solveProblem(int maxsol) {
	try {
		solvemode=ui.getmode(solvemode);
		SolvClassInterf solver=(solvemode.mode==0) ? new GamsLink() : new ClientLink();
		resetTo(getLayer(0));
		do {
			takeOver(solver.solveSud(this,solvemode.param));
			if (status==4) {
				if (numsol==1)
					displayProblem();
				else
					ui.showAddSol(this);
			}
		} while (status==4 && (maxsol==0 || numsol<maxsol) && ui.retry(this));
	} catch (AbortException ae) {
		ui.breakmessage("Lösen abgebrochen.");
		return;
	}
	if (numsol==0)
		displayProblem();
	else
		ui.updateStatusPanel(status,numsol);
}

public String searchGams() {
	return(ui.searchGams());
}

/**Abbruch des Lösens*/
public class AbortException extends Exception {
	static final long serialVersionUID=1L;
}
}
