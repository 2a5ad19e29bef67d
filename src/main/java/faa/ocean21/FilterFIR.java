/*
 * Builds a modal dialog of check boxes, one per Air Traffic Service Provider name, for whichever
 * parser the constructor receives. jbInit fills the list and wires the buttons, the mouse handler
 * toggles items, and TsChSel and TsChUns record which names the user turned on or off while the
 * dialog is open. On OK, CloseFIR writes the check state into the parser's TsSelATSP. It then
 * spreads the changes into the parser's selected and unselected sets for the MeTP, GES, Oper and
 * ACTP keys, based on which providers each key's records belong to.
 */
package faa.ocean21;

import faa.xml.CheckListItem;
import faa.xml.CheckListRenderer;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The dialog holds references to the parser's own sets and changes them in place, so the parser
 * sees every change as soon as CloseFIR returns.
 */
public class FilterFIR extends JDialog {

	JLabel jLbFlFIR = new JLabel();

	   JScrollPane jScrollPane1 = new JScrollPane();

	/**
	 * Items in display order. The sort buttons reorder this array in place.
	 */
	CheckListItem [] CheckListFIR;
	/**
	 * Holds the same item objects in the order they were built, so SortName can restore that
	 * order; selection state is shared because the objects are shared.
	 */
	CheckListItem [] CheckListFIRname;

	/**
	 * Next free slot in CheckListFIR while jbInit fills it; after filling it equals the number of
	 * items built.
	 */
	int inCheckBox =0;
	
	JButton btSelAll = new JButton("   Select All  ");
	JButton btUnSelAll = new JButton("DeSelect All");
	JButton btOK = new JButton("   OK  ");
	JButton btCancel = new JButton(" Cancel");

	public JList listFIR;
	
	public CPDLCParser CPDLCParserM;
	public ParserO21 ParserM;
	public ADSCParser ADSCParserM;

	/**
	 * Names checked by the user during this dialog; every handler that adds a name here also
	 * removes it from TsChUns, so a name is never in both sets.
	 */
	public TreeSet<String> TsChSel=new TreeSet<String>();
	/**
	 * Names unchecked by the user during this dialog; items that come up already selected are not
	 * put in TsChSel, so only changes made in this session land in these two sets.
	 */
	public TreeSet<String> TsChUns=new TreeSet<String>();


