package event;

/**
 * Event-bus signal that the AI-recommendation push setting was switched: the user center updates
 * what it shows.
 */
public class AiRecommendEvent {
}
