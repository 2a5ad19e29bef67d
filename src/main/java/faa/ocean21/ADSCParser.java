/*
 * Reads comma-separated ADSC records into compact ADSCRec2 objects and then answers filtered
 * record counts. Each text column is replaced by its position in a per-column list such as
 * arrATSP. ReadFileADSC parses lines directly, sends short, negative and duplicate lines to a
 * reject file, and calls CreateMas to group the records by column value. ReadFileADSC2 parses in
 * million-line batches through ReadArray, and ReadFileADSC3 queues lines for ListRec on a second
 * thread. After a read the Ts sets hold the distinct values, and the TsSel sets start as full
 * copies of them. The GetSize methods walk one grouping map and count the records whose decoded
 * columns all pass checkSelect, so CreateMas must have filled that map first.
 */
package faa.ocean21;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.LinkedBlockingDeque;

public class ADSCParser extends ParserO21 {
	
	// All Columns File ADSC
	public TreeSet<String> TsATSP = new TreeSet();
	public TreeSet<String> TsACTP = new TreeSet();
	public TreeSet<String> TsOper = new TreeSet();
	public TreeSet<String> TsMont = new TreeSet();
	public TreeSet<String> TsMeTP = new TreeSet();
	public TreeSet<String> TsACID = new TreeSet();
	public TreeSet<String> TsGrES = new TreeSet();
	
	/**
	 * Position lists: a record stores the index of its text here, so entries must never be removed
	 * or reordered once records refer to them. Indexes are stored as short, so a list reads back
	 * correctly only while it holds at most 32767 entries.
	 */
	public ArrayList<String> arrATSP = new ArrayList<String>();
	public ArrayList<String> arrACTP = new ArrayList<String>();
	public ArrayList<String> arrOper = new ArrayList<String>();
	public ArrayList<String> arrMeTP = new ArrayList<String>();
	public ArrayList<String> arrACID = new ArrayList<String>();
	public ArrayList<String> arrGrES = new ArrayList<String>();

	// Selected Columns --------------------------------------------------------
	public TreeSet<String> TsSelATSP = new TreeSet<String>();
	/**
	 * Selection sets read by checkSelect. Every read method resets them to all distinct values, so
	 * every record passes until a caller narrows them.
	 */
	public TreeSet<String> TsSelACTP = new TreeSet<String>();
	public TreeSet<String> TsSelOper = new TreeSet<String>();
	public TreeSet<String> TsSelMont = new TreeSet<String>();
	public TreeSet<String> TsSelMeTP = new TreeSet<String>();
	public TreeSet<String> TsSelACID = new TreeSet<String>();
	public TreeSet<String> TsSelGrES = new TreeSet<String>();
			
	// All Records
	public ArrayList<ADSCRec2> arrRecAll = new ArrayList<ADSCRec2>();

	// Records grouped by column value
	public TreeMap<String,ArrayList> TrMrecFIR = new TreeMap();
	/**
	 * Filled only by CreateMas: each key is a decoded column value, and its list holds every
	 * ADSCRec2 with that value, in the order of arrRecAll.
	 */
	public TreeMap<String,ArrayList> TrMrecMont = new TreeMap();
	public TreeMap<String,ArrayList> TrMrecMeTP = new TreeMap();
	public TreeMap<String,ArrayList> TrMrecGES = new TreeMap();
	public TreeMap<String,ArrayList> TrMrecOper = new TreeMap();
	public TreeMap<String,ArrayList> TrMrecACTP = new TreeMap();
	public TreeMap<String,ArrayList> TrMrecACID = new TreeMap();

		/**
		 * Line buffer for ReadFileADSC2, handed to ReadArray once per million lines.
		 */
		public ArrayList<String> arrRecAlls = new ArrayList<String>();
		/**
		 * Queue between ReadFileADSC3, which adds at the tail, and ListRec, which takes from the
		 * head; the concurrent deque lets both threads use it without further locking.
		 */
		public LinkedBlockingDeque<String> lListRecAll = new LinkedBlockingDeque<String>();
		public volatile boolean bListRead = false; // true while ReadFileADSC3 still queues lines
	/**
	 * A record's bMedT is a position in this array. Reordering or inserting entries changes the
	 * media type of every record already read; GetMeTPi appends a type it has not seen.
	 */
	public String[] arrMeTPall = {"SAT","VHF","HF","VS","SV","SH","HS","VH","HV"};

	/**
	 * Built by CreateMas: each transit time from field 11 maps to the number of records that have
	 * it.
	 */
	public TreeMap<Short,Integer> TrMhis = new TreeMap();

	
	/**
	 * Set by CreateMas to the size of arrRecAll.
	 */
	public long  lNumRec;

	
	// All Records for Un Buttons --------------------
	public TreeSet<String> TsUnATSP = new TreeSet<String>();
	public TreeSet<String> TsUnMeTP = new TreeSet<String>();
	public TreeSet<String> TsUnGES = new TreeSet<String>();
	public TreeSet<String> TsUnOper = new TreeSet<String>();
	public TreeSet<String> TsUnACTP = new TreeSet<String>();
	
	public TreeMap<String,String> TrUnATSP = new TreeMap();
	public TreeMap<String,String> TrUnMeTP = new TreeMap();
	public TreeMap<String,String> TrUnGES = new TreeMap();
	public TreeMap<String,String> TrUnOper = new TreeMap();
	public TreeMap<String,String> TrUnACTP = new TreeMap();
	//----------------------------------------------------

	public HashSet<String> HsDubl = new HashSet<String>(); // Keys of records already read, for duplicate detection

	/*
	 * 
	 * Read ADSC File
	 * 
	 */
	
	public ADSCParser(String sFileName) {
		// Only sets the parser type and logs; the file is not opened here, so a ReadFileADSC
		// method must be called next.
		ParserType = 1;

        System.out.println("ADSCParser Start at " + new Date());
    
	}

