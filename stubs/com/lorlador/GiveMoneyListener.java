/* Stand-in for the offer-wall SDK's callback for giving (com.lorlador). */
package com.lorlador;

public interface GiveMoneyListener {
	void giveMoneySuccess(long total);

	void giveMoneyFailed(String error);
}
