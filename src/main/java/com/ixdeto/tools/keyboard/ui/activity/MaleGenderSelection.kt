package com.ixdeto.tools.keyboard.ui.activity

import com.ixdeto.tools.keyboard.common.Gender

/**
 * Click handler that always reports Gender.MALE and keeps no state of its own.
 */
private class MaleGenderSelection(
    private val onChanged: (Gender) -> Unit,
) : () -> Unit {
    override fun invoke() = onChanged(Gender.MALE)
}
