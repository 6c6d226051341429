/*
 * Shows the launch screen with the app logo and, until the user has agreed, a blocking
 * privacy-agreement dialog. SplashCompose asks MainViewModel for agreement config entries while
 * M.getIsAgree() is false, copies their URLs into M, and then shows AgreementCompose, whose links
 * read those URLs back from M. Once M.getIsAgree() is true, it waits two seconds and navigates to
 * the home route; agreeing in the dialog navigates there directly.
 */
package com.selnotix.weather.meteorological.expert.compoent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.compoent.main.Nav
import com.selnotix.weather.meteorological.expert.util.GloabData
import com.selnotix.weather.meteorological.expert.viewmodel.MainViewModel
import java.net.URLEncoder
import kotlinx.coroutines.delay

@Composable
fun SplashCompose(mainNavi: NavController) {


    val mainViewModel: MainViewModel = viewModel()
    // The holder is remembered so the same object is kept across recompositions; the check on its
    // value below reruns whenever the composable recomposes.
    val dataAgreementConfig = remember { mainViewModel.dataAgreementConfig }

    // The config is requested only while the agreement flag is false; after agreement, neither the
    // request nor the dialog happens and only the timed navigation below runs.
    if (!M.getIsAgree()) {
        mainViewModel.getAgreementConfig()
    }

    // URLs for protocol types 1, 2, 7 and 8 are copied into M before the dialog is
    // shown, because the dialog's links read them from there; any other type is ignored.
    if (dataAgreementConfig.value.isNotEmpty()) {
        // Entries are handled in list order, and each matching entry calls its setter, so a list
        // with two entries of one type calls that setter twice.
        for (config in dataAgreementConfig.value) {
            //隐私协议
            when (config.protocolType) {
                1 -> {
                    M.setAGREEMENT_PRIVACY(config.protocolUrl)
                }
                //用户协议
                2 -> {
                    M.setAGREEMENT_USER(config.protocolUrl)
                }
                //第三方SDK列表 7
                7 -> {
                    M.setAGREEMENT_SDK_LIST(config.protocolUrl)
                }
                //权限申请详细说明 8
                8 -> {
                    M.setAGREEMENT_DETAILED_LIST(config.protocolUrl)
                }
            }
        }

        //用户协议
        AgreementCompose(mainNavi)
    }


    // The logo is drawn on a full-screen white column, so it stays behind the dialog while the
    // dialog is up.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Color.White), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
            Image(painter = painterResource(id = R.mipmap.applogo), contentDescription = "", modifier = Modifier.size(100.dp))

        }
        if (M.getIsAgree()) {
            // Remembered, so it is started once and not again on each recomposition.
            remember {
                // The job waits 2000 ms before navigating to the home route; the remember has no
                // keys, so the job is created once while this composable stays in composition.
                mainViewModel.launchUI {
                    delay(2000)
                    mainNavi.navigate(Nav.AppNavScreen.HomeScreen.route)
                }
            }
        }
    }
}


/**
 * Non-dismissable dialog whose body text links to the privacy and user agreement pages; the
 * buttons either finish the top activity or record agreement and go home.
 */
@Composable
fun AgreementCompose(mainNavi: NavController) {

    // The dialog cannot be dismissed; the user has to choose one of the buttons
    Dialog(
        onDismissRequest = {

        }
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(24.dp))
                .background(Color.White)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {


            Text(
                text = "隐私政策",
                fontWeight = FontWeight.Bold
            )
            val annotatedString = buildAnnotatedString {
                withStyle(style = ParagraphStyle(lineHeight = 16.sp)) {
                    append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
                    withStyle(
                        style = SpanStyle(
                            color = Color.Blue,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("《隐私政策》")
                    }
                    append("和")
                    withStyle(
                        style = SpanStyle(
                            color = Color.Blue,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append("《用户服务协议》")
                    }
                    append("全部条款。点击''同意''视为您已同意上述协议的全部内容。")
                }
            }
            // onClick gets a character offset into the displayed text, and the plain string below
            // must match the appended pieces exactly, or the computed ranges drift. With the
            // current text, the privacy link starts at 30 and ends at 36, so offsets 30 to 35 open
            // it, offset 36 (the joining character) opens nothing, and the user agreement covers
            // 37 to 44.
            ClickableText(
                text = annotatedString,
                onClick = { offset ->
                    val text =
                        "我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读《隐私政策》和《用户服务协议》全部条款。点击''同意''视为您已同意上述协议的全部内容。"
                    val privacyStartIndex = text.indexOf("《隐私政策》")
                    val privacyEndIndex = privacyStartIndex + "《隐私政策》".length
                    val userStartIndex = text.indexOf("《用户服务协议》")
                    val userEndIndex = userStartIndex + "《用户服务协议》".length

                    if (offset < privacyEndIndex && privacyStartIndex <= offset) {
                        //打开隐私政策
                        val encode =
                            URLEncoder.encode(M.getAGREEMENT_PRIVACY(), "UTF-8")
                        // The URL is percent-encoded so characters such as '/' inside it stay
                        // within a single path segment after the title segment of the web route.
                        mainNavi.navigate(Nav.AppNavScreen.WebScreen.route + "/隐私政策/" + encode)
                    } else if (offset < userEndIndex && userStartIndex <= offset) {
                        //打开用户协议
                        val encode = URLEncoder.encode(M.getAGREEMENT_USER(), "UTF-8")
                        mainNavi.navigate(Nav.AppNavScreen.WebScreen.route + "/用户服务协议/" + encode)
                    }
                })

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // The safe call means nothing happens if no top activity is recorded; the dialog
                // then stays open.
                Button(onClick = {
                    GloabData.topActivity?.finish()
                }, colors = ButtonDefaults.buttonColors(containerColor = Color.Gray)) {
                    Text(text = "不同意")
                }
                // The flag is set before navigating, so coming back to this screen skips the
                // dialog and takes the timed navigation instead.
                Button(onClick = {
                    M.setIsAgree(true)
                    mainNavi.navigate(Nav.AppNavScreen.HomeScreen.route)
                }) {
                    Text(text = "同意")
                }
            }

        }
    }
}
