/*
 * Turns CPDLC record timings into JFreeChart line charts of cumulative percentage against seconds,
 * with 95% and 99.9% criterion lines. The constructor builds the criterion lines. crDatSetXY_M
 * builds the dataset, or hands off to crDatSetXY when bAllACTP is set, and fills dMaxXall,
 * fPerCr1, fPerCr2, lMaxMes and sTypeName as it goes. createChart then draws that dataset and
 * reads dMaxXall for the x-axis bound, so a dataset must be built before the chart. The caller
 * sets CPDLCParserM, TsSelchart, TrMChart, sPerformPar and the criterion seconds first, and
 * createChart styles series by index in the order the dataset builders add them.
 */
package faa.ocean21;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.util.Iterator;
import java.util.LinkedHashSet;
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

/*
ChartCPDLC.

providing method for charting 
*/
         


public class ChartCPDLC
{

    /**
     * Each criterion series holds two points, from y 0 up to 95 or 99.9 at the seconds in its
     * label, so it draws as a vertical segment.
     */
    public XYSeries  XYCrit95_90 = new XYSeries("95% 90sec ");     
    public XYSeries  XYCrit99_180 = new XYSeries("99.9% 180sec ");    

    public XYSeries  XYCrit95_120 = new XYSeries("95% 120sec ");     
    public XYSeries  XYCrit99_150 = new XYSeries("99.9% 150sec ");  
    
    public XYSeries  XYCrit95_180 = new XYSeries("95% 180sec ");     
    public XYSeries  XYCrit99_210 = new XYSeries("99.9% 210sec ");  
   
    public XYSeries  XYCrit95_320 = new XYSeries("95% 320sec ");     
    public XYSeries  XYCrit99_370 = new XYSeries("99.9% 370sec ");  

    public XYSeries  XYCrit95_260 = new XYSeries("95% 260sec ");     
    public XYSeries  XYCrit99_310 = new XYSeries("99.9% 310sec ");  
 
    public XYSeries  XYCrit95_300 = new XYSeries("95% 300sec ");     
    public XYSeries  XYCrit99_400 = new XYSeries("99.9% 400sec ");     
    
    public XYSeries  XYCrit95_60 = new XYSeries("95% 60sec ");     

    /**
     * Whatever series these two reference when a dataset is built supplies the charted criterion
     * lines; only their first two items are copied.
     */
    public XYSeries  XYCrit95 = new XYSeries("95% ");     
    public XYSeries  XYCrit99 = new XYSeries("99.9% ");    
    /**
     * When true, crDatSetXY_M charts the parser's whole histogram through crDatSetXY, and
     * createChart blanks the filter subtitle.
     */
    public boolean bAllACTP = true;
    
    /**
     * Selected names per category; crDatSetXY_M walks whichever of these TsSelchart references,
     * and tests it by identity against TsSelchartMont.
     */
    public TreeSet<String> TsSelchartACTP = new TreeSet();
    public TreeSet<String> TsSelchartFIR = new TreeSet();
    public TreeSet<String> TsSelchartMeTP = new TreeSet();
    public TreeSet<String> TsSelchartGrES = new TreeSet();
    public TreeSet<String> TsSelchartOper = new TreeSet();
    public TreeSet<String> TsSelchartAirFr = new TreeSet();
    public TreeSet<String> TsSelchartMont = new TreeSet();
    
    /**
     * Must be set before crDatSetXY_M runs; it supplies TrMhis, lNumRec and the selection sets
     * that checkSelect tests.
     */
    public CPDLCParser CPDLCParserM;
    /**
     * Largest whole second in the last dataset built; createChart sets the x-axis upper bound to
     * this value or to 240, whichever is smaller.
     */
    public double dMaxXall = 0;			//   maximum  sec
    public double dMaxXallm = 0;			//   maximum  sec
    
