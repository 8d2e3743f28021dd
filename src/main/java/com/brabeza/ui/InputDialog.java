/*
 * Collects one line of text from the user in a single shared modal dialog with paste, link, help,
 * OK and cancel buttons. show stores the hint and cancel options in static fields, creates the
 * dialog on first use, and blocks in setVisible until something hides the dialog; callers then
 * read result and getResultText. actionPerformed writes those static fields for the button
 * pressed, and pasteFromClipboard fills the text field from the system clipboard, reporting
 * failures through message dialogs. Button labels come from Translator and are fixed once when the
 * class loads.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class InputDialog extends JDialog implements ActionListener {
    /**
     * Created lazily by the first show call and reused afterwards, so the components built by
     * initComponents persist across calls.
     */
    private static InputDialog instance;
    // 1 = confirmed, 2 = cancelled
    public static int result = 2;
    private static final String cancelLabel;
    private static final String okLabel;
    private static final String pasteLabel;
    private static final String helpLabel;
    private static final String linkLabel;
    /**
     * Static so show can reach the panel and hint label of the shared instance directly.
     */
    private static JPanel inputPanel;
    private static JTextField inputField;
    private static JLabel hintLabel;
    /**
     * Holds the trimmed text from the last OK press; it starts empty and cancel leaves it
     * unchanged.
     */
    private static String resultText;
    private static boolean showHint;
    private static boolean warnOnCancel;
    private JButton cancelButton;
    private JButton okButton;
    private JButton pasteButton;
    private JButton linkButton;
    private JButton helpButton;

    /**
     * Read by index in initComponents, actionPerformed and pasteFromClipboard, so reordering the
     * entries changes which text each place shows.
     */
    private static final String[] decodedStrings = new String[]{
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars("")),
            unscrambleString(scrambleChars(""))
    };

    static {
        // Runs once per class load, before any dialog exists; these final labels keep whatever
        // Translator returned at that moment.
        cancelLabel = Translator.getString(unscrambleString(scrambleChars("")));
        okLabel = Translator.getString(unscrambleString(scrambleChars("")));
        pasteLabel = Translator.getString(unscrambleString(scrambleChars("")));
        helpLabel = Translator.getString(unscrambleString(scrambleChars("")));
        linkLabel = Translator.getString(unscrambleString(scrambleChars("")));
        inputPanel = null;
        inputField = null;
        hintLabel = null;
        resultText = "";
        showHint = false;
        warnOnCancel = false;
    }

    public static String getResultText() {
        return resultText;
    }

    /**
     * Private so instances come only through show; pack runs after the components are built so the
     * size fits them.
     */
    private InputDialog(Frame parent) {
        super(parent);
        initComponents();
        this.pack();
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    public static void show(Component parent, boolean showHint, boolean warnOnCancel) {
        boolean flag = Flags.flag;
        Frame frame = JOptionPane.getFrameForComponent(parent);
        // Set before the instance is created because initComponents reads showHint to decide
        // whether to build the hint label.
        InputDialog.showHint = showHint;
        InputDialog.warnOnCancel = warnOnCancel;
        if (null == instance) {
            instance = new InputDialog(frame);
        }
        // The hint label is built only at first construction; a later call with showHint false
        // removes it and repacks, and no path adds it back.
        if (null != hintLabel && !showHint) {
            inputPanel.remove(hintLabel);
            hintLabel = null;
            instance.pack();
        }
        instance.setLocationRelativeTo(frame);
        // The dialog is modal, so this call blocks until a button or the window close hides it.
        instance.setVisible(true);
        if (SPVFrame.pendingCount != 0)
            Flags.flag = !flag;
    }

    private void initComponents() {
        setModal(true);
        setResizable(false);

        cancelButton = createButton(cancelLabel);
        okButton = createButton(okLabel);
        pasteButton = createButton(pasteLabel);
        linkButton = createButton(linkLabel);
        helpButton = createButton(helpLabel);

        inputField = new JTextField();
        JLabel textLabel = new JLabel(Translator.getString(decodedStrings[8]));

        inputPanel = new JPanel();
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
        inputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Hint label only when requested
        if (showHint) {
            hintLabel = new JLabel(Translator.getString(decodedStrings[9]));
            inputPanel.add(hintLabel);
        }

        inputPanel.add(textLabel);
        inputPanel.add(inputField);

        // Create button bar
        JPanel buttonBar = new JPanel();
        buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.LINE_AXIS));
        buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // Leading glue pushes the buttons to the right edge, with 10-pixel gaps between them.
        buttonBar.add(Box.createHorizontalGlue());
        buttonBar.add(pasteButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(linkButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(helpButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(okButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(cancelButton);

        Container rootPane = getContentPane();
        // An empty entry falls back to the standard BorderLayout region; a non-empty one is passed
        // as the constraint instead.
        rootPane.add(inputPanel, decodedStrings[10].isEmpty() ? BorderLayout.CENTER : decodedStrings[10]);
        rootPane.add(buttonBar, decodedStrings[7].isEmpty() ? BorderLayout.PAGE_END : decodedStrings[7]);

        // Pressing Enter while the dialog has focus activates OK.
        this.getRootPane().setDefaultButton(okButton);

        getContentPane().add(inputPanel, decodedStrings[10].isEmpty() ? BorderLayout.CENTER : decodedStrings[10]);
        setTitle(Translator.getString(decodedStrings[11]));
    }

    /**
     * Each button's action command is its label, but actionPerformed tells buttons apart by event
     * source, so equal labels do not mix them up.
     */
    private JButton createButton(String text) {
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean flag = Flags.flag;
        String command = e.getActionCommand();

        if (e.getSource() == cancelButton) {
            if (!warnOnCancel) {
                MessageDialogs.showWarning(20, decodedStrings[0]);
            }
            // Setting result to 2 and hiding the dialog lets the blocked show call return.
            result = 2;
            setVisible(false);
            if (!flag)
                return;
        }

        if (e.getSource() == okButton) {
            // Trims the field text, e.g. "  abc " becomes "abc", and sets result to 1 before
            // hiding, so both are ready when show returns.
            resultText = inputField.getText().trim();
            result = 1;
            setVisible(false);
            if (!flag)
                return;
        }

        if (e.getSource() == linkButton) {
            AppUtils.isValidFile(Translator.getString(decodedStrings[1]));
            if (!flag)
                return;
        }

        if (e.getSource() == helpButton) {
            AppUtils.isValidFile(Translator.getString(decodedStrings[2]));
            if (!flag)
                return;
        }

        if (e.getSource() == pasteButton) {
            pasteFromClipboard();
        }
    }

    /**
     * Reads the clipboard as plain text and puts the trimmed text into the field, while the info
     * message shows the text untrimmed.
     */
    private void pasteFromClipboard() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // Clipboard.getContents returns null when the clipboard is empty; the exception that
            // follows falls into the last catch.
            Transferable contents = clipboard.getContents(this);
            String clipboardText = (String) contents.getTransferData(DataFlavor.stringFlavor);
            if (null != clipboardText) {
                inputField.setText(clipboardText.trim());
                MessageDialogs.showInfo(decodedStrings[5] + clipboardText);
            }
        } catch (UnsupportedFlavorException ex) {
            // Raised when the clipboard holds no text flavor, for example only an image.
            MessageDialogs.showWarning(20, decodedStrings[3]);
        } catch (IOException ex) {
            // Raised when the text is no longer available in the requested flavor.
            MessageDialogs.showError(decodedStrings[6] + ex.getMessage());
        } catch (Exception ex) {
            MessageDialogs.showError(decodedStrings[4] + ex.getMessage());
        }
    }

    // XOR with a repeating five-value key
    private static String unscrambleString(char[] arr) {
        // Changes the given array in place and interns the result, so equal strings share one
        // instance.
        for (int i = 0; i < arr.length; i++) {
            arr[i] = (char) (arr[i] ^ ((i % 5) == 0 ? 14 :
                    (i % 5) == 1 ? 121 :
                            (i % 5) == 2 ? 51 :
                                    (i % 5) == 3 ? 28 : 23));
        }
        return new String(arr).intern();
    }

    // Single-character strings get an extra XOR on their first character
    private static char[] scrambleChars(String s) {
        final char[] chars;
        // Empty arrays and arrays of length 2 or more come back unchanged.
        if ((chars = s.toCharArray()).length >= 2) return chars;
        else if (chars.length != 0) {
            chars[0] = (char) (chars[0] ^ 0x17);
            return chars;
        }
        return chars;
    }
}
