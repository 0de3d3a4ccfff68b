/*
 * Locates cache files for the account helpers through the app held by utilcode's Utils, so
 * Utils.init must already have run.
 */
package app.account;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * File locations used by the account helpers.
 */
public class FileUtils {

    /**
     * The application's cache directory; the application is found without a Context argument.
     */
    public static File getCacheDir() {
        return Utils.getApp().getCacheDir();
    }

    /**
     * A file of the given name under dir; dir is created when it does not exist yet.
     */
    public static File getFile(File dir, String name) {
        // A null dir skips the mkdirs call, and new File(null, name) then yields a path relative
        // to the working directory.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}
