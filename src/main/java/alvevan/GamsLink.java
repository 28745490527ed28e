/*
 * Solves one step of a puzzle by running an external solver in a fresh temporary directory.
 * solveSud copies the model from the data/sudoku.gms resource, writes a CSV table of layer 0 and a
 * cut file from the solution layers, and starts the command from searchgams. It then parses
 * sudout.xml with ProbInput and folds the outcome into the caller's data, which it returns. The
 * command and counter are static, so all instances share them, and the search runs only while the
 * command is empty.
 */
package alvevan;

import general.TextFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GamsLink implements SolvClassInterf
{
public GamsLink() {} 
public SFieldData solveSud(SFieldData data,String host) {

	String corecode="";
	String tabsud = ",c1,c2,c3,c4,c5,c6,c7,c8,c9\n";
	SFieldData gmsresult=new SFieldData();

	ClassLoader cl = this.getClass().getClassLoader();
	Class c = this.getClass();

	// The class's own URL sets the base directory: a jar loaded over HTTP uses the system temp
	// directory, otherwise the directory in front of the jar or in front of sudokucore in the path
	// is used.
	String rawpath=c.getResource(c.getSimpleName()+".class").toString();
	String path="";
	if (rawpath.contains("jar:http")) {
		path=System.getProperty("java.io.tmpdir");
		if (System.getProperty("os.name").contains("Linux"))
			path+="/";
	}
	else {
		Pattern pat;
		if (rawpath.contains(".jar!"))
			pat = Pattern.compile(".*file:(.*/).*jar!.*");
		else
			pat = Pattern.compile(".*file:(.*/).*sudokucore.*");

		Matcher m = pat.matcher(rawpath);
		m.matches();
		path=m.group(1);
	}
	counter++;
	File pathf=new File(path);
	File temppath;
	try {
		// createTempFile only reserves a unique name, so that file is deleted and a directory with
		// "dir" appended is created instead. If this fails, the counter names the directory, e.g.
		// gamstmp3 on the third call.
		File tempfile=File.createTempFile("gamstmp","",pathf);
		temppath=new File(tempfile.toString()+"dir");
		tempfile.delete();
		temppath.mkdir();
	} catch (IOException ioe) {
		System.out.println("kein Temppath!");
		temppath=new File(path+"gamstmp"+Long.toString(counter));
	}

	TextFile codefile=new TextFile(cl.getResource("data/sudoku.gms").getFile());
	corecode=codefile.readString();

	TextFile gamsfile=new TextFile(temppath+"/sudoku.gms");
	TextFile tabfile=new TextFile(temppath+"/table.csv");
	TextFile cutfile=new TextFile(temppath+"/cutdata.txt");
	File listfile=new File(temppath+"/sudoku.lst");
	File putfile=new File(temppath+"/sudout.xml");

	try {
		gamsfile.createNewFile();
		tabfile.createNewFile();
		cutfile.delete();
		cutfile.createNewFile();
	} catch (IOException io) {
		System.err.println("Datei kann nicht angelegt werden.");
		gmsresult.setStatus(3);
	}

	gamsfile.writeString(corecode);

	// Rows r1 to r9 list layer 0 by column, and a zero leaves its cell empty. A row holding only a
	// 5 in the first column becomes r1,5 followed by eight commas.
	for (int j=0;j<=8;j++) {
		tabsud+="r"+Integer.toString(j+1);
		for (int i=0;i<=8;i++) {
			tabsud+=",";
			if (data.getElem(0,i,j)!=0)
				tabsud+=data.getElem(0,i,j);
		}
		tabsud+="\n";
	}
	tabfile.writeString(tabsud);
	boolean firstflag=true;
	cutfile.writeString("");
	// Each cut line reads r<row>.c<col>.l<k> <value>, and lines are joined by a comma and a
	// newline; firstflag keeps the separator off the first entry.
	for (int k=1;k<=data.getNumSol();k++)
		for (int j=0;j<=8;j++)
			for (int i=0;i<=8;i++)
				if (data.getElem(data.getNumSol(),i,j)!=0) {
					if (!firstflag) {
						cutfile.appendString(",\n");
					}
					else
						firstflag=false;
					cutfile.appendString("r"+Integer.toString(j+1)+".c"+Integer.toString(i+1)+".l"+Integer.toString(k)+" "+data.getElem(k,i,j));
				}

	try {
		if (gamscmd.equals("")) {
			gamscmd=searchgams(data);
		}
		String[] cmd={gamscmd, gamsfile.toString(),"Curdir="+temppath}; 
		// GAMS writes its log to the console; nobody reads it, so it is discarded and cannot fill a pipe.
		Process proc=new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		proc.waitFor();
		int exitVal=proc.exitValue();
		System.out.println("Process exitValue: " + exitVal);
	} catch (FileNotFoundException ioe) {
		System.err.println("Gams konnte nicht gefunden werden.");
		gmsresult.setStatus(3);
	}
	catch (IOException ioe) {
		System.err.println("Gams konnte nicht gestartet werden.");
		gmsresult.setStatus(3);
	}
	catch (InterruptedException intex) {
		System.err.println("Gams wurde unterbrochen.");
		gmsresult.setStatus(3);
	}

	ProbInput input=new ProbInput();
	try {
		gmsresult=input.parseFile(putfile);
	}
	catch (Exception genex) {
		System.err.println("Fehler beim Laden des Ergebnisses\n");
		gmsresult.setStatus(3);
	}
	// Debug mode keeps the files. The directory is deleted last because a directory must be empty
	// to be deleted.
	if (!host.equals("debug")) {
		gamsfile.delete();
		tabfile.delete();
		cutfile.delete();
		listfile.delete();
		putfile.delete();
		temppath.delete();
	}

	// An error result sets status 3. No further solution sets 1 when earlier solutions exist and 2
	// otherwise. Any other result appends layer 1 as a new solution, raises the count and sets 4.
	if (gmsresult.getStatus()==3) {
		System.out.println("Gams meldet einen Fehler!");
		data.setStatus(3);
	}
	else 
	if (gmsresult.getStatus()==2) {
		System.out.println("Keine weitere Lösung vorhanden.");
		if (data.getNumSol() > 0)
			data.setStatus(1);
		else
			data.setStatus(2);
	}
	else {
		System.out.println("Lösung gefunden.");
		data.addLayer(gmsresult.getLayer(1));
		data.setNumSol(data.getNumSol()+1);
		data.setStatus(4);
	}
	return(data);
}
	
/**
 * On systems other than Linux the first existing path from the list is used, and on Linux the bare
 * name gams is used. If nothing is found, SfieldData.searchGams is asked, and an empty answer
 * there throws FileNotFoundException.
 */
String searchgams(SFieldData parent) throws FileNotFoundException {
	String gamscommand="";

	if (!(System.getProperty("os.name").contains("Linux"))) {
		String[] candits = {
			"C:\\Programme\\GAMS22.9\\gams.exe",
			"C:\\Programme\\GAMS22.8\\gams.exe",
			"C:\\Programme\\GAMS22.7\\gams.exe",
			"C:\\Programme\\GAMS22.6\\gams.exe",
			"C:\\Programme\\GAMS22.5\\gams.exe",
			"C:\\Programme\\GAMS\\gams.exe",
			"C:\\Program Files\\GAMS22.9\\gams.exe",
			"C:\\Program Files\\GAMS22.8\\gams.exe",
			"C:\\Program Files\\GAMS22.7\\gams.exe",
			"C:\\Program Files\\GAMS22.6\\gams.exe",
			"C:\\Program Files\\GAMS22.5\\gams.exe",
			"C:\\Program Files\\GAMS\\gams.exe",
			};
		for (String testcand:candits) {
			File testf=new File(testcand);
			if (testf.exists()) {gamscommand=testcand;break;}
		}
	}
	else
		gamscommand="gams";

	if (gamscommand.equals(""))
		gamscommand=parent.searchGams();

	if (gamscommand.equals(""))
		throw new FileNotFoundException();

	return (gamscommand);
}

static String gamscmd="";
/**
 * Raised once per solveSud call and used only to name the fallback directory.
 */
static long counter=0;
}
