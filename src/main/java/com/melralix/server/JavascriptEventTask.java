package com.melralix.server;

import com.melralix.swing.event.JavascriptEvent;

/**
 * This class is responsible for dispatching javascript events through the
 * browser factory
 */
class JavascriptEventTask extends BrowserTask {

  // The event to be dispatched when the task is executed
  JavascriptEvent javascriptEvent;

  /**
   * <p>
   * Constructs a JavascriptEventTask instance associated with the factory's
   * current canvas.
   * </p>
   * 
   * @param message
   *            the javascript message
   * @param title
   *            the javascript message title
   * @param url
   *            the url location of the javascript message
   */
  public JavascriptEventTask(String message, String title, String url,
      int result, int cancelable, int target) {
    super(BrowserFactory.getCurrentCanvas());
    Object source = BrowserFactory.getCurrentCanvas();
    if (source == null)
      source = decodeString("");
    javascriptEvent = new JavascriptEvent(source, message, title, url, result,
        cancelable, target);
  }

  /**
   * <p>
   * Hands the event to the browser factory for dispatching.
   * </p>
   * 
   * @see com.melralix.server.BrowserTask#execute()
   */
  public void execute() {
    BrowserFactory.dispatchJavascriptEvent(javascriptEvent);
  }

  private static String decodeString(String string) {
    char work[] = string.toCharArray();
    
    for ( int i = 0, length = work.length; i < length; i++ ){
      char c;
      
      switch(i % 5){
      case 0: c = '~'; break;
      case 1: c = 'W'; break;
      case 2: c = 0x15; break;
      case 3: c = 'h'; break;
      default: c = 0x05; break;
      }
      
      work[i] = (char)(work[i] ^ c);
    }

    return new String(work);
  }
}
