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
	if (fix!=getLayer(0)) {
		layers.clear();
		layers.add(fix);
		numsol=0;
		status=0;
	}
	displayProblem();
}

public void solveProblem(int maxsol) {
}

public String searchGams() {
	return(ui.searchGams());
}

/**Abbruch des Lösens*/
public class AbortException extends Exception {
	static final long serialVersionUID=1L;
}
}
