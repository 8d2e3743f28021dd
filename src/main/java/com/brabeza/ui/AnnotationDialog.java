/*
 * Runs a modal Swing dialog for adding, editing or deleting an annotation, with an icon name
 * picked from a combo box, a free-text description, and OK, Delete and Cancel buttons. Callers go
 * through showDialog, which builds one shared instance on first use, resets choice, loads the
 * given annotation (or blank fields for null) and blocks until a button hides the dialog.
 * Afterwards they read choice, getAnnotationId, getSelectedIcon and getDescription. The combo box,
 * text area, panel and icon table are static, so they are shared across instances, and iconFor
 * reuses the icon table outside the dialog.
 */
package com.brabeza.ui;

import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Listens to its own buttons, so every click registered in buildUi ends in actionPerformed.
 */
public class AnnotationDialog extends JDialog implements ActionListener {

   public static final int DIALOG_EDIT = 1;
   public static final int DIALOG_CANCEL = 2;
   public static final int DIALOG_DELETE = 3;

   /** shared dialog instance, created on first use */
   private static AnnotationDialog instance;

   /**
    * Static, so each constructor run replaces the panel built by any earlier instance.
    */
   private static JPanel contentPanel;
   /**
    * Created once behind null checks, so its items and selection carry over between showings.
    */
   private static JComboBox iconCombo;
   private static JTextArea descriptionArea;

   /**
    * Closing through the window frame never reaches actionPerformed, so the value stays at the
    * DIALOG_CANCEL set by showDialog.
    */
   public static int choice = DIALOG_CANCEL;

   /**
    * Each entry is both a combo item and a file name under the config directory; icons is filled
    * in the same order, so one index addresses both.
    */
   private static final String[] iconNames;
   /** icons loaded for each entry of iconNames */
   private static ImageIcon[] icons;

   private com.brabeza.Account account;
   private Annotation annotation;
   private JButton deleteButton;
   private JButton okButton;
   private JButton cancelButton;

   /**
    * Holds ten strings: s[0], s[6] and s[7] are layout constraints, s[1] to s[5] are translation
    * keys for buttons and labels, and s[8] and s[9] are title keys.
    */
   private static final String[] s;

   static {
      // Each entry is built by passing a string through xorToChars and then decodeString.
      String[] decoded = new String[10];
      for (int i = 0; i < decoded.length; i++)
         decoded[i] = decodeString(xorToChars(""));
      s = decoded;

      String[] names = new String[24];
      for (int i = 0; i < names.length; i++)
         names[i] = decodeString(xorToChars(""));
      iconNames = names;
   }

   public AnnotationDialog() throws HeadlessException {
      super(SPVFrame.instance);
      setModal(true);
      setResizable(false);

      buildUi();

      // An empty constraint falls back to the BorderLayout position.
      getContentPane().add(contentPanel, s[0].isEmpty() ? BorderLayout.CENTER : s[0]);
      pack();
      // widen the packed size a little
      setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
      // Hiding rather than disposing keeps the single instance ready to be shown again.
      setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
   }

