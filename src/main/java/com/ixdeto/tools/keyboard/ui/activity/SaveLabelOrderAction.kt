/*
 * Reads the ids from the shared valueList at call time, so it saves whatever order the list holds
 * when invoked. It passes activity and host on to SaveLabelOrderResult, which handles the reply.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.app.Activity
import com.ql.recovery.bean.CharacterValue
import com.ql.recovery.manager.DataManager

// Saves the ids of the labels in their current order.
internal class SaveLabelOrderAction(
    private val valueList: List<CharacterValue>,
    private val activity: KeyBoardManagerActivity,
    private val host: Activity?,
) : () -> Unit {
    override fun invoke() {
        // Ids keep the order of valueList, and that order is what gets saved.
        val ids = ArrayList<Int>(valueList.size)
        for (item in valueList) {
            ids.add(item.id)
        }
        // The handler gets the response, which may be null on failure.
        DataManager.updateUsersSets(3, ids, SaveLabelOrderResult(activity, host))
    }
}
