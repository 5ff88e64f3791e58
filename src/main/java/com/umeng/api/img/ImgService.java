package com.umeng.api.img;

import com.umeng.api.exp.UMengException;

import java.awt.image.BufferedImage;

/**
 * Image transformations. The implementation from ImgServiceFactory always draws into a newly
 * created image and leaves the source unchanged. Null sources are reported as UMengException
 * wherever the implementation checks for them.
 */
public interface ImgService {

	/**
	 * 等比例缩放
	 * 
	 * @param sourceImg
	 *            源图像
	 * @param rate
	 *            缩放的比例
	 * @return
	 */
	public BufferedImage resizeImage(BufferedImage sourceImg, double rate)
			throws UMengException;

	/**
	 * 不等比例缩放
	 * 
	 * @param sourceImg
	 *            源图像
	 * @param rateWidth
	 *            宽的放大缩小的比例
	 * @param rateHeight
	 *            高的放大缩小的比例
	 * @return
	 */
	public BufferedImage resizeImage(BufferedImage sourceImg,
			double rateWidth, double rateHeight) throws UMengException;

	/**
	 * 水平翻转图像
	 * 
	 * @param sourceImg
	 *            源图像
	 * @return
	 */
	public BufferedImage reverseImage(BufferedImage sourceImg)
			throws UMengException;

	/**
	 * 将图像旋转90度
	 * 
	 * @param sourceImg
	 *            源图像
	 * @param direction
	 *            顺时针或者逆时针
	 * @return
	 */
	public BufferedImage verticalRotateImage(BufferedImage sourceImg,
			TurnDirection direction) throws UMengException;

	/**
	 * 图片截图
	 * 
	 * @param sourceImg
	 *            源图像
	 * @param minX
	 *            开始位置的横坐标
	 * @param minY
	 *            开始位置的纵坐标
	 * @param maxX
	 *            结束位置的横坐标
	 * @param maxY
	 *            结束位置的纵坐标
	 * @return
	 */
	public BufferedImage cutImage(BufferedImage sourceImg, int minX, int minY,
			int maxX, int maxY) throws UMengException;
}
