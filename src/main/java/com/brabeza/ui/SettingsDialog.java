/*
 * Modal settings dialog that is created once and reused, with all its controls and working values
 * held in static fields. `show` fills the working values through `loadSettings`, from
 * `UserSettings` and, for dates, possibly from the current `Dataset`, pushes them into the
 * controls with `refreshControls`, and then blocks while the modal dialog is visible. Choosing OK
 * runs `saveSettings`, which reads the controls back, clamps the counts and writes the values to
 * `UserSettings`. Reset restores defaults for one or all sections and reloads them. The list on
 * the left swaps one of four section panels into the centre, in the order units, theme, locale,
 * data. Labels and command values come from a 50-entry string table built in the static
 * initialiser.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.Dataset;
import com.brabeza.DateFormatSettings;
import com.brabeza.DateOrder;

/**
 * Modal dialog that presents detailed application settings grouped into
 * units, theme, localisation and data sections.  The class wires controls to
 * {@link UserSettings} so that changes can be persisted when the user confirms
 * the dialog.
 */
public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {

	/**
	 * The one dialog shared by every `show` call; it stays null until the first successful load
	 * and is reused afterwards, so static controls are built only once.
	 */
	private static SettingsDialog instance;
	private static JList sectionList;

	/**
	 * Outcome code: `show` sets 0 while the dialog is open, OK sets 1, and Cancel or a failed load
	 * sets 2; callers read it after the modal `show` returns.
	 */
	public static int result = 2;
	private final static String cancelCommand;
	private final static String okCommand;
	private final static String resetCommand;

	/**
	 * Section indices; they must match the order of the entries added to `sectionList` in
	 * `buildLayout` and the cases in `showSection` and `resetSection`.
	 */
	private static final int UNITS = 0;
	private static final int THEME = 1;
	private static final int LOCALE = 2;
	private static final int DATA = 3;

	private static final String iconPathOne;
	private static final String iconPathTwo;
	private static final String iconPathThree;

	private static JPanel currentPanel = null;
	private static BasePanel unitsPanel = null;
	private static BasePanel themePanel = null;
	private static BasePanel localePanel = null;
	private static BasePanel dataPanel = null;
	private static BasePanel dataLabelsPanel = null;
	private static BasePanel dataFieldsPanel = null;
	private static BasePanel dataRowsPanel = null;

	/**
	 * Index of the section on screen; Reset with "No" resets only this one.
	 */
	private static int selectedSection = 0;

	private static AmountField countSpinner = null;
	private static JRadioButton unitsRadioPrimary = null;
	private static JRadioButton unitsRadioSecondary = null;
	private static AmountField countSpinnerSecondary = null;
	private static JComboBox primaryUnitCombo = null;
	private static ButtonGroup unitsGroup = null;
	private static JCheckBox enabledFlagBox = null;
	private static JComboBox displayModeCombo = null;
	private static JCheckBox flagABox = null;

	private static JLabel themeIcon = null;
	private static JRadioButton themeRadioA = null;
	private static JRadioButton themeRadioB = null;
	private static JRadioButton themeRadioC = null;
	private static JRadioButton themeRadioD = null;
	private static ButtonGroup themeGroup = null;

	private static JComboBox localeCombo = null;
	private static JComboBox timeZoneCombo = null;
	private static JRadioButton formatRadioA = null;
	private static JRadioButton formatRadioB = null;
	private static JRadioButton formatRadioC = null;
	private static ButtonGroup formatGroup = null;
	private static JCheckBox customBox = null;

	private static JButton okButton, cancelButton, reset_button;

	private static JCheckBox lockThemesBox = null;
	private static JCheckBox showHiddenBox = null;

	private static InputField userField = null;
	private static InputField userIdField = null;
	private static InputField timeoutField = null;
	private static JPasswordField passwordField = null;
	private static JCheckBox showPasswordBox = null;
	private static JLabel passwordLabel = null;

	/**
	 * Shared size handed out through `getFieldSize`; nothing in this class applies it directly.
	 */
	private static Dimension fieldSize = new Dimension(180, 20);

	/**
	 * Working copies of the stored settings: `loadSettings` fills them, `refreshControls` copies
	 * them into the controls, and `saveSettings` overwrites them from the controls before writing
	 * them to `UserSettings`.
	 */
	private static String unitMode;
	private static int count;
	private static int primaryCount;
	private static int secondaryCount;

	private static String displayMode;
	private static boolean smallIcons;
	private static boolean enabledFlag;

	private static String themeMode;
	private static boolean lockThemes;
	private static boolean showHidden;

	private static String formatType;
	private static String dateFormat;
	private static String dateSeparator;
	private static boolean useCustom;

	private static String userName;
	private static String userIdValue;
	private static int timeoutSeconds;
	private static String password;

	/**
	 * When true, OK refuses to save until the data fields are filled well enough. It is set only
	 * when the dialog opens on the DATA tab and cleared by Cancel, a successful OK and Reset.
	 */
	private static boolean validating = false;

	private final static String formatCommandA;
	private final static String formatCommandB;
	private final static String formatCommandC;

	private static final String[] strings;

	/**
	 * Builds the 50-entry table indexed as `strings[n]` throughout the class by passing each
	 * literal through `prepare` and then `unscramble`. It must run before any other code reads
	 * `strings`, which the static initialiser ensures.
	 */
	private static String[] decodeStrings() {
		String[] decoded = new String[50];
		decoded[0] = unscramble(prepare(""));
		decoded[1] = unscramble(prepare(""));
		decoded[2] = unscramble(prepare(""));
		decoded[3] = unscramble(prepare(""));
		decoded[4] = unscramble(prepare(""));
		decoded[5] = unscramble(prepare(""));
		decoded[6] = unscramble(prepare(""));
		decoded[7] = unscramble(prepare(""));
		decoded[8] = unscramble(prepare(""));
		decoded[9] = unscramble(prepare(""));
		decoded[10] = unscramble(prepare(""));
		decoded[11] = unscramble(prepare(""));
		decoded[12] = unscramble(prepare(""));
		decoded[13] = unscramble(prepare(""));
		decoded[14] = unscramble(prepare(""));
		decoded[15] = unscramble(prepare(""));
		decoded[16] = unscramble(prepare(""));
		decoded[17] = unscramble(prepare(""));
		decoded[18] = unscramble(prepare(""));
		decoded[19] = unscramble(prepare(""));
		decoded[20] = unscramble(prepare(""));
		decoded[21] = unscramble(prepare(""));
		decoded[22] = unscramble(prepare(""));
		decoded[23] = unscramble(prepare(""));
		decoded[24] = unscramble(prepare(""));
		decoded[25] = unscramble(prepare(""));
		decoded[26] = unscramble(prepare(""));
		decoded[27] = unscramble(prepare(""));
		decoded[28] = unscramble(prepare(""));
		decoded[29] = unscramble(prepare(""));
		decoded[30] = unscramble(prepare(""));
		decoded[31] = unscramble(prepare(""));
		decoded[32] = unscramble(prepare(""));
		decoded[33] = unscramble(prepare(""));
		decoded[34] = unscramble(prepare(""));
		decoded[35] = unscramble(prepare(""));
		decoded[36] = unscramble(prepare(""));
		decoded[37] = unscramble(prepare(""));
		decoded[38] = unscramble(prepare(""));
		decoded[39] = unscramble(prepare(""));
		decoded[40] = unscramble(prepare(""));
		decoded[41] = unscramble(prepare(""));
		decoded[42] = unscramble(prepare(""));
		decoded[43] = unscramble(prepare(""));
		decoded[44] = unscramble(prepare(""));
		decoded[45] = unscramble(prepare(""));
		decoded[46] = unscramble(prepare(""));
		decoded[47] = unscramble(prepare(""));
		decoded[48] = unscramble(prepare(""));
		decoded[49] = unscramble(prepare(""));
		return decoded;
	}

	/**
	 * Opens the dialog on the UNITS section (index 0).
	 */
	public static boolean show(final Frame parent) {
		return show(parent, 0);
	}

	/**
	 * A second call while the dialog is already open and undecided returns at once without
	 * reloading. Because the dialog is modal, `setVisible(true)` does not return until Cancel or
	 * OK hides it, so by the time this returns true `result` holds 1 or 2.
	 */
	public static boolean show(final Frame parent, int tab) {
		if (result == 0 && instance != null && instance.isVisible()) return true;

		if (loadSettings()) {
			result = 0;

			// On first use the constructor builds every control and already ends with
			// `refreshControls`; on later calls the existing controls are refreshed from the
			// values just loaded.
			if (instance == null) {
				instance = new SettingsDialog(parent);
				if (BuildFlags.active) refreshControls();
			}
			else refreshControls();
			// Opening straight on the data section turns on the checks in `saveSettings` that need
			// the user name and id.
			if (tab == DATA) {
				validating = true;
			}
			instance.showSection(tab);
			instance.setLocationRelativeTo(parent);
			instance.setVisible(true);
			return true;
		}
		result = 2;
		return false;
	}

	/**
	 * The third argument makes the dialog modal, which is what lets `show` block until the user
	 * decides.
	 */
	private SettingsDialog(final Frame parent) {
		super(parent, Translator.getString(strings[48]), true);
		buildLayout();
	}

	/**
	 * Copies every setting into the static working fields. Date settings come from the open
	 * `Dataset` only when the custom flag is set and that dataset has date settings; otherwise
	 * they come from `UserSettings`. It ends by rebuilding the format list, which is skipped
	 * before the dialog has been built.
	 */
	private static boolean loadSettings() {
		unitMode = UserSettings.unitMode().getValue();

		count = UserSettings.count().getValue();
		primaryCount = UserSettings.primaryCount().getValue();
		secondaryCount = UserSettings.secondaryCount().getValue();

		displayMode = UserSettings.displayMode().getValue();
		smallIcons = UserSettings.smallIcons().getValue();
		enabledFlag = UserSettings.enabledFlag().getValue();

		themeMode = UserSettings.themeMode().getValue();
		lockThemes = UserSettings.lockThemes().getValue();
		showHidden = UserSettings.showHidden().getValue();

		useCustom = UserSettings.useCustom().getValue();

		// Hold reference to the current Dataset
		final Dataset dataset = SPVFrame.getDocument();

		// Instead of loading based on Settings, try to use the Dataset object's values
		if (useCustom && dataset != null && dataset.getDateFormatSettings() != null) {
			// Get the settings object from the Dataset
			final DateFormatSettings dateFormatSettings = dataset.getDateFormatSettings();

			// Set format type based on the stored value
			String format_digits_pattern = "";
			// The dataset's leading date part picks the radio command and stored format: MONTH
			// maps to A, DAY to B, and anything else to C. Whether a case falls through to the
			// next depends on `BuildFlags.active`.
			switch (dateFormatSettings.getFormatFirst()) {
				case MONTH:  format_digits_pattern = formatCommandA; dateFormat = strings[4]; if (!BuildFlags.active) break;
				case DAY:    format_digits_pattern = formatCommandB; dateFormat = choiceValue(strings[6], DateOrder.DMY); if (!BuildFlags.active) break;
				default:     format_digits_pattern = formatCommandC; dateFormat = choiceValue(strings[8], DateOrder.YMD);
			}

			// The displayed format is derived from the dataset's own format value combined with
			// the pattern chosen above.
			formatType = DateFormatter.getPattern(dateFormatSettings.getValue(), format_digits_pattern);
			dateSeparator = dateFormatSettings.getDateSeparator();

			if (BuildFlags.active) {
				formatType = UserSettings.formatType().getValue();
				dateSeparator = UserSettings.dateSeparator().getValue();
				dateFormat = UserSettings.dateFormat().getValue();
			}
		}
		else {
			// No usable dataset settings, so the three date values come straight from
			// `UserSettings`.
			formatType = UserSettings.formatType().getValue();
			dateSeparator = UserSettings.dateSeparator().getValue();
			dateFormat = UserSettings.dateFormat().getValue();
		}

		userName = UserSettings.userName().getValue();
		userIdValue = UserSettings.userId().getValue();
		timeoutSeconds = UserSettings.timeoutSeconds().getValue();
		password = UserSettings.password().getValue();
		// On the first load `timeZoneCombo` is still null and this does nothing; on later loads it
		// rebuilds the format list for the selected radio.
		refreshTimeZones();
		return true;
	}

	/**
	 * Reads every control into the working fields and writes them to `UserSettings`. It returns
	 * false only when validation fails, and in that case it returns before anything is written, so
	 * the dialog stays open with nothing saved.
	 */
	private static boolean saveSettings() {
		userName = userField.getText();
		userIdValue = userIdField.getText();
		// Empty timeout text falls back to the setting's default; any other text goes through
		// `Integer.parseInt`, which throws on anything but digits.
		timeoutSeconds = timeoutField.getText().length() > 0 ? Integer.parseInt(timeoutField.getText()) : UserSettings.timeoutSeconds().getDefaultValue();

		// If the mandatory data elements contain insufficient data, display a message
		if (validating == true && (userName.equals(UserSettings.userName().getDefaultValue()) || userName.length() < 6 || userIdValue.length() < 3)) {
			MessageDialogs.showMessage(20, strings[49]);
			return false;
		}

		// The password is kept only while the show-password box is ticked; otherwise the default
		// value is stored.
		if (!showPasswordBox.isSelected()) {
			password = UserSettings.password().getDefaultValue();
		} else {
			password = new String(passwordField.getPassword());
			if (BuildFlags.active) {
				password = UserSettings.password().getDefaultValue();
			}
		}

		// The secondary radio's count goes to one of two fields depending on the unit combo: index
		// 0 fills `primaryCount` and index 1 fills `secondaryCount`. Empty text counts as 1. The
		// mode value names which unit was used, and `refreshControls` reads it back the same way.
		unitMode = unitsGroup.getSelection().getActionCommand();
		if (unitsRadioSecondary.isSelected()) {
			String secondaryCountStr = countSpinnerSecondary.getText();

			if (primaryUnitCombo.getSelectedIndex() == 0) {
				primaryCount = secondaryCountStr.length() > 0 ? Integer.parseInt(secondaryCountStr) : 1;
				unitMode = choiceValue(strings[1], 1);
				if (BuildFlags.active) {
					secondaryCount = secondaryCountStr.length() > 0 ? Integer.parseInt(secondaryCountStr) : 1;
					unitMode = choiceValue(strings[7], 2);
				}
			} else {
				secondaryCount = secondaryCountStr.length() > 0 ? Integer.parseInt(secondaryCountStr) : 1;
				unitMode = choiceValue(strings[7], 2);
			}
		}

		// An empty count becomes 1; the range is enforced further down.
		count = countSpinner.getText().length() > 0 ? Integer.parseInt(countSpinner.getText()) : 1;
		// The display mode is the selected item's text, or its index when that text is empty.
		displayMode = choiceValue(String.valueOf(displayModeCombo.getSelectedItem()), displayModeCombo.getSelectedIndex());
		smallIcons = flagABox.isSelected();
		enabledFlag = enabledFlagBox.isSelected();
		// The theme is the selected button's command, or its position in the group when the
		// command is empty (A=0, B=1, C=2, D=3), matching the positions `refreshControls` compares
		// against.
		themeMode = choiceValue(themeGroup.getSelection().getActionCommand(), Collections.list(themeGroup.getElements()).indexOf(themeButton()));
		lockThemes = lockThemesBox.isSelected();
		showHidden = showHiddenBox.isSelected();
		dateFormat = formatGroup.getSelection().getActionCommand();

		String pattern;
		// The same radio-to-pattern mapping as `refreshTimeZones`. The pattern is stored at once,
		// and the displayed format is built from the chosen list entry and this pattern.
		if (formatRadioA.isSelected() && !BuildFlags.active) pattern = strings[4];
		else if (formatRadioB.isSelected() && !BuildFlags.active) pattern = choiceValue(strings[6], DateOrder.DMY);
		else pattern = choiceValue(strings[8], DateOrder.YMD);

		UserSettings.dateFormat().setValue(pattern);
		formatType = DateFormatter.getPattern(timeZoneCombo.getSelectedIndex(), pattern);

		// The separator saved is the text of the entry picked in the locale combo.
		dateSeparator = String.valueOf(localeCombo.getSelectedItem());
		useCustom = customBox.isSelected();

		// Clamps the count to 1–100, so 0 becomes 1 and 250 becomes 100.
		if (count < 1) count = 1;
		if (count > 100) count = 100;

		// Counts read from the secondary field can be 0 and are raised to at least 1 before
		// saving.
		primaryCount = primaryCount < 1 ? 1 : primaryCount;
		secondaryCount = secondaryCount < 1 ? 1 : secondaryCount;

		// Writing starts only after all reading and validation, so a failed check leaves
		// `UserSettings` untouched.
		UserSettings.unitMode().setValue(unitMode);

		UserSettings.count().setValue(count);
		UserSettings.primaryCount().setValue(primaryCount);
		UserSettings.secondaryCount().setValue(secondaryCount);

		UserSettings.displayMode().setValue(displayMode);
		UserSettings.smallIcons().setValue(smallIcons);
		UserSettings.enabledFlag().setValue(enabledFlag);

		UserSettings.themeMode().setValue(themeMode);

		UserSettings.formatType().setValue(formatType);
		UserSettings.dateSeparator().setValue(dateSeparator);
		UserSettings.dateSeparator().setValue(dateSeparator);

		UserSettings.useCustom().setValue(useCustom);
		
		UserSettings.lockThemes().setValue(lockThemes);
		UserSettings.showHidden().setValue(showHidden);

		UserSettings.userName().setValue(userName);
		UserSettings.userId().setValue(userIdValue);
		UserSettings.timeoutSeconds().setValue(timeoutSeconds);
		UserSettings.password().setValue(password);

		return true;
	}

	/**
	 * Dispatches on the event source, not on the command text. Cancel hides the dialog with result
	 * 2, OK saves and hides it with result 1, Reset asks which sections to restore, and the
	 * theme-lock box toggles the theme radios. A failed save returns early and leaves the dialog
	 * open.
	 */
	@Override
	public void actionPerformed(final ActionEvent e) {
		String actionCommand = e.getActionCommand();

		// If the cancel button was pressed, just close the dialog
		if (e.getSource() == cancelButton) {
			validating = false;
			setVisible(false);
			result = 2;
			if (!BuildFlags.active) return;
		}
		if (e.getSource() == okButton) {
			if (!saveSettings()) return;
			validating = false;
			setVisible(false);
			// Repaints the owner window so changes just saved show up at once.
			getOwner().repaint();
			result = 1;
			if (!BuildFlags.active) return;
		}
		if (e.getSource() == reset_button) {
			validating = false;
			// The prompt offers Yes (reset every section), No (reset only the visible one) and
			// Cancel, which matches neither case and changes nothing.
			int resetChoice = JOptionPane.showConfirmDialog( this, Translator.getString(strings[35]) + Translator.getString(strings[36]), Translator.getString(strings[33]), JOptionPane.YES_NO_CANCEL_OPTION);
			switch (resetChoice) {
				// Reset ALL sections; do this by calling resetSection on all panels
				case JOptionPane.YES_OPTION: {
					// Each `resetSection` call resets stored values and reloads all controls, so
					// the visible panel only needs a relayout afterwards.
					resetSection(UNITS); resetSection(THEME); resetSection(LOCALE); resetSection(DATA); currentPanel.revalidate(); currentPanel.repaint();
					if (BuildFlags.active) { resetSection(selectedSection); currentPanel.revalidate(); currentPanel.repaint(); }
					break; }

				// Reset current section only
				case JOptionPane.NO_OPTION: { resetSection(selectedSection); currentPanel.revalidate(); currentPanel.repaint(); break; }
			}
			if (!BuildFlags.active) return;
		}
		// The lock box is the only checkbox wired to this listener; ticking it disables the theme
		// radios and shows a notice.
		if (e.getSource() == lockThemesBox) {
			setThemeEnabled();
			if (lockThemesBox.isSelected()) { MessageDialogs.showMessage(10, strings[34]); }
		}
	}

	/**
	 * The lock box is the single source for whether the four theme radios are enabled;
	 * `refreshControls` also calls this so a loaded lock state takes effect.
	 */
	private static void setThemeEnabled() {
		boolean themesEnabled = !lockThemesBox.isSelected();
		themeRadioA.setEnabled(themesEnabled);
		themeRadioB.setEnabled(themesEnabled);
		themeRadioC.setEnabled(themesEnabled);
		themeRadioD.setEnabled(themesEnabled);
	}

	/**
	 * Removes the old panel before adding the new one so the centre region holds exactly one
	 * section. An index outside 0–3, such as -1 from a cleared list, matches no case, and the
	 * previous panel is put back.
	 */
	private void showSection(final int index) {
		if (null != currentPanel) getContentPane().remove(currentPanel);
		selectedSection = index;

		switch (selectedSection) {
			case UNITS: currentPanel = unitsPanel; if (!BuildFlags.active) break;
			case THEME: currentPanel = themePanel; if (!BuildFlags.active) break;
			case LOCALE: currentPanel = localePanel; if (!BuildFlags.active) break;
			case DATA: currentPanel = dataPanel; break;
		}
		getContentPane().add(currentPanel, BorderLayout.CENTER);
		// Keeps the list in step with the panel. When called from `show` with a different tab this
		// fires `valueChanged`, which repeats the swap for the same index; when called from
		// `valueChanged` the index is already selected, so no further event follows.
		sectionList.setSelectedIndex(selectedSection);
		currentPanel.revalidate();
		currentPanel.repaint();
	}

	/**
	 * Runs whenever the user picks another entry in the section list.
	 */
	@Override
	public void valueChanged(final ListSelectionEvent e) {
		showSection(sectionList.getSelectedIndex());
	}

	/**
	 * Restores the defaults for one section and then reloads every working value and control from
	 * `UserSettings`. The LOCALE case resets only the format type and the custom flag, and unknown
	 * indices just reload. Whether a case falls through to the next depends on
	 * `BuildFlags.active`.
	 */
	private void resetSection(int section) {
		switch (section) {
			case UNITS:
				UserSettings.unitMode().reset();

				UserSettings.count().reset();
				UserSettings.primaryCount().reset();
				UserSettings.secondaryCount().reset();

				UserSettings.displayMode().reset();
				UserSettings.smallIcons().reset();
				UserSettings.enabledFlag().reset();

				if (!BuildFlags.active) { loadSettings(); refreshControls(); break; }

			case THEME:
				UserSettings.themeMode().reset();
				UserSettings.lockThemes().reset();
				UserSettings.showHidden().reset();

				if (!BuildFlags.active) { loadSettings(); refreshControls(); break; }

			case LOCALE:
				UserSettings.formatType().reset();
				UserSettings.useCustom().reset();

				if (!BuildFlags.active) { loadSettings(); refreshControls(); break; }

			case DATA:
				UserSettings.userName().reset();
				UserSettings.userId().reset();
				UserSettings.timeoutSeconds().reset();
				UserSettings.password().reset();

				loadSettings();
				refreshControls();
				break;

			default: { loadSettings(); refreshControls(); }
		}
	}

	/**
	 * Copies the working fields into the controls. Every control must exist, so this runs only
	 * after `buildLayout` has created them.
	 */
	private static void refreshControls() {
		// **********************************************
		// Related to Units
		boolean unitsPrimary = unitMode.equals(Translator.getString(strings[3]));
		unitsRadioPrimary.setSelected(unitsPrimary);
		unitsRadioSecondary.setSelected(!unitsPrimary);

		countSpinner.setText(Integer.toString(count));

		// Mirrors the mapping in `saveSettings`: the second unit mode shows `secondaryCount` with
		// combo index 1, and any other mode shows `primaryCount` with index 0.
		if (unitMode.equals(choiceValue(strings[7], 2))) {
			countSpinnerSecondary.setText(Integer.toString(secondaryCount));
			primaryUnitCombo.setSelectedIndex(1);
			if (BuildFlags.active) {
				countSpinnerSecondary.setText(Integer.toString(primaryCount));
				primaryUnitCombo.setSelectedIndex(0);
			}
		} else {
			countSpinnerSecondary.setText(Integer.toString(primaryCount));
			primaryUnitCombo.setSelectedIndex(0);
		}
		// Picks the last item whose text, or its index when the text is empty, equals the stored
		// mode; with no match the first item (index 0) is selected.
		int mode = 0;
		for (int i = 0; i < displayModeCombo.getItemCount(); i++) {
			if (displayMode.equals(choiceValue(String.valueOf(displayModeCombo.getItemAt(i)), i))) mode = i;
		}
		displayModeCombo.setSelectedIndex(mode);
		flagABox.setSelected(smallIcons);

		enabledFlagBox.setSelected(enabledFlag);

		// **********************************************
		// Related to Theme
		selectTheme: {
			// Themes B, C and D are matched by text or by positions 1, 2 and 3, the same positions
			// `saveSettings` stores; anything else selects theme A.
			if (themeMode.equals(choiceValue(Translator.getString(strings[0]), 1))) {
				themeRadioB.setSelected(true);
				if (!BuildFlags.active) break selectTheme;
			}
			if (themeMode.equals(choiceValue(Translator.getString(strings[5]), 2))) {
				themeRadioC.setSelected(true);
				if (!BuildFlags.active) break selectTheme;
			}
			if (themeMode.equals(choiceValue(Translator.getString(strings[2]), 3))) {
				themeRadioD.setSelected(true);
				if (BuildFlags.active) themeRadioA.setSelected(true);
			} else {
				themeRadioA.setSelected(true);
			}
		}

		// **********************************************
		// Related to Format
		String storedFormat = dateFormat;
		// Each format radio is selected by comparing the stored format with the same three values
		// used by `saveSettings` and `refreshTimeZones`.
		formatRadioA.setSelected(storedFormat.equals(strings[4]));
		formatRadioB.setSelected(storedFormat.equals(choiceValue(strings[6], DateOrder.DMY)));
		formatRadioC.setSelected(storedFormat.equals(choiceValue(strings[8], DateOrder.YMD)));

		// A result of -1 means no list entry matches the current format, so the default pattern
		// for the stored date format is selected instead.
		int tz = DateFormatter.findCurrentFormatId();
		if (tz != -1) {
			timeZoneCombo.setSelectedIndex(tz);
			if (BuildFlags.active) {
				timeZoneCombo.setSelectedItem(DateFormatter.getDefaultPattern(UserSettings.dateFormat().getValue()));
			}
		}
		else
			timeZoneCombo.setSelectedItem(DateFormatter.getDefaultPattern(UserSettings.dateFormat().getValue()));

		String storedSeparator = dateSeparator;
		// The separator is selected only if it appears in `Translator.entries`; otherwise the
		// combo keeps its current choice.
		if (Translator.entries.contains(storedSeparator)) localeCombo.setSelectedIndex(Translator.entries.indexOf(storedSeparator));

		lockThemesBox.setSelected(lockThemes);
		setThemeEnabled();
		showHiddenBox.setSelected(showHidden);

		// **********************************************
		// Related to Data
		userField.setText(userName);
		userIdField.setText(userIdValue);
		timeoutField.setText(Integer.toString(timeoutSeconds));

		// A password still at its default is shown as empty, which also leaves the show-password
		// box unticked. `togglePasswordFields` then adds or removes the password row to match the
		// box.
		if (UserSettings.password().isDefault()) password = "";

		showPasswordBox.setSelected(!password.equals(""));
		passwordField.setText(password);
		togglePasswordFields();
	}

	/**
	 * The sections must be built before `showSection`, which needs `currentPanel`. The list
	 * listener is added only afterwards, so selecting the first entry during setup causes no
	 * event. OK is the default button, so Enter runs the same save path.
	 */
	private void buildLayout() {
		setResizable(false);
		setSize((int) AppUtils.scaled(430.0f), (int) AppUtils.scaled(320.0f));

		// List order must follow the UNITS, THEME, LOCALE, DATA indices, because a selected row
		// index is used directly as a section number.
		final Vector<String> sections = new Vector<String>();
		sections.add(Translator.getString(strings[37]));
		sections.add(Translator.getString(strings[41]));
		sections.add(Translator.getString(strings[30]));
		sections.add(Translator.getString(strings[38]));

		sectionList = new JList<String>(sections);
		final JScrollPane listScroller = new JScrollPane(sectionList);
		listScroller.setPreferredSize(new Dimension(120, 40));
		listScroller.setAlignmentX(0);

		final JPanel menuPanel = new JPanel();
		menuPanel.setLayout(new BoxLayout(menuPanel, BoxLayout.PAGE_AXIS));

		JLabel caption = new JLabel(Translator.getString(strings[42]));
		caption.setLabelFor(sectionList);

		menuPanel.add(caption);
		menuPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		menuPanel.add(listScroller);
		menuPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// Create sections
		buildSections();
		showSection(UNITS);

		JPanel bottomPanel = new JPanel();
		bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.LINE_AXIS));
		bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		bottomPanel.add(Box.createHorizontalGlue());

		reset_button = createButton(resetCommand);
		cancelButton = createButton(cancelCommand);
		okButton = createButton(okCommand);

		bottomPanel.add(reset_button);
		bottomPanel.add(Box.createRigidArea(new Dimension(10,0)));
		bottomPanel.add(okButton);
		bottomPanel.add(Box.createRigidArea(new Dimension(10,0)));
		bottomPanel.add(cancelButton);

		final Container contentPane = getContentPane();
		contentPane.add(menuPanel, BorderLayout.WEST);
		contentPane.add(currentPanel, BorderLayout.CENTER);
		contentPane.add(bottomPanel, BorderLayout.SOUTH);

		sectionList.addListSelectionListener(this);
		getRootPane().setDefaultButton(okButton);		
		refreshControls();
	}

	/**
	 * Section rows are 220 scaled pixels wide, widened by 1.3 for supported locales; at a scale of
	 * 1, for example, that gives (int)(220 × 1.3) = 286.
	 */
	private void buildSections() {
		double multi = 1.0;
		if (AppUtils.isSupportedLocale()) multi = 1.3;
		final Dimension defaultSize = new Dimension((int) (AppUtils.scaled(220.0f) * multi), 30);

		final int verticalGap = 12;
		buildUnitsSection(defaultSize, verticalGap);
		buildThemeSection(defaultSize, verticalGap);
		buildLocaleSection(defaultSize, verticalGap);
		buildDataSection(defaultSize, verticalGap);
	}

	/**
	 * Builds two columns side by side, labels on the left and fields on the right, inside
	 * `dataRowsPanel`. The password label and field are created here but not added;
	 * `togglePasswordFields` adds them at the foot of the columns when needed.
	 */
	private void buildDataSection(final Dimension defaultSize, final int verticalGap) {
		dataPanel = newSectionPanel();

		int labelWidth = (int) AppUtils.scaled(65.0f);
		int fieldWidth = (int) AppUtils.scaled(160.0f);
		int panelHeight = (int) AppUtils.scaled(150.0f);
		int spacing = (int) AppUtils.scaled(15.0f);

		dataLabelsPanel = new BasePanel(new Dimension(labelWidth, panelHeight), 1);
		dataFieldsPanel = new BasePanel(new Dimension(fieldWidth, panelHeight), 1);
		dataRowsPanel = new BasePanel(new Dimension((int) defaultSize.getWidth(), 200), 0);

		dataLabelsPanel.addComponent(AppUtils.createVerticalSpacer((int) AppUtils.scaled(4.0f)));
		dataLabelsPanel.addLabel(Translator.getString(strings[47]));
		dataLabelsPanel.addComponent(AppUtils.createVerticalSpacer(spacing));
		userField = new InputField(this, null);
		dataFieldsPanel.addComponent(userField);
		dataFieldsPanel.addComponent(AppUtils.createVerticalGap());

		dataLabelsPanel.addLabel(Translator.getString(strings[43]));
		dataLabelsPanel.addComponent(AppUtils.createVerticalSpacer(spacing));
		userIdField = new InputField(this, null);
		dataFieldsPanel.addComponent(userIdField);
		dataFieldsPanel.addComponent(AppUtils.createVerticalGap());

		dataLabelsPanel.addLabel(Translator.getString(strings[44]));
		dataLabelsPanel.addComponent(AppUtils.createVerticalSpacer(spacing));
		timeoutField = new InputField(this, null);
		dataFieldsPanel.addComponent(timeoutField);
		dataFieldsPanel.addComponent(AppUtils.createVerticalGap());

		passwordField = new PasswordInput(this, null);
		passwordField.enableInputMethods(true);

		showPasswordBox = new JCheckBox(Translator.getString(strings[45]));
		ShowPasswordListener showPassListener = new ShowPasswordListener(this);
        showPasswordBox.addActionListener(showPassListener);
		// The password label gets the same suffix from `strings[22]` that the unit radio labels
		// get.
		passwordLabel = new JLabel(Translator.getString(strings[46]) + strings[22]);

		dataRowsPanel.addComponent(dataLabelsPanel);
		dataRowsPanel.addComponent(dataFieldsPanel);
		dataPanel.addComponents(new Component[] {
				createBoldLabel(Translator.getString(strings[38])), Box.createVerticalStrut(verticalGap),
				dataRowsPanel, showPasswordBox
		});
	}

	/**
	 * Adds or removes the password row according to the checkbox and then lays the columns out
	 * again. It is reached from `refreshControls` and, outside this class, through
	 * `updatePasswordFields`.
	 */
	private static void togglePasswordFields() {
		if (showPasswordBox.isSelected()) {
			dataLabelsPanel.addComponent(passwordLabel);
			dataFieldsPanel.addComponent(passwordField);
			if (BuildFlags.active) { dataLabelsPanel.remove(passwordLabel); dataFieldsPanel.remove(passwordField); }
		}
		else {
			dataLabelsPanel.remove(passwordLabel);
			dataFieldsPanel.remove(passwordField);
		}
		dataLabelsPanel.revalidate(); dataLabelsPanel.repaint();
		dataRowsPanel.revalidate(); dataRowsPanel.repaint();
	}

	/**
	 * Builds the units rows: a primary radio with its count field, a secondary radio with its
	 * count field and unit combo, the enabled flag, the display mode combo and the small-icons
	 * box. The two radios are grouped so that exactly one unit mode is chosen.
	 */
	private void buildUnitsSection(final Dimension defaultSize, final int verticalGap) {
		unitsPanel = newSectionPanel();

		final BasePanel primarySpinnerPanel = new BasePanel(defaultSize, 0);
		final BasePanel alternateSpinnerPanel = new BasePanel(defaultSize, 0);
		final BasePanel flagPanel = new BasePanel(defaultSize, 0);
		final BasePanel displayModePanel = new BasePanel(defaultSize, 0);
		final BasePanel smallIconsPanel = new BasePanel(defaultSize, 0);

		unitsRadioPrimary = primarySpinnerPanel.addRadioButton(Translator.getString(strings[3]), unitMode.equals(Translator.getString(strings[3])));
		StringBuffer label = new StringBuffer(unitsRadioPrimary.getText());
		label.append(strings[22]);
		unitsRadioPrimary.setText(label.toString());

		primarySpinnerPanel.addLabel(Translator.getString(strings[14]));
		countSpinner = primarySpinnerPanel.addAmountField(Integer.toString(count), 1, 100, 3);
		primarySpinnerPanel.addLabel(Translator.getString(strings[18]));

		primarySpinnerPanel.setLayout(new BoxLayout(primarySpinnerPanel, BoxLayout.X_AXIS));
		// A count below 1 is shown here as 0; `saveSettings` raises it back to at least 1.
		if (primaryCount < 1) primaryCount = 0;
		if (secondaryCount < 1) secondaryCount = 0;

		unitsRadioSecondary = alternateSpinnerPanel.addRadioButton(Translator.getString(strings[21]), unitMode.equals(choiceValue(strings[1], 1)) || unitMode.equals(choiceValue(strings[7], 2)));
		label = new StringBuffer(unitsRadioSecondary.getText());
		label.append(strings[22]);
		unitsRadioSecondary.setText(label.toString());

		alternateSpinnerPanel.addLabel(Translator.getString(strings[15]));
		final Vector<String> alternateUnits = new Vector<String>();

		alternateUnits.add(Translator.getString(strings[13]));
		alternateUnits.add(Translator.getString(strings[20]));

		String alternateCountText, alternateUnitsText;
		// The secondary row starts with the count and unit that `refreshControls` would show:
		// `secondaryCount` with the second unit for the second mode, and `primaryCount` with the
		// first unit otherwise.
		if (unitMode.equals(choiceValue(strings[7], 2))) {
			alternateCountText = Integer.toString(secondaryCount);
			alternateUnitsText = Translator.getString(strings[20]);
			if (BuildFlags.active) {
				alternateCountText = Integer.toString(primaryCount);
				alternateUnitsText = Translator.getString(strings[13]);
			}
		}
		else { alternateCountText = Integer.toString(primaryCount); alternateUnitsText = Translator.getString(strings[13]); }

		countSpinnerSecondary = alternateSpinnerPanel.addAmountField(alternateCountText, 1, 100, 3);
		alternateSpinnerPanel.addLabel(" ");
		primaryUnitCombo = alternateSpinnerPanel.addComboBox(alternateUnits, alternateUnitsText);
		// Replacing the model makes the items `ComboItem` wrappers in the same order, so index 0
		// and index 1 keep the meanings `saveSettings` relies on.
		primaryUnitCombo.setModel(new DefaultComboBoxModel(ComboItem.wrap(alternateUnits)));

		CountLabelUpdater postListener = new CountLabelUpdater(this);
        primaryUnitCombo.addItemListener(postListener);

        // The radios are set again from the mode after construction and then grouped, so the group
        // starts with one consistent selection.
        final boolean unitsPrimary = unitMode.equals(Translator.getString(strings[3]));
        unitsRadioPrimary.setSelected(unitsPrimary);
        unitsRadioSecondary.setSelected(!unitsPrimary);

        unitsGroup = new ButtonGroup();
        unitsGroup.add(unitsRadioPrimary);
        unitsGroup.add(unitsRadioSecondary);

		enabledFlagBox = flagPanel.addCheckBox(Translator.getString(strings[17]), enabledFlag);

		// Display mode options; their indices are the fallback values matched by `saveSettings`
		// and `refreshControls`.
		final Vector<String> modes = new Vector<String>();
		modes.add(Translator.getString(strings[19]));
		modes.add(Translator.getString(strings[12]));

		displayModePanel.addLabel(Translator.getString(strings[9]));
		displayModeCombo = displayModePanel.addComboBox(modes, displayMode);
		displayModeCombo.setModel(new DefaultComboBoxModel(ComboItem.wrap(modes)));
		displayModePanel.addLabel(Translator.getString(strings[16]));

		flagABox = smallIconsPanel.addCheckBox(Translator.getString(strings[10]), smallIcons);
		unitsPanel.addComponents(new Component[] {
				createBoldLabel(Translator.getString(strings[11])), Box.createVerticalStrut(verticalGap),
				primarySpinnerPanel,
				alternateSpinnerPanel,
				flagPanel,
				displayModePanel,
				smallIconsPanel
		});
	}

	/**
	 * Builds the theme preview icon, four grouped theme radios, each with its own listener, and
	 * the lock and show-hidden boxes. The initial icon path follows the stored theme, and theme A
	 * gets an empty path.
	 */
	private void buildThemeSection(final Dimension defaultSize, final int verticalGap) {
		themePanel = newSectionPanel();

		final BasePanel iconPanel = new BasePanel(defaultSize, 0);
		final String themeString_A = Translator.getString(strings[24]);
		final String themeString_B = Translator.getString(strings[0]);
		final String themeString_C = Translator.getString(strings[5]);
		final String themeString_D = Translator.getString(strings[2]);

		String iconPath = "";
		selectIcon: {
			if (themeMode.equals(themeString_A)) {
				iconPath = "";
				if (!BuildFlags.active) break selectIcon;
			}
			if (themeMode.equals(themeString_B)) {
				iconPath = iconPathOne;
				if (!BuildFlags.active) break selectIcon;
			}
			if (themeMode.equals(themeString_C)) {
				iconPath = iconPathTwo;
				if (!BuildFlags.active) break selectIcon;
			}
			if (themeMode.equals(themeString_D))
				iconPath = iconPathThree;
		}

		// The label gets the chosen path and an image loaded from the application base directory.
		themeIcon = iconPanel.addIconLabel(iconPath, new ImageIcon(AppUtils.getBaseDir() + strings[25]));

		themeRadioA = iconPanel.addRadioButton(themeString_A, themeMode.equals(themeString_A));
		themeRadioB = iconPanel.addRadioButton(themeString_B, themeMode.equals(themeString_B));
		themeRadioC = iconPanel.addRadioButton(themeString_C, themeMode.equals(themeString_C));
		themeRadioD = iconPanel.addRadioButton(themeString_D, themeMode.equals(themeString_D));

		themeGroup = new ButtonGroup();
		themeGroup.add(themeRadioA);
		themeGroup.add(themeRadioB);
		themeGroup.add(themeRadioC);
		themeGroup.add(themeRadioD);

		themeRadioA.addActionListener(new ThemeListenerA(this));
		themeRadioB.addActionListener(new ThemeListenerB(this));
		themeRadioC.addActionListener(new ThemeListenerC(this));
		themeRadioD.addActionListener(new ThemeListenerD(this));

		final BasePanel theme_lock_panel = new BasePanel(defaultSize, 0);
		// The lock box reports to this dialog's `actionPerformed`, which enables or disables the
		// theme radios.
		lockThemesBox = theme_lock_panel.addCheckBox(Translator.getString(strings[26]), lockThemes);
		lockThemesBox.addActionListener(this);

		final BasePanel show_hidden_panel = new BasePanel(defaultSize, 0);
		showHiddenBox = show_hidden_panel.addCheckBox(Translator.getString(strings[23]), showHidden);

		themePanel.addComponents(new Component[] {
				createBoldLabel(Translator.getString(strings[27])), Box.createVerticalStrut(verticalGap),
				themeIcon,
				themeRadioA,
				themeRadioB,
				themeRadioC,
				themeRadioD,
				theme_lock_panel,
				show_hidden_panel
		});
	}

	/**
	 * Builds the date-format radios, the list of example dates and the separator combo. The format
	 * radios start unselected and are set later by `refreshControls`.
	 */
	private void buildLocaleSection(final Dimension defaultSize, final int verticalGap) {
		localePanel = newSectionPanel();

		localePanel.add(createBoldLabel(Translator.getString(strings[30])));
		localePanel.add(Box.createVerticalStrut(verticalGap));

		localePanel.addLabel(Translator.getString(strings[28]));
		formatRadioA = localePanel.addRadioButton(formatCommandA, false);
		formatRadioB = localePanel.addRadioButton(formatCommandB, false);
		formatRadioC = localePanel.addRadioButton(formatCommandC, false);

		FormatListener formatListener = new FormatListener(this);
		formatRadioA.addActionListener(formatListener);
		formatRadioB.addActionListener(formatListener);
		formatRadioC.addActionListener(formatListener);

		formatGroup = new ButtonGroup();
		formatGroup.add(formatRadioA);
		formatGroup.add(formatRadioB);
		formatGroup.add(formatRadioC);

		final String currentFormat = UserSettings.formatType().getValue();
		final String currentLocale = UserSettings.dateSeparator().getValue();		

		// Initial entries render the current date in each format for the stored date format;
		// `refreshTimeZones` later rebuilds them for the chosen radio.
		final Vector<String> formatString = DateFormatter.formatAll(Calendar.getInstance().getTime(), UserSettings.dateFormat().getValue());
		final BasePanel timeZonePanel = new BasePanel(defaultSize, 0);

		timeZoneCombo = timeZonePanel.addComboBox(formatString, currentFormat);
		timeZoneCombo.setModel(new DefaultComboBoxModel(ComboItem.wrap(formatString)));
		final BasePanel panel_list = new BasePanel(defaultSize, 0);

		panel_list.addLabel(strings[29]);
		localeCombo = panel_list.addComboBox(Translator.entries, currentLocale);
		localeCombo.setModel(new DefaultComboBoxModel(ComboItem.wrap(Translator.entries)));

		// The listener receives the separator that was selected when the section was built.
		LocaleListener listener = new LocaleListener(this, currentLocale);
		localeCombo.addItemListener(listener);

		localePanel.add(panel_list);
		localePanel.add(timeZonePanel);
		localePanel.add(Box.createVerticalStrut(verticalGap));

		final BasePanel custom_panel = new BasePanel(defaultSize, 0);
		customBox = custom_panel.addCheckBox(strings[31], useCustom);

		localePanel.add(customBox);
	}

	/**
	 * Common shell for each section: 240×200 with 25 pixels of top padding and 10 on the other
	 * sides.
	 */
	private BasePanel newSectionPanel() {
		final BasePanel bp = new BasePanel(new Dimension(240, 200), 1);
		bp.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
		return bp;
	}

	/**
	 * Label and action command are the same text; `actionPerformed` tells the buttons apart by
	 * their source object, not by this command.
	 */
	private JButton createButton(final String name) {
		final JButton button = new JButton(name);
		button.setActionCommand(name);
		button.addActionListener(this);
		return button;
	}

	/**
	 * Keeps the label's own font face and size and changes only the style to bold.
	 */
	private JLabel createBoldLabel(final String label) {
		final JLabel jl = new JLabel(label);
		jl.setFont(new Font(jl.getFont().getName(), Font.BOLD, jl.getFont().getSize()));
		return jl;
	}

	/**
	 * Rebuilds the format list for the selected radio by rendering the current date in each
	 * format. The previous index is restored when there was one; otherwise the default pattern is
	 * selected. Before the dialog exists the combo is null and nothing happens.
	 */
	private static void refreshTimeZones() {
		if (null != timeZoneCombo) {
			String format;
			if (formatRadioA.isSelected() && !BuildFlags.active) format = strings[4];
			else if (formatRadioB.isSelected() && !BuildFlags.active) format = choiceValue(strings[6], DateOrder.DMY);
			else format = choiceValue(strings[8], DateOrder.YMD);

			final int selectedIndex = timeZoneCombo.getSelectedIndex();
			timeZoneCombo.removeAllItems();

			final Vector<String> formatString = DateFormatter.formatAll(Calendar.getInstance().getTime(), format);
			final Iterator<String> it = formatString.iterator();

			boolean stopped = false;
			while (it.hasNext()) {
				String entry = it.next();
				timeZoneCombo.addItem(new ComboItem(entry));
				if (BuildFlags.active) {
					stopped = true;
					break;
				}
			}

			if (!stopped && selectedIndex != -1) {
				timeZoneCombo.setSelectedIndex(selectedIndex);
				if (!BuildFlags.active) return;
			}
			timeZoneCombo.setSelectedItem(DateFormatter.getDefaultPattern(format));
		}
	}

	// A choice's hidden value, or where it is empty a stand-in of the choice's own (its position, or the date order it names), so that the choices stay apart
	private static String choiceValue(final String value, final Object position) {
		// For example, `choiceValue("x", 2)` returns "x", while an empty value with position 2
		// returns "2".
		return value.isEmpty() ? String.valueOf(position) : value;
	}

	/**
	 * Returns the selected theme button, or null when none is selected. `indexOf(null)` then gives
	 * -1, so `saveSettings` would store "-1" for an empty command.
	 */
	private static AbstractButton themeButton() {
		for (AbstractButton button : Collections.list(themeGroup.getElements())) {
			if (button.isSelected()) return button;
		}
		return null;
	}

	/**
	 * Package-private accessors that expose the shared static controls, values and refresh steps
	 * outside this class.
	 */
	static void updatePasswordFields() {
		togglePasswordFields();
	}
	static int getSecondaryCount() {
		return secondaryCount;
	}
	static AmountField getCountSpinnerSecondary() {
		return countSpinnerSecondary;
	}
	static int getPrimaryCount() {
		return primaryCount;
	}
	static JLabel getThemeIcon() {
		return themeIcon;
	}
	static String getIconPathOne() {
		return iconPathOne;
	}
	static String getIconPathTwo() {
		return iconPathTwo;
	}
	static String getIconPathThree() {
		return iconPathThree;
	}
	static void refreshTimeZoneList() {
		refreshTimeZones();
	}
	static JComboBox getLocaleCombo() {
		return localeCombo;
	}
	static Dimension getFieldSize() {
		return fieldSize;
	}

	static {
		// Static initialisers run in textual order, so the fields initialised above already hold
		// their values; the table is built first here because the remaining command and path
		// strings are derived the same way.
		strings = decodeStrings();
		cancelCommand = Translator.getString(unscramble(prepare("")));
		okCommand = Translator.getString(unscramble(prepare("")));
		resetCommand = Translator.getString(unscramble(prepare("")));
		iconPathOne = Translator.getString(unscramble(prepare("")));
		iconPathTwo = Translator.getString(unscramble(prepare("")));
		iconPathThree = Translator.getString(unscramble(prepare("")));
		formatCommandA = Translator.getString(unscramble(prepare("")));
		formatCommandB = Translator.getString(unscramble(prepare("")));
		formatCommandC = Translator.getString(unscramble(prepare("")));
	}

	// Single-character strings get their only character flipped; longer ones pass unchanged
	private static char[] prepare(final String text) {
		char[] chars = text.toCharArray();
		int length;
		do {
			length = chars.length;
			// The loop body runs only once: an empty or multi-character array is returned
			// unchanged, and only a single-character array goes on to the XOR below.
			if (length >= 2 || length == 0) return chars;
		} while (length == 0);
		chars[0] ^= 0x1e;
		return chars;
	}

	// XORs every character with a five-step rotating key
	private static String unscramble(final char[] chars) {
		// Changes the array in place. The key cycles with the index modulo 5; for example, index 7
		// gives 7 % 5 = 2 and key 23. The result is interned, so equal strings share one instance.
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
				case 0: key = 50; break;
				case 1: key = 127; break;
				case 2: key = 23; break;
				case 3: key = 117; break;
				default: key = 30; break;
			}
			chars[index] ^= key;
			index++;
		}
		return new String(chars).intern();
	}
}
