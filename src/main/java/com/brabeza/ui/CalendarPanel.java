/*
 * Builds a Swing panel that leads the user from a summary screen with three radio buttons to one
 * of three input forms, then checks the entries and passes them to a RecordBuilder for the current
 * account. Almost all state is static: one instance, shared row panels, fields and buttons are
 * created once and re-added to whichever container the current mode uses, so the constructor must
 * run before showMode, reset or refresh. actionPerformed drives the flow: on the summary, submit
 * picks the next mode from the selected radio button; on a form, it calls submit and resets when
 * that succeeds. The back button returns to the summary. Labels and messages come from a string
 * table built in two static initializers at class load.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Account;
import com.brabeza.DurationUnit;
import com.brabeza.DurationValue;

/**
 * Mode 0 is the summary; modes 1, 2 and 3 are the forms drawn by layoutAmountForm, layoutRateForm
 * and layoutRangeForm.
 */
public class CalendarPanel extends BasePanel implements ActionListener {
	/**
	 * Set to 2 by the first static initializer.
	 */
	public static int initialState;
	private static final String modeAmountCommand;
	private static final String modeRangeCommand;
	private static final String modeRateCommand;
	private static final String resetCommand;
	private static final String submitCommand;
	private static final String helpCommand;
	private static final String unitName1;
	private static final String unitName2;
	private static final String unitName3;
	private static final String unitName4;
	private static final String unitName5;
	private static final String editLabel;
	private static final String cancelLabel;
	/**
	 * Holds the five translated unit names in order; the combo's selected index is passed straight
	 * to DurationUnit.getInstance, so this order decides which unit each entry means.
	 */
	private static Vector<String> unitNames;
	/**
	 * Every static method draws into this panel, so showMode before any constructor call throws
	 * NullPointerException on instance.setVisible.
	 */
	private static CalendarPanel instance;
	private static BasePanel summaryPanel;
	private static BasePanel dateSummaryPanel;
	private static BasePanel amountPanel;
	private static BasePanel rangePanel;
	private static BasePanel buttonPanel;
	private static ButtonGroup modeGroup;
	private static JButton submitButton;
	private static JButton backButton;
	private static JButton helpButton;
	private static JButton toggleButton;
	private static Account owner;
	/**
	 * The static initializer sets 1, but buildUi sets 0 so the first screen is always the summary.
	 */
	private static int mode;
	private static Dimension fieldSize;
	private static BasePanel dateRow;
	private static BasePanel labelRow;
	private static BasePanel firstOptionRow;
	private static BasePanel secondOptionRow;
	private static BasePanel buttonRow;
	private static BasePanel statusRow;
	private static DateField dateField;
	private static DateField secondDateField;
	private static AmountField amountField;
	private static AmountField secondAmountField;
	private static JComboBox unitCombo;
	private static JLabel dateLabel;
	private static JLabel hintLabel;
	private static final Dimension labelSize;
	private static final Dimension buttonSize;
	private static final Dimension spacerSize;
	/**
	 * When true, the switches in showMode, submit and actionPerformed run on into later cases
	 * instead of breaking.
	 */
	public static boolean suppressChecks;

	/**
	 * The summary container is fixed at 1000 pixels wide with the given height; the other
	 * containers share the given dimension. Both date fields are created before buildUi because
	 * the forms add them to rows.
	 */
	public CalendarPanel(Dimension dimension, int axis, int gap) {
		super(dimension, axis, gap);
		summaryPanel = new BasePanel(new Dimension(1000, (int) dimension.getHeight()), axis, gap);
		dateSummaryPanel = new BasePanel(dimension, axis, gap);
		amountPanel = new BasePanel(dimension, axis, gap);
		rangePanel = new BasePanel(dimension, axis, gap);
		instance = this;
		dateField = new DateField(this, null);
		secondDateField = new DateField(this, null);
		buildUi();
	}

