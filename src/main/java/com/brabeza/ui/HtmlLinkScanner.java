package com.brabeza.ui;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * Finds the links of an HTML document.
 */
public class HtmlLinkScanner {

    /** Returns the links of the document in their order, as LinkEntry objects. */
    public static Vector findLinks(HTMLDocument doc) {
        Vector<LinkEntry> links = new Vector<LinkEntry>();
        for (HTMLDocument.Iterator it = doc.getIterator(HTML.Tag.A); it.isValid(); it.next()) {
            AttributeSet attributes = it.getAttributes();
            Object href = attributes.getAttribute(HTML.Attribute.HREF);
            if (null == href) {
                continue;
            }
            int start = it.getStartOffset();
            int end = it.getEndOffset();
            try {
                links.add(new LinkEntry(start, end, doc.getText(start, end - start), href.toString()));
            } catch (BadLocationException e) {
                // a range outside the document is no link
            }
        }
        return links;
    }
}
