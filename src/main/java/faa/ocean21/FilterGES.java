/*
 * Shows a modal column of check boxes, one for each ground earth station in the CPDLC parser's
 * TsGrES, and keeps the parser's TsSelGrES in step with them. Each click updates TsSelGrES at
 * once. Unchecking a selected station also calls CheckUnSelGES, which drops from TsSelACTP and
 * TsSelMeTP every aircraft type and message type whose records all come from that station. Closing
 * the window syncs every box into TsSelGrES once more, without that cascade.
 */
package faa.ocean21;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

// Filter for Ground Earth Station

public class FilterGES extends JDialog {
    JLabel jLbFlGES = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();

    // Multiple-Check Box for GES 
    JCheckBox[] jCheckBox;		// Array CheckBox for GES with total GES
    /**
     * jbInit advances this counter as it fills boxes. After jbInit it equals the number of boxes
     * that were given a station name.
     */
    int inCheckBox = 0;			// Count of GES check boxes

    // Parser for data messages
    public CPDLCParser CPDLCParserM; 

    JCheckBox jCheckBoxM;		// Last CheckBox added

    public TreeSet<String> TsChSel = new TreeSet<String>();	// Treeset select GES
    public TreeSet<String> TsChUns = new TreeSet<String>();	// Treeset UnSelect GES

    //Construct the dialog
    public FilterGES(Frame frame, String title, boolean modal, CPDLCParser parser) {
        super(frame, title, modal);
        CPDLCParserM = parser;
        // One box is created per TsGrES entry before jbInit runs, so jbInit only sets each box's
        // text, state and listener.
        jCheckBox = new JCheckBox[CPDLCParserM.TsGrES.size()];
		// Initialization
        for (int iM = 0; iM < jCheckBox.length; iM++) {
            jCheckBox[iM] = new JCheckBox();
        }
		// Store selected GES when the window closes
        try {
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            WindowListener wlM2 = new WindowAdapter() {
                // This pass only adds and removes station names. Unlike the per-click path, it
                // never calls CheckUnSelGES, so the aircraft type and message type selections are
                // not changed here.
                public void windowClosing(WindowEvent e) {
					// Update selected GES from check boxes
                    for (int iM = 0; iM < jCheckBox.length; iM++) {
                        String sText = jCheckBox[iM].getText();
                        if (jCheckBox[iM].isSelected()) {
                            System.out.println("Select|" + sText);
                            if (!CPDLCParserM.TsSelGrES.contains(sText)) {
                                CPDLCParserM.TsSelGrES.add(sText);
                            }
                        } else {
                            System.out.println("Not Select|" + sText);
                            if (CPDLCParserM.TsSelGrES.contains(sText)) {
                                CPDLCParserM.TsSelGrES.remove(sText);
                            }
                        }
                    }
                    System.out.println("\n     All Select MeTP = " + CPDLCParserM.TsSelGrES.size());
                    Iterator<String> itM = CPDLCParserM.TsSelGrES.iterator();
                    while (itM.hasNext()) {
                        System.out.println("|" + itM.next() + "|");
                    }
                }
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
        // Add GES to CheckBox 
        inCheckBox = 0;	// set 0 position
		// add Title on main Dialog
        getContentPane().add(jLbFlGES, 0);
		// add checkBox
        if (CPDLCParserM != null && CPDLCParserM.TsGrES.size() > 0) {
            Iterator itACTP = CPDLCParserM.TsGrES.iterator();
            while (itACTP.hasNext()) {
                String sText = (String) itACTP.next();
                // Each box gets a fixed preferred size of 250 by 20 so the packed dialog lines the
                // boxes up evenly.
                jCheckBox[inCheckBox].setPreferredSize(new Dimension(250, 20));
                jCheckBox[inCheckBox].setText(sText);
                if (CPDLCParserM.TsSelGrES.contains(sText)) {
                    jCheckBox[inCheckBox].setSelected(true);
                }
				// Add Action Listeners checkBoxes
                jCheckBoxM = jCheckBox[inCheckBox];
                // Every box shares the same handler, which reads the station name from the event
                // source rather than from the loop variable.
                jCheckBox[inCheckBox].addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent e) {
							// Update selection from the clicked checkBox
                            if (e.getSource() instanceof JCheckBox) {
                                jCheckBox_actionPerformed((JCheckBox) e.getSource());
                            }
                        }
                    });
                getContentPane().add(jCheckBox[inCheckBox]);
                inCheckBox++;
            }
        }
		// Title label
        jLbFlGES.setText("Select Filtering Ground Earth Station");

