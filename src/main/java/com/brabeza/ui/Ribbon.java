/*
 * Builds the ribbon header of the main window. A top strip holds quick-access buttons, brand, help
 * and section labels, a search box and window buttons, and a body holds the home tab, a side title
 * strip and a content area where showViewGroup adds a print settings strip. Icon paths, font names
 * and text keys come from a string table filled once in the static initializer. Each button gets a
 * listener class that calls back through the static entry points into private handlers. Those
 * handlers drive the main menu items of SPVFrame, the window state of JFrameRibbonTest.instance,
 * or PrintSettings. The constructor depends on buildComponents running before applyIcons and
 * applyLabels.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class Ribbon extends JPanel implements Serializable
{
    Component firstPane = null;
    Component secondPane = null;
    JLabel titleLabel = null;
    JLabel subtitleLabel = null;
    int selectedTab = -1;
    int selectedGroup = -1;
    int selectedItem = -1;
    int lastSelection = -1;
    /**
     * Given to this ribbon, and installed as the quick bar's layout in buildComponents in place of
     * the GridBagLayout set just before it.
     */
    public GridBagLayout bandLayout = new RibbonGridLayout(this);
    /**
     * Replaces headerLabel in the constructor, taking over its text and look.
     */
    public JLabel fallbackLabel = new FallbackTitleLabel(this);
    /**
     * Both menus and their popups are made in the constructor and shown under the pressed button
     * by showFirstMenu and showSecondMenu.
     */
    public RibbonMenu menuOne;
    public RibbonMenuSecond menuTwo;

    private ButtonGroup tabGroup;
    public JButton newButton;
    private JButton exitButton;
    private JButton undoButton;
    public JButton openButton;
    private JButton redoButton;
    private JButton maximizeButton;
    private JButton minimizeButton;
    public JButton saveButton;
    private JButton searchButton;
    /**
     * Static, so buildComponents of every new Ribbon replaces it, and it refers to the button of
     * the latest one built.
     */
    public static JButton defaultButton;
    public JCheckBox showRulerCheck;
    private JLabel sectionLabel;
    private JLabel helpIconLabel;
    private JLabel headerLabel;
    private JLabel brandLabel;
    private JPanel leftPanel;
    private JPanel searchPanel;
    private JPanel contentPanel;
    private JPanel titleBar;
    private JPanel wrapperPanel;
    private JPanel bodyPanel;
    private JPanel ribbonContent;
    private JPanel overlayPanel;
    private JPanel bodyWrapper;
    public JPanel homeTab;
    private JPanel viewGroupPanel;
    private JPanel quickBar;
    private JPanel ribbonTop;
    private JPanel commandPanel;
    public JRadioButton landscapeRadio;
    public JRadioButton portraitRadio;
    private JTextField searchField;
    public JPanel zoomPanel;
    /**
     * Filled once by the static initializer below and indexed by fixed positions throughout the
     * class.
     */
    private static final String[] strings;
    // Decodes the string table: every character is XORed with a repeating five-value key
    static
    {
        // Holds 48 entries, stored in order from slot 0 to slot 47.
        String[] t=new String[48];
        String key="";
        // Starting at -1 sends the first pass to the default branch, which stores slot 0 and moves
        // on to index 0.
        int index=-1;
        // Each pass decodes key into var, then the switch stores var in the slot after the one
        // just handled and loads the next key.
        mainBlock:
        while(true)
        {
            // The old index is kept in i before the switch overwrites index for the next pass.
            int i=index;
            char[] data=key.toCharArray();
            int length=data.length;
            int c=0;
            // an entry of one character has its first character decoded before the length check
            boolean decodeNext=length==1;
            // Walks every character of the entry once.
            while(decodeNext||c<length)
            {
                int mask;
                // The mask repeats with the character position modulo 5.
                switch(c%5)
                {
                case 0:mask=116;break;
                case 1:mask=13;break;
                case 2:mask=28;break;
                case 3:mask=19;break;
                default:mask=73;break;
                }
                data[c]=(char)(data[c]^mask);
                c++;
                decodeNext=false;
            }
            // Interning makes equal entries share one String instance with equal string literals.
            String var=new String(data).intern();
            switch(i)
            {
            case 0:index=1;key="";t[1]=var;continue mainBlock;
            case 1:index=2;key="";t[2]=var;continue mainBlock;
            case 2:index=3;key="";t[3]=var;continue mainBlock;
            case 3:index=4;key="";t[4]=var;continue mainBlock;
            case 4:index=5;key="";t[5]=var;continue mainBlock;
            case 5:index=6;key="";t[6]=var;continue mainBlock;
            case 6:index=7;key="";t[7]=var;continue mainBlock;
            case 7:index=8;key="";t[8]=var;continue mainBlock;
            case 8:index=9;key="";t[9]=var;continue mainBlock;
            case 9:index=10;key="";t[10]=var;continue mainBlock;
            case 10:index=11;key="";t[11]=var;continue mainBlock;
            case 11:index=12;key="";t[12]=var;continue mainBlock;
            case 12:index=13;key="";t[13]=var;continue mainBlock;
            case 13:index=14;key="";t[14]=var;continue mainBlock;
            case 14:index=15;key="";t[15]=var;continue mainBlock;
            case 15:index=16;key="";t[16]=var;continue mainBlock;
            case 16:index=17;key="";t[17]=var;continue mainBlock;
            case 17:index=18;key="";t[18]=var;continue mainBlock;
            case 18:index=19;key="";t[19]=var;continue mainBlock;
            case 19:index=20;key="";t[20]=var;continue mainBlock;
            case 20:index=21;key="";t[21]=var;continue mainBlock;
            case 21:index=22;key="";t[22]=var;continue mainBlock;
            case 22:index=23;key="";t[23]=var;continue mainBlock;
            case 23:index=24;key="";t[24]=var;continue mainBlock;
            case 24:index=25;key="";t[25]=var;continue mainBlock;
            case 25:index=26;key="";t[26]=var;continue mainBlock;
            case 26:index=27;key="";t[27]=var;continue mainBlock;
            case 27:index=28;key="";t[28]=var;continue mainBlock;
            case 28:index=29;key="";t[29]=var;continue mainBlock;
            case 29:index=30;key="";t[30]=var;continue mainBlock;
            case 30:index=31;key="";t[31]=var;continue mainBlock;
            case 31:index=32;key="";t[32]=var;continue mainBlock;
            case 32:index=33;key="";t[33]=var;continue mainBlock;
            case 33:index=34;key="";t[34]=var;continue mainBlock;
            case 34:index=35;key="";t[35]=var;continue mainBlock;
            case 35:index=36;key="";t[36]=var;continue mainBlock;
            case 36:index=37;key="";t[37]=var;continue mainBlock;
            case 37:index=38;key="";t[38]=var;continue mainBlock;
            case 38:index=39;key="";t[39]=var;continue mainBlock;
            case 39:index=40;key="";t[40]=var;continue mainBlock;
            case 40:index=41;key="";t[41]=var;continue mainBlock;
            case 41:index=42;key="";t[42]=var;continue mainBlock;
            case 42:index=43;key="";t[43]=var;continue mainBlock;
            case 43:index=44;key="";t[44]=var;continue mainBlock;
            case 44:index=45;key="";t[45]=var;continue mainBlock;
            case 45:index=46;key="";t[46]=var;continue mainBlock;
            // The last entry fills slot 47 and leaves the loop, so every slot from 0 to 47 is set
            // exactly once.
            case 46:t[47]=var;break mainBlock;
            default:index=0;key="";t[0]=var;continue mainBlock;
            }
        }
        // Published only once the whole table is filled.
        strings = t;
    }

    /**
     * Sets the text of the header label rather than the component's own name, which this override
     * leaves unchanged.
     */
    @Override
    public void setName(String name)
    {
        headerLabel.setText(name);
    }

    /**
     * Overrides the icons set in buildComponents with images under AppUtils.getTempDir(); the path
     * is plain concatenation, so any separator must come from the directory or the table entry.
     */
    private void applyIcons()
    {
        undoButton.setIcon(new ImageIcon(AppUtils.getTempDir() +strings[7]));
        saveButton.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[5]));
        redoButton.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[4]));
        newButton.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[8]));
        openButton.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[3]));
        searchButton.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[2]));
        minimizeButton.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[10]));
        maximizeButton.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[6]));
        exitButton.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[1]));
        helpIconLabel.setIcon(new ImageIcon(AppUtils.getTempDir() + strings[9]));
        brandLabel.setIcon(new ImageIcon(AppUtils.getTempDir()+strings[11]));
    }

    /**
     * Replaces the texts set in buildComponents on the print strip's controls with translated
     * texts for table keys.
     */
    private void applyLabels()
    {
        String defaultText=Translator.getString(strings[47]);
        defaultButton.setText(defaultText);
        String landscapeText=Translator.getString(strings[44]);
        landscapeRadio.setText(landscapeText);
        String portraitText=Translator.getString(strings[46]);
        portraitRadio.setText(portraitText);
        String rulerText=Translator.getString(strings[45]);
        showRulerCheck.setText(rulerText);
    }

    public Ribbon()
    {
        super();
        // The flag is read once here and decides below which font the section label keeps.
        int flag=RibbonPanel.flag;
        // Components must exist before icons, labels and grouping touch them.
        buildComponents();
        applyIcons();
        applyLabels();
        // One ButtonGroup makes the two orientation radios exclusive; landscape starts selected
        // and the ruler box checked.
        tabGroup.add(landscapeRadio);
        tabGroup.add(portraitRadio);
        landscapeRadio.setSelected(true);
        showRulerCheck.setSelected(true);
        // Swaps the header label for fallbackLabel in the same place, copying the text and styling
        // so the title looks unchanged.
        titleBar.remove(headerLabel);
        fallbackLabel.setText(headerLabel.getText());
        headerLabel=fallbackLabel;
        headerLabel.setForeground(new Color(255,255,255));
        headerLabel.setHorizontalAlignment(0);
        headerLabel.setAlignmentY(0.0f);
        headerLabel.setHorizontalTextPosition(0);
        titleBar.add(headerLabel,BorderLayout.CENTER);
        // The placeholder content panel is taken out; addToContent puts the real content at the
        // same CENTER position.
        ribbonContent.remove(contentPanel);
        JFrameRibbonTest.applyFont(ribbonContent);
        // The print strip starts hidden until showViewGroup adds it back.
        hideViewGroup();
        menuOne=new RibbonMenu();
        RibbonPopupMenu popupMenu1=new RibbonPopupMenu();
        menuOne.setPopupMenu(popupMenu1);
        menuTwo=new RibbonMenuSecond();
        RibbonPopupMenu popupMenu2=new RibbonPopupMenu();
        menuTwo.setPopupMenu(popupMenu2);
        RibbonBorder ribbonBorder=new RibbonBorder(this,0,new Color(223,227,232),new Color(223,227,232),new Color(177,181,186),new Color(223,227,232));
        bodyPanel.setBorder(ribbonBorder);
        // Removing and re-adding the home tab keeps it at NORTH of the body panel.
        bodyPanel.remove(homeTab);
        bodyPanel.add(homeTab,BorderLayout.NORTH);
        // The font is applied to the whole ribbon again, now that the swapped header and the menus
        // are in place.
        JFrameRibbonTest.applyFont(this);
        // With a configured font and flag 0 the section label keeps that font; otherwise it ends
        // with the font named by the table, and a nonzero flag also raises SPVFrame.pendingCount.
        fontBlock:
        {
            if(JFrameRibbonTest.fontName!=null)
            {
                sectionLabel.setFont(new Font(JFrameRibbonTest.fontName,0,14));
                if(flag==0)
                    break fontBlock;
                int p=SPVFrame.pendingCount;
                p++;
                SPVFrame.pendingCount=p;
            }
            sectionLabel.setFont(new Font(strings[18],Font.PLAIN,14));
        }
        // An empty section text collapses the section label to zero width.
        setSectionText("");
        newButton.setToolTipText(Translator.getString(strings[21]));
        openButton.setToolTipText(Translator.getString(strings[20]));
        saveButton.setToolTipText(Translator.getString(strings[17]));
        undoButton.setToolTipText(Translator.getString(strings[22]));
        saveButton.setToolTipText(Translator.getString(strings[16]));
        redoButton.setToolTipText(Translator.getString(strings[24]));
        exitButton.setToolTipText(Translator.getString(strings[14]));
        // The window button tooltips use table entries directly, without translation.
        minimizeButton.setToolTipText(strings[19]);
        maximizeButton.setToolTipText(strings[13]);
        searchButton.setToolTipText(Translator.getString(strings[23]));
        searchField.setToolTipText(Translator.getString(strings[23]));
        // Lays the ribbon out again after the label and tooltip changes.
        revalidate();
    }

    public HomeTab getHomeTab()
    {
        // The cast holds because buildComponents always creates homeTab as a HomeTab.
        return (HomeTab)homeTab;
    }

    public void addToContent(Component component)
    {
        // The content goes where the placeholder panel was removed in the constructor.
        ribbonContent.add(component,BorderLayout.CENTER);
    }

    public void showViewGroup()
    {
        // The strip's radios are synced with the stored orientation before it is shown.
        showOrientation(SPVFrame.getPrefs().getOrientation());
        ribbonContent.add(viewGroupPanel,BorderLayout.NORTH);
        JFrameRibbonTest.applyFont(viewGroupPanel);
    }

    public void hideViewGroup()
    {
        ribbonContent.remove(viewGroupPanel);
    }

    /** Selects the print strip's radio of a page orientation (PageFormat.LANDSCAPE or PORTRAIT). */
    public void showOrientation(int orientation)
    {
        (orientation==PageFormat.LANDSCAPE ? landscapeRadio : portraitRadio).setSelected(true);
    }

    public JComponent getQuickBar()
    {
        // Returns the whole top strip, not only the inner quick bar, so a listener bound to it
        // covers the strip's full area.
        return ribbonTop;
    }

    /**
     * Builds a new section label with the same look as in buildComponents and adds it to the quick
     * bar.
     */
    public void createSectionLabel(String text)
    {
        sectionLabel=new JLabel();
        fontBlock:
        {
            if(JFrameRibbonTest.fontName!=null)
            {
                sectionLabel.setFont(new Font(JFrameRibbonTest.fontName,0,14));
                // With a configured font and flag 0 that font stays; otherwise the table's font
                // name is used.
                if(RibbonPanel.flag==0)
                    break fontBlock;
            }
            sectionLabel.setFont(new Font(strings[18],0,14));
        }
        sectionLabel.setForeground(new Color(50,112,154));
        sectionLabel.setHorizontalAlignment(2);
        sectionLabel.setText(text);
        sectionLabel.setMaximumSize(new Dimension(239,44));
        sectionLabel.setMinimumSize(new Dimension(0,44));
        sectionLabel.setPreferredSize(new Dimension(100,44));
        GridBagConstraints cons=new GridBagConstraints();
        cons.anchor=GridBagConstraints.LINE_END;
        // Index 2 follows the brand and help labels; setSectionText removes the old label first,
        // so the new one lands last.
        quickBar.add(sectionLabel,2);
    }

    public void setSectionText(String text)
    {
        // A null text is treated as empty.
        if(text==null)
        {
            text="";
        }
        // The old preferred size is kept so the new label keeps its height of 44.
        Dimension dimension=sectionLabel.getPreferredSize();
        String trimmed=text.trim();
        // Needs the current label to be in the quick bar already; buildComponents and every
        // earlier call ensure that.
        sectionLabel.getParent().remove(sectionLabel);
        createSectionLabel(trimmed);
        if(!trimmed.isEmpty())
        {
            // The trimmed text is measured with the label's own font, with antialiasing and
            // fractional metrics.
            TextLayout textLayout=new TextLayout(trimmed,sectionLabel.getFont(),new FontRenderContext(null,true,true));
            Rectangle2D bounds=textLayout.getBounds();
            // Rounds the measured width and adds 10 pixels of padding: a bound of 62.4 gives 62 +
            // 10 = 72.
            int width=(int)(bounds.getWidth()+0.5)+10;
            dimension.width=width;
            sectionLabel.setPreferredSize(dimension);
            // With a nonzero flag the label is collapsed even when it has text.
            if(RibbonPanel.flag!=0)
            {
                dimension.width=0;
            }
        }
        else
        {
            dimension.width=0;
        }
        sectionLabel.setPreferredSize(dimension);
        quickBar.repaint();
    }

    public void paintTopBar(Graphics graphics)
    {
        // Painting of the top strip: a vertical gradient over the strip's bounds and a light gray
        // line near its bottom.
        graphics.getClipBounds();
        Rectangle bounds=ribbonTop.getBounds();
        int width=bounds.width;
        int height=bounds.height;
        Color color=new Color(235,237,240);
        Color color1=new Color(227,230,232);
        GradientPaint gradientPaint=new GradientPaint(0.0f,0.0f,color,0.0f,height,color1);
        Graphics2D g2d=(Graphics2D)graphics;
        g2d.setPaint(gradientPaint);
        g2d.fillRect(0,0,width,height);
        g2d.setPaint(Color.LIGHT_GRAY);
        int offset=0;
        // The line sits 2 pixels above the bottom edge and spans the full width.
        Line2D.Double topLine=new Line2D.Double(0+offset,height-2,width-1-offset,height-2);
        g2d.draw(topLine);
    }

    public void paintBottomBar(Graphics graphics)
    {
        graphics.getClipBounds();
        // Painting of the overlay strip: a vertical gradient with a darker line along its top
        // edge.
        Rectangle bounds=overlayPanel.getBounds();
        int width=bounds.width;
        int height=bounds.height;
        Color color=new Color(234,237,241);
        Color color1=new Color(223,227,232);
        GradientPaint gradientPaint=new GradientPaint(0.0f,0.0f,color,0.0f,height-1,color1);
        Graphics2D g2d=(Graphics2D)graphics;
        g2d.setPaint(gradientPaint);
        g2d.fillRect(0,0,width,height);
        g2d.setPaint(new Color(139,144,151));
        Line2D.Double bottomLine=new Line2D.Double(0.0d,0.0d,width,0.0d);
        g2d.draw(bottomLine);
    }

    public void onMouseClick(MouseEvent event)
    {
        // A double click, or any later click in the same burst, toggles between maximised and
        // normal window size.
        if(event.getClickCount()>=2)
        {
            toggleMaximize(null);
        }
    }

    /**
     * Creates and lays out every child component and attaches the listener classes to the buttons.
     */
    private void buildComponents()
    {
        tabGroup=new ButtonGroup();
        ribbonTop=new RibbonTopBar(this);
        commandPanel=new JPanel();
        undoButton=new RibbonButton();
        saveButton=new RibbonButton();
        redoButton=new RibbonButton();
        newButton=new RibbonButton();
        openButton=new RibbonButton();
        quickBar=new JPanel();
        brandLabel=new JLabel();
        helpIconLabel=new JLabel();
        sectionLabel=new JLabel();
        leftPanel=new JPanel();
        searchPanel=new JPanel();
        searchButton=new RibbonButton();
        searchField=new JTextField();
        zoomPanel=new JPanel();
        minimizeButton=new RibbonButton();
        maximizeButton=new RibbonButton();
        exitButton=new RibbonButton();
        bodyPanel=new JPanel();
        homeTab=new HomeTab();
        bodyWrapper=new JPanel();
        overlayPanel=new RibbonOverlayPanel(this);
        titleBar=new JPanel();
        headerLabel=new JLabel();
        wrapperPanel=new JPanel();
        ribbonContent=new JPanel();
        contentPanel=new JPanel();
        viewGroupPanel=new JPanel();
        defaultButton=new RibbonButton();
        landscapeRadio=new JRadioButton();
        portraitRadio=new JRadioButton();
        showRulerCheck=new JCheckBox();
        // Two nested rounded one-pixel line borders frame the whole ribbon.
        setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(255,255,255),1,true),new LineBorder(new Color(235,237,240),1,true)));
        setDoubleBuffered(false);
        setLayout(new BorderLayout());
        ribbonTop.setDoubleBuffered(false);
        ribbonTop.setPreferredSize(new Dimension(889,45));
        ribbonTop.setLayout(new BorderLayout());
        commandPanel.setDoubleBuffered(false);
        commandPanel.setMinimumSize(new Dimension(200,33));
        commandPanel.setOpaque(false);
        commandPanel.setPreferredSize(new Dimension(200,35));
        // The quick-access buttons sit in one row of equal cells.
        commandPanel.setLayout(new GridLayout(1,0));
        undoButton.setIcon(new ImageIcon(strings[43]));
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setFocusable(false);
        undoButton.setIconTextGap(0);
        undoButton.setMargin(new Insets(0,0,0,0));
        undoButton.setPreferredSize(new Dimension(33,33));
        undoButton.setRolloverEnabled(false);
        // The first quick-access button runs UndoListener.
        undoButton.addActionListener(new UndoListener(this));
        commandPanel.add(undoButton);
        saveButton.setIcon(new ImageIcon(strings[27]));
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        // Save, new and open start disabled.
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new Insets(0,0,0,0));
        saveButton.setRolloverEnabled(false);
        saveButton.addActionListener(new SaveListener(this));
        commandPanel.add(saveButton);
        redoButton.setIcon(new ImageIcon(strings[34]));
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setFocusable(false);
        redoButton.setIconTextGap(0);
        redoButton.setMargin(new Insets(0,0,0,0));
        redoButton.setRolloverEnabled(false);
        // The third quick-access button runs RedoListener, which shows the second popup menu
        // through showSecondMenu.
        redoButton.addActionListener(new RedoListener(this));
        commandPanel.add(redoButton);
        newButton.setIcon(new ImageIcon(strings[32]));
        newButton.setBorder(null);
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setEnabled(false);
        newButton.setFocusable(false);
        newButton.setIconTextGap(0);
        newButton.setMargin(new Insets(0,0,0,0));
        newButton.setRolloverEnabled(false);
        newButton.addActionListener(new NewListener(this));
        commandPanel.add(newButton);
        openButton.setIcon(new ImageIcon(strings[28]));
        openButton.setBorder(null);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusable(false);
        openButton.setIconTextGap(0);
        openButton.setMargin(new Insets(0,0,0,0));
        openButton.setRolloverEnabled(false);
        openButton.addActionListener(new OpenListener(this));
        commandPanel.add(openButton);
        ribbonTop.add(commandPanel,BorderLayout.WEST);
        quickBar.setMaximumSize(new Dimension(2000,2000));
        quickBar.setMinimumSize(new Dimension(400,36));
        quickBar.setOpaque(false);
        quickBar.setPreferredSize(new Dimension(400,44));
        GridBagLayout layout=new GridBagLayout();
        quickBar.setLayout(layout);
        // bandLayout is the layout the quick bar keeps.
        quickBar.setLayout(bandLayout);
        brandLabel.setFont(new Font(strings[18],0,14));
        brandLabel.setHorizontalAlignment(4);
        brandLabel.setIcon(new ImageIcon(strings[42]));
        brandLabel.setMaximumSize(new Dimension(1000,44));
        brandLabel.setMinimumSize(new Dimension(0,44));
        brandLabel.setPreferredSize(new Dimension(275,44));
        GridBagConstraints cons=new GridBagConstraints();
        cons.anchor=GridBagConstraints.LINE_START;
        // Brand, help and section labels are added in this order, which setSectionText relies on
        // when it adds the section label again.
        quickBar.add(brandLabel,cons);
        helpIconLabel.setFont(new Font(strings[18],0,14));
        helpIconLabel.setHorizontalAlignment(0);
        helpIconLabel.setIcon(new ImageIcon(strings[38]));
        helpIconLabel.setMaximumSize(new Dimension(50,44));
        helpIconLabel.setMinimumSize(new Dimension(0,44));
        helpIconLabel.setPreferredSize(new Dimension(50,44));
        quickBar.add(helpIconLabel,new GridBagConstraints());
        sectionLabel.setFont(new Font(strings[18],0,14));
        sectionLabel.setForeground(new Color(50,112,154));
        sectionLabel.setHorizontalAlignment(2);
        sectionLabel.setText(strings[30]);
        sectionLabel.setMaximumSize(new Dimension(239,44));
        sectionLabel.setMinimumSize(new Dimension(0,44));
        sectionLabel.setPreferredSize(new Dimension(100,44));
        GridBagConstraints cons1=new GridBagConstraints();
        cons1.anchor=GridBagConstraints.LINE_END;
        quickBar.add(sectionLabel,cons1);
        ribbonTop.add(quickBar,BorderLayout.CENTER);
        leftPanel.setOpaque(false);
        leftPanel.setPreferredSize(new Dimension(250,100));
        leftPanel.setLayout(new BorderLayout());
        searchPanel.setOpaque(false);
        // The search panel uses absolute positions: the button fills a 40 by 45 area at the left
        // and the field sits 13 pixels down to its right.
        searchPanel.setLayout(new AbsoluteLayout());
        searchButton.setForeground(new Color(59,59,59));
        searchButton.setIcon(new ImageIcon(strings[35]));
        searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setFocusable(false);
        searchButton.setMargin(new Insets(0,0,0,0));
        searchButton.addActionListener(new SearchListener(this));
        searchPanel.add(searchButton,new AbsoluteConstraints(0,0,40,45));
        // Pressing Enter in the field and clicking the search button both run the same search.
        searchField.addActionListener(new SearchFieldListener(this));
        searchPanel.add(searchField,new AbsoluteConstraints(40,13,130,20));
        leftPanel.add(searchPanel,BorderLayout.CENTER);
        zoomPanel.setDoubleBuffered(false);
        zoomPanel.setOpaque(false);
        zoomPanel.setPreferredSize(new Dimension(75,32));
        // Minimise, maximise and exit buttons share one row at the right end of the top strip.
        zoomPanel.setLayout(new GridLayout(1,0));
        minimizeButton.setIcon(new ImageIcon(strings[31]));
        minimizeButton.setBorder(null);
        minimizeButton.setBorderPainted(false);
        minimizeButton.setContentAreaFilled(false);
        minimizeButton.setFocusable(false);
        minimizeButton.setIconTextGap(0);
        minimizeButton.setMargin(new Insets(0,0,0,0));
        minimizeButton.setPreferredSize(new Dimension(10,10));
        minimizeButton.setRolloverEnabled(false);
        minimizeButton.addActionListener(new MinimizeListener(this));
        zoomPanel.add(minimizeButton);
        maximizeButton.setIcon(new ImageIcon(strings[36]));
        maximizeButton.setBorder(null);
        maximizeButton.setBorderPainted(false);
        maximizeButton.setContentAreaFilled(false);
        maximizeButton.setFocusable(false);
        maximizeButton.setIconTextGap(0);
        maximizeButton.setMargin(new Insets(0,0,0,0));
        maximizeButton.setPreferredSize(new Dimension(10,10));
        maximizeButton.setRolloverEnabled(false);
        maximizeButton.addActionListener(new MaximizeListener(this));
        zoomPanel.add(maximizeButton);
        exitButton.setIcon(new ImageIcon(strings[39]));
        exitButton.setBorder(null);
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setFocusable(false);
        exitButton.setIconTextGap(0);
        exitButton.setMargin(new Insets(0,0,0,0));
        exitButton.setPreferredSize(new Dimension(10,10));
        exitButton.setRolloverEnabled(false);
        exitButton.addActionListener(new ExitListener(this));
        zoomPanel.add(exitButton);
        leftPanel.add(zoomPanel,BorderLayout.EAST);
        ribbonTop.add(leftPanel,BorderLayout.EAST);
        add(ribbonTop,BorderLayout.NORTH);
        bodyPanel.setBackground(new Color(255,255,255));
        bodyPanel.setDoubleBuffered(false);
        bodyPanel.setLayout(new BorderLayout());
        // The home tab sits at the top of the body with its own ribbon layout.
        homeTab.setLayout(new RibbonLayout());
        bodyPanel.add(homeTab,BorderLayout.NORTH);
        bodyWrapper.setAlignmentX(0.0f);
        bodyWrapper.setAlignmentY(0.0f);
        bodyWrapper.setLayout(new BorderLayout());
        overlayPanel.setOpaque(false);
        // The overlay strip is a thin band 8 pixels high above the body content.
        overlayPanel.setPreferredSize(new Dimension(774,8));
        overlayPanel.setLayout(null);
        bodyWrapper.add(overlayPanel,BorderLayout.NORTH);
        titleBar.setBackground(new Color(102,102,102));
        titleBar.setAlignmentX(0.0f);
        titleBar.setAlignmentY(0.0f);
        // The title strip at the left is 24 pixels wide.
        titleBar.setPreferredSize(new Dimension(24,298));
        titleBar.setLayout(new BorderLayout());
        headerLabel.setForeground(new Color(255,255,255));
        headerLabel.setHorizontalAlignment(0);
        headerLabel.setText(strings[25]);
        headerLabel.setAlignmentY(0.0f);
        headerLabel.setHorizontalTextPosition(0);
        titleBar.add(headerLabel,BorderLayout.CENTER);
        bodyWrapper.add(titleBar,BorderLayout.WEST);
        wrapperPanel.setLayout(new BorderLayout());
        ribbonContent.setLayout(new BorderLayout());
        GroupLayout layout1=new GroupLayout(contentPanel);
        contentPanel.setLayout(layout1);
        // The placeholder content panel prefers 1536 by 237 and may grow up to the GroupLayout
        // maximum.
        layout1.setHorizontalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0,1536,32767));
        layout1.setVerticalGroup(layout1.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0,237,32767));
        ribbonContent.add(contentPanel,BorderLayout.CENTER);
        viewGroupPanel.setPreferredSize(new Dimension(1536,40));
        viewGroupPanel.setLayout(new AbsoluteLayout());
        defaultButton.setFont(new Font(strings[18],0,12));
        defaultButton.setText(strings[29]);
        defaultButton.setFocusPainted(false);
        defaultButton.setPreferredSize(new Dimension(73,22));
        defaultButton.addActionListener(new PageListListener(this));
        // In AbsoluteConstraints a size of -1 means the component's preferred size.
        viewGroupPanel.add(defaultButton,new AbsoluteConstraints(10,10,110,-1));
        landscapeRadio.setFont(new Font(strings[18],0,12));
        landscapeRadio.setText(strings[40]);
        landscapeRadio.addActionListener(new LandscapeListener(this));
        viewGroupPanel.add(landscapeRadio,new AbsoluteConstraints(126,8,-1,-1));
        portraitRadio.setFont(new Font(strings[18],0,12));
        portraitRadio.setText(strings[41]);
        portraitRadio.addActionListener(new PortraitListener(this));
        viewGroupPanel.add(portraitRadio,new AbsoluteConstraints(211,8,70,-1));
        showRulerCheck.setFont(new Font(strings[18],0,12));
        showRulerCheck.setText(strings[33]);
        showRulerCheck.addActionListener(new RulerListener(this));
        viewGroupPanel.add(showRulerCheck,new AbsoluteConstraints(290,8,-1,-1));
        // The print strip is added here, and the constructor removes it again through
        // hideViewGroup.
        ribbonContent.add(viewGroupPanel,BorderLayout.NORTH);
        wrapperPanel.add(ribbonContent,BorderLayout.CENTER);
        bodyWrapper.add(wrapperPanel,BorderLayout.CENTER);
        bodyPanel.add(bodyWrapper,BorderLayout.CENTER);
        add(bodyPanel,BorderLayout.CENTER);
    }

    private void exitApplication(ActionEvent event)
    {
        // The window position is saved only when a file is selected; the process then ends with
        // status 0.
        JFrameRibbonTest.prepareExit();
        if(SPVFrame.instance.isFileSelected())
        {
            SPVFrame.instance.saveWindowPosition();
        }
        System.exit(0);
    }

    private void showFirstMenu(ActionEvent event)
    {
        // The button texts are refreshed before the menu shows, so they match the current state.
        menuOne.updateButtonTexts();
        Point locationOnScreen=((JButton)event.getSource()).getLocationOnScreen();
        // The popup's top edge is 3 pixels above the button's bottom: a button at screen y 100
        // that is 33 high shows it at y 130.
        locationOnScreen.y+=((JButton)event.getSource()).getHeight()-3;
        menuOne.popupMenu.showAt(locationOnScreen);
    }

    private void invokeQuickSave(ActionEvent event)
    {
        // Runs the quick-save menu item's own action, so the ribbon button and the menu item take
        // the same path.
        SPVFrame.getMenuItems().quickSaveItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().quickSaveItem));
    }

    private void showSecondMenu(ActionEvent event)
    {
        // The menu is laid out again before it shows.
        menuTwo.onLayout();
        Point locationOnScreen=((JButton)event.getSource()).getLocationOnScreen();
        locationOnScreen.y+=((JButton)event.getSource()).getHeight()-3;
        menuTwo.popupMenu.showAt(locationOnScreen);
    }

    private void invokeQuickNew(ActionEvent event)
    {
        SPVFrame.getMenuItems().quickNewItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().quickNewItem));
    }

    private void invokeQuickOpen(ActionEvent event)
    {
        SPVFrame.getMenuItems().quickOpenItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().quickOpenItem));
    }

    private void searchAction(ActionEvent event)
    {
        // The search button and the search field share searchText.
        searchText(event);
    }

    private void toggleMaximize(ActionEvent event)
    {
        int state=JFrameRibbonTest.instance.getExtendedState();
        // The window counts as maximised only when both the vertical and horizontal bits are set.
        if(((state&Frame.MAXIMIZED_VERT)!=0))
        {
            if(((state&Frame.MAXIMIZED_HORIZ)!=0))
            {
                // Restoring switches the tooltip to the maximise text, and maximising below
                // switches it to the restore text.
                JFrameRibbonTest.instance.setExtendedState(Frame.NORMAL);
                maximizeButton.setToolTipText(strings[13]);
                // Returns after restoring only when RibbonPanel.flag is 0.
                if(RibbonPanel.flag==0)
                {
                    return;
                }
            }
        }
        JFrameRibbonTest.instance.setExtendedState(Frame.MAXIMIZED_BOTH);
        maximizeButton.setToolTipText(strings[12]);
    }

    private void searchText(ActionEvent event)
    {
        // The ribbon's text is copied into the main menu's search field first, because the menu's
        // search action reads that field.
        SPVFrame.getMenuItems().searchField.setText(searchField.getText());
        SPVFrame.getMenuItems().searchItem.getAction().actionPerformed(RibbonPanel.itemEvent(SPVFrame.getMenuItems().searchItem));
    }

    private void minimizeWindow(ActionEvent event)
    {
        JFrameRibbonTest.instance.setExtendedState(Frame.ICONIFIED);
    }

    private void setLandscape(ActionEvent event)
    {
        // Both orientation radios change the shared PrintSettings instance, not a copy owned by
        // the ribbon.
        PrintSettings.getInstance().setOrientation(PageOrientation.LANDSCAPE,true);
    }

    private void setPortrait(ActionEvent event)
    {
        PrintSettings.getInstance().setOrientation(PageOrientation.PORTRAIT,true);
    }

    private void setRulerVisible(ActionEvent event)
    {
        // An action event comes after the toggle, so the box's state is already the new one.
        boolean selected=showRulerCheck.isSelected();
        PrintSettings.getInstance().setShowRuler(selected);
    }

    private void showPageList(ActionEvent event)
    {
        // A new dialog is built each time and given the current page list of the print settings.
        Vector vector=PrintSettings.getInstance().getPages();
        PageListDialog dialog=new PageListDialog();
        dialog.display(vector);
    }

    // Entry points used by the listener classes

    static void exitApplication(Ribbon ribbon,ActionEvent event)
    {
        ribbon.exitApplication(event);
    }

    static void showFirstMenu(Ribbon ribbon,ActionEvent event)
    {
        ribbon.showFirstMenu(event);
    }

    static void invokeQuickSave(Ribbon ribbon,ActionEvent event)
    {
        ribbon.invokeQuickSave(event);
    }

    static void showSecondMenu(Ribbon ribbon,ActionEvent event)
    {
        ribbon.showSecondMenu(event);
    }

    static void invokeQuickNew(Ribbon ribbon,ActionEvent event)
    {
        ribbon.invokeQuickNew(event);
    }

    static void invokeQuickOpen(Ribbon ribbon,ActionEvent event)
    {
        ribbon.invokeQuickOpen(event);
    }

    static void searchAction(Ribbon ribbon,ActionEvent event)
    {
        ribbon.searchAction(event);
    }

    static void toggleMaximize(Ribbon ribbon,ActionEvent event)
    {
        ribbon.toggleMaximize(event);
    }

    static void searchText(Ribbon ribbon,ActionEvent event)
    {
        ribbon.searchText(event);
    }

    static void minimizeWindow(Ribbon ribbon,ActionEvent event)
    {
        ribbon.minimizeWindow(event);
    }

    static void setLandscape(Ribbon ribbon,ActionEvent event)
    {
        ribbon.setLandscape(event);
    }

    static void setPortrait(Ribbon ribbon,ActionEvent event)
    {
        ribbon.setPortrait(event);
    }

    static void setRulerVisible(Ribbon ribbon,ActionEvent event)
    {
        ribbon.setRulerVisible(event);
    }

    static void showPageList(Ribbon ribbon,ActionEvent event)
    {
        ribbon.showPageList(event);
    }
}
