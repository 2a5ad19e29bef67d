package faa.xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;

public class ETMS_FZ_Parser {

/**
 * Counts lines across every file this instance reads; it is never reset.
 */
long lNumRecAll = 0;
long lNumMaxLen = 0;
String sFileMax;
String sMax;

public ETMS_FZ_Parser (  )
 {



 }

    public void ReadFileETMS
            (
            String sFileName  // file name
            )
    {
       String sM;
       long lNumRec1 = 0;   // total

       System.out.println(new Date() );
       long lFreeM=Runtime.getRuntime().freeMemory();
       long lTotalM=Runtime.getRuntime().totalMemory();

       System.out.println("Free "+lFreeM+"    Total "+lTotalM);

        try (FileInputStream fIn1 =new FileInputStream(sFileName);
        BufferedReader BufR1 = new BufferedReader(new InputStreamReader(fIn1)))
        {

           while ( BufR1.ready() )
              { //process the line
                sM=BufR1.readLine();
                lNumRec1++;
                lNumRecAll++;
                String [] sArrM =sM.split(" ");

               // Flags lines whose first token ends in "FZ" but that do not split into exactly 8
               // parts. Repeated spaces produce empty tokens, and those count toward the total;
               // a line of spaces alone splits into no token at all.
               if (sArrM.length > 0 && sArrM[0].endsWith("FZ") && sArrM.length != 8)
                  {
                  System.out.println(sArrM.length);
                  System.out.println(sM);
                  }

             }  // while ready


           BufR1.close();
           fIn1.close();


         System.out.println("All in 1   "+lNumRec1                      );
         }


       catch (Exception ExM)
         {

         // Any error ends the current file and reports how many lines were read before it.
         System.out.println(ExM+" !  "+lNumRec1);

         }
     }


    //*******************  series of files  **************

    public void ReadDirETMS
            (
            String sDirName  // directory name
            )
      {

         File fileMMM = new File(sDirName);

         if ( fileMMM.isDirectory() && fileMMM.exists() )
           {
           String sArrN[] = fileMMM.list();

             for (int iMf=0;iMf < sArrN.length;iMf++)
               {
                  // Only files whose names are exactly 23 characters long and start with
                  // "asdi_log" are read.
                  if ( sArrN[iMf].length() == 23 &&
                       sArrN[iMf].startsWith("asdi_log")
                     )
                     {
                     System.out.println("Dir : "+sDirName+" File : "+sArrN[iMf]);
                   // The name is appended directly, so sDirName must end with a path separator.
                   ReadFileETMS(sDirName+sArrN[iMf]);
                     }

               }  // list of files

           System.out.println(sFileMax);
           System.out.println("Max : "+sMax);
           System.out.println("Max Len : "+lNumMaxLen    );

           }

       else
           {
           System.out.println("Error dir : "+sDirName);
           }
      }


//---------------------
// Testing   read one ETMS file
//---------------------


    public void ReadFileETMS_XML
            (
            String sFileName  // file name
            )
    {
       String sM;
       long lNumRec1 = 0;   // total   all records
       long lNumFound = 0;   // total  all FZ within one file
       boolean bM = true;

       System.out.println(new Date() );
       long lFreeM=Runtime.getRuntime().freeMemory();
       long lTotalM=Runtime.getRuntime().totalMemory();

       System.out.println("Free "+lFreeM+"    Total "+lTotalM);

        try (FileInputStream fIn1 =new FileInputStream(sFileName);
        BufferedReader BufR1 = new BufferedReader(new InputStreamReader(fIn1)))
        {

           while ( BufR1.ready() )
              { //process the line
                sM=BufR1.readLine();
                lNumRec1++;
                lNumRecAll++;

                if (sM.indexOf("<flightPlanInformation>") >= 0)
                  {
                    lNumFound++;
                    // Reset for each flight plan block; it stays true until a route line is seen.
                    bM=true;

                    // Consumes lines up to the closing tag. These lines are not added to lNumRec1,
                    // so lNumRec1 counts only lines seen by the outer loop.
                    while ( BufR1.ready() )
                    {
                        sM=BufR1.readLine(); // next record
                        if ( sM.indexOf("</nxcm:altitude>") >= 0 )
                          {
                            // The route is expected on the line right after the altitude. This
                            // line is also checked against the route and end tags below.
                            sM=BufR1.readLine(); // next record
                            if ( sM.indexOf("<nxcm:routeOfFlight legacyFormat=") < 0 )
                                 // no route for this section
                            {
                                System.out.println(sM);

                            }
                          }

                        if ( sM.indexOf("<nxcm:routeOfFlight legacyFormat=") >= 0 )
                          {
                          bM=false; // route is found
                                 // split around space

                                 String [] sArrM =sM.split(" ");
                                 // A route line is expected to split into exactly 11
                                 // space-separated parts.
                                 if (sArrM.length != 11)
                                    {
                                    System.out.println(sM);
                                    }
                              // record must have 11 parts
                          }
                        if (  sM.indexOf("</flightPlanInformation>") >= 0)
                          {
                            if (bM)
                              { // no route found
                                System.out.println(sM);
                                System.out.println(lNumRec1);
                                  // end for this FZ

                              }
                          // Ends this block and returns to scanning for the next opening tag.
                          break;
                          }

                    } // while within FZ

                  }

             }  // while ready from file


           BufR1.close();
           fIn1.close();

         System.out.println("All in 1   "+lNumRec1+"  FZ = "+lNumFound                      );

        }
        catch (Exception ExM)
         {
         System.out.println(ExM+" !  "+lNumRec1);
         }
     }



    
/**
 * @param args the command line arguments
 */
public static void main(String[] args)
   {


    ETMS_FZ_Parser etms_fz_parser = new ETMS_FZ_Parser(  );

    // give the name of File
      etms_fz_parser.ReadFileETMS
       ("c:\\Disk_C\\work\\ETMS\\Galileo\\200909\\ETMS090921000000.txt");

    }

}
