/* Stand-in for the offer-wall SDK's callback for the user's total (com.lorlador). */
package com.lorlador;

public interface GetTotalMoneyListener {
	void getTotalMoneySuccessed(String currencyName, long amount);

	void getTotalMoneyFailed(String error);
}
