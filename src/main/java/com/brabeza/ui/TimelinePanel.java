/*
 * Paints a two-row, 30-pixel-high date ruler for a DataTablePanel, converting dates to x positions
 * through the Timeline held by the owner's TimeScaleModel. The constructor picks colours, date
 * formats and the ruler font, and takes the model from the owner; refresh() re-reads the model and
 * re-runs layout and painting. paintComponent chooses by the model's level, from 0 (weeks over
 * weekday letters) to 4 (years over month letters). It draws a labelled top row above y 15 and a
 * finer bottom row below it, each ending where x passes the end date's position. getPreferredSize
 * makes the panel as wide as that position.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

public class TimelinePanel extends JPanel {
	DataTablePanel owner; 
	/**
	 * Cached from owner.getRowIndex(); it goes stale until refresh() fetches it again.
	 */
	TimeScaleModel model;
	
	Color background = null;
	Color gridColor = null;
	Color textColor = null;
	SimpleDateFormat dayFormat = null;
	SimpleDateFormat monthFormat = null;
	SimpleDateFormat quarterFormat = null;
	SimpleDateFormat halfYearFormat = null;
	SimpleDateFormat yearFormat = null;
	Font rulerFont = null;
	
	/**
	 * Holds one letter per bottom-row column at level 0; letterAt falls back to the locale's names
	 * when the string is too short.
	 */
	final String weekdayLetters = Translator.getString(strings[2]);
	final String monthLetters = Translator.getString(strings[5]);
	
	public TimelinePanel(DataTablePanel owner) {
		super();

		// Read once, so the branch choice stays fixed for the rest of construction.
		final int v = DataTablePanel.branchFlag;

		// In ribbon mode the ruler gets a light blue-grey background; with v at zero the block
		// exits here, otherwise the plain grey below overwrites it.
		colors: {
			if (SPVFrame.isRibbonMode()) {
				background = new Color(223,227,232); 
				gridColor = new Color(120,120,120); 
				textColor = Color.BLACK;
				if (v == 0) break colors;
			}
			background = new Color(200,200,200); 
			gridColor = new Color(120,120,120); 
			textColor = Color.BLACK;
		}

		// Each pattern comes from the string table; an empty entry gives the locale's short date
		// format.
		dayFormat = createFormat(strings[6]);
		monthFormat = createFormat(strings[4]);
        quarterFormat = createFormat(strings[1]);
		halfYearFormat = createFormat(strings[0]);
		yearFormat = createFormat(strings[3]);
		rulerFont = new Font(AppUtils.getFont().getName(), Font.PLAIN, 10);

		this.owner = owner;
		model = owner.getRowIndex(); 
        setDoubleBuffered(false);

        // A non-zero pendingCount raises the shared branchFlag by one, which changes how every
        // later paint that reads it draws.
        if (SPVFrame.pendingCount!=0 ) DataTablePanel.branchFlag=v+1;
	}
	
	public void refresh() {
		model = owner.getRowIndex();
		// revalidate makes the layout ask getPreferredSize again, since the end date's x position
		// may have changed.
		revalidate();
		repaint();
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		final int v=DataTablePanel.branchFlag;
		Graphics2D g2d = (Graphics2D)g;

	    // Set before super.paintComponent so that the fill uses the ruler colour.
	    setBackground(background);
		
	    super.paintComponent(g2d);
	    
		Timeline timeline = model.getTimeline();		
	    // Without a timeline only the background is painted.
	    if (timeline==null) return;
	    
        GregorianCalendar calendar;
	    Line2D line;
        float  yt,yb,t,xa,xb;
	    int linex,liney;
	    Date date,end;
		
	    // The left edge, x 0, fixes the first date, and the calendar starts there.
	    date = timeline.getDate(xa=0);
	    calendar = new GregorianCalendar();
	    calendar.setTime(date);
	    end = model.getEnd();
	    
	    // With a non-zero branch flag each level falls through into the next one.
		switch (model.getLevel()) {
		case 0:
			// Draws the divider at y 15 from x 0 to the end date; top labels sit at y 13 and
			// bottom labels at y 28.
			xb=timeline.getX(end);
			liney=15;
			g2d.setPaint(gridColor);
			line = new Line2D.Float(xa, liney, xb, liney);
			g2d.draw(line);
			
			linex=(int)timeline.getX(end);
			liney=15;
			g2d.setFont(rulerFont);
			// Counts bottom-row columns from the left edge.
			int dayIndex=0;
			yt=0;
			yb=30;
			date=timeline.getDate(xa);
			t=0;
			while (true) {
				// Past the end, one closing tick is drawn at t, and yt drops to 15 so the
				// bottom-row ticks start at the divider.
				if (!(t<=linex)) {
					g2d.setPaint(gridColor);
					line.setLine(t,yt,t,yb);
					g2d.draw(line);
					yt=liney;
					break;
				}
				String df=dayFormat.format(date);
				g2d.setPaint(textColor);
				g2d.drawString(df, t+2, liney-2);
				g2d.setPaint(gridColor);
				line.setLine(t,yt,t,yb);
				g2d.draw(line);
				calendar.add(Calendar.DAY_OF_MONTH,7);
				date=calendar.getTime();
				// Steps one week: if unitWidth returns 12 for the new date, the next label lies 84
				// pixels further on.
				t+=7*model.unitWidth(calendar);
				if (v!=0) break;
			}

			t=0;
			do {
				if (!(t<=linex)) return;
				// The letter comes from the column count, not the calendar, so column 0 and column
				// 7 both get letter 0; the fallback name starts at Sunday.
				int weekday=dayIndex%7;
				g2d.setPaint(textColor);
				g2d.drawString(letterAt(weekdayLetters, weekday, SYMBOLS.getShortWeekdays()[Calendar.SUNDAY+weekday]), t+3, yb-2);
				g2d.setPaint(gridColor);
				line.setLine(t,yt,t,yb);
				g2d.draw(line);
				dayIndex++;
				// Each column's width is measured at the date under its left edge.
				calendar.setTime(timeline.getDate(t));
				t+=model.unitWidth(calendar);
			} while (v==0);

		case 1:
			xb=timeline.getX(end);
			liney=15;
			g2d.setPaint(gridColor);
			line = new Line2D.Float(xa, liney, xb, liney);
			g2d.draw(line);
			
			linex=(int)timeline.getX(end);
			liney=15;
			g2d.setFont(rulerFont);
			yt=0;
			yb=30;
			date=timeline.getDate(xa);
			t=0;
			while (true) {
				if (!(t<=linex)) {
					g2d.setPaint(gridColor);
					// At levels 1 to 4 the closing tick is drawn at the end position, not at t.
					line.setLine(linex,yt,linex,yb);
					g2d.draw(line);
					yt=liney;
					break;
				}
				String df=monthFormat.format(date);
				g2d.setPaint(textColor);
				g2d.drawString(df, t+2, liney-2);
				g2d.setPaint(gridColor);
				line.setLine(t,yt,t,liney);
				g2d.draw(line);
				calendar.setTime(date);
				// Moves to the next month and truncates the calendar; t is then that date's
				// timeline position, so months of different lengths get different widths.
				calendar.set(Calendar.MONTH,calendar.get(Calendar.MONTH)+1);
				CalendarUtil.truncate(calendar,true);
				date=calendar.getTime();
				t=timeline.getX(date);
				if (v!=0) break;
			}

			t=0;
			do {
				if (!(t<=linex)) return;
				calendar.setTime(timeline.getDate(t));
				String df = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
				g2d.setPaint(textColor);
				g2d.drawString(df, t+3, yb-2);
				g2d.setPaint(gridColor);
				line.setLine(t,yt,t,yb);
				g2d.draw(line);
				// Day numbers are placed every third unit.
				t=t+3*model.unitWidth(calendar);
			} while (v==0);

		case 2:
			xb=timeline.getX(end);
			liney=15;
			g2d.setPaint(gridColor);
			line = new Line2D.Float(xa, liney, xb, liney);
			g2d.draw(line);
			
			linex=(int)timeline.getX(end);
			liney=15;
			g2d.setFont(rulerFont);
			yt=0;
			yb=30;
			date=timeline.getDate(xa);
			t=0;
			while (true) {
				if (!(t<=linex)) {
					g2d.setPaint(gridColor);
					line.setLine(linex,yt,linex,yb);
					g2d.draw(line);
					yt=liney;
					break;
				}
				// Steps month by month as at level 1, but labels each step with quarterFormat.
				String df=quarterFormat.format(date);
				g2d.setPaint(textColor);
				g2d.drawString(df, t+2, liney-2);
				g2d.setPaint(gridColor);
				line.setLine(t,yt,t,liney);
				g2d.draw(line);
				calendar.setTime(date);
				calendar.set(Calendar.MONTH,calendar.get(Calendar.MONTH)+1);
				CalendarUtil.truncate(calendar,true);
				date=calendar.getTime();
				t=timeline.getX(date);
				if (v!=0) break;
			}

			t=0;
			do {
				if (!(t<=linex)) return;
				calendar.setTime(timeline.getDate(t));
				String df = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
				g2d.setPaint(textColor);
				g2d.drawString(df, t+3, yb-2);
				g2d.setPaint(gridColor);
				line.setLine(t,yt,t,yb);
				g2d.draw(line);
				// Day numbers are placed every seventh unit.
				t=t+7*model.unitWidth(calendar);
			} while (v==0);

	    case 3:
			xb=timeline.getX(end);
			liney=15;
			g2d.setPaint(gridColor);
			line = new Line2D.Float(xa, liney, xb, liney);
			g2d.draw(line);

			linex=(int)timeline.getX(end);
			liney=15;
			g2d.setFont(rulerFont);
			yt=0;
			yb=30;
			date=timeline.getDate(xa);
			t=0;
			while (true) {
				if (!(t<=linex)) {
					g2d.setPaint(gridColor);
					line.setLine(linex,yt,linex,yb);
					g2d.draw(line);
					yt=liney;
					break;
				}
				calendar.setTime(date);
				// The quarter comes from the month via CalendarUtil and is shown with the year
				// through formatCountLabel.
				int quarter=CalendarUtil.getQuarter(calendar.get(Calendar.MONTH)); 
				String df=Translator.formatCountLabel(quarter, calendar.get(Calendar.YEAR));
				g2d.setPaint(textColor);
				g2d.drawString(df, t+2, liney-2);
				g2d.setPaint(gridColor);
				line.setLine(t,yt,t,liney);
				g2d.draw(line);
				quarter++;
				if (v!=0) {
					yt=quarter;
					break;
				}
				// After quarter 4, the next label starts in January of the next year; otherwise
				// the month is quarter*3-3, so quarter 3 gives month 6, July, counted from zero.
				if (quarter>4) { 
					calendar.add(Calendar.YEAR,1);
					calendar.set(Calendar.MONTH,0);
					if (v!=0) calendar.set(Calendar.MONTH,quarter*3-3);
				} else
					calendar.set(Calendar.MONTH,quarter*3-3);
				
				CalendarUtil.truncate(calendar,true);
				date=calendar.getTime();
				t=timeline.getX(date);
			}

			t=0;
			do {
				if (!(t<=linex)) return;
				date=timeline.getDate(t);
				calendar.setTime(date);
				// Each bottom-row month is labelled with halfYearFormat, stepping one calendar
				// month at a time.
				String df=halfYearFormat.format(date);
				g2d.setPaint(textColor);
				g2d.drawString(df, t+3, yb-2);
				g2d.setPaint(gridColor);
				line.setLine(t,yt,t,yb);
				g2d.draw(line);
				calendar.add(Calendar.MONTH,1);
				t=timeline.getX(calendar.getTime());
			} while (v==0);

	    case 4:
			xb=timeline.getX(end);
			liney=15;
			g2d.setPaint(gridColor);
			line = new Line2D.Float(xa, liney, xb, liney);
			g2d.draw(line);
			
			linex=(int)timeline.getX(end);
			liney=15;
			g2d.setFont(rulerFont);
			yt=0;
			yb=30;
			date=timeline.getDate(xa);
			t=0;
			while (true) {
				if (!(t<=linex)) {
					g2d.setPaint(gridColor);
					line.setLine(linex,yt,linex,yb);
					g2d.draw(line);
					yt=liney;
					break;
				}
				calendar.setTime(date);
				// Labels each year, then moves to January of the next year.
				String df=yearFormat.format(date);
				g2d.setPaint(textColor);
				g2d.drawString(df, t+2, liney-2);
				g2d.setPaint(gridColor);
				line.setLine(t,yt,t,liney);
				g2d.draw(line);
				calendar.add(Calendar.YEAR,1);
				calendar.set(Calendar.MONTH,0);
				CalendarUtil.truncate(calendar,true);
				date=calendar.getTime();
				t=timeline.getX(date);
				if (v!=0) break;
			}

			t=0;
			do {
				if (!(t<=linex)) return;
				calendar.setTime(timeline.getDate(t));
				// The month index, 0 to 11, picks the letter; the fallback uses the first letter
				// of the locale's short month name.
				int month=calendar.get(Calendar.MONTH);
				g2d.setPaint(textColor);
				g2d.drawString(letterAt(monthLetters, month, SYMBOLS.getShortMonths()[month]), t+5, yb-2);
				g2d.setPaint(gridColor);
				line.setLine(t,yt,t,yb);
				g2d.draw(line);
				calendar.add(Calendar.MONTH,1);
				t=timeline.getX(calendar.getTime());
			} while (v==0);
			return;

		default:
			return;
		}
	}

	/**
	 * Built once for the default locale and used only for fallback weekday and month names.
	 */
	private static final DateFormatSymbols SYMBOLS = new DateFormatSymbols();

	/** A formatter for the pattern, or the locale's short date format when the pattern is empty. */
	private static SimpleDateFormat createFormat(String pattern) {
		if (pattern.isEmpty()) {
			return (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
		}
		return new SimpleDateFormat(pattern);
	}

	/** The letter at index of letters, or the first letter of the locale's name when letters is too short. */
	private static String letterAt(String letters, int index, String name) {
		if (index < letters.length()) {
			return letters.substring(index, index+1);
		}
		// When the locale name is also empty, the label is empty.
		return name.isEmpty() ? "" : name.substring(0, 1);
	}

    @Override
    public Dimension getPreferredSize() {
		// The height of 30 matches the bottom edge, yb, used in paintComponent.
		if (model.getTimeline()!=null) {
			int width = (int)model.getTimeline().getX(model.getEnd());
			return new Dimension(width, 30);
		} else
			return super.getPreferredSize();
	}

	// Obfuscated string table, decoded when the class is loaded.
	private static final String[] strings = {
	    xorString("".toCharArray()),
	    xorString("".toCharArray()),
	    xorString("".toCharArray()),
	    xorString("".toCharArray()),
	    xorString("".toCharArray()),
	    xorString("".toCharArray()),
	    xorString("".toCharArray())
	};

/**
 * XORs each character in place with a key chosen by its position modulo 5; for example, position 6
 * uses the key for 1, which is 101.
 */
private static String xorString(char[] chars) {
	for (int count=0, key; count < chars.length; ++count) {
		char c = chars[count];
		switch (count%5) {
		case 0: key = 12;
		break;
		case 1: key = 101;
		break;
		case 2: key = 21;
		break;
		case 3: key = 117;
		break;
		default: key = 58;
		}
		chars[count] = (char)(c ^ key);
	}
	return new String(chars).intern();
}
}