	/**
	 * Single-threaded read. Returns true after every line is parsed and CreateMas has grouped the
	 * records. Returns false when any exception stops it part way, such as a missing file, a bad
	 * number, a short date field or a name without a dot; records parsed so far stay in arrRecAll.
	 */
	public boolean ReadFileADSC(String SFileName1) {
		ParserType = 1;
		
		long lNumRec1 = 0L;
		long lNumFoundE = 0L;
		long lNumFoundN = 0L;
		long lNumFoundD = 0L;
		
		System.out.println(new Date());
		
		long lFreeM  = Runtime.getRuntime().freeMemory();
		long lTotalM = Runtime.getRuntime().totalMemory();
	    System.out.println("Free " + lFreeM + "    Total " + lTotalM);
		
		
		float fMaxTransTime = 0;
		float fMinTransTime = 9999;
		// The reject name keeps the input name up to its last dot, so data.TXT gives data_R.txt; a
		// name with no dot makes substring throw, and the method returns false before reading.
		try (FileInputStream fIn1 = new FileInputStream(SFileName1);
			BufferedReader BufR1 = new BufferedReader(new InputStreamReader(fIn1));
			// Rejected lines are reported to <name>_R.txt
			FileOutputStream fOutm = new FileOutputStream(SFileName1.substring(0, SFileName1.lastIndexOf(".")) + "_R.txt");
			PrintStream PrtSm = new PrintStream(fOutm)) {
			while (BufR1.ready()) {
				String sM = BufR1.readLine();
				
				// The header line is skipped before counting, so lNumRec1 numbers data lines only
				// and matches the numbers written to the reject file.
				if (sM.startsWith("ATSP,REGNO,ACTYPE,OPER,DATE,")) continue;
				lNumRec1++;
				
				if (lNumRec1 % 100000 == 0) {
					lFreeM  = Runtime.getRuntime().freeMemory();
					lTotalM = Runtime.getRuntime().totalMemory();
				    System.out.format("%,10d%7s%,15d%7s%,15d%n", lNumRec1, "Free", lFreeM, "Total", lTotalM);
				}
				

				String[] sArrM = sM.split(",");
				// split drops trailing empty fields, so a line ending in empty columns counts as
				// short. Twelve fields are enough only when bMedTypeM is set, because then the
				// media type comes from TrMapMedT instead of field 12.
				if ((sArrM.length < 12) || (sArrM.length == 12 && !bMedTypeM)) {
					System.out.println("\n" + lNumRec1 + "  " + sM);
					PrtSm.println(lNumRec1 + " Error length !!! \n" + sM);
					lNumFoundE++;
					continue;
				}
				
				ADSCRec ADSCrec = new ADSCRec();
				ADSCRec2 ADSCrec2 = new ADSCRec2();

				// Field 11 must be an integer that fits a short. Otherwise parseShort throws, the
				// catch below ends the whole read and the method returns false.
				ADSCrec2.sTransTime = Short.parseShort(sArrM[11].trim());
				
				// Negative transit times are rejected here; ReadArray and ListRec only print them
				// and keep the record.
				if (ADSCrec2.sTransTime < 0) {
					System.out.println(lNumRec1 + "  " + sM);
					PrtSm.println(lNumRec1 + " Negative Error !!! \n" + sM);
					lNumFoundN++;
					continue;
				} 
				
				// Duplicate key: fields 1, 4, 7, 8 and 9 joined with no separator. The first line
				// with a given key is kept, and later ones go to the reject file.
				String sDubl = new String(sArrM[1] + sArrM[4] + sArrM[7] + sArrM[8] + sArrM[9]);
				if (!HsDubl.isEmpty() && HsDubl.contains(sDubl)) {
					lNumFoundD++;
					PrtSm.println(lNumRec1 + " Duplicate remove !!! \n" + sM);

					continue;
				} 
				HsDubl.add(sDubl);
				
				// ADSCrec only holds the trimmed text. Each value is looked up in its position
				// list and appended if absent, so a new value's index is the list size before the
				// add: with arrATSP as [A, B], B gives 1 and a new C gives 2.
				ADSCrec.ATSP = new String(sArrM[0].trim());
				int iM = arrATSP.size();
				if (arrATSP.contains(ADSCrec.ATSP)) {
					iM = arrATSP.indexOf(ADSCrec.ATSP);
				} else {
					arrATSP.add(ADSCrec.ATSP);
				}
				ADSCrec2.sATSP = (short) iM;
				
				ADSCrec.AcID = new String(sArrM[1].trim());
				iM = arrACID.size();
				if (arrACID.contains(ADSCrec.AcID)) {
					iM = arrACID.indexOf(ADSCrec.AcID);
				} else {
					arrACID.add(ADSCrec.AcID);
				}
				ADSCrec2.sAcID = (short) iM;

				ADSCrec.AcType = new String(sArrM[2].trim());
				iM = arrACTP.size();
				if (arrACTP.contains(ADSCrec.AcType)) {
					iM = arrACTP.indexOf(ADSCrec.AcType);
				} else {
					arrACTP.add(ADSCrec.AcType);
				}
				ADSCrec2.shAcType = (short) iM;

				ADSCrec.Oper = new String(sArrM[3].trim());
				iM = arrOper.size();
				if (arrOper.contains(ADSCrec.Oper)) {
					iM = arrOper.indexOf(ADSCrec.Oper);
				} else {
					arrOper.add(ADSCrec.Oper);
				}
				ADSCrec2.sOper = (short) iM;

				ADSCrec.GES_RGS = new String(sArrM[5].trim());
				iM = arrGrES.size();
				if (arrGrES.contains(ADSCrec.GES_RGS)) {
					iM = arrGrES.indexOf(ADSCrec.GES_RGS);
				} else {
					arrGrES.add(ADSCrec.GES_RGS);
				}
				ADSCrec2.sGES_RGS = (short) iM;
				
				// Characters 2 to 5 of field 4, so "20100315" gives "1003". Field 4 needs at least
				// 6 characters, or substring throws. TsMont keys the number's text, "0912" as "912".
				String sYYMM = new String(sArrM[4].substring(2, 6));
				// parseShort needs the four characters to form a number; anything else throws and
				// ends the whole read, as with field 11.
				ADSCrec2.sMonth = Short.parseShort(sYYMM);
				TsMont.add(String.valueOf(ADSCrec2.sMonth));
								
				// With bMedTypeM set, the ground station in field 5 picks the media type through
				// TrMapMedT, and stations missing from the map get sMedTypeDefault.
				if(!bMedTypeM) 
					ADSCrec.MediaType = new String(sArrM[12].trim());
				else {
					if(TrMapMedT.containsKey(ADSCrec.GES_RGS))
						ADSCrec.MediaType = TrMapMedT.get(ADSCrec.GES_RGS);
					else 
						ADSCrec.MediaType = sMedTypeDefault;
				}
				// CreateMas and the GetSize methods use bMedT as an index into arrMeTPall.
				ADSCrec2.bMedT = GetMeTPi(ADSCrec.MediaType);
				// TsMeTP is filled record by record here, while the other sorted sets are rebuilt
				// from their lists after the loop.
				TsMeTP.add(ADSCrec.MediaType);
			
				arrRecAll.add(ADSCrec2);

				}
			BufR1.close();
			fIn1.close();
			PrtSm.flush();
			PrtSm.close();
			fOutm.close();
			

			// Sorted copies of the distinct values; TsMont is already a sorted set filled during
			// the loop, so it needs no rebuild.
			TsATSP = new TreeSet<String>(arrATSP);
			TsACTP = new TreeSet<String>(arrACTP);
			TsOper = new TreeSet<String>(arrOper);
			TsACID = new TreeSet<String>(arrACID);
			TsGrES = new TreeSet<String>(arrGrES);

			
			// Selection starts with everything selected, so every record passes checkSelect until
			// a caller removes values.
			TsSelATSP = new TreeSet<String>(TsATSP);
			TsSelACTP = new TreeSet<String>(TsACTP);
			TsSelOper = new TreeSet<String>(TsOper);
			TsSelMont = new TreeSet<String>(TsMont);
			TsSelMeTP = new TreeSet<String>(TsMeTP);
			TsSelACID = new TreeSet<String>(TsACID);
			TsSelGrES = new TreeSet<String>(TsGrES);
			
			System.out.println("\nAll in 1   " + lNumRec1 + "     All ATSP = " + arrATSP.size()
											  + "     All ACTP = " + arrACTP.size() 
											  + "     All ACID = " + arrACID.size() 
											  + "     All Oper = " + arrOper.size()
											  + "     All Month = " + TsMont.size()
											  + "     All MeTP = " + arrMeTP.size()
											  + "     All GES = " + arrGrES.size());
			System.out.println("All in 1   " + lNumRec1 + "   Dubl = " + lNumFoundD + "     All ATSP = " + TsATSP.size()
											  + "     All ACTP = " + TsACTP.size() 
											  + "     All ACID = " + TsACID.size() 
											  + "     All Oper = " + TsOper.size()
											  + "     All Month = " + TsMont.size()
											  + "     All GES = " + TsGrES.size());

			System.out.println("\n     fMinTransTime = " + fMinTransTime);
			System.out.println("\n     fMaxTransTime = " + fMaxTransTime);

			// Groups all records just read; the loop after it prints the record count per media
			// type.
			CreateMas(); // All
			ArrayList<ADSCRec2> arrRecM = new ArrayList<ADSCRec2>();
			for(String sMMM : TrMrecMeTP.keySet()) {
				arrRecM = TrMrecMeTP.get(sMMM);
				System.out.println(sMMM + " = " + arrRecM.size());
			}

			System.out.println(new Date());
			lFreeM  = Runtime.getRuntime().freeMemory();
			lTotalM = Runtime.getRuntime().totalMemory();
		    System.out.println("Free " + lFreeM + "    Total " + lTotalM);
			System.out.println("-----------------------------------------");

		    // Duplicate keys are dropped after a full read, so they hold no memory and a later
		    // call starts with none; a failed read keeps them.
		    HsDubl = new HashSet<String>();
		    return true;
			
		} catch (Exception ExM) {
			System.out.println(ExM + " !  " + lNumRec1);
			ExM.printStackTrace();
			return false;
		}

	}
	/**
	 * Reads every line into arrRecAlls and leaves the parsing to ReadArray. Unlike ReadFileADSC it
	 * writes no reject file, checks no duplicates and does not call CreateMas. It reports a
	 * failure only by printing the exception.
	 */
	public void ReadFileADSC2(String SFileName1) {
		ParserType = 1;
		
		long lNumRec1 = 0L;
		long lNumFoundE = 0L;
		long lNumFoundN = 0L;
		
		System.out.println(new Date());
		long lFreeM  = Runtime.getRuntime().freeMemory();
		long lTotalM = Runtime.getRuntime().totalMemory();
	    System.out.println("Free " + lFreeM + "    Total " + lTotalM);
		
		
		float fMaxTransTime = 0;
		float fMinTransTime = 9999;
		try (FileInputStream fIn1 = new FileInputStream(SFileName1);
			BufferedReader BufR1 = new BufferedReader(new InputStreamReader(fIn1))) {
			while (BufR1.ready()) {
				String sM = BufR1.readLine();
				
				if (sM.startsWith("ATSP,REGNO,ACTYPE,OPER,DATE,")) continue;
				lNumRec1++;
				
				if (lNumRec1 % 100000 == 0) {
					lFreeM  = Runtime.getRuntime().freeMemory();
					lTotalM = Runtime.getRuntime().totalMemory();
				    System.out.format("%n%,10d%7s%,15d%7s%,15d", lNumRec1, "Free", lFreeM, "Total", lTotalM);
				}

				// Parse the buffered lines in batches of a million
				if (lNumRec1 % 1000000 == 0) {
					ReadArray();
					arrRecAlls = new ArrayList<String>();
					
					lFreeM  = Runtime.getRuntime().freeMemory();
					lTotalM = Runtime.getRuntime().totalMemory();
				    System.out.format("%n%,10d%7s%,15d%7s%,15d", lNumRec1, "Free", lFreeM, "Total", lTotalM);
				    }

				arrRecAlls.add(sM);

				}
			BufR1.close();
			fIn1.close();
			// Parses the last partial batch; without this call the lines after the final million
			// mark would never become records.
			ReadArray();

	        System.gc();

			TsATSP = new TreeSet<String>(arrATSP);
			TsACTP = new TreeSet<String>(arrACTP);
			TsOper = new TreeSet<String>(arrOper);
			// TsMeTP comes from arrMeTP here, which ReadArray fills with each new media type text.
			TsMeTP = new TreeSet<String>(arrMeTP);
			TsACID = new TreeSet<String>(arrACID);
			TsGrES = new TreeSet<String>(arrGrES);
			
			
			TsSelATSP = new TreeSet<String>(TsATSP);
			TsSelACTP = new TreeSet<String>(TsACTP);
			TsSelOper = new TreeSet<String>(TsOper);
			TsSelMont = new TreeSet<String>(TsMont);
			TsSelMeTP = new TreeSet<String>(TsMeTP);
			TsSelACID = new TreeSet<String>(TsACID);
			TsSelGrES = new TreeSet<String>(TsGrES);
			
			System.out.println("All in 1   " + lNumRec1 + "     All ATSP = " + arrATSP.size()
											  + "     All ACTP = " + arrACTP.size() 
											  + "     All ACID = " + arrACID.size() 
											  + "     All Oper = " + arrOper.size()
											  + "     All Month = " + TsMont.size()
											  + "     All MeTP = " + arrMeTP.size()
											  + "     All GES = " + arrGrES.size());
			System.out.println("All in 1   " + lNumRec1 + "     All ATSP = " + TsATSP.size()
											  + "     All ACTP = " + TsACTP.size() 
											  + "     All ACID = " + TsACID.size() 
											  + "     All Oper = " + TsOper.size()
											  + "     All Month = " + TsMont.size()
											  + "     All GES = " + TsGrES.size());

			System.out.println("\n     fMinTransTime = " + fMinTransTime);
			System.out.println("\n     fMaxTransTime = " + fMaxTransTime);
	
			System.out.println(new Date());
			lFreeM  = Runtime.getRuntime().freeMemory();
			lTotalM = Runtime.getRuntime().totalMemory();
		    System.out.println("Free " + lFreeM + "    Total " + lTotalM);
			System.out.println("-----------------------------------------");
			
		} catch (Exception ExM) {
			System.out.println(ExM + " !  " + lNumRec1);
			ExM.printStackTrace();
		}

	}

