/*
 * Shows one shared modal dialog with a message label and an indeterminate progress bar. All state
 * is static: show creates the dialog on first use, then sets the title and swaps the label at
 * index 0 of the panel according to the mode before making it visible. Because the dialog is
 * modal, setVisible(true) in show blocks the caller until hideDialog or closing the window hides
 * it.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import com.brabeza.AppDialog;

/**
 * Displays a modal dialog with a label and an indeterminate progress bar.
 */
public class WaitDialog extends JDialog implements AppDialog {
    /**
     * Created once by show and reused, so the frame passed on the first call stays the parent for
     * every later call.
     */
    private static WaitDialog instance;
    private static JPanel panel;
    private static JLabel label; // currently used version of the label
    private static final JLabel normalLabel; // default label
    private static final JLabel alternateLabel; // label used for mode 1
    private static JProgressBar progressBar;
    private static int progressValue;
    private static int progressMax;
    private static final String[] strings;

    static {
        String[] s0 = new String[5];
        s0[0] = decode("");
        s0[1] = decode("");
        s0[2] = decode("");
        s0[3] = decode("");
        s0[4] = decode("");
        strings = s0;
        instance = null;
        panel = null;
        label = null;
        normalLabel = new JLabel(Translator.getString(strings[4]));
        alternateLabel =
                new JLabel(Translator.getString(strings[3]));
        progressBar = null;
        progressValue = 0;
        progressMax = 0;
    }

    /**
     * Decodes a string constant that is stored XOR-encoded.
     */
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys picked by its index modulo 5, and the
        // decoded string is interned.
        char[] charArray = encoded.toCharArray();
        int index = 0;
        if (charArray.length == 0) {
            return "";
        }
        do {
            charArray[index] = ((char) (charArray[index] ^
                                        ((index % 5 == 0)
                                         ? 124
                                         : (index % 5 == 1
                                            ? 120
                                            : (index %
                                               5 == 2
                                               ? 75 :
                                               ((index %
                                                 5 == 3) ? 59 :
                                                127))))));
            ++index;
        } while (index < charArray.length);
        return (new String(charArray)).intern();
    }

    /**
     * Constructor
     *
     * @param parent Frame that will be the parent of the dialog
     */
    private WaitDialog(Frame parent) {
        super(parent);
        setModal(true);
        setResizable(false);
        buildUi();
        // An empty constraint string falls back to BorderLayout.CENTER, so the panel is always
        // added to a valid region.
        getContentPane().add(panel, strings[1].isEmpty() ? BorderLayout.CENTER : strings[1]);
        pack();
        // Closing the window only hides it, so the shared instance stays usable for the next show.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setTitle(Translator.getString(strings[0]));
    }

    private void buildUi() {
        int width = 250;
        int height = 70;
        // In look-and-feel mode 1 the base size of 250 by 70 is scaled by the font scale, so a
        // scale of 1.5 gives 375 by 105. The compound assignment casts the product back to int,
        // dropping any fraction.
        if (AppUtils.getLookAndFeelMode() == 1) {
            width *= AppUtils.getFontScale();
            height *= AppUtils.getFontScale();
        }
        setSize(width, height);

        label = normalLabel;

        progressBar = new JProgressBar(0, 100);
        progressBar.setStringPainted(true);
        progressBar.setString("");
        // Indeterminate mode animates without a value, and the empty painted string keeps
        // percentage text from showing.
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(200, 50));

        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        panel.add(label);
        panel.add(progressBar);
    }

    /**
     * Displays the dialog.
     *
     * @param parent Parent component to determine the frame for the dialog
     * @param mode   1 selects the alternate title and label unless {@code Translator.skipChecks} is set
     */
    public static void show(Component parent, int mode) {
        Frame frame = JOptionPane.getFrameForComponent(parent);
        progressValue = -1;
        progressMax = 0;

        if (instance == null) {
            instance = new WaitDialog(frame);
        }

        // Any mode other than 1 takes the default title and label. In mode 1, a set
        // Translator.skipChecks switches back to the normal title and label.
        switch (mode) {
        default:
        case 0:
            instance.setTitle(Translator.getString(strings[0]));
            label = normalLabel;
            break;
        case 1:
            instance.setTitle(Translator.getString(strings[2]));
            label = alternateLabel;
            if (Translator.skipChecks) {
                instance.setTitle(Translator.getString(strings[0]));
                label = normalLabel;
            }
        }
        // The label is always the panel's first child, so replacing index 0 keeps it above the
        // progress bar.
        panel.remove(0);
        panel.add(label, 0);

        // Positioning must happen before setVisible, because setVisible(true) on this modal dialog
        // does not return until the dialog is hidden.
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
        instance.validate();
    }

    /**
     * Hides the dialog.
     */
    public static void hideDialog() {
        // Does nothing if show was never called.
        if (instance != null) {
            instance.setVisible(false);
        }
    }
}
