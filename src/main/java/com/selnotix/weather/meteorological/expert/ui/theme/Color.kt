package com.selnotix.weather.meteorological.expert.ui.theme

import androidx.compose.ui.graphics.Color

// The app's accent, the same as color_f64174.
val pink40 = Color(0xFFF64174)
