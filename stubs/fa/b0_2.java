// Stand-in for Firebase Crashlytics' report-with-session-id (a crash report and the file it was
// read from), under the renamed name that the app's merged callback reads.
package fa;

import java.io.File;

/** A crash report queued for sending: its session id and its file on disk. */
public class b0_2 {
    public final String sessionId;
    public final File reportFile;

    public b0_2(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    /** The report's file. */
    public File b() {
        return reportFile;
    }

    /** The report's session id. */
    public String c() {
        return sessionId;
    }
}
