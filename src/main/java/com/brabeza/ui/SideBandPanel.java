package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;

import javax.swing.JPanel;

/**
 * Panel beside a chart that draws the label of the item selected, a legend and a value scale.
 */
public class SideBandPanel extends JPanel {

	private final int headerHeight = 40;

	private final int pad = 10;
	private final int gap = 10;

	private final int narrowWidth = 110;
	private final int wideWidth = 130;

	private final int inset = 5;
	private final int tick = 10;

	private final int baseY = 250;
	private final int spacing = 10;
	private final int labelOffset = 25;

	private static int originX;
	private static int scrollOffset;
	private static boolean needsRepaint;

	private ChartView source = null;
	private DataSnapshot model = null;

	Date currentDate = null;
	Timeline timeScale = null;

	/* Records the graphics and text to paint */
	Painter painter = null;

	// Fonts and colors, set up in setupGraphics()
	private Font boldFont = null;
	private Font regularFont = null;
	private Font smallFont = null;

	private Color textColor = null;
	private Color backgroundColor = null;
	private Color accentColor = null;
	private Color highlightColor = null;
	private Color alertColor = null;
	private Color alertBackground = null;

	boolean boldLabel = true;
	String label = "";

	private static final String[] labels;

	static {
		labels = new String[] { decode(""), decode(""), decode("") };
		scrollOffset = 0;
		needsRepaint = true;
	}

	// Strings are stored XOR-encoded with a repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 113;
				break;
			case 1:
				key = 5;
				break;
			case 2:
				key = 9;
				break;
			case 3:
				key = 77;
				break;
			default:
				key = 43;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public SideBandPanel(ChartView source) {
		this.source = source;
		this.model = source.getSnapshot();
		this.painter = new Painter();
	}

	/**
	 * Sets up colors and fonts for drawing
	 */
	public void setupGraphics() {
		this.textColor = new Color(0, 0, 0);
		this.backgroundColor = new Color(255, 255, 255);
		this.accentColor = new Color(0, 0, 255);
		this.highlightColor = new Color(200, 200, 255);
		this.alertColor = new Color(255, 0, 0);
		this.alertBackground = new Color(255, 200, 200);
		this.boldFont = new Font(AppUtils.getFont().getName(), Font.BOLD, 12);
		this.regularFont = new Font(AppUtils.getFont().getName(), Font.PLAIN, 12);
		this.smallFont = new Font(AppUtils.getFont().getName(), Font.PLAIN, 11);
		this.setDoubleBuffered(false);
	}

	/**
	 * Handles repaint requests
	 */
	public void refresh() {
		this.revalidate();
		this.repaint();
	}

	public void setNeedsRepaint(boolean needs) {
		SideBandPanel.needsRepaint = needs;
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	@Override
	protected synchronized void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		originX = this.source.getAxisX();
		this.setBackground(this.backgroundColor);
		super.paintComponent(g2d);
		this.currentDate = this.model.getCurrentDate();
		this.timeScale = this.model.getTimeScale();
		if (this.timeScale != null) {
			if (needsRepaint) {
				SPVFrame.pushWaitCursor();
				this.painter.clear();
				if (this.source.getItemCount() != 0) {
					this.drawPageLabel(g, this.source.getSelectedIndex());
					if (ChartView.mode != 0) {
						this.drawScale(100);
					}
				} else {
					this.drawScale(100);
				}
				needsRepaint = false;
				SPVFrame.endWaitCursor();
			}
			this.painter.paint(g2d);
		}
	}

	/**
	 * @return The label drawn for the current page
	 */
	public String getLabel() {
		return this.label;
	}

	public boolean isBoldLabel() {
		return this.boldLabel;
	}

	/**
	 * Draws the scale for the page's total and a label box for the page.
	 * 
	 * @param pageIndex
	 *            Index of the page in the data source
	 */
	private void drawPageLabel(Graphics g, int pageIndex) {
		int axisX = this.source.getAxisX();
		String name = this.source.getName(pageIndex);
		this.label = name;
		int total = this.source.getTotal(pageIndex);
		this.drawScale(total);
		int available = axisX - 60;
		Font font;
		if (total > 100) {
			font = this.boldFont;
			this.boldLabel = true;
			if (ChartView.mode != 0) {
				font = this.regularFont;
				this.boldLabel = false;
			}
		} else {
			font = this.regularFont;
			this.boldLabel = false;
		}
		int actualWidth = (int) this.getFontMetrics(font).getStringBounds(name, g).getWidth();
		if (available >= 130) {
			this.drawCenteredLabel(g, name, actualWidth, available, 130, font, 25);
			return;
		}
		if (available >= 110 && available < 130) {
			this.drawCenteredLabel(g, name, actualWidth, available, 110, font, 10);
			return;
		}
		if (available < 110) {
			int margin = 5;
			int boxWidth = margin + 10 + actualWidth + 5 + margin;
			if (available > boxWidth) {
				this.painter.drawString(true, name, 10 + margin + 10, 290.0F);
				if (font == this.boldFont) {
					this.painter.setFont(true, font);
					this.painter.setColor(true, Color.RED);
				}
				this.drawBox(10, 270, boxWidth, 30);
			}
		}
	}