   /**
    * The parser argument is cast by the static ParserO21.ParserType, so the caller must pass a
    * CPDLCParser when it is 0 and an ADSCParser otherwise, or the cast throws.
    */
   public FilterFIR(Frame frame, String title, boolean modal, ParserO21 parser) {

           super(frame, title, modal);
           
           if (ParserO21.ParserType==0) {
        	   CPDLCParserM =(CPDLCParser) parser;
        	   // The array is sized from TsATSP, and jbInit fills it slot by slot.
        	   CheckListFIR=new CheckListItem [CPDLCParserM.TsATSP.size()];
              }
           else {
        	   ADSCParserM =(ADSCParser) parser;
        	   CheckListFIR=new CheckListItem [ADSCParserM.TsATSP.size()];
               }

           // Same length as CheckListFIR so the copy in jbInit lines up index by index.
           CheckListFIRname=new CheckListItem[CheckListFIR.length];
           
           try
           {
               // Closing the window only disposes it without calling CloseFIR, so it acts like
               // Cancel.
               setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
               WindowListener windowListener = new WindowAdapter(){
                     public void windowClosing(WindowEvent e ){
                    	
                     }
               };
               addWindowListener(windowListener);
               // Any exception from building the UI is printed and the constructor still returns,
               // possibly leaving a partly built dialog.
               jbInit();
               this.pack();
           }
           catch(Exception exception)
           {
               exception.printStackTrace();
           }
       

   }
	   private void jbInit() throws Exception {
	       // Forces the dialog to be modal whatever value was passed to the constructor.
	       setModal(true);
	       setResizable(true);
	       getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

	       JPanel jPanelA = new JPanel();
	       jPanelA.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	       jLbFlFIR.setText("Select Filtering Air Traffic Service Provider");
	       jPanelA.add(jLbFlFIR);
	       
	       getContentPane().add(jPanelA);

	       // Reset so filling always starts at slot 0.
	       inCheckBox =0;
	       if ((CPDLCParserM!=null) && (CPDLCParserM.TsATSP.size()>0)) {
	    	   Iterator<String> itFIR=CPDLCParserM.TsATSP.iterator();
	       		while (itFIR.hasNext()) {
	       			String sText = itFIR.next();
	    	       	   // Each item gets the provider name, GetSizeFIR's value and the number of
	    	       	   // records the parser holds for that name in TrMrecFIR; that last number is
	    	       	   // what SortCount compares.
	    	       	   CheckListFIR[inCheckBox] = new CheckListItem(sText,CPDLCParserM.GetSizeFIR(sText),CPDLCParserM.TrMrecFIR.get(sText).size());
	   		   			// Pre-ticks providers already in the parser's filter, so reopening the
	   		   			// dialog shows the current filter.
	   		   			if (CPDLCParserM.TsSelATSP.contains(sText))
	   		   				CheckListFIR[inCheckBox].setSelected(true);
	   		            inCheckBox++;
	       			  }
	    	   }
	       // In ADSC mode the names come from the keys of TrMrecFIR, while the array length came
	       // from TsATSP.
	       if ((ADSCParserM!=null) && (ADSCParserM.TrMrecFIR.size()>0)) {
			       for (String sText: ADSCParserM.TrMrecFIR.keySet()) {
       	       			CheckListFIR[inCheckBox] = new CheckListItem(sText,ADSCParserM.GetSizeFIR(sText),
       	       					ADSCParserM.TrMrecFIR.get(sText).size());
       		   			if (ADSCParserM.TsSelATSP.contains(sText))
       		   				CheckListFIR[inCheckBox].setSelected(true);
       		            inCheckBox++;
       			  }
       		}

	       // Snapshot of the build order, taken before any sort can run.
	       for (int i=0;i<CheckListFIR.length;i++) CheckListFIRname[i]=CheckListFIR[i];

	       // The list model built from an array reads its elements from that same array, so when
	       // the sorts reorder CheckListFIR and call repaint, the list shows the new order.
	       listFIR =new JList(CheckListFIR);

	       listFIR.setCellRenderer(new CheckListRenderer());
	       // Only single selection is used because ticking is handled by the mouse listener, not
	       // by the list's selection.
	       listFIR.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	       // mouseAdapter is a field initializer, so it has already been created before the
	       // constructor body runs jbInit.
	       listFIR.addMouseListener(mouseAdapter);

	       jScrollPane1 = new JScrollPane(listFIR);
	       
	       getContentPane().add(jScrollPane1);

	       JPanel jPanelB = new JPanel();
	       // Three rows by two columns, filled left to right, give this layout: Select All and
	       // Sort by Name, DeSelect All and Sort by Count, then OK and Cancel.
	       jPanelB.setLayout(new GridLayout(3, 2, 8, 8));
	       jPanelB.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

	       btSelAll.setToolTipText("Select All Air Traffic Service Provider");
	       btSelAll.addActionListener(new java.awt.event.ActionListener() {
	           public void actionPerformed(ActionEvent e) {
	        	   SelectAll();
	           }
	         });
	       jPanelB.add(btSelAll);
	       btUnSelAll.setToolTipText("DeSelect All Air Traffic Service Provider");
	       btUnSelAll.addActionListener(new java.awt.event.ActionListener() {
	           public void actionPerformed(ActionEvent e) {
	        	   UnSelectAll();
	           }
	         });
	       
	       JButton JButtonName = new JButton("Sort by Name");
	       JButtonName.setToolTipText("Sort by Air Traffic Service Provider");
	       JButtonName.addActionListener(new java.awt.event.ActionListener() {
	           public void actionPerformed(ActionEvent e) {
	        	   SortName();
	           }
	         });
	       
	       jPanelB.add(JButtonName);
	       
	       jPanelB.add(btUnSelAll);
	       JButton JButtonCount = new JButton("Sort by Count");
	       JButtonCount.setToolTipText("Sort by Count of Air Traffic Service Provider");
	       JButtonCount.addActionListener(new java.awt.event.ActionListener() {
	           public void actionPerformed(ActionEvent e) {
	        	   SortCount();
	           }
	         });
	       jPanelB.add(JButtonCount);

	       btOK.setToolTipText("Setup Filter for Air Traffic Service Provider");
	       btOK.addActionListener(new java.awt.event.ActionListener() {
	           public void actionPerformed(ActionEvent e) {
	        	   // CloseFIR must run before dispose so the parser sets are updated from the
	        	   // current check state.
	        	   CloseFIR();
	        	   FilterFIR.this.dispose();
	           }
	         });
	       jPanelB.add(btOK);
	       btCancel.addActionListener(new java.awt.event.ActionListener() {
	           public void actionPerformed(ActionEvent e) {
	        	   // Cancel leaves the parser's sets untouched; only the item objects of this
	        	   // dialog were changed.
	        	   FilterFIR.this.dispose();
	           }
	         });
	       jPanelB.add(btCancel);

	       getContentPane().add(jPanelB);

	       
           }
	   
