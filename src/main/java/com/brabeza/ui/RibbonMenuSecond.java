/*
 * Builds a vertical menu panel of six buttons and three separators on an AbsoluteLayout, and
 * passes each click on to a matching item of the frame's menu. initComponents creates and styles
 * the components. updateLayout then sets their labels and re-adds them 30 pixels apart, skipping
 * rows that the AppUtils checks exclude, and the constructor picks the font size. Each button gets
 * a listener object built with this panel, and the static on...Clicked methods reach the private
 * run... handlers. Those handlers fetch the menu from SPVFrame.getMenuItems() on each click and
 * fire an Action or first listener with an event from RibbonPanel.itemEvent.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;

import org.netbeans.lib.awtextra.AbsoluteConstraints;

public class RibbonMenuSecond extends RibbonPanel
{

    public RibbonMenuSecond()
    {
        // layoutFlag is read before the components exist; it decides both the font size and where
        // upperSeparator is added again.
        int height = layoutFlag;
        // Must run before updateLayout, which sets text on the buttons created here.
        initComponents();
        updateLayout();
        // Size starts at 16. Windows or look-and-feel mode 1 lowers it to 12 unless layoutFlag is
        // non-zero, e.g. Windows with layoutFlag 0 gives 12.
        int preferredHeight = 16;
        if (AppUtils.isWindowsOs() || AppUtils.getLookAndFeelMode() == 1)
        {
            preferredHeight = 12;
            if (height != 0)
            {
                preferredHeight = 16;
            }
        }
        // A translation of strings[0] that differs from strings[1] forces 12 whatever the
        // platform.
        if (!Translator.getString(strings[0]).equals(strings[1]))
        {
            preferredHeight = 12;
        }
        JFrameRibbonTest.applyFont(this, preferredHeight);
    }

    /**
     * Rebuilds the panel from scratch: removeAll, then each row is added at a running height that
     * grows by 30 for each button added. With no row skipped, home is at -2, open 30, save 60,
     * print 90, export 120 and close 150, and the height ends at 180, the same as the initial 250
     * by 180.
     */
    private void updateLayout()
    {
        // Each label is strings[8] followed by the translated text, replacing the labels set in
        // initComponents.
        homeButton.setText(strings[8] + Translator.getString(strings[7]));
        openButton.setText(strings[8] + Translator.getString(strings[6]));
        saveButton.setText(strings[8] + Translator.getString(strings[4]));
        printButton.setText(strings[8] + Translator.getString(strings[3]));
        exportButton.setText(strings[8] + Translator.getString(strings[2]));
        closeButton.setText(strings[8] + Translator.getString(strings[5]));
        removeAll();
        int height = 30;
        add(homeButton, new AbsoluteConstraints(0, -2, 930, 30));
        // When canReadLog is true the open row is left out and the separator moves up to 30, so
        // every later row shifts up by 30.
        if (!(AppUtils.canReadLog()))
        {
            add(upperSeparator, new AbsoluteConstraints(0, 30 + height, 930, 10));
            add(openButton, new AbsoluteConstraints(0, height, 930, 30));
            height += 30;
            // upperSeparator is already in the panel, so adding it again only replaces its
            // constraints; here the y stays at the same value.
            if (layoutFlag != 0)
            {
                add(upperSeparator, new AbsoluteConstraints(0, height, 930, 10));
            }
        }
        else
        {
            add(upperSeparator, new AbsoluteConstraints(0, height, 930, 10));
        }
        // Placed at the current height without advancing it, so it overlaps the next row.
        add(middleSeparator, new AbsoluteConstraints(0, height, 930, 10));
        // Save and print are shown or hidden together.
        if (!AppUtils.canReadCache())
        {
            add(saveButton, new AbsoluteConstraints(0, height, 930, 30));
            height += 30;
            add(printButton, new AbsoluteConstraints(0, height, 930, 30));
            height += 30;
        }
        if (!AppUtils.canReadSettings())
        {
            add(exportButton, new AbsoluteConstraints(0, height, 930, 30));
            height += 30;
        }
        // A height of -1 lets AbsoluteLayout use the separator's preferred height; it shares its y
        // with closeButton.
        add(lowerSeparator, new AbsoluteConstraints(0, height, 930, -1));
        add(closeButton, new AbsoluteConstraints(0, height, 930, 30));
        height += 30;
        // The preferred height ranges from 60, with only home and close, to 180 with all six
        // buttons.
        setPreferredSize(new Dimension(250, height));
    }

    private void runHelp(ActionEvent ae)
    {
        // Passes the click to the Action of the frame's help item.
        SPVFrame.getMenuItems().helpButton.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().helpButton));
    }

    private void runClose(ActionEvent ae)
    {
        // Unlike open, save and print, this calls the first registered ActionListener instead of
        // an Action, so the close item needs at least one listener; a null item makes the click do
        // nothing.
        if (SPVFrame.getMenuItems().closeFileButton != null)
        {
            SPVFrame.getMenuItems().closeFileButton.getActionListeners()[0].actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().closeFileButton));
        }
    }

    private void runOpen(ActionEvent ae)
    {
        // Fires the open item's Action, or does nothing if that item is null.
        if (SPVFrame.getMenuItems().openAction != null)
        {
            SPVFrame.getMenuItems().openAction.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().openAction));
        }
    }

    private void runPrint(ActionEvent ae)
    {
        // Fires the print item's Action, or does nothing if that item is null.
        if (SPVFrame.getMenuItems().printItem != null)
        {
            SPVFrame.getMenuItems().printItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().printItem));
        }
    }

    private void runSave(ActionEvent ae)
    {
        // Fires the save item's Action, or does nothing if that item is null.
        if (SPVFrame.getMenuItems().saveAction != null)
        {
            SPVFrame.getMenuItems().saveAction.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().saveAction));
        }
    }

    private void runHtmlExport(ActionEvent ae)
    {
        // As in runClose, the HTML export item's first ActionListener is called directly.
        if (SPVFrame.getMenuItems().htmlExportItem != null)
        {
            SPVFrame.getMenuItems().htmlExportItem.getActionListeners()[0].actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().htmlExportItem));
        }
    }

    /**
     * Does nothing; the rows are placed by updateLayout from the constructor.
     */
    public void onLayout()
    {
    }

    /**
     * Creates the components in the full six-row arrangement. updateLayout later overwrites all
     * their text and re-adds them, so labels and positions here only last until the constructor
     * finishes. Every button is flat, with no border, content area or focus painting, left-aligned
     * and with zero margin.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()//GEN-BEGIN:initComponents
    {
        homeButton = new RibbonButton();
        upperSeparator = new JSeparator();
        openButton = new RibbonButton();
        saveButton = new RibbonButton();
        printButton = new RibbonButton();
        lowerSeparator = new JSeparator();
        exportButton = new RibbonButton();
        closeButton = new RibbonButton();
        middleSeparator = new JSeparator();

        // The panel's maximum and minimum are 57 by 26 while its preferred size is 250 by 180.
        setMaximumSize(new java.awt.Dimension(57, 26));
        setMinimumSize(new java.awt.Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(250, 180));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Plain style (0), size 14, family from strings[14]; the constructor later passes its
        // chosen size to applyFont.
        homeButton.setFont(new java.awt.Font(strings[14], 0, 14)); // NOI18N
        homeButton.setText(strings[11]);
        homeButton.setBorderPainted(false);
        homeButton.setContentAreaFilled(false);
        homeButton.setFocusPainted(false);
        homeButton.setFocusable(false);
        homeButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        homeButton.setMargin(new Insets(0, 0, 0, 0));
        // Each listener is constructed with this panel as its argument.
        homeButton.addActionListener(new HelpButtonListener(this));
        add(homeButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, 30));
        add(upperSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 10));

        openButton.setFont(new java.awt.Font(strings[14], 0, 14)); // NOI18N
        openButton.setText(strings[15]);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        openButton.setMargin(new Insets(0, 0, 0, 0));
        openButton.setMaximumSize(new java.awt.Dimension(57, 26));
        openButton.setMinimumSize(new java.awt.Dimension(57, 26));
        openButton.setPreferredSize(new java.awt.Dimension(57, 26));
        openButton.addActionListener(new OpenButtonListener(this));
        add(openButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 930, 30));

        saveButton.setFont(new java.awt.Font(strings[14], 0, 14)); // NOI18N
        saveButton.setText(strings[10]);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setFocusPainted(false);
        saveButton.setFocusable(false);
        saveButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        saveButton.setMargin(new Insets(0, 0, 0, 0));
        saveButton.setMaximumSize(new java.awt.Dimension(57, 26));
        saveButton.setMinimumSize(new java.awt.Dimension(57, 26));
        saveButton.setPreferredSize(new java.awt.Dimension(57, 26));
        saveButton.addActionListener(new SaveButtonListener(this));
        add(saveButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 30));

        printButton.setFont(new java.awt.Font(strings[14], 0, 14)); // NOI18N
        printButton.setText(strings[9]);
        // Print, export and close all get an empty action command.
        printButton.setActionCommand("");
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        printButton.setMaximumSize(new java.awt.Dimension(57, 26));
        printButton.setMinimumSize(new java.awt.Dimension(57, 26));
        printButton.setPreferredSize(new java.awt.Dimension(57, 26));
        printButton.addActionListener(new PrintButtonListener(this));
        add(printButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 930, 30));
        // lowerSeparator shares y 150 with closeButton.
        add(lowerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, -1));

        exportButton.setFont(new java.awt.Font(strings[14], 0, 14)); // NOI18N
        exportButton.setText(strings[12]);
        exportButton.setActionCommand("");
        exportButton.setBorderPainted(false);
        exportButton.setContentAreaFilled(false);
        exportButton.setFocusPainted(false);
        exportButton.setFocusable(false);
        exportButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        exportButton.setMargin(new Insets(0, 0, 0, 0));
        exportButton.setMaximumSize(new java.awt.Dimension(57, 26));
        exportButton.setMinimumSize(new java.awt.Dimension(57, 26));
        exportButton.setPreferredSize(new java.awt.Dimension(57, 26));
        exportButton.addActionListener(new ExportButtonListener(this));
        add(exportButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, 30));

        closeButton.setFont(new java.awt.Font(strings[14], 0, 14)); // NOI18N
        closeButton.setText(strings[13]);
        closeButton.setActionCommand("");
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setMaximumSize(new java.awt.Dimension(57, 26));
        closeButton.setMinimumSize(new java.awt.Dimension(57, 26));
        closeButton.setPreferredSize(new java.awt.Dimension(57, 26));
        closeButton.addActionListener(new CloseButtonListener(this));
        add(closeButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, 30));
        // Added last, at y 60, the same row as saveButton and upperSeparator.
        add(middleSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 10));
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton closeButton;
    private JButton exportButton;
    /**
     * openButton, saveButton and printButton are public and visible outside the class; the other
     * components are private.
     */
    public JButton openButton;
    public JButton saveButton;
    private JButton homeButton;
    public JButton printButton;
    private JSeparator lowerSeparator;
    private JSeparator upperSeparator;
    private JSeparator middleSeparator;

    // End of variables declaration//GEN-END:variables
    private static final String[] strings;


    /**
     * Static entry points into the private run handlers, each taking the panel whose handler
     * should run.
     */
    static void onPrintClicked(RibbonMenuSecond menu, ActionEvent ae)
    {
        menu.runPrint(ae);
    }

    static void onSaveClicked(RibbonMenuSecond menu, ActionEvent ae)
    {
        menu.runSave(ae);
    }

    static void onHelpClicked(RibbonMenuSecond menu, ActionEvent ae)
    {
        menu.runHelp(ae);
    }

    static void onCloseClicked(RibbonMenuSecond menu, ActionEvent ae)
    {
        menu.runClose(ae);
    }

    static void onOpenClicked(RibbonMenuSecond menu, ActionEvent ae)
    {
        menu.runOpen(ae);
    }

    static void onHtmlExportClicked(RibbonMenuSecond menu, ActionEvent ae)
    {
        menu.runHtmlExport(ae);
    }


    /**
     * Uses the same per-character scheme as PrintPreviewPanel with its own five masks; every index
     * from 0 to 15 is used in this class.
     */
    static
    {
        // the stored strings are XOR-masked with a repeating five-value pattern
        String as[] =
        {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        // Each converted string is interned before being stored.
        for (int j = 0; j < as.length; j++)
        {
            char ac[] = as[j].toCharArray();
            for (int k = 0; k < ac.length; k++)
            {
                int mask;
                switch (k % 5)
                {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 25;
                    break;
                case 2:
                    mask = 41;
                    break;
                case 3:
                    mask = 64;
                    break;
                default:
                    mask = 122;
                    break;
                }
                ac[k] = (char) (ac[k] ^ mask);
            }
            as[j] = (new String(ac)).intern();
        }
        strings = as;
    }
}
