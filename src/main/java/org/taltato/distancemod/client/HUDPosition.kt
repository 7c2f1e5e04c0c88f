/*
 * Anchors for HUD text, where getCoords turns a position into the text's drawing point from the
 * screen size and text width.
 */
package org.taltato.distancemod.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
enum class HUDPosition {
    /**
     * DistancemodClient stores ordinals as ints and compares them, so declaration order is part of
     * the saved settings.
     */
    HOTBAR,
    CURSOR,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    CUSTOM;

    fun getCoords(screenWidth: Int, screenHeight: Int, textWidth: Int, customX: Int, customY: Int): Pair<Int, Int> {
        return when (this) {
            // Centred: width 320 with text 40 gives x 140, drawn 60 above the bottom edge.
            HOTBAR -> Pair((screenWidth - textWidth) / 2, screenHeight - 60)
            CURSOR -> Pair((screenWidth - textWidth) / 2, screenHeight / 2 + 15)
            TOP_LEFT -> Pair(10, 10)
            TOP_RIGHT -> Pair(screenWidth - textWidth - 10, 10)
            BOTTOM_LEFT -> Pair(10, screenHeight - 10)
            BOTTOM_RIGHT -> Pair(screenWidth - textWidth - 10, screenHeight - 10)
            // CUSTOM ignores screen size and text width and uses the configured point as given.
            CUSTOM -> Pair(customX, customY)
        }
    }
}
