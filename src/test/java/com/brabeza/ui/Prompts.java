package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Finds what the window shows (the open prompt, a message box, a button by its listener) and answers it. */
final class Prompts {

    private Prompts() {
    }

    /** Waits up to ten seconds for a component of the type in a showing window; null if none came. */
    static <T extends Component> T await(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() ? find(w, type) : null;
                if (null != found) {
                    return found;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits up to twenty seconds for the condition. */
    static boolean until(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        MainWindow.idle();
        return condition.getAsBoolean();
    }

    /** Chooses the file in the open prompt. */
    static void choose(JFileChooser chooser, String path) {
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(new File(path));
            chooser.approveSelection();
        });
    }

    /** Closes a message box with OK. */
    static void confirm(JOptionPane pane) {
        SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
    }

    /** The first component of the type below the container. */
    static <T extends Component> T find(Container parent, Class<T> type) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            T found = (c instanceof Container) ? find((Container) c, type) : null;
            if (null != found) {
                return found;
            }
        }
        return null;
    }

    /** The button below the container that has a listener of the type. */
    static AbstractButton button(Container parent, Class<? extends ActionListener> listener) {
        for (Component c : parent.getComponents()) {
            if (c instanceof AbstractButton) {
                for (ActionListener l : ((AbstractButton) c).getActionListeners()) {
                    if (listener.isInstance(l)) {
                        return (AbstractButton) c;
                    }
                }
            }
            AbstractButton found = (c instanceof Container) ? button((Container) c, listener) : null;
            if (null != found) {
                return found;
            }
        }
        return null;
    }
}
