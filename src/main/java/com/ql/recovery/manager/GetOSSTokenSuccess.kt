/*
 * Passes OssParam to a callback that needs a non-null value; null throws NullPointerException
 * first.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.OssParam

/**
 * @描述: oss success
 */
internal class GetOSSTokenSuccess(
  private val result: (OssParam) -> Unit
) : (OssParam?) -> Unit {
  override fun invoke(param: OssParam?) {
    result.invoke(param!!)
  }
}
