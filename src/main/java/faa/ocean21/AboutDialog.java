/*
 * Builds a modal-capable dialog that stacks the about label above an OK button, top to bottom.
 * Both the OK button and the close box dispose of it rather than hide it.
 */
package faa.ocean21;

import faa.image.images;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help > About: the about icon, the application name and an OK button that closes the dialog.
 */
public class AboutDialog extends JDialog {

    JLabel jLbAbout = new JLabel("Gold Frame Application", images.aboutIcon, JLabel.CENTER);
    JButton btOK = new JButton(" OK ");

    public AboutDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // Closing from the title bar releases the dialog the same way the OK button does.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // BoxLayout must be given the same container it lays out, here the content pane; passing
        // another one makes layout fail.
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

        JPanel jPanelA = new JPanel();
        jPanelA.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanelA.add(jLbAbout);
        getContentPane().add(jPanelA);

        JPanel jPanelB = new JPanel();
        btOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        jPanelB.add(btOK);
        getContentPane().add(jPanelB);
        // Sizes the dialog to fit its label and button, so this call must come after both panels
        // are added.
        pack();
    }
}
