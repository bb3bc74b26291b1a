/*
 * Declares the entry point Hilt calls to fill BirthDateBottomSheet's injected fields.
 */
package com.live.optube.features.auth.birthdate.view;

public interface BirthDateBottomSheet_GeneratedInjector {
  void injectBirthDateBottomSheet(BirthDateBottomSheet birthDateBottomSheet);
}
