package receivers;

/**
 * One of the access points that the application component ({@code app.core.ViewComponentBase}) groups. No caller
 * uses a member of it, so it declares none.
 */
public interface ReceiverDependencies {
}
