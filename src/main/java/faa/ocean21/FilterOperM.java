/*
 * Runs a modal dialog where the user ticks which operators to keep in a filter, working on either
 * a CPDLCParser or an ADSCParser, chosen by ParserO21.ParserType. The constructor picks the parser
 * and sizes the check list from its TsOper set. jbInit builds one CheckListItem per operator,
 * pre-ticking those in TsSelOper and disabling those in TsUnOper. Clicks and the Select/DeSelect
 * All buttons flip items and log each change in TsChSel or TsChUns. On OK, CloseOper writes the
 * ticks back to the parser's TsSelOper, then moves ACTP keys between TsSelACTP and TsUnACTP using
 * those logged changes.
 */
package faa.ocean21;

import faa.xml.CheckListItem;
import faa.xml.CheckListRenderer;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class FilterOperM extends JDialog {
	
	JLabel jLbFlOper = new JLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
		
	/**
	 * Backs listOper directly, because JList(Object[]) reads from this same array, so the sorts
	 * reorder it in place and only need a repaint.
	 */
	CheckListItem[] CheckListOper;
	/**
	 * Snapshot of the order in which TsOper was iterated, which SortName copies back.
	 */
	CheckListItem[] CheckListOpername;
	JButton btSelAll = new JButton("   Select All  ");
	JButton btUnSelAll = new JButton("DeSelect All");
	JButton btOK = new JButton("   OK  ");
	JButton btCancel =   new JButton(" Cancel");	
	public CPDLCParser CPDLCParserM;
	public ParserO21 ParserM;
	public ADSCParser ADSCParserM;
	
	/**
	 * Operator names ticked during this dialog. Each toggle adds a name to one of these two sets
	 * and removes it from the other, so a name is in at most one of them.
	 */
	public TreeSet<String> TsChSel = new TreeSet<String>();
	public TreeSet<String> TsChUns = new TreeSet<String>();
	
	public JList listOper;
		    
	public FilterOperM(Frame frame, String title, boolean modal,
			ParserO21 parser) {
		
		super(frame, title, modal);
		
		// Only one of CPDLCParserM and ADSCParserM is set, and jbInit and CloseOper test them for
		// null to pick the branch. Type 0 means CPDLC.
		if(ParserO21.ParserType ==0){
			this.CPDLCParserM = (CPDLCParser) parser;
			CheckListOper = new CheckListItem[CPDLCParserM.TsOper.size()];
		}
			else {
			this.ADSCParserM = (ADSCParser) parser;
			CheckListOper = new CheckListItem[ADSCParserM.TsOper.size()];
		}
		
		CheckListOpername = new CheckListItem[CheckListOper.length];
		
		
		try 
		{            
			// With DISPOSE_ON_CLOSE and an empty windowClosing handler, closing the window
			// disposes the dialog without calling CloseOper, the same as Cancel.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		    WindowListener wndCloser = new WindowAdapter() {
			public void windowClosing(WindowEvent e) { }
		    };
			addWindowListener(wndCloser);
			
			jbInit();	 
			pack();
		}
	    catch (Exception ex) 
	    {
		// A failure while building is only printed, so the dialog may still be shown partly built.
		ex.printStackTrace();
	    }
	}
	
	private void jbInit() throws Exception 
	{		
		setModal(true);
		setResizable(true);		
	    this.getContentPane().setLayout(new BoxLayout(this.getContentPane(),BoxLayout.PAGE_AXIS));
	    
	    JPanel jPanelA = new JPanel();
	    jPanelA.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
	    jLbFlOper.setText("Select Filtering Operator");
	    jPanelA.add(jLbFlOper);
	    getContentPane().add(jPanelA);

	    //CheckList
	  
	    int ii =0;
	    // ii is the next free slot; since only one parser field is non-null, only one of the two
	    // loops fills the array.
	    if(CPDLCParserM != null) {
	    	if(CPDLCParserM.TsOper.size() > 0 ){
	    		Iterator<String> itOper = CPDLCParserM.TsOper.iterator();
	    		while(itOper.hasNext()){
	    		String sText = itOper.next();	    		
	    		// TrMrecOper must have an entry for every name in TsOper, or get(...).size()
	    		// throws NullPointerException.
	    		CheckListOper[ii] = new CheckListItem( sText, CPDLCParserM.GetSizeOper( sText), CPDLCParserM.TrMrecOper.get(sText).size() );
	    		if(CPDLCParserM.TsSelOper.contains(sText)) CheckListOper[ii].setSelected(true);
	    		// Disabled items cannot be toggled by a click or by Select/DeSelect All, so they
	    		// keep their state from when the dialog opened.
	    		if(CPDLCParserM.TsUnOper.contains(sText)) CheckListOper[ii].setEnabled(false);    		
	    		ii++;
	    		}
	    	}
	    }
	    if(ADSCParserM != null) {
	    	if(ADSCParserM.TsOper.size() > 0 ){
	    		Iterator<String> itOper = ADSCParserM.TsOper.iterator();
	    		while(itOper.hasNext()){
	    		String sText = itOper.next();	    		
	    		CheckListOper[ii] = new CheckListItem( sText, ADSCParserM.GetSizeOper( sText), ADSCParserM.TrMrecOper.get(sText).size() );
	    		if(ADSCParserM.TsSelOper.contains(sText)) CheckListOper[ii].setSelected(true);
	    		if(ADSCParserM.TsUnOper.contains(sText)) CheckListOper[ii].setEnabled(false);    		
	    		ii++;
	    		}
	    	}
	    }
	    
	    // Holds the same item objects, not copies, so tick states survive a return to name order.
	    for(int i =0; i < CheckListOper.length; i++){
	    	CheckListOpername[i] = CheckListOper[i];
	    }
		
		// create a new listbox control
		listOper = new JList(CheckListOper);
		//  use the custom renderer
		listOper.setCellRenderer(new CheckListRenderer());
		// Single selection only affects highlighting; ticking is done entirely by mouseAdapter.
		listOper.setSelectionMode( (javax.swing.ListSelectionModel.SINGLE_SELECTION) );
		listOper.addMouseListener(mouseAdapter);
		jScrollPane1 = new JScrollPane(listOper);
		getContentPane().add(jScrollPane1);

		JPanel jPanelB = new JPanel();		
	    // Three rows of two. The buttons are added as Select All, Sort by Name, DeSelect All, Sort
	    // by Count, OK, Cancel, which pairs them row by row.
	    jPanelB.setLayout(new GridLayout(3,2,8,8));
	    jPanelB.setBorder( BorderFactory.createEmptyBorder( 8,8,8,8 ));
		
	    btSelAll.setToolTipText("Select All Operators");		 
		btSelAll.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		{ SelectAll();	} });
		jPanelB.add(btSelAll);		
		
		btUnSelAll.setToolTipText("DeSelect All Operators");
		btUnSelAll.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		{ UnSelectAll(); } });
		
		JButton btSortName = new JButton("Sort by Name");
		btSortName.setToolTipText("Sort by Operator");
		btSortName.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		{ SortName();	} });
		jPanelB.add(btSortName);		
		jPanelB.add(btUnSelAll);		
		
		JButton btSortCount = new JButton("Sort by Count");
		btSortCount.setToolTipText("Sort by Count of Operator");
		btSortCount.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		{ SortCount();	} });
		jPanelB.add(btSortCount);		
		btOK.setToolTipText("Setup Filter for Operator");		
		btOK.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		{ 	CloseOper(); dispose();
		} });		
		jPanelB.add(btOK);
		
		btCancel.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
		{ 	dispose();			} });
		jPanelB.add(btCancel);
		getContentPane().add(jPanelB);

    	} //jbInit
    					


