/*
 * Modal Swing dialog that works like PerCrDialog but receives the charts in its constructor and
 * shows only the choices that fit them. An ADS-C chart gets two pairs. A CPDLC chart gets a pair
 * chosen by its sPerformPar ("ACP" or "ACTP"), or otherwise a single 60 option. Whenever a chart
 * is supplied, one button is preselected during building, so OK has a selection to apply. OK calls
 * ClosePerCrDialog, which picks the chart by ParserO21.ParserType and writes the matching
 * XYCrit95/XYCrit99 series, label and numbers before disposing. Cancel, when enabled, disposes
 * without changes.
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

public class PerCrDialog2 extends JDialog  {

    JLabel jLbPerCr  = new JLabel();
    JLabel jLbPerPar  = new JLabel();
    JLabel jLbPercent = new JLabel("                         95%    99.9%  ");
    JScrollPane jScrollPane1 = new JScrollPane();

    
      JRadioButton jRb90_180  =
                          new JRadioButton(" RSP180    90        180");
    JRadioButton jRb120_150  =
                          new JRadioButton(" RCP240   120        150");
    JRadioButton jRb180_210  =
                          new JRadioButton(" RCP240   180        210");
    JRadioButton jRb300_400  =
                          new JRadioButton(" RSP400   300        400");
    JRadioButton jRb260_310  =
                          new JRadioButton(" RCP400   260        310");
    JRadioButton jRb320_370  =
                          new JRadioButton(" RCP400   320        370");
      JRadioButton jRb60 = new JRadioButton("          60");
  
    /**
     * All seven buttons share one group even though only one or two are added to the panel.
     * Selecting a visible button therefore clears the preselection, and SetSelect can still select
     * a hidden one.
     */
    ButtonGroup BtGrM = new ButtonGroup();

    JButton btOK = new JButton(" OK ");
    JButton btCancel = new JButton("Cancel");

    public ChartCPDLC ChartCPDLCm;
    public ChartADSC ChartADSC_M;

    /**
     * The charts are stored before jbInit runs because jbInit chooses the labels and buttons from
     * which chart is non-null and from ChartCPDLCm.sPerformPar.
     */
    public PerCrDialog2(Frame frame, String title, boolean modal,
                        ChartCPDLC chCPDLCm, ChartADSC chADSCCm) {
        super(frame, title, modal);
        ChartCPDLCm = chCPDLCm;
        ChartADSC_M = chADSCCm;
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

        // Forces modality regardless of the constructor flag.
        setModal(true);
        setResizable(true);
        BtGrM.add(jRb90_180);
        BtGrM.add(jRb120_150);
        BtGrM.add(jRb180_210);
        BtGrM.add(jRb300_400);
        BtGrM.add(jRb260_310);
        BtGrM.add(jRb320_370);
        BtGrM.add(jRb60);
        
        jPanelA.setLayout(new BoxLayout(jPanelA, BoxLayout.PAGE_AXIS));

        jPanelA.add(jLbPerCr, 0);
        jLbPerCr.setText("      Select  Performance  Criteria     ");
        jLbPerCr.setHorizontalTextPosition(JLabel.CENTER);
        // If both charts are given, the CPDLC text set second replaces the ADS-C heading.
        if (ChartADSC_M != null)
            jLbPerPar.setText("          ADS-C      ");
        if (ChartCPDLCm != null)
            jLbPerPar.setText(ChartCPDLCm.sPerformPar);


        jLbPerPar.setHorizontalTextPosition(JLabel.CENTER);
        jLbPerPar.setHorizontalAlignment(JLabel.CENTER);
        jPanelA.add(jLbPerPar, 1);
        jLbPercent.setHorizontalTextPosition(JLabel.CENTER);
        jPanelA.add(jLbPercent, 2);
        // only the choices that fit the chart's data source are shown
        if (ChartADSC_M != null) {
            // If both charts are given, the CPDLC buttons later added at indices 3 and 4 are
            // inserted ahead of these two.
            jPanelA.add(jRb300_400, 3);
            jPanelA.add(jRb90_180, 4);
            jRb300_400.setFocusable(true);
            jRb300_400.setSelected(true);
        }
        if (ChartCPDLCm != null) {
            // sPerformPar, as set by PerParDialog, selects the pair. "ACP" shows 180/210 and
            // 320/370, and "ACTP" shows 120/150 and 260/310.
            if(ChartCPDLCm.sPerformPar.equals("ACP")) {
               jPanelA.add(jRb180_210, 3);
               jRb180_210.setSelected(true);
               jRb180_210.setFocusable(true);
               jPanelA.add(jRb320_370, 4);
            } else if(ChartCPDLCm.sPerformPar.equals("ACTP")) {
               jPanelA.add(jRb120_150, 3);
               jRb120_150.setSelected(true);
               jRb120_150.setFocusable(true);
               jPanelA.add(jRb260_310, 4);
            } else {
                   // Any other value, such as "Port", offers only the 60 option with a single 95%
                   // column. Cancel is disabled, so the dialog closes only through OK or the
                   // window's close control.
                   jPanelA.add(jRb60, 3);
                   jRb60.setSelected(true);
                   jRb60.setFocusable(true);
              jLbPercent.setText("                  95%");
              btCancel.setEnabled(false);
            }
        }

        getContentPane().add(jPanelA);

        JPanel jPanelB = new JPanel();
        jPanelB.setLayout(new GridLayout(1, 2, 2, 2));
        jPanelB.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

        btOK.setToolTipText("Setup Selected  Performance  Criteria");
        btOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ClosePerCrDialog();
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
     * The chart is picked by ParserO21.ParserType, so the chart for that type must have been
     * passed in non-null.
     */
    void ClosePerCrDialog()
    {
        if (ParserO21.ParserType == 0)  ClosePerCr_CPDLC();
        else                            ClosePerCr_ADSC();

    }

    /**
     * Handles only the two ADS-C pairs. Any other selected button leaves the chart unchanged.
     */
    void ClosePerCr_ADSC() {

        if (jRb90_180.isSelected()) {
            ChartADSC_M.XYCrit95 = ChartADSC_M.XYCrit95_90;
            ChartADSC_M.XYCrit99 = ChartADSC_M.XYCrit99_180;
            ChartADSC_M.sPerformCr = "RSP180";
            ChartADSC_M.iPerCr1 = 90;
            ChartADSC_M.iPerCr2 = 180;

        } else if (jRb300_400.isSelected()) {
            ChartADSC_M.XYCrit95 = ChartADSC_M.XYCrit95_300;
            ChartADSC_M.XYCrit99 = ChartADSC_M.XYCrit99_400;
            ChartADSC_M.sPerformCr = "RSP400";
            ChartADSC_M.iPerCr1 = 300;
            ChartADSC_M.iPerCr2 = 400;
        }
    }

    /**
     * jRb60 is checked first. It pairs XYCrit95_60 with XYCrit99_180 and stores 60 and 180. Unlike
     * PerCrDialog, the label recorded here is "RCP240" for the 60, 120 and 180 buttons and
     * "RCP400" for 260 and 320.
     */
    void ClosePerCr_CPDLC() {

      if (jRb60.isSelected()) {
                ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_60;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_180;
            ChartCPDLCm.sPerformCr = "RCP240";
            ChartCPDLCm.iPerCr1 = 60;
            ChartCPDLCm.iPerCr2 = 180;

        } else if (jRb120_150.isSelected()) {
            ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_120;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_150;
            ChartCPDLCm.sPerformCr = "RCP240";
            ChartCPDLCm.iPerCr1 = 120;
            ChartCPDLCm.iPerCr2 = 150;

        } else if (jRb180_210.isSelected()) {
            ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_180;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_210;
            ChartCPDLCm.sPerformCr = "RCP240";
            ChartCPDLCm.iPerCr1 = 180;
            ChartCPDLCm.iPerCr2 = 210;

        } else if (jRb260_310.isSelected()) {
            ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_260;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_310;
            ChartCPDLCm.sPerformCr = "RCP400";
            ChartCPDLCm.iPerCr1 = 260;
            ChartCPDLCm.iPerCr2 = 310;

        } else if (jRb320_370.isSelected()) {
            ChartCPDLCm.XYCrit95 = ChartCPDLCm.XYCrit95_320;
            ChartCPDLCm.XYCrit99 = ChartCPDLCm.XYCrit99_370;
            ChartCPDLCm.sPerformCr = "RCP400";
            ChartCPDLCm.iPerCr1 = 320;
            ChartCPDLCm.iPerCr2 = 370;
        }

    }

    /**
     * Same lookup as PerCrDialog.SetSelect. There is no case for 60, so a chart at iPerCr1 60
     * keeps the preselection made in jbInit.
     */
    void SetSelect()
    {
         int iSel = 120;


      if (ChartADSC_M != null) {
            iSel = ChartADSC_M.iPerCr1;
      } else if (ChartCPDLCm != null) {
            iSel = ChartCPDLCm.iPerCr1;
      }

      // The switch does not check which buttons are on the panel. A value such as 260 on an ADS-C
      // layout selects a button that layout does not show.
      switch (iSel){
      case 90: jRb90_180.setSelected(true);
              jRb90_180.setFocusable(true);
              break;
      case  120:  jRb120_150.setSelected(true);
              jRb120_150.setFocusable(true);
              break;
      case  180:  jRb180_210.setSelected(true);
              break;
      case  260:  jRb260_310.setSelected(true);
              break;
      case  300:  jRb300_400.setSelected(true);
              break;
      case  320:  jRb320_370.setSelected(true);
              break;
              
      default: break;
          }//switch
     }

}
