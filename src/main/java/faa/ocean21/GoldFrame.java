/*
 * Builds the main window of a Swing desktop tool that loads a CPDLC or ADS-C text file, charts its
 * data with JFreeChart, and writes charts as JPEG and reports as text or CSV. Opening a file runs
 * readGoldFile, which picks the format through the static ParserO21 state, parses into
 * CPDLCParserM or ADSCParserM, points ParserM at the result and shows one overview chart tab;
 * SetupAPP then enables the controls and fills in the filter counts. Filter, criteria and series
 * dialogs edit the shared parser and chart objects, and RefreshMenu rewrites the labels and status
 * bar after a filter dialog. CreateChars turns the current chart settings into a tab with a chart
 * above a fixed-width report, and saveReport depends on that report's column offsets when it
 * writes CSV.
 */
package faa.ocean21;

import faa.image.images;
import faa.xml.ExampleFileFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JViewport;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.title.TextTitle;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;

/**
 * The frame keeps all window state in package-visible fields. Most menu items and toolbar buttons
 * start disabled in jbInit and are switched on by SetupAPP after a file is read, so the handlers
 * that touch parser or chart fields cannot be reached while those fields are still unset.
 */
public class GoldFrame extends JFrame {
  BorderLayout borderLayout1 = new BorderLayout();
  JMenuBar jMenuBar1 = new JMenuBar();
  JMenu menuFile = new JMenu();
  JMenuItem menuFileClose = new JMenuItem();
  JMenuItem menuFileOpen = new JMenuItem();
  JMenuItem menuFileSaveChart = new JMenuItem();
  JMenuItem menuFileSaveReport = new JMenuItem();
  JButton btChartSave;
  JButton btReportSave;
  JButton btRefresh;
  JButton btChart;
  JMenuItem menuFileExit = new JMenuItem();
  JMenu jMenuHelp = new JMenu();
  JMenuItem jMenuHelpAbout = new JMenuItem();

  JMenu menuFilter = new JMenu();
  JMenuItem menuFilMon = new JMenuItem();
  JMenuItem menuFilFIR = new JMenuItem();
  JMenuItem menuFilMediaT = new JMenuItem();
  JMenuItem menuFilGES = new JMenuItem();
  JMenuItem menuFilOper = new JMenuItem();
  JMenuItem menuFilAcType = new JMenuItem();

  JMenu jMenuOption = new JMenu();
  JMenu jMenuTypePr = new JMenu();
  JMenuItem menuPrMonth = new JMenuItem();
  JMenuItem menuPrMediaT = new JMenuItem();
  JMenuItem menuPrGES = new JMenuItem();
  JMenuItem menuPrOper = new JMenuItem();
  JMenuItem menuPrAcType = new JMenuItem();
  JMenuItem menuPrAirFr = new JMenuItem();
  JMenuItem menuPrFir = new JMenuItem();
  JMenuItem menuPrAcID = new JMenuItem();

  JMenuItem jMenuPerform = new JMenuItem();
  JMenuItem jMenuPerformP = new JMenuItem();
  JMenuItem jMenuChartDial = new JMenuItem();

  JMenu jMenuChart2 = new JMenu();
  JMenuItem jMenuChartDial2 = new JMenuItem();
  JMenuItem jMenuChartADSC = new JMenuItem();
  JMenuItem jMenuChartACP = new JMenuItem();
  JMenuItem jMenuChartACTP = new JMenuItem();
  JMenuItem jMenuChartPORT = new JMenuItem();

  JToolBar jToolBar = new JToolBar();
  JLabel statusBar = new JLabel();
  JProgressBar jProgressBar1 = new JProgressBar();

  /**
   * Base labels. SetupAPP and the refresh methods append counts to the filter labels, e.g. "Month
   * 12" after a load and "Month   (3/12)" after a filter dialog.
   */
  String sAPPName = "Gold Frame Application";
  String smFilMon = "Month";
  String smFilFIR = "FIR";
  String smFilMediaT = "Media Type";
  String smFilGES = "GES";
  String smFilOper = "Operator";
  String smFilAcType = "Aircraft Type";

  String smPrMonth = "Month";
  String smPrAirFr = "AirFrame";
  String smPrFir = "FIR";
  String smPrAcID = "Aircraft ID";

  /**
   * Prefixes for the status bar text that RefreshMenuCPDLC and RefreshMenuADSC assemble;
   * CreateChars later copies that status text into every report.
   */
  String sStatBar = "Filters: ";
  String sFiltMedT = "Media Type: ";
  String sFiltGES = "GES: ";
  String sFiltOper = "Operator: ";
  String sFiltACTP = "Aircraft Type: ";
  String sFiltFIR = "Air Traffic Service Provider: ";

  /**
   * Created on the first Open and then reused, so the dialog keeps its last folder; readGoldFile
   * reads that folder and so needs this chooser to exist.
   */
  protected JFileChooser m_chooser;
  /**
   * Chooser for saving charts, created the first time saveChart runs.
   */
  protected JFileChooser m_saverC;
  /**
   * Report chooser, created lazily by saveReport or saveTab; both share it, so whichever runs
   * first decides its title and filters.
   */
  protected JFileChooser m_saverR;

  JTabbedPane jTabbedPane1;
  /**
   * Overview chart of the last loaded file, shown as a bare ChartPanel tab; CreateChars uses a
   * local variable of the same name instead.
   */
  ChartPanel chartPanelM = null;

  /**
   * Parser for the CPDLC format; readGoldFile replaces it with a fresh instance on every load.
   */
  CPDLCParser CPDLCParserM = new CPDLCParser();
  /**
   * Chart settings shared with the criteria, series, parameter and alert dialogs. Unlike the
   * parsers, this object is kept across file loads, so choices such as sPerformPar carry over to
   * the next file.
   */
  ChartCPDLC ChartCPDLC_M = new ChartCPDLC();
  /**
   * Points at whichever parser readGoldFile used last and is handed to the filter, series and
   * alert dialogs; it is null before the first load.
   */
  ParserO21 ParserM;
  ADSCParser ADSCParserM;
  /**
   * Null until an ADS-C file is loaded, and recreated on each ADS-C load.
   */
  ChartADSC ChartADSC_M;

  /**
   * Loaded once in jbInit and reused for every tab close button, so readGoldFile and CreateChars
   * depend on jbInit having run first.
   */
  private ImageIcon closeXIcon;
  JButton btAlert;
  /**
   * Tab header saved by the refresh button just before its tab is removed, so that CreateChars can
   * put the same header back.
   */
  JPanel jpanelTab;
  /**
   * Next figure number for a new chart tab. readGoldFile labels the overview "Figure 1" and sets
   * this to 2, and CreateChars increments it, so numbers are not reused after a tab is closed.
   */
  int iMaxTab;

  /**
   * CreateChars copies this flag into the chart objects, so a change made in the aggregate dialog
   * takes effect from the next chart that is created or refreshed.
   */
  public boolean bChartAll = false;
  JMenuItem jMenuAllChart = new JMenuItem();

  /**
   * Builds the whole window. An exception from jbInit is only printed, which leaves a partly built
   * frame.
   */
  public GoldFrame() {
    setTitle(sAPPName);
    try {
      jbInit();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Lays out the tab area, menus, status bar and toolbar and wires every handler; items that
   * depend on a loaded file are created disabled.
   */
  private void jbInit() throws Exception {

    getContentPane().setLayout(borderLayout1);

    // Placeholder tab shown before any file is opened: a text panel on the left side of a
    // horizontal split.
    JPanel panel = new JPanel();
    JTextArea textArea = new JTextArea();
    JLabel label = new JLabel("Gold Analysis:");
    panel.setLayout((new BorderLayout()));
    panel.setBackground(Color.white);
    panel.add("North", label);
    textArea.setEditable(false);
    panel.add("Center", new JScrollPane(textArea));

    // Each close button is sized 2 pixels wider and taller than this icon, e.g. a 10x10 icon gives
    // a 12x12 button.
    closeXIcon =
        new ImageIcon(getClass().getResource("/faa/image/CloseX.gif"));
    Dimension closeButtonSize =
        new Dimension(closeXIcon.getIconWidth() + 2,
            closeXIcon.getIconHeight() + 2);

    JPanel tab = new JPanel();
    tab.setOpaque(false);
    JLabel tabLabel = new JLabel("Gold ");
    JButton tabCloseButton = new JButton(closeXIcon);
    tabCloseButton.setPreferredSize(closeButtonSize);
    // Removes whichever tab is selected at the moment the button is clicked.
    tabCloseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int closeTabNumber =
            jTabbedPane1.getSelectedIndex();
        jTabbedPane1.removeTabAt(closeTabNumber);
      }
    });

