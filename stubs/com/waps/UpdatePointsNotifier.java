/* Stand-in for the points-wall SDK's callback interface (com.waps). */
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
