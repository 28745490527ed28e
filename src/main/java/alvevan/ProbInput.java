/*
 * Parses the solver's XML result into a new SFieldData through the DocHandler callbacks that
 * QDParser invokes. A state machine running NONE, FIELD, LAYER and NUM follows the nesting of
 * sudoku, layer and num elements. Opening tags read attributes, num text gives the value, and
 * closing tags store the data. parseFile creates the target object, so it must be the entry point.
 */
package alvevan;

import general.DocHandler;
import general.QDParser;

import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;


public class ProbInput implements DocHandler {
    static final int NONE=0;
    static final int FIELD=1;
    static final int LAYER=2;
    static final int NUM=3;
    static final int ERR=9;
    int status_xml=NONE;
    
    private int solved;
    private int numsol=0;
    private int type;
    private int xpos, ypos;
    private int numval;

    private SFieldData indata;

    public void startDocument () {
    }
    
    public void endDocument () {
    }
    
    public void startElement (String qName, Hashtable attributes) {
	if (qName.equals("sudoku") && (status_xml==NONE)) {
	    status_xml=FIELD;
	}
	if (qName.equals("layer") && (status_xml==FIELD)) {
	    status_xml=LAYER;
	    xpos=0;ypos=0;
	}
	if (qName.equals("num") && (status_xml==LAYER)) {
	    status_xml=NUM;
	}

	Enumeration e=attributes.keys();

        while (e.hasMoreElements()) {
            String key=(String)(e.nextElement());
            String val=(String)(attributes.get(key));
            // Maps open to 0, solved to 1, infeas to 2, error to 3 and any other text to 4.
            if (key.equals("status") && (status_xml==FIELD))  {
		if (val.equals("open"))
			solved=0;
		else
		if (val.equals("solved"))
			solved=1;
		else
		if (val.equals("infeas"))
			solved=2;
		else
		if (val.equals("error"))
			solved=3;
		else
			solved=4;
	    }
            // A layer whose type is not fix counts as a new solution and gets an empty grid
            // appended.
            if (key.equals("type") && (status_xml==LAYER))  {
		if (val.equals("fix"))
			type=Numfield.FIX;
		else {
			type=Numfield.SOL;
			numsol++;
			indata.addLayer(new Numfield());
		}
	    }
            // Positions in the XML are 1-based.
            if (key.equals("xpos") && (status_xml==NUM))
                xpos=Integer.parseInt(val)-1;
            if (key.equals("ypos") && (status_xml==NUM))
                ypos=Integer.parseInt(val)-1;
        }
    }

    public void endElement (String qName) {
	if (status_xml==NUM && qName.equals("num")) {
		status_xml=LAYER;
		saveNum();
	}
	if (status_xml==LAYER && qName.equals("layer")) {
		status_xml=FIELD;
		saveLayer();
		}
	if (status_xml==FIELD && qName.equals("sudoku")) {
		status_xml=NONE;
		saveField();
		}
    }
    
    public void text (String cont) {
	if (status_xml==NUM)
		numval=Integer.parseInt(cont);
    }

    public void saveNum() {
	// A fix layer has type 0 and writes to layer 0, while a solution layer writes to the current
	// solution count. The position then advances row by row, e.g. xpos 8, ypos 2 becomes xpos 0,
	// ypos 3.
	indata.setElem(type*numsol,xpos,ypos,numval);
	numval=0;xpos++;ypos+=xpos/9;xpos%=9;
    }

    public void saveLayer() {}

    public void saveField() {
		indata.setStatus(solved);
		indata.setNumSol(numsol);
    }

    public SFieldData parseFile(File infile) throws Exception {
	indata=new SFieldData();
	try (FileReader fr = new FileReader(infile.getCanonicalFile())) {
		QDParser.parse(this, fr);
	}
	return(indata);
    }
}
