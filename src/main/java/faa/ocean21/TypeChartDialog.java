/*
 * Modal dialog for choosing which analysis to chart and which categories it covers, built from the
 * sets and record maps in CPDLCParserM. Seven radio buttons in one ButtonGroup switch a CardLayout
 * to the matching option panel. The all-data panel is empty, month, media type, GES and aircraft
 * type use check boxes, and operator and airframe use multi-select lists. Entries are labelled
 * with a name, seven spaces and "(count/total)". When the window closes, CloseActionPerformed
 * checks which radio button is on and strips the selected labels back to names. It then writes the
 * record map, selected set, TsSelchart and sTypeA into ChartCPDLCm.
 */
package faa.ocean21;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//*****************************************************************************************
//*****************************************************************************************
//*****************************************************************************************
public class TypeChartDialog extends JDialog 
{
  
  /**
   * Source of every category set, record map and count used to build the panels; the constructor
   * requires it to be non-null.
   */
  public    CPDLCParser     CPDLCParserM; 
  /**
   * Target of all results written by CloseActionPerformed, and of TrMChart when the aircraft type
   * radio button is clicked.
   */
  public    ChartCPDLC      ChartCPDLCm; 
   
  /**
   * Card host. Each option panel is added under a name, and ChActionPerformed shows one of them by
   * that name.
   */
  JPanel        jPanel1            = new JPanel(); 
  CardLayout    cardLayout1        = new CardLayout(); 
  
  /**
   * Heading placed at the top of the BorderLayout.
   */
  JLabel   jLbChDialogP  = new JLabel("Analysis to Perform");
  
  /**
   * Column of the seven radio buttons, placed on the leading side.
   */
  JPanel   jPanelChT     = new JPanel();
  
  /**
   * Left empty because "All data" needs no further choice.
   */
  JPanel   jPanelChAll   = new JPanel();
  JPanel   jPanelChMonth = new JPanel();
  JPanel   jPanelChMedT  = new JPanel();
  JPanel   jPanelChGES   = new JPanel();
  JPanel   jPanelChOper  = new JPanel();
  JPanel   jPanelChACTP  = new JPanel();
  JPanel   jPanelChAirFr = new JPanel();
  
  /**
   * Keeps exactly one analysis radio button selected at a time.
   */
  ButtonGroup BtGrM      = new ButtonGroup();
  
  JRadioButton jRbAll    = new JRadioButton("  All data");
  JRadioButton jRbMonth  = new JRadioButton("  Month");
  JRadioButton jRbMedT   = new JRadioButton("  Media Type");
  JRadioButton jRbGES    = new JRadioButton("  GES");
  JRadioButton jRbOper   = new JRadioButton("  Operator");
  JRadioButton jRbACTP   = new JRadioButton("  Aircraft Type");
  JRadioButton jRbAirFr  = new JRadioButton("  Airframe");
     
  /**
   * One box per value in TsMont, in iteration order; label text is what gets read back on close.
   */
  public JCheckBox [] jCheckBoxMonth;   
  JCheckBox           jCheckBoxSAT = new JCheckBox("Satellite");
  JCheckBox           jCheckBoxHF  = new JCheckBox("HF");
  JCheckBox           jCheckBoxVHF = new JCheckBox("VHF");
 
  public JCheckBox [] jCheckBoxGES;   
  public DefaultListModel listModel = new DefaultListModel();
  public JList listGES  = new JList(listModel);
  
  /**
   * An AWT List showing 25 rows with multiple selection enabled, so several operators can be
   * picked.
   */
  public List listOper  = new List(25,true);
  
  /**
   * One box per value in TsACTP. Unlike PrACTP, there is no "All type" slot at index 0.
   */
  public JCheckBox [] jCheckBoxACTP; 
  public List         listAirFr   = new List(25,true);
  
  /**
   * Indexed by month number minus 1, so "03" maps to monthName[2], "March".
   */
  public String[] monthName = { "January", "February",
            "March", "April", "May", "June", "July", "August", "September",
            "October", "November", "December" }; 
  
