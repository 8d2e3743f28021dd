package com.brabeza.ui;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import com.brabeza.CellStyles;
import com.brabeza.Dataset;

/**
 * A view of two tables: the rows of the master table on the left and, on the right, the rows that
 * belong to the master row selected.
 */
abstract class MasterDetailPanel implements ContentTab {
    private final JTable table = new JTable();
    private final JTable detailTable = new JTable();
    private final JPanel headerPanel = new JPanel(new BorderLayout());
    private final JPanel detailPanel = new JPanel(new BorderLayout());
    private final JSplitPane splitPane;
    Dataset data = null;

    MasterDetailPanel() {
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                showDetails();
            }
        });
        headerPanel.add(detailTable.getTableHeader(), BorderLayout.CENTER);
        detailPanel.add(headerPanel, BorderLayout.NORTH);
        detailPanel.add(detailTable, BorderLayout.CENTER);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(table),
                new JScrollPane(detailPanel));
        splitPane.setResizeWeight(0.5);
        DefaultTableCellRenderer dates = new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                super.setValue(value instanceof Date ? DateFormatter.formatDate((Date) value) : value);
            }
        };
        table.setDefaultRenderer(Object.class, dates);
        detailTable.setDefaultRenderer(Object.class, dates);
    }

    /** The column names of the master table. */
    abstract Object[] getColumns();

    /** The rows of the master table. */
    abstract List<Object[]> getRows();

    /** The column names of the detail table. */
    abstract Object[] getDetailColumns();

    /** The rows of the detail table for a row of the master table. */
    abstract List<Object[]> getDetailRows(int row);

    /** Fills both tables again and selects the first master row. */
    void refresh() {
        table.setModel(model(getColumns(), getRows()));
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
        showDetails();
    }

    private void showDetails() {
        int row = table.getSelectedRow();
        List<Object[]> rows = (row < 0) ? java.util.Collections.<Object[]>emptyList() : getDetailRows(row);
        detailTable.setModel(model(getDetailColumns(), rows));
    }

    private static DefaultTableModel model(Object[] columns, List<Object[]> rows) {
        DefaultTableModel model = new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        for (Object[] row : rows) {
            model.addRow(row);
        }
        return model;
    }

    /** The master table. */
    public JTable getTable() {
        return table;
    }

    /** The header printed above the detail table. */
    public JPanel getHeaderPanel() {
        return headerPanel;
    }

    /** The detail table, printed beside the master table. */
    public JComponent getDetailComponent() {
        return detailTable;
    }

    @Override
    public JComponent getComponent() {
        return splitPane;
    }

    @Override
    public CellStyles getCellStyles() {
        return null;
    }

    @Override
    public RecordTableModel getTableModel() {
        return null;
    }

    @Override
    public void load(Dataset data) {
        this.data = data;
        refresh();
    }
}
