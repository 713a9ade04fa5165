/*
 * Panel that paints a single built-in image at its top-left corner. The constructor joins the
 * image bytes from four static holders in a fixed order and decodes them once through ImageIcon;
 * paint then only draws the cached Image.
 */
package com.melralix.server;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

class ContentPanel extends JPanel {
   private final ServerStatusDialog dialog;
   Image image;

   private ContentPanel(ServerStatusDialog dialog, LayoutManager layout) {
      super();
      this.dialog = dialog;
      this.setLayout(layout);
      // The image data is split across four holder classes and joined here.
      byte[] imageBytes = new byte[GifImageBytes.getGifBytes().length + EncodedPayload.getPayload().length + ByteTable.getData().length + EncodedData.getData().length];
      // Each destination offset is the total length of the pieces already copied, so reordering
      // the sources changes the decoded bytes.
      System.arraycopy(GifImageBytes.getGifBytes(), 0, imageBytes, 0, GifImageBytes.getGifBytes().length);
      System.arraycopy(EncodedPayload.getPayload(), 0, imageBytes, GifImageBytes.getGifBytes().length, EncodedPayload.getPayload().length);
      System.arraycopy(ByteTable.getData(), 0, imageBytes, GifImageBytes.getGifBytes().length + EncodedPayload.getPayload().length, ByteTable.getData().length);
      System.arraycopy(EncodedData.getData(), 0, imageBytes, GifImageBytes.getGifBytes().length + EncodedPayload.getPayload().length + ByteTable.getData().length, EncodedData.getData().length);
      this.image = new ImageIcon(imageBytes).getImage();
   }

   public void paint(Graphics graphics) {
      // Overriding paint without calling super skips the panel's background, border and child
      // painting.
      graphics.drawImage(this.image, 0, 0, null);
   }

   /**
    * The extra argument is unused; it only selects this package-visible constructor over the
    * private one.
    */
   ContentPanel(ServerStatusDialog dialog, LayoutManager layout, BrowserFactoryArgs marker) {
      this(dialog, layout);
   }
}
