/*
 * ADS-C record shape with every field held as a short, except one byte.
 */
package faa.ocean21;

public class ADSCRec2 {
    public short sATSP;
    public short sAcID;
    public short shAcType;
    public short sOper;
    public short sGES_RGS;
    public short sMonth;
    public short sTransTime;
    public byte bMedT;
  };
