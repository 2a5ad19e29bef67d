/*
 * Modal Swing dialog that lets the user choose one of six pairs of criterion values and writes the
 * choice into a chart object. The caller assigns the public ChartCPDLCm or ChartADSC_M field. It
 * may then call SetSelect to preselect the button that matches the chart's current iPerCr1, and
 * shows the dialog. OK runs ClosePerCrDialog, which uses ParserO21.ParserType to pick the chart to
 * update. That method sets the chart's XYCrit95 and XYCrit99 from the matching XYCrit95_* and
 * XYCrit99_* fields, records a label and both numbers, and the dialog then disposes. Cancel
 * disposes without touching either chart.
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
import javax.swing.JScrollPane;

public class PerCrDialog extends JDialog  {
    JLabel jLbPerCr  = new JLabel();
    JLabel jLbRCP240RSP180  = new JLabel();
    JLabel jLbRCP400RSP400  = new JLabel();
    JLabel jLbPercent = new JLabel("                       95%    99.9%  ");
    JScrollPane jScrollPane1 = new JScrollPane();
    JRadioButton jRb90_180  =
                          new JRadioButton("  ADS-C     90        180");
    JRadioButton jRb120_150  =
                          new JRadioButton("  ACTP     120        150");
    JRadioButton jRb180_210  =
                          new JRadioButton("  ACP       180        210");
    JRadioButton jRb300_400  =
                          new JRadioButton("  ADS-C    300        400");
    JRadioButton jRb260_310  =
                          new JRadioButton("  ACTP      260        310");
    JRadioButton jRb320_370  =
                          new JRadioButton("  ACP        320        370");

    /**
     * One group holds all six buttons across both sections, so at most one is selected at a time.
     * None starts selected, and with none selected OK writes nothing to the chart.
     */
    ButtonGroup BtGrM = new ButtonGroup();

    JButton btOK = new JButton(" OK ");
    JButton btCancel = new JButton("Cancel");

    /**
     * These are public and set by the caller. OK writes into the one chosen by
     * ParserO21.ParserType, so that field must be assigned before OK is pressed.
     */
    public ChartCPDLC ChartCPDLCm;
    public ChartADSC ChartADSC_M;

    /**
     * Any exception from jbInit is caught and printed rather than passed to the caller, which can
     * leave a partly built dialog. pack sizes the window only after every component has been
     * added.
     */
    public PerCrDialog(Frame frame, String title, boolean modal) {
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

        // setModal(true) overrides the modal flag passed to the constructor, so the built dialog
        // is always modal.
        setModal(true);
        setResizable(true);

        jPanelA.setLayout(new BoxLayout(jPanelA, BoxLayout.PAGE_AXIS));

        // Components go in at explicit indices in ascending order. Container.add rejects an index
        // above the current component count, so reordering these calls means renumbering them.
        jPanelA.add(jLbPerCr, 0);
        jLbPerCr.setText("      Select  Performance  Criteria     ");
        jLbPerCr.setHorizontalTextPosition(JLabel.CENTER);
        jLbRCP240RSP180.setText("                 RCP240/RSP180      ");
        jLbRCP240RSP180.setHorizontalTextPosition(JLabel.CENTER);
        jLbRCP240RSP180.setHorizontalAlignment(JLabel.CENTER);
        jPanelA.add(jLbRCP240RSP180, 1);
        jLbPercent.setHorizontalTextPosition(JLabel.CENTER);
        jPanelA.add(jLbPercent, 2);
        jPanelA.add(jRb90_180, 3);
        jPanelA.add(jRb120_150, 4);
        jPanelA.add(jRb180_210, 5);
        BtGrM.add(jRb90_180);
        BtGrM.add(jRb120_150);
        BtGrM.add(jRb180_210);
        jLbRCP400RSP400.setText("                  RCP400/RSP400       ");
        jLbRCP400RSP400.setHorizontalTextPosition(JLabel.CENTER);
        jPanelA.add(jLbRCP400RSP400, 6);
        jPanelA.add(new JLabel("                         95%    99.9%"), 7);
        jPanelA.add(jRb300_400, 8);
        jPanelA.add(jRb260_310, 9);
        jPanelA.add(jRb320_370, 10);
        BtGrM.add(jRb300_400);
        BtGrM.add(jRb260_310);
        BtGrM.add(jRb320_370);
        getContentPane().add(jPanelA);

        JPanel jPanelB = new JPanel();
        // One row of two equal columns keeps OK and Cancel the same width.
        jPanelB.setLayout(new GridLayout(1, 2, 2, 2));
        jPanelB.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        btOK.setToolTipText("Setup Selected  Performance  Criteria");
        // The chart is written before dispose, so the new criterion is already set when the dialog
        // closes.
        btOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ClosePerCrDialog();
                dispose();
          }
        });
        jPanelB.add(btOK);

        // Cancel only disposes, so the chart keeps whatever values it had.
        btCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
          }
        });
        jPanelB.add(btCancel);

        getContentPane().add(jPanelB);

    } //jbInit()

    /**
     * Branches on the global parser type, not on which chart field is non-null: 0 updates the
     * CPDLC chart and any other value updates the ADS-C chart.
     */
    void ClosePerCrDialog()
    {
        if (ParserO21.ParserType == 0)  ClosePerCr_CPDLC();
        else                            ClosePerCr_ADSC();

    }

    /**
     * Each branch sets one pair of series plus two numbers. For example, with jRb90_180 selected,
     * XYCrit95 becomes XYCrit95_90, XYCrit99 becomes XYCrit99_180, iPerCr1 becomes 90 and iPerCr2
     * becomes 180. The first three buttons record "RSP180" and the last three record "RSP400". If
     * no button is selected, nothing is written.
     */
    void ClosePerCr_ADSC() {

        if (jRb90_180.isSelected()) {
            ChartADSC_M.XYCrit95 = ChartADSC_M.XYCrit95_90;
            ChartADSC_M.XYCrit99 = ChartADSC_M.XYCrit99_180;
            ChartADSC_M.sPerformCr = "RSP180";
            ChartADSC_M.iPerCr1 = 90;
            ChartADSC_M.iPerCr2 = 180;

        } else if (jRb120_150.isSelected()) {
            ChartADSC_M.XYCrit95 = ChartADSC_M.XYCrit95_120;
            ChartADSC_M.XYCrit99 = ChartADSC_M.XYCrit99_150;
            ChartADSC_M.sPerformCr = "RSP180";
            ChartADSC_M.iPerCr1 = 120;
            ChartADSC_M.iPerCr2 = 150;

        } else if (jRb180_210.isSelected()) {
            ChartADSC_M.XYCrit95 = ChartADSC_M.XYCrit95_180;
            ChartADSC_M.XYCrit99 = ChartADSC_M.XYCrit99_210;
            ChartADSC_M.sPerformCr = "RSP180";
            ChartADSC_M.iPerCr1 = 180;
            ChartADSC_M.iPerCr2 = 210;

        } else if (jRb300_400.isSelected()) {
            ChartADSC_M.XYCrit95 = ChartADSC_M.XYCrit95_300;
            ChartADSC_M.XYCrit99 = ChartADSC_M.XYCrit99_400;
            ChartADSC_M.sPerformCr = "RSP400";
            ChartADSC_M.iPerCr1 = 300;
            ChartADSC_M.iPerCr2 = 400;

        } else if (jRb260_310.isSelected()) {
            ChartADSC_M.XYCrit95 = ChartADSC_M.XYCrit95_260;
            ChartADSC_M.XYCrit99 = ChartADSC_M.XYCrit99_310;
            ChartADSC_M.sPerformCr = "RSP400";
            ChartADSC_M.iPerCr1 = 260;
            ChartADSC_M.iPerCr2 = 310;

        } else if (jRb320_370.isSelected()) {
            ChartADSC_M.XYCrit95 = ChartADSC_M.XYCrit95_320;
            ChartADSC_M.XYCrit99 = ChartADSC_M.XYCrit99_370;
            ChartADSC_M.sPerformCr = "RSP400";
            ChartADSC_M.iPerCr1 = 320;
            ChartADSC_M.iPerCr2 = 370;

        }

    }

    /**
     * Same per-button assignments as ClosePerCr_ADSC, with identical labels and numbers, applied
     * to the CPDLC chart.
     */
    void ClosePerCr_CPDLC() {

        if (jRb90_180.isSelected()) {
            ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_90;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_180;
            ChartCPDLCm.sPerformCr = "RSP180";
            ChartCPDLCm.iPerCr1 = 90;
            ChartCPDLCm.iPerCr2 = 180;

        } else if (jRb120_150.isSelected()) {
            ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_120;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_150;
            ChartCPDLCm.sPerformCr = "RSP180";
            ChartCPDLCm.iPerCr1 = 120;
            ChartCPDLCm.iPerCr2 = 150;

        } else if (jRb180_210.isSelected()) {
            ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_180;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_210;
            ChartCPDLCm.sPerformCr = "RSP180";
            ChartCPDLCm.iPerCr1 = 180;
            ChartCPDLCm.iPerCr2 = 210;

        } else if (jRb300_400.isSelected()) {
            ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_300;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_400;
            ChartCPDLCm.sPerformCr = "RSP400";
            ChartCPDLCm.iPerCr1 = 300;
            ChartCPDLCm.iPerCr2 = 400;

        } else if (jRb260_310.isSelected()) {
            ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_260;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_310;
            ChartCPDLCm.sPerformCr = "RSP400";
            ChartCPDLCm.iPerCr1 = 260;
            ChartCPDLCm.iPerCr2 = 310;

        } else if (jRb320_370.isSelected()) {
            ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_320;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_370;
            ChartCPDLCm.sPerformCr = "RSP400";
            ChartCPDLCm.iPerCr1 = 320;
            ChartCPDLCm.iPerCr2 = 370;

        }

    }

    /**
     * Preselects the button whose first number equals the chart's iPerCr1. It reads the ADS-C
     * chart first and the CPDLC chart only when ADS-C is null, and falls back to 120 when neither
     * is set. For example, iPerCr1 300 selects jRb300_400.
     */
    void SetSelect()
    {
         int iSel = 120;


       if (ChartADSC_M != null) {
            iSel = ChartADSC_M.iPerCr1;
       } else if (ChartCPDLCm != null) {
            iSel = ChartCPDLCm.iPerCr1;
       }

      // A value with no case, such as 0, leaves the current selection as it is. Only the 90 and
      // 120 cases also make their button focusable.
      switch (iSel){
 	 	 case    90: jRb90_180.setSelected(true);
                         jRb90_180.setFocusable(true);
                         break;
 	 	 case	120:  jRb120_150.setSelected(true);
                         jRb120_150.setFocusable(true);
                         break;
  	 case	180:  jRb180_210.setSelected(true);
                         break;
  	 case	260:  jRb260_310.setSelected(true);
                         break;
  	 case	300:  jRb300_400.setSelected(true);
                         break;
  	 case	320:  jRb320_370.setSelected(true);
                         break;

             default: break;
 	 	}//switch
     }

}