	/**
	 * The rows and all four buttons must exist before refresh, since showMode clears and fills the
	 * rows and resetLabels sets the toggle button's text.
	 */
	private void buildUi() {
		dateRow = new BasePanel(fieldSize, 0);
		labelRow = new BasePanel(fieldSize, 0);
		firstOptionRow = new BasePanel(fieldSize, 0);
		secondOptionRow = new BasePanel(fieldSize, 0);
		buttonRow = new BasePanel(fieldSize, 0);
		statusRow = new BasePanel(fieldSize, 0);
		submitButton = AppUtils.createButton(submitCommand, this);
		buttonPanel = new BasePanel(fieldSize, 0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		NoteToggleAction toggleAction = new NoteToggleAction(this, editLabel);
		toggleButton = new JButton(toggleAction);
		helpButton = AppUtils.createButton(helpCommand, this);
		backButton = AppUtils.createButton(resetCommand, this);
		mode = 0;
		refresh();
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
	}

	/**
	 * Lowercases the short date pattern and wraps it in messages[1] and messages[0]; a pattern
	 * such as dd/MM/yy would show as dd/mm/yy.
	 */
	private static String datePattern() {
		String s = DateFormatter.createDdMmYyFormat().toPattern();
		return messages[1] + s.toLowerCase() + messages[0];
	}

	private static void refresh() {
		showMode(mode);
	}

	/**
	 * The suppress flag is read once, so a change during the rebuild has no effect on it. The
	 * panel is hidden while its children are removed and re-added, then shown again.
	 */
	public static void showMode(int state) {
		boolean suppress = suppressChecks;
		mode = state;
		instance.setVisible(false);
		instance.removeAll();
		String s = DateFormatter.createDdMmYyFormat().toPattern();
		// Both labels are new objects on each call because a Swing component can have only one
		// parent and the forms place them in different rows.
		dateLabel = new JLabel(messages[1] + s.toLowerCase() + messages[0]);
		hintLabel = new JLabel(messages[1] + s.toLowerCase() + messages[0]);
		// Each row is emptied first because the layout methods only append to it.
		statusRow.removeAll();
		dateRow.removeAll();
		labelRow.removeAll();
		firstOptionRow.removeAll();
		secondOptionRow.removeAll();
		buttonRow.removeAll();
		resetLabels();
		// With suppressChecks set, each layout falls through to the next one.
		switch (state) {
			case 0:
				layoutSummary();
				if (!suppress) break;
			case 1:
				layoutAmountForm();
				if (!suppress) break;
			case 2:
				layoutRateForm();
				if (!suppress) break;
			case 3:
				layoutRangeForm();
				break;
		}
		// Runs after the layouts because they add or remove backButton; rebuildButtons empties
		// buttonPanel and rebuilds it for the current mode.
		rebuildButtons();
		instance.add(buttonPanel);
		instance.setVisible(true);
	}

	/**
	 * Strict parsing rejects a day such as 31 February instead of rolling it into March. Null,
	 * empty and unparsable text all show the same error and return null; callers then move focus
	 * to the field.
	 */
	private Date parseDate(String dateText) {
		Date result = null;
		if (null != dateText && dateText.length() != 0) {
			SimpleDateFormat format = DateFormatter.createDdMmYyFormat();
			format.setLenient(false);
			try {
				result = format.parse(dateText);
			}
			catch (ParseException ignored) {
				MessageDialogs.showError(Translator.getString(messages[2]));
			}
		} else MessageDialogs.showError(Translator.getString(messages[2]));
		return result;
	}

	private static void resetLabels() {
		toggleButton.setText(editLabel);
		TextDialog.setMessage("");
	}

	/**
	 * Shows a notice and opens the settings dialog on page 3 when evaluation mode is on or the
	 * stored key is empty.
	 */
	public static void warnIfUnregistered() {
		if (PreferenceStore.getInstance().isEvaluation() || PreferenceStore.getInstance().getLicenseKey().equals("")) {
			MessageDialogs.showNotice(20, messages[13]);
			SettingsDialog.show(SPVFrame.instance, 3);
		}
	}

	/**
	 * The three radio buttons go into one new group so only one can be picked; their order in the
	 * group is the index that actionPerformed turns into a mode.
	 */
	private static void layoutSummary() {
		summaryPanel.removeAll();
		statusRow.addLabel(Translator.getString(messages[11]));
		statusRow.addSeparator();
		Font f1 = statusRow.getFont();
		Font f2 = new Font(f1.getName(), Font.BOLD, f1.getSize());
		String s = SPVFrame.getDocument().getName();
		DetailLabel label = new DetailLabel(s, labelSize, f2);
		statusRow.addDetailLabel(label);
		Font f3 = new Font(f1.getName(), Font.ITALIC, f1.getSize());
		DetailLabel label2 = new DetailLabel(Translator.getString(messages[4]), labelSize, f3);
		dateRow.addDetailLabel(label2);
		JRadioButton button1 = labelRow.addRadioButton(modeAmountCommand, false);
		JRadioButton button2 = firstOptionRow.addRadioButton(modeRangeCommand, false);
		JRadioButton button3 = secondOptionRow.addRadioButton(modeRateCommand, false);
		modeGroup = new ButtonGroup();
		modeGroup.add(button1);
		modeGroup.add(button2);
		modeGroup.add(button3);
		summaryPanel.setLayout(new BoxLayout(summaryPanel, BoxLayout.Y_AXIS));
		summaryPanel.add(statusRow);
		summaryPanel.add(dateRow);
		summaryPanel.add(labelRow);
		summaryPanel.add(firstOptionRow);
		summaryPanel.add(secondOptionRow);
		submitButton.setText(Translator.getString(messages[12]));
		buttonPanel.add(backButton);
		instance.add(summaryPanel);
	}

	/**
	 * Fills the shared rows for mode 1; the first amount field takes values from 0 to
	 * Short.MAX_VALUE (32767), with the unit combo beside it.
	 */
	private static void layoutAmountForm() {
		BasePanel panel = CalendarPanel.dateSummaryPanel;
		dateRow.addLabel(Translator.getString(messages[9]));
		dateRow.add(AppUtils.createHorizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppUtils.createHorizontalGap());
		dateRow.addLabel(datePattern());
		labelRow.addLabel(Translator.getString(messages[4]));
		JRadioButton button1 = firstOptionRow.addRadioButton(Translator.getString(messages[8]), false);
		firstOptionRow.add(AppUtils.createHorizontalGap());
		amountField = firstOptionRow.addAmountField("", 0, Short.MAX_VALUE, 3);
		firstOptionRow.add(AppUtils.createHorizontalGap());
		unitCombo = addUnitCombo(firstOptionRow);
		JRadioButton button2 = secondOptionRow.addRadioButton(Translator.getString(messages[10]), false);
		secondAmountField = new AmountField("", 6);
		secondOptionRow.add(AppUtils.createHorizontalGap());
		secondOptionRow.add(secondAmountField);
		secondOptionRow.add(AppUtils.createHorizontalGap());
		secondOptionRow.add(hintLabel);
		// A new group replaces the summary's group. submit treats the first button added here as
		// the first option.
		modeGroup = new ButtonGroup();
		modeGroup.add(button1);
		modeGroup.add(button2);
		buttonRow.add(toggleButton);
		panel.removeAll();
		panel.add(dateRow);
		panel.add(labelRow);
		panel.add(firstOptionRow);
		panel.add(secondOptionRow);
		panel.add(Box.createRigidArea(spacerSize));
		panel.add(buttonRow);
		submitButton.setText(submitCommand);
		// rebuildButtons later clears buttonPanel and adds the back button again for every form
		// mode.
		buttonPanel.remove(backButton);
		instance.add(panel);
	}

	/**
	 * Mode 2 form: the first option's field is limited to 0–100, and the second option pairs an
	 * amount field with the unit combo.
	 */
	private static void layoutRateForm() {
		dateRow.addLabel(Translator.getString(messages[5]));
		dateRow.add(AppUtils.createHorizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppUtils.createHorizontalGap());
		dateRow.add(dateLabel);
		labelRow.addLabel(Translator.getString(messages[4]));
		JRadioButton button1 = firstOptionRow.addRadioButton(Translator.getString(messages[15]), false);
		firstOptionRow.add(AppUtils.createHorizontalGap());
		amountField = firstOptionRow.addAmountField("", 0, 100, 10);
		firstOptionRow.add(AppUtils.createHorizontalGap());
		firstOptionRow.addLabel(Translator.getString(messages[20]));
		JRadioButton button2 = secondOptionRow.addRadioButton(Translator.getString(messages[22]), false);
		secondOptionRow.add(AppUtils.createHorizontalGap());
		secondAmountField = secondOptionRow.addAmountField("", 0, Short.MAX_VALUE, 10);
		secondOptionRow.add(AppUtils.createHorizontalGap());
		secondOptionRow.addLabel(Translator.getString(messages[23]));
		secondOptionRow.add(AppUtils.createHorizontalGap());
		unitCombo = addUnitCombo(secondOptionRow);
		secondOptionRow.add(AppUtils.createHorizontalGap());
		secondOptionRow.addLabel(Translator.getString(messages[21]));
		modeGroup = new ButtonGroup();
		modeGroup.add(button1);
		modeGroup.add(button2);
		buttonRow.add(toggleButton);
		amountPanel.removeAll();
		amountPanel.add(dateRow);
		amountPanel.add(labelRow);
		amountPanel.add(firstOptionRow);
		amountPanel.add(secondOptionRow);
		amountPanel.add(Box.createRigidArea(spacerSize));
		amountPanel.add(buttonRow);
		submitButton.setText(submitCommand);
		buttonPanel.add(backButton);
		instance.add(amountPanel);
	}

	/**
	 * Mode 3 form: the first option holds the second date field, the second an amount with a unit.
	 */
	private static void layoutRangeForm() {
		dateRow.addLabel(Translator.getString(messages[5]));
		dateRow.add(AppUtils.createHorizontalGap());
		dateRow.add(dateField);
		dateRow.add(AppUtils.createHorizontalGap());
		dateRow.add(dateLabel);
		labelRow.addLabel(Translator.getString(messages[4]));
		JRadioButton button1 = firstOptionRow.addRadioButton(Translator.getString(messages[7]), false);
		firstOptionRow.add(AppUtils.createHorizontalGap());
		firstOptionRow.add(secondDateField);
		firstOptionRow.add(AppUtils.createHorizontalGap());
		firstOptionRow.add(hintLabel);
		JRadioButton button2 = secondOptionRow.addRadioButton(Translator.getString(messages[6]), false);
		secondOptionRow.add(AppUtils.createHorizontalGap());
		secondAmountField = secondOptionRow.addAmountField("", 0, Short.MAX_VALUE, 10);
		secondOptionRow.add(AppUtils.createHorizontalGap());
		unitCombo = addUnitCombo(secondOptionRow);
		modeGroup = new ButtonGroup();
		modeGroup.add(button1);
		modeGroup.add(button2);
		buttonRow.add(toggleButton);
		rangePanel.removeAll();
		rangePanel.add(dateRow);
		rangePanel.add(labelRow);
		rangePanel.add(firstOptionRow);
		rangePanel.add(secondOptionRow);
		rangePanel.add(Box.createRigidArea(spacerSize));
		rangePanel.add(buttonRow);
		submitButton.setText(submitCommand);
		buttonPanel.add(backButton);
		instance.add(rangePanel);
	}

	/** Adds the unit list to a row, its entries told apart by position, as their texts may be equal. */
	private static JComboBox addUnitCombo(BasePanel row) {
		// Callers store the returned combo in unitCombo, so whichever form was drawn last decides
		// which combo submit reads.
		JComboBox combo = row.addComboBox(unitNames, unitName2);
		combo.setModel(new DefaultComboBoxModel(ComboItem.wrap(unitNames)));
		return combo;
	}

	/**
	 * Returns to the summary with all fields empty and the first unit selected.
	 */
	public static void reset() {
		mode = 0;
		clearInputs();
		refresh();
	}

	public static void setOwner(Account account) {
		owner = account;
	}

	/**
	 * Each field is checked for null because reset may run before a form has created it.
	 */
	private static void clearInputs() {
		if (null != dateField) dateField.setText("");
		if (null != secondDateField) secondDateField.setText("");
		if (null != amountField) amountField.setText("");
		if (null != secondAmountField) secondAmountField.setText("");
		if (null != unitCombo && unitCombo.getItemCount() > 0)
			unitCombo.setSelectedIndex(0);
	}

	/**
	 * Returns true only when the builder accepts the record. The main date is parsed, and any
	 * error shown, before the radio selection is checked. A missing selection gives a warning, and
	 * a bad date moves focus back to the date field.
	 */
	private boolean submit() {
		boolean suppress = suppressChecks;
		RecordBuilder builder = new RecordBuilder();
		builder.setAccount(owner);
		Date date = parseDate(dateField.getText());
		ButtonModel model = modeGroup.getSelection();
		if (null == model) {
			MessageDialogs.showWarning(messages[19]);
			return false;
		}
		String s = model.getActionCommand();
		if (null == s) return false;
		// The selection counts as the first option when its model is the model of the first button
		// in the group; on the mode 1 form, choosing the duration button gives true.
		boolean firstOption = model == modeGroup.getElements().nextElement().getModel();
		if (null == date) {
			dateField.requestFocusInWindow();
			return false;
		}
		builder.setNote(TextDialog.getMessage());
		// With suppressChecks set, the cases fall through into the next mode.
		switch (mode) {
			case 1:
				builder.setStartDate(date);
				if (firstOption) {
					DurationUnit c = DurationUnit.getInstance(unitCombo.getSelectedIndex());
					String s2 = amountField.getText();
					if (s2.length() != 0) {
						// The text is parsed as an integer and widened to double, so "12" becomes
						// 12.0 in the duration.
						double amount = Integer.parseInt(s2);
						builder.setDuration(new DurationValue(amount, c, SPVFrame.getDocument()));
					}
					else {
						MessageDialogs.showWarning(messages[18]);
						amountField.requestFocusInWindow();
						return false;
					}
					if (!suppress) break;
				}
				// For the second option, the end date is parsed from the text of the second row's
				// amount field.
				date = parseDate(secondAmountField.getText());
				if (null == date) {
					secondAmountField.requestFocusInWindow();
					return false;
				}
				builder.setEndDate(date);
				if (!suppress) break;
			case 2:
				// When suppressChecks carries mode 1 into this case, date holds the end date that
				// case 1 just parsed.
				builder.setBaseDate(date);
				if (firstOption) {
					String s2 = amountField.getText();
					if (s2.length() != 0) {
						builder.setPercentage(Integer.parseInt(s2));
					}
					else {
						MessageDialogs.showWarning(messages[17]);
						amountField.requestFocusInWindow();
						return false;
					}
					if (!suppress) break;
				}
				// The amount is parsed as a double with the unit picked by index; "1.5" with index
				// 2 gives DurationValue(1.5, DurationUnit.getInstance(2), …).
				DurationUnit c = DurationUnit.getInstance(unitCombo.getSelectedIndex());
				String s2 = secondAmountField.getText();
				if (s2.length() != 0) {
					DurationValue d = new DurationValue(Double.parseDouble(s2), c,
					                                    SPVFrame.getDocument());
					builder.setAmount(d);
				}
				else {
					MessageDialogs.showWarning(messages[18]);
					secondAmountField.requestFocusInWindow();
					return false;
				}
				if (!suppress) break;
			case 3:
				builder.setBaseDate(date);
				if (firstOption) {
					date = parseDate(secondDateField.getText());
					if (null == date) {
						secondDateField.requestFocusInWindow();
						return false;
					}
					builder.setTargetDate(date);
					if (!suppress) break;
				}
				// c and s2 are the variables declared in case 2; a switch body is one scope, so
				// here they are assigned, not declared again.
				c = DurationUnit.getInstance(unitCombo.getSelectedIndex());
				s2 = secondAmountField.getText();
				if (s2.length() != 0) {
					DurationValue d = new DurationValue(Double.parseDouble(s2), c,
					                                    SPVFrame.getDocument());
					builder.setOffset(d);
				}
				else {
					MessageDialogs.showWarning(messages[16]);
					secondAmountField.requestFocusInWindow();
					return false;
				}
				break;
		}
		// An empty list counts as success and shows a status with the builder's summary. Otherwise
		// only the first entry is shown, and the form keeps its input.
		ArrayList l = builder.apply(owner);
		if (l.isEmpty()) {
			MessageDialogs.showStatus(10, Translator.getString(messages[14]) + " " + builder.getSummary());
			resetLabels();
			return true;
		}
		else MessageDialogs.showStatus(10, (String) l.get(0));

		return false;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		boolean suppress = suppressChecks;
		SPVFrame.pushWaitCursor();
		String s = event.getActionCommand();
		if (event.getSource() == submitButton) {
			switch (mode) {
				case 0:
					ButtonModel model = modeGroup.getSelection();
					if (null == model) break;
					// Maps the selected model back to its button and takes its position; for
					// example, the third radio gives 2, which sets mode 3 and shows the range
					// form.
					int chosen = Collections.list(modeGroup.getElements()).indexOf(selectedButton(model));
					if (chosen == 0) {
						mode = 1;
						if (!suppress) {
							refresh();
							break;
						}
					}
					if (chosen == 1) {
						mode = 2;
						if (!suppress) {
							refresh();
							break;
						}
					}
					// Any other index, such as -1 when no button matches, leaves mode unchanged.
					if (chosen != 2) break;
					mode = 3;
					refresh();
					if (!suppress) break;
				default:
					// Modes 1–3 reach this case directly, so only a form's submit builds a record.
					if (submit()) reset();
					break;
			}
			if (!suppress) {
				SPVFrame.endWaitCursor();
				return;
			}
		}
		if (event.getSource() == backButton) {
			showMode(0);
			if (!suppress) {
				SPVFrame.endWaitCursor();
				return;
			}
		}
		// Builds a path from the locale configuration directory plus messages[3] and passes it to
		// AppUtils.isValidFile.
		if (event.getSource() == helpButton)
			AppUtils.isValidFile(AppUtils.getLocaleConfigPath() + messages[3]);
		SPVFrame.endWaitCursor();
	}

	/**
	 * ButtonGroup returns only the selected model, so the buttons are scanned to find its owner;
	 * null comes back when none matches.
	 */
	private static AbstractButton selectedButton(ButtonModel model) {
		for (AbstractButton b : Collections.list(modeGroup.getElements()))
			if (b.getModel() == model) return b;
		return null;
	}

	/**
	 * Horizontal glue pushes the buttons to the right. The back button appears only in modes 1–3,
	 * and submit always comes last.
	 */
	private static void rebuildButtons() {
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());
		switch (mode) {
			case 1:
			case 2:
			case 3:
				buttonPanel.add(backButton);
				buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
				break;
		}
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(submitButton);
	}

