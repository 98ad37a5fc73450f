/*
 * Draws one persona row: rank number, round avatar, name, two-line description and an add button.
 * The selection shown is resolved once per composition and copied into a BooleanRef that both
 * click handlers share. The two wrappers below turn the widget into item lambdas for a list and a
 * grid. indexOf gives the rank in the list wrapper and the position in the grid wrapper, and it is
 * -1 for an item that is absent. Both wrappers pass the same itemStates map, so whatever it holds
 * for an id shows in every row with that id.
 */
package com.ixdeto.tools.keyboard.ui.screen

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ql.recovery.bean.CharacterValue
import com.ixdeto.tools.keyboard.ui.components.LoadImage
import com.ixdeto.tools.keyboard.ui.components.click
import kotlin.jvm.internal.Ref

/**
 * One persona of the catalogue. A tap opens its detail card (CharacterItemClick); the button adds
 * it to or removes it from the keyboard (CharacterUpdateAction). index is the row number in the
 * ranking list, -1 in the grid. The selection lives in itemStates, keyed by id.
 */
@Composable
internal fun CreateClassificationItemWidget(
    entity: CharacterValue,
    modifier: Modifier,
    index: Int,
    position: Int,
    isSelectedKey: Boolean?,
    context: Activity?,
    currentContext: Activity?,
    tagList: SnapshotStateList<String>,
    pageIndex: Int,
    itemStates: SnapshotStateMap<Int, Boolean> = remember { mutableStateMapOf() },
) {
    // The first non-null value wins: itemStates, then isSelectedKey, then entity.isSelected. With
    // no map entry and a null key, an entity marked as selected shows as added. The wrappers pass
    // itemStates[item.id] as the key, so for them the second step repeats the first.
    val isSelected = itemStates[entity.id] ?: isSelectedKey ?: entity.isSelected
    // A fresh box is made on each composition, seeded with isSelected. The row handler and the
    // button handler receive the same box, so a value one of them writes is seen by the other.
    val currentIsSelected = Ref.BooleanRef().apply { element = isSelected }
    Row(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(12.dp))
            .click(CharacterItemClick(context, currentContext, entity, currentIsSelected, itemStates))
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // index 0 is shown as 1, and grid cells pass -1 and show no number.
        if (index >= 0) {
            Text(text = "${index + 1}", color = Color(0xFF999999), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        // The circle background shows behind a transparent or still-loading image, and clip trims
        // the loaded image to the same circle.
        LoadImage(
            url = entity.img,
            modifier = Modifier.size(36.dp).background(Color(0xFFD8D6EE), CircleShape).clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the text column all the width left after the number, avatar and button,
        // so long names are ellipsised instead of pushing the button out.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = entity.name, color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(text = entity.describe, color = Color(0xFF999999), fontSize = 11.sp,
                maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        // Label and colours all follow isSelected, so the button restyles on the next composition
        // after the selection changes.
        Text(
            text = if (isSelected) "已添加" else "添加",
            modifier = Modifier
                .background(if (isSelected) Color(0xFFEEEEEE) else Color(0xFF715CFF), RoundedCornerShape(14.dp))
                .click(CharacterUpdateAction(context, currentIsSelected, entity, itemStates))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            color = if (isSelected) Color(0xFF999999) else Color.White,
            fontSize = 12.sp
        )
    }
}

/**
 * The ranking-list row of ClassificationColumnContent.
 */
internal fun ClassificationItemContent(
    contentItems: SnapshotStateList<CharacterValue>, itemStates: SnapshotStateMap<Int, Boolean>,
    activity: Activity?, context: Activity?, titleItems: SnapshotStateList<String>, index: Int,
): @Composable (CharacterValue) -> Unit = { item ->
    CreateClassificationItemWidget(item, Modifier.fillMaxWidth(), contentItems.indexOf(item), -1,
        itemStates[item.id], activity, context, titleItems, index, itemStates)
}

/**
 * The grid cell of ClassificationGridContent.
 */
internal fun ClassificationGridItemContent(
    contentItems: SnapshotStateList<CharacterValue>, itemStates: SnapshotStateMap<Int, Boolean>,
    context: Activity?, titleItems: SnapshotStateList<String>, index: Int, activity: Activity?,
): @Composable (CharacterValue) -> Unit = { item ->
    CreateClassificationItemWidget(item, Modifier.fillMaxWidth(), -1, contentItems.indexOf(item),
        itemStates[item.id], activity, context, titleItems, index, itemStates)
}
