/*
 * Holds the settings as mutable globals that the HUD code reads every frame, with positions and
 * fluid mode stored as plain indices.
 */
package org.taltato.distancemod.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object ModConfig {
    var mobs: Boolean = true
    /**
     * Indexes fluidHandling in DistancemodClient; valid range is 0 to 2.
     */
    var fluids: Int = 0
    var distanceTextColor: Int = 0xFFFFFF
    var distanceTextOpacity: Int = 255
    var distanceTextPos: Int = 0
    var distanceTextX: Int = 0
    var distanceTextY: Int = 0
    var coords: Boolean = false
    var coordsTextColor: Int = 0xFFFFFF
    var coordsTextOpacity: Int = 255
    /**
     * Offset from HUDPosition.TOP_LEFT, so 0 means TOP_LEFT and 4 means CUSTOM.
     */
    var coordsTextPos: Int = 0
    var coordsTextX: Int = 0
    var coordsTextY: Int = 0
    var zoom: Double = 2.0
}
