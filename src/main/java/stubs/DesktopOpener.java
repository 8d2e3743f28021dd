package stubs;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the desktop that opens files and web pages. It records every target it is
 * asked to open and hands it to java.awt.Desktop where the desktop supports that.
 */
public class DesktopOpener {

    private static final List<String> opened = Collections.synchronizedList(new ArrayList<String>());

    /** Records the target and opens it with the desktop where possible; true once recorded. */
    public static boolean open(String target) {
        opened.add(target);
        try {
            if (!GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()) {
                Desktop desktop = Desktop.getDesktop();
                File file = new File(target);
                if (file.exists() && desktop.isSupported(Desktop.Action.OPEN)) {
                    desktop.open(file);
                } else if (target.contains(":") && desktop.isSupported(Desktop.Action.BROWSE)) {
                    desktop.browse(new URI(target.replace(" ", "%20")));
                }
            }
        } catch (Exception e) {
            // the target stays recorded
        }
        return true;
    }

    /** The targets asked for so far, oldest first. */
    public static List<String> getOpened() {
        synchronized (opened) {
            return new ArrayList<String>(opened);
        }
    }
}
