/*
 * Prepares the Android inputs that a plain JVM build and Robolectric need. main jetifies every
 * downloaded AAR in name order, unpacks its classes.jar and its res/ entries, and collects the
 * resource directories and manifest packages of the libraries whose resources are kept. It then
 * jetifies the annotation-processor jar once and hands the collected lists to aapt, which writes
 * the R sources and the packaged resource table. All outputs sit under target/ in the directory
 * given as the first argument. jetify skips any output that is newer than its input, so a rerun
 * repeats little work.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by Maven before compiling: jetifies and unpacks the Android libraries (AARs) that
 * Maven copied to target/aar-dl, jetifies the ARouter annotation processor, runs Debian's aapt to make
 * the R classes and the resource table, and writes the file Robolectric reads to find them.
 */
public class Prepare {
    /**
     * Framework resources that aapt links against through -I; this file must exist on the build
     * machine.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Libraries whose resources the app never shows (PictureSelector: only its LocalMedia entity is used). */
    static final Set<String> NO_RES = Set.of("pictureselector");
    /**
     * Colon-separated packages appended to --extra-packages, so aapt also writes an R class into
     * each of these app packages.
     */
    static final String OWN_PACKAGES = "com.mf.mine:com.mf.home:com.mf.trend:com.melverix.common:com.hauyu.video";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path aar = Files.createDirectories(target.resolve("aar"));
        Path jet = Files.createDirectories(target.resolve("aar-jet"));
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // aar-dl must exist, because listFiles gives null otherwise. The sort keeps the order of
        // the -S arguments passed to aapt the same from run to run.
        File[] aars = target.resolve("aar-dl").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        java.util.Arrays.sort(aars);
        for (File in : aars) {
            // replace removes ".aar" from the name, so "foo-1.0.aar" becomes "foo-1.0". This name
            // keys the extracted jar, the res directory and the NO_RES check.
            String name = in.getName().replace(".aar", "");
            // jetify may return the input file itself, so the zip is opened from whatever file it
            // returns.
            File out = jetify(in, jet.resolve(in.getName()).toFile());
            try (ZipFile zip = new ZipFile(out)) {
                // copy does nothing when the AAR has no classes.jar.
                copy(zip, "classes.jar", aar.resolve(name + ".jar"));
                Path res = target.resolve("aar-res").resolve(name);
                boolean hasRes = false;
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    // Only file entries under res/ are extracted. They keep their res/... path
                    // under aar-res/<name>, which is why res.resolve("res") below is the resource
                    // root.
                    if (e.getName().startsWith("res/") && !e.isDirectory()) {
                        copy(zip, e.getName(), res.resolve(e.getName()));
                        hasRes = true;
                    }
                }
                // A library reaches aapt only when it has at least one resource file and is not in
                // NO_RES. Its manifest package is then added so that aapt writes an R class for it
                // too.
                if (hasRes && !NO_RES.contains(name)) {
                    resDirs.add(res.resolve("res").toString());
                    String manifest = read(zip, "AndroidManifest.xml");
                    // Takes the first package attribute in the manifest. A manifest without one
                    // adds no package, but its resource directory has already been kept.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        // The untouched compiler is kept as .orig. Its existence marks the jar as already
        // jetified, so the move and the rewrite happen only on the first run.
        File compiler = target.resolve("apt/arouter-compiler.jar").toFile();
        File plain = target.resolve("apt/arouter-compiler.orig").toFile();
        if (!plain.exists()) {
            Files.move(compiler.toPath(), plain.toPath());
            jetify(plain, compiler);
        }
        aapt(base, target, resDirs, packages);
    }

    /** Rewrites android.support references to androidx; a library without them is used as it is. */
    static File jetify(File in, File out) {
        // The output is reused when it is at least as new as the input, for example output written
        // after the input's last change.
        if (out.exists() && out.lastModified() >= in.lastModified()) return out;
        try {
            // Runs the default jetifier configuration over this one input and output pair.
            Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null)
                    .transform2(Set.of(new FileMapping(in, out)), true, false);
        } catch (IllegalArgumentException alreadyAndroidx) {
            return in; // an androidx library's own names have no mapping
        }
        // When the processor wrote no output, the input is used unchanged.
        return out.exists() ? out : in;
    }

    static void aapt(Path base, Path target, List<String> resDirs, List<String> packages) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // The generated R sources are rebuilt from scratch, so R classes of libraries removed
        // since the last run do not linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        // -f overwrites earlier output, and -m places the R sources in package directories under
        // -J. --auto-add-overlay lets the library -S directories add resources that the app's own
        // res lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Library resource directories follow the app's own src/main/res, in the sorted AAR order.
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        Path assets = base.resolve("src/main/assets");
        // Assets are passed only when the directory exists.
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(),
                "--extra-packages", String.join(":", packages) + ":" + OWN_PACKAGES));
        // inheritIO shows aapt's messages in the build log. A non-zero exit stops the build before
        // any R source is edited.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // src/main/java holds these two nested R classes as files of their own (R$dimen.java, R$mipmap.java).
        dropClass(gen.resolve("com/google/android/material/R.java"), "dimen");
        dropClass(gen.resolve("com/mf/trend/R.java"), "mipmap");
        // Robolectric reads this file from the test classpath. It names the packaged resources,
        // the app manifest and the package whose R class is used.
        Path config = Files.createDirectories(target.resolve("generated-test-resources/com/android/tools"));
        Files.writeString(config.resolve("test_config.properties"),
                "android_resource_apk=" + apk + "\n"
                        + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                        + "android_custom_package=com.mf.funchat\n");
    }

    /**
     * Cuts one nested class out of an R source, from its declaration to the first line that is
     * just "    }" after it. The + 7 skips the length of "\n    }\n", so the text resumes at the
     * next member. The class must be present in the file.
     */
    static void dropClass(Path r, String type) throws IOException {
        String s = Files.readString(r);
        int start = s.indexOf("    public static final class " + type + " {");
        int end = s.indexOf("\n    }\n", start) + 7;
        Files.writeString(r, s.substring(0, start) + s.substring(end));
    }

    /**
     * Extracts one entry, creating parent directories and overwriting any earlier copy. A missing
     * entry is skipped.
     */
    static void copy(ZipFile zip, String entry, Path to) throws IOException {
        ZipEntry e = zip.getEntry(entry);
        if (e == null) return;
        Files.createDirectories(to.getParent());
        try (InputStream in = zip.getInputStream(e)) {
            Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Reads an entry as UTF-8 text; the entry must exist in the zip.
     */
    static String read(ZipFile zip, String entry) throws IOException {
        try (InputStream in = zip.getInputStream(zip.getEntry(entry))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Deletes a whole tree. Reverse path order visits children before their parents, so each
     * directory is already empty when its turn comes. A missing directory is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            s.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
