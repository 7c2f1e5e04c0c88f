/*
 * Registers two key bindings and a HUD renderer that shows how far away the thing the player is
 * looking at is. At the end of each client tick, queued presses of the config key open a screen
 * from ModConfigScreen, and the zoom key's state is copied into the shared companion flag. Each
 * HUD frame traces a segment from cameraPos along rotationVec against the world's blocks. When
 * mobs are enabled it also tests nearby entity boxes against that segment and keeps the nearest
 * hit. It then draws the distance, and optionally the hit coordinates, at places chosen from
 * ModConfig through HUDPosition.
 */
package org.taltato.distancemod.client

import kotlin.math.sqrt
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_239
import net.minecraft.class_304
import net.minecraft.class_310
import net.minecraft.class_3675
import net.minecraft.class_3959
import org.lwjgl.glfw.GLFW

@Environment(EnvType.CLIENT)
class DistancemodClient : ClientModInitializer {

    companion object {
        /**
         * Overwritten at the end of every client tick, so readers see the key state from the last
         * tick.
         */
        var isZooming = false
        var currentZoom = 1.0
    }

    override fun onInitializeClient() {
        val client = class_310.method_1551()

        val configKeyBinding: class_304 = KeyBindingHelper.registerKeyBinding(
            class_304("key.distancemod.open_config", class_3675.class_307.field_1668, GLFW.GLFW_KEY_KP_0, "category.distancemod.general")
        )

        ClientTickEvents.END_CLIENT_TICK.register(ClientTickEvents.EndTick { currentClient: class_310 ->
            while (configKeyBinding.method_1436()) {
                val screen = ModConfigScreen.createConfigScreen(currentClient.field_1755)
                currentClient.method_1507(screen)
            }
        })

        val zoomKeyBinding: class_304 = KeyBindingHelper.registerKeyBinding(
            class_304("key.distancemod.zoom", class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, "category.distancemod.general")
        )

        ClientTickEvents.END_CLIENT_TICK.register(ClientTickEvents.EndTick {
            // Runs in its own END_CLIENT_TICK listener, separate from the config key handler.
            isZooming = zoomKeyBinding.method_1434()
        })

        HudRenderCallback.EVENT.register(HudRenderCallback { drawContext, tickDelta ->
            val player = client.field_1724 ?: return@HudRenderCallback
            val world = client.field_1687 ?: return@HudRenderCallback

            val cameraPos = player.method_5836(tickDelta)
            val rotationVec = player.method_5828(tickDelta)
            // The option value is multiplied by 16, so a setting of 12 gives a reach of 192.0.
            val maxDistance = client.field_1690.method_42503().method_41753().toDouble() * 16.0
            val endPos = cameraPos.method_1019(rotationVec.method_1021(maxDistance))

            // Indexed by the configured fluid mode
            val fluidHandling = arrayOf(class_3959.class_242.field_1348, class_3959.class_242.field_1345, class_3959.class_242.field_1347)

            // ModConfig.fluids indexes fluidHandling, so it must be 0, 1 or 2; any other value
            // throws ArrayIndexOutOfBoundsException inside the render callback.
            val blockHit = world.method_17742(
                class_3959(
                    cameraPos, endPos, class_3959.class_3960.field_17559,
                    fluidHandling[ModConfig.fluids], player
                )
            )

            var targetPos = blockHit.method_17784()
            // Seeded from the block trace even when it missed; anyHit false then lets the first
            // entity hit replace it whatever its distance.
            var minDistanceSq = cameraPos.method_1025(targetPos)
            var anyHit = blockHit.method_17783() != class_239.class_240.field_1333

            if (ModConfig.mobs) {
                // The player's box is stretched along the whole look segment and grown by 1 on
                // each axis, so every entity the segment can reach falls inside the query.
                val box = player.method_5829().method_18804(rotationVec.method_1021(maxDistance)).method_1009(1.0, 1.0, 1.0)
                val entities = world.method_8333(player, box) { !it.method_7325() }

                for (entity in entities) {
                    // Each entity box is grown by the entity's own margin before being clipped
                    // against the same segment as the block trace.
                    val entityBox = entity.method_5829().method_1014(entity.method_5871().toDouble())
                    val optionalHit = entityBox.method_992(cameraPos, endPos)

                    if (optionalHit.isPresent) {
                        val hitPos = optionalHit.get()
                        val distSq = cameraPos.method_1025(hitPos)
                        // Compares squared distances, so no square root is needed here: a block at
                        // 10 m (100) loses to an entity at 6 m (36).
                        if (distSq < minDistanceSq || !anyHit) {
                            targetPos = hitPos
                            minDistanceSq = distSq
                            anyHit = true
                        }
                    }
                }
            }

            if (!anyHit) return@HudRenderCallback

            val textRenderer = client.field_1772
            val screenWidth = client.method_22683().method_4486()
            val screenHeight = client.method_22683().method_4502()

            // Rounds to one decimal: 12.345 becomes round(123.45) = 123, giving "12.3 m".
            val distance = (Math.round(sqrt(minDistanceSq) * 10) / 10.0).toString() + " m"
            val distanceTextWidth = textRenderer.method_1727(distance)
            // An index outside HUDPosition falls back to HOTBAR; var lets y move below if the
            // coordinates share the spot.
            var (x, y) = HUDPosition.entries.getOrElse(ModConfig.distanceTextPos) { HUDPosition.HOTBAR }.getCoords(screenWidth, screenHeight, distanceTextWidth, ModConfig.distanceTextX, ModConfig.distanceTextY)
            // Opacity goes into the top byte and colour into the low 24 bits, so 255 with 0xFFFFFF
            // gives 0xFFFFFFFF.
            val distanceTextColor = (ModConfig.distanceTextOpacity shl 24) or (ModConfig.distanceTextColor and 0xFFFFFF)
            if (ModConfig.coords) {
                val coords = "${Math.round(targetPos.field_1352 * 10) / 10.0}, ${Math.round(targetPos.field_1351 * 10) / 10.0}, ${Math.round(targetPos.field_1350 * 10) / 10.0}"
                val coordsTextWidth = textRenderer.method_1727(coords)
                // Coordinate positions start at TOP_LEFT
                val (coordsX, coordsY) = HUDPosition.entries.getOrElse(ModConfig.coordsTextPos + HUDPosition.TOP_LEFT.ordinal) { HUDPosition.TOP_LEFT }.getCoords(screenWidth, screenHeight, coordsTextWidth, ModConfig.coordsTextX, ModConfig.coordsTextY)
                val coordsTextColor = (ModConfig.coordsTextOpacity shl 24) or (ModConfig.coordsTextColor and 0xFFFFFF)
                drawContext.method_51433(textRenderer, coords, coordsX, coordsY, coordsTextColor, false)
                // Move the distance text so it does not overlap the coordinates
                if (ModConfig.coordsTextPos + HUDPosition.TOP_LEFT.ordinal == ModConfig.distanceTextPos && ModConfig.distanceTextPos < HUDPosition.BOTTOM_LEFT.ordinal) {
                    // Both texts share one anchor with index below BOTTOM_LEFT (TOP_LEFT or
                    // TOP_RIGHT here), so the distance moves 15 px down, e.g. y 10 becomes 25.
                    y += 15
                } else if (ModConfig.coordsTextPos + HUDPosition.TOP_LEFT.ordinal == ModConfig.distanceTextPos && ModConfig.distanceTextPos < HUDPosition.CUSTOM.ordinal) {
                    // For BOTTOM_LEFT or BOTTOM_RIGHT, the distance moves up instead; CUSTOM never
                    // shifts.
                    y -= 15
                }
                drawContext.method_51433(textRenderer, distance, x, y, distanceTextColor, false)
            } else {
                drawContext.method_51433(textRenderer, distance, x, y, distanceTextColor, false)
            }
        })
    }
}
