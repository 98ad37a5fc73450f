/*
 * Passes the customer service list to a callback that needs a non-null list; a null list throws
 * NullPointerException before the callback runs.
 */
package com.ql.recovery.manager

import com.ql.recovery.bean.CustomerService

/**
 * @描述: get customer service list
 */
internal class GetCustomerServiceListSuccess(
  private val result: (List<CustomerService>) -> Unit
) : (List<CustomerService>?) -> Unit {
  override fun invoke(list: List<CustomerService>?) {
    result.invoke(list!!)
  }
}
