/*
 * Shows a modal dialog of media-type check boxes for a CPDLCParser and, when the window is closed,
 * carries the session's media-type changes over to the parser's GES, Oper and ACTP key selections.
 * Each box click edits the parser's TsSelMeTP at once and records the type in TsChSel or TsChUns,
 * which hold the net checks and unchecks since the dialog opened. On closing, selected keys whose
 * every record has an unchecked type are unselected first, and then unselected keys having any
 * record of a checked type are selected again. The GES, Oper and ACTP passes repeat one pattern,
 * but only Oper and ACTP keys also get a reason stored in TrUnOper and TrUnACTP.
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
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class FilterMedT extends JDialog
 {
  JLabel jLbFlMedT = new JLabel();

  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Three fixed boxes, each labelled with one media type string that is matched against
   * CPDLCRec.MediaType when the dialog closes.
   */
  JCheckBox jCheckBox1 = new JCheckBox();
  JCheckBox jCheckBox2 = new JCheckBox();
  JCheckBox jCheckBox3 = new JCheckBox();
  public CPDLCParser CPDLCParserM;
  /**
   * Media types checked during this session; jCheckBox_actionPerformed keeps it disjoint from
   * TsChUns.
   */
  public TreeSet<String> TsChSel = new TreeSet<String>();
  /**
   * Media types unchecked during this session; a type is never in both this set and TsChSel.
   */
  public TreeSet<String> TsChUns = new TreeSet<String>();

  public FilterMedT(Frame frame, String title, boolean modal, CPDLCParser CPDLCParM)
   {
    super(frame, title, modal);
    CPDLCParserM = CPDLCParM;
    try
     {
      // 2 is DISPOSE_ON_CLOSE; JDialog fires windowClosing to listeners before disposing, so the
      // changes below are applied first.
      setDefaultCloseOperation(2);

      // Apply the media type changes to the other filters when the dialog closes
      WindowListener wlM2 = new WindowAdapter()
       {
        public void windowClosing(WindowEvent e)
         {
          // Unchecks run before checks; since the two sets are disjoint, a key unselected here has
          // no record of a checked type, so CheckSelMedTP cannot put it back.
          if (TsChUns.size() > 0) CheckUnSelMedTP();
          if (TsChSel.size() > 0) CheckSelMedTP();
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
    // Makes the dialog modal whatever modal argument the constructor received.
    setModal(true);
    setResizable(false);
    this.getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
    getContentPane().add(jLbFlMedT);
    // With no parser or an empty TsMeTP, no check boxes are added and only the label and scroll
    // pane appear.
    if (CPDLCParserM != null && CPDLCParserM.TsMeTP.size() > 0)
     {
      // Only the first three media types in TsMeTP's iteration order get a box; any further types
      // cannot be toggled here.
      Iterator<String> itMedT = CPDLCParserM.TsMeTP.iterator();
      if (itMedT.hasNext())
       {
        String sText = itMedT.next();
        jCheckBox1.setPreferredSize(new Dimension(200, 25));
        jCheckBox1.setText(sText);
        // A box starts checked when the parser already selects its type, so opening the dialog
        // records nothing in TsChSel or TsChUns.
        if (CPDLCParserM.TsSelMeTP.contains(sText)) jCheckBox1.setSelected(true);

        jCheckBox1.addActionListener(new java.awt.event.ActionListener()
         {
          public void actionPerformed(ActionEvent e)
           {
            jCheckBox_actionPerformed(jCheckBox1);
           }
         });

        getContentPane().add(jCheckBox1);
       }
      if (itMedT.hasNext())
       {
        String sText = itMedT.next();
        jCheckBox2.setPreferredSize(new Dimension(200, 25));
        jCheckBox2.setText(sText);
        if (CPDLCParserM.TsSelMeTP.contains(sText)) jCheckBox2.setSelected(true);

        jCheckBox2.addActionListener(new java.awt.event.ActionListener()
         {
          public void actionPerformed(ActionEvent e)
           {
            jCheckBox_actionPerformed(jCheckBox2);
           }
         });

        getContentPane().add(jCheckBox2);
       }

      if (itMedT.hasNext())
       {
        String sText = itMedT.next();
        jCheckBox3.setPreferredSize(new Dimension(200, 25));
        jCheckBox3.setText(sText);
        if (CPDLCParserM.TsSelMeTP.contains(sText)) jCheckBox3.setSelected(true);
        jCheckBox3.addActionListener(new java.awt.event.ActionListener()
         {
          public void actionPerformed(ActionEvent e)
           {
            jCheckBox_actionPerformed(jCheckBox3);
           }
         });

        getContentPane().add(jCheckBox3);
       }
     }

    getContentPane().add(jScrollPane1);

    jLbFlMedT.setText("Select Filtering Media Type");
   }

  /**
   * Runs on every box click: syncs TsSelMeTP with the box's new state and moves the type between
   * TsChSel and TsChUns, so only each type's last state counts; checking then unchecking "X"
   * leaves "X" in TsChUns alone.
   */
  void jCheckBox_actionPerformed(JCheckBox jCheckBox)
   {
    String sText = jCheckBox.getText();
    if (jCheckBox.isSelected())
     {
      if (!CPDLCParserM.TsSelMeTP.contains(sText)) CPDLCParserM.TsSelMeTP.add(sText);
      TsChSel.add(sText);
      TsChUns.remove(sText);
     }
    else
     {
      if (CPDLCParserM.TsSelMeTP.contains(sText)) CPDLCParserM.TsSelMeTP.remove(sText);
      TsChUns.add(sText);
      TsChSel.remove(sText);
     }
   }

  /**
   * Same three unselect passes as the no-argument CheckUnSelMedTP, except a key is unselected only
   * when all its records have exactly the media type sUnSelMedTP.
   */
  void CheckUnSelMedTP(String sUnSelMedTP)
   {
    CPDLCRec CPDLCrec = null;

    // Keys to unselect are gathered here and removed only after the scan, so TsSelGrES is not
    // changed while it is being iterated.
    ArrayList<String> arGESdel = new ArrayList<String>();

    Iterator<String> itGES = CPDLCParserM.TsSelGrES.iterator();
    while (itGES.hasNext())
     {
      String sGES = itGES.next();
      // A key whose record set is empty keeps bDel true and is unselected.
      boolean bDel = true;

      LinkedHashSet hsRec = CPDLCParserM.TrMrecGES.get(sGES);

      Iterator<CPDLCRec> itM2 = hsRec.iterator();
      while (itM2.hasNext())
       {
        CPDLCrec = itM2.next();
        if (!CPDLCrec.MediaType.equals(sUnSelMedTP))
         {
          bDel = false;
          break;
         }
       }
      if (bDel) arGESdel.add(sGES);
     }
    for (int iM = 0; iM < arGESdel.size(); iM++)
     {
      CPDLCParserM.TsSelGrES.remove(arGESdel.get(iM));
      CPDLCParserM.TsUnGES.add(arGESdel.get(iM));
     }

    ArrayList<String> arOperdel = new ArrayList<String>();

    Iterator<String> itOper = CPDLCParserM.TsSelOper.iterator();
    while (itOper.hasNext())
     {
      String sOper = itOper.next();
      boolean bDel = true;
      LinkedHashSet hsRec = CPDLCParserM.TrMrecOper.get(sOper);
      Iterator<CPDLCRec> itM2 = hsRec.iterator();
      while (itM2.hasNext())
       {
        CPDLCrec = itM2.next();
        if (!CPDLCrec.MediaType.equals(sUnSelMedTP))
         {
          bDel = false;
          break;
         }
       }
      if (bDel) arOperdel.add(sOper);
     }
    for (int iM = 0; iM < arOperdel.size(); iM++)
     {
      CPDLCParserM.TsSelOper.remove(arOperdel.get(iM));
      CPDLCParserM.TsUnOper.add(arOperdel.get(iM));
      // Oper keys also get "Media" stored in TrUnOper as the reason they were unselected.
      CPDLCParserM.TrUnOper.put(arOperdel.get(iM), "Media");
     }

    ArrayList<String> arACTPdel = new ArrayList<String>();

    Iterator<String> itM = CPDLCParserM.TsSelACTP.iterator();
    while (itM.hasNext())
     {
      String sACTP = itM.next();
      boolean bDel = true;

      LinkedHashSet hsRec = CPDLCParserM.TrMrecACTP.get(sACTP);

      Iterator<CPDLCRec> itM2 = hsRec.iterator();
      while (itM2.hasNext())
       {
        CPDLCrec = itM2.next();
        if (!CPDLCrec.MediaType.equals(sUnSelMedTP))
         {
          bDel = false;
          break;
         }
       }
      if (bDel) arACTPdel.add(sACTP);
     }
    for (int iM = 0; iM < arACTPdel.size(); iM++)
     {
      CPDLCParserM.TsSelACTP.remove(arACTPdel.get(iM));
      CPDLCParserM.TsUnACTP.add(arACTPdel.get(iM));
      CPDLCParserM.TrUnACTP.put(arACTPdel.get(iM), "Media");
     }
   }

  /**
   * Unselects each selected GES, Oper and ACTP key whose records all carry a type in TsChUns; one
   * record of any other type keeps the key. Example: a key with records of types A and B stays
   * selected when only A is unchecked, and moves to TsUnGES, TsUnOper or TsUnACTP once B is
   * unchecked too.
   */
  void CheckUnSelMedTP()
   {
    CPDLCRec CPDLCrec = null;

    ArrayList<String> arGESdel = new ArrayList<String>();

    Iterator<String> itGES = CPDLCParserM.TsSelGrES.iterator();
    while (itGES.hasNext())
     {
      String sGES = itGES.next();
      boolean bDel = true;

      LinkedHashSet hsRec = CPDLCParserM.TrMrecGES.get(sGES);

      Iterator<CPDLCRec> itM2 = hsRec.iterator();
      while (itM2.hasNext())
       {
        CPDLCrec = itM2.next();
        // The first record whose type was not unchecked settles the key as kept, so the rest of
        // its records are not read.
        if (!TsChUns.contains(CPDLCrec.MediaType))
         {
          bDel = false;
          break;
         }
       }
      if (bDel) arGESdel.add(sGES);
     }

    // Unselected GES keys only move to TsUnGES; unlike Oper and ACTP, no reason is stored for
    // them.
    for (int iM = 0; iM < arGESdel.size(); iM++)
     {
      CPDLCParserM.TsSelGrES.remove(arGESdel.get(iM));
      CPDLCParserM.TsUnGES.add(arGESdel.get(iM));
     }

    ArrayList<String> arOperdel = new ArrayList<String>();

    Iterator<String> itOper = CPDLCParserM.TsSelOper.iterator();
    while (itOper.hasNext())
     {
      String sOper = itOper.next();
      boolean bDel = true;
      LinkedHashSet hsRec = CPDLCParserM.TrMrecOper.get(sOper);
      Iterator<CPDLCRec> itM2 = hsRec.iterator();
      while (itM2.hasNext())
       {
        CPDLCrec = itM2.next();
        if (!TsChUns.contains(CPDLCrec.MediaType))
         {
          bDel = false;
          break;
         }
       }
      if (bDel) arOperdel.add(sOper);
     }

    for (int iM = 0; iM < arOperdel.size(); iM++)
     {
      CPDLCParserM.TsSelOper.remove(arOperdel.get(iM));
      CPDLCParserM.TsUnOper.add(arOperdel.get(iM));
      // The stored "Media" reason is what CheckSelMedTP removes if a later session reselects this
      // key.
      CPDLCParserM.TrUnOper.put(arOperdel.get(iM), "Media");
     }

    ArrayList<String> arACTPdel = new ArrayList<String>();

    Iterator<String> itM = CPDLCParserM.TsSelACTP.iterator();
    while (itM.hasNext())
     {
      String sACTP = itM.next();
      boolean bDel = true;

      LinkedHashSet hsRec = CPDLCParserM.TrMrecACTP.get(sACTP);

      Iterator<CPDLCRec> itM2 = hsRec.iterator();
      while (itM2.hasNext())
       {
        CPDLCrec = itM2.next();
        if (!TsChUns.contains(CPDLCrec.MediaType))
         {
          bDel = false;
          break;
         }
       }
      if (bDel) arACTPdel.add(sACTP);
     }

    for (int iM = 0; iM < arACTPdel.size(); iM++)
     {
      CPDLCParserM.TsSelACTP.remove(arACTPdel.get(iM));
      CPDLCParserM.TsUnACTP.add(arACTPdel.get(iM));
      CPDLCParserM.TrUnACTP.put(arACTPdel.get(iM), "Media");
     }
   }

  /**
   * Reselects keys that are not already selected and have a record of a media type checked in
   * this session, stopping at the first such record of each key.
   */
  void CheckSelMedTP()
   {
    CPDLCRec CPDLCrec = null;
    Iterator<String> itGES = CPDLCParserM.TsGrES.iterator();
    while (itGES.hasNext())
     {
      String sGES = itGES.next();
      // TsGrES is scanned as the full key list; keys already selected need no change and are
      // skipped.
      if (CPDLCParserM.TsSelGrES.contains(sGES)) continue;
      LinkedHashSet hsRec = CPDLCParserM.TrMrecGES.get(sGES);
      Iterator<CPDLCRec> itM2 = hsRec.iterator();
      while (itM2.hasNext())
       {
        CPDLCrec = itM2.next();
        // One record of a type checked this session is enough to reselect the key.
        if (TsChSel.contains(CPDLCrec.MediaType))
         {
          CPDLCParserM.TsSelGrES.add(sGES);
          // Removing the key from TsUnGES keeps it out of both the selected and unselected sets at
          // once.
          CPDLCParserM.TsUnGES.remove(sGES);
          break;
         }
       }
     }

    Iterator<String> itOper = CPDLCParserM.TsOper.iterator();
    while (itOper.hasNext())
     {
      String sOper = itOper.next();
      if (CPDLCParserM.TsSelOper.contains(sOper)) continue;
      LinkedHashSet hsRec = CPDLCParserM.TrMrecOper.get(sOper);
      Iterator<CPDLCRec> itM2 = hsRec.iterator();
      while (itM2.hasNext())
       {
        CPDLCrec = itM2.next();
        if (TsChSel.contains(CPDLCrec.MediaType))
         {
          CPDLCParserM.TsSelOper.add(sOper);
          CPDLCParserM.TsUnOper.remove(sOper);
          // Drops whatever reason TrUnOper held for this key, including the "Media" set by
          // CheckUnSelMedTP.
          CPDLCParserM.TrUnOper.remove(sOper);
          break;
         }
       }
     }

    // Same reselect pass for ACTP keys, also clearing their TrUnACTP reason.
    Iterator<String> itM = CPDLCParserM.TsACTP.iterator();
    while (itM.hasNext())
     {
      String sACTP = itM.next();
      if (CPDLCParserM.TsSelACTP.contains(sACTP)) continue;
      LinkedHashSet hsRec = CPDLCParserM.TrMrecACTP.get(sACTP);
      Iterator<CPDLCRec> itM2 = hsRec.iterator();
      while (itM2.hasNext())
       {
        CPDLCrec = itM2.next();
        if (TsChSel.contains(CPDLCrec.MediaType))
         {
          CPDLCParserM.TsSelACTP.add(sACTP);
          CPDLCParserM.TsUnACTP.remove(sACTP);
          CPDLCParserM.TrUnACTP.remove(sACTP);
          break;
         }
       }
     }
   }
 }
