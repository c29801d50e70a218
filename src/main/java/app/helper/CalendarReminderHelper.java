/*
 * Each business tag maps to one local calendar account, found by account name and type and created
 * the first time it is needed. addEvent resolves or creates that calendar, inserts the event and
 * then attaches a reminder keyed by the new event's id. deleteEvent only looks the calendar up and
 * never creates one. A failed event or calendar insert surfaces as IllegalStateException.
 */
package app.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Puts reminders into the phone's calendar: each business (live, goods sale) has a local calendar
 * named by its tag; an event gets a reminder at its start. Needs the calendar permissions; callers
 * catch the failures.
 */
public class CalendarReminderHelper {
    /**
     * The lookup, the creation values and the creation URI all use this value, so they must agree
     * for a created calendar to be found again.
     */
    private static final String ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;

    /** Adds an event from start to end in the tag's calendar, with a reminder at the start. */
    public static void addEvent(Context context, String businessTag, String title, long startMillis, long endMillis) {
        ContentResolver resolver = context.getContentResolver();
        // With a new tag this creates the calendar before the event is inserted into it.
        long calendarId = findOrCreateCalendar(context, businessTag);
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, endMillis);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            throw new IllegalStateException("calendar event not added");
        }
        ContentValues reminder = new ContentValues();
        // The new event's id is the last path segment of the returned URI; for example, a URI
        // ending in /events/42 gives 42.
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
        // Zero minutes makes the alert fire exactly at DTSTART, which HAS_ALARM on the event pairs
        // with.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /** Deletes the tag's events with this title that start at the given time. */
    public static void deleteEvent(Context context, long startMillis, String businessTag, String title) {
        long calendarId = findCalendar(context, businessTag);
        // A tag without a calendar has no events to remove, so nothing is created or deleted.
        if (calendarId < 0) {
            return;
        }
        // All three columns must match, with the start time compared as its decimal string, so
        // startMillis must equal the DTSTART that addEvent stored.
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events.TITLE + " = ? AND "
                        + CalendarContract.Events.DTSTART + " = ?",
                new String[]{String.valueOf(calendarId), title, String.valueOf(startMillis)});
    }

    private static long findCalendar(Context context, String businessTag) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{businessTag, ACCOUNT_TYPE}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // When several calendars share the account, the first row returned wins; -1 means
            // none.
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private static long findOrCreateCalendar(Context context, String businessTag) {
        long id = findCalendar(context, businessTag);
        if (id >= 0) {
            return id;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, businessTag);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, businessTag);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, businessTag);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, businessTag);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The provider lets only sync adapters insert calendars, so the URI carries the
        // sync-adapter flag with the account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, businessTag)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE)
                .build();
        Uri created = context.getContentResolver().insert(uri, values);
        if (created == null) {
            throw new IllegalStateException("calendar not created");
        }
        // The calendar id is taken from the URI tail, the same way as the event id.
        return Long.parseLong(created.getLastPathSegment());
    }
}
