/*
 * Supplies a fixed list of five labels to a Swing list on behalf of a context menu. The static
 * block fills the shared strings table once, during class initialisation. Each instance then
 * builds its labels array from that table in the order 4, 2, 0, 3, 1, so that order, not the table
 * order, is what the list shows. getSize and getElementAt read only labels, and the owner
 * reference is stored but not read by the code here.
 */
package com.brabeza.ui;

import javax.swing.AbstractListModel;

/**
 * The option list model of context menu.
 */
class OptionListModel extends AbstractListModel {

    /**
     * Context menu passed to the constructor; final, so it cannot be replaced after construction.
     */
    final ContextMenu owner;
    /**
     * This initialiser can read strings because class initialisation, including the static block,
     * completes before any constructor runs; for example getElementAt(0) returns strings[4].
     */
    String[] labels = {strings[4], strings[2], strings[0],
            strings[3], strings[1]};

    OptionListModel(ContextMenu owner) {
        this.owner = owner;
    }

    @Override
    public int getSize() {
        // Five as initialised; the field is not final, so the count follows whatever array labels
        // currently holds.
        return labels.length;
    }

    @Override
    public Object getElementAt(int i) {
        // No range check: callers must stay within 0..getSize()-1, or the array access throws.
        return labels[i];
    }

    /**
     * Five-slot table shared by all instances, assigned once by the static block below.
     */
    private static final String[] strings;

    // Decodes the string table.
    static {
        // Each pass of the outer loop turns the current encoded text into one string and stores it
        // at target[slot]; the switch then selects the next slot, so slots fill in the order 0, 1,
        // 2, 3, 4.
        String[] decoded = new String[5];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        // Starting at -1 sends the first result to the default branch, which stores slot 0 and
        // moves on to step 0.
        int step = -1;
        next:
        while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            // Text of length one goes straight to the character step; any other length first
            // reaches the length check at the bottom of the inner loop.
            if (length == 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int index = pos;
                    while (true) {
                        char ch = work[index];
                        int key;
                        // The key depends on the position modulo 5, so the five keys repeat; for
                        // example position 7 gives 7 % 5 = 2 and uses key 9.
                        switch (pos % 5) {
                            case 0:
                                key = 96;
                                break;

                            case 1:
                                key = 23;
                                break;

                            case 2:
                                key = 9;
                                break;

                            case 3:
                                key = 88;
                                break;

                            default:
                                key = 104;
                                break;
                        }
                        work[index] = (char) (ch ^ key);
                        pos++;
                        // For non-empty text this exits after one character, so each trip through
                        // state 0 processes exactly one character and advances pos by one.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    state = 1;
                    continue;
                }
                // Once pos reaches the length, every character has been processed and the buffer
                // becomes the result; otherwise state 0 runs again for the next character.
                if (limit <= pos) {
                    String value = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            step = 1;
                            continue next;

                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            step = 2;
                            continue next;

                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "";
                            step = 3;
                            continue next;

                        case 3:
                            target[slot] = value;
                            // The last slot publishes the filled array to the final field and
                            // leaves both loops.
                            strings = decoded;
                            break next;

                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            step = 0;
                            continue next;
                    }
                }
                state = 0;
            }
        }
    }
}
