/*
 * Plain settings holder for RenderingOptimization values passed to
 * IMozillaBrowserCanvas.setRenderingOptimizations. Defaults: text anti-aliasing TEXT_ANTIALIAS_ALL
 * (2), general anti-aliasing on, both smooth-scrolling options off, and an auto threshold of 14.
 */
package com.melralix.swing;

public class RenderingOptimization
{
  boolean windowlessFlashSmoothScrolling = false;

  /**
   * The constant is declared further down but is a compile-time constant, so it is already 2 here.
   */
  int textAntiAliasing = TEXT_ANTIALIAS_ALL;
  int antiAliasTextAutoThreshold;
  boolean smoothPluginScrolling = false;

  final int defaultTextThreshold = 14;
  boolean antiAliasing = true;
  public static final int TEXT_ANTIALIAS_OFF = 0;
  public static final int TEXT_ANTIALIAS_AUTO = 1;
  public static final int TEXT_ANTIALIAS_ALL = 2;

  public RenderingOptimization()
  {
    // Copies the default 14 into the mutable field, so setAntiAliasTextAutoThreshold changes this
    // instance only.
    this.antiAliasTextAutoThreshold = this.defaultTextThreshold;
  }

  public boolean isWindowlessFlashSmoothScrolling()
  {
    return this.windowlessFlashSmoothScrolling;
  }

  public boolean isAntiAliasing()
  {
    return this.antiAliasing;
  }

  public int getTextAntiAliasing()
  {
    return this.textAntiAliasing;
  }

  public boolean isSmoothPluginScrolling()
  {
    return this.smoothPluginScrolling;
  }

  public void setWindowlessFlashSmoothScrolling(boolean enabled)
  {
    this.windowlessFlashSmoothScrolling = enabled;
  }

  public void setSmoothPluginScrolling(boolean enabled)
  {
    this.smoothPluginScrolling = enabled;
  }

  public void setAntiAliasing(boolean enabled)
  {
    this.antiAliasing = enabled;
  }

  /**
   * Any int is stored as given; nothing checks it against the three TEXT_ANTIALIAS_ codes.
   */
  public void setTextAntiAliasing(int mode)
  {
    this.textAntiAliasing = mode;
  }

  public int getAntiAliasTextAutoThreshold()
  {
    return this.antiAliasTextAutoThreshold;
  }

  /**
   * Stored independently of the text anti-aliasing mode; nothing ties the two together.
   */
  public void setAntiAliasTextAutoThreshold(int threshold)
  {
    this.antiAliasTextAutoThreshold = threshold;
  }
}
