import java.io.*;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Run by exec-maven-plugin in generate-sources: java build/AndroidPrepare.java TARGET FRAMEWORK_RES_APK MANIFEST EXTRA_PKGS COMPILE_ONLY RES_DIR...
 *  COMPILE_ONLY: colon-separated file-name prefixes of AARs (in TARGET/aar-files) whose classes are for compiling only;
 *     the names of their class files go to TARGET/compile-only-classes.txt.
 * And in process-test-classes: java build/AndroidPrepare.java --run-classes TARGET
 *  makes TARGET/run-classes, hard links of TARGET/classes less the compile-only classes: the class path of the tests and the start.
 *  1. unzip each TARGET/aar-files/*.aar into TARGET/aar/NAME/; its classes.jar + libs/*.jar into TARGET/classes
 *     (javac, kotlinc and surefire all see TARGET/classes); TARGET/aar-files-test/*.aar classes into TARGET/test-classes
 *  2. copy the app's and every AAR's res/ to TARGET/res-aapt/, rewritten for Debian's aapt 1 (see fixXml)
 *  3. aapt package: R.java for the app package, EXTRA_PKGS (colon-separated) and every AAR's package,
 *     TARGET/resources.ap_ with all resources + assets (src/main/assets and AARs' assets)
 */
public class AndroidPrepare {
  static final int MAX_API = 29;                 // android-framework-res 10.0.0+r36: drop -v30+ resource folders
  static Set<String> fwAttrs;                    // android:attr names that framework-res.apk has
  static final Set<String> dropped = new TreeSet<>(); // android attrs removed from declare-styleables

  static List<String> compileOnly = List.of();
  static final Set<String> compileOnlyNames = new TreeSet<>();

