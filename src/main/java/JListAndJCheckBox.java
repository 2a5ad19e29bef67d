/*
 * Swing frame showing three text items as a list of check boxes, where clicking a row flips that
 * item's checked state. The checked flag lives in each JListCheckBoxItem held by the list model.
 * The renderer reads that flag every time a cell is painted, building a fresh JCheckBox and
 * choosing its colours from the flag and focus. main only constructs the frame, which shows
 * itself.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class JListAndJCheckBox extends JFrame{
JList lists;
public JListAndJCheckBox() {
JListCheckBoxItem[] listData = {
new JListCheckBoxItem("Hello"),
new JListCheckBoxItem("Java"),
new JListCheckBoxItem("World")
};
lists =new JList(listData);
// Renderer components are only painted, not live, so clicking a row cannot toggle a box itself;
// the mouse listener below does that.
lists.setCellRenderer(new JListCheckBox());
lists.addMouseListener(new MouseAdapter() {
public void mouseClicked(MouseEvent evt) {
listsMouseClicked(evt);
}
});
lists.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
setLayout(new BorderLayout());
add(lists, BorderLayout.CENTER);
setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
setVisible(true);
pack();
}
private void listsMouseClicked(MouseEvent evt) {
// locationToIndex returns the closest row, so a click below the last row still targets the last
// item.
int selIndex = lists.locationToIndex(evt.getPoint());
JListCheckBoxItem selItem = (JListCheckBoxItem)lists.getModel().getElementAt(selIndex);
System.out.println("CLICKED #1: "+selItem.isSelected());
if(selItem.isSelected()==true) 
selItem.setSelected(false);
else
selItem.setSelected(true);
// The model is not told that the item changed, so this repaint of just that cell's bounds is what
// makes the new check state appear.
lists.repaint(lists.getCellBounds(selIndex, selIndex));
System.out.println("CLICKED #2: "+selItem.isSelected());
}
public static void main(String args[]) {
new JListAndJCheckBox();
}
protected class JListCheckBoxItem {
String label;
boolean isSelected = false;
public JListCheckBoxItem(String label) {
this.label = label;
}
public boolean isSelected() {
return isSelected;
}
public void setSelected(boolean isSelected) {
this.isSelected = isSelected;
}
public String toString() {
return label;
}
}
protected class JListCheckBox extends JCheckBox implements ListCellRenderer {
int clicked = 0;
JCheckBox checkBox;
public Component getListCellRendererComponent(JList list, Object value,
int index, boolean isSelected, boolean cellHasFocus) {
// A new check box is built on every call; this renderer object itself is never returned and only
// supplies its default background below.
checkBox = new JCheckBox();
checkBox.setText(value.toString());
JListCheckBoxItem newValue = (JListCheckBoxItem)value;
if(newValue.isSelected()==true)
{
checkBox.setBackground(this.getBackground());
checkBox.setForeground(new Color(0, 0, 0));
}
else
{
checkBox.setBackground(new Color(50,100,150));
checkBox.setForeground(new Color(255, 255, 255));
}
checkBox.setSelected(newValue.isSelected());
// Focus wins over the colours set above; otherwise a checked item takes the list's normal colours,
// so only unchecked, unfocused rows keep the blue background with white text.
if(cellHasFocus) {
checkBox.setBackground(list.getSelectionBackground());
checkBox.setForeground(list.getSelectionForeground());
}
else if(newValue.isSelected()) {
checkBox.setBackground(list.getBackground());
checkBox.setForeground(list.getForeground());
}
return checkBox;
}
}
}
