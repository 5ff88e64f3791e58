/*
 * A single record of one run, created on first use and shared through getInstance. Every login
 * overload ends in the three-argument one, which stores the name and zeroes the score, while
 * setScore adds to it.
 */
package com.game.wuzei;

import android.app.Activity;

/**
 * 一局游戏的记录：分数从第一关累计到最后一关
 */
public class Config implements ConfigIF {
	private static Config instance;
	private Activity context;
	private String name;
	private int score;
	private int point;

	public static ConfigIF getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public void login() {
		login(null, null);
	}

	public void login(String name) {
		login(name, null);
	}

	// 开始新的一局，分数清零
	public void login(String name, String pwd) {
		this.name = name;
		score = 0;
	}

	public int getScore() {
		return score;
	}

	// 每吃掉一条鱼加上它的分数
	public void setScore(int score) {
		// Adds rather than replaces: a score of 50 becomes 54 after setScore(4).
		this.score += score;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}
}