    /**
     * For the month set, each entry must contain a hyphen: "A-B" looks up key "A" in TrMChart and
     * labels the series "B". Without a hyphen, substring(0,-1) throws
     * StringIndexOutOfBoundsException.
     */
    public TreeSet<String> TsSelchart;
    /**
     * Every name in TsSelchart must be a key here; the set values are iterated as CPDLCRec
     * records.
     */
    public TreeMap<String,LinkedHashSet> TrMChart;	//   data to chart 
    public String sTextFilter = null;				// text filter to chart  
    public String sPerformCr = "RSP180";			//   performance creterion
    /**
     * Seconds at which each curve's cumulative percentage is read into fPerCr1 and fPerCr2.
     */
    public int iPerCr1 = 120;						//   performance creterion 1 
    public int iPerCr2 = 150;						//   performance creterion 2 
    
    public String sTypeA = "";						// type of alerts 
    /**
     * Sized TsSelchart.size()+1: index 0 holds the All totals, then one slot per name in iteration
     * order. Under bAlert a slot is kept only for a series below 95%, so passing series share and
     * overwrite a slot.
     */
    public float[] fPerCr1;						// percentage at performance creterion 1
    public float[] fPerCr2;						// percentage at performance creterion 2		
    public String[] sTypeName;						// array of type names ( 0-all, then selected names)
    public long[] lMaxMes;						//  record per type
    public String sPerformPar ="ACTP";				// default parameter
    /**
     * When true, crDatSetXY_M keeps only series whose percentage at iPerCr1 is below 95.
     */
    public boolean bAlert = false;				// true - chart only series below 95% at creterion 1   
    /**
     * Only when true is the All curve filled and added to the dataset; its statistics are computed
     * either way.
     */
    public boolean bChartAll = false;			// chart all data  

    // criterion lines: vertical line from 0 up to 95% or 99.9% at the given seconds
    public ChartCPDLC(){
        
        XYCrit95_90 .add(   90, 0);     
        XYCrit95_90.add(   90, 95);      
        
        XYCrit99_180.add(   180, 0);     
        XYCrit99_180.add( 180, 99.9);      
  
        XYCrit95_120 .add(   120, 0);     
        XYCrit95_120.add(   120, 95); 
        
        XYCrit99_150.add(   150, 0);     
        XYCrit99_150.add( 150, 99.9); 
        
        XYCrit95_180 .add(   180, 0);     
        XYCrit95_180.add(   180, 95); 
        
        XYCrit99_210.add(   210, 0);     
        XYCrit99_210.add( 210, 99.9);  
        
        XYCrit95_320 .add(   320, 0);     
        XYCrit95_320.add(   320, 95); 
        
        XYCrit99_370.add(   370, 0);     
        XYCrit99_370.add( 370, 99.9);  
    
        XYCrit95_260 .add(   260, 0);     
        XYCrit95_260.add(   260, 95); 
        
        XYCrit99_310.add(   310, 0);     
        XYCrit99_310.add( 310, 99.9);          
        
        XYCrit95_300 .add(   300, 0);     
        XYCrit95_300.add(   300, 95); 
        
        XYCrit99_400.add(   400, 0);     
        XYCrit99_400.add( 400, 99.9);  
        
        XYCrit95_60 .add(   60, 0);     
        XYCrit95_60.add(   60, 95); 	

// default criteria: 120s and 150s
        XYCrit95  = XYCrit95_120;  
        // XYCrit95 and XYCrit99 refer to the 120 s and 150 s series themselves; each dataset
        // build replaces them with copies of the vertical segment.
        XYCrit99   = XYCrit99_150;  
        dMaxXallm=150;              
  

    }
    