	   /**
	    * Toggles the item under the click and records the change in TsChSel or TsChUns. A click on
	    * a disabled item changes nothing but still repaints.
	    */
	   MouseAdapter mouseAdapter = new MouseAdapter() {
		      public void mouseClicked(MouseEvent event) {
		        JList list = (JList) event.getSource();
		        // locationToIndex returns -1 when the list has no items, hence the guard below.
		        int     index = list.locationToIndex(event.getPoint());
		        if (index < 0) return;   // empty list

		        CheckListItem item = (CheckListItem) list.getModel().
		          getElementAt(index);

		        if (item.isEnabled()){
		          item.setSelected(!item.isSelected());   // toggle selected state
		          if (item.isSelected())
						   {
						   TsChSel.add(item.getName());
						   TsChUns.remove(item.getName());
		           }
		          else
		           {
		        	   TsChUns.add(item.getName());
		        	   TsChSel.remove(item.getName());
		           } 
		        }
		        // Repaints only the clicked cell, because the item's check state changed without
		        // the list model changing.
		        list.repaint(list.getCellBounds(index, index));   // repaint list
		      }
		    };

		    /**
		     * Ticks every enabled item not already ticked. Items already ticked are not added to
		     * TsChSel, which keeps TsChSel to real changes.
		     */
		    private void SelectAll(){
          		for (int i=0;i<CheckListFIR.length;i++){
		        	  if (CheckListFIR[i].isEnabled()){
		        		  if (!CheckListFIR[i].isSelected())
		        		  {
		        		  CheckListFIR[i].setSelected(true);
				              TsChSel.add(CheckListFIR[i].getName());
				              TsChUns.remove(CheckListFIR[i].getName());
		        		  }
		        	  }

    		         }
		       listFIR.repaint();
		}	 

		    /**
		     * Mirror of SelectAll: unticks enabled, ticked items and moves their names into
		     * TsChUns.
		     */
		    private void UnSelectAll(){
          		for (int i=0;i<CheckListFIR.length;i++){
		        	  if (CheckListFIR[i].isEnabled()){
		        		  if (CheckListFIR[i].isSelected())
		        		  {
		        		  CheckListFIR[i].setSelected(false);
				              TsChUns.add(CheckListFIR[i].getName());
				              TsChSel.remove(CheckListFIR[i].getName());
		        		  }
		        	  }

       		         }
		       listFIR.repaint();
		}	 