	/**
	 * Parses each line in arrRecAlls with the same column positions as ReadFileADSC, but it needs
	 * 13 fields, keeps negative transit times and duplicates, and lets a bad number or short date
	 * field throw to its caller.
	 */
	public void ReadArray() {
		
		System.out.println("\nStart ReadArray " + new Date());
		for(int iM2 = 0; iM2 < arrRecAlls.size(); iM2++) {
			String sM = arrRecAlls.get(iM2);
			String[] sArrM = sM.split(",");
			// Short lines are printed with their position iM2 in the batch and skipped.
			if (sArrM.length < 13) {
				System.out.println("\n  iM2 = " + iM2 + "  " + sM);
				continue;
			}

			ADSCRec ADSCrec = new ADSCRec();
			ADSCRec2 ADSCrec2 = new ADSCRec2();
			
			ADSCrec2.sTransTime = Short.parseShort(sArrM[11].trim());
			if (ADSCrec2.sTransTime < 0) {
				System.out.println(" sM negative  " + sM);
			}			

			ADSCrec.ATSP = new String(sArrM[0].trim());
			int iM = arrATSP.size();
			if (arrATSP.contains(ADSCrec.ATSP)) {
				iM = arrATSP.indexOf(ADSCrec.ATSP);
			} else {
				arrATSP.add(ADSCrec.ATSP);
			}
			ADSCrec2.sATSP = (short) iM;
			
			ADSCrec.AcID = new String(sArrM[1].trim());
			iM = arrACID.size();
			if (arrACID.contains(ADSCrec.AcID)) {
				iM = arrACID.indexOf(ADSCrec.AcID);
			} else {
				arrACID.add(ADSCrec.AcID);
			}
			ADSCrec2.sAcID = (short) iM;

			ADSCrec.AcType = new String(sArrM[2].trim());
			iM = arrACTP.size();
			if (arrACTP.contains(ADSCrec.AcType)) {
				iM = arrACTP.indexOf(ADSCrec.AcType);
			} else {
				arrACTP.add(ADSCrec.AcType);
			}
			ADSCrec2.shAcType = (short) iM;

			ADSCrec.Oper = new String(sArrM[3].trim());
			iM = arrOper.size();
			if (arrOper.contains(ADSCrec.Oper)) {
				iM = arrOper.indexOf(ADSCrec.Oper);
			} else {
				arrOper.add(ADSCrec.Oper);
			}
			ADSCrec2.sOper = (short) iM;

			ADSCrec.GES_RGS = new String(sArrM[5].trim());
			iM = arrGrES.size();
			if (arrGrES.contains(ADSCrec.GES_RGS)) {
				iM = arrGrES.indexOf(ADSCrec.GES_RGS);
			} else {
				arrGrES.add(ADSCrec.GES_RGS);
			}
			ADSCrec2.sGES_RGS = (short) iM;
			
			String sYYMM = new String(sArrM[4].substring(2, 6));
			ADSCrec2.sMonth = Short.parseShort(sYYMM);
			TsMont.add(String.valueOf(ADSCrec2.sMonth));
			
			ADSCrec.MediaType = new String(sArrM[12].trim());
			ADSCrec2.bMedT = GetMeTPi(ADSCrec.MediaType);
			// arrMeTP keeps media type texts in first-seen order, apart from arrMeTPall, which
			// supplies bMedT.
			if (!arrMeTP.contains(ADSCrec.MediaType)) arrMeTP.add(ADSCrec.MediaType);
		
			arrRecAll.add(ADSCrec2);
		} 
		System.out.println("Stop ReadArray " + new Date());
	}
	
