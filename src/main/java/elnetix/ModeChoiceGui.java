package elnetix;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import alvevan.Solvemode;

/**Dialog zur Wahl zwischen lokalem GAMS und Solver-Server*/
public class ModeChoiceGui extends JDialog implements ActionListener {
	static final long serialVersionUID=1L;

	private JRadioButton rlocal, rremote;
	private JTextField tparam;
	private Solvemode result=null;	//bleibt null bei Abbruch

	/**Konstruktor
	 * @param owner Hauptfenster
	 * @param sm Vorbelegung
	 */
	public ModeChoiceGui(JFrame owner, Solvemode sm) {
		super(owner,"Lösungsmodus",true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		rlocal=new JRadioButton("Lokal (GAMS auf diesem Rechner)",sm.mode==0);
		rremote=new JRadioButton("Remote (Solver-Server)",sm.mode==1);
		ButtonGroup group=new ButtonGroup();
		group.add(rlocal);
		group.add(rremote);
		tparam=new JTextField(sm.param,20);

		JPanel choicepanel=new JPanel(new GridLayout(4,1));
		choicepanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		choicepanel.add(rlocal);
		choicepanel.add(rremote);
		choicepanel.add(new JLabel("Server (remote) oder \"debug\" (lokal):"));
		choicepanel.add(tparam);

		add(choicepanel,BorderLayout.CENTER);
		add(okCancelPanel(this),BorderLayout.PAGE_END);
	}

	/**Knöpfe OK und Abbrechen; der Listener erkennt OK am ActionCommand "OK"*/
	static JPanel okCancelPanel(ActionListener listener) {
		JPanel butpanel=new JPanel();
		JButton bok=new JButton("OK");
		JButton bcancel=new JButton("Abbrechen");
		bok.addActionListener(listener);
		bcancel.addActionListener(listener);
		butpanel.add(bok);
		butpanel.add(bcancel);
		return butpanel;
	}

	/**OK übernimmt die Wahl, Abbrechen nicht; beide schließen den Dialog*/
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("OK"))
			result=new Solvemode(rlocal.isSelected() ? 0 : 1, tparam.getText().trim());
		dispose();
	}

	/**@return gewählter Modus, oder null bei Abbruch*/
	public Solvemode getMode() {
		return result;
	}
}
