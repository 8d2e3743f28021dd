package com.brabeza;

import org.mpxj.ConstraintType;

/** Constraint type of a task (field 25), in the order of the schedule format's eight constraint types. */
public enum Category
{
    COMPANY, POTENTIALCOMP, TARGET, PROSPECT, CUSTOMER, PARTNER, COMPETITOR, LEAD;

    /** The category of a schedule constraint type, null for none. */
    static Category of(ConstraintType type)
    {
        if (type == null)
            return null;
        if (type == ConstraintType.START_ON)
            return TARGET;
        if (type == ConstraintType.FINISH_ON)
            return PROSPECT;
        return type.ordinal() < values().length ? values()[type.ordinal()] : null;
    }
}
