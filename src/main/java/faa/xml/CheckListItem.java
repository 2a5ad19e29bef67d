/*
 * Holds one entry of a checkable list: a display label, a name, a "(count/max)" suffix and
 * selected and enabled flags. The single-string constructor splits a label into name and counts.
 * The other two constructors build the label from its parts, joining name and count with seven
 * spaces, which is the gap the parser strips. toString returns the label.
 */
package faa.xml;

public class CheckListItem {

    private String label;
    private boolean isSelected = false;
    private boolean isEnabled = true;

    private String sName;
    private String sCount;
    private int iCount;    
    private int iCountMax;    

    public CheckListItem(String label)
        {
        this.label = label;   
        int iM=label.indexOf("(");                 
        if (iM > 0) 
            {
            // name is followed by seven spaces before the count
            sName=label.substring(0,iM-7);
            sCount=label.substring(iM);                        
                try 
                {
                // Reads the numbers between "(" and "/" and between "/" and the last character, so
                // "(3/10)" gives 3 and 10. On a parse failure the catch is empty, so counts still
                // at 0 stay 0.
                iCount = Integer.parseInt(sCount.substring(1,sCount.indexOf("/") ));
                iCountMax = Integer.parseInt(sCount.substring(sCount.indexOf("/")+1,sCount.length()-1 ));
                 }
                catch (Exception exM)
                  {
                  }

        
            }
        else 
            {
            sName=label;
            }
        }
    public CheckListItem(String sNAME,String sCOUNT)
        {                
        label = sNAME+"       "+sCOUNT;  
        sName = sNAME;
        sCount = sCOUNT;
        int iM=sCOUNT.indexOf("(");                         
        // The count text is expected to begin with "(", so index 0 is accepted here.
        if (iM >= 0) 
            {
            try
               {
               iCount = Integer.parseInt(sCount.substring(1,sCount.indexOf("/") ));
               iCountMax = Integer.parseInt(sCount.substring(sCount.indexOf("/")+1,sCount.length()-1 ));
               }                
            catch (Exception exM)
               {
               }
            }
        
        }   
      public CheckListItem(String sNAME,int iCOUNT,int iCOUNTMax)
        {                
        sName = sNAME;
        iCount = iCOUNT;
        iCountMax = iCOUNTMax;
        // Counts 3 and 10 give "(3/10)", in the form the other constructors parse.
        sCount = "("+iCount+"/"+iCOUNTMax+")";
        label = sNAME+"       "+sCount;  
        }   

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    public boolean isEnabled() {
        return isEnabled;
    }
    
         public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
    @Override
    public String toString()
        {
        return label;
        }
    public String getName()
        {
        return sName;
        }
    public int getCount()
        {
        return iCount;
        }
     public int getCountMax()
        {
        return iCountMax;
        }
    }
