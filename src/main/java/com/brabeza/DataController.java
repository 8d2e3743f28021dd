/*
 * Reads a schedule file by path with the library's universal reader and passes it to Dataset. The
 * start and end dates prefer the earliest start and latest finish the schedule yields, and fall
 * back to its properties.
 */
package com.brabeza;

import java.io.IOException;
import java.util.Date;

import org.mpxj.ProjectFile;
import org.mpxj.reader.UniversalProjectReader;

/** The document read from a schedule file. */
public class DataController extends Dataset
{
    public DataController(String path) throws Exception
    {
        super(read(path), path);
    }

    private static ProjectFile read(String path) throws Exception
    {
        ProjectFile file = new UniversalProjectReader().read(path);
        // A null result becomes an IOException that carries the path, so no document is built
        // without a schedule.
        if (file == null)
            throw new IOException(path);
        return file;
    }

    /** Start of the whole schedule. */
    public Date getStartDate()
    {
        Date date = toDate(getProjectFile().getEarliestStartDate());
        return date != null ? date : toDate(getProperties().getStartDate());
    }

    /** End of the whole schedule. */
    public Date getEndDate()
    {
        Date date = toDate(getProjectFile().getLatestFinishDate());
        return date != null ? date : toDate(getProperties().getFinishDate());
    }
}
