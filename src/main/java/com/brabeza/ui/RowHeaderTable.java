/*
 * Draws a chart beside a DataTablePanel's table, one strip per visible table row, using the
 * panel's time scale to turn dates into x positions. The size follows the table's row count and
 * row height and the scale's end date. Painting walks only the rows that the clip touches, maps
 * each view row to its record through the table's model, and draws a highlight, a grid line and
 * then a bar, a summary bar or a milestone diamond. A marked record id and a printing flag change
 * only the highlights.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JComponent;

import com.brabeza.Account;

/**
 * The chart beside the table of a DataTablePanel: one row per visible table row, with a bar from the task's start
 * (field 2) to its finish (field 3) on the panel's time scale.
 */
public class RowHeaderTable extends JComponent {

    /** The table whose rows are drawn. */
    EventTable table = null;

    private final DataTablePanel panel;
    /**
     * Id of the record whose row gets the marker highlight; it is compared with the record's
     * getId.
     */
    private Integer marker = null;
    private boolean forceRepaint = false;
    /**
     * While true, neither the marker nor the selection is drawn.
     */
    private boolean printing = false;

    private static final Color GRID_COLOR = new Color(230, 230, 230);
    private static final Color BAR_COLOR = new Color(90, 130, 200);
    private static final Color DONE_COLOR = new Color(40, 70, 140);
    private static final Color SUMMARY_COLOR = Color.DARK_GRAY;
    private static final Color SELECTED_COLOR = new Color(220, 220, 255);
    private static final Color MARKER_COLOR = new Color(255, 240, 170);

    public RowHeaderTable(DataTablePanel panel) {
        this.panel = panel;
    }

    /** Prepares the chart for painting. */
    public void initialize() {
        setOpaque(true);
        setBackground(Color.WHITE);
    }

    /** Makes the next refresh repaint the whole chart. */
    public void setForceRepaint(boolean forceRepaint) {
        this.forceRepaint = forceRepaint;
    }

    /** Lays out and repaints the chart. */
    public void refresh() {
        revalidate();
        if (forceRepaint) {
            forceRepaint = false;
        }
        repaint();
    }

    /** Marks the row of the record with the given id; null for none. */
    public void setMarker(Integer id) {
        this.marker = id;
        repaint();
    }

    /** Tells the chart it is being printed: no selection or marker is drawn. */
    public void setPrinting(boolean printing) {
        this.printing = printing;
    }

    @Override
    public Dimension getPreferredSize() {
        TimeScaleModel scale = panel.getRowIndex();
        int width = 0;
        if (null != scale && null != scale.getTimeline() && null != scale.getEnd()) {
            // The width is the x position of the scale's end date, and 0 when the scale, its
            // timeline or its end is missing.
            width = (int) scale.getTimeline().getX(scale.getEnd());
        }
        // The height matches the table, so that both scroll together row for row.
        int height = (null == table) ? 0 : table.getRowCount() * table.getRowHeight();
        return new Dimension(width, height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Rectangle clip = g.getClipBounds();
        if (null == clip) {
            clip = new Rectangle(0, 0, getWidth(), getHeight());
        }
        g.setColor(getBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);

        TimeScaleModel scale = panel.getRowIndex();
        if (null == table || null == scale || null == scale.getTimeline()) {
            return;
        }
        Timeline timeline = scale.getTimeline();
        RecordTableModel model = table.getActivityList();
        int rowHeight = table.getRowHeight();
        if (rowHeight <= 0) {
            return;
        }
        // Only the rows under the clip are drawn: with a row height of 20 and a clip from y 45 to
        // 95, rows 2 to 4 are drawn, and the last row is capped at the table's last row.
        int first = Math.max(0, clip.y / rowHeight);
        int last = Math.min(table.getRowCount() - 1, (clip.y + clip.height) / rowHeight);

        for (int row = first; row <= last; row++) {
            int y = row * rowHeight;
            // The view row is mapped to the model row, so that the drawn bars follow the table's
            // sorting and filtering.
            int modelRow = model.toModelRow(row);
            Account account = model.getRecord(modelRow);
            if (null == account) {
                continue;
            }
            if (!printing) {
                // The marker highlight wins over the selection highlight on the same row.
                if (null != marker && marker.equals(account.getId())) {
                    g.setColor(MARKER_COLOR);
                    g.fillRect(clip.x, y, clip.width, rowHeight);
                } else if (table.isRowSelected(row)) {
                    g.setColor(SELECTED_COLOR);
                    g.fillRect(clip.x, y, clip.width, rowHeight);
                }
            }
            g.setColor(GRID_COLOR);
            g.drawLine(clip.x, y + rowHeight - 1, clip.x + clip.width, y + rowHeight - 1);

            // Group records get only their highlight and grid line, no bar.
            if (account.isGroup()) {
                continue;
            }
            Object start = account.getField(2);
            Object end = account.getField(3);
            if (!(start instanceof Date) || !(end instanceof Date)) {
                continue;
            }
            int x1 = Math.round(timeline.getX((Date) start));
            int x2 = Math.round(timeline.getX((Date) end));
            int top = y + rowHeight / 4;
            // With a row height of 20, the bar starts 5 px into the row and is 10 px tall; it is
            // never less than 2 px tall.
            int height = Math.max(2, rowHeight / 2);

            // A finish at or before the start draws a diamond. For a height of 10, its points lie
            // 6 px left and right of the date and 1 px above and below the bar.
            if (x2 <= x1) {
                // a milestone: a diamond at its date
                int middle = top + height / 2;
                int[] xs = { x1, x1 + height / 2 + 1, x1, x1 - height / 2 - 1 };
                int[] ys = { top - 1, middle, top + height + 1, middle };
                g.setColor(SUMMARY_COLOR);
                g.fillPolygon(xs, ys, 4);
            } else if (model.isExpandable(modelRow)) {
                g.setColor(SUMMARY_COLOR);
                g.fillRect(x1, top, x2 - x1, Math.max(2, height / 2));
            } else {
                g.setColor(BAR_COLOR);
                g.fillRect(x1, top, x2 - x1, height);
                Object percent = account.getField(5);
                if (percent instanceof Number) {
                    // The share done is capped at 100 percent: a 200 px bar at 25 percent gets a
                    // 50 px dark band across its middle third.
                    int done = (int) ((x2 - x1) * Math.min(100.0, ((Number) percent).doubleValue()) / 100.0);
                    g.setColor(DONE_COLOR);
                    g.fillRect(x1, top + height / 3, done, Math.max(1, height / 3));
                }
            }
        }
    }
}
