/*
 * Search contract: findAndHighlight marks matches in a colour, optionally with FindFlag options,
 * and the other methods step through the matches or clear them.
 */
package com.melralix.swing;

import java.awt.Color;

public abstract interface IFindService
{
  public abstract void findAndHighlight(String text, Color color);

  public abstract void findAndHighlight(String text, Color color, FindFlag[] flags);

  public abstract void cancelAllSearches();

  public abstract void clearAllMatches();

  public abstract void nextMatch();

  public abstract void previousMatch();
}
