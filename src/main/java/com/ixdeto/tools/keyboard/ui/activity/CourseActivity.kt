/*
 * Shows a static, vertically scrollable guide screen: a title bar whose back action closes the
 * activity, then three drawable images separated by fixed gaps. BaseActivity passes its scaffold
 * padding into InitView, which sets the status bar style and then hands that padding to
 * CourseContent. Only the top inset and a 15dp start margin are applied; end and bottom padding
 * are zero.
 */
package com.ixdeto.tools.keyboard.ui.activity

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import com.ixdeto.tools.keyboard.ui.components.CreateCommonTitle

class CourseActivity : BaseActivity() {
    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(false, null)
        CourseContent(paddingValues)
    }

    @Composable
    override fun InitData() {

    }

    @Composable
    private fun CourseContent(values: PaddingValues) {
        // LocalActivity.current is nullable, so if no activity is found the back action does
        // nothing.
        val activity = LocalActivity.current
        val scrollState = rememberScrollState()

        // The background comes before the padding, so the gray also fills the padded strips. The
        // scroll comes after the padding, so only the content inside the insets scrolls.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF5F5F9))
                .padding(
                    start = 15.dp,
                    top = values.calculateTopPadding(), end = 0.dp, bottom = 0.dp
                )
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CreateCommonTitle(title = "支持多种App使用") {
                activity?.finish()
            }

            // This image has no contentScale, so it uses the default Fit, unlike the two FillWidth
            // images below.
            Image(
                painter = painterResource(R.drawable.course_t),
                contentDescription = "",
                modifier = Modifier.padding(top = 10.dp)
            )

            Spacer(Modifier.height(20.dp))
            // FillWidth scales the image to the column's width and keeps its aspect ratio.
            Image(
                painter = painterResource(R.drawable.course_s), contentDescription = "",
                contentScale = ContentScale.FillWidth
            )

            Spacer(Modifier.height(20.dp))
            Image(
                painter = painterResource(R.drawable.course_img_1), contentDescription = "",
                contentScale = ContentScale.FillWidth
            )
        }

    }

}
