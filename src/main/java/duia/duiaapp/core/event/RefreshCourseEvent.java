package duia.duiaapp.core.event;

/**
 * Posted on the event bus when a class's lessons changed (a replay was watched or downloaded):
 * the schedule screens reload their watch records.
 */
public class RefreshCourseEvent {
}
