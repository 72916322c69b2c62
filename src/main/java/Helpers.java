/*
 * Builds read-only Swing tables with columns sized to their text, and labels linked to help
 * topics. Most createTable variants copy the rows into a String grid, sort it through
 * TQOSGlobals.sort, write the sorted rows back into the caller's data or model, and wrap the
 * result in a TQOSTable. Every variant finishes through setupTable, which sets single-row
 * selection, selects the first row and calls resizeColumns. resizeColumns stores the font metrics
 * in a static field, and convertStringToPixels depends on that field being set first.
 */
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class Helpers {

    DoubleClickReceiver receiver;

    /** Used to measure the width of strings in pixels.
     */
    private static FontMetrics metrics;
    /**
     * Shared by every table: when true, resizeColumns sizes only columns 1 and 2, so tables must
     * then have at least three columns, and the other columns keep their default widths.
     */
    public static boolean HIDE_COLUMNS = false;


    private static void setupTable(JTable table) {

        // currently only allow a single row to be selected at a time
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // always select the first row
        try {
            // Selecting row 0 throws IllegalArgumentException when the table is empty, which is
            // why the call is wrapped.
            table.setRowSelectionInterval(0,0);
        } catch (IllegalArgumentException iae) {
            // never mind, table has 0 rows
        }

        // JTable does not automatically resize its columns to fill the space of the table.
        // In this case the initial width of the columns determines the amount
        // of spare  space left while resizing the frame. For this reason autoResizeMode
        // is turned off and the columns are manually sized.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // R_W is also the minimum total width that resizeColumns stretches narrow content to.
        table.setPreferredScrollableViewportSize(new Dimension(CombinedOptions.R_W, CombinedOptions.R_H));

        // Must come after auto-resize is turned off, because resizeColumns may turn
        // AUTO_RESIZE_ALL_COLUMNS back on when the content is narrower than R_W.
        resizeColumns(table);
    }


    /**
     * Every cell must be a String, since the cast below throws ClassCastException otherwise; the
     * rows are sorted before the table is built.
     */
    public static JTable createTable(Object[][] data, Object[] columnNames, String tname) {
        int i, j;
        int nColumns = columnNames.length;
        int nRows = data.length;
        String temp[][] = new String[nRows][nColumns];
        for (i = 0; i < nRows; i++)
            for (j = 0; j < nColumns; j++) {
                temp[i][j] = (String) data[i][j];
            }

        // temp.clone() is a shallow copy of the outer array, so both arguments share the same row
        // arrays; the whole range 0 to temp.length is passed with a final argument of 0.
        TQOSGlobals.sort(temp.clone(), temp, 0, temp.length, 0);

        for (i = 0; i < nRows; i++)
            for (j = 0; j < nColumns; j++) {
                // Writes back into the caller's array, so the caller's data is left in sorted
                // order too.
                data[i][j] = temp[i][j];
            }

        // The anonymous model answers false for every cell, so no cell can be edited from the
        // table.
        JTable table = new TQOSTable(new DefaultTableModel(data, columnNames) {
                                         public boolean isCellEditable(int row,int col){
                                             return false;
                                         }
                                     },
                                     tname);
        setupTable(table);

        return table;
    }//End createTable()

    /**
     * Same steps as the variant above, except that the receiver is handed on to the TQOSTable.
     */
    public static JTable createTable(Object[][] data, 
                                     Object[] columnNames,
                                     DoubleClickReceiver receiver, String tname) {
        int i, j;
        int nColumns = columnNames.length;
        int nRows = data.length;
        String temp[][] = new String[nRows][nColumns];
        for (i = 0; i < nRows; i++)
            for (j = 0; j < nColumns; j++) {
                temp[i][j] = (String) data[i][j];
            }

        TQOSGlobals.sort(temp.clone(), temp, 0, temp.length, 0);

        for (i = 0; i < nRows; i++)
            for (j = 0; j < nColumns; j++) {
                data[i][j] = temp[i][j];
            }

        JTable table = new TQOSTable(new DefaultTableModel(data, columnNames) {
                                         public boolean isCellEditable(int row,int col){
                                             return false;
                                         }
                                     },
                                     receiver, tname);
        setupTable(table);

        return table;
    }//End createTable()

    public static JTable createTable(Object[][] data, Object[] columnNames, int flag, String tname) {
        int i, j;
        int nColumns = columnNames.length;
        int nRows = data.length;
        // Only a flag of 2 sorts the rows, with a final sort argument of 1; any other value keeps
        // the rows in their given order.
        if (flag == 2) {
            String temp[][] = new String[nRows][nColumns];
            for (i = 0; i < nRows; i++)
                for (j = 0; j < nColumns; j++)
                    temp[i][j] = (String) data[i][j];

            TQOSGlobals.sort(temp.clone(), temp, 0, temp.length, 1);

            for (i = 0; i < nRows; i++)
                for (j = 0; j < nColumns; j++)
                    data[i][j] = temp[i][j];
        }

        final Object[][] tempData = data;
        JTable table = new TQOSTable(new DefaultTableModel(tempData, columnNames) {
                                         public boolean isCellEditable(int row,int col){
                                             return false;
                                         }
                                     },
                                     tname);
        setupTable(table);
        return table;
    }//End createTable()


    /**
     * Cells are read through toString, so a null cell throws NullPointerException; the sorted
     * strings are written back with setValueAt, so the model must accept writes, and its original
     * cell objects are replaced by their strings.
     */
    public static JTable createTable(TableModel model, String tname) {
        int i, j, nColumns, nRows;
        nColumns = model.getColumnCount();
        nRows = model.getRowCount();
        String temp[][] = new String[nRows][nColumns];
        for (i = 0; i < nRows; i++) {
            for (j = 0; j < nColumns; j++) {
                temp[i][j] = model.getValueAt(i, j).toString();
            }
        }
        TQOSGlobals.sort(temp.clone(), temp, 0, temp.length, 0);

        for (i = 0; i < nRows; i++) {
            for (j = 0; j < nColumns; j++) {
                model.setValueAt(temp[i][j], i, j);
            }
        }

        final TableModel tempData = model;
        JTable table = new TQOSTable(tempData, tname);
        setupTable(table);

        return table;
    }//End createTable()

    /**
     * The flag is not read here; the model is used unsorted.
     */
    public static JTable createTable(TableModel model, int flag, String tname) {

        JTable table = new TQOSTable(model, tname);
        setupTable(table);
        return table;
    }//End createTable()


    /** Resizes the widths of all columns in the given JTable to fit the contents of
     *  each column.
     */
    public static void resizeColumns(JTable table) {
        // Header-font metrics are used to measure both the header lines and the cells.
        metrics = table.getFontMetrics(table.getTableHeader().getFont());
        String maxCellS = new String();
        String maxHeadS = new String();
        String maxS = new String();     // Concatenation of the longest string of each column
        String restOfHeader;
        TableModel model = table.getModel();
        int nColumns = model.getColumnCount();
        int nRows = model.getRowCount();
        int wordWidths[] = new int[nColumns];
        int maxCellWidth, maxHeadWidth, maxWidth, i;
        int totalWidth = 0;// The sum of the widths of all the columns
        int maxStringWidth = 0;// The width of the maxS string in pixels
        int j;

        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        int start, end;
        if (HIDE_COLUMNS) {
            start = 1;
            end = 3;
        } else {
            start = 0;
            end = nColumns;          // All columns
        }
        for (j = start; j < end ; j++) { // For every column
            // Columns are looked up by name, so duplicate column names resolve to the same column.
            table.getColumn(table.getColumnName(j)).setHeaderRenderer(new MultiLineHeaderRenderer());
            // Get the longest cell in each column
            maxCellWidth = 0;
            for (i = 0; i < nRows; i++) {
                Object cell = model.getValueAt(i, j);
                String cellS = cell == null ? null : cell.toString();
                int temp_width;
                if(cellS == null) {
                    // A null cell counts as 1 pixel wide.
                    temp_width = 1;
                } else {
                    temp_width = convertStringToPixels(cellS);
                }
                maxWidth = temp_width;
                if (maxWidth > maxCellWidth) {
                    maxCellWidth = maxWidth;
                    maxCellS = cellS;
                }
            }

            // Get max column header string length
            TableColumn myColumn = table.getColumn(table.getColumnName(j));
            // Starting at 1 keeps every column width at least 1, so totalWidth is never zero when
            // the final loop divides by it.
            maxHeadWidth = 1;
            restOfHeader = myColumn.getHeaderValue().toString();
            // Measure each line of a multi-line header
            while (true) {
                // The test is > 0, not >= 0, so a header that begins with a newline ends the loop
                // and the remainder is measured as one line. For "Max\nRate", "Max" is measured
                // first, then "Rate" is measured after the loop.
                if (restOfHeader.indexOf("\n") > 0) { // while in middle of the string
                    int substr = convertStringToPixels(restOfHeader.substring(0,
                                                                              restOfHeader.indexOf("\n")));
                    if (maxHeadWidth < substr) {
                        maxHeadWidth = substr;
                        maxHeadS = restOfHeader.substring(0, restOfHeader.indexOf("\n"));
                    }
                } else {
                    break;
                }
                restOfHeader = restOfHeader.substring(restOfHeader.indexOf("\n") + 1);
            }
            int substr = convertStringToPixels(restOfHeader);
            if (substr > maxHeadWidth) {
                maxHeadWidth = substr;
                maxHeadS = restOfHeader;
            }
            String maxHeadCellString;
            // On a tie the widest cell's string is used.
            if (maxHeadWidth > maxCellWidth) { // if header is longer, get length of the header
                wordWidths[j] = maxHeadWidth;
                maxHeadCellString = maxHeadS; // get headerString
            } else {
                wordWidths[j] = maxCellWidth;
                maxHeadCellString = maxCellS;
            }

            totalWidth = totalWidth + wordWidths[j]; // the total width increases
            // The widest string of each column is appended, so measuring maxS gives the natural
            // total width of all sized columns.
            maxS = maxS + maxHeadCellString;
        }

        maxStringWidth = convertStringToPixels(maxS);
        // When the content is narrower than R_W, the columns are stretched to fill R_W, and
        // auto-resize keeps them filling the viewport.
        if(maxStringWidth < CombinedOptions.R_W) {
            table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            maxStringWidth = CombinedOptions.R_W;
        }

        // Each column gets its share wordWidths[j] / totalWidth of maxStringWidth; with widths 60
        // and 140 and maxStringWidth 400, the columns become 120 and 280.
        for (j = start; j < end ; j++)  // set each column according by its percentage width
            table.getColumn(table.getColumnName(j)).setPreferredWidth((wordWidths[j] * maxStringWidth) / totalWidth);
    }//End resizeColumns()


    private static int convertStringToPixels(String str) {
        // Pads the measured width by 30% and truncates the result, so a 50-pixel string counts as
        // 65. metrics is null until resizeColumns has run.
        return (int) (metrics.stringWidth(str) * 1.3);
    }

    private static void setHelpActive(JComponent c, String topic){
        // Registers the help topic with the shared helpWrapper.
        TQOSGlobals.helpWrapper.setHelpID(c, topic);
    }

    public static JLabel createLabel(String labelString, String topicPrefix){
        JLabel tmp = new JLabel(labelString);
        // The help ID is topicPrefix, a dot and the label text, passed through
        // convertErrorCharsToUnderScore.
        setHelpActive(tmp, HelpWrapper.convertErrorCharsToUnderScore(topicPrefix
                                                                     +"."+labelString));
        return tmp;
    }

    public static JLabel createLabel(String labelString){
        JLabel tmp = new JLabel(labelString);
        // Without a prefix, the label text alone becomes the help ID.
        setHelpActive(tmp, HelpWrapper.convertErrorCharsToUnderScore(labelString));
        return tmp;
    }
}//End class Helpers
