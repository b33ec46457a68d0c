package app.holder;

/**
 * Posted when PromoterScoreTask has loaded the net promoter score into its static field; the
 * settings screen redraws.
 */
public class PromoterScoreEvent {
}
