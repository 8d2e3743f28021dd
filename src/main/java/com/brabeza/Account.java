package com.brabeza;

import java.util.LinkedList;
import java.util.List;

import org.mpxj.Relation;
import org.mpxj.ResourceAssignment;
import org.mpxj.Task;

/** One task row of the document, over a schedule task; its values are read by field id (0..229). */
public class Account implements RowValue, EventRecord
{
    private final Dataset document;
    private final Task task;

    public Account(Dataset document, Task task)
    {
        this.document = document;
        this.task = task;
    }

    /** The value of a field id, typed as the table and views expect it. */
    public Object getField(int id)
    {
        if (id >= 39 && id <= 48)
            return Dataset.toDate(task.getStart(id - 38));
        if (id >= 62 && id <= 71)
            return Dataset.toDate(task.getFinish(id - 61));
        if (id >= 140 && id <= 149)
            return Dataset.toDate(task.getDate(id - 139));
        if (id >= 74 && id <= 93)
            return Boolean.valueOf(task.getFlag(id - 73));
        if (id >= 98 && id <= 117)
            return Double.valueOf(task.getNumber(id - 97) == null ? 0.0 : task.getNumber(id - 97).doubleValue());
        if (id >= 150 && id <= 179)
            return task.getText(id - 149);

        switch (id)
        {
            case 0:
                return task.getID();
            case 1:
                return task.getName();
            case 2:
                return Dataset.toDate(task.getStart());
            case 3:
                return Dataset.toDate(task.getFinish());
            case 4:
                return Duration.of(task.getDuration(), document);
            case 5:
                return task.getPercentageComplete() == null ? null : Integer.valueOf(task.getPercentageComplete().intValue());
            case 6:
                return getResourceNames();
            case 7:
                return Boolean.valueOf(task.getSummary());
            case 8:
                return task.getOutlineLevel();
            case 9:
            {
                LinkedList<RecordRef> refs = new LinkedList<>();
                for (Relation relation : task.getPredecessors())
                {
                    Account predecessor = document.findAccount(relation.getPredecessorTask().getUniqueID());
                    if (predecessor != null)
                        refs.add(new RecordRef(predecessor));
                }
                return new RecordList(refs);
            }
            case 10:
                return getKey();
            case 11:
                return Boolean.valueOf(task.getMarked());
            case 13:
                return Duration.of(task.getBaselineDuration(), document);
            case 14:
                return Dataset.toDate(task.getBaselineFinish());
            case 17:
                return Dataset.toDate(task.getBaselineStart());
            case 20:
                return Duration.of(task.getActualDuration(), document);
            case 21:
                return Dataset.toDate(task.getActualFinish());
            case 22:
                return Dataset.toDate(task.getActualStart());
            case 24:
                return Dataset.toDate(task.getConstraintDate());
            case 25:
                return Category.of(task.getConstraintType());
            case 60:
                return Boolean.valueOf(task.getMilestone());
            case 61:
                return Boolean.valueOf(task.getEstimated());
            case 94:
            case 95:
            case 96:
            case 139:
            case 189:
            case 191:
                return Boolean.FALSE;
            case 130:
                return Dataset.toDate(task.getEarlyFinish());
            case 131:
                return Dataset.toDate(task.getEarlyStart());
            case 180:
                return TaskStatus.of(task.getPercentageComplete());
            case 181:
                return task.getUniqueID();
            case 183:
                return Duration.of(task.getWork(), document);
            case 184:
                return task.getNotes();
            case 185:
                return task.getHyperlink();
            case 186:
                return task.getHyperlinkAddress();
            case 187:
                return task.getHyperlinkSubAddress();
            case 188:
                return getSuccessors();
            case 226:
                return task.getActive() ? ActiveState.ENABLED : ActiveState.DISABLED;
            default:
                return null;
        }
    }

    /** Names of the assigned resources: the file's own text, or the assignments' names joined. */
    private String getResourceNames()
    {
        if (task.getResourceNames() != null && !task.getResourceNames().isEmpty())
            return task.getResourceNames();
        StringBuilder names = new StringBuilder();
        for (ResourceAssignment assignment : task.getResourceAssignments())
        {
            if (assignment.getResource() == null || assignment.getResource().getName() == null)
                continue;
            if (names.length() > 0)
                names.append(", ");
            names.append(assignment.getResource().getName());
        }
        return names.toString();
    }

    /** The row's identity: the task's unique id (field 181). */
    public int getId()
    {
        return task.getUniqueID().intValue();
    }

    /** The row's key as text (field 10). */
    public String getKey()
    {
        return String.valueOf(task.getUniqueID());
    }

    /** Whether this is a group header row; a schedule's rows are all tasks. */
    public boolean isGroup()
    {
        return false;
    }

    /** Whether the row has sub-rows and shows them, or stands for a file whose rows it can show. */
    public boolean isExpanded()
    {
        return hasFile() || !task.getChildTasks().isEmpty() && task.getExpanded();
    }

    /** The rows of the sub-tasks, null for a task without any. */
    public List<Account> getSubRecords()
    {
        if (task.getChildTasks().isEmpty())
            return null;
        LinkedList<Account> list = new LinkedList<>();
        for (Task child : task.getChildTasks())
        {
            Account account = document.findAccount(child.getUniqueID());
            if (account != null)
                list.add(account);
        }
        return list;
    }

    /** Preformatted text of the duration columns; none, so the value is formatted. */
    public String getDurationText()
    {
        return null;
    }

    /** Preformatted text of field 2; none, so the date is formatted. */
    public String getStartText()
    {
        return null;
    }

    /** Preformatted text of field 3; none, so the date is formatted. */
    public String getFinishText()
    {
        return null;
    }

    /** Unique ids of the successor tasks (field 188). */
    public LinkedList<Integer> getSuccessors()
    {
        LinkedList<Integer> ids = new LinkedList<>();
        for (Relation relation : task.getSuccessors())
            ids.add(relation.getSuccessorTask().getUniqueID());
        return ids;
    }

    /** Whether the task stands for another schedule file. */
    public boolean hasFile()
    {
        return task.getSubprojectFile() != null && !task.getSubprojectFile().isEmpty();
    }

    /** Whether this is a blank row. */
    public boolean isPlaceholder()
    {
        return task.getNull();
    }

    /** Whether the task is active; an inactive one is struck through. */
    public boolean isEnabled()
    {
        return task.getActive();
    }

    /** Whether the row is shown greyed: a task of another project. */
    public boolean isDimmed()
    {
        return task.getExternalTask();
    }

    /** Whether the row is shown without type-specific formatting. */
    public boolean isUnformatted()
    {
        return false;
    }

    /** Key of the row's own cell style. */
    public Object getStyleKey()
    {
        return task.getUniqueID();
    }

    /** Whether the task is locked by another user; schedule files carry no lock. */
    public Boolean isLocked()
    {
        return Boolean.FALSE;
    }

    /** Who holds the lock. */
    public String getLockOwner()
    {
        return null;
    }

    /** The schedule task behind the row. */
    @Override
    public Task getTask()
    {
        return task;
    }

    @Override
    public Integer getTimeKey()
    {
        return task.getUniqueID();
    }

    /** The task's notes with the links in them. */
    public ActivityCollection getNotes()
    {
        return new ActivityCollection(task.getNotes());
    }
}
