package faa.xml;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws a CheckListItem as a check box: its text, ticked when the item is selected, greyed when
 * the item is disabled.
 */
public class CheckListRenderer extends JCheckBox implements ListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean hasFocus) {
        CheckListItem item = (CheckListItem) value;
        setEnabled(list.isEnabled() && item.isEnabled());
        setSelected(item.isSelected());
        setFont(list.getFont());
        setBackground(list.getBackground());
        setForeground(list.getForeground());
        setText(item.toString());
        return this;
    }
}
