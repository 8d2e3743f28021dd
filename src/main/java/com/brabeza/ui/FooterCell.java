package com.brabeza.ui;

/**
 * One cell of the printed page footer: a label and its value.
 */
public class FooterCell {
    private final String label;
    private Object value;

    public FooterCell(String label, Object value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
