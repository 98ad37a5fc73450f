/*
 * Callback that stores each reported gender into a Compose state, so readers of that state
 * recompose.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.runtime.MutableState

import com.ixdeto.tools.keyboard.common.Gender

private class GenderWriter(
    private val genderDelegate: MutableState<Gender>,
) : (Gender) -> Unit {
    override fun invoke(gender: Gender) {
        genderDelegate.value = gender
    }
}
