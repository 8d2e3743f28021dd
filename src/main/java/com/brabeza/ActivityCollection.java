package com.brabeza;

import java.util.Collection;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A task's notes, split into plain text and the links found in it. */
public class ActivityCollection
{
    private static final Pattern linkPattern = Pattern.compile("(?i)\\b(?:(?:https?|ftp|file)://|mailto:|www\\.)[^\\s<>\"]+");

    private final String text;
    private final LinkedList<LinkItem> fields = new LinkedList<>();
    private int count = 0;

    public ActivityCollection(String notes)
    {
        text = notes == null ? "" : notes;
        Matcher matcher = linkPattern.matcher(text);
        int start = 0;
        while (matcher.find())
        {
            if (matcher.start() > start)
                fields.add(new LinkItem(text.substring(start, matcher.start()), false));
            fields.add(new LinkItem(matcher.group(), true));
            count++;
            start = matcher.end();
        }
        if (start < text.length())
            fields.add(new LinkItem(text.substring(start), false));
    }

    /** Number of links in the notes. */
    public int getCount()
    {
        return count;
    }

    /** The whole text. */
    public String getText()
    {
        return text;
    }

    /** The pieces of the notes in order. */
    public Collection<LinkItem> getFields()
    {
        return fields;
    }
}
