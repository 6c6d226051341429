/*
 * Composable that picks a status bar color and a background color, then derives a light-or-dark
 * flag for each from its luminance.
 */
package com.selnotix.weather.meteorological.expert.widget

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

class StatsBarUtil {
    /**
     * When isTransparent is set, color and background both default to transparent; otherwise they
     * default to the theme's primary and background colors. Later defaults read earlier
     * parameters, so each isLight flag follows its color: white (luminance 1.0) counts as light,
     * black (0.0) does not.
     */
    @Composable
    fun StatsBarColor(
        isTransparent: Boolean = false,
        color: Color = when {
            isTransparent -> Color.Transparent
            else -> MaterialTheme.colors.primary
        },
        background: Color = when {
            isTransparent -> Color.Transparent
            else -> MaterialTheme.colors.background
        },
        isLightColor: Boolean = color.luminance() > 0.5f,
        isLightBackground: Boolean = background.luminance() > 0.5f
    ) {
    }
}
