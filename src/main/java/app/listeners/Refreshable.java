/*
 * A component that can reload its content when asked.
 */
package app.listeners;

public interface Refreshable {
  void reload();
}
