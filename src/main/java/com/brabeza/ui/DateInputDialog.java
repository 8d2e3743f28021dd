/*
 * Shows a modal prompt for either a date or a number and keeps the answer in static fields for the
 * caller to read once the prompt closes. show() creates the single shared dialog on first use,
 * records the mode and calls layoutContent(). layoutContent() rebuilds the prompt, text field and
 * OK/Cancel buttons, then blocks in setVisible(true) until actionPerformed hides the dialog.
 * actionPerformed stores the typed text, a parsed date in DATE mode, and a result of 1 for OK or 2
 * for Cancel; getResult(), getText() and getDate() return these afterwards. All state is static,
 * so only one prompt can be in use at a time.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateInputDialog extends JDialog implements ActionListener {

    /**
     * Builds a modal dialog with an empty title; layoutContent sets the title for each mode.
     */
    public DateInputDialog(Frame frame) {
        super(frame, "", true);
    }

    public static void show(Component parent, InputMode mode) {
        Frame ownerFrame = JOptionPane.getFrameForComponent(parent);
        // The dialog is built only once, with the first caller's frame as owner; later calls reuse
        // it even when their parent has a different frame.
        if (instance == null) {
            instance = new DateInputDialog(ownerFrame);
        }
        DateInputDialog.mode = mode;
        instance.setLocationRelativeTo(ownerFrame);
        // Because the dialog is modal, this returns only after OK or Cancel has hidden it.
        layoutContent();
    }

    public static void layoutContent() {
        // Clears the previous call's components so repeated prompts do not stack them.
        instance.getContentPane().removeAll();
        instance.setModal(true);

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.LINE_AXIS));
        btnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        btnPanel.add(Box.createHorizontalGlue());
        // The buttons are recreated on each call and the fields are replaced, so actionPerformed
        // compares event sources against the current pair; createButton needs instance to be
        // non-null already.
        okBtn = createButton(okLabel);
        cancelBtn = createButton(cancelLabel);
        btnPanel.add(okBtn);
        btnPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        btnPanel.add(cancelBtn);
        inputField = new JTextField(10);
        inputField.setMaximumSize(new Dimension(60, 18));
        // Only date is reset here; result and text keep their values from the last prompt (result
        // starts at 2), so closing the window another way leaves the earlier result in place.
        date = null;

        String floatSeparator;
        JLabel promptLabel = new JLabel();
        switch (mode) {
            case DATE:
                instance.setTitle(Translator.getString(strings[7]));
                dateFormat = DateFormatter.createDdMmYyFormat();
                // The prompt shows the parse pattern in upper case; for example, a pattern
                // dd/MM/yy appears as DD/MM/YY.
                String pattern = dateFormat.toPattern().toUpperCase();
                promptLabel.setText(Translator.getString(strings[2]) + strings[4] + pattern + strings[6]);
                // With DateFilterToolBar.flag at zero the DATE setup ends here; otherwise it
                // continues into the FLOAT setup, which replaces the title and prompt and adds a
                // number verifier.
                if (DateFilterToolBar.flag == 0) {
                    break;
                }
            case FLOAT:
                instance.setTitle(Translator.getString(strings[1]));
                inputField.setInputVerifier(new NumberInputVerifier());
                NumberFormat numberFormat = SPVFrame.getDocument().getNumberFormat();
                if (numberFormat != null) {
                    // Takes the character between the digits of 1.5: "1.5" yields "." and "1,5"
                    // yields ",".
                    floatSeparator = numberFormat.format(1.5).substring(1, 2);
                } else {
                    // Without a document number format, the prompt shows no separator.
                    floatSeparator = "";
                }
                promptLabel.setText(Translator.getString(strings[5]) + strings[4] + floatSeparator + strings[6]);
                break;
            default:
                break;
        }

        promptLabel.setFont(new Font(promptLabel.getFont().getName(), Font.PLAIN, promptLabel.getFont().getSize() + 2));
        BasePanel inputPanel = new BasePanel(new Dimension(190, 30), FlowLayout.LEFT, 5);
        inputPanel.add(promptLabel);
        inputPanel.addComponent(Box.createHorizontalGlue());
        inputPanel.add(inputField);

        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        // Uses the table's layout constraint when it is non-empty, otherwise PAGE_START.
        instance.getContentPane().add(inputPanel, strings[0].isEmpty() ? BorderLayout.PAGE_START : strings[0]);
        instance.getContentPane().add(btnPanel, strings[3].isEmpty() ? BorderLayout.PAGE_END : strings[3]);

        instance.setSize(200, 100);
        instance.setResizable(false);
        // Pressing Enter in the field triggers OK.
        instance.getRootPane().setDefaultButton(okBtn);
        instance.setVisible(true);
    }

    private static JButton createButton(String text) {
        JButton button = new JButton(text);
        // The command is the translated label; actionPerformed identifies the buttons by source
        // instead.
        button.setActionCommand(text);
        button.addActionListener(instance);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int flag = DateFilterToolBar.flag;
        String actionCommand = e.getActionCommand();
        // Cancel stores 2 and hides the dialog; text and date are not touched.
        if (e.getSource() == cancelBtn) {
            result = 2;
            setVisible(false);
            if (flag == 0) return;
        }
        if (e.getSource() == okBtn) {
            text = inputField.getText();
            switch (mode) {
                case DATE:
                    // A parse failure yields a null date while result is still 1, so callers must
                    // check getDate() for null.
                    date = parseDate(text);
                    result = 1;
                    setVisible(false);
                    if (flag == 0) return;
                    break;
                // FLOAT keeps only the raw text; the shared steps below set result to 1 and hide
                // the dialog.
                case FLOAT:
                    break;
                // Any other mode returns with the dialog still showing.
                default:
                    return;
            }
            result = 1;
            setVisible(false);
        }
    }

    private static Date parseDate(String text) {
        try {
            // DateFormat.parse(String) needs only the start of the text to match the pattern; text
            // that does not match at the start raises ParseException, reported here as null.
            return DateInputDialog.dateFormat.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static int getResult() {
        return result;
    }

    public static String getText() {
        return text;
    }

    public static Date getDate() {
        return date;
    }

    // Obfuscated string table, decoded when the class is loaded.
    private static final String[] strings = {
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars(""))
    };

    private static DateInputDialog instance = null;
    private static final String cancelLabel = Translator.getString(xorString(xorChars("")));

    private static final String okLabel = Translator.getString(xorString(xorChars("")));

    private static InputMode mode = InputMode.DATE;
    private static JTextField inputField;
    private static String text = "";
    /**
     * The initial value equals the Cancel code.
     */
    private static int result = 2;
    private static Date date = null;
    private static SimpleDateFormat dateFormat;
    private static JButton okBtn;
    private static JButton cancelBtn;

    /**
     * Only a one-character string is pre-mixed with 0x42; longer strings pass through unchanged,
     * and xorString then mixes every string.
     */
    private static char[] xorChars(String str) {
        char[] stringChars = str.toCharArray();
        if (stringChars.length == 1) {
            stringChars[0] ^= 0x42;
        }
        return stringChars;
    }

    /**
     * XORs each character in place with a key picked by its position modulo 5; for example,
     * position 7 uses the key for 2, which is 37. The interned result lets equal strings share one
     * instance.
     */
    private static String xorString(char[] chars) {
        for (int count = 0, key; count < chars.length; ++count) {
            char c = chars[count];
            switch (count % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 60;
                    break;
                default:
                    key = 66;
            }
            chars[count] = (char) (c ^ key);
        }
        return new String(chars).intern();
    }
}
