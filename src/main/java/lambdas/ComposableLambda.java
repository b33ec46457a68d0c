package lambdas;

/** A UI-building block of code that is kept across rebuilds of the screen under a fixed key. */
public interface ComposableLambda {
}
