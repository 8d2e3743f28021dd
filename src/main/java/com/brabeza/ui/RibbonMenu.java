/*
 * Builds a ribbon-style menu panel: a column of buttons placed at fixed pixel positions by
 * AbsoluteLayout, with their texts taken from a static string table and passed through Translator.
 * The static initializer fills that table once, before any instance exists. The constructor must
 * first create every component in initComponents, then overwrite the placeholder icon and texts,
 * then pick a font size. Each click goes to a handler class holding this panel, then to a static
 * forwarder, then to a private method that fires the matching menu item from
 * SPVFrame.getMenuItems(). updateButtonTexts refreshes the four recent-file rows from recentItems
 * and resizes the panel's preferred width to fit them.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/*
 * Main frame menu. In "ribbon" style.
 */
public class RibbonMenu extends RibbonPanel {

    /**
     * Shared lookup table for every font name, label, placeholder and translation key used below;
     * callers index it by position, so the order of entries must not change.
     */
    private final static String[] strings;

    static {
        // The length of this array sets the table size; indices up to 31 are read later, so it
        // needs at least 32 entries.
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        // Entries are processed in order, so index k of the table always corresponds to index k of
        // the source array.
        for (int k = 0; k < encoded.length; k++) {
            strings[k] = decode(encoded[k]);
        }
    }

    // Strings are stored XOR-obfuscated with a rolling five-value key
    private static String decode(String encoded) {
        // toCharArray returns a fresh copy, so XORing it in place leaves the input string
        // untouched.
        char[] chars = encoded.toCharArray();
        int n = 0;
        while (n < chars.length) {
            int key;
            // The key depends only on the position modulo 5. For example, positions 0, 5 and 10
            // use 64, and position 7 uses 7 % 5 = 2, so 33. XOR is its own inverse, so running the
            // routine twice returns the input.
            switch (n % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 39;
                    break;
                default:
                    key = 28;
                    break;
            }
            // Every key is below 128, so only the low seven bits of each char can change.
            chars[n] = (char) (chars[n] ^ key);
            n++;
        }
        // intern returns the canonical instance, so equal results share one String object.
        return new String(chars).intern();
    }

    private JButton hiddenButton;
    private JButton bottomButton;

    /**
     * These buttons are public, so code outside this class can reach them; initComponents creates
     * them disabled.
     */
    public JButton topButton;
    public JButton secondButton;

    private JButton titleLabel;

    private JButton lowerButton;
    public JButton lastButton;
    private JButton cell0Button;
    private JButton cell1Button;
    private JButton cell2Button;
    private JButton cell3Button;
    public JButton thirdButton;
    private JSeparator separator120;
    private JSeparator separator300;
    private JSeparator separator240;
    private JSeparator separator28;
    private JSeparator separator240b;
    private JSeparator separator270;