    tab.add(tabLabel, "West");
    tab.add(tabCloseButton, "East");

    // Tabs sit along the bottom edge; the content pane's BorderLayout places this pane in the
    // centre.
    jTabbedPane1 = new JTabbedPane(JTabbedPane.BOTTOM);
    jTabbedPane1.setBounds(new Rectangle(20, 50, 600, 400));

    ChartPanel chartPanelXY = null;
    JSplitPane sP = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, panel, chartPanelM);
    sP.setDividerLocation(400);
    sP.setDividerSize(5);

    this.getContentPane().add(jTabbedPane1);

    // The tab is added with no title and then given the custom header panel, which supplies the
    // label and the close button.
    jTabbedPane1.addTab(null, sP);
    jTabbedPane1.setTabComponentAt(jTabbedPane1.getTabCount() - 1, tab);

    // Shared by the File > Open menu item and the toolbar open button.
    ActionListener AcLstOpen = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The chooser is built once, with a txt filter, and starts in the working directory.
        if(m_chooser == null) {
          m_chooser = new JFileChooser();
          m_chooser.setCurrentDirectory(new File("."));
          m_chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
          ExampleFileFilter FFTXT    =
              new ExampleFileFilter(
              new String[] {"txt"}, "TXT_FILES");
          m_chooser.setFileFilter(FFTXT);
        }
        // Cancelling, closing the dialog or choosing something that is not an existing regular
        // file ends the handler with no change.
        if (m_chooser.showOpenDialog(GoldFrame.this) != JFileChooser.APPROVE_OPTION) {
          return;
        }
        File f = m_chooser.getSelectedFile();
        if (f == null || !f.isFile()) {
          return;
        }
        String sFileName = f.getAbsolutePath();
        // SetupAPP runs only after a successful read, because it reads the parsed sets. Every
        // failure in readGoldFile, including an unknown format or a declined media type, ends in
        // this warning.
        if(readGoldFile(sFileName)){
          SetupAPP(sFileName);
        } else {
          JOptionPane.showMessageDialog(GoldFrame.this, sFileName +
                                        "\n NOT CPDLC format !!!", " Select new File!",
                                        JOptionPane.WARNING_MESSAGE);
        }
      }
    };

    menuFileOpen.addActionListener(AcLstOpen);

    menuFile.setText("File");
    menuFileOpen.setText("Open");

    menuFileExit.setText("EXIT");

    // Exits the whole JVM with no further cleanup.
    menuFileExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        System.exit(0);
      }
    });

    jMenuBar1.add(menuFile);
    menuFile.add(menuFileOpen);
    menuFileSaveChart.setText("Save Chart");

    // Shared by the menu item and the toolbar save-chart button, both of which SetupAPP enables.
    ActionListener AcLstSaveChart = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveChart();

      }
    };
    menuFileSaveChart.addActionListener(AcLstSaveChart);
    // The save items start disabled; SetupAPP enables them once a file has loaded.
    menuFileSaveChart.setEnabled(false);
    menuFileSaveReport.setText("Save Report");

    ActionListener AcLstSaveReport = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveReport();
      }
    };
    menuFileSaveReport.addActionListener(AcLstSaveReport);
    menuFileSaveReport.setEnabled(false);

    menuFile.add(menuFileSaveChart);
    menuFile.add(menuFileSaveReport);
    menuFile.add(menuFileExit);

    //===================================================  CHART MENU

    jMenuChart2.setText("Chart");
    // The ADS-C criteria dialog gets only the ADS-C chart. SetupAPP enables this item just for
    // ADS-C files, by which point ChartADSC_M exists.
    jMenuChartADSC.setText("ADS-C");
    jMenuChartADSC.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PerCrDialog2 dPerCr2 = new PerCrDialog2(new Frame(),
              "Performance Criteria for ADS-C", true, null, ChartADSC_M);
        dPerCr2.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        dPerCr2.setPreferredSize(new Dimension(280, 170));
        dPerCr2.pack();
        dPerCr2.setVisible(true);
      }
    });
    jMenuChart2.add(jMenuChartADSC);
    jMenuChartADSC.setEnabled(false);

    jMenuChartACP.setText("ACP");
    jMenuChartACP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The three CPDLC items differ only in the performance parameter they set before opening
        // the same dialog. CreateChars and saveReport switch to a single-criterion layout when
        // that parameter is "Port".
        ChartCPDLC_M.sPerformPar = "ACP";
        PerCrDialog2 dPerCr2 = new PerCrDialog2(new Frame(),
            "Performance Criteria for CPDLC", true, ChartCPDLC_M, null);
        dPerCr2.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        dPerCr2.pack();
        dPerCr2.setVisible(true);
      }
    });
    jMenuChart2.add(jMenuChartACP);
    jMenuChartACP.setEnabled(false);

    jMenuChartACTP.setText("ACTP");
    jMenuChartACTP.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ChartCPDLC_M.sPerformPar = "ACTP";
        PerCrDialog2 dPerCr2 = new PerCrDialog2(new Frame(),
            "Performance Criteria for CPDLC", true, ChartCPDLC_M, null);
        dPerCr2.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        dPerCr2.pack();
        dPerCr2.setVisible(true);
      }
    });
    jMenuChart2.add(jMenuChartACTP);
    jMenuChartACTP.setEnabled(false);

    jMenuChartPORT.setText("PORT");
    jMenuChartPORT.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ChartCPDLC_M.sPerformPar = "Port";
        PerCrDialog2 dPerCr2 = new PerCrDialog2(new Frame(),
            "Performance Criteria for CPDLC", true, ChartCPDLC_M, null);
        dPerCr2.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        dPerCr2.pack();
        dPerCr2.setVisible(true);
      }
    });
    jMenuChart2.add(jMenuChartPORT);
    jMenuChartPORT.setEnabled(false);

    jMenuBar1.add(jMenuChart2);

    menuFilter.setText("Filters");

    menuFilMon.setText(smFilMon);
    // Each filter dialog edits the selections held in ParserM. Its windowDeactivated listener
    // calls RefreshMenu, so the menu counts and status bar follow the new selection once the
    // dialog stops being the active window.
    menuFilMon.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FilterMont dFlMont = new FilterMont(new Frame(),
            "Filter Month", true, ParserM);
        WindowListener wlM4 = new WindowAdapter() {
          @Override
          public void windowDeactivated(WindowEvent e) {
            RefreshMenu();

          }
        };
        dFlMont.addWindowListener(wlM4);
        dFlMont.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        dFlMont.setPreferredSize(new Dimension(200, 400));
        dFlMont.setVisible(true);
      }
    });

    menuFilFIR.setText(smFilFIR);
    menuFilFIR.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FilterFIR dFlFIR = new FilterFIR(new Frame(),
            "Filter Air Traffic Service Provider", true, ParserM);
        WindowListener wlM4 = new WindowAdapter() {
          @Override
          public void windowDeactivated(WindowEvent e) {
            RefreshMenu();
          }
        };
        dFlFIR.addWindowListener(wlM4);
        dFlFIR.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        dFlFIR.setPreferredSize(new Dimension(200, 400));
        dFlFIR.setVisible(true);
      }
    });

    menuFilMediaT.setText(smFilMediaT);
    menuFilMediaT.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FilterMedTm dFlMedT  = new FilterMedTm(new Frame(),
            "Filter Media Type", true, ParserM);

        WindowListener wlM4 = new WindowAdapter() {
          @Override
          public void windowDeactivated(WindowEvent e) {
            RefreshMenu();
          }
        };
        dFlMedT.addWindowListener(wlM4);
        dFlMedT.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        dFlMedT.setPreferredSize(new Dimension(200, 400));
        dFlMedT.setVisible(true);
      }
    });

    menuFilGES.setText(smFilGES);
    menuFilGES.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FilterGESm dFlGES = new FilterGESm(new Frame(),
            "Filter Ground Earth Station", true, ParserM);
        WindowListener wlM4 = new WindowAdapter() {
          @Override
          public void windowDeactivated(WindowEvent e) {
            RefreshMenu();
          }
        };
        dFlGES.addWindowListener(wlM4);
        dFlGES.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        dFlGES.pack();
        dFlGES.setVisible(true);
      }
    });

    menuFilOper.setText(smFilOper);
    menuFilOper.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FilterOperM dFlOper = new FilterOperM(new Frame(),
             "Filter by Operator", true, ParserM);
        dFlOper.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        WindowListener wlM4 = new WindowAdapter() {
          @Override
          public void windowDeactivated(WindowEvent e) {
            RefreshMenu();

          }
        };
        dFlOper.addWindowListener(wlM4);
        dFlOper.pack();
        dFlOper.setVisible(true);
      }
    });

    menuFilAcType.setText(smFilAcType);
    menuFilAcType.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        FilterACTPm dFlACTP = new FilterACTPm(new Frame(),
            "Filter AirCraft Type", true, ParserM);
        dFlACTP.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        WindowListener wlM3 = new WindowAdapter() {
          @Override
          public void windowDeactivated(WindowEvent e) {
            RefreshMenu();
          }
        };
        dFlACTP.addWindowListener(wlM3);
        dFlACTP.pack();
        dFlACTP.setVisible(true);
      }
    });

    // The filters stay disabled until SetupAPP runs, so no filter dialog can open while ParserM is
    // still null.
    menuFilMon.setEnabled(false);
    menuFilFIR.setEnabled(false);
    menuFilMediaT.setEnabled(false);
    menuFilGES.setEnabled(false);
    menuFilOper.setEnabled(false);
    menuFilAcType.setEnabled(false);

    menuFilter.add(menuFilMon);
    menuFilter.add(menuFilFIR);
    menuFilter.add(menuFilMediaT);
    menuFilter.add(menuFilGES);
    menuFilter.add(menuFilOper);
    menuFilter.add(menuFilAcType);

    jMenuBar1.add(menuFilter);

    jMenuOption.setText("Options");
    jMenuTypePr.setText("Type of Analysis");
    menuPrMonth.setText(smPrMonth);

    // RefreshMenuCPDLC and RefreshMenuADSC rewrite these analysis-type labels with the selected
    // counts.
    menuPrMediaT.setText(smFilMediaT);
    menuPrMediaT.setEnabled(false);
    menuPrMediaT.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {

      }
    });

    menuPrGES.setText(smFilGES);

    menuPrOper.setText(smFilOper);

    menuPrAcType.setText(smFilAcType);
    menuPrAcType.setEnabled(false);
    menuPrAcType.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {

      }
    });

    menuPrAirFr.setText(smPrAirFr);
    menuPrFir.setText(smPrFir);
    menuPrAcID.setText(smPrAcID);

    jMenuTypePr.add(menuPrMonth);
    jMenuTypePr.add(menuPrMediaT);
    jMenuTypePr.add(menuPrGES);
    jMenuTypePr.add(menuPrOper);
    jMenuTypePr.add(menuPrAcType);
    jMenuTypePr.add(menuPrAirFr);
    jMenuTypePr.add(menuPrFir);
    jMenuTypePr.add(menuPrAcID);

    jMenuPerform.setText("Performance Criteria");
    jMenuPerform.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        PerCrDialog dPerCr = new PerCrDialog(new Frame(),
              "Performance Criteria", true);

        dPerCr.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        // Which chart field gets set depends on the static ParserType: 0 selects the CPDLC chart
        // and any other value the ADS-C chart.
        if(ParserO21.ParserType == 0) {
          dPerCr.ChartCPDLCm = ChartCPDLC_M;
        } else {
          dPerCr.ChartADSC_M = ChartADSC_M;
        }
        dPerCr.SetSelect();

        WindowListener wlM3 = new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
          }
        };
        dPerCr.addWindowListener(wlM3);
        dPerCr.pack();
        dPerCr.setVisible(true);

      }
    });

    jMenuPerformP.setText("Performance Parameter");
    jMenuPerformP.setEnabled(false);
    // The performance parameter dialog edits the CPDLC chart only; SetupAPP enables this item just
    // for CPDLC files.
    jMenuPerformP.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {

        PerParDialog dPerPar = new PerParDialog(new Frame(),
            "Performance Parameter", true);
        dPerPar.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        dPerPar.ChartCPDLCm = ChartCPDLC_M;
        dPerPar.pack();
        dPerPar.setVisible(true);
      }
    });

    jMenuAllChart.setText("Show Aggregate on Chart");
    // Asks through a checkbox inside a yes/no dialog. bChartAll changes only when the user answers
    // Yes, so answering No or closing the dialog keeps the old value even if the box was toggled.
    jMenuAllChart.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JCheckBox checkbox = new JCheckBox("Show Aggregate on Chart.");
        checkbox.setSelected(bChartAll);
        String message = "Are you sure you want to show Aggregate on Chart?";
        Object[] params = {message, checkbox};
        int result = JOptionPane.showConfirmDialog(null,
                                                   params, "Aggregate on Chart",
                                                   JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
          bChartAll = checkbox.isSelected();
        }

      }
    });

    jMenuOption.add(jMenuAllChart);

    jMenuChartDial.setText("Type of Analysis to Perform");
    // The series and analysis dialog receives the current parser and both chart objects;
    // ChartADSC_M is null until an ADS-C file has been loaded.
    jMenuChartDial.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ChartDialogM dTypeCh = new ChartDialogM(new Frame(),
            "Type of Analysis to Perform", true, ParserM, ChartCPDLC_M,
            ChartADSC_M);
        dTypeCh.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        WindowListener wlM3 = new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
          }
        };
        dTypeCh.addWindowListener(wlM3);
        dTypeCh.pack();
        dTypeCh.setVisible(true);

      }
    });

    jMenuBar1.add(jMenuOption);

    jMenuHelp.setText("Help");
    jMenuHelpAbout.setText("About");
    jMenuHelpAbout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AboutDialog dAbout = new AboutDialog(new Frame(),
                                             "About", true);
        dAbout.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
        dAbout.pack();
        dAbout.setVisible(true);
      }
    });
    jMenuBar1.add(jMenuHelp);

    jMenuHelp.add(jMenuHelpAbout);

    this.setJMenuBar(jMenuBar1);

    // The status bar starts with just the prefix; the refresh methods extend it with the filter
    // summary.
    statusBar.setText(sStatBar);
    statusBar.setBounds(new Rectangle(1, 418, 598, 30));
    this.getContentPane().add(statusBar, BorderLayout.SOUTH);

    ImageIcon imgOpen = new ImageIcon(images.openImage);
    JButton btOpen = new JButton(imgOpen);

    // Icons come from the classpath. The save buttons share the menu listeners and stay disabled
    // until SetupAPP runs.
    ImageIcon imgChartSave = new ImageIcon(getClass().getResource("/faa/image/Chart_saveM2.PNG"));
    btChartSave = new JButton(imgChartSave);
    btChartSave.setToolTipText("Save current Chart");
    btChartSave.addActionListener(AcLstSaveChart);
    btChartSave.setEnabled(false);

    ImageIcon imgReportSave = new ImageIcon(getClass().getResource("/faa/image/Report_saveM2.PNG"));
    btReportSave = new JButton(imgReportSave);
    btReportSave.setToolTipText("Save current Report");
    btReportSave.addActionListener(AcLstSaveReport);
    btReportSave.setEnabled(false);

    ImageIcon imgRefresh = new ImageIcon(images.RefreshM);
    btRefresh = new JButton(imgRefresh);
    btRefresh.setEnabled(false);

    ImageIcon imgChart = new ImageIcon(images.ChartM);
    btChart = new JButton(imgChart);
    btChart.setEnabled(false);

    btOpen.setToolTipText("Open CPDLC or ADS_C File");
    btOpen.addActionListener(AcLstOpen);
    jToolBar.setBounds(new Rectangle(0, 0, 400, 10));
    jToolBar.add(btOpen);
    jToolBar.addSeparator();
    jToolBar.add(btChartSave);
    jToolBar.add(btReportSave);
    jToolBar.addSeparator();

    btRefresh.setToolTipText("Refresh Chart");
    // Rebuilds the selected chart tab in place. After the series dialog is accepted, the tab's
    // header panel is kept in jpanelTab, the tab is removed, and CreateChars inserts the new chart
    // at the same index with that header, so the figure number stays the same.
    btRefresh.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        //ChartDialog "Select series to display"
        if (jTabbedPane1.getSelectedIndex() < 0) { return; }
        // Nothing changes if the dialog is not accepted.
        boolean Chart = CharDialog();
        if(!Chart) { return; }

        int closeTabNumber =
            jTabbedPane1.getSelectedIndex();
        jpanelTab = (JPanel)jTabbedPane1.getTabComponentAt(closeTabNumber);
        jTabbedPane1.removeTabAt(closeTabNumber);
        CreateChars(closeTabNumber);
      }
    });
    jToolBar.add(btRefresh);

    btChart.setToolTipText("Create Chart");
    // Adds an extra chart tab at the end, built from the current settings once the series dialog
    // is accepted.
    btChart.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        //ChartDialog "Select series to display"
        boolean Chart = CharDialog();
        if(Chart) {CreateChars(-1);}
      }
    });
    jToolBar.add(btChart);
    jToolBar.addSeparator();

    ImageIcon imgAlert = new ImageIcon(images.ImageAlert);
    btAlert = new JButton(imgAlert);
    btAlert.setEnabled(false);
    btAlert.setToolTipText("Create Alert Report");
    // Alert report; CreateAlert adds a chart tab when the alert dialog asks for one.
    btAlert.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        CreateAlert();
      }
    });

    this.getContentPane().add(jToolBar, BorderLayout.NORTH);
    jToolBar.add(btAlert);

  }

  /**
   * Detects the format, parses the file and replaces all tabs with one chart of the whole file.
   * Returns false when the format is unknown, the media type is left unset, or the read fails.
   */
  public boolean readGoldFile(String sFileName) {

    // Sets the static ParserType from the file. A negative value means the format was not
    // recognised, and nothing else has changed at that point.
    ParserO21.SetupParserType(sFileName);
    if (ParserO21.ParserType < 0){
      return false;
    }
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // Requires m_chooser, which the open handler creates before it calls this method.
    String sDir = m_chooser.getCurrentDirectory().getAbsolutePath();

    // When the parser asks for a media type, a dialog collects it; the cursor is reset first
    // because the dialog waits for the user. A default that is still null afterwards means no type
    // was given, and the load stops.
    if (ParserO21.bMedTypeM) {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      MedTDialog dMedT = new MedTDialog(new Frame(),
            "Media Type", true, sFileName);

      dMedT.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
      dMedT.sDir = sDir;
      dMedT.pack();
      dMedT.setVisible(true);
      if (ParserO21.sMedTypeDefault == null) {
        return false;
      }
    }

    // A new CPDLC parser is made even for ADS-C files, so the previous file's CPDLC data is
    // dropped on every load.
    CPDLCParserM = new CPDLCParser();
    if((ParserO21.ParserType == 0) &&
       ! CPDLCParserM.ReadFileCPDLC(sFileName) ){
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      return false;
    }
    // The overview chart uses a new local chart object built from the whole record history, which
    // leaves the shared ChartCPDLC_M settings untouched.
    ChartCPDLC ChartCPDLCm = new ChartCPDLC();
    if(ParserO21.ParserType == 0) {
          chartPanelM =
          new ChartPanel(ChartCPDLCm.createChart(ChartCPDLCm.
              crDatSetXY(CPDLCParserM.TrMhis,CPDLCParserM.lNumRec)));
    }
    // An ADS-C file gets a new parser and a new ChartADSC_M. ParserM is pointed at whichever
    // parser succeeded.
    if(ParserO21.ParserType == 1) {
      ADSCParserM = new ADSCParser(sFileName);
      if (!ADSCParserM.ReadFileADSC(sFileName)) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return false;
      }
      ParserM = ADSCParserM;
      ChartADSC_M = new ChartADSC();
      chartPanelM =
          new ChartPanel(ChartADSC_M.createChart(ChartADSC_M.
              crDatSetXY(ADSCParserM.TrMhis,ADSCParserM.lNumRec)));

    } else {
       ParserM = CPDLCParserM;
    }
    // All earlier tabs, including the placeholder and any figures, are discarded, and the overview
    // chart becomes the only tab.
    jTabbedPane1.removeAll();
    jTabbedPane1.addTab(null, chartPanelM);

    // The wait cursor is cleared on every exit path after it has been set.
    jTabbedPane1.setSelectedComponent(chartPanelM);
    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    Dimension closeButtonSize =
        new Dimension(closeXIcon.getIconWidth() + 2,
        closeXIcon.getIconHeight() + 2);

    // Header for the overview tab, with the label Figure 1 and a close button; later figures
    // continue from iMaxTab = 2.
    JPanel tab = new JPanel();
    tab.setOpaque(false);
    JLabel tabLabel = new JLabel("Figure " + 1);
    iMaxTab = 2;
    JButton tabCloseButton = new JButton(closeXIcon);
    tabCloseButton.setPreferredSize(closeButtonSize);
    tabCloseButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Looks up the tab by its own header panel, so this button removes its own tab wherever
        // that tab has moved.
        int closeTabNumber =
            jTabbedPane1.indexOfTabComponent(tab);
        jTabbedPane1.removeTabAt(closeTabNumber);
      }
    });

    tab.add(tabLabel, "West");
    tab.add(tabCloseButton, "East");

    // Attaches the header to the last tab, which after removeAll is the only one.
    jTabbedPane1.setTabComponentAt(jTabbedPane1.getTabCount() - 1, tab);
    return true;
  }

  /**
   * Prepares the window for a freshly read file: it puts the format and path in the title,
   * switches on the save, chart, filter and alert controls, and resets the status bar to the
   * prefix. It must follow a successful readGoldFile, because it reads the parser that matches
   * ParserType.
   */
  public void SetupAPP(String sFileName){
    if (ParserO21.ParserType == 0){
      this.setTitle(sAPPName + "    CPDLC file   " + sFileName);
    } else {
      this.setTitle(sAPPName + "    ADS-C file   " + sFileName);
    }

    menuFileSaveChart.setEnabled(true);
    menuFileSaveReport.setEnabled(true);
    btChartSave.setEnabled(true);
    btReportSave.setEnabled(true);
    btRefresh.setEnabled(true);
    btChart.setEnabled(true);

    menuFilMediaT.setEnabled(true);
    menuFilMon.setEnabled(true);
    menuFilFIR.setEnabled(true);
    menuFilGES.setEnabled(true);
    menuFilOper.setEnabled(true);
    menuFilAcType.setEnabled(true);
    btAlert.setEnabled(true);
    statusBar.setText(sStatBar);

    // Only the chart items matching the loaded type are enabled. Filter labels and the status bar
    // show totals and the start text until a filter dialog triggers RefreshMenu.
    if (ParserO21.ParserType == 0){
      jMenuPerformP.setEnabled(true);
      jMenuChartADSC.setEnabled(false);
      jMenuChartACP.setEnabled(true);
      jMenuChartACTP.setEnabled(true);
      jMenuChartPORT.setEnabled(true);
      menuFilMon.setText(smFilMon + "   " +  CPDLCParserM.TsMont.size());
      menuFilFIR.setText(smFilFIR + "   " +  CPDLCParserM.TsATSP.size());
      menuFilMediaT.setText(smFilMediaT + "   " + CPDLCParserM.TsMeTP.size());
      menuFilGES.setText(smFilGES + "   " + CPDLCParserM.TsGrES.size());
      menuFilOper.setText(smFilOper + "   " + CPDLCParserM.TsOper.size());
      menuFilAcType.setText(smFilAcType + "   " + CPDLCParserM.TsACTP.size());
    }
    if (ParserO21.ParserType == 1){
      jMenuPerformP.setEnabled(false);
      jMenuChartADSC.setEnabled(true);
      jMenuChartACP.setEnabled(false);
      jMenuChartACTP.setEnabled(false);
      jMenuChartPORT.setEnabled(false);
      menuFilMon.setText(smFilMon + "   " +  ADSCParserM.TsMont.size());
      menuFilFIR.setText(smFilFIR + "   " +  ADSCParserM.TsATSP.size());
      menuFilMediaT.setText(smFilMediaT + "   " + ADSCParserM.TsMeTP.size());
      menuFilGES.setText(smFilGES + "   " + ADSCParserM.TsGrES.size());
      menuFilOper.setText(smFilOper + "   " + ADSCParserM.TsOper.size());
      menuFilAcType.setText(smFilAcType + "   " + ADSCParserM.TsACTP.size());
    }
  }

  /**
   * Writes the frame's x and then y screen coordinate to standard output, one per line.
   */
  public void APPcoord(String sFileName) {
    System.out.println(getX());
    System.out.println(getY());
  }

  /**
   * Every dialog is placed 100 pixels to the right of and below this top-left corner of the frame.
   */
  public Point GetAPPoint() {
     return getLocation();
  }

  /**
   * Dispatches on the static ParserType: 0 uses the CPDLC parser, and any other value uses the
   * ADS-C parser.
   */
  public void RefreshMenu() {
    if(ParserO21.ParserType == 0) {
      RefreshMenuCPDLC();
    } else {
      RefreshMenuADSC();
    }
  }

  /**
   * Rewrites each filter item as "name   (selected/total)", the analysis items with the selected
   * count, and the status bar with one summary per filter. Month has a menu label but no part in
   * the status bar.
   */
  public void RefreshMenuCPDLC() {
    menuFilMon.setText(smFilMon + "   (" + CPDLCParserM.TsSelMont.size() +
                       "/" + CPDLCParserM.TsMont.size() + ")");
    menuFilFIR.setText(smFilFIR + "   (" + CPDLCParserM.TsSelATSP.size() +
                       "/" + CPDLCParserM.TsATSP.size() + ")");
    menuFilMediaT.setText(smFilMediaT + "   (" + CPDLCParserM.TsSelMeTP.size()
                          + "/" + CPDLCParserM.TsMeTP.size() + ")");
    // The analysis-type labels show only the selected count, e.g. "GES   2".
    menuPrMediaT.setText(smFilMediaT + "   " +
                         CPDLCParserM.TsSelMeTP.size());
    menuFilGES.setText(smFilGES + "   (" + CPDLCParserM.TsSelGrES.size() + "/" +
                       CPDLCParserM.TsGrES.size() + ")");
    menuPrGES.setText(smFilGES + "   " +
                         CPDLCParserM.TsSelGrES.size());

    menuFilOper.setText(smFilOper + "   (" + CPDLCParserM.TsSelOper.size() +
                        "/" + CPDLCParserM.TsOper.size() + ")");
    menuFilAcType.setText(smFilAcType + "   (" + CPDLCParserM.TsSelACTP.size() +
                          "/" + CPDLCParserM.TsACTP.size() + ")");
    menuPrAcType.setText(smFilAcType + "   " +
                         CPDLCParserM.TsSelACTP.size());

    // Each summary starts from the first selected value. One value stays as is, and two values are
    // joined by a comma. Other sizes use the default branch, e.g. selected {A, B, C} out of 5
    // gives "Air Traffic Service Provider: A ... C (3/5)  " with two trailing spaces.
    String sFFIR = sFiltFIR + CPDLCParserM.TsSelATSP.first() ;
    switch (CPDLCParserM.TsSelATSP.size()){
      case 1   :break;
      case 2   :{sFFIR = sFFIR + ", " + CPDLCParserM.TsSelATSP.last();break;}
      default  :{sFFIR = sFFIR + " ... " + CPDLCParserM.TsSelATSP.last()+
                          " (" + CPDLCParserM.TsSelATSP.size() +
                          "/" + CPDLCParserM.TsATSP.size() + ")  ";
                  break;}
    }
    String sFMedT = sFiltMedT + CPDLCParserM.TsSelMeTP.first() ;
    switch (CPDLCParserM.TsSelMeTP.size()){
      case 1   :break;
      case 2   :{sFMedT = sFMedT + ", " + CPDLCParserM.TsSelMeTP.last();break;}
      default  :{sFMedT = sFMedT + " ... " + CPDLCParserM.TsSelMeTP.last()+
                          " (" + CPDLCParserM.TsSelMeTP.size() +
                          "/" + CPDLCParserM.TsMeTP.size() + ")  ";
                  break;}
    }
    String sFGES = sFiltGES + CPDLCParserM.TsSelGrES.first() ;
    switch (CPDLCParserM.TsSelGrES.size()){
      case 1   :break;
      case 2   :{sFGES = sFGES + ", " + CPDLCParserM.TsSelGrES.last();break;}
      default  :{sFGES = sFGES + " ... " + CPDLCParserM.TsSelGrES.last()+
                          " (" + CPDLCParserM.TsSelGrES.size() +
                          "/" + CPDLCParserM.TsGrES.size() + ")  ";
                  break;}
    }
    String sFOper = sFiltOper + CPDLCParserM.TsSelOper.first() ;
    switch (CPDLCParserM.TsSelOper.size()){
      case 1   :break;
      case 2   :{sFOper = sFOper + ", " + CPDLCParserM.TsSelOper.last();break;}
      default  :{sFOper = sFOper + " ... " + CPDLCParserM.TsSelOper.last()+
                          " (" + CPDLCParserM.TsSelOper.size() +
                          "/" + CPDLCParserM.TsOper.size() + ")  ";
                  break;}
    }
    String sFACTP = sFiltACTP + CPDLCParserM.TsSelACTP.first() ;
    switch (CPDLCParserM.TsSelACTP.size()){
      case 1   :break;
      case 2   :{sFACTP = sFACTP + ", " + CPDLCParserM.TsSelACTP.last();break;}
      default  :{sFACTP = sFACTP + " ... " + CPDLCParserM.TsSelACTP.last()+
                          " (" + CPDLCParserM.TsSelACTP.size() +
                          "/" + CPDLCParserM.TsACTP.size() + ")  ";
                  break;}
    }

    // The parts are joined by two spaces after the "Filters: " prefix. CreateChars copies this
    // text into each report, so a report shows the filters that were in force when its chart was
    // made.
    statusBar.setText(sStatBar + sFFIR + "  " + sFMedT + "  " + sFGES +
                      "  " + sFOper + "  " + sFACTP);
  }

  /**
   * Same layout as RefreshMenuCPDLC, read from the ADS-C parser's sets.
   */
  public void RefreshMenuADSC() {
    menuFilMon.setText(smFilMon + "   (" + ADSCParserM.TsSelMont.size() +
                       "/" + ADSCParserM.TsMont.size() + ")");
    menuFilFIR.setText(smFilFIR + "   (" + ADSCParserM.TsSelATSP.size() +
                       "/" + ADSCParserM.TsATSP.size() + ")");
    menuFilMediaT.setText(smFilMediaT + "   (" + ADSCParserM.TsSelMeTP.size()
                          + "/" + ADSCParserM.TsMeTP.size() + ")");
    menuPrMediaT.setText(smFilMediaT + "   " +
                         ADSCParserM.TsSelMeTP.size());
    menuFilGES.setText(smFilGES + "   (" + ADSCParserM.TsSelGrES.size() + "/" +
                       ADSCParserM.TsGrES.size() + ")");
    menuPrGES.setText(smFilGES + "   " +
                         ADSCParserM.TsSelGrES.size());

    menuFilOper.setText(smFilOper + "   (" + ADSCParserM.TsSelOper.size() +
                        "/" + ADSCParserM.TsOper.size() + ")");
    menuFilAcType.setText(smFilAcType + "   (" + ADSCParserM.TsSelACTP.size() +
                          "/" + ADSCParserM.TsACTP.size() + ")");
    menuPrAcType.setText(smFilAcType + "   " +
                         ADSCParserM.TsSelACTP.size());

    String sFFIR = sFiltFIR + ADSCParserM.TsSelATSP.first() ;
    switch (ADSCParserM.TsSelATSP.size()){
      case 1   :break;
      case 2   :{sFFIR = sFFIR + ", " + ADSCParserM.TsSelATSP.last();break;}
      default  :{sFFIR = sFFIR + " ... " + ADSCParserM.TsSelATSP.last()+
                          " (" + ADSCParserM.TsSelATSP.size() +
                          "/" + ADSCParserM.TsATSP.size() + ")  ";
                  break;}
    }
    String sFMedT = sFiltMedT + ADSCParserM.TsSelMeTP.first() ;
    switch (ADSCParserM.TsSelMeTP.size()){
      case 1   :break;
      case 2   :{sFMedT = sFMedT + ", " + ADSCParserM.TsSelMeTP.last();break;}
      default  :{sFMedT = sFMedT + " ... " + ADSCParserM.TsSelMeTP.last()+
                          " (" + ADSCParserM.TsSelMeTP.size() +
                          "/" + ADSCParserM.TsMeTP.size() + ")  ";
                  break;}
    }
    String sFGES = sFiltGES + ADSCParserM.TsSelGrES.first() ;
    switch (ADSCParserM.TsSelGrES.size()){
      case 1   :break;
      case 2   :{sFGES = sFGES + ", " + ADSCParserM.TsSelGrES.last();break;}
      default  :{sFGES = sFGES + " ... " + ADSCParserM.TsSelGrES.last()+
                          " (" + ADSCParserM.TsSelGrES.size() +
                          "/" + ADSCParserM.TsGrES.size() + ")  ";
                  break;}
    }
    String sFOper = sFiltOper + ADSCParserM.TsSelOper.first() ;
    switch (ADSCParserM.TsSelOper.size()){
      case 1   :break;
      case 2   :{sFOper = sFOper + ", " + ADSCParserM.TsSelOper.last();break;}
      default  :{sFOper = sFOper + " ... " + ADSCParserM.TsSelOper.last()+
                          " (" + ADSCParserM.TsSelOper.size() +
                          "/" + ADSCParserM.TsOper.size() + ")  ";
                  break;}
    }
    String sFACTP = sFiltACTP + ADSCParserM.TsSelACTP.first() ;
    switch (ADSCParserM.TsSelACTP.size()){
      case 1   :break;
      case 2   :{sFACTP = sFACTP + ", " + ADSCParserM.TsSelACTP.last();break;}
      default  :{sFACTP = sFACTP + " ... " + ADSCParserM.TsSelACTP.last()+
                          " (" + ADSCParserM.TsSelACTP.size() +
                          "/" + ADSCParserM.TsACTP.size() + ")  ";
                  break;}
    }

    statusBar.setText(sStatBar + sFFIR + "  " + sFMedT + "  " + sFGES +
                      "  " + sFOper + "  " + sFACTP);
  }

  /**
   * Builds a chart tab from the current settings. The shared chart object for the loaded format is
   * given the parser and the aggregate flag, a chart and a monospaced report are stacked in a
   * vertical split, and the tab is either appended or inserted at iTabPos with the header saved in
   * jpanelTab.
   */
  public void CreateChars(int iTabPos) {
    //iTabPos < 0 - Button "Create Char", iTabPos >=0 - refresh Char
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // This local panel shadows the chartPanelM field, so the overview chart reference is not
    // replaced.
    ChartPanel chartPanelM = null;
    if(ParserO21.ParserType == 0) {

      // The chart object is told which parser to read and the aggregate setting, and its filter
      // text is cleared, before crDatSetXY_M builds the data set.
      ChartCPDLC_M.CPDLCParserM = CPDLCParserM;
      ChartCPDLC_M.bChartAll = this.bChartAll;
      ChartCPDLC_M.sTextFilter = "";

      chartPanelM =
          new ChartPanel(ChartCPDLC_M.createChart(ChartCPDLC_M.crDatSetXY_M()));
    } else {
      ChartADSC_M.ADSCParserM = ADSCParserM;
      ChartADSC_M.bChartAll = this.bChartAll;
      ChartADSC_M.sTextFilter = "";
      chartPanelM =
          new ChartPanel(ChartADSC_M.createChart(ChartADSC_M.crDatSetXY_M()));
    }
    this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    JPanel panel = new JPanel();
    JTextArea textArea = new JTextArea();
    JLabel label = new JLabel("Report Example:");
    panel.setLayout((new BorderLayout()));
    panel.setBackground(Color.white);
    panel.add("North", label);
    textArea.setEditable(false);
    // The monospaced font keeps the fixed-width columns aligned; saveReport cuts CSV cells at
    // character offsets that assume this layout.
    textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    if(ParserO21.ParserType == 0) {
      // Header line: the analysis type in 15 characters, "Count of Msgs" in 17, then each
      // criterion as a 5-digit number plus "sec%". The columns therefore end at 15, 32, 41 and 50,
      // the offsets saveReport uses for the header line.
      String sReport = String.format("%n%15s%17s%5d%4s%5d%4s", ChartCPDLC_M.sTypeA,
                                "Count of Msgs", ChartCPDLC_M.iPerCr1, "sec%",
                                ChartCPDLC_M.iPerCr2, "sec%");
      // For the Port parameter only the first criterion column is printed, so the header ends at
      // character 41.
      if (ChartCPDLC_M.sPerformPar.equals("Port")){
        sReport = String.format("%n%15s%17s%5d%4s", ChartCPDLC_M.sTypeA,
                                "Count of Msgs", ChartCPDLC_M.iPerCr1, "sec%");
      }

      // When fPerCr1 is null, only the header line is written.
      if (ChartCPDLC_M.fPerCr1 != null) {
        for (int iM = 0; iM < ChartCPDLC_M.fPerCr1.length; iM++) {
          // In alert mode, row 0 and rows with a count of 1 or less are left out; otherwise every
          // row is listed.
          if (!ChartCPDLC_M.bAlert ||
              (iM > 0 && ChartCPDLC_M.lMaxMes[iM] > 1)){
            if (ChartCPDLC_M.sPerformPar.equals("Port")){
              // Port rows have the name in 15 characters, the count with thousands separators in
              // 15, and the first percentage in 10 plus "%". For example, a count of 1234 and 98.5
              // give "          1,234" and "     98.50%".
              sReport += String.format("%n%15s%,15d%10.2f%1s",
                                       ChartCPDLC_M.sTypeName[iM],
                                       ChartCPDLC_M.lMaxMes[iM],
                                       ChartCPDLC_M.fPerCr1[iM],
                                       "%");
            } else {
              // Other rows add a second percentage of width 8 plus "%", so each row ends at 50,
              // matching the row offsets 15, 30, 41 and 50 in saveReport.
              sReport += String.format("%n%15s%,15d%10.2f%1s%8.2f%1s",
                                       ChartCPDLC_M.sTypeName[iM],
                                       ChartCPDLC_M.lMaxMes[iM],
                                       ChartCPDLC_M.fPerCr1[iM], "%",
                                       ChartCPDLC_M.fPerCr2[iM], "%");
            }
          }
        }
      } // Report
      // The report text starts with five lines: measure, a blank line, criteria, status bar and
      // analysis type. The table's leading line break then puts the header at text line index 5
      // and the rows from index 6, as long as the criteria and status texts hold no line breaks.
      textArea.setText("Performance Measure: CPDLC" +
                       "\n\nPerformance Criteria: " + ChartCPDLC_M.sPerformCr
                       + "\n" + statusBar.getText() + "\nType of Analysis: " +
                       ChartCPDLC_M.sTypeA + sReport);
    } else {
      // ADS-C reports use the two-criterion layout in every case.
      String sReport = String.format("%n%15s%17s%5d%4s%5d%4s", ChartADSC_M.sTypeA,
                                "Count of Msgs", ChartADSC_M.iPerCr1, "sec%",
                                ChartADSC_M.iPerCr2, "sec%");

      if (ChartADSC_M.fPerCr1 != null) {
        for (int iM = 0; iM < ChartADSC_M.fPerCr1.length; iM++) {
          // Same alert rule as for the CPDLC rows.
          if (!ChartADSC_M.bAlert ||
              (iM > 0 && ChartADSC_M.lMaxMes[iM] > 1))
            sReport += String.format("%n%15s%,15d%10.2f%1s%8.2f%1s",
                                     ChartADSC_M.sTypeName[iM],
                                     ChartADSC_M.lMaxMes[iM],
                                     ChartADSC_M.fPerCr1[iM], "%",
                                     ChartADSC_M.fPerCr2[iM], "%");
        }
      } // Report
      textArea.setText("Performance Measure: ADS-C" +
                       "\n\nPerformance Criteria: " + ChartADSC_M.sPerformCr
                       + "\n" + statusBar.getText() + "\nType of Analysis: " +
                       ChartADSC_M.sTypeA + sReport);
    }
    // The label is the panel's child 0 and this scroll pane its child 1; saveReport and saveTab
    // fetch the text by those indices.
    panel.add("Center", new JScrollPane(textArea));

    // The chart subtitle shows the title up to "file " followed by the file name without its
    // directories. For example, "Gold Frame Application    CPDLC file   /data/x.txt" becomes "Gold
    // Frame Application    CPDLC file      x.txt".
    String sTitle = getTitle();
    int iM = sTitle.indexOf("file   ");
    sTitle = sTitle.substring(0, iM + 5) + "     " +
                   sTitle.substring(sTitle.lastIndexOf(File.separator) + 1);

    // Small 8-point subtitle placed at the bottom right of the chart, with a 4-pixel bottom and
    // right margin.
    TextTitle txtTitleM = new TextTitle(sTitle,
                                  new Font("Dialog", Font.PLAIN, 8));
    txtTitleM.setPosition(RectangleEdge.BOTTOM);
    txtTitleM.setHorizontalAlignment(HorizontalAlignment.RIGHT);
    txtTitleM.setMargin(0d, 0d, 4d, 4d);
    chartPanelM.getChart().addSubtitle(txtTitleM);

    // Chart on top and report below, with the divider 400 pixels from the top; saveChart and
    // saveReport rely on this top/bottom order.
    JSplitPane sP = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                   chartPanelM, panel);
    sP.setDividerLocation(400);
    sP.setDividerSize(5);
    if (iTabPos < 0) {
      jTabbedPane1.addTab(null, sP);
    } else {
      // Inserting at iTabPos puts the rebuilt chart back where the removed tab was.
      jTabbedPane1.add(sP, iTabPos);
    }

    // The new or rebuilt tab becomes the selected one, which is the tab saveChart and saveReport
    // act on.
    jTabbedPane1.setSelectedComponent(sP);

    Dimension closeButtonSize =
        new Dimension(closeXIcon.getIconWidth() + 2, closeXIcon.getIconHeight() + 2);
    // New tabs get a fresh header with the next figure number, and refreshed tabs reuse the saved
    // header.
    if (iTabPos < 0) {
      JPanel tab = new JPanel();
      tab.setOpaque(false);
      JLabel tabLabel = new JLabel("Figure " + iMaxTab);
      iMaxTab++;
      JButton tabCloseButton = new JButton(closeXIcon);
      tabCloseButton.setPreferredSize(closeButtonSize);
      // Finds its tab by scanning the headers for the one whose second child, the close button
      // added after the label, fired the event. The scan is needed because tab indices shift as
      // tabs are added or removed.
      tabCloseButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          for (int iM = 0; iM < jTabbedPane1.getTabCount(); iM ++){
            JPanel jPanM = (JPanel)jTabbedPane1.getTabComponentAt(iM);
            if(jPanM.getComponent(1) == e.getSource()){
              jTabbedPane1.removeTabAt(iM);
              return;
            }
          }
        }
      });

      tab.add(tabLabel, "West");
      tab.add(tabCloseButton, "East");

      jTabbedPane1.setTabComponentAt(jTabbedPane1.getTabCount()-1, tab);
    } else {
      // jpanelTab was set by the refresh handler just before this call.
      jTabbedPane1.setTabComponentAt(iTabPos, jpanelTab);
    }
  }

  /**
   * Writes the report of the selected chart tab to a file the user chooses, as plain text or as
   * CSV cut from the fixed-width report columns.
   */
  public void saveReport() {
    // Only tabs made by CreateChars hold a report; a tab holding a bare chart panel is refused
    // with a warning.
    if(!(jTabbedPane1.getSelectedComponent() instanceof JSplitPane)){
      JOptionPane.showMessageDialog(this, "Select new Tab!",
                                    "NOT Report on this Chart !!!",
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }
    // Walks the layout CreateChars built: the bottom of the split is the report panel, its child 1
    // (after the label) is the scroll pane, and that pane's viewport holds the text area.
    JSplitPane jSPanM = (JSplitPane)jTabbedPane1.getSelectedComponent();
    JPanel jPanM = (JPanel)jSPanM.getBottomComponent();
    JScrollPane jsPanM2 = (JScrollPane)jPanM.getComponent(1);
    JTextArea textArea = (JTextArea)((JViewport)jsPanM2.getComponent(0)).
                                     getComponent(0);
    String sMMM = textArea.getText();
    System.out.println(textArea.getLineCount());
    System.out.println(textArea.getRows());
    // Both filters are added. The csv filter is set last and so is the active one the first time
    // the dialog opens.
    if (m_saverR == null) {
      m_saverR = new JFileChooser();
      m_saverR.setDialogType(JFileChooser.SAVE_DIALOG);
      m_saverR.setCurrentDirectory(new File("."));
      m_saverR.setDialogTitle("Save Report as TXT File");
      m_saverR.setFileSelectionMode(JFileChooser.FILES_ONLY);
      ExampleFileFilter FFtxt =
              new ExampleFileFilter(
              new String[] {"txt"}, "txt Files");
      m_saverR.setFileFilter(FFtxt);
      ExampleFileFilter FFcsv =
              new ExampleFileFilter(
              new String[] {"csv"}, "Excel Files");
      m_saverR.setFileFilter(FFcsv);
    }
    boolean bCon = true;
    File fSaveRep = null;
    // Repeats the save dialog until a usable file is chosen. Yes at the overwrite prompt accepts
    // the file, No shows the dialog again, and Cancel or closing the prompt ends without writing.
    while (bCon) {
      if (m_saverR.showSaveDialog(GoldFrame.this) != JFileChooser.APPROVE_OPTION) {
        return;
      }
      fSaveRep = m_saverR.getSelectedFile();
      // A name with no dot gets an extension from the active filter, e.g. "rep" becomes "rep.txt"
      // or "rep.csv"; a name containing any dot is kept as typed.
      if (m_saverR.getSelectedFile().getName().indexOf(".") < 0) {
        if(m_saverR.getFileFilter().getDescription().startsWith("txt Files")){
          fSaveRep =  new File(m_saverR.getSelectedFile().getAbsolutePath() + ".txt");
        } else {
          fSaveRep =  new File(m_saverR.getSelectedFile().getAbsolutePath() + ".csv");
        }
      }
      if (fSaveRep.exists()) {
        int result = JOptionPane.showConfirmDialog(GoldFrame.this,
            "File " + fSaveRep.getName() + "  exist\n" +
            "Would you like overwrite file ?", " Report File  " + fSaveRep.getName(), JOptionPane.
            YES_NO_CANCEL_OPTION);
        switch (result) {
          case JOptionPane.YES_OPTION: {
            bCon = false;
            break;
          }
          case JOptionPane.NO_OPTION: {
            break;
          }
          default: {
            return;
          }
        }
      } else {
        bCon = false;
      }
    }
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // The writer is closed by try-with-resources even if a write fails; errors are printed and
    // shown in a dialog, and the cursor is reset in finally.
    try (FileWriter out = new FileWriter(fSaveRep)) {
      if (fSaveRep != null) {
        // The format follows the active filter's description at the time of writing, not the
        // extension of the file name.
        if(m_saverR.getFileFilter().getDescription().startsWith("txt Files")){
          out.write(sMMM);
        } else {
          out.write(sMMM.substring(0, textArea.getLineStartOffset(5) + 15) + ",");
          out.write(sMMM.substring(textArea.getLineStartOffset(5) + 15,
                                   textArea.getLineStartOffset(5) + 32) + ",");
          out.write(sMMM.substring(textArea.getLineStartOffset(5) + 32,
                                   textArea.getLineStartOffset(5) + 41) + ",");
          if (ParserO21.ParserType == 0 && ChartCPDLC_M.sPerformPar.equals("Port")){
            out.write("\n");
          } else {
            out.write(sMMM.substring(textArea.getLineStartOffset(5) + 41,
                                     textArea.getLineStartOffset(5) + 50) + ",\n");
          }
          // Each row line from index 6 onwards is split at 15, 30, 41 and 50 to match the row
          // formats in CreateChars.
          for (int iM = 6; iM < textArea.getLineCount() ; iM++) {
            out.write(
                sMMM.substring(textArea.getLineStartOffset(iM),
                               textArea.getLineStartOffset(iM) +15) +",");
            String sMMMc = sMMM.substring(
                    textArea.getLineStartOffset(iM) + 15,
                    textArea.getLineStartOffset(iM) + 30);
            // Thousands separators are stripped so the count stays a single CSV field, e.g.
            // "1,234" becomes "1234" with its padding kept.
            sMMMc = sMMMc.replace(",","");
            out.write(sMMMc+",");
            out.write(
                sMMM.substring(textArea.getLineStartOffset(iM) + 30,
                               textArea.getLineStartOffset(iM) + 41) + ",");
            // Port rows stop after the first percentage.
            if (ParserO21.ParserType == 0 && ChartCPDLC_M.sPerformPar.equals("Port")){
              out.write("\n");
            } else {
              out.write(
                  sMMM.substring(textArea.getLineStartOffset(iM) + 41,
                                 textArea.getLineStartOffset(iM) + 50) +",\n");
            }
          }
        }
        out.flush();
        out.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(this, fSaveRep + "\n" + ex, "Report not saved !!!",
                                    JOptionPane.ERROR_MESSAGE);
    } finally {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Saves the chart of the selected tab as a JPEG at the panel's on-screen size.
   */
  public void saveChart() {
    ChartPanel chartPanelMm = null;
    if (jTabbedPane1.getSelectedComponent() == null) return;
    // The overview tab holds a ChartPanel directly, while tabs from CreateChars hold a split with
    // the chart on top.
    if(jTabbedPane1.getSelectedComponent() instanceof ChartPanel){
      chartPanelMm = (ChartPanel) jTabbedPane1.getSelectedComponent();
    } else {
      JSplitPane jSPanM = (JSplitPane)jTabbedPane1.getSelectedComponent();
      chartPanelMm = (ChartPanel)jSPanM.getTopComponent();
    }

    if (m_saverC == null) {
      m_saverC = new JFileChooser();
      m_saverC.setDialogType(JFileChooser.SAVE_DIALOG);
      m_saverC.setCurrentDirectory(new File("."));
      m_saverC.setDialogTitle("Save Chart as JPG File");
      m_saverC.setFileSelectionMode(JFileChooser.FILES_ONLY);
      ExampleFileFilter FFjpg =
              new ExampleFileFilter(
              new String[] {"jpg"}, "JPG_FILES");
      m_saverC.setFileFilter(FFjpg);
    }
    boolean bCon = true;
    File fSaveChart = null;
    // Same prompt loop as in saveReport: No asks again, and Cancel ends without saving.
    while (bCon) {
      if (m_saverC.showSaveDialog(GoldFrame.this) != JFileChooser.APPROVE_OPTION) {
        return;
      }
      fSaveChart = m_saverC.getSelectedFile();
      // Names not ending in .jpg or .jpeg, in any letter case, get ".jpg" appended, e.g. "plot"
      // becomes "plot.jpg" while "plot.JPEG" is kept.
      if (!fSaveChart.getName().toLowerCase().endsWith(".jpg") &&
          !fSaveChart.getName().toLowerCase().endsWith(".jpeg")) {
          fSaveChart =  new File(fSaveChart.getAbsolutePath() + ".jpg");
      }
      if (fSaveChart.exists()) {
        int result = JOptionPane.showConfirmDialog(GoldFrame.this,
            "File " + fSaveChart.getName() + "  exist\n" +
            "Would you like overwrite file ?", " Chart File  " + fSaveChart.getName(), JOptionPane.
            YES_NO_CANCEL_OPTION);
        switch (result) {
          case JOptionPane.YES_OPTION: {
            bCon = false;
            break;
          }
          case JOptionPane.NO_OPTION: {
            break;
          }
          default: {
            return;
          }
        }
      } else {
        bCon = false;
      }
    }
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try {
      if (fSaveChart != null) {
        try {
          // A write error is reported in a dialog; the cursor is reset in finally either way.
          ChartUtilities.saveChartAsJPEG(fSaveChart, chartPanelMm.getChart(),
                                         chartPanelMm.getWidth(), chartPanelMm.getHeight());
        }
        catch (IOException exc) {
          System.err.println("Error writing image to file");
          JOptionPane.showMessageDialog(this, fSaveChart + "\n" + exc, "Chart not saved !!!",
                                        JOptionPane.ERROR_MESSAGE);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Writes the reports of all chart tabs into one text file, each preceded by its tab title and
   * panel label.
   */
  public void saveTab() {
    // Builds the shared report chooser only if saveReport has not already done so.
    if (m_saverR == null) {
      m_saverR = new JFileChooser();
      m_saverR.setDialogType(JFileChooser.SAVE_DIALOG);
      m_saverR.setCurrentDirectory(new File("."));
      m_saverR.setDialogTitle("Save All Tabs in TXT File");
      m_saverR.setFileSelectionMode(JFileChooser.FILES_ONLY);
    }
    boolean bCon = true;
    File fSaveRep = null;
    while (bCon) {
      if (m_saverR.showSaveDialog(GoldFrame.this) != JFileChooser.APPROVE_OPTION) {
        return;
      }
      fSaveRep = m_saverR.getSelectedFile();
      if (fSaveRep.exists()) {
        int result = JOptionPane.showConfirmDialog(GoldFrame.this,
            "File " + fSaveRep.getName() + "  exist\n" +
            "Would you like overwrite file ?", " Tabs TXT File  " + fSaveRep.getName(), JOptionPane.
            YES_NO_CANCEL_OPTION);
        switch (result) {
          case JOptionPane.YES_OPTION: {
            bCon = false;
            break;
          }
          case JOptionPane.NO_OPTION: {
            break;
          }
          default: {
            return;
          }
        }
      } else {
        bCon = false;
      }
    }
    // The cursor shows busy while the tabs are written and is reset in finally.
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    try (FileWriter out = new FileWriter(fSaveRep)) {
      if (fSaveRep != null) {
        // Each tab with a report is written as its title, the panel label, the report text and a
        // separator line. No extension is added to the chosen name.
        for(int iM = 0; iM < jTabbedPane1.getTabCount(); iM ++){
          // Tabs without a report, such as the overview chart, are skipped.
          if (!(jTabbedPane1.getComponentAt(iM) instanceof JSplitPane)) continue;
          String sFlid = jTabbedPane1.getTitleAt(iM);
          out.write(sFlid + "\n");

          JSplitPane jSPanM = (JSplitPane)jTabbedPane1.getComponentAt(iM);
          JPanel jPanM = (JPanel) jSPanM.getBottomComponent();
          // The label is the panel's first child and the scroll pane its second, as built in
          // CreateChars.
          JLabel labelM2 = (JLabel)jPanM.getComponent(0);
          out.write(labelM2.getText() + "\n");

          JScrollPane jsPanM2 = (JScrollPane)jPanM.getComponent(1);
          JTextArea textArea = (JTextArea)((JViewport)jsPanM2.getComponent(0)).
                                     getComponent(0);
          String sMMM = textArea.getText();
          out.write(sMMM);
          out.write("\n=====================================\n");
        }
        out.flush();
        out.close();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Opens the alert dialog with the current parser and both chart objects. When the dialog leaves
   * bAlert set, a new chart tab is added from the settings it made.
   */
  void CreateAlert() {
    AlertDialog dAlert = new AlertDialog(
            new Frame(), "Alert Report", true, ParserM, ChartCPDLC_M, ChartADSC_M);

    dAlert.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);

    dAlert.pack();
    dAlert.setVisible(true);
    if (dAlert.bAlert)CreateChars(-1);

  }

  /**
   * Returns the dialog's bChart flag, read after setVisible returns, to tell the caller whether to
   * build a chart.
   */
  public boolean CharDialog(){
    ChartDialogM dTypeCh = new ChartDialogM(
        new Frame(), "Select series to display", true,
        ParserM, ChartCPDLC_M, ChartADSC_M);
    dTypeCh.setLocation(GetAPPoint().x + 100, GetAPPoint().y + 100);
    WindowListener wlM3 = new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
      }
    };
    dTypeCh.addWindowListener(wlM3);
    dTypeCh.pack();
    dTypeCh.setVisible(true);

    return dTypeCh.bChart;
  }

  /**
   * Starts the application at 900x740 pixels and exits the JVM when the main window is closed.
   */
  public static void main(String[] args) {
    GoldFrame GoldFrameM = new GoldFrame();
    GoldFrameM.setSize(900,740);
    WindowListener wlM = new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    };
    GoldFrameM.addWindowListener(wlM);
    GoldFrameM.setVisible(true);

  }
}
