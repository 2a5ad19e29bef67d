/*
 * Shows a modal checklist of the media types one parser has collected and lets the user tick them.
 * On OK it writes the ticks back into that parser's selected-media set and cascades them to ground
 * equipment, operators and aircraft types. ParserO21.ParserType decides at construction whether
 * the CPDLC or the ADSC parser is used, and only that field is set. Clicks and the bulk buttons
 * record each changed name in TsChSel or TsChUns, and CloseMedT uses those two sets to decide
 * which entities to drop from or restore to the parser's selections. Cancel or closing the window
 * disposes without touching the parser.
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
import javax.swing.ListSelectionModel;

public class FilterMedTm  extends JDialog{
    
    JLabel jLbFlMedT = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Items in the order currently shown; the JList is built over this array, so the sort buttons
     * reorder it in place and repaint.
     */
    CheckListItem CheckListMedT [];
    /**
     * References to the same items in the order they were first built, which Sort by Name copies
     * back; check states stay shared with the displayed array.
     */
    CheckListItem CheckListMedTname[];
    /**
     * Next free slot while jbInit fills CheckListMedT; it ends equal to the number of media types.
     */
    int inCheckBox = 0;
    JButton btSelAll = new JButton("   Select All  ");
    JButton btUnSelAll = new JButton("DeSelect All");
    JButton btOK = new JButton("   OK  ");
    JButton btCancel = new JButton(" Cancel");
    public JList listMedT;
    public CPDLCParser CPDLCParserM;
    public ParserO21 ParserM;
    public ADSCParser ADSCParserM;
    
    /**
     * Names the user checked during this dialog; adding a name here removes it from TsChUns and
     * the reverse, so a name is in at most one of the two sets.
     */
    public TreeSet<String> TsChSel = new TreeSet<String>();
    public TreeSet<String> TsChUns = new TreeSet<String>();
    
    /**
     * The item array is sized from the chosen parser's TsMeTP before jbInit runs, so jbInit finds
     * one slot per media type it iterates.
     */
    public FilterMedTm(Frame frame, String title, boolean modal, ParserO21 ParM) {
        super(frame, title, modal);
        // Type 0 selects the CPDLC parser; any other value treats ParM as an ADSC parser.
        if (ParserO21.ParserType == 0) {
            CPDLCParserM = (CPDLCParser)ParM;
            CheckListMedT = new CheckListItem[CPDLCParserM.TsMeTP.size()];
        }
        else {
            ADSCParserM = (ADSCParser)ParM;
            CheckListMedT = new CheckListItem[ADSCParserM.TsMeTP.size()];
        }
        CheckListMedTname = new CheckListItem[CheckListMedT.length];
        try  {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            // The handler adds nothing; closing the window still disposes through
            // DISPOSE_ON_CLOSE, with the same effect as Cancel.
            WindowListener wlM = new WindowAdapter(){
                public void windowClosing(WindowEvent e){
                   //do nothing;
                }
            };
            addWindowListener(wlM);     
          jbInit();
          pack();
        }
        catch (Exception exception) {
          exception.printStackTrace();
        }       
    }  
    
    private void jbInit() throws Exception {   
        // Makes the dialog modal whatever the constructor's modal argument was.
        setModal(true);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
        JPanel jPanelA = new JPanel();
        jPanelA.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jLbFlMedT.setText("Select Filtering Media Type");
        jPanelA.add(jLbFlMedT);
        getContentPane().add(jPanelA);
        // Each media type becomes one item built from its name, the parser's GetSizeMeTP value and
        // the size of its TrMrecMeTP entry. Types already in TsSelMeTP start checked, and types in
        // TsUnMeTP are disabled, so clicks and the bulk buttons leave them as they are.
        if (CPDLCParserM != null  &&  CPDLCParserM.TsMeTP.size() > 0) {
            Iterator<String> itMedT = CPDLCParserM.TsMeTP.iterator();
            while (itMedT.hasNext()) {
                String sText = itMedT.next();
                CheckListMedT[inCheckBox] = new CheckListItem (sText, 
                    CPDLCParserM.GetSizeMeTP(sText), CPDLCParserM.TrMrecMeTP.get(sText).size());
                if (CPDLCParserM.TsSelMeTP.contains(sText))
                    CheckListMedT[inCheckBox].setSelected(true);
                if (CPDLCParserM.TsUnMeTP.contains(sText))         
                    CheckListMedT[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        // Same filling for the ADSC parser; only one parser field is non-null, so only one of
        // these two loops runs.
        if (ADSCParserM != null  &&  ADSCParserM.TsMeTP.size() > 0) {
            Iterator<String> itMedT = ADSCParserM.TsMeTP.iterator();
            while (itMedT.hasNext()) {
                String sText = itMedT.next();
                CheckListMedT[inCheckBox] = new CheckListItem (sText, 
                    ADSCParserM.GetSizeMeTP(sText), ADSCParserM.TrMrecMeTP.get(sText).size());
                if (ADSCParserM.TsSelMeTP.contains(sText))
                    CheckListMedT[inCheckBox].setSelected(true);
                if (ADSCParserM.TsUnMeTP.contains(sText))
                    CheckListMedT[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        
        // Snapshot of the build order, taken before any sort can run.
        for (int iM = 0; iM < CheckListMedT.length; iM++)
            CheckListMedTname[iM] = CheckListMedT[iM];

        listMedT = new JList(CheckListMedT);
        listMedT.setCellRenderer(new CheckListRenderer());
        // Row selection only highlights one row; the checked state lives on the items and is
        // toggled by MouseAdapterMMM.
        listMedT.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listMedT.addMouseListener(MouseAdapterMMM);
        // Replaces the empty scroll pane created with the field.
        jScrollPane1 = new JScrollPane (listMedT);
 
        // Inserted at index 1, between the label panel above and the button panel appended below.
        getContentPane().add(jScrollPane1, 1);
        
        JPanel jPanelB = new JPanel();
        // Three rows of two cells filled row by row, so the add order below gives Select All with
        // Sort by Name, DeSelect All with Sort by Count, then OK with Cancel.
        jPanelB.setLayout(new GridLayout(3, 2, 8, 8));
        jPanelB.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        btSelAll.setToolTipText("Select All Media Type");
        btSelAll.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SelectAll();
            }
        });
        jPanelB.add(btSelAll);
        btUnSelAll.setToolTipText("DeSelect All Media Type");
        btUnSelAll.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UnSelectAll();
            }
        });
        JButton JButtonName = new JButton("Sort by Name");
        JButtonName.setToolTipText("Sort by Media Type");
        JButtonName.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SortName(); 
            }
        });
        jPanelB.add(JButtonName);
        jPanelB.add(btUnSelAll);
        
        JButton JButtonCount = new JButton("Sort by Count");
        JButtonCount.setToolTipText("Sort by Count of Media Type");
        JButtonCount.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SortCount(); 
            }
        });
        jPanelB.add(JButtonCount);
        
        btOK.setToolTipText("Setup Filter for Media Type");
        // OK applies the checks to the parser before closing; Cancel only disposes, so the
        // parser's sets stay as they were.
        btOK.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               CloseMedT();               
               dispose();
            }
        });
        jPanelB.add(btOK);
        btCancel.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        jPanelB.add(btCancel);
        getContentPane().add(jPanelB);
    }

    /**
     * Toggles the clicked item. locationToIndex returns the nearest row even for a click below the
     * last one, so the bounds test stops such clicks from toggling anything; an empty list gives
     * -1.
     */
    MouseAdapter MouseAdapterMMM = new MouseAdapter() {
        public void mouseClicked(MouseEvent event) {
            JList list = (JList)event.getSource();
            int index = list.locationToIndex(event.getPoint());
            if (index < 0 || !list.getCellBounds(index, index).contains(event.getPoint())) return;
            CheckListItem item = (CheckListItem)list.getModel().getElementAt(index);
            // Disabled items are not toggled, but their cell is still repainted.
            if (item.isEnabled()) {
                item.setSelected(!item.isSelected());
                // The last toggle decides: checking and then unchecking a name leaves it only in
                // TsChUns, even if it started unchecked.
                if (item.isSelected()) {
                    TsChSel.add(item.getName());
                    TsChUns.remove(item.getName());
                }
                else {
                    TsChUns.add(item.getName());
                    TsChSel.remove(item.getName());
                }
            }
            list.repaint(list.getCellBounds(index, index));
        }
    };

    /**
     * Checks every enabled item that is still unchecked and records it as newly selected; disabled
     * and already-checked items are not added to TsChSel.
     */
    private void SelectAll() {
        for (int iM = 0; iM < CheckListMedT.length; iM++) {
            if (CheckListMedT[iM].isEnabled()  &&  !CheckListMedT[iM].isSelected()) {
                CheckListMedT[iM].setSelected(true);
                TsChSel.add(CheckListMedT[iM].getName());
                TsChUns.remove(CheckListMedT[iM].getName());
            }
        }
        listMedT.repaint();
    }
    
    /**
     * Mirror of SelectAll: unchecks every enabled, checked item and records it in TsChUns.
     */
    private void UnSelectAll() {
        for (int iM = 0; iM < CheckListMedT.length; iM++) {
            if (CheckListMedT[iM].isEnabled()  &&  CheckListMedT[iM].isSelected()) {
                CheckListMedT[iM].setSelected(false);
                TsChUns.add(CheckListMedT[iM].getName());
                TsChSel.remove(CheckListMedT[iM].getName());
            }
        }
        listMedT.repaint();
    }
    
    /**
     * Restores the build order by copying the snapshot back over the displayed array and
     * repainting.
     */
    private void SortName() {
        for (int iM = 0; iM < CheckListMedT.length; iM++)
            CheckListMedT[iM] = CheckListMedTname[iM];
        listMedT.repaint();
    }
    
    /**
     * Bubble sort by getCount, largest first, repeating passes while the previous pass swapped
     * anything; bStop is that swap flag. Equal counts never swap, so ties keep their order. With
     * counts 3, 7, 5 the first pass gives 7, 3, 5 and then 7, 5, 3, and the second pass swaps
     * nothing and ends the loop.
     */
    private void SortCount() {
        boolean bStop = true;
        while (bStop) {
           bStop = false;
           for (int iM = 0; iM < CheckListMedT.length - 1; iM++  ) {
               if (CheckListMedT[iM].getCount() < CheckListMedT[iM+1].getCount()) {
                   CheckListItem ChMMM = CheckListMedT[iM];
                   CheckListMedT[iM] = CheckListMedT[iM+1];
                   CheckListMedT[iM+1] = ChMMM;
                   bStop = true;
               }
           }
        }
        listMedT.repaint();
    }
    
    /**
     * Dispatches on the same ParserType test as the constructor, so the parser field it reaches is
     * the one that was set.
     */
    void CheckUnSelMedTP() {
        if (ParserO21.ParserType == 0)
            CheckUnSelMedTP_CPDLC();
        else
            CheckUnSelMedTP_ADSC();
    }
    
    /**
     * Moves a selected ground equipment, operator or aircraft type to the unselected side only
     * when every one of its records has a media type in TsChUns, that is, a name unchecked in this
     * dialog; a single record with any other media type keeps it selected. An entity with an empty
     * record list passes the test and is moved.
     */
    void CheckUnSelMedTP_ADSC() {
        // check for unselected Ground Equipment
        ArrayList<String> arGESdel = new ArrayList<String>();
        String sGES;
        // Names are collected during the scan and removed afterwards, so TsSelGrES is not changed
        // while its iterator is in use.
        Iterator<String> itGES = ADSCParserM.TsSelGrES.iterator();
        while (itGES.hasNext()) {
            sGES = itGES.next();
            boolean bDel = true;
            ArrayList<ADSCRec2> arrRecM = ADSCParserM.TrMrecGES.get(sGES);
            for (int iM = 0; iM < arrRecM.size(); iM++) {
                ADSCRec2 ADSCrec2 = arrRecM.get(iM);
                // ADSC records hold bMedT as an index into arrMeTPall, which gives the media type
                // name compared with the checkbox names.
                if (! TsChUns.contains(ADSCParserM.arrMeTPall[ADSCrec2.bMedT])) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arGESdel.add(sGES);
            }
        }
    
        // all records of GES with unselected MedT
        for (int iM = 0; iM < arGESdel.size(); iM++) {
            ADSCParserM.TsSelGrES.remove(arGESdel.get(iM));
            ADSCParserM.TsUnGES.add(arGESdel.get(iM));
        }
        
        // check for unselected Operators
        ArrayList<String> arOperdel = new ArrayList<String>();
        String sOper;
        Iterator<String> itOper = ADSCParserM.TsSelOper.iterator();
        while (itOper.hasNext()) {
            sOper = itOper.next();
            boolean bDel = true;
            ArrayList<ADSCRec2> arrRecM = ADSCParserM.TrMrecOper.get(sOper);
            for (int iM = 0; iM < arrRecM.size(); iM++) {
                ADSCRec2 ADSCrec2 = arrRecM.get(iM);
                if (! TsChUns.contains(ADSCParserM.arrMeTPall[ADSCrec2.bMedT])) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arOperdel.add(sOper);
            }
        }
    
        // all records of Oper with unselected MedT
        for (int iM = 0; iM < arOperdel.size(); iM++) {
            ADSCParserM.TsSelOper.remove(arOperdel.get(iM));
            ADSCParserM.TsUnOper.add(arOperdel.get(iM));
            // Operators and aircraft types also get "Media" stored under their name in TrUnOper or
            // TrUnACTP; CheckSelMedTP removes that entry when the entity is selected again.
            ADSCParserM.TrUnOper.put(arOperdel.get(iM), "Media");
        }
        
        // check for unselected A/C TP
        ArrayList<String> arACTPdel = new ArrayList<String>();
        String sACTP;
        Iterator<String> itM = ADSCParserM.TsSelACTP.iterator();
        while (itM.hasNext()) {
            sACTP = itM.next();
            boolean bDel = true;
            ArrayList<ADSCRec2> arrRecM = ADSCParserM.TrMrecACTP.get(sACTP);
            for (int iM = 0; iM < arrRecM.size(); iM++) {
                ADSCRec2 ADSCrec2 = arrRecM.get(iM);
                if (! TsChUns.contains(ADSCParserM.arrMeTPall[ADSCrec2.bMedT])) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arACTPdel.add(sACTP);
            }
        }
        
        // all records of A/C TP with unselected MedT
        for (int iM = 0; iM < arACTPdel.size(); iM++) {
            ADSCParserM.TsSelACTP.remove(arACTPdel.get(iM));
            ADSCParserM.TsUnACTP.add(arACTPdel.get(iM));
            ADSCParserM.TrUnACTP.put(arACTPdel.get(iM), "Media");
        }
    }

    /**
     * Same three passes as the ADSC version, except that CPDLC records carry the media type name
     * directly in MediaType and sit in raw LinkedHashSets, hence the casts.
     */
    void CheckUnSelMedTP_CPDLC() {
        // check for selected Ground Equipment 
        ArrayList<String> arGESdel = new ArrayList<String>();
        String sGES;
        Iterator<String> itGES = CPDLCParserM.TsSelGrES.iterator();
        while (itGES.hasNext()) {
            sGES = itGES.next();
            boolean bDel = true;
            LinkedHashSet hsRec = CPDLCParserM.TrMrecGES.get(sGES);
            Iterator itM = hsRec.iterator();
            while (itM.hasNext()) {
                CPDLCRec CPDLCrec = (CPDLCRec)itM.next();
                if (! TsChUns.contains(CPDLCrec.MediaType)) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arGESdel.add(sGES);
            }
        }
    
        // all records of GES with unselected MedT
        for (int iM = 0; iM < arGESdel.size(); iM++) {
            CPDLCParserM.TsSelGrES.remove(arGESdel.get(iM));
            CPDLCParserM.TsUnGES.add(arGESdel.get(iM));
        }
        
        // check for selected Operators
        ArrayList<String> arOperdel = new ArrayList<String>();
        String sOper;
        Iterator<String> itOper = CPDLCParserM.TsSelOper.iterator();
        while (itOper.hasNext()) {
            sOper = itOper.next();
            boolean bDel = true;
            LinkedHashSet hsRec = CPDLCParserM.TrMrecOper.get(sOper);
            Iterator itM = hsRec.iterator();
            while (itM.hasNext()) {
                CPDLCRec CPDLCrec = (CPDLCRec)itM.next();
                if (! TsChUns.contains(CPDLCrec.MediaType)) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arOperdel.add(sOper);
            }
        }
    
        // all records of Oper with unselected MedT
        for (int iM = 0; iM < arOperdel.size(); iM++) {
            CPDLCParserM.TsSelOper.remove(arOperdel.get(iM));
            CPDLCParserM.TsUnOper.add(arOperdel.get(iM));
            CPDLCParserM.TrUnOper.put(arOperdel.get(iM), "Media");
        }
        
        // check for unselected A/C TP
        ArrayList<String> arACTPdel = new ArrayList<String>();
        String sACTP;
        Iterator<String> itM = CPDLCParserM.TsSelACTP.iterator();
        while (itM.hasNext()) {
            sACTP = itM.next();
            boolean bDel = true;
            LinkedHashSet hsRec = CPDLCParserM.TrMrecACTP.get(sACTP);
            Iterator itM2 = hsRec.iterator();
            while (itM2.hasNext()) {
                CPDLCRec CPDLCrec = (CPDLCRec)itM2.next();
                if (! TsChUns.contains(CPDLCrec.MediaType)) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arACTPdel.add(sACTP);
            }
        }
        
        // all records of A/C TP with unselected MedT
        for (int iM = 0; iM < arACTPdel.size(); iM++) {
            CPDLCParserM.TsSelACTP.remove(arACTPdel.get(iM));
            CPDLCParserM.TsUnACTP.add(arACTPdel.get(iM));
            CPDLCParserM.TrUnACTP.put(arACTPdel.get(iM), "Media");
        }
    }
    
    /**
     * Same dispatch as CheckUnSelMedTP.
     */
    void CheckSelMedTP() {
        if (ParserO21.ParserType == 0)
            CheckSelMedTP_CPDLC();
        else 
            CheckSelMedTP_ADSC();
    }

    /**
     * For every ground equipment, operator and aircraft type not currently selected, selects it as
     * soon as one of its records has a media type in TsChSel, and clears it from the unselected
     * set and from TrUnOper or TrUnACTP. It walks the full TsGrES, TsOper and TsACTP sets, so an
     * entity unselected for any reason can come back.
     */
    void CheckSelMedTP_ADSC() {
        // check for unselected Ground Equipment
        String sGES;
        Iterator<String> itGES = ADSCParserM.TsGrES.iterator();
        while (itGES.hasNext()) {
            sGES = itGES.next();  
            if (ADSCParserM.TsSelGrES.contains(sGES))
                continue;
            ArrayList<ADSCRec2> arrRecM = ADSCParserM.TrMrecGES.get(sGES);
            for (int iM = 0; iM < arrRecM.size(); iM++) {
                ADSCRec2 ADSCrec2 = arrRecM.get(iM);
                if (TsChSel.contains(ADSCParserM.arrMeTPall[ADSCrec2.bMedT])) {
                    ADSCParserM.TsSelGrES.add(sGES);
                    ADSCParserM.TsUnGES.remove(sGES);
                    // One matching record is enough, so the scan of that entity stops here.
                    break;
                }
            }
        }
        
        // check for unselected Operators
        String sOper;
        Iterator<String> itOper = ADSCParserM.TsOper.iterator();
        while (itOper.hasNext()) {
            sOper = itOper.next();
            if (ADSCParserM.TsSelOper.contains(sOper))
                continue;
            ArrayList<ADSCRec2> arrRecM = ADSCParserM.TrMrecOper.get(sOper);
            for (int iM = 0; iM < arrRecM.size(); iM++) {
                ADSCRec2 ADSCrec2 = arrRecM.get(iM);
                if (TsChSel.contains(ADSCParserM.arrMeTPall[ADSCrec2.bMedT])) {
                    ADSCParserM.TsSelOper.add(sOper);
                    ADSCParserM.TsUnOper.remove(sOper);
                    ADSCParserM.TrUnOper.remove(sOper);
                    break;
                }
            }
        }
        
        // check for unselected A/C TP
        String sACTP;
        Iterator<String> itM = ADSCParserM.TsACTP.iterator();
        while (itM.hasNext()) {
            sACTP = itM.next();
            if (ADSCParserM.TsSelACTP.contains(sACTP))
                continue;
            ArrayList<ADSCRec2> arrRecM = ADSCParserM.TrMrecACTP.get(sACTP);
            for (int iM = 0; iM < arrRecM.size(); iM++) {
                ADSCRec2 ADSCrec2 = arrRecM.get(iM);
                if (TsChSel.contains(ADSCParserM.arrMeTPall[ADSCrec2.bMedT])) {
                    ADSCParserM.TsSelACTP.add(sACTP);
                    ADSCParserM.TsUnACTP.remove(sACTP);
                    ADSCParserM.TrUnACTP.remove(sACTP);
                    break;
                }
            }
        }
    }
    
    /**
     * CPDLC counterpart of CheckSelMedTP_ADSC, matching each record's MediaType string.
     */
    void CheckSelMedTP_CPDLC() {
        // check for unselected Ground Equipment
        String sGES;
        Iterator<String> itGES = CPDLCParserM.TsGrES.iterator();
        while (itGES.hasNext()) {
            sGES = itGES.next();  
            if (CPDLCParserM.TsSelGrES.contains(sGES))
                continue;
            LinkedHashSet hsRec = CPDLCParserM.TrMrecGES.get(sGES);
            Iterator itM = hsRec.iterator();
            while (itM.hasNext()) {
                CPDLCRec CPDLCrec = (CPDLCRec)itM.next();
                if (TsChSel.contains(CPDLCrec.MediaType)) {
                    CPDLCParserM.TsSelGrES.add(sGES);
                    CPDLCParserM.TsUnGES.remove(sGES);
                    break;
                }
            }
        }
        
        // check for unselected Operators
        String sOper;
        Iterator<String> itOper = CPDLCParserM.TsOper.iterator();
        while (itOper.hasNext()) {
            sOper = itOper.next();
            if (CPDLCParserM.TsSelOper.contains(sOper))
                continue;
            LinkedHashSet hsRec = CPDLCParserM.TrMrecOper.get(sOper);
            Iterator itM = hsRec.iterator();
            while (itM.hasNext()) {
                CPDLCRec CPDLCrec = (CPDLCRec)itM.next();
                if (TsChSel.contains(CPDLCrec.MediaType)) {
                    CPDLCParserM.TsSelOper.add(sOper);
                    CPDLCParserM.TsUnOper.remove(sOper);
                    CPDLCParserM.TrUnOper.remove(sOper);
                    break;
                }
            }
        }
        
        // check for unselected A/C TP
        String sACTP;
        Iterator<String> itM = CPDLCParserM.TsACTP.iterator();
        while (itM.hasNext()) {
            sACTP = itM.next();
            if (CPDLCParserM.TsSelACTP.contains(sACTP))
                continue;
            LinkedHashSet hsRec = CPDLCParserM.TrMrecACTP.get(sACTP);
            Iterator itM2 = hsRec.iterator();
            while (itM2.hasNext()) {
                CPDLCRec CPDLCrec = (CPDLCRec)itM2.next();
                if (TsChSel.contains(CPDLCrec.MediaType)) {
                    CPDLCParserM.TsSelACTP.add(sACTP);
                    CPDLCParserM.TsUnACTP.remove(sACTP);
                    CPDLCParserM.TrUnACTP.remove(sACTP);
                    break;
                }
            }
        }
    }
    
    /**
     * Writes each item's checked state into TsSelMeTP of whichever parser is set, including
     * disabled items, which keep the state they were built with.
     */
    public void CloseMedT() {
        for (int iM = 0; iM < CheckListMedT.length; iM++) {
            String sText = CheckListMedT[iM].getName();
            if (CheckListMedT[iM].isSelected()) {
                if (CPDLCParserM != null  &&  !CPDLCParserM.TsSelMeTP.contains(sText)) 
                    CPDLCParserM.TsSelMeTP.add(sText);
                if (ADSCParserM != null  &&  !ADSCParserM.TsSelMeTP.contains(sText))
                    ADSCParserM.TsSelMeTP.add(sText);
            }
            else {
                if (CPDLCParserM != null  &&  CPDLCParserM.TsSelMeTP.contains(sText)) 
                    CPDLCParserM.TsSelMeTP.remove(sText);
                if (ADSCParserM != null  &&  ADSCParserM.TsSelMeTP.contains(sText)) 
                    ADSCParserM.TsSelMeTP.remove(sText);
            }
        }
        // The cascade passes run only if something was unchecked or checked during this dialog,
        // unselection first; with both sets empty only TsSelMeTP is written.
        if (TsChUns.size() > 0)
            CheckUnSelMedTP();
        if (TsChSel.size() > 0)
            CheckSelMedTP();
    }
}
