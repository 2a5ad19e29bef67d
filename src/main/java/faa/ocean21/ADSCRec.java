/*
 * Public-field record for one ADS-C entry: identifiers, month byte, short time, media type.
 */
package faa.ocean21;

public class ADSCRec {
    public String ATSP;
    public String AcID;
    public String AcType;
    public String Oper;
    public String GES_RGS;
    public byte bMonth;
    public short sTransTime;
    public String MediaType;
  };
