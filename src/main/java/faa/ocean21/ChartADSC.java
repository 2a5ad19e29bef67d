/*
 * Builds JFreeChart scatter plots of ADS-C downlink latency as cumulative-percentage curves,
 * overlaid with dashed criterion lines. crDatSetXY turns a single latency histogram into one
 * curve, while crDatSetXY_M builds one curve per selected key, filtered through
 * ADSCParserM.checkSelect, plus an optional combined curve, and records percentages at two
 * criterion times. Both builders put the two criterion series first in the dataset and set
 * dMaxXall, so a dataset must be built before createChart, which relies on that series order and
 * bound.
 */
package faa.ocean21;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.RectangleEdge;

public class ChartADSC {

 /**
  * Each criterion series holds a vertical segment from 0 up to its percentage at its time in
  * seconds, filled by the constructor.
  */
 public XYSeries XYCrit95_90 = new  XYSeries ("95% 90sec");  
 public XYSeries XYCrit99_180 = new  XYSeries ("99.9% 180sec");  
 public XYSeries XYCrit95_120 = new  XYSeries ("95% 120sec");  
 public XYSeries XYCrit99_150 = new  XYSeries ("99.9% 150sec");  
 public XYSeries XYCrit95_180 = new  XYSeries ("95% 180sec");  
 public XYSeries XYCrit99_210 = new  XYSeries ("99.9% 210sec");  
 
 public XYSeries XYCrit95_320 = new  XYSeries ("95% 320sec");  
 public XYSeries XYCrit99_370 = new  XYSeries ("99.9% 370sec");  
 public XYSeries XYCrit95_260 = new  XYSeries ("95% 260sec");  
 public XYSeries XYCrit99_310 = new  XYSeries ("99.9% 310sec");  
 public XYSeries XYCrit95_300 = new  XYSeries ("95% 300sec");  
 public XYSeries XYCrit99_400 = new  XYSeries ("99.9% 400sec");  
  
 /**
  * The criterion pair currently drawn. Each dataset build replaces it with a two-point copy and
  * may extend it horizontally to the largest latency.
  */
 public XYSeries XYCrit95 = new  XYSeries ("95% ");  
 public XYSeries XYCrit99 = new  XYSeries ("99.9% ");  
 
 public boolean bAllACTP = true;  
 /**
  * Candidate selection sets. TsSelchart is compared against TsSelchartMont by reference, so the
  * month case is recognised only when TsSelchart is that same object.
  */
 public TreeSet<String> TsSelchartACTP = new TreeSet<>();
 public TreeSet<String> TsSelchartFIR  = new TreeSet<>();
 public TreeSet<String> TsSelchartMeTP = new TreeSet<>();
 public TreeSet<String> TsSelchartGrES = new TreeSet<>();
 public TreeSet<String> TsSelchartOper  = new TreeSet<>();
 public TreeSet<String> TsSelchartAirFr = new TreeSet<>();
 public TreeSet<String> TsSelchartMont = new TreeSet<>();
 
 
 public ADSCParser ADSCParserM;
 /**
  * Fills every criterion series with two points sharing one x, for example (90, 0) and (90, 95),
  * and selects the 90 s / 180 s pair as the drawn criterion.
  */
 public ChartADSC(){  
     XYCrit95_90.add(90, 0); 
     XYCrit95_90.add(90, 95); 
     XYCrit99_180.add(180, 0);  
     XYCrit99_180.add(180, 99.9);  
     
     XYCrit95_120.add(120, 0);  
     XYCrit95_120.add(120, 95);  
     XYCrit99_150.add(150,0);  
     XYCrit99_150.add(150,99.9);  
     
     XYCrit95_180.add(180,0);
     XYCrit95_180.add(180, 95);  
     XYCrit99_210.add(210,0);
     XYCrit99_210.add(210, 99.9);  
     
     XYCrit95_320.add(320,0);
     XYCrit95_320.add(320, 95); 
     XYCrit99_370.add(370,0);
     XYCrit99_370.add(370, 99.9); 
     
     XYCrit95_260.add(260,0);
     XYCrit95_260.add(260, 95); 
     XYCrit99_310.add(310,0);
     XYCrit99_310.add(310, 99.9); 
     
     XYCrit95_300.add(300,0);
     XYCrit95_300.add(300, 95); 
     XYCrit99_400.add(400,0);
     XYCrit99_400.add(400, 99.9); 
     
     // These are aliases, not copies; each dataset build replaces them with copies of the
     // vertical segment, so the named series keep only their two points.
     XYCrit95 = XYCrit95_90; 
     XYCrit99 = XYCrit99_180 ;
     dMaxXallm = 150;
 }   
 /**
  * Largest latency seen by the last dataset build, used by createChart as the x-axis upper bound
  * below 240.
  */
 public double dMaxXall = 0d;
 public double dMaxXallm = 0d;
 
