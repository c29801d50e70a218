package event;

/**
 * Posted when the user leaves the face check for a consultation: the face-check start screen closes.
 */
public class FaceCommunionEvent {
}
