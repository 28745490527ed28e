package elnetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import alvevan.Numfield;

/**Panel mit der Anzeige der Sudoku-Zahlen*/
public class SuLayPanel extends JPanel{

	private JPanel[][] gp;							//Panel-Array für Sudokufelder
	private JLabel[][] glab;	//Label-Array für Sudoku-Zahlen
	private JPanel pan3;											//in das wird Label gesetzt
	
	/**Konstruktur mit Erzeugung des GUIs*/
	public SuLayPanel(){
		
		JPanel pan1 = new JPanel();
		pan1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		pan1.setLayout(new BorderLayout());
		add(pan1);
		
		JPanel pan2 = new JPanel();								//für die 3x3-Kaesten
		pan2.setBorder(new LineBorder(Color.BLACK,2));
		pan2.setLayout(new GridLayout(3,3,0,0));
		pan1.add(pan2,BorderLayout.CENTER);
		pan3 = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));	//leer ohne Abstände, ändert die Größe nicht
		pan1.add(pan3,BorderLayout.SOUTH);
		
		// Boxes are added with j outer and i inner, so the GridLayout fills them row by row: i is
		// the box column and j the box row.
		JPanel[][] cp=new JPanel[3][3];							//3x3-Kaesten
		
		GridLayout innergridlay = new GridLayout(3,3);	//Layout der Kaesten
		gp = new JPanel[9][9];							//Panel-Array für Einzelfelder
		glab = new JLabel[9][9];								//Label-Array
		Border lborder=new LineBorder(Color.BLACK,1);
		
		for (int j=0; j<=2; j++){
			for (int i=0; i<=2; i++){
				cp[i][j]=new JPanel();
				cp[i][j].setLayout(innergridlay);
				cp[i][j].setBorder(new LineBorder(Color.BLACK,1));
				pan2.add(cp[i][j]);
			}
		}

		for (int j=0; j<=8; j++){
			for (int i=0; i<=8; i++){
				gp[i][j]=new JPanel();
				gp[i][j].setBorder(lborder);
				gp[i][j].setPreferredSize(new Dimension(30,30));
				// Cell (i,j) goes to box (i/3,j/3), so i=4, j=7 lands in box (1,2). Because j runs
				// outer, each box receives its nine cells row by row.
				cp[i/3][j/3].add(gp[i][j]);
				glab[i][j]=new JLabel();
				gp[i][j].add(glab[i][j]);
			}
		}
			
	}
	
	/**
	 * Liefert das Inhalt-Panel zurück in das weitere Elemente gesetzt
	 * werden können
	 * @return Inhaltspanel
	 */
	public JPanel getInP(){
		return pan3;
	}
	
	/**
	 * Zeigt ein Sudoku-Feld an
	 * @param fixfield Fixfeld
	 * @param solfield L&ouml;sungs-Feld (Zahlenfelder)
	 */
	public void displayP(Numfield fixfield, Numfield solfield) {
		
		for (int j=0; j<=8; j++){
			for (int i=0; i<=8; i++){
				// A fixed digit always wins over a solution digit. Fixed digits are black, solved
				// digits olive.
				if (fixfield.getNum(i,j)>0) {
					glab[i][j].setText(Integer.toString(fixfield.getNum(i, j)));
					glab[i][j].setForeground(Color.BLACK);
				} else if (solfield.getNum(i,j)>0) {
					glab[i][j].setText(Integer.toString(solfield.getNum(i, j)));
					glab[i][j].setForeground(new Color(120,120,0));
				} else {
					// Zero or less clears the label, since the labels are reused between calls.
					glab[i][j].setText("");
				}
			}
		}
	}
}
