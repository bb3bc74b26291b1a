/*
 * Builds ShareBottomSheetViewModel instances for Dagger from a VideosRepository provider and a
 * BlockRepository provider. The graph calls create once to wrap both providers, then calls get for
 * each request. get resolves both providers and passes the results to newInstance, which can also
 * be called directly when both repositories are already available.
 */
package com.live.optube.dialogs.sharedialog.viewmodels;

import com.live.optube.domain.repository.BlockRepository;
import com.live.optube.domain.repository.VideosRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ShareBottomSheetViewModel_Factory implements Factory<ShareBottomSheetViewModel> {
  // The provider is stored instead of a resolved repository, so each get call asks it again.
  private final Provider<VideosRepository> videosRepositoryProvider;

  private final Provider<BlockRepository> blockRepositoryProvider;

  public ShareBottomSheetViewModel_Factory(Provider<VideosRepository> videosRepositoryProvider,
      Provider<BlockRepository> blockRepositoryProvider) {
    this.videosRepositoryProvider = videosRepositoryProvider;
    this.blockRepositoryProvider = blockRepositoryProvider;
  }

  @Override
  public ShareBottomSheetViewModel get() {
    // Resolves videos before blocks, and builds a new view model on every call whatever the
    // providers return.
    return newInstance(videosRepositoryProvider.get(), blockRepositoryProvider.get());
  }

  public static ShareBottomSheetViewModel_Factory create(
      Provider<VideosRepository> videosRepositoryProvider,
      Provider<BlockRepository> blockRepositoryProvider) {
    return new ShareBottomSheetViewModel_Factory(videosRepositoryProvider, blockRepositoryProvider);
  }

  public static ShareBottomSheetViewModel newInstance(VideosRepository videosRepository,
      BlockRepository blockRepository) {
    return new ShareBottomSheetViewModel(videosRepository, blockRepository);
  }
}
