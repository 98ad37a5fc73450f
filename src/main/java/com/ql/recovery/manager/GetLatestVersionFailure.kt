/*
 * Turns any error into a call to the version callback with null, ignoring the throwable.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Version

/**
 * @描述: detect version fail
 */
internal class GetLatestVersionFailure(
  private val result: (Version?) -> Unit
) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    result.invoke(null)
  }
}