 public TreeSet<String> TsSelchart;
 /**
  * Maps each selection key to a list that crDatSetXY_M reads as ADSCRec2 records. A key absent
  * from the map yields null and makes the size call throw.
  */
 public TreeMap<String, ArrayList> TrMChart;
 public String  sTextFilter ;
   public String   sPerformCr = "RSP180";
   /**
    * Criterion times in seconds at which crDatSetXY_M reads each curve's percentage, by
    * interpolation if needed.
    */
   public int    iPerCr1 = 90; 
   public int    iPerCr2 = 180; 
   public String sTypeA = "";
   /**
    * Indexed results from crDatSetXY_M: slot 0 is the combined "All" entry and slots from 1 follow
    * the selection order (in alert mode, only the kept keys).
    */
   public float[] fPerCr1;
   public float[] fPerCr2;
   public String[] sTypeName;
   public long[] lMaxMes;
   /**
    * When set, crDatSetXY_M keeps only keys below 95% at iPerCr1 and removes the others from the
    * combined totals.
    */
   public boolean bAlert = false;  
   /**
    * Controls whether crDatSetXY_M fills and adds the combined "All" curve.
    */
   public boolean bChartAll = false;

   
   /**
    * Creates the scatter chart and styles it by series index. Indexes 0 and 1 must be the
    * criterion lines, as both dataset builders arrange.
    */
   public JFreeChart createChart(XYDataset dataset) {
                
    JFreeChart chart = ChartFactory.createScatterPlot(
            "ADS-C Downlink Latency  ",         // chart title
            "Time (seconds)",                // x axis label
            "Cumulative Percentage (%)",                  // y axis label
            dataset,                  // data
            PlotOrientation.VERTICAL,
            true,                     // include legend
            true,                     // tooltips
            false                     // urls
        );  
    XYPlot plot = (XYPlot)chart.getPlot();
    chart.setTitle("ADS-C Downlink Latency  "); 
        plot.setBackgroundPaint(Color.white);
        
        plot.setDomainGridlinePaint(Color.black); 
        plot.setRangeGridlinePaint(Color.black);
        LegendTitle legend = (LegendTitle) chart.getSubtitle(0);
        legend.setPosition(RectangleEdge.TOP);
        
        
        NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
        domainAxis.setAutoRangeIncludesZero(false);
        domainAxis.setFixedDimension(10.0);
        domainAxis.setTickUnit(new NumberTickUnit(30));  
      // The x-axis ends at dMaxXall, capped at 240. A second criterion beyond 240 s widens it to
      // 410 so lines such as 320/370 or 300/400 stay visible.
      if (dMaxXall < 240) {
                domainAxis.setUpperBound(dMaxXall);
      } else {
                domainAxis.setUpperBound(240.0);
      }
      if (iPerCr2 > 240) {
          domainAxis.setUpperBound(410.0);
      }
        
        
        ValueAxis valAxis = plot.getRangeAxis(); 
        // The y-axis is fixed to 90–100%, so only the upper tail of each curve and the 95% and
        // 99.9% levels show.
        valAxis.setRange( 90,100);
     
        XYItemRenderer itemRenderer = plot.getRenderer();
        if (itemRenderer instanceof XYLineAndShapeRenderer) {
            System.out.println(itemRenderer);
        	XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) itemRenderer;
            renderer.setBaseShapesVisible(false);
            renderer.setBaseLinesVisible(true);
            // Series 0 and 1 are dashed with 6-pixel dashes and gaps, and series 1 is black; this
            // styling assumes the criterion series come first.
            renderer.setSeriesStroke(0, new BasicStroke( 2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] {6.0f, 6.0f}, 0.0f));
       		renderer.setSeriesStroke(1, new BasicStroke( 2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, new float[] {6.0f, 6.0f}, 0.0f));
       		renderer.setSeriesPaint(1, Color.BLACK);
	 
