/*
 * Builds the preview's top bar: a mode combo, the 1-based current page and page count, four
 * page-navigation buttons, and two more buttons. Every click goes through a small listener class
 * and a static forwarder into a private method here. That method moves the TablePrinter and then
 * calls the frame's refreshAll, which in turn calls updateButtons. updateButtons enables the
 * buttons from the selected mode and the printer's page position, then rewrites both labels. The
 * printer, frame and preview panel are shared with the frame and are never created here.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Toolbar with a mode selector, the current page and page count, and action buttons.
 */

public class PreviewToolBar extends javax.swing.JPanel {

  /**
   * Replaced by setPrinter when the frame gets a new printer; every page query in this class reads
   * it.
   */
  TablePrinter printer = null;

  JButton lastButton = null;
  JButton firstButton = null;
  JButton previousButton = null;
  JButton nextButton = null;
  JButton toolButton1 = null;
  JButton toolButton2 = null;
  JButton printButton = null;
  JButton closeButton = null;
  JLabel positionLabel = null;
  JLabel countLabel = null;
  PrintPreviewFrame controller = null;
  PrintPreviewPanel viewModel = null;
  PageSettings pageSettings = null;

  /**
   * Eleven label texts, filled once by the static block below and read by index in the
   * constructor.
   */
  private static final String[] strings;

  // Decodes the obfuscated string table.
  static {
	  String[] decstrings = new String[11];
	  String str = "";
	  char[] decodeBlock;
	  int j;
	  int i = -1;
	  // The first pass has i equal to -1 and stores into slot 0 through the default case; passes
	  // with i from 0 to 9 fill slots 1 to 10. Each pass XORs the characters of str with a
	  // five-character key cycled by j modulo 5. The loop breaks after the pass where i is 9, so
	  // each slot is written exactly once.
	  while (true) {
	      decodeBlock = str.toCharArray();
	      for (j = 0; j < decodeBlock.length; j++)
	           decodeBlock[j] = (char)(decodeBlock[j] ^ "5E8Q3".charAt(j % 5));
	      str =  new String(decodeBlock).intern();
	      switch (i) {
	      case 0:
	          decstrings[1] = str;
	          str = "";
	          break;
	      case 1:
	          decstrings[2] = str;
	          str = "";
	          break;
	      case 2:
	          decstrings[3] = str;
	          str = "";
	          break;
	      case 3:
	          decstrings[4] = str;
	          str = "";
	          break;
	      case 4:
	          decstrings[5] = str;
	          str = "";
	          break;
	      case 5:
	          decstrings[6] = str;
	          str = "";
	          break;
	      case 6:
	    	  decstrings[7] = str;
	          str = "";
	          break;
	      case 7:
	          decstrings[8] = str;
	          str = "";
	          break;
	      case 8:
	          decstrings[9] = str;
	          str = "";
	          break;
	      case 9:
	          decstrings[10] = str;
	          break;
	      default:
	          decstrings[0] = str;
	          str = "";
	      }
	      if (i==9) break;
	      i++;
	  }
	  strings = decstrings;
  }
 
  /**
   * Creates new form PreviewToolBar
   */

  public PreviewToolBar(PrintPreviewFrame controller, PrintPreviewPanel viewModel, TablePrinter printer) {
    boolean debugFlag = PrintSetupPanel.debugMode;
    this.controller = controller;
    this.printer = printer;
    pageSettings = SPVFrame.getPrefs();
    this.viewModel = viewModel;
    
    
    setLayout(new java.awt.BorderLayout());

    javax.swing.Box toolbar = Box.createHorizontalBox();
    
    toolbar.add(new JLabel(strings[2], SwingConstants.LEFT));
    toolbar.add(Box.createHorizontalStrut(4));
    
    // Combo index 0 takes slot 9, index 1 slot 3 and index 2 slot 4; index 2 is the mode that
    // disables navigation in updateButtons.
    String[] modeString = {strings[9],strings[3],strings[4]};
    
    modeCombo = new JComboBox<ComboItem>(ComboItem.wrap(Arrays.asList(modeString)));
    modeCombo.setSelectedIndex(PrintPreviewPanel.defaultMode);
    modeCombo.setMaximumSize(new Dimension(140,24));
    toolbar.add(modeCombo);
    
    toolbar.add(Box.createHorizontalStrut(17));
   
    // The listener is added after the default selection is set, so setSelectedIndex above does not
    // call onModeSelected during construction.
    ModeChangeListener l = new ModeChangeListener(this);
    modeCombo.addActionListener(l);   
    
    toolbar.add(new JLabel(strings[5],SwingConstants.LEFT));
    toolbar.add(Box.createHorizontalStrut(7));
    // The printer's page index is 0-based, so page 0 shows as 1.
    positionLabel = new JLabel(""+(currentIndex() + 1),SwingConstants.LEFT);
    toolbar.add(positionLabel);

    toolbar.add(Box.createHorizontalStrut(7));
    toolbar.add(new JLabel(strings[10],SwingConstants.LEFT));
    toolbar.add(Box.createHorizontalStrut(7));
    countLabel = new JLabel(""+(printer.getTotalPages()),SwingConstants.LEFT);
    toolbar.add(countLabel);
    
    toolbar.add(Box.createHorizontalStrut(17));
    firstButton = new JButton("");
    firstButton.addActionListener(new FirstPageListener(this));
    toolbar.add(firstButton); 
    
    toolbar.add(Box.createHorizontalStrut(7));
    lastButton = new JButton("");
    lastButton.addActionListener(new LastPageListener(this));
    toolbar.add(lastButton);
  
    toolbar.add(Box.createHorizontalStrut(7));
    previousButton = new JButton(strings[7]);
        
    previousButton.addActionListener(new PreviousListener(this));

    toolbar.add(previousButton);
    
    toolbar.add(Box.createHorizontalStrut(7));
    nextButton = new JButton(strings[0]);
    nextButton.addActionListener(new NextListener(this));
    toolbar.add(nextButton);  
        
    toolbar.add(Box.createHorizontalStrut(7 )); 
    printButton = new JButton(Translator.getString(strings[8]));
    printButton.addActionListener(new UndoListener(this));
    toolbar.add(printButton); 
    
    toolbar.add(Box.createHorizontalStrut(7));
    closeButton = new JButton(Translator.getString(strings[1]));
    closeButton.addActionListener(new RedoListener(this));  
    
    toolbar.add(closeButton); 
    toolbar.add(Box.createHorizontalStrut(37));
    
    this.add(toolbar, BorderLayout.CENTER);
  
    // Must run after every button and label exists, since updateButtons sets all of them.
    updateButtons();
    
    if (SPVFrame.pendingCount != 0) PrintSetupPanel.debugMode = !debugFlag;
  }

