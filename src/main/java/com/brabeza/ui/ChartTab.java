package com.brabeza.ui;

import java.util.Date;

import javax.swing.JComponent;

import com.brabeza.CellStyles;
import com.brabeza.Dataset;
import com.brabeza.Item;

/**
 * The chart tab (view 9): the chart of the open document; the ribbon's chart group works on this tab only.
 */
public class ChartTab extends ChartView implements ContentTab {

    public ChartTab() {
        super(new DataSnapshot(new Date(), null, 0));
    }

    @Override
    public int getKind() {
        return 9;
    }

    @Override
    public JComponent getComponent() {
        return this;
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
        setData(data);
    }

    /** A resource as payload is shown. */
    @Override
    public void open(Object payload) {
        if (payload instanceof Item && indexOf((Item) payload) >= 0) {
            setSelectedIndex(indexOf((Item) payload));
        }
    }
}
