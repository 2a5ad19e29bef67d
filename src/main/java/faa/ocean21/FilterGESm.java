/*
 * Shows a modal check list of the ground earth stations known to one parser, lets the user tick or
 * untick them, and on OK writes the choice back into that parser's selection sets. The constructor
 * uses the static ParserO21.ParserType to pick the CPDLC or ADS-C parser and sizes the item array.
 * jbInit then fills the items from the parser's TsGrES, ticking those in TsSelGrES and disabling
 * those in TsUnGES. Clicks and the select-all buttons change the items and record each station's
 * latest change in TsChSel or TsChUns. CloseGES syncs TsSelGrES with the ticks and uses the two
 * change sets to drop or restore operators and ACTP entries whose records go through the changed
 * stations.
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

public class FilterGESm extends JDialog {

    JLabel jLbFlGES = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Items in display order, so the sorts reorder this array in place; its length is the parser's
     * TsGrES size at construction.
     */
    CheckListItem CheckListGES[];
    /**
     * The same item objects in the parser's iteration order, so Sort by Name can put them back
     * with their tick states intact.
     */
    CheckListItem CheckListGESname[];

    /**
     * Fill position used by jbInit; after filling it equals the number of items written.
     */
    int inCheckBox = 0;
    JButton btSelAll = new JButton("   Select All  ");
    JButton btUnSelAll = new JButton("DeSelect All");
    JButton btOK = new JButton("   OK  ");
    JButton btCancel = new JButton(" Cancel");
    public JList listGES;
    public CPDLCParser CPDLCParserM;
    public ParserO21 ParserM;
    public ADSCParser ADSCParserM;

    /**
     * Names of stations whose last change in this dialog was a tick, kept disjoint from TsChUns by
     * every place that writes them. Ticking and then unticking a station leaves it only in
     * TsChUns, even if it started unticked.
     */
    public TreeSet<String> TsChSel = new TreeSet<String>();
    public TreeSet<String> TsChUns = new TreeSet<String>();

    public FilterGESm(Frame frame, String title, boolean modal, ParserO21 pParserO21) {

        super(frame, title, modal);
        // The argument must be the parser class that ParserO21.ParserType names, or the cast
        // throws; only one of CPDLCParserM and ADSCParserM is ever set.
        if (ParserO21.ParserType == 0) {
            CPDLCParserM = (CPDLCParser) pParserO21;
            CheckListGES = new CheckListItem[CPDLCParserM.TsGrES.size()];
        } else {
            ADSCParserM = (ADSCParser) pParserO21;
            CheckListGES = new CheckListItem[ADSCParserM.TsGrES.size()];
        }
        CheckListGESname = new CheckListItem[CheckListGES.length];

        try {
            // Closing the window disposes without calling CloseGES, so it acts like Cancel; the
            // added listener does nothing extra.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            WindowListener l = new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                }
            };
            this.addWindowListener(l);
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the layout top to bottom: a label, the scrolling check list, then a three-row grid of
     * six buttons. It must run after the constructor has chosen the parser and sized CheckListGES.
     */
    private void jbInit() throws Exception
    {
        // The dialog is made modal here whatever the constructor's modal argument said.
        this.setModal(true);
        this.setResizable(true);

        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

        JPanel jPanelA = new JPanel();
        jPanelA.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jLbFlGES.setText("Select Filtering Ground Earth Station");
        jPanelA.add(jLbFlGES);
        getContentPane().add(jPanelA);

        inCheckBox = 0;

        // Only one of the two loops runs, since the constructor sets only one parser. Each item
        // gets the station name, the parser's GetSizeGES value and the number of records in its
        // TrMrecGES entry.
        if ((CPDLCParserM != null) && (CPDLCParserM.TsGrES.size() > 0)) {
            Iterator<String> itGES = CPDLCParserM.TsGrES.iterator();
            while (itGES.hasNext()) {
                String sText = itGES.next();
                CheckListGES[inCheckBox] = new CheckListItem(sText,
                        CPDLCParserM.GetSizeGES(sText),
                        CPDLCParserM.TrMrecGES.get(sText).size());
                // Stations kept from an earlier OK are shown ticked; stations in TsUnGES are
                // disabled and ignore clicks and the select-all buttons.
                if (CPDLCParserM.TsSelGrES.contains(sText)) {
                    CheckListGES[inCheckBox].setSelected(true);
                }
                if (CPDLCParserM.TsUnGES.contains(sText)) {
                    CheckListGES[inCheckBox].setEnabled(false);
                }
                inCheckBox++;
            }
        }

        if ((ADSCParserM != null) && (ADSCParserM.TsGrES.size() > 0)) {
            Iterator<String> itGES = ADSCParserM.TsGrES.iterator();
            while (itGES.hasNext()) {
                String sText = itGES.next();
                CheckListGES[inCheckBox] = new CheckListItem(sText,
                        ADSCParserM.GetSizeGES(sText),
                        ADSCParserM.TrMrecGES.get(sText).size());
                if (ADSCParserM.TsSelGrES.contains(sText)) {
                    CheckListGES[inCheckBox].setSelected(true);
                }
                if (ADSCParserM.TsUnGES.contains(sText)) {
                    CheckListGES[inCheckBox].setEnabled(false);
                }
                inCheckBox++;
            }
        }

        // keep the original (name) order so it can be restored after sorting by count
        for (int i = 0; i < CheckListGES.length; i++) {
            CheckListGESname[i] = CheckListGES[i];
        }

        // The list shows CheckListGES itself, so the sorts only need to rearrange that array and
        // repaint.
        listGES = new JList(CheckListGES);
        listGES.setCellRenderer(new CheckListRenderer());
        listGES.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Single selection only affects highlighting; ticking is done by the mouse listener below,
        // not by list selection.
        listGES.addMouseListener(mouseListener);

        jScrollPane1 = new JScrollPane(listGES);
        getContentPane().add(jScrollPane1);

        JPanel jPanelB = new JPanel();
        // Buttons fill the grid row by row in add order: Select All and Sort by Name, DeSelect All
        // and Sort by Count, then OK and Cancel.
        jPanelB.setLayout(new GridLayout(3, 2, 8, 8));
        jPanelB.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

        btSelAll.setToolTipText("Select All Ground Earth Station");
        btSelAll.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {

                SelectAll();

            }
        });
        jPanelB.add(btSelAll);
        btUnSelAll.setToolTipText("DeSelect All Ground Earth Station");
        btUnSelAll.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {

                UnSelectAll();

            }
        });
        
        JButton JButtonName = new JButton("Sort by Name");
        JButtonName.setToolTipText("Sort by GES");
        JButtonName.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                SortName();
            }
        });
        jPanelB.add(JButtonName);  
        jPanelB.add(btUnSelAll);    
        JButton JButtonCount = new JButton("Sort by Count");
        JButtonCount.setToolTipText("Sort by Count of GES");
        JButtonCount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SortCount();
            }
        });
        jPanelB.add(JButtonCount);
        btOK.setToolTipText("Setup Filter for GES");
        btOK.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // The parser sets are written only on OK; Cancel and the window close button
                // discard every tick made in the dialog.
                CloseGES();
                dispose();

            }
        });
        jPanelB.add(btOK);

        btCancel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {

                dispose();

            }
        });
        jPanelB.add(btCancel);

        getContentPane().add(jPanelB);

    }


    /**
     * Toggles the tick of the clicked item and records its new state in the change sets.
     */
    MouseAdapter mouseListener = new MouseAdapter() {

        public void mouseClicked(MouseEvent event) {

            JList list = (JList) event.getSource();
            int index = list.locationToIndex(event.getPoint());
            // locationToIndex returns the nearest cell even for a click in empty space below the
            // last item, so the bounds check ignores such clicks; an empty list gives -1.
            if (index < 0 || !list.getCellBounds(index, index).contains(event.getPoint())) return;

            CheckListItem item = (CheckListItem) list.getModel().getElementAt(index);

            // Disabled items keep their state, but the cell is still repainted.
            if (item.isEnabled()) {

                item.setSelected(!item.isSelected());

                if (item.isSelected()) {
                    TsChSel.add(item.getName());
                    TsChUns.remove(item.getName());
                } else {
                    TsChUns.add(item.getName());
                    TsChSel.remove(item.getName());
                }
            }


            list.repaint(list.getCellBounds(index, index));

        }

    };

    /**
     * Ticks every enabled, unticked item and records each as a tick change; disabled and already
     * ticked items are not added to TsChSel.
     */
    private void SelectAll() {
        for (int i = 0; i < CheckListGES.length; i++) {
            if (CheckListGES[i].isEnabled()) {
                if (!CheckListGES[i].isSelected()) {
                    CheckListGES[i].setSelected(true);
                    TsChSel.add(CheckListGES[i].getName());
                    TsChUns.remove(CheckListGES[i].getName());
                }
            }
        }
        listGES.repaint();
    }


    /**
     * Mirror of SelectAll: unticks every enabled, ticked item and records it in TsChUns.
     */
    private void UnSelectAll() {
        for (int i = 0; i < CheckListGES.length; i++) {
            if (CheckListGES[i].isEnabled()) {
                if (CheckListGES[i].isSelected()) {
                    CheckListGES[i].setSelected(false);
                    TsChUns.add(CheckListGES[i].getName());
                    TsChSel.remove(CheckListGES[i].getName());
                }
            }
        }
        listGES.repaint();
    }

     /**
      * Restores the construction order by copying back the same item references, so ticks made
      * while sorted by count are kept.
      */
     private void SortName() {
        for (int i = 0; i < CheckListGES.length; i++) {
            CheckListGES[i] = CheckListGESname[i];
        }
        listGES.repaint();
    }   
   /**
    * Bubble sort by getCount, highest first. The strict comparison keeps equal counts in their
    * current order, and passes repeat until one makes no swap. Example: counts 3,7,7,1 become
    * 7,3,7,1 and then 7,7,3,1 in the first pass; the second pass swaps nothing and ends. With zero
    * or one item the inner loop never runs.
    */
   private void SortCount() {
        boolean bStop = true;
        
        // bubble sort, largest count first
        while (bStop) {
            bStop = false;
            for (int i = 0; i < CheckListGES.length - 1; i++) {
                if (CheckListGES[i].getCount() <  CheckListGES[i + 1].getCount() ) {
                    CheckListItem tmp = CheckListGES[i];
                    CheckListGES[i] = CheckListGES[i + 1];
                    CheckListGES[i + 1] = tmp;
                    bStop = true;
                }
            }
        }
        listGES.repaint();
    } 
    /**
     * Runs the unselect pass for the parser chosen in the constructor.
     */
    void CheckUnSelGES() {
        if (ParserO21.ParserType == 0) {
            CheckUnSelGES_CPDLC();
        } else {
            CheckUnSelGES_ADSC();
        }

    }

    /**
     * Moves selected operators and ACTP entries to the unselected sets, with reason "GES", when
     * every one of their records has a station that was unticked in this dialog. Each record's
     * sGES_RGS is first looked up in arrGrES to get the station name held in TsChUns. Stations
     * unticked in an earlier session do not count here.
     */
    void CheckUnSelGES_ADSC() {

        ArrayList<String> arOperdel = new ArrayList<String>();
        Iterator<String> itOper = ADSCParserM.TsSelOper.iterator();
        while (itOper.hasNext()) {
            String sOper = itOper.next();
            // Starts as true, so an entry with an empty record list is also moved.
            boolean bDel = true;
            ArrayList<ADSCRec2> arrRecM = ADSCParserM.TrMrecOper.get(sOper);
            for (int i = 0; i < arrRecM.size(); i++) {
                ADSCRec2 adscRec = arrRecM.get(i);
                if (!TsChUns.contains(ADSCParserM.arrGrES.get(adscRec.sGES_RGS))) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arOperdel.add(sOper);
            }
        }
        // Removals are collected first and applied here, so TsSelOper is not changed while it is
        // being iterated.
        for (int i = 0; i < arOperdel.size(); i++) {
            ADSCParserM.TsSelOper.remove(arOperdel.get(i));

            ADSCParserM.TsUnOper.add(arOperdel.get(i));
            ADSCParserM.TrUnOper.put(arOperdel.get(i), "GES");
        }
        ArrayList<String> arACTPdel = new ArrayList<String>();
        Iterator<String> itActp = ADSCParserM.TsSelACTP.iterator();
        while (itActp.hasNext()) {
            String sACTP = itActp.next();
            boolean bDel = true;
            ArrayList<ADSCRec2> arrRecM = ADSCParserM.TrMrecACTP.get(sACTP);
            for (int i = 0; i < arrRecM.size(); i++) {
                ADSCRec2 adscRec = arrRecM.get(i);
                if (!TsChUns.contains(ADSCParserM.arrGrES.get(adscRec.sGES_RGS))) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arACTPdel.add(sACTP);
            }
        }
        for (int i = 0; i < arACTPdel.size(); i++) {
            ADSCParserM.TsSelACTP.remove(arACTPdel.get(i));

            ADSCParserM.TsUnACTP.add(arACTPdel.get(i));
            ADSCParserM.TrUnACTP.put(arACTPdel.get(i), "GES");
        }

    }

    /**
     * Same unselect pass for CPDLC records, whose GES_RGS field is compared with the station names
     * directly, without a lookup.
     */
    void CheckUnSelGES_CPDLC() {

        ArrayList<String> arOperdel = new ArrayList<String>();
        Iterator<String> itOper = CPDLCParserM.TsSelOper.iterator();
        while (itOper.hasNext()) {
            String sOper = itOper.next();
            boolean bDel = true;
            LinkedHashSet hsRec = CPDLCParserM.TrMrecOper.get(sOper);
            Iterator<CPDLCRec> itRec = hsRec.iterator();
            while (itRec.hasNext()) {
                CPDLCRec cpdlcRec = itRec.next();
                if (!TsChUns.contains(cpdlcRec.GES_RGS)) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arOperdel.add(sOper);
            }
        }
        for (int i = 0; i < arOperdel.size(); i++) {
            CPDLCParserM.TsSelOper.remove(arOperdel.get(i));

            CPDLCParserM.TsUnOper.add(arOperdel.get(i));
            CPDLCParserM.TrUnOper.put(arOperdel.get(i), "GES");
        }

        ArrayList<String> arACTPdel = new ArrayList<String>();
        Iterator<String> itActp = CPDLCParserM.TsSelACTP.iterator();
        while (itActp.hasNext()) {
            String sACTP = itActp.next();
            boolean bDel = true;
            LinkedHashSet hsRec = CPDLCParserM.TrMrecACTP.get(sACTP);
            Iterator<CPDLCRec> itRec = hsRec.iterator();
            while (itRec.hasNext()) {
                CPDLCRec cpdlcRec = itRec.next();
                if (!TsChUns.contains(cpdlcRec.GES_RGS)) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arACTPdel.add(sACTP);
            }
        }
        for (int i = 0; i < arACTPdel.size(); i++) {
            CPDLCParserM.TsSelACTP.remove(arACTPdel.get(i));
            CPDLCParserM.TsUnACTP.add(arACTPdel.get(i));
            CPDLCParserM.TrUnACTP.put(arACTPdel.get(i), "GES");
        }

    }

    /**
     * Runs the select pass for the parser chosen in the constructor.
     */
    void CheckSelGES() {

        if (ParserO21.ParserType == 0) {
            CheckSelGES_CPDLC();
        } else {
            CheckSelGES_ADSC();
        }

    }

    /**
     * Restores operators and ACTP entries that are not selected when at least one of their records
     * has a station ticked in this dialog. Each one is added to the selected set, and its
     * unselected entry and reason are cleared. One matching record is enough, so the loop stops at
     * the first, and this pass never removes anything from the selected sets.
     */
    void CheckSelGES_ADSC() {

        Iterator<String> itOper = ADSCParserM.TsOper.iterator();
        while (itOper.hasNext()) {
            String sOper = itOper.next();
            // Already selected entries are skipped, so their records are not scanned.
            if (ADSCParserM.TsSelOper.contains(sOper)) {
                continue;
            }
            ArrayList<ADSCRec2> arrRecM = ADSCParserM.TrMrecOper.get(sOper);
            for (int i = 0; i < arrRecM.size(); i++) {
                ADSCRec2 adscRec = arrRecM.get(i);
                if (TsChSel.contains(ADSCParserM.arrGrES.get(adscRec.sGES_RGS))) {
                    ADSCParserM.TsSelOper.add(sOper);
                    ADSCParserM.TsUnOper.remove(sOper);
                    ADSCParserM.TrUnOper.remove(sOper);
                    break;
                }
            }
        }

        Iterator<String> itActp = ADSCParserM.TsACTP.iterator();
        while (itActp.hasNext()) {
            String sACTP = itActp.next();
            if (ADSCParserM.TsSelACTP.contains(sACTP)) {
                continue;
            }

            ArrayList<ADSCRec2> arrRecM = ADSCParserM.TrMrecACTP.get(sACTP);
            for (int i = 0; i < arrRecM.size(); i++) {
                ADSCRec2 adscRec = arrRecM.get(i);
                if (TsChSel.contains(ADSCParserM.arrGrES.get(adscRec.sGES_RGS))) {
                    ADSCParserM.TsSelACTP.add(sACTP);
                    ADSCParserM.TsUnACTP.remove(sACTP);
                    ADSCParserM.TrUnACTP.remove(sACTP);
                    break;
                }
            }

        }
    }

    /**
     * Same select pass for CPDLC, comparing GES_RGS with the ticked names directly.
     */
    void CheckSelGES_CPDLC() {

        Iterator<String> itOper = CPDLCParserM.TsOper.iterator();
        while (itOper.hasNext()) {
            String sOper = itOper.next();
            if (CPDLCParserM.TsSelOper.contains(sOper)) {
                continue;
            }
            LinkedHashSet hsRec = CPDLCParserM.TrMrecOper.get(sOper);
            Iterator<CPDLCRec> itRec = hsRec.iterator();
            while (itRec.hasNext()) {
                CPDLCRec cpdlcRec = itRec.next();
                if (TsChSel.contains(cpdlcRec.GES_RGS)) {
                    CPDLCParserM.TsSelOper.add(sOper);
                    CPDLCParserM.TsUnOper.remove(sOper);
                    CPDLCParserM.TrUnOper.remove(sOper);
                    break;
                }
            }
        }

        Iterator<String> itActp = CPDLCParserM.TsACTP.iterator();
        while (itActp.hasNext()) {
            String sACTP = itActp.next();
            if (CPDLCParserM.TsSelACTP.contains(sACTP)) {
                continue;
            }

            LinkedHashSet hsRec = CPDLCParserM.TrMrecACTP.get(sACTP);
            Iterator<CPDLCRec> itRec = hsRec.iterator();
            while (itRec.hasNext()) {
                CPDLCRec cpdlcRec = itRec.next();
                if (TsChSel.contains(cpdlcRec.GES_RGS)) {
                    CPDLCParserM.TsSelACTP.add(sACTP);
                    CPDLCParserM.TsUnACTP.remove(sACTP);
                    CPDLCParserM.TrUnACTP.remove(sACTP);
                    break;
                }
            }

        }
    }

    /**
     * Applies the dialog on OK. It first makes TsSelGrES match the tick of every item, including
     * disabled ones, whose ticks are unchanged since the dialog opened. It then runs the unselect
     * and select passes over operators and ACTP entries, each only if its change set is non-empty.
     * Because the two sets never share a station, an entry dropped by the unselect pass has no
     * record on a newly ticked station and is not restored by the select pass.
     */
    public void CloseGES() {

        for (int i = 0; i < CheckListGES.length; i++) {
            String sText = CheckListGES[i].getName();
            if (CheckListGES[i].isSelected()) {

                if ((CPDLCParserM != null) && (!CPDLCParserM.TsSelGrES.contains(sText))) {
                    CPDLCParserM.TsSelGrES.add(sText);
                }

                if ((ADSCParserM != null) && (!ADSCParserM.TsSelGrES.contains(sText))) {
                    ADSCParserM.TsSelGrES.add(sText);
                }
            } else {
                if ((CPDLCParserM != null) && (CPDLCParserM.TsSelGrES.contains(sText))) {
                    CPDLCParserM.TsSelGrES.remove(sText);
                }
                if ((ADSCParserM != null) && (ADSCParserM.TsSelGrES.contains(sText))) {
                    ADSCParserM.TsSelGrES.remove(sText);
                }
               
            }
        }
        if (TsChUns.size() > 0) {
            CheckUnSelGES();
        }
        if (TsChSel.size() > 0) {
            CheckSelGES();
        }
    }
}
