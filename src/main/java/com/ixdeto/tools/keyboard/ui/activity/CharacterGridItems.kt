/*
 * Supplies the cells of a lazy grid of character tags, adding one cell per entry in characterList.
 * As a function value taking LazyGridScope, it can be passed wherever grid content is expected.
 * Each cell reads selectIndexList to colour itself and, when tapped, to toggle the character's id.
 * Both lists are snapshot state, so a change to either recomposes the cells that read it. The
 * caller owns both lists; this class only reads characterList and mutates selectIndexList.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ql.recovery.bean.CharacterValue

/**
 * Grid content for the character tags. Selection is tracked by character id rather than by grid
 * position, so selectIndexList holds ids.
 */
class CharacterGridItems(private val characterList: SnapshotStateList<CharacterValue>, private val selectIndexList: SnapshotStateList<Int>) : (LazyGridScope) -> Unit {
    /**
     * Emits items straight into the given scope and returns nothing, so invoking it twice on one
     * scope would add every cell twice.
     */
    override fun invoke(grid: LazyGridScope) {
        // No key is given, so cells are tied to positions. Each cell reads characterList[index]
        // when it composes and again at the moment it is tapped.
        grid.items(characterList.size) { index ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .padding(5.dp)
                    .background(
                        color = Color(
                            if (selectIndexList.contains(characterList[index].id))
                                0xFF715CFF
                            else
                                0xFFECF2F4
                        ),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .clickable {
                        // Toggle the tapped character's id in the selection
                        val id = characterList[index].id
                        // Checking before adding keeps each id in the list at most once, so a
                        // second tap deselects. remove takes the id as an element, not as a
                        // position.
                        if (selectIndexList.contains(id)) {
                            selectIndexList.remove(id)
                        } else {
                            // add appends at the end, so the list keeps ids in tap order, not grid
                            // order.
                            selectIndexList.add(id)
                        }
                    }
            ) {
                // The label colour uses the same membership test as the background, so a selected
                // tile shows white text on the purple fill.
                Text(
                    text = characterList[index].name,
                    fontSize = 13.sp,
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = if (selectIndexList.contains(characterList[index].id))
                        Color.White
                    else
                        Color.Black,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
