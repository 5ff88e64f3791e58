/*
 * Contract for an activity-bound account that holds a score and a point count and offers three
 * login variants.
 */
package com.game.wuzei;

import android.app.Activity;

public interface ConfigIF {
	void setContext(Activity context);
	void login();
	void login(String name);
	void login(String name, String pwd);
	int getScore();
	void setScore(int score);
	int getPoint();
	void setPoint(int point);
}
