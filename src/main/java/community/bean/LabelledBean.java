/*
 * Abstract serializable base holding a label and a value string, each readable and settable, and
 * shared by subclasses such as ItemBean.
 */
package community.bean;

import java.io.Serializable;

public abstract class LabelledBean implements Serializable {
    protected String label;
    protected String value;


    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
