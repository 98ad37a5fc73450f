/*
 * Draws one cell of a scene-picker grid, with all state (scene list, self-mode flag, selected
 * index) owned by the caller and shared across cells. Index 0 is a fixed image that only turns
 * selfMode on. Every other index shows the scene's image with a title strip and a coloured border
 * when it matches selectIndex. Tapping such a cell stores its index and reports the scene's img to
 * onSceneChanged.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.ql.recovery.bean.SceneValue
import com.ixdeto.tools.keyboard.R

class CreateSceneWidgetItem(
    private val sceneList: SnapshotStateList<SceneValue>,
    private val selfMode: MutableState<Boolean>,
    private val selectIndex: MutableIntState,
    private val onSceneChanged: (url: String) -> Unit
) {

    /**
     * Declared as an operator extension on LazyGridItemScope, so the caller invokes it from inside
     * a lazy grid item block. The same index both reads sceneList and is compared against
     * selectIndex.
     */
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // Read before the branch, so sceneList must hold an element at every index passed in,
        // including 0, whose value goes unused; an empty list throws here.
        val scene = sceneList[index]
        // The first cell is the entry for creating a self-made scene
        if (index == 0) {
            // Keyed on selfMode, so the same click lambda is reused across recompositions while
            // the same state object is passed.
            val onSelfModeClick: () -> Unit = remember(selfMode) { { selfMode.value = true } }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(96f / 73f)
                    .clickable(onClick = onSelfModeClick),
                contentAlignment = Alignment.TopStart,

                ) {
                Image(
                    painter = painterResource(id = R.drawable.scene_self),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )

            }
        } else {
            // The white background is drawn with 13dp corners before the 10dp clip, so only the
            // border, image and overlay are clipped. Reading selectIndex here makes every cell
            // recompose when the selection moves. Exactly one cell shows the purple highlight, or
            // none if the index matches no cell. The aspect ratio 96/73 gives a 73dp height at a
            // 96dp width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(96f / 73f)
                    .background(Color(0xffffffff), RoundedCornerShape(13.dp))
                    .clip(RoundedCornerShape(10.dp))
                    .border(
                        1.dp,
                        color = if (selectIndex.intValue == index) Color(0xff715cff) else Color.Transparent,
                        RoundedCornerShape(10.dp)
                    )
                    .clickable(onClick = {
                        selectIndex.intValue = index
                        onSceneChanged(scene.img)
                    }),
                contentAlignment = Alignment.TopStart,

                ) {
                // Crop keeps the image's proportions and fills the cell, and the 10dp clip trims
                // any overflow.
                AsyncImage(
                    model = scene.img,
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxSize(),
                    contentScale = ContentScale.Crop


                )
                // A 20dp strip pinned to the bottom edge, with alpha 0x80 black, keeps the white
                // title readable over any image.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                        .align(Alignment.BottomCenter)
                        .background(Color(0x80000000)),
                    contentAlignment = Alignment.TopStart,

                    ) {
                    Text(
                        text = scene.title, color = Color(0xffffffff),
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier.align(
                            Alignment.Center
                        )
                    )
                }
            }
        }
    }


}