 //************************************************************************************* 
     public TypeChartDialog(Frame frame, String title, boolean modal, CPDLCParser CPDLCParM, ChartCPDLC ChCPDLCm) {
	          super(frame, title, modal);
       
        // Both references are kept for jbInit and for the close handler.
        CPDLCParserM  = CPDLCParM;   
        ChartCPDLCm   = ChCPDLCm;
        
         try 
         {
	        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            
//----------------------------------------------------------------------------------------
            WindowListener wlM = new WindowAdapter() 
            {
                public void windowClosing(WindowEvent e) 
                {
                  // All result handling happens here on close; clicks only switch cards or toggle
                  // boxes.
                  CloseActionPerformed();
                }
            };
            this.addWindowListener(wlM);
//----------------------------------------------------------------------------------------
	          jbInit();
	          // pack after jbInit so the dialog fits the largest card.
	          pack();    
	      } 
          catch(Exception exception) 
	      {
	        // Construction errors are only printed and leave a partly built dialog.
	        exception.printStackTrace();
	      }
  }
  
//-------------------------------------------------------------------------------------  
  private void jbInit() throws Exception {
	  
	  // Forces the dialog modal whatever the constructor's modal argument was.
	  setModal(true); 
      setResizable(true);
      
      // 5-pixel horizontal and vertical gaps between the heading, radio column and card area.
      getContentPane().setLayout(new BorderLayout(5,5));
      
      // "First" is BorderLayout's PAGE_START constraint.
      getContentPane().add(jLbChDialogP,"First");  
      
    // Matches the card shown first, since CardLayout initially shows the first panel added
    // (jPanelChAll).
    jRbAll.setSelected(true);
     
      jRbAll.addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e)
                 {
                    // The string must equal the name jPanelChAll was added under in jPanel1, or
                    // the card does not change.
                    ChActionPerformed("jPanelChAll");
                 }
                });
        
    jRbMonth.addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e)
                 {
                    ChActionPerformed("jPanelChMonth");
                 }
               }); 
               
    jRbMedT.addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e)
                 {
                    ChActionPerformed("jPanelChMedT");
                 }
                });
                
    jRbGES.addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e)
                 {
                    ChActionPerformed("jPanelChGES");
                 }
               }); 
           
    jRbOper.addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e)
                 {
                    ChActionPerformed("jPanelChOper");
                 }
                });
                
    jRbACTP.addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e)
                 {
                    ChActionPerformed("jPanelChACTP");
                    // Switches the chart's record map as soon as the radio button is clicked;
                    // CloseActionPerformed sets it again on close.
                    ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecACTP;
                 }
               });  
                 
    jRbAirFr.addActionListener(new ActionListener() 
                {
                   public void actionPerformed(ActionEvent e)
                   {
                    ChActionPerformed("jPanelChAirFr");
                   }
                });  
                 
    // Grouping makes the radio buttons exclusive, which CloseActionPerformed relies on when it
    // tests them in order.
    BtGrM.add(jRbAll);  
    BtGrM.add(jRbMonth);  
    BtGrM.add(jRbMedT); 
    BtGrM.add(jRbGES);  
    BtGrM.add(jRbOper); 
    BtGrM.add(jRbACTP); 
    BtGrM.add(jRbAirFr);   
            
       jPanelChT.setLayout(new BoxLayout(jPanelChT,BoxLayout.Y_AXIS));
         // The explicit indexes put the buttons in the same order as the cards.
         jPanelChT.add(jRbAll,0);
         jPanelChT.add(jRbMonth,1); 
         jPanelChT.add(jRbMedT,2);
         jPanelChT.add(jRbGES,3);
         jPanelChT.add(jRbOper,4); 
         jPanelChT.add(jRbACTP,5);
         jPanelChT.add(jRbAirFr,6);
      // "Before" is BorderLayout's LINE_START constraint.
      getContentPane().add(jPanelChT,"Before");
      
