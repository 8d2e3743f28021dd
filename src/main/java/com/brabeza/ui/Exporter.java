package com.brabeza.ui;

/**
 * A view whose table can be written to a file (format 0 HTML, 1 text).
 */
public interface Exporter extends SelectionSupport {

    /** Asks for a file and writes the table to it in the given format. */
    void exportFile(int format);
}
