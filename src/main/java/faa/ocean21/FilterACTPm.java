/*
 * Shows a modal check-list of aircraft types taken from whichever parser the static
 * ParserO21.ParserType picks, and writes the user's choices back into that parser's TsSelACTP set.
 * The constructor sizes the arrays, and jbInit then builds one CheckListItem per type,
 * pre-checking the types already selected and disabling those listed in TsUnACTP. Mouse clicks and
 * the Select/DeSelect buttons change only the item objects. The two sort buttons reorder the array
 * that backs the JList. The parser is updated only when OK calls CloseACTP; Cancel and the window
 * close box leave it untouched.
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
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

// Filter for Aircraft Type

public class FilterACTPm extends JDialog {

    JLabel jLbFlACTP = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    // CheckList Box for Aircraft Type
    CheckListItem[] CheckListACTP;	// Aircraft Type list main
    /**
     * Holds the same item objects in the order they were first read from TsACTP, so SortName can
     * restore that order after SortCount has reordered CheckListACTP.
     */
    CheckListItem[] CheckListACTPname;
    JButton btSelAll = new JButton("   Select All  ");
    JButton btUnSelAll = new JButton("DeSelect All");
    JButton btOK = new JButton("   OK  ");
    JButton btCancel = new JButton(" Cancel");

    // Parser for data messages
    public CPDLCParser CPDLCParserM;
    public ParserO21 ParserM;
    public ADSCParser ADSCParserM;
    public JList listACTP;		// Aircraft Type list

    //Construct the dialog
    public FilterACTPm(Frame frame, String title, boolean modal, ParserO21 parser) {
        // The modal argument is passed on here, but jbInit later calls setModal(true), so the
        // dialog is always modal.
        super(frame, title, modal);
        // Move Parser source for filtering
        if (ParserO21.ParserType == 0) {
            // A ParserType of 0 casts the argument to CPDLCParser and anything else casts it to
            // ADSCParser, so exactly one of the two fields is set and the other stays null.
            // CloseACTP relies on that null to pick the parser it updates. The array gets one slot
            // for each TsACTP entry, and jbInit fills it in the set's iteration order.
            CPDLCParserM = (CPDLCParser) parser;
            CheckListACTP = new CheckListItem[CPDLCParserM.TsACTP.size()];
        } else {
            ADSCParserM = (ADSCParser) parser;
            CheckListACTP = new CheckListItem[ADSCParserM.TsACTP.size()];
        }
		// Copy in name order for sorting by Name
        CheckListACTPname = new CheckListItem[CheckListACTP.length];

        // Window is disposed on close, without further action
        try {
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            // windowClosing does nothing, so closing the window acts like Cancel and discards the
            // check changes.
            WindowListener wlM2 = new WindowAdapter() {
                public void windowClosing(WindowEvent e) {}
            };
            addWindowListener(wlM2);
            jbInit();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        setModal(true);
        setResizable(true);

        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));

        JPanel jPanelA = new JPanel();
        jPanelA.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jLbFlACTP.setText("Select Filtering Aircraft Type");
        jPanelA.add(jLbFlACTP);
        getContentPane().add(jPanelA);

        // Add Type Aircraft to List Box
        int iM = 0;
        if (ParserO21.ParserType == 0) {
			// CPDLC
            Iterator itACTP = CPDLCParserM.TsACTP.iterator();
            while (itACTP.hasNext()) {
                String sText = (String) itACTP.next();
                // Every type name from TsACTP needs an entry in TrMrecACTP, because its record
                // count becomes the item's count and SortCount orders by that count.
                CheckListACTP[iM] = new CheckListItem(sText, CPDLCParserM.GetSizeACTP(sText), CPDLCParserM.TrMrecACTP.get(sText).size());
                if (CPDLCParserM.TsSelACTP.contains(sText)) {
                    CheckListACTP[iM].setSelected(true);
                }
                // An item is disabled when its type is in TsUnACTP. A disabled item ignores
                // clicks, Select All and DeSelect All, but it is still written back by CloseACTP.
                if (CPDLCParserM.TsUnACTP.contains(sText)) {
                    CheckListACTP[iM].setEnabled(false);
                }
                iM++;
            }    	// while
        } else {
			// ADS-C
            Iterator itACTP = ADSCParserM.TsACTP.iterator();
            while (itACTP.hasNext()) {
                String sText = (String) itACTP.next();
                CheckListACTP[iM] = new CheckListItem(sText, ADSCParserM.GetSizeACTP(sText), ADSCParserM.TrMrecACTP.get(sText).size());
                if (ADSCParserM.TsSelACTP.contains(sText)) {
                    CheckListACTP[iM].setSelected(true);
                }
                if (ADSCParserM.TsUnACTP.contains(sText)) {
                    CheckListACTP[iM].setEnabled(false);
                }
                iM++;
            }    	// while
        }

        // initialization Arrays
        for (int iM2 = 0; iM2 < CheckListACTP.length; iM2++) {
            // Only references are copied, so a check mark set on an item shows in both arrays.
            CheckListACTPname[iM2] = CheckListACTP[iM2];
        }

        // The JList reads its elements straight from this array, so swapping slots and calling
        // repaint shows the new order without building a new model.
        listACTP = new JList(CheckListACTP);
        listACTP.setCellRenderer(new CheckListRenderer());
        // The list's own selection only highlights a row. The checked state lives in each
        // CheckListItem and is toggled by MouseAdapterMMM.
        listACTP.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listACTP.addMouseListener(MouseAdapterMMM);

        jScrollPane1 = new JScrollPane(listACTP);
        getContentPane().add(jScrollPane1);

        JPanel jPanelB = new JPanel();
        // A 3-by-2 grid filled row by row, so the add order below gives the rows Select All | Sort
        // by Type, DeSelect All | Sort by Count, and OK | Cancel.
        jPanelB.setLayout(new GridLayout(3, 2, 8, 8));
        jPanelB.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        btSelAll.setToolTipText("Select All Aircraft Type");
        btSelAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SelectAll();
            }
        });
        jPanelB.add(btSelAll);
        btUnSelAll.setToolTipText("DeSelect All Aircraft Type");
        btUnSelAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UnSelectAll();
            }
        });
        JButton JButtonName = new JButton("Sort by Type");
        JButtonName.setToolTipText("Sort by Aircraft Type");
        JButtonName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SortName();
            }
        });
        jPanelB.add(JButtonName);
        jPanelB.add(btUnSelAll);
        JButton JButtonCount = new JButton("Sort by Count");
        JButtonCount.setToolTipText("Sort by Count of Aircraft Type");
        JButtonCount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SortCount();
            }
        });
        jPanelB.add(JButtonCount);

        btOK.setToolTipText("Setup Filter for Aircraft Type");
        btOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The selections must be written back before dispose, because the item objects are
                // dropped with the dialog and a new dialog rebuilds them from the parser.
                CloseACTP();
                FilterACTPm.this.dispose();
            }
        });
        jPanelB.add(btOK);
        btCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                FilterACTPm.this.dispose();
            }
        });
        jPanelB.add(btCancel);
        getContentPane().add(jPanelB);

    }

	//	Mouse Adapter for List Dialog
    MouseAdapter MouseAdapterMMM = new MouseAdapter() {
        public void mouseClicked(MouseEvent event) {
            JList list = (JList) event.getSource();

            // Get index of item clicked
            int index = list.locationToIndex(event.getPoint());
            // locationToIndex returns the nearest cell even for a click in the empty area below
            // the last row, and -1 for an empty list. The bounds check ignores both cases.
            if (index < 0 || !list.getCellBounds(index, index).contains(event.getPoint())) return;
            CheckListItem item = (CheckListItem) list.getModel().getElementAt(index);
			// Toggle selected state
            if (item.isEnabled()) {
                item.setSelected(!item.isSelected());
            }
			// Repaint cell
            list.repaint(list.getCellBounds(index, index));
        }
    };

	// Select All names
    private void SelectAll() {
        for (int iM = 0; iM < CheckListACTP.length; iM++) {
            // Disabled items keep whatever state they were loaded with.
            if (CheckListACTP[iM].isEnabled()) {
                CheckListACTP[iM].setSelected(true);
            }
        }
        listACTP.repaint();
    }

	// UnSelect All names
    private void UnSelectAll() {
        for (int iM = 0; iM < CheckListACTP.length; iM++) {
            if (CheckListACTP[iM].isEnabled()) {
                CheckListACTP[iM].setSelected(false);
            }
        }
        listACTP.repaint();
    }

	// Sort by names Aircraft Type
    private void SortName() {
        for (int iM = 0; iM < CheckListACTP.length; iM++) {
            // This copies the original reading order back over the current one. Because the
            // objects are shared, the check marks survive the reorder.
            CheckListACTP[iM] = CheckListACTPname[iM];
        }
        listACTP.repaint();
    }

	// Sort by Count of Aircraft Type
    private void SortCount() {
        // bStop is true while a pass made a swap, which means another pass is needed. This is a
        // bubble sort into descending count order. With counts 3,7,5 the first pass gives 7,3,5
        // and then 7,5,3, and the second pass makes no swaps, so the loop ends. The strict < keeps
        // equal counts in their current order.
        boolean bStop = true;
        while (bStop) {
            bStop = false;
            for (int iM = 0; iM < CheckListACTP.length - 1; iM++) {
                if (CheckListACTP[iM].getCount() < CheckListACTP[iM + 1].getCount()) {
					// swap
                    CheckListItem ChMMM = CheckListACTP[iM];
                    CheckListACTP[iM] = CheckListACTP[iM + 1];
                    CheckListACTP[iM + 1] = ChMMM;
                    bStop = true;
                }
            }
        }
        listACTP.repaint();
    }

	// CloseACTP Dialog 
    public void CloseACTP() {
        // For each item, a checked name missing from TsSelACTP is added and an unchecked name
        // present in it is removed, in whichever parser field is non-null.
        for (int iM = 0; iM < CheckListACTP.length; iM++) {
            String sText = CheckListACTP[iM].getName();
            if (CheckListACTP[iM].isSelected()) {
                System.out.println("Select|" + sText);
                if (CPDLCParserM != null && !CPDLCParserM.TsSelACTP.contains(sText)) {
                    CPDLCParserM.TsSelACTP.add(sText);
                }
                if (ADSCParserM != null && !ADSCParserM.TsSelACTP.contains(sText)) {
                    ADSCParserM.TsSelACTP.add(sText);
                }
            } else {
                System.out.println("Not Select|" + sText);
                if (CPDLCParserM != null && CPDLCParserM.TsSelACTP.contains(sText)) {
                    CPDLCParserM.TsSelACTP.remove(sText);
                }
                if (ADSCParserM != null && ADSCParserM.TsSelACTP.contains(sText)) {
                    ADSCParserM.TsSelACTP.remove(sText);
                }
            }
        }    // for
    }

}
