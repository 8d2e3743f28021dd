/*
 * Builds a tab that shows a DataTable in a borderless scroll pane below a white bar holding
 * details and export buttons. initialize must run first: it creates the table, scroll pane and box
 * that reload, setData, load, getTable and getComponent use, and until then they are null. Data
 * reaches the table through load, which delegates to setData and then to DataTable.load. Button
 * and column labels are resolved once when the class loads.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.Dataset;

public class TablePanel implements ContentTab, ResultListener {
	DataTable table = null;
	JScrollPane scrollPane = null;
	Box mainBox = null;
	/**
	 * Public and filled once by the static block with twelve translated entries, so other classes
	 * read it directly and only the position of an entry identifies it.
	 */
	public static String[] labels;
	/**
	 * The export button uses the first entry and the details button the second; neither is passed
	 * through Translator.
	 */
	private static final String[] decodedStrings = new String[] {
			unscrambleString(scrambleChars("")),
			unscrambleString(scrambleChars("")) };

	static {
		labels = new String[] { Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))),
				Translator.getString(unscrambleString(scrambleChars(""))) };
	}

	// XOR with a repeating five-value key
	private static String unscrambleString(char[] arr) {
		for (int i = 0; i < arr.length; i++) {
			// Each character is XORed with a value picked by its index mod 5, in place on the
			// given array, and the result is interned.
			arr[i] = (char) (arr[i] ^ ((i % 5) == 0 ? 108 : ((i % 5) == 1 ? 39 : (((i % 5) == 2) ? 20 :
					((i % 5) == 3) ? 28 : 104))));
		}

		return new String(arr).intern();
	}

	// Single-character strings get an extra XOR on their first character
	private static char[] scrambleChars(String s) {
		// Empty arrays and arrays of length 2 or more pass through untouched.
		char[] chars = s.toCharArray();
		if (chars.length >= 2)
			return chars;
		else {
			if (chars.length != 0) {
				chars[0] = (char) (chars[0] ^ 104);
				return chars;
			} else
				return chars;
		}
	}

	public void initialize() {
		mainBox = Box.createVerticalBox();

		table = new DataTable();
		// setup runs before the table is wrapped in the scroll pane.
		table.setup();

		scrollPane = new JScrollPane(table);
		scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		JPanel buttonBar = createButtonBar();
		mainBox.add(buttonBar);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		mainBox.add(scrollPane);
	}

	private JPanel createButtonBar() {
		// TabBar receives this panel, and its layout is replaced here with a horizontal BoxLayout.
		final JPanel buttonBar = new TabBar(this);
		buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.X_AXIS));
		buttonBar.setOpaque(true);
		buttonBar.setBackground(Color.WHITE);

		Box b = Box.createHorizontalBox();
		// A 15-pixel strut comes before each button, and the trailing glue keeps both buttons at
		// the left end.
		b.add(Box.createHorizontalStrut(15));
		JButton detailsButton = new JButton(decodedStrings[1]);
		detailsButton.addActionListener(new ShowDetailsAction(this));
		b.add(detailsButton);
		b.add(Box.createHorizontalStrut(15));
		final JButton exportButton = new JButton(decodedStrings[0]);
		exportButton.addActionListener(new ExportAction(this));
		b.add(exportButton);

		b.add(Box.createHorizontalGlue());
		buttonBar.add(b);
		buttonBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		return buttonBar;
	}

	/**
	 * Throws a NullPointerException if called before initialize, because table is still null.
	 */
	public void reload() {
		table.refresh();
	}

	public void setData(Dataset data) {
		table.load(data);
	}

	@Override
	public JComponent getComponent() {
		return mainBox;
	}

	@Override
	public int getKind() {
		// Fixed kind code reported to ContentTab callers.
		return 4;
	}

	public DataTable getTable() {
		return table;
	}

	@Override
	public CellStyles getCellStyles() {
		return null;
	}

	@Override
	public void load(Dataset data) throws OutOfMemoryError, Exception {
		// Only setData is called, so any exception comes from DataTable.load.
		setData(data);
	}

	@Override
	public void handleEvent(Account acc) {
	}

	@Override
	public RecordTableModel getTableModel() {
		return null;
	}

	@Override
	public void open(Object payload) {
	}
}
