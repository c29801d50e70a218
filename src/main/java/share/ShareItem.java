/*
 * Serializable model of one share choice: a title, an icon given as a resource id or as a
 * Drawable, a description, a checked flag, and an optional subtitle and hint. The shorter
 * constructors set checked to false and subtitle and hint to empty strings. The no-argument
 * constructor leaves every field null, 0 or false.
 */
package share;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class ShareItem implements Serializable{
    private String title;
    private int iconResId;

    //自定义的单条描述
    private String description;
    private Drawable icon;

    public ShareItem(){}

    public ShareItem(String title, int iconResId, String description,
                     Drawable icon) {
        this(title, iconResId, description, icon, false);
    }
    public ShareItem(String title, int iconResId, String description,
                     Drawable icon, boolean checked) {
        this(title,iconResId,description,icon,checked,"","");
    }


    /**
     * Set only by the constructors; there is no setter for it.
     */
    private boolean checked;
    String subtitle;
    String hint;


    public ShareItem(String title, int iconResId, String description,
                     Drawable icon, boolean checked,String subtitle, String hint) {
        this.title = title;
        this.iconResId = iconResId;
        this.icon = icon;
        this.description = description;
        this.checked = checked;
        this.subtitle = subtitle;
        this.hint = hint;
    }

    public Drawable getIcon() {
        return icon;
    }


    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getHint() {
        return hint;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * description is the only field with a setter, so only it can change after construction.
     */
    public void setDescription(String description) {
        this.description = description;
    }

}
