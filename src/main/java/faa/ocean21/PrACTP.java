/*
 * Modal dialog that shows one check box per aircraft type in CPDLCParserM.TsACTP, under an "All
 * type" box, and writes the choice into ChartCPDLCm when the window closes. The constructor
 * creates the boxes and registers the close handler. jbInit then gives each box its label and
 * listener, and pack sizes the window. Clicking "All type" clears every type box and sets
 * bAllACTP. Clicking a type box clears "All type" and sets the flag false. On close, either
 * ChartCPDLCm.bAllACTP becomes true, or the checked type names are cut out of their labels and
 * stored. ChartCPDLCm is never assigned in this class, so the caller has to set it before the
 * window closes.
 */
package faa.ocean21;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

//*****************************************************************************************
//*****************************************************************************************
//*****************************************************************************************
public class PrACTP extends JDialog  
{
  
  /**
   * Prompt label, given its text at the end of jbInit and inserted at position 0 so it sits above
   * the boxes.
   */
  JLabel jLbPrACTP = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
      
  /**
   * jbInit fills slot i (i ≥ 1) with the i-th type in TsACTP iteration order. The close handler
   * reads the boxes back by label text, not by index.
   */
  public       JCheckBox [] jCheckBoxM;   
  /**
   * Next free slot in jCheckBoxM while jbInit adds type boxes. It starts at 1 because slot 0 is
   * the "All type" box.
   */
  int          inCheckBox = 0; 
  
  public       CPDLCParser     CPDLCParserM; 
  public       ChartCPDLC      ChartCPDLCm ;
  
  /**
   * Set to each type box in turn during jbInit, so it ends on the last one created.
   */
  JCheckBox    jCheckBoxMw;
  
  /**
   * True until a type box is clicked; the close handler picks its branch from this flag rather
   * than from the "All type" box state.
   */
  public       boolean bAllACTP = true;
         
  //*****************************************************************************************
     public PrACTP(Frame frame, String title, boolean modal, CPDLCParser CPDLCParM) {
	          super(frame, title, modal);
              
     //*****************************************************************
    
        CPDLCParserM       = CPDLCParM;  
        // index 0 is the "All type" box, the rest one per aircraft type
        jCheckBoxM         = new JCheckBox[CPDLCParserM.TsACTP.size()+1];
 
        // Every slot gets a box before jbInit runs, so jbInit can set text and listeners on them
        // by index.
        for(int iM = 0; iM < jCheckBoxM.length; iM++)
        {
            jCheckBoxM[iM]= new JCheckBox();
        }
      
       try     
       {
	        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            
//----------------------------------------------------------------------------------------
            WindowListener wlM2 = new WindowAdapter() 
            {
                public void windowClosing(WindowEvent e) 
                {
                    // "All type" was the last kind of box clicked (or nothing was clicked), so
                    // only the flag is passed on and the selected sets are left as they were.
                    if(bAllACTP)
                    {
                        ChartCPDLCm.bAllACTP = true; 
                    }
                    else
                    {
                        
                        ChartCPDLCm.bAllACTP = false;
                        
                        // A new set on each close, so picks from an earlier dialog do not carry
                        // over.
                        ChartCPDLCm.TsSelchartACTP  = new TreeSet<String>();
                         //--------------------------------------------------------------------
                         ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecACTP;
                         //--------------------------------------------------------------------
                       for(int iM = 1; iM < jCheckBoxM.length; iM++)
                       {
                            // The loop starts at 1 to skip the "All type" box.
                            if(jCheckBoxM[iM].isSelected())
                            {
                               String sText = jCheckBoxM[iM].getText();
                               // Labels are name + 7 spaces + "(n/m)". For "B744       (3/10)",
                               // indexOf("(") is 11, and 11 - 7 = 4, which gives "B744".
                               sText        = sText.substring(0,sText.indexOf("(")-7);
                               System.out.println("Select|"+sText);
                               ChartCPDLCm.TsSelchartACTP.add(sText);
                            }
                       }    
                       // TsSelchart now refers to the same set object as TsSelchartACTP.
                       ChartCPDLCm.TsSelchart  = ChartCPDLCm.TsSelchartACTP;
                            
                    }
                    
                    // The count printed is the parser's TsSelACTP size, while the list that
                    // follows is the chart's selected set.
                    System.out.println("\n All Select for Analysis ACTP = "+ CPDLCParserM.TsSelACTP.size());
                    Iterator itM = ChartCPDLCm.TsSelchartACTP.iterator();
                           while(itM.hasNext())  
                            System.out.println("|"+itM.next()+"|");
                }
            };    
            // Only the window-closing event copies choices to the chart; clicks only change box
            // states and bAllACTP.
            this.addWindowListener(wlM2);
//----------------------------------------------------------------------------------------         
	  jbInit();	
	  // pack runs after jbInit so the window fits every added box.
	  pack();    
	} 
	catch(Exception exception) 
	{
	   // Any exception from building the dialog is only printed, so the dialog can be left partly
	   // filled.
	   exception.printStackTrace();
	}
  }
 
//------------------------------------------------------------------------------------------  
  private void jbInit() throws Exception {
	  
	  // Forces the dialog modal whatever the constructor's modal argument was.
	  setModal(true); 
      setResizable(true);
      
      // A vertical BoxLayout stacks the label and one box per row.
      getContentPane().setLayout(new BoxLayout(getContentPane(),BoxLayout.Y_AXIS));
     
//================================================================================ 
      getContentPane().add(jLbPrACTP,0); 
//================================================================================    
        jCheckBoxM[0].setPreferredSize(new Dimension(250, 20));
        // "All type" starts checked, which matches the initial bAllACTP = true.
        jCheckBoxM[0].setText("All type");
        jCheckBoxM[0].setSelected(true);
        // Choosing "All type" unchecks every type box so the two kinds of choice never show at
        // once.
        jCheckBoxM[0].addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e)
                 {
                    bAllACTP =  true;
                    for(int iM = 1; iM < jCheckBoxM.length; iM++)
                    {
                      jCheckBoxM[iM].setSelected(false);
                    }
                 }
                });  
       getContentPane().add(jCheckBoxM[0]);
       // Type boxes fill slots from 1 upward.
       inCheckBox  =1;   
