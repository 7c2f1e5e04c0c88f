package org.taltato.distancemod.client

import example.Game
import org.junit.jupiter.api.BeforeEach

/**
 * The mod is loaded once, by the example's host, as the loader does. Before each test the config, the
 * keys, the zoom, the screen and the scene (a block 8 ahead) are put back.
 */
abstract class GameTest {
    val openConfig = Game.key("key.distancemod.open_config")
    val zoom = Game.key("key.distancemod.zoom")

    @BeforeEach
    fun reset() {
        defaults.forEach { (field, value) -> field.set(null, value) }
        zoom.release()
        Game.tick()
        DistancemodClient.currentZoom = 1.0
        Game.client.method_1507(null)
        Game.scene(8.0)
    }

    companion object {
        private val defaults = ModConfig::class.java.declaredFields.filter { it.name != "INSTANCE" }
            .onEach { it.isAccessible = true }.associateWith { it.get(null) }
    }
}
