/*
 * Builds the app's two navigation graphs with Navigation Compose. NaviMainCompose owns a top-level
 * controller that starts at the splash screen and maps routes to the home, search, web and video
 * screens. It passes that controller to each screen so they can move between them, and the web and
 * video routes carry their values as path segments. NaviHomeCompose is a nested graph driven by a
 * separate homeNavi controller that switches between the home tab screens, while those screens get
 * mainNavi so any navigation they start lands in the top-level graph.
 */
package com.selnotix.weather.meteorological.expert.compoent.main

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.selnotix.weather.meteorological.expert.compoent.SearchCompose
import com.selnotix.weather.meteorological.expert.compoent.SplashCompose
import com.selnotix.weather.meteorological.expert.compoent.WebCompose
import com.selnotix.weather.meteorological.expert.compoent.home.HCompose
import com.selnotix.weather.meteorological.expert.compoent.home.HomeCompose
import com.selnotix.weather.meteorological.expert.compoent.home.HomeTab3Compose
import com.selnotix.weather.meteorological.expert.compoent.home.VideoCompose
import com.solrato.base.jpbuts.ToastUtils

@Composable
fun NaviMainCompose(
    onFinish:()->Unit
) {
    // rememberNavController keeps the same controller and back stack across recompositions of this
    // host.
    val pNavigator = rememberNavController()
    NavHost(
        navController = pNavigator,
        startDestination = Nav.AppNavScreen.SplashScreen.route,
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        builder =  {
            composable(Nav.AppNavScreen.SplashScreen.route) {
                SplashCompose(pNavigator)
            }
            composable(Nav.AppNavScreen.HomeScreen.route) {
                HomeCompose(pNavigator)
            }
            composable(Nav.AppNavScreen.SearchScreen.route) {
                SearchCompose(pNavigator)
            }
            composable(route = "${Nav.AppNavScreen.WebScreen.route}/{title}/{url}",
                arguments = listOf(
                    navArgument("title") {
                        type = NavType.StringType
                    },
                    navArgument("url") {
                        type = NavType.StringType
                    }
                )) {
                // Both arguments are path segments, so a caller must encode any slash in title or
                // url; a missing value falls back to an empty string.
                val title = it.arguments?.getString("title") ?: ""
                val url = it.arguments?.getString("url") ?: ""
                if (url.isNotEmpty()){
                    WebCompose(pNavigator, title, url)
                }else{
                    // Keyed on url, the toast is shown once when this destination enters
                    // composition rather than on every recomposition, and no web page is shown.
                    LaunchedEffect(url) { ToastUtils.showLong("连接失败") }
                }
            }
            composable(route = "${Nav.HomeNavScreen.VideoCompose.route}/{url}",
                arguments = listOf(
                    navArgument("url") {
                        type = NavType.StringType
                    }
                )) {
                val url = it.arguments?.getString("url") ?: ""
                VideoCompose(pNavigator,url)
            }
        }
    )
}


@Composable
fun NaviHomeCompose(
    mainNavi:NavController,
    homeNavi: NavHostController,
    modifier: Modifier=Modifier
) {
    NavHost(
        navController = homeNavi,
        startDestination = Nav.HomeNavScreen.HScreen.route,
        modifier = modifier,
        builder = {
            composable(Nav.HomeNavScreen.HScreen.route) {
                // Takes mainNavi, not homeNavi, so any route it opens resolves in the top-level
                // graph.
                HCompose(mainNavi)
            }
            composable(Nav.HomeNavScreen.HomeTab3Screen.route) {
                // first parameter keeps its default value
                HomeTab3Compose(mainNavi = mainNavi)
            }
        }
    )
}
