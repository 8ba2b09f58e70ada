/*
 * Names wallet actions; WALLET_CHANGED is the only value declared.
 */
package com.zallaro.student.wallet.vo;

public enum WalletActionEnum {
	WALLET_CHANGED;
}
