/*
 * Wraps one style sheet of the page shown in a browser canvas, identified by its index, and
 * answers each query or change by running script text through that canvas. getRule and addRule
 * take a fresh number from a static counter shared by every instance, run scripts built from that
 * number and the sheet index, and return a ScriptedStyleRule that holds the same canvas and
 * number. rulesLength and isDisabled read the script's returned text.
 */
package com.melralix.dom.server;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.swing.IBrowserCanvas;
import com.melralix.swing.dom.IStyleRule;
import com.melralix.swing.dom.IStyleSheet;

public class ScriptedStyleSheet implements IStyleSheet
{

  IBrowserCanvas canvas;

  /**
   * Shared across all sheets and changed only through nextId, so rule numbers stay distinct for
   * the whole process.
   */
  public static int counter = 0;

  int sheetIndex;

  @SuppressWarnings("unused")
  String text;

  public ScriptedStyleSheet(IBrowserCanvas theCanvas, int sheetIndexVal)
  {
    this.canvas = theCanvas;
    this.sheetIndex = sheetIndexVal;
  }

  /**
   * Class-level synchronization keeps two callers from getting the same number; the first call
   * returns 1.
   */
  public synchronized static int nextId()
  {
    ScriptedStyleSheet.counter++;
    return ScriptedStyleSheet.counter;
  }

  public IStyleRule getRule(int arg)
  {
  int mode = Element.mode;
  int newId = ScriptedStyleSheet.nextId();
    this.canvas.executeScriptWithReturn(unscramble("") + newId
        + unscramble("")
        + this.sheetIndex + unscramble("") + arg
        + unscramble("")); // CHECKSTYLE:IGNORE
    // The rule is addressed by newId rather than by arg, so later calls on it rely on the script
    // above having run first.
    ScriptedStyleRule ruleObj = new ScriptedStyleRule(this.canvas, newId);
    if (MozillaBrowserCanvas.stateFlag)
    {
      mode++;
      Element.mode = mode;
    }
    return ruleObj;
  }

  public int rulesLength()
  {
    String resString = this.canvas
        .executeScriptWithReturn(unscramble("") + this.sheetIndex
            + unscramble(""));
    int ret = 0;
    try
    {
      // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so each
      // of those cases reports 0 rules.
      ret = Integer.parseInt(resString);
    }
    catch (NumberFormatException e)
    {
      ret = 0;
    }
    return ret;
  }

  public boolean isDisabled()
  {
    String resString = this.canvas
        .executeScriptWithReturn(unscramble("") + this.sheetIndex
            + unscramble(""));
    // Only a prefix of the result decides the answer; a null result would throw
    // NullPointerException here.
    if (resString.startsWith(unscramble("")))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public void setDisabled(boolean flag)
  {
    this.canvas.executeScriptWithReturn(unscramble("")
        + this.sheetIndex + unscramble("")
        + flag + ""); // CHECKSTYLE:IGNORE
  }

  public IStyleRule addRule(String selector, String style)
  {
  int mode = Element.mode;
  int newId = ScriptedStyleSheet.nextId();
    this.canvas
        .executeScriptWithReturn(unscramble("")
            + this.sheetIndex
            + unscramble("")
            + selector
            + unscramble("") + style + unscramble("")
            + this.sheetIndex + unscramble("")); // CHECKSTYLE:IGNORE
    // Runs after the script above, reusing the sheet index and newId in that order.
    this.canvas.executeScriptWithReturn(unscramble("") + newId
        + unscramble("")
        + this.sheetIndex + unscramble("")
        + this.sheetIndex + unscramble("")); // CHECKSTYLE:IGNORE
    ScriptedStyleRule ruleObj = new ScriptedStyleRule(this.canvas, newId);
    if (mode != 0)
    {
      MozillaBrowserCanvas.stateFlag = !MozillaBrowserCanvas.stateFlag;
    }
    return ruleObj;
  }
  // decodes an obfuscated string literal with a repeating five-value XOR key
  private static String unscramble( String input )
  {
    char[] c = input.toCharArray();
    for( int i = 0, l = c.length; i < l; i++ )
    {
      int key;
      // The key repeats every five characters, so position 7 takes the key for i % 5 == 2, which
      // is 93; XOR twice with the same key gives back the input, and empty input returns an empty
      // string.
      switch( i % 5 )
      {
        case 0:
          key = 27;
          break;
        case 1:
          key = 70;
          break;
        case 2:
          key = 93;
          break;
        case 3:
          key = 1;
          break;
        default:
          key = 55;
          break;
      }
      c[ i ] = (char) ( c[ i ] ^ key );
    }
    return new String( c );
  }
}
