package elnetix;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import alvevan.Numfield;

/**Dialog zur Eingabe des Fixfeldes*/
public class Editgui2 implements ActionListener {

	private JDialog dialog;
	private JTextField[][] cells=new JTextField[9][9];
	private boolean ok=false;

	/**Zeigt den Dialog modal an
	 * @param owner Hauptfenster
	 * @param fixlayer bisheriges Fixfeld
	 * @return neues Fixfeld (leere Felder 0), bei Abbruch fixlayer
	 */
	public Numfield getEditResult(JFrame owner, Numfield fixlayer) {
		dialog=new JDialog(owner,"Sudoku eingeben",true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		JPanel gridpanel=new JPanel(new GridLayout(9,9));
		gridpanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		for (int j=0; j<=8; j++){
			for (int i=0; i<=8; i++){
				int num=fixlayer.getNum(i,j);
				cells[i][j]=new JTextField(num>0 ? Integer.toString(num) : "",2);
				cells[i][j].setHorizontalAlignment(JTextField.CENTER);
				gridpanel.add(cells[i][j]);
			}
		}
		dialog.add(gridpanel,BorderLayout.CENTER);
		dialog.add(ModeChoiceGui.okCancelPanel(this),BorderLayout.PAGE_END);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);

		if (!ok) return fixlayer;
		Numfield result=new Numfield();
		for (int j=0; j<=8; j++){
			for (int i=0; i<=8; i++){
				// Only a single digit 1 to 9 counts, anything else leaves the cell empty.
				String text=cells[i][j].getText().trim();
				if (text.matches("[1-9]"))
					result.setNum(i,j,Integer.parseInt(text));
			}
		}
		return result;
	}

	public void actionPerformed(ActionEvent e) {
		ok=e.getActionCommand().equals("OK");
		dialog.dispose();
	}
}
