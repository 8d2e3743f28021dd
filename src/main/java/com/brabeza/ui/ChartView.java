package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.mpxj.ResourceAssignment;

import com.brabeza.DataController;
import com.brabeza.Dataset;
import com.brabeza.Item;

/**
 * The chart view: the values of the chart over time, the plot and its side band.
 */
public class ChartView extends JPanel {
    public static int mode;

    private final DataSnapshot snapshot;
    private final GraphPanel graph;
    private final SideBandPanel sideBand;
    private final TitleInfo titleInfo = new TitleInfo();
    private final JPanel band = new JPanel(new BorderLayout());
    private List<Item> items = new ArrayList<Item>();
    private int selectedIndex = -1;

    /** Title of the chart as printed: the name of the resource shown, highlighted when it is over 100. */
    public class TitleInfo {
        public String getTitle() {
            return (selectedIndex < 0) ? "" : getName(selectedIndex);
        }

        public boolean isHighlighted() {
            return selectedIndex >= 0 && getTotal(selectedIndex) > 100;
        }
    }

    public ChartView(DataSnapshot snapshot) {
        super(new BorderLayout());
        this.snapshot = snapshot;
        graph = new GraphPanel(this);
        graph.initColors();
        sideBand = new SideBandPanel(this);
        sideBand.setupGraphics();
        band.add(sideBand, BorderLayout.CENTER);
        band.setPreferredSize(new Dimension(200, 0));
        add(band, BorderLayout.WEST);
        add(new JScrollPane(graph), BorderLayout.CENTER);
    }

    /** Shows the resources of a document, one bar a day from its start to its end, the first resource selected. */
    public void setData(Dataset data) {
        items = new ArrayList<Item>(data.getItems());
        Date start = (data instanceof DataController) ? ((DataController) data).getStartDate() : null;
        Date end = (data instanceof DataController) ? ((DataController) data).getEndDate() : null;
        if (null != start && null != end) {
            snapshot.setTimeScale(new Timeline(toDate(toLocal(start).atStartOfDay()), 40f));
            snapshot.setCurrentDate(toDate(toLocal(end).plusDays(1).atStartOfDay()));
        }
        setSelectedIndex(items.isEmpty() ? -1 : 0);
    }

    /** Shows the resource at an index. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        graph.setRefreshPending(true);
        sideBand.setNeedsRepaint(true);
        revalidate();
        repaint();
    }

    /** The index of a resource, or -1. */
    public int indexOf(Item item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getResource() == item.getResource()) {
                return i;
            }
        }
        return -1;
    }

    /** The units a resource is assigned with on each day it works, in percent. */
    private HashMap<Date, Integer> valuesOf(int index) {
        HashMap<Date, Integer> values = new HashMap<Date, Integer>();
        if (index < 0 || index >= items.size()) {
            return values;
        }
        HashMap<LocalDate, Integer> byDay = new HashMap<LocalDate, Integer>();
        for (ResourceAssignment a : items.get(index).getResource().getTaskAssignments()) {
            if (null == a.getStart() || null == a.getFinish()) {
                continue;
            }
            int units = (null == a.getUnits()) ? 100 : a.getUnits().intValue();
            for (LocalDate d = a.getStart().toLocalDate(); !d.isAfter(a.getFinish().toLocalDate()); d = d.plusDays(1)) {
                byDay.merge(d, units, Integer::sum);
            }
        }
        for (Map.Entry<LocalDate, Integer> e : byDay.entrySet()) {
            values.put(toDate(e.getKey().atStartOfDay()), e.getValue());
        }
        return values;
    }

    private static LocalDate toLocal(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Date toDate(LocalDateTime time) {
        return Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }

    public DataSnapshot getSnapshot() {
        return snapshot;
    }

    /** Number of values the chart shows. */
    public int getEntryCount() {
        return valuesOf(selectedIndex).size();
    }

    /** The zoom level whose period groups the values. */
    public int getPeriod() {
        return snapshot.zoomLevel;
    }

    /** The values of the chart by date for a period. */
    public HashMap<Date, Integer> getValuesByDate(int period) {
        return valuesOf(selectedIndex);
    }

    /** The largest of the values. */
    public int getMaxValue(HashMap values) {
        int max = 0;
        for (Object v : values.values()) {
            max = Math.max(max, ((Integer) v).intValue());
        }
        return max;
    }

    /** The step of the value axis and of the side band's scale for a maximum value. */
    public int getUnit(int maxValue) {
        return (maxValue > 100) ? (maxValue + 4) / 5 : 20;
    }

    /** Left edge of the plot in the side band. */
    public int getAxisX() {
        return band.getWidth();
    }

    public int getItemCount() {
        return items.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getName(int index) {
        return items.get(index).getName();
    }

    /** The highest units of a resource on a day. */
    public int getTotal(int index) {
        return getMaxValue(valuesOf(index));
    }

    public JPanel getHeaderPanel() {
        return sideBand;
    }

    /** The plot, printed beside the side band. */
    public JComponent getPlot() {
        return graph;
    }

    public TitleInfo getTitleInfo() {
        return titleInfo;
    }
}
