/*
 * Holds one 9x9 grid of numbers plus a type flag, FIX for given numbers or SOL for a solution. The
 * array constructor copies the values, while getFeld and setFeld share the array itself.
 */
package alvevan;

import java.io.Serializable;

public class Numfield implements Serializable
{
static final long serialVersionUID=2L;
public static final int	FIX=0;
public static final int SOL=1;
private int feld[][]=new int[9][9];
private int typ;

public Numfield() { }

public Numfield(int infeld[][],int intyp) {
	for (int i=0;i<=8;i++) for (int j=0;j<=8;j++)
		feld[i][j]=infeld[i][j];
	typ=intyp;
}

public int getNum(int i, int j) {
	return (feld[i][j]);
}

public void setNum(int i, int j, int val) {
	feld[i][j]=val;
}

public int[][] getFeld() {
	return (feld);
}

public void setFeld(int[][] numfeld) {
	feld=numfeld;
}

public int getTyp() {
	return(typ);
}

public void setTyp(int astyp){
	typ=astyp;
}


}
