/*
 * Swing front end for a sudoku solver: it builds a main window with a 9x9 grid panel, a status
 * column and a row of buttons, and forwards button presses to the shared SFieldData object through
 * EventCont. The SudokuUI methods show the problem and its solutions, ask for the solve mode, ask
 * whether to keep searching, ask for the gams.exe path and run the edit dialog. Solutions beyond
 * the first open in separate frames kept in framelist, and cleanup disposes them before a new
 * display or an edit. The constructor shows the window at once, but only start() attaches the
 * button listeners.
 */
package elnetix;

import general.HelpWindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import alvevan.Numfield;
import alvevan.SFieldData;
import alvevan.Solvemode;
import alvevan.SudokuUI;

/**GUI zum Lösen von Sudokus*/
public class ElneTix implements SudokuUI, ActionListener, Serializable{
	/**
	 * Serializable
	 */
	static final long serialVersionUID=2L;

	/**
	 * Data object that the button handlers call; displayProblem replaces it, and getmode uses it
	 * to build the AbortException.
	 */
	private SFieldData sfdata;
	
	private JFrame myframe;
	private JButton bopen, bedit, bsolve, bsave, buhelp;
	private SuLayPanel laypanel;
	private JLabel labstat, labnum;
	/**
	 * Holds every extra solution frame so that cleanup can dispose them all together.
	 */
	private ArrayList<JFrame> framelist; //Lösungsframes;
  
	/**Konstruktur
	 * @param sfd Objekt, mit dem die Daten ausgetauscht werden
	 */
	public ElneTix(SFieldData sfd) {
		sfdata=sfd;
		// Until start() runs, only the Ende button reacts, because it is the only button wired
		// here.
		createandshowgui();
	}
	
	/**Registriert die Listener der Buttons*/
	public void start(){
		// The codes 1 to 5 match the switch cases in EventCont.actionPerformed.
		bopen.addActionListener(new EventCont(1));
		bedit.addActionListener(new EventCont(2));
		bsolve.addActionListener(new EventCont(3));
		bsave.addActionListener(new EventCont(4));
		buhelp.addActionListener(new EventCont(5));
	}
  
	/**Erzeugung des GUI*/
	private void createandshowgui(){

		myframe=new JFrame("Sudoku-Solver");
		myframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		myframe.setLayout(new BorderLayout());
  
		laypanel=new SuLayPanel();
	
		labstat= new JLabel("Status");
		labnum= new JLabel();
		JPanel statpanel=new JPanel();
		// Nine rows for three components, so the status labels stay at the top and the unused rows
		// stay empty.
		statpanel.setLayout(new GridLayout(9,1));
		statpanel.setPreferredSize(new Dimension(130,80));
		statpanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		statpanel.add(labstat);
		statpanel.add(new JLabel(""));
		statpanel.add(labnum);
	
		JPanel butpanel=new JPanel();
  
		JButton ende=new JButton("Ende");
		ende.addActionListener(this);
	
		bopen=new JButton("Laden");
		bedit=new JButton("Edit");
		bsolve=new JButton("Lösen");
		bsave=new JButton("Speichern");
		buhelp=new JButton("Hilfe");
  
		butpanel.add(bopen);
		butpanel.add(bedit);
		butpanel.add(bsolve);
		butpanel.add(bsave);
		butpanel.add(buhelp);
		butpanel.add(ende);
  
		myframe.add(statpanel,BorderLayout.WEST);
		myframe.add(laypanel,BorderLayout.CENTER);
		myframe.add(butpanel,BorderLayout.PAGE_END);
  
		myframe.pack();
		myframe.setVisible(true);
	
		framelist=new ArrayList<JFrame>();

	}
  
	/**Zeigt das Problem im GUI an*/
	public void displayProblem(SFieldData data) {
		sfdata=data;
		// Frames from the previous problem are closed first so that old solutions do not stay on
		// screen.
		cleanup();
		// With fewer than two layers there is no solution yet, so a new Numfield takes the place
		// of the solution layer.
		if (data.getSize()<2){
			laypanel.displayP(data.getLayer(0), new Numfield());
		}else {
			laypanel.displayP(data.getLayer(0), data.getLayer(1));
		}
		updateStatusPanel(data.getStatus(),data.getNumSol());
		// Layer 1 appears in the main window, and each later layer gets its own frame; for
		// example, size 4 opens frames for layers 2 and 3.
		for (int z=2; z<=data.getSize()-1; z++){
			framelist.add(showExtraLayer(data.getLayer(0),data.getLayer(z),z));
		}
	}
  
