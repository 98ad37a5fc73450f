package com.ql.recovery.manager

/**
 * @描述: base price fail
 */
internal object GetBasePriceFailure : (Throwable) -> Unit {
  /**
   * Shared stateless object; the throwable is not read or forwarded.
   */
  override fun invoke(e: Throwable) {
  }
}
