/*
 * Takes a one-time snapshot of process memory data when constructed: the JVM Runtime, the system
 * ActivityManager, a MemoryInfo filled once through getMemoryInfo, and the name of the running
 * process. Every field is final, so the figures are never refreshed; a new instance is needed for
 * current values.
 */
package app.runtime;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class MemoryStats {

    public static final perflog.PerfLogger log = perflog.PerfLogger.getInstance();

    public final Runtime runtime;
    public final Context context;
    public final String processName;
    public final ActivityManager activityManager;
    public final ActivityManager.MemoryInfo memoryInfo;

    public MemoryStats(Context context) {
        runtime = Runtime.getRuntime();
        this.context = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the object passed in, so memoryInfo already holds the system values
        // by the time the constructor returns.
        activityManager.getMemoryInfo(memoryInfo);

        // Name of this process, falling back to the package name
        int pid = android.os.Process.myPid();
        String processNameTemp = this.context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; the package name then stays as the process name.
        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.pid == pid) {
                    processNameTemp = processInfo.processName;
                    break;
                }
            }
        }
        processName = processNameTemp;
    }
}
