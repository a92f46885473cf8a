/*
 * Shows images in Compose through Coil's AsyncImage, from a URL string or a drawable resource id.
 * The single-size overload passes its size to the width/height overload as both dimensions. That
 * overload builds an ImageRequest with no crossfade, disk caching on, an optional memory cache
 * key, transformations and an optional pixel size, and renders it with a loader from ImageUtils.
 * The drawable overload builds a lighter request.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.transform.Transformation
import com.quatetix.qingbeisen.R

/**
 * A null size becomes a null width and a null height, so no pixel size is requested.
 */
@Composable
fun ImageView(
    modifier: Modifier = Modifier,
    url: String?,
    @DrawableRes placeholder: Int = R.drawable.ic_placeholder,
    @DrawableRes error: Int = R.drawable.ic_placeholder,
    contentScale: ContentScale = ContentScale.Crop,
    transformations: List<Transformation> = mutableListOf(),
    memoryCacheKey: String? = null,
    size: Dp? = null
) {
    ImageView(
        modifier, url, placeholder, error, contentScale, transformations, memoryCacheKey,
        size, size
    )
}

@Composable
fun ImageView(
    modifier: Modifier = Modifier,
    url: String?,
    @DrawableRes placeholder: Int = R.drawable.ic_placeholder,
    @DrawableRes error: Int = R.drawable.ic_placeholder,
    contentScale: ContentScale = ContentScale.Crop,
    transformations: List<Transformation> = mutableListOf(),
    memoryCacheKey: String? = null,
    width: Dp? = null,
    height: Dp? = null
) {
    val context = LocalContext.current
    val density = LocalDensity.current

    // The placeholder is also the fallback, so a null url shows the placeholder image.
    val request = ImageRequest.Builder(context)
        .data(url)
        .crossfade(false)
        .placeholder(placeholder)
        .error(error)
        .fallback(placeholder)
        .diskCachePolicy(CachePolicy.ENABLED)
        .memoryCacheKey(memoryCacheKey)
        .transformations(transformations)
        .apply {
            // A size is requested only when both dimensions are given. For example, 48.dp at
            // density 2.5 gives 120 px, and toInt truncates, so 10.5.dp at density 1.5 gives 15
            // px.
            if (width != null && height != null) {
                size(width.run { density.run { toPx() } }.toInt(),
                    height.run { density.run { toPx() } }.toInt())
            }
        }
        .build()

    // The loader comes from ImageUtils.getImageLoader, while the drawable overload uses
    // AsyncImage's default loader.
    AsyncImage(
        model = request,
        imageLoader = ImageUtils.getImageLoader(context),
        contentScale = contentScale,
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
fun ImageView(
    modifier: Modifier = Modifier,
    @DrawableRes drawable: Int,
    @DrawableRes placeholder: Int = R.drawable.ic_placeholder,
    @DrawableRes error: Int = R.drawable.ic_placeholder,
    contentScale: ContentScale = ContentScale.Crop,
    transformations: List<Transformation> = mutableListOf()
) {
    val context = LocalContext.current

    // No cache policy, crossfade or size is set here, so Coil's defaults apply.
    val request = ImageRequest.Builder(context)
        .data(drawable)
        .placeholder(placeholder)
        .error(error)
        .fallback(placeholder)
        .transformations(transformations)
        .build()

    AsyncImage(
        model = request,
        contentScale = contentScale,
        contentDescription = null,
        modifier = modifier
    )
}
