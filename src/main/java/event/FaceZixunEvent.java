package event;

/**
 * Posted when the user leaves the face check for a consultation: the face-check result screen closes.
 */
public class FaceZixunEvent {
}
