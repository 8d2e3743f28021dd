/*
 * Shows the records of a RecordTableModel in a JTable whose columns are added one by one from
 * Column descriptors rather than from the model, all drawn by one SpvCellRenderer. applyFilter
 * walks every model record and marks it checked, unchecked or highlighted according to the current
 * FilterPreset or the date toolbar's terms. While it runs, the toolbar is disabled and a wait
 * cursor is shown. The column with id 1 is remembered as the key column, and row height scales
 * with the frame's active index.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.Column;
import com.brabeza.Dataset;

public class EventTable extends JTable {

    private RecordTableModel model = null;
    private SpvCellRenderer renderer = null;
    private int renderMode = 0;
    private String keyColumn = "";
    
    public EventTable() {
        initTable(0);
    }

    public EventTable(int renderMode) {
        initTable(renderMode);
    }

    private void initTable(int renderMode){
        model = new RecordTableModel();
        // Columns come only from addColumn(Column), so the model must not generate its own.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(AppUtils.backgroundColor);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        renderer = new SpvCellRenderer(model);
        getTableHeader().setReorderingAllowed(false);
        // addColumn reads renderMode to pick header renderers, so it must be set before any
        // columns are added.
        this.renderMode = renderMode;
    }
    
    public RecordTableModel getActivityList(){
        return model;
    }
    
    public void addColumn(Column column) {
        // Hidden columns are skipped entirely. For the rest, the column's id becomes the
        // TableColumn's model index.
        if(!AppUtils.isNotHidden(column.getId())) return;
        // all columns share the table's cell renderer
        SpvCellRenderer renderer = this.renderer;

        TableColumn tc = new TableColumn(column.getId(), column.getWidth());
        tc.setCellRenderer(renderer);
        switch (column.getAlignment()) {
        case LEFT:
            renderer.setHorizontalAlignment(JLabel.LEFT);
            break;
        case CENTER:
            renderer.setHorizontalAlignment(JLabel.CENTER);
            break;
        default:
            renderer.setHorizontalAlignment(JLabel.RIGHT);
            break;
        }
        // Column 190 replaces the table header's default renderer with a TableIconRenderer and
        // sets no header renderer of its own. Other columns get a mode-specific header renderer
        // when renderMode is above 0, and the default one otherwise.
        if(190 == column.getId())
            getTableHeader().setDefaultRenderer(new TableIconRenderer(this));
        else if (renderMode > 0) {
            tc.setHeaderRenderer(SPVFrame.instance.createRenderer(renderMode));
        } else
            tc.setHeaderRenderer(SPVFrame.instance.createDefaultRenderer());

        // The column name serves as both identifier and header text.
        String id = column.getName();
        tc.setIdentifier(id);
        if(column.getId() == 1){
            keyColumn = id;
        }
        tc.setHeaderValue(id);
        addColumn(tc);
    }

    @Override
    public JToolTip createToolTip() {
        SpvToolTip tip = new SpvToolTip();
        tip.setMaxLineLength(60);
        // Each tooltip created sets the shared dismiss delay to 60,000 ms, one minute, for every
        // component.
        ToolTipManager.sharedInstance().setDismissDelay(1000 * 60);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tip;
    }
    
    public void applyFilter(boolean select_all, DateFilterToolBar dates) {
        applyFilter(select_all, dates, false);
    }

    public void applyFilter(boolean select_all, DateFilterToolBar dates,
                            boolean force_apply_search_term) {
        // Cursor and toolbar are restored at the end of a normal run, or by reportError when an
        // exception ends the run early.
        SPVFrame.pushWaitCursor();
        dates.setEnabled(false);
        Dataset document = SPVFrame.getDocument();
        boolean include_items_without_dates = dates
                .isReadOnly();
        boolean search_by_exclude = dates.isFiltered();

        try {
            if(select_all) {
                // select all search results
                model.selectAll();
            }
            FilterPreset fp = dates.getCurrentFilter();
            boolean applyStored = PreferenceStore.getFilterPreferences().getValue();
            // A stored id list takes priority: each record is checked exactly when its id is in
            // the list, and row colours are cleared.
            if (fp.usesIdList() && applyStored) {
                for (int rn = 0; rn < model.getRecordCount(); rn++) {
                    Account rec = model.getRecord(rn);
                    int rr = rec.getId();
                    boolean incontactlist = fp.getIdList().contains(rr);
                    model.setChecked(rec.getId(), incontactlist, true);
                    model.setRowColor(rec.getId(), null);
                }
            } else if ((force_apply_search_term || applyStored)
                    && fp.usesSearchText()) {
                String searchtext = fp.getSearchText();
                // Nothing is changed when the search text is empty or the document does not accept
                // it.
                if ((searchtext != null)
                        && (searchtext.length() > 0)
                        && document.isSearchable(searchtext)) {
                    for (int rn = 0; rn < model.getRecordCount(); rn++) {
                        Account rec = model.getRecord(rn);
                        model.setChecked(rec.getId(), SPVFrame.getDocument()
                                .matchesSearch(rec, searchtext), true);
                        model.setRowColor(rec.getId(), null);
                    }
                }
            } else {
                ArrayList terms = dates.getFilterValues();
                boolean allMatched = dates.isAllMatched();
                for (int rn = 0; rn < model.getRecordCount(); rn++) {
                    // Rows the model reports as enabled keep their current state.
                    if (model.isRowEnabled(rn))
                        continue;
                    Account rec = model.getRecord(rn);
                    boolean matched = true;
                    // Terms are tried in order, and unsearchable terms are skipped, leaving
                    // matched as it was. The first failed term ends the loop. For terms a and b,
                    // where the record matches a but not b, matched ends false.
                    if (!rec.isPlaceholder()) {
                        // every applicable term has to match
                        for (String term : (ArrayList<String>) terms) {
                            if (document.isSearchable(term)) {
                                matched = document.matchesFilter(rec, term);
                            }
                            if (!matched)
                                break;
                        }
                    } else if (!allMatched) {
                        // Placeholder records count as matched only when all terms are to be
                        // matched.
                        matched = false;
                    }

                    // When every item must match, or items without dates are not included, matched
                    // decides the check state. Otherwise every row is checked and matches are only
                    // highlighted yellow.
                    if (allMatched || !include_items_without_dates) {
                        model.setChecked(rec.getId(),
                                matched, search_by_exclude);
                        model.setRowColor(rec.getId(), null);
                    } else {
                        model.setChecked(rec.getId(), true, true);
                        if (matched)
                            model.setRowColor(rec.getId(), Color.YELLOW);
                        else
                            model.setRowColor(rec.getId(), null);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // Invalid arguments and other failures get different message headings. Returning here
            // skips the normal cursor and toolbar reset, which reportError performs instead.
            reportError(strings[0], e, dates); //$NON-NLS-1$
            return;
        } catch (Exception e) {
            reportError(strings[1],
                    e, dates); //$NON-NLS-1$
            return;
        }
        dates.setEnabled(true);
        SPVFrame.endWaitCursor();
    }

    private void reportError(String head, Exception e, DateFilterToolBar dates) {
        dates.setEnabled(true);
        SPVFrame.resetCursor(true);
        e.printStackTrace();
        MessageDialogs.showError(head + e.getMessage());
    }

    public void clearColumns() {
        TableColumnModel tcm = getColumnModel();
        int columnCount = tcm.getColumnCount();
        // Always removes the first column and rereads the count, since each removal shrinks the
        // column model and shifts the rest down.
        while (columnCount > 0) {
            TableColumn column = tcm.getColumn(0);
            this.removeColumn(column);
            columnCount = tcm.getColumnCount();
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // Every cell uses the shared renderer, whatever renderer its TableColumn was given.
        return renderer;
    }
    
    @Override
    public int getRowHeight(){
        // Height scales with the active index, at least once: a base of 19 with index 3 gives 57,
        // while 0 or a negative index gives 19.
        return super.getRowHeight() * Math.max(1, SPVFrame.getActiveIndex());
    }

    public String getKeyColumn(){
        return this.keyColumn;
    }

    private final static String[] strings = {
            decode(""), //$NON-NLS-1$
            decode(""), //$NON-NLS-1$
    };

    // Restores a string that is stored XOR-masked with a five-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
            case 0:
                mask = 36;
                break;
            case 1:
                mask = 91;
                break;
            case 2:
                mask = 22;
                break;
            case 3:
                mask = 34;
                break;
            default:
                mask = 44;
                break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
