/*
 * Implements ImgService with Java2D: each operation allocates a new BufferedImage of the target
 * size and draws the source into it through a Graphics context. Scaling, mirroring and cropping
 * produce TYPE_3BYTE_BGR output, which has no alpha channel, while rotation takes its image type
 * from the source's transparency value.
 */
package com.umeng.api.img;

import com.umeng.api.exp.UMengException;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

public class SimpleImgService implements ImgService {

	@Override
	public BufferedImage resizeImage(BufferedImage sourceImg, double rate)
			throws UMengException {
		if (sourceImg == null)
			throw new UMengException("sourceImg is null");

		int originalWidth = sourceImg.getWidth();
		int originalHeight = sourceImg.getHeight();

		// Sizes truncate toward zero: 200x101 at rate 0.5 becomes 100x50, and a zero width or
		// height makes the BufferedImage constructor throw IllegalArgumentException.
		int newWidth = (int) (originalWidth * rate);
		int newHeight = (int) (originalHeight * rate);

		BufferedImage desImg = new BufferedImage(newWidth, newHeight,
				BufferedImage.TYPE_3BYTE_BGR);
		desImg.getGraphics()
				.drawImage(sourceImg, 0, 0, newWidth, newHeight, null);
		return desImg;
	}

	@Override
	public BufferedImage resizeImage(BufferedImage sourceImg, double rateWidth,
			double rateHeight) throws UMengException {
		if (sourceImg == null)
			throw new UMengException("sourceImg is null");

		int originalWidth = sourceImg.getWidth();
		int originalHeight = sourceImg.getHeight();

		int newWidth = (int) (originalWidth * rateWidth);
		int newHeight = (int) (originalHeight * rateHeight);

		BufferedImage desImg = new BufferedImage(newWidth, newHeight,
				BufferedImage.TYPE_3BYTE_BGR);
		desImg.getGraphics()
				.drawImage(sourceImg, 0, 0, newWidth, newHeight, null);
		return desImg;
	}

	@Override
	public BufferedImage reverseImage(BufferedImage sourceImg)
			throws UMengException {
		if (sourceImg == null)
			throw new UMengException("sourceImg is null");

		int height = sourceImg.getHeight();
		int width = sourceImg.getWidth();

		BufferedImage flippedImg = new BufferedImage(width, height,
				BufferedImage.TYPE_3BYTE_BGR);
		// Destination corners (0,0)-(width,height) are taken from source corners
		// (width,0)-(0,height), so source x runs backwards and the image is mirrored left to
		// right.
		flippedImg.getGraphics().drawImage(sourceImg, 0, 0, width,
				height, width, 0, 0, height, null);

		return flippedImg;
	}

	@Override
	public BufferedImage verticalRotateImage(BufferedImage sourceImg,
			TurnDirection direction) throws UMengException {
		if (sourceImg == null)
			throw new UMengException("sourceImg is null");

		int width = sourceImg.getWidth();
		int height = sourceImg.getHeight();

		ColorModel cm = sourceImg.getColorModel();
		int transparency = cm.getTransparency();

		BufferedImage desImage = new BufferedImage(height, width, transparency);
		Graphics2D g2d = desImage.createGraphics();
		if (direction == TurnDirection.CLOCK_WISE) {
			double theta = Math.toRadians(90);
			// For a w-by-h source this maps (x,y) to (h-y, x) on the h-by-w canvas, so on a 4x2
			// image the top-left corner (0,0) lands at (2,0), the top-right.
			g2d.translate(height, 0);
			g2d.rotate(theta);
		} else if (direction == TurnDirection.ANTI_CLOCK_WISE) {
			double theta = Math.toRadians(-90);
			// Here (x,y) maps to (y, w-x), sending the top-left corner to the bottom-left; any
			// other direction, null included, draws the source unrotated.
			g2d.translate(0, width);
			g2d.rotate(theta);
		}

		g2d.drawImage(sourceImg, 0, 0, null);
		g2d.dispose();
		return desImage;
	}

	@Override
	public BufferedImage cutImage(BufferedImage sourceImg, int minX, int minY,
			int maxX, int maxY) throws UMengException {
		int sourceWidth = sourceImg.getWidth();
		int sourceHeight = sourceImg.getHeight();

		if ((minX < 0) || (minX > sourceWidth) || (maxX > sourceWidth)
				|| (maxX < 0) || (minY < 0) || (minY > sourceHeight)
				|| (maxY < 0) || (maxY > sourceHeight) || (minX > maxX)
				|| (minY > maxY)) {
			throw new UMengException("parameter error");
		}

		// Edges are inclusive: minX 10, minY 20, maxX 60 and maxY 50 give a 50x30 image. Equal min
		// and max pass the check, but BufferedImage rejects a zero size.
		BufferedImage newImg = new BufferedImage(maxX - minX, maxY - minY,
				BufferedImage.TYPE_3BYTE_BGR);

		Graphics2D g2d = newImg.createGraphics();
		// This shift puts source pixel (minX,minY) at the new image's corner.
		g2d.translate(-minX, -minY);
		g2d.drawImage(sourceImg, 0, 0, null);
		g2d.dispose();
		return newImg;
	}

}
