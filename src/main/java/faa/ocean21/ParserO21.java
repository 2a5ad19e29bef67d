package faa.ocean21;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.TreeMap;

/**
 * Base of the CPDLC and ADS-C parsers. The static fields hold the format of the file in use and
 * the media type table read from a media type file.
 */
public abstract class ParserO21 {

	public static int ParserType = -1;			// 0 - CPDLC, 1 - ADS-C, negative - neither
	public static boolean bMedTypeM = false;	// true - the file has no media type column
	public static TreeMap<String,String> TrMapMedT = new TreeMap<String,String>(); // GES -> media type
	public static String sMedTypeDefault = null;	// media type of a GES missing from TrMapMedT
	public static String sMedTypeM = null;
	public static String sMedTypeFileName = null;	// media type file in use

	/**
	 * Decides the format by the number of fields of the first line after the header: 13 ADS-C,
	 * 12 ADS-C without media type, 10 CPDLC, 9 CPDLC without media type; else ParserType is -1.
	 */
	public static void SetupParserType(String sFileName) {
		ParserType = -1;
		bMedTypeM = false;
		try {
			BufferedReader BufR1 = new BufferedReader(new FileReader(sFileName));
			String sM = BufR1.readLine();
			while (sM != null && sM.startsWith("ATSP,REGNO,ACTYPE,OPER,DATE,")) sM = BufR1.readLine();
			BufR1.close();
			if (sM == null) return;
			switch (sM.split(",").length) {
				case 13: ParserType = 1; break;
				case 12: ParserType = 1; bMedTypeM = true; break;
				case 10: ParserType = 0; break;
				case 9:  ParserType = 0; bMedTypeM = true; break;
				default: break;
			}
		} catch (Exception ExM) {
			System.out.println(ExM + " !  " + sFileName);
		}
	}

	/**
	 * Reads "GES,MEDIA" lines into TrMapMedT and makes SAT the media type of any other GES.
	 */
	public static void SetupMediaType(String sFileName) {
		TrMapMedT = new TreeMap<String,String>();
		try {
			BufferedReader BufR1 = new BufferedReader(new FileReader(sFileName));
			String sM;
			while ((sM = BufR1.readLine()) != null) {
				String[] sArrM = sM.split(",");
				if (sArrM.length < 2) continue;
				TrMapMedT.put(sArrM[0].trim(), sArrM[1].trim());
			}
			BufR1.close();
		} catch (Exception ExM) {
			System.out.println(ExM + " !  " + sFileName);
		}
		sMedTypeFileName = sFileName;
		sMedTypeDefault = "SAT";
	}

	public abstract int GetSizeACTP(String sACTPm);
	public abstract int GetSizeOper(String sOperm);
	public abstract int GetSizeAirFr(String sAirFrm);
	public abstract int GetSizeMeTP(String sMeTPm);
	public abstract int GetSizeMonth(String sMonthm);
	public abstract int GetSizeFIR(String sFIRm);
	public abstract int GetSizeGES(String sGESm);
	public abstract TreeMap<Short,Integer> GetTrMhis();
	public abstract long GetlNumRec();
}
