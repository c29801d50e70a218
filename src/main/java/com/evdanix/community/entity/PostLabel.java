package com.evdanix.community.entity;

/**
 * A label (topic tag) put into a post's text; two labels with the same text are the same label.
 */
public class PostLabel {
    private String label;

    public PostLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PostLabel)) {
            return false;
        }
        return label == null ? ((PostLabel) o).label == null : label.equals(((PostLabel) o).label);
    }

    @Override
    public int hashCode() {
        return label == null ? 0 : label.hashCode();
    }
}
