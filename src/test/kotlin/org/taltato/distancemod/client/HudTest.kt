/*
 * Checks what the HUD callback draws on a 480 by 270 window. It draws the distance to the first
 * thing on the player's look ray and, optionally, coordinates, placed by position modes. Each test
 * starts from the GameTest scene: eyes at (0, 1.62, 0) looking along +z, a block face at z 8, a
 * water source half way and a mob behind the block. Tests change ModConfig or the live world
 * lists, then read the next frame.
 */
package org.taltato.distancemod.client

import example.Game
import net.minecraft.Box
import net.minecraft.DrawContext.Drawn
import net.minecraft.Entity
import net.minecraft.Fluid
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class HudTest : GameTest() {
    /**
     * The live client world; changes to its lists show in the next frame, and !! throws once it is
     * set to null.
     */
    private val world get() = Game.client.field_1687!!

    /**
     * A mob 0.6 wide and 1.95 tall whose front face is at z; eye height 1.62 lies inside it, so
     * the ray meets it at z.
     */
    private fun mob(z: Double, spectator: Boolean = false) = Entity(Box(-0.3, 0.0, z, 0.3, 1.95, z + 0.6), spectator)

    private fun shown() = Game.hud().map { it.text }

    @Test
    fun `the distance to the block ahead is drawn above the hotbar`() {
        // "8.0 m" is 5 glyphs of 6 px, 30 px wide, so x 225 = (480 - 30) / 2 centres it; the
        // default colour and opacity give opaque white.
        assertEquals(listOf(Drawn("8.0 m", 225, 210, 0xFFFFFFFF.toInt())), Game.hud())
    }

    @Test
    fun `the text is rounded to one decimal, its colour carries the opacity in the top byte`() {
        ModConfig.distanceTextColor = 0x123456
        ModConfig.distanceTextOpacity = 0x80
        Game.scene(3.25)
        // 3.25 is shown as 3.3, and opacity 0x80 lands in the top byte over 0x123456.
        assertEquals(listOf(Drawn("3.3 m", 225, 210, 0x80123456.toInt())), Game.hud())
    }

    @Test
    fun `nothing is drawn past the view distance times 16, nor without a player or a world`() {
        // View distance 12 times 16 is 192, so 190 is drawn and 193 is not.
        Game.scene(190.0)
        assertEquals(listOf("190.0 m"), shown())
        Game.scene(193.0)
        assertEquals(emptyList<String>(), shown())
        Game.scene(8.0)
        Game.client.field_1687 = null
        assertEquals(emptyList<String>(), shown())
        Game.client.field_1724 = null
        assertEquals(emptyList<String>(), shown())
    }

    @Test
    fun `fluid modes NONE, SOURCE ONLY and ANY see no fluid, source fluid only, and any fluid`() {
        // The scene's water is replaced: flowing water at z 2 and a source at z 4, both covering
        // eye height, in front of the block at 8.
        world.fluids.clear()
        world.fluids += Fluid(Box(-0.5, 0.0, 2.0, 0.5, 2.0, 3.0), source = false)
        world.fluids += Fluid(Box(-0.5, 0.0, 4.0, 0.5, 2.0, 5.0), source = true)
        for ((mode, distance) in listOf(0 to "8.0 m", 1 to "4.0 m", 2 to "2.0 m")) {
            ModConfig.fluids = mode
            assertEquals(listOf(distance), shown())
        }
    }

    @Test
    fun `a nearer mob replaces the block, a farther one does not, any one counts without a block`() {
        // A mob at 5 is nearer than the block at 8. After the blocks are cleared and that mob
        // removed, the scene's mob at 8 + 2 = 10 is the only hit.
        assertEquals(listOf("8.0 m"), shown())
        world.entities += mob(5.0)
        assertEquals(listOf("5.0 m"), shown())
        world.blocks.clear()
        world.entities.removeLast()
        assertEquals(listOf("10.0 m"), shown())
    }

    @Test
    fun `spectators are skipped, the targeting margin grows the box, Mobs off ignores mobs`() {
        world.entities += mob(5.0, spectator = true)
        assertEquals(listOf("8.0 m"), shown())
        // At x 0.4 to 1.0 this box misses the ray at x 0; grown by 0.5 on each side it spans x
        // -0.1 to 1.5 and starts at z 5.5.
        world.entities += Entity(Box(0.4, 1.0, 6.0, 1.0, 2.0, 6.6), targetingMargin = 0.5f)
        assertEquals(listOf("5.5 m"), shown())
        ModConfig.mobs = false
        assertEquals(listOf("8.0 m"), shown())
    }

    @Test
    fun `coordinates are drawn at their position and a shared top corner moves the distance down`() {
        ModConfig.coords = true
        ModConfig.coordsTextPos = 1
        ModConfig.distanceTextPos = 3
        // The coordinates text is 13 glyphs, 78 px, so 392 = 480 - 78 - 10. It matches the hit
        // point (0, 1.62, 8) to one decimal. The distance, also top right at x 440, moves from y
        // 10 down to 25.
        assertEquals(listOf(Drawn("0.0, 1.6, 8.0", 392, 10, -1), Drawn("8.0 m", 440, 25, -1)), Game.hud())
    }

    @Test
    fun `a shared bottom corner moves the distance up, CUSTOM and different corners move nothing`() {
        ModConfig.coords = true
        // Each triple is coords index, distance index and expected y. A shared bottom corner gives
        // 260 - 15 = 245. Both CUSTOM keep distanceTextY 50. Different corners keep 260.
        for ((coordsPos, distancePos, y) in listOf(Triple(3, 5, 245), Triple(4, 6, 50), Triple(0, 5, 260))) {
            ModConfig.coordsTextPos = coordsPos
            ModConfig.distanceTextPos = distancePos
            ModConfig.distanceTextY = 50
            // last() is the distance text, which is drawn after the coordinates.
            assertEquals(y, Game.hud().last().y)
        }
    }

    @Test
    fun `positions for every mode, and out-of-range indices fall back to HOTBAR and TOP_LEFT`() {
        // Arguments are window 480 by 270, text width 30, custom x 7 and y 9. The corners sit 10
        // px in, so 440 = 480 - 30 - 10, and CUSTOM returns the given x and y.
        assertEquals(
            listOf(225 to 210, 225 to 150, 10 to 10, 440 to 10, 10 to 260, 440 to 260, 7 to 9),
            HUDPosition.entries.map { it.getCoords(480, 270, 30, 7, 9) }
        )
        ModConfig.coords = true
        // Unlike the config screen, which throws on such an index, the HUD places coords index 5
        // at TOP_LEFT and distance index 7 at HOTBAR.
        ModConfig.coordsTextPos = 5
        ModConfig.distanceTextPos = 7
        assertEquals(listOf(10 to 10, 225 to 210), Game.hud().map { it.x to it.y })
    }
}
