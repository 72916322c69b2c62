/*
 * A JList that serves as a table header renderer: each call splits the column title at its
 * newlines and shows one line per list row. It returns itself, so one instance draws every header
 * cell it is set on. Colours and border come from the look and feel's table header once, at
 * construction.
 */
import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that shows each "\n"-separated part of a column title on a line of its own.
 */
class MultiLineHeaderRenderer extends JList implements TableCellRenderer {

    MultiLineHeaderRenderer() {
        setOpaque(true);
        setForeground(UIManager.getColor("TableHeader.foreground"));
        setBackground(UIManager.getColor("TableHeader.background"));
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        // The cast centres every line, but it holds only while the list's default cell renderer is
        // a JLabel.
        ListCellRenderer renderer = getCellRenderer();
        ((JLabel) renderer).setHorizontalAlignment(JLabel.CENTER);
        setCellRenderer(renderer);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // The font is taken from the table on each call, so the header follows any later font
        // change.
        setFont(table.getFont());
        String str = (value == null) ? "" : value.toString();
        java.util.Vector lines = new java.util.Vector();
        // StringTokenizer drops empty tokens, so "Start\n\nYear" still gives two lines, and a null
        // or empty title gives an empty list.
        StringTokenizer st = new StringTokenizer(str, "\n");
        while (st.hasMoreTokens())
            lines.addElement(st.nextToken());
        setListData(lines);
        return this;
    }
}
