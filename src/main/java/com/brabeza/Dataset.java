package com.brabeza;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;

import org.mpxj.Filter;
import org.mpxj.ProjectFile;
import org.mpxj.ProjectProperties;
import org.mpxj.Resource;
import org.mpxj.Task;
import org.mpxj.mspdi.MSPDIWriter;
import org.mpxj.reader.UniversalProjectReader;

import com.brabeza.ui.DocumentSearch;

/** The open document: a schedule with its task rows and resources. */
public class Dataset
{
    /** Name of the font the program uses. */
    static String fontName = null;

    private final ProjectFile file;
    private final String filePath;
    private final LinkedList<Account> records = new LinkedList<>();
    private final HashMap<Integer, Account> recordsById = new HashMap<>();
    private final LinkedList<Item> items = new LinkedList<>();

    public Dataset(ProjectFile file, String filePath)
    {
        this.file = file;
        this.filePath = filePath == null ? "" : filePath;
        for (Task task : file.getTasks())
        {
            Account account = new Account(this, task);
            records.add(account);
            recordsById.put(task.getUniqueID(), account);
        }
        for (Resource resource : file.getResources())
            items.add(new Item(resource));
    }

    /** Tells the model which font the program uses. */
    public static void setFontName(String name)
    {
        fontName = name;
    }

    /** A date of the schedule library as a Date, null for none. */
    static Date toDate(LocalDateTime date)
    {
        return date == null ? null : Date.from(date.atZone(ZoneId.systemDefault()).toInstant());
    }

    /** The schedule behind the document. */
    ProjectFile getProjectFile()
    {
        return file;
    }

    /** The schedule's own properties. */
    public ProjectProperties getProperties()
    {
        return file.getProjectProperties();
    }

    /** All task rows in file order. */
    public LinkedList<Account> getRecords()
    {
        return records;
    }

    /** The row of a task unique id, null if there is none. */
    public Account getRecord(int id)
    {
        return recordsById.get(Integer.valueOf(id));
    }

    /** The row of a task unique id, null if there is none. */
    public Account findAccount(Integer id)
    {
        return recordsById.get(id);
    }

    /**
     * Reads the schedule file a row's task stands for (a relative name against this document's folder) and adds its
     * tasks as rows under that row, their unique ids moved past this document's; returns the new rows in order.
     */
    public LinkedList<Account> addSubproject(Account parent) throws Exception
    {
        Task task = parent.getTask();
        File path = new File(task.getSubprojectFile());
        if (!path.isAbsolute())
            path = new File(new File(filePath).getAbsoluteFile().getParentFile(), path.getPath());
        ProjectFile sub = new UniversalProjectReader().read(path.getPath());
        if (sub == null)
            throw new IOException(path.getPath());
        int offset = task.getSubprojectTasksUniqueIDOffset() != null ? task.getSubprojectTasksUniqueIDOffset().intValue()
            : Collections.max(recordsById.keySet()).intValue();
        int level = task.getOutlineLevel() == null ? 0 : task.getOutlineLevel().intValue();
        LinkedList<Account> added = new LinkedList<>();
        int index = records.indexOf(parent) + 1;
        for (Task child : sub.getTasks())
        {
            if (child.getID() == null || child.getID().intValue() == 0)
                continue;
            child.setUniqueID(Integer.valueOf(offset + child.getUniqueID().intValue()));
            child.setOutlineLevel(Integer.valueOf(level + (child.getOutlineLevel() == null ? 1 : child.getOutlineLevel().intValue())));
            if (child.getParentTask() == null || child.getParentTask().getID().intValue() == 0)
                task.getChildTasks().add(child);
            Account account = new Account(this, child);
            records.add(index++, account);
            recordsById.put(child.getUniqueID(), account);
            added.add(account);
        }
        return added;
    }

    /** The resources. */
    public LinkedList<Item> getItems()
    {
        return items;
    }

    /** The schedule's title, or the file name. */
    public String getName()
    {
        String title = getProperties().getProjectTitle();
        if (title != null && !title.isEmpty())
            return title;
        return new File(filePath).getName();
    }

    /** Path of the file the document was read from, "" if none. */
    public String getFilePath()
    {
        return filePath;
    }

    /** Number format with the schedule's separators. */
    public NumberFormat getNumberFormat()
    {
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance();
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        symbols.setDecimalSeparator(getProperties().getDecimalSeparator());
        symbols.setGroupingSeparator(getProperties().getThousandsSeparator());
        format.setDecimalFormatSymbols(symbols);
        return format;
    }

    /** The schedule's first day of the week as a Calendar day. */
    public int getFirstDayOfWeek()
    {
        if (getProperties().getWeekStartDay() == null)
            return Calendar.SUNDAY;
        return getProperties().getWeekStartDay().getValue() % 7 + 1;
    }

    /** Names of the task filters the schedule carries. */
    public Set getFilterNames()
    {
        Set<String> names = new LinkedHashSet<>();
        for (Filter filter : file.getFilters().getTaskFilters())
            names.add(filter.getName());
        return names;
    }

    /** The filter string of a list of criteria. */
    public String toFilterString(LinkedList<FilterCriterion> criteria)
    {
        return FilterParser.format(criteria);
    }

    /** Whether a filter string lets every row through. */
    public boolean isUnfiltered(String filter)
    {
        return FilterParser.isUnfiltered(filter);
    }

    /** Whether a term is one to test rows with. */
    public boolean isSearchable(String term)
    {
        return term != null && !term.trim().isEmpty();
    }

    /** Whether a row holds a search text in one of its text fields. */
    public boolean matchesSearch(Account account, String text)
    {
        String lower = text.trim().toLowerCase();
        for (int id = 0; id < 230; id++)
        {
            if (ColumnInfo.forColumn(id).getDataType() != DataType.STRING)
                continue;
            Object value = account.getField(id);
            if (value instanceof String && ((String) value).toLowerCase().contains(lower))
                return true;
        }
        return false;
    }

    /** Whether a row meets the criteria of a filter string. */
    public boolean matchesFilter(Account account, String filter)
    {
        return FilterParser.matches(FilterParser.parse(filter), account);
    }

    /** A new search over the document. */
    public DocumentSearch createSearch()
    {
        return new DocumentSearch(this);
    }

    /** The schedule's own date settings, null if its date format has no key here. */
    public DateFormatSettings getDateFormatSettings()
    {
        return DateFormatSettings.of(getProperties());
    }

    /** Field ids whose columns the document hides; a schedule hides none. */
    public ArrayList<Integer> getHiddenIds()
    {
        return new ArrayList<>();
    }

    /** Whether the document restricts what the viewer shows; a schedule does not. */
    public boolean isRestricted()
    {
        return false;
    }

    /** The unit work is shown in. */
    public DurationUnit getDisplayUnit()
    {
        DurationUnit unit = getProperties().getDefaultWorkUnits() == null ? null : DurationUnit.of(getProperties().getDefaultWorkUnits());
        return unit == null ? DurationUnit.HOURS : unit;
    }

    /** Working minutes in a day. */
    public int getMinutesPerDay()
    {
        return getProperties().getMinutesPerDay() == null ? 480 : getProperties().getMinutesPerDay().intValue();
    }

    /** Writes the schedule to a file that reads back. */
    public void saveTo(String path) throws Exception
    {
        new MSPDIWriter().write(file, path);
    }
}