	/**Zeigt eine zusätzliche Lösung an
	 */
	public void showAddSol(SFieldData data) {
		updateStatusPanel(data.getStatus(), data.getNumSol());
		// The newest solution is the layer numbered getNumSol(); for example, a third solution is
		// layer 3 in a frame titled "Lösung 3".
		framelist.add(showExtraLayer(data.getLayer(0),data.getLayer(data.getNumSol()),data.getNumSol()));
	}

	/**Aktualisiert den Anzeigestatus
	 * @param status Status des Problems
	 * @param numsol Anzahl der L&ouml;sungen
	 */
	public void updateStatusPanel(int status, int numsol){
		// Status codes 0 to 4 are handled, and any other value leaves both labels unchanged.
		if (status==0){
			labstat.setText("<HTML>Status:<br>offen</HTML>");
			labnum.setText("");
		}else if (status==1){
			labstat.setText("<HTML>Status:<br>gelöst</HTML>");
			labnum.setText("<HTML>Lösungszahl: "+numsol+"</HTML>");
		}else if (status==3){
			labstat.setText("<HTML>Status:<br>Fehler</HTML>");
			labnum.setText("<HTML>Lösungszahl: "+numsol+"</HTML>");
		}else if (status==2){
			labstat.setText("<HTML>Status:<br>unlösbar</HTML>");
			labnum.setText("");
		}else if (status==4){
			labstat.setText("<HTML>Status:<br>unbekannt</HTML>");
			labnum.setText("<HTML>Lösungszahl: "+numsol+"</HTML>");
		}
	}
	
	/**Zeigt zusätzliche Layer als zusätzliches GUI an
	 *@param fixlayer Fixfeld (1. Lösung)
	 *@param sollayer Lösung (n-te Lösung)
	 *@param index Lösungsnummer
	 *@return JFrame, das für eine Sudoku-Lösung erzeugt wurde
	 */
	private JFrame showExtraLayer(Numfield fixlayer, Numfield sollayer, int index){
		JFrame frame=new JFrame("Lösung "+index);
		int screenwidth=Toolkit.getDefaultToolkit().getScreenSize().width;
		// Frames step 200 px right for each index above 2, limited to 310 px from the right edge;
		// for example, index 5 gives x=600, and on a 1024 px screen index 6 gives
		// min(800,714)=714.
		frame.setLocation(Math.min(200*(index-2),screenwidth-310),370);
		// Closing a solution frame disposes only that frame, while the main window's EXIT_ON_CLOSE
		// ends the program.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		JPanel butpanel=new JPanel();
		SuLayPanel outpanel=new SuLayPanel();
		JButton buclose=new JButton("Schließen");
		buclose.addActionListener(new Closer(frame));
		butpanel.add(buclose);
		outpanel.displayP(fixlayer,sollayer);
		frame.add(outpanel,BorderLayout.CENTER);
		frame.add(butpanel,BorderLayout.PAGE_END);
		frame.pack();
		frame.setVisible(true);
		return frame;
	}
	
	/**Bereinigung der offenen Fenster*/
	private void cleanup() {
		// Walking backwards keeps remove(i) from shifting entries that have not been visited yet.
		for (int i=framelist.size()-1; i>=0; i--) {
			framelist.get(i).dispose();
			framelist.remove(i);
		}
	}
 
	@Override
    public Solvemode getmode(final Solvemode sm) throws SFieldData.AbortException {
		ModeChoiceGui mcg = new ModeChoiceGui(myframe,sm);
		mcg.setLocationRelativeTo(myframe);
		mcg.pack();
		mcg.setVisible(true);
		Solvemode result=mcg.getMode();

		// A null mode is turned into an abort for the caller rather than returned.
		if (result==null){
			// AbortException is an inner class of SFieldData, so it needs an enclosing instance,
			// here the current sfdata.
			throw sfdata.new AbortException();
		}
		return result;
	}
  