//------------------------------------------------------------------------------------       
       jPanelChMedT.setLayout(new BoxLayout(jPanelChMedT,BoxLayout.Y_AXIS));
         // The keys must match TrMrecMeTP exactly, including the trailing space in "HF ". The same
         // keys are stored in TsSelchartMeTP on close.
         jCheckBoxSAT.setText("Satellite       ("+CPDLCParserM.GetSizeMeTP("SAT")+"/"+CPDLCParserM.TrMrecMeTP.get("SAT").size()+")");
         jPanelChMedT.add(jCheckBoxSAT);
         jCheckBoxHF.setText("HF        ("+CPDLCParserM.GetSizeMeTP("HF ") +"/"+ CPDLCParserM.TrMrecMeTP.get("HF ").size()+")");
         jPanelChMedT.add(jCheckBoxHF);
         jCheckBoxVHF.setText("VHF       ("+CPDLCParserM.GetSizeMeTP("VHF")+"/"+CPDLCParserM.TrMrecMeTP.get("VHF").size()+")");
         jPanelChMedT.add(jCheckBoxVHF);
        
//-----------------------------------------------------------------------------------       
       jCheckBoxMonth = new JCheckBox[CPDLCParserM.TsMont.size()];
 
        for(int iM = 0; iM < jCheckBoxMonth.length; iM++)
        {
            jCheckBoxMonth[iM]= new JCheckBox();
        }
        
        int inCheckBoxM  = 0; 
     
       jPanelChMonth.setLayout(new BoxLayout(jPanelChMonth,BoxLayout.Y_AXIS));
       
       if(CPDLCParserM != null && CPDLCParserM.TsMont.size() > 0)
       {                 
         Iterator itMonth = CPDLCParserM.TsMont.iterator();     
         while(itMonth.hasNext()) 
         {
            String sText = (String)itMonth.next();
            // Month strings are parsed as numbers, e.g. "03" → 3 → monthName[2].
            String sMonth =  monthName[Integer.parseInt(sText)-1];   
            
            jCheckBoxMonth[inCheckBoxM].setPreferredSize(new Dimension(250, 20));
            jCheckBoxMonth[inCheckBoxM].setText(sText+"-"+sMonth+"       "); 
            int isMonth = CPDLCParserM.GetSizeMonth(sText); 
            // Months missing from TsSelMont stay disabled and have no "(n/m)" suffix.
            if(!CPDLCParserM.TsSelMont.contains(sText)) 
               jCheckBoxMonth[inCheckBoxM].setEnabled(false);
            else
              {
                // Label looks like "03-March       (5/12)": the count comes from GetSizeMonth and
                // the total from the TrMrecMont entry.
                jCheckBoxMonth[inCheckBoxM].setText( sText + "-" + sMonth +"       ("+isMonth+"/"+CPDLCParserM.TrMrecMont.get(sText).size()+")");
                // A month with a count of 0 is shown but cannot be checked.
                if(isMonth == 0)
                 jCheckBoxMonth[inCheckBoxM].setEnabled(false);
              }
               // The listener does nothing; box states are read only in CloseActionPerformed.
               jCheckBoxMonth[inCheckBoxM].addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e) 
                 { 
                 }
                });            
                jPanelChMonth.add(jCheckBoxMonth[inCheckBoxM]);
                inCheckBoxM++; 
            }
        }
//-----------------------------------------------------------------------------------       
       jCheckBoxGES = new JCheckBox[CPDLCParserM.TsGrES.size()];
 
        for(int iM = 0; iM < jCheckBoxGES.length; iM++)
        {
            jCheckBoxGES[iM]= new JCheckBox();
        }
        
        int inCheckBox  =0; 
     
       jPanelChGES.setLayout(new BoxLayout(jPanelChGES,BoxLayout.Y_AXIS));
       
       if(CPDLCParserM != null && CPDLCParserM.TsGrES.size() > 0)
       {                 
         Iterator itGES = CPDLCParserM.TsGrES.iterator();     
         while(itGES.hasNext()) 
         {
            String sText = (String)itGES.next();
            jCheckBoxGES[inCheckBox].setPreferredSize(new Dimension(250, 20));
            jCheckBoxGES[inCheckBox].setText(sText+"       ");
            int isGES = CPDLCParserM.GetSizeGES(sText); 
            // GES values missing from TsSelGrES stay disabled without a count suffix.
            if(!CPDLCParserM.TsSelGrES.contains(sText)) 
               jCheckBoxGES[inCheckBox].setEnabled(false);
            else
              {
                // Label gives the GetSizeGES count over the size of the value's TrMrecGES entry.
                jCheckBoxGES[inCheckBox].setText(sText+"       ("+isGES+"/"+CPDLCParserM.TrMrecGES.get(sText).size()+")");
                if(isGES == 0)
                 jCheckBoxGES[inCheckBox].setEnabled(false);
              }
               jCheckBoxGES[inCheckBox].addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e) 
                 { 
                 }
                });            
                jPanelChGES.add(jCheckBoxGES[inCheckBox]);
                inCheckBox++; 
            }
        }
