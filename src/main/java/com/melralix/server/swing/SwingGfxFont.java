/*
 * Turns a family name and a FontStyle into an AWT Font and works out the metrics the renderer
 * reads through getMetrics. The constructor runs resolveFont once. It first swaps known family
 * names for others, then tries the FontRegistry, then the installed families, then a default
 * family. The FontMetrics and LineMetrics of the chosen font fill the SwingGfxFontMetrics fields.
 * Later calls use that font to measure single characters or to lay out text runs into glyph codes,
 * advances and clusters.
 */
package com.melralix.server.swing;

import com.melralix.server.swing.font.FontCoverage;
import com.melralix.server.swing.font.FontRegistry;
import com.melralix.server.swing.font.FontStyle;
import com.melralix.server.swing.font.GlyphLayout;
import com.melralix.server.swing.font.GlyphOrder;
import com.melralix.server.swing.font.GlyphSequence;
import com.melralix.server.swing.font.GlyphVectorFactory;
import com.melralix.server.swing.font.GlyphVectorSequence;
import com.melralix.server.swing.font.MeasuredGlyphs;
import com.melralix.server.swing.font.ReversedGlyphSequence;
import com.melralix.server.swing.font.TextRun;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;

public class SwingGfxFont {
    
    private Font font;
    private FontMetrics metrics;
    
    private String familyName;
    private final FontStyle fontSpec;
    private final SwingGfxFontMetrics fontMetrics;

    // available font family names, loaded once
    private static String[] availableFamilies = null;

    static {
        availableFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }

    /**
     * The match ignores case, so a requested family matches an installed one however it is
     * capitalised.
     */
    private static boolean isAvailableFamily( String family ) {
        for ( int i=0; i<availableFamilies.length; i++ ) {
            if ( family.equalsIgnoreCase( availableFamilies[i] ) ) return true;
            if(SwingWindow.interruptFlag != 0) break;
        }
        return false;
    }

    
    public SwingGfxFont( String name, FontStyle style ) {
        this.familyName = name;
        this.fontSpec = style;
        this.fontMetrics = new SwingGfxFontMetrics();
        resolveFont();
    }

