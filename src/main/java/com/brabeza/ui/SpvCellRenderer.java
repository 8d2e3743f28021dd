/*
 * Draws the cells of a record table. Each call resets the shared renderer state and maps view
 * indices to model indices. It then picks a font and colors, either from the active tab's cell
 * styles or from the record's flags, and formats the value by the column's value type or model
 * column number. Fonts are cached in a static list, and icons and status labels are loaded once at
 * class load, so every instance shares them; each constructor also replaces the static base font.
 * The flag column returns a separate panel of icons with a combined tooltip instead of the
 * renderer itself.
 */
package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.CellStyle;
import com.brabeza.CellStyles;
import com.brabeza.ColumnInfo;
import com.brabeza.DurationUnit;
import com.brabeza.DurationValue;
import com.brabeza.NumberFormatter;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class SpvCellRenderer extends DefaultTableCellRenderer {
    /**
     * Background for cells that are not selected and have no row or style color; set to white in
     * the constructor.
     */
    private Color selectedBackground;
    /**
     * Background for selected cells; it also overrides any style background when the row is
     * selected.
     */
    private Color highlightBackground;
    private Color foreground;
    /**
     * Text color for disabled or dimmed records, replacing any style color.
     */
    private Color gridColor;
    /**
     * Supplies the view-to-model row mapping, records, row colors and column alignment for every
     * call.
     */
    private RecordTableModel model = null;


    /**
     * Built by markIcon at class load; in column 1 expandable rows get one of the sort icons and
     * other rows get the blank one.
     */
    public static final ImageIcon blankIcon;
    public static final ImageIcon sortAscIcon;
    public static final ImageIcon sortDescIcon;

    /**
     * Shared status labels for the flag column; Swing removes a component from its previous parent
     * when it is added to a new panel, so each new flag panel takes these labels over.
     */
    private static JLabel flagLabel;
    private static JLabel dateLabel;
    private static JLabel noteLabel;
    private static JLabel commentLabel;
    private static JLabel lockLabel;
    /**
     * Static although assigned in the constructor, so creating another renderer changes the
     * default font for all instances.
     */
    private static Font baseFont;

    /**
     * Searched linearly by getCellFont; each distinct name, style and size combination is added
     * once and kept.
     */
    private static LinkedList<Font> fontCache;
    /**
     * Reused text builder; it is cleared at the start of each render call and only read within
     * that call.
     */
    private static StringBuffer textBuffer;


    /**
     * Resource names and text fragments looked up by index throughout the class; all are assigned
     * in this block before the icons below are built from them.
     */
    private static final String[] strings = new String[22];
    static {
        strings[0] = (new String((new char[]{})).intern());
        strings[1] = (new String((new char[]{})).intern());
        strings[2] = (new String((new char[]{})).intern());
        strings[3] = (new String((new char[]{})).intern());
        strings[4] = (new String((new char[]{})).intern());
        strings[5] = (new String((new char[]{})).intern());
        strings[6] = (new String((new char[]{})).intern());
        strings[7] = (new String((new char[]{})).intern());
        strings[8] = (new String((new char[]{})).intern());
        strings[9] = (new String((new char[]{})).intern());
        strings[10] = (new String((new char[]{})).intern());
        strings[11] = (new String((new char[]{})).intern());
        strings[12] = (new String((new char[]{})).intern());
        strings[13] = (new String((new char[]{})).intern());
        strings[14] = (new String((new char[]{})).intern());
        strings[15] = (new String((new char[]{})).intern());
        strings[16] = (new String((new char[]{})).intern());
        strings[17] = (new String((new char[]{})).intern());
        strings[18] = (new String((new char[]{})).intern());
        strings[19] = (new String((new char[]{})).intern());
        strings[20] = (new String((new char[]{})).intern());
        strings[21] = (new String((new char[]{})).intern());

        // The icons and labels depend on the strings array, so they must be created after it is
        // filled.
        blankIcon = markIcon(strings[18], null);
        sortAscIcon = markIcon(strings[15], "Tree.expandedIcon");
        sortDescIcon = markIcon(strings[16], "Tree.collapsedIcon");
        flagLabel = new JLabel(new ImageIcon(AppUtils.getImagePath() + strings[19]));
        dateLabel = new JLabel(new ImageIcon(AppUtils.getImagePath() + strings[17]));
        noteLabel = new JLabel(new ImageIcon(AppUtils.getImagePath() + strings[14]));
        commentLabel = new JLabel(new ImageIcon(AppUtils.getImagePath() + strings[21]));
        lockLabel = new JLabel(new ImageIcon(AppUtils.getImagePath() + strings[20]));
        baseFont = null;
        fontCache = new LinkedList<Font>();
        textBuffer = new StringBuffer();
    }





    /** The mark's art, or where it is missing the look and feel's tree mark (none: a blank of that size). */
    private static ImageIcon markIcon(String name, String mark) {
        // ImageIcon reports a width of -1 when the file cannot be loaded, which the check below
        // relies on.
        ImageIcon icon = new ImageIcon(AppUtils.getImagePath() + name);
        Icon tree = UIManager.getIcon("Tree.expandedIcon");
        // A loaded image wins; without a tree icon from the look and feel there is no size to
        // copy, so the unloaded icon is returned as is.
        if (icon.getIconWidth() > 0 || tree == null)
            return icon;
        // A transparent image of the tree icon's size, so rows with and without a mark line up.
        BufferedImage image = new BufferedImage(tree.getIconWidth(), tree.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        if (mark != null && UIManager.getIcon(mark) != null) {
            Graphics g = image.createGraphics();
            UIManager.getIcon(mark).paintIcon(new JLabel(), g, 0, 0);
            g.dispose();
        }
        return new ImageIcon(image);
    }

    public SpvCellRenderer(RecordTableModel model) {
        super();
        this.model=model;

        selectedBackground = Color.WHITE;
        highlightBackground = new Color(220,220,255);
        foreground = Color.BLACK;
        gridColor = Color.GRAY;
        // Takes the application font's name but this renderer's inherited size, in plain style.
        baseFont = new Font(
                AppUtils.getFont().getName(),
                Font.PLAIN, 
                this.getFont().getSize());
    }
    

    /* (non-Javadoc)
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {

        // The superclass sets the text from the value's toString (empty for null) and the
        // selection colors; the code below overrides colors and font but keeps that text unless a
        // branch replaces it.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Negative indices have no cell behind them, so a blank is returned before the model is
        // touched.
        if(row < 0 || column < 0)
        {
            this.setText("");
            return this;
        }
        // The renderer is one reused component, so the icon, tooltip, buffer, font and colors left
        // by the previous cell are reset here.
        this.setIcon(null);
        this.setToolTipText(null);
        textBuffer.setLength(0);
        this.setFont(baseFont);
        this.setForeground(foreground);
        this.setBackground(selectedBackground);
        // Sorting can make view and model indices differ; the model row and column are used for
        // all later lookups.
        int modelRow = model.toModelRow(row);
        int modelColumn = table.convertColumnIndexToModel(column);
        Account rec  = model.getRecord(modelRow);

        // Selection wins over the model's per-row color; with no row color the default background
        // stays.
        if (isSelected)
            setBackground(highlightBackground);
         else {
            Color cellColor = model.getRowColor(modelRow);
            if (cellColor != null)
                setBackground(cellColor);
            else
               setBackground(selectedBackground);
        }
        
        // A missing record keeps the superclass text with the background just chosen.
        if (rec == null) {
            return this;
        }
        if (value == null)
            value = "";
        
        boolean isExpandable = model.isExpandable(modelRow);
        boolean enabled = rec.isEnabled();
        // Styles come from whichever tab is active at paint time and may be null, in which case
        // the built-in styles below are used.
        CellStyles styles = SPVFrame.getActiveTab().getCellStyles();
        
        CellStyle cellStyle = null;
        if(null != styles)
            cellStyle = styles.getStyle(modelColumn, rec.getStyleKey());
        
        // A style for this column and record key takes precedence over the record-flag styles in
        // the else branch.
        if(null != cellStyle) {
            int style = Font.PLAIN;
            // Expandable rows are bold even when the style itself is not.
            if(cellStyle.isBold() || model.isExpandable(modelRow))
                style |= Font.BOLD;
            if(cellStyle.isItalic())
                style |= Font.ITALIC; 
            if(cellStyle.isStrikethrough())
                ; // strikethrough is not rendered here
            String font = cellStyle.getFontName();
            // One reserved name in the style is replaced by the application font's name.
            if(null != font && font.equals(strings[10]))
                font = AppUtils.getFont().getName();
            this.setFont(getCellFont(font, style, cellStyle.getFontSize()));
            Color fg = cellStyle.getForegroundColor();
            Color bg = cellStyle.getBackgroundColor();
            
            // Selection replaces the style background; missing colors fall back to the defaults.
            if(isSelected)
                bg=highlightBackground;
            if(fg == null)
                fg=foreground;
            if(bg == null)
                bg=selectedBackground;
            
            // When text and background match: if the color is black or the default foreground, the
            // background is reset to white, otherwise the text goes back to the default. For
            // example, red on red becomes black on red, and black on black becomes black on white.
            if(fg.equals(bg))
            	if(fg.equals(Color.BLACK) || fg.equals(foreground)) {
                    bg = selectedBackground;
            	} else
            		fg=foreground;
        	this.setForeground(fg);
            this.setBackground(bg);
        } else {
            
            // Without tab styles the built-in expandable or plain style is used.
            CellStyle appStyle = isExpandable ? CellStyles.EXPANDABLE_STYLE : CellStyles.PLAIN_STYLE;
            if(null != styles){
                
                // Runs once, and each break ends the search. Precedence: field 191 selects the
                // flagged style, then expandable rows, then field 11 the marked style, then field
                // 189 the highlight style, else the default. These fields are cast to Boolean and
                // unboxed, so they must hold non-null Boolean values.
                do
                {
                    if(((Boolean)rec.getField(191)).booleanValue())
                    {
                        appStyle = styles.getFlaggedStyle();
                        break;
                    }
                    if(isExpandable)
                    {
                        appStyle = styles.getExpandableStyle();
                        break;
                    }
                    if(((Boolean)rec.getField(11)).booleanValue())
                    {
                        appStyle = styles.getMarkedStyle();
                        break;
                    }
                    if(((Boolean)rec.getField(189)).booleanValue())
                        appStyle = styles.getHighlightStyle();
                    else
                        appStyle = styles.getDefaultStyle();
                } while(false);
            }
            
            Font font = getCellFont(appStyle.getFontName(), 
            		styleFlags(appStyle.isItalic(), appStyle.isBold()), 
                    appStyle.getFontSize());
            
            // Disabled records are drawn struck through; the derived font is not cached, so it is
            // rebuilt on each call.
            if(!enabled) {
                Hashtable attributes = new Hashtable();
                attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                font=font.deriveFont(attributes);
            }
            this.setFont(font);
            
            if(appStyle.getForegroundColor() != null)
                setForeground(appStyle.getForegroundColor());
            // The style background is applied only when it differs from the style foreground (two
            // nulls count as equal) and the cell is not selected, so selection keeps its
            // highlight.
            if(!java.util.Objects.equals(appStyle.getForegroundColor(), appStyle.getBackgroundColor())) {
                if (!isSelected && appStyle.getBackgroundColor() != null)
                    setBackground(appStyle.getBackgroundColor());
            }
        }
        // Runs after all styling, so disabled or dimmed records always get the grid-color text.
        if(!enabled || rec.isDimmed())
            this.setForeground(this.gridColor);
                
        this.setHorizontalAlignment(
                model.getColumn(table.
                        convertColumnIndexToModel(
                                column)).getAlignment().getJLableAlign());

        // Unformatted records keep the styling but skip the value formatting below, showing the
        // superclass text.
        if(rec.isUnformatted())
            return this;


        // Formatting is chosen first by the column's value type and, for other types, by the model
        // column number.
        switch (ColumnInfo.forColumn(modelColumn).getValueType()) {
        case CV_EFFORT:
            // Column 183 is shown from the record's own duration value rather than the cell value.
            if(modelColumn == 183) {
                DurationValue durValue = (DurationValue)rec.getField(183);
                if(durValue.getSettings().getDisplayUnit() == DurationUnit.DAYS) {
                   // Divides by hours per day; for example, a value of 16 with 480 minutes per day
                   // gives 16 / 8.0 = 2.0 days.
                   double val = durValue.getValue()/
                           (durValue.getSettings().getMinutesPerDay()/60.0);
                   Duration d = new Duration(val, DurationUnit.DAYS);
                   textBuffer.append(d.getDisplayText());
                } else if (value instanceof Duration)
                    textBuffer.append(((Duration)value).getDisplayText());
                else if (value instanceof String)
                    textBuffer.append((String)value);
                // This branch ends here, so the generic effort handling below does not run for
                // column 183.
                this.setText(textBuffer.toString());
                break;
            }
                    
            if (value instanceof Duration)
                textBuffer.append(((Duration)value).getDisplayText());
            else if (value instanceof String)
                textBuffer.append((String)value);
            else {
                textBuffer.append(((Duration)value).getDisplayText());
            }
            
                        
            if(modelColumn == 4 && !(value instanceof String))
            {
                if(rec.getField(61).equals(Boolean.TRUE))
                {
                    textBuffer.append("");
                }
            }
            this.setText(textBuffer.toString());
            break;

        case CV_NUMERIC:
            // Each of these leaves the superclass text in place: a null or NaN value, a missing
            // format, or a non-Double value (the failed cast is swallowed).
            NumberFormat nf = SPVFrame.getDocument().getNumberFormat();
            try {
                Double d = (Double)value;
                if (null != d && !d.isNaN() && nf != null)
                    this.setText(nf.format(d.doubleValue()));
            } catch (Exception e) {
            }
            break;

        default:
            switch (modelColumn) {
            // Column 1 shows the tree: the full text as tooltip, an expand icon and an indent.
            case 1:
                String s = (String) model.getCellValue(modelRow, modelColumn);
                if (s == null) {
                    s = "";
                } else
                    setToolTipText(s.trim());
                
                if(isExpandable) {
                    // Expandable rows show sortAscIcon when the model reports the row enabled,
                    // otherwise sortDescIcon.
                    setIcon(model.isRowEnabled(modelRow) ? sortAscIcon : sortDescIcon);
                } else
                    setIcon(blankIcon);
                
                // The level comes from column 8; for example, level 2 gives a 20-pixel left
                // margin, and a null level gives none.
                int indent = 0;
                Integer i = (Integer)model.getCellValue(modelRow, 8);
                if(i != null)
                    indent = i.intValue();
                
                this.setBorder(BorderFactory.createEmptyBorder(0, indent * 10, 0, 0));
                break;
            case 6:
                String comment = (String)model.getCellValue(modelRow, modelColumn);
                if(comment != null && !comment.isEmpty())
                    this.setToolTipText(comment.trim());
                break;
            case 9:
                this.setText((String)model.getCellValue(modelRow, modelColumn));
                break;
            // These columns use a fixed pattern with '.' and ',' as separators. A null or NaN
            // value leaves the superclass text, and a non-Double value falls back to its toString.
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
                try {
                    Double d = (Double)value;
                    if (null != d && !d.isNaN())
                        this.setText(new NumberFormatter(strings[11],
                        		'.', ',').format(d));
                } catch (Exception e) {
                    this.setText(value.toString());
                }
                break;
            case 139:
                this.setText((String)model.getCellValue(modelRow, modelColumn));
                break;
            // Non-empty text in this column switches to the application font and is repeated in
            // the tooltip.
            case 184:
                String tooltip = (String)value;
                if(tooltip != null && tooltip.length() > 0) {
                    this.setFont(AppUtils.getFont());
                    this.setToolTipText(tooltip.trim());
                }
                break;
            // These columns are always drawn in blue, overriding the style foreground.
            case 185:
            case 186:
            case 187:
                this.setForeground(Color.BLUE);
                break;
            // Returns a panel of status icons with a combined tooltip instead of this label, or
            // the plain label when there is nothing to show.
            case 190:
                JPanel flagPanel = null;
                
                boolean highlight = false;
                Object stateObject = rec.getField(5);
                if(stateObject != null && (stateObject instanceof Integer)) {
                    Integer stateIndex = Integer.valueOf(((Integer)stateObject).intValue());
                    if(stateIndex == Integer.valueOf(100))
                        highlight = true;    
                }
                
                String changedBy = (String)model.getCellValue(modelRow, 25);
                Date changeDate = (Date)model.getCellValue(modelRow, 24);
                String selection = (String)model.getCellValue(modelRow, 184);
                String comm = (String)model.getCellValue(modelRow, 185);
                                
                // When column 185 is empty, the comment text is taken from column 186.
                if(null == comm || comm.length() < 1)   
                    comm = (String)model.getCellValue(modelRow, 186);
                
                                                    
                Annotation an = null;
                // A failed annotation lookup is treated as no annotation.
                try {
                    an = AnnotationsUtils.findByUniqueId(
                            rec.getTask().getUniqueID());
                } catch (Exception e) {
                }
                // Any one of these is enough to build the panel: the highlight state, a change
                // author with a date, a selection text, a comment, a lock, or an annotation.
                if(!highlight && 
                        ((null == changedBy || null == changeDate)) && 
                        ((null == selection || selection.length() <= 0)) &&
                        ((null == comm || comm.length() <= 0)) &&
                        (rec.isLocked() != Boolean.TRUE) && null == an) 
                    break;
                
                flagPanel = new JPanel();
                flagPanel.setLayout(new BoxLayout(flagPanel, BoxLayout.X_AXIS));
                // The panel takes the background already decided for this cell.
                flagPanel.setBackground(getBackground());
                                            
                // Collects the tooltip; each item present adds its icon to the panel in the same
                // order as its text part.
                StringBuffer sb = new StringBuffer();
                
                if(highlight) {
                    flagPanel.add(flagLabel);
                    String dateText = "";
                    Object date = model.getCellValue(modelRow, 3);
                    if(date instanceof Date)
                        dateText = DateFormatter.
                        	formatDate((Date)date);
                    sb.append(Translator.getString(strings[9]))
                        .append(" ")
                        .append(dateText)
                        .append("");
                }
                
                                  
                if(null != changedBy && null != changeDate) {
                    flagPanel.add(dateLabel);
                    appendPart(sb,
                            Translator.getString(strings[6]) +
                            " " + "" + 
                            changedBy + 
                            "" + " " +
                            Translator.getString(strings[13]) 
                             + " " + DateFormatter.
                             	formatDate(changeDate)
                            + "");
                }
                    
                if(null != selection && selection.length() > 0) {
                    flagPanel.add(noteLabel);
                    // Keeps at most 200 characters and adds the marker string when the kept text
                    // is exactly 200 long; for example, 250 characters become 200 plus the marker.
                    // Only the first line break is removed.
                    StringBuffer text = new StringBuffer(selection.
                            substring(0, Math.min(selection.length(), 200)));
                    if(text.length() == 200)
                        text.append(strings[7]);
                    int index = text.indexOf("\n");
                    if(index > -1)
                        text.deleteCharAt(index);

                    text.insert(0, Translator.getString(strings[2]) 
                    		+ strings[4] + "");
                    text.append("");
                    appendPart(sb, text.toString());
                }
                
                if(null != comm && comm.length() > 0) {
                    flagPanel.add(commentLabel);
                    appendPart(sb, Translator.getString(strings[5]) + strings[4] + comm);
                }
                                        
                if(rec.isLocked() == Boolean.TRUE) {
                    flagPanel.add(lockLabel);
                    appendPart(sb, 
                            Translator.getString(strings[12])
                            + " " + ""
                            + rec.getLockOwner()
                            + "");
                }
                
                if(null != an) {
                    appendPart(sb, Translator.getString(strings[8])
                            + strings[4] 
                                    + (an.getDescription() != null ? an.getDescription() : ""));
                    flagPanel.add(new JLabel(AnnotationDialog.iconFor(an.getIconName())));
                }
                                    
                flagPanel.setToolTipText(sb.toString());
                flagPanel.setBorder(BorderFactory.createEmptyBorder());
                return flagPanel;
            default:
                // Only Date values whose class name ends with a given suffix are reformatted;
                // other values keep the superclass text.
                String clazz = null;
                if (value != null && value.getClass() != null)
                    clazz = value.getClass().getName();
                if (value instanceof Date && clazz != null && clazz.endsWith(strings[3]))
                    this.setText(DateFormatter.
                    		formatDate((Date)value));
            }
        }
        return this;
    }
    
    /**
     * The first part goes in as is; later parts are preceded by strings[1], or by "; " when that
     * entry is empty. Each part is trimmed.
     */
    private void appendPart(StringBuffer sb, String val) {
        if(sb.length() > 0)
            sb.append(strings[1].isEmpty() ? "; " : strings[1]);
        sb.append(val.trim());
    }
    
    
    /* Returns a cached font, creating and caching it on first use. */
    private Font getCellFont(String fontName, int style, int size) {
        Font newFont = null;
        // Style sizes are enlarged by three points before lookup and creation, so size 10 gives a
        // 13-point font and cache entries are compared by the enlarged size.
        size += 3;
        
        // One reserved name is replaced by JFrameRibbonTest.fontName when that is set.
        if(fontName.equals(strings[0]) && JFrameRibbonTest.fontName != null)
            fontName = JFrameRibbonTest.fontName;
        
        boolean found = false;
        
        for(Iterator it = fontCache.iterator(); it.hasNext(); ) {
            newFont = (Font)it.next();
            if(newFont.getName().equals(fontName) && 
                    newFont.getStyle() == style && 
                    newFont.getSize() == size) {
                found = true;
                break;
            }
        }
        if(found)
            return newFont;
        // A miss creates the font and caches it, so the next call with the same arguments returns
        // this instance.
        newFont = new Font(fontName, style, size);
        fontCache.add(newFont);
        return newFont;
    }
    
    /**
     * For example, both flags true give ITALIC | BOLD, and both false give PLAIN (0).
     */
    private int styleFlags(boolean isItalic, boolean isBold) {
    	int styleFlags = 0;
    	if (isItalic)
    		styleFlags |= Font.ITALIC;
    	if (isBold)
    		styleFlags |= Font.BOLD;
    	return styleFlags;
    }
}
