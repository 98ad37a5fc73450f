package com.ixdeto.tools.keyboard.common

/**
 * MALE is the default here and is restored by logout and delete.
 */
enum class Gender {
    MALE, FEMALE
}
