/*
 * Keeps a fixed set of ExoPlayer instances, each bound to at most one URL, so callers reuse
 * players instead of creating one per stream. The first obtainPlayer call on an empty list fills
 * it with poolSize players. Later calls return the player already bound to that URL, or bind a
 * free one, or return null when none is free. resetPlayer unbinds a player, and releaseAll empties
 * the list so the next obtainPlayer builds fresh players.
 */
package com.lornelix.core.component.preview.exoplayer

import com.google.android.exoplayer2.ExoPlayer

class PlayerPool(
    private val poolSize: Int,
    private val playerFactory: PlayerFactory
) {
    /**
     * A null URL in the pair marks the player as free; binding and unbinding replace the pair in
     * place.
     */
    private val players = mutableListOf<Pair<ExoPlayer, String?>>() // ExoPlayer + URL binding

    fun obtainPlayer(url: String?): ExoPlayer? {
        // A null URL returns null before the pool is filled or locked.
        if (url == null) return null
        synchronized(players) {
            if (players.isEmpty()) fillPool()

            // Check if player with this URL already exists
            players.find { it.second == url }?.let { return it.first }

            // Reuse a free player
            val freeIndex = players.indexOfFirst { it.second == null }
            if (freeIndex != -1) {
                val player = players[freeIndex].first
                players[freeIndex] = player to url
                return player
            }

            // For example, with poolSize 2 and two URLs already bound, a third URL gets null until
            // one is reset.
            return null
        }
    }

    fun releaseAll() {
        synchronized(players) {
            players.forEach { it.first.release() }
            players.clear()
        }
    }

    fun fillPool() {
        repeat(poolSize) {
            players.add(playerFactory.createPlayer() to null)
        }
    }


    /**
     * A URL with no bound player leaves the pool unchanged.
     */
    fun resetPlayer(url: String?) {
        synchronized(players) {
            val index = players.indexOfFirst { it.second == url }
            if (index == -1) return
            val (player, _) = players[index]

            // The player is stopped and its media cleared before it is marked free, so the next
            // URL starts from an empty playlist.
            player.stop()
            player.clearMediaItems()
            players[index] = player to null
        }
    }

    fun interface PlayerFactory {
        fun createPlayer(): ExoPlayer
    }
}
