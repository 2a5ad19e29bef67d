package faa.ocean21;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Reads a comma-separated CPDLC file (ATSP,REGNO,ACTYPE,OPER,DATE,GES,ACTP,ACP,PORT[,MEDIA]) into
 * CPDLCRec records grouped by column value, so the GetSize methods can count the records that pass
 * the current selection.
 */
public class CPDLCParser extends ParserO21 {

	// All Columns File CPDLC
	public TreeSet<String> TsATSP = new TreeSet<String>();
	public TreeSet<String> TsACTP = new TreeSet<String>();
	public TreeSet<String> TsOper = new TreeSet<String>();
	public TreeSet<String> TsMont = new TreeSet<String>();
	public TreeSet<String> TsMeTP = new TreeSet<String>();
	public TreeSet<String> TsACID = new TreeSet<String>();
	public TreeSet<String> TsGrES = new TreeSet<String>();

	// Selected Columns --------------------------------------------------------
	public TreeSet<String> TsSelATSP = new TreeSet<String>();
	public TreeSet<String> TsSelACTP = new TreeSet<String>();
	public TreeSet<String> TsSelOper = new TreeSet<String>();
	public TreeSet<String> TsSelMont = new TreeSet<String>();
	public TreeSet<String> TsSelMeTP = new TreeSet<String>();
	public TreeSet<String> TsSelACID = new TreeSet<String>();
	public TreeSet<String> TsSelGrES = new TreeSet<String>();

	// All Records for Un Buttons --------------------
	public TreeSet<String> TsUnFIR = new TreeSet<String>();
	public TreeSet<String> TsUnMeTP = new TreeSet<String>();
	public TreeSet<String> TsUnGES = new TreeSet<String>();
	public TreeSet<String> TsUnOper = new TreeSet<String>();
	public TreeSet<String> TsUnACTP = new TreeSet<String>();

	public TreeMap<String,String> TrUnOper = new TreeMap<String,String>();
	public TreeMap<String,String> TrUnACTP = new TreeMap<String,String>();

	// Records (CPDLCRec) grouped by column value; month keys are Byte.toString(bMonth)
	public TreeMap<String,LinkedHashSet> TrMrecFIR = new TreeMap<String,LinkedHashSet>();
	public TreeMap<String,LinkedHashSet> TrMrecMont = new TreeMap<String,LinkedHashSet>();
	public TreeMap<String,LinkedHashSet> TrMrecMeTP = new TreeMap<String,LinkedHashSet>();
	public TreeMap<String,LinkedHashSet> TrMrecGES = new TreeMap<String,LinkedHashSet>();
	public TreeMap<String,LinkedHashSet> TrMrecOper = new TreeMap<String,LinkedHashSet>();
	public TreeMap<String,LinkedHashSet> TrMrecACTP = new TreeMap<String,LinkedHashSet>();
	public TreeMap<String,LinkedHashSet> TrMrecACID = new TreeMap<String,LinkedHashSet>();

	/**
	 * ACTP histogram keyed in tenths of a second: (short)(fACTP*10) -> number of records.
	 */
	public TreeMap<Short,Integer> TrMhis = new TreeMap<Short,Integer>();

	public long lNumRec;