//-----------------------------------------------------------------------------------
//      jCheckBox.read all the list ACTP from CPDLCParserM     
//-----------------------------------------------------------------------------------       
      if(CPDLCParserM != null && CPDLCParserM.TsACTP.size() > 0)
       {                 
         Iterator itACTP = CPDLCParserM.TsACTP.iterator();     
         while(itACTP.hasNext()) 
         {
            String sText = (String)itACTP.next();
            jCheckBoxM[inCheckBox].setPreferredSize(new Dimension(250, 20));
            jCheckBoxM[inCheckBox].setText(sText+"       ");
            // Number of records for this type, shown as the first figure in the label.
            int isACTP = CPDLCParserM.GetSizeACTP(sText); 
            // Types missing from TsSelACTP stay disabled, and their label has no "(n/m)" part.
            if(!CPDLCParserM.TsSelACTP.contains(sText)) 
               jCheckBoxM[inCheckBox].setEnabled(false);
            else
              {
                // Label shows count/total, e.g. GetSizeACTP 3 and 10 entries in TrMrecACTP for the
                // type give "(3/10)".
                jCheckBoxM[inCheckBox].setText(sText+"       ("+isACTP+"/"+CPDLCParserM.TrMrecACTP.get(sText).size()+")");
                // A type with a count of 0 is shown but cannot be checked.
                if(isACTP == 0)
                 jCheckBoxM[inCheckBox].setEnabled(false);
              }
               jCheckBoxMw = jCheckBoxM[inCheckBox];
               // Each type click sets bAllACTP false and unchecks "All type", so mixed selections
               // fall to the type branch on close.
               jCheckBoxM[inCheckBox].addActionListener(new ActionListener() 
                {
                 public void actionPerformed(ActionEvent e)
                 {
                  bAllACTP =  false;  
                  jCheckBox_actionPerformed((JCheckBox)e.getSource());
                  jCheckBoxM[0].setSelected(false); 
                 }
                });            
                getContentPane().add(jCheckBoxM[inCheckBox]);
                inCheckBox++; 
            }
        }
        // The prompt is set last; the label was already placed at the top of the pane.
        jLbPrACTP.setText("Select Aircraft Type for Analysis");
//-----------------------------------------------------------------------------------------------------------------
  }   
//************************************************************************************* 
 void jCheckBox_actionPerformed(JCheckBox jCheckBox)
 { 
    // Only logs the clicked box's label, padding included, and whether it is now checked; it
    // changes no state.
    String sText = jCheckBox.getText();
    System.out.println("|"+sText+"|");
    if(jCheckBox.isSelected())System.out.println("Select|"+sText);
    else System.out.println("Not Select|"+sText);
 
 }
//*************************************************************************************
} // End of class
