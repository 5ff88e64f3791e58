package com.umeng.api.img;

/**
 * Selects the direction of the quarter turn in verticalRotateImage.
 */
public enum TurnDirection {
	CLOCK_WISE,	//顺时针
	ANTI_CLOCK_WISE	//逆时针
}
