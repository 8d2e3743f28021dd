/*
 * Builds a six-group Swing ribbon of view buttons, filter combo boxes and option controls, and
 * sends their events to the main frame, the active data table and the details panel. Construction
 * runs initComponents to create and nest every component. It then runs applyIcons and applyTexts
 * to fill in images and translated captions, adjusts group widths and positions for the platform
 * and locale, and attaches a popup menu to each group. Each control gets a listener object that
 * holds this tab, and the static entry points at the bottom forward to the private handlers. Many
 * branches read the shared RibbonPanel.mode, which the constructor can raise; refreshTypeCombo and
 * fillComboFromBox rebuild combo contents after construction.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * This class represents the ribbon in SPV
 */
public class HomeTab extends JPanel {


    /**
     * Holds the six ribbon group panels in the fixed order one to six and is filled once by the
     * constructor. getPanel indexes into it, so callers see that order no matter where each group
     * sits on screen.
     */
    private ArrayList<Component> panelList = null;
    /**
     * Popup list of caller-supplied buttons. addMenuItem appends to it, refreshMenu resets it, and
     * showMenuAtButton initialises it and shows it below the clicked button.
     */
    public ButtonListPanel actionMenu;
    /**
     * Popup shown below groupFiveButtonC by handleButtonClick. It gets its RibbonPopupMenu in the
     * constructor, so it can be shown only after construction.
     */
    public ContextMenu contextMenu;
    /**
     * Makes viewRadioA and viewRadioB mutually exclusive. Both are added in the constructor, after
     * initComponents has created them.
     */
    private ButtonGroup viewGroup;
    public JButton viewButton;
    /**
     * Each of the six arrow buttons below is passed to one RibbonComboBox when that combo is
     * created and gets its own listener. The constructor then removes all six from their parent
     * panels, so none is ever on screen, though each stays reachable through its field.
     */
    private JButton spinUpButtonA;
    private JButton spinDownButtonA;
    private JButton spinUpButtonB;
    private JButton spinDownButtonB;
    private JButton spinUpButtonC;
    private JButton spinUpButtonD;
    public JButton groupThreeButtonB;
    /**
     * Static, so every HomeTab shares it. Each construction assigns a new button here, and
     * applyTexts and the constructor's relayout then work on that newly assigned button.
     */
    public static JButton actionButton;
    public JButton groupSixButtonB;
    public JButton groupFourButtonA;
    public JButton groupSixButtonA;
    public JButton groupOneButtonA;
    public JButton groupThreeButtonC;
    public JButton groupOneButtonC;
    public JButton groupTwoButtonC;
    public JButton groupTwoButtonA;
    public JButton groupTwoButtonB;
    public JButton groupFourButtonB;
    public JButton groupSevenButton;
    public JButton groupThreeButtonA;
    public JButton groupOneButtonB;
    public JButton groupFiveButtonC;
    public JButton groupFiveButtonA;
    public JButton groupFiveButtonB;
    public JCheckBox optionCheckBox;
    /**
     * entryCombo, groupCombo, secondaryCombo, typeCombo and sortCombo are mirrored by index into
     * combos of the active DataTablePanel's filter by syncComboSelection, so their item order must
     * match the filter's.
     */
    public JComboBox entryCombo;
    /**
     * Chooses the details view in handlePredecessorChange. Its three entries map by index to three
     * PredecessorType values, so its model must keep that order.
     */
    private JComboBox headerCombo;
    public JComboBox groupCombo;
    public JComboBox secondaryCombo;
    public JComboBox typeCombo;
    public JComboBox sortCombo;
    private JLabel sectionTitleF;
    public JLabel captionLabelB;
    private JLabel captionLabelA;
    private JLabel sectionTitleC;
    private JLabel sectionTitleE;
    public JLabel captionLabelC;
    private JLabel sectionTitleD;
    public JLabel captionLabelD;
    public JLabel captionLabelE;
    public JLabel captionLabelF;
    private JLabel sectionTitleA;
    private JLabel sectionTitleB;
    private JPanel radioFlowB;
    private JPanel ribbonGroupOneBody;
    private JPanel radioRowA;
    private JPanel ribbonGroupTwoBody;
    private JPanel buttonHolderA;
    private JPanel buttonGridB;
    private JPanel buttonGridE;
    private JPanel buttonRowB;
    private JPanel buttonGridC;
    private JPanel ribbonGroupFourBody;
    private JPanel ribbonGroupFiveBody;
    private JPanel ribbonGroupThreeBody;
    private JPanel controlPanelB;
    private JPanel controlPanelA;
    private JPanel radioGridA;
    private JPanel ribbonGroupSixBody;
    private JPanel buttonRowC;
    private JPanel buttonGridD;
    private JPanel radioFlowA;
    private JPanel radioRowB;
    private JPanel buttonGridA;
    private JPanel ribbonGroupFour;
    private JPanel ribbonGroupSix;
    private JPanel ribbonGroupThree;
    private JPanel ribbonGroupFive;
    private JPanel ribbonGroupOne;
    private JPanel ribbonGroupTwo;
    public JRadioButton viewRadioA;
    public JRadioButton viewRadioB;
    private JSeparator separatorA;
    private JSeparator separatorB;
    private JSeparator separatorC;
    private JSeparator separatorD;
    private JSeparator separatorE;
    private JSeparator separatorF;

    /**
     * Lookup table of 127 entries, used by index throughout the class for captions, the font face,
     * icon file names and translation keys. It is filled once during class initialisation, before
     * any instance exists, and nothing in this class writes to it afterwards.
     */
    private static final String[] strings;

