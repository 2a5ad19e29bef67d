/*
 * Builds a modal dialog where the user picks which ADS-C reports or CPDLC messages to chart:
 * either all data, or chosen values of one category (month, FIR, media type, GES, operator,
 * aircraft type or airframe). The constructor keeps either the CPDLC or the ADS-C parser and
 * chart, according to the static ParserO21.ParserType. jbInit then fills one card per category
 * from that parser's key sets and counts. Radio buttons switch cards through ChActionPerformed,
 * and the sort buttons reorder the visible list in place. On OK, CloseActionPerformed copies the
 * checked keys, the matching record map and a category label into the chart object and sets
 * bChart, which the caller reads once the dialog is disposed.
 */
package faa.ocean21;

import faa.xml.CheckListItem;
import faa.xml.CheckListRenderer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Class select messages for analysis
 */
public class  ChartDialogM extends JDialog {
    /**
     * The constructor fills only one pair of these: CPDLCParserM with ChartCPDLCm, or ADSCParserM
     * with ChartADSCm. The other pair stays null, and jbInit tells the two modes apart by testing
     * the parsers for null.
     */
    public CPDLCParser  CPDLCParserM;//Parser CPDLC messages
    public ChartCPDLC   ChartCPDLCm;//Chart CPDLC messages
    public ParserO21    ParserM;//Parser ADS-C and CPDLC messages
    public ADSCParser   ADSCParserM;//Parser ADS-C messages
    public ChartADSC    ChartADSCm;//Chart ADS-C messages
    
    /**
     * Card container holding eight panels, each registered under its own field name as the card
     * key. The radio buttons show the panels by those names.
     */
    JPanel	            jPanel1 = new JPanel();
    CardLayout          cardLayout1 = new CardLayout();
  
    JLabel              jLbChDialogP = new JLabel(" ",SwingConstants.CENTER);
    
    JPanel              jPanelChT =new JPanel();
    JPanel              jPanelChAll = new JPanel();
    JPanel              jPanelChMonth = new JPanel();
    JPanel              jPanelChFIR = new JPanel();
    JPanel              jPanelChMedT = new JPanel();
    JPanel              jPanelChGES = new JPanel();
    JPanel              jPanelChOper = new JPanel();
    JPanel              jPanelChACTP = new JPanel();
    JPanel              jPanelChAirFr = new JPanel();
    
    /**
     * Because the group makes the eight choices exclusive, CloseAction_ADSC, CloseAction_CPDLC,
     * SortName and SortCount each find the active category by testing which single button is
     * selected.
     */
    ButtonGroup         BtGrM = new ButtonGroup();//Select all, or month, FIR, Media Type, GES, Operator, Aircraft Type or Airframe
    JRadioButton        jRbAll = new JRadioButton("  All data");
    JRadioButton        jRbMonth = new JRadioButton("  Month");
    JRadioButton        jRbFIR = new JRadioButton("  FIR");
    JRadioButton        jRbMedT = new JRadioButton("  Media Type");
    JRadioButton        jRbGES = new JRadioButton("  GES");
    JRadioButton        jRbOper = new JRadioButton("  Operator");
    JRadioButton        jRbACTP = new JRadioButton("  Aircraft Type");
    JRadioButton        jRbAirFr = new JRadioButton("  Airframe");
    
    /**
     * Sized in jbInit to the number of month keys in the active parser. Each box is labelled with
     * the key, the month name and, when selectable, a count.
     */
    public JCheckBox[]  jCheckBoxMonth;//CheckBox for month
    public DefaultListModel listModel = new DefaultListModel();
    
    /**
     * Index 0 is January. A month number n is looked up as monthName[n-1], so only 1 to 12 are
     * valid.
     */
    public String monthName[] = new String[] { "January", "February", "March","April", "May", "June", "July", "August", "September", "October", "November", "December" };
  
    /**
     * Each CheckList array is the array its JList was built on. The sort methods reorder these
     * arrays in place.
     */
    CheckListItem[]     CheckListMedT;//Chart Media Type
    public JList        listMedT;
           
    CheckListItem[]     CheckListFIR;//Chart FIR
    public JList        listFIR;

    CheckListItem[]     CheckListGES;//Chart GES
    public JList        listGES;

    CheckListItem[]     CheckListOper;//Chart Operator
    public JList        listOper;

    CheckListItem[]     CheckListACTP;//Chart A/C Type
    public JList        listACTP;

    CheckListItem[]     CheckListAirFr;//Chart Airframe
    public JList        listAirFr;
    
    /**
     * Snapshot of each list's build order, which is the iteration order of the parser's key set.
     * The snapshots hold the same CheckListItem objects, so restoring the order in SortName keeps
     * every item's checked state.
     */
    CheckListItem[]     CheckListFIRname;
    CheckListItem[]     CheckListMedTname;
    CheckListItem[]     CheckListGESname;
    CheckListItem[]     CheckListOpername;
    CheckListItem[]     CheckListACTPname;
    CheckListItem[]     CheckListAirFrname;
    
    /**
     * Outcome flag for the caller. OK sets it true and Cancel sets it false. Closing through the
     * window frame disposes the dialog without touching it, so it then keeps its earlier value,
     * which is false unless OK was pressed before.
     */
    public  boolean     bChart = false;

    
    /**
     * The cast of ParserIn must match ParserO21.ParserType: 0 expects a CPDLCParser, any other
     * value an ADSCParser. A mismatch throws ClassCastException here, outside the try block.
     */
    public ChartDialogM(Frame frame, String title, boolean modal, ParserO21 ParserIn, ChartCPDLC ChartCPDLCIn, ChartADSC ChartADSCIn) {
        super(frame, title, modal);
        if(ParserO21.ParserType==0) {
            CPDLCParserM=(CPDLCParser)ParserIn;
            ChartCPDLCm=ChartCPDLCIn;
        } else {
            ADSCParserM =(ADSCParser)ParserIn;
            ChartADSCm = ChartADSCIn;
        }
        
        try {
            // DISPOSE_ON_CLOSE lets the window button close the dialog. The window listener added
            // below does nothing on closing, so bChart is left unchanged on that path.
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            
            // Add windows Listener
            WindowListener wlM = new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                }
            };
            addWindowListener(wlM);

