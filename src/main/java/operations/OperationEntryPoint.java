package operations;

/**
 * One of the access points that the fragment component ({@code app.core.ServiceComponentBase}) groups. No caller
 * uses a member of it, so it declares none.
 */
public interface OperationEntryPoint {
}