    // assigns font and metrics
    private void resolveFont() {

    	int origInterruptFlag = SwingWindow.interruptFlag;
    	
    	// substitute known family names
        familyCheck: {
            // Each matching name is replaced by another. When the flag read on entry is zero, the
            // first match leaves the block, so a swapped name is not tested against the later
            // entries.
            if ( familyName.equals( decode("") ) ) {
                familyName = decode("");
                if(origInterruptFlag == 0) break familyCheck;
            }
            if ( familyName.equals( decode("") ) ) {
                familyName = decode("");
                if(origInterruptFlag == 0) break familyCheck;
            }
            if ( familyName.equals( decode("") ) ) {
                familyName = decode("");
                if(origInterruptFlag == 0) break familyCheck;
            }
            if ( familyName.equals( decode("") ) ) {
                familyName = decode("");
                if(origInterruptFlag == 0) break familyCheck;
            }
            if ( familyName.equals( decode("") ) ) {
                familyName = decode("");
                if(origInterruptFlag == 0) break familyCheck;
            }
            if ( familyName.equals( decode("") ) ) {
                familyName = decode("");
            }
        }
                
        int awtStyle = fontSpec.getAwtStyle();
        float awtSize = fontSpec.getSize();
        

        // try the font registry first
        Font resolvedFont = FontRegistry.getFont( familyName, awtStyle, awtSize );
        // The installed families are checked before createFont is called, because the Font
        // constructor does not fail on an unknown name and would quietly return a substitute font.
        if ( resolvedFont == null && isAvailableFamily( familyName ) ) {
            resolvedFont = createFont( familyName, awtStyle, awtSize );

        }
        
        if ( resolvedFont == null ) {
            // fall back to a default family
            resolvedFont = createFont( decode(""), awtStyle, awtSize );
        }
        
        // If no font was found, font and metrics stay null and the metric fields are left as they
        // were, which is why canDisplay and charWidth test for null.
        if ( resolvedFont != null ) {
            
            font = resolvedFont;

            metrics = Toolkit.getDefaultToolkit().getFontMetrics( font );
            
            
            // set our metrics
            fontMetrics.spaceWidth = (int)metrics.getStringBounds( " ", SharedGraphics.getGraphics() ).getWidth();

            fontMetrics.maxAdvance = metrics.getMaxAdvance();
            fontMetrics.aveCharWidth = metrics.charWidth( 'x' );

            fontMetrics.maxDescent = metrics.getMaxDescent();
            fontMetrics.maxAscent = metrics.getMaxAscent();
            fontMetrics.maxHeight = fontMetrics.maxAscent + fontMetrics.maxDescent;
            fontMetrics.internalLeading = metrics.getLeading();
            
            LineMetrics lineMetrics = font.getLineMetrics( decode(""), SharedGraphics.getGraphics().getFontRenderContext() );
            
            fontMetrics.externalLeading = fontMetrics.internalLeading;

            // compute underline
            fontMetrics.underlineSize = (int)(lineMetrics.getUnderlineThickness()+0.5);
            // The thickness is rounded to the nearest integer and raised to at least 1; for
            // example 0.4 plus 0.5 gives 0.9, which truncates to 0 and is then set to 1.
            if ( fontMetrics.underlineSize < 1.0 ) fontMetrics.underlineSize = 1.0;
            double underlineOffset = ((lineMetrics.getUnderlineOffset()+0.5) * -1.0);
            // The offset has 0.5 added and is then negated. A small offset such as 0.3 gives -0.8,
            // which is moved to -1.1 so the integer cast gives -1 and not 0.
            if ( underlineOffset > -1.0 && underlineOffset < 0.0 ) underlineOffset = -1.1;
            fontMetrics.underlineOffset = (int)underlineOffset;

            // compute strikethrough
            fontMetrics.strikeoutSize = lineMetrics.getStrikethroughThickness()+0.5;
            // Unlike the underline size, the thickness plus 0.5 is stored without an integer cast,
            // so 1.3 becomes 1.8; it is still raised to at least 1.
            if ( fontMetrics.strikeoutSize < 1.0 ) fontMetrics.strikeoutSize = 1.0;
            double strikeoutOffset = ((lineMetrics.getStrikethroughOffset()+0.5) * -1.0);
            // The same clamp as for the underline offset is used; an offset of -3.2 gives 2.7,
            // which truncates to 2.
            if ( strikeoutOffset > -1.0 && strikeoutOffset < 0.0 ) strikeoutOffset = -1.1;
            fontMetrics.strikeoutOffset = (int)strikeoutOffset;

            // The x-height is estimated as 56% of the maximum ascent; for example 14 gives 7.84,
            // which truncates to 7.
            fontMetrics.xHeight = (int)(fontMetrics.maxAscent*.56);
            
            fontMetrics.emAscent = fontMetrics.maxAscent;
            fontMetrics.emDescent = fontMetrics.maxDescent;
            fontMetrics.emHeight = fontMetrics.maxAscent;
            fontMetrics.height = fontMetrics.maxHeight;
            
            fontMetrics.superscriptOffset = 0;
            fontMetrics.subscriptOffset = 0;
        }
    }

    /**
     * Builds a 1-point plain font and derives the requested style and size from it, because
     * deriveFont takes a float size while the Font constructor takes only an integer one.
     */
    private Font createFont( String family, int style, float size ) {
        Font base = new Font( family, Font.PLAIN, 1 );
        Font f = base.deriveFont( style, size );
        
        return f;
    }


    public int getMinX() {
        FontRenderContext frc = new FontRenderContext( null, true, true );

        return layoutRun( frc, new char[] {  }, false, 60 ).getGlyphIds()[0];
    }

    public SwingGfxFontMetrics getMetrics() {
        return fontMetrics;
    }
    
    public Font getFont() {
        return font;
    }

    
    boolean canDisplay( char c ) {
        boolean can = false;
        if ( font != null ) {
            can = font.canDisplay( c );
        }

        return can;
    }
    
