/*
 * Shows a modal list of check boxes, one per aircraft type in CPDLCParserM.TsACTP, ticked where
 * the type is already in TsSelACTP. Each click updates TsSelACTP at once. Unticking a type also
 * drops selected ground stations and selected MeTP entries whose records all carry that type.
 * Closing the window syncs every box into TsSelACTP again, but without that pruning. The
 * constructor sizes the check box array before jbInit fills it, so TsACTP must not grow in
 * between.
 */
package faa.ocean21;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class FilterACTP extends JDialog 
{
  /**
   * Heading, placed at index 0 so it stays above the check boxes.
   */
  JLabel jLbFlACTP   = new JLabel();

  JScrollPane jScrollPane1 = new JScrollPane();

  /**
   * One box per TsACTP entry, filled in iteration order by jbInit.
   */
  JCheckBox[] jCheckBox;
  /**
   * Next free slot in jCheckBox while jbInit adds boxes.
   */
  int inCheckBox=0;
  public CPDLCParser CPDLCParserM;
  JCheckBox jCheckBoxM;

  public  FilterACTP(Frame frame, String title, boolean modal, CPDLCParser CPDLCParM)
  {
    super(frame, title, modal);
    CPDLCParserM = CPDLCParM;
                                
     // Array length comes from TsACTP.size(), and jbInit indexes it once per TsACTP element, so
     // the two counts must agree.
     jCheckBox = new JCheckBox[CPDLCParserM.TsACTP.size()];
     for(int iM=0; iM<jCheckBox.length; iM++) jCheckBox[iM]=new JCheckBox();
     
    try
    {
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
   WindowListener wlM2= new WindowAdapter()
      {
         // Resyncs on close from each box's text and state. Selected types are added if absent and
         // unselected types removed if present.
         public void windowClosing(WindowEvent e) 
         {
           // sync the selected aircraft types with the check boxes
           for(int iM=0; iM<jCheckBox.length; iM++)
           {
             String sText = jCheckBox[iM].getText();

             if(jCheckBox[iM].isSelected())
             {
               System.out.println("Select|"+sText);
    		    	 // The contains test makes re-adding an already selected type a no-op.
    		    	 if(!CPDLCParserM.TsSelACTP.contains(sText))
    		    	 {
    		    	   CPDLCParserM.TsSelACTP.add(sText);
    		    	 }
             }
             else
             {
               System.out.println("Not Select|"+sText);
    		    	 if(CPDLCParserM.TsSelACTP.contains(sText))
    		    	 {
    		    	   CPDLCParserM.TsSelACTP.remove(sText);
    		    	 }
             }
           }

          // Diagnostic dump of the resulting selection.
          System.out.println("\n     All Select ACTP = "+CPDLCParserM.TsSelACTP.size());	 
    		  for(Iterator<String> itM=CPDLCParserM.TsSelACTP.iterator();itM.hasNext(); ) 
    		    System.out.println("|"+itM.next()+"|");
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


  private void jbInit() throws Exception
  {


     		// Forces modality whatever the constructor's modal argument was.
     		this.setModal(true);
        this.setResizable(true);
 
        this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.PAGE_AXIS));
        
        // Reset so the boxes fill the array from slot 0.
        inCheckBox = 0;
  			this.getContentPane().add( jLbFlACTP, 0);
        

  			// With an empty TsACTP only the heading is shown.
  			if(CPDLCParserM != null)
   			if(CPDLCParserM.TsACTP.size()>0)
   			{
     			for(Iterator<String> itACTP=CPDLCParserM.TsACTP.iterator();
                                              itACTP.hasNext(); )
     			{
       			String  sText=itACTP.next();

       			// Fixed preferred size gives every row the same width in the vertical BoxLayout.
       			jCheckBox[inCheckBox].setPreferredSize(new Dimension(250,20));
       			jCheckBox[inCheckBox].setText(sText);
       		                              //check the aircraft types already selected
       			if(CPDLCParserM.TsSelACTP.contains(sText))
       			{
         			jCheckBox[inCheckBox].setSelected( true );
       			}
       			jCheckBoxM = jCheckBox[inCheckBox];
       			jCheckBox[inCheckBox].addActionListener(new ActionListener()   //---- actionPerformed
          		{                                              
              	public void actionPerformed(ActionEvent e)
                {
                  // The event source identifies which box was clicked, so one handler serves all
                  // of them.
                  jCheckBox_actionPerformed((JCheckBox)e.getSource());
                }
              });

       			// The post-increment advances the slot only after the box is added.
       			this.getContentPane().add( jCheckBox[inCheckBox++] );
    			}
			  }
        
  			jLbFlACTP.setText("Select Filtering Aircraft Type");
   }


//*************************************************************************
  void jCheckBox_actionPerformed(JCheckBox jCheckBox)
  {
     String sText = jCheckBox.getText();   
     System.out.println("|"+sText+"|");
             
     if(jCheckBox.isSelected())
     {
       System.out.println("Select|"+sText);
    		if(!CPDLCParserM.TsSelACTP.contains(sText))
    		{
    		   CPDLCParserM.TsSelACTP.add(sText);
    		}
     }    
     else
     {
       System.out.println("Not Select|"+sText);
    	 if(CPDLCParserM.TsSelACTP.contains(sText))
    	 {
    		     CPDLCParserM.TsSelACTP.remove(sText);
       	CheckUnSelACTP(sText);
    	 }
     }
     System.out.println("\n     All Select ACTP = "+CPDLCParserM.TsSelACTP.size());	 
     for(Iterator<String> itM=CPDLCParserM.TsSelACTP.iterator();itM.hasNext(); ) 
    		    System.out.println("|"+itM.next()+"|");

   }

  /**
   * Removes each selected ground station, then each selected MeTP, whose record set contains only
   * the unticked aircraft type. Scanning stops at the first record of another type. Example:
   * records with types A, A and B survive unticking A, while A, A alone are removed. An empty
   * record set is also removed, because bDel stays true.
   */
  void CheckUnSelACTP(String sUnSelACTP)
  {
    System.out.println("|"+sUnSelACTP+"|");
    // Deletions are collected first; for the standard collections, removing from a set while
    // iterating it throws ConcurrentModificationException.
    ArrayList arGESdel = new ArrayList();
    //1.TsSelGrES----------------------------------------------------
  	System.out.println("\n  All Select GES = "+CPDLCParserM.TsSelGrES.size());
    for(Iterator<String> itGES=CPDLCParserM.TsSelGrES.iterator();itGES.hasNext(); )
    {
      String   sGES   = itGES.next();
      System.out.println("|"+sGES+"|");
      System.out.println("Not Select|"+sUnSelACTP);
      boolean bDel =true;
    	// Every selected station must have an entry in TrMrecGES, or hsRec is null and the loop
    	// throws NullPointerException.
    	LinkedHashSet hsRec = CPDLCParserM.TrMrecGES.get(sGES);
    	for(Iterator<CPDLCRec> itM=hsRec.iterator(); 
    	     itM.hasNext();)
      {
    		CPDLCRec CPDLCrec = itM.next();
        if(CPDLCrec.AcType.equals(sUnSelACTP)==false) 
        {
          bDel = false; break;
        }  
      }
      if(bDel)                              //GES holds only the unselected aircraft type
      {                                     //removed after the loop, not while iterating
        arGESdel.add(sGES);   
      } 
    }
        for(int iM=0; iM<arGESdel.size(); iM++)
      {
        CPDLCParserM.TsSelGrES.remove((String)arGESdel.get(iM));
      }
                                          //2.TsSelMeTP------------------------------------------
  	System.out.println("\n  All Select MeTP = "+CPDLCParserM.TsSelMeTP.size());
 	  ArrayList arMeTPdel = new ArrayList();
    for(Iterator<String> itMeTP=CPDLCParserM.TsSelMeTP.iterator();itMeTP.hasNext(); )
    {
      String   sMeTP = itMeTP.next();
      System.out.println("|"+sMeTP+"|");
      System.out.println("Not Select|"+sUnSelACTP);
      boolean bDel =true;
    	// The same rule applies here: each selected MeTP needs an entry in TrMrecMeTP.
    	LinkedHashSet hsRec = CPDLCParserM.TrMrecMeTP.get(sMeTP);
    	for(Iterator<CPDLCRec> itM=hsRec.iterator(); 
    	     itM.hasNext();)
      {
    		CPDLCRec CPDLCrec = itM.next();
        if(CPDLCrec.AcType.equals(sUnSelACTP)==false) {bDel = false; break;}  
      }
      if(bDel)                             //MeTP holds only the unselected aircraft type
      {                                    //removed after the loop, not while iterating
        arMeTPdel.add(sMeTP);   
      } 
    }
        for(int iM=0; iM<arMeTPdel.size(); iM++)
        {
          CPDLCParserM.TsSelMeTP.remove((String)arMeTPdel.get(iM));
        } 

    System.out.println("\n  All Not Select GES = "+CPDLCParserM.TsSelGrES.size());
    for(Iterator itM=CPDLCParserM.TsSelGrES.iterator();itM.hasNext(); ) 
    		    System.out.println("|"+itM.next()+"|");
   }									


  public static void main(String[] args)
  {
  }
}
