/*
 * Forwards the received version unchanged to the wrapped callback, so a null version also reaches
 * it.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.Version

/**
 * @描述: detect version success
 */
internal class GetLatestVersionSuccess(
  private val result: (Version?) -> Unit
) : (Version?) -> Unit {
  override  fun invoke(version: Version?) {
    result.invoke(version)
  }
}