		    /**
		     * Restores the build order from CheckListFIRname; for CPDLC that is the iteration
		     * order of TsATSP, for ADSC the key order of TrMrecFIR.
		     */
		    private void SortName() {
          		for (int i=0;i<CheckListFIR.length;i++) {
          			CheckListFIR[i]=CheckListFIRname[i];
          		}
		       listFIR.repaint();
		    }
		    /**
		     * Bubble sort by count, largest first. It repeats passes until a pass makes no swap.
		     * Because it swaps only on strictly smaller counts, equal counts keep their relative
		     * order; for example counts 3,5,5,1 become 5,5,3,1 with the two 5s in their original
		     * order.
		     */
		    private void SortCount() {
		    	boolean bStop=true;
		    	while (bStop) {
		    		bStop=false;
		    		// length-1 is -1 for an empty array, so the loop body never runs and the sort
		    		// ends after one pass.
		    		for (int i=0;i<CheckListFIR.length-1;i++) {
		    			if (CheckListFIR[i].getCount()<CheckListFIR[i+1].getCount()) {
		    				CheckListItem temp=CheckListFIR[i];
		    				CheckListFIR[i]=CheckListFIR[i+1];
		    				CheckListFIR[i+1]=temp;
		    				bStop=true;
		    			}
		    		}
		    	}
		       listFIR.repaint();
		    }

	 /**
	  * Chooses the CPDLC or ADSC version by the same static switch the constructor used, so it
	  * matches the parser field that was set.
	  */
	 void CheckUnSelFIR() {
		 if (ParserO21.ParserType==0)
			 CheckUnSelFIR_CPDLC();
		 else
			 CheckUnSelFIR_ADSC(); 
	 }

