/*
 * A ribbon panel that shows an action button above a scrolling list of label-only buttons, each
 * wrapping an action. The constructor builds the widgets and then empties the list. addButton
 * appends new buttons, and reset clears them and installs a fresh list model. The static ...For
 * methods at the end expose the private handlers releaseFocus and runSelectedAction to other
 * classes in the package.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * This is a ListPanel used to display a list of actions (buttons) in a JList
 */
public class ButtonListPanel extends RibbonPanel {

  /**
   * Raw list holding the ListActionButton instances created by addButton; reset empties it.
   */
  ArrayList buttons;

  private JButton actionButton;
  private JList buttonList;
  private JPanel topPanel;
  private JScrollPane scrollPane;
  /**
   * Four-entry table filled once by the static initializer; entry 2 labels the action button and
   * entry 3 names the list font family.
   */
  private static final String strings[];
  
  // Decodes the obfuscated string table.
  static {
	  String decstrings[] = new String[4];
	  String decstr ="";
	    int de2[] = {92, 94, 20, 82, 65};
	    int deig;
	    int decodeIndex = -1;
	  // Runs four passes with decodeIndex -1, 0, 1 and 2: the default branch fills slot 0, cases
	  // 0, 1 and 2 fill slots 1, 2 and 3, and the check after the switch ends the loop once slot 3
	  // is set.
	  while (true) 
	  {
	char[] decodeBlock = decstr.toCharArray();
	// Each character is XORed with the key entry at its index modulo five, so the key repeats
	// every five characters.
	for(deig = 0; deig < decodeBlock.length; deig++) decodeBlock[deig] = (char)(decodeBlock[deig] ^ de2[deig % de2.length]);
	decstr = new String(decodeBlock).intern();
	switch(decodeIndex){
		case 0 : decstrings[1] = decstr;
		decstr = "";
		break;
		
		case 1 : decstrings[2] = decstr;
		decstr = "";
		break;
		
		case 2 : decstrings[3] = decstr;
		break;
		
		default : decstrings[0] = decstr;
		decstr = "";
		break;
	}		
	if(decodeIndex == 2) break;
	decodeIndex++;
	}
	  strings = decstrings;
  }

  /**
   *  Default constructor initializes elements in the panel.
   * 
   */
  public ButtonListPanel() {
    super();
    // Must run before reset, since reset reads buttonList, which is created here.
    initComponents();

    JFrameRibbonTest.applyFont(this, 12);
    setActive(false);

    // Assigned before reset because reset calls buttons.clear(), which would throw on a null
    // field.
    buttons = new ArrayList();

    reset();
  }

  @Override
  public void attachSlots(RibbonPanel parent) {
    super.attachSlots(parent);

    // Only a RibbonMenuItem parent gets padding panels; other parents get just the base slot
    // attachment.
    if (parent instanceof RibbonMenuItem) {
      // Four transparent filler panels handed to the menu item.
      JPanel horizontalLeftPadding = new JPanel();
      // Each filler has a 10 by 20 minimum size and is non-opaque so the parent background shows
      // through.
      horizontalLeftPadding.setMinimumSize(new Dimension(10, 20));
      horizontalLeftPadding.setOpaque(false);

      JPanel horizontalRightPadding = new JPanel();
      horizontalRightPadding.setMinimumSize(new Dimension(10, 20));
      horizontalRightPadding.setOpaque(false);

      JPanel verticalTopPadding = new JPanel();
      verticalTopPadding.setMinimumSize(new Dimension(10, 20));
      verticalTopPadding.setOpaque(false);

      JPanel verticalBottomPadding = new JPanel();
      verticalBottomPadding.setMinimumSize(new Dimension(10, 20));
      verticalBottomPadding.setOpaque(false);

      ((RibbonMenuItem) parent).setPaddingPanels(horizontalLeftPadding, horizontalRightPadding, verticalTopPadding,
          verticalBottomPadding);
    }
  }

  /**
   *  Does nothing in this panel.
   * 
   */
  public void onInit() {
  }

