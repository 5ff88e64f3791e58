/* Stand-in for the offer-wall SDK's callback for spending (com.lorlador). */
package com.lorlador;

public interface SpendMoneyListener {
	void spendMoneySuccess(long total);

	void spendMoneyFailed(String error);
}
