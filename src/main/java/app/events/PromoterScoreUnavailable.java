package app.events;

/**
 * Posted when the net promoter score could not be loaded (request failed or job cancelled).
 */
public class PromoterScoreUnavailable {
}
