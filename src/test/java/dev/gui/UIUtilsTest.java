package dev.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class UIUtilsTest {

	@Test
	public void fillsStayInsideARectangleAwayFromTheOrigin() {
		// A new ARGB image is fully transparent, so nonzero alpha marks painted pixels.
		BufferedImage image = new BufferedImage(40, 140, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		UIUtils.fillGlassRect(g, Color.BLUE, new Rectangle(0, 20, 40, 20), 0);
		// Spans rows 100 to 119, so rows 101 and 118 lie inside it.
		UIUtils.fill3DRect(g, Color.BLUE, new Rectangle(0, 100, 40, 20), 0);
		g.dispose();
		// nothing below the glass rectangle
		assertEquals(0, image.getRGB(20, 45) >>> 24);
		// the gradient runs from the top of the rectangle to its bottom
		assertNotEquals(image.getRGB(20, 101), image.getRGB(20, 118));
	}
}