  private void closePreview() {
    printer.closePreview();
  }

 
  
  /**
   * Printing happens only if the frame's setup panel saves its settings; the preview is closed
   * before the print starts.
   */
  private void printPages() {
    if (controller.isPageReady()) {
      closePreview();
      printer.doPrint();
    }
  }

  /**
   * Preferred and maximum size are both fixed at 400 by 48.
   */
  @Override
  public Dimension getPreferredSize() {
    return new Dimension(400, 48);
  }

  @Override
  public Dimension getMaximumSize() {
    return new Dimension(400, 48);
  }

  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
  }

  /**
   * With 5 pages at index 0, previous and first are disabled and next and last are enabled. At
   * index 4 it is the reverse, and at index 2 all four are enabled. With a single page, index 0
   * meets the first case and all four end up disabled, because pages is false.
   */
  public void updateButtons() {
    boolean debugFlag = PrintSetupPanel.debugMode;
    reapplyCurrent();

    int currentIndex = currentIndex();

    int end = printer.getTotalPages();
    boolean pages = (end > 1);

    // Each case below leaves the labeled block once it has set the buttons. When the debug flag is
    // set, control falls through into the later cases, and the final lines enable all four
    // buttons.
    buttonStates: {
      if (modeCombo.getSelectedIndex() == 2) {
        previousButton.setEnabled(false);
        nextButton.setEnabled(false);

        lastButton.setEnabled(false);
        firstButton.setEnabled(false);
        
        if (!debugFlag) break buttonStates;
      }

      if (currentIndex == 0) {
        previousButton.setEnabled(false);
        nextButton.setEnabled(pages);

        lastButton.setEnabled(pages);
        firstButton.setEnabled(false);
        
        if (!debugFlag) break buttonStates;
      }

      // For a single page this is also true at index 0, but the first case has already left the
      // block by then.
      if (currentIndex == end - 1) {
        previousButton.setEnabled(pages);
        nextButton.setEnabled(false);

        lastButton.setEnabled(false);
        firstButton.setEnabled(pages);
        
        if (!debugFlag) break buttonStates;
      }
      
      // Reached for any page strictly between the first and the last.
      previousButton.setEnabled(true);
      nextButton.setEnabled(true);

      lastButton.setEnabled(true);
      firstButton.setEnabled(true);
    }
    
    // Both labels are rewritten on every call, so they follow page moves and mode changes.
    positionLabel.setText("" + (currentIndex + 1));
    countLabel.setText("" + (printer.getTotalPages()));
    
    repaintAll();
  }

  public void repaintAll() {
    revalidate();
    repaint();
  }

  /**
   * Passes the current page back to the printer's setter, so whatever the setter computes runs
   * again for the same page.
   */
  public void reapplyCurrent() {
    printer.setCurrentPage(printer.getCurrentPage());
  }

  public void setPrinter(TablePrinter printer) {
    this.printer = printer;
  }

  /**
   * refreshAll recomputes the layout and calls updateButtons, so the buttons and the canvas follow
   * the new page.
   */
  private void nextPage() {
    printer.nextPage();
    controller.refreshAll();
  }

  private void previousPage() {
    printer.previousPage();
    controller.refreshAll();
  }

  private int currentIndex() {
    return printer.getCurrentPage();
  }

  /**
   * Called by the frame's setPageIndex; the frame then refreshes everything.
   */
  public void goToIndex(int index) {
    printer.setCurrentPage(index);
    controller.refreshAll();
  }

  private void goToLastIndex() {
    // With 6 pages the last index is 5.
    int last = printer.getTotalPages() - 1;
    printer.setCurrentPage(last);
    controller.refreshAll();
  }

  /**
   * Changes the panel's mode first, so updateButtons sees the new combo index.
   */
  private void onModeSelected(int index) {
    viewModel.setMode(index);
    updateButtons();
  }

  /**
   * Package-level forwarders let the listener classes, such as PreviousListener, reach the private
   * page methods.
   */
  static void onModeSelectedFor(PreviewToolBar toolbar, int index) {
    toolbar.onModeSelected(index);
  }

  static void previousPageFor(PreviewToolBar toolbar) {
    toolbar.previousPage();
  }

  static void nextPageFor(PreviewToolBar toolbar) {
    toolbar.nextPage();
  }

  static void goToLastIndexFor(PreviewToolBar toolbar) {
    toolbar.goToLastIndex();
  }

  static void printPagesFor(PreviewToolBar toolbar) {
    toolbar.printPages();
  }

  static void closePreviewFor(PreviewToolBar toolbar) {
    toolbar.closePreview();
  }

  /**
   * Its selected index decides in updateButtons whether navigation is allowed.
   */
  JComboBox modeCombo;

}
