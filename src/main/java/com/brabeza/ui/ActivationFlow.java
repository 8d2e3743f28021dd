/*
 * Runs a modal loop that asks the user for a key, checks it through KeyValidator and stores it
 * once it passes. promptForAction returns true after a store, or when action 4's input dialog is
 * cancelled while the data file already holds a valid, unrejected key. The code argument picks the
 * confirmation shown first. A failed check switches the action (2 invalid, 3 rejected, 7
 * restricted, 6 unconfirmed), so the next pass shows the matching message. Flags.active is read
 * once and decides whether a failed check restarts the loop or falls through to the next check.
 */
package com.brabeza.ui;

import javax.swing.JOptionPane;

public class ActivationFlow {

    private static final String[] labels;

    /**
     * Only codes 1 to 7 reach the input dialog; any other code returns false before anything is
     * shown.
     */
    public static boolean promptForAction(int code) {
        boolean active = Flags.active;
        int action = code;
        String keyCandidate;

        while (true) {

            // Only action 3 sets empty; it is passed to InputDialog.show together with whether the
            // action is 4.
            boolean empty = false;
            switch (action) {
                case 1:
                case 4:
                    // Actions 1 and 4 ask for confirmation only when active; answering no ends the
                    // flow with false.
                    if (active && JOptionPane.showConfirmDialog(SPVFrame.instance, Translator.getString(labels[3]), Translator.getString(labels[2]), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                        return false;
                    break;
                case 2:
                    if (JOptionPane.showConfirmDialog(SPVFrame.instance, Translator.getString(labels[3]), Translator.getString(labels[2]), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                        return false;
                    break;
                case 3:
                    empty = true;
                    MessageDialogs.showMessage(Translator.getString(labels[7]));
                    if (active && JOptionPane.showConfirmDialog(SPVFrame.instance, Translator.getString(labels[4]), Translator.getString(labels[2]), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                        return false;
                    break;
                case 5:
                    if (JOptionPane.showConfirmDialog(SPVFrame.instance, Translator.getString(labels[1]), Translator.getString(labels[2]), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                        return false;
                    break;
                case 6:
                    if (JOptionPane.showConfirmDialog(SPVFrame.instance, Translator.getString(labels[4]), Translator.getString(labels[2]), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
                        return false;
                    break;
                case 7:
                    // Answering yes calls AppUtils.isValidFile with the labels[0] text and, when
                    // active, ends with false; answering no moves on to the input dialog.
                    if (JOptionPane.showConfirmDialog(SPVFrame.instance, Translator.getString(labels[5]), Translator.getString(labels[2]), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        AppUtils.isValidFile(Translator.getString(labels[0]));
                        if (active)
                            return false;
                    }
                    break;
                default:
                    return false;
            }

            InputDialog.show(SPVFrame.instance, empty, action == 4);
            // A dialog result of 2 ends the flow with false, except under action 4, where a valid,
            // unrejected key already in the data file counts as success and nothing new is stored.
            if (InputDialog.result == 2) {
                if (action == 4 && KeyValidator.hasKey(AppUtils.locateDataFile()))
                {
                    String key = KeyValidator.readKey(AppUtils.locateDataFile());
                    if(KeyValidator.isValid(key,0) && !KeyValidator.isRejected(key)){
                        return true;

                    }
                }

                return false;
            }


            keyCandidate = InputDialog.getResultText();

            // The checks run in a fixed order: invalid, rejected, restricted. When not active,
            // each failure restarts the loop with the new action. When active, the action changes
            // but the next check still runs.
            if (!KeyValidator.isValid(keyCandidate, 0)) {
                action = 2;
                if (!active)
                    continue;
            }
            if (KeyValidator.isRejected(keyCandidate)) {
                action = 3;
                if (!active)
                    continue;
            }
            if (KeyValidator.isRestricted(keyCandidate)) {
                action = 7;
                if (!active)
                    continue;
            }
            // Short-circuit order opens askInput only when the key needs confirmation and the data
            // file holds no confirmation; a null reply from a cancelled prompt is passed to
            // checkInput as is.
            if (!KeyValidator.requiresConfirmation(keyCandidate)
                    || KeyValidator.isConfirmed(AppUtils.locateDataFile())
                    || KeyValidator.checkInput(askInput())) {
                break;
            }

            // Otherwise action 6 shows its confirmation on the next pass; when active the loop
            // exits instead and carries the unconfirmed key on to the compatibility check.
            action = 6;
            if (active)
                break;
        }

        // A stored key that is incompatible with the new one blocks the store; answering yes only
        // triggers isValidFile with labels[0], and the result is false either way.
        if (KeyValidator.hasKey(AppUtils.locateDataFile()) && !KeyValidator.isCompatible(keyCandidate)) {
            if (JOptionPane.showConfirmDialog(SPVFrame.instance, Translator.getString(labels[6]), Translator.getString(labels[2]), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                AppUtils.isValidFile(Translator.getString(labels[0]));
            return false;
        }

        KeyValidator.store(keyCandidate);
        return true;
    }

    /**
     * Shows a free-text question dialog with labels[8] as prompt and labels[2] as title;
     * JOptionPane returns null when the user cancels.
     */
    private static String askInput() {
        return JOptionPane.showInputDialog(SPVFrame.instance, Translator.getString(labels[8]),

                Translator.getString(labels[2]), JOptionPane.QUESTION_MESSAGE);
    }

    static {

        // Nine entries, indexed 0 to 8 by the dialogs above, each decoded once when the class
        // loads.
        String[] out = labels = new String[9];
        out[0] = decode("");
        out[1] = decode("");
        out[2] = decode("");
        out[3] = decode("");
        out[4] = decode("");
        out[5] = decode("");
        out[6] = decode("");
        out[7] = decode("");
        out[8] = decode("");

    }

    /**
     * XORs each char with one of five keys chosen by position modulo 5 and interns the result;
     * applying it twice gives back the input.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[pos] ^= key;
            pos++;
        }
        return new String(chars).intern();
    }
}
