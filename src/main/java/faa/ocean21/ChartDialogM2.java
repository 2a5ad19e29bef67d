/*
 * Builds a modal dialog where the user picks a chart kind (ADS-C, ACP, ACTP or Port) on the left.
 * Each pick flips a card panel to show that kind's performance-criteria radio buttons. One button
 * group spans every card, so only one criterion is selected at a time. The constructor reads the
 * static ParserO21.ParserType to decide whether the CPDLC or the ADS-C chart is the target.
 * ClosePerCrDialog later reads the same flag to copy the chosen thresholds into that chart, so the
 * flag must not change between construction and close. SetSelect preselects a button from the
 * chart's current iPerCr1.
 */
package faa.ocean21;

import java.awt.BorderLayout;
import java.awt.CardLayout;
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
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ChartDialogM2 extends JDialog
{
  /**
   * Set only when ParserType is 0; otherwise these two stay null.
   */
  public CPDLCParser CPDLCParserM;
  public ChartCPDLC  ChartCPDLCm;

  public ParserO21    ParserM;
  /**
   * Set only when ParserType is not 0; the ADS-C close path dereferences ChartADSCm.
   */
  public ADSCParser   ADSCParserM;
  public ChartADSC    ChartADSCm;


  /**
   * Card container; each card is registered under a name string that ChActionPerformed must repeat
   * exactly.
   */
  JPanel      jPanel1        = new JPanel();
  CardLayout  cardLayout1    = new CardLayout();
  JLabel      jLbChDialogP   = new JLabel(" ",JLabel.CENTER);
  JPanel      jPanelChT      = new JPanel();
  JPanel      jPanelChADS    = new JPanel();
  JPanel      jPanelChACP    = new JPanel();
  JPanel      jPanelChACTP   = new JPanel();
  JPanel      jPanelChPort   = new JPanel();

  JLabel jLbPerCr            = new JLabel();
  JLabel jLbRCP240RSP180     = new JLabel();
  JLabel jLbRCP400RSP400     = new JLabel();
  JLabel jLbPercent          = new JLabel("                       95%    99.9%  ");

  JScrollPane jScrollPane1   = new JScrollPane();

  /**
   * Placed on the ADS-C card; a Swing component has one parent, so each criterion button appears
   * on exactly one card.
   */
  JRadioButton jRb90_180     = new JRadioButton(" RSP180  95%-90  99.9%-180");

  JRadioButton jRb120_150    = new JRadioButton("  RCP240     120        150");
         JRadioButton jRb180_210    = new JRadioButton("  RCP240      180        210");

  JRadioButton jRb300_400    = new JRadioButton(" RSP400    300        400");

  JRadioButton jRb260_310    = new JRadioButton("  RCP400      260        310");
         JRadioButton jRb320_370    = new JRadioButton("  RCP400       320        370");

         JRadioButton jRb60         = new JRadioButton("      95%-60");

  /**
   * Holds the criteria buttons of all four cards. Choosing a button on one card deselects
   * whichever button was chosen on any other card.
   */
  ButtonGroup BtGrM2         = new ButtonGroup();

  //----------------------  jPanelChT  -----------------------------------

  JRadioButton jRbADSC   = new JRadioButton(" ADS-C ");
  JRadioButton jRbACP    = new JRadioButton(" ACP   ");
  JRadioButton jRbACTP   = new JRadioButton(" ACTP  ");
  JRadioButton jRbPort   = new JRadioButton(" Port  ");
  /**
   * Chart-kind selector group shown on the left; its buttons only switch cards and preselect a
   * default criterion.
   */
  ButtonGroup BtGrM1 = new ButtonGroup();



  /**
   * ParM must be a CPDLCParser when ParserType is 0 and an ADSCParser otherwise, or the cast
   * throws ClassCastException. Only the chart argument matching the flag is kept.
   */
  public  ChartDialogM2(Frame frame, String title, boolean modal,   //Constructor
                        ParserO21 ParM, ChartCPDLC chartCpdlc, ChartADSC chartAdsc)
  {
     super(frame, title, modal);
     if(ParserO21.ParserType == 0) //ParserCPDLC
     {
       CPDLCParserM = (CPDLCParser)ParM;
       ChartCPDLCm = chartCpdlc;
     }                         //ParserADSC
     else {
       ADSCParserM = (ADSCParser)ParM;
       ChartADSCm  = chartAdsc;
     }
    try
    {
      // Closing the window disposes the dialog; the empty windowClosing handler adds nothing to
      // that.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      WindowListener wlM = new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
        }
      };
      addWindowListener(wlM);
      // Components are built before pack() so the packed size reflects them.
      jbInit();
      pack();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }


//************************************************************************
  private void jbInit() throws Exception  //----------------------------jbInit 
  {
    // Forces modality regardless of the modal argument passed to the constructor.
    this.setModal(true);
    this.setResizable(true);
    this.getContentPane().setLayout(new BorderLayout(5,15));
    // "First", "Center", "Before" and "Last" are the BorderLayout top, centre, left and bottom
    // positions.
    this.getContentPane().add(jLbChDialogP, "First");

//-----------------------------    "jPanel1"     -----------------------

    jPanel1.setLayout(cardLayout1);
    this.getContentPane().add(jPanel1, "Center");

    jLbPerCr.setText("      Select  Performance  Criteria     ");     
    jLbPerCr.setHorizontalTextPosition(SwingConstants.CENTER);

    jLbRCP240RSP180.setText("                 RCP240/RSP180      "); 
    jLbRCP240RSP180.setHorizontalTextPosition(SwingConstants.CENTER);
    jLbRCP240RSP180.setHorizontalAlignment(SwingConstants.CENTER);

    jLbPercent.setHorizontalTextPosition(SwingConstants.CENTER);

    // Buttons are grouped here, before they are placed on their cards further down.
    BtGrM2.add(jRb90_180);
    BtGrM2.add(jRb120_150);
    BtGrM2.add(jRb180_210);
    BtGrM2.add(jRb60);

    jLbRCP400RSP400.setText("                  RCP400/RSP400       ");     
    jLbRCP400RSP400.setHorizontalTextPosition(SwingConstants.CENTER);

    BtGrM2.add(jRb300_400);
    BtGrM2.add(jRb260_310);
    BtGrM2.add(jRb320_370);

//-----------------------------    "jPanelChT"     -----------------------

     jPanelChT.setLayout(new BoxLayout(jPanelChT, BoxLayout.PAGE_AXIS));
     // Explicit indices keep the chart kinds in top-to-bottom order.
     jPanelChT.add(jRbADSC,0);
     jPanelChT.add(jRbACP,1);
     jPanelChT.add(jRbACTP,2);
     jPanelChT.add(jRbPort,3);
     this.getContentPane().add(jPanelChT, "Before");

     BtGrM1.add(jRbADSC);
     BtGrM1.add(jRbACP);
     BtGrM1.add(jRbACTP);
     BtGrM1.add(jRbPort);

//------------------------------  "jPanelChADS"  ----------------------------

     jPanelChADS.setLayout(new BoxLayout(jPanelChADS, BoxLayout.PAGE_AXIS));
     jPanelChADS.add(jRb90_180,0);
     jPanelChADS.add(jRb300_400,1);
     jPanel1.add(jPanelChADS,"jPanelChADS");
                 //----------------------------------- jRbADSC
     jRbADSC.addActionListener(new ActionListener()
     {
        public void actionPerformed(ActionEvent e)
        {
          ChActionPerformed("jPanelChADS");
          jRb300_400.setSelected(true);
        }
     });

//-----------------------------  "jPanelChACP"  ----------------------------

     jPanelChACP.setLayout(new BoxLayout(jPanelChACP, BoxLayout.PAGE_AXIS));
     jPanelChACP.add(jRb180_210,0);
     jPanelChACP.add(jRb320_370,1);
     jPanel1.add( jPanelChACP,"jPanelChACP");
                 //----------------------------------- jRbACP
     jRbACP.addActionListener(new ActionListener()
     {
        public void actionPerformed(ActionEvent e)
        {
          ChActionPerformed("jPanelChACP");
          jRb180_210.setSelected(true);
        }
     });
//-----------------------------  "jPanelChACTP"  ----------------------------

     jPanelChACTP.setLayout(new BoxLayout(jPanelChACTP, BoxLayout.PAGE_AXIS));
     jPanelChACTP.add(jRb120_150,0);
     jPanelChACTP.add(jRb260_310,1);
     jPanel1.add( jPanelChACTP,"jPanelChACTP");
                 //----------------------------------- jRbACTP
     jRbACTP.addActionListener(new ActionListener()
     {
        public void actionPerformed(ActionEvent e)
        {
          ChActionPerformed("jPanelChACTP");
          jRb120_150.setSelected(true);
        }
     });
//-----------------------------  "jPanelChPort"  ----------------------------

     jPanelChPort.setLayout(new BoxLayout(jPanelChPort, BoxLayout.PAGE_AXIS));
     jPanelChPort.add(jRb60,0);
     jPanel1.add( jPanelChPort,"jPanelChPort");
                 //----------------------------------- jRbPort
     jRbPort.addActionListener(new ActionListener()
     {
        public void actionPerformed(ActionEvent e)
        {
          ChActionPerformed("jPanelChPort");
          jRb60.setSelected(true);
        }
     });


//*********************  Panel Bottom = jPanelB  ****************************
    JPanel jPanelB          = new JPanel();

    // A 2 by 2 grid holding two buttons, so both sit in the first row.
    jPanelB.setLayout(new GridLayout(2, 2, 8, 8));
    jPanelB.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

    JButton btOK      = new JButton("   OK  ");
    JButton btCancel  = new JButton(" Cancel");

    btOK.setToolTipText("Setup Selected Analysis to Perform");
    btOK.addActionListener(new ActionListener()   //------- actionPerformed
     {
       public void actionPerformed(ActionEvent e)
       {
                        // Both buttons only dispose. Radio button state survives disposal, so
                        // ClosePerCrDialog can still read the selection afterwards.
                        dispose();

       }
     });

    jPanelB.add(btOK);
    btCancel.addActionListener(new ActionListener()   //------- actionPerformed
     {
       public void actionPerformed(ActionEvent e)
       {
         dispose();
       }
     });
    jPanelB.add(btCancel);
    this.getContentPane().add(jPanelB, "Last");
  }//----------------------------------------------------end_jbInit


  /**
   * Dispatches on the same ParserType flag the constructor used, so the chart it writes to is the
   * one that was stored.
   */
  void ClosePerCrDialog()
    {
     if(ParserO21.ParserType == 0)  ClosePerCr_CPDLC();  //ParCPDLC
     else                           ClosePerCr_ADSC();   //ParADSC
    }


  /**
   * Copies the first selected button's 95% and 99.9% curves, label and limits into the ADS-C
   * chart; for example, jRb300_400 gives iPerCr1 300 and iPerCr2 400. jRb60 is not tested here, so
   * with Port or no button selected the chart is left unchanged.
   */
  void ClosePerCr_ADSC()                             //ADSC close PerCrDialog
  {                                                  //----------------------------------
    if(jRb90_180.isSelected())
    {
      ChartADSCm.XYCrit95   = ChartADSCm.XYCrit95_90;
      ChartADSCm.XYCrit99   = ChartADSCm.XYCrit99_180;
      ChartADSCm.sPerformCr = "RSP180";
      ChartADSCm.iPerCr1    = 90;
      ChartADSCm.iPerCr2    = 180;
    }
    else if(jRb120_150.isSelected())
    {
      ChartADSCm.XYCrit95   = ChartADSCm.XYCrit95_120;
      ChartADSCm.XYCrit99   = ChartADSCm.XYCrit99_150;
      ChartADSCm.sPerformCr = "RSP180";
      ChartADSCm.iPerCr1    = 120;
      ChartADSCm.iPerCr2    = 150;
    }
    else if(jRb180_210.isSelected())
    {
      ChartADSCm.XYCrit95   = ChartADSCm.XYCrit95_180;
      ChartADSCm.XYCrit99   = ChartADSCm.XYCrit99_210;
      ChartADSCm.sPerformCr = "RSP180";
      ChartADSCm.iPerCr1    = 180;
      ChartADSCm.iPerCr2    = 210;
    }
    else if(jRb300_400.isSelected())
    {
      ChartADSCm.XYCrit95   = ChartADSCm.XYCrit95_300;
      ChartADSCm.XYCrit99   = ChartADSCm.XYCrit99_400;
      ChartADSCm.sPerformCr = "RSP400";
      ChartADSCm.iPerCr1    = 300;
      ChartADSCm.iPerCr2    = 400;
    }
    else if(jRb260_310.isSelected())
    {
      ChartADSCm.XYCrit95   = ChartADSCm.XYCrit95_260;
      ChartADSCm.XYCrit99   = ChartADSCm.XYCrit99_310;
      ChartADSCm.sPerformCr = "RSP400";
      ChartADSCm.iPerCr1    = 260;
      ChartADSCm.iPerCr2    = 310;
    }
    else if(jRb320_370.isSelected())
    {
      ChartADSCm.XYCrit95   = ChartADSCm.XYCrit95_320;
      ChartADSCm.XYCrit99   = ChartADSCm.XYCrit99_370;
      ChartADSCm.sPerformCr = "RSP400";
      ChartADSCm.iPerCr1    = 320;
      ChartADSCm.iPerCr2    = 370;
    }
  }  //------------------------------------------end_ ClosePerCr_ADSC


  /**
   * Same mapping as the ADS-C version, applied to the CPDLC chart, plus the Port button: 60 s,
   * with the 180 s line on the unused 99.9% side as PerCrDialog2 sets it.
   */
  void ClosePerCr_CPDLC()                         //CPDLC  ClosePerCrDialog()
   {                                              //----------------------------------
    // Port is tested first; it sets iPerCr1 to 60 and leaves the chart untouched if nothing is
    // selected.
    if(jRb60.isSelected())
    {
     ChartCPDLCm.XYCrit95   = ChartCPDLCm.XYCrit95_60;
     ChartCPDLCm.XYCrit99   = ChartCPDLCm.XYCrit99_180;
     ChartCPDLCm.sPerformCr = "RCP240";
     ChartCPDLCm.iPerCr1    = 60;
     ChartCPDLCm.iPerCr2    = 180;
    }
    else if(jRb90_180.isSelected())
    {
     ChartCPDLCm.XYCrit95   = ChartCPDLCm.XYCrit95_90;     
     ChartCPDLCm.XYCrit99   = ChartCPDLCm.XYCrit99_180;
     ChartCPDLCm.sPerformCr = "RSP180";
     ChartCPDLCm.iPerCr1    = 90;
     ChartCPDLCm.iPerCr2    = 180;
    }
    else if(jRb120_150.isSelected())
    {
     ChartCPDLCm.XYCrit95   = ChartCPDLCm.XYCrit95_120;
     ChartCPDLCm.XYCrit99   = ChartCPDLCm.XYCrit99_150;
     ChartCPDLCm.sPerformCr = "RSP180";
     ChartCPDLCm.iPerCr1    = 120;
     ChartCPDLCm.iPerCr2    = 150;
    }
    else if(jRb180_210.isSelected())
    {
     ChartCPDLCm.XYCrit95   = ChartCPDLCm.XYCrit95_180;     
     ChartCPDLCm.XYCrit99   = ChartCPDLCm.XYCrit99_210;
     ChartCPDLCm.sPerformCr = "RSP180";
     ChartCPDLCm.iPerCr1    = 180;
     ChartCPDLCm.iPerCr2    = 210;
    }

    else if(jRb300_400.isSelected())
    {
     ChartCPDLCm.XYCrit95   = ChartCPDLCm.XYCrit95_300;     
     ChartCPDLCm.XYCrit99   = ChartCPDLCm.XYCrit99_400;
     ChartCPDLCm.sPerformCr = "RSP400";
     ChartCPDLCm.iPerCr1    = 300;
     ChartCPDLCm.iPerCr2    = 400;
    }
    else if(jRb260_310.isSelected())
    {
     ChartCPDLCm.XYCrit95   = ChartCPDLCm.XYCrit95_260;     
     ChartCPDLCm.XYCrit99   = ChartCPDLCm.XYCrit99_310;
     ChartCPDLCm.sPerformCr = "RSP400";
     ChartCPDLCm.iPerCr1    = 260;
     ChartCPDLCm.iPerCr2    = 310;
    }
    else if(jRb320_370.isSelected())
    {
     ChartCPDLCm.XYCrit95   = ChartCPDLCm.XYCrit95_320;     
     ChartCPDLCm.XYCrit99   = ChartCPDLCm.XYCrit99_370;
     ChartCPDLCm.sPerformCr = "RSP400";
     ChartCPDLCm.iPerCr1    = 320;
     ChartCPDLCm.iPerCr2    = 370;
    }
  }//-----------------------------------------end_ClosePerCr_CPDLC


