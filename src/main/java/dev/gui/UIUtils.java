/*
 * Swing painting helpers that shade a base colour lighter or darker and turn it into gradient
 * paints for toolbars, status bars, headers, separators and buttons. Most paint getters return the
 * flat colour instead when isMac() is true or getPixelSize() reports under 16 bits per pixel. The
 * three fill methods save the antialiasing and rendering hints and the clip, optionally clip to a
 * rounded rectangle, paint layered gradients, then restore everything. A scroll pane border and a
 * Windows XP theme check complete the set.
 */
package dev.gui;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.RoundRectangle2D;
import java.security.AccessController;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

import sun.security.action.GetPropertyAction;

public class UIUtils {

	/**
	 * These colours are public and not final, so any caller can replace them for every user of the
	 * class.
	 */
	public static Color BUTTON_SHADOW = new Color(29, 86, 177);
	public static Color BUTTON_DARK_SHADOW = new Color(9, 66, 157);
	public static Color BUTTON_HIGHLIGHT = new Color(49, 106, 197);
	public static Color BUTTON_LIGHT_HIGHLIGHT = new Color(59, 116, 207);
	
	public static Color BUTTON_ROLLOVER_BG = new Color(198, 215, 243);
	public static Color BUTTON_SELECTED_BG = new Color(168, 185, 223);
	public static Color BUTTON_PRESSED_BG = new Color(178, 195, 223);
	
	public static Color HYPERLINK = new Color(0, 0, 128);
	public static Color HYPERLINK_ROLLOVER = Color.BLUE;
	
	/**
	 * Factors below are passed to getBrighter (divides channels) and getDarker (multiplies
	 * channels); values nearer 1 give subtler shading.
	 */
	public static final double TOOLBAR_FACTOR_DARK = 0.9;
	public static final double TOOLBAR_FACTOR_LIGHT = 0.97;
	
	public static final double SEPARATOR_FACTOR_LIGHT = 0.4;
	
	public static final double HEADER_FACTOR_DARK = 0.97;
	public static final double HEADER_FACTOR_LIGHT = 0.99;

	public static final double HEADER_3D_FACTOR_DARK = 0.97;
	public static final double HEADER_3D_FACTOR_LIGHT = 0.995;
	
	public static final double BUTTON_FACTOR_DARK = 0.97;
	public static final double BUTTON_FACTOR_LIGHT = 0.97;

	/**
	 * Each channel is multiplied and truncated while alpha is kept, e.g. (100, 200, 50) with 0.9
	 * gives (90, 180, 45). A factor above 1 can push a channel past 255, which the Color
	 * constructor rejects.
	 */
	public static Color getDarker(Color aColor, double aFactor) {
		return new Color(
			Math.max((int)(aColor.getRed() * aFactor), 0),
			Math.max((int)(aColor.getGreen() * aFactor), 0),
			Math.max((int)(aColor.getBlue() * aFactor), 0),
			aColor.getAlpha());
	}
	
	public static Color getBrighter(Color aColor, double aFactor) {
		
		// This allows us to make a color brighter even if it is RGB(0,0,0)
		int r = aColor.getRed();
		int g = aColor.getGreen();
		int b = aColor.getBlue();
		// Smallest channel that still changes visibly after dividing by the factor: for 0.97,
		// 1/0.03 truncates to 33, so pure black becomes (33, 33, 33).
		int i = (int) (1.0 / (1.0 - aFactor));
		if (r == 0 && g == 0 && b == 0) {
            return new Color(i, i, i, aColor.getAlpha());
        }
		// Dim non-zero channels are lifted to that floor first so division moves them, e.g. 10
		// becomes 33 and then 34 at factor 0.97. Zero channels of non-black colours stay zero.
		if (r > 0 && r < i) r = i;
		if (g > 0 && g < i) g = i;
		if (b > 0 && b < i) b = i;
		return new Color(
			Math.min((int)(r / aFactor), 255),
			Math.min((int)(g / aFactor), 255),
			Math.min((int)(b / aFactor), 255),
			aColor.getAlpha());
	}
	
