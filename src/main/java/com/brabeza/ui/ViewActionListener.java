/*
 * Swing action that switches the main frame between views according to the event's action command.
 * Each branch compares the command with the Translator text of one KEYS entry, lets the LinkHost
 * prepare, calls SPVFrame.switchView with a view number and an optional FilterPreset, then records
 * a view number on the host. The branches are separate ifs, not else-ifs, so a command equal to
 * several translated labels runs each matching branch in order.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ViewActionListener extends AbstractAction {
    /**
     * Receives the before-change hooks and the view number recorded after each switch.
     */
    final LinkHost host;
    /**
     * KEYS[2] is only passed as the second FilterPreset argument; the other entries are matched
     * against commands.
     */
    private static final String[] KEYS;

    static {
        String[] decoded = new String[11];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        decoded[4] = decode("");
        decoded[5] = decode("");
        decoded[6] = decode("");
        decoded[7] = decode("");
        decoded[8] = decode("");
        decoded[9] = decode("");
        decoded[10] = decode("");
        KEYS = decoded;
    }

    ViewActionListener(LinkHost host) {
        this.host = host;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
        // compareTo returning 0 means exact string equality. The label is translated on every
        // event, so a language change applies at the next one.
        if(command.compareTo(Translator.getString(KEYS[10])) == 0) {
            this.host.beforeViewChange();
            // The KEYS[10], KEYS[7] and KEYS[8] branches all switch to view 0 with a different
            // preset but record 0, 12 and 13 respectively, so the host can tell them apart.
            SPVFrame.switchView(0, new FilterPreset(Translator.getString(KEYS[10]), Translator.getString(KEYS[2])));
            this.host.setCurrentView(0);
        }

        if(command.compareTo(Translator.getString(KEYS[1])) == 0) {
            this.host.beforeSummaryView();
            // The summary panel is set back to its first tab, its diagram is reset and redrawn and
            // both scroll bars return to 0 before the switch, so it always opens at its origin.
            ReportPanel puppetMaster = SPVFrame.summaryView;
            puppetMaster.setSelectedIndex(0);
            puppetMaster.getDiagram().reset();
            puppetMaster.getDiagram().update();
            puppetMaster.getScrollPane().getHorizontalScrollBar().setValue(0);
            puppetMaster.getScrollPane().getVerticalScrollBar().setValue(0);
            puppetMaster.getDiagram().setActive(true);
            SPVFrame.switchView(10, null);
            this.host.setCurrentView(10);
        }

        if(command.compareTo(Translator.getString(KEYS[7])) == 0) {
            this.host.beforeViewChange();
            SPVFrame.switchView(0, new FilterPreset(Translator.getString(KEYS[7]), Translator.getString(KEYS[2])));
            this.host.setCurrentView(12);
        }

        if(command.compareTo(Translator.getString(KEYS[5])) == 0) {
            this.host.beforeViewChange();
            SPVFrame.switchView(1, null);
            this.host.setCurrentView(1);
        }

        if(command.compareTo(Translator.getString(KEYS[3])) == 0) {
            this.host.beforeViewChange();
            SPVFrame.switchView(2, null);
            this.host.setCurrentView(2);
        }

        if(command.compareTo(Translator.getString(KEYS[6])) == 0) {
            this.host.beforeViewChange();
            SPVFrame.switchView(3, null);
            this.host.setCurrentView(3);
        }

        if(command.compareTo(Translator.getString(KEYS[9])) == 0) {
            this.host.beforeViewChange();
            SPVFrame.switchView(9, null);
            // Focus is requested only after the switch.
            SPVFrame.chartView.getComponent().requestFocus();
            this.host.setCurrentView(9);
        }

        if(command.compareTo(Translator.getString(KEYS[0])) == 0) {
            // The KEYS[0] and KEYS[4] branches skip beforeViewChange and switch at once.
            SPVFrame.switchView(4, null);
            this.host.setCurrentView(4);
        }

        if(command.compareTo(Translator.getString(KEYS[4])) == 0) {
            SPVFrame.switchView(11, null);
            this.host.setCurrentView(11);
        }

        if(command.compareTo(Translator.getString(KEYS[8])) == 0) {
            this.host.beforeViewChange();
            SPVFrame.switchView(0, new FilterPreset(Translator.getString(KEYS[8]), Translator.getString(KEYS[2])));
            this.host.setCurrentView(13);
        }

    }

    // XOR with a repeating five-value key.
    private static String decode(String s) {
        // Same scheme as DateFormatter.xorChars but with different key values, so the two methods
        // cannot decode each other's input.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        if (length == 0) {
            return "";
        }
        do {
            int key;
            switch(index % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 81;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 44;
                    break;
                default:
                    key = 5;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while(index < length);
        return new String(chars).intern();
    }
}
