package com.brabeza;

import org.mpxj.Resource;

/** A resource of the document. */
public class Item implements RowValue
{
    private final Resource resource;

    public Item(Resource resource)
    {
        this.resource = resource;
    }

    public String getName()
    {
        return resource.getName();
    }

    /** The resource's key as text: its unique id. */
    public String getKey()
    {
        return String.valueOf(resource.getUniqueID());
    }

    /** Searchable text: the name. */
    public String getSearchText()
    {
        return getName() == null ? "" : getName();
    }

    /** The resource's unique id. */
    public Integer getUniqueId()
    {
        return resource.getUniqueID();
    }

    /** Number of tasks the resource is assigned to. */
    public int getTaskCount()
    {
        return resource.getTaskAssignments().size();
    }

    /** The schedule resource behind the item. */
    public Resource getResource()
    {
        return resource;
    }
}
