/*
 * Modal dialog where the user picks whether alert analysis groups by operator, aircraft type or
 * airframe. OK calls CloseAlertDialog, which copies a filtered set of keys from the active parser
 * into the matching chart, along with that parser's record map and a label. The static
 * ParserO21.ParserType chooses which parser/chart pair is used: 0 means CPDLC, anything else
 * ADS-C. Cancel clears ParserO21.sMedTypeM and leaves bAlert false, so bAlert tells whether OK was
 * pressed.
 */
package faa.ocean21;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class AlertDialog extends JDialog
{
  JLabel jLbAlert = new JLabel("Alert Analysis ", JLabel.CENTER);
  JRadioButton jRbOper = new JRadioButton("  Operator ");
  JRadioButton jRbACTP = new JRadioButton("  Aircraft Type");
  JRadioButton jRbAirFr = new JRadioButton("  Airframe");
  ButtonGroup BtGrM =new ButtonGroup();
  JButton btOK = new JButton(" OK ");
  JButton btCancel = new JButton("Cancel");
   /**
    * Only one of the CPDLC or ADS-C parser/chart pairs below is filled in, depending on
    * ParserO21.ParserType when the dialog is built.
    */
   public ParserO21 ParserM;
   public CPDLCParser CPDLCParserM;
   public ChartCPDLC ChartCPDLCm;
   public ADSCParser ADSCParserM;
   public ChartADSC ChartADSCm;
   /**
    * Set to true by OK and false by Cancel; closing the window leaves it unchanged.
    */
   public boolean bAlert=false;

  /**
   * p must be a CPDLCParser when ParserType is 0, otherwise an ADSCParser, because the cast
   * happens outside the try; cc is kept only in the CPDLC case and cc2 only in the ADS-C case.
   */
  public AlertDialog(Frame frame, String title, boolean modal, ParserO21 p, ChartCPDLC cc, ChartADSC cc2)
  {
    super(frame, title, modal);
    ParserM = p; 
    // Parser type 0 is CPDLC, anything else is ADS-C
    if(ParserO21.ParserType==0)
    {
        CPDLCParserM = (CPDLCParser)p;ChartCPDLCm=cc;
    }
    else 
    {
        ADSCParserM = (ADSCParser)p;ChartADSCm=cc2;
    }

    try
    {
      setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
      // windowClosing does nothing, so a window close just disposes the dialog without touching
      // bAlert or sMedTypeM.
      WindowListener exitListener = new WindowAdapter() {
        @Override
        public void windowClosing(WindowEvent e) {
          return;
        }
      };
      addWindowListener(exitListener);
      jbInit();
      this.pack();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  // Builds the dialog's components
  private void jbInit() throws Exception
  {
    //Setting up the Content Pane of the frame
    this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
   

    //Creating the panel holding the title and the radio buttons
    JPanel jPanelA = new JPanel();
    jPanelA.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    jPanelA.setAlignmentX(CENTER_ALIGNMENT);
    // This forces the dialog to be modal whatever value of modal was passed to the constructor.
    setModal(true);
    setResizable(true);
   jPanelA.setLayout(new BoxLayout(jPanelA,BoxLayout.Y_AXIS));
   // The explicit indices keep the vertical order: title first, then the three radio buttons.
   jPanelA.add(jLbAlert,0);
   jPanelA.add(jRbOper,1);
   jPanelA.add(jRbACTP,2); 
   jPanelA.add(jRbAirFr,3);
   
   // The group makes the buttons mutually exclusive; none starts selected, so OK with no choice
   // only sets bAlert and changes no chart.
   BtGrM.add(jRbOper);
   BtGrM.add(jRbACTP);
   BtGrM.add(jRbAirFr);
   this.getContentPane().add(jPanelA);

    JPanel jPanelB = new JPanel();
    // One row of two equal cells with 2-pixel gaps, holding OK and Cancel side by side.
    jPanelB.setLayout(new GridLayout(1,2,2,2));
    jPanelB.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    btOK.setToolTipText("Setup Selected  Media Type");
    btOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
         // The charts are filled before dispose, so they hold the selection by the time a modal
         // caller resumes.
         CloseAlertDialog();dispose();
      }
    });
    jPanelB.add(btOK);
    btCancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ParserO21.sMedTypeM=null;bAlert=false;dispose();
      }
    });
    jPanelB.add(btCancel);

     this.getContentPane().add(jPanelB);
  }
  /**
   * Each of the three branches follows one pattern: mark the chart for alert mode, point TrMChart
   * at the parser's record map, and build a new set of keys that are both in the parser's selected
   * set and map to more than one record. For example, with TsOper {A,B,C}, TsSelOper {A,C} and
   * record counts A=3, B=5, C=1, only A is added: B is not selected and C has a single record.
   */
  void CloseAlertDialog()
  {bAlert=true;
      if(jRbOper.isSelected()==true)
      {
        if(ParserO21.ParserType==0)
        { 
           ChartCPDLCm.bAlert=true;ChartCPDLCm.bAllACTP=false;
           // A fresh set each time drops whatever an earlier OK chose.
           ChartCPDLCm.TsSelchartOper = new TreeSet<String>();
           ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecOper;int isOper;String sText;
      if(CPDLCParserM!=null&&CPDLCParserM.TsOper.size()>0)
          { 
            for(Iterator<String> itOper=CPDLCParserM.TsOper.iterator(); itOper.hasNext(); )  
            { 
                sText = itOper.next();
                isOper=CPDLCParserM.TrMrecOper.get(sText).size();
                if(CPDLCParserM.TsSelOper.contains(sText)&&isOper>1) 
                  ChartCPDLCm.TsSelchartOper.add(sText);  
            } 
          }          
          // TsSelchart refers to the same set object as TsSelchartOper, and sTypeA records which
          // grouping was chosen.
          ChartCPDLCm.TsSelchart = ChartCPDLCm.TsSelchartOper;ChartCPDLCm.sTypeA="Operator";
        }
        else
        { 
          ChartADSCm.bAlert=true;ChartADSCm.bAllACTP=false;
          ChartADSCm.TsSelchartOper = new TreeSet<String>();
           ChartADSCm.TrMChart = ADSCParserM.TrMrecOper;int isOper;String sText;
      if(ADSCParserM!=null&&ADSCParserM.TsOper.size()>0)
          { 
            for(Iterator<String> itOper=ADSCParserM.TsOper.iterator(); itOper.hasNext(); )  
            { 
                sText = itOper.next();
                isOper=ADSCParserM.TrMrecOper.get(sText).size();
                if(ADSCParserM.TsSelOper.contains(sText)&&isOper>1) 
                  ChartADSCm.TsSelchartOper.add(sText);  
            } 
          }          
          ChartADSCm.TsSelchart = ChartADSCm.TsSelchartOper;ChartADSCm.sTypeA="Operator";
        }
      }
      else if(jRbACTP.isSelected()==true)
      {
        // Same filtering as the operator branch, keyed by aircraft type using TsACTP, TsSelACTP
        // and TrMrecACTP.
        if(ParserO21.ParserType==0)
        {
            ChartCPDLCm.bAlert=true;ChartCPDLCm.bAllACTP=false;
            ChartCPDLCm.TsSelchartACTP = new TreeSet<String>();
            String sText;ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecACTP;
            int isACTP;
            if(CPDLCParserM!=null&&CPDLCParserM.TsACTP.size()>0)
            { 
                for(Iterator<String> itACTP=CPDLCParserM.TsACTP.iterator(); itACTP.hasNext(); )  
                { 
                    sText = itACTP.next();
                    isACTP=CPDLCParserM.TrMrecACTP.get(sText).size();
                    if(CPDLCParserM.TsSelACTP.contains(sText)&&isACTP>1)
                           ChartCPDLCm.TsSelchartACTP.add(sText);  
                } 
            }
            ChartCPDLCm.TsSelchart = ChartCPDLCm.TsSelchartACTP;ChartCPDLCm.sTypeA="Aircraft Type";
        }
        else
        {
            ChartADSCm.bAlert=true;ChartADSCm.bAllACTP=false;
            ChartADSCm.TsSelchartACTP = new TreeSet<String>();
            String sText;ChartADSCm.TrMChart = ADSCParserM.TrMrecACTP;
            int isACTP;
            if(ADSCParserM!=null&&ADSCParserM.TsACTP.size()>0)
              { 
                for(Iterator<String> itACTP=ADSCParserM.TsACTP.iterator(); itACTP.hasNext(); )  
                { 
                    sText = itACTP.next();
                    isACTP=ADSCParserM.TrMrecACTP.get(sText).size();
                    if(ADSCParserM.TsSelACTP.contains(sText)&&isACTP>1)
                           ChartADSCm.TsSelchartACTP.add(sText);  
                } 
              }
              ChartADSCm.TsSelchart = ChartADSCm.TsSelchartACTP;ChartADSCm.sTypeA="Aircraft Type";
        }
      }
      else if(jRbAirFr.isSelected()==true)
      {
        // Same filtering, keyed by airframe using the ACID sets and map, with the result stored in
        // TsSelchartAirFr.
        if(ParserO21.ParserType==0)
        {
           
            ChartCPDLCm.bAlert=true;ChartCPDLCm.bAllACTP=false;
            ChartCPDLCm.TsSelchartAirFr = new TreeSet<String>();
            String sText;ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecACID;
            int isACID;
            if(CPDLCParserM!=null&&CPDLCParserM.TsACID.size()>0)
            { 
                for(Iterator<String> itACID=CPDLCParserM.TsACID.iterator(); itACID.hasNext(); )  
                { 
                    sText = itACID.next();
                    isACID=CPDLCParserM.TrMrecACID.get(sText).size();
                    if(CPDLCParserM.TsSelACID.contains(sText)&&isACID>1)
                           ChartCPDLCm.TsSelchartAirFr.add(sText);  
                } 
            }
            ChartCPDLCm.TsSelchart = ChartCPDLCm.TsSelchartAirFr;ChartCPDLCm.sTypeA="Airframe";
        }
        else
        {
              ChartADSCm.bAlert=true;ChartADSCm.bAllACTP=false;
              ChartADSCm.TsSelchartAirFr = new TreeSet<String>();
              String sText;ChartADSCm.TrMChart = ADSCParserM.TrMrecACID;
              int isACID;
              if(ADSCParserM!=null&&ADSCParserM.TsACID.size()>0)
              { 
                  for(Iterator<String> itACID=ADSCParserM.TsACID.iterator(); itACID.hasNext(); )  
                  { 
                      sText = itACID.next();
                      isACID=ADSCParserM.TrMrecACID.get(sText).size();
                      if(ADSCParserM.TsSelACID.contains(sText)&&isACID>1)
                             ChartADSCm.TsSelchartAirFr.add(sText);  
                  } 
              }
              ChartADSCm.TsSelchart = ChartADSCm.TsSelchartAirFr;ChartADSCm.sTypeA="Airframe";
        }
      } 
  }
   
  
  }