        // The scroll pane is given no view, because the boxes are added straight to the content
        // pane.
        getContentPane().add(jScrollPane1);
    }

    // Update GES selection from a check box
    void jCheckBox_actionPerformed(JCheckBox jCheckBox) {

        String sText = jCheckBox.getText();
        System.out.println("|" + sText + "|");

        // Checking a station only adds its name back. Aircraft types and message types removed by
        // an earlier uncheck are not restored.
        if (jCheckBox.isSelected()) {
            System.out.println("Select|" + sText);
            if (!CPDLCParserM.TsSelGrES.contains(sText)) {
                CPDLCParserM.TsSelGrES.add(sText); // Put method add
            }
        } else {
            System.out.println("Not Select|" + sText);
            if (CPDLCParserM.TsSelGrES.contains(sText)) {
                CPDLCParserM.TsSelGrES.remove(sText); // Method remove

				// if UnSelect GES -> UnSelect ACTP and MeTP with records of this GES only
                CheckUnSelGES(sText);
            }
        }
        System.out.println("\n     All Select GES = " + CPDLCParserM.TsSelGrES.size());
        Iterator<String> itM = CPDLCParserM.TsSelGrES.iterator();
        while (itM.hasNext()) {
            System.out.println("|" + itM.next() + "|");
        }

    }

    /**
     * Removes each selected aircraft type, and then each selected message type, whose every record
     * has GES_RGS equal to the unselected station. For example, after unselecting station X, a
     * type whose records come from X and X is removed, while one with records from X and Y is kept
     * because the first mismatch clears bDel.
     */
    void CheckUnSelGES(String sUnSelGES) {
        System.out.println("|" + sUnSelGES + "|");
        //  ACTP change (set not select if all its records are from this GES)
        ArrayList arACTPdel = new ArrayList();
        System.out.println("\n  All Select ACTP = " + CPDLCParserM.TsSelACTP.size());
        Iterator<String> itM = CPDLCParserM.TsSelACTP.iterator();
        while (itM.hasNext()) {
            String sACTP = itM.next();
            System.out.println("|" + sACTP + "|");
            System.out.println("Not Select|" + sUnSelGES);
            boolean bDel = true;
			// CPDLCrec from ACTP
            LinkedHashSet hsRec = CPDLCParserM.TrMrecACTP.get(sACTP);
            Iterator<CPDLCRec> itM2 = hsRec.iterator();
            while (itM2.hasNext()) {
                CPDLCRec CPDLCrec = itM2.next();
				// if ONE not equals (presence) then BREAK
                if (!CPDLCrec.GES_RGS.equals(sUnSelGES)) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arACTPdel.add(sACTP);
            }
        }
        // The names are removed only after the iterator has finished, so TsSelACTP is not changed
        // while it is being walked.
        for (int iM = 0; iM < arACTPdel.size(); iM++) {
            CPDLCParserM.TsSelACTP.remove(arACTPdel.get(iM));
        }

        //  MeTP change (set not select if all its records are from this GES)
        ArrayList arMeTPdel = new ArrayList();
        System.out.println("\n  All Select MeTP = " + CPDLCParserM.TsSelMeTP.size());
        Iterator<String> itMeTP = CPDLCParserM.TsSelMeTP.iterator();
        while (itMeTP.hasNext()) {
            String sMeTP = itMeTP.next();
            System.out.println("|" + sMeTP + "|");
            System.out.println("Not Select|" + sUnSelGES);
            boolean bDel = true;
			// CPDLCrec from MeTP
            LinkedHashSet hsRec = CPDLCParserM.TrMrecMeTP.get(sMeTP);
            Iterator<CPDLCRec> itM2 = hsRec.iterator();
            while (itM2.hasNext()) {
                CPDLCRec CPDLCrec = itM2.next();
				// if ONE not equals (presence) then BREAK
                if (!CPDLCrec.GES_RGS.equals(sUnSelGES)) {
                    bDel = false;
                    break;
                }
            }
            if (bDel) {
                arMeTPdel.add(sMeTP);
            }
        }
        // As with the aircraft types, removal is deferred until iteration over TsSelMeTP has
        // ended.
        for (int iM = 0; iM < arMeTPdel.size(); iM++) {
            CPDLCParserM.TsSelMeTP.remove(arMeTPdel.get(iM));
        }
        System.out.println("\n  All Not Select GES = " + CPDLCParserM.TsSelGrES.size());
        itM = CPDLCParserM.TsSelGrES.iterator();
        while (itM.hasNext()) {
            System.out.println("|" + itM.next() + "|");
        }

    }

}