	/**
	 * Appends each record to seven grouping maps keyed by its decoded column values and counts
	 * transit times in TrMhis. Nothing is cleared first, so each call adds every record again.
	 */
	public void CreateMas() {
		
		System.out.println("\nStart CreateMas " + new Date());
		int iM2 = 0;
		for(int iM = 0; iM < arrRecAll.size(); iM++) {
			ADSCRec2 ADSCrec2 = arrRecAll.get(iM);
			// A fresh list is used only for a new key; otherwise the stored list is fetched,
			// appended to and put back under the same key.
			ArrayList<ADSCRec2> arrRecM = new ArrayList<ADSCRec2>();
			String sATSP = arrATSP.get(ADSCrec2.sATSP);
			if(TrMrecFIR.containsKey(sATSP)) {
				arrRecM = TrMrecFIR.get(sATSP);
			}
			arrRecM.add(ADSCrec2);
			TrMrecFIR.put(sATSP, arrRecM);
			
			arrRecM = new ArrayList<ADSCRec2>();
			String sYYMM = String.valueOf(ADSCrec2.sMonth);
			if(TrMrecMont.containsKey(sYYMM)) {
				arrRecM = TrMrecMont.get(sYYMM);
			}
			arrRecM.add(ADSCrec2);
			TrMrecMont.put(sYYMM, arrRecM);

			arrRecM = new ArrayList<ADSCRec2>();
			// bMedT indexes arrMeTPall, not arrMeTP, because GetMeTPi assigns positions in that
			// array.
			String sMeTP = arrMeTPall[ADSCrec2.bMedT]; 
			if(TrMrecMeTP.containsKey(sMeTP)) {
				arrRecM = TrMrecMeTP.get(sMeTP);
			}
			arrRecM.add(ADSCrec2);
			TrMrecMeTP.put(sMeTP, arrRecM);
			
			arrRecM = new ArrayList<ADSCRec2>();
			String sAcID = arrACID.get(ADSCrec2.sAcID); 
			if(TrMrecACID.containsKey(sAcID)  ) {
				arrRecM = TrMrecACID.get(sAcID);
			}
			arrRecM.add(ADSCrec2);
			TrMrecACID.put(sAcID, arrRecM);

			arrRecM = new ArrayList<ADSCRec2>();
			String sOper = arrOper.get(ADSCrec2.sOper); 
			if(TrMrecOper.containsKey(sOper)  ) {
				arrRecM = TrMrecOper.get(sOper);
			}
			arrRecM.add(ADSCrec2);
			TrMrecOper.put(sOper, arrRecM);

			arrRecM = new ArrayList<ADSCRec2>();
			String sACTP = arrACTP.get(ADSCrec2.shAcType); 
			if(TrMrecACTP.containsKey(sACTP)  ) {
				arrRecM = TrMrecACTP.get(sACTP);
			}
			arrRecM.add(ADSCrec2);
			TrMrecACTP.put(sACTP, arrRecM);

			arrRecM = new ArrayList<ADSCRec2>();
			String sGES = arrGrES.get(ADSCrec2.sGES_RGS); 
			if(TrMrecGES.containsKey(sGES)  ) {
				arrRecM = TrMrecGES.get(sGES);
			}
			arrRecM.add(ADSCrec2);
			TrMrecGES.put(sGES, arrRecM);
			
			// for histograms - Processing time
			iM2 = 0;
			if(TrMhis.containsKey(ADSCrec2.sTransTime)) iM2 = TrMhis.get(ADSCrec2.sTransTime);
			iM2++;
			TrMhis.put(ADSCrec2.sTransTime, iM2);
			
		}
		lNumRec = arrRecAll.size();
		System.out.println("\nStop CreateMas " + new Date());
		
	}