    public JFreeChart createChart(XYDataset xydataset)
    {
        // Legend and tooltips are on and URLs are off. The title stays "CPDLC ACTP" for any
        // sPerformPar other than ACP or Port.
        JFreeChart jfreechart = ChartFactory.createScatterPlot(
                "CPDLC ACTP  "
                , "Time (seconds)"
                , "Cumulative Percentage (%)"
                , xydataset
                , PlotOrientation.VERTICAL
                , true
                , true
                , false);

        XYPlot xyplot = (XYPlot)jfreechart.getPlot();

        if (sPerformPar.equals("ACP")){
            jfreechart.setTitle("CPDLC ACP  ");
        }
        if (sPerformPar.equals("Port")){
            jfreechart.setTitle("CPDLC PORT  ");
        }

        xyplot.setBackgroundPaint(Color.white);
        xyplot.setDomainGridlinePaint(Color.black);
        xyplot.setRangeGridlinePaint(Color.black);

        // Subtitle 0 is the legend that the legend flag above creates; the cast depends on it.
        LegendTitle legendtitle= (LegendTitle)jfreechart.getSubtitle(0);
        legendtitle.setPosition(RectangleEdge.TOP);
        
        
        NumberAxis numberaxis = (NumberAxis)xyplot.getDomainAxis();
        
        numberaxis.setAutoRangeIncludesZero(false);
        // Reserves a fixed 10 units for the axis area, so its size does not change with label
        // widths.
        numberaxis.setFixedDimension(10);
        
        // Writes the axis state to standard output; nothing reads it back.
        System.out.println("getLowerBound "   + numberaxis.getLowerBound() );
        System.out.println("getLowerMargin "   + numberaxis.getLowerMargin() );
        System.out.println("getRange "   + numberaxis.getRange() );
        System.out.println("getUpperBound "   + numberaxis.getUpperBound() );
        System.out.println("getUpperMargin "   + numberaxis.getUpperMargin() );
        System.out.println("getFixedAutoRange "   + numberaxis.getFixedAutoRange() );
        System.out.println("getFixedDimension "   + numberaxis.getFixedDimension() );

        // Ticks fall every 30 s. For example, dMaxXall 180 gives an upper bound of 180, and 300
        // gives 240.
        numberaxis.setTickUnit(new NumberTickUnit(30d));
        if (dMaxXall < 240 ) numberaxis.setUpperBound(dMaxXall); else numberaxis.setUpperBound(240); 
   
        ValueAxis valAxis = xyplot.getRangeAxis();
  
        System.out.println("ValueAxis getLowerBound "   + valAxis.getLowerBound() );
        System.out.println("ValueAxis getLowerMargin "   + valAxis.getLowerMargin() );
        System.out.println("ValueAxis getRange "   + valAxis.getRange() );
        System.out.println("ValueAxis getUpperBound "   + valAxis.getUpperBound() );
        System.out.println("ValueAxis getUpperMargin "   + valAxis.getUpperMargin() );
        System.out.println("ValueAxis getFixedAutoRange "   + valAxis.getFixedAutoRange() );
        System.out.println("ValueAxis getFixedDimension "   + valAxis.getFixedDimension() );
        System.out.println("ValueAxis getAutoRangeMinimumSize "   + valAxis.getAutoRangeMinimumSize() );
        System.out.println("ValueAxis getDefaultAutoRange "   + valAxis.getDefaultAutoRange() );
        System.out.println("ValueAxis getFixedAutoRange "   + valAxis.getFixedAutoRange() );
        System.out.println("ValueAxis getRange "   + valAxis.getRange() );
        System.out.println("ValueAxis isAutoRange "   + valAxis.isAutoRange() );
        System.out.println("ValueAxis getTickMarkStroke "   + valAxis.getTickMarkStroke() );
      
        
        // Shows only 90–100%, so the upper tail of each curve is visible together with both
        // criterion heights.
        valAxis.setRange(90,100);
        
        
        XYItemRenderer xyitemrenderer = xyplot.getRenderer();
        // The styling below applies only when the plot's renderer is an XYLineAndShapeRenderer.
        if(xyitemrenderer instanceof XYLineAndShapeRenderer)
        {
            System.out.println(xyitemrenderer);
            XYLineAndShapeRenderer xylineandshaperenderer = (XYLineAndShapeRenderer)xyitemrenderer;
            // Draws connecting lines without point markers, so each series reads as a continuous
            // curve.
            xylineandshaperenderer.setBaseShapesVisible( false );
            xylineandshaperenderer.setBaseLinesVisible( true );
            System.out.println(xylineandshaperenderer.getPassCount() +"   "+xydataset.getSeriesCount());

            // Series 0 is always the 95% line: width 2, round cap and join, with 6-on/6-off
            // dashes.
            xylineandshaperenderer.setSeriesStroke(0, new BasicStroke(2.0F, 1, 1, 1.0F, new float[] {
                6F, 6F
            }, 0.0F));
            
             // For Port no 99.9% line is added, so index 1 is the first data series and gets the
             // solid data stroke instead.
             if (!sPerformPar.equals("Port")){           
             xylineandshaperenderer.setSeriesStroke(1, new BasicStroke(2.0F, 1, 1, 1.0F, new float[] {
                6F, 6F
            }, 0.0F));
             xylineandshaperenderer.setSeriesPaint(1, Color.BLACK  );
             }else{
             xylineandshaperenderer.setSeriesStroke(1, new BasicStroke(2.0F, 1,2));                 
             }
                    
            // From index 2 on, every series is data: solid width 2 with round cap and bevel join,
            // and default colours.
            for (int iRm=2;iRm < xydataset.getSeriesCount();iRm++){
               xylineandshaperenderer.setSeriesStroke(iRm, new BasicStroke(2.0F, 1, 2));            
            }
            
        }
        
        // Style 0 is Font.PLAIN. A non-null sTextFilter overrides both the default text and the
        // blank set for bAllACTP.
        TextTitle texttitle = new TextTitle("Filters:  ",new Font("Dialog", 0, 12));
        if (bAllACTP) texttitle.setText(" ");
        if (sTextFilter != null ) texttitle.setText(sTextFilter);
        texttitle.setPosition(RectangleEdge.BOTTOM);
        texttitle.setHorizontalAlignment(HorizontalAlignment.LEFT);
        jfreechart.addSubtitle(texttitle);
        
        return jfreechart;
    }


