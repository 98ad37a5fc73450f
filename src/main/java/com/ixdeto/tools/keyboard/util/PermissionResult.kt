/*
 * Outcomes of a permission request: all granted, denied outright, or needing a rationale.
 */
package com.ixdeto.tools.keyboard.util

sealed class PermissionResult {
    object Grant : PermissionResult()
    class Deny(val permissions: Array<String>) : PermissionResult()
    class Rationale(val permissions: Array<String>) : PermissionResult()
}
