/*
 * Shows a modal checklist of the months known to the active parser, lets the user tick, untick and
 * reorder them, and on OK writes the result back into the parser's month selection. The
 * constructor picks the CPDLC or ADSC parser by ParserO21.ParserType, and jbInit builds one
 * CheckListItem per month, ticking those already in the parser's TsSelMont. Each click and each
 * Select All or DeSelect All press records the month's change in TsChSel or TsChUns. CloseMont
 * first syncs TsSelMont with the ticks, then uses those two change sets to drop or restore ATSP,
 * media type, GES, operator and ACTP selections whose records lie in the changed months. Cancel or
 * closing the window disposes the dialog without touching the parser.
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

public class FilterMont extends JDialog{

    JLabel jLbFlMont = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * One item per month in display order. The JList model reads this same array, so the sort
     * methods reorder it in place instead of rebuilding the list.
     */
    CheckListItem CheckListMont[];
    // original (by name) order, used to restore after sorting by count
    CheckListItem CheckListMontname[];
    /**
     * Next free slot while jbInit fills CheckListMont; both fill blocks advance it, and after
     * filling it equals the number of months loaded.
     */
    int inCheckBox = 0;
    JButton btSelAll = new JButton("   Select All  ");
    JButton btUnSelAll = new JButton("DeSelect All");
    JButton btOK = new JButton("   OK  ");
    JButton btCancel = new JButton(" Cancel");

    public JList listMont;

    /**
     * Only one of CPDLCParserM and ADSCParserM is set, chosen by ParserO21.ParserType in the
     * constructor; the other stays null, and jbInit and CloseMont test for null before using
     * either.
     */
    public CPDLCParser CPDLCParserM;
    public ParserO21 ParserM;
    public ADSCParser ADSCParserM;

    // months checked / unchecked by the user in this dialog
    public  TreeSet<String> TsChSel = new TreeSet<>();
    /**
     * Stays disjoint from TsChSel, because every toggle adds a month to one set and removes it
     * from the other; a month ticked and then unticked ends up only here.
     */
    public  TreeSet<String> TsChUns = new TreeSet<>();

     /**
      * Casts parser to the concrete class for the current ParserType and sizes both arrays from
      * that parser's TsMont. Any exception thrown while building the layout is printed, not
      * rethrown, so the caller still gets a dialog, possibly only partly built.
      */
     public FilterMont(Frame frame, String title, boolean modal, ParserO21 parser)
     {
        super(frame, title, modal);
        if(ParserO21.ParserType == 0) {
          CPDLCParserM = (CPDLCParser) parser;
          CheckListMont = new CheckListItem[CPDLCParserM.TsMont.size()];
        }
        else
        {
          ADSCParserM = (ADSCParser) parser;
          CheckListMont = new CheckListItem[ADSCParserM.TsMont.size()];
        }
        CheckListMontname = new CheckListItem[CheckListMont.length];
             try
             {
                // Closing from the window frame only disposes, so, as with Cancel, CloseMont does
                // not run and the parser's sets stay as they were.
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
               // windowClosing is empty; all closing behaviour comes from DISPOSE_ON_CLOSE set
               // above.
               WindowListener windowListener = new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                    }
                };
                addWindowListener(windowListener);
                // Field initializers have already run at this point, so MouseAdapterMMM exists
                // when jbInit attaches it to the list.
                jbInit();
                pack();
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }

    private void jbInit() throws Exception {
        // Overrides the modal flag passed to the constructor, so the dialog ends up modal whatever
        // the caller asked for.
        setModal(true);
        setResizable(  true );
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        JPanel jPanelA = new JPanel();
        jPanelA.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        jLbFlMont.setText("Select Month");
        jPanelA.add(jLbFlMont);
        getContentPane().add(jPanelA);

        // Reset before filling; only one of the two blocks below runs, because only one parser
        // field is non-null.
        inCheckBox  = 0;
        if(CPDLCParserM!= null && CPDLCParserM.TsMont.size()>0)
          {
           Iterator<String> itMont = CPDLCParserM.TsMont.iterator();
           while (itMont.hasNext())
           {
                 String sText = itMont.next();
                 // Each item gets the month name, the parser's GetSizeMonth value for it and the
                 // number of records filed under that month in TrMrecMont.
                 CheckListMont[inCheckBox] = new CheckListItem(sText,CPDLCParserM.GetSizeMonth(sText),
                 CPDLCParserM.TrMrecMont.get(sText).size());
                 // Months already selected in the parser start ticked. Ticking them here does not
                 // touch TsChSel, so only later clicks count as changes for CloseMont.
                 if(CPDLCParserM.TsSelMont.contains(sText))
                                  CheckListMont[inCheckBox].setSelected(true);
                 inCheckBox++;
           }
         }
         if(ADSCParserM!= null && ADSCParserM.TrMrecMont.size()>0)
          {
           // ADSC months are read from the keys of TrMrecMont, each paired with the size of its
           // record list.
           for(String sText: ADSCParserM.TrMrecMont.keySet())
           {
                 CheckListMont[inCheckBox] = new CheckListItem(sText,ADSCParserM.GetSizeMonth(sText),
                 ADSCParserM.TrMrecMont.get(sText).size());
                 if(ADSCParserM.TsSelMont.contains(sText))
                                 CheckListMont[inCheckBox].setSelected(true);
                 inCheckBox++;
           }
          }
        // Snapshot of the fill order so SortName can undo SortCount. Only references are copied,
        // so a tick made in either order is seen in both arrays.
        for(int i=0; i<CheckListMont.length;i++)
        {
            CheckListMontname[i] = CheckListMont[i];
        }


        // JList(Object[]) wraps this array without copying it, which is why reordering
        // CheckListMont and repainting is enough to update the view.
        listMont = new JList(CheckListMont);
        listMont.setCellRenderer(new CheckListRenderer());
        // 0 is ListSelectionModel.SINGLE_SELECTION; ticks are kept on the items themselves, not in
        // the list's selection.
        listMont.setSelectionMode(0);

        listMont.addMouseListener(MouseAdapterMMM);
        jScrollPane1 = new JScrollPane(listMont);

        getContentPane().add(jScrollPane1);

        JPanel jPanelB = new JPanel();
        // Three rows of two, filled row by row in add order, so the pairs are Select All with Sort
        // by Name, DeSelect All with Sort by Count, and OK with Cancel.
        jPanelB.setLayout(new GridLayout(3,2,8,8));
        jPanelB.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        btSelAll.setToolTipText("Select All Month");
        btSelAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SelectAll();
            }
        });
        jPanelB.add(btSelAll);
        btUnSelAll.setToolTipText("DeSelect All Air Traffic Service Provider");
        btUnSelAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                UnSelectAll();
            }
        });
        JButton JButtonName = new JButton("Sort by Name");
        JButtonName.setToolTipText("Sort by Month");
        JButtonName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SortName();
            }
        });
        jPanelB.add(JButtonName);
        jPanelB.add(btUnSelAll);
        JButton JButtonCount = new JButton("Sort by Count");
        JButtonCount.setToolTipText("Sort by Count of Month");
        JButtonCount.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SortCount();
            }
        });
        jPanelB.add(JButtonCount);
        btOK.setToolTipText("Setup Filter for Month");
        btOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // CloseMont must run before dispose; it is the only path that writes the ticks
                // back into the parser.
                CloseMont();
                dispose();
            }
        });
        jPanelB.add(btOK);
        btCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The items and both change sets belong to this dialog, so disposing here discards
                // every tick made since it opened.
                dispose();
            }
        });
        jPanelB.add(btCancel);
        getContentPane().add(jPanelB);
    }
    /**
     * Toggles the tick of the clicked month and records it as checked or unchecked, which is what
     * CloseMont later uses to decide which other filters to update.
     */
    MouseAdapter MouseAdapterMMM = new MouseAdapter() {
        public void mouseClicked(MouseEvent event) {
            JList list = (JList) event.getSource();
            int index = list.locationToIndex(event.getPoint());
            // locationToIndex returns the nearest row, so a click outside that row's cell, or in
            // an empty list, toggles nothing.
            if (index < 0 || !list.getCellBounds(index, index).contains(event.getPoint())) return;
            CheckListItem item = (CheckListItem) list.getModel().getElementAt(index);
            // Disabled items ignore the click and are not recorded in either change set.
            if (item.isEnabled()) {
                        item.setSelected(!item.isSelected());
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
            // Only one item changed, so repainting just its cell is enough.
            list.repaint(list.getCellBounds(index, index));
        }
    };

    /**
     * Changes and records only enabled months that are not yet ticked, so months that were ticked
     * on opening never enter TsChSel and do not drive CheckSelMont.
     */
    private void SelectAll()
    {
    for (int i = 0; i < CheckListMont.length; i++)
          {
           if (CheckListMont[i].isEnabled() && !CheckListMont[i].isSelected())
            {
            CheckListMont[i].setSelected(true);
            TsChSel.add(CheckListMont[i].getName());
            TsChUns.remove(CheckListMont[i].getName());
           }
         }
    listMont.repaint();
  }
    /**
     * Mirror of SelectAll: only enabled, ticked months are cleared and recorded in TsChUns, so
     * months already unticked on opening are not treated as changes.
     */
    private void UnSelectAll()
  {
  for (int i = 0; i < CheckListMont.length; i++)
     {
      if (CheckListMont[i].isEnabled() && CheckListMont[i].isSelected())
       {
        CheckListMont[i].setSelected(false);
        TsChUns.add(CheckListMont[i].getName());
        TsChSel.remove(CheckListMont[i].getName());
      }
    }
    listMont.repaint();
 }

 /**
  * Copies the saved fill order back over the display array. Ticks survive because both arrays hold
  * the same item objects.
  */
 private void SortName()
 {
 for (int i = 0; i < CheckListMont.length; i++)
    {
     CheckListMont[i] = CheckListMontname[i];
    }
   listMont.repaint();
 }

 // bubble sort, descending by count
 private void SortCount()
 {
    // bStop is true while another pass is needed; passes repeat until one makes no swap. The
    // strict < leaves equal counts in their current order. With counts 2, 5, 3 the first pass
    // gives 5, 2, 3 and then 5, 3, 2, and the second pass swaps nothing. An empty or one-item
    // array stops after one pass.
    boolean bStop = true;
    while(bStop)
    {
    bStop = false;
    for (int i = 0; i < CheckListMont.length - 1; i++)
       {
        if (CheckListMont[i].getCount() < CheckListMont[i + 1].getCount())
               {
                CheckListItem ChMMM = CheckListMont[i];
                CheckListMont[i] = CheckListMont[i + 1];
                CheckListMont[i + 1] = ChMMM;
                bStop = true;
           }
       }
    }
    listMont.repaint();
 }

     /**
      * Dispatches on the same ParserType the constructor used, so the parser field read by the
      * chosen method is the non-null one.
      */
     void CheckUnSelMont()
     {
         if (ParserO21.ParserType == 0) CheckUnSelMont_CPDLC();
         else CheckUnSelMont_ADSC();
     }

        /**
         * Applies one test to five selected sets (ATSP, media type, GES, operator, ACTP): a value
         * moves to its unselected set only when every one of its records has a month in TsChUns.
         * Example: an operator with records in months 3 and 4 stays selected if only 3 was
         * unticked, and is dropped if both were. A value with an empty record list keeps bDel true
         * and is dropped.
         */
        void CheckUnSelMont_ADSC()
        {
                  // FIR
                 ArrayList<String> arFIRdel = new ArrayList();
                   // Names to drop are collected first and removed after the loop, so the selected
                   // set is not changed while this iterator walks it.
                   Iterator<String> itFIR = ADSCParserM.TsSelATSP.iterator();
                   while (itFIR.hasNext()) {
                       String sFIR = itFIR.next();
                       boolean bDel = true;
                       // Every selected value needs an entry in TrMrecFIR; a missing one gives
                       // null here and a NullPointerException at size().
                       ArrayList<ADSCRec2> arrRecM =  ADSCParserM.TrMrecFIR.get(sFIR);
                       for(int i=0; i<arrRecM.size(); i++)
                       {
                           ADSCRec2 ADSCrec2 = arrRecM.get(i);
                           // Months are compared as Short.toString text, so a record in month 3
                           // matches only a list entry named "3".
                           if (!TsChUns.contains(Short.toString(ADSCrec2.sMonth))) {
                               bDel = false;
                               break;
                           }
                       }
                       if (bDel) {
                           arFIRdel.add(sFIR);
                       }
                   }
                   for (int i = 0; i < arFIRdel.size(); i++) {
                       ADSCParserM.TsSelATSP.remove(arFIRdel.get(i));
                       // Dropped FIR values go into TsUnATSP here; the CPDLC variant uses TsUnFIR
                       // instead.
                       ADSCParserM.TsUnATSP.add(arFIRdel.get(i));
                   }

                   // MediaType
                   ArrayList<String> arMedTdel = new ArrayList();
                   Iterator<String> itMedT = ADSCParserM.TsSelMeTP.iterator();
                   while (itMedT.hasNext()) {
                       String sMedT = itMedT.next();
                       boolean bDel = true;
                       ArrayList<ADSCRec2> arrRecM =  ADSCParserM.TrMrecMeTP.get(sMedT);
                       for(int i=0; i<arrRecM.size(); i++)
                       {
                           ADSCRec2 ADSCrec2 = arrRecM.get(i);
                           if (!TsChUns.contains(Short.toString(ADSCrec2.sMonth))) {
                               bDel = false;
                               break;
                           }
                       }
                       if (bDel) {
                           arMedTdel.add(sMedT);
                       }
                   }
                   for (int i = 0; i < arMedTdel.size(); i++) {
                       ADSCParserM.TsSelMeTP.remove(arMedTdel.get(i));
                       ADSCParserM.TsUnMeTP.add(arMedTdel.get(i));
                   }

                   // DataGRES
                   ArrayList<String> arGESdel = new ArrayList();
                   Iterator<String> itGES = ADSCParserM.TsSelGrES.iterator();
                   while (itGES.hasNext()) {
                       String sGES = itGES.next();
                       boolean bDel = true;
                       ArrayList<ADSCRec2> arrRecM =  ADSCParserM.TrMrecGES.get(sGES);
                       for(int i=0; i<arrRecM.size(); i++)
                       {
                           ADSCRec2 ADSCrec2 = arrRecM.get(i);
                           if (!TsChUns.contains(Short.toString(ADSCrec2.sMonth))) {
                               bDel = false;
                               break;
                           }
                       }
                       if (bDel) {
                           arGESdel.add(sGES);
                       }
                   }
                   for (int i = 0; i < arGESdel.size(); i++) {
                       ADSCParserM.TsSelGrES.remove(arGESdel.get(i));
                       ADSCParserM.TsUnGES.add(arGESdel.get(i));
                   }
                  //  Operator
                    ArrayList<String> arOperdel = new ArrayList();
                    Iterator<String> itOper = ADSCParserM.TsSelOper.iterator();
                    while (itOper.hasNext()) {
                        String sOper = itOper.next();
                        boolean bDel = true;
                        ArrayList<ADSCRec2> arrRecM =  ADSCParserM.TrMrecOper.get(sOper);
                        for(int i=0; i<arrRecM.size(); i++)
                        {
                           ADSCRec2 ADSCrec2 = arrRecM.get(i);
                            if (!TsChUns.contains(Short.toString(ADSCrec2.sMonth))) {
                                bDel = false;
                                break;
                            }
                        }
                        if (bDel) {
                            arOperdel.add(sOper);
                        }
                    }
                    for (int i = 0; i < arOperdel.size(); i++) {
                        ADSCParserM.TsSelOper.remove(arOperdel.get(i));
                        ADSCParserM.TsUnOper.add(arOperdel.get(i));
                        // Dropped operators are also tagged "Month" in TrUnOper, and
                        // CheckSelMont_ADSC clears that entry when the operator is selected again.
                        ADSCParserM.TrUnOper.put(arOperdel.get(i),"Month");
                    }
                  // ACTP values get the same all-months-unticked test, and dropped ones are tagged
                  // "Month" in TrUnACTP.
                  ArrayList<String> arACTPdel = new ArrayList();
                    Iterator<String> itACTP = ADSCParserM.TsSelACTP.iterator();
                    while (itACTP.hasNext()) {
                        String sACTP = itACTP.next();
                        boolean bDel = true;
                        ArrayList<ADSCRec2> arrRecM =  ADSCParserM.TrMrecACTP.get(sACTP);
                        for(int i=0; i<arrRecM.size(); i++)
                        {
                           ADSCRec2 ADSCrec2 = arrRecM.get(i);
                            if (!TsChUns.contains(Short.toString(ADSCrec2.sMonth))) {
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
                        ADSCParserM.TrUnACTP.put(arACTPdel.get(i),"Month");
                    }
        }

      /**
       * Same five passes as CheckUnSelMont_ADSC over CPDLCParserM, but records come from
       * LinkedHashSet values of CPDLCRec and months are compared via Byte.toString(bMonth).
       */
      void CheckUnSelMont_CPDLC()
      {
                 // FIR
                ArrayList<String> arFIRdel = new ArrayList();
                  Iterator<String> itFIR = CPDLCParserM.TsSelATSP.iterator();
                  while (itFIR.hasNext()) {
                      String sFIR = itFIR.next();
                      boolean bDel = true;
                      // The set is raw and its iterator is taken as Iterator<CPDLCRec>, so it must
                      // hold only CPDLCRec objects or next() throws ClassCastException.
                      LinkedHashSet hsRec = CPDLCParserM.TrMrecFIR.get(sFIR);
                      Iterator<CPDLCRec> recIt = hsRec.iterator();
                      while (recIt.hasNext()) {
                          CPDLCRec CPDLCrec = recIt.next();
                          if (!TsChUns.contains(Byte.toString(CPDLCrec.bMonth))) {
                              bDel = false;
                              break;
                          }
                      }
                      if (bDel) {
                          arFIRdel.add(sFIR);
                      }
                  }
                  for (int i = 0; i < arFIRdel.size(); i++) {
                      CPDLCParserM.TsSelATSP.remove(arFIRdel.get(i));
                      // Dropped FIR values go into TsUnFIR here, not TsUnATSP as in the ADSC
                      // variant.
                      CPDLCParserM.TsUnFIR.add(arFIRdel.get(i));
                  }

                  // MediaType
                  ArrayList<String> arMedTdel = new ArrayList();
                  Iterator<String> itMedT = CPDLCParserM.TsSelMeTP.iterator();
                  while (itMedT.hasNext()) {
                      String sMedT = itMedT.next();
                      boolean bDel = true;
                      LinkedHashSet hsRec = CPDLCParserM.TrMrecMeTP.get(sMedT);
                      Iterator<CPDLCRec> recIt = hsRec.iterator();
                      while (recIt.hasNext()) {
                          CPDLCRec CPDLCrec = recIt.next();
                          if (!TsChUns.contains(Byte.toString(CPDLCrec.bMonth))) {
                              bDel = false;
                              break;
                          }
                      }
                      if (bDel) {
                          arMedTdel.add(sMedT);
                      }
                  }
                  for (int i = 0; i < arMedTdel.size(); i++) {
                      CPDLCParserM.TsSelMeTP.remove(arMedTdel.get(i));
                      CPDLCParserM.TsUnMeTP.add(arMedTdel.get(i));
                  }

                  // DataGRES
                  ArrayList<String> arGESdel = new ArrayList();
                  Iterator<String> itGES = CPDLCParserM.TsSelGrES.iterator();
                  while (itGES.hasNext()) {
                      String sGES = itGES.next();
                      boolean bDel = true;
                      LinkedHashSet hsRec = CPDLCParserM.TrMrecGES.get(sGES);
                      Iterator<CPDLCRec> recIt = hsRec.iterator();
                      while (recIt.hasNext()) {
                          CPDLCRec CPDLCrec = recIt.next();
                          if (!TsChUns.contains(Byte.toString(CPDLCrec.bMonth))) {
                              bDel = false;
                              break;
                          }
                      }
                      if (bDel) {
                          arGESdel.add(sGES);
                      }
                  }
                  for (int i = 0; i < arGESdel.size(); i++) {
                      CPDLCParserM.TsSelGrES.remove(arGESdel.get(i));
                      CPDLCParserM.TsUnGES.add(arGESdel.get(i));
                  }
                 //  Operator
                   ArrayList<String> arOperdel = new ArrayList();
                   Iterator<String> itOper = CPDLCParserM.TsSelOper.iterator();
                   while (itOper.hasNext()) {
                       String sOper = itOper.next();
                       boolean bDel = true;
                       LinkedHashSet hsRec = CPDLCParserM.TrMrecOper.get(sOper);
                       Iterator<CPDLCRec> recIt = hsRec.iterator();
                       while (recIt.hasNext()) {
                           CPDLCRec CPDLCrec = recIt.next();
                           if (!TsChUns.contains(Byte.toString(CPDLCrec.bMonth))) {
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
                       // Records the tag "Month" for each dropped operator; CheckSelMont_CPDLC
                       // removes it when the operator is re-selected.
                       CPDLCParserM.TrUnOper.put(arOperdel.get(i), "Month");
                   }
                 ArrayList<String> arACTPdel = new ArrayList();
                   Iterator<String> itACTP = CPDLCParserM.TsSelACTP.iterator();
                   while (itACTP.hasNext()) {
                       String sACTP = itACTP.next();
                       boolean bDel = true;
                       LinkedHashSet hsRec = CPDLCParserM.TrMrecACTP.get(sACTP);
                       Iterator<CPDLCRec> recIt = hsRec.iterator();
                       while (recIt.hasNext()) {
                           CPDLCRec CPDLCrec = recIt.next();
                           if (!TsChUns.contains(Byte.toString(CPDLCrec.bMonth))) {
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
                       // ACTP values are tagged "Month" in TrUnACTP in the same way as operators.
                       CPDLCParserM.TrUnACTP.put(arACTPdel.get(i), "Month");
                   }
      }

      /**
       * Same dispatch as CheckUnSelMont, chosen by ParserO21.ParserType.
       */
      void CheckSelMont()
      {
          if (ParserO21.ParserType == 0) CheckSelMont_CPDLC();
          else CheckSelMont_ADSC();
      }

        /**
         * Reverse of CheckUnSelMont_ADSC: walks each full set (TsATSP, TsMeTP, TsGrES, TsOper,
         * TsACTP), skips values already selected, and reselects a value as soon as one of its
         * records has a month in TsChSel. Example: an ATSP with records in months 3 and 4 returns
         * if the user ticked 4. Values are added to a different set from the one being iterated,
         * so no deferred list is needed.
         */
        void CheckSelMont_ADSC()
        {
       // FIR
            Iterator<String> itFIR = ADSCParserM.TsATSP.iterator();
            while (itFIR.hasNext())
            {
                  String sFIR = itFIR.next();
                  // Already selected values are skipped, which also leaves their unselected-set
                  // and tag entries as they are.
                  if(ADSCParserM.TsSelATSP.contains(sFIR)) continue;
                  ArrayList<ADSCRec2> arrRecM =  ADSCParserM.TrMrecFIR.get(sFIR);

                  for(int i=0; i<arrRecM.size(); i++)
                  {
                   ADSCRec2 ADSCrec2 = arrRecM.get(i);
                   if (TsChSel.contains(Short.toString(ADSCrec2.sMonth)))
                   {
                      ADSCParserM.TsSelATSP.add(sFIR);
                      ADSCParserM.TsUnATSP.remove(sFIR);
                      break;
                   }
              }
           }
    // MediaType
        Iterator<String> itMedT = ADSCParserM.TsMeTP.iterator();
        while (itMedT.hasNext())
        {
            String sMedT = itMedT.next();
            if(ADSCParserM.TsSelMeTP.contains(sMedT)) continue;
            ArrayList<ADSCRec2> arrRecM =  ADSCParserM.TrMrecMeTP.get(sMedT);

     for(int i=0; i<arrRecM.size(); i++) {
         ADSCRec2 ADSCrec2 = arrRecM.get(i);
         if (TsChSel.contains(Short.toString(ADSCrec2.sMonth))) {
             ADSCParserM.TsSelMeTP.add(sMedT);
             ADSCParserM.TsUnMeTP.remove(sMedT);
             break;
         }
     }
    }
// DataGRES
        Iterator<String> itGES = ADSCParserM.TsGrES.iterator();
        while (itGES.hasNext())
          {
           String sGES = itGES.next();
           if(ADSCParserM.TsSelGrES.contains(sGES)) continue;
              ArrayList<ADSCRec2> arrRecM =  ADSCParserM.TrMrecGES.get(sGES);
           for(int i=0; i<arrRecM.size(); i++) {
               ADSCRec2 ADSCrec2 = arrRecM.get(i);
               if (TsChSel.contains(Short.toString(ADSCrec2.sMonth))) {
                   ADSCParserM.TsSelGrES.add(sGES);
                   ADSCParserM.TsUnGES.remove(sGES);
                   break;
               }
           }
         }
//  Operator
          Iterator<String> itOper = ADSCParserM.TsOper.iterator();
          while (itOper.hasNext())
          {
             String sOper = itOper.next();
             if(ADSCParserM.TsSelOper.contains(sOper)) continue;
            ArrayList<ADSCRec2> arrRecM =  ADSCParserM.TrMrecOper.get(sOper);
             for(int i=0; i<arrRecM.size(); i++) {
                 ADSCRec2 ADSCrec2 = arrRecM.get(i);
                 if (TsChSel.contains(Short.toString(ADSCrec2.sMonth))) {
                     ADSCParserM.TsSelOper.add(sOper);
                     ADSCParserM.TsUnOper.remove(sOper);
                     // Removes the operator's TrUnOper entry whatever its tag, not only the
                     // "Month" tag set by CheckUnSelMont_ADSC.
                     ADSCParserM.TrUnOper.remove(sOper);
                     break;
                 }
             }
          }
         Iterator<String> itACTP = ADSCParserM.TsACTP.iterator();
         while (itACTP.hasNext())
         {
                  String sACTP = itACTP.next();
                  if(ADSCParserM.TsSelACTP.contains(sACTP)) continue;
                  ArrayList<ADSCRec2> arrRecM =  ADSCParserM.TrMrecACTP.get(sACTP);
                  for(int i=0; i<arrRecM.size(); i++) {
                      ADSCRec2 ADSCrec2 = arrRecM.get(i);
                      if (TsChSel.contains(Short.toString(ADSCrec2.sMonth))) {
                          ADSCParserM.TsSelACTP.add(sACTP);
                          ADSCParserM.TsUnACTP.remove(sACTP);
                          // Like operators, a reselected ACTP loses its TrUnACTP entry whatever
                          // its tag.
                          ADSCParserM.TrUnACTP.remove(sACTP);
                          break;
                      }
                  }
             }
     }
         /**
          * Same passes as CheckSelMont_ADSC over CPDLCParserM, reading LinkedHashSet records and
          * comparing Byte.toString(bMonth); restored FIR values are taken out of TsUnFIR.
          */
         void CheckSelMont_CPDLC()
         {
        // FIR
              Iterator<String> itFIR = CPDLCParserM.TsATSP.iterator();
              while (itFIR.hasNext())
              {
                    String sFIR = itFIR.next();
                    if(CPDLCParserM.TsSelATSP.contains(sFIR)) continue;
                    LinkedHashSet hsRec = CPDLCParserM.TrMrecFIR.get(sFIR);
                   Iterator<CPDLCRec> recIt = hsRec.iterator();
                   while (recIt.hasNext())
                   {
                       CPDLCRec CPDLCrec = recIt.next();
                       if (TsChSel.contains(Byte.toString(CPDLCrec.bMonth)))
                       {
                          CPDLCParserM.TsSelATSP.add(sFIR);
                          CPDLCParserM.TsUnFIR.remove(sFIR);
                          break;
                       }
                  }
         }

       // MediaType
         Iterator<String> itMedT = CPDLCParserM.TsMeTP.iterator();
         while (itMedT.hasNext())
         {
             String sMedT = itMedT.next();
             if(CPDLCParserM.TsSelMeTP.contains(sMedT)) continue;
             LinkedHashSet hsRec = CPDLCParserM.TrMrecMeTP.get(sMedT);
             Iterator<CPDLCRec> recIt = hsRec.iterator();
             while (recIt.hasNext())
             {
                 CPDLCRec CPDLCrec = recIt.next();
                 if (TsChSel.contains(Byte.toString(CPDLCrec.bMonth)))
                                  {
                   CPDLCParserM.TsSelMeTP.add(sMedT);
                   CPDLCParserM.TsUnMeTP.remove(sMedT);
                   break;
                 }
             }
        }
    // DataGRES
         Iterator<String> itGES = CPDLCParserM.TsGrES.iterator();
         while (itGES.hasNext())
         {
              String sGES = itGES.next();
              if(CPDLCParserM.TsSelGrES.contains(sGES)) continue;
              LinkedHashSet hsRec = CPDLCParserM.TrMrecGES.get(sGES);
              Iterator<CPDLCRec> recIt = hsRec.iterator();
              while (recIt.hasNext())
              {
                  CPDLCRec CPDLCrec = recIt.next();
                  if (TsChSel.contains(Byte.toString(CPDLCrec.bMonth)))
                  {
                     CPDLCParserM.TsSelGrES.add(sGES);
                     CPDLCParserM.TsUnGES.remove(sGES);
                     break;
                   }
              }
        }
 //  Operator
        Iterator<String> itOper = CPDLCParserM.TsOper.iterator();
        while (itOper.hasNext())
        {
          String sOper = itOper.next();
          if(CPDLCParserM.TsSelOper.contains(sOper)) continue;
          LinkedHashSet hsRec = CPDLCParserM.TrMrecOper.get(sOper);
          Iterator<CPDLCRec> recIt = hsRec.iterator();
          while (recIt.hasNext())
          {
              CPDLCRec CPDLCrec = recIt.next();
              if (TsChSel.contains(Byte.toString(CPDLCrec.bMonth)))
              {
                  CPDLCParserM.TsSelOper.add(sOper);
                  CPDLCParserM.TsUnOper.remove(sOper);
                  // Clears the operator's TrUnOper entry, including the "Month" tag that
                  // CheckUnSelMont_CPDLC sets.
                  CPDLCParserM.TrUnOper.remove(sOper);
                  break;
              }
          }
        }
         Iterator<String> itACTP = CPDLCParserM.TsACTP.iterator();
         while (itACTP.hasNext())
                  {
                       String sACTP = itACTP.next();
                       if(CPDLCParserM.TsSelACTP.contains(sACTP)) continue;
                       LinkedHashSet hsRec = CPDLCParserM.TrMrecACTP.get(sACTP);
                       Iterator<CPDLCRec> recIt = hsRec.iterator();
                       while (recIt.hasNext())
                       {
                           CPDLCRec CPDLCrec = recIt.next();
                           if (TsChSel.contains(Byte.toString(CPDLCrec.bMonth)))
                           {
                               CPDLCParserM.TsSelACTP.add(sACTP);
                               CPDLCParserM.TsUnACTP.remove(sACTP);
                               CPDLCParserM.TrUnACTP.remove(sACTP);
                               break;
                         }
                       }
                  }

         }


  /**
   * Called by OK before dispose. It first makes TsSelMont match every item's tick, including
   * months that were never clicked, and then updates the other filters only for months whose tick
   * changed in this dialog.
   */
  public void CloseMont() {
        String sText;
        for ( int i = 0; i<CheckListMont.length; i++)
        {
            sText = CheckListMont[i].getName();
            if (CheckListMont[i].isSelected())
                      {
                        // Each write is guarded by a null check, so only the active parser's
                        // TsSelMont changes.
                        if(CPDLCParserM!=null && !CPDLCParserM.TsSelMont.contains(sText))
                             CPDLCParserM.TsSelMont.add(sText);
                        if(ADSCParserM!=null && !ADSCParserM.TsSelMont.contains(sText))
                            ADSCParserM.TsSelMont.add(sText);
                      }
            else
                    {
                        if(CPDLCParserM!=null && CPDLCParserM.TsSelMont.contains(sText))
                            CPDLCParserM.TsSelMont.remove(sText);
                        if(ADSCParserM !=null&& ADSCParserM.TsSelMont.contains(sText))
                              ADSCParserM.TsSelMont.remove(sText);
                    }
        }
      // Unselect runs before select. Because the change sets are disjoint, a value dropped here
      // has no record in a newly ticked month, so CheckSelMont does not bring it back.
      if(TsChUns.size() > 0) CheckUnSelMont();
      if(TsChSel.size() > 0) CheckSelMont();
    }
};
