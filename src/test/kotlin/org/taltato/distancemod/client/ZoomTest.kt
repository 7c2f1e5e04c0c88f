/*
 * Checks zoom through the mixins as Game applies them. Game.fov passes the renderer's FOV of 70
 * through the RETURN handler. Game.scroll offers the wheel to the HEAD handler before the game
 * sees it. Easing runs in wall time, so the tests sleep rather than tick. ModConfig.zoom starts at
 * 2.0, giving 70 / 2 = 35.
 */
package org.taltato.distancemod.client

import example.Game
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ZoomTest : GameTest() {
    /**
     * Twenty milliseconds after a change, the FOV must lie strictly between both ends, not already
     * at either.
     */
    private fun assertEasing() {
        Thread.sleep(20)
        val fov = Game.fov()
        assertTrue(fov > 35.0 && fov < 70.0, "FOV $fov")
    }

    @Test
    fun `holding the zoom key eases the FOV to FOV over zoom, and back to the game's own after release`() {
        assertEquals(70.0, Game.fov())
        zoom.press()
        // The key state is read at the end of a tick, so the press takes effect only after this
        // tick.
        Game.tick()
        assertEasing()
        Thread.sleep(600)
        assertEquals(35.0, Game.fov(), 0.05)
        zoom.release()
        Game.tick()
        assertEasing()
        // About 620 ms after release, the FOV must be back at exactly 70.
        Thread.sleep(600)
        assertEquals(70.0, Game.fov())
    }

    @Test
    fun `scrolling while zooming steps the zoom by 0 point 5 and cancels the game's scroll, even a zero one`() {
        zoom.press()
        Game.tick()
        val scrolled = Game.mouse.scrolled
        // 2.0 + 0.5 gives 2.5; two steps down give 1.5; the zero scroll changes nothing but is
        // still cancelled, so the game's total stays the same.
        Game.scroll(1.0)
        assertEquals(2.5, ModConfig.zoom)
        Game.scroll(-1.0)
        Game.scroll(-1.0)
        Game.scroll(0.0)
        assertEquals(1.5, ModConfig.zoom)
        assertEquals(scrolled, Game.mouse.scrolled)
    }

    @Test
    fun `the zoom stops at 10 and 1 point 1, and without zooming the scroll reaches the game`() {
        zoom.press()
        Game.tick()
        // 9.8 + 0.5 is capped at 10, and 1.4 - 0.5 = 0.9 is raised to 1.1.
        ModConfig.zoom = 9.8
        Game.scroll(1.0)
        assertEquals(10.0, ModConfig.zoom)
        ModConfig.zoom = 1.4
        Game.scroll(-1.0)
        assertEquals(1.1, ModConfig.zoom)
        zoom.release()
        Game.tick()
        val scrolled = Game.mouse.scrolled
        // With the key released, the scroll leaves zoom alone and reaches the game's own handling.
        Game.scroll(1.0)
        assertEquals(1.1, ModConfig.zoom)
        assertEquals(scrolled + 1.0, Game.mouse.scrolled)
    }
}
