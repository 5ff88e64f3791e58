/* Stand-in for the offer-wall SDK's callback for an online parameter (com.lorlador). */
package com.lorlador;

public interface GetOnlineParamsListener {
	void onParamsReturn(String value);
}
