/*
 * Fills the postsRepository field of an AddPostActivity. injectMembers resolves a
 * PostsRepositoryImpl from the stored provider and passes it to the static injectPostsRepository,
 * which assigns the field.
 */
package com.live.optube.features.main.posts.views;

import com.live.optube.data.repository.PostsRepositoryImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPostActivity_MembersInjector implements MembersInjector<AddPostActivity> {
  private final Provider<PostsRepositoryImpl> postsRepositoryProvider;

  public AddPostActivity_MembersInjector(
      Provider<PostsRepositoryImpl> postsRepositoryProvider) {
    this.postsRepositoryProvider = postsRepositoryProvider;
  }

  public static MembersInjector<AddPostActivity> create(
      Provider<PostsRepositoryImpl> postsRepositoryProvider) {
    return new AddPostActivity_MembersInjector(postsRepositoryProvider);
  }

  @Override
  public void injectMembers(AddPostActivity instance) {
    // A fresh provider lookup happens on each injection, so a recreated activity gets whatever
    // instance the provider's scope yields.
    injectPostsRepository(instance, postsRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so postsRepository in AddPostActivity must stay visible to this
   * package and keep the PostsRepositoryImpl type.
   */
  public static void injectPostsRepository(AddPostActivity instance,
      PostsRepositoryImpl postsRepository) {
    instance.postsRepository = postsRepository;
  }
}
