/*
 * Checks a margin typed into a print-setup text field before focus may leave it, and applies the
 * margin when it fits the page. verify reads which margin the field edits from a client property,
 * parses the text and rejects values under 0.5. It then rebuilds all four margins in inches from
 * view.settings and requires the printable width and height to stay positive. On success it writes
 * the cleaned text back and calls PrintSetupPanel.invokeApplyMargins; on each failure it shows an
 * error dialog and returns false.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MarginInputVerifier extends InputVerifier {
   final PrintSetupPanel view;
   /**
    * Field last passed to verify; showError reads it, so showError is only usable after verify has
    * stored it.
    */
   JComponent component;
   private static final String[] strings;

   static {
      strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };
   }

   // Strings are stored XOR-encoded with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         int key;
         switch (index % 5) {
         case 0:
            key = 76;
            break;
         case 1:
            key = 10;
            break;
         case 2:
            key = 52;
            break;
         case 3:
            key = 115;
            break;
         default:
            key = 71;
            break;
         }
         chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
   }

   public MarginInputVerifier(PrintSetupPanel v) {
      super();
      this.view = v;
   }

   private void showError(String s) {
      // The verifier is detached while the modal dialog is open, so that focus moving to the
      // dialog does not run verify on this field again; it is reattached afterwards.
      this.component.setInputVerifier(null);
      JOptionPane.showMessageDialog(null, s, strings[0], JOptionPane.ERROR_MESSAGE);
      this.component.setInputVerifier(this);
   }

   @Override
   public boolean verify(JComponent c) {
      boolean cascade = PrintSetupPanel.cascadeEdits;
      this.component = c;
      JTextField tf = (JTextField) c;
      int type = (Integer) tf.getClientProperty(strings[4]);
      // A comma is accepted as the decimal separator, so "2,5" is parsed as 2.5.
      String text = tf.getText().trim().replace(',', '.');
      if (text.equals("")) {
         showError(strings[3]);
         return false;
      }
      float f;
      try {
         f = Float.parseFloat(text);
      } catch (NumberFormatException e) {
         showError(strings[1]);
         return false;
      }
      // f is compared in inches, because the page values below are divided by 72 points per inch.
      if (f < 0.5) {
         showError(strings[5]);
         return false;
      }
      // Page metrics are given in points (1/72 inch)
      double pageWidth = view.settings.getPageWidth() / 72.0;
      double pageHeight = view.settings.getPageHeight() / 72.0;
      double imageableWidth = view.settings.getImageableWidth() / 72.0;
      double imageableHeight = view.settings.getImageableHeight() / 72.0;
      double leftMargin = view.settings.getImageableX() / 72.0;
      double topMargin = view.settings.getImageableY() / 72.0;
      double newLeft = view.settings.getImageableX() / 72.0;
      double newTop = view.settings.getImageableY() / 72.0;
      // Right margin is whatever is left beside the imageable area: a 612 pt page with 468 pt
      // imageable width at X 72 gives 8.5 - 6.5 - 1 = 1 inch.
      double newRight = pageWidth == 0.0 ? 0.0 : pageWidth - imageableWidth - leftMargin;
      double newBottom = pageHeight - imageableHeight - topMargin;
      // When cascading, the value also applies to the margins that follow
      switch (type) {
      // Types 0 to 3 are left, right, top and bottom. With cascade on, the cases fall through, so
      // editing the left margin to 1 sets all four margins to 1. Any other type changes nothing.
      case 0:
         newLeft = f;
         if (!cascade) {
            break;
         }
      case 1:
         newRight = f;
         if (!cascade) {
            break;
         }
      case 2:
         newTop = f;
         if (!cascade) {
            break;
         }
      case 3:
         newBottom = f;
         break;
      default:
         break;
      }
      // Width 8.5 with left 4 and right 4.5 leaves 0, which is rejected.
      if (!(pageWidth - newLeft - newRight <= 0.0) && !(pageHeight - newTop - newBottom <= 0.0)) {
         tf.setText(text);
         PrintSetupPanel.invokeApplyMargins(view);
         return true;
      }
      showError(strings[2]);
      return false;
   }
}
