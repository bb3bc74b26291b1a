/*
 * Declares the method through which a component injects dependencies into a WalletActivity.
 */
package com.live.optube.features.wallet;

public interface WalletActivity_GeneratedInjector {
  void injectWalletActivity(WalletActivity walletActivity);
}
