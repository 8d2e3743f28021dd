package com.brabeza.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Asks for the file a table is exported to.
 */
public class ExportFileChooser {

    /**
     * Asks for a file to write the given format to (0 HTML, 1 text) and opens it.
     *
     * @return the open file, or null when none was chosen or it can't be written
     */
    public static FileOutputStream open(int format) {
        String extension = (0 == format) ? "html" : "txt";
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter(extension, extension));
        if (JFileChooser.APPROVE_OPTION != chooser.showSaveDialog(SPVFrame.instance)) {
            return null;
        }
        File file = chooser.getSelectedFile();
        if (file.getName().indexOf('.') < 0) {
            file = new File(file.getPath() + "." + extension);
        }
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            MessageDialogs.showError(e.getMessage());
            return null;
        }
    }
}