    /**
     * The width is the bounds width of the one-character string, truncated to an integer; it is 0
     * when no metrics were found.
     */
    int charWidth( char c ) {
        int width = 0;
        if ( metrics != null ) {
            String displayText = ""+c;
            Rectangle2D bounds = metrics.getStringBounds( displayText, SharedGraphics.getGraphics() );
            if ( bounds != null ) {
                width = (int)bounds.getWidth();
            }
        }

        return width;
    }

    
    public double[] getGlyphBounds( FontRenderContext frc, char c ) {
        
        // These defaults, a box at the origin with the average character width and the x-height,
        // are returned when there is no render context, no font, no glyph or no glyph metrics.
        double[] bounds = new double[]{ 0.0, 0.0, fontMetrics.aveCharWidth, fontMetrics.xHeight };

        if ( frc != null && font != null ) {

            GlyphVector vector = font.createGlyphVector( frc, new char[] { c } );
            
            if ( vector != null && vector.getNumGlyphs() > 0 ) {

                GlyphMetrics metrics = vector.getGlyphMetrics( 0 );
                if ( metrics != null ) {
                    Rectangle2D rect2d = metrics.getBounds2D();
                    
                    bounds[0] = rect2d.getX();
                    bounds[1] = rect2d.getY();
                    bounds[2] = rect2d.getWidth();
                    bounds[3] = rect2d.getHeight();
                } 
            }
        } 
        
        return bounds;
 
    }

    
    

    /**
     * Lays out the characters in the given direction, reads the glyph codes and the advances (with
     * maxWidth passed to the advance step), and packs them with cluster data into a TextRun.
     */
    public TextRun layoutRun(final FontRenderContext context,
			final char[] readOnlyChars,
			final boolean isRightToLeft,
			final double maxWidth)
	{
		// layout the chars in the run
		// if it is rtl then the vector would also be rtl
		int direction = isRightToLeft ? Font.LAYOUT_RIGHT_TO_LEFT
				: Font.LAYOUT_LEFT_TO_RIGHT;
		final GlyphVector vector = getFont().layoutGlyphVector(context,
				readOnlyChars, 0, readOnlyChars.length, direction);

		// reverse the glyph order for right-to-left runs
		GlyphSequence glyphs = ReversedGlyphSequence.wrap(new GlyphVectorSequence(vector), isRightToLeft);

		final int[] readOnlyGlyphCodes = glyphs.getGlyphCodes();
		final int[] readOnlyAdvances = glyphs.getAdvances(maxWidth);
		final int[] readOnlyClusters = computeClusters(glyphs, readOnlyChars.length);
		return new TextRun(readOnlyGlyphCodes, readOnlyAdvances,
				readOnlyClusters);
	}

	private int[] computeClusters(final GlyphSequence glyphs,
			final int charCount)
	{
		// A null cluster array tells the TextRun that characters map to glyphs one to one, so the
		// order is not computed.
		if (glyphs.isOneToOne())
		{
			return null;
		}

		GlyphOrder order;

		order = new GlyphOrder(glyphs, charCount);

		int[] readOnlyClusters = order.computeOrder();
		return readOnlyClusters;
	}

    /**
     * Passes the glyph codes to the layout's right-to-left reversal before the vector is built.
     * The layout then places the glyphs through a GlyphPositioner tied to this font, and the
     * method returns the vector with the total advance the layout reports.
     */
    public MeasuredGlyphs layoutGlyphs(final FontRenderContext frc, final int[] readOnlyGlyphCodes, final GlyphLayout layout)
	{
		// Lay out glyphs.
		final GlyphLayout useLayout = layout;
		useLayout.reverseIfRightToLeft(readOnlyGlyphCodes);
		final GlyphVectorFactory factory = GlyphVectorFactory.getInstance();
		final GlyphVector vector = factory.createGlyphVector(getFont(), frc, readOnlyGlyphCodes);

		final GlyphPositioner positioner = new GlyphPositioner(this, vector);
		double advanceWidth = useLayout.layoutGlyphs(positioner);

		return new MeasuredGlyphs(vector, advanceWidth);
	}
    
    /**
     * Answers from a FontCoverage built for the family and the style flags, apart from any
     * resolved instance.
     */
    public static boolean supportsStyle( String family, boolean bold, boolean italic, int codePoint )
	{
		return FontCoverage.create( family, bold, italic ).canDisplay( codePoint );
	}


	/**
	 * XORs each character with a key picked by its position modulo 5; running the result through
	 * the same method gives back the original text.
	 */
	private static String decode(String data){
	    char[] copy = data.toCharArray();
	    for(int i=0, len = copy.length; i<len; i++){
	        int key;
	        switch(i % 5) {
	            case 0: key = 79; break;
	            case 1: key = 51; break;
	            case 2: key = 38; break;
	            case 3: key = 73; break;
	            default: key = 46; break;
	        }
	        copy[i] = (char)(copy[i] ^ key);
	    }
	    return new String(copy);
	}
    
}
