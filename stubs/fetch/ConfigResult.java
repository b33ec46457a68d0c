package fetch;

/**
 * Stand-in for Firebase Remote Config's fetch response (the outcome of a config fetch that a
 * fetch continuation receives). No caller reads its members.
 */
public class ConfigResult {
}