	static void setToggleLabel(boolean editing) {
		// Shows the cancel label while editing and the edit label otherwise; resetLabels always
		// restores the edit label.
		toggleButton.setText(editing ? cancelLabel : editLabel);
	}

	static Dimension getButtonSize() {
		// Width is 60 scaled by AppUtils.scaled, height 22.
		return buttonSize;
	}

	/**
	 * The 24 entries are read by position throughout the class, so their order must not change.
	 */
	private static final String[] messages;

	// String table and labels are decoded in this order at class load.
	static {
		// Translator is called here at class load, so it must be usable before the class is first
		// touched.
		String[] decoded = new String[24];
		decoded[0] = decodeChars(toXorChars(""));
		decoded[1] = decodeChars(toXorChars(""));
		decoded[2] = decodeChars(toXorChars(""));
		decoded[3] = decodeChars(toXorChars(""));
		decoded[4] = decodeChars(toXorChars(""));
		decoded[5] = decodeChars(toXorChars(""));
		decoded[6] = decodeChars(toXorChars(""));
		decoded[7] = decodeChars(toXorChars(""));
		decoded[8] = decodeChars(toXorChars(""));
		decoded[9] = decodeChars(toXorChars(""));
		decoded[10] = decodeChars(toXorChars(""));
		decoded[11] = decodeChars(toXorChars(""));
		decoded[12] = decodeChars(toXorChars(""));
		decoded[13] = decodeChars(toXorChars(""));
		decoded[14] = decodeChars(toXorChars(""));
		decoded[15] = decodeChars(toXorChars(""));
		decoded[16] = decodeChars(toXorChars(""));
		decoded[17] = decodeChars(toXorChars(""));
		decoded[18] = decodeChars(toXorChars(""));
		decoded[19] = decodeChars(toXorChars(""));
		decoded[20] = decodeChars(toXorChars(""));
		decoded[21] = decodeChars(toXorChars(""));
		decoded[22] = decodeChars(toXorChars(""));
		decoded[23] = decodeChars(toXorChars(""));
		messages = decoded;
		initialState = 2;
		modeAmountCommand = Translator.getString(decodeChars(toXorChars("")));
		modeRangeCommand = Translator.getString(decodeChars(toXorChars("")));
		modeRateCommand = Translator.getString(decodeChars(toXorChars("")));
		resetCommand = Translator.getString(decodeChars(toXorChars("")));
		submitCommand = Translator.getString(decodeChars(toXorChars("")));
		helpCommand = Translator.getString(decodeChars(toXorChars("")));
		unitName1 = Translator.getString(decodeChars(toXorChars("")));
		unitName2 = Translator.getString(decodeChars(toXorChars("")));
		unitName3 = Translator.getString(decodeChars(toXorChars("")));
		unitName4 = Translator.getString(decodeChars(toXorChars("")));
		unitName5 = Translator.getString(decodeChars(toXorChars("")));
		editLabel = Translator.getString(decodeChars(toXorChars("")));
		cancelLabel = Translator.getString(decodeChars(toXorChars("")));
	}