            // jbInit must run before pack, because pack sizes the dialog from the components
            // jbInit adds.
            jbInit();
            pack();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
    * Create interface
    */  
    private void jbInit() throws Exception {// Create interface 
        // Forces the dialog to be modal whatever the constructor's modal argument was. A caller's
        // setVisible(true) therefore returns only after the dialog is disposed.
        setModal(true);
        setResizable(true);
        getContentPane().setLayout( new BorderLayout(5,15));
        getContentPane().add( jLbChDialogP, BorderLayout.PAGE_START);
        //Button Listening
        jRbAll.setSelected(true);
        // Each listener passes a card name that must equal one of the names registered on jPanel1
        // further down. CardLayout.show does nothing for an unknown name.
        jRbAll.addActionListener(new ActionListener()  {  
            public void actionPerformed(ActionEvent e)  {ChActionPerformed("jPanelChAll");} } );
        jRbMonth.addActionListener(new ActionListener()  {
            public void actionPerformed(ActionEvent e)  {ChActionPerformed("jPanelChMonth");} } );
        jRbFIR.addActionListener(new ActionListener()  {  
            public void actionPerformed(ActionEvent e)  {ChActionPerformed("jPanelChFIR");} } );
        jRbMedT.addActionListener(new ActionListener()  {  
            public void actionPerformed(ActionEvent e)  {ChActionPerformed("jPanelChMedT");} } );
        jRbGES.addActionListener(new ActionListener()  {  
            public void actionPerformed(ActionEvent e)  {ChActionPerformed("jPanelChGES");} } );
        jRbOper.addActionListener(new ActionListener()  {  
            public void actionPerformed(ActionEvent e)  {ChActionPerformed("jPanelChOper");} } );
        jRbACTP.addActionListener(new ActionListener()  {  
            public void actionPerformed(ActionEvent e)  {ChActionPerformed("jPanelChACTP");} } );
        jRbAirFr.addActionListener(new ActionListener()  {  
            public void actionPerformed(ActionEvent e)  {ChActionPerformed("jPanelChAirFr");} } );
        //Create Checkbox for Menu
        BtGrM.add(jRbAll);
        BtGrM.add(jRbMonth);
        BtGrM.add(jRbFIR);
        BtGrM.add(jRbMedT);
        BtGrM.add(jRbGES);
        BtGrM.add(jRbOper);
        BtGrM.add(jRbACTP);
        BtGrM.add(jRbAirFr);
        //Create Menu
        jPanelChT.setLayout(new BoxLayout(jPanelChT,BoxLayout.PAGE_AXIS));
        jPanelChT.add( jRbAll,0);
        jPanelChT.add( jRbMonth,1);
        jPanelChT.add( jRbFIR,2);
        jPanelChT.add( jRbMedT,3);
        jPanelChT.add( jRbGES,4);
        jPanelChT.add( jRbOper,5);
        jPanelChT.add( jRbACTP,6);
        jPanelChT.add( jRbAirFr,7);
        getContentPane().add( jPanelChT, BorderLayout.LINE_START);

        // Arrays are sized from the active parser only. The fill loops below must then produce
        // exactly one entry per key, or the unfilled slots stay null.
        if(ParserO21.ParserType==0) {
            jCheckBoxMonth = new JCheckBox[CPDLCParserM.TsMont.size()];
            CheckListFIR  = new CheckListItem[CPDLCParserM.TsATSP.size()];
            CheckListFIRname  = new CheckListItem[CPDLCParserM.TsATSP.size()];
            CheckListMedT = new CheckListItem[CPDLCParserM.TsMeTP.size()];
            CheckListMedTname = new CheckListItem[CPDLCParserM.TsMeTP.size()];
            CheckListGES  = new CheckListItem[CPDLCParserM.TsGrES.size()];
            CheckListGESname  = new CheckListItem[CPDLCParserM.TsGrES.size()];
            CheckListOper = new CheckListItem[CPDLCParserM.TsOper.size()];
            CheckListOpername = new CheckListItem[CPDLCParserM.TsOper.size()];
            CheckListACTP = new CheckListItem[CPDLCParserM.TsACTP.size()];
            CheckListACTPname = new CheckListItem[CPDLCParserM.TsACTP.size()];
            CheckListAirFr = new CheckListItem[CPDLCParserM.TsACID.size()];
            CheckListAirFrname = new CheckListItem[CPDLCParserM.TsACID.size()];
        } else {
            jCheckBoxMonth = new JCheckBox[ADSCParserM.TsMont.size()];
            CheckListFIR  = new CheckListItem[ADSCParserM.TsATSP.size()];
            CheckListFIRname  = new CheckListItem[ADSCParserM.TsATSP.size()];
            CheckListMedT = new CheckListItem[ADSCParserM.TsMeTP.size()];
            CheckListMedTname = new CheckListItem[ADSCParserM.TsMeTP.size()];
            CheckListGES  = new CheckListItem[ADSCParserM.TsGrES.size()];
            CheckListGESname  = new CheckListItem[ADSCParserM.TsGrES.size()];
            CheckListOper = new CheckListItem[ADSCParserM.TsOper.size()];
            CheckListOpername = new CheckListItem[ADSCParserM.TsOper.size()];
            CheckListACTP = new CheckListItem[ADSCParserM.TsACTP.size()];
            CheckListACTPname = new CheckListItem[ADSCParserM.TsACTP.size()];
            CheckListAirFr = new CheckListItem[ADSCParserM.TsACID.size()];
            CheckListAirFrname = new CheckListItem[ADSCParserM.TsACID.size()];
        }
  
        // Every checkbox is created up front so the month loop can index into the array by
        // position.
        for(int iM=0;iM<jCheckBoxMonth.length;iM++) jCheckBoxMonth[iM] = new JCheckBox();
        int inCheckBoxM=0;

        jPanelChMonth.setLayout(new BoxLayout(jPanelChMonth,BoxLayout.PAGE_AXIS));

        // Only one of the two month loops runs, because the other parser is null. inCheckBoxM
        // advances once per key, so box i holds the i-th key in the set's iteration order.
        if(CPDLCParserM != null && CPDLCParserM.TsMont.size()>0) {
            Iterator itMonth = CPDLCParserM.TsMont.iterator();
            while(itMonth.hasNext()) {
                String sText = (String) itMonth.next();
                // CPDLC month keys are plain month numbers, so for example "3" gives monthName[2],
                // "March", and the base label "3-March" followed by seven spaces.
                String sMonth = monthName[Integer.parseInt(sText)-1];
                
                jCheckBoxMonth[inCheckBoxM].setPreferredSize(new Dimension(250, 20));
                jCheckBoxMonth[inCheckBoxM].setText(sText+"-"+sMonth+"       ");
                
                // A month is selectable only if its key is in TsSelMont and GetSizeMonth returns a
                // nonzero count. Only such boxes get the "(n/m)" suffix, where m is the size of
                // the key's TrMrecMont entry. Disabled boxes have no "(" in their text, and since
                // they cannot be checked, CloseAction never has to cut a label without one.
                int isMonth = CPDLCParserM.GetSizeMonth(sText);
                if(!CPDLCParserM.TsSelMont.contains(sText)) {
                    jCheckBoxMonth[inCheckBoxM].setEnabled(false);
                } else {
                    jCheckBoxMonth[inCheckBoxM].setText(sText+"-"+sMonth+"       ("+isMonth+"/"+CPDLCParserM.TrMrecMont.get(sText).size() + ")");
                    if(isMonth==0) jCheckBoxMonth[inCheckBoxM].setEnabled(false);
                }
                jCheckBoxMonth[inCheckBoxM].addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                } );
                jPanelChMonth.add(jCheckBoxMonth[inCheckBoxM]);
                inCheckBoxM++;
            }
        }
        
        if(ADSCParserM != null && ADSCParserM.TsMont.size()>0) {
            Iterator itMonth = ADSCParserM.TsMont.iterator();
            while(itMonth.hasNext()) {
                String sText = (String) itMonth.next();
                // ADS-C month keys are the year and month as a number, "912" or "1011", so only the
                // last two characters are parsed as the month. For example, "1011" maps to November.
                String sMM = sText.substring(sText.length()-2);
                String sYY = sText.substring(0,sText.length()-2);
                String sMonth = monthName[Integer.parseInt(sMM)-1];
                
                jCheckBoxMonth[inCheckBoxM].setPreferredSize(new Dimension(250, 20));
                jCheckBoxMonth[inCheckBoxM].setText(sText+"-"+sMonth+"       ");
                
                // Same count and enable rule as the CPDLC month loop, applied to the
                // year-and-month keys of the ADS-C parser.
                int isMonth = ADSCParserM.GetSizeMonth(sText);
                if(!ADSCParserM.TsSelMont.contains(sText)) {
                    jCheckBoxMonth[inCheckBoxM].setEnabled(false);
                } else {
                    jCheckBoxMonth[inCheckBoxM].setText(sText+"-"+sMonth+"       ("+isMonth+"/"+ADSCParserM.TrMrecMont.get(sText).size() + ")");
                    if(isMonth==0) jCheckBoxMonth[inCheckBoxM].setEnabled(false);
                }
                jCheckBoxMonth[inCheckBoxM].addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                    }
                } );
                jPanelChMonth.add(jCheckBoxMonth[inCheckBoxM]);
                inCheckBoxM++;
            }
        }
        
        // One click handler shared by all six category lists. It toggles the checked state of the
        // clicked CheckListItem rather than using the JList selection.
        MouseAdapter MouseAdapterMMM = new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                JList list = (JList) event.getSource();
                // Get index of item clicked
                int index = list.locationToIndex(event.getPoint());
                // locationToIndex returns the nearest cell, even for a click in the empty space
                // below the last row, so the bounds test stops that click from toggling the last
                // item. It returns -1 for an empty list.
                if (index < 0 || !list.getCellBounds(index, index).contains(event.getPoint())) return;
                CheckListItem item = (CheckListItem) list.getModel().getElementAt(index);
                // Disabled items ignore clicks, so values with no records or outside the parser's
                // selected set cannot be checked. Only the clicked cell is repainted.
                if(item.isEnabled()) {
                    // Toggle selected state
                    item.setSelected(!item.isSelected());
                    // Repaint cell
                    list.repaint(list.getCellBounds(index, index));
                }
            }
        };
        
        //CPDLC Messages and ADS-C Reports FIR
        int inCheckBoxFIR=0;
        // Each FIR item is labelled key, seven spaces, then "(count/total)". For example, a key X1
        // with GetSizeFIR of 4 and a TrMrecFIR entry of size 9 reads "X1       (4/9)". CloseAction
        // later cuts the label back to "X1".
        jPanelChFIR.setLayout(new BoxLayout(jPanelChFIR,BoxLayout.PAGE_AXIS));
        if(CPDLCParserM != null && CPDLCParserM.TsATSP.size()>0) {
            Iterator itGES = CPDLCParserM.TsATSP.iterator();
            while(itGES.hasNext()) {
                String sText = (String) itGES.next();
                int isFIR = CPDLCParserM.GetSizeFIR(sText);
                CheckListFIR[inCheckBoxFIR] = new CheckListItem(sText+"       ("+isFIR+"/"+CPDLCParserM.TrMrecFIR.get(sText).size() + ")");
                // An item is disabled if its key is missing from TsSelATSP or its count is zero.
                // Either test alone is enough.
                if(!CPDLCParserM.TsSelATSP.contains(sText)) CheckListFIR[inCheckBoxFIR].setEnabled(false);
                if(isFIR==0) CheckListFIR[inCheckBoxFIR].setEnabled(false);
                inCheckBoxFIR++;
            }
        }
        if(ADSCParserM != null && ADSCParserM.TsATSP.size()>0) {
            Iterator itGES = ADSCParserM.TsATSP.iterator();
            while(itGES.hasNext()) {
                String sText = (String) itGES.next();
                int isFIR = ADSCParserM.GetSizeFIR(sText);
                CheckListFIR[inCheckBoxFIR] = new CheckListItem(sText+"       ("+isFIR+"/"+ADSCParserM.TrMrecFIR.get(sText).size() + ")");
                if(!ADSCParserM.TsSelATSP.contains(sText)) CheckListFIR[inCheckBoxFIR].setEnabled(false);
                if(isFIR==0) CheckListFIR[inCheckBoxFIR].setEnabled(false);
                inCheckBoxFIR++;
            }
        }
        // Copies references, not items, so the name array keeps the original order even after
        // SortCount swaps slots in CheckListFIR.
        for(int iM=0;iM<CheckListFIR.length;iM++) {
            CheckListFIRname[iM]=CheckListFIR[iM];
        }
        // The JList is built on the CheckListFIR array itself. SortName and SortCount reorder this
        // same array and then call repaint so the list redraws from it.
        listFIR = new JList(CheckListFIR);
        listFIR.setCellRenderer(new CheckListRenderer());
        // Single selection only affects the JList highlight. The checked state used by CloseAction
        // is stored separately in each CheckListItem, so several items can be checked at once.
        listFIR.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listFIR.addMouseListener(MouseAdapterMMM);
        JScrollPane jScrollPaneFIR = new  JScrollPane(listFIR);
        jPanelChFIR.add(jScrollPaneFIR);
        
        //CPDLC Messages and ADS-C Reports Media Type
        jPanelChMedT.setLayout(new BoxLayout(jPanelChMedT,BoxLayout.PAGE_AXIS));
        // One counter is reused for the media type, GES, operator, aircraft type and airframe
        // lists, so it is reset to zero before each list is filled.
        int inCheckBox=0;
        if(CPDLCParserM != null && CPDLCParserM.TsMeTP.size()>0) {
            Iterator itGES = CPDLCParserM.TsMeTP.iterator();
            while(itGES.hasNext()) {
                String sText = (String) itGES.next();
                int isGES = CPDLCParserM.GetSizeMeTP(sText);
                CheckListMedT[inCheckBox] = new CheckListItem(sText+"       ("+isGES+"/"+CPDLCParserM.TrMrecMeTP.get(sText).size() + ")");
                // Same two-way disable rule as FIR, with the key checked against TsSelMeTP and the
                // count taken from GetSizeMeTP.
                if(!CPDLCParserM.TsSelMeTP.contains(sText)) CheckListMedT[inCheckBox].setEnabled(false);
                if(isGES==0) CheckListMedT[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        if(ADSCParserM != null && ADSCParserM.TsMeTP.size()>0) {
            Iterator itGES = ADSCParserM.TsMeTP.iterator();
            while(itGES.hasNext()) {
                String sText = (String) itGES.next();
                int isGES = ADSCParserM.GetSizeMeTP(sText);
                CheckListMedT[inCheckBox] = new CheckListItem(sText+"       ("+isGES+"/"+ADSCParserM.TrMrecMeTP.get(sText).size() + ")");
                if(!ADSCParserM.TsSelMeTP.contains(sText)) CheckListMedT[inCheckBox].setEnabled(false);
                if(isGES==0) CheckListMedT[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        // Snapshot of the build order used by SortName to restore the media type list.
        for(int iM=0;iM<CheckListMedT.length;iM++) {
            CheckListMedTname[iM]=CheckListMedT[iM];
        }
        listMedT = new JList(CheckListMedT);
        listMedT.setCellRenderer(new CheckListRenderer());
        listMedT.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listMedT.addMouseListener(MouseAdapterMMM);
        JScrollPane jScrollPaneMedT = new  JScrollPane(listMedT);
        jPanelChMedT.add(jScrollPaneMedT);

        //CPDLC Messages and ADS-C Reports GES
        inCheckBox=0;
        jPanelChGES.setLayout(new BoxLayout(jPanelChGES,BoxLayout.PAGE_AXIS));
        if(CPDLCParserM != null && CPDLCParserM.TsGrES.size()>0) {
            Iterator itGES = CPDLCParserM.TsGrES.iterator();
            while(itGES.hasNext()) {
                String sText = (String) itGES.next();
                int isGES = CPDLCParserM.GetSizeGES(sText);
                CheckListGES[inCheckBox] = new CheckListItem(sText+"       ("+isGES+"/"+CPDLCParserM.TrMrecGES.get(sText).size() + ")");
                // A GES key must be in TsSelGrES and have a nonzero GetSizeGES count to stay
                // enabled.
                if(!CPDLCParserM.TsSelGrES.contains(sText)) CheckListGES[inCheckBox].setEnabled(false);
                if(isGES==0) CheckListGES[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        if(ADSCParserM != null && ADSCParserM.TsGrES.size()>0) {
            Iterator itGES = ADSCParserM.TsGrES.iterator();
            while(itGES.hasNext()) {
                String sText = (String) itGES.next();
                int isGES = ADSCParserM.GetSizeGES(sText);
                CheckListGES[inCheckBox] = new CheckListItem(sText+"       ("+isGES+"/"+ADSCParserM.TrMrecGES.get(sText).size() + ")");
                if(!ADSCParserM.TsSelGrES.contains(sText)) CheckListGES[inCheckBox].setEnabled(false);
                if(isGES==0) CheckListGES[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        for(int iM=0;iM<CheckListGES.length;iM++) {
            CheckListGESname[iM]=CheckListGES[iM];
        }
        listGES = new JList(CheckListGES);
        listGES.setCellRenderer(new CheckListRenderer());
        listGES.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listGES.addMouseListener(MouseAdapterMMM);
        JScrollPane jScrollPaneGES = new  JScrollPane(listGES);
        jPanelChGES.add(jScrollPaneGES);

        //CPDLC Messages and ADS-C Reports Operator
        jPanelChOper.setLayout(new BoxLayout(jPanelChOper,BoxLayout.PAGE_AXIS));
        inCheckBox=0;
        if(CPDLCParserM != null && CPDLCParserM.TsOper.size()>0) {
            Iterator itOper = CPDLCParserM.TsOper.iterator();
            while(itOper.hasNext()) {
                String sText = (String) itOper.next();
                int isOper = CPDLCParserM.GetSizeOper(sText);
                CheckListOper[inCheckBox] = new CheckListItem(sText+"       ("+isOper+"/"+CPDLCParserM.TrMrecOper.get(sText).size() + ")");
                // An operator key must be in TsSelOper and have a nonzero count to stay enabled.
                if(!CPDLCParserM.TsSelOper.contains(sText)) CheckListOper[inCheckBox].setEnabled(false);
                if(isOper==0) CheckListOper[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        if(ADSCParserM != null && ADSCParserM.TsOper.size()>0) {
            Iterator itOper = ADSCParserM.TsOper.iterator();
            while(itOper.hasNext()) {
                String sText = (String) itOper.next();
                int isOper = ADSCParserM.GetSizeOper(sText);
                CheckListOper[inCheckBox] = new CheckListItem(sText+"       ("+isOper+"/"+ADSCParserM.TrMrecOper.get(sText).size() + ")");
                if(!ADSCParserM.TsSelOper.contains(sText)) CheckListOper[inCheckBox].setEnabled(false);
                if(isOper==0) CheckListOper[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        
        for(int iM=0;iM<CheckListOper.length;iM++) {
            CheckListOpername[iM]=CheckListOper[iM];
        }
        listOper = new JList(CheckListOper);
        listOper.setCellRenderer(new CheckListRenderer());
        listOper.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listOper.addMouseListener(MouseAdapterMMM);
        JScrollPane jScrollPaneOper = new  JScrollPane(listOper);
        jPanelChOper.add(jScrollPaneOper);
        
        //CPDLC Messages and ADS-C Reports Aircraft Type
        jPanelChACTP.setLayout(new BoxLayout(jPanelChACTP,BoxLayout.PAGE_AXIS));
        inCheckBox=0;
        if(CPDLCParserM != null && CPDLCParserM.TsACTP.size()>0) {
            Iterator itACTP = CPDLCParserM.TsACTP.iterator();
            while(itACTP.hasNext()) {
                String sText = (String) itACTP.next();
                int isACTP = CPDLCParserM.GetSizeACTP(sText);
                CheckListACTP[inCheckBox] = new CheckListItem(sText+"       ("+isACTP+"/"+CPDLCParserM.TrMrecACTP.get(sText).size() + ")");
                // An aircraft type key must be in TsSelACTP and have a nonzero count to stay
                // enabled.
                if(!CPDLCParserM.TsSelACTP.contains(sText)) CheckListACTP[inCheckBox].setEnabled(false);
                if(isACTP==0) CheckListACTP[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        if(ADSCParserM != null && ADSCParserM.TsACTP.size()>0) {
            Iterator itACTP = ADSCParserM.TsACTP.iterator();
            while(itACTP.hasNext()) {
                String sText = (String) itACTP.next();
                int isACTP = ADSCParserM.GetSizeACTP(sText);
                CheckListACTP[inCheckBox] = new CheckListItem(sText+"       ("+isACTP+"/"+ADSCParserM.TrMrecACTP.get(sText).size() + ")");
                if(!ADSCParserM.TsSelACTP.contains(sText)) CheckListACTP[inCheckBox].setEnabled(false);
                if(isACTP==0) CheckListACTP[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        for(int iM=0;iM<CheckListACTP.length;iM++) {
            CheckListACTPname[iM]=CheckListACTP[iM];
        }
        listACTP = new JList(CheckListACTP);
        listACTP.setCellRenderer(new CheckListRenderer());
        listACTP.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listACTP.addMouseListener(MouseAdapterMMM);
        JScrollPane jScrollPaneACTP = new  JScrollPane(listACTP);
        jPanelChACTP.add(jScrollPaneACTP);
        
        //CPDLC Messages and ADS-C Reports Airframe
        jPanelChAirFr.setLayout(new BoxLayout(jPanelChAirFr,BoxLayout.PAGE_AXIS));
        inCheckBox=0;
        if(CPDLCParserM != null && CPDLCParserM.TsACID.size()>0) {
            Iterator itAirFr = CPDLCParserM.TsACID.iterator();
            while(itAirFr.hasNext()) {
                String sText = (String) itAirFr.next();
                int isAirFr = CPDLCParserM.GetSizeAirFr(sText);
                // Airframe items have no selected-set test. Only a zero GetSizeAirFr count
                // disables them.
                CheckListAirFr[inCheckBox] = new CheckListItem(sText+"       ("+isAirFr+"/"+CPDLCParserM.TrMrecACID.get(sText).size() + ")");
                if(isAirFr==0) CheckListAirFr[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        if(ADSCParserM != null && ADSCParserM.TsACID.size()>0) {
            Iterator itAirFr = ADSCParserM.TsACID.iterator();
            while(itAirFr.hasNext()) {
                String sText = (String) itAirFr.next();
                int isAirFr = ADSCParserM.GetSizeAirFr(sText);
                CheckListAirFr[inCheckBox] = new CheckListItem(sText+"       ("+isAirFr+"/"+ADSCParserM.TrMrecACID.get(sText).size() + ")");
                if(isAirFr==0) CheckListAirFr[inCheckBox].setEnabled(false);
                inCheckBox++;
            }
        }
        for(int iM=0;iM<CheckListAirFr.length;iM++) {
            CheckListAirFrname[iM]=CheckListAirFr[iM];
        }
        listAirFr = new JList(CheckListAirFr);
        listAirFr.setCellRenderer(new CheckListRenderer());
        listAirFr.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listAirFr.addMouseListener(MouseAdapterMMM);
        JScrollPane jScrollPaneAirFr = new  JScrollPane(listAirFr);
        jPanelChAirFr.add(jScrollPaneAirFr);

        // The card names registered here are the strings passed by the radio button listeners and
        // by CloseAction's show call.
        jPanel1.setLayout(cardLayout1);
        jPanel1.add(jPanelChAll,"jPanelChAll");
        jPanel1.add(jPanelChMonth,"jPanelChMonth");
        jPanel1.add(jPanelChFIR,"jPanelChFIR");
        jPanel1.add(jPanelChMedT,"jPanelChMedT");
        jPanel1.add(jPanelChGES,"jPanelChGES");
        jPanel1.add(jPanelChOper,"jPanelChOper");
        jPanel1.add(jPanelChACTP,"jPanelChACTP");
        jPanel1.add(jPanelChAirFr,"jPanelChAirFr");
        getContentPane().add(jPanel1, BorderLayout.CENTER);
        
        JPanel jPanelB = new JPanel();
        // The 2 by 2 grid holds the four buttons in the order added: the two sort buttons on the
        // first row, OK and Cancel on the second.
        jPanelB.setLayout(new GridLayout(2,2, 8, 8));
        jPanelB.setBorder( BorderFactory.createEmptyBorder( 8, 8, 8, 8));

        JButton JButtonName = new JButton("Sort by Name");
        JButtonName.setToolTipText("Sort by Namee");
        // The sort buttons act only on the list of the currently selected category. With All data
        // or Month selected they do nothing.
        JButtonName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {SortName();} });
        jPanelB.add(JButtonName);

        JButton JButtonCount = new JButton("Sort by Count");
        JButtonCount.setToolTipText("Sort by Count");
        JButtonCount.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {SortCount();} });
        jPanelB.add(JButtonCount);
        
        JButton  btOK     = new JButton("   OK  ");
        JButton  btCancel = new JButton(" Cancel");
        
        btOK.setToolTipText("Setup Selected Analysis to Perform");
        // The chart object is updated before bChart is set and the dialog disposed, so a caller
        // that finds bChart true sees the new selection.
        btOK.addActionListener(new ActionListener()  {  
            public void actionPerformed(ActionEvent e) { CloseActionPerformed();
                 bChart = true;dispose();} } );
        jPanelB.add( btOK);
        
        btCancel.addActionListener(new ActionListener()  {  
            // Cancel leaves the chart object untouched and reports false.
            public void actionPerformed(ActionEvent e) {bChart = false;dispose();} } );
        jPanelB.add( btCancel);
        
        getContentPane().add( jPanelB, BorderLayout.PAGE_END);
        
    }   /*END jbInit*/

    /**
     * Brings the named card to the front of jPanel1.
     */
    public void ChActionPerformed(String sPanel) {
        cardLayout1.show(jPanel1,sPanel);
    }

    /**
     * Sends the OK action to the CPDLC or the ADS-C handler, using the same ParserType test as the
     * constructor, so only the non-null parser and chart are touched.
     */
    public void CloseActionPerformed() {
        if(ParserO21.ParserType==0) CloseAction_CPDLC();
        else          CloseAction_ADSC();
    }

    public void CloseAction_ADSC() {
        // With no records nothing on the chart object changes. The OK handler still sets bChart to
        // true afterwards.
        if(ADSCParserM.lNumRec == 0) return;
        ChartADSCm.bAlert=false;
        // All data only sets bAllACTP. TrMChart, TsSelchart and sTypeA keep whatever values an
        // earlier use of the dialog left there.
        if(jRbAll.isSelected()) {
            cardLayout1.show(jPanel1,"jPanelChAll");
            ChartADSCm.bAllACTP=true;
        } else if(jRbMonth.isSelected()) {
            ChartADSCm.bAllACTP=false;
            // The chart is given the parser's record map for the chosen category, together with a
            // fresh set of the checked keys, so that set starts empty on every OK.
            ChartADSCm.TrMChart = ADSCParserM.TrMrecMont;
            ChartADSCm.TsSelchartMont = new TreeSet();
            for(int iM=0;iM<jCheckBoxMonth.length;iM++) {
                if(jCheckBoxMonth[iM].isSelected()) {
                    String sText=jCheckBoxMonth[iM].getText();
                    // Removes the seven-space pad and the count suffix. For month boxes the kept
                    // text is the key plus "-" and the month name, for example "3-March
                    // (5/10)" becomes "3-March", not the bare key. A text with no "(" would give a
                    // negative end index, and substring would throw
                    // StringIndexOutOfBoundsException.
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartADSCm.TsSelchartMont.add(sText);
                }
            }
            // TsSelchart refers to the same set as the per-category field rather than a copy, so a
            // change made through either field shows in both.
            ChartADSCm.TsSelchart = ChartADSCm.TsSelchartMont;
            ChartADSCm.sTypeA="Month";
        } else if(jRbFIR.isSelected()) {
            ChartADSCm.bAllACTP=false;
            ChartADSCm.TrMChart = ADSCParserM.TrMrecFIR;
            ChartADSCm.TsSelchartFIR = new TreeSet();
            for(int iM=0;iM<CheckListFIR.length;iM++) {
                 if(CheckListFIR[iM].isSelected()) {
                    String sText=CheckListFIR[iM].toString();
                    // Cuts the label back to the FIR key, for example "X1       (4/9)" becomes
                    // "X1". The TreeSet keeps the selected keys sorted with no duplicates.
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartADSCm.TsSelchartFIR.add(sText);
                }
            }
            ChartADSCm.TsSelchart = ChartADSCm.TsSelchartFIR;
            ChartADSCm.sTypeA="FIR";
        } else if(jRbMedT.isSelected()) {
            ChartADSCm.bAllACTP=false;
            ChartADSCm.TrMChart = ADSCParserM.TrMrecMeTP;
            ChartADSCm.TsSelchartMeTP = new TreeSet();
            for(int iM=0;iM<CheckListMedT.length;iM++) {
                 if(CheckListMedT[iM].isSelected()) {
                    String sText=CheckListMedT[iM].toString();
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartADSCm.TsSelchartMeTP.add(sText);
                }
            }
            ChartADSCm.TsSelchart = ChartADSCm.TsSelchartMeTP;
            ChartADSCm.sTypeA="Media Type";
        } else if(jRbGES.isSelected()) {
            ChartADSCm.bAllACTP=false;
            ChartADSCm.TrMChart = ADSCParserM.TrMrecGES;
            ChartADSCm.TsSelchartGrES = new TreeSet();
            for(int iM=0;iM<CheckListGES.length;iM++) {
                 if(CheckListGES[iM].isSelected()) {
                    String sText=CheckListGES[iM].toString();
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartADSCm.TsSelchartGrES.add(sText);
                }
            }
            ChartADSCm.TsSelchart = ChartADSCm.TsSelchartGrES;
            ChartADSCm.sTypeA="GES";
        } else if(jRbOper.isSelected()) {
            ChartADSCm.bAllACTP=false;
            // Here the set is created before TrMChart is assigned. The two steps are independent,
            // so the order has no effect.
            ChartADSCm.TsSelchartOper = new TreeSet();
            ChartADSCm.TrMChart = ADSCParserM.TrMrecOper;
            for(int iM=0;iM<CheckListOper.length;iM++) {
                 if(CheckListOper[iM].isSelected()) {
                    String sText=CheckListOper[iM].toString();
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartADSCm.TsSelchartOper.add(sText);
                }
            }
            ChartADSCm.TsSelchart = ChartADSCm.TsSelchartOper;
            ChartADSCm.sTypeA="Operator";
        } else if(jRbACTP.isSelected()) {
            ChartADSCm.bAllACTP=false;
            ChartADSCm.TsSelchartACTP = new TreeSet();
            ChartADSCm.TrMChart = ADSCParserM.TrMrecACTP;
            for(int iM=0;iM<CheckListACTP.length;iM++) {
                 if(CheckListACTP[iM].isSelected()) {
                    String sText=CheckListACTP[iM].toString();
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartADSCm.TsSelchartACTP.add(sText);
                }
            }
            ChartADSCm.TsSelchart = ChartADSCm.TsSelchartACTP;
            ChartADSCm.sTypeA="Aircraft Type";
        } else if(jRbAirFr.isSelected()) {
            ChartADSCm.bAllACTP=false;
            ChartADSCm.TsSelchartAirFr = new TreeSet();
            // The airframe category reads the TrMrecACID map, matching the TsACID keys the
            // airframe list was built from.
            ChartADSCm.TrMChart = ADSCParserM.TrMrecACID;
            for(int iM=0;iM<CheckListAirFr.length;iM++) {
                 if(CheckListAirFr[iM].isSelected()) {
                    String sText=CheckListAirFr[iM].toString();
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartADSCm.TsSelchartAirFr.add(sText);
                }
            }
            ChartADSCm.TsSelchart = ChartADSCm.TsSelchartAirFr;
            ChartADSCm.sTypeA="Airframe";
        }

    } 
    
    /**
     * Mirrors CloseAction_ADSC field for field, but reads CPDLCParserM and writes to ChartCPDLCm.
     */
    public void CloseAction_CPDLC() {
        if(CPDLCParserM.lNumRec == 0) return;
        ChartCPDLCm.bAlert=false;

        if(jRbAll.isSelected()) {
            // As in the ADS-C handler, only bAllACTP is set, so the other chart fields keep their
            // earlier values.
            cardLayout1.show(jPanel1,"jPanelChAll");
            ChartCPDLCm.bAllACTP=true;
        } else if(jRbMonth.isSelected()) {
            ChartCPDLCm.bAllACTP=false;
            ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecMont;
            ChartCPDLCm.TsSelchartMont = new TreeSet();
            for(int iM=0;iM<jCheckBoxMonth.length;iM++) {
                if(jCheckBoxMonth[iM].isSelected()) {
                    String sText=jCheckBoxMonth[iM].getText();
                    // CPDLC month labels cut to number and name, for example "3-March
                    // (5/10)" becomes "3-March".
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartCPDLCm.TsSelchartMont.add(sText);
                }
            }
            ChartCPDLCm.TsSelchart = ChartCPDLCm.TsSelchartMont;
            ChartCPDLCm.sTypeA="Month";
        } else if(jRbFIR.isSelected()) {
            ChartCPDLCm.bAllACTP=false;
            ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecFIR;
            ChartCPDLCm.TsSelchartFIR = new TreeSet();
            for(int iM=0;iM<CheckListFIR.length;iM++) {
                 if(CheckListFIR[iM].isSelected()) {
                    String sText=CheckListFIR[iM].toString();
                    // Cuts each checked FIR label back to its key before adding it to the sorted
                    // set.
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartCPDLCm.TsSelchartFIR.add(sText);
                }
            }
            ChartCPDLCm.TsSelchart = ChartCPDLCm.TsSelchartFIR;
            ChartCPDLCm.sTypeA="FIR";
        } else if(jRbMedT.isSelected()) {
            ChartCPDLCm.bAllACTP=false;
            ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecMeTP;
            ChartCPDLCm.TsSelchartMeTP = new TreeSet();
            for(int iM=0;iM<CheckListMedT.length;iM++) {
                 if(CheckListMedT[iM].isSelected()) {
                    String sText=CheckListMedT[iM].toString();
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartCPDLCm.TsSelchartMeTP.add(sText);
                }
            }
            ChartCPDLCm.TsSelchart = ChartCPDLCm.TsSelchartMeTP;
            ChartCPDLCm.sTypeA="Media Type";
        } else if(jRbGES.isSelected()) {
            ChartCPDLCm.bAllACTP=false;
            ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecGES;
            ChartCPDLCm.TsSelchartGrES = new TreeSet();
            for(int iM=0;iM<CheckListGES.length;iM++) {
                 if(CheckListGES[iM].isSelected()) {
                    String sText=CheckListGES[iM].toString();
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartCPDLCm.TsSelchartGrES.add(sText);
                }
            }
            ChartCPDLCm.TsSelchart = ChartCPDLCm.TsSelchartGrES;
            ChartCPDLCm.sTypeA="GES";
        } else if(jRbOper.isSelected()) {
            ChartCPDLCm.bAllACTP=false;
            ChartCPDLCm.TsSelchartOper = new TreeSet();
            ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecOper;
            for(int iM=0;iM<CheckListOper.length;iM++) {
                 if(CheckListOper[iM].isSelected()) {
                    String sText=CheckListOper[iM].toString();
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartCPDLCm.TsSelchartOper.add(sText);
                }
            }
            ChartCPDLCm.TsSelchart = ChartCPDLCm.TsSelchartOper;
            ChartCPDLCm.sTypeA="Operator";
        } else if(jRbACTP.isSelected()) {
            ChartCPDLCm.bAllACTP=false;
            ChartCPDLCm.TsSelchartACTP = new TreeSet();
            ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecACTP;
            for(int iM=0;iM<CheckListACTP.length;iM++) {
                 if(CheckListACTP[iM].isSelected()) {
                    String sText=CheckListACTP[iM].toString();
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartCPDLCm.TsSelchartACTP.add(sText);
                }
            }
            ChartCPDLCm.TsSelchart = ChartCPDLCm.TsSelchartACTP;
            ChartCPDLCm.sTypeA="Aircraft Type";
        } else if(jRbAirFr.isSelected()) {
            ChartCPDLCm.bAllACTP=false;
            ChartCPDLCm.TsSelchartAirFr = new TreeSet();
            // The airframe choice pairs TrMrecACID with the keys cut from the airframe labels.
            ChartCPDLCm.TrMChart = CPDLCParserM.TrMrecACID;
            for(int iM=0;iM<CheckListAirFr.length;iM++) {
                 if(CheckListAirFr[iM].isSelected()) {
                    String sText=CheckListAirFr[iM].toString();
                    sText = sText.substring(0,sText.indexOf("(")-7);
                    System.out.println("Select|"+sText);
                    ChartCPDLCm.TsSelchartAirFr.add(sText);
                }
            }
            ChartCPDLCm.TsSelchart = ChartCPDLCm.TsSelchartAirFr;
            ChartCPDLCm.sTypeA="Airframe";
        }

    } 

    /**
     * Restores the build order by copying references back from the snapshot arrays. The item
     * objects are the same ones, so checked and enabled states survive.
     */
    private void SortName () {

        if(jRbFIR.isSelected()) {
            for(int iM=0;iM<CheckListFIR.length;iM++) CheckListFIR[iM]=CheckListFIRname[iM];
            listFIR.repaint();
        } else if(jRbMedT.isSelected()) {
            for(int iM=0;iM<CheckListMedT.length;iM++) CheckListMedT[iM]=CheckListMedTname[iM];
            listMedT.repaint();
        } else if(jRbGES.isSelected()) {
            for(int iM=0;iM<CheckListGES.length;iM++) CheckListGES[iM]=CheckListGESname[iM];
            listGES.repaint();
        } else if(jRbOper.isSelected()) {
            for(int iM=0;iM<CheckListOper.length;iM++) CheckListOper[iM]=CheckListOpername[iM];
            listOper.repaint();
        } else if(jRbACTP.isSelected()) {
            for(int iM=0;iM<CheckListACTP.length;iM++) CheckListACTP[iM]=CheckListACTPname[iM];
            listACTP.repaint();
        } else if(jRbAirFr.isSelected()) {
            for(int iM=0;iM<CheckListAirFr.length;iM++) CheckListAirFr[iM]=CheckListAirFrname[iM];
            listAirFr.repaint();
        }
    
    }
    /**
     * Sorts only the list of the selected category. The array is reordered in place and the list
     * is then repainted.
     */
    private void SortCount() {

        if(jRbFIR.isSelected()) {
            SortCount(CheckListFIR);
            listFIR.repaint();
        } else if(jRbMedT.isSelected()) {
            SortCount(CheckListMedT);
            listMedT.repaint();
        } else if(jRbGES.isSelected()) {
            SortCount(CheckListGES);
            listGES.repaint();
        } else if(jRbOper.isSelected()) {
            SortCount(CheckListOper);
            listOper.repaint();
        } else if(jRbACTP.isSelected()) {
            SortCount(CheckListACTP);
            listACTP.repaint();
        } else if(jRbAirFr.isSelected()) {
            SortCount(CheckListAirFr);
            listAirFr.repaint();
        }
    
    }
    // Bubble sort, highest count first
    private void SortCount (CheckListItem[] CheckListMMM) {

        // Repeats passes until one makes no swap, because bStop means a swap happened. For counts
        // [2,5,3]: the first pass gives [5,2,3] and then [5,3,2]; the second pass makes no swap
        // and ends. The strict "<" never swaps equal counts, so ties keep their earlier order. An
        // empty or single-item array ends after one pass with no comparisons.
        boolean bStop = true;
        while(bStop) {
            bStop = false;
            for(int iM=0;iM<CheckListMMM.length-1;iM++) {
                // Only the getCount values decide the order. An array containing a null slot would
                // throw NullPointerException here.
                if(CheckListMMM[iM].getCount()<CheckListMMM[iM+1].getCount()) {
                    CheckListItem ChMMM = CheckListMMM[iM];
                    CheckListMMM[iM]=CheckListMMM[iM+1];
                    CheckListMMM[iM+1] = ChMMM;
                    bStop = true;
                }
            }
        }
        
    }
}
