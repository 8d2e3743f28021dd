package com.brabeza;

/** A piece of a task's notes: plain text or a link. */
public class LinkItem
{
    private final String text;
    private final boolean link;

    public LinkItem(String text, boolean link)
    {
        this.text = text;
        this.link = link;
    }

    public boolean isLink()
    {
        return link;
    }

    /** The link target, null for plain text. */
    public String getLink()
    {
        return link ? text : null;
    }
}