   private void buildUi() {
      contentPanel = new JPanel();
      contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
      contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

      JLabel iconLabel = new JLabel(Translator.getString(s[5]) + "");
      iconLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

      // iconFor may already have built the combo; skipping creation here keeps the icon names from
      // being added a second time.
      if (iconCombo == null)
         createIconCombo();
      iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

      JPanel iconPanel = new JPanel();
      iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
      iconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      iconPanel.add(iconLabel);
      iconPanel.add(Box.createHorizontalStrut(10));
      iconPanel.add(iconCombo);
      iconPanel.add(Box.createHorizontalGlue());

      contentPanel.add(Box.createVerticalStrut(10));
      contentPanel.add(iconPanel);
      contentPanel.add(Box.createVerticalStrut(10));

      if (descriptionArea == null)
         descriptionArea = new JTextArea(5, 40);

      JLabel descriptionLabel = new JLabel(Translator.getString(s[4]));
      descriptionLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

      JScrollPane descriptionScrollPane = new JScrollPane(descriptionArea);
      descriptionScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

      JPanel descriptionPanel = new JPanel();
      descriptionPanel.setLayout(new BoxLayout(descriptionPanel, BoxLayout.Y_AXIS));
      descriptionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      descriptionPanel.add(descriptionLabel);
      descriptionPanel.add(Box.createVerticalStrut(5));
      descriptionPanel.add(descriptionScrollPane);
      contentPanel.add(descriptionPanel);

      contentPanel.add(Box.createVerticalStrut(10));

      // The buttons belong to this instance and are matched by identity in actionPerformed.
      cancelButton = AppUtils.createButton(Translator.getString(s[1]), this);
      okButton = AppUtils.createButton(Translator.getString(s[3]), this);
      deleteButton = AppUtils.createButton(Translator.getString(s[2]), this);
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(okButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(deleteButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(cancelButton);
      buttonPanel.add(Box.createHorizontalGlue());

      Container contentPane = getContentPane();
      contentPane.add(contentPanel, s[7].isEmpty() ? BorderLayout.CENTER : s[7]);
      contentPane.add(buttonPanel, s[6].isEmpty() ? BorderLayout.PAGE_END : s[6]);
      // Enter in the dialog fires OK.
      getRootPane().setDefaultButton(okButton);
   }

   private static void createIconCombo() {
      iconCombo = new JComboBox();
      // The same 50x20 size is used as size, preferred and maximum size, so BoxLayout cannot
      // stretch the combo.
      final Dimension buttonSize = new Dimension(50, 20);
      iconCombo.setSize(buttonSize);
      iconCombo.setPreferredSize(buttonSize);
      iconCombo.setMaximumSize(buttonSize);
      final IconCellRenderer renderer = new IconCellRenderer();
      renderer.setMaximumSize(buttonSize);
      renderer.setSize(buttonSize);
      renderer.setPreferredSize(buttonSize);
      iconCombo.setRenderer(renderer);

      // Must run after the combo exists, because loadIcons adds its items.
      loadIcons();
   }

   /**
    * Each call appends every name to the combo again, so it is reached only through
    * createIconCombo.
    */
   private static void loadIcons() {
      String configDir = AppUtils.getConfigDir();
      icons = new ImageIcon[iconNames.length];
      int i = 0;
      for (String name : iconNames) {
         icons[i] = new ImageIcon(configDir + name);
         // missing art: a blank placeholder of icon size
         if (icons[i].getIconWidth() <= 0)
            icons[i] = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
         i++;
         iconCombo.addItem(name);
      }
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      String actionString = e.getActionCommand();
      if (e.getSource() == cancelButton) {
         choice = DIALOG_CANCEL;
         setVisible(false);
         return;
      }
      if (e.getSource() == okButton) {
         choice = DIALOG_EDIT;
         setVisible(false);
         return;
      }
      // Any other source hides the dialog and leaves choice unchanged.
      if (e.getSource() == deleteButton)
         choice = DIALOG_DELETE;

      setVisible(false);
   }

   public static void showDialog(com.brabeza.Account account, Annotation annotation) {
      if (instance == null)
         instance = new AnnotationDialog();

      // Reset before showing, so a result from an earlier showing never leaks into this one.
      choice = DIALOG_CANCEL;
      instance.setEntry(account);
      instance.setAnnotation(annotation);

      Frame parent = JOptionPane.getFrameForComponent(SPVFrame.instance);
      instance.setLocationRelativeTo(parent);
      // Modal, so this returns only after a button or the close box hides the dialog.
      instance.setVisible(true);
   }

   private void setEntry(com.brabeza.Account account) {
      this.account = account;
   }

   private void setAnnotation(Annotation annotation) {
      this.annotation = annotation;
      // s[8] gives the title for a new annotation and s[9] gives the title for an existing one.
      this.setTitle(annotation == null ? Translator.getString(s[8]) : Translator.getString(s[9]));

      if (null != annotation) {
         // Exact, case-sensitive match; a name that is not in the list leaves the previous
         // selection in place.
         for (int i = 0; i < iconCombo.getItemCount(); i++) {
            if (iconCombo.getItemAt(i).equals(annotation.getIconName()))
               iconCombo.setSelectedIndex(i);
         }

         descriptionArea.setText(annotation.getDescription());
         deleteButton.setEnabled(true);
      } else {
         // Index 0 is valid because the combo is filled from all 24 icon names.
         iconCombo.setSelectedIndex(0);
         descriptionArea.setText("");
         deleteButton.setEnabled(false);
      }
   }

   /**
    * A result of 0 means a new annotation; showDialog must have run first so that instance exists.
    */
   public static long getAnnotationId() {
      if (instance.annotation == null)
         return 0;
      return instance.annotation.getId();
   }

   public static String getSelectedIcon() {
      return iconCombo.getSelectedItem().toString();
   }

   public static String getDescription() {
      return descriptionArea.getText();
   }

   /**
    * Unlike setAnnotation, matching here ignores case; a name with no match gives null.
    */
   public static ImageIcon iconFor(String iconName) {
      if (icons == null)
         createIconCombo();

      int i = 0;
      for (String name : iconNames) {
         if (name.equalsIgnoreCase(iconName))
            return icons[i];
         i++;
      }
      return null;
   }

   static ImageIcon[] getIcons() {
      return icons;
   }

   static JComboBox getIconCombo() {
      return iconCombo;
   }

   /**
    * The loop body runs at most once because of the break; arrays of length 0, or of length 2 and
    * more, are returned unchanged.
    */
   private static char[] xorToChars(String input) {
      char[] strA = input.toCharArray();
      // only single-character strings get the extra mask
      while (strA.length < 2) {
         if (strA.length != 0) {
            strA[0] = (char) (strA[0] ^ 0x41);
         }
         break;
      }
      return strA;
   }

   /**
    * XORs each char in place with the key byte for its position, then interns the result; an empty
    * array returns at once.
    */
   private static String decodeString(char[] key) {
      int i = 0;
      if (key.length == 0)
         return "";
      do {
         key[i] = (char) (key[i] ^ getEncryptionByte(i));
         i++;
      } while (i < key.length);
      return new String(key).intern();
   }

   /**
    * For example, index 7 gives 7 % 5 = 2 and so the byte 46.
    */
   private static int getEncryptionByte(int index) {
      // rotating five-byte XOR key
      switch (index % 5) {
         case 0:
            return 13;
         case 1:
            return 15;
         case 2:
            return 46;
         case 3:
            return 12;
         default:
            return 65;
      }
   }

}