//------------------------------------------------------------------------------       
        jPanelChOper.setLayout(new BoxLayout(jPanelChOper,BoxLayout.Y_AXIS));
        int iMo = 0;
        
          // Every operator is listed with no selection filter. TrMrecOper must hold an entry for
          // each, because its size goes into the label.
          Iterator itOper = CPDLCParserM.TsOper.iterator();
          while(itOper.hasNext()) 
          {
            String sText = (String)itOper.next();
            int isOper =  CPDLCParserM.GetSizeOper(sText); 
            // Item text has the form "name       (count/total)", which the close handler cuts back
            // to the name.
            listOper.add(sText+"       ("+isOper+"/"+CPDLCParserM.TrMrecOper.get(sText).size()+")");
            iMo++;
          }
       jPanelChOper.add(listOper); 
//------------------------------------------------------------------------------ 
       jCheckBoxACTP = new JCheckBox[CPDLCParserM.TsACTP.size()];
 
        for(int iM = 0; iM < jCheckBoxACTP.length; iM++)
        {
            jCheckBoxACTP[iM]= new JCheckBox();
        }
        
        inCheckBox  =0; 
     
       jPanelChACTP.setLayout(new BoxLayout(jPanelChACTP,BoxLayout.Y_AXIS));
       
       if(CPDLCParserM != null && CPDLCParserM.TsACTP.size() > 0)
       {                 
         Iterator itACTP = CPDLCParserM.TsACTP.iterator();     
         while(itACTP.hasNext()) 
         {
            String sText = (String)itACTP.next();
            jCheckBoxACTP[inCheckBox].setPreferredSize(new Dimension(250, 20));
            jCheckBoxACTP[inCheckBox].setText(sText+"       ");
            int isACTP = CPDLCParserM.GetSizeACTP(sText); 
            // Types missing from TsSelACTP stay disabled without a count suffix.
            if(!CPDLCParserM.TsSelACTP.contains(sText)) 
               jCheckBoxACTP[inCheckBox].setEnabled(false);
            else
              {
                jCheckBoxACTP[inCheckBox].setText(sText+"       ("+isACTP+"/"+CPDLCParserM.TrMrecACTP.get(sText).size()+")");
                // A type with a count of 0 is shown but cannot be checked.
                if(isACTP == 0)
                 jCheckBoxACTP[inCheckBox].setEnabled(false);
              }
               jCheckBoxACTP[inCheckBox].addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e) 
                 { 
                 }
                });            
                jPanelChACTP.add(jCheckBoxACTP[inCheckBox]);
                inCheckBox++; 
            }
        }
//------------------------------------------------------------------------------ 
        jPanelChAirFr.setLayout(new BoxLayout(jPanelChAirFr,BoxLayout.Y_AXIS));
        int iMa = 0;
        
          // Airframes come from TsACID, and their totals come from TrMrecACID.
          Iterator itAirFr = CPDLCParserM.TsACID.iterator();   
          while(itAirFr.hasNext()) 
          {
            String sText = (String)itAirFr.next();
            int isAirFr = CPDLCParserM.GetSizeAirFr(sText); 
            // Same label form as the operator list, so the close handler can strip it the same
            // way.
            listAirFr.add(sText+"       ("+isAirFr+"/"+CPDLCParserM.TrMrecACID.get(sText).size()+")");
            iMa++;
          }
       jPanelChAirFr.add(listAirFr); 
       
