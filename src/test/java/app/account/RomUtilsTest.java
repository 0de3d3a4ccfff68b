/*
 * Tests RomUtils' ROM name and version detection under Robolectric. Each system property is
 * written as a file named after the property, inside GETPROP_DIR, holding its value. The reset
 * method runs both before and after every test. It empties that directory, clears the static
 * romName and romVersion caches, and restores Build.DISPLAY and the manufacturer, so no test sees
 * another's properties or cached result.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

/** ROM name and version from the properties getprop reports (src/test/getprop reads GETPROP_DIR) and Build. */
@RunWith(RobolectricTestRunner.class)
public class RomUtilsTest {
    /**
     * If GETPROP_DIR is unset, new File(null) throws NullPointerException and every test fails at
     * construction.
     */
    private final File props = new File(System.getenv("GETPROP_DIR"));

    @Before
    @After
    public void reset() {
        props.mkdirs();
        for (File f : props.listFiles()) f.delete();
        RomUtils.romName = null;
        RomUtils.romVersion = null;
        // DISPLAY and the manufacturer are the fallback sources when no ROM property file exists.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Flyme 9.2.3.0A");
        ShadowBuild.setManufacturer("Meizu");
    }

    private void prop(String name, String value) throws Exception {
        Files.write(new File(props, name).toPath(), value.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void detectsRomFromSystemProperties() throws Exception {
        // Both an EMUI and a vivo property exist, and EMUI is the one reported.
        prop("ro.build.version.emui", "EmotionUI_12.0.0");
        prop("ro.vivo.os.version", "13.0");
        assertEquals("EmotionUI_12.0.0", RomUtils.getRomVersion());
        assertTrue(RomUtils.isRom("EMUI"));
        prop("ro.miui.ui.version.name", "V125");
        // The first detection is kept in the static fields, so a property added later is ignored
        // until both fields are cleared.
        assertFalse("detection is cached until reset", RomUtils.isRom("MIUI"));
        RomUtils.romName = null;
        RomUtils.romVersion = null;
        assertTrue(RomUtils.isRom("MIUI"));
        assertEquals("V125", RomUtils.getRomVersion());
    }

    @Test
    public void withoutPropertiesFallsBackToDisplayVersionAndManufacturer() {
        // With no property files the version is Build.DISPLAY, and a DISPLAY mentioning Flyme
        // makes isRom("FLYME") true.
        assertEquals("Flyme 9.2.3.0A", RomUtils.getRomVersion());
        assertTrue(RomUtils.isRom("FLYME"));
        RomUtils.romName = null;
        // Only romName was cleared, yet the version below follows the new DISPLAY, so a fresh
        // detection refreshes both fields. Since this DISPLAY names no ROM, the manufacturer Meizu
        // gives MEIZU.
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "TP1A.220624");
        assertTrue(RomUtils.isRom("MEIZU"));
        assertEquals("TP1A.220624", RomUtils.getRomVersion());
    }
}
