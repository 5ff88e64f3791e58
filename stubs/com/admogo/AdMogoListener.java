/* Stand-in for the banner ad SDK's listener (com.admogo). */
package com.admogo;

public interface AdMogoListener {
	void onRequestAd();

	void onReceiveAd();

	void onClickAd();

	void onCloseAd();

	void onFailedReceiveAd();

	void onCloseMogoDialog();

	void onRealClickAd();
}