//----------------------------------------------------------------------       
         jPanel1.setLayout(cardLayout1); 
          // The names given here are the ones the radio listeners and CloseActionPerformed pass to
          // cardLayout1.show.
          jPanel1.add(jPanelChAll,"jPanelChAll");
          jPanel1.add(jPanelChMonth,"jPanelChMonth");
          jPanel1.add(jPanelChMedT,"jPanelChMedT");
          jPanel1.add(jPanelChGES,"jPanelChGES");
          jPanel1.add(jPanelChOper,"jPanelChOper");
          jPanel1.add(jPanelChACTP,"jPanelChACTP");
          jPanel1.add(jPanelChAirFr,"jPanelChAirFr");
        // The card area fills the centre of the BorderLayout.
        getContentPane().add(jPanel1,"Center");  
    }
       
  //************************************************************************************* 
        public void ChActionPerformed(String sPanel)
        {
            // CardLayout shows the panel added under sPanel. If no panel has that name, nothing
            // changes.
            cardLayout1.show(jPanel1,sPanel);
        } 
  //************************************************************************************* 
       public void CloseActionPerformed()
       { 
           
          // "All data" only sets bAllACTP true; TrMChart, TsSelchart and sTypeA keep whatever
          // values they had.
          if(jRbAll.isSelected())
          {
              cardLayout1.show(jPanel1,"jPanelChAll"); 
              ChartCPDLCm.bAllACTP = true; 
          }
          else if(jRbMonth.isSelected())
          {
              // Month analysis: the record map becomes TrMrecMont, and the selected set is rebuilt
              // from the checked boxes.
              ChartCPDLCm.bAllACTP = false;
                        
              ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecMont;
              
              // A new set on each close, so picks from an earlier dialog do not carry over.
              ChartCPDLCm.TsSelchartMont  = new TreeSet<String>();
              for(int iM = 0; iM < jCheckBoxMonth.length; iM++)
              {
                  
                  if(jCheckBoxMonth[iM].isSelected())
                  {
                   // strip the 7 spaces and the "(count/total)" part from the label
                   String sText = jCheckBoxMonth[iM].getText();
                   
                   // For "03-March       (5/12)", indexOf("(") is 15 and 15 - 7 = 8, which gives
                   // "03-March". The stored value keeps the month name, not just "03".
                   sText        = sText.substring(0,sText.indexOf("(")-7);
                    
                   System.out.println("Select|"+sText);
                       
                   ChartCPDLCm.TsSelchartMont.add(sText); 
                  }
              }    
              // TsSelchart now refers to the same set object as TsSelchartMont.
              ChartCPDLCm.TsSelchart  = ChartCPDLCm.TsSelchartMont;
              ChartCPDLCm.sTypeA = "Month";
          }
          else if(jRbMedT.isSelected())
          {
              // Media type shows its card first, then collects the three fixed keys of the checked
              // boxes.
              cardLayout1.show(jPanel1,"jPanelChMedT"); 
              
              ChartCPDLCm.bAllACTP  = false;
              ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecMeTP;
              
              ChartCPDLCm.TsSelchartMeTP   = new TreeSet<String>();
              if(jCheckBoxSAT.isSelected())ChartCPDLCm.TsSelchartMeTP.add("SAT");
              if(jCheckBoxHF.isSelected())ChartCPDLCm.TsSelchartMeTP.add("HF ");
              if(jCheckBoxVHF.isSelected())ChartCPDLCm.TsSelchartMeTP.add("VHF");
         
              // TsSelchart now refers to the same set as TsSelchartMeTP.
              ChartCPDLCm.TsSelchart =  ChartCPDLCm.TsSelchartMeTP;
              
              ChartCPDLCm.sTypeA = "Media Type"; 
          }
          else if(jRbGES.isSelected())
          {ChartCPDLCm.bAllACTP = false;
                        
                        // GES analysis uses TrMrecGES as the record map.
                        ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecGES;
                        
                        ChartCPDLCm.TsSelchartGrES  = new TreeSet<String>();
                        for(int iM = 0; iM < jCheckBoxGES.length; iM++)
                        {
                            
                            if(jCheckBoxGES[iM].isSelected())
                            {
                             String sText = jCheckBoxGES[iM].getText();
                             // Same strip as for months: the 7 spaces and "(n/m)" are dropped,
                             // leaving the GES name.
                             sText        = sText.substring(0,sText.indexOf("(")-7);
                                 
                             System.out.println("Select|"+sText);
                                 
                             ChartCPDLCm.TsSelchartGrES.add(sText);
                            }
                        }    
                        ChartCPDLCm.TsSelchart  = ChartCPDLCm.TsSelchartGrES;
                        ChartCPDLCm.sTypeA = "GES";
          }
          else if(jRbOper.isSelected())
          {
              // Operator analysis reads the list's selected item strings rather than check boxes.
              ChartCPDLCm.bAllACTP = false;
                        
                        ChartCPDLCm.TsSelchartOper   = new TreeSet<String>();
                         //--------------------------------------------------------------------
                        ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecOper;
                         //--------------------------------------------------------------------
                        String [] ArrStOper  = listOper.getSelectedItems(); 
                        // If no items are selected, the array is empty and TsSelchartOper stays
                        // empty.
                        for(int iM = 0; iM < ArrStOper.length; iM++)
                        {
                                 String sText = ArrStOper[iM];
                                 // Every operator item has a "(" suffix, so the strip gives the
                                 // bare operator name.
                                 sText        = sText.substring(0,sText.indexOf("(")-7);
                                 System.out.println("Select|"+sText);
                                 ChartCPDLCm.TsSelchartOper.add(sText);
                        }    
                        ChartCPDLCm.TsSelchart  = ChartCPDLCm.TsSelchartOper;
                        ChartCPDLCm.sTypeA = "Operator";
          }
          else if(jRbACTP.isSelected() )
          {ChartCPDLCm.bAllACTP = false;
                        
                        // Aircraft type analysis; this loop starts at 0 because this dialog has no
                        // "All type" box.
                        ChartCPDLCm.TsSelchartACTP  = new TreeSet<String>();
                         //--------------------------------------------------------------------
                         ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecACTP;
                         //--------------------------------------------------------------------
                       for(int iM = 0; iM < jCheckBoxACTP.length; iM++)
                       {
                            if(jCheckBoxACTP[iM].isSelected())
                            {
                               String sText = jCheckBoxACTP[iM].getText();
                               // For "B744       (3/10)", indexOf("(") is 11 and 11 - 7 = 4, which
                               // gives "B744".
                               sText        = sText.substring(0,sText.indexOf("(")-7);
                               System.out.println("Select|"+sText);
                               ChartCPDLCm.TsSelchartACTP.add(sText);
                            }
                       }    
                       // TsSelchart now refers to the same set as TsSelchartACTP, and sTypeA names
                       // the analysis.
                       ChartCPDLCm.TsSelchart  = ChartCPDLCm.TsSelchartACTP;
                       ChartCPDLCm.sTypeA = "Aircraft Type";
          }
          else if(jRbAirFr.isSelected())
          {ChartCPDLCm.bAllACTP = false;
                        
                        // Airframe analysis uses TrMrecACID and the items selected in listAirFr.
                        ChartCPDLCm.TsSelchartAirFr   = new TreeSet<String>();
                         //--------------------------------------------------------------------
                        ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecACID;
                         //--------------------------------------------------------------------
                        String [] ArrStAirFr  = listAirFr.getSelectedItems(); 
                        for(int iM = 0; iM < ArrStAirFr.length; iM++)
                        {
                                 String sText = ArrStAirFr[iM];
                                 // Airframe items always carry the "(n/m)" suffix, so the strip
                                 // gives the bare airframe id.
                                 sText        = sText.substring(0,sText.indexOf("(")-7);
                                 System.out.println("Select|"+sText);
                                 ChartCPDLCm.TsSelchartAirFr.add(sText);
                        }    
                        // TsSelchart now refers to the same set as TsSelchartAirFr.
                        ChartCPDLCm.TsSelchart  = ChartCPDLCm.TsSelchartAirFr;
                        ChartCPDLCm.sTypeA = "Airframe";
          }
      }
  //************************************************************************************* 
} // End of class
