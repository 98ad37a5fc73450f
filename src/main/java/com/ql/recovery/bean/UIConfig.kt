/*
 * Pairs a numeric id with the UIMode settings it configures.
 */
package com.ql.recovery.bean

data class UIConfig(var id: Int,var mode: UIMode)
