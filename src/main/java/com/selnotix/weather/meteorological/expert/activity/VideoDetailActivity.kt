/*
 * Shows one drama from GloabData.outerDrama, with a header area standing in for the player and a
 * five-column episode grid below it. Tapping an open episode plays it. Tapping a locked one shows
 * a rewarded ad, and only a paid-out ad adds the episode to the unlocked state list and plays it.
 * Every play goes through play(), which sets the playing state and rewrites the Room row through
 * saveHistory. The unlocked list is seeded from that row, so unlocks carry over when the drama is
 * reopened.
 */
package com.selnotix.weather.meteorological.expert.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.bytedance.sdk.djx.model.DJXDrama
import com.selnotix.short2.drama.time.R
import com.selnotix.weather.meteorological.expert.db.VideoRecordHistoryBean
import com.selnotix.weather.meteorological.expert.ui.showAdvertisement
import com.selnotix.weather.meteorological.expert.util.GloabData

/**
 * Detail of GloabData.outerDrama: the first GloabData.freeSet episodes are free, a later one is
 * unlocked by watching a rewarded ad; each episode played is kept in the watch history.
 */
class VideoDetailActivity : ComponentActivity() {
    /**
     * A getter, so each use fetches the DAO again from the app's database. It throws a
     * NullPointerException when GloabData.app is not set.
     */
    private val dao get() = GloabData.app!!.db.videoHistoryDao()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no drama to show, the activity finishes at once and builds no UI.
        val drama = GloabData.outerDrama ?: return finish()
        // The stored row, if any, supplies the episodes unlocked on earlier visits. Episodes are
        // kept as strings such as "3".
        val record = dao.queryById(drama.id.toString())
        // A snapshot state list, so adding an unlocked episode recomposes the grid and removes
        // that episode's lock mark.
        val unlocked = mutableStateListOf<String>().apply { record?.unlockedIndex?.let { addAll(it) } }
        // 0 means nothing is playing yet, since episode numbers start at 1.
        var playing by mutableStateOf(0)

        // Local to onCreate so that it shares playing and unlocked with the grid's click handlers.
        // Every play also writes the history row.
        fun play(episode: Int) {
            playing = episode
            saveHistory(drama, episode, unlocked)
        }

        setContent {
            Column(Modifier.background(Color.White)) {
                Text(drama.title ?: "", Modifier.padding(16.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // The DJX player is not rebuilt: this stands in for it, naming the episode that plays.
                Box(
                    Modifier.fillMaxWidth().aspectRatio(16 / 9f).background(Color.Black),
                    contentAlignment = Alignment.Center
                ) {
                    if (playing == 0) {
                        AsyncImage(model = drama.coverImage, contentDescription = drama.title, contentScale = ContentScale.Crop)
                        Text("选择剧集开始播放", color = Color.White)
                    } else {
                        Text("正在播放 第${playing}集", color = Color.White)
                    }
                }
                Text(
                    stringResource(R.string.video_max_playindex, drama.total),
                    Modifier.padding(16.dp),
                    color = colorResource(R.color.color_a7a7a7)
                )
                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    contentPadding = androidx.compose.foundation.layout.PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // items yields indexes 0 to total-1, and each is shifted by one. With total
                    // 80, the grid shows episodes 1 to 80.
                    items(drama.total) { index ->
                        val episode = index + 1
                        // Example: with freeSet 5, episode 5 is open, while episode 6 opens only
                        // once "6" is in unlocked.
                        val open = episode <= GloabData.freeSet || unlocked.contains("$episode")
                        Row(
                            Modifier
                                .clip(RoundedCornerShape(6.dp))
                                .background(colorResource(if (episode == playing) R.color.color_f64174 else R.color.color_f6f6f6))
                                .clickable {
                                    if (open) {
                                        play(episode)
                                    } else {
                                        // The block gets the ad's ecpm when it rewarded, "" when it closed without.
                                        showAdvertisement { ecpm ->
                                            if (ecpm.isNotEmpty()) {
                                                // The unlock is added before play, so saveHistory
                                                // stores it together with this episode.
                                                unlocked.add("$episode")
                                                play(episode)
                                            }
                                        }
                                    }
                                }
                                .padding(vertical = 10.dp),
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Text(if (open) "$episode" else "$episode 🔒", color = colorResource(R.color.color_2e2f31))
                        }
                    }
                }
            }
        }
    }

    // Updates the drama's row when it is in the history already, adds one otherwise.
    private fun saveHistory(drama: DJXDrama, episode: Int, unlocked: List<String>) {
        // Looked up again rather than taken from onCreate, because an earlier play in this visit
        // may have inserted the row since then.
        val old = dao.queryById(drama.id.toString())
        val bean = (old ?: VideoRecordHistoryBean()).apply {
            videoId = drama.id
            title = drama.title
            coverImage = drama.coverImage
            status = drama.status
            total = drama.total
            type = drama.type
            desc = drama.desc
            scriptName = drama.scriptName
            scriptAuthor = drama.scriptAuthor
            current = episode
            lastPlayTime = System.currentTimeMillis()
            // Copies the whole current list, so the row holds every unlock made so far, not just
            // this one.
            unlockedIndex = unlocked.toMutableList()
            // Keeps watchedIndex free of duplicates. For example, replaying episode 3 leaves the
            // list unchanged.
            if (!watchedIndex.contains("$episode")) watchedIndex = watchedIndex + "$episode"
        }
        // Whether to update or insert depends on whether the lookup above found a row, so each
        // drama keeps a single row.
        if (old != null) dao.update(bean) else dao.insertVideoHistory(bean)
    }
}
