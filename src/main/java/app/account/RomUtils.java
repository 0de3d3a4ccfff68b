/*
 * Identifies the vendor system build by reading Android system properties through the getprop
 * command, caching the name and version in static fields. isRom fills both fields on its first
 * call by probing properties in a fixed order. getRomVersion triggers that probe when the version
 * is still null, and falls back to the display version if the probe left it empty.
 */
package app.account;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Rom相关
 *
 */
public class RomUtils {
    public static String romName;
    public static String romVersion;


    /**
     * rom版本
     */
    public static String getRomVersion() {
        if (romVersion == null) {
            // The empty argument only forces detection; the boolean result is ignored.
            isRom("");
        }
        if (StringUtils.isEmpty(romVersion)) {
            romVersion = DeviceHelper.getInstance().getDisplayVersion();
        }
        return romVersion;
    }


    public static boolean isRom(String rom) {

        // Once romName is set, later calls only compare against it and do not read properties
        // again.
        if (romName != null) {
            return romName.equals(rom);
        }

        // Each condition assigns romVersion as a side effect, so after the chain it holds the
        // first non-empty property read, for example the MIUI version name when that property is
        // set.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "MIUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
            romName = "EMUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom"))) {
            romName = "OPPO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version"))) {
            romName = "VIVO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version"))) {
            romName = "SMARTISAN";
        } else {
            // No probed property matched, so the display version string is searched for FLYME
            // without regard to case.
            romVersion = DeviceHelper.getInstance().getDisplayVersion();
            if (romVersion.toUpperCase().contains("FLYME")) {
                romName = "FLYME";
            } else {
                romName = DeviceHelper.getInstance().getFallbackRom();
            }
        }
        return romName.equals(rom);
    }

    /**
     * 获取属性
     **/
    public static String getSystemProperty(String propName) {
        BufferedReader input = null;
        InputStreamReader ir = null;
        InputStream inputStream = null;
        Process process = null;

        try {
            process = Runtime.getRuntime().exec("getprop " + propName);
            inputStream = process.getInputStream();
            ir = new InputStreamReader(inputStream);
            input = new BufferedReader(ir, 1024);
            // Only the first output line is returned; any Throwable is swallowed and the method
            // returns null.
            return input.readLine();

        } catch (Throwable e) {

        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (ir != null) {
                try {
                    ir.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Ends the child and releases its remaining streams.
            if (process != null) {
                process.destroy();
            }
        }
        return null;
    }
}
