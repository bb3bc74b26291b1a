/*
 * Supplies SentryEventsSendingInterceptor instances to Dagger: each get call builds a new
 * interceptor, while create returns one shared factory.
 */
package com.live.optube.network;

import dagger.internal.Factory;

public final class SentryEventsSendingInterceptor_Factory implements Factory<SentryEventsSendingInterceptor> {
  @Override
  public SentryEventsSendingInterceptor get() {
    return newInstance();
  }

  public static SentryEventsSendingInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SentryEventsSendingInterceptor newInstance() {
    return new SentryEventsSendingInterceptor();
  }

  /**
   * The nested holder delays building the shared factory until create first reads INSTANCE,
   * relying on the JVM initializing a class only once.
   */
  private static final class InstanceHolder {
    private static final SentryEventsSendingInterceptor_Factory INSTANCE = new SentryEventsSendingInterceptor_Factory();
  }
}
