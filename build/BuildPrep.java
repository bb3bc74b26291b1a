// The build step that exec-maven-plugin runs in generate-sources (JDK 17+ runs this file as it is).
// 1. Unpacks the AARs that copy-dependencies put in target/aar-files/{main,all}: classes.jar and
//    libs/*.jar go into target/classes (test-only AARs into target/test-classes).
// 2. Copies src/main/java and stubs/android, less the files that left-out.txt names, to target/app-src.
// 3. Rewrites copies of the app's and the AARs' res/ that Debian's aapt v1 rejects (the meaning stays)
//    and runs aapt: R.java for the app and each library package, and target/app-res.apk for Robolectric.
// 4. Compiles the R classes into target/classes.
// An unchanged rebuild skips steps 1, 3 and 4 (fingerprint of their inputs).
import java.io.*;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Prepares generated build inputs before compilation: it mirrors the Java sources, then, unless
 * the stored digest still matches, unpacks dependency archives into the class folders, rewrites
 * resource XML, and drives aapt and the in-process Java compiler. main is the only entry point and
 * sets base and target first, and every helper resolves its paths against them. Intermediate
 * output lives under target/aar. main wipes that folder at the start of a full run and writes the
 * digest there only at the very end, so an interrupted run leaves no digest and the next run
 * redoes everything. Both normal exits remove target/aar-files.
 */
