package com.ixdeto.tools.keyboard.common

/**
 * MALE is the default here and is restored by logout and delete. status is the stored number
 * (1 male, 0 female, like the server's true/false gender).
 */
enum class Gender(val status: Int) {
    MALE(1), FEMALE(0)
}
