/*
 * Builds RechargeViewModel objects from a stored WalletRepository provider. get() resolves the
 * provider on every call and passes the result to newInstance, which invokes the constructor, so
 * each call yields a new view model.
 */
package com.live.optube.features.recharge;

import com.live.optube.domain.repository.WalletRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class RechargeViewModel_Factory implements Factory<RechargeViewModel> {
  private final Provider<WalletRepository> walletRepositoryProvider;

  public RechargeViewModel_Factory(Provider<WalletRepository> walletRepositoryProvider) {
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  @Override
  public RechargeViewModel get() {
    return newInstance(walletRepositoryProvider.get());
  }

  public static RechargeViewModel_Factory create(
      Provider<WalletRepository> walletRepositoryProvider) {
    return new RechargeViewModel_Factory(walletRepositoryProvider);
  }

  // Usable directly when a WalletRepository is already at hand, without going through a provider.
  public static RechargeViewModel newInstance(WalletRepository walletRepository) {
    return new RechargeViewModel(walletRepository);
  }
}
