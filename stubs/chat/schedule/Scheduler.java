// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.schedule;

/** Schedules chat work for later. */
public class Scheduler {
}