/**
 * Reads iPerCr1 from whichever chart is non-null, defaulting to 120 when neither is set. For
 * example, 300 selects jRb300_400. A value with no case, such as 60, leaves the current selection
 * as it is. The visible card is not switched, so the chosen button may sit on a hidden card.
 */
void SetSelect()
 {
  int iSel = 120;

     if(ChartADSCm != null)     iSel = ChartADSCm.iPerCr1;
     else if(ChartCPDLCm != null)   iSel = ChartCPDLCm.iPerCr1;

    switch(iSel)
    {
       case 90:    jRb90_180.setSelected(true); jRb90_180.setFocusable(true); break;
       case 120:  jRb120_150.setSelected(true);
                   jRb120_150.setFocusable(true); break;
       case 180:   jRb180_210.setSelected(true); break;
       case 260:   jRb260_310.setSelected(true); break;
       case 300:   jRb300_400.setSelected(true); break;
       case 320:   jRb320_370.setSelected(true); break;

    }   
 }


//***************************************************************  void ChActionPerformed(String sPanel)
  public void ChActionPerformed(String sPanel)
  {
    // sPanel must equal one of the names used when the cards were added; an unknown name makes
    // CardLayout do nothing.
    cardLayout1.show(jPanel1, sPanel);
   }


}
