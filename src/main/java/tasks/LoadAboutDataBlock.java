package tasks;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.viewModels.AboutViewModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import app.network2.ApiProvider;

/**
 * Builds the about screen's debug report on a background thread: a text file in the external
 * storage with the app, device, account and region the app runs with, which the screen then
 * shares. The result (or null on failure) goes to the view model's reportResult.
 */
public class LoadAboutDataBlock implements Runnable {
    public final AboutViewModel viewModel;

    public LoadAboutDataBlock(AboutViewModel viewModel, Object continuation) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        File report = new File(Environment.getExternalStorageDirectory(), "debug_report.txt");
        try {
            FileWriter writer = new FileWriter(report);
            try {
                writer.write("Date: " + new Date() + "\n");
                writer.write("App version: " + ApiProvider.getAppVersion() + "\n");
                writer.write("Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n");
                writer.write("Android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n");
                writer.write("User id: " + CoreApplication.getAppUserId() + "\n");
                writer.write("Country: " + ApiProvider.getCountryCode() + "\n");
                writer.write("Language: " + Locale.getDefault() + "\n");
                writer.write("Server: " + ApiProvider.getBaseUrl() + "\n");
            } finally {
                writer.close();
            }
            viewModel.reportResult.postValue(report);
        } catch (IOException e) {
            Log.w("LoadAboutDataBlock", "Debug report not written", e);
            viewModel.reportResult.postValue(null);
        }
    }
}
