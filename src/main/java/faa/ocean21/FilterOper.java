/*
 * Lists every operator from the CPDLC parser's TsOper in an AWT List that allows several
 * selections at once, preselecting those already in TsSelOper. Two buttons select or deselect
 * every row, and the selection state is held by the List itself.
 */
package faa.ocean21;

import java.awt.Frame;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/*******************************************************************************

Dialog to build and maintain the list of selected Operators.

*******************************************************************************/
public class FilterOper  extends JDialog{
    JLabel jLbFlOper = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * 25 visible rows; the true argument turns on multiple selection so several operators can be
     * picked.
     */
    List listOper = new List(25, true);
    JButton btSelAll = new JButton("   Select All  ");
    JButton btUnSelAll = new JButton("UnSelect All");
    public CPDLCParser CPDLCParserM;
    
    public FilterOper(Frame frame, String title, boolean modal, CPDLCParser CPDLCParM) {
        super(frame, title, modal);
        CPDLCParserM = CPDLCParM;
        try  {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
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
        // Modal whatever the constructor's modal argument said.
        setModal(true);
        setResizable(true);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
        getContentPane().add(jLbFlOper, 0);
        jLbFlOper.setText("Select Filtering Operator");
        // iM counts rows in TsOper's iteration order, because List.select takes an index rather
        // than a name.
        int iM = 0;
        Iterator<String> itOper = CPDLCParserM.TsOper.iterator();
        while (itOper.hasNext()) {
            String sText = itOper.next();
            listOper.add(sText);
            if (CPDLCParserM.TsSelOper.contains(sText)) 
                listOper.select(iM);
            iM++;
        }
        getContentPane().add(listOper);
        
        btSelAll.setToolTipText("Select All Operators");
        btSelAll.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SelectAll();
            }
        });
        getContentPane().add(btSelAll);
        btUnSelAll.setToolTipText("UnSelect All Operators");
        btUnSelAll.addActionListener (new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UnSelectAll();
            }
        });
        getContentPane().add(btUnSelAll);
    }  

    /**
     * In multiple mode selecting a row keeps the others, so every row ends up selected.
     */
    private void SelectAll() {
        for (int iM = 0; iM < listOper.getItemCount(); iM++) 
            listOper.select(iM);
    }
    
    private void UnSelectAll() {
        for (int iM = 0; iM < listOper.getItemCount(); iM++) 
            listOper.deselect(iM);
    }
}
