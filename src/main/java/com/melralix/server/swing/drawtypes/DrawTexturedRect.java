/*
 * Fills a destination rectangle with an image tiled as a TexturePaint. The constructor prepends a
 * translation by offset to the given transform. paint maps the image's own bounds through that
 * transform to get the tile anchor, then fills the destination bounds on a copy of the graphics.
 * When traceEnabled is set on entry, painting also inverts MozillaBrowserCanvas.drawToggle.
 */
package com.melralix.server.swing.drawtypes;

import com.melralix.server.MozillaBrowserCanvas;
import com.melralix.server.image.ConcreteImage;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class DrawTexturedRect extends GraphicsCommand {

    /**
     * Evaluated once, at class load, so setting the property later has no effect on offset.
     */
    private static final boolean  propertyPresent = System.getProperties().getProperty(xorDecode("")) != null;
    // half-pixel shift applied to the texture transform unless the property is set
    private static final double   offset = propertyPresent ? 0.0d : -0.5d;

    private final ConcreteImage        image;
    private final AffineTransform      transform;
    private final Rectangle2D.Double   bounds;

    public DrawTexturedRect(ConcreteImage image, AffineTransform at, Rectangle2D.Double destBounds, ClipState clipState,
            Rectangle contentRect) {
        this.image = image;
        this.transform = withOffset(at);
        this.bounds = destBounds;
    }

    /**
     * The translation comes first and at is concatenated after it, so a point is mapped by at and
     * then shifted by offset. With an identity at and offset -0.5, (10, 20) lands at (9.5, 19.5).
     */
    private static AffineTransform withOffset(AffineTransform at) {
        AffineTransform offsetTransform = AffineTransform.getTranslateInstance(offset, offset);
        offsetTransform.concatenate(at);
        return offsetTransform;
    }

    @Override
    protected void paint(Graphics2D graphics) {
        boolean flag = DrawCommand.traceEnabled;
        // The copy from create() keeps the texture paint from replacing the caller's paint.
        Graphics2D g2d = (Graphics2D)graphics.create();
        // The anchor rectangle fixes where one copy of the image sits, and the texture repeats
        // from there across bounds.
        g2d.setPaint(new TexturePaint(image.getImage(), transformedBounds()));
        g2d.fill(bounds);
        if (flag) {
            MozillaBrowserCanvas.drawToggle = !MozillaBrowserCanvas.drawToggle;
        }
    }

    /**
     * The anchor is the bounding box of the transformed image rectangle, so a rotation or shear
     * only changes the tile's size; the tile itself is not drawn rotated.
     */
    private Rectangle2D transformedBounds() {
        return transform.createTransformedShape(imageBounds()).getBounds2D();
    }

    /**
     * For example, a 10 by 20 image with an identity transform and offset -0.5 gives the anchor
     * (-0.5, -0.5, 10, 20).
     */
    private Rectangle2D imageBounds() {
        return new Rectangle(image.getWidth(), image.getHeight());
    }    
    
    /**
     * Same cycling XOR as in DrawScalar, with its own five keys.
     */
    private static String xorDecode(String input) {
        char[] chars = input.toCharArray();
        int[] keys = {59, 110, 80, 38, 30};
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char)(chars[i] ^ keys[i % keys.length]);
        }
        return new String(chars);
    }    
    
}