	/**
	 * Anchors the gradient at the origin, since the Dimension carries no position.
	 */
	public static Paint getHorisontalPaint(Color aColor1, Color aColor2, Dimension aSize) {
		return getHorisontalPaint(aColor1, aColor2, new Rectangle(aSize));
	}

	/**
	 * @param aRect the rectangle the gradient is anchored at
	 */
	public static Paint getHorisontalPaint(Color aColor1, Color aColor2, Rectangle aRect) {
		// The gradient runs straight down through the horizontal centre, covering 90% of the
		// height; for y=0 and height 20 it spans y=1 to y=19. Pixels outside that band take the
		// end colours.
		final float delta = 0.45f * aRect.height;
		return new GradientPaint(
			aRect.x + aRect.width / 2, aRect.y + aRect.height / 2 - delta, aColor1,
			aRect.x + aRect.width / 2, aRect.y + aRect.height / 2 + delta, aColor2);
	}
	
	/**
	 * Delegates to getHeaderPaint, so it follows that method's Mac and low-depth rules.
	 */
	public static Paint getGradientPanelPaint(Color aColor, Dimension aSize) {
		return getHeaderPaint(aColor, aSize);
	}

	/**
	 * Lighter at the top, darker at the bottom. getStatusBarPaint and getHeader3dPaint below
	 * compute exactly the same paint.
	 */
	public static Paint getToolbarPaint(Color aColor, Dimension aSize) {
		return isMac() || getPixelSize() < 16? aColor: getHorisontalPaint(
			getBrighter(aColor, TOOLBAR_FACTOR_LIGHT),
			getDarker(aColor, TOOLBAR_FACTOR_DARK),
			aSize);
	}

	public static Paint getStatusBarPaint(Color aColor, Dimension aSize) {
		return isMac() || getPixelSize() < 16? aColor: getHorisontalPaint(
			getBrighter(aColor, TOOLBAR_FACTOR_LIGHT),
			getDarker(aColor, TOOLBAR_FACTOR_DARK),
			aSize);
	}

	public static Paint getHeader3dPaint(Color aColor, Dimension aSize) {
		return isMac() || getPixelSize() < 16? aColor: getHorisontalPaint(
			getBrighter(aColor, TOOLBAR_FACTOR_LIGHT),
			getDarker(aColor, TOOLBAR_FACTOR_DARK),
			aSize);
	}
	
	public static Paint getSeparatorPaint(Color aColor, Dimension aSize) {
		// Cyclic gradient from a much brighter shade at the top to the base colour at mid-height
		// and back. Factor 0.4 multiplies channels by 2.5, e.g. 80 becomes 200, capped at 255.
		return isMac() || getPixelSize() < 16? aColor: new GradientPaint(
			aSize.width / 2, 0,
			getBrighter(aColor, SEPARATOR_FACTOR_LIGHT),
			aSize.width / 2, aSize.height / 2,
			aColor,
			true);
	}

	/**
	 * Reversed shading compared with the toolbar: darker at the top, lighter at the bottom.
	 */
	public static Paint getButtonPaint(Color aColor, Dimension aSize) {
		return isMac() || getPixelSize() < 16? aColor: getHorisontalPaint(
			getDarker(aColor, BUTTON_FACTOR_DARK),
			getBrighter(aColor, BUTTON_FACTOR_LIGHT),
			aSize);
	}

	/**
	 * Uses the HEADER_3D factors, unlike getHeader3dPaint above, which uses the toolbar factors.
	 */
	public static Paint getHeader3DPaint(Color aColor, Dimension aSize) {
		return isMac() || getPixelSize() < 16? aColor: getHorisontalPaint(
			getBrighter(aColor, HEADER_3D_FACTOR_LIGHT),
			getDarker(aColor, HEADER_3D_FACTOR_DARK),
			aSize);
	}