    static {
        // Each entry is decoded by XOR-ing its characters with a repeating five-value key
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""
        };
        // The pool is sized 127 separately from the literal array. Indexes used elsewhere go up to
        // 126, and a literal array longer than 127 would throw ArrayIndexOutOfBoundsException
        // here.
        String[] pool = new String[127];
        // Each encoded entry fills the same index in the pool, so strings[n] always comes from
        // literal n.
        for (int index = 0; index < encoded.length; index++) {
            char[] chunk = encoded[index].toCharArray();
            int pos = 0;
            // Each character is transformed in place. The key depends only on the character's
            // position inside its own entry, and that position restarts at 0 for every entry.
            while (pos < chunk.length) {
                int key;
                // The key cycles every five positions. For example, position 7 gives 7 % 5 = 2 and
                // key 21, while position 10 wraps back to case 0 and key 111.
                switch (pos % 5) {
                    case 0:
                        key = 111;
                        break;
                    case 1:
                        key = 20;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 16;
                        break;
                    default:
                        key = 3;
                        break;
                }
                // Every key is below 128, so only the low seven bits of each char change. Applying
                // the same key twice gives back the input, so the transform is its own inverse.
                chunk[pos] = (char) (chunk[pos] ^ key);
                pos++;
            }
            // intern() returns the canonical pooled instance, so identical entries share one
            // String object.
            pool[index] = new String(chunk).intern();
        }
        strings = pool;
    }

    /**
     * Applies icons to ribbon buttons.
     */
    private void applyIcons() {
        // Must run after initComponents, since every button field is null before it. Each icon
        // path is the directory from AppUtils.getTempDir() with a fixed entry appended directly;
        // no separator is added here. ImageIcon(String) does not throw when the file is absent,
        // and the button then shows no image. groupOneButtonA and groupThreeButtonC both use entry
        // 124, so they show the same picture.
        groupOneButtonA.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[124]));
        groupOneButtonB.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[117]));
        groupOneButtonC.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[120]));

        groupTwoButtonA.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[126]));
        groupTwoButtonB.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[114]));
        groupTwoButtonC.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[125]));

        groupThreeButtonA.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[111]));
        groupThreeButtonB.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[113]));
        groupThreeButtonC.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[124]));

        groupFourButtonA.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[118]));
        groupFourButtonB.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[121]));

        groupFiveButtonA.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[115]));
        groupFiveButtonB.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[116]));
        groupFiveButtonC.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[112]));

        groupSixButtonA.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[110]));
        groupSixButtonB.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[123]));

        // The two view buttons beside the radio buttons get their icons last, using entries 122
        // and 119.
        viewButton.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[122]));
        groupSevenButton.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[119]));
    }

    /**
     * Applies translated text to all ribbon labels and buttons.
     */
    private void applyTexts() {
        // genAll is the translated key 0. It becomes entry 0 of five of the combos rebuilt below,
        // and refreshTypeCombo computes the same value again on its own.
        String genAll = Translator.getString(strings[0]);

        // Each of the three header options joins two translated keys with the untranslated entry
        // 34 between them; keys 24 and 37 each appear in two options. handlePredecessorChange
        // relies on this order, because indexes 0, 1 and 2 select three different PredecessorType
        // views.
        String[] sortOptions = new String[]{Translator.getString(strings[24]) + strings[34] + Translator.getString(strings[37]),
                Translator.getString(strings[24]) + strings[34] + Translator.getString(strings[16]),
                Translator.getString(strings[37]) + strings[34] + Translator.getString(strings[32])
        };
        // Replaces the three-item placeholder model from initComponents. The strings go through
        // ComboItem.wrap before becoming model items, unlike secondaryCombo below, which receives
        // plain strings.
        headerCombo.setModel(new DefaultComboBoxModel<>(ComboItem.wrap(Arrays.asList(sortOptions))));

        // genAll followed by twelve date options from DateFilterToolBar's static fields, in a
        // fixed order. syncComboSelection copies entryCombo's index to the filter's date combo, so
        // this order must match that combo's.
        String[] entryOptions = new String[]{genAll,
                DateFilterToolBar.dateOption1,
                DateFilterToolBar.dateOption2,
                DateFilterToolBar.dateOption3,
                DateFilterToolBar.dateOption4,
                DateFilterToolBar.dateOption5,
                DateFilterToolBar.dateOption6,
                DateFilterToolBar.dateOption7,
                DateFilterToolBar.dateOption8,
                DateFilterToolBar.dateOption9,
                DateFilterToolBar.dateOption10,
                DateFilterToolBar.dateOption11,
                DateFilterToolBar.dateOption12
        };
        entryCombo.setModel(new DefaultComboBoxModel<>(ComboItem.wrap(Arrays.asList(entryOptions))));
        // secondaryCombo starts with only genAll, as a plain String rather than a wrapped item.
        // fillComboFromBox later clears it and refills it from another combo.
        secondaryCombo.setModel(new DefaultComboBoxModel<>(new String[]{genAll}));

        String[] groupOptions = new String[]{genAll, DateFilterToolBar.levelOption1, "", ""};
        groupCombo.setModel(new DefaultComboBoxModel<>(ComboItem.wrap(Arrays.asList(groupOptions))));

        // genAll plus seven status options. syncComboSelection maps typeCombo to the filter's
        // status combo, not to its type combo, so this list must follow the status combo's order.
        String[] activityOptions = new String[]{genAll,
                DateFilterToolBar.statusOption1,
                DateFilterToolBar.statusOption2,
                DateFilterToolBar.statusOption3,
                DateFilterToolBar.statusOption4,
                DateFilterToolBar.statusOption5,
                DateFilterToolBar.statusOption6,
                DateFilterToolBar.statusOption7
        };
        typeCombo.setModel(new DefaultComboBoxModel<>(ComboItem.wrap(Arrays.asList(activityOptions))));
        String[] sortList;
        // With frame arguments and mode 0 the sort list has six items, the last being the
        // untranslated entry 1. In every other case it has the five shared items. For example,
        // hasArguments true with mode 0 gives indexes 0 to 5, and refreshTypeCombo selects index 5
        // under the same condition.
        if (SPVFrame.hasArguments()) {
            sortList = new String[]{genAll,
                    DateFilterToolBar.typeOption1,
                    DateFilterToolBar.typeOption2,
                    DateFilterToolBar.typeOption3,
                    DateFilterToolBar.typeOption4,
                    strings[1]
            };
            if (RibbonPanel.mode != 0) {
                sortList = new String[]{genAll,
                        DateFilterToolBar.typeOption1,
                        DateFilterToolBar.typeOption2,
                        DateFilterToolBar.typeOption3,
                        DateFilterToolBar.typeOption4
                };
            }
        } else {
            sortList = new String[]{genAll,
                    DateFilterToolBar.typeOption1,
                    DateFilterToolBar.typeOption2,
                    DateFilterToolBar.typeOption3,
                    DateFilterToolBar.typeOption4
            };
        }
        // Same selection rules as refreshTypeCombo. Changing one list without the other makes the
        // initial and the refreshed sort options differ.
        sortCombo.setModel(new DefaultComboBoxModel<>(ComboItem.wrap(Arrays.asList(sortList))));

        String s1 = Translator.getString(strings[23]);
        // groupThreeButtonC and groupFiveButtonC both append the fixed entry 22 after their
        // translated caption. Every other button uses the translation alone.
        groupThreeButtonC.setText(s1 + strings[22]);

        String s2 = Translator.getString(strings[8]);
        sectionTitleF.setText(s2 );


        String s3 = Translator.getString(strings[18]);
        viewButton.setText(s3);

        String s4 = Translator.getString(strings[35]);
        // The leading space is the only gap between viewRadioB and this button, because their
        // FlowLayout uses zero gaps.
        groupSevenButton.setText(" " + s4);

        String s5 = Translator.getString(strings[13]);
        sectionTitleD.setText(s5);


        String s6 = Translator.getString(strings[11]);
        sectionTitleE.setText(s6);

        String s7 = Translator.getString(strings[21]);
        groupOneButtonA.setText(s7);

        String s8 = Translator.getString(strings[27]);
        groupOneButtonB.setText(s8);

        String s9 = Translator.getString(strings[36]);
        groupOneButtonC.setText(s9);

        String s10 = Translator.getString(strings[33]);
        groupTwoButtonA.setText(s10);

        String s11 = Translator.getString(strings[43]);
        groupTwoButtonB.setText(s11 );

        String s12 = Translator.getString(strings[40]);
        groupTwoButtonC.setText(s12);

        String s13 = Translator.getString(strings[41]);
        groupThreeButtonA.setText(s13);

        String s14 = Translator.getString(strings[17]);
        groupThreeButtonB.setText(s14);

        String s15 = Translator.getString(strings[12]);
        sectionTitleA.setText(s15);

        String s16 = Translator.getString(strings[26]);
        groupFourButtonA.setText(s16);

        String s17 = Translator.getString(strings[39]);
        groupFourButtonB.setText(s17);

        String s18 = Translator.getString(strings[5]);
        sectionTitleC.setText(s18);

        String s19 = Translator.getString(strings[31]);
        groupFiveButtonA.setText(s19);

        String s20 = Translator.getString(strings[20]);
        groupFiveButtonB.setText(s20);

        String s21 = Translator.getString(strings[9]);
        // groupFiveButtonC and sectionTitleB share key 9, and the constructor uses the same key
        // for group two's popup title. Both controls sit inside group two.
        groupFiveButtonC.setText(s21 + strings[22]);

        String s22 = Translator.getString(strings[9]);
        sectionTitleB.setText(s22);

        String s23 = Translator.getString(strings[42]);
        groupSixButtonA.setText(s23);

        String s24 = Translator.getString(strings[29]);
        groupSixButtonB.setText(s24);

        String s25 = Translator.getString(strings[28]);
        // actionButton is the static field, so this caption goes onto the button that
        // initComponents assigned during this construction.
        actionButton.setText(s25);

        String s26 = Translator.getString(strings[25]);
        captionLabelA.setText(s26 + "");

        String s27 = Translator.getString(strings[44]);
        captionLabelB.setText(s27 + "");

        String s28 = Translator.getString(strings[19]);
        captionLabelD.setText(s28 + "");

        String s29 = Translator.getString(strings[30]);
        captionLabelC.setText(s29 + "");

        String s30 = Translator.getString(strings[15]);
        captionLabelE.setText(s30 + "");

        String s31 = Translator.getString(strings[38]);
        captionLabelF.setText(s31 + "");

    }

    /**
     * The steps run in a fixed order. initComponents must create every component before applyIcons
     * and applyTexts set images and captions. The relayout, arrow-button removal and popup setup
     * below need the components still in their initial parents. mode is read once on entry, and
     * the layout branch uses that copy even though the end of the constructor may raise
     * RibbonPanel.mode.
     */
    public HomeTab() {
        super();
        int mode = RibbonPanel.mode;
        panelList = new ArrayList<>();
        initComponents();

        applyIcons();
        applyTexts();

        // Widening example on Windows: ribbonGroupOne goes from 353 to 363 wide, ribbonGroupTwo
        // grows by 15 (85 to 100), and the other four groups grow by 10. Heights stay unchanged.
        boolean windowsOs = AppUtils.isWindowsOs();
        // Widen the ribbon groups
        if (windowsOs) {
            Dimension ribOneDim = ribbonGroupOne.getPreferredSize();
            ribbonGroupOne.setPreferredSize(new Dimension(ribOneDim.width + 10, ribOneDim.height));

            Dimension ribTwoDim = ribbonGroupTwo.getPreferredSize();
            ribbonGroupTwo.setPreferredSize(new Dimension(ribTwoDim.width + 15, ribTwoDim.height));

            Dimension ribThreeDim = ribbonGroupThree.getPreferredSize();
            ribbonGroupThree.setPreferredSize(new Dimension(ribThreeDim.width + 10, ribThreeDim.height));

            Dimension ribFourDim = ribbonGroupFour.getPreferredSize();
            ribbonGroupFour.setPreferredSize(new Dimension(ribFourDim.width + 10, ribFourDim.height));

            Dimension ribFiveDim = ribbonGroupFive.getPreferredSize();
            ribbonGroupFive.setPreferredSize(new Dimension(ribFiveDim.width + 10, ribFiveDim.height));

            Dimension ribSixDim = ribbonGroupSix.getPreferredSize();
            ribbonGroupSix.setPreferredSize(new Dimension(ribSixDim.width + 10, ribSixDim.height));
        }

        // Restructure layout for other operating systems
        if (!windowsOs || mode != 0) {
            if (!Translator.isSpecialLocale()) {
                // AbsoluteLayout takes a component's position from the constraints given when it
                // is added, so these three components are removed and added back with new
                // constraints. buttonGridB moves from x 124 to 150, buttonGridE from 248 to 275,
                // and actionButton widens from 65 to 80. buttonGridA stays at x 0.
                buttonHolderA.remove(buttonGridB);
                buttonHolderA.remove(buttonGridE);
                controlPanelA.remove(actionButton);

                buttonHolderA.add(buttonGridB, new AbsoluteConstraints(150, 0, 124, 68));
                buttonHolderA.add(buttonGridE, new AbsoluteConstraints(275, 0, 124, 68));

                controlPanelA.add(actionButton, new AbsoluteConstraints(216, 0, 80, -1));


                // Increase width of ribbon groups
                Dimension ribOneDim = ribbonGroupOne.getPreferredSize();
                // Group one grows by 20, six by 20, five by 30 and four by 15. For example,
                // ribbonGroupFour goes from 285 to 300, or to 310 when the Windows widening above
                // also ran.
                ribbonGroupOne.setPreferredSize(new Dimension(ribOneDim.width + 20, ribOneDim.height));

                Dimension ribSixDim = ribbonGroupSix.getPreferredSize();
                ribbonGroupSix.setPreferredSize(new Dimension(ribSixDim.width + 20, ribSixDim.height));

                Dimension ribFiveDim = ribbonGroupFive.getPreferredSize();
                ribbonGroupFive.setPreferredSize(new Dimension(ribFiveDim.width + 30, ribFiveDim.height));

                Dimension ribFourDim = ribbonGroupFour.getPreferredSize();
                ribbonGroupFour.setPreferredSize(new Dimension(ribFourDim.width + 15, ribFourDim.height));
            }
        }

        // Takes the arrow buttons out of controlPanelA and controlPanelB after any relayout above.
        // getParent() is non-null only because initComponents added each button. Running these
        // calls before initComponents, or removing a button a second time, throws
        // NullPointerException.
        spinUpButtonA.getParent().remove(spinUpButtonA);
        spinDownButtonA.getParent().remove(spinDownButtonA);
        spinUpButtonB.getParent().remove(spinUpButtonB);
        spinDownButtonB.getParent().remove(spinDownButtonB);
        spinUpButtonC.getParent().remove(spinUpButtonC);
        spinUpButtonD.getParent().remove(spinUpButtonD);

        // The radio buttons are grouped only after they exist. Selecting viewRadioA here sets the
        // starting state without running its listener, because setSelected fires no action event.
        viewGroup.add(viewRadioA);
        viewGroup.add(viewRadioB);
        viewRadioA.setSelected(true);

        // Setup custom popup panels for each ribbon group
        ((RibbonPanel) ribbonGroupOne).setPopupMenu(new RibbonPopupMenu(new ImageIcon(AppUtils.getTempDir() + strings[3]), Translator.getString(strings[12])));
        ((RibbonPanel) ribbonGroupTwo).setPopupMenu(new RibbonPopupMenu(new ImageIcon(AppUtils.getTempDir() + strings[6]), Translator.getString(strings[9])));
        ((RibbonPanel) ribbonGroupThree).setPopupMenu(new RibbonPopupMenu(new ImageIcon(AppUtils.getTempDir() + strings[4]), Translator.getString(strings[11])));
        ((RibbonPanel) ribbonGroupFour).setPopupMenu(new RibbonPopupMenu(new ImageIcon(AppUtils.getTempDir() + strings[7]), Translator.getString(strings[8])));
        ((RibbonPanel) ribbonGroupFive).setPopupMenu(new RibbonPopupMenu(new ImageIcon(AppUtils.getTempDir() + strings[10]), Translator.getString(strings[13])));
        ((RibbonPanel) ribbonGroupSix).setPopupMenu(new RibbonPopupMenu(new ImageIcon(AppUtils.getTempDir() + strings[14]), Translator.getString(strings[5])));

        // panelList follows group number, not screen position: index 0 is ribbonGroupOne and index
        // 5 is ribbonGroupSix. Each popup menu set just above takes its title from the same
        // translation key as that group's section title in applyTexts, for example key 12 for
        // group one. The casts above work because initComponents creates all six groups as
        // RibbonPanel.
        panelList.add(ribbonGroupOne);
        panelList.add(ribbonGroupTwo);
        panelList.add(ribbonGroupThree);
        panelList.add(ribbonGroupFour);
        panelList.add(ribbonGroupFive);
        panelList.add(ribbonGroupSix);

        // Both menus need a RibbonPopupMenu before showMenuAtButton or handleButtonClick read
        // their popupMenu field.
        actionMenu = new ButtonListPanel();
        actionMenu.setPopupMenu(new RibbonPopupMenu());

        contextMenu = new ContextMenu();
        contextMenu.setPopupMenu(new RibbonPopupMenu());

        // Registers this tab with JFrameRibbonTest before the layout manager and tooltip below are
        // set.
        JFrameRibbonTest.setRibbon(this);

        // Replaces the AbsoluteLayout that initComponents put on this panel. The six groups stay
        // as children, and RibbonLayout places them from here on.
        setLayout(new RibbonLayout());
        actionButton.setToolTipText(Translator.getString(strings[2]));

        // A non-zero SPVFrame.pendingCount raises the shared RibbonPanel.mode by one from the
        // value read on entry, so 0 becomes 1. Later calls to refreshTypeCombo and the handlers
        // read the new value.
        if (SPVFrame.pendingCount != 0) {
            mode++;
            RibbonPanel.mode = mode;
        }
    }

    /**
     * Rebuilds the sort combo options and resets its selection and the option check box.
     */
    public void refreshTypeCombo() {
        // mode is read once. The whole sortCombo model is replaced rather than edited, so any
        // earlier selection is lost.
        int mode = RibbonPanel.mode;
        String[] items;
        String genAll = Translator.getString(strings[0]);
        // Same list rules as applyTexts: six items with arguments and mode 0, five otherwise.
        if (SPVFrame.hasArguments()) {
            items = new String[]{genAll,
                    DateFilterToolBar.typeOption1,
                    DateFilterToolBar.typeOption2,
                    DateFilterToolBar.typeOption3,
                    DateFilterToolBar.typeOption4,
                    strings[1]
            };
            if (mode != 0) {
                items = new String[]{genAll,
                        DateFilterToolBar.typeOption1,
                        DateFilterToolBar.typeOption2,
                        DateFilterToolBar.typeOption3,
                        DateFilterToolBar.typeOption4
                };
            }
        } else {
            items = new String[]{genAll,
                    DateFilterToolBar.typeOption1,
                    DateFilterToolBar.typeOption2,
                    DateFilterToolBar.typeOption3,
                    DateFilterToolBar.typeOption4
            };
        }
        sortCombo.setModel(new DefaultComboBoxModel<>(ComboItem.wrap(Arrays.asList(items))));

        // With arguments and mode 0, the sixth item (index 5) is selected, the check box follows
        // SPVFrame.isCancelled(), and the method returns. Without arguments, control falls to the
        // defaults below: index 0 and an unchecked box.
        if (SPVFrame.hasArguments()) {
            sortCombo.setSelectedIndex(5);
            optionCheckBox.setSelected(SPVFrame.isCancelled());
            if (mode == 0) return;
        }
        sortCombo.setSelectedIndex(0);
        optionCheckBox.setSelected(false);
    }

    /**
     * Resets the action menu.
     */
    public void refreshMenu() {
        // Delegates to actionMenu.reset(). The actionMenu object itself is kept.
        actionMenu.reset();
    }

    /**
     * Adds an item to the action menu with its associated action.
     *
     * @param caption the menu item caption
     * @param action  the action to trigger on click
     */
    public void addMenuItem(String caption, AbstractAction action) {
        // Passes the caption and action unchanged to actionMenu.addButton. actionMenu is created
        // in the constructor, so this must not be called before construction ends.
        actionMenu.addButton(caption, action);
    }

    /**
     * Returns a component by index from the panel list.
     *
     * @param idx the ribbon group index (0-5)
     * @return the component for the specified group
     */
    public Component getPanel(int idx) {
        // Indexes 0 to 5 map to groups one to six. Any other index throws
        // IndexOutOfBoundsException from ArrayList.get.
        return panelList.get(idx);
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
    }

    @Override
    public void paintComponent(Graphics g) {
        g.getClipBounds();
        // getBounds() supplies the panel's size only. The fill starts at local 0,0 and covers the
        // whole width and height.
        Rectangle bounds = getBounds();
        int w = bounds.width;
        int h = bounds.height;

        // Paints a vertical gradient from white at y 0 to RGB 234, 237, 241 at y h-1; at the
        // 87-pixel preferred height it ends at y 86. super.paintComponent is not called, so this
        // fill is the whole background. The child panels are non-opaque, so it shows through them.
        Color topColor = Color.WHITE;
        Color bottomColor = new Color(234, 237, 241);
        GradientPaint gp = new GradientPaint(0, 0, topColor, 0, h - 1, bottomColor);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, w, h);
    }


    /**
     * Creates every component first, then configures and nests them group by group. Each ribbon
     * group is a RibbonPanel with BorderLayout, holding a body panel in the centre and a vertical
     * JSeparator on the east edge. Each body holds its controls in the centre and a bold section
     * title in the south. Each arrow button must exist before the RibbonComboBox it is passed to,
     * so spinUpButtonD precedes headerCombo and the other five precede their combos.
     */
    private void initComponents() {
        viewGroup = new ButtonGroup();
        ribbonGroupOne = new RibbonPanel();
        ribbonGroupOneBody = new JPanel();
        buttonHolderA = new JPanel();
        buttonGridA = new JPanel();
        groupOneButtonA = new RibbonButton();
        groupOneButtonB = new RibbonButton();
        groupOneButtonC = new RibbonButton();
        buttonGridB = new JPanel();
        groupTwoButtonA = new RibbonButton();
        groupTwoButtonB = new RibbonButton();
        groupTwoButtonC = new RibbonButton();
        buttonGridE = new JPanel();
        groupThreeButtonA = new RibbonButton();
        groupThreeButtonB = new RibbonButton();
        groupThreeButtonC = new RibbonButton();
        sectionTitleA = new JLabel();
        separatorB = new JSeparator();
        ribbonGroupSix = new RibbonPanel();
        ribbonGroupSixBody = new JPanel();
        buttonRowC = new JPanel();
        buttonGridD = new JPanel();
        groupFourButtonA = new RibbonButton();
        groupFourButtonB = new RibbonButton();
        sectionTitleC = new JLabel();
        separatorA = new JSeparator();
        ribbonGroupTwo = new RibbonPanel();
        ribbonGroupTwoBody = new JPanel();
        buttonRowB = new JPanel();
        buttonGridC = new JPanel();
        groupFiveButtonA = new RibbonButton();
        groupFiveButtonB = new RibbonButton();
        groupFiveButtonC = new RibbonButton();
        sectionTitleB = new JLabel();
        separatorD = new JSeparator();
        ribbonGroupFour = new RibbonPanel();
        ribbonGroupFourBody = new JPanel();
        controlPanelA = new JPanel();
        spinUpButtonD = new JButton();
        groupSixButtonA = new RibbonButton();
        groupSixButtonB = new RibbonButton();
        headerCombo = new RibbonComboBox(this, spinUpButtonD);
        actionButton = new RibbonButton();
        captionLabelA = new JLabel();
        sectionTitleF = new JLabel();
        separatorE = new JSeparator();
        ribbonGroupFive = new RibbonPanel();
        ribbonGroupFiveBody = new JPanel();
        radioGridA = new JPanel();
        radioRowA = new JPanel();
        radioFlowA = new JPanel();
        viewRadioA = new JRadioButton();
        viewButton = new RibbonButton();
        radioRowB = new JPanel();
        radioFlowB = new JPanel();
        viewRadioB = new JRadioButton();
        groupSevenButton = new RibbonButton();
        sectionTitleD = new JLabel();
        separatorF = new JSeparator();
        ribbonGroupThree = new RibbonPanel();
        ribbonGroupThreeBody = new JPanel();
        sectionTitleE = new JLabel();
        controlPanelB = new JPanel();
        spinUpButtonA = new JButton();
        spinDownButtonA = new JButton();
        spinUpButtonB = new JButton();
        spinDownButtonB = new JButton();
        spinUpButtonC = new JButton();
        entryCombo = new RibbonComboBox(this, spinUpButtonB);
        captionLabelB = new JLabel();
        captionLabelD = new JLabel();
        secondaryCombo = new RibbonComboBox(this, spinUpButtonC);
        captionLabelC = new JLabel();
        groupCombo = new RibbonComboBox(this, spinDownButtonB);
        typeCombo = new RibbonComboBox(this, spinUpButtonA);
        captionLabelE = new JLabel();
        sortCombo = new RibbonComboBox(this, spinDownButtonA);
        captionLabelF = new JLabel();
        optionCheckBox = new JCheckBox();
        separatorC = new JSeparator();

        // Sets this panel's own preferred size and the AbsoluteLayout used while the groups below
        // are added. The constructor later swaps in RibbonLayout.
        setPreferredSize(new Dimension(889, 87));
        setLayout(new AbsoluteLayout());

        ribbonGroupOne.setMinimumSize(new Dimension(350, 95));
        ribbonGroupOne.setOpaque(false);
        ribbonGroupOne.setPreferredSize(new Dimension(353, 84));
        ribbonGroupOne.setLayout(new BorderLayout());

        ribbonGroupOneBody.setOpaque(false);
        ribbonGroupOneBody.setPreferredSize(new Dimension(300, 84));
        ribbonGroupOneBody.setLayout(new BorderLayout());

        buttonHolderA.setOpaque(false);
        buttonHolderA.setPreferredSize(new Dimension(200, 100));
        buttonHolderA.setLayout(new AbsoluteLayout());

        buttonGridA.setOpaque(false);
        // GridLayout(3, 0) fixes three rows and derives the column count, so the three buttons
        // stack in one column of equal-height cells.
        buttonGridA.setLayout(new GridLayout(3, 0));

        // Font style 0 is Font.PLAIN and 1, used by the section titles, is Font.BOLD. All ribbon
        // text uses the face named by entry 99 at size 12.
        groupOneButtonA.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupOneButtonA.setText(strings[100]);
        groupOneButtonA.setBorder(null);
        groupOneButtonA.setBorderPainted(false);
        groupOneButtonA.setContentAreaFilled(false);
        // Every ribbon button, combo and caption is created disabled, and no code in this class
        // enables them.
        groupOneButtonA.setEnabled(false);
        groupOneButtonA.setFocusPainted(false);
        groupOneButtonA.setHorizontalAlignment(SwingConstants.LEFT);
        groupOneButtonA.setMargin(new Insets(0, 0, 0, 0));
        // Each listener is built with this tab while the tab is still being constructed, so a
        // listener must not use the tab until construction ends.
        groupOneButtonA.addActionListener(new TaskTableViewListener(this));
        buttonGridA.add(groupOneButtonA);

        groupOneButtonB.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupOneButtonB.setText(strings[71]);
        groupOneButtonB.setBorder(null);
        groupOneButtonB.setBorderPainted(false);
        groupOneButtonB.setContentAreaFilled(false);
        groupOneButtonB.setEnabled(false);
        groupOneButtonB.setFocusPainted(false);
        groupOneButtonB.setHorizontalAlignment(SwingConstants.LEFT);
        groupOneButtonB.setMargin(new Insets(0, 0, 0, 0));

        groupOneButtonB.addActionListener(new ComponentViewListener(this));
        buttonGridA.add(groupOneButtonB);

        groupOneButtonC.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupOneButtonC.setText(strings[75]);
        groupOneButtonC.setBorder(null);
        groupOneButtonC.setBorderPainted(false);
        groupOneButtonC.setContentAreaFilled(false);
        groupOneButtonC.setEnabled(false);
        groupOneButtonC.setFocusPainted(false);
        groupOneButtonC.setHorizontalAlignment(SwingConstants.LEFT);
        groupOneButtonC.setMargin(new Insets(0, 0, 0, 0));
        groupOneButtonC.addActionListener(new NetworkViewListener(this));

        buttonGridA.add(groupOneButtonC);

        // In AbsoluteConstraints(x, y, width, height), a -1 uses the component's preferred size
        // for that dimension. The three grids sit side by side at x 0, 124 and 248, each 68 high,
        // unless the constructor moves the second and third.
        buttonHolderA.add(buttonGridA, new AbsoluteConstraints(0, 0, -1, 68));

        buttonGridB.setOpaque(false);
        buttonGridB.setLayout(new GridLayout(3, 0));

        groupTwoButtonA.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupTwoButtonA.setText(strings[94]);
        groupTwoButtonA.setActionCommand("");
        groupTwoButtonA.setBorder(null);
        groupTwoButtonA.setBorderPainted(false);
        groupTwoButtonA.setContentAreaFilled(false);
        groupTwoButtonA.setEnabled(false);
        groupTwoButtonA.setFocusPainted(false);
        groupTwoButtonA.setHorizontalAlignment(SwingConstants.LEFT);
        groupTwoButtonA.setMargin(new Insets(0, 0, 0, 0));
        groupTwoButtonA.addActionListener(new ResourceSheetViewListener(this));
        buttonGridB.add(groupTwoButtonA);

        groupTwoButtonB.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupTwoButtonB.setText(strings[105]);
        groupTwoButtonB.setActionCommand("");
        groupTwoButtonB.setBorder(null);
        groupTwoButtonB.setBorderPainted(false);
        groupTwoButtonB.setContentAreaFilled(false);
        groupTwoButtonB.setEnabled(false);
        groupTwoButtonB.setFocusPainted(false);
        groupTwoButtonB.setHorizontalAlignment(SwingConstants.LEFT);
        groupTwoButtonB.setMargin(new Insets(0, 0, 0, 0));
        groupTwoButtonB.addActionListener(new ResourceTasksViewListener(this));
        buttonGridB.add(groupTwoButtonB);

        groupTwoButtonC.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupTwoButtonC.setText(strings[59]);
        groupTwoButtonC.setActionCommand("");
        groupTwoButtonC.setBorder(null);
        groupTwoButtonC.setBorderPainted(false);
        groupTwoButtonC.setContentAreaFilled(false);
        groupTwoButtonC.setEnabled(false);
        groupTwoButtonC.setFocusPainted(false);
        groupTwoButtonC.setHorizontalAlignment(SwingConstants.LEFT);
        groupTwoButtonC.setMargin(new Insets(0, 0, 0, 0));
        groupTwoButtonC.addActionListener(new ChartViewListener(this));
        buttonGridB.add(groupTwoButtonC);

        buttonHolderA.add(buttonGridB, new AbsoluteConstraints(124, 0, 124, 68));

        buttonGridE.setOpaque(false);
        buttonGridE.setPreferredSize(new Dimension(100, 78));
        buttonGridE.setLayout(new GridLayout(3, 0));

        groupThreeButtonA.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupThreeButtonA.setText(strings[109]);
        groupThreeButtonA.setActionCommand("");
        groupThreeButtonA.setBorder(null);
        groupThreeButtonA.setBorderPainted(false);
        groupThreeButtonA.setContentAreaFilled(false);
        groupThreeButtonA.setEnabled(false);
        groupThreeButtonA.setFocusPainted(false);
        groupThreeButtonA.setHorizontalAlignment(SwingConstants.LEFT);
        groupThreeButtonA.setMargin(new Insets(0, 0, 0, 0));
        groupThreeButtonA.addActionListener(new TaskResourcesViewListener(this));
        buttonGridE.add(groupThreeButtonA);

        groupThreeButtonB.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupThreeButtonB.setText(strings[81]);
        groupThreeButtonB.setActionCommand("");
        groupThreeButtonB.setBorder(null);
        groupThreeButtonB.setBorderPainted(false);
        groupThreeButtonB.setContentAreaFilled(false);
        groupThreeButtonB.setEnabled(false);
        groupThreeButtonB.setFocusPainted(false);
        groupThreeButtonB.setHorizontalAlignment(SwingConstants.LEFT);
        groupThreeButtonB.setMargin(new Insets(0, 0, 0, 0));
        groupThreeButtonB.addActionListener(new SimpleTableViewListener(this));
        buttonGridE.add(groupThreeButtonB);

        groupThreeButtonC.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupThreeButtonC.setText(strings[84]);
        groupThreeButtonC.setBorder(null);
        groupThreeButtonC.setBorderPainted(false);
        groupThreeButtonC.setContentAreaFilled(false);
        groupThreeButtonC.setEnabled(false);
        groupThreeButtonC.setFocusPainted(false);
        groupThreeButtonC.setHorizontalAlignment(SwingConstants.LEFT);
        groupThreeButtonC.setMargin(new Insets(0, 0, 0, 0));
        groupThreeButtonC.addActionListener(new PrintListener(this));
        buttonGridE.add(groupThreeButtonC);

        buttonHolderA.add(buttonGridE, new AbsoluteConstraints(248, 0, 124, 68));

        ribbonGroupOneBody.add(buttonHolderA, BorderLayout.CENTER);

        // Section titles are bold, grey (RGB 102, 109, 124), centred and not focusable. applyTexts
        // later replaces this placeholder text.
        sectionTitleA.setFont(new Font(strings[99], 1, 12)); // NOI18N
        sectionTitleA.setForeground(new Color(102, 109, 124));
        sectionTitleA.setHorizontalAlignment(SwingConstants.CENTER);
        sectionTitleA.setText(strings[60]);
        sectionTitleA.setFocusable(false);
        sectionTitleA.setHorizontalTextPosition(SwingConstants.CENTER);
        ribbonGroupOneBody.add(sectionTitleA, BorderLayout.SOUTH);

        ribbonGroupOne.add(ribbonGroupOneBody, BorderLayout.CENTER);

        separatorB.setOrientation(SwingConstants.VERTICAL);
        ribbonGroupOne.add(separatorB, BorderLayout.EAST);

        // Group one goes at the left edge, 353 wide, at its preferred height.
        add(ribbonGroupOne, new AbsoluteConstraints(0, 0, 353, -1));

        ribbonGroupSix.setOpaque(false);
        ribbonGroupSix.setPreferredSize(new Dimension(90, 84));
        ribbonGroupSix.setLayout(new BorderLayout());

        ribbonGroupSixBody.setOpaque(false);
        ribbonGroupSixBody.setPreferredSize(new Dimension(300, 84));
        ribbonGroupSixBody.setLayout(new BorderLayout());

        buttonRowC.setOpaque(false);
        buttonRowC.setPreferredSize(new Dimension(200, 100));
        // GridLayout(1, 0) gives a single row, which the nested buttonGridD fills. Its two buttons
        // occupy two of its three rows.
        buttonRowC.setLayout(new GridLayout(1, 0));

        buttonGridD.setOpaque(false);
        buttonGridD.setLayout(new GridLayout(3, 0));

        groupFourButtonA.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupFourButtonA.setText(strings[57]);
        groupFourButtonA.setBorder(null);
        groupFourButtonA.setBorderPainted(false);
        groupFourButtonA.setContentAreaFilled(false);
        groupFourButtonA.setEnabled(false);
        groupFourButtonA.setFocusPainted(false);
        groupFourButtonA.setHorizontalAlignment(SwingConstants.LEFT);
        groupFourButtonA.setMargin(new Insets(0, 0, 0, 0));
        groupFourButtonA.addActionListener(new ZoomInListener(this));
        buttonGridD.add(groupFourButtonA);

        groupFourButtonB.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupFourButtonB.setText(strings[96]);
        groupFourButtonB.setBorder(null);
        groupFourButtonB.setBorderPainted(false);
        groupFourButtonB.setContentAreaFilled(false);
        groupFourButtonB.setEnabled(false);
        groupFourButtonB.setFocusPainted(false);
        groupFourButtonB.setHorizontalAlignment(SwingConstants.LEFT);
        groupFourButtonB.setMargin(new Insets(0, 0, 0, 0));
        groupFourButtonB.addActionListener(new ZoomOutListener(this));
        buttonGridD.add(groupFourButtonB);

        buttonRowC.add(buttonGridD);

        ribbonGroupSixBody.add(buttonRowC, BorderLayout.CENTER);

        sectionTitleC.setFont(new Font(strings[99], 1, 12)); // NOI18N
        sectionTitleC.setForeground(new Color(102, 109, 124));
        sectionTitleC.setHorizontalAlignment(SwingConstants.CENTER);
        sectionTitleC.setText(strings[85]);
        sectionTitleC.setFocusable(false);
        sectionTitleC.setHorizontalTextPosition(SwingConstants.CENTER);
        ribbonGroupSixBody.add(sectionTitleC, BorderLayout.SOUTH);

        ribbonGroupSix.add(ribbonGroupSixBody, BorderLayout.CENTER);

        separatorA.setOrientation(SwingConstants.VERTICAL);
        ribbonGroupSix.add(separatorA, BorderLayout.EAST);

        // Under the AbsoluteLayout used during construction, group one sits at x 0, two at 390,
        // six at 720 and five at 840.
        add(ribbonGroupSix, new AbsoluteConstraints(720, 0, 90, -1));

        ribbonGroupTwo.setOpaque(false);
        ribbonGroupTwo.setPreferredSize(new Dimension(85, 84));
        ribbonGroupTwo.setLayout(new BorderLayout());

        ribbonGroupTwoBody.setOpaque(false);
        ribbonGroupTwoBody.setPreferredSize(new Dimension(300, 84));
        ribbonGroupTwoBody.setLayout(new BorderLayout());

        buttonRowB.setOpaque(false);
        buttonRowB.setPreferredSize(new Dimension(200, 100));
        buttonRowB.setLayout(new GridLayout(1, 0));

        buttonGridC.setOpaque(false);
        buttonGridC.setLayout(new GridLayout(3, 0));

        groupFiveButtonA.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupFiveButtonA.setText(strings[98]);
        groupFiveButtonA.setBorder(null);
        groupFiveButtonA.setBorderPainted(false);
        groupFiveButtonA.setContentAreaFilled(false);
        groupFiveButtonA.setEnabled(false);
        groupFiveButtonA.setFocusPainted(false);
        groupFiveButtonA.setHorizontalAlignment(SwingConstants.LEFT);
        groupFiveButtonA.setMargin(new Insets(0, 0, 0, 0));
        groupFiveButtonA.addActionListener(new ChartOptionOnListener(this));
        buttonGridC.add(groupFiveButtonA);

        groupFiveButtonB.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupFiveButtonB.setText(strings[53]);
        groupFiveButtonB.setBorder(null);
        groupFiveButtonB.setBorderPainted(false);
        groupFiveButtonB.setContentAreaFilled(false);
        groupFiveButtonB.setEnabled(false);
        groupFiveButtonB.setFocusPainted(false);
        groupFiveButtonB.setHorizontalAlignment(SwingConstants.LEFT);
        groupFiveButtonB.setMargin(new Insets(0, 0, 0, 0));
        groupFiveButtonB.addActionListener(new ChartOptionOffListener(this));
        buttonGridC.add(groupFiveButtonB);

        groupFiveButtonC.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupFiveButtonC.setText(strings[95]);
        groupFiveButtonC.setBorder(null);
        groupFiveButtonC.setBorderPainted(false);
        groupFiveButtonC.setContentAreaFilled(false);
        groupFiveButtonC.setEnabled(false);
        groupFiveButtonC.setFocusPainted(false);
        groupFiveButtonC.setHorizontalAlignment(SwingConstants.LEFT);
        groupFiveButtonC.setMargin(new Insets(0, 0, 0, 0));
        groupFiveButtonC.addActionListener(new ChartMenuListener(this));
        buttonGridC.add(groupFiveButtonC);

        buttonRowB.add(buttonGridC);

        ribbonGroupTwoBody.add(buttonRowB, BorderLayout.CENTER);

        sectionTitleB.setFont(new Font(strings[99], 1, 12)); // NOI18N
        sectionTitleB.setForeground(new Color(102, 109, 124));
        sectionTitleB.setHorizontalAlignment(SwingConstants.CENTER);
        sectionTitleB.setText(strings[69]);
        sectionTitleB.setFocusable(false);
        sectionTitleB.setHorizontalTextPosition(SwingConstants.CENTER);
        ribbonGroupTwoBody.add(sectionTitleB, BorderLayout.SOUTH);

        ribbonGroupTwo.add(ribbonGroupTwoBody, BorderLayout.CENTER);

        separatorD.setOrientation(SwingConstants.VERTICAL);
        ribbonGroupTwo.add(separatorD, BorderLayout.EAST);

        add(ribbonGroupTwo, new AbsoluteConstraints(390, 0, 85, -1));

        ribbonGroupFour.setOpaque(false);
        ribbonGroupFour.setPreferredSize(new Dimension(285, 84));
        ribbonGroupFour.setLayout(new BorderLayout());

        ribbonGroupFourBody.setOpaque(false);
        ribbonGroupFourBody.setPreferredSize(new Dimension(300, 84));
        ribbonGroupFourBody.setLayout(new BorderLayout());

        controlPanelA.setMinimumSize(new Dimension(200, 100));
        controlPanelA.setOpaque(false);
        controlPanelA.setPreferredSize(new Dimension(200, 100));
        // controlPanelA is laid out absolutely: the caption at x 0, headerCombo at x 40 and 170
        // wide, actionButton at x 216, and the two detail buttons stacked at y 25 and 46.
        controlPanelA.setLayout(new AbsoluteLayout());

        spinUpButtonD.setBorder(null);
        spinUpButtonD.setBorderPainted(false);
        spinUpButtonD.setContentAreaFilled(false);
        spinUpButtonD.setFocusable(false);
        spinUpButtonD.setRequestFocusEnabled(false);
        // The listener is attached even though the constructor removes this button from
        // controlPanelA. spinUpButtonD is placed over the right end of headerCombo, since 193 lies
        // within 40 to 210.
        spinUpButtonD.addActionListener(new PredecessorArrowListener(this));

        controlPanelA.add(spinUpButtonD, new AbsoluteConstraints(193, 2, 15, 16));

        groupSixButtonA.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupSixButtonA.setText(strings[83]);
        groupSixButtonA.setBorder(null);
        groupSixButtonA.setBorderPainted(false);
        groupSixButtonA.setContentAreaFilled(false);
        groupSixButtonA.setEnabled(false);
        groupSixButtonA.setFocusPainted(false);
        groupSixButtonA.setHorizontalAlignment(SwingConstants.LEFT);
        groupSixButtonA.setMargin(new Insets(0, 0, 0, 0));
        // The detail buttons prefer 110 by 20, but their constraints fix the width at 200, so only
        // the preferred height of 20 is used.
        groupSixButtonA.setPreferredSize(new Dimension(110, 20));
        groupSixButtonA.addActionListener(new DetailsListener(this));
        controlPanelA.add(groupSixButtonA, new AbsoluteConstraints(0, 25, 200, -1));

        groupSixButtonB.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupSixButtonB.setText(strings[73]);
        groupSixButtonB.setBorder(null);
        groupSixButtonB.setBorderPainted(false);
        groupSixButtonB.setContentAreaFilled(false);
        groupSixButtonB.setEnabled(false);
        groupSixButtonB.setFocusPainted(false);
        groupSixButtonB.setHorizontalAlignment(SwingConstants.LEFT);
        groupSixButtonB.setMargin(new Insets(0, 0, 0, 0));
        groupSixButtonB.setPreferredSize(new Dimension(110, 20));
        groupSixButtonB.addActionListener(new DetailsEditListener(this));
        controlPanelA.add(groupSixButtonB, new AbsoluteConstraints(0, 46, 200, -1));

        headerCombo.setFont(new Font(strings[99], 0, 12)); // NOI18N
        // Three placeholder entries. applyTexts replaces them with the three translated options in
        // the order handlePredecessorChange expects.
        headerCombo.setModel(new DefaultComboBoxModel<>(new String[]{strings[104], strings[70], strings[89]}));
        headerCombo.setFocusable(false);
        headerCombo.addActionListener(new PredecessorComboListener(this));
        controlPanelA.add(headerCombo, new AbsoluteConstraints(40, 0, 170, 22));

        actionButton.setFont(new Font(strings[99], 0, 12)); // NOI18N
        actionButton.setText(strings[90]);
        actionButton.setEnabled(false);
        actionButton.setFocusPainted(false);
        actionButton.setPreferredSize(new Dimension(73, 22));
        actionButton.addActionListener(new ActionMenuListener(this));
        // actionButton is added 65 wide here, and the constructor may remove it and add it back 80
        // wide.
        controlPanelA.add(actionButton, new AbsoluteConstraints(216, 0, 65, -1));

        captionLabelA.setFont(new Font(strings[99], 0, 12)); // NOI18N
        captionLabelA.setText(strings[72]);
        captionLabelA.setMaximumSize(new Dimension(36, 15));
        captionLabelA.setPreferredSize(new Dimension(40, 15));
        controlPanelA.add(captionLabelA, new AbsoluteConstraints(0, 2, 40, 20));

        ribbonGroupFourBody.add(controlPanelA, BorderLayout.CENTER);

        sectionTitleF.setFont(new Font(strings[99], 1, 12)); // NOI18N
        sectionTitleF.setForeground(new Color(102, 109, 124));
        sectionTitleF.setHorizontalAlignment(SwingConstants.CENTER);
        sectionTitleF.setText(strings[48]);
        sectionTitleF.setFocusable(false);
        sectionTitleF.setHorizontalTextPosition(SwingConstants.CENTER);
        ribbonGroupFourBody.add(sectionTitleF, BorderLayout.SOUTH);

        ribbonGroupFour.add(ribbonGroupFourBody, BorderLayout.CENTER);

        separatorE.setOrientation(SwingConstants.VERTICAL);
        ribbonGroupFour.add(separatorE, BorderLayout.EAST);

        add(ribbonGroupFour, new AbsoluteConstraints(490, 210, 285, -1));

        ribbonGroupFive.setOpaque(false);
        ribbonGroupFive.setPreferredSize(new Dimension(140, 84));
        ribbonGroupFive.setLayout(new BorderLayout());

        ribbonGroupFiveBody.setOpaque(false);
        ribbonGroupFiveBody.setPreferredSize(new Dimension(300, 84));
        ribbonGroupFiveBody.setLayout(new BorderLayout());

        radioGridA.setOpaque(false);
        // The grid has three rows but receives only two, so the two radio lines take the top two
        // thirds of the space.
        radioGridA.setLayout(new GridLayout(3, 0));

        radioRowA.setOpaque(false);
        radioRowA.setLayout(new GridLayout(1, 0));

        radioFlowA.setMinimumSize(new Dimension(107, 71));
        radioFlowA.setOpaque(false);
        radioFlowA.setPreferredSize(new Dimension(100, 27));
        // FlowLayout(0, 0, 0) means left alignment with no horizontal or vertical gap, so the
        // radio button and its neighbouring button sit flush.
        radioFlowA.setLayout(new FlowLayout(0, 0, 0));

        viewRadioA.setEnabled(false);
        viewRadioA.setOpaque(false);
        // The radio button and its neighbouring button have separate listeners, and
        // handleViewToggle treats viewRadioA and viewButton as the same choice. Both radio buttons
        // are non-opaque so the ribbon gradient shows through.
        viewRadioA.addActionListener(new FirstViewToggleListener(this));
        radioFlowA.add(viewRadioA);

        viewButton.setFont(new Font(strings[99], 0, 12)); // NOI18N
        viewButton.setText(strings[58]);
        viewButton.setBorder(null);
        viewButton.setBorderPainted(false);
        viewButton.setContentAreaFilled(false);
        viewButton.setEnabled(false);
        viewButton.setFocusPainted(false);
        viewButton.setHorizontalAlignment(SwingConstants.LEFT);
        viewButton.setMargin(new Insets(0, 0, 0, 0));
        viewButton.addActionListener(new FirstViewClickListener(this));
        radioFlowA.add(viewButton);

        radioRowA.add(radioFlowA);

        radioGridA.add(radioRowA);

        radioRowB.setOpaque(false);
        radioRowB.setLayout(new GridLayout(1, 0));

        radioFlowB.setMinimumSize(new Dimension(107, 71));
        radioFlowB.setOpaque(false);
        radioFlowB.setPreferredSize(new Dimension(100, 27));
        radioFlowB.setLayout(new FlowLayout(0, 0, 0));

        viewRadioB.setEnabled(false);
        viewRadioB.setOpaque(false);
        viewRadioB.addActionListener(new SecondViewToggleListener(this));
        radioFlowB.add(viewRadioB);

        groupSevenButton.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupSevenButton.setText(strings[76]);
        groupSevenButton.setBorder(null);
        groupSevenButton.setBorderPainted(false);
        groupSevenButton.setContentAreaFilled(false);
        groupSevenButton.setEnabled(false);
        groupSevenButton.setFocusPainted(false);
        groupSevenButton.setHorizontalAlignment(SwingConstants.LEFT);
        groupSevenButton.setMargin(new Insets(0, 0, 0, 0));
        groupSevenButton.addActionListener(new SecondViewClickListener(this));
        radioFlowB.add(groupSevenButton);

        radioRowB.add(radioFlowB);

        radioGridA.add(radioRowB);

        ribbonGroupFiveBody.add(radioGridA, BorderLayout.CENTER);

        sectionTitleD.setFont(new Font(strings[99], 1, 12)); // NOI18N
        sectionTitleD.setForeground(new Color(102, 109, 124));
        sectionTitleD.setHorizontalAlignment(SwingConstants.CENTER);
        sectionTitleD.setText(strings[68]);
        sectionTitleD.setFocusable(false);
        sectionTitleD.setHorizontalTextPosition(SwingConstants.CENTER);
        ribbonGroupFiveBody.add(sectionTitleD, BorderLayout.SOUTH);

        ribbonGroupFive.add(ribbonGroupFiveBody, BorderLayout.CENTER);

        separatorF.setOrientation(SwingConstants.VERTICAL);
        ribbonGroupFive.add(separatorF, BorderLayout.EAST);

        // Group five sits at x 840, 140 wide. The constructor may widen its preferred size by up
        // to 40.
        add(ribbonGroupFive, new AbsoluteConstraints(840, 0, 140, -1));

        ribbonGroupThree.setMinimumSize(new Dimension(350, 95));
        ribbonGroupThree.setOpaque(false);
        ribbonGroupThree.setPreferredSize(new Dimension(400, 84));
        ribbonGroupThree.setLayout(new BorderLayout());

        ribbonGroupThreeBody.setOpaque(false);
        ribbonGroupThreeBody.setPreferredSize(new Dimension(300, 84));
        ribbonGroupThreeBody.setLayout(new BorderLayout());

        sectionTitleE.setFont(new Font(strings[99], 1, 12)); // NOI18N
        sectionTitleE.setForeground(new Color(102, 109, 124));
        sectionTitleE.setHorizontalAlignment(SwingConstants.CENTER);
        sectionTitleE.setText(strings[92]);
        sectionTitleE.setFocusable(false);
        sectionTitleE.setHorizontalTextPosition(SwingConstants.CENTER);
        ribbonGroupThreeBody.add(sectionTitleE, BorderLayout.SOUTH);

        controlPanelB.setOpaque(false);
        // controlPanelB holds two columns of captioned combos. On the left, captions sit at x 5,
        // with typeCombo, sortCombo and entryCombo at x 45 on rows y 0, 24 and 48. On the right,
        // captions sit at x 195, with groupCombo and secondaryCombo at x 252 on rows 0 and 24.
        // optionCheckBox takes row 48 at x 270.
        controlPanelB.setLayout(new AbsoluteLayout());

        spinUpButtonA.setBorder(null);
        spinUpButtonA.setBorderPainted(false);
        spinUpButtonA.setContentAreaFilled(false);
        spinUpButtonA.setFocusable(false);
        spinUpButtonA.setRequestFocusEnabled(false);
        spinUpButtonA.addActionListener(new StatusArrowListener(this));
        // Each arrow button is placed beside its combo here, but the constructor removes it; its
        // listener stays attached to the removed button.
        controlPanelB.add(spinUpButtonA, new AbsoluteConstraints(168, 2, 15, 16));

        spinDownButtonA.setBorder(null);
        spinDownButtonA.setBorderPainted(false);
        spinDownButtonA.setContentAreaFilled(false);
        spinDownButtonA.setFocusable(false);
        spinDownButtonA.setRequestFocusEnabled(false);
        spinDownButtonA.addActionListener(new TypeArrowListener(this));
        controlPanelB.add(spinDownButtonA, new AbsoluteConstraints(168, 26, 15, 16));

        spinUpButtonB.setBorder(null);
        spinUpButtonB.setBorderPainted(false);
        spinUpButtonB.setContentAreaFilled(false);
        spinUpButtonB.setFocusable(false);
        spinUpButtonB.setRequestFocusEnabled(false);
        spinUpButtonB.addActionListener(new DateArrowListener(this));
        controlPanelB.add(spinUpButtonB, new AbsoluteConstraints(227, 50, 15, 16));

        spinDownButtonB.setBorder(null);
        spinDownButtonB.setBorderPainted(false);
        spinDownButtonB.setContentAreaFilled(false);
        spinDownButtonB.setFocusable(false);
        spinDownButtonB.setRequestFocusEnabled(false);
        spinDownButtonB.addActionListener(new LevelArrowListener(this));
        controlPanelB.add(spinDownButtonB, new AbsoluteConstraints(375, 2, 15, 16));

        spinUpButtonC.setBorder(null);
        spinUpButtonC.setBorderPainted(false);
        spinUpButtonC.setContentAreaFilled(false);
        spinUpButtonC.setFocusable(false);
        spinUpButtonC.setRequestFocusEnabled(false);
        spinUpButtonC.addActionListener(new ResourceArrowListener(this));
        controlPanelB.add(spinUpButtonC, new AbsoluteConstraints(375, 26, 15, 16));

        entryCombo.setFont(new Font(strings[99], 0, 12)); // NOI18N
        // Placeholder date entries that applyTexts replaces. This combo's first entry is entry 54,
        // the same first entry used by the secondary, group, type and sort combos and by
        // fillComboFromBox.
        entryCombo.setModel(new DefaultComboBoxModel<>(new String[]{
                strings[54], strings[97], strings[55], strings[91], strings[51], strings[50], strings[88],
                strings[49], strings[56], strings[86], strings[67],
                strings[52], strings[64], "", ""}));
        entryCombo.setEnabled(false);
        entryCombo.setFocusable(false);
        entryCombo.setMinimumSize(new Dimension(126, 20));
        // setPreferredSize(null) returns the preferred size to the value the UI delegate computes.
        // The constraints below still set width and height explicitly.
        entryCombo.setPreferredSize(null);
        entryCombo.addActionListener(new EntryComboListener(this));
        controlPanelB.add(entryCombo, new AbsoluteConstraints(45, 48, 200, 22));

        captionLabelB.setFont(new Font(strings[99], 0, 12)); // NOI18N
        captionLabelB.setText(strings[80]);
        captionLabelB.setEnabled(false);
        captionLabelB.setPreferredSize(new Dimension(40, 15));
        controlPanelB.add(captionLabelB, new AbsoluteConstraints(5, 48, -1, 20));

        captionLabelD.setFont(new Font(strings[99], 0, 12)); // NOI18N
        captionLabelD.setText(strings[108]);
        captionLabelD.setEnabled(false);
        captionLabelD.setMaximumSize(new Dimension(36, 15));
        captionLabelD.setPreferredSize(new Dimension(60, 15));
        controlPanelB.add(captionLabelD, new AbsoluteConstraints(195, 24, 53, 20));

        secondaryCombo.setFont(new Font(strings[99], 0, 12)); // NOI18N
        // Holds only entry 54 until applyTexts or fillComboFromBox replaces the contents.
        secondaryCombo.setModel(new DefaultComboBoxModel<>(new String[]{strings[54]}));
        secondaryCombo.setEnabled(false);
        secondaryCombo.setFocusable(false);
        secondaryCombo.setMinimumSize(new Dimension(126, 20));
        secondaryCombo.addActionListener(new ResourceComboListener(this));
        controlPanelB.add(secondaryCombo, new AbsoluteConstraints(252, 24, 140, 22));

        captionLabelC.setFont(new Font(strings[99], 0, 12)); // NOI18N
        captionLabelC.setText(strings[77]);
        captionLabelC.setEnabled(false);
        captionLabelC.setMaximumSize(new Dimension(36, 15));
        captionLabelC.setPreferredSize(new Dimension(40, 15));
        controlPanelB.add(captionLabelC, new AbsoluteConstraints(195, 0, -1, 20));

        groupCombo.setFont(new Font(strings[99], 0, 12)); // NOI18N
        groupCombo.setModel(new DefaultComboBoxModel<>(new String[]{strings[54], strings[107], "", ""}));
        groupCombo.setEnabled(false);
        groupCombo.setFocusable(false);
        groupCombo.setMinimumSize(new Dimension(126, 20));
        groupCombo.setPreferredSize(null);
        groupCombo.addActionListener(new GroupComboListener(this));
        controlPanelB.add(groupCombo, new AbsoluteConstraints(252, 0, 140, 22));

        typeCombo.setFont(new Font(strings[99], 0, 12)); // NOI18N
        // Eight placeholder items, the same count as the status list that applyTexts installs.
        typeCombo.setModel(new DefaultComboBoxModel<>(new String[]{
                strings[54], strings[74], strings[103], strings[61],
                strings[79], strings[47], strings[87], strings[106]}));
        typeCombo.setEnabled(false);
        typeCombo.setFocusable(false);
        typeCombo.setMinimumSize(new Dimension(126, 20));
        typeCombo.setPreferredSize(null);
        typeCombo.addActionListener(new TypeComboListener(this));
        controlPanelB.add(typeCombo, new AbsoluteConstraints(45, 0, 140, 22));

        captionLabelE.setFont(new Font(strings[99], 0, 12)); // NOI18N
        captionLabelE.setText(strings[82]);
        captionLabelE.setEnabled(false);
        captionLabelE.setMaximumSize(new Dimension(36, 15));
        captionLabelE.setPreferredSize(new Dimension(40, 15));
        controlPanelB.add(captionLabelE, new AbsoluteConstraints(5, 0, -1, 20));

        sortCombo.setFont(new Font(strings[99], 0, 12)); // NOI18N
        // Five placeholder items, the same count as the sort list applyTexts builds when the sixth
        // entry is not added.
        sortCombo.setModel(new DefaultComboBoxModel<>(new String[]{
                strings[54], strings[66], strings[101], strings[78], strings[62]}));
        sortCombo.setEnabled(false);
        sortCombo.setFocusable(false);
        sortCombo.setMinimumSize(new Dimension(126, 20));
        sortCombo.setPreferredSize(null);
        sortCombo.addActionListener(new SortComboListener(this));
        controlPanelB.add(sortCombo, new AbsoluteConstraints(45, 24, 140, 22));

        captionLabelF.setFont(new Font(strings[99], 0, 12)); // NOI18N
        captionLabelF.setText(strings[102]);
        captionLabelF.setEnabled(false);
        captionLabelF.setPreferredSize(new Dimension(40, 15));
        controlPanelB.add(captionLabelF, new AbsoluteConstraints(5, 24, -1, 20));

        // applyCheckboxState copies this box's state to the active table filter's read-only flag,
        // and refreshTypeCombo resets the box.
        optionCheckBox.setText(strings[46]);
        optionCheckBox.setEnabled(false);
        optionCheckBox.setFocusPainted(false);
        optionCheckBox.setOpaque(false);
        optionCheckBox.addActionListener(new CheckboxListener(this));
        controlPanelB.add(optionCheckBox, new AbsoluteConstraints(270, 50, 90, -1));

        ribbonGroupThreeBody.add(controlPanelB, BorderLayout.CENTER);

        ribbonGroupThree.add(ribbonGroupThreeBody, BorderLayout.CENTER);

        separatorC.setOrientation(SwingConstants.VERTICAL);
        ribbonGroupThree.add(separatorC, BorderLayout.EAST);

        add(ribbonGroupThree, new AbsoluteConstraints(990, 170, 400, 90));
    }

    /**
     * Passes the event unchanged to handlePrimaryAction on the SPVFrame instance. getInstance()
     * must return a frame by the time any ribbon event arrives.
     */
    private void forwardPrimaryAction(ActionEvent evt) {
        SPVFrame.getInstance().handlePrimaryAction(evt);
    }

    /**
     * Handles clicks on the ribbon buttons.
     *
     * @param evt the action event from the clicked button
     */
    private void handleButtonClick(ActionEvent evt) {
        // Compares the event source with each button using equals, which for Swing components is
        // identity, and runs that button's action. When RibbonPanel.mode is 0, each branch returns
        // after its action, so exactly one action runs. A source that matches no button does
        // nothing.
        int mode = RibbonPanel.mode;
        if (evt.getSource().equals(groupOneButtonA)) {
            // Fixes which button passes which number to switchView: groupOneButtonA 0,
            // groupOneButtonB 11, groupTwoButtonA and B 1 and 2, groupThreeButtonA and B 3 and 4,
            // and groupTwoButtonC 9.
            SPVFrame.switchView(0, null);
            if (mode == 0) return;
        }
        if (evt.getSource().equals(groupOneButtonB)) {
            SPVFrame.switchView(11, null);
            if (mode == 0) return;
        }
        if (evt.getSource().equals(groupOneButtonC)) {
            // groupOneButtonC goes to JFrameRibbonTest.instance instead of SPVFrame, so that
            // static field must be set before the button is clicked.
            JFrameRibbonTest.instance.handleAction(evt);
            if (mode == 0) return;
        }
        if (evt.getSource().equals(groupTwoButtonA)) {
            SPVFrame.switchView(1, null);
            if (mode == 0) return;
        }
        if (evt.getSource().equals(groupTwoButtonB)) {
            SPVFrame.switchView(2, null);
            if (mode == 0) return;
        }
        if (evt.getSource().equals(groupThreeButtonA)) {
            SPVFrame.switchView(3, null);
            if (mode == 0) return;
        }
        if (evt.getSource().equals(groupThreeButtonB)) {
            SPVFrame.switchView(4, null);
            if (mode == 0) return;
        }
        if (evt.getSource().equals(groupTwoButtonC)) {
            SPVFrame.switchView(9, null);
            if (mode == 0) return;
        }
        if (evt.getSource().equals(groupFiveButtonC)) {
            // The popup opens at the button's left edge, one pixel above its bottom: a button at
            // screen y 120 that is 22 high opens the menu at y 141. getLocationOnScreen throws
            // IllegalComponentStateException if the button is not showing.
            Point menuPos = ((JButton) evt.getSource()).getLocationOnScreen();
            menuPos.y += ((JButton) evt.getSource()).getHeight() - 1;
            contextMenu.popupMenu.showAt(menuPos);
            if (mode == 0) return;
        }
        if (evt.getSource().equals(groupFiveButtonA)) {
            // groupFiveButtonA and groupFiveButtonB call the same applyOption, with true and false
            // respectively.
            JFrameRibbonTest.instance.applyOption(true);
            if (mode == 0) return;
        }
        if (evt.getSource().equals(groupFiveButtonB)) {
            JFrameRibbonTest.instance.applyOption(false);
            return;
        }
    }

    /**
     * Like forwardPrimaryAction, passes the event unchanged to the frame's handleSecondaryAction.
     */
    private void forwardSecondaryAction(ActionEvent evt) {
        SPVFrame.getInstance().handleSecondaryAction(evt);
    }

    /**
     * Handles the two view radio buttons and their labels.
     *
     * @param evt the action event from either radio button
     */
    private void handleViewToggle(ActionEvent evt) {
        // Clicking viewRadioA or the neighbouring viewButton selects the first view. Selecting the
        // radio button explicitly covers a click on viewButton, which does not change the radio by
        // itself.
        if (evt.getSource().equals(viewRadioA) || evt.getSource().equals(viewButton)) {
            if (!viewRadioA.isSelected()) {
                viewRadioA.setSelected(true);
            }
            // Clears the frame's other menu item first, then selects this one. The selected item's
            // Action then runs with an event built by RibbonPanel.itemEvent, so the view change
            // goes through the menu item's own Action.
            SPVFrame.getInstance().viewItemB.setSelected(false);
            SPVFrame.getInstance().viewItemA.setSelected(true);
            SPVFrame.getInstance().viewItemA.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getInstance().viewItemA));
            if (RibbonPanel.mode == 0) return;
        }
        // Any source other than viewRadioA or viewButton reaches this branch, so viewRadioB,
        // groupSevenButton or any unmatched control selects the second view.
        if (!viewRadioB.isSelected()) {
            viewRadioB.setSelected(true);
        }
        SPVFrame.getInstance().viewItemA.setSelected(false);
        SPVFrame.getInstance().viewItemB.setSelected(true);
        SPVFrame.getInstance().viewItemB.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getInstance().viewItemB));
    }

    private void handlePredecessorChange(ActionEvent evt) {
        int mode = RibbonPanel.mode;
        // The index picks the view: 0 is RESOURCE_PREDECESSOR, 1 is RESOURCE_CRITICAL_PREDECESSOR
        // and 2 is PREDECESSOR_SUCCESSOR, matching the order built in applyTexts. An index of -1,
        // meaning nothing is selected, matches no branch and leaves the view unchanged.
        int idx = ((JComboBox) evt.getSource()).getSelectedIndex();
        if (idx == 0) {
            ActivityDetailsPanel.setView(PredecessorType.RESOURCE_PREDECESSOR);
            if (mode == 0) return;
        }
        if (idx == 1) {
            ActivityDetailsPanel.setView(PredecessorType.RESOURCE_CRITICAL_PREDECESSOR);
            if (mode == 0) return;
        }
        if (idx == 2) {
            ActivityDetailsPanel.setView(PredecessorType.PREDECESSOR_SUCCESSOR);
            return;
        }
    }

    /**
     * Like forwardPrimaryAction, passes the event unchanged to the frame's handleTertiaryAction.
     */
    private void forwardTertiaryAction(ActionEvent evt) {
        SPVFrame.getInstance().handleTertiaryAction(evt);
    }


    /**
     * Rebuilds secondaryCombo from another combo. It always puts entry 54 first, then copies
     * srcCombo's items from index 1 onward, skipping the source's own first item. With mode 0 it
     * then selects index 0. For example, a four-item source gives entry 54 plus source items 1, 2
     * and 3. A source with zero or one item leaves only entry 54, with index 0 selected.
     */
    public void fillComboFromBox(JComboBox srcCombo) {
        int cnt;
        int i;
        cnt = RibbonPanel.mode;
        secondaryCombo.removeAllItems();
        secondaryCombo.addItem(strings[54]);
        i = srcCombo.getItemCount();
        for (int j = 1; j < i; ) {
            secondaryCombo.addItem(srcCombo.getItemAt(j));
            j++;
            if (cnt != 0) return;
            if (cnt != 0) break;
        }
        secondaryCombo.setSelectedIndex(0);
    }


    /**
     * Copies a ribbon combo's selected index onto the matching combo in the active
     * DataTablePanel's filter. It does nothing when there is no active tab or the tab is of
     * another type.
     */
    private void syncComboSelection(ActionEvent evt) {
        ContentTab activeTab = SPVFrame.contentTabs.getActiveTab();
        if (activeTab == null) return;
        if (!(activeTab instanceof DataTablePanel)) {
            return;
        }
        DataTablePanel dataPanel = (DataTablePanel) activeTab;
        JComboBox src = null;
        JComboBox dest = null;
        int selectedIdx = 0;

        if (evt.getSource() instanceof JComboBox) {
            src = (JComboBox) evt.getSource();
            selectedIdx = src.getSelectedIndex();
        }


        // typeCombo maps to the filter's status combo, sortCombo to its type combo, entryCombo to
        // date, secondaryCombo to resource and groupCombo to level. A non-combo source, such as
        // the check box event passed in by applyCheckboxState, sets the filter's type combo to its
        // own current index. Any other combo, such as headerCombo, returns without changes.
        if (src == null) {
            dest = dataPanel.getFilter().getTypeCombo(true);
            selectedIdx = dest.getSelectedIndex();
        } else if (src.equals(typeCombo)) {
            dest = dataPanel.getFilter().getStatusCombo(true);
        } else if (src.equals(sortCombo)) {
            dest = dataPanel.getFilter().getTypeCombo(true);
        } else if (src.equals(entryCombo)) {
            dest = dataPanel.getFilter().getDateCombo(true);
        } else if (src.equals(secondaryCombo)) {
            dest = dataPanel.getFilter().getResourceCombo(true);
        } else if (src.equals(groupCombo)) {
            dest = dataPanel.getFilter().getLevelCombo(true);
        } else return;

        // Indexes are copied, not items, so each ribbon combo and its filter counterpart must list
        // the same choices in the same order. An index past the end of dest makes
        // JComboBox.setSelectedIndex throw IllegalArgumentException.
        dest.setSelectedIndex(selectedIdx);
    }

    private void handleNavigation(ActionEvent evt) {
        if (evt.getSource().equals(groupFourButtonA)) {
            // groupFourButtonA and groupFourButtonB run the Actions of the frame's listActionItem
            // and listEditItem, with events built by RibbonPanel.itemEvent, so they reuse those
            // items' Action objects.
            SPVFrame.getInstance().listActionItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getInstance().listActionItem));
            if (RibbonPanel.mode == 0) return;
        }
        if (evt.getSource().equals(groupFourButtonB)) {
            SPVFrame.getInstance().listEditItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getInstance().listEditItem));
            return;
        }
    }

    private void showMenuAtButton(ActionEvent evt) {
        // actionMenu.onInit() runs on every open, before the popup is positioned. The menu then
        // appears one pixel above the bottom of the clicked button, as in handleButtonClick.
        actionMenu.onInit();
        Point menuPos = ((JButton) evt.getSource()).getLocationOnScreen();
        menuPos.y += ((JButton) evt.getSource()).getHeight() - 1;
        actionMenu.popupMenu.showAt(menuPos);
    }

    private void toggleTypePopup(ActionEvent evt) {
        // An open list is closed and a closed one is opened. When RibbonPanel.mode is 0, closing
        // returns at once, so the list stays closed. The five methods below repeat this for the
        // sort, entry, group, secondary and header combos.
        if (typeCombo.isPopupVisible()) {
            typeCombo.setPopupVisible(false);
            if (RibbonPanel.mode == 0) return;
        }
        typeCombo.setPopupVisible(true);
    }

    private void toggleSortPopup(ActionEvent evt) {
        if (sortCombo.isPopupVisible()) {
            sortCombo.setPopupVisible(false);
            if (RibbonPanel.mode == 0) return;
        }
        sortCombo.setPopupVisible(true);
    }

    private void toggleEntryPopup(ActionEvent evt) {
        if (entryCombo.isPopupVisible()) {
            entryCombo.setPopupVisible(false);
            if (RibbonPanel.mode == 0) return;
        }
        entryCombo.setPopupVisible(true);
    }

    private void toggleGroupPopup(ActionEvent evt) {
        if (groupCombo.isPopupVisible()) {
            groupCombo.setPopupVisible(false);
            if (RibbonPanel.mode == 0) return;
        }
        groupCombo.setPopupVisible(true);
    }

    private void toggleSecondaryPopup(ActionEvent evt) {
        if (secondaryCombo.isPopupVisible()) {
            secondaryCombo.setPopupVisible(false);
            if (RibbonPanel.mode == 0) return;
        }
        secondaryCombo.setPopupVisible(true);
    }

    private void toggleHeaderPopup(ActionEvent evt) {
        if (headerCombo.isPopupVisible()) {
            headerCombo.setPopupVisible(false);
            if (RibbonPanel.mode == 0) return;
        }
        headerCombo.setPopupVisible(true);
    }

    /**
     * Uses the same active-tab guard as syncComboSelection. The box's state becomes the filter's
     * read-only flag. syncComboSelection then runs with the check box event, takes its non-combo
     * path, and sets the filter's type combo to its own current index.
     */
    private void applyCheckboxState(ActionEvent evt) {
        ContentTab activeTab = SPVFrame.contentTabs.getActiveTab();
        if (activeTab == null) return;
        if (!(activeTab instanceof DataTablePanel)) {
            return;
        }
        DataTablePanel dataTab = (DataTablePanel) activeTab;

        dataTab.getFilter().setReadOnly(optionCheckBox.isSelected());
        syncComboSelection(evt);
    }

    // Entry points used by the listener classes

    static void handleButtonClick(HomeTab tab, ActionEvent evt) {
        // Static forwarder: the caller passes a HomeTab with the event, and the private instance
        // handler runs on that tab. A null tab throws NullPointerException.
        tab.handleButtonClick(evt);
    }

    static void showMenuAtButton(HomeTab tab, ActionEvent evt) {
        tab.showMenuAtButton(evt);
    }

    static void handleNavigation(HomeTab tab, ActionEvent evt) {
        tab.handleNavigation(evt);
    }

    static void toggleHeaderPopup(HomeTab tab, ActionEvent evt) {
        tab.toggleHeaderPopup(evt);
    }

    static void forwardSecondaryAction(HomeTab tab, ActionEvent evt) {
        tab.forwardSecondaryAction(evt);
    }

    static void forwardPrimaryAction(HomeTab tab, ActionEvent evt) {
        tab.forwardPrimaryAction(evt);
    }

    static void handlePredecessorChange(HomeTab tab, ActionEvent evt) {
        tab.handlePredecessorChange(evt);
    }

    static void forwardTertiaryAction(HomeTab tab, ActionEvent evt) {
        tab.forwardTertiaryAction(evt);
    }

    static void handleViewToggle(HomeTab tab, ActionEvent evt) {
        tab.handleViewToggle(evt);
    }

    static void toggleTypePopup(HomeTab tab, ActionEvent evt) {
        tab.toggleTypePopup(evt);
    }

    static void toggleSortPopup(HomeTab tab, ActionEvent evt) {
        tab.toggleSortPopup(evt);
    }

    static void toggleEntryPopup(HomeTab tab, ActionEvent evt) {
        tab.toggleEntryPopup(evt);
    }

    static void toggleGroupPopup(HomeTab tab, ActionEvent evt) {
        tab.toggleGroupPopup(evt);
    }

    static void toggleSecondaryPopup(HomeTab tab, ActionEvent evt) {
        tab.toggleSecondaryPopup(evt);
    }

    static void syncComboSelection(HomeTab tab, ActionEvent evt) {
        tab.syncComboSelection(evt);
    }

    /**
     * Like the other forwarders, adds no checks of its own, so guards such as the active-tab test
     * stay in the private handler.
     */
    static void applyCheckboxState(HomeTab tab, ActionEvent evt) {
        tab.applyCheckboxState(evt);
    }

}