	/**
	 * Draws the label box centered in the available width, together with the
	 * legend below it.
	 */
	private void drawCenteredLabel(Graphics g, String name, int actualWidth, int width, int contentWidth, Font boxFont,
			int barWidth) {
		int center = 10 + width / 2;
		int boxWidth = 10 + actualWidth + 5;
		if (boxWidth <= contentWidth) {
			boxWidth = contentWidth;
		}
		int boxX = center - boxWidth / 2;
		if (boxX < 10) {
			boxX = 10;
			boxWidth = width - 10;
		}
		int textX = boxX + 10;
		String text = this.fitText(g, name, boxWidth - 15, boxFont);
		this.painter.drawString(true, text, textX, 270.0F);
		this.painter.setFont(true, boxFont);
		if (boxFont == this.boldFont) {
			this.painter.setFont(true, boxFont);
			this.painter.setColor(true, Color.RED);
		}
		this.drawBox(boxX, 250, boxWidth, 70);
		this.drawLegend(textX, 250, barWidth);
	}

	/**
	 * Draws a box with a shadow bar along its bottom and right sides.
	 * 
	 * @param x
	 *            The x position of the top-left corner
	 * @param y
	 *            The y position of the top-left corner
	 * @param width
	 *            The width of the box
	 * @param height
	 *            The height of the box
	 */
	private void drawBox(int x, int y, int width, int height) {
		this.painter.drawRect(true, x, y, width, height);
		this.painter.fillRect(true, x + 5, y + height, width, 5.0F);
		this.painter.fillRect(true, x + width, y + 5, 5.0F, height);
	}

	/**
	 * Paints the two legend entries with their colored bars.
	 * 
	 * @param x
	 *            The x position of the legend
	 * @param y
	 *            The y position of the legend
	 * @param barWidth
	 *            The width of the colored bars
	 */
	private void drawLegend(int x, int y, int barWidth) {
		this.painter.drawString(true, labels[1], x, y + 40);
		this.painter.drawString(true, labels[0], x, y + 60);
		this.painter.setFont(true, this.smallFont);
		this.painter.setColor(false, this.alertBackground);
		this.painter.fillRect(false, x + 80, y + 30, barWidth, 15.0F);
		this.painter.setColor(false, this.alertColor);
		this.painter.drawRect(false, x + 80, y + 30, barWidth, 15.0F);
		this.painter.setColor(false, this.highlightColor);
		this.painter.fillRect(false, x + 80, y + 50, barWidth, 15.0F);
		this.painter.setColor(false, this.accentColor);
		this.painter.drawRect(false, x + 80, y + 50, barWidth, 15.0F);
	}

	/**
	 * Shortens the text if it is wider than the available space.
	 * 
	 * @param g
	 * @param text
	 *            The String to shorten if necessary
	 * @param maxWidth
	 *            The available drawing space in pixels
	 * @param font
	 *            The font the text is drawn with
	 * @return The text to render
	 */
	private String fitText(Graphics g, String text, int maxWidth, Font font) {
		int mode = ChartView.mode;
		String result = text;
		if ((int) this.getFontMetrics(font).getStringBounds(text, g).getWidth() <= maxWidth) {
			return text;
		}
		int length = text.length();
		while (length >= 0) {
			if ((int) this.getFontMetrics(font).getStringBounds(text, 0, length, g).getWidth() < maxWidth) {
				result = text.substring(0, length);
				length = -1;
			}
			length--;
			if (mode != 0) {
				break;
			}
		}
		return result;
	}

	/**
	 * Paints the value scale up to the given maximum.
	 * 
	 * @param maxValue
	 *            Highest value of the scale; 0 means 100
	 */
	private void drawScale(int maxValue) {
		int mode = ChartView.mode;
		if (maxValue == 0) {
			maxValue = 100;
		}
		int step = this.source.getUnit(maxValue);
		int tickCount = (int) Math.ceil((float) maxValue / step);
		if (maxValue <= 100) {
			tickCount = 5;
		}
		int value = step;
		int scaleHeight = this.getHeight() - 30 - 30;
		originX += this.getScrollOffset();
		int tickSpacing = (this.getHeight() - 30 - 30) / tickCount;
		int tickIndex = 1;
		while (tickIndex <= tickCount) {
			float y = tickIndex * tickSpacing - 2;
			String text = value + "";
			int textOffset = 30 + text.length() * 2;
			if (mode != 0) {
				return;
			}
			if (text.length() > 4) {
				textOffset = 30 + text.length() * 3;
			} else if (text.length() == 3) {
				textOffset = 25 + text.length() * 2;
			}
			this.painter.drawString(false, text, originX - textOffset, scaleHeight + 30 - y + 5.0F);
			this.painter.drawLine(false, originX - 8, scaleHeight + 30 - y, originX, scaleHeight + 30 - y);
			this.painter.setColor(false, this.textColor);
			value += step;
			tickIndex++;
			if (mode != 0) {
				break;
			}
		}
		this.painter.drawString(true, labels[2], originX - 60, this.getHeight() - 22);
		this.painter.setFont(true, this.smallFont);
		this.painter.setColor(true, this.textColor);
	}

	/**
	 * Returns a width that depends on the time scale rather than on the
	 * viewport.
	 * 
	 * @return The logical size of the panel
	 */
	@Override
	public Dimension getPreferredSize() {
		Timeline scale = this.model.getTimeScale();
		if (scale != null) {
			int width = (int) scale.getX(this.model.getCurrentDate());
			int height = this.getHeight();
			return new Dimension(width, height);
		}
		return super.getPreferredSize();
	}

}
