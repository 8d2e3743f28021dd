/*
 * Maps each task field id to the schedule library's TaskField and derives from that field the
 * header text, the kind of value, how the renderer formats it, the kind of cell and what a click
 * on it does. forColumn keeps one instance per id from 0 to 229, made the first time it is asked
 * for. getDataType feeds getValueType, getType and getAction. So an id with no library field has
 * an empty header, DataType.OTHER and a TEXT-less OTHER cell, and it has a click action only if it
 * is one of the ids that getAction names explicitly.
 */
package com.brabeza;

import org.mpxj.TaskField;

/** What the program knows about one task field id (0..229): header, kinds of value and click action. */
public final class ColumnInfo
{
    /** Kind of cell for export and layout. */
    public enum Type
    {
        TEXT, NUMBER, DATE, OTHER
    }

    /** How the renderer formats the value. */
    public enum ValueType
    {
        CV_TEXT, CV_NUMERIC, CV_EFFORT
    }

    /** What a click or Enter on the cell does. */
    public enum Action
    {
        NONE, DOCUMENT, MULTIMEDIA, GO_TO_DATE, GO_TO_EMAIL_SENDER
    }

    /**
     * Indexed by field id; an entry stays null until forColumn first asks for that id.
     */
    private static final ColumnInfo[] infos = new ColumnInfo[230];

    private final int id;

    private ColumnInfo(int id)
    {
        this.id = id;
    }

    /** The metadata of a field id. */
    public static ColumnInfo forColumn(int id)
    {
        // An id outside 0..229 gets a new, uncached instance on every call; getTaskField finds no
        // field for it, so its header is empty and its type is OTHER.
        if (id < 0 || id >= infos.length)
            return new ColumnInfo(id);
        if (infos[id] == null)
            infos[id] = new ColumnInfo(id);
        return infos[id];
    }

    /** The field id. */
    public int getColumnId()
    {
        return id;
    }

    /** The schedule library's field for this id, null where there is none. */
    TaskField getTaskField()
    {
        // Numbered families are found by building the enum constant's name, with the same offsets
        // as Account.getField: id 39 gives START1 and 48 gives START10, while 150 gives TEXT1 and
        // 179 gives TEXT30.
        if (id >= 39 && id <= 48)
            return TaskField.valueOf("START" + (id - 38));
        if (id >= 62 && id <= 71)
            return TaskField.valueOf("FINISH" + (id - 61));
        if (id >= 140 && id <= 149)
            return TaskField.valueOf("DATE" + (id - 139));
        if (id >= 74 && id <= 93)
            return TaskField.valueOf("FLAG" + (id - 73));
        if (id >= 98 && id <= 117)
            return TaskField.valueOf("NUMBER" + (id - 97));
        if (id >= 150 && id <= 179)
            return TaskField.valueOf("TEXT" + (id - 149));
        // Ids with no case here get null, so they have an empty header and DataType.OTHER. For
        // example, id 10 is the row key in Account but has no library field here.
        switch (id)
        {
            case 0: return TaskField.ID;
            case 1: return TaskField.NAME;
            case 2: return TaskField.START;
            case 3: return TaskField.FINISH;
            case 4: return TaskField.DURATION;
            case 5: return TaskField.PERCENT_COMPLETE;
            case 6: return TaskField.RESOURCE_NAMES;
            case 7: return TaskField.SUMMARY;
            case 8: return TaskField.OUTLINE_LEVEL;
            case 9: return TaskField.PREDECESSORS;
            case 11: return TaskField.MARKED;
            case 13: return TaskField.BASELINE_DURATION;
            case 14: return TaskField.BASELINE_FINISH;
            case 17: return TaskField.BASELINE_START;
            case 20: return TaskField.ACTUAL_DURATION;
            case 21: return TaskField.ACTUAL_FINISH;
            case 22: return TaskField.ACTUAL_START;
            case 24: return TaskField.CONSTRAINT_DATE;
            case 25: return TaskField.CONSTRAINT_TYPE;
            case 60: return TaskField.MILESTONE;
            case 61: return TaskField.ESTIMATED;
            case 130: return TaskField.EARLY_FINISH;
            case 131: return TaskField.EARLY_START;
            case 180: return TaskField.ACTIVITY_STATUS;
            case 181: return TaskField.UNIQUE_ID;
            case 183: return TaskField.WORK;
            case 184: return TaskField.NOTES;
            case 185: return TaskField.HYPERLINK;
            case 186: return TaskField.HYPERLINK_ADDRESS;
            case 187: return TaskField.HYPERLINK_SUBADDRESS;
            case 188: return TaskField.SUCCESSORS;
            case 226: return TaskField.ACTIVE;
            default: return null;
        }
    }

    /** Header text: the schedule library's name of the field. */
    public String getName()
    {
        TaskField field = getTaskField();
        return field == null ? "" : field.getName();
    }

    /** Kind of value the field holds. */
    public DataType getDataType()
    {
        TaskField field = getTaskField();
        if (field == null)
            return DataType.OTHER;
        // Groups the library's types into fewer kinds: field 5 (PERCENTAGE) counts as NUMERIC and
        // so becomes a NUMBER cell, and NOTES counts as STRING.
        switch (field.getDataType())
        {
            case STRING:
            case NOTES:
                return DataType.STRING;
            case DATE:
                return DataType.DATE;
            case DURATION:
            case WORK:
                return DataType.DURATION;
            case BOOLEAN:
                return DataType.BOOLEAN;
            case NUMERIC:
            case INTEGER:
            case SHORT:
            case PERCENTAGE:
                return DataType.NUMERIC;
            default:
                return DataType.OTHER;
        }
    }

    /** How the renderer formats the value. */
    public ValueType getValueType()
    {
        // The duration test comes first, so field 4 gives CV_EFFORT. Only the numbered fields
        // 98..117 give CV_NUMERIC; other numeric fields such as 5 or 8 fall through to CV_TEXT.
        if (getDataType() == DataType.DURATION)
            return ValueType.CV_EFFORT;
        if (id >= 98 && id <= 117)
            return ValueType.CV_NUMERIC;
        return ValueType.CV_TEXT;
    }

    /** Kind of cell for export and layout. */
    public Type getType()
    {
        // DURATION and BOOLEAN fields have no cell kind of their own and become OTHER.
        switch (getDataType())
        {
            case STRING:
                return Type.TEXT;
            case NUMERIC:
                return Type.NUMBER;
            case DATE:
                return Type.DATE;
            default:
                return Type.OTHER;
        }
    }

    /** What a click or Enter on the cell does. */
    public Action getAction()
    {
        // The explicit ids are checked before the date test. Column.isClickable treats any result
        // other than NONE as clickable, so every date field (2, 3, 39..48 and so on) is clickable
        // through GO_TO_DATE.
        if (id == 0 || id == 184)
            return Action.DOCUMENT;
        if (id == 6)
            return Action.MULTIMEDIA;
        if (id >= 185 && id <= 187)
            return Action.GO_TO_EMAIL_SENDER;
        if (getDataType() == DataType.DATE)
            return Action.GO_TO_DATE;
        return Action.NONE;
    }
}
