/*
 * Builds a Swing panel for choosing a printer, paper, page range, copies, orientation, margins,
 * scaling and print options, and writes each choice into the PageSettings object returned by
 * SPVFrame.getPrefs(). The constructor looks up print services and fills the printer combo, then
 * calls selectPrinter, which fills the media combo from that service and applies a matching paper
 * size to the settings. Listeners and verifiers built with this panel reach the private apply and
 * on-change methods through the package-level static invoke helpers, and several of those methods
 * finish with SPVFrame.appState.refreshAll(). refresh() runs the other way, copying orientation
 * and page counts from the settings and owner back into the controls. Label and message text comes
 * from the labels array, sometimes passed through Translator.getString, and that array is built
 * once in a static initializer that XORs each stored string with a five-value repeating key.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;

import stubs.FilePrinter;

public class PrintSetupPanel extends JPanel
{
    /**
     * Source of the total, column and row page counts shown in the summary, and receiver of the
     * chosen print service; setOwner can replace it later.
     */
    TablePrinter owner = null;
    /**
     * Indexes here line up one-to-one with the printer combo entries, so selectPrinter and
     * populateMedia can take a combo position as an array index.
     */
    private PrintService[] availablePrinters = null;
    PrintService selectedPrinter = null;
    /**
     * All three maps are static, so every panel shares them, and initMediaMaps replaces them each
     * time a panel is built; mediaByName and mediaByLabel hold the same registered entries under
     * two different keys.
     */
    private static HashMap<String, MediaEntry> mediaByName;
    private static HashMap<String, MediaEntry> mediaByLabel;
    /**
     * Keyed by Media.toString() of each paper size the selected printer reports; it is cleared and
     * refilled each time populateMedia runs.
     */
    private static HashMap<String, Media> mediaObjects;
    MediaCombo mediaCombo = null;
    JRadioButton portraitButton, landscapeButton, allPagesButton, pageRangeButton;
    JTextField fromPageField, toPageField, copiesField;
    JCheckBox collateBox;
    JLabel summaryLabel;
    JTextField marginLeftField, marginRightField, marginTopField, marginBottomField;
    JSlider scaleSlider;
    JTextField customScaleField;
    JRadioButton percentScaleButton, customScaleButton;
    JComboBox unitCombo;
    JCheckBox pageNumbersBox, compactBox;
    JComboBox repeatHeaderCombo;
    /**
     * Shared preferences object; every control on the panel reads its starting value from here and
     * writes changes back here.
     */
    PageSettings settings = null;
    /**
     * Insets in inches that applyMedia subtracts from the paper size, e.g. letter 8.5 x 11 minus 1
     * inch per side gives a 6.5 x 9 inch area, or 468 x 648 points.
     */
    private float topInset = 1.0F, bottomInset = 1.0F, leftInset = 1.0F, rightInset = 1.0F;
    public static boolean debugMode = false;

    public PrintSetupPanel(TablePrinter owner)
    {
        this.owner = owner;
        // The media maps must exist before selectPrinter runs further down, because populateMedia
        // and applyMedia read them.
        initMediaMaps();
        // Settings must be loaded before selectPrinter, since populateMedia derives the default
        // paper from the stored page width and height.
        settings = SPVFrame.getPrefs();
        Box box = Box.createVerticalBox();

        // printer setup panel
        JPanel printerPanel = new JPanel();
        printerPanel.setBorder(BorderFactory.createTitledBorder(labels[27]));
        Box box2 = Box.createVerticalBox();
        // Index of the default printer; it stays 0 when there is no default service or no name
        // matches.
        int i = 0;

        // printer combo box and label
        Box box3 = Box.createHorizontalBox();
        box3.add(new JLabel(labels[12], JLabel.LEFT));
        box3.add(Box.createHorizontalStrut(4));
        // Only the array returned by FilePrinter.withFallback is used from here on; printerNames
        // is filled from it in the same order.
        availablePrinters = FilePrinter.withFallback(PrintServiceLookup.lookupPrintServices(null, null));
        String[] printerNames = new String[availablePrinters.length];
        PrintService defaultPrinter = PrintServiceLookup.lookupDefaultPrintService();
        String defaultPrinterName = null;
        if(defaultPrinter != null)
            defaultPrinterName = defaultPrinter.getName();
        for(int j = 0; j < availablePrinters.length; j++)
        {
            printerNames[j] = availablePrinters[j].getName();
            // Exact, case-sensitive name match; the loop keeps going after a match, so when two
            // services share the default's name the later index wins.
            if(defaultPrinterName != null && printerNames[j].compareTo(defaultPrinterName) == 0)
                i = j;
            if(debugMode && defaultPrinter != null)
            {
                SPVFrame.pendingCount++;
                break;
            }
        }
        PrinterCombo printerCombo = new PrinterCombo(this, printerNames, null);
        // Without a default service the combo keeps its own initial selection, and i stays 0 for
        // the selectPrinter call below.
        if(defaultPrinter != null)
            printerCombo.setSelectedIndex(i);
        // The listener is attached only after the initial selection, so setting that selection
        // does not fire it.
        PrinterSelectListener printerSelectListener = new PrinterSelectListener(this);
        printerCombo.addItemListener(printerSelectListener);
        box3.add(printerCombo);
        box3.add(Box.createHorizontalGlue());
        box2.add(box3);
        box2.add(Box.createVerticalStrut(4));

        // page range and copies
        Box box4 = Box.createHorizontalBox();
        box4.add(new JLabel(labels[5], JLabel.LEFT));
        box4.add(Box.createHorizontalStrut(4));
        ButtonGroup buttonGroup = new ButtonGroup();
        allPagesButton = new JRadioButton(labels[33]);
        allPagesButton.setSelected(true);
        pageRangeButton = new JRadioButton(labels[3]);
        PageRangeRadioListener pageRangeRadioListener = new PageRangeRadioListener(this);
        allPagesButton.addActionListener(pageRangeRadioListener);
        pageRangeButton.addActionListener(pageRangeRadioListener);
        fromPageField = new JTextField(2);
        fromPageField.setText("");
        // The same client-property key tags each field with a number, 0 for the from field and 1
        // for the to field; the margin fields reuse the key with 0 to 3.
        fromPageField.putClientProperty(labels[8], Integer.valueOf(0));
        JLabel toLabel = new JLabel(labels[16], JLabel.LEFT);
        toPageField = new JTextField(4);
        // The to field starts at the owner's total page count, and refresh() resets it to the new
        // total whenever it runs.
        toPageField.setText("" + (owner.getTotalPages()));
        toPageField.putClientProperty(labels[8], Integer.valueOf(1));
        buttonGroup.add(allPagesButton);
        buttonGroup.add(pageRangeButton);
        box4.add(allPagesButton);
        box4.add(Box.createHorizontalStrut(4));
        box4.add(pageRangeButton);
        box4.add(Box.createHorizontalStrut(4));
        box4.add(fromPageField);
        box4.add(Box.createHorizontalStrut(4));
        box4.add(toLabel);
        box4.add(Box.createHorizontalStrut(4));
        box4.add(toPageField);
        box4.add(Box.createHorizontalGlue());
        box2.add(box4);
        box2.add(Box.createVerticalStrut(4));

        // One verifier instance serves both range fields and can tell them apart by the
        // client-property number set above.
        PageRangeVerifier rangeVerifier = new PageRangeVerifier(this);
        fromPageField.setInputVerifier(rangeVerifier);
        toPageField.setInputVerifier(rangeVerifier);
        Box box5 = Box.createHorizontalBox();
        box5.add(new JLabel(labels[26], JLabel.LEFT));
        box5.add(Box.createHorizontalStrut(4));
        copiesField = new JTextField(2);
        copiesField.setText("");
        CopiesVerifier copiesVerifier = new CopiesVerifier(this);
        copiesField.setInputVerifier(copiesVerifier);
        box5.add(copiesField);
        box5.add(Box.createHorizontalStrut(4));
        collateBox = new JCheckBox(labels[2], false);
        CollateListener collateListener = new CollateListener(this);
        collateBox.addActionListener(collateListener);
        box5.add(collateBox);
        box2.add(box5);
        box2.add(Box.createVerticalGlue());
        printerPanel.add(box2);

        // page setup panel
        JPanel pagePanel = new JPanel();
        pagePanel.setBorder(BorderFactory.createTitledBorder(labels[23]));
        Box box6 = Box.createVerticalBox();

        // media combo and label
        Box box7 = Box.createHorizontalBox();
        box7.add(new JLabel(labels[10], JLabel.LEFT));
        box7.add(Box.createHorizontalStrut(4));
        // The media combo starts with a single placeholder entry; populateMedia calls
        // removeAllItems and refills it.
        String[] mediaNames = {""};
        mediaCombo = new MediaCombo(this, mediaNames, null);
        // With no printers selectPrinter does nothing, so the placeholder stays and the stored
        // page size is left as it was.
        selectPrinter(i);
        MediaSelectListener mediaSelectListener = new MediaSelectListener(this);
        // Attached after selectPrinter has filled and selected the media, so that initial
        // population does not go through this listener.
        mediaCombo.addItemListener(mediaSelectListener);
        box7.add(mediaCombo);
        box7.add(Box.createHorizontalGlue());
        box6.add(box7);
        box6.add(Box.createVerticalStrut(4));

        // orientation
        Box box8 = Box.createHorizontalBox();
        JLabel pageOrientationLabel = new JLabel(Translator.getString(labels[18]), JLabel.LEFT);
        box8.add(pageOrientationLabel);
        box8.add(Box.createHorizontalStrut(8));
        // If the stored orientation is neither PORTRAIT nor LANDSCAPE, neither radio button starts
        // selected.
        int pageOrientation = settings.getOrientation();
        ButtonGroup btnGrp = new ButtonGroup();
        portraitButton = new JRadioButton(Translator.getString(labels[31]));
        if(pageOrientation == PageFormat.PORTRAIT)
            portraitButton.setSelected(true);
        landscapeButton = new JRadioButton(Translator.getString(labels[30]));
        if(pageOrientation == PageFormat.LANDSCAPE)
            landscapeButton.setSelected(true);
        btnGrp.add(portraitButton);
        btnGrp.add(landscapeButton);
        OrientationListener pageOrientationListener = new OrientationListener(this);
        portraitButton.addActionListener(pageOrientationListener);
        landscapeButton.addActionListener(pageOrientationListener);
        box8.add(portraitButton);
        box8.add(Box.createHorizontalStrut(4));
        box8.add(landscapeButton);
        box8.add(Box.createHorizontalGlue());
        box6.add(box8);
        box6.add(Box.createVerticalStrut(4));

        // margins
        Box box18 = Box.createHorizontalBox();
        JLabel marginUnitLabel = new JLabel(Translator.getString(labels[29]), JLabel.LEFT);
        marginUnitLabel.setAlignmentY(1.0F);
        box18.add(marginUnitLabel);
        box18.add(Box.createHorizontalStrut(4));
        double dPageWidth = settings.getPageWidth();
        double dPageHeight = settings.getPageHeight();
        double dImageableWidth = settings.getImageableWidth();      // in points
        double dImageableHeight = settings.getImageableHeight();
        double dImageableX = settings.getImageableX();
        double dImageableY = settings.getImageableY();
        // Settings are kept in points, 72 per inch; with imageable X of 72 the left margin shows
        // as 1 inch.
        double dMarginLeftInches = settings.getImageableX() / 72.0;
        double dMarginTopInches = settings.getImageableY() / 72.0;
        double dMarginRightInches = 0;
        // Right margin is what remains of the width after the imageable area and its offset, e.g.
        // (612 - 468 - 72) / 72 = 1 inch; it stays 0 when the page width is 0.
        if(dPageWidth != 0)
            dMarginRightInches = (dPageWidth - dImageableWidth - dImageableX) / 72.0;
        double dMarginBottomInches = (dPageHeight - dImageableHeight - dImageableY) / 72.0;
        // Locale.ROOT keeps the decimal point a period, matching the Double.parseDouble calls in
        // applyMargins; the pattern prints 1.0 as "1", 0.25 as "0.25" and 0.333 as "0.33".
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(0);
        MarginInputVerifier marginInputVerifier = new MarginInputVerifier(this);
        Box box19 = Box.createVerticalBox();
        marginLeftField = new JTextField(3);
        marginLeftField.putClientProperty(labels[8], Integer.valueOf(0));
        marginLeftField.setText(df.format(dMarginLeftInches));
        marginLeftField.setInputVerifier(marginInputVerifier);
        box19.add(marginLeftField);
        JLabel leftMarginLabel = new JLabel(Translator.getString(labels[14]), JLabel.LEFT);
        Font myFont = leftMarginLabel.getFont();
        // One font two points smaller than the default is shared by all four margin caption
        // labels.
        Font leftLabelFont= new Font(myFont.getName(), myFont.getStyle(), myFont.getSize() - 2);
        leftMarginLabel.setFont(leftLabelFont);
        box19.add(leftMarginLabel);
        box18.add(box19);
        box18.add(Box.createHorizontalStrut(4));
        Box box20 = Box.createVerticalBox();
        marginRightField = new JTextField(3);
        marginRightField.putClientProperty(labels[8], Integer.valueOf(1));
        marginRightField.setText(df.format(dMarginRightInches));
        marginRightField.setInputVerifier(marginInputVerifier);
        box20.add(marginRightField);
        JLabel rightMarginLabel = new JLabel(Translator.getString(labels[24]), JLabel.LEFT);
        rightMarginLabel.setFont(leftLabelFont);
        box20.add(rightMarginLabel);
        box18.add(box20);
        box18.add(Box.createHorizontalStrut(4));
        Box box21 = Box.createVerticalBox();
        marginTopField = new JTextField(3);
        marginTopField.putClientProperty(labels[8], Integer.valueOf(2));
        marginTopField.setText(df.format(dMarginTopInches));
        marginTopField.setInputVerifier(marginInputVerifier);
        box21.add(marginTopField);
        JLabel topMarginLabel = new JLabel(Translator.getString(labels[1]), JLabel.LEFT);
        topMarginLabel.setFont(leftLabelFont);
        box21.add(topMarginLabel);
        box18.add(box21);
        box18.add(Box.createHorizontalStrut(4));
        Box box22 = Box.createVerticalBox();
        marginBottomField = new JTextField(3);
        marginBottomField.putClientProperty(labels[8], Integer.valueOf(3));
        marginBottomField.setText(df.format(dMarginBottomInches));
        marginBottomField.setInputVerifier(marginInputVerifier);
        box22.add(marginBottomField);
        JLabel bottomMarginLabel = new JLabel(Translator.getString(labels[32]), JLabel.LEFT);
        bottomMarginLabel.setFont(leftLabelFont);
        box22.add(bottomMarginLabel);
        box18.add(box22);
        box6.add(box18);
        box6.add(Box.createVerticalStrut(4));

        // scale mode and percent
        int scaleMode = settings.getScaleMode();
        int maxRows = settings.getMaxRows();
        int maxColumns = settings.getMaxColumns();
        // Any scale mode other than SCALE_PERCENT selects the custom-scale button instead.
        boolean percentScaleSelected = scaleMode == PageSettings.SCALE_PERCENT;
        int scaleSliderValue = settings.getSliderPercent();
        ButtonGroup scaleBtnGroup = new ButtonGroup();
        Box box9 = Box.createHorizontalBox();
        JLabel scaleModeLabel = new JLabel(Translator.getString(labels[13]), JLabel.LEFT);
        box9.add(scaleModeLabel);
        box9.add(Box.createHorizontalGlue());
        box6.add(box9);
        Box box11 = Box.createHorizontalBox();
        percentScaleButton = new JRadioButton(Translator.getString(labels[6]));
        box11.add(percentScaleButton);
        box11.add(Box.createHorizontalStrut(4));
        percentScaleButton.setSelected(percentScaleSelected);
        // Range 0 to 100; applyScale stores a slider value of 0 as 1 percent. JSlider throws
        // IllegalArgumentException if the stored percent lies outside this range.
        scaleSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, scaleSliderValue);
        scaleSlider.setMajorTickSpacing(25);
        scaleSlider.setMinorTickSpacing(5);
        scaleSlider.setPaintTicks(true);
        scaleSlider.setPaintLabels(true);
        ScaleSliderListener percentScaleListener = new ScaleSliderListener(this);
        scaleSlider.addChangeListener(percentScaleListener);
        box11.add(scaleSlider);
        box11.add(Box.createHorizontalStrut(4));
        box11.add(new JLabel("", JLabel.LEFT));
        box6.add(box11);
        box6.add(Box.createVerticalStrut(4));

        // customized scaling
        Box box12 = Box.createHorizontalBox();
        customScaleButton = new JRadioButton(Translator.getString(labels[34]));
        customScaleButton.setSelected(!percentScaleSelected);
        box12.add(customScaleButton);
        box12.add(Box.createHorizontalStrut(4));
        CustomScaleVerifier customScaleVerifier = new CustomScaleVerifier(this);
        customScaleField = new JTextField(3);
        customScaleField.setInputVerifier(customScaleVerifier);
        box12.add(customScaleField);
        box12.add(Box.createHorizontalStrut(4));
        JLabel customScaleLabel = new JLabel(Translator.getString(labels[22]), JLabel.LEFT);
        box12.add(customScaleLabel);
        box12.add(Box.createHorizontalStrut(4));
        // Position matters: index 0 means pages wide (maxColumns) and index 1 means pages tall
        // (maxRows), as applyCustomScale reads it.
        String[] unitItems = new String[]{Translator.getString(labels[15]), Translator.getString(labels[4])};
        unitCombo = new JComboBox(ComboItem.wrap(Arrays.asList(unitItems)));
        box12.add(unitCombo);
        box12.add(Box.createHorizontalStrut(100));
        box6.add(box12);
        box6.add(Box.createVerticalStrut(8));
        scaleBtnGroup.add(percentScaleButton);
        scaleBtnGroup.add(customScaleButton);
        // Only SCALE_PAGES_TALL shows the row count; every other mode, percent included, shows
        // maxColumns with the pages-wide unit.
        if(scaleMode == PageSettings.SCALE_PAGES_TALL)
        {
            customScaleField.setText(Integer.toString(maxRows));
            unitCombo.setSelectedIndex(1);
            if(debugMode)
            {
                customScaleField.setText(Integer.toString(maxColumns));
                unitCombo.setSelectedIndex(0);
            }
        }
        else
        {
            customScaleField.setText(Integer.toString(maxColumns));
            unitCombo.setSelectedIndex(0);
        }
        // Listeners are added after the initial selections so that setting those selections does
        // not fire them.
        ScaleModeListener scaleModeListener = new ScaleModeListener(this);
        percentScaleButton.addActionListener(scaleModeListener);
        customScaleButton.addActionListener(scaleModeListener);
        unitCombo.addActionListener(new UnitListener(this));

        // summary
        String pluralString = (owner.getTotalPages() == 1) ? "" : "";
        // Built from the owner's page, column and row counts; refresh() builds the same text, so a
        // format change must be made in both places.
        String summaryText = (owner.getTotalPages()) + " " + labels[17] + pluralString +
                labels[28] + owner.getPageColumns() + labels[20] + owner.getPageRows() + labels[19];
        Box box101 = Box.createHorizontalBox();
        summaryLabel = new JLabel(summaryText, JLabel.LEFT);
        box101.add(summaryLabel);
        box101.add(Box.createHorizontalGlue());
        box6.add(box101);
        box6.add(Box.createVerticalStrut(14));

        // options
        Box box13 = Box.createHorizontalBox();
        JLabel optionsLabel = new JLabel(labels[21], JLabel.LEFT);
        box13.add(optionsLabel);
        box13.add(Box.createHorizontalGlue());
        box6.add(box13);
        box6.add(Box.createVerticalStrut(4));
        boolean optionPageNumbering = settings.hasPageNumbers();
        Box box14 = Box.createHorizontalBox();
        pageNumbersBox = new JCheckBox(Translator.getString(labels[9]));
        pageNumbersBox.setSelected(optionPageNumbering);
        box14.add(pageNumbersBox);
        box14.add(Box.createHorizontalGlue());
        box6.add(box14);
        box6.add(Box.createVerticalStrut(4));
        PageNumbersListener pageNumbersListener = new PageNumbersListener(this);
        pageNumbersBox.addActionListener(pageNumbersListener);
        boolean compact = settings.isCompact();
        Box box15 = Box.createHorizontalBox();
        compactBox = new JCheckBox(Translator.getString(labels[25]));
        compactBox.setSelected(compact);
        box15.add(compactBox);
        box15.add(Box.createHorizontalGlue());
        box6.add(box15);
        box6.add(Box.createVerticalStrut(4));
        CompactListener compactListener = new CompactListener(this);
        compactBox.addActionListener(compactListener);

        int repeatMode = settings.getRepeatMode();
        Box box16 = Box.createHorizontalBox();
        box16.add(new JLabel(labels[36], JLabel.LEFT));
        box16.add(Box.createHorizontalStrut(4));
        String[] repeatHeaderItems = new String[]{Translator.getString(labels[11]), Translator.getString(labels[7])};
        repeatHeaderCombo = new JComboBox(ComboItem.wrap(Arrays.asList(repeatHeaderItems)));
        // The stored repeat mode is used directly as the combo index; JComboBox throws
        // IllegalArgumentException for any value other than -1, 0 or 1, since the list has two
        // entries.
        repeatHeaderCombo.setSelectedIndex(repeatMode);
        box16.add(repeatHeaderCombo);
        box16.add(Box.createHorizontalStrut(4));
        RepeatHeaderListener repeatHeaderListener = new RepeatHeaderListener(this);
        // As with the other controls, attached after the initial selection.
        repeatHeaderCombo.addActionListener(repeatHeaderListener);
        box16.add(new JLabel(Translator.getString(labels[0]), JLabel.LEFT));
        box16.add(Box.createHorizontalGlue());
        box6.add(box16);
        box6.add(Box.createVerticalGlue());
        pagePanel.add(box6);
        box.add(printerPanel);
        box.add(pagePanel);
        add(box);
    }

    /**
     * Persistence is left entirely to settings.save(); the method always reports success.
     */
    public boolean saveSettings()
    {
        settings.save();
        return true;
    }

    /**
     * Converts the four inch values to points and rebuilds the imageable rectangle, e.g. 0.5 inch
     * margins on a 612 x 792 letter page give X = Y = 36, width 540 and height 720.
     * Double.parseDouble throws NumberFormatException on text that is not a number, and nothing
     * here catches it or checks that the margins fit the page.
     */
    private void applyMargins()
    {
        String marginLeftString = marginLeftField.getText(),
                marginRightString = marginRightField.getText(),
                marginTopString = marginTopField.getText(),
                marginBottomString = marginBottomField.getText();
        double dMarginLeft = Double.parseDouble(marginLeftString) * 72.0,
                dMarginRight = Double.parseDouble(marginRightString) * 72.0,
                dMarginTop = Double.parseDouble(marginTopString) * 72.0,
                dMarginBottom = Double.parseDouble(marginBottomString) * 72.0;
        double dPageWidth = settings.getPageWidth(), dPageHeight = settings.getPageHeight();
        settings.setImageableX(dMarginLeft);
        settings.setImageableY(dMarginTop);
        settings.setImageableWidth(dPageWidth - dMarginLeft - dMarginRight);
        settings.setImageableHeight(dPageHeight - dMarginTop - dMarginBottom);
        SPVFrame.appState.refreshAll();
    }


    private void applyScale()
    {
        // The slider allows 0, but a zero percent scale is never stored; it becomes 1.
        int sliderValue = scaleSlider.getValue();
        if(sliderValue == 0)
            sliderValue = 1;
        // setSelected does not fire action events, so selecting the button here does not call back
        // into ScaleModeListener.
        percentScaleButton.setSelected(true);
        settings.setScaleMode(PageSettings.SCALE_PERCENT);
        settings.setSliderPercent(sliderValue);
        SPVFrame.appState.refreshAll();
    }

    /**
     * Integer.parseInt throws NumberFormatException on empty or non-numeric text, and that
     * exception reaches the caller. No refresh is triggered here.
     */
    private void applyCopies()
    {
        int nCopies = Integer.parseInt(copiesField.getText());
        settings.setCopies(nCopies);
        return;
    }

    /**
     * An empty field is stored as page 0; there is no check here that the from page is not greater
     * than the to page.
     */
    private void applyPageRange()
    {
        int nPageFrom = parsePage(fromPageField), nPageTo = parsePage(toPageField);
        settings.setPageFrom(nPageFrom);
        settings.setPageTo(nPageTo);
        return;
    }

    /**
     * Selects the custom-scale button and stores the typed page count as rows or columns, e.g. "3"
     * with unit index 0 sets SCALE_PAGES_WIDE and maxColumns 3. If the text does not parse, an
     * error dialog appears and the settings are left untouched.
     */
    private void applyCustomScale()
    {
        customScaleButton.setSelected(true);
        boolean scaleToPagesTall = unitCombo.getSelectedIndex() == 1;
        int pageCount = 0;
        try
        {
            pageCount = Integer.parseInt(customScaleField.getText());
        }
        catch(NumberFormatException nfe)
        {
            JOptionPane.showMessageDialog(null, labels[45], labels[43], JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Index 1 of the unit combo means pages tall, so the count limits rows; anything else
        // limits columns.
        if(scaleToPagesTall)
        {
            settings.setScaleMode(PageSettings.SCALE_PAGES_TALL);
            settings.setMaxRows(pageCount);
            if(debugMode)
            {
                settings.setScaleMode(PageSettings.SCALE_PAGES_WIDE);
                settings.setMaxColumns(pageCount);
            }
        }
        else
        {
            settings.setScaleMode(PageSettings.SCALE_PAGES_WIDE);
            settings.setMaxColumns(pageCount);
        }
        SPVFrame.appState.refreshAll();
        return;
    }

    /**
     * The all-pages button stores 0 for both ends, the same value parsePage gives for an empty
     * field. The range button stores whatever the two fields hold. This path does not call
     * refreshAll.
     */
    private void onPageRangeChanged(ActionEvent e)
    {
        int nFrom = 0, nTo = 0;
        if(e.getSource() == allPagesButton)
        {
            settings.setPageFrom(0);
            settings.setPageTo(0);
            if(!debugMode)
                return;
        }
        nFrom = parsePage(fromPageField);
        nTo = parsePage(toPageField);
        settings.setPageFrom(nFrom);
        settings.setPageTo(nTo);
    }

    private void onOrientationChanged(ActionEvent e)
    {
        String actionCommand = e.getActionCommand();
        int currentOrientation = settings.getOrientation();
        // Only the portrait button maps to PORTRAIT; an event from any other source is treated as
        // landscape.
        int newOrientation = (e.getSource() == portraitButton) ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE;
        if(debugMode)
            newOrientation = PageFormat.LANDSCAPE;
        // Settings are written and the views refreshed only when the orientation actually changes.
        if(newOrientation != currentOrientation)
        {
            settings.setOrientation(newOrientation);
            SPVFrame.appState.refreshAll();
        }
    }

    /**
     * Copies state from the settings and owner back into the controls. Because setSelected fires
     * no action events, this does not loop back into onOrientationChanged.
     */
    public void refresh()
    {
        int nOrientation = settings.getOrientation();
        if(nOrientation == PageFormat.PORTRAIT)
            portraitButton.setSelected(true);
        if(nOrientation == PageFormat.LANDSCAPE)
            landscapeButton.setSelected(true);
        // In ribbon mode the ribbon's orientation display is kept in step with the panel.
        if(SPVFrame.isRibbonMode())
            JFrameRibbonTest.ribbon.showOrientation(nOrientation);
        int totalPages = owner.getTotalPages();
        String pluralString = (totalPages == 1) ? "" : "";
        String summaryText = totalPages + " " + labels[17] + pluralString + labels[28] + owner.getPageColumns() +
                labels[20] + owner.getPageRows() + labels[19];
        summaryLabel.setText(summaryText);
        // Any page range the user typed into the to field is replaced by the current total.
        toPageField.setText("" + (totalPages));
    }

    /**
     * The index must be a valid position in availablePrinters whenever the array is not empty. The
     * service is stored and handed to the owner before populateMedia fills the paper list for that
     * same service.
     */
    private void selectPrinter(int nIndex)
    {
        if(availablePrinters.length > 0)
        {
            selectedPrinter = availablePrinters[nIndex];
            owner.setPrintService(selectedPrinter);
            populateMedia(nIndex);
        }
    }

    private void populateMedia(int nPrinterIndex)
    {
        // Finds the standard size name closest to the stored page size in inches, e.g. 612 x 792
        // points is 8.5 x 11 inches; the result may be null, and the matching code below allows
        // for that.
        MediaSizeName defaultMedia = MediaSize.findMedia((float)(settings.getPageWidth()/72.0),
                (float)(settings.getPageHeight()/72.0), Size2DSyntax.INCH);
        // getSupportedAttributeValues returns an Object, so it is cast to Media[]; a null result
        // is treated below as an empty list.
        Media[] printerMedia = (Media[])availablePrinters[nPrinterIndex].getSupportedAttributeValues(Media.class, null, null);
        mediaCombo.removeAllItems();
        // mediaObjects is static and shared, so entries from the previously selected printer are
        // removed before the new printer's media are added.
        mediaObjects.clear();
        String defaultPaperName = "";
        boolean nFoundDefaultPaper = false;
        Media[] mediaArray = (printerMedia != null) ? printerMedia : new Media[0];
        int mediaCount = mediaArray.length;
        int mediaIndex = 0;
        int nResult;
        // Walks every reported Media value. Only MediaSizeName values reach the combo and the key
        // map; trays and other media kinds are skipped. The first entry whose numeric value equals
        // the nearest standard size becomes the default paper.
        while (true)
        {
            if(mediaIndex < mediaCount)
            {
                Media media = mediaArray[mediaIndex];
                int nMediaValue = media.getValue();
                String mediaDescription = media.getClass().toString();
                String mediaSizeIndicator = labels[46];
                int x2 = (media instanceof MediaSizeName) ? 0 : -1;
                if(debugMode)
                {
                    nResult = x2;
                    break;
                }
                if(x2 >= 0)
                {
                    // The combo shows the display name, while mediaObjects is keyed by the raw
                    // toString() value; for sizes not registered in initMediaMaps the two are
                    // identical.
                    String key = media.toString();
                    String newVal = toDisplayName(key);
                    mediaCombo.addItem(newVal);
                    mediaObjects.put(key, media);
                    if(!nFoundDefaultPaper && defaultMedia != null &&
                            nMediaValue == defaultMedia.getValue())
                    {
                        defaultPaperName = newVal;
                        nFoundDefaultPaper = true;
                    }
                }
                mediaIndex++;
                continue;
            }
            // A non-empty default name means a match was found in the loop.
            nResult = defaultPaperName.length();
            break;
        }
        if(nResult > 0)
        {
            // applyMedia receives the display name; applyMedia tries the registered labels first
            // and then the raw-name map, so both kinds of entry resolve.
            mediaCombo.setSelectedItem(defaultPaperName);
            applyMedia(defaultPaperName);
            if(!debugMode)
                return;
        }
        // With no matching size the code falls back to names from the letter-size registration
        // made in initMediaMaps.
        mediaCombo.setSelectedItem(labels[37]);
        applyMedia(labels[42]);
    }

    /**
     * Resolves the key to a MediaSizeName through mediaByLabel first, then through mediaObjects.
     * It then stores the page size in points and an imageable size reduced by the four 1-inch
     * insets. Imageable X and Y are not changed here.
     */
    private void applyMedia(String key)
    {
        MediaEntry m = null;
        if(mediaByLabel.containsKey(key))
        {
            m = mediaByLabel.get(key);
        }
        MediaSizeName msn = null;
        if(m != null)
        {
            msn = m.getMediaSizeName();
            if(debugMode)
                msn = (MediaSizeName)mediaObjects.get(key);
        }
        else
        {
            msn = (MediaSizeName)mediaObjects.get(key);
        }
        MediaSize mediaSize = MediaSize.getMediaSizeForName(msn);
        float page_w = 8.5F, page_h = 11.0F;
        // A missing size makes getSize throw, including a NullPointerException when the name did
        // not resolve; the catch keeps the 8.5 x 11 inch defaults.
        try
        {
            float[] mediaDimensions = mediaSize.getSize(Size2DSyntax.INCH);
            page_w = mediaDimensions[0];
            page_h = mediaDimensions[1];
        }
        catch(Exception e)
        {
            // keep the letter size defaults
        }
        // Letter size gives 612 x 792 points, with an imageable area of (8.5 - 2) * 72 = 468 by
        // (11 - 2) * 72 = 648.
        settings.setPageWidth(page_w * 72.0);
        settings.setPageHeight(page_h * 72.0);
        settings.setImageableHeight((page_h - topInset - bottomInset) * 72.0);
        settings.setImageableWidth((page_w - leftInset - rightInset) * 72.0);
        // The refresh is skipped while SPVFrame.appState is null.
        if(SPVFrame.appState != null)
            SPVFrame.appState.refreshAll();
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
    }

    /**
     * Later calls to refresh() and selectPrinter read page counts from, and pass the print service
     * to, the new owner.
     */
    public void setOwner(TablePrinter owner)
    {
        this.owner = owner;
    }

    /**
     * Rebuilds the shared static maps from scratch, so each new panel discards entries from
     * earlier ones, and registers three fixed paper sizes: letter, legal and A4.
     */
    private void initMediaMaps()
    {
        mediaByName = new HashMap<String, MediaEntry>();
        mediaByLabel = new HashMap<String, MediaEntry>();
        mediaObjects = new HashMap<String, Media>();
        registerMedia(labels[42], labels[37], MediaSizeName.NA_LETTER);
        registerMedia(labels[39], labels[41], MediaSizeName.NA_LEGAL);
        registerMedia(labels[38], labels[40], MediaSizeName.ISO_A4);
    }

    /**
     * One entry is stored under both its name and its localized label; registering a name or label
     * again overwrites the earlier entry.
     */
    private void registerMedia(String mediaName, String localizedName, MediaSizeName mediaSizeName)
    {
        MediaEntry m = new MediaEntry(this, mediaName, localizedName, mediaSizeName, null);
        mediaByName.put(mediaName, m);
        mediaByLabel.put(localizedName, m);
        return;
    }

    /**
     * Registered names map to the entry's display name; any other name is returned unchanged,
     * which keeps it equal to its mediaObjects key.
     */
    private String toDisplayName(String actualName)
    {
        String displayName = actualName;
        if(mediaByName.containsKey(actualName))
        {
            MediaEntry m = mediaByName.get(actualName);
            displayName = m.getDisplayName();
        }
        return displayName;
    }

    /**
     * Null until selectPrinter has run with at least one available printer.
     */
    public PrintService getPrintService()
    {
        return selectedPrinter;
    }

    /** Page number typed in a range field; 0 when the field is empty. */
    private static int parsePage(JTextField field)
    {
        // Surrounding whitespace is ignored; any other non-numeric text makes Integer.parseInt
        // throw NumberFormatException.
        String text = field.getText().trim();
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    public static boolean cascadeEdits = false;

    /**
     * These static helpers give the listener and verifier classes in this package access to the
     * panel's private methods without making those methods wider in scope.
     */
    static void invokeApplyMargins(PrintSetupPanel panel)
    {
        panel.applyMargins();
    }

    static void invokeApplyScale(PrintSetupPanel panel)
    {
        panel.applyScale();
    }

    static void invokeApplyCopies(PrintSetupPanel panel)
    {
        panel.applyCopies();
    }

    static void invokeApplyPageRange(PrintSetupPanel panel)
    {
        panel.applyPageRange();
    }

    static void invokeApplyCustomScale(PrintSetupPanel panel)
    {
        panel.applyCustomScale();
    }

    static void invokeOnPageRangeChanged(PrintSetupPanel panel, ActionEvent e)
    {
        panel.onPageRangeChanged(e);
    }

    static void invokeOnOrientationChanged(PrintSetupPanel panel, ActionEvent e)
    {
        panel.onOrientationChanged(e);
    }

    /**
     * The index must be valid for availablePrinters whenever that array is not empty, since
     * selectPrinter indexes it directly.
     */
    static void invokeSelectPrinter(PrintSetupPanel panel, int index)
    {
        panel.selectPrinter(index);
    }

    static void invokeApplyMedia(PrintSetupPanel panel, String key)
    {
        panel.applyMedia(key);
    }

    /**
     * Read by fixed position throughout the class; the highest index used is 46, so the array must
     * keep at least 47 entries.
     */
    private static final String[] labels;

    /**
     * Runs once when the class loads, before any constructor reads labels. Because XOR is its own
     * inverse, the same routine turns plain text into its stored form.
     */
    static
    {
        // label strings are stored XOR-encoded with a repeating five-value key
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""
        };
        String[] tmp = new String[encoded.length];
        for(int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            for(int c = 0; c < chars.length; c++)
            {
                int key;
                // The key cycles by character position through 29, 32, 116, 125 and 2; for
                // example, position 7 gives 7 % 5 = 2 and uses 116, and position 10 starts the
                // cycle again at 29.
                switch(c % 5)
                {
                    case 0:
                        key = 29;
                        break;
                    case 1:
                        key = 32;
                        break;
                    case 2:
                        key = 116;
                        break;
                    case 3:
                        key = 125;
                        break;
                    default:
                        key = 2;
                        break;
                }
                // XOR with a key below 128 changes only the low seven bits, so the result is
                // always a valid char.
                chars[c] = (char)(chars[c] ^ key);
            }
            // Interning makes equal decoded strings share one instance.
            tmp[n] = new String(chars).intern();
        }
        labels = tmp;
    }
}
