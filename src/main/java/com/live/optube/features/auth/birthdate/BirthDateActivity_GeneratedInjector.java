/*
 * Declares the entry point Hilt calls to fill BirthDateActivity's injected fields.
 */
package com.live.optube.features.auth.birthdate;

public interface BirthDateActivity_GeneratedInjector {
  void injectBirthDateActivity(BirthDateActivity birthDateActivity);
}
