package com.ql.recovery.manager

/**
 * @描述: wechat login fail
 */
internal object GetAuthFromWechatFailure : (Throwable) -> Unit {
  /**
   * Stateless shared object; the throwable is never read or passed on.
   */
  override fun invoke(e: Throwable) {
  }
}
