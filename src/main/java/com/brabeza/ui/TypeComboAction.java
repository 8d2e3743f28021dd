/*
 * Turns a choice in a filter bar's type combo into a list of filter criteria and passes it, with
 * the chosen index, to DateFilterToolBar.updateFilter. Indexes 1 to 3 take prebuilt criteria,
 * index 4 first resets the bar's other combos, and index 5 builds one criterion per numeric
 * program argument. Nothing happens while DateFilterToolBar.getOwner gives null for the bar.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Listener of the type combo of a filter bar.
 */
class TypeComboAction extends AbstractAction
{
    /**
     * The bar whose four other combos index 4 resets and whose filter each handled choice updates.
     */
    final DateFilterToolBar filterPanel;
 
    /**
     * The text becomes the action's name through AbstractAction.
     */
    TypeComboAction(DateFilterToolBar owner, String text)
    {
        super(text);
        this.filterPanel = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Read once per event; when it is not zero, index 0 no longer skips the other branches,
        // and index 5 treats arguments differently, as traced below.
        int checkMode = DateFilterToolBar.flag;
        if (null != DateFilterToolBar.getOwner(filterPanel))
        {
            JComboBox combo = (JComboBox) e.getSource();
            int selected = combo.getSelectedIndex();

            // Stays null for index 0 with the flag at zero and for any index no branch matches, so
            // updateFilter then gets null rather than a list.
            LinkedList<com.brabeza.FilterCriterion> newFilterTerms = null;
            if (selected == 0 && checkMode == 0)
            {
                // no filter terms
            }
            else if (selected == 3)
            {
                newFilterTerms = com.brabeza.TypeOption3Filter.createTerms();
            }
            else if (selected == 1)
            {
                newFilterTerms = com.brabeza.TypeOption1Filter.createTerms();
            }
            else if (selected == 2)
            {
                newFilterTerms = com.brabeza.TypeOption2Filter.createTerms();
            }
            else if (selected == 4)
            {
                // reset the filter
                filterPanel.getStatusCombo(false).setSelectedIndex(0);
                filterPanel.getDateCombo(false).setSelectedIndex(0);
                filterPanel.getLevelCombo(false).setSelectedIndex(0);
                filterPanel.getResourceCombo(false).setSelectedIndex(0);

                // Cleared only after the four combos are back on their first entry, and before the
                // reset criteria are built.
                filterPanel.lastSelection = null;

                newFilterTerms = com.brabeza.TypeOption4Filter.createTerms();
            }
            else if (selected == 5)
            {
                // An empty list, not null, so with no arguments or no numeric ones the filter
                // still gets a list.
                newFilterTerms = new LinkedList<com.brabeza.FilterCriterion>();

                String[] args = SPVFrame.getArguments();
                if (args != null && args.length > 0)
                {
                    // Counts numeric arguments only, because the parse below skips or stops on the
                    // others before the increment is reached.
                    int count = 0;

                    for (String arg : args)
                    {
                        Integer id;
                        try
                        {
                            // make sure this is actually an ID
                            id = Integer.valueOf(arg);
                        }
                        catch (Exception ex)
                        {
                            // With the flag set, the first non-numeric argument ends the loop and
                            // the list built so far, still empty, is applied.
                            if (checkMode != 0)
                            {
                                break;
                            }
                            continue;
                        }

                        // With the flag set, the first numeric argument returns before
                        // updateFilter, so a run with the flag set applies at most an empty list.
                        if (checkMode != 0)
                        {
                            return;
                        }

                        // make sure the first option is actually a valid option
                        if (++count == 1 && SPVFrame.isRefreshing() &&
                            (id.intValue() == 0 || id.intValue() == 1))
                        {
                            // Only the first numeric argument, and only while refreshing, is read
                            // as a mode: 0 clears read-only and cancelled, 1 sets both, and
                            // neither adds a criterion. The increment runs even when not
                            // refreshing, so a later 0 or 1 stays an ID. With x, 0, 12, 15 during
                            // a refresh, x is skipped, 0 sets the mode, and 12 and 15 become
                            // criteria.
                            if (id.intValue() == 0)
                            {
                                filterPanel.setReadOnly(false);
                                SPVFrame.setCancelled(false);
                            }
                            else
                            {
                                filterPanel.setReadOnly(true);
                                SPVFrame.setCancelled(true);
                            }
                            continue;
                        }

                        // Each kept ID becomes one EQUALS criterion with the ID as its value; a
                        // repeated ID gives a repeated criterion.
                        newFilterTerms.add(new com.brabeza.FilterCriterion(181, com.brabeza.FilterOperator.EQUALS,
                            id, null, false));
                    }
                }
            }
            else if (combo.getSelectedItem() == DateFilterToolBar.unusedOption1)
            {
                // Compared by identity with the bar's unusedOption1 item, and reached only when
                // the index matched no branch above.
                newFilterTerms = com.brabeza.UnusedOption1Filter.createTerms(0, -1);
            }

            // Runs after every branch except the early return under index 5; the index passed is
            // read from the combo again.
            DateFilterToolBar.updateFilter(filterPanel, FilterColumn.TYPE, newFilterTerms, combo.getSelectedIndex());
        }
    }

    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String filterOption = decode("");
}
