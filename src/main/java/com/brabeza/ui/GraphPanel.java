/*
 * Draws a bar chart of integer values keyed by date, placing each date at an x position from the
 * snapshot's Timeline and scaling bar heights against the largest value. paintComponent rebuilds
 * the Painter's contents only while the static refreshPending flag is set; every repaint then
 * replays them with painter.paint. initColors must run before the first paint, because it sets the
 * colours, the TimeOffsets and the value map that the draw methods read. The bottom 13 pixels are
 * a label strip, and columns are 40 pixels wide.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

public class GraphPanel extends JPanel {

    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    private int counter = 0;
    /**
     * Number of horizontal grid rows: 5, or ceil(max / unit) when the maximum exceeds 100.
     */
    private int barScale = 5;
    private int maxValue = 100;
    private int selectedIndex = 0;


    ChartView chartView = null;
    DataSnapshot snapshot = null;
    TimeOffsets timeOffsets = null;
    Painter painter = null;
    /**
     * Raw map from Date to Integer, replaced by drawEntries on each rebuild.
     */
    private HashMap valuesByDate = null;

    private Color textColor = null;
    private Color backgroundColor = null;
    private Color barBorderColor = null;
    private Color barFillColor = null;
    private Color gridColor = null;
    private Color nowLineColor = null;
    private Color mutedColor = null;
    private Color alertBorderColor = null; // red
    private Color alertFillColor = null;  // light red

    Timeline timeScale = null;
    Date currentDate = null;

    public GraphPanel(ChartView chartView) {
        this.chartView = chartView;
        this.snapshot = chartView.getSnapshot();
        this.painter = new Painter();
    }

    /**
     * Static, so all GraphPanel instances share one flag: a rebuild in one panel clears it for
     * every panel.
     */
    private static boolean refreshPending;

    public void initColors() {

        gridColor = new Color(195, 195, 195);
        textColor = new Color(0, 0, 0);
        backgroundColor = new Color(255, 255, 255);
        barBorderColor = new Color(0, 0, 255);
        barFillColor = new Color(200, 200, 255);

        nowLineColor = new Color(255, 0, 0);
        mutedColor = new Color(120, 120, 120);

        alertBorderColor = new Color(255, 0, 0); // red
        alertFillColor = new Color(255, 200, 200);  // light red
        setDoubleBuffered(false);

        this.snapshot = chartView.getSnapshot();
        this.timeOffsets = new TimeOffsets();
        this.valuesByDate = new HashMap();
    }


    private static final String[] labels;


    @Override
    protected synchronized void paintComponent(Graphics gg) {
        int flag = ChartView.mode;
        currentDate = snapshot.getCurrentDate();

        Graphics2D g = (Graphics2D) gg;
        setBackground(backgroundColor);
        super.paintComponent(g);
        this.timeScale = snapshot.getTimeScale();
        g.getFont();

        // Without a timeline, only the background is painted.
        if (timeScale != null) {

            // The rebuild runs under the wait cursor: entries, or an empty label strip and default
            // grid, first, then the now line, then the zoom ticks.
            if (refreshPending) {
                SPVFrame.pushWaitCursor();
                painter.clear();

                if (chartView.getEntryCount() != 0) {
                    drawEntries(chartView.getPeriod());
                    if (flag != 0) {
                        drawLabel("", 0.0F);
                        drawGrid(100);
                    }
                }
                else {
                    drawLabel("", 0.0F);
                    drawGrid(100);
                }

                drawNowLine();

                // Zoom 0 draws ticks every 7 columns, 3 every 3 and 4 every 12; when
                // ChartView.mode is 0 only the case's own tick set is drawn, and other zoom levels
                // draw none.
                switch (snapshot.zoomLevel) {
                    case 0:
                        drawTicks(7);
                        if (flag == 0)
                            break;
                        // falls through
                    case 3:
                        drawTicks(3);
                        if (flag == 0)
                            break;
                        // falls through
                    case 4:
                        drawTicks(12);
                        break;
                }
                refreshPending = false;
                SPVFrame.endWaitCursor();
            }

            // Runs on every repaint, so repaints without a pending refresh replay the last built
            // drawing.
            painter.paint(g);

        }

    }

    /**
     * scale is passed to getValuesByDate as the period. maxValue is reset to 100 first, so an
     * empty map leaves the default five-row grid.
     */
    public void drawEntries(int scale) {
        int flag = ChartView.mode;

        Date key;

        valuesByDate = chartView.getValuesByDate(scale);
        maxValue = 100;

        setBarScale(maxValue);

        if (valuesByDate.size() == 0) {
            drawLabel("", 0.0F);
        } else {
            maxValue = chartView.getMaxValue(valuesByDate);
            Iterator i = valuesByDate.entrySet().iterator();

            setBarScale(maxValue);
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry) i.next();

                key = (Date) entry.getKey();
                // Every key Date is set in place to the same time of day from TimeOffsets, so getX
                // places all dates at a consistent point within the day.
                key.setHours(timeOffsets.getHours());
                key.setSeconds(timeOffsets.getSeconds());
                key.setMinutes(timeOffsets.getMinutes());

                // Snaps x to a 40-pixel column: a getX of 130 gives 3.25, which rounds to 3, so
                // offset = 2 + 3 * 40 = 122. The 37-pixel bar then leaves a 3-pixel gap.
                float dv = timeScale.getX(key) / 40;
                int mv = (int) Math.round(dv);
                float offset = 2.0F + (float) mv * 40.0F;
                drawLabel(((Integer) entry.getValue()).toString(), offset);

                drawBar(((Integer) entry.getValue()).intValue(), offset);

                if (flag != 0)
                    return;
            }

            if (flag != 0)
                drawLabel("", 0.0F);
        }

        drawGrid(maxValue);

    }

    /**
     * Draws the strip's two border lines, 13 pixels apart, from x 0 to the current date's x,
     * places labels[1] at x -60, draws a vertical tick every 40 pixels, and then writes the label.
     */
    public void drawLabel(String label, float offset) {
        int flag = ChartView.mode;
        float x = 0.0F;
        float y = (float) (this.getHeight() - 13);
        float ex = timeScale.getX(currentDate);

        painter.drawLine(true, x, y, ex, y);

        painter.drawLine(true, x, y + 13.0F - 1.0F, ex, y + 13.0F - 1.0F);
        painter.drawString(true, labels[1], -60.0F, this.getHeight() - 2);

        for (float tickOffset = 0.0F; tickOffset <= ex; tickOffset += 40.0F) {
            painter.setColor(true, textColor);
            painter.drawLine(true, tickOffset, y, tickOffset, (float) this.getHeight());
            if (flag != 0)
                return;
        }

        if (!label.equals("")) {
            // labels longer than four characters are replaced by a fixed text
            if (label.length() > 4)
                painter.drawString(true, labels[0], offset, this.getHeight() - 2);
            if (label.length() <= 4 || flag != 0) {
                // Integer division shifts the text by half its length in pixels: "12" is drawn at
                // offset + 1.
                painter.drawString(true, label + "", offset + (label + "").length() / 2, this.getHeight() - 2);

            }
            painter.setColor(true, textColor);
        }

    }


    /**
     * Example: a height of 213 gives originY 200 and aabsMaxWeight 198; with 5 rows the step is
     * 198 / 5 = 39, so rows lie at 39, 78, up to 195. With a unit of 100, borderBarHeight is 39
     * too.
     */
    public void drawGrid(int extremeMeasurement) {
        int flag = ChartView.mode;

        if (extremeMeasurement > 100) {
            barScale = (int) Math.ceil((float) extremeMeasurement / (float) chartView.getUnit(extremeMeasurement));
            if (flag != 0)
                barScale = 5;
        } else barScale = 5;

        int originY = 0 + (this.getHeight() - 13);

        int aabsMaxWeight = originY - 2;

        // Pixels per value-unit ratio: a unit of 50 gives scale 2, putting the 100 mark two rows
        // up.
        double scale = (double) 100 / (float) chartView.getUnit(maxValue);
        int borderBarHeight = (int) ((aabsMaxWeight / barScale) * scale);

        for (int ii = 1; ii <= barScale; ++ii) {
            int y = aabsMaxWeight / barScale * ii;
            if (flag != 0)
                return;

            // The row that falls on the 100 mark is skipped here, because the two lines below draw
            // it one pixel thick twice.
            if (originY - borderBarHeight != originY - y) {
                painter.drawLine(true, -5.0F, (float) (originY - y), (float) timeScale.getX(currentDate), (float) (originY - y));
            }

            painter.setColor(true, gridColor);
        }

        painter.drawLine(true, -5.0F, (float) (originY - borderBarHeight + 1), (float) timeScale.getX(currentDate), (float) (originY - borderBarHeight + 1));
        painter.drawLine(true, -5.0F, (float) (originY - borderBarHeight), (float) timeScale.getX(currentDate), (float) (originY - borderBarHeight));
        painter.setColor(true, Color.BLACK);
    }


    /**
     * Does not set refreshPending, so unless the flag is set the repaint only replays the existing
     * drawing; revalidate lets the width from getPreferredSize follow the current date.
     */
    public void refresh() {
        revalidate();
        repaint();
    }

    static {
        String[] out = labels = new String[2];
        out[0] = decode("");
        out[1] = decode("");
        // Set at class load so the first paint builds the chart.
        refreshPending = true; // initial refresh
    }

    /**
     * Same position-cycled XOR as in the dialog code, with its own five keys.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 71;
                    break;
            }
            chars[pos] ^= key;
            pos++;
        }
        return new String(chars).intern();
    }


    public void setRefreshPending(boolean b) {
        refreshPending = b;
    }

    /**
     * Vertical lines every step columns (step * 40 pixels) from x 0 up to the current date; step 7
     * spaces them 280 pixels apart.
     */
    void drawTicks(int step) {
        int flag = ChartView.mode;
        int ex = (int) timeScale.getX(currentDate);
        int y = this.getHeight() - 13;
        for (int xx = 0; xx <= ex; xx = (int) ((float) xx + 40.0F * (float) step)) {
            painter.drawLine(true, xx, 0, xx, y);
            painter.setColor(true, gridColor);
            if (flag != 0)
                break;
        }

    }

    /**
     * Marks the system clock's present time, not the snapshot's current date, from the top edge
     * down to the label strip.
     */
    void drawNowLine() {
        painter.setColor(true, backgroundColor);
        Date now = new Date();
        float xx = timeScale.getX(now);
        int y = this.getHeight() - 13;
        painter.drawLine(true, xx, 0, xx, y);
        painter.setColor(true, nowLineColor);
    }

    /**
     * Width runs up to the current date's x, so an enclosing scroll pane can reach the whole
     * timeline; height stays as is.
     */
    @Override
    public Dimension getPreferredSize() {
        Timeline dis = snapshot.getTimeScale();
        if (dis != null) {
            return new Dimension((int) dis.getX(snapshot.getCurrentDate()), this.getHeight());
        } else return super.getPreferredSize();
    }

    /**
     * Height = barUnit * (value / unit) + barUnit / unit * (value % unit). Example: barUnit 39,
     * unit 20, value 50 gives 39 * 2 + 1.95 * 10 = 97.5, cut to 97 pixels.
     */
    public void drawBar(int value, float offset) {

        int height = this.getHeight() - 13;
        int originY = 0 + height;
        int aabsMaxWeight = height - 2;
        float barWidth = 37.0F;


        int weightUnit = chartView.getUnit(maxValue);

        if (value > 100) {
            // Pixel height of the value 100, the lower segment beneath the red part.
            int meanRotMexTop = (int) ((aabsMaxWeight / this.barScale) * (100.0 / (float) weightUnit));

            painter.fillRect(true, offset, (float) originY - meanRotMexTop, barWidth, meanRotMexTop);
            painter.setColor(true, barBorderColor);
            painter.drawRect(true, offset, (float) originY - meanRotMexTop, barWidth, meanRotMexTop);
            painter.setColor(true, barFillColor);

            int hourBarWhole = value / weightUnit;
            int hourBarRemainder = value % weightUnit;
            int barUnit = aabsMaxWeight / this.barScale;
            int weightHeight = (int) ((float) (barUnit) * (float) hourBarWhole + (float) barUnit / (float) weightUnit * (float) hourBarRemainder);
            // part of the bar above the regular maximum is drawn in red
            painter.fillRect(true, offset, (float) originY - weightHeight, barWidth, weightHeight - meanRotMexTop);
            painter.setColor(true, alertBorderColor);
            painter.drawRect(true, offset, originY - weightHeight, barWidth, weightHeight - meanRotMexTop);

            painter.setColor(true, alertFillColor);

            if (ChartView.mode == 0)
                return;
        }

        // Non-overflow bars are floored at a value of 10.
        if (value < 10) value = 10;

        int hourBarWhole = value / weightUnit;
        int hourBarRemainder = value % weightUnit;
        int barUnit = aabsMaxWeight / this.barScale;
        int weightHeight = (int) ((float) (barUnit) * (float) hourBarWhole + (float) barUnit / (float) weightUnit * (float) hourBarRemainder);
        painter.fillRect(true, offset, (float) originY - weightHeight, barWidth, weightHeight);
        painter.setColor(true, barBorderColor);
        painter.drawRect(true, offset, originY - weightHeight, barWidth, weightHeight);
        painter.setColor(true, barFillColor);
    }

    /**
     * Same rule as drawGrid: a weight of 260 with a unit of 50 gives ceil(5.2) = 6 rows, and 100
     * or less gives 5.
     */
    public void setBarScale(int weight) {
        if (weight > 100) {
            this.barScale = (int) Math.ceil((float) weight / (float) chartView.getUnit(weight));
            if (ChartView.mode != 0)
                this.barScale = 5;
        } else this.barScale = 5;
    }


}
