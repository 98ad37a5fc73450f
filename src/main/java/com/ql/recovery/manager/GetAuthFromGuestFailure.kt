package com.ql.recovery.manager

/**
 * @描述: guest login fail
 */
internal object GetAuthFromGuestFailure : (Throwable) -> Unit {
  /**
   * Stateless object, so one shared instance serves every failed guest login.
   */
  override
  fun invoke(e: Throwable) {
  }
}
