/*
 * Hosts the print preview window, with the rendered page canvas inside an AWT scroll pane, the
 * page toolbar on top and the page setup panel on the right, all sharing one TablePrinter. Any
 * change to the page, the printer or the orientation goes through refreshAll. It recomputes the
 * printer's layout, updates the toolbar buttons, refreshes the setup panel and restarts the canvas
 * render, in that order. The frame also registers with the shared PrintSettings, so orientation
 * changes made elsewhere reach it through setOrientation.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.print.PageFormat;

import javax.swing.JFrame;

public class PrintPreviewFrame extends JFrame implements PrintSettingsListener {
   private TablePrinter printer = null;
   private ScrollPane scrollPane = null;
   private PrintPreviewPanel canvas = null;
   private PrintSetupPanel pageView = null;
   private PreviewToolBar controls = null;
   private static final String[] strings;

   static {
      strings = new String[] { decode(""), decode(""), decode("") };
   }

   // Strings are stored XOR-encoded with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
         case 0:
            key = 13;
            break;
         case 1:
            key = 107;
            break;
         case 2:
            key = 17;
            break;
         case 3:
            key = 26;
            break;
         default:
            key = 27;
            break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }

   public PrintPreviewFrame(String title, TablePrinter printer) throws HeadlessException {
      super(title);
      // Publishes this frame as the application's current state object before any child component
      // is built.
      SPVFrame.appState = this;
      this.printer = printer;
      this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      this.setIconImage(AppUtils.getAppIcon());
      this.scrollPane = new ScrollPane();
      // The canvas must exist before the toolbar, because the toolbar takes it as its view model
      // for mode changes.
      this.canvas = new PrintPreviewPanel(printer, this.scrollPane);
      this.scrollPane.add(this.canvas);
      this.controls = new PreviewToolBar(this, this.canvas, printer);
      this.pageView = new PrintSetupPanel(printer);
      Container contentPane = this.getContentPane();
      contentPane.add(this.scrollPane, BorderLayout.CENTER);
      contentPane.add(this.controls, BorderLayout.NORTH);
      contentPane.add(this.pageView, BorderLayout.EAST);
      this.positionFrame();
      if (null != SPVFrame.messageDialog) SPVFrame.messageDialog.dispose();
      if (this.canvas != null) {
         // Starts the first render as soon as the components are in place.
         this.canvas.restartRender();
      }

      this.addComponentListener(new PreviewResizeListener(this));
      // Registered last, so orientation events only arrive once every child field is set.
      PrintSettings.getInstance().addListener(this);
   }

   /** The orientation chosen on the ribbon's print strip or the orientation tool bar becomes the page's. */
   @Override
   public void setOrientation(PageOrientation orientation) {
      // Maps the ribbon's enum to the PageFormat constant kept in the preferences.
      int pageOrientation = (orientation == PageOrientation.LANDSCAPE) ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT;
      // Refreshes only on a real change, so LANDSCAPE arriving while the preferences already hold
      // LANDSCAPE causes no re-render.
      if (pageOrientation != SPVFrame.getPrefs().getOrientation()) {
         SPVFrame.getPrefs().setOrientation(pageOrientation);
         this.refreshAll();
      }
   }

   @Override
   public void setChecked(boolean checked) {
   }

   /**
    * The page is ready only when the setup panel accepts and saves its fields; the toolbar prints
    * only then.
    */
   public boolean isPageReady() {
      return this.pageView.saveSettings();
   }

   public void showFrame() {
      this.validate();
      if (null != SPVFrame.messageDialog) SPVFrame.messageDialog.dispose();
      this.setVisible(true);
      this.canvas.repaint();
   }

   private void positionFrame() {
      double offset = 25.0;
      Point location = SPVFrame.instance.getLocation();
      // Places the window 25 pixels right of and below the main window, at a fixed 980 by 700
      // size.
      this.setLocation((int) (location.getX() + offset), (int) (location.getY() + offset));
      this.setSize(980, 700);
   }

   public void refreshAll() {
      // The layout must be recomputed first, since updateButtons reads the page count and current
      // page from the printer.
      this.reapplySettings();
      if (this.controls != null) {
         this.controls.updateButtons();
      }

      if (this.pageView != null) {
         this.pageView.refresh();
      }

      if (this.canvas != null) {
         this.canvas.restartRender();
      }

   }

   @Override
   public void validate() {
      super.validate();
   }

   /**
    * Delegates to the toolbar, which moves the printer and calls back into refreshAll.
    */
   public void setPageIndex(int index) {
      if (this.controls != null) {
         this.controls.goToIndex(index);
      }

   }

   public void reapplySettings() {
      if (this.printer != null) {
         this.printer.computePageLayout(this.printer.getCurrentPage());
      }

   }

   /**
    * Passes the new printer to all three children so that they keep working on the same printer.
    */
   public void setPrinter(TablePrinter printer) {
      this.printer = printer;
      if (this.pageView != null) {
         this.pageView.setOwner(printer);
      }

      if (this.canvas != null) {
         this.canvas.setPrintable(printer);
      }

      if (this.controls != null) {
         this.controls.setPrinter(printer);
      }

   }

   public PrintSetupPanel getPageView() {
      return this.pageView;
   }

   /**
    * Static access used by PreviewResizeListener to reach the canvas.
    */
   static PrintPreviewPanel getCanvas(PrintPreviewFrame mf) {
      return mf.canvas;
   }
}
