package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import android.content.Intent

internal class OpenAgreementIndex1Action(
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        // With a null activity nothing starts; AgreementActivity receives extra "index" set to 1.
        activity?.let { act ->
            val intent = Intent(act, AgreementActivity::class.java)
            intent.putExtra("index", 1)
            act.startActivity(intent)
        }
    }
}
