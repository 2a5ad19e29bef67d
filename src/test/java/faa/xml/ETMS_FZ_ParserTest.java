/*
 * Writes a log of FZ lines into a temporary folder and a two-plan XML file, runs the parser on
 * both while capturing standard output, then checks which lines were echoed.
 */
package faa.xml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ETMS_FZ_ParserTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void flagsBadFzLinesAndPlansWithoutRoute() throws Exception {
    Files.write(new File(tmp.getRoot(), "asdi_log_2009092100.txt").toPath(),
        "ABCFZ 1 2 3\nXYZFZ a b c d e f g\n".getBytes());
    File fXml = tmp.newFile("plans.xml");
    // The first plan has a routeOfFlight element and the second has none; only the second plan's
    // lines should appear in the output.
    Files.write(fXml.toPath(), ("<flightPlanInformation>\n<nxcm:altitude>350</nxcm:altitude>\n"
        + "<nxcm:routeOfFlight legacyFormat=\"a b c d e f g h i j\">\n</flightPlanInformation>\n"
        + "<flightPlanInformation>\n<nxcm:altitude>310</nxcm:altitude>\n<other/>\n"
        + "</flightPlanInformation>\n").getBytes());
    PrintStream out = System.out;
    ByteArrayOutputStream bOut = new ByteArrayOutputStream();
    // The finally block restores System.out even if parsing throws, so later tests still print
    // normally.
    System.setOut(new PrintStream(bOut, true));
    try {
      ETMS_FZ_Parser etms = new ETMS_FZ_Parser();
      etms.ReadDirETMS(tmp.getRoot().getPath() + File.separator);
      etms.ReadFileETMS_XML(fXml.getPath());
    } finally {
      System.setOut(out);
    }
    String sOut = bOut.toString();
    // The surrounding newlines show the three-field line was printed whole, on its own line.
    assertTrue(sOut.contains("\nABCFZ 1 2 3\n"));
    assertFalse(sOut.contains("XYZFZ"));
    assertTrue(sOut.contains("\n<other/>\n"));
    assertTrue(sOut.contains("FZ = 2"));
    assertFalse(sOut.contains("legacyFormat"));
  }
}
