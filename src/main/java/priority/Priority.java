package priority;

/**
 * How urgently a batch of logged events is uploaded.
 */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
