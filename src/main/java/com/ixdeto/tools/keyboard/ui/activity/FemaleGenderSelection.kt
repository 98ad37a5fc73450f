/*
 * Adapts a no-argument click callback into reporting the female gender choice.
 */
package com.ixdeto.tools.keyboard.ui.activity

import com.ixdeto.tools.keyboard.common.Gender

private class FemaleGenderSelection(
    private val onChanged: (Gender) -> Unit,
) : () -> Unit {
    override fun invoke() = onChanged(Gender.FEMALE)
}
