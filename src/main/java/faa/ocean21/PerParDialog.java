/*
 * Modal Swing dialog that sets the CPDLC chart's performance parameter to "ACTP", "ACP" or "Port".
 * The caller assigns ChartCPDLCm before OK is pressed. OK writes the selected name into
 * sPerformPar and disposes, and Cancel disposes without changes. PerCrDialog2 later reads that
 * string to decide which criterion choices to offer.
 */
package faa.ocean21;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PerParDialog extends JDialog  {

    JLabel jLbPerPar  = new JLabel();
    /**
     * ACTP starts selected, and a button group never lets the user clear its selection, so OK
     * always finds one of the three buttons selected.
     */
    JRadioButton jRbACTP  = new JRadioButton("  ACTP ", true);
    JRadioButton jRbACP  = new JRadioButton("  ACP  ");
    JRadioButton jRbPort  = new JRadioButton("  Port ");

    ButtonGroup BtGrM = new ButtonGroup();

    JButton btOK = new JButton(" OK ");
    JButton btCancel = new JButton("Cancel");

    /**
     * ChartCPDLCm must be set by the caller before OK is pressed, because ClosePerParDialog writes
     * to it directly.
     */
    public CPDLCParser CPDLCParserM;
    public ChartCPDLC ChartCPDLCm;

    public PerParDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try
        {
          setDefaultCloseOperation(DISPOSE_ON_CLOSE);
          WindowListener wlM2 = new WindowAdapter()
          {
             @Override
             public void windowClosing(WindowEvent e)
             {
                // closing is handled by DISPOSE_ON_CLOSE
             }
          };
          addWindowListener(wlM2);

          jbInit();
          pack();
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
        }

    }

    private void jbInit() throws Exception {
        getContentPane().setLayout(new BoxLayout(getContentPane(),
                               BoxLayout.PAGE_AXIS));
        JPanel jPanelA = new JPanel();
        jPanelA.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jPanelA.setAlignmentX(JPanel.CENTER_ALIGNMENT);

        // Forces modality regardless of the constructor flag; resizing stays allowed.
        setModal(true);
        setResizable(true);

        jPanelA.setLayout(new BoxLayout(jPanelA, BoxLayout.PAGE_AXIS));

        jPanelA.add(jLbPerPar, 0);
        jLbPerPar.setText("      Select  Performance  Parameter for Chart     ");
        jLbPerPar.setHorizontalTextPosition(JLabel.CENTER);

        jPanelA.add(jRbACTP, 1);
        jPanelA.add(jRbACP, 2);
        jPanelA.add(jRbPort, 3);

        BtGrM.add(jRbACTP);
        BtGrM.add(jRbACP);
        BtGrM.add(jRbPort);
        getContentPane().add(jPanelA);

        JPanel jPanelB = new JPanel();
        jPanelB.setLayout(new GridLayout(1, 2, 2, 2));
        jPanelB.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        btOK.setToolTipText("Setup Selected  Performance  Parameter");
        // The parameter is written before dispose, so the chart already holds it when the dialog
        // closes.
        btOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ClosePerParDialog();
                dispose();
          }
        });
        jPanelB.add(btOK);

        btCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
          }
        });
        jPanelB.add(btCancel);

        getContentPane().add(jPanelB);

    } //jbInit()

    /**
     * Stores exactly the strings PerCrDialog2 compares against. It offers the ACTP or ACP pairs
     * for the first two values, and only the 60 option for "Port".
     */
    void ClosePerParDialog()
    {
         if (jRbACTP.isSelected())  ChartCPDLCm.sPerformPar="ACTP";
    else if (jRbACP.isSelected())   ChartCPDLCm.sPerformPar="ACP";
    else if (jRbPort.isSelected())  ChartCPDLCm.sPerformPar="Port";

    }

}
