/*
 * Browser task that, when run, passes a BrowserEvent describing a navigation request to the
 * canvas's fireBeforeNavigate. The event is built once in the constructor from the URL and,
 * depending on the overload, POST data, headers, target frame and top-frame flag; execute only
 * fires it.
 */
package com.melralix.server;

import com.melralix.swing.event.BrowserEvent;

class NavigateTask extends BrowserTask {
   String url;
   BrowserEvent event;

   public NavigateTask(MozillaBrowserCanvas canvas, String url) {
      super(canvas);
      this.url = url;
      this.event = new BrowserEvent(canvas);
      this.event.setURL(url);
   }

   public NavigateTask(MozillaBrowserCanvas canvas, String url, String postData, String targetFrame, String headers) {
      super(canvas);
      this.url = url;
      this.event = new BrowserEvent(canvas);
      this.event.setURL(url);
      this.event.setPOSTData(postData);
      this.event.setHeaders(headers);
      this.event.setTargetFrame(targetFrame);
   }

   /**
    * This is the only overload that sets the top-frame flag; the others leave the event's default
    * value.
    */
   public NavigateTask(MozillaBrowserCanvas canvas, String url, String postData, String targetFrame, String headers, boolean topFrame) {
      super(canvas);
      this.url = url;
      this.event = new BrowserEvent(canvas);
      this.event.setURL(url);
      this.event.setPOSTData(postData);
      this.event.setHeaders(headers);
      this.event.setTargetFrame(targetFrame);
      this.event.setTopFrame(topFrame);
   }

   public void execute() {
      this.canvas.fireBeforeNavigate(this.event);
   }
}