public class BuildPrep {
    /**
     * Absolute project folder and its target folder. Both are null until main sets them, so no
     * other method may be called first.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // The optional first argument names the project folder, otherwise the working folder is
        // used. Making it absolute also makes every path hashed by fingerprint absolute, so moving
        // the project changes the digest.
        base = Paths.get(args.length > 0 ? args[0] : ".").toAbsolutePath().normalize();
        target = base.resolve("target");
        // Runs before the digest check, so the source mirror is refreshed even on runs that skip
        // everything else.
        syncSources();
        Path aarMain = target.resolve("aar-files/main"), aarAll = target.resolve("aar-files/all");
        List<Path> all = list(aarAll, ".aar");
        // Only file names are kept because aar-files/main and aar-files/all hold separate copies
        // of the archives. An archive counts as main when a file of the same name exists in
        // aar-files/main.
        Set<String> mainNames = list(aarMain, ".aar").stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        Path res = base.resolve("src/main/res"), manifest = base.resolve("src/main/AndroidManifest.xml");
        // Archives enter the digest by file name and byte size only, while the trees and this
        // script enter by full path and content.
        String print = fingerprint(all, res, manifest, base.resolve("src/main/assets"), base.resolve("build/BuildPrep.java"));
        Path printFile = target.resolve("aar/fingerprint");
        // The skip also requires app-res.apk, so deleting that file alone forces a full run even
        // when the digest matches.
        if (Files.exists(printFile) && Files.readString(printFile).equals(print) && Files.exists(target.resolve("app-res.apk"))) {
            deleteTree(target.resolve("aar-files"));
            return;
        }
        // Clears every unpacked archive, every rewritten res tree and the old digest file. The
        // digest only returns at the end, so a failure after this point makes the next run start
        // over.
        deleteTree(target.resolve("aar"));
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        Path appRes = target.resolve("aar/app/res");
        // aapt only ever reads the rewritten copy, never src/main/res. appRes goes first in
        // resDirs because aapt gives precedence to the first -S folder that matches, so app values
        // win over library ones.
        if (Files.isDirectory(res)) rewriteRes(res, appRes);
        resDirs.add(appRes);
        if (Files.isDirectory(base.resolve("src/main/assets"))) assetDirs.add(base.resolve("src/main/assets"));
        for (Path aar : all) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar/" + name);
            unzip(aar, dir);
            // Archives found only in aar-files/all are test dependencies, so their classes go to
            // test-classes.
            Path classesOut = target.resolve(mainNames.contains(aar.getFileName().toString()) ? "classes" : "test-classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            jars.addAll(list(dir.resolve("libs"), ".jar"));
            // classes.jar is unpacked before the sorted libs jars, so a class present in both ends
            // up as the libs copy. Service files are the exception, because unzip appends them.
            for (Path jar : jars) unzip(jar, classesOut);
            Path r = dir.resolve("res");
            // A res folder holding only empty subfolders counts as absent, so that archive adds
            // neither a res folder nor a package.
            if (Files.isDirectory(r) && hasFiles(r)) {
                Path fixed = dir.resolve("res-fixed");
                rewriteRes(r, fixed);
                resDirs.add(fixed);
                String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
                // Packages keep first-seen order without repeats. A missing manifest, or one
                // without a package attribute, adds nothing.
                if (pkg != null && !packages.contains(pkg)) packages.add(pkg);
            }
            if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
        }
        // Generated R classes of these packages: the SDK's, which the app's own res serves.
        for (String pkg : Files.readAllLines(base.resolve("build/r-packages.txt")))
            if (!pkg.isBlank() && !packages.contains(pkg.trim())) packages.add(pkg.trim());
        // The checked-in com.google.android.play.core.client.R stays; aapt must not make another one.
        packages.remove("com.google.android.play.core.client");
        // The shim apk must exist before the main aapt call, which loads it with -I next to the
        // framework resources.
        Path shim = androidShim();
        Path rOut = target.resolve("generated-sources/r");
        // Emptied first so that R files of packages dropped from the list are not compiled below.
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // -m places each R.java under folders named after its package, -J sets their root, and -F
        // writes the resource apk. The package list is joined with colons and may be empty.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--max-res-version", "30",
                "-M", manifest.toString(), "-I", "/usr/share/android-framework-res/framework-res.apk", "-I", shim.toString(),
                "-J", rOut.toString(), "-F", target.resolve("app-res.apk").toString(), "--extra-packages", String.join(":", packages)));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        for (Path d : assetDirs) { cmd.add("-A"); cmd.add(d.toString()); }
        run(cmd);
        List<Path> rFiles;
        try (Stream<Path> s = Files.walk(rOut)) { rFiles = s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList()); }
        for (Path f : rFiles) Files.writeString(f, Files.readString(f).replaceAll("(?s)/\\*\\*.*?\\*/", ""));
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        // Annotation processing is off, and the R classes are written straight into target/classes
        // next to the unpacked archive classes.
        List<String> javac = new ArrayList<>(List.of("-nowarn", "-proc:none", "-encoding", "UTF-8", "-d", classes.toString()));
        for (Path f : rFiles) javac.add(f.toString());
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])) != 0)
            throw new IllegalStateException("javac failed on the R classes");
        // Written only after aapt and javac have both succeeded, so a stored digest means the
        // outputs are complete.
        Files.writeString(printFile, print);
        deleteTree(target.resolve("aar-files"));
    }

    /** Mirrors src/main/java and stubs/android into target/app-src, leaving out the files left-out.txt names. */
    static void syncSources() throws IOException {
        Set<String> leftOut = new HashSet<>();
        Path list = base.resolve("left-out.txt");
        if (Files.exists(list))
            for (String line : Files.readAllLines(list)) {
                // Only the first whitespace-separated word of a line counts, so any text after the
                // path acts as a note. Blank lines and lines starting with # are skipped.
                String path = line.trim().split("\\s+")[0];
                if (!path.isEmpty() && !path.startsWith("#")) leftOut.add(path);
            }
        Path out = target.resolve("app-src");
        Set<Path> wanted = new HashSet<>();
        for (String root : List.of("src/main/java", "stubs/android")) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(r)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                // Entries must equal the path relative to the project folder, for example
                // src/main/java/a/B.java, written with the platform's separator.
                if (leftOut.contains(base.relativize(f).toString())) continue;
                Path dest = out.resolve(r.relativize(f).toString());
                wanted.add(dest);
                // Equal size and modification time count as unchanged. COPY_ATTRIBUTES gives the
                // copy the source's time, so this check holds on the next run.
                if (Files.exists(dest) && Files.size(dest) == Files.size(f)
                        && Files.getLastModifiedTime(dest).equals(Files.getLastModifiedTime(f))) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        if (Files.isDirectory(out)) {
            List<Path> present;
            try (Stream<Path> s = Files.walk(out)) { present = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            // Files no longer wanted, such as newly left-out ones, are deleted, but their emptied
            // folders remain.
            for (Path p : present) if (!wanted.contains(p)) Files.delete(p);
        }
    }

    /** Copies a res/ folder, rewriting what aapt v1 rejects into forms it reads with the same meaning. */
    static void rewriteRes(Path from, Path to) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            Path dest = to.resolve(from.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            // Only the immediate folder name decides the rules, so values-v21 or values-de also
            // get the values rewrites.
            String dir = f.getParent().getFileName().toString();
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = Files.readString(f);
            if (dir.startsWith("values")) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>. The next line
                // does the same for an empty <id></id> pair.
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Inside each attr tag naming an android: attribute, format attributes are
                // dropped, so <attr name="android:textColor" format="color"/> becomes <attr
                // name="android:textColor"/>. quoteReplacement keeps any $ or backslash in the tag
                // literal.
                x = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(x)
                        .replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                // A dimen whose text ends in %, such as 50%, becomes a dimen item with format
                // fraction that holds the same text.
                x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            } else {
                // Outside values folders, every @id/ reference turns into @+id/, so aapt creates
                // an id that no values file declares instead of failing.
                x = x.replace("\"@id/", "\"@+id/");
            }
            Files.writeString(dest, x);
        }
    }

    /** A one-attribute "android" include that gives android:lStar (API 31) its real id, for androidx.core >= 1.7. */
    static Path androidShim() throws Exception {
        Path dir = target.resolve("aar/android-shim");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/attrs.xml"), "<resources>\n  <attr name=\"lStar\" format=\"float\"/>\n"
                + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        Path apk = dir.resolve("android-shim.apk");
        // No -J is given, so only the apk comes out of this call and the shim adds no R.java.
        run(List.of("aapt", "package", "-x", "-f", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static void run(List<String> cmd) throws Exception {
        // Merging stderr into stdout lets one reader drain all output before waitFor, so a full
        // pipe cannot stall the tool.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; )
                if (!line.contains("is beyond type entryCount") && !line.contains("ResourceType")) out.append(line).append('\n');
        }
        int rc = p.waitFor();
        // Output is shown only on a nonzero exit or when it contains ERROR. An ERROR with exit
        // code 0 is printed but does not fail the build.
        if (rc != 0 || out.toString().contains("ERROR")) System.out.print(out);
        // The message names only the first two words of the command, for example "aapt package".
        if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd.subList(0, 2)));
    }

    static String packageOf(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package="..." found anywhere in the text, not only on the manifest
        // element.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Skips folder entries, any name containing .., and .SF, .RSA, .DSA and .MF files
                // directly in META-INF, so one jar's signature files are not copied into the
                // merged output.
                if (e.isDirectory() || n.contains("..") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|MF)")) continue;
                Path dest = to.resolve(n);
                Files.createDirectories(dest.getParent());
                // Service files from several jars are joined with a newline instead of being
                // replaced, so every provider list survives the merge. The first copy of such a
                // file is written normally.
                if (n.startsWith("META-INF/services/") && Files.exists(dest)) {
                    Files.write(dest, ("\n" + new String(in.readAllBytes())).getBytes(), StandardOpenOption.APPEND);
                } else {
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        // Looks one level deep only and sorts by path, which fixes archive and jar order. A
        // missing folder gives an empty list.
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList()); }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static String fingerprint(List<Path> aars, Path... trees) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Each archive adds a line such as foo.aar:1234 followed by a newline.
        for (Path a : aars) md.update((a.getFileName() + ":" + Files.size(a) + "\n").getBytes());
        for (Path t : trees) {
            if (!Files.exists(t)) continue;
            List<Path> files;
            // Sorting makes the walk order stable, so the same files always produce the same
            // digest.
            try (Stream<Path> s = Files.walk(t)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
            for (Path f : files) { md.update(f.toString().getBytes()); md.update(Files.readAllBytes(f)); }
        }
        // r-packages.txt is always hashed and must exist, otherwise the run fails here.
        md.update(Files.readAllBytes(base.resolve("build/r-packages.txt")));
        return HexFormat.of().formatHex(md.digest());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        List<Path> all;
        // Reverse path order puts children before their parent, so each folder is already empty
        // when it is deleted.
        try (Stream<Path> s = Files.walk(dir)) { all = s.sorted(Comparator.reverseOrder()).collect(Collectors.toList()); }
        for (Path p : all) Files.delete(p);
    }
}
