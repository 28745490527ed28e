/*
 * Shows help text in a read-only, word-wrapped text area inside a frame with a close button.
 * Constructing the frame builds, sizes and displays it at once.
 */
package general;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HelpWindow extends JFrame { 
	public HelpWindow(String caption,String helptext) { 

		super(caption);

		// Closing disposes only this window and leaves the application running.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		Container contentPane = getContentPane();

		JPanel pane1=new JPanel();
		pane1.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		pane1.setLayout(new BorderLayout());
		contentPane.add(pane1);

		JTextArea txtfield = new JTextArea();
		txtfield.setEditable(false);
		txtfield.setMargin(new Insets(5,5,5,5));
		txtfield.setLineWrap(true);
		txtfield.setWrapStyleWord(true);
		// The 550 by 350 preferred size of the scroll area sets the window size through pack.
		// Horizontal scrolling is off because lines wrap.
		Dimension dim=new Dimension(550,350);
		JScrollPane scrollPane=new JScrollPane(txtfield);
		scrollPane.setPreferredSize(dim);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pane1.add(scrollPane,BorderLayout.CENTER);

		JButton buend=new JButton("Schließen");
		buend.addActionListener(new CloseHelp());
		JPanel pane2=new JPanel();
		pane2.add(buend);
		pane1.add(pane2,BorderLayout.PAGE_END);

		txtfield.setText(helptext);
		// Moving the caret to position 0 opens the view at the top of the text.
		txtfield.setCaretPosition(0);
		pack();
		setVisible(true); 
	}

	/**
	 * As an inner class, it disposes the enclosing help window.
	 */
	class CloseHelp implements ActionListener {
		public CloseHelp() {
		}

		public void actionPerformed(ActionEvent aev) {
			dispose();
		}
	}
}
