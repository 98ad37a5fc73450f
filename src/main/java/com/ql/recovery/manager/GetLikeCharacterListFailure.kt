package com.ql.recovery.manager

/**
 * @描述: like character list fail
 */
internal object GetLikeCharacterListFailure : (Throwable) -> Unit {
  /**
   * Stateless shared object; the throwable is neither read nor forwarded.
   */
  override fun invoke(e: Throwable) {

  }
}
