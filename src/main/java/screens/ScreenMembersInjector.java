package screens;

/**
 * One of the access points that the activity component ({@code app.core.AppComponentBase}) groups. No caller
 * uses a member of it, so it declares none.
 */
public interface ScreenMembersInjector {
}
