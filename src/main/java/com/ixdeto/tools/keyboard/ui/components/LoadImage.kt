/*
 * Thin wrapper over Coil's AsyncImage that fixes contentDescription to null, so accessibility
 * services skip the image.
 */
package com.ixdeto.tools.keyboard.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * An image loaded from a URL.
 */
@Composable
fun LoadImage(url: String, modifier: Modifier, contentScale: ContentScale) {
    AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = contentScale)
}
