/*
 * Collects an event's context, extras, category and name through setters that return the builder,
 * so settings can be chained.
 */
package event;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class EventBuilder {
    private Context context;
    private Bundle extras;
    private boolean enabled;
    private String category;
    private String eventName;

    public EventBuilder(Context context){
        this.context=context;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Context getContext() {
        return context;
    }

    public String getCategory()
    {
        // A null or empty category falls back to "r_other"; for example, setCategory("") followed
        // by getCategory() gives "r_other".
        return TextUtils.isEmpty(category)?"r_other":category;
    }

    public String getEventName()
    {
        // Same fallback rule, giving "other" for a null or empty name.
        return TextUtils.isEmpty(eventName)?"other":eventName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public EventBuilder setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public EventBuilder setCategory(String category) {
        this.category = category;
        return this;
    }

    public EventBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }
}