	public static Paint getHeaderPaint(Color aColor, Dimension aSize) {
		Color color = aColor;
		// On Mac the colour is made translucent (alpha 96) rather than flat, and a gradient is
		// still returned.
		if (isMac()) {
            color = new Color(color.getRed(), color.getGreen(), color.getBlue(), 96);
        }
		// Gradient runs left to right, from 10% darker at x=0 to the base colour at full width;
		// low colour depth gets a flat, slightly darker fill.
		return getPixelSize() < 16? getDarker(color, 0.95f): new GradientPaint(
			0, aSize.height/2,
			getDarker(color, 0.9f),
			aSize.width, aSize.height / 2,
			color);
	}

	/**
	 * Same rules as getHeaderPaint, but the gradient runs top to bottom and starts 8% darker.
	 */
	public static Paint getHeaderPaintV(Color aColor, Dimension aSize) {
		Color color = aColor;
		if (isMac()) {
            color = new Color(color.getRed(), color.getGreen(), color.getBlue(), 96);
        }
		return
			getPixelSize() < 16? getDarker(color, 0.95f):
			new GradientPaint(
				aSize.width/2, 0,
				getDarker(color,0.92f),
				aSize.width/2, aSize.height,
				color);
	}
	

	/**
	 * The shadow rectangle ends one pixel short, and highlight lines are drawn on the last column
	 * and row, so right and bottom edges are two pixels thick, matching the insets.
	 */
	public static class ScrollPaneBorder extends AbstractBorder{
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height){
			g.translate(x, y);
			g.setColor(UIManager.getColor("controlShadow"));
			g.drawRect(0, 0, width-2, height-2);
			g.setColor(UIManager.getColor("controlHighlight"));
			g.drawLine(1, height-1, width-1, height-1);
			g.drawLine(width-1, 1, width-1, height-1);
			// Undoes the translation so the caller's Graphics origin is unchanged.
			g.translate(-x, -y);
		}

		public Insets getBorderInsets(Component c){
			return getBorderInsets(c, new Insets(0, 0, 0, 0));
		}

