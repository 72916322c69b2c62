/*
 * A read-only single-column table styled like a table header and built from a list of strings. The
 * private constructor leaves newRowHeader as the only way to create one. updateUI reapplies the
 * header colors and font whenever the look and feel is refreshed.
 */
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.LookAndFeel;

class RowHeader extends JTable {

    private RowHeader(String[][] data, String columnNames[]) {
        super(data, columnNames);

        // The viewport is made 100 pixels wider than the table's preferred width.
        Dimension d = getPreferredScrollableViewportSize();
        d.width = getPreferredSize().width + 100;
        setPreferredScrollableViewportSize(d);

        setIntercellSpacing(new Dimension(0, 0));

        setRowSelectionAllowed(false);
        setRequestFocusEnabled(false);
        setColumnSelectionAllowed(false);
        setRowSelectionAllowed(false);
    }

    // This should only be used for one-column tables
    static RowHeader newRowHeader(String[] columnData) {
        // Example: {"a", "b"} becomes {{"a"}, {"b"}} under one empty column name.
        String[][] listToTable = new String[columnData.length][1];

        for (int i = 0; i < columnData.length; i++) {
            listToTable[i][0] = columnData[i];
        }

        String names[] = {""};

        return new RowHeader(listToTable, names);
    }

    public void updateUI() {
        super.updateUI();
        LookAndFeel.installColorsAndFont(this, "TableHeader.background",
                                         "TableHeader.foreground",
                                         "TableHeader.font");
    }
}
