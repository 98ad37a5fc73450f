package com.ql.recovery.manager

/**
 * @描述: get default character list fail
 */
internal object GetDefaultCharacterListFailure : (Throwable) -> Unit {
  /**
   * Single shared instance with no state; the throwable is unused.
   */
  override fun invoke(e: Throwable) {
  }
}
