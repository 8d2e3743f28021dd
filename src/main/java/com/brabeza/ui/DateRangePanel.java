/*
 * A fixed-size panel that paints a caption line and, below it, a date-range line, with both lines
 * starting at a shared centered x and the start and end dates underlined. The painted content is
 * recorded in a Painter and rebuilt only while the dirty flag is set, which date-range changes,
 * caption changes and preference notifications do. Each rebuild also records the rectangles of the
 * two dates. Hover, click and tooltip handling test the pointer against those rectangles. Clicking
 * a date opens the date input dialog and passes the updated range to PrintSettings.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

public class DateRangePanel extends JPanel implements MouseMotionListener, MouseListener,
                                                      DateRangeListener, PreferenceListener
{
    public DateRangePanel()
    {
        super();

        setFocusable(true);

        painter = new Painter();

        Font f = FontFactory.getPanelFont();
        this.setFont(f);

        // Width is read once from the width preference, truncated to int, and changes later only
        // through setPanelWidth. Height is two font lines plus 37 pixels (25 + 2 + 10), so a
        // 15-pixel font height gives 67.
        this.setPanelWidth((int) PreferenceStore.getWidthPreference().getNumericValue());
        
        // note use of font for height, regardless of the actual component
        this.panelHeight = (int) (this.getFontMetrics(f).getHeight() * 2 + 25 + 2.0f + 10.0f);
        
        // be notified if we change date formats
        PrintSettings.getInstance().addListener(this);
        PreferenceStore.dateFormat().addListener(this);
        PreferenceStore.dateSeparator().addListener(this);

        // the dates are clicked and hovered, and show tooltips
        addMouseListener(this);
        addMouseMotionListener(this);
        // Registering with the ToolTipManager is what makes Swing call getToolTipText(MouseEvent)
        // for hover text.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    public void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;

        // The background is set to white before super.paintComponent, so the fill under the
        // drawing is white.
        setBackground(Color.WHITE);
        
        super.paintComponent(g2d);

        // When the flag is clear, the previously recorded drawing is replayed unchanged, so
        // anything that alters text or layout must set dirty before repainting.
        if (dirty)
        {
            // if the state has changed, rebuild the painted content
            painter.clear();

            // create the segmented caption + date range
            StringBuffer caption = new StringBuffer();
            caption.append(Translator.getString(strings[2]));
            caption.append(strings[3]);
            if (this.caption != null)
            {
                caption.append(this.caption);
            }

            // determine the format to use
            SimpleDateFormat formatter = createDateFormat();

            // this string is actually painted in segments later
            StringBuffer date = new StringBuffer();
            date.append(Translator.getString(strings[0]));
            date.append(strings[3]);
            // A null date renders as empty text, giving a zero-width underline and a zero-width
            // hit rectangle, which Rectangle.contains never matches, so a missing date cannot be
            // clicked.
            String startDateAsString = (startDate != null ? formatter.format(startDate) : null);
            String endDateAsString = (endDate != null ? formatter.format(endDate) : null);
            if (startDateAsString == null)
            {
                startDateAsString = "";
            }
            if (endDateAsString == null)
            {
                endDateAsString = "";
            }

            // "spec" the painter
            painter.setFont(false, this.getFont());
            FontMetrics fm = this.getFontMetrics(this.getFont());

            // the date string is actually segmented into several parts,
            // so handle this when calculating the string widths so we can
            // center the results on the panel properly
            float maxWidth = Math.max(fm.stringWidth(
                date + startDateAsString + strings[1] + endDateAsString),
                                fm.stringWidth(caption.toString()));

            // determine starting x locations for drawing
            float captionStart = (float) (this.getPanelWidth() - maxWidth) / 2.0f;
            // Both lines start at the left edge of the wider line centered in the panel; for
            // example, a panel width of 300 and a widest line of 180 puts both at x = 60, so the
            // narrower line lines up with the wider one rather than being centered itself.
            float dateStart = captionStart;

            // draw the caption first
            painter.setColor(false, textColor);
            // The caption baseline is y = 25, and the date baseline below it is 25 + font height +
            // 5, for example 45 for a 15-pixel font.
            painter.drawString(false, caption.toString(), captionStart, 25.0f);

            // leap the y value down for the next line which is the date
            float yvalue = 25.0f + fm.getHeight() + 5.0f;

            // draw the segmented date
            painter.drawString(false, date.toString(), dateStart, yvalue);
            // dateStart advances by each segment's measured width, so the label, start date,
            // separator and end date sit end to end.
            dateStart += fm.stringWidth(date.toString());
            painter.drawString(false, startDateAsString, dateStart, yvalue);
            float dateStartw = fm.stringWidth(startDateAsString);
            // underline the date and save the boundary for mouse events
            painter.drawLine(false, dateStart, yvalue + 1, dateStart + dateStartw, yvalue + 1);
            // The hit rectangle runs from one font height above the baseline down to the baseline,
            // covering the text but not the underline one pixel below.
            startBounds = new Rectangle((int) dateStart, (int) (yvalue) - fm.getHeight(),
                                        (int) dateStartw, fm.getHeight());
            dateStart += dateStartw;
            painter.drawString(false, strings[1], dateStart, yvalue);
            dateStart += fm.stringWidth(strings[1]);
            painter.drawString(false, endDateAsString, dateStart, yvalue);
            float dateEndw = fm.stringWidth(endDateAsString);
            // underline the date and save the boundary for mouse events
            painter.drawLine(false, dateStart, yvalue + 1, dateStart + dateEndw, yvalue + 1);
            endBounds = new Rectangle((int) dateStart, (int) (yvalue) - fm.getHeight(),
                                      (int) dateEndw, fm.getHeight());

            // our panel is not `dirty' anymore
            dirty = false;
        }

        painter.paint(g2d);
    }

    /**
     * Builds a SimpleDateFormat pattern from three pattern pieces joined by the separator
     * preference. The pieces are ordered 7-8-10 when the date-format preference equals piece 9,
     * 8-7-10 when it equals piece 6, and 10-8-7 for other values.
     */
    private static SimpleDateFormat createDateFormat()
    {
        int checkMode = PrintSettings.checkMode;

        // get the date format
        String format = PreferenceStore.dateFormat().getValue();
        String separator = PreferenceStore.dateSeparator().getValue();

        // create the format to use
        StringBuffer buf = new StringBuffer();
        if (format.equals(strings[9]))
        {
            buf.append(strings[7]).append(separator).append(strings[8]).append(separator).append(strings[10]);
        }
        if (checkMode != 0 || !format.equals(strings[9]))
        {
            if (format.equals(strings[6]))
            {
                buf.append(strings[8]).append(separator).append(strings[7]).append(separator).append(strings[10]);
                if (checkMode != 0)
                {
                    buf.append(strings[10]).append(separator).append(strings[8]).
                        append(separator).append(strings[7]);
                }
            }
            else
            {
                buf.append(strings[10]).append(separator).append(strings[8]).
                    append(separator).append(strings[7]);
            }
        }

        // create the date formatter
        return new SimpleDateFormat(buf.toString());
    }

    public int getPanelWidth()
    {
        return panelWidth;
    }

    public void setPanelWidth(int panelWidth)
    {
        this.panelWidth = panelWidth;
    }

    public int getPanelHeight()
    {
        return panelHeight;
    }

    /**
     * Only sets the flag; a repaint is still needed for the rebuild to appear.
     */
    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }


    /**
     * Reports the origin and the panel's own fixed size, not the location that layout assigned.
     */
    public Rectangle getBounds()
    {
        return new Rectangle(0, 0, this.getPanelWidth(), this.getPanelHeight());
    }

    
    /**
     * Preferred and maximum sizes both equal the fixed panel size, so layouts that honour them do
     * not stretch the panel.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(this.getPanelWidth(), this.getPanelHeight());
    }

    
    public Dimension getMaximumSize()
    {
        return new Dimension(this.getPanelWidth(), this.getPanelHeight());
    }

    
    /**
     * Keeps the given Date references and marks the panel dirty, so the next paint reformats both
     * dates and recomputes their hit rectangles.
     */
    @Override
    public void dateRangeChanged(Date startDate, Date endDate)
    {
        this.startDate = startDate;
        this.endDate = endDate;
        this.dirty = true;
        this.repaint();
    }

    public void setCaption(String caption)
    {
        this.caption = caption;
        this.dirty = true;
        this.repaint();
    }

    
    public void mouseDragged(MouseEvent e)
    {

    }

    /**
     * The hovered flag makes the cursor change only when the pointer crosses into or out of a date
     * rectangle, not on every move inside one.
     */
    public void mouseMoved(MouseEvent e)
    {
        // entering one of the date boundaries: show the hand cursor
        // and flag it
        if (!hovered && (startBounds.contains(e.getPoint()) || endBounds.contains(e.getPoint())))
        {
            SPVFrame.setHandCursor();
            hovered = true;
            if (PrintSettings.checkMode == 0)
            {
                return;
            }
        }
        // if we're away from both dates,
        if (hovered & (!startBounds.contains(e.getPoint())) && (!endBounds.contains(e.getPoint())))
        {
            // we've backed away from the boundary, flag our new state
            SPVFrame.resetCursor(true);
            hovered = false;
        }
    }

    /**
     * A click inside a date opens the date input dialog. Any result other than 1 leaves the dates
     * alone; otherwise the picked date replaces the clicked end, and the whole range is sent to
     * PrintSettings.
     */
    public void mouseClicked(MouseEvent e)
    {
        if (startBounds.contains(e.getPoint()))
        {
            DateInputDialog.show(SPVFrame.instance, InputMode.DATE);
            if (DateInputDialog.getResult() != 1)
            {
                return;
            }
            startDate = DateInputDialog.getDate();
            PrintSettings.getInstance().setDateRange(startDate, endDate, true);
            if (PrintSettings.checkMode == 0)
            {
                return;
            }
        }

        if (endBounds.contains(e.getPoint()))
        {
            DateInputDialog.show(SPVFrame.instance, InputMode.DATE);
            if (DateInputDialog.getResult() == 1)
            {
                endDate = DateInputDialog.getDate();
                PrintSettings.getInstance().setDateRange(startDate, endDate, true);
            }
        }
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }


    /**
     * Every notification from the date-format, separator or PrintSettings sources triggers a full
     * rebuild, whatever the key.
     */
    @Override
    public void preferenceChanged(BuildFlags preference, String key, String value)
    {
        // preference changes result in a repaint()
        this.dirty = true;
        repaint();
    }


    /**
     * Returns the tooltip for the date under the pointer, or null so that no tooltip shows
     * elsewhere.
     */
    public String getToolTipText(MouseEvent event)
    {
        if (startBounds.contains(event.getPoint()))
        {
            return strings[5];
        }
        else if (endBounds.contains(event.getPoint()))
        {
            return strings[4];
        }
        return null;
    }

    /**
     * Uses the same position-keyed XOR with its own keys, but a one-character input first has that
     * character XOR-ed with 0x72 before the loop.
     */
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x72;
        }
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 31;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    
    /**
     * Indices used above: 0 and 2 are translated labels, 1 and 3 are inserted as-is (between the
     * dates and after the labels), 4 and 5 are the end and start tooltips, 6 and 9 are compared
     * with the date-format preference, and 7, 8 and 10 are pattern pieces.
     */
    private static final String[] strings = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
    };

    
    private static final String startTitle = Translator.
                                                     getString(decode(""));
    private static final String endTitle = Translator.
                                                   getString(decode(""));

    private static final Color textColor = Color.black;

    // members
    //

    // boolean members
    
    private boolean dirty = true;
    /**
     * True while the pointer is over a date and the hand cursor is shown.
     */
    private boolean hovered = false;


    // nonpublic members
    
    private String caption;
    private Date startDate;
    private Date endDate;

    /**
     * Hit areas of the two dates in panel coordinates, replaced on each rebuild and null until the
     * first paint.
     */
    private Rectangle startBounds;
    private Rectangle endBounds;

    private int panelWidth;
    private int panelHeight;

    /**
     * Collects the text, colors and lines drawn during a rebuild; paint(g2d) draws them on every
     * paint.
     */
    Painter painter = null;
}