	 /**
	  * For each selected key in four groups (MeTP, GES, Oper, ACTP), the key is moved to the
	  * unselected side when every one of its records belongs to a provider in TsChUns. A key with
	  * no records also moves, because bDel starts true. Oper and ACTP keys also get "FIR" in
	  * TrUnOper and TrUnACTP.
	  */
	 void CheckUnSelFIR_ADSC() {
	    	// Keys to move are gathered first and moved after the loop, because removing from
	    	// TsSelMeTP while its iterator is running would break the iteration.
	    	ArrayList<String> arMedTdel =new ArrayList<String>();
	    	Iterator<String> itMedT=ADSCParserM.TsSelMeTP.iterator();
	    	while (itMedT.hasNext()) {
	    		String sMedT=itMedT.next();
    			boolean bDel=true;
    			ArrayList<ADSCRec2> arrRecM=ADSCParserM.TrMrecMeTP.get(sMedT);
    			for (int i=0;i<arrRecM.size();i++){
    				ADSCRec2 rec=arrRecM.get(i);
    				// The record's provider name is found through arrATSP. One record from a
    				// provider not just unticked is enough to keep the key; for example, records
    				// from providers A and B with only A unticked keep the key selected.
    				if (!TsChUns.contains(ADSCParserM.arrATSP.get(rec.sATSP))) {
		    			bDel=false;
		    			break;
    				}
    			}
    			if (bDel) arMedTdel.add(sMedT);
	    	}
    		for (int i=0;i<arMedTdel.size();i++) {
    			ADSCParserM.TsSelMeTP.remove(arMedTdel.get(i));
    			ADSCParserM.TsUnMeTP.add(arMedTdel.get(i));
		     }    			

	    	ArrayList<String> arGESdel =new ArrayList<String>();
	    	Iterator<String> itGES=ADSCParserM.TsSelGrES.iterator();
	    	while (itGES.hasNext()) {
	    		String sGES=itGES.next();
    			boolean bDel=true;
    			ArrayList<ADSCRec2> arrRecM=ADSCParserM.TrMrecGES.get(sGES);
    			for (int i=0;i<arrRecM.size();i++){
    				ADSCRec2 rec=arrRecM.get(i);
    				if (!TsChUns.contains(ADSCParserM.arrATSP.get(rec.sATSP))) {
		    			bDel=false;
		    			break;
    				}
    			}
    			if (bDel) arGESdel.add(sGES);
	    	}
    		for (int i=0;i<arGESdel.size();i++) {
    			ADSCParserM.TsSelGrES.remove(arGESdel.get(i));
    			ADSCParserM.TsUnGES.add(arGESdel.get(i));
		     }    			


	    	ArrayList<String> arOperdel =new ArrayList<String>();
	    	Iterator<String> itOper=ADSCParserM.TsSelOper.iterator();
	    	while (itOper.hasNext()) {
	    		String sOper=itOper.next();
    			boolean bDel=true;
    			ArrayList<ADSCRec2> arrRecM=ADSCParserM.TrMrecOper.get(sOper);
    			for (int i=0;i<arrRecM.size();i++){
    				ADSCRec2 rec=arrRecM.get(i);
    				if (!TsChUns.contains(ADSCParserM.arrATSP.get(rec.sATSP))) {
		    			bDel=false;
		    			break;
    				}
    			}
    			if (bDel) arOperdel.add(sOper);
	    	}
    		for (int i=0;i<arOperdel.size();i++) {
    			ADSCParserM.TsSelOper.remove(arOperdel.get(i));
    			ADSCParserM.TsUnOper.add(arOperdel.get(i));
    			// Records "FIR" as the reason the operator was unselected; CheckSelFIR_ADSC
    			// removes this entry again when it selects the key.
    			ADSCParserM.TrUnOper.put(arOperdel.get(i),"FIR");
		     }    			

	    	ArrayList<String> arACTPdel =new ArrayList<String>();
	    	Iterator<String> itACTP=ADSCParserM.TsSelACTP.iterator();
	    	while (itACTP.hasNext()) {
	    		String sACTP=itACTP.next();
    			boolean bDel=true;
    			ArrayList<ADSCRec2> arrRecM=ADSCParserM.TrMrecACTP.get(sACTP);
    			for (int i=0;i<arrRecM.size();i++){
    				ADSCRec2 rec=arrRecM.get(i);
    				if (!TsChUns.contains(ADSCParserM.arrATSP.get(rec.sATSP))) {
		    			bDel=false;
		    			break;
    				}
    			}
    			if (bDel) arACTPdel.add(sACTP);
	    	}
    		for (int i=0;i<arACTPdel.size();i++) {
    			ADSCParserM.TsSelACTP.remove(arACTPdel.get(i));
    			ADSCParserM.TsUnACTP.add(arACTPdel.get(i));
    			ADSCParserM.TrUnACTP.put(arACTPdel.get(i),"FIR");
		     }    			
	    }
	/**
	 * Same four passes as the ADSC version, except that the records are held in LinkedHashSet
	 * values and each record carries its provider name directly in rec.ATSP.
	 */
	void CheckUnSelFIR_CPDLC() {
    	ArrayList<String> arMedTdel =new ArrayList<String>();
    	Iterator<String> itMedT=CPDLCParserM.TsSelMeTP.iterator();
    	while (itMedT.hasNext()) {
    		String sMedT=itMedT.next();
			boolean bDel=true;
			// A key in TsSelMeTP with no entry in TrMrecMeTP would give null here, so the loop
			// relies on every selected key having a record set.
			LinkedHashSet hsRec=CPDLCParserM.TrMrecMeTP.get(sMedT);
			Iterator<CPDLCRec> itRec=hsRec.iterator();
			while (itRec.hasNext()){
				CPDLCRec rec=itRec.next();
				if (!TsChUns.contains(rec.ATSP)) {
	    			bDel=false;
	    			break;
				}
			}
			if (bDel) arMedTdel.add(sMedT);
    	}
		for (int i=0;i<arMedTdel.size();i++) {
			CPDLCParserM.TsSelMeTP.remove(arMedTdel.get(i));
			CPDLCParserM.TsUnMeTP.add(arMedTdel.get(i));
        		   }    			

    	ArrayList<String> arGESdel =new ArrayList<String>();
    	Iterator<String> itGES=CPDLCParserM.TsSelGrES.iterator();
    	while (itGES.hasNext()) {
    		String sGES=itGES.next();
			boolean bDel=true;
			LinkedHashSet hsRec=CPDLCParserM.TrMrecGES.get(sGES);
			Iterator<CPDLCRec> itRec=hsRec.iterator();
			while (itRec.hasNext()){
				CPDLCRec rec=itRec.next();
				if (!TsChUns.contains(rec.ATSP)) {
	    			bDel=false;
	    			break;
				}
			}
			if (bDel) arGESdel.add(sGES);
    	}
		for (int i=0;i<arGESdel.size();i++) {
			CPDLCParserM.TsSelGrES.remove(arGESdel.get(i));
			CPDLCParserM.TsUnGES.add(arGESdel.get(i));
        		   }    			


    	ArrayList<String> arOperdel =new ArrayList<String>();
    	Iterator<String> itOper=CPDLCParserM.TsSelOper.iterator();
    	while (itOper.hasNext()) {
    		String sOper=itOper.next();
			boolean bDel=true;
			LinkedHashSet hsRec=CPDLCParserM.TrMrecOper.get(sOper);
			Iterator<CPDLCRec> itRec=hsRec.iterator();
			while (itRec.hasNext()){
				CPDLCRec rec=itRec.next();
				if (!TsChUns.contains(rec.ATSP)) {
	    			bDel=false;
	    			break;
				}
			}
			if (bDel) arOperdel.add(sOper);
    	}
		for (int i=0;i<arOperdel.size();i++) {
			CPDLCParserM.TsSelOper.remove(arOperdel.get(i));
			CPDLCParserM.TsUnOper.add(arOperdel.get(i));
			CPDLCParserM.TrUnOper.put(arOperdel.get(i),"FIR");
        		   }    			

    	ArrayList<String> arACTPdel =new ArrayList<String>();
    	Iterator<String> itACTP=CPDLCParserM.TsSelACTP.iterator();
    	while (itACTP.hasNext()) {
    		String sACTP=itACTP.next();
			boolean bDel=true;
			LinkedHashSet hsRec=CPDLCParserM.TrMrecACTP.get(sACTP);
			Iterator<CPDLCRec> itRec=hsRec.iterator();
			while (itRec.hasNext()){
				CPDLCRec rec=itRec.next();
				if (!TsChUns.contains(rec.ATSP)) {
	    			bDel=false;
	    			break;
				}
			}
			if (bDel) arACTPdel.add(sACTP);
    	}
		for (int i=0;i<arACTPdel.size();i++) {
			CPDLCParserM.TsSelACTP.remove(arACTPdel.get(i));
			CPDLCParserM.TsUnACTP.add(arACTPdel.get(i));
			CPDLCParserM.TrUnACTP.put(arACTPdel.get(i),"FIR");
			
        		   }    			
	}
	/**
	 * Chooses the CPDLC or ADSC selection pass by ParserO21.ParserType.
	 */
	void CheckSelFIR() {
		 if (ParserO21.ParserType==0)
			 CheckSelFIR_CPDLC();
		 else
			 CheckSelFIR_ADSC();

	}
	/**
	 * For each key in the full MeTP, GES, Oper and ACTP sets that is not yet selected, the key is
	 * selected as soon as any one of its records belongs to a provider in TsChSel. It is then
	 * removed from the unselected set, and for Oper and ACTP also from the reason map.
	 */
	void CheckSelFIR_ADSC() {

    	Iterator<String> itMedT=ADSCParserM.TsMeTP.iterator();
    	while (itMedT.hasNext()) {
    		String sMedT=itMedT.next();
    		// Keys already selected are skipped, so a key the user chose elsewhere is never
    		// touched here.
    		if (ADSCParserM.TsSelMeTP.contains(sMedT)) continue;
			ArrayList<ADSCRec2> arrRecM=ADSCParserM.TrMrecMeTP.get(sMedT);
			for (int i=0;i<arrRecM.size();i++){
				ADSCRec2 rec=arrRecM.get(i);
				// Any single match is enough; break stops scanning the rest of the key's records.
				if (TsChSel.contains(ADSCParserM.arrATSP.get(rec.sATSP))) {
					ADSCParserM.TsSelMeTP.add(sMedT);
					ADSCParserM.TsUnMeTP.remove(sMedT);
					break;
				}
			}
    	}

    	Iterator<String> itGES=ADSCParserM.TsGrES.iterator();
    	while (itGES.hasNext()) {
    		String sGES=itGES.next();
    		if (ADSCParserM.TsSelGrES.contains(sGES)) continue;
			ArrayList<ADSCRec2> arrRecM=ADSCParserM.TrMrecGES.get(sGES);
			for (int i=0;i<arrRecM.size();i++){
				ADSCRec2 rec=arrRecM.get(i);
				if (TsChSel.contains(ADSCParserM.arrATSP.get(rec.sATSP))) {
					ADSCParserM.TsSelGrES.add(sGES);
					ADSCParserM.TsUnGES.remove(sGES);
					break;
				}
			}
    	}
    	Iterator<String> itOper=ADSCParserM.TsOper.iterator();
    	while (itOper.hasNext()) {
    		String sOper=itOper.next();
    		if (ADSCParserM.TsSelOper.contains(sOper)) continue;
			ArrayList<ADSCRec2> arrRecM=ADSCParserM.TrMrecOper.get(sOper);
			for (int i=0;i<arrRecM.size();i++){
				ADSCRec2 rec=arrRecM.get(i);
				if (TsChSel.contains(ADSCParserM.arrATSP.get(rec.sATSP))) {
					ADSCParserM.TsSelOper.add(sOper);
						ADSCParserM.TsUnOper.remove(sOper);
						ADSCParserM.TrUnOper.remove(sOper);
					break;
				}
			}
    	}

    	Iterator<String> itACTP=ADSCParserM.TsACTP.iterator();
    	while (itACTP.hasNext()) {
    		String sACTP=itACTP.next();
    		if (ADSCParserM.TsSelACTP.contains(sACTP)) continue;
			ArrayList<ADSCRec2> arrRecM=ADSCParserM.TrMrecACTP.get(sACTP);
			for (int i=0;i<arrRecM.size();i++){
				ADSCRec2 rec=arrRecM.get(i);
				if (TsChSel.contains(ADSCParserM.arrATSP.get(rec.sATSP))) {
					ADSCParserM.TsSelACTP.add(sACTP);

					ADSCParserM.TsUnACTP.remove(sACTP);
					ADSCParserM.TrUnACTP.remove(sACTP);
					break;
				}
			}
    	}
	}
	/**
	 * CPDLC version of the selection pass, reading provider names from rec.ATSP. Only the small
	 * TsChSel set is changed on the dialog side, and the parser's sets are changed directly.
	 */
	void CheckSelFIR_CPDLC() {

    	Iterator<String> itMedT=CPDLCParserM.TsMeTP.iterator();
    	while (itMedT.hasNext()) {
    		String sMedT=itMedT.next();
    		if (CPDLCParserM.TsSelMeTP.contains(sMedT)) continue;
			LinkedHashSet hsRec=CPDLCParserM.TrMrecMeTP.get(sMedT);
			Iterator<CPDLCRec> itRec=hsRec.iterator();
			while (itRec.hasNext()){
				CPDLCRec rec=itRec.next();
				if (TsChSel.contains(rec.ATSP)) {
					CPDLCParserM.TsSelMeTP.add(sMedT);
					CPDLCParserM.TsUnMeTP.remove(sMedT);
					break;
				}
			}
    	}

    	Iterator<String> itGES=CPDLCParserM.TsGrES.iterator();
    	while (itGES.hasNext()) {
    		String sGES=itGES.next();
    		if (CPDLCParserM.TsSelGrES.contains(sGES)) continue;
			LinkedHashSet hsRec=CPDLCParserM.TrMrecGES.get(sGES);
			Iterator<CPDLCRec> itRec=hsRec.iterator();
			while (itRec.hasNext()){
				CPDLCRec rec=itRec.next();
				if (TsChSel.contains(rec.ATSP)) {
					CPDLCParserM.TsSelGrES.add(sGES);
					CPDLCParserM.TsUnGES.remove(sGES);
					break;
				}
			}
    	}
    	Iterator<String> itOper=CPDLCParserM.TsOper.iterator();
    	while (itOper.hasNext()) {
    		String sOper=itOper.next();
    		if (CPDLCParserM.TsSelOper.contains(sOper)) continue;
			LinkedHashSet hsRec=CPDLCParserM.TrMrecOper.get(sOper);
			Iterator<CPDLCRec> itRec=hsRec.iterator();
			while (itRec.hasNext()){
				CPDLCRec rec=itRec.next();
				if (TsChSel.contains(rec.ATSP)) {
					CPDLCParserM.TsSelOper.add(sOper);
						CPDLCParserM.TsUnOper.remove(sOper);
						CPDLCParserM.TrUnOper.remove(sOper);
					break;
				}
			}
    	}

    	Iterator<String> itACTP=CPDLCParserM.TsACTP.iterator();
    	while (itACTP.hasNext()) {
    		String sACTP=itACTP.next();
    		if (CPDLCParserM.TsSelACTP.contains(sACTP)) continue;
			LinkedHashSet hsRec=CPDLCParserM.TrMrecACTP.get(sACTP);
			Iterator<CPDLCRec> itRec=hsRec.iterator();
			while (itRec.hasNext()){
				CPDLCRec rec=itRec.next();
				if (TsChSel.contains(rec.ATSP)) {
					CPDLCParserM.TsSelACTP.add(sACTP);

					CPDLCParserM.TsUnACTP.remove(sACTP);
					CPDLCParserM.TrUnACTP.remove(sACTP);
					break;
				}
			}
    	}
	}
	
		   
		    /**
		     * Must be called while the item check states still match the user's choices. It first
		     * makes each parser's TsSelATSP match the ticked items, adding only missing names and
		     * removing only present ones. It then spreads the user's changes to the dependent
		     * sets.
		     */
		    public void CloseFIR(){
				   
				   for (int i=0;i<CheckListFIR.length;i++){
					   String sText=CheckListFIR[i].getName();
				       if (CheckListFIR[i].isSelected())
				         {
						   // Both parsers are tested because only one of the two fields is set;
						   // the null checks make the unused branch a no-op.
						   if ((CPDLCParserM!=null) && (!CPDLCParserM.TsSelATSP.contains(sText))) {
							   CPDLCParserM.TsSelATSP.add(sText);
						   }
						   if ((ADSCParserM!=null) && (!ADSCParserM.TsSelATSP.contains(sText))) {
							   ADSCParserM.TsSelATSP.add(sText);
						   }
				         }
				       else 
				          {
						   if ((CPDLCParserM!=null) && (CPDLCParserM.TsSelATSP.contains(sText))) {
							   CPDLCParserM.TsSelATSP.remove(sText);
						   }
						   if ((ADSCParserM!=null) && (ADSCParserM.TsSelATSP.contains(sText))) {
							   ADSCParserM.TsSelATSP.remove(sText);
						   }
				          }
				     }

				   // Each pass runs only when the matching change set is non-empty. The two passes
				   // never act on the same key: a key moved out needs all of its providers in
				   // TsChUns, a key moved in needs one provider in TsChSel, and the two sets share
				   // no names.
				   if (TsChUns.size()>0) CheckUnSelFIR();
				   if (TsChSel.size()>0) CheckSelFIR();

		    }

	 }