	/**
	 * Producer side of a two-thread read: this thread queues raw lines in lListRecAll while
	 * ListRec parses them. An exception is only printed.
	 */
	public void ReadFileADSC3(String SFileName1) {
		ParserType = 1;
		
		long lNumRec1 = 0L;
		long lNumFoundE = 0L;
		long lNumFoundN = 0L;
		
		System.out.println(new Date());
		long lFreeM  = Runtime.getRuntime().freeMemory();
		long lTotalM = Runtime.getRuntime().totalMemory();
	    System.out.println("Free " + lFreeM + "    Total " + lTotalM);
		
		
		float fMaxTransTime = 0;
		float fMinTransTime = 9999;
		Thread threadM = null;
		try {
			bListRead = true;
			FileInputStream fIn1 = new FileInputStream(SFileName1);
			BufferedReader BufR1 = new BufferedReader(new InputStreamReader(fIn1));
			while (BufR1.ready()) {
				String sM = BufR1.readLine();
				
				if (sM.startsWith("ATSP,REGNO,ACTYPE,OPER,DATE,")) continue;
				lNumRec1++;
				
				if (lNumRec1 % 100000 == 0) {
					// Let the ListRec thread catch up when the queue grows too long
					if (lListRecAll.size() > 500000) {
                        // The size check runs only every 100,000 lines, so the queue can grow past
                        // 500,000 by up to that many lines before the reader sleeps ten seconds.
                        // It sleeps again at the next check if the queue is still long.
                        Thread threadM2 = Thread.currentThread();
                        threadM2.sleep(10000);
                    }

					System.gc();
                    lFreeM = Runtime.getRuntime().freeMemory();
                    lTotalM = Runtime.getRuntime().totalMemory();
                    System.out.format("%n%,10d%7s%,15d%7s%,15d", lNumRec1, "Free", lFreeM, "Total", lTotalM);
				}
				
				// The consumer thread starts once the 10,000th line is counted. A file with fewer
				// data lines never starts it, and ListRec then runs on this thread after the
				// reading.
				if(lNumRec1 == 10000L) {
	            	threadM = new Thread() {
	                    public void run() {
	                        try {
	                            ListRec();
	                        } catch (Exception ex) {
	                            ex.printStackTrace();
	                        }
	                    }
	                };
	                threadM.start();
	            }

				// The deque is unbounded, so addLast never waits; only the sleep above limits its
				// growth.
				lListRecAll.addLast(sM);

				}
			// The flag is cleared only after the last line is queued. ListRec stops as soon as it
			// sees false with an empty queue, so clearing the flag earlier could leave lines
			// unparsed.
			BufR1.close();
			fIn1.close();
			// ListRec parses the rest of the queue, then the sets below are built from its lists.
			bListRead = false;
			// join makes this thread wait until ListRec has emptied the queue and finished with
			// the shared lists, so the sets built next include every record.
			if (threadM != null) threadM.join(); else ListRec();
			System.gc();
			
			TsATSP = new TreeSet<String>(arrATSP);
			TsACTP = new TreeSet<String>(arrACTP);
			TsOper = new TreeSet<String>(arrOper);
			TsMeTP = new TreeSet<String>(arrMeTP);
			TsACID = new TreeSet<String>(arrACID);
			TsGrES = new TreeSet<String>(arrGrES);
			
			
			TsSelATSP = new TreeSet<String>(TsATSP);
			TsSelACTP = new TreeSet<String>(TsACTP);
			TsSelOper = new TreeSet<String>(TsOper);
			TsSelMont = new TreeSet<String>(TsMont);
			TsSelMeTP = new TreeSet<String>(TsMeTP);
			TsSelACID = new TreeSet<String>(TsACID);
			TsSelGrES = new TreeSet<String>(TsGrES);
			
			
			
			System.out.println("All in 1   " + lNumRec1 + "     All ATSP = " + arrATSP.size()
											  + "     All ACTP = " + arrACTP.size() 
											  + "     All ACID = " + arrACID.size() 
											  + "     All Oper = " + arrOper.size()
											  + "     All Month = " + TsMont.size()
											  + "     All MeTP = " + arrMeTP.size()
											  + "     All GES = " + arrGrES.size());
			System.out.println("All in 1   " + lNumRec1 + "     All ATSP = " + TsATSP.size()
											  + "     All ACTP = " + TsACTP.size() 
											  + "     All ACID = " + TsACID.size() 
											  + "     All Oper = " + TsOper.size()
											  + "     All Month = " + TsMont.size()
											  + "     All GES = " + TsGrES.size());
	
			System.out.println(new Date());
			lFreeM  = Runtime.getRuntime().freeMemory();
			lTotalM = Runtime.getRuntime().totalMemory();
		    System.out.println("Free " + lFreeM + "    Total " + lTotalM);
			System.out.println("-----------------------------------------");
			
		} catch (Exception ExM) {
			// Clearing the flag lets a started ListRec thread empty the queue and end instead of
			// looping on the flag.
			bListRead = false;
			System.out.println(ExM + " !  " + lNumRec1);
			ExM.printStackTrace();
		}

	}
	
/**
 * Parses queued lines until the queue is empty and ReadFileADSC3 has stopped queuing, with the
 * same field rules as ReadArray, then rebuilds the sorted and selection sets.
 */
public void ListRec() {
		
		System.out.println("\nStart ListRec " + new Date());
		int iRecList = 0;
		while (bListRead || !lListRecAll.isEmpty()) {
			String sM = lListRecAll.pollFirst();
			// pollFirst returns null instead of waiting when the queue is empty, so the loop
			// yields to the reader and checks the flag again.
			if (sM == null) { Thread.yield(); continue; }
			iRecList++;
			if (iRecList % 100000 == 0) {
				System.out.println("\n  List size =\n" + lListRecAll.size());
        		System.gc();
			}
			String[] sArrM = sM.split(",");
			// Needs 13 fields, as ReadArray does; short lines are printed and dropped.
			if (sArrM.length < 13) {
				System.out.println("\n  List sM =\n" + sM);
				continue;
			}

			ADSCRec ADSCrec = new ADSCRec();
			ADSCRec2 ADSCrec2 = new ADSCRec2();
			
			// Field 11 must parse as a short; otherwise the exception leaves ListRec, and on its
			// own thread the run method prints it.
			ADSCrec2.sTransTime = Short.parseShort(sArrM[11].trim());
			if (ADSCrec2.sTransTime < 0) {
				System.out.println(" sM negative  " + sM);
			}			

			ADSCrec.ATSP = new String(sArrM[0].trim());
			int iM = arrATSP.size();
			if (arrATSP.contains(ADSCrec.ATSP)) {
				iM = arrATSP.indexOf(ADSCrec.ATSP);
			} else {
				arrATSP.add(ADSCrec.ATSP);
			}
			ADSCrec2.sATSP = (short) iM;
			
			ADSCrec.AcID = new String(sArrM[1].trim());
			iM = arrACID.size();
			if (arrACID.contains(ADSCrec.AcID)) {
				iM = arrACID.indexOf(ADSCrec.AcID);
			} else {
				arrACID.add(ADSCrec.AcID);
			}
			ADSCrec2.sAcID = (short) iM;

			ADSCrec.AcType = new String(sArrM[2].trim());
			iM = arrACTP.size();
			if (arrACTP.contains(ADSCrec.AcType)) {
				iM = arrACTP.indexOf(ADSCrec.AcType);
			} else {
				arrACTP.add(ADSCrec.AcType);
			}
			ADSCrec2.shAcType = (short) iM;

			ADSCrec.Oper = new String(sArrM[3].trim());
			iM = arrOper.size();
			if (arrOper.contains(ADSCrec.Oper)) {
				iM = arrOper.indexOf(ADSCrec.Oper);
			} else {
				arrOper.add(ADSCrec.Oper);
			}
			ADSCrec2.sOper = (short) iM;

			ADSCrec.GES_RGS = new String(sArrM[5].trim());
			iM = arrGrES.size();
			if (arrGrES.contains(ADSCrec.GES_RGS)) {
				iM = arrGrES.indexOf(ADSCrec.GES_RGS);
			} else {
				arrGrES.add(ADSCrec.GES_RGS);
			}
			ADSCrec2.sGES_RGS = (short) iM;
			
			String sYYMM = new String(sArrM[4].substring(2, 6));
			ADSCrec2.sMonth = Short.parseShort(sYYMM);
			TsMont.add(String.valueOf(ADSCrec2.sMonth));
			
			ADSCrec.MediaType = new String(sArrM[12].trim());
			ADSCrec2.bMedT = GetMeTPi(ADSCrec.MediaType);
			if (!arrMeTP.contains(ADSCrec.MediaType)) arrMeTP.add(ADSCrec.MediaType);
		
			// While the queue is filling, only this method touches arrRecAll and the position
			// lists; ReadFileADSC3 reads them only after join.
			arrRecAll.add(ADSCrec2);
		} 
		System.out.println("Stop ListRec " + new Date());
		// The sets are rebuilt here as well, so they are complete when ListRec runs on its own
		// thread. ReadFileADSC3 builds them again after join from the same lists.
		TsATSP = new TreeSet<String>(arrATSP);
		TsACTP = new TreeSet<String>(arrACTP);
		TsOper = new TreeSet<String>(arrOper);
		TsMeTP = new TreeSet<String>(arrMeTP);
		TsACID = new TreeSet<String>(arrACID);
		TsGrES = new TreeSet<String>(arrGrES);
		
		
		TsSelATSP = new TreeSet<String>(TsATSP);
		TsSelACTP = new TreeSet<String>(TsACTP);
		TsSelOper = new TreeSet<String>(TsOper);
		TsSelMont = new TreeSet<String>(TsMont);
		TsSelMeTP = new TreeSet<String>(TsMeTP);
		TsSelACID = new TreeSet<String>(TsACID);
		TsSelGrES = new TreeSet<String>(TsGrES);
		
		System.out.println("All in arrRecAll   " + arrRecAll.size() + "     All ATSP = " + arrATSP.size()
				  + "     All ACTP = " + arrACTP.size() 
				  + "     All ACID = " + arrACID.size() 
				  + "     All Oper = " + arrOper.size()
				  + "     All Month = " + TsMont.size()
				  + "     All MeTP = " + arrMeTP.size()
				  + "     All GES = " + arrGrES.size());
				System.out.println("All in arrRecAll   " + arrRecAll.size() + "     All ATSP = " + TsATSP.size()
				  + "     All ACTP = " + TsACTP.size() 
				  + "     All ACID = " + TsACID.size() 
				  + "     All Oper = " + TsOper.size()
				  + "     All Month = " + TsMont.size()
				  + "     All GES = " + TsGrES.size());
		
		System.out.println(new Date());
		long lFreeM  = Runtime.getRuntime().freeMemory();
		long lTotalM = Runtime.getRuntime().totalMemory();
	    System.out.println("Free " + lFreeM + "    Total " + lTotalM);
		System.out.println("-----------------------------------------");
		
	}

/**
 * Exact, case-sensitive match against arrMeTPall. Returns the position; text that matches none of
 * the entries is appended, so "sat" gets a position of its own.
 */
public byte GetMeTPi(String sMeTP) {
	byte bM;
	for(bM = 0; bM < arrMeTPall.length; bM++) {
		if(arrMeTPall[bM].equals(sMeTP)) return bM;
	}
	// The loop leaves bM equal to the old length, so the array grows by one and the new text takes
	// the last position; with nine entries, a new type gets 9.
	arrMeTPall = Arrays.copyOf(arrMeTPall, bM + 1);
	arrMeTPall[bM] = sMeTP;
	return bM;
}


/**
 * True only when all six values are in their selection sets; ACID is not among the checks. sMonth
 * must be in the String.valueOf form that TsSelMont holds.
 */
public boolean checkSelect(String sMonth, String sFIR, String MediaType, String GES_RGS, String Oper, String AcType) {

    if(TsSelMont.contains(sMonth) 
    && TsSelMeTP.contains(MediaType)
    && TsSelGrES.contains(GES_RGS) 
    && TsSelOper.contains(Oper)  
    && TsSelATSP.contains(sFIR) 
    && TsSelACTP.contains(AcType)) return true;
    else 
        return false;
}


