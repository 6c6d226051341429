package com.selnotix.weather.meteorological.expert.compoent.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.rememberNavController
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.compoent.main.Nav
import com.selnotix.weather.meteorological.expert.compoent.main.NaviHomeCompose
import com.selnotix.weather.meteorological.expert.viewmodel.MainViewModel

@Composable
fun HomeCompose(mainNavi: NavController) {
    // Inner controller for the tab content, separate from mainNavi, which NaviHomeCompose receives
    // for navigation outside the tabs.
    val controller = rememberNavController()
    // Selected tab index: 0 is the home tab, 1 is the mine tab. It is saved like the inner back
    // stack, so after a configuration change the highlighted icon still matches the shown screen.
    var index by rememberSaveable { mutableStateOf(0) }
    val vm = viewModel<MainViewModel>()
    // Runs on every recomposition of this composable, not once; any work inside getbyconfig is
    // repeated each time state such as index changes.
    vm.getbyconfig()
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Weight 1f lets the tab content take all height left after the bottom row is measured,
        // keeping the row pinned at the bottom.
        NaviHomeCompose(mainNavi, controller, Modifier.weight(1f))
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, Alignment.Top) {
            BottomTabItem(
                Modifier
                    .weight(1f)
                    .clickable {
                        // Set before navigating so the icon updates even if navigation is a no-op
                        // for the current destination.
                        index = 0
                        controller.navigate(Nav.HomeNavScreen.HScreen.route) {
                            // Pop up to the start destination of the graph to
                            // avoid building up a large stack of destinations
                            // on the back stack as users select items
                            popUpTo(controller.graph.findStartDestination().id) {
                                saveState = true
                            }
                            // Avoid multiple copies of the same destination when
                            // re-selecting the same item
                            launchSingleTop = true
                            // Restore state when re-selecting a previously selected item
                            restoreState = true
                        }
                    }, if (index == 0) R.mipmap.home_icon_selected else R.mipmap.home_icon, "首页"
            )
            BottomTabItem(
                Modifier
                    .weight(1f)
                    .clickable {
                        index = 1

                        controller.navigate(Nav.HomeNavScreen.HomeTab3Screen.route) {
                            // Pop up to the start destination of the graph to
                            // avoid building up a large stack of destinations
                            // on the back stack as users select items
                            popUpTo(controller.graph.findStartDestination().id) {
                                saveState = true
                            }
                            // Avoid multiple copies of the same destination when
                            // re-selecting the same item
                            launchSingleTop = true
                            // Restore state when re-selecting a previously selected item
                            restoreState = true
                        }
                    },
                if (index == 1) R.mipmap.mine_icon_selected else R.mipmap.mine_icon, "我的"
            )


        }
    }

}

/**
 * One bottom tab: icon above its label, centered; the caller supplies weight and click handling
 * through modifier.
 */
@Composable
fun BottomTabItem(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    tabname: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Empty content description leaves the icon unlabeled for accessibility; the text below
        // carries the tab name.
        Image(painterResource(id = iconRes), "")
        Text(text = tabname)
    }
}
