/*
 * Shows a modal, non-resizable dialog with a text area above OK and Cancel buttons, kept as one
 * shared instance. The text lives in the static message field: setMessage writes the field and any
 * existing text area, updateMessage writes only the field, and buildLayout seeds a new text area
 * from it. show creates the dialog on first use and reuses it afterwards, and HIDE_ON_CLOSE keeps
 * it alive for the next show.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextDialog extends JDialog {
    /**
     * Created by the first show call and owned by that call's frame from then on.
     */
    private static TextDialog instance;
    /**
     * Overwritten by each buildLayout, so it refers to the text area of the dialog built last; it
     * is null until one is built.
     */
    private static JTextArea textArea;
    private static String message = "";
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
                        key = 123;
                        break;
                    case 1:
                        key = 40;
                        break;
                    case 2:
                        key = 115;
                        break;
                    case 3:
                        key = 67;
                        break;
                    default:
                        key = 83;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
        instance = null;
        textArea = null;
        message = "";
    }

    public TextDialog(Frame parent) throws HeadlessException {
        super(parent);
        setModal(true);
        setResizable(false);
        buildLayout();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Translator.getString(strings[0]));
    }

    static void setMessage(String message) {
        if (null != textArea) {
            // Until a dialog exists only the field changes, and buildLayout later copies it into
            // the new text area.
            textArea.setText(message);
        }

        TextDialog.message = message;
    }

    static String getMessage() {
        return message;
    }

    private void buildLayout() {
        // 8 rows by 80 columns sets the preferred size that pack uses.
        textArea = new JTextArea(message, 8, 80);

        JScrollPane scrollPane = new JScrollPane(textArea);

        // build up the JPanels that form this dialog
        TextDialogCancelListener cancelListener = new TextDialogCancelListener(this);
        TextDialogOkListener okListener = new TextDialogOkListener(this);
        JButton cancelButton = AppUtils.createButton(Translator.getString(strings[2]), cancelListener);
        JButton okButton = AppUtils.createButton(Translator.getString(strings[1]), okListener);

        JPanel scrollBox = new JPanel();
        scrollBox.setLayout(new BoxLayout(scrollBox, BoxLayout.Y_AXIS));
        scrollBox.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        scrollBox.add(scrollPane);

        JPanel buttonBox = new JPanel();
        buttonBox.setLayout(new BoxLayout(buttonBox, BoxLayout.LINE_AXIS));
        buttonBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonBox.add(Box.createHorizontalGlue());
        buttonBox.add(okButton);
        buttonBox.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBox.add(cancelButton);

        // and now add them to the content pane
        Container contentPane = getContentPane();
        // Each placement uses the table entry and falls back to the BorderLayout constant when the
        // entry is empty; scrollBox is added twice, and re-adding moves it, so the later add
        // decides where it sits.
        contentPane.add(scrollBox, strings[5].isEmpty() ? BorderLayout.CENTER : strings[5]);
        contentPane.add(buttonBox, strings[3].isEmpty() ? BorderLayout.PAGE_END : strings[3]);
        getContentPane().add(scrollBox, strings[4].isEmpty() ? BorderLayout.CENTER : strings[4]);

        // Enter pressed outside the text area, which consumes Enter itself, triggers OK.
        getRootPane().setDefaultButton(okButton);

        pack();
    }

    public static void show(Component parent) {
        Frame frame = JOptionPane.getFrameForComponent(parent);
        if (instance == null) {
            instance = new TextDialog(frame);
        }
        // The dialog is positioned anew on each call relative to the current caller's frame, even
        // though its owner stays the first frame.
        instance.setLocationRelativeTo(frame);
        // Because the dialog is modal, this call blocks until the dialog is hidden.
        instance.setVisible(true);
    }

    /**
     * Unlike setMessage, this leaves any text area already built unchanged.
     */
    static String updateMessage(String message) {
        TextDialog.message = message;
        return message;
    }

    static TextDialog getInstance() {
        return instance;
    }

    static JTextArea getTextArea() {
        return textArea;
    }

    static String getMessageText() {
        return message;
    }
}