  public static void main(String[] a) throws Exception {
    if (a[0].equals("--run-classes")) { runClasses(Paths.get(a[1]).toAbsolutePath()); return; }
    compileOnly = Arrays.stream(a[4].split(":")).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    Path target = Paths.get(a[0]).toAbsolutePath(), fw = Paths.get(a[1]), manifest = Paths.get(a[2]).toAbsolutePath();
    List<String> pkgs = new ArrayList<>(Arrays.asList(a[3].split(":")));
    List<Path> appRes = Arrays.stream(a).skip(5).map(s -> Paths.get(s).toAbsolutePath()).collect(Collectors.toList());
    Path aars = target.resolve("aar"), resOut = target.resolve("res-aapt"), classes = target.resolve("classes");
    Path gen = target.resolve("generated-sources/aapt"), apk = target.resolve("resources.ap_");
    Path assets = target.resolve("merged-assets"), appAssets = manifest.getParent().resolve("assets");

    boolean changed = extractAars(target.resolve("aar-files"), aars, classes, true);
    if (changed || !Files.exists(target.resolve("compile-only-classes.txt"))) {
      for (Path d : listDirs(aars))
        if (compileOnly.stream().anyMatch(x -> d.getFileName().toString().startsWith(x))) {
          List<Path> jars = new ArrayList<>();
          if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
          if (Files.isDirectory(d.resolve("libs"))) jars.addAll(listFiles(d.resolve("libs"), ".jar"));
          for (Path j : jars) try (ZipInputStream in = new ZipInputStream(Files.newInputStream(j))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) if (e.getName().endsWith(".class")) compileOnlyNames.add(e.getName());
          }
        }
      Files.write(target.resolve("compile-only-classes.txt"), compileOnlyNames);
    }
    extractAars(target.resolve("aar-files-test"), target.resolve("aar-test"), target.resolve("test-classes"), false);
    List<Path> aarDirs = listDirs(aars);
    List<Path> watched = new ArrayList<>(appRes); watched.add(manifest); watched.add(appAssets);
    if (!changed && Files.exists(apk) && Files.isDirectory(gen) && !newerThan(apk, watched)) {
      System.out.println("aapt: up to date"); return;
    }
    fwAttrs = frameworkAttrs(fw);
    deleteTree(resOut); deleteTree(gen); deleteTree(assets);
    Files.createDirectories(gen); Files.createDirectories(assets);
    List<String> res = new ArrayList<>();
    int i = 0;
    for (Path r : appRes) { Path o = resOut.resolve("app" + i++); fixRes(r, o); res.add("-S"); res.add(o.toString()); }
    for (Path d : aarDirs) {
      Path m = d.resolve("AndroidManifest.xml");
      if (Files.exists(m)) {
        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
        if (pm.find() && !pkgs.contains(pm.group(1))) pkgs.add(pm.group(1));
      }
      if (Files.isDirectory(d.resolve("res"))) {
        Path o = resOut.resolve(d.getFileName()); fixRes(d.resolve("res"), o); res.add("-S"); res.add(o.toString());
      }
      copyTree(d.resolve("assets"), assets);
    }
    copyTree(appAssets, assets);
    Path fixedManifest = resOut.resolve("AndroidManifest.xml");
    Files.writeString(fixedManifest, fixXml(Files.readString(manifest), false, Map.of()));
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", fixedManifest.toString(), "-I", fw.toString(), "-J", gen.toString(), "-F", apk.toString(),
        "-A", assets.toString(),                    // Robolectric reads assets from the .ap_
        "--extra-packages", String.join(":", pkgs)));
    cmd.addAll(res);                                // first -S wins: app res, then lib res, then AARs
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new RuntimeException("aapt failed: " + String.join(" ", cmd));
    patchR(gen);
    List<String> rs;
    try (Stream<Path> s = Files.walk(gen)) { rs = s.filter(x -> x.endsWith("R.java")).map(Path::toString).collect(Collectors.toList()); }
    System.out.println("aapt: R.java for " + rs.size() + " packages from " + res.size() / 2
        + " res dirs; dropped android attrs unknown to framework-res: " + dropped);
    // compiled here, once per res change, rather than with every compile of the app
    List<String> args = new ArrayList<>(List.of("--release", "17", "-nowarn", "-implicit:none", "-d", classes.toString()));
    args.addAll(rs);
    if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0)
      throw new RuntimeException("javac of R failed");
  }

  /** Unzip new/changed AARs; their classes.jar and libs/*.jar go into classesDir. Returns true if any changed. */
  static boolean extractAars(Path from, Path to, Path classesDir, boolean all) throws IOException {
    if (!Files.isDirectory(from)) return false;
    boolean changed = false;
    Files.createDirectories(classesDir);
    for (Path f : listFiles(from, ".aar")) {
      Path d = to.resolve(f.getFileName().toString().replaceFirst("\\.aar$", "")), done = d.resolve(".done");
      if (Files.exists(done) && Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(f)) >= 0) continue;
      changed = true;
      deleteTree(d);
      unzip(f, d, n -> all || n.equals("classes.jar") || n.startsWith("libs/"));
      List<Path> jars = new ArrayList<>();
      if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
      if (Files.isDirectory(d.resolve("libs"))) jars.addAll(listFiles(d.resolve("libs"), ".jar"));
      for (Path j : jars) unzip(j, classesDir, n -> !n.equals("META-INF/MANIFEST.MF"));
      Files.writeString(done, "");
    }
    return changed;
  }

  /** TARGET/run-classes: TARGET/classes as hard links, less the classes of the compile-only AARs. */
  static void runClasses(Path target) throws IOException {
    Path classes = target.resolve("classes"), run = target.resolve("run-classes");
    Set<String> skip = new HashSet<>(Files.readAllLines(target.resolve("compile-only-classes.txt")));
    deleteTree(run);
    List<Path> all;
    try (Stream<Path> s = Files.walk(classes)) { all = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    int n = 0;
    for (Path f : all) {
      String rel = classes.relativize(f).toString().replace(File.separatorChar, '/');
      if (skip.contains(rel)) continue;
      Path out = run.resolve(rel);
      Files.createDirectories(out.getParent());
      try { Files.createLink(out, f); } catch (IOException | UnsupportedOperationException e) { Files.copy(f, out); }
      n++;
    }
    System.out.println("run-classes: " + n + " files, " + skip.size() + " compile-only classes left out");
  }

  static Set<String> frameworkAttrs(Path fw) throws Exception {
    Process p = new ProcessBuilder("aapt", "dump", "resources", fw.toString()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    p.waitFor();
    Set<String> s = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)").matcher(out);
    while (m.find()) s.add(m.group(1));
    if (s.size() < 1000) throw new IllegalStateException("could not read attrs of " + fw);
    return s;
  }

  static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
  static final Pattern VERSION = Pattern.compile("-v(\\d+)(?:-|$)");

  /** Copy one res/ dir, rewriting what aapt 1 (Android 10) can't read. */
  static void fixRes(Path src, Path dst) throws IOException {
    List<Path> all;
    try (Stream<Path> s = Files.walk(src)) { all = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    Map<String, String> macros = new HashMap<>();
    for (Path f : all) if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
      Matcher m = MACRO.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path f : all) {
      String dir = f.getParent().getFileName().toString();
      Matcher vm = VERSION.matcher(dir);
      if (vm.find() && Integer.parseInt(vm.group(1)) > MAX_API) continue;   // e.g. values-v31 (@android:color/system_*)
      Path out = dst.resolve(src.relativize(f).toString());
      Files.createDirectories(out.getParent());
      if (f.toString().endsWith(".xml")) Files.writeString(out, fixXml(Files.readString(f), dir.startsWith("values"), macros));
      else Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static String fixXml(String t, boolean values, Map<String, String> macros) {
    // AAPT2 <macro>: inline the value at each @macro/ reference
    for (int i = 0; i < 5 && t.contains("@macro/"); i++)
      t = Pattern.compile("@macro/(\\w+)").matcher(t).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
    // android:X="..." attributes the API 29 framework lacks (manifest, layouts, colors, drawables)
    t = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(t)
        .replaceAll(r -> fwAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
    if (values) {
      t = MACRO.matcher(t).replaceAll("");
      // AAPT2 <id name="x"/> -> <item type="id" name="x"/>
      t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
      t = t.replaceAll("<id name=\"([^\"]+)\"\\s*>([^<]*)</id>", "<item type=\"id\" name=\"$1\">$2</item>");
      // AAPT2 <dimen>30%</dimen> -> typed item
      t = t.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      // <attr name="android:x" format="..."/> in a declare-styleable: aapt 1 sees a redefinition
      t = t.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
      t = t.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", "<attr name=\"$1\"");
      // styleable entries / style items naming framework attrs that API 29 lacks (android:lStar...)
      t = Pattern.compile("\\s*<attr name=\"android:(\\w+)\"\\s*/>").matcher(t).replaceAll(r -> {
        if (fwAttrs.contains(r.group(1))) return Matcher.quoteReplacement(r.group());
        dropped.add(r.group(1)); return "";
      });
      t = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(t)
          .replaceAll(r -> fwAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
    } else {
      // aapt 1 rejects a forward @id/x that comes before the file's @+id/x
      t = t.replace("=\"@id/", "=\"@+id/");
    }
    return t;
  }

  /** Library bytecode reads e.g. androidx.core.R.styleable.ColorStateListItem_android_lStar:
   *  give each dropped styleable entry an alias to its app-namespace twin (ColorStateListItem_lStar). */
  static void patchR(Path gen) throws IOException {
    List<Path> rs;
    try (Stream<Path> s = Files.walk(gen)) { rs = s.filter(x -> x.endsWith("R.java")).collect(Collectors.toList()); }
    for (Path r : rs) {
      String t = Files.readString(r);
      StringBuilder add = new StringBuilder();
      for (String x : dropped) {
        Matcher m = Pattern.compile("public static final int (\\w+)_" + x + "\\s*=\\s*(\\d+);").matcher(t);
        while (m.find()) {
          String field = m.group(1) + "_android_" + x;
          if (!Pattern.compile(" " + field + "\\s*=").matcher(t).find())
            add.append("        public static final int ").append(field).append(" = ").append(m.group(2)).append(";\n");
        }
      }
      if (add.length() == 0) continue;
      int j = t.indexOf('\n', t.indexOf("public static final class styleable {")) + 1;
      Files.writeString(r, t.substring(0, j) + add + t.substring(j));
    }
  }

  static boolean newerThan(Path ref, List<Path> paths) throws IOException {
    FileTime t = Files.getLastModifiedTime(ref);
    for (Path d : paths) {
      if (!Files.exists(d)) continue;
      try (Stream<Path> s = Files.walk(d)) {
        if (s.anyMatch(p -> { try { return Files.getLastModifiedTime(p).compareTo(t) > 0; } catch (IOException e) { return true; } })) return true;
      }
    }
    return false;
  }

  static List<Path> listFiles(Path d, String ext) throws IOException {
    try (Stream<Path> s = Files.list(d)) { return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList()); }
  }

  static List<Path> listDirs(Path d) throws IOException {
    if (!Files.isDirectory(d)) return List.of();
    try (Stream<Path> s = Files.list(d)) { return s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
  }

  static void unzip(Path zip, Path dest, java.util.function.Predicate<String> keep) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (e.isDirectory() || !keep.test(e.getName())) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void copyTree(Path src, Path dst) throws IOException {
    if (!Files.isDirectory(src)) return;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path out = dst.resolve(src.relativize(f).toString());
        Files.createDirectories(out.getParent());
        Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path d) throws IOException {
    if (!Files.exists(d)) return;
    try (Stream<Path> s = Files.walk(d)) { for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p); }
  }
}
