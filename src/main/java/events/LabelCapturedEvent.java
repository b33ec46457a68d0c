package events;

/**
 * Posted when a label photo was taken; the capture screens send the "First photo" KPI once.
 */
public class LabelCapturedEvent {
}
