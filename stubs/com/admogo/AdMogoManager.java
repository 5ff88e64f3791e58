/* Stand-in for the banner ad SDK's manager (com.admogo). */
package com.admogo;

public class AdMogoManager {
	public static void clear() {
	}
}
