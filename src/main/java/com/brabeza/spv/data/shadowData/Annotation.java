package com.brabeza.spv.data.shadowData;

/** A user's own note on a task, kept on this machine by the task's unique id. */
public class Annotation
{
    private final long id;
    private final String iconName;
    private final String text;

    public Annotation(long id, String iconName, String text)
    {
        this.id = id;
        this.iconName = iconName;
        this.text = text;
    }

    public long getId()
    {
        return id;
    }

    /** Name of the note's icon. */
    public String getIconName()
    {
        return iconName;
    }

    /** The note's text. */
    public String getDescription()
    {
        return text;
    }
}
