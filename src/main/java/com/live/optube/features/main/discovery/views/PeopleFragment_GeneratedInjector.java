/*
 * Declares the method that injects dependencies into a PeopleFragment instance.
 */
package com.live.optube.features.main.discovery.views;

public interface PeopleFragment_GeneratedInjector {
  void injectPeopleFragment(PeopleFragment peopleFragment);
}