	static {
		// Static initializers run in textual order, so the unit names from the first block are
		// already set here.
		unitNames = new Vector<String>();
		unitNames.add(unitName1);
		unitNames.add(unitName2);
		unitNames.add(unitName3);
		unitNames.add(unitName4);
		unitNames.add(unitName5);
		instance = null;
		summaryPanel = null;
		dateSummaryPanel = null;
		amountPanel = null;
		rangePanel = null;
		buttonPanel = null;
		modeGroup = null;
		submitButton = null;
		backButton = null;
		helpButton = null;
		toggleButton = null;
		owner = null;
		mode = 1;
		fieldSize = new Dimension(680, 22);
		dateRow = null;
		labelRow = null;
		firstOptionRow = null;
		secondOptionRow = null;
		buttonRow = null;
		statusRow = null;
		dateField = null;
		secondDateField = null;
		amountField = null;
		secondAmountField = null;
		// unitCombo starts as an empty placeholder until a form replaces it through addUnitCombo.
		unitCombo = new JComboBox();
		dateLabel = null;
		hintLabel = null;
		// Label width is 180 scaled by AppUtils.scaled; the height stays at 22.
		labelSize = new Dimension((int) AppUtils.scaled(180.0F),
		                          22);
		buttonSize = new Dimension((int) AppUtils.scaled(60.0F),
		                           22);
		spacerSize = new Dimension(0, 3);
	}