    /**
     * Builds the icon path by plain concatenation of the temp directory and a table entry, with no
     * separator added. It replaces the icon set in initComponents, so it must run after that
     * method, or titleLabel is still null.
     */
    private void applyIcon() {
        titleLabel.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[11]));
    }

    /**
     * Each button label is the prefix strings[6] plus a translated key. topButton and secondButton
     * share key strings[7] and differ only in their suffix (9 versus 10). setLabel is the older
     * AbstractButton name for setText. These calls overwrite the placeholder texts set in
     * initComponents.
     */
    private void applyLabels() {
        titleLabel.setText(" " + Translator.getString(strings[5]));
        topButton.setText(strings[6] + Translator.getString(strings[7]) + strings[9]);
        secondButton.setLabel(strings[6] + Translator.getString(strings[7]) + strings[10]);
        thirdButton.setText(strings[6] + Translator.getString(strings[4]));
        lastButton.setLabel(strings[6] + Translator.getString(strings[8]));
        bottomButton.setLabel(strings[6] + Translator.getString(strings[2]));
        lowerButton.setLabel(strings[6] + Translator.getString(strings[3]));
    }

    public RibbonMenu() {
        // build the components
        initComponents();

        // apply icon and labels
        applyIcon();
        applyLabels();

        // modify font size appropriately
        int font_size;
        // Windows always gets 12. Elsewhere, look-and-feel mode 1 gets 12 and any other mode gets
        // 16.
        if (AppUtils.isWindowsOs())
            font_size = 12;
        else
            if (AppUtils.getLookAndFeelMode()==1)
                font_size = 12;
            else
                font_size = 16;

        // This overrides the choice above. For example, a non-Windows mode-2 setup gets 16, but
        // drops to 12 whenever the translation of strings[1] differs from strings[0].
        if (! Translator.getString(strings[1]).equals(strings[0])) {
            font_size = 12;
        }

        // This is called last, so every child component already exists and carries its final text
        // when the panel is passed in.
        JFrameRibbonTest.applyFont(this, font_size);
    }

    /**
     * First gives each of the four recent-file rows a placeholder: its own prefix, then the
     * translated strings[17], then strings[12]. The loop below may then replace these with real
     * recent-item texts.
     */
    public void updateButtonTexts() {
        cell0Button.setText(strings[13] + Translator.getString(strings[17]) + strings[12]);
        cell1Button.setText(strings[14] + Translator.getString(strings[17]) + strings[12]);
        cell2Button.setText(strings[16] + Translator.getString(strings[17]) + strings[12]);
        cell3Button.setText(strings[15] + Translator.getString(strings[17]) + strings[12]);
        SPVFrame.getArguments();

        // widen the panel when a button text is too long
        int max_size = 250;
        FontMetrics fontMetrics = getFontMetrics(cell0Button.getFont());
        try {
            // Visits at most four slots, matching cell0 to cell3. getText is read before the null
            // test, so an empty slot ends the loop through the exception handler, as does a
            // recentItems array shorter than four. Rows after that point keep their placeholder
            // texts.
            for (int i=0; i < 4; i++) {
                int sWidth = fontMetrics.stringWidth(SPVFrame.getMenuItems().recentItems[i].getText());
                if (sWidth > max_size)
                    max_size = sWidth + 50;

                if (SPVFrame.getMenuItems().recentItems[i] == null)
                    break;

                switch (i) {
                    case 0:
                        cell0Button.setText(SPVFrame.getMenuItems().recentItems[i].getText());
                        break;
                    case 1:
                        cell1Button.setText(SPVFrame.getMenuItems().recentItems[i].getText());
                        break;
                    case 2:
                        cell2Button.setText(SPVFrame.getMenuItems().recentItems[i].getText());
                        break;
                    case 3:
                        cell3Button.setText(SPVFrame.getMenuItems().recentItems[i].getText());
                        break;
                }
            }
        } catch (Exception ignored) {
            // ignored
        }

        // Only the width changes and the height is kept. For example, the initial 400x330 becomes
        // 250x330 when no text exceeds 250 pixels.
        Dimension size = getPreferredSize();
        size.setSize(max_size, size.height);
        setPreferredSize(size);
    }

    /**
     * Called from the constructor to create and lay out the components of the form.
     */
    private void initComponents() {

        hiddenButton = new JButton();
        titleLabel = new RibbonButton();
        separator240b = new JSeparator();
        topButton = new RibbonButton();
        secondButton = new RibbonButton();
        thirdButton = new RibbonButton();
        lastButton = new RibbonButton();
        separator28 = new JSeparator();
        separator120 = new JSeparator();
        separator300 = new JSeparator();
        separator240 = new JSeparator();
        cell0Button = new RibbonButton();
        cell1Button = new RibbonButton();
        cell2Button = new RibbonButton();
        cell3Button = new RibbonButton();
        bottomButton = new RibbonButton();
        lowerButton = new RibbonButton();
        separator270 = new JSeparator();

        // Font style 0 is Font.PLAIN, and every button uses the family name from strings[28].
        hiddenButton.setFont(new java.awt.Font(strings[28], 0, 14));
        hiddenButton.setText(strings[25]);
        hiddenButton.setActionCommand("");
        hiddenButton.setContentAreaFilled(false);
        hiddenButton.setEnabled(false);
        hiddenButton.setFocusPainted(false);
        hiddenButton.setFocusable(false);
        hiddenButton.setHorizontalAlignment(SwingConstants.LEFT);
        hiddenButton.setMargin(new Insets(0, 0, 0, 0));
        hiddenButton.setMaximumSize(new Dimension(57, 26));
        hiddenButton.setMinimumSize(new Dimension(57, 26));
        hiddenButton.setPreferredSize(new Dimension(57, 26));
        hiddenButton.addActionListener(new HiddenEntryClickHandler(this));

        // The panel's minimum and maximum are 57x26, but its preferred size is 400x330.
        // updateButtonTexts later rewrites the preferred width.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(400, 330));
        // AbsoluteConstraints give x, y, width and height; a height of -1 means the component's
        // preferred height. Rows are 30 pixels tall and stacked by y.
        setLayout(new AbsoluteLayout());

        titleLabel.setFont(new java.awt.Font(strings[28], 0, 16));
        // This placeholder icon is replaced by applyIcon in the constructor.
        titleLabel.setIcon(new ImageIcon(strings[20]));
        titleLabel.setText(strings[29]);
        titleLabel.setBorderPainted(false);
        titleLabel.setContentAreaFilled(false);
        titleLabel.setFocusPainted(false);
        titleLabel.setFocusable(false);
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        titleLabel.setMargin(new Insets(0, 0, 0, 0));
        titleLabel.addActionListener(new OpenLinkClickHandler(this));
        // A y of -2 lifts the title two pixels above the panel edge. Rows are 930 wide, wider than
        // the 400 preferred width, so the panel's size clips them.
        add(titleLabel, new AbsoluteConstraints(0, -2, 930, 30));
        add(separator240b, new AbsoluteConstraints(0, 240, 930, -1));

        // Starts disabled, like the second, third and last buttons; the recent-file, settings and
        // exit rows start enabled.
        topButton.setFont(new java.awt.Font(strings[28], 0, 16));
        topButton.setText(strings[18]);
        topButton.setBorderPainted(false);
        topButton.setContentAreaFilled(false);
        topButton.setEnabled(false);
        topButton.setFocusPainted(false);
        topButton.setFocusable(false);
        topButton.setHorizontalAlignment(SwingConstants.LEFT);
        topButton.setMargin(new Insets(1, 1, 0, 0));
        topButton.setMaximumSize(new Dimension(57, 26));
        topButton.setMinimumSize(new Dimension(57, 26));
        topButton.setPreferredSize(new Dimension(57, 26));
        topButton.addActionListener(new HtmlExportClickHandler(this));
        // The export and save rows occupy y = 30, 60 and 90; the separator at 120 divides them
        // from the recent-file rows.
        add(topButton, new AbsoluteConstraints(0, 30, 930, 30));

        secondButton.setFont(new java.awt.Font(strings[28], 0, 16));
        secondButton.setBorderPainted(false);
        secondButton.setContentAreaFilled(false);
        secondButton.setEnabled(false);
        secondButton.setFocusPainted(false);
        secondButton.setFocusable(false);
        secondButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondButton.setLabel(strings[21]);
        secondButton.setMargin(new Insets(1, 1, 0, 0));
        secondButton.setMaximumSize(new Dimension(57, 26));
        secondButton.setMinimumSize(new Dimension(57, 26));
        secondButton.setPreferredSize(new Dimension(57, 26));
        secondButton.addActionListener(new TextExportClickHandler(this));
        add(secondButton, new AbsoluteConstraints(0, 60, 930, 30));

        thirdButton.setFont(new java.awt.Font(strings[28], 0, 16));
        thirdButton.setText(strings[22]);
        thirdButton.setActionCommand("");
        thirdButton.setBorderPainted(false);
        thirdButton.setContentAreaFilled(false);
        thirdButton.setEnabled(false);
        thirdButton.setFocusPainted(false);
        thirdButton.setFocusable(false);
        thirdButton.setHorizontalAlignment(SwingConstants.LEFT);
        thirdButton.setMargin(new Insets(1, 1, 0, 0));
        thirdButton.setMaximumSize(new Dimension(57, 26));
        thirdButton.setMinimumSize(new Dimension(57, 26));
        thirdButton.setPreferredSize(new Dimension(57, 26));
        thirdButton.addActionListener(new SaveAsClickHandler(this));
        add(thirdButton, new AbsoluteConstraints(0, 90, 930, 30));

        lastButton.setFont(new java.awt.Font(strings[28], 0, 16));
        lastButton.setBorderPainted(false);
        lastButton.setContentAreaFilled(false);
        lastButton.setEnabled(false);
        lastButton.setFocusPainted(false);
        lastButton.setFocusable(false);
        lastButton.setHorizontalAlignment(SwingConstants.LEFT);
        lastButton.setLabel(strings[19]);
        lastButton.setMargin(new Insets(1, 1, 0, 0));
        lastButton.setMaximumSize(new Dimension(57, 26));
        lastButton.setMinimumSize(new Dimension(57, 26));
        lastButton.setPreferredSize(new Dimension(57, 26));
        lastButton.addActionListener(new LinkClickHandler(this));
        // Shares y = 240 with separator240b and with separator240, whose explicit height of 10
        // overlaps the top of this row.
        add(lastButton, new AbsoluteConstraints(0, 240, 930, 30));
        add(separator28, new AbsoluteConstraints(0, 28, 930, -1));
        add(separator120, new AbsoluteConstraints(0, 120, 930, -1));
        add(separator300, new AbsoluteConstraints(0, 300, 930, -1));
        add(separator240, new AbsoluteConstraints(0, 240, 870, 10));

        // The recent-file rows use zero margins, while the action rows use 1,1 top-left insets.
        // They fill y = 120 through 210 in steps of 30.
        cell0Button.setFont(new java.awt.Font(strings[28], 0, 16));
        cell0Button.setText(strings[27]);
        cell0Button.setActionCommand("");
        cell0Button.setBorderPainted(false);
        cell0Button.setContentAreaFilled(false);
        cell0Button.setFocusPainted(false);
        cell0Button.setFocusable(false);
        cell0Button.setHorizontalAlignment(SwingConstants.LEFT);
        cell0Button.setMargin(new Insets(0, 0, 0, 0));
        cell0Button.setMaximumSize(new Dimension(57, 26));
        cell0Button.setMinimumSize(new Dimension(57, 26));
        cell0Button.setPreferredSize(new Dimension(57, 26));
        // Each handler receives this panel and routes its click through the matching static
        // forwarder below.
        cell0Button.addActionListener(new RecentFile1ClickHandler(this));
        add(cell0Button, new AbsoluteConstraints(0, 120, 930, 30));

        cell1Button.setFont(new java.awt.Font(strings[28], 0, 16));
        cell1Button.setText(strings[23]);
        cell1Button.setActionCommand("");
        cell1Button.setBorderPainted(false);
        cell1Button.setContentAreaFilled(false);
        cell1Button.setFocusPainted(false);
        cell1Button.setFocusable(false);
        cell1Button.setHorizontalAlignment(SwingConstants.LEFT);
        cell1Button.setMargin(new Insets(0, 0, 0, 0));
        cell1Button.setMaximumSize(new Dimension(57, 26));
        cell1Button.setMinimumSize(new Dimension(57, 26));
        cell1Button.setPreferredSize(new Dimension(57, 26));
        cell1Button.addActionListener(new RecentFile2ClickHandler(this));
        add(cell1Button, new AbsoluteConstraints(0, 150, 930, 30));

        cell2Button.setFont(new java.awt.Font(strings[28], 0, 16));
        cell2Button.setText(strings[24]);
        cell2Button.setActionCommand("");
        cell2Button.setBorderPainted(false);
        cell2Button.setContentAreaFilled(false);
        cell2Button.setFocusPainted(false);
        cell2Button.setFocusable(false);
        cell2Button.setHorizontalAlignment(SwingConstants.LEFT);
        cell2Button.setMargin(new Insets(0, 0, 0, 0));
        cell2Button.setMaximumSize(new Dimension(57, 26));
        cell2Button.setMinimumSize(new Dimension(57, 26));
        cell2Button.setPreferredSize(new Dimension(57, 26));
        cell2Button.addActionListener(new RecentFile3ClickHandler(this));
        add(cell2Button, new AbsoluteConstraints(0, 180, 930, 30));

        cell3Button.setFont(new java.awt.Font(strings[28], 0, 16));
        cell3Button.setText(strings[26]);
        cell3Button.setActionCommand("");
        cell3Button.setBorderPainted(false);
        cell3Button.setContentAreaFilled(false);
        cell3Button.setFocusPainted(false);
        cell3Button.setFocusable(false);
        cell3Button.setHorizontalAlignment(SwingConstants.LEFT);
        cell3Button.setMargin(new Insets(0, 0, 0, 0));
        cell3Button.setMaximumSize(new Dimension(57, 26));
        cell3Button.setMinimumSize(new Dimension(57, 26));
        cell3Button.setPreferredSize(new Dimension(57, 26));
        cell3Button.addActionListener(new RecentFile4ClickHandler(this));
        add(cell3Button, new AbsoluteConstraints(0, 210, 930, 30));

        bottomButton.setFont(new java.awt.Font(strings[28], 0, 16));
        bottomButton.setBorderPainted(false);
        bottomButton.setContentAreaFilled(false);
        bottomButton.setFocusPainted(false);
        bottomButton.setFocusable(false);
        bottomButton.setHorizontalAlignment(SwingConstants.LEFT);
        bottomButton.setLabel(strings[31]);
        bottomButton.setMargin(new Insets(1, 1, 0, 0));
        bottomButton.setMaximumSize(new Dimension(57, 26));
        bottomButton.setMinimumSize(new Dimension(57, 26));
        bottomButton.setPreferredSize(new Dimension(57, 26));
        bottomButton.addActionListener(new ExitClickHandler(this));
        // Although created earlier, this row sits below lowerButton: lowerButton is at y = 270 and
        // this one at y = 300.
        add(bottomButton, new AbsoluteConstraints(0, 300, 930, 30));

        lowerButton.setFont(new java.awt.Font(strings[28], 0, 16));
        lowerButton.setBorderPainted(false);
        lowerButton.setContentAreaFilled(false);
        lowerButton.setFocusPainted(false);
        lowerButton.setFocusable(false);
        lowerButton.setHorizontalAlignment(SwingConstants.LEFT);
        lowerButton.setLabel(strings[30]);
        lowerButton.setMargin(new Insets(1, 1, 0, 0));
        lowerButton.setMaximumSize(new Dimension(57, 26));
        lowerButton.setMinimumSize(new Dimension(57, 26));
        lowerButton.setPreferredSize(new Dimension(57, 26));
        lowerButton.addActionListener(new SettingsClickHandler(this));
        add(lowerButton, new AbsoluteConstraints(0, 270, 930, 30));
        add(separator270, new AbsoluteConstraints(0, 270, 930, -1));
    }

    /* Actions */

    private void invokeLinkAction(ActionEvent e) {
        // Invokes only the first listener registered on linkButton, so at least one must exist.
        // The event comes from RibbonPanel.itemEvent for that same item.
        SPVFrame.getMenuItems().linkButton.getActionListeners()[0].actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().linkButton));
    }

    /**
     * Does nothing; it is reachable only through forwardIgnore.
     */
    private void ignoreAction(ActionEvent e) {
        // NOP
    }

    private void invokeSaveAs(ActionEvent e) {
        // Like invokeLinkAction, this uses the item's first listener rather than its Action.
        SPVFrame.getMenuItems().saveAsItem.getActionListeners()[0].actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().saveAsItem));
    }

    private void invokeHtmlExport(ActionEvent e) {
        // Goes through the item's Action, so the item must have one set, or getAction returns
        // null.
        SPVFrame.getMenuItems().htmlExportItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().htmlExportItem));
    }

    private void invokeTextExport(ActionEvent e) {
        SPVFrame.getMenuItems().textExportItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().textExportItem));
    }

    private void invokeOpenLink(ActionEvent e) {
        SPVFrame.getMenuItems().openLinkItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().openLinkItem));
    }

    private void openRecentFile4(ActionEvent e) {
        // An empty slot makes the click do nothing. After opening, the panel's focus listener, if
        // any, gets focusLost with a null event, so that listener must accept null.
        if (SPVFrame.getMenuItems().recentItems[3] != null) {
            SPVFrame.getMenuItems().recentItems[3].getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().recentItems[3]));
            if (getFocusListener() != null)
                getFocusListener().focusLost(null);
        }
    }

    private void openRecentFile1(ActionEvent e) {
        // Slot 0 backs cell0Button; slots 1 to 3 back the next rows in order.
        if (SPVFrame.getMenuItems().recentItems[0] != null) {
            SPVFrame.getMenuItems().recentItems[0].getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().recentItems[0]));
            if (getFocusListener() != null)
                getFocusListener().focusLost(null);
        }
    }

    private void openRecentFile2(ActionEvent e) {
        if (SPVFrame.getMenuItems().recentItems[1] != null) {
            SPVFrame.getMenuItems().recentItems[1].getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().recentItems[1]));
            if (getFocusListener() != null)
                getFocusListener().focusLost(null);
        }
    }

    private void openRecentFile3(ActionEvent e) {
        if (SPVFrame.getMenuItems().recentItems[2] != null) {
            SPVFrame.getMenuItems().recentItems[2].getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().recentItems[2]));
            if (getFocusListener() != null)
                getFocusListener().focusLost(null);
        }
    }

    private void exitApplication(ActionEvent e) {
        // prepareExit runs first. The window position is saved only while a file is selected.
        // System.exit(0) then ends the JVM, so nothing after it runs.
        JFrameRibbonTest.prepareExit();
        if (SPVFrame.instance.isFileSelected())
            SPVFrame.instance.saveWindowPosition();
        System.exit(0);
    }

    private void invokeSettings(ActionEvent e) {
        // Like the other getAction routes, this needs an Action set on settingsItem.
        SPVFrame.getMenuItems().settingsItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().settingsItem));
    }

    // Forwarders used by the action listener classes

    static void forwardIgnore(RibbonMenu menu, ActionEvent e) {
        // These package-level static forwarders let the separate handler classes, which each hold
        // a RibbonMenu, reach its private action methods. Each one just passes the event through
        // unchanged.
        menu.ignoreAction(e);
    }

    static void forwardOpenLink(RibbonMenu menu, ActionEvent e) {
        menu.invokeOpenLink(e);
    }

    static void forwardSaveAs(RibbonMenu menu, ActionEvent e) {
        menu.invokeSaveAs(e);
    }

    static void forwardLinkAction(RibbonMenu menu, ActionEvent e) {
        menu.invokeLinkAction(e);
    }

    static void forwardHtmlExport(RibbonMenu menu, ActionEvent e) {
        menu.invokeHtmlExport(e);
    }

    static void forwardTextExport(RibbonMenu menu, ActionEvent e) {
        menu.invokeTextExport(e);
    }

    static void forwardRecentFile1(RibbonMenu menu, ActionEvent e) {
        // Recent-file forwarders are numbered from 1, while the recentItems slots they reach are
        // numbered from 0.
        menu.openRecentFile1(e);
    }

    static void forwardRecentFile2(RibbonMenu menu, ActionEvent e) {
        menu.openRecentFile2(e);
    }

    static void forwardRecentFile3(RibbonMenu menu, ActionEvent e) {
        menu.openRecentFile3(e);
    }

    static void forwardRecentFile4(RibbonMenu menu, ActionEvent e) {
        menu.openRecentFile4(e);
    }

    static void forwardExit(RibbonMenu menu, ActionEvent e) {
        // Never returns, because exitApplication ends the process.
        menu.exitApplication(e);
    }

    static void forwardSettings(RibbonMenu menu, ActionEvent e) {
        menu.invokeSettings(e);
    }

}
