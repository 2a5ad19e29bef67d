/*
 * Runs a modal dialog shown when a file has no media type. It reports the current
 * ParserO21.sMedTypeFileName and offers OK (only when that name is set), a chooser for a new .txt
 * file, or Cancel. All results go through static fields and methods of ParserO21 rather than a
 * return value. Choosing a file passes its absolute path to ParserO21.SetupMediaType, Cancel
 * clears sMedTypeDefault, and OK maps the ticked radio button into sMedTypeM.
 */
package faa.ocean21;

import faa.xml.ExampleFileFilter;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class MedTDialog  extends JDialog{

	JLabel jLbMedT = new JLabel();
	JRadioButton jRbSAT = new JRadioButton("  SAT ");
	JRadioButton jRbVHF = new JRadioButton("  VHF ");
	JRadioButton jRbHF = new JRadioButton("  HF  ");
	JRadioButton jRbVS = new JRadioButton("  VS ");
	JRadioButton jRbSV = new JRadioButton("  SV  ");
	JRadioButton jRbSH = new JRadioButton("  SH ");
	JRadioButton jRbHS = new JRadioButton("  HS  ");
	JRadioButton jRbVH = new JRadioButton("  VH ");
	JRadioButton jRbHV = new JRadioButton("  HV  ");
	ButtonGroup BtGrM = new ButtonGroup();
	JButton btOK =   new JButton(" OK ");
	JButton btCancel =   new JButton("Cancel");
	
	/**
	 * File name placed in the "doesn't have Media Type" message.
	 */
	public String sFileName;
	
	JButton btSelMedT = new JButton("Media Type File");
	/**
	 * Starting folder for the chooser. It needs to be set before the Media Type File button is
	 * used, since new File(null) throws NullPointerException.
	 */
	public String sDir;	
    
public MedTDialog(Frame frame, String paramString, boolean paramBoolean, String sFFileName)
{
	super(frame, paramString, paramBoolean);
	
	try 
	{            
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	    WindowListener wndCloser = new WindowAdapter() {
		// Closing the window only disposes it, leaving every ParserO21 field unchanged, unlike
		// Cancel, which clears sMedTypeDefault.
		public void windowClosing(WindowEvent e) { }
	    };
		addWindowListener(wndCloser);
		// Assigned before jbInit because the message label is built from it.
		sFileName = sFFileName;
		jbInit();
		pack();
	} 
    catch (Exception localException) 
    {
	localException.printStackTrace();
    }
}

private void jbInit() throws Exception 
{
	getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.PAGE_AXIS));
    
    JPanel localJPanelFL = new JPanel();
	localJPanelFL.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    localJPanelFL.setAlignmentX(0.5F);

    setModal(true);
	setResizable(true);
	
    localJPanelFL.setLayout(new BoxLayout(localJPanelFL,BoxLayout.PAGE_AXIS));
 	   
    // The explicit indexes 0 and 1 keep the message above the media type file label.
    localJPanelFL.add( new JLabel(" File "+sFileName+"  doesn't have Media Type "), 0);
    // The label text is always set, but the label is shown only when a media type file name
    // exists.
    if(ParserO21.sMedTypeFileName != null) localJPanelFL.add(jLbMedT  , 1);
    jLbMedT.setText(" Selected  Media Type File  "+ParserO21.sMedTypeFileName);
    jLbMedT.setHorizontalTextPosition(SwingConstants.CENTER);
    getContentPane().add(localJPanelFL); 

	JPanel localJPanelOK = new JPanel();   
	// One row of up to three buttons. When no file name is set, OK is left out and two remain.
	localJPanelOK.setLayout(new GridLayout(1,3,2,2));
    localJPanelOK.setBorder( BorderFactory.createEmptyBorder( 2,2,2,2 ));
    
    btOK.setToolTipText("Setup Selected  Media Type File");
	btOK.addActionListener(new ActionListener()
	{ public void actionPerformed(ActionEvent e)
	{ 	CloseMedTDialog(); dispose();
	} });

    if(ParserO21.sMedTypeFileName != null) localJPanelOK.add(btOK);    		
    
    btSelMedT.setToolTipText("Select New  Media Type File");
	btSelMedT.addActionListener(new ActionListener()
	{ public void actionPerformed(ActionEvent e)
	{ 		
		JFileChooser jc = new JFileChooser();
		jc.setCurrentDirectory(new File(sDir));
		jc.setFileSelectionMode(javax.swing.JFileChooser.FILES_ONLY);
		jc.setDialogTitle( "Select New  Media Type File");							
		//Indicate and List File Filters: .txt
		ExampleFileFilter filter = new ExampleFileFilter( new String[] { "txt" }, "Media Type Files");		    		   
		jc.setFileFilter(filter);	
		
		String selectedPath;
		int returnVal = jc.showOpenDialog(MedTDialog.this);	
		// Dismissing the chooser also closes this dialog, with no ParserO21 field changed.
		if (returnVal != JFileChooser.APPROVE_OPTION) { 
			dispose();
			return;
			}
	
	File file = jc.getSelectedFile();
	// If the selection is not a regular file, nothing is applied and this dialog stays open.
	if (file != null && file.isFile()) 
	{ 
		selectedPath = file.getAbsolutePath();
		ParserO21.SetupMediaType (selectedPath); 
		dispose();
	}
	
	} });
    	
    localJPanelOK.add(btSelMedT);    
    
    btCancel.addActionListener(new ActionListener()
	{ public void actionPerformed(ActionEvent e)
	{ 	
	ParserO21.sMedTypeDefault = null;
	dispose();
	} });
    localJPanelOK.add(btCancel);
    getContentPane().add(localJPanelOK);
		    
} //jbInit


/**
 * The first ticked button in this fixed order wins, and if none is ticked sMedTypeM becomes null.
 * Example: with jRbVS ticked, sMedTypeM becomes "VS".
 */
void CloseMedTDialog( ) {
	
	if( jRbSAT.isSelected())  ParserO21.sMedTypeM = "SAT";
	else 	if( jRbVHF.isSelected())  ParserO21.sMedTypeM = "VHF";
	else 	if( jRbHF.isSelected())  ParserO21.sMedTypeM = "HF";
	else 	if( jRbVS.isSelected())  ParserO21.sMedTypeM = "VS";
	else 	if( jRbSV.isSelected())  ParserO21.sMedTypeM = "SV";
	else 	if( jRbSH.isSelected())  ParserO21.sMedTypeM = "SH";
	else 	if( jRbHS.isSelected())  ParserO21.sMedTypeM = "HS";
	else 	if( jRbVH.isSelected())  ParserO21.sMedTypeM = "VH";
	else 	if( jRbHV.isSelected())  ParserO21.sMedTypeM = "HV";
	else ParserO21.sMedTypeM =null;	
	}
}
