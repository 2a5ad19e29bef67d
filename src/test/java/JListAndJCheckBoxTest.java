/*
 * Checks that clicking the second row of the list in JListAndJCheckBox toggles that row: the first
 * click ticks "Java" and the second unticks it.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JListAndJCheckBoxTest {

  @Test
  public void clickTogglesTheRowCheckBox() throws Exception {
    JListAndJCheckBox[] frame = new JListAndJCheckBox[1];
    // The frame is built on the event thread, and the one-element array carries it out of the
    // lambda.
    SwingUtilities.invokeAndWait(() -> frame[0] = new JListAndJCheckBox());
    JList list = frame[0].lists;
    String[] seen = new String[2];
    for (int i = 0; i < 2; i++) {
      int iClick = i;
      SwingUtilities.invokeAndWait(() -> {
        Rectangle r = list.getCellBounds(1, 1);
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0,
            r.x + 5, r.y + r.height / 2, 1, false));
        // Reads the row's text and tick as the list's renderer draws them.
        JCheckBox cb = (JCheckBox) list.getCellRenderer().getListCellRendererComponent(
            list, list.getModel().getElementAt(1), 1, false, false);
        seen[iClick] = cb.getText() + " " + cb.isSelected();
      });
    }
    frame[0].dispose();
    assertEquals("Java true", seen[0]);
    assertEquals("Java false", seen[1]);
  }
}
