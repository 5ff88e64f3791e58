/*
 * Draws a 40 by 20 picture, left 20 columns red and right 20 blue, writes it as PNG and reads it
 * back. The ImgService results for scaling, mirroring, quarter turns and cropping are then checked
 * by size and by colour on either side of the boundary at x=20, which shows each transform's
 * direction. A second test expects UMengException for an inverted crop box and for a null image.
 */
package com.umeng.api.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.iw.nebula.common.utils.FileHelper;
import com.umeng.api.exp.UMengException;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The image service on a PNG file made here (left half red, right half blue). */
public class ImgJobTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Pixels are compared after masking getRGB with 0xFFFFFF, because getRGB also returns the
	 * alpha byte in the top bits.
	 */
	private static final int RED = 0xFF0000, BLUE = 0x0000FF;

	@Test
	public void resizeReverseRotateCut() throws Exception {
		BufferedImage made = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 20; y++)
				made.setRGB(x, y, x < 20 ? RED : BLUE);
		File file = new File(tmp.getRoot(), "in.png");
		FileHelper.writeImage(file.getPath(), made, "png");
		// The transforms get the image as ImageIO decodes it from the file, not the one drawn in
		// memory.
		BufferedImage src = ImageIO.read(file);
		ImgService img = ImgServiceFactory.getImgService();

		BufferedImage half = img.resizeImage(src, 0.5);
		assertEquals(20, half.getWidth());
		assertEquals(10, half.getHeight());
		// Separate factors for the two sides: 40*2 gives 80 wide, 20*1 gives 20 high.
		BufferedImage wide = img.resizeImage(src, 2, 1);
		assertEquals(80, wide.getWidth());
		assertEquals(20, wide.getHeight());

		BufferedImage flipped = img.reverseImage(src);
		assertEquals(BLUE, flipped.getRGB(0, 0) & 0xFFFFFF);
		assertEquals(RED, flipped.getRGB(39, 0) & 0xFFFFFF);

		// A clockwise turn swaps the sides to 20 by 40 and puts the red left half on top, so
		// (10,0) is red and (10,39) is blue.
		BufferedImage cw = img.verticalRotateImage(src, TurnDirection.CLOCK_WISE);
		assertEquals(20, cw.getWidth());
		assertEquals(40, cw.getHeight());
		assertEquals(RED, cw.getRGB(10, 0) & 0xFFFFFF);
		assertEquals(BLUE, cw.getRGB(10, 39) & 0xFFFFFF);
		BufferedImage acw = img.verticalRotateImage(src, TurnDirection.ANTI_CLOCK_WISE);
		assertEquals(BLUE, acw.getRGB(10, 0) & 0xFFFFFF);

		// The box from (15,5) to (25,10) is 10 by 5 and straddles x=20, so cut column 4 (source
		// 19) is red and column 5 (source 20) blue.
		BufferedImage cut = img.cutImage(src, 15, 5, 25, 10);
		assertEquals(10, cut.getWidth());
		assertEquals(5, cut.getHeight());
		assertEquals(RED, cut.getRGB(4, 2) & 0xFFFFFF);
		assertEquals(BLUE, cut.getRGB(5, 2) & 0xFFFFFF);
	}

	@Test
	public void badInputRefused() throws Exception {
		ImgService img = ImgServiceFactory.getImgService();
		try {
			img.cutImage(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), 5, 0, 2, 10);
			fail("cut with minX > maxX");
		} catch (UMengException expected) {
		}
		try {
			img.reverseImage(null);
			fail("null image");
		} catch (UMengException expected) {
		}
	}
}