		/**
		 * Overwrites and returns the supplied Insets instead of allocating new ones.
		 */
		public Insets getBorderInsets(Component c, Insets insets){
			insets.top = 1;
			insets.left = 1;
			insets.bottom = 2;
			insets.right = 2;
			return insets;
		}
	}

    /**
     * True only under WindowsLookAndFeel when the desktop reports an active XP theme and the
     * swing.noxp system property is unset. A missing desktop property counts as false.
     */
    static public boolean isWinXPLookFeel() {
        boolean result = false;
        if (UIManager.getLookAndFeel() instanceof WindowsLookAndFeel) {
            Boolean themeActive = (Boolean)
                    Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive");
            if (themeActive == null) {
                themeActive = Boolean.FALSE;
            }
            result = themeActive.booleanValue() && AccessController.doPrivileged(new GetPropertyAction("swing.noxp")) == null;
        }
        return result;
    }

	/**
	 * Mac is detected solely by the presence of the mrj.version system property.
	 */
	static public boolean isMac() {
		return System.getProperty("mrj.version") != null;
	}

	/**
	 * Bits per pixel of the default colour model; callers treat values below 16 as too few for
	 * gradients.
	 */
	public static int getPixelSize() {
		return Toolkit.getDefaultToolkit().getColorModel().getPixelSize();
	}
	
	/**
	 * @param aRadius корнер радиус
	 */
	public static void fillGlassRect(Graphics2D aGraphics, Color aColor, Rectangle aRect, int aRadius) {
        // save current settings
        final Object antialiasing = aGraphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        final Object rendering = aGraphics.getRenderingHint(RenderingHints.KEY_RENDERING);

        // do drawing
        aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        final Shape clip = aGraphics.getClip();
        // Clip() intersects with the current clip; corner arc diameter is twice the radius, and
        // radius 0 or less skips rounding.
        if (aRadius > 0) {
            aGraphics.clip(new RoundRectangle2D.Float(aRect.x, aRect.y, aRect.width, aRect.height, 2 * aRadius, 2 * aRadius));
        }

        final Color upperColor = getBrighter(aColor, 0.92);
        final Color lowerColor = getDarker(aColor, 0.95);

        aGraphics.setPaint(
        		getHorisontalPaint(getDarker(lowerColor, 0.8), Color.WHITE, aRect));
        // Lower layer starts 4 pixels above the middle and reaches the bottom edge, e.g. height 30
        // fills y+11 to y+30, darker at the top fading to white.
        aGraphics.fillRect(aRect.x, aRect.y + aRect.height/2-4, aRect.width, aRect.height - aRect.height/2 + 4);     
        /**
         * 10 - корнер радиус - условно тоже будет бликовать
         */
        aGraphics.setPaint(
        		getHorisontalPaint(Color.WHITE, getDarker(upperColor, 0.8), aRect));
        // Highlight starts 10 pixels above the rectangle so its top rounded corners fall outside,
        // ending at mid-height and overlapping the lower layer by 4 pixels. Both layers anchor
        // their gradients to the full rectangle.
        aGraphics.fillRoundRect(aRect.x, aRect.y-10, aRect.width + 1, aRect.height/2 + 10, 10, 10);

        // restore settings back
        aGraphics.setClip(clip);
        // The clip must be restored because clip() above narrowed it for all later drawing.
        aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
        aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, rendering);
    }
	
	/**
	 * @param aRadius Корнер радиус
	 */
    public static void fillGlossyRect(Graphics2D aGraphics, Color aColor, Rectangle aRect, int aRadius) {
        // save current settings
        final Object antialiasing = aGraphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        final Object rendering = aGraphics.getRenderingHint(RenderingHints.KEY_RENDERING);

        // do drawing
        aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        final Shape clip = aGraphics.getClip();
        if (aRadius > 0) {
            aGraphics.clip(new RoundRectangle2D.Float(aRect.x, aRect.y, aRect.width, aRect.height, 2 * aRadius, 2 * aRadius));
        }

        // Base fill is a gradient from a strongly brightened shade (factor 0.35, roughly 2.9
        // times, capped at 255) at the top to 15% darker at the bottom.
        final Color lowerColor = getDarker(aColor, 0.99);
        aGraphics.setPaint(
        		getHorisontalPaint(getBrighter(lowerColor, 0.35), getDarker(lowerColor, 0.85), aRect));
        aGraphics.fillRect(aRect.x, aRect.y, aRect.width, aRect.height);     
        
        
        // Faint near-white wash (alpha 24 of 255) over the top half gives the gloss.
        aGraphics.setPaint(new Color(250,255,255,24));		
        aGraphics.fillRect(aRect.x, aRect.y, aRect.width, aRect.height/2);
        
        // Even fainter two-pixel line straddling the middle row.
        aGraphics.setPaint(new Color(250,255,255,4));		
        aGraphics.fillRect(aRect.x, aRect.y + aRect.height/2-1, aRect.width, 2);
             
        // restore settings back
        aGraphics.setClip(clip);
        aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
        aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, rendering);
    }    
    

    public static void fill3DRect(Graphics2D aGraphics, Color aColor, Rectangle aRect, int aRadius) {
        // save current settings
        final Object antialiasing = aGraphics.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        final Object rendering = aGraphics.getRenderingHint(RenderingHints.KEY_RENDERING);

        // do drawing
        aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        final Shape clip = aGraphics.getClip();
        if (aRadius > 0) {
            aGraphics.clip(new RoundRectangle2D.Float(aRect.x, aRect.y, aRect.width, aRect.height, 2 * aRadius, 2 * aRadius));
        }

        // Single gradient, lighter at the top and darker at the bottom, using the same factors as
        // the toolbar paint.
        aGraphics.setPaint(getHorisontalPaint(getBrighter(aColor, 0.970), getDarker(aColor, 0.900), aRect));
        aGraphics.fill(aRect);

        // restore settings back
        aGraphics.setClip(clip);
        aGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
        aGraphics.setRenderingHint(RenderingHints.KEY_RENDERING, rendering);
    }        
}
