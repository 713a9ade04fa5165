/*
 * Static facade over the browser engine's configuration: each public method forwards its arguments
 * to com.melralix.server.BrowserFactory or to a server-side helper (FontRegistry, AppletWrapper,
 * ProxyAuthenticator) and returns that result unchanged. Configuration state therefore lives in
 * those classes, not here. The synchronized setters and destroyBrowser lock the class object,
 * which serializes them with each other but not with the unsynchronized methods. The applet proxy
 * calls instead write JVM-wide state: system properties and the default Authenticator. Several
 * public names differ from the server methods they reach, so read each body rather than the name.
 */
package com.melralix.swing;

import com.melralix.server.applet.AppletWrapper;
import com.melralix.server.applet.ProxyAuthenticator;
import com.melralix.server.swing.font.FontRegistry;
import com.melralix.swing.applet.IAppletLoadingPanelFactory;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.Authenticator;
import java.util.Properties;
import java.util.jar.JarFile;

/**
 * Holds no fields, and the private constructor blocks instances, so every call is static.
 */
public class BrowserFactory
{
  public static String getMelraLixVersion()
  {
    return com.melralix.server.BrowserFactory.getBuildVersion();
  }

  /**
   * The String path goes to setExtraJarDirectoryPath; unlike its File overload below, this form is
   * not synchronized.
   */
  public static void setMozillaPath(String path)
  {
    com.melralix.server.BrowserFactory.setExtraJarDirectoryPath(path);
  }

  public static String getLibraryPath()
  {
    return com.melralix.server.BrowserFactory.getLibraryDirectory();
  }

  private BrowserFactory()
  {
  }

  public static synchronized void setLicenseData(String licenseUser, String licenseKey)
  {
    com.melralix.server.BrowserFactory.setLoadParams(licenseUser, licenseKey);
  }

  /**
   * String and File paths reach two separate server methods (setJarDirectoryPath and
   * setJarDirectory); both overloads hold the class lock.
   */
  public static synchronized void setLibraryPath(String path)
  {
    com.melralix.server.BrowserFactory.setJarDirectoryPath(path);
  }

  public static synchronized void setLibraryPath(File path)
  {
    com.melralix.server.BrowserFactory.setJarDirectory(path);
  }

  public static synchronized void setMozillaPath(File path)
  {
    com.melralix.server.BrowserFactory.setExtraJarDirectory(path);
  }

  public static synchronized void destroyBrowser(IBrowserCanvas canvas)
  {
    com.melralix.server.BrowserFactory.shutdownCanvas(canvas);
  }

  /**
   * The value is handed to the server's setLibraryName unchanged.
   */
  public static void setCorecomponentsExtractOn(String value)
  {
    com.melralix.server.BrowserFactory.setLibraryName(value);
  }

  /**
   * Returns whatever createBrowserCanvas builds; destroyBrowser takes such a canvas back to
   * shutdownCanvas.
   */
  public static IMozillaBrowserCanvas spawnMozilla()
  {
    return com.melralix.server.BrowserFactory.createBrowserCanvas();
  }

  public static boolean setHomeDirectory(String path)
  {
    return com.melralix.server.BrowserFactory.setProfileRoot(path);
  }

  /**
   * Resolves the canonical path and delegates to the String overload; if getCanonicalPath throws
   * IOException the result stays false, and a null directory throws NullPointerException before
   * any delegation.
   */
  public static boolean setHomeDirectory(File directory)
  {
    Object unused = null;
    boolean result = false;
    try
    {
      result = setHomeDirectory(directory.getCanonicalPath());
    }
    catch (IOException ignored)
    {
    }
    return result;
  }

  public static String getHomeDirectory()
  {
    return com.melralix.server.BrowserFactory.getDataDirectory();
  }

  /**
   * System properties are process-wide, so every later reader in this JVM sees these values;
   * Properties is a Hashtable, so a null host or port makes put throw NullPointerException.
   */
  public static void setAppletProxySettings(String host, String port)
  {
    Properties properties = System.getProperties();
    properties.put(decode(""), host);
    properties.put(decode(""), port);
  }

  public static void setAppletProxyBypass(String bypass)
  {
    Properties properties = System.getProperties();
    properties.put(decode(""), bypass);
  }

  /**
   * Replaces the JVM-wide default Authenticator, so these credentials answer authentication
   * requests from any code in the process, not only applets.
   */
  public static void setAppletProxyAuthentication(String user, String password)
  {
    Authenticator.setDefault(new ProxyAuthenticator(user, password));
  }

  public static void setURLStreamHandlerFactory(Class factoryClass)
  {
    com.melralix.server.BrowserFactory.registerApplet(factoryClass);
  }

  public static void setAppletCacheDir(File directory)
  {
    com.melralix.server.BrowserFactory.setExplicitDirectory(directory);
  }

  /**
   * Clears nothing directly; it calls the server's stopApplets.
   */
  public static void clearAppletCache()
  {
    com.melralix.server.BrowserFactory.stopApplets();
  }

  /**
   * The size is passed to setAppletTimeout as is.
   */
  public static void setAppletCacheSize(long size)
  {
    com.melralix.server.BrowserFactory.setAppletTimeout(size);
  }

  public static void addFontDirectory(File directory)
  {
    FontRegistry.loadFonts(directory);
  }

  public static void setAppletLoadingPanelFactory(IAppletLoadingPanelFactory factory)
  {
    AppletWrapper.setLoadingPanelFactory(factory);
  }

  /**
   * Returns the boolean from loadDefaultJar.
   */
  public static boolean refreshProfile()
  {
    return com.melralix.server.BrowserFactory.loadDefaultJar();
  }

  public static void setDefaultFontForCharacterSet(Character.UnicodeBlock block, Font font)
  {
    com.melralix.server.BrowserFactory.setFontForBlock(block, font);
  }

  public static Font getDefaultFontForCharacterSet(Character.UnicodeBlock block)
  {
    return com.melralix.server.BrowserFactory.getFontForBlock(block);
  }

  public static boolean shutdownMozilla()
  {
    return com.melralix.server.BrowserFactory.shutdown();
  }

  /**
   * The flag reaches the server as setEnabledFlag.
   */
  public static void setUseJavaLookAndFeelColors(boolean enabled)
  {
    com.melralix.server.BrowserFactory.setEnabledFlag(enabled);
  }

  /**
   * The flag reaches the server as setDebugOutputEnabled.
   */
  public static void setUseOldJavaScrollbars(boolean enabled)
  {
    com.melralix.server.BrowserFactory.setDebugOutputEnabled(enabled);
  }

  public static void extractPlatformJar(JarFile jarFile)
  {
    com.melralix.server.BrowserFactory.extractJar(jarFile);
  }

  public static void extractPlatformCoreComponentsJar(JarFile jarFile)
  {
    com.melralix.server.BrowserFactory.installJar(jarFile);
  }

  // XORs each character with a repeating five-character key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++)
    {
      // XOR is its own inverse, so feeding the output back in gives the input again; length is
      // unchanged, and the key index wraps every five characters (i = 5 uses key character 0).
      chars[i] = (char)(chars[i] ^ "\0049j-|".charAt(i % 5));
    }
    return new String(chars);
  }
}
