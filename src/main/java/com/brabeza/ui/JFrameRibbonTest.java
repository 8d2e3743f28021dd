/*
 * Builds and starts the main ribbon window. main reads startup options, checks key status,
 * installs UI colors and painters, and then constructs the frame. The constructor picks a base
 * font, builds the layout around the ribbon, and registers the ribbon's controls as disabled. It
 * then sizes the window and either loads a file at once or schedules a delayed task. instance,
 * baseFont and ribbon are static fields set during construction, so collectComponents,
 * refreshButtonStates and the applyFont overloads rely on a frame having been built first. Text
 * constants come from strings, which the static initializer fills once.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import com.brabeza.CellStyles;

public class JFrameRibbonTest extends SPVFrame
{
	/**
	 * Points at the most recently constructed frame; it is assigned first thing in the
	 * constructor.
	 */
	public static JFrameRibbonTest instance;
	/**
	 * Set in the constructor; while it is null, applyFont(Container) and applyFont(Container, int)
	 * do nothing.
	 */
	public static Font baseFont;
	static boolean ready=false;
	/**
	 * Panel whose center holds bodySplitPane.
	 */
	private JPanel wrapPanel;

	private JPanel rootPanel;
	private JSplitPane bodySplitPane;
	/**
	 * Created in buildLayout; null until the first frame is constructed, so static callers that
	 * touch its controls need a frame to exist.
	 */
	public static Ribbon ribbon;	
	/**
	 * Holds 36 entries filled by the static initializer; every use indexes a fixed position in
	 * that range.
	 */
	private static final String[] strings;
	
	/**
	 * Adds to disabledComponents the controls that do not apply to the given tab; it only adds,
	 * never removes. For example, a non-chart tab adds the three group-five buttons, and so does a
	 * ChartTab whose title equals the translated strings[0].
	 */
	protected static void collectComponents(ContentTab currentTab)
	{
		// Tab kinds 7 and 9 add the same save/third-button pair that setButtonsEnabled toggles.
		if(7==currentTab.getKind() || 9==currentTab.getKind())
		{
			disabledComponents.add(ribbon.saveButton);
			disabledComponents.add(ribbon.menuOne.thirdButton);
		}
		if(!(currentTab instanceof TimeNavigator))
		{
			disabledComponents.add(((HomeTab)ribbon.homeTab).groupFourButtonA);
			disabledComponents.add(((HomeTab)ribbon.homeTab).groupFourButtonB);
		}
		if(!(currentTab instanceof Exporter))
		{
			disabledComponents.add(ribbon.menuOne.topButton);
			disabledComponents.add(ribbon.menuOne.secondButton);
			disabledComponents.add(ribbon.menuOne.lastButton);
		}
		// Any exception from the chart checks, such as from a missing title, is swallowed here, so
		// the PanelHost block below still runs.
		try
		{
			if(!(currentTab instanceof ChartTab))
			{
				disabledComponents.add(((HomeTab)ribbon.homeTab).groupFiveButtonA);disabledComponents.add(((HomeTab)ribbon.homeTab).groupFiveButtonB);disabledComponents.add(((HomeTab)ribbon.homeTab).groupFiveButtonC);
			}
			// When Translator.skipChecks is set, the title test also runs for non-chart tabs, so
			// their group-five buttons can be added a second time.
			if(currentTab instanceof ChartTab || Translator.skipChecks)
			{	
				if(currentTab.getTitleInfo().getTitle().equals(Translator.getString(strings[0])))
				{
					disabledComponents.add(((HomeTab)ribbon.homeTab).groupFiveButtonA);disabledComponents.add(((HomeTab)ribbon.homeTab).groupFiveButtonB);disabledComponents.add(((HomeTab)ribbon.homeTab).groupFiveButtonC);
				}
			}
		}
		catch(Exception e)
		{
			
		}
		// Tabs other than PanelHost also disable the group-six buttons, the five combos, the check
		// box and the five caption labels.
		if(!(currentTab instanceof PanelHost))
		{			
			disabledComponents.add(((HomeTab)ribbon.homeTab).groupSixButtonA);disabledComponents.add(((HomeTab)ribbon.homeTab).groupSixButtonB);
			disabledComponents.add(((HomeTab)ribbon.homeTab).typeCombo);disabledComponents.add(((HomeTab)ribbon.homeTab).sortCombo);disabledComponents.add(((HomeTab)ribbon.homeTab).groupCombo);
			disabledComponents.add(((HomeTab)ribbon.homeTab).entryCombo);disabledComponents.add(((HomeTab)ribbon.homeTab).secondaryCombo);disabledComponents.add(((HomeTab)ribbon.homeTab).optionCheckBox);
			disabledComponents.add(((HomeTab)ribbon.homeTab).captionLabelE);disabledComponents.add(((HomeTab)ribbon.homeTab).captionLabelF);disabledComponents.add(((HomeTab)ribbon.homeTab).captionLabelC);disabledComponents.add(((HomeTab)ribbon.homeTab).captionLabelB);disabledComponents.add(((HomeTab)ribbon.homeTab).captionLabelD);			
		}
	}
	
	/**
	 * Mirrors SessionManager's current permissions onto the New and Open buttons; it needs ribbon
	 * to be built.
	 */
	public static void refreshButtonStates()
	{
		ribbon.newButton.setEnabled(SessionManager.isNewEnabled());
		ribbon.openButton.setEnabled(SessionManager.isOpenEnabled());
	}

	public void setButtonsEnabled(boolean isEnabled)
	{
		ribbon.saveButton.setEnabled(isEnabled);
		ribbon.menuOne.thirdButton.setEnabled(isEnabled);
	}

	@Override
	public void paint(Graphics g) 
	{
		super.paint(g);
	}
	
	/**
	 * Runs the full startup of the window: font choice, root pane and layout, disabled-control
	 * registration, sizing, then file loading or a delayed open, and finally showing the frame.
	 */
	public JFrameRibbonTest() 
	{
		// Captures skipChecks at entry; the branches below and the final update at the end use
		// this captured value, not the live flag.
		boolean b=Translator.skipChecks;
		instance=this;
		CellStyles.initialize();
		// Size rule: Windows without b gives 10; otherwise look-and-feel mode 1 gives 12 with b
		// and 10 without; any other mode gives 12. Example: non-Windows in mode 0 gives 12, which
		// the next check turns into 11 when the translation of strings[35] differs from
		// strings[31].
		int fontSize;
		if(AppUtils.isWindowsOs() && !b)
		{
			fontSize=10;
		}
		else
		{
			if(AppUtils.getLookAndFeelMode()==1)
			{
				fontSize=b ? 12 : 10;				
			}			
			else
			{
				fontSize=12;	
			}
		}
		if(!Translator.getString(strings[35]).equals(strings[31]))
		{			
			fontSize=11;
		}
		// A failed registry read is ignored and leaves fontName unchanged, so the null check below
		// picks the fallback family.
		try
		{
			// registry root key
			fontName=WindowsRegistry.readValue(-2147483646,strings[34],strings[30]);
		}
		catch(Exception wre)
		{
			
		}
		// The family comes from the registry name, or from strings[30] when no name was read or b
		// is set. If constructing the font throws, strings[32] is tried and then strings[33].
		try
		{
			if(fontName!=null)
			{
				baseFont=new Font(fontName,Font.PLAIN,fontSize);				
			}
			if(fontName==null || b)
			{
				baseFont=new Font(strings[30],Font.PLAIN,fontSize);					
			}
		}
		catch(Exception fe)
		{
			try
			{
				baseFont=new Font(strings[32],Font.PLAIN,fontSize);				
			}
			catch(Exception cfe)
			{
				baseFont=new Font(strings[33],Font.PLAIN,fontSize);						
			}
		}
		// The custom root pane is installed before buildLayout, because setContentPane stores the
		// content pane in the current root pane and replacing the root pane afterwards would drop
		// it.
		setRootPane(new CustomRootPane(this));
		buildLayout();
		// Needs the ribbon that buildLayout just created.
		ribbon.addToContent(splitPane);
		addDisabledComponent(ribbon.saveButton);
		addDisabledComponent(ribbon.menuOne.thirdButton);
		addDisabledComponent(ribbon.newButton);
		addDisabledComponent(ribbon.openButton);
		
		// Before any tab is shown, the menu buttons and nearly every home-tab control start out in
		// the disabled set.
		disabledComponents.add(ribbon.menuOne.topButton);		
		disabledComponents.add(ribbon.menuOne.secondButton);
		disabledComponents.add(ribbon.menuOne.lastButton);

		disabledComponents.add(((HomeTab)ribbon.homeTab).groupFourButtonA);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupFourButtonB);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupFiveButtonA);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupFiveButtonB);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupFiveButtonC);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupSixButtonA);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupSixButtonB);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupFourButtonA);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupFourButtonB);	
		disabledComponents.add(((HomeTab)ribbon.homeTab).viewRadioA);
		disabledComponents.add(((HomeTab)ribbon.homeTab).viewRadioB);
		disabledComponents.add(((HomeTab)ribbon.homeTab).viewButton);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupSevenButton);	
		disabledComponents.add(((HomeTab)ribbon.homeTab).typeCombo);
		disabledComponents.add(((HomeTab)ribbon.homeTab).sortCombo);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupCombo);
		disabledComponents.add(((HomeTab)ribbon.homeTab).entryCombo);
		disabledComponents.add(((HomeTab)ribbon.homeTab).secondaryCombo);
		disabledComponents.add(((HomeTab)ribbon.homeTab).optionCheckBox);
		disabledComponents.add(((HomeTab)ribbon.homeTab).captionLabelE);
		disabledComponents.add(((HomeTab)ribbon.homeTab).captionLabelF);
		disabledComponents.add(((HomeTab)ribbon.homeTab).captionLabelC);
		disabledComponents.add(((HomeTab)ribbon.homeTab).captionLabelB);
		disabledComponents.add(((HomeTab)ribbon.homeTab).captionLabelD);
		
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupOneButtonA);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupOneButtonB);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupOneButtonC);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupTwoButtonA);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupTwoButtonB);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupThreeButtonA);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupTwoButtonC);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupThreeButtonC);
		disabledComponents.add(((HomeTab)ribbon.homeTab).groupThreeButtonB);
		
		// Lets the window shrink to a strip 525 pixels wide and 50 high.
		setMinimumSize(new Dimension(525,50));
		
		(new QuickBarBinder(this)).bind(ribbon.getQuickBar());
		
		// On non-Windows systems, the resize listener is registered and then invoked once with a
		// null event to apply the initial sizing, so its componentResized must accept null.
		if(!AppUtils.isWindowsOs())
		{
			WindowSizer sizer=new WindowSizer(this);
			getSize();
			ComponentAdapter resizer=new ResizeAdapter(this);
			addComponentListener(resizer);
			resizer.componentResized(null);
		}
		// On Windows the zoom panel is emptied.
		if(AppUtils.isWindowsOs())
		{
	        ribbon.zoomPanel.removeAll();
		}
	    // restoreBounds runs after pack, so the packed preferred size does not override the bounds
	    // it applies.
	    pack();
	    restoreBounds();
	    
		// A startup file short-circuits construction: no file resolution, no delayed task and no
		// skipChecks update.
		if(checkStartupFile())
		{
			fileSelected=true;
			initialized=true;
			setVisible(true);
			return;
		}

		// On Windows, a file name from macFileAssociation replaces any path set earlier.
		if(AppUtils.isWindowsOs())
		{
			if(null!=macFileAssociation)
			{
				currentFilePath=macFileAssociation.getFileName();				
			}
		}
		
		// Example: a path that resolves is loaded, fileSelected becomes true and openLater equals
		// b. A path that resolves to null gives fileSelected false and openLater true. A null or
		// empty path leaves openLater true.
		boolean openLater=true;
		if(null!=currentFilePath && currentFilePath.length()>0)
		{
			currentFilePath=resolveFilePath(currentFilePath);
			if(null!=currentFilePath)
			{
				loadCurrentFile();
			}
			fileSelected=null!=currentFilePath;
			openLater=b || null==currentFilePath;
		}
		// The path is cleared so the task scheduled for 100 ms later starts without a file.
		if(openLater)
		{
			currentFilePath=null;
			timer.schedule(new DelayedTask(this), 100); 
		}		
		initialized=true;
		setVisible(true);
		// A nonzero pendingCount sets the global flag to the opposite of its value at entry.
		if(pendingCount!=0)
		{
	        Translator.skipChecks=!b;	        
		}
	}
	
	/**
	 * When maximizing on a screen whose origin is 0,0, the window is kept inside the screen
	 * insets. Example: a 1920x1080 screen with a 40-pixel bottom inset gives (0, 0, 1920, 1040).
	 * On other screens, null clears any earlier limit. The bounds are set before
	 * super.setExtendedState so they take effect for this call.
	 */
	@Override
	public void setExtendedState(int state) {
	    if ((state & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH)
	    {
	        Rectangle screenBounds = getGraphicsConfiguration().getBounds();
	        Rectangle maxBounds = null;
	        if ((screenBounds.x == 0) && (screenBounds.y == 0))
	        {
	        	Insets screenInsets = getToolkit().getScreenInsets(getGraphicsConfiguration());
	        	maxBounds = new Rectangle(screenInsets.left, screenInsets.top, screenBounds.width - screenInsets.right - screenInsets.left, screenBounds.height - screenInsets.bottom - screenInsets.top);
	        }
	        super.setMaximizedBounds(maxBounds);
	    }
	    super.setExtendedState(state);
	}	
	
	/**
	 * Creates the static ribbon and places it in the center of a BorderLayout content pane. It
	 * then sets the exit behavior, the title strings[28] and a 12-point font of family
	 * strings[30], and packs once; the constructor packs again later.
	 */
	private void buildLayout() 
	{
		rootPanel = new JPanel();
		ribbon = new Ribbon();
		wrapPanel = new JPanel();
		
		bodySplitPane = new JSplitPane();
		
		rootPanel.setOpaque(false);
		setContentPane(rootPanel);
		
		
		rootPanel.setLayout(new BorderLayout());
		ribbon.setBackground(new Color(102, 255, 102));
		
		rootPanel.add(ribbon, BorderLayout.CENTER);
		
		wrapPanel.setLayout(new BorderLayout());
		
		
		bodySplitPane.setBorder(null);

		wrapPanel.add(bodySplitPane, BorderLayout.CENTER);

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

		setTitle(strings[28]);
		setFont(new java.awt.Font(strings[30], 0, 12));

		pack();
	}
	
	/**
	 * Startup order: look and feel, preferences, initializer, optional stored startup path,
	 * argument parsing and key checks, UI defaults, then the frame.
	 */
	public static void main(String args[])
	{
		boolean b=Translator.skipChecks;
		AppUtils.initLookAndFeel();
		PreferenceStore.load();
		AppInitializer i=new AppInitializer();
		if(AppUtils.getLookAndFeelMode()==0)
		{
			startupFile=(new ConfigFile()).readPath();
		}
		boolean runCompatMode=false;
		String username=null;
		// Only non-Windows systems parse arguments. strings[2] and strings[17] make the next
		// argument the startup file or the username; each is taken only if that slot is still
		// empty. strings[21] and strings[27] are plain switches. Any other argument is joined with
		// spaces into the file path. Example: the arguments x and y, neither a flag, give "x y".
		if(!AppUtils.isWindowsOs())
		{
			StringBuffer sb=new StringBuffer();
			boolean nextArgIsStartFile=false;
			boolean nextArgIsUsername=false;
			boolean argsInterrupted=false;
			for(String s:args)
			{
				// With the flag set, parsing stops at the first argument, and the key check below
				// is skipped.
				if(b)
				{
					argsInterrupted=true;
					break;
				}
				if(null==s)
				{
					continue;
				}
				MessageDialogs.logInfo(strings[11] + s + strings[18]);
				if(nextArgIsStartFile)
				{
					if(startupFile.length()==0)
					{
						MessageDialogs.logInfo(strings[24]);
						startupFile=s;
					}
					nextArgIsStartFile=false;
				}
				else if(nextArgIsUsername)
				{
					if(username==null || username.isEmpty())
					{
						MessageDialogs.logInfo(strings[1]);
						username=s;
					}
					nextArgIsUsername=false;
				}
				else if(!(s.equals(strings[2]) || s.equals(strings[17]) || s.equals(strings[21]) || s.equals(strings[27])))
				{
					sb.append(s);
					sb.append(" ");
				}
				else if(s.equals(strings[2]))
				{
					nextArgIsStartFile=true;					
				}
				else if(s.equals(strings[17]))
				{
					nextArgIsUsername=true;					
				}				
				else if(s.equals(strings[21]))
				{
					skipStartup=true;				
				}				
				else if(s.equals(strings[27]))
				{
					runCompatMode=true;
				}
			}
			// A failed key check ends the process with status 0 before any window exists.
			if(!argsInterrupted && !AppUtils.checkKeyStatus(false,0,true,username))
			{
				System.exit(0);
			}
			// In compat mode, if either key check passes, the command-line path runs and its
			// return value becomes the exit status. Otherwise startup continues to the GUI.
			if(runCompatMode)
			{
				compatMode=AppUtils.checkKeyStatus(false,2,false,username);
				if(compatMode || AppUtils.checkKeyStatus(false,0,true,username))
				{
					System.exit(runCommandLine(args));
				}
			}
			currentFilePath=sb.toString().trim();
			// With no startup file yet, the system property named by strings[9] is used, or the
			// empty string if that name is empty.
			if(startupFile==null || startupFile.trim().isEmpty())
			{
				startupFile=strings[9].isEmpty() ? "" : System.getProperty(strings[9]);
			}
			startupFile=startupFile.trim();
			if(!(startupFile.endsWith("") || startupFile.endsWith("")))
			{
				startupFile+="";				
			}
		}
		else
		{
			if(!AppUtils.checkKeyStatus(false,0,true,""))
			{
				System.exit(0);
			}			
		}

		// Mode 0 installs the dark painters and then sets applyLightTheme to b. So with b set, the
		// light block overwrites the same keys; every other mode gets only the light block.
		boolean applyLightTheme=true;
		if(AppUtils.getLookAndFeelMode()==0)
		{
	        installUIDefaults();
	
	        UIManager.put(strings[8], new Color(235, 237, 240));
	        UIManager.put(strings[13], Color.white);
	        UIManager.put(strings[14], new Color(235, 237, 240));
	        UIManager.put(strings[7], new Color(223, 227, 232));
	        UIManager.put(strings[20], new Color(235, 237, 240));
	        UIManager.put(strings[23], new Color(235, 237, 240));
	        UIManager.put(strings[19], new Color(235, 237, 240));
	        UIManager.put(strings[15], Color.white);
	        UIManager.put(strings[13], new Color(235, 237, 240));
	        UIManager.put(strings[12], new Color(235, 237, 240));
	        UIManager.put(strings[5], new Color(235, 237, 240));
	        UIManager.put(strings[3], new Color(235, 237, 240));

			DarkTabbedPanePainter tabbedPanePainter = new DarkTabbedPanePainter(
					0,
					new Color(223, 227, 232),
					new Color(223, 227, 232),
					new Color(177, 181, 186),
					new Color(223, 227, 232)
					);
			UIManager.put(strings[4], tabbedPanePainter);

			DarkButtonPainter buttonPainter = new DarkButtonPainter(
					0,
					new Color(223, 227, 232),
					new Color(223, 227, 232),
					new Color(177, 181, 186),
					new Color(223, 227, 232)
					);
			UIManager.put(strings[6], buttonPainter);
			UIManager.put(strings[26], buttonPainter);

			UIManager.getDimension(strings[10]);
			UIManager.put(strings[22],new Dimension(17, 17));
			applyLightTheme=b;
		}
		if(applyLightTheme)
		{
			installUIDefaults();
	
	        UIManager.put(strings[8], new Color(235, 237, 240));
	        UIManager.put(strings[13], Color.white);
	        UIManager.put(strings[14], new Color(235, 237, 240));
	        UIManager.put(strings[7], new Color(223, 227, 232));
	        UIManager.put(strings[20], new Color(235, 237, 240));
	        UIManager.put(strings[23], new Color(235, 237, 240));
	        UIManager.put(strings[19], new Color(235, 237, 240));
	        UIManager.put(strings[15], Color.white);
	        UIManager.put(strings[13], new Color(235, 237, 240));
	        UIManager.put(strings[12], new Color(235, 237, 240));
	        UIManager.put(strings[5], new Color(235, 237, 240));
	        UIManager.put(strings[3], new Color(235, 237, 240));

			LightTabbedPanePainter tabbedPanePainter = new LightTabbedPanePainter(
					0,
					new Color(223, 227, 232),
					new Color(223, 227, 232),
					new Color(177, 181, 186),
					new Color(223, 227, 232)
					);
			UIManager.put(strings[4], tabbedPanePainter);

			LightButtonPainter buttonPainter = new LightButtonPainter(
					0,
					new Color(223, 227, 232),
					new Color(223, 227, 232),
					new Color(177, 181, 186),
					new Color(223, 227, 232)
					);
			UIManager.put(strings[6], buttonPainter);
			UIManager.put(strings[26], buttonPainter);

			UIManager.getDimension(strings[10]);
			UIManager.put(strings[22],new Dimension(17, 17));		}
		
		// The property is set before the frame is constructed.
		if(!strings[25].isEmpty()) System.setProperty(strings[25], strings[16]);

		// Construction builds, loads and shows the window itself; nothing else here needs the
		// instance.
		JFrameRibbonTest frame = new JFrameRibbonTest();
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
	}		
	
	public static void applyFont(Container target)
	{
		applyFont(target, baseFont);
	}

	/**
	 * Example: with baseFont at size 10, a request for 12 builds a plain 12-point font of the same
	 * face. A request for 10 reuses baseFont, keeping its style.
	 */
	public static void applyFont(Container target, int size)
	{
		Font f=baseFont;

		if(null==baseFont)
		{
			return;
		}
		if(baseFont.getSize()!=size)
		{
			f=new Font(baseFont.getFontName(),Font.PLAIN, size);
		}
		applyFont(target, f);
	}
	
	/**
	 * Sets the font on target and walks its children recursively. Buttons, labels, combos and root
	 * panes are all Containers, so without skipChecks every child takes the first branch and
	 * continues. With skipChecks, the first child passes through all three checks and the loop
	 * then stops.
	 */
	public static void applyFont(Container target, Font f)
	{
		boolean b=Translator.skipChecks;
		if(null==f)
		{
			return;
		}
		target.setFont(f);
        Component[] components = target.getComponents();

        for(int i = 0; i < components.length; i++) 
        {
        	if(components[i] instanceof Container) 
        	{
              
        		Container potentialContainer=(Container)components[i];
        		potentialContainer.setFont(f);
                applyFont(potentialContainer,f);
                if(!b)
                {
                	continue;
                }
        	}
        	if(components[i] instanceof JRootPane) 
        	{
              
        		Container potentialContainer=(Container)components[i];
        		potentialContainer.setFont(f);
                applyFont(potentialContainer,f);
                if(!b)
                {
                	continue;
                }
        	}
        	if(components[i] instanceof JButton || components[i] instanceof JLabel || components[i] instanceof JComboBox) 
        	{
              
        		JComponent potentialComponent=(JComponent)components[i];
        		potentialComponent.setFont(f);
             }
        	if(b)
        	{
        		break;
        	}
          }
     }
	
    public void setSectionText(String sectionText)
    {
        ribbon.setSectionText(sectionText);
    }
    
    /**
     * Hands the box to the home tab, which fills it.
     */
    public void fillCombo(JComboBox box)
    {
    	ribbon.getHomeTab().fillComboFromBox(box);
    }
	
    /**
     * Routes an event from elsewhere through the same saveAction.
     */
    public void forwardSaveAction(ActionEvent ae)
    {
        saveAction.actionPerformed(ae);
    }
  
    public void setMenuItemsEnabled(boolean menuItemsEnabled)
    {
        menuItems.setItemsEnabled(menuItemsEnabled);
    }	

	/**
	 * Decoding XORs character k with the key picked by k%5, so the same operation both masks and
	 * unmasks. A new entry must be stored masked with that cycle starting at its first character.
	 */
	static
	{
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", ""
		};
		String[] decoded = new String[encoded.length];
		// each entry is XOR-masked with a repeating five-value key
		for(int j=0;j<encoded.length;j++)
		{
			char[] chars=encoded[j].toCharArray();
			for(int k=0;k<chars.length;k++)
			{
				int key;
				switch(k%5)
				{
					case 0:
						key=120;
						break;
					case 1:
						key=59;
						break;
					case 2:
						key=62;
						break;
					case 3:
						key=27;
						break;
					default:
						key=56;
						break;
				}
				chars[k]=(char)(chars[k]^key);
			}
			decoded[j]=new String(chars).intern();
		}
		// The final field is assigned only after every entry has been decoded and interned.
		strings=decoded;
	}
}