/**
 * Toggles the tick of a clicked enabled item and records the change.
 */
MouseAdapter mouseAdapter = new MouseAdapter()
{
 public void mouseClicked(MouseEvent e)
 {
 
  //  get the list that was selected
  JList list = (JList) e.getSource();

  //  get the index of the item selected based on the point clicked
  int index = list.locationToIndex(e.getPoint());
  // locationToIndex returns the nearest cell even for a click below the last row, and -1 for an
  // empty list. The bounds test ignores clicks outside any cell.
  if (index < 0 || !list.getCellBounds(index, index).contains(e.getPoint())) return;
  
  //  get the value of the item selected based on the index
  CheckListItem item = (CheckListItem) list.getModel().getElementAt(index);

  //  if the item we selected is enabled, then call the item's
  //  setSelected method passing in the opposite value.  i.e. if 
  //  currently checked, then set selected to false, else set selected 
  //  to true.
  if (item.isEnabled())
  {
   // For example, clicking a ticked item "X" unticks it, so "X" goes into TsChUns and leaves
   // TsChSel. Only that cell is then repainted.
   item.setSelected(!item.isSelected());                             
   if (item.isSelected()) {
	   TsChSel.add( item.getName());
	   TsChUns.remove( item.getName());
   }
   else  {
	   TsChUns.add( item.getName());
	   TsChSel.remove( item.getName());
   }

  }
  
  //  lastly, repaint the list so that the checkmark state will get
  //  redrawn.
  
  list.repaint(list.getCellBounds(index, index));
 }
};