	@Override
	public int GetSizeACTP(String sACTPm) {
		int iRet = 0;
		ArrayList<ADSCRec2> arrRecM = new ArrayList<ADSCRec2>();
		arrRecM = TrMrecACTP.get(sACTPm);
		for(int iM = 0; iM < arrRecM.size(); iM++) {
			ADSCRec2 ADSCrec2 = arrRecM.get(iM);
			if(checkSelect(String.valueOf(ADSCrec2.sMonth),
					   arrATSP.get(ADSCrec2.sATSP), 
					   arrMeTPall[ADSCrec2.bMedT], 
					   arrGrES.get(ADSCrec2.sGES_RGS), 
					   arrOper.get(ADSCrec2.sOper), 
					   arrACTP.get(ADSCrec2.shAcType))) {
				iRet++;
			} 
		}
		return iRet;
	}

	@Override
	public int GetSizeOper(String sOperm) {
		int iRet = 0;
		ArrayList<ADSCRec2> arrRecM = new ArrayList<ADSCRec2>();
		arrRecM = TrMrecOper.get(sOperm);
		for(int iM = 0; iM < arrRecM.size(); iM++) {
			ADSCRec2 ADSCrec2 = arrRecM.get(iM);
			if(checkSelect(String.valueOf(ADSCrec2.sMonth),
					   arrATSP.get(ADSCrec2.sATSP), 
					   arrMeTPall[ADSCrec2.bMedT], 
					   arrGrES.get(ADSCrec2.sGES_RGS), 
					   arrOper.get(ADSCrec2.sOper), 
					   arrACTP.get(ADSCrec2.shAcType))) {
				iRet++;
			} 
		}
		return iRet;
	}