  /**Abfrage, ob weitere Lösungen gesucht werden sollen
   * @return true = weiter suchen
   */
  public boolean retry(SFieldData data){
    String message="Es wurde eine Lösung gefunden. Sollen weitere Lösungen gesucht werden?";
    int n = JOptionPane.showConfirmDialog(null, message, "Weitersuchen?", JOptionPane.YES_NO_OPTION);
    // No or closing the dialog gives false.
    if (n==JOptionPane.YES_OPTION) return true;
    else return false;
  }
  
  /**Warnmeldung*/
  public void breakmessage(String message){
		JOptionPane.showMessageDialog(null, message,"Stopp",JOptionPane.ERROR_MESSAGE);
  }
  
  /**Methode zur Suche von gams.exe
   * @return String mit Filename
   */
  public String searchGams(){
    // Stays empty when the chooser is cancelled.
    String gamscommand="";
    JFrame frame=new JFrame();
    JOptionPane.showMessageDialog(frame, "Gams konnte nicht gefunden werden!\nBitte gams.exe zeigen.","Fehler", JOptionPane.ERROR_MESSAGE);
    JFileChooser jfc=new JFileChooser();
    // Any result other than cancel takes the absolute path of the selected file.
    if (jfc.showOpenDialog(null)!=JFileChooser.CANCEL_OPTION){
      File file=jfc.getSelectedFile();
      gamscommand=file.getAbsolutePath();
    }else System.err.println("Kein Filename ausgewählt");
    return gamscommand;
  }

  /**Führt eine Editierung des Fixfeldes ("Layers") aus
   * @param fixlayer - Das StartArray
   * @return Neues Startarray
   */
  public Numfield doEditUI(Numfield fixlayer){
	  // Solution frames are closed before the fixed field is edited.
	  cleanup();
	  return new Editgui2().getEditResult(myframe, fixlayer);
  }
  
	/**Beendet das Programm */
	public void actionPerformed(ActionEvent e){
		// Only the Ende button registers this listener.
		System.exit(0);
	}


	/**
	 * Zeigt das Hilfefenster an
	 * @param helptext Hilfetext
	 */
	public void showHelp(String helptext){
		new HelpWindow("Hilfe",helptext);	
	}
	
  /**EventController*/
  class EventCont implements ActionListener{
    
    private int ev;
    public EventCont(int ev){
      this.ev=ev;
    }
    
	  public void actionPerformed(ActionEvent aev){
	    // Any other code does nothing.
	    switch (ev){
	      case 1: doload();break;
	      case 2: doedit();break;
	      case 3: dosolve();break;
	      case 4: dosave();break;
	      case 5: showHelp();break;
	    }
	  }
    
    private void doload(){
      System.out.println("Laden");
		  JFileChooser jfc=new JFileChooser();
		  if (jfc.showOpenDialog(null)!=JFileChooser.CANCEL_OPTION){
		    File file=jfc.getSelectedFile();
		    sfdata.readProblem(file);
		  }else System.err.println("Kein Filename ausgewählt");
    }
  
  
    private void doedit(){
      sfdata.doEdit();
    }
  
    private void dosolve(){
      System.out.println("Lösen");
      // 0 is the same value the text interface passes for "solve all".
      sfdata.solveProblem(0);
    }
  
  
    private void dosave(){
      System.out.println("Speichern");
      JFileChooser jfc=new JFileChooser();
      // A save dialog is used here, so the chosen file may not exist yet.
      if (jfc.showSaveDialog(null)!=JFileChooser.CANCEL_OPTION){
        File file=jfc.getSelectedFile();
        sfdata.saveProblem(file);
      }else System.err.println("Kein Filename ausgewählt");
    }
    
    private void showHelp(){
      System.out.println("Hilfe");
      sfdata.showHelp();
    }
  }
  
  /**
   * Disposes the one frame it was built with, and that frame stays in framelist until cleanup
   * runs.
   */
  class Closer implements ActionListener{
    
    private JFrame which;
    public Closer(JFrame which){
      this.which=which;
    }
    
	  public void actionPerformed(ActionEvent aev){
	    which.dispose();
	  }
  }
}
