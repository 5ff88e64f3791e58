/*
 * Hands out a new SimpleImgService, typed as ImgService, on each call.
 */
package com.umeng.api.img;

public class ImgServiceFactory {

	public static ImgService getImgService()
	{
		return new SimpleImgService();
	}

}
