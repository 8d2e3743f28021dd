package com.brabeza.ui;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The chart view: the values of the chart over time, the plot and its side band.
 */
public class DataSource extends JPanel {
    public static int mode;

    private final DataSnapshot snapshot;
    private final GraphPanel graph;
    private final PagePreviewPanel sideBand;
    private final TitleInfo titleInfo = new TitleInfo();

    /** Title of the chart as printed. */
    public static class TitleInfo {
        public String getTitle() {
            return "";
        }

        public boolean isHighlighted() {
            return false;
        }
    }

    public DataSource(DataSnapshot snapshot) {
        super(new BorderLayout());
        this.snapshot = snapshot;
        graph = new GraphPanel(this);
        graph.initColors();
        sideBand = new PagePreviewPanel(this);
        add(sideBand, BorderLayout.WEST);
        add(graph, BorderLayout.CENTER);
    }

    public DataSnapshot getSnapshot() {
        return snapshot;
    }

    /** Number of values the chart shows. */
    public int getEntryCount() {
        return 0;
    }

    /** The zoom level whose period groups the values. */
    public int getPeriod() {
        return snapshot.zoomLevel;
    }

    /** The values of the chart by date for a period. */
    public HashMap<Date, Integer> getValuesByDate(int period) {
        return new HashMap<Date, Integer>();
    }

    /** The largest of the values. */
    public int getMaxValue(HashMap values) {
        int max = 0;
        for (Object v : ((Map) values).values()) {
            max = Math.max(max, ((Integer) v).intValue());
        }
        return max;
    }

    /** The step of the value axis for a maximum value. */
    public int getUnit(int maxValue) {
        return (maxValue > 100) ? (maxValue + 4) / 5 : 20;
    }

    /** The step of the side band's scale for a maximum value. */
    public int getScaleStep(int maxValue) {
        return getUnit(maxValue);
    }

    /** Left edge of the plot in the side band. */
    public int getAxisX() {
        return 0;
    }

    public int getItemCount() {
        return 0;
    }

    public int getSelectedIndex() {
        return -1;
    }

    public String getName(int index) {
        return "";
    }

    public int getTotal(int index) {
        return 0;
    }

    public JPanel getHeaderPanel() {
        return sideBand;
    }

    public JComponent getComponent() {
        return graph;
    }

    public TitleInfo getTitleInfo() {
        return titleInfo;
    }
}
