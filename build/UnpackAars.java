// Build helper, run by maven-antrun-plugin in generate-sources.
// Copies the classes of each AAR in a folder (classes.jar and libs/*.jar) into a classes folder and,
// when given the app's manifest and res folder, unpacks each AAR's res/ and runs Debian's aapt to
// write R for the app and for every library package, and the compiled resources for Robolectric.
//
// java UnpackAars.java AAR_DIR CLASSES_DIR [MANIFEST APP_RES FRAMEWORK_APK R_DIR RESOURCES_AP_]
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Entry point for the build helper; all of its work happens in static methods, with no shared
 * fields between them.
 */
public class UnpackAars {

    /**
     * AARs are sorted by file name, so the copy order and the -S order given to aapt are the same
     * on every run. A class found in two AARs ends up as the later one's, because each copy
     * replaces the file. listFiles returns null when AAR_DIR is missing or is not a directory;
     * that case is treated as no AARs, so the run still goes on.
     */
    public static void main(String[] args) throws Exception {
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.endsWith(".aar"));
        if (aars == null) {
            aars = new File[0];
        }
        Arrays.sort(aars);
        Path classes = Path.of(args[1]);
        // Resources are unpacked to AAR_DIR/res/<aar name>/res/..., e.g. the entry
        // res/values/values.xml of a.aar lands at AAR_DIR/res/a/res/values/values.xml.
        Path resRoot = Path.of(args[0], "res");
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (File aar : aars) {
            // Only a trailing ".aar" is stripped, so "x.aar.aar" becomes "x.aar".
            String name = aar.getName().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    String entryName = entry.getName();
                    // Each classes.jar and each jar under libs/ is read fully into memory and
                    // handed to copyClasses; all other jar entries are ignored.
                    if (entryName.equals("classes.jar") || (entryName.startsWith("libs/") && entryName.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(entry)) {
                            copyClasses(in.readAllBytes(), classes);
                        }
                    } else if (entryName.startsWith("res/") && !entry.isDirectory()) {
                        // Parent folders are created for every file, because directory entries are
                        // skipped and need not come before their files.
                        Path target = resRoot.resolve(name).resolve(entryName);
                        Files.createDirectories(target.getParent());
                        try (InputStream in = zip.getInputStream(entry)) {
                            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else if (entryName.equals("AndroidManifest.xml")) {
                        try (InputStream in = zip.getInputStream(entry)) {
                            // Only the first package attribute in the manifest text is taken. A
                            // manifest without one adds nothing, so no R is written for that
                            // library.
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                            if (m.find()) {
                                packages.add(m.group(1));
                            }
                        }
                    }
                }
            }
            // The check runs on disk after the zip is closed, so a folder left from an earlier run
            // into the same AAR_DIR also counts as a resource folder.
            if (Files.isDirectory(resRoot.resolve(name).resolve("res"))) {
                resDirs.add(resRoot.resolve(name).resolve("res").toString());
            }
        }
        // Any argument count above two is taken as the full form: args 2 to 6 must all be present,
        // or runAapt fails on a missing index.
        if (args.length > 2) {
            runAapt(args, resDirs, packages);
        }
    }

    private static void copyClasses(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(jar))) {
            // Files.copy reads only up to the end of the current entry, so getNextEntry then
            // continues with the next one.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (!entry.isDirectory() && entry.getName().endsWith(".class") && !entry.getName().startsWith("META-INF/")) {
                    Path target = classes.resolve(entry.getName());
                    Files.createDirectories(target.getParent());
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void runAapt(String[] args, List<String> resDirs, List<String> packages) throws Exception {
        // The -J folder is created first, so aapt has a place to write the R sources.
        Files.createDirectories(Path.of(args[5]));
        // App resources come first, then each AAR's folder in sorted order; aapt gives priority to
        // an earlier -S when the same resource appears twice.
        List<String> command = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "--min-sdk-version", "16", "--target-sdk-version", "28",
                "-M", args[2], "-I", args[4], "-S", args[3]));
        for (String res : resDirs) {
            command.add("-S");
            command.add(res);
        }
        // Package names are joined with ':' so that aapt also writes an R class for each library.
        // With no packages, it gets an empty string.
        command.addAll(Arrays.asList("-J", args[5], "-F", args[6], "--extra-packages", String.join(":", packages)));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // A nonzero exit fails the build and reports the full command line; inheritIO has already
        // sent aapt's own output to the build log.
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        }
    }
}
