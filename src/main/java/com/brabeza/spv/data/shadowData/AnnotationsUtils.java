/*
 * Keeps the user's task notes in one properties file, which is read from disk on each call and
 * rewritten whole on each change. Each note id owns three keys, id.task, id.icon and id.text. A
 * next key holds the next id to hand out. Look-ups scan ids from 1 up to next and keep those whose
 * task matches.
 */
package com.brabeza.spv.data.shadowData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

import com.brabeza.ui.AppUtils;

/** The store of the user's notes on tasks: a file in the configuration folder, read again on every look-up. */
public class AnnotationsUtils
{
    private static final String FILE_NAME = "annotations.properties";

    private static File storeFile()
    {
        return new File(AppUtils.getConfigDir() + FILE_NAME);
    }

    private static Properties load() throws IOException
    {
        Properties store = new Properties();
        File file = storeFile();
        // A missing file gives an empty store, so nothing is found and the first new note gets id
        // 1.
        if (file.exists())
        {
            try (InputStream in = new FileInputStream(file))
            {
                store.load(in);
            }
        }
        return store;
    }

    private static void save(Properties store) throws IOException
    {
        File file = storeFile();
        // Creates the configuration folder when needed, so the first save can write the file.
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file))
        {
            store.store(out, null);
        }
    }

    /** The notes on a task, oldest first. */
    public static Vector getAnnotations(int uniqueId)
    {
        Vector<Annotation> list = new Vector<>();
        try
        {
            Properties store = load();
            long next = Long.parseLong(store.getProperty("next", "1"));
            // Deleted ids have no task key and are skipped, and the scan order keeps the list
            // ascending by id.
            for (long id = 1; id < next; id++)
            {
                String task = store.getProperty(id + ".task");
                if (task != null && Integer.parseInt(task) == uniqueId)
                    list.add(new Annotation(id, store.getProperty(id + ".icon"), store.getProperty(id + ".text")));
            }
        }
        catch (IOException | NumberFormatException e)
        {
            // A non-numeric next or task value ends the scan here, and the notes found before it
            // are still returned.
            e.printStackTrace();
        }
        return list;
    }

    /** The first note on a task, null if there is none. */
    public static Annotation findByUniqueId(Integer uniqueId)
    {
        Vector list = getAnnotations(uniqueId.intValue());
        return list.isEmpty() ? null : (Annotation) list.get(0);
    }

    /** Stores a note on a task: a new one for id 0, else the note with that id changes. */
    public static Annotation saveAnnotation(int uniqueId, long id, String iconName, String text) throws IOException
    {
        Properties store = load();
        if (id == 0)
        {
            // For example, with next at 4 the new note gets id 4 and next becomes 5.
            id = Long.parseLong(store.getProperty("next", "1"));
            store.setProperty("next", String.valueOf(id + 1));
        }
        store.setProperty(id + ".task", String.valueOf(uniqueId));
        // A null icon or text is stored as an empty string, but the returned note keeps the null.
        store.setProperty(id + ".icon", iconName == null ? "" : iconName);
        store.setProperty(id + ".text", text == null ? "" : text);
        save(store);
        return new Annotation(id, iconName, text);
    }

    /** Deletes a note. */
    public static void deleteAnnotation(long id) throws IOException
    {
        Properties store = load();
        // The next counter is left unchanged, so a deleted id is never handed out again.
        store.remove(id + ".task");
        store.remove(id + ".icon");
        store.remove(id + ".text");
        save(store);
    }
}