       		// Every remaining series is a latency curve and gets a solid line.
       		for (int iRm = 2; iRm < dataset.getSeriesCount() ; iRm++) {
           		renderer.setSeriesStroke(iRm, new BasicStroke( 2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL  ));
       		}
        }
        TextTitle filterTitle = new TextTitle("Filters:  ", new Font("Dialog", Font.PLAIN, 12));
        // The bottom title defaults to "Filters:  ", is blanked when all types are selected, and
        // is replaced by sTextFilter whenever that is non-null, since that check runs last.
        if (bAllACTP) filterTitle.setText(" "); 
        if (sTextFilter !=null) filterTitle.setText(sTextFilter); 
        filterTitle.setPosition(RectangleEdge.BOTTOM);
        filterTitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
        chart.addSubtitle(filterTitle);
        
        return chart;
    }

   /**
    * Turns a histogram of latency (seconds) to count into a cumulative-percentage curve, dividing
    * by lMaxRec. TreeMap order makes the keys ascending, so each point adds the counts so far. A
    * zero lMaxRec gives float Infinity or NaN rather than an exception.
    */
   public XYDataset crDatSetXY(TreeMap<Short,Integer> TrMapHis, long lMaxRec){
       float fTimeW = 0;
       double dMaxX = 0;
       XYSeries XYs = new XYSeries("ADS-C Downlink series"); 
       // Copies the first two points so the named criterion series are never extended. The copy is
       // what later gains a horizontal point.
       try { XYCrit95 = XYCrit95.createCopy(0, 1); XYCrit99 = XYCrit99.createCopy(0, 1); } catch (CloneNotSupportedException ExM) { }
       for (Short sKey : TrMapHis.keySet()) {
            fTimeW = fTimeW + (float) TrMapHis.get(sKey);
            // For example, counts {60:5, 90:3, 120:2} with lMaxRec 10 give 50%, 80% and 100%.
            float fPer = fTimeW/lMaxRec * 100f; 
            System.out.println(sKey + "  %= " + fPer);
            XYs.addOrUpdate(sKey.shortValue(), fPer);
            if (sKey > dMaxX)  dMaxX = sKey;
        } 
       XYSeriesCollection dataset = new XYSeriesCollection();
       dMaxXall = dMaxX;
       // Adds a point at the largest latency only when it lies right of the vertical segment,
       // turning the criterion into an L shape.
       if (dMaxX > XYCrit95.getX(0).doubleValue()) XYCrit95.add(dMaxX,95);
       if (dMaxX > XYCrit99.getX(0).doubleValue()) XYCrit99.add(dMaxX,99.9);
       dataset.addSeries(XYCrit95);
       dataset.addSeries(XYCrit99);
       dataset.addSeries( XYs );
       return dataset; 
  }
   
   /**
    * When bAllACTP is set, delegates to crDatSetXY with the parser's whole histogram. Otherwise
    * needs TsSelchart, TrMChart and ADSCParserM set, and builds one histogram per selected key
    * plus a combined one from records that pass checkSelect.
    */
   public XYDataset crDatSetXY_M(){
       double dMaxX = 0;
       
        XYSeriesCollection dataset = null;
        if (bAllACTP) return  crDatSetXY(ADSCParserM.TrMhis, ADSCParserM.lNumRec); 

        dataset = new XYSeriesCollection();
        try { XYCrit95 = XYCrit95.createCopy(0, 1); XYCrit99 = XYCrit99.createCopy(0, 1); } catch (CloneNotSupportedException ExM) { }
        dataset.addSeries(XYCrit95);
        dataset.addSeries(XYCrit99);
        // One slot per selected key plus slot 0 for the combined total. The arrays are fresh each
        // call, so unset slots start at 0.
        fPerCr1 = new float[TsSelchart.size()+1]; 
        fPerCr2 = new float[TsSelchart.size()+1]; 
        lMaxMes = new long[TsSelchart.size()+1];
        sTypeName = new String[TsSelchart.size()+1];
        sTypeName[0]="All";
        TreeMap<Short,Integer> TrMapHisAll = new TreeMap<> ();
        int iChartM = 1; 
        Iterator<String> itChar = TsSelchart.iterator();
       while (itChar.hasNext()) {
            String sText = itChar.next() ;
            sTypeName[iChartM] = sText;
            float fTimeW = 0; 
            long lMaxRec = 0;
            TreeMap<Short,Integer> TrMapHis = new TreeMap<> ();
            ArrayList<ADSCRec2> arrRecM = new  ArrayList();
            
            arrRecM = TrMChart.get(sText);
            // For the month selection, the map key is the text before the first "-" and the label
            // is the text after it. A month key without "-" makes substring throw.
            if (TsSelchart == TsSelchartMont) 
                   arrRecM = TrMChart.get(sText.substring(0, sText.indexOf("-")));
            for (int iM = 0 ; iM < arrRecM.size(); iM++) { 
 
                ADSCRec2 rec = arrRecM.get(iM);
 
                
                // A record counts only if checkSelect accepts its month and its looked-up ATSP,
                // media type, ground station, operator and aircraft type. It is then added to both
                // the per-key and the combined histogram.
                if (ADSCParserM.checkSelect(Short.toString(rec.sMonth),
                    ADSCParserM.arrATSP.get(rec.sATSP), ADSCParserM.arrMeTPall[rec.bMedT],
                    ADSCParserM.arrGrES.get(rec.sGES_RGS),  ADSCParserM.arrOper.get(rec.sOper),
                    ADSCParserM.arrACTP.get(rec.shAcType)) ) {
                    lMaxRec++;
                int i2 = 0;  
                if (TrMapHis.containsKey(rec.sTransTime))  i2 = TrMapHis.get(rec.sTransTime);
                     i2++;
                TrMapHis.put(rec.sTransTime, i2);
                i2 = 0;  
                if (TrMapHisAll.containsKey(rec.sTransTime))  i2 = TrMapHisAll.get(rec.sTransTime);
                     i2++;
                TrMapHisAll.put(rec.sTransTime, i2);
                }
            }
            XYSeries XYs = new XYSeries(sText +"  ("+lMaxRec+")"); 
            if (TsSelchart == TsSelchartMont) 
                   XYs = new XYSeries(sText.substring(sText.indexOf("-")+1) +"  ("+lMaxRec+")"); 
            boolean bFirst = true;
            float fPerOld=0f;
            Short sKeyOld = 0;
            for (Short sKey : TrMapHis.keySet()) {
                fTimeW = fTimeW + (float) TrMapHis.get(sKey);
                float fPer = fTimeW/lMaxRec * 100f; 
                XYs.addOrUpdate(sKey.shortValue(), fPer);
                if (sKey > dMaxX)  dMaxX = sKey;
                // At the first latency, a value already past a criterion means 0% arrived by then,
                // and an exact match takes the current percentage. A first key below the criterion
                // leaves the slot for later steps.
                if (bFirst) {
                    if (sKey > iPerCr1) fPerCr1[iChartM] = 0;
                    if (sKey > iPerCr2) fPerCr2[iChartM] = 0;
                    if (sKey == iPerCr1) fPerCr1[iChartM] = fPer;
                    if (sKey == iPerCr2) fPerCr2[iChartM] = fPer;
                    bFirst = false; 
                } else {
                    // linear interpolation of the percentage at the criterion time
                    if (sKey == iPerCr1 ) fPerCr1[iChartM] = fPer;
                        else  if (sKey >  iPerCr1 && sKeyOld < iPerCr1) {
                        // For example, with iPerCr1 90, a previous point (80 s, 90%) and a current
                        // point (100 s, 96%), fM is 10/20 = 0.5 and the result is 90 + 6 × 0.5 =
                        // 93%.
                        float fM = iPerCr1 - sKeyOld;
                              fM = fM / (float)(sKey - sKeyOld);
                        fPerCr1[iChartM] = fPerOld + (fPer - fPerOld)*fM; 
                    }
                    if (sKey == iPerCr2 ) fPerCr2[iChartM] = fPer;
                        else  if (sKey >  iPerCr2 && sKeyOld < iPerCr2) {
                        float fM = iPerCr2 - sKeyOld;
                              fM = fM / (float)(sKey - sKeyOld);
                        fPerCr2[iChartM] = fPerOld + (fPer - fPerOld)*fM; 
                    }
                }
            sKeyOld = sKey;
            fPerOld = fPer;
            } 
            // When the last latency is below a criterion, every record beat it, so the value is
            // 100. This also applies to an empty histogram, since sKeyOld stays 0.
            if (sKeyOld < iPerCr1) fPerCr1[iChartM] = 100;
            if (sKeyOld < iPerCr2) fPerCr2[iChartM] = 100;
            lMaxMes[iChartM] = lMaxRec;
            // In alert mode, a key below 95% at iPerCr1 keeps its slot and its count joins the
            // total; a passing key's slot is cleared and reused by the next key.
            if (bAlert) {
                if  (fPerCr1[iChartM] < 95) {
                    lMaxMes[0] = lMaxMes[0] + lMaxRec;
                    iChartM++;
                    // iChartM has already been incremented, so at most nine failing per-key curves
                    // are drawn, though the statistics of later failing keys are still kept.
                    if (iChartM  <= 10) dataset.addSeries(XYs);
                } else {
                    lMaxMes[iChartM] = 0;
                    fPerCr1[iChartM] = 0;
                    fPerCr2[iChartM] = 0;
                    // A passing type's records come back out of the combined histogram.
                    for (Short sKey : TrMapHis.keySet()) {
                        // The per-key count is never larger than the combined count for the same
                        // latency, so the difference is at least zero, and an entry that reaches
                        // zero is removed.
                        int i2 = TrMapHisAll.get(sKey) - TrMapHis.get(sKey);
                        if (i2 == 0) TrMapHisAll.remove(sKey); else TrMapHisAll.put(sKey, i2);
                    }
                }
            } else {
                // Without alert mode, every key is kept, counted in the total and drawn.
                lMaxMes[0] = lMaxMes[0] + lMaxRec;
                iChartM++;
                dataset.addSeries(XYs);
            }
        }
        // The combined curve is labelled with the total of the counted records, which in alert
        // mode covers only the failing keys.
        XYSeries XYsAll = new XYSeries(sTypeName[0] + " ("+lMaxMes[0]+")  ") ;   
        
      boolean bFirst = true;
            float fPerOld=0f;
            Short sKeyOld = 0;
            float fTimeW = 0;
            for (Short sKey : TrMapHisAll.keySet()) {
                fTimeW = fTimeW + (float) TrMapHisAll.get(sKey);
                // Combined percentages use lMaxMes[0] as the denominator, and the interpolation
                // below fills slot 0 the same way as the per-key slots.
                float fPer = fTimeW/lMaxMes[0] * 100f; 
                if (bChartAll )  XYsAll.addOrUpdate(sKey.shortValue(), fPer);
                if (sKey/10 > dMaxX)  dMaxX = sKey/10;
                if (bFirst) {
                    if (sKey > iPerCr1) fPerCr1[0] = 0;
                    if (sKey > iPerCr2) fPerCr2[0] = 0;
                    if (sKey == iPerCr1) fPerCr1[0] = fPer;
                    if (sKey == iPerCr2) fPerCr2[0] = fPer;
                    bFirst = false; 
                } else {
                    if (sKey == iPerCr1 ) fPerCr1[0] = fPer;
                        else  if (sKey >  iPerCr1 && sKeyOld < iPerCr1) {
                        float fM = iPerCr1 - sKeyOld;
                              fM = fM / (float)(sKey - sKeyOld);
                        fPerCr1[0] = fPerOld + (fPer - fPerOld)*fM; 
                    }
                    if (sKey == iPerCr2 ) fPerCr2[0] = fPer;
                        else  if (sKey >  iPerCr2 && sKeyOld < iPerCr2) {
                        float fM = iPerCr2 - sKeyOld;
                              fM = fM / (float)(sKey - sKeyOld);
                        fPerCr2[0] = fPerOld + (fPer - fPerOld)*fM; 
                    }
                }
            sKeyOld = sKey;
            fPerOld = fPer;
            } 
            // As for each key, a combined histogram ending before a criterion, or an empty one,
            // reports 100.
            if (sKeyOld < iPerCr1) fPerCr1[0] = 100;
            if (sKeyOld < iPerCr2) fPerCr2[0] = 100;
          dMaxXall = dMaxX;
          // Extends the criterion copies to dMaxX only when it lies past their vertical segments,
          // as in crDatSetXY.
          if (dMaxX > XYCrit95.getX(0).doubleValue()) XYCrit95.add(dMaxX,95);
          System.out.println (     XYCrit95.getX(0));
          if (dMaxX > XYCrit99.getX(0).doubleValue()) XYCrit99.add(dMaxX,99.9);
          // Added last, after the criterion lines and the per-key curves, so it takes the solid
          // styling in createChart.
          if (bChartAll ) dataset.addSeries(XYsAll);
       return dataset; 
  }
  
  
  public static void main(String[] args) {

    }
    
}
