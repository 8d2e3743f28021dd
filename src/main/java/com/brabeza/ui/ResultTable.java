/*
 * Shows a TableDataModel built from its owner's TableDataSet in a Swing table whose columns are
 * managed by hand. Automatic column creation is off, so reloadColumns must run after the data
 * changes to replace the columns tracked in the columns vector. All columns share one
 * ResultCellRenderer, and copySelectionToClipboard exports a rectangular cell block as
 * tab-separated text. Releasing the mouse clears the selection on the owner's table.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class ResultTable extends JTable implements MouseListener {

  TableDataModel model = null;
  ResultCellRenderer cellRenderer = null;
  TableDataSet dataSet = null;
  Vector<TableColumn> columns = null;
  private TableOwner owner = null;

  private static final String strings;

  static {
    strings = decodeString("".toCharArray());
  }

  public ResultTable(TableOwner owner) {
    this.owner = owner;
    // rebuildModel reads dataSet, so dataSet has to be assigned first.
    dataSet = (TableDataSet) owner.getDataSet();
    rebuildModel();
    columns = new Vector<TableColumn>();
  }

  public void rebuildModel() {
    model = new TableDataModel(dataSet);
    // Columns come only from reloadColumns; without this, setModel would build default columns
    // that the columns vector does not track.
    setAutoCreateColumnsFromModel(false);

    setModel(model);

    setRowHeight(19);
    setGridColor(AppUtils.backgroundColor);
    setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));

    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    setCellSelectionEnabled(true);
    setColumnSelectionAllowed(true);
    setRowSelectionAllowed(true);

    cellRenderer = new ResultCellRenderer(model);

    addMouseListener(this);
  }

  public void reloadColumns(int columnCount) {
    final int result = TableDataSet.flag;
    // Loading first makes getColumnCount and getColumnSpec describe the new data before the
    // columns are rebuilt.
    model.load(columnCount);

    int i = 0;
    while (true) {
      // Old columns are looked up by identifier and removed from the view, and then the tracking
      // vector is emptied; a nonzero TableDataSet.flag leaves after the first one.
      if (i < columns.size()) {
        final TableColumn column = columns.elementAt(i);
        removeColumn(getColumn(column.getIdentifier()));
        i++;
        if (result != 0) {
          break;
        }
        if (result == 0) {
          continue;
        }
      }
      columns.removeAllElements();
      break;
    }

    i = 0;
    while (i < model.getColumnCount()) {
      ColumnSpec cs = model.getColumnSpec(i);
      // Each column is 40 pixels wide, renders through the shared renderer and has no editor; its
      // model index and identifier come from the model's column spec.
      TableColumn tc = new TableColumn(cs.modelIndex,
          40,
          cellRenderer,
          null);
      tc.setIdentifier(cs.identifier);
      columns.add(tc);
      addColumn(tc);

      i++;
      if (result != 0) {
        return;
      }
      if (result != 0) {
        break;
      }
    }

    revalidate();
    repaint();
  }

  public void copySelectionToClipboard() {
    final int result = TableDataSet.flag;

    StringBuffer buf = new StringBuffer();
    int numcols = getSelectedColumnCount();
    int numrows = getSelectedRowCount();
    int[] rowsselected = getSelectedRows();
    int[] colsselected = getSelectedColumns();

    // Export needs a non-empty, unbroken block: rows {2,3,4} give 4-2 = 2 = 3-1 and pass, while
    // rows {2,4} give 2, not 1, and show message 20. The zero checks come first, so empty arrays
    // are never indexed.
    if (numrows == 0 || numcols == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1] -
        rowsselected[0] &&
        numrows == rowsselected.length) &&
        (numcols - 1 == colsselected[colsselected.length - 1] -
            colsselected[0] &&
            numcols == colsselected.length))) {
      MessageDialogs.showMessage(20, strings);
    } else {
      rows:
      for (int i = 0; i < numrows; i++) {
        for (int j = 0; j < numcols; j++) {
          // Selected columns are view positions, which may have been reordered, so each one is
          // mapped to its model index.
          int modelIndex = convertColumnIndexToModel(colsselected[j]);
          final Object obj = model.getValueAt(rowsselected[i], modelIndex);
          if (result != 0) {
            break rows;
          }

          if (null == obj) {
            buf.append("");
          } else if (!(obj instanceof Date)) {
            buf.append(obj);
          } else {
            // Dates use a pattern derived from the user's format setting; null cells become empty
            // text.
            buf.append(new SimpleDateFormat(DateFormatter.usablePattern(UserSettings.formatType().getValue())).format((Date) obj));
          }

          if (j < numcols - 1) {
            buf.append("\t");
          }
        }

        buf.append("\n");

        if (result != 0) {
          break;
        }
      }

      StringSelection stsel = new StringSelection(buf.toString());
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel,
          stsel);
    }
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
    owner.getTable().clearSelection();
  }

  // XORs each character with a five-value rolling key.
  private static String decodeString(char[] cypherChars) {
    for (int i = 0; i < cypherChars.length; i++) {
      cypherChars[i] ^= (i % 5 == 3) ? 0x04 :
          (i % 5 == 1) ? 0x0c :
              (i % 5 == 2) ? 0x69 :
                  (i % 5 == 4) ? 0x62 : 0x0a;
    }
    return new String(cypherChars).intern();
  }
}
