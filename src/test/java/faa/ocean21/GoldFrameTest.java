/*
 * Exercises GoldFrame end to end on the Swing event thread. Each test copies its data files from
 * test resources into a temporary folder, then presses menu items and toolbar buttons through
 * user(). A dialog opened by a press runs its modal loop inside invokeAndWait, so whenShown is
 * started before the press: it polls from a daemon thread for the showing window and answers it
 * with a later task on the event thread. The checks read the parsers, the tab labels, the chart
 * dataset and the report text. ParserO21 keeps its media type settings in static fields, which
 * start() clears before each test.
 */
package faa.ocean21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import faa.image.images;
import faa.xml.CheckListItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Drives GoldFrame as a user does: its menus, toolbar buttons and the dialogs they open, answered
 * from a helper thread once they show.
 */
public class GoldFrameTest {
  /**
   * Each test gets its own folder, so files copied or written by one test never reach another.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  /**
   * A dialog that no helper answers would block its modal loop indefinitely; the timeout ends the
   * test after 120 s instead.
   */
  @Rule public Timeout timeout = Timeout.seconds(120);

  GoldFrame gf;

  @Before
  public void start() {
    // These static fields outlive any one GoldFrame, so a media type file chosen in an earlier
    // test would otherwise still apply here; mediaTypeCancelCancelsTheLoad depends on the default
    // being null.
    ParserO21.sMedTypeDefault = null;
    ParserO21.sMedTypeFileName = null;
    gf = new GoldFrame();
    // A fixed size gives the chart panels a real width, which saveChartWritesJpeg compares with
    // the width of the saved image.
    gf.setSize(900, 740);
    gf.setVisible(true);
  }

  @After
  public void stop() {
    // Disposing the frame leaves no showing window from this test for the next test's whenShown to
    // match.
    gf.dispose();
  }

  String data(String name) throws Exception {
    File f = new File(tmp.getRoot(), name);
    // The file is copied only once because Files.copy fails when the target exists. A second call
    // returns the same path, so tests can compare the frame title with data(name) after opening
    // the file.
    if (!f.exists()) Files.copy(getClass().getResourceAsStream("/" + name), f.toPath());
    return f.getPath();
  }

  /** Runs act on the event thread once a showing window holds a component of the class. */
  static <T> void whenShown(Class<T> cls, Consumer<T> act) {
    // Polls up to 800 times, 25 ms apart, for about 20 s in all. If nothing matches, the thread
    // ends silently and the dialog waits until the rule's timeout.
    Thread tM = new Thread(() -> {
      for (int i = 0; i < 800; i++) {
        for (Window w : Window.getWindows()) {
          // Only showing windows count, so a disposed dialog that Window.getWindows still lists is
          // skipped.
          List<T> found = w.isShowing() ? all(w, cls) : new ArrayList<T>();
          if (!found.isEmpty()) {
            // The event thread is busy inside the dialog's modal loop, but that loop keeps
            // dispatching events, so this task runs there while the dialog is open.
            SwingUtilities.invokeLater(() -> act.accept(found.get(0)));
            return;
          }
        }
        try { Thread.sleep(25); } catch (InterruptedException e) { return; }
      }
    });
    // A daemon thread does not keep the JVM alive if it never finds its window.
    tM.setDaemon(true);
    tM.start();
  }

  /**
   * Walks the tree depth first, adding a container before its children, so get(0) is the first
   * match in that order.
   */
  static <T> List<T> all(Component c, Class<T> cls) {
    List<T> found = new ArrayList<T>();
    if (cls.isInstance(c)) found.add(cls.cast(c));
    if (c instanceof Container) {
      for (Component k : ((Container) c).getComponents()) found.addAll(all(k, cls));
    }
    return found;
  }

  /** The user presses the button; its dialogs run their modal loops on the event thread. */
  static void user(AbstractButton b) throws Exception {
    // Returns only after doClick, and any modal dialog it opened, has finished, so the caller's
    // next line sees the result of the whole action.
    SwingUtilities.invokeAndWait(b::doClick);
  }

  static AbstractButton button(Container c, String text) {
    for (AbstractButton b : all(c, AbstractButton.class)) {
      // Compares trimmed text, so the " OK " button of AboutDialog matches "OK".
      if (b.getText() != null && b.getText().trim().equals(text)) return b;
    }
    throw new AssertionError("no button " + text);
  }

