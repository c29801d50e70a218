package event;

/**
 * Posted when a sign-in through the face check has completed.
 */
public class FaceLoginEvent {
}
