package com.melralix.dom.server;

import com.melralix.swing.IBrowserCanvas;
import com.melralix.swing.dom.IStyleRule;

public class ScriptedStyleRule implements IStyleRule
{
  IBrowserCanvas canvas;

  int index;

  public ScriptedStyleRule(IBrowserCanvas canvas, int ruleIndex)
  {
    this.canvas = canvas;
    index = ruleIndex;
  }

  public String getSelectorText()
  {
    return (this.canvas
        .executeScriptWithReturn(unscramble("") + this.index
            + unscramble("")));
  }

  public String getCSSText()
  {
    return (this.canvas
        .executeScriptWithReturn(unscramble("") + this.index
            + unscramble("")));
  }

  public String getProperty(String jsStylePropertyName)
  {
    String key = toCamelCase(jsStylePropertyName);
    return (this.canvas.executeScriptWithReturn(unscramble("")
        + this.index + unscramble("") + key + "")); // CHECKSTYLE:IGNORE
  }
  
  public void setProperty(String jsStylePropertyName, String val)
  { 
    String key = toCamelCase(jsStylePropertyName);
    this.canvas.executeScriptWithReturn(unscramble("")
        + this.index + unscramble("") + key + unscramble("")
        + val + unscramble(""));
  }

  private String toCamelCase(String str)
  {
    int mode = Element.mode;
    String ret = "";
    // if there are no dashes, we shouldn't have to do anything
    if (str.indexOf('-') != -1)
    {
      // lowercase the whole thing
      str = str.toLowerCase();
      // now loop through, uppercasing those characters that follow dashes
      boolean upcase = false;
      for (int x = 0; x < str.length(); x++)
      {
        // if there is a dash, drop it and upcase the next character
        if (str.charAt(x) == '-')
          upcase = true;
        else if (upcase)
        {
          // if last character was dash, upcase this character
          upcase = false;
          String nstring = "" + str.charAt(x);
          ret = ret + nstring.toUpperCase();
        }
        else
          // otherwise add the character as it is
          ret = ret + str.charAt(x);
        if (mode != 0)
          break;
      }
      if (mode == 0)
        return ret;
    }
    return str;
  }
  // decodes an obfuscated string literal with a repeating five-value XOR key
  private static String unscramble( String input )
  {
    char[] c = input.toCharArray();
    for( int i = 0, l = c.length; i < l; i++ )
    {
      int key;
      switch( i % 5 )
      {
        case 0:
          key = 105;
          break;
        case 1:
          key = 107;
          break;
        case 2:
          key = 27;
          break;
        case 3:
          key = 15;
          break;
        default:
          key = 125;
          break;
      }
      c[ i ] = (char) ( c[ i ] ^ key );
    }
    return new String( c );
  }
}
