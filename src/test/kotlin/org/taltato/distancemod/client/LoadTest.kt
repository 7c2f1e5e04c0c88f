/*
 * Checks what loading the mod through Game registers: key bindings with their lang names,
 * end-of-tick listeners, the HUD callback and data packs. These lists are shared and filled once,
 * when Game is first used. The counts therefore show that the entrypoints ran a single time.
 */
package org.taltato.distancemod.client

import example.Game
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.minecraft.class_3675
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW

class LoadTest : GameTest() {
    @Test
    fun `the client entrypoint registers two key bindings, two tick handlers and one HUD callback`() {
        // Tick handlers and HUD callbacks are counted in the event's listener list; key bindings
        // are counted in KeyBindingHelper's.
        assertEquals(2, KeyBindingHelper.registered.size)
        assertEquals(2, ClientTickEvents.END_CLIENT_TICK.listeners.size)
        assertEquals(1, HudRenderCallback.EVENT.listeners.size)
    }

    @Test
    fun `key bindings are keypad 0 and C in the general category, named in the lang file`() {
        // Bindings are compared in registration order, open config first.
        assertEquals(
            listOf("Open config" to GLFW.GLFW_KEY_KP_0, "Zoom" to GLFW.GLFW_KEY_C),
            KeyBindingHelper.registered.map { Game.lang[it.translationKey] to it.code }
        )
        for (binding in KeyBindingHelper.registered) {
            assertEquals("DistanceMod", Game.lang[binding.category])
            assertEquals(class_3675.class_307.field_1668, binding.type)
        }
    }

    @Test
    fun `data generation creates one pack`() {
        // The datagen entrypoint must call createPack exactly once.
        assertEquals(1, Game.dataGenerator.packs.size)
    }
}
