/*
 * A labelled item built on LabelledBean; setIndex accepts an index but stores nothing.
 */
package community.bean;

public class ItemBean extends LabelledBean {

    public void setIndex(int index) {
    }
}