	/**
	 * Reads the file; false when it can't be read or yields no record.
	 */
	public boolean ReadFileCPDLC(String SFileName1) {
		ParserType = 0;
		long lNumRec1 = 0L;
		System.out.println("CPDLCParser Start at " + new Date());
		try {
			BufferedReader BufR1 = new BufferedReader(new InputStreamReader(new FileInputStream(SFileName1)));
			String sM;
			while ((sM = BufR1.readLine()) != null) {
				if (sM.startsWith("ATSP,REGNO,ACTYPE,OPER,DATE,")) continue;
				lNumRec1++;
				String[] sArrM = sM.split(",");
				// 9 fields are enough only when the media type comes from TrMapMedT.
				if ((sArrM.length < 9) || (sArrM.length == 9 && !bMedTypeM)) {
					System.out.println(lNumRec1 + " Error length !!!  " + sM);
					continue;
				}
				CPDLCRec CPDLCrec = new CPDLCRec();
				CPDLCrec.ATSP = sArrM[0].trim();
				CPDLCrec.AcID = sArrM[1].trim();
				CPDLCrec.AcType = sArrM[2].trim();
				CPDLCrec.Oper = sArrM[3].trim();
				// DATE is YYYYMMDD, so "20100315" gives month 3.
				CPDLCrec.bMonth = Byte.parseByte(sArrM[4].trim().substring(4, 6));
				CPDLCrec.GES_RGS = sArrM[5].trim();
				CPDLCrec.fACTP = Float.parseFloat(sArrM[6].trim());
				CPDLCrec.fACP = Float.parseFloat(sArrM[7].trim());
				CPDLCrec.fPort = Float.parseFloat(sArrM[8].trim());
				// MEDIA is kept as read: its keys are three characters, "HF " with its space.
				if (!bMedTypeM)
					CPDLCrec.MediaType = sArrM[9];
				else if (TrMapMedT.containsKey(CPDLCrec.GES_RGS))
					CPDLCrec.MediaType = TrMapMedT.get(CPDLCrec.GES_RGS);
				else
					CPDLCrec.MediaType = sMedTypeDefault;

				String sMonth = Byte.toString(CPDLCrec.bMonth);
				AddRec(TrMrecFIR, TsATSP, CPDLCrec.ATSP, CPDLCrec);
				AddRec(TrMrecMont, TsMont, sMonth, CPDLCrec);
				AddRec(TrMrecMeTP, TsMeTP, CPDLCrec.MediaType, CPDLCrec);
				AddRec(TrMrecGES, TsGrES, CPDLCrec.GES_RGS, CPDLCrec);
				AddRec(TrMrecOper, TsOper, CPDLCrec.Oper, CPDLCrec);
				AddRec(TrMrecACTP, TsACTP, CPDLCrec.AcType, CPDLCrec);
				AddRec(TrMrecACID, TsACID, CPDLCrec.AcID, CPDLCrec);

				// for histograms - ACTP in tenths of a second
				short sKey = (short) (CPDLCrec.fACTP * 10);
				Integer iM = TrMhis.get(sKey);
				TrMhis.put(sKey, iM == null ? 1 : iM + 1);
				lNumRec++;
			}
			BufR1.close();
		} catch (Exception ExM) {
			System.out.println(ExM + " !  " + lNumRec1);
			return false;
		}

		// Every value starts selected.
		TsSelATSP = new TreeSet<String>(TsATSP);
		TsSelACTP = new TreeSet<String>(TsACTP);
		TsSelOper = new TreeSet<String>(TsOper);
		TsSelMont = new TreeSet<String>(TsMont);
		TsSelMeTP = new TreeSet<String>(TsMeTP);
		TsSelACID = new TreeSet<String>(TsACID);
		TsSelGrES = new TreeSet<String>(TsGrES);

		System.out.println("All in 1   " + lNumRec1 + "   Records = " + lNumRec
				+ "     All ATSP = " + TsATSP.size() + "     All ACTP = " + TsACTP.size()
				+ "     All ACID = " + TsACID.size() + "     All Oper = " + TsOper.size()
				+ "     All Month = " + TsMont.size() + "     All GES = " + TsGrES.size());
		return lNumRec > 0;
	}

	private void AddRec(TreeMap<String,LinkedHashSet> TrMrec, TreeSet<String> TsAll, String sKey, CPDLCRec CPDLCrec) {
		LinkedHashSet hsRec = TrMrec.get(sKey);
		if (hsRec == null) {
			hsRec = new LinkedHashSet();
			TrMrec.put(sKey, hsRec);
		}
		hsRec.add(CPDLCrec);
		TsAll.add(sKey);
	}

	/**
	 * A record passes only if its month, FIR, media type, GES, operator and aircraft type are all
	 * selected.
	 */
	private boolean checkSelect(CPDLCRec CPDLCrec) {
		return TsSelMont.contains(Byte.toString(CPDLCrec.bMonth))
			&& TsSelATSP.contains(CPDLCrec.ATSP)
			&& TsSelMeTP.contains(CPDLCrec.MediaType)
			&& TsSelGrES.contains(CPDLCrec.GES_RGS)
			&& TsSelOper.contains(CPDLCrec.Oper)
			&& TsSelACTP.contains(CPDLCrec.AcType);
	}

	/**
	 * Counts the records of TrMrec's set for the key that pass the selection; the key must be in
	 * the map.
	 */
	private int GetSize(TreeMap<String,LinkedHashSet> TrMrec, String sKey) {
		int iRet = 0;
		for (Object oRec : TrMrec.get(sKey)) {
			if (checkSelect((CPDLCRec) oRec)) iRet++;
		}
		return iRet;
	}

	@Override
	public int GetSizeACTP(String sACTPm) {
		return GetSize(TrMrecACTP, sACTPm);
	}

	@Override
	public int GetSizeOper(String sOperm) {
		return GetSize(TrMrecOper, sOperm);
	}

	@Override
	public int GetSizeAirFr(String sAirFrm) {
		return GetSize(TrMrecACID, sAirFrm);
	}

	@Override
	public int GetSizeMeTP(String sMeTPm) {
		return GetSize(TrMrecMeTP, sMeTPm);
	}

	@Override
	public int GetSizeMonth(String sMonthm) {
		return GetSize(TrMrecMont, sMonthm);
	}

	@Override
	public int GetSizeFIR(String sFIRm) {
		return GetSize(TrMrecFIR, sFIRm);
	}

	@Override
	public int GetSizeGES(String sGESm) {
		return GetSize(TrMrecGES, sGESm);
	}

	@Override
	public TreeMap<Short,Integer> GetTrMhis() {
		return TrMhis;
	}

	@Override
	public long GetlNumRec() {
		return lNumRec;
	}
}