/**
 * Only enabled, currently unticked items change, so a name that was already ticked when the dialog
 * opened is not added to TsChSel.
 */
private void SelectAll() {
	for (int i = 0; i < CheckListOper.length; i++)
	  { 
		if (CheckListOper[i].isEnabled())
		  {
			if (!CheckListOper[i].isSelected()) {
				CheckListOper[i].setSelected(true);   
				TsChSel.add( CheckListOper[i].getName());
				TsChUns.remove( CheckListOper[i].getName());
			}
		  }
	  }
	listOper.repaint();
	
}

/**
 * The mirror of SelectAll: only enabled, ticked items are unticked and logged in TsChUns.
 */
private void UnSelectAll() {
	for (int i = 0; i < CheckListOper.length; i++)
	  { 
		if (CheckListOper[i].isEnabled())
		  {
			if (CheckListOper[i].isSelected()) {
				CheckListOper[i].setSelected(false);
				TsChUns.add( CheckListOper[i].getName());
				TsChSel.remove( CheckListOper[i].getName());
			}
		  }
	  }
	listOper.repaint();
	
}

/**
 * Restores the snapshot order by copying references back into the array that listOper reads.
 */
private void SortName() {
	for(int i =0; i < CheckListOper.length; i++){
    	CheckListOper[i] = CheckListOpername[i] ;
    }
	listOper.repaint();
}
/**
 * Bubble sort by getCount, largest first, repeating passes until one makes no swap. Equal counts
 * are never swapped, so ties keep their order. Example: counts 3,7,5 become 7,3,5 and then 7,5,3
 * in the first pass, and the second pass makes no swap, so it stops.
 */
private void SortCount() {
	boolean bAdd = true;	
	while(bAdd) {
	bAdd = false;
	 for(int i =0; i < CheckListOper.length-1; i++){
     if( CheckListOper[i].getCount() < CheckListOper[i+1].getCount()) {
     CheckListItem temC = CheckListOper[i];     
     CheckListOper[i] = CheckListOper[i+1];
     CheckListOper[i+1] = temC;
     bAdd = true;
     }
	 }
	}
    listOper.repaint();
}

void CheckUnSelOper()
{
	if(ParserO21.ParserType==0)	CheckUnSelOper_CPDLC();
	else  CheckUnSelOper_ADSC();	
}

/**
 * An ACTP leaves the selection only when every one of its records has an operator, looked up
 * through arrOper by sOper, that was unticked in this dialog. An ACTP with an empty record list is
 * also moved. Operators unticked before the dialog opened do not count. Keys are gathered in TsDel
 * first so TsSelACTP is not changed while it is being iterated. Each moved key is tagged
 * "Operator" in TrUnACTP.
 */
void CheckUnSelOper_ADSC()
{
	ArrayList<String> TsDel = new  ArrayList<String>();
	Iterator<String> itACTP = ADSCParserM.TsSelACTP.iterator();
	while(itACTP.hasNext()){
	String sACTP = itACTP.next();	
	ADSCRec2 adscRec;
	boolean bDel = true;
	ArrayList<ADSCRec2> vRec = ADSCParserM.TrMrecACTP.get(sACTP);
	for (int i =0; i <vRec.size(); i++) {
		 adscRec = vRec.get(i);
		if( !TsChUns.contains( ADSCParserM.arrOper.get(adscRec.sOper)) ){
			bDel = false;
			break;
		}
	}
	if (bDel)
	TsDel.add( sACTP);
	}
	
	for (int i =0; i <TsDel.size(); i++) {
		ADSCParserM.TsSelACTP.remove( TsDel.get(i) );
		ADSCParserM.TsUnACTP.add( TsDel.get(i) );
		ADSCParserM.TrUnACTP.put(TsDel.get(i) , "Operator"); 
	}
	
}

/**
 * Same rule as the ADS-C version, except each record carries its operator name directly in Oper.
 */
