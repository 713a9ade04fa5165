/*
 * Checks BrowserFactory's static settings. The home directory and profile refresh need a JVM in
 * which the engine has not yet loaded, so the test starts one running main and parses its
 * "name=value" lines. Added font directories are checked through FontRegistry. Default fonts per
 * Unicode block are checked by comparing pixel hashes of a rendered Greek page and a Latin page
 * before and after the setting.
 */
package com.melralix;

import static org.junit.Assert.*;

import com.melralix.server.swing.font.FontRegistry;
import com.melralix.swing.BrowserFactory;
import java.awt.Font;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.*;
import java.util.concurrent.TimeUnit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

/** The static configuration (directories, fonts and the page text drawn in them, look-and-feel switches). */
public class StaticConfigurationTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * In a fresh JVM, where the engine is not loaded yet: the home directory and its refresh take effect only
   * before the first browser. Prints one "name=value" line per step.
   */
  public static void main(String[] args) throws Exception {
    // args[0] is the home to set before the engine loads; args[1] is the one tried after it has
    // loaded.
    File home = new File(args[0]), other = new File(args[1]);
    System.out.println("set=" + BrowserFactory.setHomeDirectory(home));
    System.out.println("home=" + BrowserFactory.getHomeDirectory());
    System.out.println("library=" + BrowserFactory.getLibraryPath());
    // A marker file in the home shows what refreshProfile did: before loading it must be deleted,
    // after loading it must stay.
    File kept = new File(BrowserFactory.getHomeDirectory(), "profile.txt");
    Files.write(kept.toPath(), new byte[] {1});
    System.out.println("refresh=" + BrowserFactory.refreshProfile() + " " + kept.exists());
    // Loads the engine; from here on the home directory and profile are expected to be fixed.
    BrowserFactory.spawnMozilla();
    System.out.println("setAfterLoad=" + BrowserFactory.setHomeDirectory(other) + " " + BrowserFactory.getHomeDirectory());
    Files.write(kept.toPath(), new byte[] {1});
    System.out.println("refreshAfterLoad=" + BrowserFactory.refreshProfile() + " " + kept.exists());
    System.exit(0);
  }

  @Test
  public void theHomeDirectoryIsSetAndRefreshedOnlyBeforeTheEngineLoads() throws Exception {
    // These paths are compared by prefix with the paths the child prints.
    String home = tmp.newFolder("home").getCanonicalPath(), other = tmp.newFolder("other").getCanonicalPath();
    List<String> command = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path")));
    // Passes the parent JVM's --add-... options on, so the child has the same module access as the
    // test.
    for (String a : ManagementFactory.getRuntimeMXBean().getInputArguments()) if (a.startsWith("--add-")) command.add(a);
    command.addAll(Arrays.asList(StaticConfigurationTest.class.getName(), home, other));
    // Stderr is merged into stdout, so lines the engine logs are mixed in; only lines with a name
    // before "=" are kept.
    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
    // Fails if the child has not finished within 60 seconds.
    assertTrue(p.waitFor(60, TimeUnit.SECONDS));
    Map<String, String> out = new HashMap<>();
    for (String line : new String(p.getInputStream().readAllBytes()).split("\n"))
      if (line.indexOf('=') > 0) out.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1).trim());
    // The whole map is the failure message, so a failing assertion shows everything the child
    // reported.
    assertEquals(out.toString(), "true", out.get("set"));
    assertTrue(out.toString(), out.get("home").startsWith(home));
    // The library path must lie inside the home directory the child reported.
    assertTrue(out.toString(), out.get("library").startsWith(out.get("home")));
    assertEquals("true false", out.get("refresh"));
    // After loading, setting the home answers false and the home stays the one set first.
    assertEquals("false " + out.get("home"), out.get("setAfterLoad"));
    assertEquals("false true", out.get("refreshAfterLoad"));
  }

  @Test
  public void fontsOfAnAddedDirectoryAreFoundByFamilyAndTheDefaultFontOfABlockDrawsItsText() throws Exception {
    File ttf = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
    // The test is skipped, not failed, where this DejaVu Sans file is absent.
    Assume.assumeTrue(ttf.isFile());
    File dir = tmp.newFolder("fonts");
    Files.copy(ttf.toPath(), new File(dir, "a.ttf").toPath(), StandardCopyOption.REPLACE_EXISTING);
    // A file that is not a font sits in the directory too; the lookup below must still find the
    // family.
    Files.write(new File(dir, "notes.txt").toPath(), new byte[] {1, 2, 3});
    // the style names a font file is sorted by are hidden strings: every file counts as bold italic (see README)
    int style = Font.BOLD | Font.ITALIC;
    // Before the directory is added, the family is not known at this style.
    assertNull(FontRegistry.getFont("DejaVu Sans", style, 20f));
    BrowserFactory.addFontDirectory(dir);
    Font f = FontRegistry.getFont("DejaVu Sans", style, 20f);
    assertNotNull(f);
    assertEquals("DejaVu Sans", f.getFamily());
    assertEquals(20f, f.getSize2D(), 0f);
    assertEquals(style, f.getStyle());
    Font greek = new Font(Font.SERIF, Font.PLAIN, 13);
    BrowserFixture fixture = new BrowserFixture(300, 100);
    try {
      String g = BrowserFixture.page(tmp.getRoot(), "g.html", null, "<p>\u03b1\u03b2\u03b3\u03b4</p>");
      String l = BrowserFixture.page(tmp.getRoot(), "l.html", null, "<p>abcd</p>");
      // Hashes both pages before any default font is set for a block.
      int[] before = {pixels(fixture, g), pixels(fixture, l)};
      BrowserFactory.setDefaultFontForCharacterSet(Character.UnicodeBlock.GREEK, greek);
      assertSame(greek, BrowserFactory.getDefaultFontForCharacterSet(Character.UnicodeBlock.GREEK));
      assertNull(BrowserFactory.getDefaultFontForCharacterSet(Character.UnicodeBlock.CYRILLIC));
      // Once GREEK has a font, only the Greek page renders differently; the Latin page must stay
      // pixel-identical.
      assertNotEquals("greek text is drawn in its block's font", before[0], pixels(fixture, g));
      assertEquals("other text is not", before[1], pixels(fixture, l));
    } finally {
      fixture.close();
    }
  }

  /** Loads a page into the browser; answers a hash of its pixels. */
  private static int pixels(BrowserFixture fixture, String url) throws Exception {
    assertTrue(BrowserFixture.load(fixture.browser, url));
    java.awt.image.BufferedImage i = fixture.browser.saveToBufferedImage(false, false);
    // Arrays.hashCode over every ARGB value: equal images give equal hashes, so equal hashes are
    // taken to mean equal rendering.
    return Arrays.hashCode(i.getRGB(0, 0, i.getWidth(), i.getHeight(), null, 0, i.getWidth()));
  }
}
