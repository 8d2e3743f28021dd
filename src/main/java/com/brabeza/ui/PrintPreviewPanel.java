/*
 * Draws a preview of a TablePrinter inside a scroll pane, in one of three ways chosen by mode: 0
 * draws one page at scale 1, 2 lays every page out as a grid, and any other value fits one page to
 * the panel. paintComponent works out the oriented page size, the scale and the grid size on each
 * paint. It then either draws the current page straight to the screen or, in mode 2, shows the
 * text in strings[1] while a PreviewRenderWorker runs, and draws cachedImage once pendingRepaint
 * is false. renderImage reads the fields paintComponent leaves behind, so a paint must come first,
 * and both methods are synchronized on the panel. restartRender cancels a running task and marks
 * the view stale, so the next paint starts a new one.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingWorker;

public class PrintPreviewPanel extends JPanel
{

    /**
     * Built in the static block: index 0 is put before print error messages and index 1 is the
     * text drawn while a grid render is pending.
     */
    private static final String[] strings;
    /**
     * The table being previewed; each page is drawn by calling its print with a null PageFormat.
     */
    TablePrinter printable;
    /**
     * Used only for its size, which sets the preferred size outside mode 0.
     */
    ScrollPane scrollPane;
    /**
     * Screen pixels per page unit, recomputed on every paintComponent and reused by renderImage.
     */
    double scale;
    /**
     * Page size after the landscape swap, so pageWidth is always the horizontal extent on screen.
     */
    double pageWidth;
    double pageHeight;
    /**
     * Panel size taken at the last paint; renderImage sizes its image from these values.
     */
    double panelWidth;
    double panelHeight;
    public static int defaultMode;
    private int mode;
    /**
     * Read once from SPVFrame.getPrefs() in the constructor and never replaced, so every paint and
     * mode 0 getPreferredSize rely on it.
     */
    private PageSettings pageSetup;
    /**
     * While true, a mode 2 paint draws the pending text and starts a new task instead of drawing
     * cachedImage; the constructor and restartRender set it.
     */
    boolean pendingRepaint;
    /**
     * Its state decides whether paintComponent shows the pending text, and renderImage stops when
     * it is cancelled.
     */
    private SwingWorker<BufferedImage, Object> renderTask;
    BufferedImage cachedImage;
    Graphics2D graphics;
    /**
     * Grid size for mode 2, taken from the printer's page columns and rows; reset to 1 by 1 at the
     * start of each paint.
     */
    int pagesAcross;
    int pagesDown;

    public PrintPreviewPanel(TablePrinter t, ScrollPane sp)
    {
        printable = t;
        scrollPane = sp;
        pageSetup = SPVFrame.getPrefs();
        pendingRepaint = true;
        // Starts with the fit-one-page value, the same value defaultMode holds.
        mode = 1;
        setOpaque(true);
    }

    public void setMode(int newMode)
    {
        mode = newMode;
        // The mode changes both the preferred size and the scale, so the view is marked stale and
        // repainted.
        restartRender();
    }

    /**
     * In mode 0 the size is the oriented page plus a 20-unit margin on each side, e.g. a 600 by
     * 800 portrait page gives 640 by 840 and landscape gives 840 by 640. Other modes, and mode 0
     * under debugMode, use the scroll pane size less 30 in each direction.
     */
    public Dimension getPreferredSize()
    {
        Dimension dsize;
        switch(mode)
        {
            case 0:
                int orientation = pageSetup.getOrientation();
                double d = pageSetup.getPageWidth();
                double d1 = pageSetup.getPageHeight();
                if(orientation == PageFormat.LANDSCAPE)
                {
                    double swap = d;
                    d = d1;
                    d1 = swap;
                }
                dsize = new Dimension((int)d + 40, (int)d1 + 40);
                if(!PrintSetupPanel.debugMode) return dsize;
                break;
            default:
                break;
        }
        dsize = scrollPane.getSize();
        dsize.setSize(dsize.getWidth() - 30D, dsize.getHeight() - 30D);
        return dsize;
    }

    public Dimension getMaximumSize()
    {
        // Same as the preferred size, so a layout cannot stretch the panel past it.
        return getPreferredSize();
    }

    public Dimension getMinimumSize()
    {
        return new Dimension(50, 50);
    }

    public void refreshIfRendering()
    {
        // Only mode 2 keeps a cached image, so the other modes are left to their normal repaint.
        if(mode == 2)
            restartRender();
    }

    protected synchronized void paintComponent(Graphics g)
    {
        boolean flag = PrintSetupPanel.debugMode;
        graphics = (Graphics2D)g;
        super.paintComponent(graphics);
        RepaintManager repaintmanager = null;
        boolean flag1 = isDoubleBuffered();
        repaintmanager = RepaintManager.currentManager(this);
        // Double buffering is switched off while painting, and the saved setting in flag1 is put
        // back before every return, including the early ones.
        repaintmanager.setDoubleBufferingEnabled(false);
        panelWidth = getWidth();
        panelHeight = getHeight();
        if(mode == 2)
        {
            SwingWorker.StateValue im = null;
            if(renderTask != null)
                im = renderTask.getState();
            // While the task is still pending or running, only the centred text is drawn and
            // nothing else is computed.
            if((renderTask != null && (im == SwingWorker.StateValue.STARTED || im == SwingWorker.StateValue.PENDING)))
            {
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String intro = strings[1];
                int introwidth = graphics.getFontMetrics(graphics.getFont()).stringWidth(intro);

                // Centres the text horizontally from its measured width; the baseline sits at half
                // the panel height.
                int i2 = (int)((panelWidth - introwidth) / 2D);
                int j2 = (int)(panelHeight / 2D);
                graphics.drawString(intro, i2, j2);
                repaintmanager.setDoubleBufferingEnabled(flag1);
                return;
            }
        }
        int orientation = pageSetup.getOrientation();
        pageWidth = pageSetup.getPageWidth();
        pageHeight = pageSetup.getPageHeight();
        if(orientation == PageFormat.LANDSCAPE)
        {
            double d = pageWidth;
            pageWidth = pageHeight;
            pageHeight = d;
        }
        pagesDown = 1;
        pagesAcross = 1;
        // Panel aspect ratio, compared with the content's ratio to decide whether height or width
        // limits the scale.
        double d1 = panelWidth / panelHeight;
        // Under debugMode each case falls through into the next, so the assignments of scale
        // further down win.
        switch(mode)
        {
            case 0:
                scale = 1.0D;
                if(!flag) break;
            case 2:
                pagesDown = printable.getPageRows();
                pagesAcross = printable.getPageColumns();
                // Grid extent: a 20-unit margin on both sides and a 20-unit gap between pages; 2
                // columns of 600-wide pages give 40 + 20 + 1200 = 1260.
                double d2 = 40 + (pagesAcross - 1) * 20 + pagesAcross * pageWidth;
                double d3 = 40 + (pagesDown - 1) * 20 + pagesDown * pageHeight;
                // A panel relatively wider than the grid is limited by height. An 800 by 600 panel
                // (ratio 1.33) against a 1260 by 840 grid (1.5) takes the width path instead, so
                // scale = 800 / 1260 ≈ 0.63.
                if(d1 > d2 / d3)
                {
                    scale = panelHeight / d3;
                    if(!flag) break;
                }
                scale = panelWidth / d2;
                if(!flag) break;
            default:
                // Same choice for a single page with a 40-unit total margin.
                if(d1 > (pageWidth + 40D) / (pageHeight + 40D))
                {
                    scale = panelHeight / (pageHeight + 40D);
                    if(flag)
                        scale = panelWidth / (pageWidth + 40D);

                }
                else

                    scale = panelWidth / (pageWidth + 40D);

        }

        if(mode == 2)
        {
            // A cancelled task or a pending repaint both mean cachedImage is not current.
            boolean flag2 = renderTask != null && renderTask.isCancelled();
            boolean showMessage = pendingRepaint || flag2;
            if(!showMessage)
                graphics.drawImage(cachedImage, 0, 0, this);
            if(showMessage || flag)
            {
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String as = strings[1];
                int j = graphics.getFontMetrics(graphics.getFont()).stringWidth(as);
                int l = (int)((panelWidth - j) / 2D);
                int j1 = (int)(panelHeight / 2D);
                graphics.drawString(as, l, j1);
                // Replaces renderTask with a new worker built on this panel and starts it.
                renderTask = new PreviewRenderWorker(this);
                renderTask.execute();
            }
            // In mode 2 the grid image is all that is drawn; the single-page drawing below runs
            // only under debugMode.
            if(!flag)
            {
                repaintmanager.setDoubleBufferingEnabled(flag1);
                return;
            }
        }
        setBackground(Color.LIGHT_GRAY);
        // Offsets that centre the scaled page, e.g. a 640-wide panel and a 600-wide page at scale
        // 1 give 20.
        double d4 = (panelWidth - pageWidth * scale) / 2D;
        double d5 = (panelHeight - pageHeight * scale) / 2D;
        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int)d4, (int)d5, (int)(pageWidth * scale), (int)(pageHeight * scale));
        // The clip keeps the print output inside the page rectangle; scale, translation and clip
        // are undone after printing in reverse order.
        Shape clip = graphics.getClip();
        graphics.setClip((int)d4, (int)d5, (int)(pageWidth * scale), (int)(pageHeight * scale));
        graphics.translate(d4, d5);
        graphics.scale(scale, scale);
        int k1 = printable.getCurrentPage();
        try
        {
            //printing part
            printable.print(graphics, null, k1);
        }
        catch(PrinterException ps)
        {
            // A failed page shows an error dialog and painting goes on, so the transform and
            // double-buffering state are still restored.
            MessageDialogs.showError(Translator.getString(strings[0]) + ps.toString());
        }
        graphics.scale(1.0D / scale, 1.0D / scale);
        graphics.translate(-d4, -d5);
        graphics.setClip(clip);
        repaintmanager.setDoubleBufferingEnabled(flag1);
    }

    /**
     * Draws every page of the grid into a panel-sized image, using the scale, grid size and panel
     * size from the last paintComponent. Cancellation is checked before each page and gives null;
     * under debugMode the image is returned before any page is drawn.
     */
    private synchronized BufferedImage renderImage()
    {
        boolean flag = PrintSetupPanel.debugMode;
        BufferedImage bufferedimage = (BufferedImage)createImage((int)panelWidth, (int)panelHeight);
        Graphics2D graphics2d = bufferedimage.createGraphics();
        for(int i = 0; i < pagesAcross; i++)
        {
            int j = 0;
            while(j < pagesDown)
            {
                boolean flag1 = renderTask.isCancelled();
                if(flag)
                    return bufferedimage;
                if(flag1)
                    return null;
                // Each page sits after a 20-unit margin plus one page and one 20-unit gap for each
                // earlier column or row, all multiplied by scale.
                double d = scale * (20 + i * 20 + i * pageWidth);
                double d1 = scale * (20 + j * 20 + j * pageHeight);
                graphics2d.setPaint(Color.WHITE);
                graphics2d.fillRect((int)d, (int)d1, (int)(pageWidth * scale), (int)(pageHeight * scale));
                graphics2d.setPaint(Color.LIGHT_GRAY);
                graphics2d.drawRect((int)d, (int)d1, (int)(pageWidth * scale), (int)(pageHeight * scale));
                graphics2d.setClip((int)d, (int)d1, (int)(pageWidth * scale), (int)(pageHeight * scale));
                graphics2d.translate(d, d1);
                graphics2d.scale(scale, scale);
                // Pages are numbered down each column first: with 3 rows, column 1, row 2 is page
                // 1*3+2 = 5.
                int k = i * pagesDown + j;
                try
                {
                    printable.print(graphics2d, null, k);
                }
                catch(PrinterException printerexception)
                {
                    MessageDialogs.showError(Translator.getString(strings[0]) + printerexception.toString());
                }
                // Undo the transform and reset the clip to the whole image before the next page.
                graphics2d.scale(1.0D / scale, 1.0D / scale);
                graphics2d.translate(-1D * d, -1D * d1);
                graphics2d.setClip(0, 0, (int)panelWidth, (int)panelHeight);
                j++;
            }
        }
        return bufferedimage;
    }

    public void restartRender()
    {
        // Only a STARTED task is cancelled; cancel(false) does not interrupt it, so the render
        // loop sees the cancellation at its next isCancelled check.
        if(renderTask != null && renderTask.getState() == SwingWorker.StateValue.STARTED)
            renderTask.cancel(false);
        pendingRepaint = true;
        refreshView();
    }

    public void refreshView()
    {
        // revalidate picks up a changed preferred size; repaint runs paintComponent, which may
        // start a new render.
        revalidate();
        repaint();
    }

    public void setPrintable(TablePrinter printer)
    {
        // Only the reference changes; the preview shows the new printer after the next
        // restartRender or repaint.
        printable = printer;
    }

    static BufferedImage getRenderedImage(PrintPreviewPanel panel)
    {
        // Static access to the private renderImage for other classes in the package.
        return panel.renderImage();
    }

    static
    {
        // the stored strings are XOR-masked with a repeating five-value pattern
        String as[] = { "", "" };
        // Each character is changed in place with the mask picked by its index mod 5, and the
        // result is interned.
        for(int i = 0; i < as.length; i++)
        {
            char ac[] = as[i].toCharArray();
            for(int k = 0; k < ac.length; k++)
            {
                int mask;
                switch(k % 5)
                {
                    case 0:
                        mask = 41;
                        break;
                    case 1:
                        mask = 95;
                        break;
                    case 2:
                        mask = 50;
                        break;
                    case 3:
                        mask = 88;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                ac[k] = (char)(ac[k] ^ mask);
            }
            as[i] = (new String(ac)).intern();
        }
        strings = as;
        // defaultMode starts at 1, the same value the constructor gives mode.
        defaultMode = 1;
    }
}
