/*
 * Passes the pay status on as a non-null Boolean; null throws NullPointerException first.
 */
package com.ql.recovery.manager

/**
 * @描述: pay status success
 */
internal class GetPayStatusSuccess(
  private  val result : (Boolean) -> Unit
) : (Boolean?) -> Unit {
  override  fun invoke(b: Boolean?) {
    result.invoke(b!!)
  }
}
