/*
 * Renders JTable cells. In column 1 it sets a tooltip from the value and picks an icon by whether
 * the row's Item is marked in the model; Duration values show their display text. Icons are loaded
 * from the application base directory when the class loads, and each constructor builds the fonts.
 * TableDataSet.controlFlag decides whether column 1 returns early or goes on to later steps.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Item;

//CELL RENDERER THAT SHOWS A STATUS ICON FOR THE ROW'S ITEM IN THE SECOND COLUMN AND THE TEXT OF DURATION CELLS
public class DurationCellRenderer extends DefaultTableCellRenderer {
	
	/**
	 * Supplies column alignment, row objects and marked state.
	 */
	TableDataSet model = null;

	private static final String[] strings = new String[5];

	static {
		// Fills slots 0 to 4, one per pass; it runs before the icon fields below are set, which
		// read slots 2 to 4.
		int step = -1;
		String encoded = "";
		decoding:
		while (true) {
			String decoded = decode(encoded);
			switch (step) {
				case 0:
					strings[1] = decoded;
					encoded = "";
					step = 1;
					break;
				case 1:
					strings[2] = decoded;
					encoded = "";
					step = 2;
					break;
				case 2:
					strings[3] = decoded;
					encoded = "";
					step = 3;
					break;
				case 3:
					strings[4] = decoded;
					break decoding;
				default:
					strings[0] = decoded;
					encoded = "";
					step = 0;
					break;
			}
		}
	}
	
	public static final ImageIcon defaultIcon = new ImageIcon(AppUtils.getBaseDir() + strings[4]), 
								 doneIcon = new ImageIcon(AppUtils.getBaseDir() + strings[2]),
								 warningIcon = new ImageIcon(AppUtils.getBaseDir() + strings[3]);
	/**
	 * Shared by all instances; each new renderer replaces them with fonts built from its own
	 * default font.
	 */
	private static Font plainFont = null, italicFont = null;
	
	public DurationCellRenderer(TableDataSet model) {
		this.model = model;
	    String fontName = getFont().getName();
		//use the application's replacement font in place of this one
		if (fontName.equals(strings[1]) && JFrameRibbonTest.fontName != null) 
			fontName = JFrameRibbonTest.fontName;
	    int fontSize = getFont().getSize();
		plainFont = new Font(fontName, Font.PLAIN, fontSize);
		italicFont = new Font(fontName, Font.ITALIC, fontSize);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		int flag = TableDataSet.controlFlag;
		
		// One component is reused for every cell, so after the super call sets text and colors,
		// the resets clear the icon, tooltip and font left from the previous cell.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		
		setIcon(null);
		setToolTipText(null);
		setFont(plainFont);
		
		setHorizontalAlignment(model.getColumnInfo(col).alignment);
	    
		if(col == 1) {
			// The value must be a String here, or the cast throws ClassCastException.
			setToolTipText((String) value);
			Object obj = model.getRowObject(row);
			if( obj instanceof Item) {
				Item item = (Item) obj;
				// Marked rows get the done icon and others the warning icon; a nonzero flag gives
				// the warning icon either way and goes on to the default icon and italic font.
				if(model.isMarked(item.getKey())) {
					setIcon(doneIcon);
					if (flag != 0)
						setIcon(warningIcon);
				}
				else {
					setIcon(warningIcon);
				}
				if (flag == 0)
					return this;
			}
			
			setIcon(defaultIcon);
			setFont(italicFont);
			new StringBuffer((String) value).insert(0, strings[0]);
			if (flag == 0)
				return this;
	    }
		
		// Duration cells reached here show getDisplayText, which can differ from the text the
		// super call set.
		if(value instanceof Duration) {
	      setText(((Duration)value).getDisplayText());
	    }
	    
	    return this;
	  }

	//XORS EACH CHARACTER WITH A REPEATING FIVE-VALUE KEY
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		// Same scheme as in Duration, with its own five keys.
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 72;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 48;
					break;
				case 3:
					key = 57;
					break;
				default:
					key = 33;
					break;
			}
			chars[index] ^= key;
		}
		return new String(chars).intern();
	}
}