  /**
   *  Removes all elements from the button list.
   * 
   */
  public void reset() {
    // Selection is cleared first so no selected index points past the list once it is emptied and
    // the model is swapped.
    buttonList.getSelectionModel().clearSelection();
    buttons.clear();
    buttonList.setModel(new ResetListModel(this));
  }

  /**
   *  Adds a button to the list.
   * 
   * @param name
   *          String containing button label.
   * @param action
   *          Action to be performed by button.
   */
  public void addButton(String name, AbstractAction action) {
    boolean valid = true;
    // A nonzero shared guard stops the duplicate scan after the first entry, so a matching label
    // further down is not detected.
    int loopGuard = RibbonPanel.loopGuard;

    for (Object obj : buttons) {
      String text = obj.toString();

      // A match against an existing entry's text rejects the new button and leaves the list
      // unchanged.
      if (text.equals(name)) {
        valid = false;
        break;
      }

      if (loopGuard != 0) {
        break;
      }
    }

    if (valid) {
      JButton button = new ListActionButton(this, action);

      button.setFont(JFrameRibbonTest.baseFont);
      button.setText(name);

      button.setContentAreaFilled(false);
      button.setFocusPainted(false);
      button.setFocusable(false);
      button.setHorizontalAlignment(SwingConstants.LEFT);
      button.setMargin(new Insets(0, 0, 0, 0));
      button.setIcon(null);

      GridBagConstraints gridbagConstraints = new GridBagConstraints();
      gridbagConstraints.gridx = 0;
      gridbagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridbagConstraints.weightx = 0.1;

      buttons.add(button);

      buttonList.repaint();
    }
  }

  private void initComponents()
  {
    topPanel = new JPanel();
    actionButton = new JButton();
    scrollPane = new JScrollPane();
    buttonList = new JList();

    // Minimum and maximum are both 57 by 26 while the preferred size is 200 by 200; which one
    // takes effect depends on the parent's layout.
    setMaximumSize(new Dimension(57, 26));
    setMinimumSize(new Dimension(57, 26));
    setOpaque(false);
    setPreferredSize(new Dimension(200, 200));
    setLayout(new BorderLayout());

    topPanel.setPreferredSize(new Dimension(10, 30));
    
    actionButton.setText(strings[2]);
    actionButton.addActionListener(new ActionButtonListener(this));

    topPanel.add(actionButton);

    add(topPanel,BorderLayout.NORTH);

    // Style 0 is the plain style, at 14 points.
    buttonList.setFont(new java.awt.Font(strings[3], 0, 14));
    buttonList.setModel(new ActionListModel(this));
    buttonList.addMouseListener(new ListMouseListener(this));
    scrollPane.setViewportView(buttonList);

    add(scrollPane,BorderLayout.CENTER);
  }

  /**
   * Tells the focus listener that focus was lost.
   * 
   * @param evt
   *          ActionEvent that is fired.
   */
  private void releaseFocus(ActionEvent evt) {
    // Passes null as the FocusEvent, so the focus listener must not read its argument.
    getFocusListener().focusLost(null);
  }

  /**
   * Runs the action of the selected button; failures are ignored.
   * 
   * @param evt
   *          MouseEvent that triggered the action.
   */
  private void runSelectedAction(MouseEvent evt) {
    try {
      // With nothing selected, getSelectedValue returns null and the call throws
      // NullPointerException, which the catch swallows; a button with no action fails the same
      // way.
      Action act = ((JButton) buttonList.getSelectedValue()).getAction();
      // The action receives a null event, so it must not depend on its ActionEvent.
      act.actionPerformed(null);
    } catch (Exception e) {
    }
  }

  /**
   * Package-level entry points that let other classes call the private handlers on a given panel.
   */
  static void releaseFocusFor(ButtonListPanel buttonlistpanel, ActionEvent actionevent){buttonlistpanel.releaseFocus(actionevent);}
  static void runSelectedActionFor(ButtonListPanel buttonlistpanel, MouseEvent mouseevent){buttonlistpanel.runSelectedAction(mouseevent);}


}
