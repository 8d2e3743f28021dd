/*
 * Builds a horizontal, fixed toolbar holding a push button, landscape and portrait toggle buttons,
 * and a ruler check box, kept in step with the shared PrintSettings through the
 * PrintSettingsListener callbacks. The current orientation lives in a field, which setOrientation
 * and the static helpers used by the action and listener classes change. updateBorders then lowers
 * the border of the selected toggle and, in ribbon mode, mirrors the choice onto the ribbon's
 * radio buttons. The toggle buttons are static, so the toolbar built last owns them.
 */
package com.brabeza.ui;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

public class OrientationToolBar extends JToolBar implements PrintSettingsListener {
    public static int state = 1;
    private static JToggleButton landscapeButton;
    private static JToggleButton portraitButton;
    /**
     * Starts as PageOrientation's default; any value other than LANDSCAPE is shown as portrait.
     */
    private PageOrientation orientation;
    private final BevelBorder loweredBorder;
    private final EmptyBorder emptyBorder;
    private JCheckBox checkBox;
    private static final String[] strings;

    // the string table is stored XOR-encoded with a rotating five-value key
    static {
        String[] encoded = {"", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 5) {
                    case 0:
                        key = 56;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 68;
                        break;
                    case 3:
                        key = 10;
                        break;
                    default:
                        key = 99;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public OrientationToolBar() {
        super(SwingConstants.HORIZONTAL);
        orientation = PageOrientation.getDefaultOrientation();
        loweredBorder = new BevelBorder(BevelBorder.LOWERED);

        Insets insets = new Insets(3, 3, 3, 3);
        emptyBorder = new EmptyBorder(insets);
        setFloatable(false);

        buildLayout();

        // Registered only after buildLayout, so that callbacks find the buttons and check box
        // already built.
        PrintSettings.getInstance().addListener(this);
    }

    private void buildLayout() {
        buildButtons();
        addSeparator();
        buildOrientationButtons();
        addSeparator();

        checkBox = new JCheckBox(Translator.getString(strings[5]));
        // The listener is attached after this call, so this initial selection sends it no event.
        checkBox.setSelected(true);
        checkBox.addItemListener(new RulerCheckBoxListener(this));
        add(checkBox);
    }

    private void buildButtons() {
        JButton pushButton = new JButton(Translator.getString(strings[4]));
        pushButton.addActionListener(new ToolBarButtonListener(this));

        add(Box.createHorizontalStrut(30));
        add(pushButton);
    }

    private void buildOrientationButtons() {
        ButtonGroup group = new ButtonGroup();

        // A ColorUIResource found under the strings[0] key is copied under strings[1] before the
        // toggle buttons are created, so their look-and-feel reads it when they are installed.
        Object object = UIManager.get(strings[0]);
        if (object instanceof ColorUIResource) {
            ColorUIResource colorUIResource = (ColorUIResource) object;
            UIManager.put(strings[1], colorUIResource);
        }

        // first we add the landscape button
        ImageIcon icon = new ImageIcon(AppUtils.getBaseDir() + strings[3]);
        LandscapeAction landscapeListener = new LandscapeAction(this, PageOrientation.LANDSCAPE.toString(), icon);
        landscapeButton = new JToggleButton(landscapeListener);
        // The button matching the starting orientation gets the lowered bevel and is selected; the
        // other gets the 3-pixel empty border.
        landscapeButton.setBorder(isLandscape() ? loweredBorder : emptyBorder);
        landscapeButton.setSelected(isLandscape());

        add(landscapeButton);
        // The group keeps at most one of the two toggles selected.
        group.add(landscapeButton);

        // now we add the portrait button
        icon = new ImageIcon(AppUtils.getBaseDir() + strings[2]);
        PortraitAction portraitListener = new PortraitAction(this, PageOrientation.PORTRAIT.toString(), icon);
        portraitButton = new JToggleButton(portraitListener);
        portraitButton.setBorder(!isLandscape() ? loweredBorder : emptyBorder);
        portraitButton.setSelected(!isLandscape());
        add(portraitButton);
        group.add(portraitButton);
    }

    /**
     * For example, with LANDSCAPE the landscape toggle is lowered, the portrait toggle is flat,
     * and in ribbon mode only the ribbon's landscape radio is on.
     */
    private void updateBorders() {
        if (orientation == PageOrientation.LANDSCAPE) {
            landscapeButton.setBorder(loweredBorder);
            portraitButton.setBorder(emptyBorder);
            if (SPVFrame.isRibbonMode()) {
                JFrameRibbonTest.ribbon.landscapeRadio.setSelected(true);
                JFrameRibbonTest.ribbon.portraitRadio.setSelected(false);
            }
        } else {
            portraitButton.setBorder(loweredBorder);
            landscapeButton.setBorder(emptyBorder);
            if (SPVFrame.isRibbonMode()) {
                JFrameRibbonTest.ribbon.landscapeRadio.setSelected(false);
                JFrameRibbonTest.ribbon.portraitRadio.setSelected(true);
            }
        }
    }

    public boolean isLandscape() {
        return orientation == PageOrientation.LANDSCAPE;
    }

    @Override
    public void setOrientation(PageOrientation orientation) {
        this.orientation = orientation;
        updateBorders();
    }

    @Override
    public void setChecked(boolean checked) {
        // JCheckBox notifies its item listeners when the selection actually changes, so this also
        // reaches RulerCheckBoxListener; in ribbon mode the ribbon's check box is set to match.
        checkBox.setSelected(checked);
        if (SPVFrame.isRibbonMode()) {
            JFrameRibbonTest.ribbon.showRulerCheck.setSelected(checked);
        }
    }

    static JCheckBox getCheckBox(OrientationToolBar toolBar) {
        return toolBar.checkBox;
    }

    /**
     * Only stores and returns the value; the caller must call updateBordersOf afterwards for the
     * buttons to show it.
     */
    static PageOrientation setOrientationOf(OrientationToolBar toolBar, PageOrientation orientation) {
        toolBar.orientation = orientation;

        return orientation;
    }

    static void updateBordersOf(OrientationToolBar toolBar) {
        toolBar.updateBorders();
    }

    static PageOrientation getOrientationOf(OrientationToolBar toolBar) {
        return toolBar.orientation;
    }
}