	@Override
	public int GetSizeAirFr(String sAirFrm) {
		int iRet = 0;
		ArrayList<ADSCRec2> arrRecM = new ArrayList<ADSCRec2>();
		arrRecM = TrMrecACID.get(sAirFrm);
		for(int iM = 0; iM < arrRecM.size(); iM++) {
			ADSCRec2 ADSCrec2 = arrRecM.get(iM);
			if(checkSelect(String.valueOf(ADSCrec2.sMonth),
							   arrATSP.get(ADSCrec2.sATSP), 
							   arrMeTPall[ADSCrec2.bMedT], 
							   arrGrES.get(ADSCrec2.sGES_RGS), 
							   arrOper.get(ADSCrec2.sOper), 
							   arrACTP.get(ADSCrec2.shAcType))) {
				iRet++;
			}
		}
		return iRet;
	}

	@Override
	public int GetSizeMeTP(String sMeTPm) {
		int iRet = 0;
		ArrayList<ADSCRec2> arrRecM = new ArrayList<ADSCRec2>();
		arrRecM = TrMrecMeTP.get(sMeTPm);
		for(int iM = 0; iM < arrRecM.size(); iM++) {
			ADSCRec2 ADSCrec2 = arrRecM.get(iM);
			if(checkSelect(String.valueOf(ADSCrec2.sMonth),
					   arrATSP.get(ADSCrec2.sATSP), 
					   arrMeTPall[ADSCrec2.bMedT], 
					   arrGrES.get(ADSCrec2.sGES_RGS), 
					   arrOper.get(ADSCrec2.sOper), 
					   arrACTP.get(ADSCrec2.shAcType))) {
				iRet++;
			} 
		}
		return iRet;
	}

