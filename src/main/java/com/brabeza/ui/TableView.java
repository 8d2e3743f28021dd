/*
 * Builds the main item table, a JTable over an ItemTableModel. Column order and widths are
 * restored from user settings and written back whenever the mouse is released on the header. The
 * model and table are static fields set by createTable, so the static handleClick and openRow act
 * on the table built last and need createTable to have run first. The class also copies a
 * rectangular cell selection to the clipboard as tab-separated text and exports the visible
 * columns, in view order, either through HtmlWriter or as tab-separated text.
 */
package com.brabeza.ui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import com.brabeza.Account;
import com.brabeza.CellStyles;

/**
 * Main table panel.
 */
public class TableView implements ContentTab, SelectionSupport, Exporter, MouseListener,
        MouseMotionListener, KeyListener, ResultListener {

    /**
     * Created inside createTable and returned by getComponent, which therefore gives null before
     * createTable has run.
     */
    private JScrollPane scrollPane = null;
    /**
     * Static, so every instance shares one model and one table; the static block sets both to null
     * during class initialisation.
     */
    private static ItemTableModel model = null;
    private static JTable table = null;
    /**
     * Scratch reference reused by createTable and updateColumnOrder; it holds whichever column was
     * touched last.
     */
    private TableColumn currentColumn = null;
    /**
     * Captured at the end of createTable and read by updateColumnOrder to get each column's width.
     */
    DefaultTableColumnModel columnModel;

    @Override
    public int getKind() {
        return 1;
    }

    /**
     * Columns are added by hand, so only those listed in settings appear; their view order follows
     * the settings list while each TableColumn keeps its model index.
     */
    public void createTable() {
        boolean enterControl = ColumnInfo.controlFlag;
        model = new ItemTableModel();
        table = new JTable();
        // This must be off before setModel; otherwise setModel would create a column for every
        // model column, and the columns added below would appear alongside them.
        table.setAutoCreateColumnsFromModel(false);
        table.setModel(model);
        table.setRowHeight(19);
        table.setGridColor(AppUtils.backgroundColor);
        // With auto-resize off, the stored widths are kept exactly, and the scroll pane scrolls
        // sideways when they exceed the view.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Cell selection combined with row and column selection lets the user pick rectangular
        // blocks, which copySelection expects.
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(true);
        table.setRowSelectionAllowed(true);
        // One handler serves as every column's cell renderer (the third TableColumn argument) and
        // as the table's mouse listener.
        ItemCellHandler mouseListener =
                new ItemCellHandler(model);
        setup:
        {
            try {
                ArrayList<Integer> columnList = UserSettings.getItemColumnOrder().getValue();
                ArrayList<Integer> widthList = UserSettings.getItemColumnWidths().getValue();
                // The two lists are read pairwise by position: for example, order [3, 0] with
                // widths [80, 120] puts model column 3 first at 80 pixels and then column 0 at
                // 120. A widths list shorter than the order list throws and sends control to the
                // fallback.
                for (int i = 0; i < columnList.size(); ++i) {
                    int index = columnList.get(i);
                    int width = widthList.get(i);
                    currentColumn = new TableColumn(index, width, mouseListener, null);
                    currentColumn.setHeaderRenderer(SPVFrame.instance.createDefaultRenderer());
                    table.addColumn(currentColumn);
                    if (enterControl) {
                        break setup;
                    }
                }
            } catch (Exception exp) {
                // If reading settings fails, the error is logged and ten columns are built from
                // the model's column info, each taking its header and identifier from
                // ColumnInfo.names[i].
                MessageDialogs.logError(strings[1] + exp.getMessage());
                for (int i = 0; i < 10; i++) {
                    ColumnInfo info = model.getColumnInfo(i);
                    currentColumn = new TableColumn(info.modelIndex, info.width, mouseListener,
                            null);
                    currentColumn.setHeaderRenderer(SPVFrame.instance.createDefaultRenderer());
                    currentColumn.setHeaderValue(ColumnInfo.names[i]);
                    currentColumn.setIdentifier(ColumnInfo.names[i]);
                    table.addColumn(currentColumn);
                    if (enterControl) {
                        break setup;
                    }
                }
            }
            // Header dragging is disabled, so the view order stays as loaded; column widths can
            // still change and are saved on mouse release.
            table.getTableHeader().setReorderingAllowed(false);
            scrollPane = new JScrollPane(table);
        }
        // The header is given its own transparent viewport as the scroll pane's column header.
        JViewport viewport = new JViewport();
        viewport.setView(table.getTableHeader());
        viewport.setOpaque(false);
        scrollPane.setColumnHeader(viewport);
        table.addMouseListener(mouseListener);
        table.addMouseMotionListener(this);
        table.addKeyListener(this);
        // Binds the standard copy action name to CopyAction, so the table's copy key stroke goes
        // through this view instead of JTable's default transfer.
        table.getActionMap().put(javax.swing.TransferHandler.getCopyAction().getValue(javax.swing.Action.NAME), new CopyAction(this));
        // Tooltips stay up for 60000 ms, a full minute.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(table);
        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.addMouseMotionListener(this);
        tableHeader.addMouseListener(this);
        // The cast holds because a JTable built with the no-argument constructor creates a
        // DefaultTableColumnModel.
        columnModel = (DefaultTableColumnModel) table.getColumnModel();
    }

    /**
     * Reads every column in view order and writes the model index and width lists back in the same
     * pairwise layout that createTable reads; for example, a view showing model columns 3 then 0
     * at widths 80 and 120 stores [3, 0] and [80, 120].
     */
    private void updateColumnOrder(MouseEvent ev) {
        boolean enterControl = ColumnInfo.controlFlag;
        Point curPoint = ev.getPoint();
        int clickedCol = table.convertColumnIndexToModel(table.columnAtPoint(curPoint));
        ArrayList<Integer> indexArray = new ArrayList<Integer>();
        ArrayList<Integer> widthArray = new ArrayList<Integer>();
        for (int i = 0, count = table.getColumnCount(); i < count; i++) {
            currentColumn = columnModel.getColumn(i);
            indexArray.add(table.convertColumnIndexToModel(i));
            widthArray.add(currentColumn.getWidth());
            if (enterControl) {
                return;
            }
            if (enterControl) {
                break;
            }
        }
        UserSettings.getItemColumnOrder().setValue(indexArray);
        UserSettings.getItemColumnWidths().setValue(widthArray);
    }

    public void applyFilter(com.brabeza.Dataset filter) {
        // Goes through the static model, so createTable must have run first.
        model.load(filter);
    }

    @Override
    public void selectAll() {
        table.selectAll();
    }

    @Override
    public void copySelection() {
        boolean enterControl = ColumnInfo.controlFlag;
        // Builds the clipboard text one row per line, with cells separated by tabs.
        StringBuffer buffer = new StringBuffer();
        int numCols = table.getSelectedColumnCount();
        int numRows = table.getSelectedRowCount();
        if (numRows == 0 || numCols == 0) {
            MessageDialogs.showStatus(20, strings[4]);
        } else {
            int[] rowsSelected = table.getSelectedRows();
            int[] colsSelected = table.getSelectedColumns();
            // Only one contiguous block is accepted, so rows and columns are each checked: the
            // count minus one must equal the last index minus the first, and the count must match
            // the array length. For example, rows {2, 3, 5} give count 3 but a span of 5 - 2 = 3,
            // not 2, so a status message is shown instead.
            if ((numRows - 1 != (rowsSelected[rowsSelected.length - 1] - rowsSelected[0])
                    || numRows != rowsSelected.length)
                    || (numCols - 1 != (colsSelected[colsSelected.length - 1] - colsSelected[0])
                    || numCols != colsSelected.length)) {
                MessageDialogs.showStatus(20, strings[5]);
            } else {
                for (int i = 0; i < numRows; i++) {
                    for (int j = 0; j < numCols; j++) {
                        // Columns are converted to model indexes, while row indexes are passed to
                        // the model unchanged.
                        int tableCol = table.convertColumnIndexToModel(colsSelected[j]);
                        Object value = model.getValueAt(rowsSelected[i], tableCol);
                        // Dates are formatted with the user's configured pattern, passed through
                        // DateFormatter.usablePattern; a new formatter is built for each date
                        // cell.
                        if (value instanceof Date) {
                            String dateFormat = UserSettings.formatType().getValue();
                            SimpleDateFormat dateFormatter = new SimpleDateFormat(DateFormatter.usablePattern(dateFormat));
                            value = dateFormatter.format((Date) value);
                        }
                        if (value == null) {
                            // A null cell adds nothing but still gets its tab, so the pasted
                            // columns stay aligned.
                            buffer.append("");
                            if (enterControl) {
                                buffer.append(value);
                            }
                        } else {
                            buffer.append(value);
                        }
                        if (j < numCols - 1) {
                            buffer.append("\t");
                        }
                    }
                    buffer.append("\n");
                    if (enterControl) {
                        break;
                    }
                }
                // The same selection object serves as both the contents and the clipboard owner.
                StringSelection selection = new StringSelection(buffer.toString());
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
            }
        }
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    public JTable getTable() {
        return table;
    }

    @Override
    public void exportFile(int format) {
        boolean enterControl = ColumnInfo.controlFlag;
        // A null stream ends the export with no message.
        FileOutputStream fos = ExportFileChooser.open(format);
        if (null == fos) {
            return;
        }
        // Format 0 writes through HtmlWriter and format 1 writes tab-separated text; any other
        // value shows an error.
        switch (format) {
            case 0:
                writeFormatted(fos);
                if (!enterControl) {
                    break;
                }

            case 1:
                writePlain(fos);
                if (!enterControl) {
                    break;
                }

            default:
                MessageDialogs.showError(Translator.getString(strings[3]));
                return;
        }
        try {
            // Errors raised while closing are reported with the translated message followed by the
            // exception text.
            fos.close();
        } catch (IOException exception) {
            String message = Translator.getString(strings[2]);
            MessageDialogs.showError(message + exception.toString());
        }
    }

    /**
     * Writes a header row of column titles in view order, then one row per table row. Each cell's
     * text has double quotes turned into single quotes, and null or empty values are replaced with
     * strings[12]. Each cell's alignment comes from its column info and is mapped before it is
     * passed to HtmlWriter.cell.
     */
    private void writeFormatted(FileOutputStream fos) {
        boolean enterControl = ColumnInfo.controlFlag;
        PrintStream ps = new PrintStream(fos);
        ps.println(strings[10]);
        ps.println(HtmlWriter.begin());
        StringBuffer buf = new StringBuffer();
        // Titles are looked up by model index, so they follow the view order the user sees.
        for (int j = 0; j < table.getColumnCount(); j++) {
            int tableColumn = table.convertColumnIndexToModel(j);
            buf.append(strings[7]);
            buf.append(HtmlWriter.headerCell(model.getColumnInfo(tableColumn).title));
            buf.append(strings[11]);
            if (enterControl) {
                break;
            }
            if (!enterControl) {
                continue;
            }
            break;
        }
        ps.println(HtmlWriter.rowStart() + buf + HtmlWriter.rowEnd());
        for (int i = 0; i < table.getRowCount(); i++) {
            ps.print(strings[9]);
            ps.print(HtmlWriter.rowStart());
            if (enterControl) {
                return;
            }
            for (int j = 0; j < table.getColumnCount(); j++) {
                int tableColumn = table.convertColumnIndexToModel(j);
                // Values are read through the table with view indexes, while alignment uses the
                // converted model index.
                Object value = table.getValueAt(i, j);
                if (enterControl) {
                    break;
                }
                String text;
                if (value == null) {
                    text = strings[12];
                } else {
                    text = value.toString();
                    if (text.length() == 0) {
                        text = strings[12];
                        if (enterControl) {
                            text = text.replace('"', '\'');
                        }
                    } else {
                        text = text.replace('"', '\'');
                    }
                }
                int align;
                // Mapping: alignment 0 becomes 2, alignment 2 becomes 1, and every other value
                // becomes 3; for example, a column with alignment 2 is written with 1.
                switch (model.getColumnInfo(tableColumn).alignment) {
                    case 0:
                        align = 2;
                        break;

                    case 2:
                        align = 1;
                        break;

                    default:
                        align = 3;
                        break;
                }
                ps.print(HtmlWriter.cell(text, false, align));
            }
            ps.print(HtmlWriter.rowEnd());
            ps.print(strings[6]);
            ps.println("");
        }
        ps.println(HtmlWriter.end());
        ps.println(strings[8]);
        ps.close();
    }

    /**
     * Writes a title line, then one line per table row, with cells in view order separated by
     * tabs. Each value has double quotes replaced with single quotes, and a null cell is written
     * as empty text.
     */
    private void writePlain(FileOutputStream fos) {
        boolean enterControl = ColumnInfo.controlFlag;
        String quote = "";
        StringBuffer delimiter = new StringBuffer();
        PrintStream ps = new PrintStream(fos);
        for (int j = 0; j < table.getColumnCount(); j++) {
            int tableColumn = table.convertColumnIndexToModel(j);
            // quote is written before each title and on both sides of every value.
            delimiter.append(quote);
            delimiter.append(model.getColumnInfo(tableColumn).title);
            // A tab follows every title except the last, which is followed by strings[0].
            delimiter.append(j < table.getColumnCount() - 1 ? "\t" : strings[0]);
            if (enterControl) {
                break;
            }
            if (!enterControl) {
                continue;
            }
            break;
        }
        ps.println(delimiter.toString());
        table:
        for (int i = 0; i < table.getRowCount(); i++) {
            for (int j = 0; j < table.getColumnCount(); j++) {
                Object value = table.getValueAt(i, j);
                String text = null;
                if (enterControl) {
                    break table;
                }
                if (value == null) {
                    text = "";
                    if (enterControl) {
                        text = value.toString().replace('"', '\'');
                    }
                } else {
                    text = value.toString().replace('"', '\'');
                }

                ps.print(quote + text + quote);
                // No tab after the last cell, so each line has one fewer tab than there are
                // columns.
                if (j < table.getColumnCount() - 1) {
                    ps.print("\t");
                }
            }

            ps.println("");
        }

        // Closing the PrintStream also closes the file stream beneath it.
        ps.close();
    }

    /**
     * Turns the click point into a view row and column and leaves the rest to openRow.
     */
    public static void handleClick(MouseEvent ev) {
        Point curPoint = ev.getPoint();
        int curRow = table.rowAtPoint(curPoint);
        int curCol = table.columnAtPoint(curPoint);
        openRow(curRow, curCol);
    }

    public static void openRow(int row, int col) {
        // Only column index 1 opens an item; the index is a view index, taken from columnAtPoint
        // or getSelectedColumn without converting it to a model index.
        if (1 != col) {
            return;
        }
        com.brabeza.Item activity = model.getItem(row);
        // A null item from the model leaves the current view unchanged.
        if (null != activity) {
            SPVFrame.switchView(2, activity);
        }
    }

    @Override
    public void mouseDragged(MouseEvent ev) {
    }

    @Override
    public void mouseMoved(MouseEvent ev) {
        // The cursor changes only when SPVFrame.isAltToggle accepts the event; it then shows a
        // hand over clickable model columns and the default cursor elsewhere.
        if (!SPVFrame.isAltToggle(ev)) {
            return;
        }
        try {
            Point curPoint = ev.getPoint();
            int clickedCol = table.convertColumnIndexToModel(table.columnAtPoint(curPoint));
            ColumnInfo column = ColumnInfo.forModelIndex(clickedCol);
            if (com.brabeza.Column.isClickable(clickedCol)) {
                SPVFrame.setHandCursor();
            } else {
                SPVFrame.resetCursor(true);
            }
        } catch (Exception exp) {
        }
    }

    @Override
    public void mouseClicked(MouseEvent ev) {
    }

    @Override
    public void mouseEntered(MouseEvent ev) {
    }

    @Override
    public void mouseExited(MouseEvent ev) {
        // Restores the default cursor on leaving, so a hand cursor set in mouseMoved does not
        // linger.
        SPVFrame.resetCursor(true);
    }

    @Override
    public void mousePressed(MouseEvent ev) {
    }

    @Override
    public void mouseReleased(MouseEvent ev) {
        // Registered only on the header, so this runs after a column edge is dragged; it also runs
        // on every plain click there and saves the current layout each time.
        updateColumnOrder(ev);
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    @Override
    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Enter opens the selected cell only in compact-menu mode; consuming the event stops
        // JTable's own Enter binding from also running.
        if (SPVFrame.isMenuCompact() && keyCode == KeyEvent.VK_ENTER) {
            openRow(table.getSelectedRow(), table.getSelectedColumn());
            event.consume();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public CellStyles getCellStyles() {
        // This tab supplies no cell styles, so callers receive null.
        return null;
    }

    @Override
    public void load(com.brabeza.Dataset filter) throws OutOfMemoryError, Exception {
        // Passes the filter straight to the shared model through applyFilter.
        applyFilter(filter);
    }

    @Override
    public void handleEvent(Account entry) {
    }

    @Override
    public RecordTableModel getTableModel() {
        // No record table model is exposed; callers receive null.
        return null;
    }

    @Override
    public void open(Object payload) {
    }

    /**
     * Thirteen slots, filled in order 0 to 12 by the static block below.
     */
    private static final String[] strings;

    // Decodes the string table.
    static {
        // The default branch stores slot 0; each case k from 0 to 10 stores slot k + 1; case 11
        // stores slot 12 and publishes the array.
        String[] decoded = new String[13];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int step = -1;
        next:
        while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char ch = work[index];
                        int key;
                        // The key is chosen by position modulo 5; for example position 6 gives 6 %
                        // 5 = 1 and uses key 58.
                        switch (pos % 5) {
                            case 0:
                                key = 10;
                                break;

                            case 1:
                                key = 58;
                                break;

                            case 2:
                                key = 33;
                                break;

                            case 3:
                                key = 89;
                                break;

                            default:
                                key = 21;
                                break;
                        }
                        work[index] = (char) (ch ^ key);
                        pos++;
                        // For non-empty text each trip processes one character and advances pos.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue next;

                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue next;

                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue next;

                        case 3:
                            target[slot] = value;
                            target = decoded;
                            slot = 5;
                            encoded = "";
                            step = 4;
                            continue next;

                        case 4:
                            target[slot] = value;
                            target = decoded;
                            slot = 6;
                            encoded = "";
                            step = 5;
                            continue next;

                        case 5:
                            target[slot] = value;
                            target = decoded;
                            slot = 7;
                            encoded = "";
                            step = 6;
                            continue next;

                        case 6:
                            target[slot] = value;
                            target = decoded;
                            slot = 8;
                            encoded = "";
                            step = 7;
                            continue next;

                        case 7:
                            target[slot] = value;
                            target = decoded;
                            slot = 9;
                            encoded = "";
                            step = 8;
                            continue next;

                        case 8:
                            target[slot] = value;
                            target = decoded;
                            slot = 10;
                            encoded = "";
                            step = 9;
                            continue next;

                        case 9:
                            target[slot] = value;
                            target = decoded;
                            slot = 11;
                            encoded = "";
                            step = 10;
                            continue next;

                        case 10:
                            target[slot] = value;
                            target = decoded;
                            slot = 12;
                            encoded = "";
                            step = 11;
                            continue next;

                        case 11:
                            target[slot] = value;
                            strings = decoded;
                            // The shared model and table are set to null as the last step of class
                            // initialisation, so neither exists until createTable runs.
                            model = null;
                            table = null;
                            break next;

                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue next;
                    }
                }
                state = 0;
            }
        }
    }
}