  /** Clicks the check-list row of that name as the mouse does. */
  static void click(JList list, String name) {
    for (int i = 0; i < list.getModel().getSize(); i++) {
      // Rows are matched by getName, not by the rendered text, which also carries counts such as
      // "(1/2)".
      if (((CheckListItem) list.getModel().getElementAt(i)).getName().equals(name)) {
        Rectangle r = list.getCellBounds(i, i);
        // A single MOUSE_CLICKED with no modifiers, 5 pixels in from the row's left edge and
        // halfway down the row.
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0,
            r.x + 5, r.y + r.height / 2, 1, false));
        return;
      }
    }
    throw new AssertionError("no row " + name);
  }

  /** The chooser of the action gets this file and filter, then Open or Save. */
  static void choose(File f, String sFilter) {
    whenShown(JFileChooser.class, fc -> {
      // If no filter has that description, the chooser keeps its current filter; approveSelection
      // then acts as Open or Save.
      for (FileFilter ff : fc.getChoosableFileFilters()) {
        if (ff.getDescription().equals(sFilter)) fc.setFileFilter(ff);
      }
      fc.setSelectedFile(f);
      fc.approveSelection();
    });
  }

  /** File > Open. */
  void open(String name) throws Exception {
    // The chooser answer is armed first, because pressing File > Open blocks until the chooser
    // closes.
    choose(new File(data(name)), "TXT_FILES");
    user(gf.menuFileOpen);
  }

  /** Toolbar Create Chart, grouped by operator, with the given operators ticked. */
  void chartByOperator(String... opers) throws Exception {
    // Must be armed before btChart is pressed, because the press does not return until the dialog
    // closes.
    whenShown(ChartDialogM.class, d -> {
      // Chooses the operator grouping before ticking the rows, so the clicks reach the operator
      // list.
      d.jRbOper.doClick();
      for (String s : opers) click(d.listOper, s);
      button(d, "OK").doClick();
    });
    user(gf.btChart);
  }

  /** Toolbar Create Alert Report, by operator. */
  void alertByOperator() throws Exception {
    whenShown(AlertDialog.class, d -> {
      d.jRbOper.doClick();
      button(d, "OK").doClick();
    });
    user(gf.btAlert);
  }

  /** Options > Show Aggregate on Chart, ticked, then YES. */
  void showAggregate() throws Exception {
    whenShown(JOptionPane.class, p -> {
      // Ticks the pane's first check box, then setting the value closes the pane as if YES had
      // been pressed.
      all(p, JCheckBox.class).get(0).setSelected(true);
      p.setValue(JOptionPane.YES_OPTION);
    });
    user(gf.jMenuAllChart);
  }

  /** Filters > Month: the row is clicked, then OK. */
  void clickMonth(String sMonth) throws Exception {
    whenShown(FilterMont.class, d -> {
      click(d.listMont, sMonth);
      button(d, "OK").doClick();
      // Sends windowDeactivated to the closed dialog's listeners, as the window system does when a
      // closed dialog loses focus.
      for (WindowListener wl : d.getWindowListeners()) {
        wl.windowDeactivated(new WindowEvent(d, WindowEvent.WINDOW_DEACTIVATED));
      }
    });
    user(gf.menuFilMon);
  }

  Component tab() {
    // The figure under test is always the selected tab.
    return gf.jTabbedPane1.getSelectedComponent();
  }

  String report() {
    return all(tab(), JTextArea.class).get(0).getText();
  }

  XYDataset dataset() {
    JFreeChart chart = all(tab(), ChartPanel.class).get(0).getChart();
    return chart.getXYPlot().getDataset();
  }

  String tabLabel(int i) {
    // A tab header is a component holding a label and a close button; the trimmed label text is
    // the tab's name.
    return all(gf.jTabbedPane1.getTabComponentAt(i), JLabel.class).get(0).getText().trim();
  }

  @Test
  public void startShowsMenusToolbarAndGoldTab() {
    String[] menus = {"File", "Chart", "Filters", "Options", "Help"};
    assertEquals(menus.length, gf.jMenuBar1.getMenuCount());
    for (int i = 0; i < menus.length; i++) assertEquals(menus[i], gf.jMenuBar1.getMenu(i).getText());
    List<String> tips = new ArrayList<String>();
    for (AbstractButton b : all(gf.jToolBar, AbstractButton.class)) tips.add(b.getToolTipText());
    assertEquals("[Open CPDLC or ADS_C File, Save current Chart, Save current Report, Refresh Chart,"
        + " Create Chart, Create Alert Report]", tips.toString());
    assertEquals("Gold", tabLabel(0));
    assertNotNull(images.openImage);
    assertNotNull(images.RefreshM);
    assertNotNull(images.ChartM);
    assertNotNull(images.ImageAlert);
    assertFalse(gf.btChart.isEnabled());
  }

  @Test
  public void aboutShowsApplicationName() throws Exception {
    String[] seen = new String[1];
    whenShown(AboutDialog.class, d -> {
      JLabel l = all(d, JLabel.class).get(0);
      seen[0] = l.getText() + (l.getIcon() == images.aboutIcon);
      button(d, "OK").doClick();
    });
    user(gf.jMenuHelpAbout);
    assertEquals("Gold Frame Applicationtrue", seen[0]);
  }

  @Test
  public void openCpdlcShowsActpChart() throws Exception {
    open("cpdlc.txt");
    // The title ends with the file type and the path that was opened.
    assertTrue(gf.getTitle().endsWith("CPDLC file   " + data("cpdlc.txt")));
    assertTrue(tab() instanceof ChartPanel);
    assertEquals("Figure 1", tabLabel(0));
    XYDataset ds = dataset();
    // criteria 120 s and 150 s, then the ACTP curve: 12.7, 45.2, 130, 8.5, 95, 200 s
    assertEquals(3, ds.getSeriesCount());
    assertEquals(6, ds.getItemCount(2));
    assertEquals(8, ds.getXValue(2, 0), 0);
    // The curve is a cumulative percentage: its first point covers one of six records, 100/6 ≈
    // 16.67 %, and its last point, at 200, reaches 100 %.
    assertEquals(100.0 / 6, ds.getYValue(2, 0), 1e-4);
    assertEquals(200, ds.getXValue(2, 5), 0);
    assertEquals(100, ds.getYValue(2, 5), 1e-4);
    // The filter menus show their value counts after a load: two months and three GES.
    assertEquals("Month   2", gf.menuFilMon.getText());
    assertEquals("GES   3", gf.menuFilGES.getText());
    assertTrue(gf.jMenuChartACTP.isEnabled());
    assertFalse(gf.jMenuChartADSC.isEnabled());
    assertTrue(gf.btChart.isEnabled());
  }

  @Test
  public void openAdscReportsRejectedLines() throws Exception {
    open("adsc.txt");
    assertTrue(gf.getTitle().contains("ADS-C file"));
    // Four of the file's lines become records; the rest are written, each with a number and a
    // reason, to adsc_R.txt beside the input.
    assertEquals(4, gf.ADSCParserM.lNumRec);
    assertEquals(4, dataset().getItemCount(2));
    assertTrue(gf.jMenuChartADSC.isEnabled());
    assertFalse(gf.jMenuChartACP.isEnabled());
    String sRej = new String(Files.readAllBytes(new File(tmp.getRoot(), "adsc_R.txt").toPath()));
    assertTrue(sRej.contains("3 Duplicate remove"));
    assertTrue(sRej.contains("4 Negative Error"));
    assertTrue(sRej.contains("5 Error length"));
    // the 99.9% line at 180 s stays vertical: the latencies end at 130 s
    assertEquals(2, dataset().getItemCount(1));
    assertEquals(180, dataset().getXValue(1, 0), 0);
  }

  @Test
  public void adscUnknownMediaAndShortLatencies() throws Exception {
    // Both lines have 13 fields, so they are read as ADS-C with a media column.
    Files.write(new File(tmp.getRoot(), "edge.txt").toPath(),
        ("KZAK,N1,B744,UAL,20100315,POR1,x,1,2,3,y,90,SAT\n"
        + "KZAK,N1,B744,UAL,20100315,POR1,x,1,2,4,y,170,sat\n").getBytes());
    open("edge.txt");
    // a media type outside the fixed list is kept as written
    assertEquals(2, gf.ADSCParserM.lNumRec);
    // TreeSet compares case-sensitively, so "SAT" and "sat" stay two values, and upper case sorts
    // first.
    assertEquals("[SAT, sat]", gf.ADSCParserM.TsSelMeTP.toString());
    chartByOperator("UAL");
    // 170 s lies left of the 180 s line, which is not extended
    assertEquals(2, dataset().getItemCount(1));
    assertEquals(180, dataset().getXValue(1, 0), 0);
  }

  @Test
  public void openOtherFormatWarnsAndKeepsWindow() throws Exception {
    Object[] msg = new Object[1];
    // The format warning is answered with OK; the frame's title and its Gold tab must stay as they
    // were.
    whenShown(JOptionPane.class, p -> { msg[0] = p.getMessage(); p.setValue(JOptionPane.OK_OPTION); });
    open("other.txt");
    assertTrue(msg[0].toString().endsWith("NOT CPDLC format !!!"));
    assertEquals("Gold Frame Application", gf.getTitle());
    assertEquals("Gold", tabLabel(0));
  }

  @Test
  public void openWithoutMediaTypeReadsMediaTypeFile() throws Exception {
    File fMed = new File(data("medtype.txt"));
    // The nine-field file has no media column, so opening it shows MedTDialog. The chooser answer
    // is armed inside that dialog before btSelMedT, because that click opens the chooser modally.
    whenShown(MedTDialog.class, d -> {
      choose(fMed, "Media Type Files");
      d.btSelMedT.doClick();
    });
    open("cpdlc_nomed.txt");
    assertTrue(gf.getTitle().contains("CPDLC file"));
    CPDLCParser p = gf.CPDLCParserM;
    // POR1 is SAT and AKL2 VHF by the file; XXV is not in it and gets SAT
    assertEquals("[SAT, VHF]", p.TsMeTP.toString());
    assertEquals(2, p.TrMrecMeTP.get("SAT").size());
    assertEquals("AKL2", ((CPDLCRec) p.TrMrecMeTP.get("VHF").iterator().next()).GES_RGS);
  }

  @Test
  public void mediaTypeCancelCancelsTheLoad() throws Exception {
    open("cpdlc.txt");
    // Cancel in the media type dialog brings up a message pane, so its OK answer is armed inside
    // the action, before the click that shows it.
    whenShown(MedTDialog.class, d -> {
      whenShown(JOptionPane.class, p -> p.setValue(JOptionPane.OK_OPTION));
      d.btCancel.doClick();
    });
    open("cpdlc_nomed.txt");
    // The load of cpdlc_nomed.txt is dropped: no media file was read, and cpdlc.txt with its six
    // records stays loaded.
    assertNull(ParserO21.sMedTypeDefault);
    assertTrue(gf.getTitle().endsWith(data("cpdlc.txt")));
    assertEquals(6, gf.CPDLCParserM.lNumRec);
  }

  @Test
  public void eachFilterAppliesOnOkOnly() throws Exception {
    // Each row holds a filter menu item, a value to untick, and the menu text expected after OK,
    // which counts the values still selected out of all of them.
    Object[][] cases = {
      {gf.menuFilMon, "4", "Month   (1/2)"},
      {gf.menuFilFIR, "NZZO", "FIR   (1/2)"},
      {gf.menuFilMediaT, "VHF", "Media Type   (1/2)"},
      {gf.menuFilGES, "AKL2", "GES   (2/3)"},
      {gf.menuFilOper, "ANZ", "Operator   (2/3)"},
      {gf.menuFilAcType, "B772", "Aircraft Type   (2/3)"},
    };
    for (Object[] c : cases) {
      open("cpdlc.txt");
      JMenuItem item = (JMenuItem) c[0];
      String sRow = (String) c[1];
      // In the Cancel round the unticked value must still be selected somewhere; after OK it must
      // be gone from every selection set.
      for (String sClose : new String[] {"Cancel", "OK"}) {
        // The first showing JList is the filter dialog's check list.
        whenShown(JList.class, l -> {
          click(l, sRow);
          Window w = SwingUtilities.getWindowAncestor(l);
          button(w, sClose).doClick();
          // the window system tells the closed dialog it lost focus
          for (WindowListener wl : w.getWindowListeners()) {
            wl.windowDeactivated(new WindowEvent(w, WindowEvent.WINDOW_DEACTIVATED));
          }
        });
        user(item);
        CPDLCParser p = gf.CPDLCParserM;
        TreeSet<String> all = new TreeSet<String>();
        // Takes the union of the six selection sets, since the value could belong to any one of
        // them.
        for (TreeSet<String> ts : new TreeSet[] {p.TsSelMont, p.TsSelATSP, p.TsSelMeTP,
            p.TsSelGrES, p.TsSelOper, p.TsSelACTP}) all.addAll(ts);
        assertEquals(sRow + " " + sClose, sClose.equals("Cancel"), all.contains(sRow));
      }
      assertEquals(c[2], item.getText());
      assertTrue(gf.statusBar.getText().startsWith("Filters: Air Traffic Service Provider: "));
      // Splits the status bar on spaces, commas and colons, so the value is checked as a whole
      // word and not as part of another.
      assertFalse(Arrays.asList(gf.statusBar.getText().split("[ ,:]+")).contains(sRow));
    }
  }

  @Test
  public void monthFilterCascadesToTheOtherFilters() throws Exception {
    open("cpdlc.txt");
    CPDLCParser p = gf.CPDLCParserM;
    for (String sClose : new String[] {"unticked", "ticked"}) {
      // The first round unticks April and the second ticks it again.
      clickMonth("4");
      if (sClose.equals("unticked")) {
        // April alone holds NZZO, AKL2, ANZ and B772; DAL and POR1 have March records too
        assertEquals("[KZAK]", p.TsSelATSP.toString());
        assertEquals("[POR1, XXV]", p.TsSelGrES.toString());
        assertEquals("[DAL, UAL]", p.TsSelOper.toString());
        assertEquals("[B744, B763]", p.TsSelACTP.toString());
        assertEquals("[ANZ]", p.TsUnOper.toString());
        // ANZ is held back by the Month filter, which is recorded as the reason.
        assertEquals("Month", p.TrUnOper.get("ANZ"));
        // With April out, DAL keeps one March record, month 4 counts none, and POR1 keeps two.
        assertEquals(1, p.GetSizeOper("DAL"));
        assertEquals(0, p.GetSizeMonth("4"));
        assertEquals(2, p.GetSizeGES("POR1"));
      }
    }
    // Ticking April again restores every value: three operators are selected and POR1 counts four.
    assertEquals("[KZAK, NZZO]", p.TsSelATSP.toString());
    assertEquals("[ANZ, DAL, UAL]", p.TsSelOper.toString());
    assertTrue(p.TsUnOper.isEmpty());
    assertEquals(4, p.GetSizeGES("POR1"));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void getSizeCountsOnlySelectedRecords() throws Exception {
    open("cpdlc.txt");
    CPDLCParser p = gf.CPDLCParserM;
    // There are six records. Each case removes one value, sums months 3 and 4, then puts the value
    // back; for example, without NZZO three records remain.
    Object[][] cases = {{p.TsSelMont, "3", 3}, {p.TsSelATSP, "NZZO", 3}, {p.TsSelMeTP, "VHF", 4},
        {p.TsSelGrES, "POR1", 2}, {p.TsSelOper, "DAL", 4}, {p.TsSelACTP, "B772", 4}};
    for (Object[] c : cases) {
      TreeSet<String> ts = (TreeSet<String>) c[0];
      ts.remove(c[1]);
      assertEquals(c[1].toString(), c[2], p.GetSizeMonth("3") + p.GetSizeMonth("4"));
      // Restores the value so that each case starts from the full selection.
      ts.add((String) c[1]);
    }
    // March and VHF left out: ZK-OKA (ANZ, B772) and N202DL (DAL, B763) in April remain
    p.TsSelMont.remove("3");
    p.TsSelMeTP.remove("VHF");
    assertEquals(1, p.GetSizeOper("DAL"));
    assertEquals(1, p.GetSizeACTP("B772"));
    // Both remaining records are NZZO's, so KZAK counts none.
    assertEquals(0, p.GetSizeFIR("KZAK"));
    assertEquals(2, p.GetSizeMeTP("SAT"));
    assertEquals(1, p.GetSizeAirFr("N202DL"));
    assertEquals(2, p.GetSizeGES("POR1"));
  }

  @Test
  public void formatIsDetectedByFieldCount() throws Exception {
    String sHead = "ATSP,REGNO,ACTYPE,OPER,DATE,GES,X\n";
    // Each case gives the file text, the expected ParserType and the expected bMedTypeM; header
    // lines are skipped before the fields are counted.
    Object[][] cases = {
      {sHead + "a,b,c,d,20100101,f,g,h,i,j,k,1,SAT\n", 1, false},
      {"a,b,c,d,20100101,f,g,h,i,j,k,1\n", 1, true},
      {sHead + "a,b,c,d,20100101,f,1.0,2.0,3.0,SAT\n", 0, false},
      {"a,b,c,d,20100101,f,1.0,2.0,3.0\n", 0, true},
      {"a,b,c,d,20100101,f,1.0,2.0,3.0,SAT,x\n", -1, false},
      {sHead, -1, false},
      {"", -1, false},
    };
    for (Object[] c : cases) {
      File f = tmp.newFile();
      Files.write(f.toPath(), ((String) c[0]).getBytes());
      ParserO21.SetupParserType(f.getPath());
      assertEquals(c[0].toString(), c[1], ParserO21.ParserType);
      assertEquals(c[0].toString(), c[2], ParserO21.bMedTypeM);
    }
    // A missing file throws inside SetupParserType, which prints the error and leaves -1.
    ParserO21.SetupParserType(new File(tmp.getRoot(), "none.txt").getPath());
    assertEquals(-1, ParserO21.ParserType);
  }

  @Test
  public void cpdlcSkipsShortLinesAndFailsOnBadFiles() throws Exception {
    File f = tmp.newFile();
    // The nine-field line is skipped as short because bMedTypeM is false, and the two-field line
    // is skipped too. That leaves one record: month 3 from 20100315 and histogram key 127 for 12.7
    // s.
    Files.write(f.toPath(), ("KZAK,N1,B744,UAL,20100315,POR1,12.7,20.1,35.0,SAT\n"
        + "KZAK,N1,B744,UAL,20100315,POR1,12.7,20.1,35.0\nKZAK,N1\n").getBytes());
    // The flag is static and could be left true by an earlier test.
    ParserO21.bMedTypeM = false;
    CPDLCParser p = new CPDLCParser();
    assertTrue(p.ReadFileCPDLC(f.getPath()));
    assertEquals(1, p.lNumRec);
    assertEquals("[3]", p.TsSelMont.toString());
    assertEquals(Integer.valueOf(1), p.TrMhis.get((short) 127));
    // "fast" in the ACTP field makes Float.parseFloat throw, and the catch returns false; a
    // missing file fails the same way.
    Files.write(f.toPath(), "KZAK,N1,B744,UAL,20100315,POR1,fast,20.1,35.0,SAT\n".getBytes());
    assertFalse(new CPDLCParser().ReadFileCPDLC(f.getPath()));
    assertFalse(new CPDLCParser().ReadFileCPDLC(new File(tmp.getRoot(), "none").getPath()));
  }

  @Test
  public void createChartAddsFigureWithReport() throws Exception {
    open("cpdlc.txt");
    chartByOperator("ANZ", "DAL", "UAL");
    // Creating a chart adds Figure 2 beside Figure 1, as a split pane holding the chart and its
    // report.
    assertEquals(2, gf.jTabbedPane1.getTabCount());
    assertEquals("Figure 2", tabLabel(1));
    assertTrue(tab() instanceof JSplitPane);
    // criteria, then ANZ, DAL, UAL
    assertEquals(5, dataset().getSeriesCount());
    assertEquals("DAL (2)  ", dataset().getSeriesKey(3));
    String sRep = report();
    assertTrue(sRep.startsWith("Performance Measure: CPDLC\n\nPerformance Criteria: RSP180\n"));
    assertTrue(sRep.contains(String.format("%n%15s%17s%5d%4s%5d%4s", "Operator", "Count of Msgs", 120, "sec%", 150, "sec%")));
    // ANZ 8.5 s and 95 s; DAL 130 s and 200 s: 0% at 120 s, 50 + 50*20/70 at 150 s
    assertTrue(sRep.contains(String.format("%n%15s%,15d%10.2f%1s%8.2f%1s", "ANZ", 2, 100f, "%", 100f, "%")));
    assertTrue(sRep.contains(String.format("%n%15s%,15d%10.2f%1s%8.2f%1s", "DAL", 2, 0f, "%", 50 + 50 * 20 / 70f, "%")));
  }

  @Test
  public void chartCountsOnlySelectedMonths() throws Exception {
    open("cpdlc_months.txt");
    // ANZ's February record must also drop out of the chart that this filter feeds.
    clickMonth("2");
    chartByOperator("ANZ");
    // ANZ's January record (5 s) alone; its February one (150 s) is left out
    assertEquals("ANZ (1)  ", dataset().getSeriesKey(2));
    assertTrue(report().endsWith(String.format("%n%15s%,15d%10.2f%1s%8.2f%1s", "ANZ", 1, 100f, "%", 100f, "%")));
  }

  @Test
  public void adscFrom2009ChartsByMonth() throws Exception {
    open("adsc_2009.txt");
    String[] seen = new String[1];
    whenShown(ChartDialogM.class, d -> {
      try {
        d.jRbMonth.doClick();
        JCheckBox cb = d.jCheckBoxMonth[1];
        seen[0] = cb.getText() + cb.isEnabled();
        cb.setSelected(true);
        button(d, "OK").doClick();
      } finally {
        // Closes the dialog even when OK did not.
        d.dispose();
      }
    });
    user(gf.btChart);
    assertEquals("912-December       (2/2)true", seen[0]);
    assertEquals("December  (2)", dataset().getSeriesKey(2));
  }

  @Test
  public void openingAnotherFileResetsTheStatusBar() throws Exception {
    open("cpdlc.txt");
    clickMonth("4");
    // The month filter writes its selection to the status bar, and opening another file must reset
    // it to "Filters: ".
    assertTrue(gf.statusBar.getText().contains("Operator: DAL, UAL"));
    open("adsc.txt");
    assertEquals("Filters: ", gf.statusBar.getText());
  }

  @Test
  public void chartCriteriaReachTheReport() throws Exception {
    open("cpdlc.txt");
    // The criteria dialog opened by the PORT menu item is accepted as it is shown.
    whenShown(PerCrDialog2.class, d -> button(d, "OK").doClick());
    user(gf.jMenuChartPORT);
    chartByOperator("UAL");
    String sRep = report();
    assertTrue(sRep.contains("Performance Criteria: RCP240\n"));
    // PORT has one criterion, 60 s: UAL's PORT times are 35 s and 80.5 s
    assertTrue(sRep.endsWith(String.format("%n%15s%17s%5d%4s", "Operator", "Count of Msgs", 60, "sec%")
        + String.format("%n%15s%,15d%10.2f%1s", "All", 2, 50 + 50 * 25 / 45f, "%")
        + String.format("%n%15s%,15d%10.2f%1s", "UAL", 2, 50 + 50 * 25 / 45f, "%")));
    // The chart title names the measure in use.
    assertEquals("CPDLC PORT  ", all(tab(), ChartPanel.class).get(0).getChart().getTitle().getText());
  }

  @Test
  public void adscCriteriaReachTheReport() throws Exception {
    open("adsc.txt");
    // The ADS-C criteria are accepted as shown: RSP400, with 300 s and 400 s, both met by UAL's
    // two messages.
    whenShown(PerCrDialog2.class, d -> button(d, "OK").doClick());
    user(gf.jMenuChartADSC);
    chartByOperator("UAL");
    String sRep = report();
    assertTrue(sRep.startsWith("Performance Measure: ADS-C\n\nPerformance Criteria: RSP400\n"));
    assertTrue(sRep.endsWith(String.format("%n%15s%17s%5d%4s%5d%4s", "Operator", "Count of Msgs", 300, "sec%", 400, "sec%")
        + String.format("%n%15s%,15d%10.2f%1s%8.2f%1s", "All", 2, 100f, "%", 100f, "%")
        + String.format("%n%15s%,15d%10.2f%1s%8.2f%1s", "UAL", 2, 100f, "%", 100f, "%")));
  }

  @Test
  public void refreshRebuildsTheFigureInPlace() throws Exception {
    open("cpdlc.txt");
    chartByOperator("DAL");
    whenShown(ChartDialogM.class, d -> {
      d.jRbFIR.doClick();
      click(d.listFIR, "KZAK");
      button(d, "OK").doClick();
    });
    // Refresh reopens the chart dialog for the selected figure; switching it to FIR with KZAK must
    // rebuild Figure 2 in place, with the same tab count, index and label.
    user(gf.btRefresh);
    assertEquals(2, gf.jTabbedPane1.getTabCount());
    assertEquals(1, gf.jTabbedPane1.getSelectedIndex());
    assertEquals("Figure 2", tabLabel(1));
    assertTrue(report().contains("Type of Analysis: FIR"));
    assertEquals("KZAK (3)  ", dataset().getSeriesKey(2));
  }

  @Test
  public void alertKeepsSeriesUnder95Percent() throws Exception {
    open("cpdlc.txt");
    alertByOperator();
    assertEquals("Figure 2", tabLabel(1));
    // ANZ and UAL meet 95% at 120 s, DAL (130 s, 200 s) does not
    assertEquals(3, dataset().getSeriesCount());
    assertEquals("DAL (2)  ", dataset().getSeriesKey(2));
    // DAL at 120 s is 0 %; at 150 s it is 50 + 50·20/70 ≈ 64.29 %, the same value the CSV shows.
    assertTrue(report().endsWith(String.format("%n%15s%,15d%10.2f%1s%8.2f%1s", "DAL", 2, 0f, "%", 50 + 50 * 20 / 70f, "%")));
  }

  @Test
  public void alertAllCurveHoldsOnlyTheAlertingTypes() throws Exception {
    for (String sFile : new String[] {"cpdlc.txt", "adsc.txt"}) {
      open(sFile);
      // The aggregate option is turned on before each alert, so the All curve follows the alert
      // series.
      showAggregate();
      alertByOperator();
      // DAL alone fails in the CPDLC file, ANZ alone in the ADS-C one: two messages each
      XYDataset ds = dataset();
      int iAll = ds.getSeriesCount() - 1;
      assertEquals(sFile, "All (2)  ", ds.getSeriesKey(iAll));
      // A cumulative curve ends at 100 % of its messages.
      assertEquals(sFile, 100, ds.getYValue(iAll, ds.getItemCount(iAll) - 1), 1e-4);
    }
  }

  @Test
  public void aggregateOptionAddsTheAllCurve() throws Exception {
    open("cpdlc.txt");
    showAggregate();
    chartByOperator("DAL", "UAL");
    XYDataset ds = dataset();
    // Two criteria, then DAL, UAL, and All last, over all four messages.
    assertEquals(5, ds.getSeriesCount());
    assertEquals("All (4)  ", ds.getSeriesKey(4));
  }

  @Test
  public void saveChartWritesJpeg() throws Exception {
    open("cpdlc.txt");
    // Lays out the frame so that the chart panel has its size before it is saved.
    gf.validate();
    choose(new File(tmp.getRoot(), "fig"), "JPG_FILES");
    user(gf.menuFileSaveChart);
    // ".jpg" is appended to the chosen name "fig".
    File f = new File(tmp.getRoot(), "fig.jpg");
    assertEquals(all(tab(), ChartPanel.class).get(0).getWidth(), ImageIO.read(f).getWidth());
  }

  @Test
  public void saveReportWritesTxtOrCsvByFilter() throws Exception {
    open("cpdlc.txt");
    chartByOperator("DAL", "UAL");
    choose(new File(tmp.getRoot(), "rep"), "txt Files");
    user(gf.menuFileSaveReport);
    // The txt filter writes the report exactly as the text area shows it.
    assertEquals(report(), new String(Files.readAllBytes(new File(tmp.getRoot(), "rep.txt").toPath())));
    choose(new File(tmp.getRoot(), "rep"), "Excel Files");
    user(gf.menuFileSaveReport);
    List<String> csv = Files.readAllLines(new File(tmp.getRoot(), "rep.csv").toPath());
    assertEquals("       Operator,    Count of Msgs,  120sec%,  150sec%,", csv.get(5));
    assertEquals("            DAL,              2,      0.00%,   64.29%,", csv.get(7));
    assertFalse(new File(tmp.getRoot(), "rep").exists());
    FileFilter ffTxt = gf.m_saverR.getChoosableFileFilters()[1];
    assertEquals("txt Files", ffTxt.getDescription());
    // Filter 1 matches the extension in any case and lets folders through.
    assertTrue(ffTxt.accept(new File("REP.TXT")));
    assertTrue(ffTxt.accept(tmp.getRoot()));
    assertFalse(ffTxt.accept(new File("rep.csv")));
  }

  @Test
  public void rowsRenderAsCheckBoxes() throws Exception {
    open("cpdlc.txt");
    clickMonth("4");
    // A new operator dialog built after April is unticked reads its state from the loaded parser.
    FilterOperM d = new FilterOperM(new java.awt.Frame(), "Filter by Operator", true, gf.ParserM);
    String[] seen = new String[3];
    for (int i = 0; i < 3; i++) {
      JCheckBox cb = (JCheckBox) d.listOper.getCellRenderer().getListCellRendererComponent(
          d.listOper, d.listOper.getModel().getElementAt(i), i, false, false);
      seen[i] = cb.getText() + " " + cb.isSelected() + " " + cb.isEnabled();
    }
    d.dispose();
    // ANZ flies in April only, so it is unselected and greyed
    assertEquals("ANZ       (0/2) false false", seen[0]);
    assertEquals("DAL       (1/2) true true", seen[1]);
  }

  @Test
  public void otherDialogsBuildOnTheLoadedParser() throws Exception {
    // TypeChartDialog lists the media types SAT, "HF " and VHF
    open("cpdlc_hf.txt");
    CPDLCParser p = gf.CPDLCParserM;
    java.awt.Frame f = new java.awt.Frame();
    PrintStream err = System.err;
    ByteArrayOutputStream bErr = new ByteArrayOutputStream();
    // Any output to System.err while the dialogs are built fails the test; the stream is restored
    // in finally so later tests print normally.
    System.setErr(new PrintStream(bErr, true));
    try {
      for (Window w : new Window[] {new ChartDialogM2(f, "", true, p, gf.ChartCPDLC_M, null),
          new TypeChartDialog(f, "", true, p, gf.ChartCPDLC_M), new PrACTP(f, "", true, p),
          new PerCrDialog(f, "", true), new PerParDialog(f, "", true), new FilterACTP(f, "", true, p),
          new FilterGES(f, "", true, p), new FilterMedT(f, "", true, p), new FilterOper(f, "", true, p)}) {
        // Each dialog is disposed at once; only its construction is under test.
        w.dispose();
      }
    } finally {
      System.setErr(err);
    }
    assertEquals("", bErr.toString());
  }

  @Test
  public void mediaTypeDialogReselectsOnlyKeysOfCheckedTypes() throws Exception {
    open("cpdlc.txt");
    CPDLCParser p = gf.CPDLCParserM;
    // UAL and its B744 fly SAT only; another filter has left them out
    p.TsSelOper.remove("UAL");
    p.TsSelACTP.remove("B744");
    FilterMedT d = new FilterMedT(new java.awt.Frame(), "", true, p);
    assertEquals("VHF", d.jCheckBox2.getText());
    // Two clicks leave VHF ticked, and closing applies the choice: only keys with VHF records
    // return, so UAL and B744 stay out.
    d.jCheckBox2.doClick();
    d.jCheckBox2.doClick();
    // Sends windowClosing directly, as the close box would.
    for (WindowListener wl : d.getWindowListeners()) {
      wl.windowClosing(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
    }
    d.dispose();
    assertEquals("[ANZ, DAL]", p.TsSelOper.toString());
    assertEquals("[B763, B772]", p.TsSelACTP.toString());
  }

  @Test
  public void alternativeAdscReadersKeepEveryFullLine() throws Exception {
    String s = data("adsc.txt");
    ADSCParser p2 = new ADSCParser(s);
    p2.ReadFileADSC2(s);
    // no duplicate or negative check here: the six full lines, not the short one
    assertEquals(6, p2.arrRecAll.size());
    assertEquals("[SAT, VHF]", p2.TsSelMeTP.toString());
    ADSCParser p3 = new ADSCParser(s);
    p3.ReadFileADSC3(s);
    assertEquals(6, p3.arrRecAll.size());
    assertEquals("[ANZ, DAL, UAL]", p3.TsSelOper.toString());
    assertEquals("[SAT, VHF]", p3.TsSelMeTP.toString());
    // past 10,000 lines a second thread parses the queue while the file is still read
    StringBuilder sb = new StringBuilder();
    // 30,000 identical lines go past the 10,000 mark, and all of them are kept.
    for (int i = 0; i < 30000; i++) sb.append("KZAK,N1,B744,UAL,20100315,POR1,x,1,2,3,y,12,SAT\n");
    File f = tmp.newFile();
    Files.write(f.toPath(), sb.toString().getBytes());
    p3 = new ADSCParser(f.getPath());
    p3.ReadFileADSC3(f.getPath());
    assertEquals(30000, p3.arrRecAll.size());
    assertEquals("[UAL]", p3.TsSelOper.toString());
  }

  @Test
  public void tabCloseButtonClosesItsOwnTab() throws Exception {
    open("cpdlc.txt");
    chartByOperator("DAL");
    chartByOperator("UAL");
    gf.jTabbedPane1.setSelectedIndex(0);
    // Presses Figure 2's button while Figure 1 is selected; Figure 3 then moves to index 1.
    user(all(gf.jTabbedPane1.getTabComponentAt(1), AbstractButton.class).get(0));
    assertEquals(2, gf.jTabbedPane1.getTabCount());
    assertEquals("Figure 3", tabLabel(1));
    // Figure 1, refreshed, is a split pane now; its button still closes it
    gf.jTabbedPane1.setSelectedIndex(0);
    // Refresh needs the chart dialog answered, so OK is armed first.
    whenShown(ChartDialogM.class, d -> button(d, "OK").doClick());
    user(gf.btRefresh);
    user(all(gf.jTabbedPane1.getTabComponentAt(0), AbstractButton.class).get(0));
    assertEquals(1, gf.jTabbedPane1.getTabCount());
    assertEquals("Figure 3", tabLabel(0));
  }
}
