package app.logging;

/**
 * Entry point of the application component to the shared {@link Logger}
 * (EngagementCardRepository).
 */
public interface LoggerEntryPoint {
    Logger logger();
}
