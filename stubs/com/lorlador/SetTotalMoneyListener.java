/* Stand-in for the offer-wall SDK's callback for setting the total (com.lorlador). */
package com.lorlador;

public interface SetTotalMoneyListener {
	void setTotalMoneySuccessed(String currencyName, long total);

	void setTotalMoneyFailed(String error);
}
