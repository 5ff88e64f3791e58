/* Stand-in for the offer-wall SDK's callback for an update (com.lorlador). */
package com.lorlador;

public interface GetUpdateMessageListener {
	void getGetUpdateMessageSuccessed(String realUrl, String newVersionMessage);

	void getGetUpdateMessageFailed(String error);
}