     /**
      * TrMapHis maps tenths of a second to record counts, and lMaxRec is the divisor. Example:
      * {900:3, 1200:1} with lMaxRec 4 gives 90 s at 75% and 120 s at 100%. With lMaxRec 0 the
      * float division yields Infinity or NaN.
      */
     public XYDataset crDatSetXY(TreeMap<Short,Integer> TrMapHis,long lMaxRec)
    {
       
        XYSeries XYs = new XYSeries("CPDLC ACTP series");  
        try { XYCrit95 = XYCrit95.createCopy(0, 1); XYCrit99 = XYCrit99.createCopy(0, 1); } catch (CloneNotSupportedException ExM) { }
        float fTimeW = 0;
        float fPer;
        double dMaxX = 0;
        
        for (Short sKey : TrMapHis.keySet()){
            fTimeW = fTimeW + TrMapHis.get(sKey);
            fPer = fTimeW/ lMaxRec *100 ;
            System.out.println(sKey/10 + "  %= " + fPer);
            // sKey/10 is integer division, so keys 901–909 all land on 90 s; addOrUpdate keeps the
            // last, highest cumulative value.
            XYs.addOrUpdate(sKey/10, fPer);
            if (sKey/10 >dMaxX) dMaxX =  sKey/10;  
            
        }
         XYSeriesCollection dataset = new XYSeriesCollection();
        dMaxXall = dMaxX;
        // Same L-shaped extension, only past the line's own x.
        if (dMaxX > XYCrit95.getX(0).doubleValue()) XYCrit95.add(dMaxX, 95);  
        if (dMaxX > XYCrit99.getX(0).doubleValue()) XYCrit99.add(dMaxX, 99.9); 
        // Series order is 95% line, then 99.9% line unless Port, then data; createChart's stroke
        // indices rely on this.
        dataset.addSeries(XYCrit95);
        if (!sPerformPar.equals("Port")) dataset.addSeries(XYCrit99);
        dataset.addSeries(XYs);     

        return dataset;
    }
    
    
 /**
  * Builds one cumulative curve per selected name from the filtered records, plus an All curve from
  * the combined histogram. It also fills the per-name arrays with counts and with percentages at
  * the two criterion seconds.
  */
 public XYDataset crDatSetXY_M()
   {
 
       float fPer;
       double dMaxX = 0;
        
       XYSeriesCollection dataset = new XYSeriesCollection();


 // add predefine XYSeriesCollection
 
       if (bAllACTP) return crDatSetXY(CPDLCParserM.TrMhis,CPDLCParserM.lNumRec);    
                          
       try { XYCrit95 = XYCrit95.createCopy(0, 1); XYCrit99 = XYCrit99.createCopy(0, 1); } catch (CloneNotSupportedException ExM) { }
       dataset.addSeries(XYCrit95);  
       if (!sPerformPar.equals("Port")) dataset.addSeries(XYCrit99); 
    
 // create series
        
       

       fPerCr1 = new float[TsSelchart.size() + 1 ]; 
       // Reallocated on each call, so values from an earlier build are discarded.
       fPerCr2 = new float[TsSelchart.size() + 1 ];
       lMaxMes = new long [TsSelchart.size() + 1 ];
       sTypeName = new String[TsSelchart.size() + 1 ];
       sTypeName[0] = "All";
       long lMaxRec;
       float fTimeW = 0;
       Short sKeyOld;
       float fPerOld;
       int iM;
       Short sKey;
       short smmmM;
       // Starts at 1 because slot 0 of every array holds the All totals.
       int iChartM = 1;
       String sText;
       boolean bFirst;

       TreeMap<Short,Integer> TrMapHis;
       TreeMap<Short,Integer> TrMapHisAll = new TreeMap();
       LinkedHashSet hsRec;
               
       for (Iterator<String> itChar = TsSelchart.iterator(); itChar.hasNext();){
          sText = itChar.next();  
          sTypeName[iChartM] = sText;
          fTimeW = 0;  
          
          lMaxRec = 0;

          TrMapHis = new TreeMap();
            
          hsRec = new LinkedHashSet();
          hsRec = TrMChart.get(sText);
          // A name absent from TrMChart leaves hsRec null, and the loop below then throws
          // NullPointerException.
          if (TsSelchart==TsSelchartMont) hsRec = TrMChart.get(sText.substring(0,sText.indexOf("-") ));
          for (Iterator<CPDLCRec> itRec = hsRec.iterator(); itRec.hasNext();){
              CPDLCRec CPDLCrec = itRec.next();
              // Records rejected by the filters are left out of both the histograms and lMaxRec.
              if (!checkSelect(Byte.toString(CPDLCrec.bMonth),CPDLCrec.ATSP,CPDLCrec.MediaType,CPDLCrec.GES_RGS,CPDLCrec.Oper,CPDLCrec.AcType)) continue ;
              lMaxRec++;
              // Converts seconds to tenths, truncated by shortValue: 123.47 s becomes 1234,
              // charted at 123 s. Values above 3276.7 s wrap when narrowed to short.
              Float fMMM = new Float(CPDLCrec.fACTP  * 10.0f);
              if (sPerformPar.equals("ACP"))      {fMMM = new Float(CPDLCrec.fACP  * 10.0f);}
              if (sPerformPar.equals("Port"))      {fMMM = new Float(CPDLCrec.fPort  * 10.0f);}
              smmmM = fMMM.shortValue();              
              iM = 0;
              // Each record is counted in this name's histogram and also in the combined All
              // histogram.
              if (TrMapHis.containsKey( smmmM)) iM = TrMapHis.get(smmmM);
              iM =iM +1   ;
              TrMapHis.put( smmmM, iM);
              
              iM = 0;
              if (TrMapHisAll.containsKey( smmmM)) iM = TrMapHisAll.get(smmmM);
              iM =iM +1   ;
              TrMapHisAll.put( smmmM, iM);              
          } // rec
          // The label carries the record count, for example "X (42)  ".
          XYSeries XYs = new XYSeries(sText+" ("+lMaxRec+")  ");
 
          if (TsSelchart==TsSelchartMont)  XYs = new XYSeries(sText.substring(sText.indexOf("-")+1 )+" ("+lMaxRec+")  ");
          bFirst = true; fPerOld = 0; sKeyOld = 0;

          for (Iterator itMC = TrMapHis.keySet().iterator(); itMC.hasNext();){
            sKey = (Short)itMC.next();
            fTimeW = fTimeW + TrMapHis.get(sKey);
            fPer = fTimeW/ lMaxRec *100 ;
            System.out.println(sKey/10 + "  %= " + fPer);

            XYs.addOrUpdate(sKey/10, fPer);
            if (sKey/10 >dMaxX) dMaxX =  sKey/10;  
// find performance at creterion 1 and creterion 2 seconds
            if (bFirst) {if ( sKey/10>iPerCr1) fPerCr1[iChartM] = 0; if ( sKey/10>iPerCr2) fPerCr2[iChartM] = 0;  bFirst = false;
                         // The first key decides the start: a key beyond the criterion means
                         // nothing finished by then, so 0%; an equal key takes its percentage. A
                         // key below the criterion leaves the array default of 0.
                         if ( sKey/10==iPerCr1) fPerCr1[iChartM] = fPer; if ( sKey/10==iPerCr2) fPerCr2[iChartM] = fPer; }
            else {  
                   // An equal key takes the exact value; a step across the criterion interpolates
                   // linearly. Example with iPerCr1 120: 110 s at 90% and 130 s at 98% give
                   // fM=(120-110)/(130-110)=0.5, so 90+8×0.5=94.
                   if (sKey/10 == iPerCr1 )  fPerCr1[iChartM] = fPer;
                   else if (sKey/10 > iPerCr1 && sKeyOld/10 < iPerCr1) {float fM = (float) iPerCr1 - sKeyOld/10; fM = fM / (sKey/10-sKeyOld/10)  ;  fPerCr1[iChartM] = fPerOld + (fPer - fPerOld)*fM;}
                   if ( sKey/10 == iPerCr2  )  fPerCr2[iChartM] = fPer; 
                   else  if ( sKey/10 > iPerCr2 && sKeyOld/10 < iPerCr2) {  float fM = (float) iPerCr2 - sKeyOld/ 10; fM = fM / (sKey/10- sKeyOld/10) ;  fPerCr2[iChartM] = fPerOld + (fPer - fPerOld)*fM; } 
            }
             sKeyOld = sKey;  fPerOld = fPer; 
          }
          // If the last key is below the criterion, every record finished before it, so 100%. A
          // name with no passing records also ends here at 100%, because sKeyOld stays 0.
          if (sKeyOld/10 < iPerCr1) fPerCr1[iChartM] = 100.0f;
          if (sKeyOld/10 < iPerCr2) fPerCr2[iChartM] = 100.0f;
          
          lMaxMes[iChartM] = lMaxRec;
      
          //******************* Alert 
          if (bAlert){
             // A failing series is counted into All. It is charted only while the advanced index
             // is at most 10, so at most nine series are drawn, though later failures still count.
             if (fPerCr1[iChartM] < 95){
                lMaxMes[0] += lMaxRec;
                iChartM++;
                if (iChartM <= 10) dataset.addSeries(XYs);
             }else {
                // The slot is cleared and iChartM is not advanced, so the next name overwrites it,
                // sTypeName included. The subtraction below never goes negative, because
                // TrMapHisAll includes this name's counts.
                lMaxMes[iChartM] = 0;  fPerCr1[iChartM] = 0; fPerCr2[iChartM] = 0; 
                // its records come back out of the All histogram
                for (Short sKeyM : TrMapHis.keySet()) {
                    iM = TrMapHisAll.get(sKeyM) - TrMapHis.get(sKeyM);
                    if (iM == 0) TrMapHisAll.remove(sKeyM); else TrMapHisAll.put(sKeyM, iM);
                }
             }  
          } //  bAlert
          else{
          // Without alerts every series is kept and charted, with no cap.
          lMaxMes[0] += lMaxRec;
          iChartM++;
          dataset.addSeries(XYs);   
          }
       }
          

       // The All count sums only the kept series.
       XYSeries XYsAll = new XYSeries(sTypeName[0]+" ("+lMaxMes[0]+")  ");           
              
       bFirst = true; fPerOld = 0; sKeyOld = 0;
       fTimeW = 0;
       // Follows the same cumulative and interpolation steps as above, divided by lMaxMes[0]. It
       // stays empty when no records were kept, so the division by zero never runs.
       for (Iterator itMA = TrMapHisAll.keySet().iterator(); itMA.hasNext();){
           sKey = (Short)itMA.next();
           fTimeW = fTimeW + TrMapHisAll.get(sKey);
            fPer = fTimeW/ lMaxMes[0] *100 ;       
           if (bChartAll) XYsAll.addOrUpdate(sKey/10, fPer);
           // dMaxX grows from All keys even when the All curve is not charted.
           if (sKey/10 >dMaxX) dMaxX =  sKey/10; 
           if (bFirst) {if ( sKey/10>iPerCr1) fPerCr1[0] = 0; if ( sKey/10>iPerCr2) fPerCr2[0] = 0;  bFirst = false;
                        if ( sKey/10==iPerCr1) fPerCr1[0] = fPer; if ( sKey/10==iPerCr2) fPerCr2[0] = fPer; }
           else { 
               if (sKey/10 == iPerCr1 )  fPerCr1[0] = fPer;  
               else if (sKey/10 > iPerCr1 && sKeyOld/10 < iPerCr1) {float fM = (float) iPerCr1 - sKeyOld/10; fM = fM / (sKey/10-sKeyOld/10);  fPerCr1[0] = fPerOld + (fPer - fPerOld)*fM;}
               if ( sKey/10 == iPerCr2  )  fPerCr2[0] = fPer; 
               else  if ( sKey/10 > iPerCr2 && sKeyOld/10 < iPerCr2) {  float fM = (float) iPerCr2 - sKeyOld/10; fM = fM / (sKey/10-sKeyOld/10);  fPerCr2[0] = fPerOld + (fPer - fPerOld)*fM;} 
            }
            sKeyOld = sKey;  fPerOld = fPer; 
       }
       if( sKeyOld/10 < iPerCr1) fPerCr1[0] = 100.0f;
       if( sKeyOld/10 < iPerCr2) fPerCr2[0] = 100.0f;
       

       dMaxXall = dMaxX;   
 
       // Extends the criterion into an L: vertical at its seconds, then horizontal to the last
       // charted second. XYCrit95 is this build's copy, so the point stays out of later calls.
       if (dMaxX > XYCrit95.getX(0).doubleValue() ) XYCrit95.add(dMaxX, 95);  
       // Prints the criterion seconds to standard output.
       System.out.println(XYCrit95.getX(0));
       
       // The 99.9% line is extended only when data run past its own x.
       if (dMaxX > XYCrit99.getX(0).doubleValue()) {
         XYCrit99.add(dMaxX, 99.9); 
       } 
    // The All curve goes last, after the per-name series, so createChart draws it with the solid
    // data stroke.
    if (bChartAll) dataset.addSeries(XYsAll);         
    return dataset;
    }
 
  /**
   * All six fields must be in the parser's selected sets; an empty set rejects every record.
   */
  public boolean checkSelect(String sMonth,String sFIR,String MediaType,String GES_RGS,String Oper,String AcType){
// check filters  other

          
           if(    CPDLCParserM.TsSelMont.contains(sMonth) &&
                  CPDLCParserM.TsSelMeTP.contains(MediaType) &&
                  CPDLCParserM.TsSelGrES.contains(GES_RGS) &&
                  CPDLCParserM.TsSelOper.contains(Oper) &&
                  CPDLCParserM.TsSelATSP.contains(sFIR) &&
                  CPDLCParserM.TsSelACTP.contains(AcType) )    {    
                  // The month is passed as Byte.toString, for example 3 becomes "3", so TsSelMont
                  // must hold unpadded numbers. sFIR is tested against TsSelATSP and AcType
                  // against TsSelACTP.
                  return true ;
          } 
return false;
}    
    
    public static void main(String[] args)
    {
    // Only builds the criterion series; no chart is made or shown.
    new ChartCPDLC();

    
    } 
}
