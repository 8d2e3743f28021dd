/*
 * Modal, lazily created singleton dialog that lets the user pick one distinct value of a table
 * column or type a custom one. present stores the data source and column, resets result to
 * JOptionPane.CANCEL_OPTION, refills the combo and shows the dialog, which blocks until it is
 * hidden; callers then read result and getSelectedValue. actionPerformed handles the combo and
 * both buttons, and setVisible keeps the combo listener attached only while the dialog is shown.
 * All of this state lives in static fields shared by every call.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValueSelectionDialog extends JDialog implements ActionListener {

  private static ValueSelectionDialog instance;
  public static int result;

  private static final String cancelCommand;
  private static final String okCommand;
  private static final String customEntryLabel;

  private static JPanel contentPanel;
  private static JComboBox valueCombo;
  private static JTextField customField;
  private static JButton okButton;
  private static JButton cancelButton;

  private static RecordTableModel dataSource;
  private static String selectedValue;
  private static SelectionHandler handler;

  public static int columnIndex;

  private static final String[] strings;

  static {
    String[] ss = new String[6];
    ss[0] = decodeString(decodeChars(""));
    ss[1] = decodeString(decodeChars(""));
    ss[2] = decodeString(decodeChars(""));
    ss[3] = decodeString(decodeChars(""));
    ss[4] = decodeString(decodeChars(""));
    ss[5] = decodeString(decodeChars(""));
    strings = ss;

    instance = null;
    // 2 equals JOptionPane.CANCEL_OPTION, so result reads as cancelled until OK succeeds.
    result = 2;

    cancelCommand = Translator.getString(decodeString(decodeChars("")));
    okCommand = Translator.getString(decodeString(decodeChars("")));
    customEntryLabel = Translator.getString(decodeString(decodeChars("")));

    contentPanel = null;
    valueCombo = null;
    customField = null;
    dataSource = null;
    selectedValue = null;
    handler = null;
    columnIndex = -1;
  }

  ValueSelectionDialog() {
    super(SPVFrame.instance);
    final boolean z = BuildConfig.flag;
    setModal(true);
    setResizable(false);

    buildLayout();
    getContentPane().add(contentPanel, BorderLayout.CENTER);
    pack();

    // handler is static but is created with each new instance; getHandler forces that creation.
    handler = new SelectionHandler(this);
    // The width is padded 25 pixels beyond the packed size. HIDE_ON_CLOSE keeps the single
    // instance reusable, and closing by the window leaves result at the value present set.
    setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

    setTitle(Translator.getString(strings[1]));

    // A nonzero SPVFrame.pendingCount flips BuildConfig.flag, which changes the branches taken in
    // setVisible, populate and actionPerformed.
    if (0 != SPVFrame.pendingCount) {
      BuildConfig.flag = !z;
    }
  }

  public static void present(RecordTableModel ds, int column) {
    dataSource = ds;
    columnIndex = column;
    // Reset on every call so that an earlier OK does not carry over.
    result = JOptionPane.CANCEL_OPTION;

    final Frame f = JOptionPane.getFrameForComponent(SPVFrame.instance);

    if (null == instance) {
      instance = new ValueSelectionDialog();
    }

    populate();
    instance.setLocationRelativeTo(f);
    instance.setVisible(true);
  }

  @Override
  public void setVisible(boolean visible) {
    final boolean z = BuildConfig.flag;

    // The listener is attached only while visible, so action events caused by populate's changes
    // to the hidden combo never reach actionPerformed; the custom field is also reset on each
    // show.
    if (visible) {
      valueCombo.addActionListener(this);
      customField.setEditable(false);
      customField.setEnabled(false);
      customField.setText("");

      if (z) {
        valueCombo.removeActionListener(this);
      }
    } else {
      valueCombo.removeActionListener(this);
    }

    super.setVisible(visible);
  }

  private static void populate() {
    final boolean z = BuildConfig.flag;
    // The TreeSet only filters duplicates. Items enter the combo in record order, after a blank
    // entry at index 0 and the custom entry item at index 1, which isCustomSelected and
    // actionPerformed test for.
    TreeSet s = new TreeSet();

    valueCombo.removeAllItems();
    valueCombo.addItem("");
    valueCombo.addItem(new ComboItem(customEntryLabel));

    for (int i = 0; i < dataSource.getRecordCount(); i++) {
      Object value = dataSource.getCellValue(i, columnIndex);

      if (null != value) {
        String s1;

        // Dates are compared and shown in the form DateFormatter.formatWithDdMmYyFormat gives, so
        // two dates with the same formatted text appear once.
        if (value instanceof Date) {
          s1 = DateFormatter.formatWithDdMmYyFormat((Date) value);
          if (z) {
            s1 = value.toString();
          }
        } else {
          s1 = value.toString();
        }

        if (s.add(s1)) {
          valueCombo.addItem(s1);
        }
      }

      // With BuildConfig.flag set, only the first record is read.
      if (z) {
        break;
      }
    }
  }

  private void enableCustomField() {
    customField.setEditable(true);
    customField.setEnabled(true);
  }

  private void disableCustomField() {
    customField.setEditable(false);
    customField.setEnabled(false);
  }

  private void buildLayout() {
    selectedValue = null;

    final JButton cancel = cancelButton = createButton(cancelCommand);
    final JButton accept = okButton = createButton(okCommand);

    valueCombo = new JComboBox();

    contentPanel = new JPanel();
    customField = new JTextField();
    customField.setEditable(false);
    customField.setEnabled(false);
    contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
    contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // The label joins a translated text with an untranslated suffix.
    final JLabel customLabel =
        new JLabel(Translator.getString(strings[3]) + strings[2]);

    customLabel.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    valueCombo.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    contentPanel.add(customLabel);
    contentPanel.add(Box.createVerticalStrut(5));
    contentPanel.add(valueCombo);
    contentPanel.add(Box.createVerticalStrut(5));
    contentPanel.add(customField);
    contentPanel.add(Box.createVerticalStrut(10));

    // create a panel for the buttons
    JPanel buttonsPanel = new JPanel();
    buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
    buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonsPanel.add(Box.createHorizontalGlue());
    buttonsPanel.add(accept);
    buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonsPanel.add(cancel);

    final Container contentPane = getContentPane();
    contentPane.add(contentPanel, BorderLayout.CENTER);
    contentPane.add(buttonsPanel, BorderLayout.SOUTH);

    // Pressing Enter triggers OK.
    getRootPane().setDefaultButton(accept);
  }

  private JButton createButton(String text) {
    final JButton b = new JButton(text);
    // The command text is set, but actionPerformed tells the buttons apart by their source.
    b.setActionCommand(text);
    b.addActionListener(this);
    return b;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    final boolean z = BuildConfig.flag;

    String command = e.getActionCommand();
    // Combo events only toggle the custom field, enabling it for index 1 and disabling it
    // otherwise; with BuildConfig.flag false they return without hiding the dialog.
    if (e.getSource().equals(valueCombo)) {
      if (valueCombo.getSelectedIndex() == 1) {
        enableCustomField();
        if (!z) {
          return;
        }
      }

      disableCustomField();
      if (!z) {
        return;
      }
    }

    if (e.getSource() == cancelButton) {
      result = JOptionPane.CANCEL_OPTION;
      if (!z) {
        setVisible(false);
        return;
      }
    }

    if (e.getSource() == okButton) {
      // For the custom entry, the typed text replaces the combo item. With BuildConfig.flag false,
      // blank or whitespace-only text keeps result at CANCEL_OPTION, and anything else sets it to
      // 1.
      selectedValue = String.valueOf(valueCombo.getSelectedItem());

      if (valueCombo.getSelectedIndex() == 1) {
        selectedValue = customField.getText();
      }

      if ((selectedValue == null) || "".equals(selectedValue.trim())) {
        result = JOptionPane.CANCEL_OPTION;
        if (z) {
          result = 1;
        }
      } else {
        result = 1;
      }
    }

    setVisible(false);
  }

  /**
   * True for 1 and for 150 through 179 inclusive, e.g. 149 gives false and 179 gives true; the
   * call also creates the dialog if it does not exist yet.
   */
  public static boolean isReservedCode(int code) {
    if (null == instance) {
      instance = new ValueSelectionDialog();
    }
    return (150 <= code && 179 >= code) ||
        1 == code;
  }

  public static String getSelectedValue() {
    return selectedValue;
  }

  public static SelectionHandler getHandler() {
    if (null == instance) {
      instance = new ValueSelectionDialog();
    }
    return handler;
  }

  /**
   * Valid only after the dialog has been created, since valueCombo stays null until then.
   */
  public static boolean isCustomSelected() {
    return valueCombo.getSelectedIndex() == 1;
  }

  // First step of decoding an obfuscated string constant.
  private static char[] decodeChars(String cypherText) {
    char[] cypherChars = cypherText.toCharArray();
    final int length = cypherChars.length;
    if (2 > length) {
      if (0 != length) {
        // Changes only one-character input; other inputs pass through.
        cypherChars[0] ^= 0x33;
      }
    }
    return cypherChars;
  }

  // XORs each character with a five-value rolling key.
  private static String decodeString(char[] cypherChars) {
    for (int i = 0; i < cypherChars.length; i++) {
      // The key is chosen by index modulo 5, e.g. index 6 gives 6 % 5 = 1 and uses 0x33.
      cypherChars[i] ^= (i % 5 == 3) ? 0x1a :
          (i % 5 == 1) ? 0x33 :
              (i % 5 == 2) ? 0x12 :
                  (i % 5 == 4) ? 0x33 : 0x11;
    }
    return new String(cypherChars).intern();
  }

}
