package com.live.optube.features.recharge;

public interface RechargeActivity_GeneratedInjector {
  /**
   * Declares one method that takes a RechargeActivity to inject.
   */
  void injectRechargeActivity(RechargeActivity rechargeActivity);
}
