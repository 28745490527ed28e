package alvevan;

/**Lösungsmodus: 0 lokales GAMS, 1 Solver-Server; param ist der Server oder bei lokal "debug"*/
public class Solvemode
{
public int mode;
public String param;

public Solvemode() {
	this(0,"localhost");
}

public Solvemode(int inmode, String inparam) {
	mode=inmode;
	param=inparam;
}
}
