package com.selnotix.weather.meteorological.expert.compoent.main

/**
 * Navigation routes: the app's screens in the outer host, the home tabs in the inner one.
 */
sealed class Nav(val route: String) {
    sealed class AppNavScreen(route: String) : Nav(route) {
        object SplashScreen : AppNavScreen("splash")
        object HomeScreen : AppNavScreen("home")
        object SearchScreen : AppNavScreen("search")
        /**
         * WebScreen is navigated with two more segments, the title and the encoded URL.
         */
        object WebScreen : AppNavScreen("web")
    }

    sealed class HomeNavScreen(route: String) : Nav(route) {
        object HScreen : HomeNavScreen("home_tab")
        object HomeTab3Screen : HomeNavScreen("mine_tab")
        object VideoCompose : HomeNavScreen("video")
    }
}
