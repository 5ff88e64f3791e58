/* Stand-in for the offer-wall SDK's callback for the offers' amount (com.lorlador). */
package com.lorlador;

public interface GetADAcountListener {
	void getADAcountSuccessed(String appName, long amount);

	void getADAcountFailed(String error);
}
