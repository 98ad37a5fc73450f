/*
 * Passes the base price to a callback that needs a non-null value; a null price throws
 * NullPointerException first.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.BasePrice

/**
 * @描述: base price success
 */
internal class GetBasePriceSuccess(
  private val result: (BasePrice) -> Unit
) : (BasePrice?) -> Unit {
  override fun invoke(price: BasePrice?) {
    result.invoke(price!!)
  }
}