	// Single-character strings get their only character flipped.
	private static char[] toXorChars(String plainText) {
		// Arrays of length 0 or 2 and more come back unchanged. For one character the loop body
		// runs once, and that character is XORed with 69; 'A' (65) becomes 4.
		char[] chars = plainText.toCharArray();
		int len;
		do {
			len = chars.length;
			if (len >= 2 || len == 0) return chars;
		} while (len == 0);
		chars[0] ^= 69;
		return chars;
	}

	// Undoes the position-dependent XOR applied to the encoded strings.
	private static String decodeChars(char[] encodedChars) {
		// The key repeats every five positions, so position 5 uses the same key as position 0. XOR
		// undoes itself, so applying the same keys again restores the input. The array is changed
		// in place; for example 'a' (97) at position 0 becomes 97 ^ 99 = 2.
		int length = encodedChars.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 99;
					break;
				case 1:
					key = 66;
					break;
				case 2:
					key = 114;
					break;
				case 3:
					key = 42;
					break;
				default:
					key = 69;
					break;
			}
			// XOR of a char and an int yields an int, so the result is cast back to char.
			encodedChars[i] = (char) (encodedChars[i] ^ key);
			i = i + 1;
		}
		// Interning makes equal results share one String instance.
		return new String(encodedChars).intern();
	}

}