	@Override
	public int GetSizeMonth(String sMonthm) {
		int iRet = 0;
		ArrayList<ADSCRec2> arrRecM = new ArrayList<ADSCRec2>();
		arrRecM = TrMrecMont.get(sMonthm);
		for(int iM = 0; iM < arrRecM.size(); iM++) {
			ADSCRec2 ADSCrec2 = arrRecM.get(iM);
			if(checkSelect(String.valueOf(ADSCrec2.sMonth),
							   arrATSP.get(ADSCrec2.sATSP), 
							   arrMeTPall[ADSCrec2.bMedT], 
							   arrGrES.get(ADSCrec2.sGES_RGS), 
							   arrOper.get(ADSCrec2.sOper), 
							   arrACTP.get(ADSCrec2.shAcType))) {
					iRet++;
			} 
		}
		return iRet;
	}

	@Override
	public int GetSizeFIR(String sFIRm) {
		int iRet = 0;
		ArrayList<ADSCRec2> arrRecM = new ArrayList<ADSCRec2>();
		arrRecM = TrMrecFIR.get(sFIRm);
		for(int iM = 0; iM < arrRecM.size(); iM++) {
			ADSCRec2 ADSCrec2 = arrRecM.get(iM);
			if(checkSelect(String.valueOf(ADSCrec2.sMonth),
					   arrATSP.get(ADSCrec2.sATSP), 
					   arrMeTPall[ADSCrec2.bMedT], 
					   arrGrES.get(ADSCrec2.sGES_RGS), 
					   arrOper.get(ADSCrec2.sOper), 
					   arrACTP.get(ADSCrec2.shAcType))) {
				iRet++;
			} 
		}
		return iRet;
	}

	@Override
	public int GetSizeGES(String sGESm) {
		int iRet = 0;
		ArrayList<ADSCRec2> arrRecM = new ArrayList<ADSCRec2>();
		arrRecM = TrMrecGES.get(sGESm);
		for(int iM = 0; iM < arrRecM.size(); iM++) {
			ADSCRec2 ADSCrec2 = arrRecM.get(iM);
			if(checkSelect(String.valueOf(ADSCrec2.sMonth),
							   arrATSP.get(ADSCrec2.sATSP), 
							   arrMeTPall[ADSCrec2.bMedT], 
							   arrGrES.get(ADSCrec2.sGES_RGS), 
							   arrOper.get(ADSCrec2.sOper), 
							   arrACTP.get(ADSCrec2.shAcType))) {
					iRet++;
			} 
		}
		return iRet;
	}

	@Override
	public TreeMap<Short,Integer> GetTrMhis(){
		return TrMhis;
	} 
	@Override
	public long GetlNumRec() {
		return lNumRec;
	}
	public static void main(String[] args) {

	    // Builds the parser and reads the file with ReadFileADSC, which also runs CreateMas; the
	    // true or false result is not used.
	    ADSCParser ADSCParserM = new ADSCParser("D:\\work\\Gold\\ANT_JAN2010MAY2011_GOLD.TXT");
		ADSCParserM.ReadFileADSC("D:\\work\\Gold\\ANT_JAN2010MAY2011_GOLD.TXT");
		
    }
}
