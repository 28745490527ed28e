/*
 * Extends File with whole-file string helpers. writeString replaces the contents, appendString
 * adds to the end, and readString returns UTF-8 lines, each ending in a newline. Errors are
 * printed, not thrown.
 */
package general;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFile extends File
{
public TextFile(String pathname) {super(pathname);}
public void writeString(String str) {
	// FileWriter without the append flag truncates the file. The explicit flush is needed because
	// only the FileWriter is closed by the try.
	try (FileWriter fwr=new FileWriter(this.getCanonicalFile())) {
		BufferedWriter bwr=new BufferedWriter(fwr);
		bwr.write(str);
		bwr.flush();
	} catch (IOException ioe) {
		System.err.println("Datei kann nicht geschrieben werden!");
	}
}

public void appendString(String str) {
	try (FileWriter fwr=new FileWriter(this.getCanonicalFile(),true)) {
		BufferedWriter bwr=new BufferedWriter(fwr);
		bwr.append(str);
		bwr.flush();
	} catch (IOException ioe) {
		System.err.println("Datei kann nicht geschrieben werden!");
	}
}

public String readString() {
	String str="";
	String zeile;
	try {
		InputStream is;
		// A path inside a jar is not a file. Backslashes become slashes, and the part after "jar!"
		// is opened as a class loader resource, e.g. file:/x/app.jar!/data/sudoku.gms gives
		// data/sudoku.gms.
		if (this.toString().contains(".jar!")) {
			Pattern pat0 = Pattern.compile("\\\\");
			Matcher m0 = pat0.matcher(this.toString());
			Pattern pat = Pattern.compile("(file:)?(.*\\.jar)![/\\\\](.*)");
			Matcher m = pat.matcher(m0.replaceAll("/"));
			m.matches();
			ClassLoader cl = this.getClass().getClassLoader();
			is = cl.getResource(m.group(3)).openStream();
		} else {
			is=new FileInputStream(this);
		}
		BufferedReader buffr=new BufferedReader(new InputStreamReader(is,"UTF-8"));

		while ((zeile=buffr.readLine())!=null) {
			str+=(zeile+"\n");
		}
		buffr.close();
	} catch (IOException exc) {
		System.err.print("Datei konnte nicht geöffnet werden.\n");
		// On failure a fixed error message is returned in place of the contents.
		return("Fehler! Datei konnte nicht geöffnet werden.");
	}
	return(str);
}

static final long serialVersionUID=1L;
}
