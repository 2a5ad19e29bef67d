/*
 * Public-field record for one CPDLC entry: identifier strings, month byte and three floats; main
 * only creates one.
 */
package faa.ocean21;

public class CPDLCRec {
  public String ATSP;
  public String AcID;
  public String AcType;
  public String Oper;
  public String GES_RGS;
  public byte bMonth;
  public float fACTP;
  public float fACP;
  public float fPort;
  public String MediaType;
  public static void main(String[] args) {
    new CPDLCRec();
  }
};
