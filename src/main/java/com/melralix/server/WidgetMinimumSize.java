/*
 * Holds an immutable width, height and override flag; EMPTY is a shared 0 by 0 instance with
 * override set to true.
 */
package com.melralix.server;

public class WidgetMinimumSize {
  public final static WidgetMinimumSize EMPTY = new WidgetMinimumSize(0, 0,
      true);

  private final int width;
  private final int height;
  private final boolean override;

  public WidgetMinimumSize(int width, int height, boolean override) {
    this.width = width;
    this.height = height;
    this.override = override;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public boolean getOverride() {
    return override;
  }

}
