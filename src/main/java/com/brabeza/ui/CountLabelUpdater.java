/*
 * Listens for selection changes on a combo box and writes a count into the dialog's secondary
 * count field, choosing between the dialog's secondary and primary counts by the selected index.
 * The counts and the field are read through SettingsDialog's static accessors.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class CountLabelUpdater implements ItemListener
{
    final SettingsDialog dialog;
    
CountLabelUpdater(SettingsDialog dialog)
            {
              super();
              this.dialog = dialog;
            }


  public void itemStateChanged(ItemEvent e)
  {
    // Deselection events are ignored, so switching from one item to another updates the field
    // once, on the SELECTED event.
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
      // The event source is assumed to be a JComboBox; any other source would throw
      // ClassCastException here.
      int button = ((javax.swing.JComboBox) e.getSource()).getSelectedIndex();
      // Index 1 shows the secondary count; for example, selecting the second entry with a
      // secondary count of 12 writes "12".
      if (button == 1)
      {
        (SettingsDialog.getCountSpinnerSecondary()).setText(Integer.toString(SettingsDialog.getSecondaryCount()));
        if (!BuildFlags.skipChecks)
        {
          return;
        }
      }
      (SettingsDialog.getCountSpinnerSecondary()).setText(Integer.toString(SettingsDialog.getPrimaryCount()));
    }
  }


  /**
   * Turns a string into another of the same length by XOR-ing each character with a key picked by
   * its position modulo 5, then interns the result so equal outputs share one instance.
   */
  private static String decode(String text)
  {
    char[] chars = text.toCharArray();
    for (int index = 0; index < chars.length; index++)
    {
      int key;
      switch (index % 5)
      {
        case 0:
          key = 54;
          break;
        case 1:
          key = 7;
          break;
        case 2:
          key = 24;
          break;
        case 3:
          key = 13;
          break;
        default:
          key = 106;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }


private static final String selectedLabel = decode("");

}
