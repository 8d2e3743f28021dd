package com.brabeza.ui;

/**
 * Writes the HTML markup of an exported table.
 */
public class HtmlWriter {

    /** Returns one table cell: align 1 right, 2 left, other centred; bold when asked. */
    public static String cell(String text, boolean bold, int align) {
        String alignment = (1 == align) ? "right" : (2 == align) ? "left" : "center";
        String body = escape(text);
        if (bold) {
            body = "<b>" + body + "</b>";
        }
        return "<td align=\"" + alignment + "\">" + body + "</td>";
    }

    /** Returns one header cell. */
    public static String headerCell(String text) {
        return "<th>" + escape(text) + "</th>";
    }

    /** Returns the markup that opens the document and its table. */
    public static String begin() {
        return "<html><body><table border=\"1\" cellspacing=\"0\" cellpadding=\"2\">";
    }

    /** Returns the markup that closes the table and the document. */
    public static String end() {
        return "</table></body></html>";
    }

    /** Returns the markup that opens a row. */
    public static String rowStart() {
        return "<tr>";
    }

    /** Returns the markup that closes a row. */
    public static String rowEnd() {
        return "</tr>";
    }

    /** Returns one step of a name's indentation by outline level: non-breaking spaces in HTML, spaces in text. */
    public static String indent(boolean html) {
        return html ? "\u00a0\u00a0\u00a0" : "   ";
    }

    private static String escape(String text) {
        if (null == text) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\u00a0", "&nbsp;");
    }
}