void CheckUnSelOper_CPDLC()
{
	ArrayList<String> TsDel = new  ArrayList<String>();
	Iterator<String> itACTP = CPDLCParserM.TsSelACTP.iterator();
	while(itACTP.hasNext()){
	String sACTP = itACTP.next();	
	CPDLCRec cpdlcRec;
	boolean bDel = true;
	LinkedHashSet<CPDLCRec> vRec = CPDLCParserM.TrMrecACTP.get(sACTP);
	Iterator<CPDLCRec> itrec = vRec.iterator();
	while(itrec.hasNext() ){
		cpdlcRec = itrec.next();
		if( !TsChUns.contains( cpdlcRec.Oper)) {
			bDel = false;
			break;
		}
	}
	if (bDel)
	TsDel.add( sACTP);
	}
	for (int i =0; i <TsDel.size(); i++) {
		CPDLCParserM.TsSelACTP.remove( TsDel.get(i) );
		CPDLCParserM.TsUnACTP.add( TsDel.get(i) );
		CPDLCParserM.TrUnACTP.put(TsDel.get(i) , "Operator"); 
	}
	
}


void CheckSelOper()
{
	if(ParserO21.ParserType==0)	CheckSelOper_CPDLC();
	else  CheckSelOper_ADSC();	
}

/**
 * Scans every ACTP not yet selected. If any of its records has an operator ticked in this dialog,
 * the ACTP is selected again, and its TrUnACTP entry is removed whatever reason it held.
 * TrMrecACTP must have an entry for each key in TsACTP.
 */
void CheckSelOper_ADSC()
{
	Iterator<String> itACTP =  ADSCParserM.TsACTP.iterator();
	while(itACTP.hasNext()){
	String sACTP = itACTP.next();	
	if (ADSCParserM.TsSelACTP.contains( sACTP)) continue;
	ADSCRec2 adscRec;
	boolean bAdd = false;
	ArrayList<ADSCRec2> vRec = ADSCParserM.TrMrecACTP.get(sACTP);
	for (int i =0; i <vRec.size(); i++) {
		 adscRec = vRec.get(i);
		if( TsChSel.contains( ADSCParserM.arrOper.get(adscRec.sOper)) ){
			bAdd = true;
			break;
		}
	}
	if (bAdd){
		ADSCParserM.TsSelACTP.add( sACTP);
		ADSCParserM.TsUnACTP.remove( sACTP);
		ADSCParserM.TrUnACTP.remove(sACTP); 
	}
	}
}

/**
 * CPDLC form of CheckSelOper_ADSC, testing each record's Oper field.
 */
void CheckSelOper_CPDLC()
{
	Iterator<String> itACTP =  CPDLCParserM.TsACTP.iterator();
	while(itACTP.hasNext()){
	String sACTP = itACTP.next();	
	if (CPDLCParserM.TsSelACTP.contains( sACTP)) continue;
	CPDLCRec cpdlcRec;
	boolean bAdd = false;
	LinkedHashSet<CPDLCRec> vRec = CPDLCParserM.TrMrecACTP.get(sACTP);
	Iterator<CPDLCRec> itrec = vRec.iterator();
	while(itrec.hasNext() ){
		cpdlcRec = itrec.next();
		if( TsChSel.contains( cpdlcRec.Oper)) {
			bAdd = true;
			break;
		}
	}
	if (bAdd) {
		CPDLCParserM.TsSelACTP.add( sACTP);
		CPDLCParserM.TsUnACTP.remove( sACTP);
		CPDLCParserM.TrUnACTP.remove(sACTP); 
	}
	}
}


/**
 * Writes every item's tick, including disabled ones, into the parser's TsSelOper, then adjusts the
 * ACTP selection. The size checks skip the full ACTP scans when nothing changed in that direction.
 */
public void CloseOper()
{
	for(int i=0; i < CheckListOper.length ; i++) {
		String sText =	CheckListOper[i].getName();
		if(CheckListOper[i].isSelected()) { 		
			if(CPDLCParserM != null)	if(!CPDLCParserM.TsSelOper.contains(sText)) CPDLCParserM.TsSelOper.add(sText);
			if(ADSCParserM != null)	if(!ADSCParserM.TsSelOper.contains(sText)) ADSCParserM.TsSelOper.add(sText);			
	    	}
	    else {
	    if(CPDLCParserM != null)	if(CPDLCParserM.TsSelOper.contains(sText)) CPDLCParserM.TsSelOper.remove(sText);
	    if(ADSCParserM != null)	if(ADSCParserM.TsSelOper.contains(sText)) ADSCParserM.TsSelOper.remove(sText);	    	
	    	}
	}
	
	if( ( TsChUns.size() > 0 ) )  CheckUnSelOper();
	if( ( TsChSel.size() > 0 ) )  CheckSelOper();
	
  }

}
