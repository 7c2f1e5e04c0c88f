/*
 * Checks the config screen the mod builds. The config key opens it over whatever screen was shown
 * before. Saving writes every entry into ModConfig, with selectors stored as indices. Edits that
 * are never saved leave ModConfig as it was. The Mod Menu factory builds a screen from the current
 * config. Each test starts from the state GameTest resets.
 */
package org.taltato.distancemod.client

import example.Game
import me.shedaniel.clothconfig2.api.ClothConfigScreen
import net.minecraft.class_2561
import net.minecraft.class_437
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ConfigScreenTest : GameTest() {
    /**
     * Builds a screen with no parent straight from the mod; the cast throws if the built screen is
     * not a ClothConfigScreen.
     */
    private fun open() = ModConfigScreen.createConfigScreen(null) as ClothConfigScreen

    /**
     * Looks an entry up by its shown name; single throws when the name is missing or appears
     * twice.
     */
    private fun ClothConfigScreen.value(name: String) = entries.single { it.name.string == name }.value

    @Test
    fun `each press of the config key opens a fresh screen over the one shown before`() {
        val before = class_437(class_2561.method_43470("Before"))
        Game.client.method_1507(before)
        // Both presses are counted before one tick, so that tick must open two screens, the second
        // parented to the first.
        openConfig.press()
        openConfig.press()
        Game.tick()
        val second = Game.client.field_1755 as ClothConfigScreen
        val first = second.parent as ClothConfigScreen
        assertSame(before, first.parent)
        // No presses are left for this tick, so the shown screen must stay the same.
        Game.tick()
        assertSame(second, Game.client.field_1755)
    }

    @Test
    fun `saving writes all thirteen entries into ModConfig, selectors as the indices the HUD reads`() {
        val changes = linkedMapOf<String, Any>(
            "Mobs" to false, "Fluid mode" to "ANY", "Distance Color" to 0x102030, "Distance Opacity" to 100,
            "Distance position" to "CUSTOM", "X distance position" to 11, "Y distance position" to 12,
            "Show coords" to true, "Coords Color" to 0x405060, "Coords Opacity" to 200,
            "Coords position" to "CUSTOM", "X coords position" to 13, "Y coords position" to 14
        )
        val screen = open()
        // The entries must come in exactly this order; linkedMapOf keeps the keys in insertion
        // order for this check.
        assertEquals(changes.keys.toList(), screen.entries.map { it.name.string })
        // Setting goes through each entry's limit, so a selector value outside its options fails
        // its require.
        changes.forEach { (name, value) -> screen[name] = value }
        screen.saveAll()
        with(ModConfig) {
            // "ANY" is stored as 2. "CUSTOM" is stored as 6 for the distance position but as 4 for
            // the coords position, so the two position selectors have different option lists.
            assertEquals(
                listOf(false, 2, 0x102030, 100, 6, 11, 12, true, 0x405060, 200, 4, 13, 14),
                listOf(mobs, fluids, distanceTextColor, distanceTextOpacity, distanceTextPos, distanceTextX,
                    distanceTextY, coords, coordsTextColor, coordsTextOpacity, coordsTextPos, coordsTextX, coordsTextY)
            )
        }
        // The reverse direction: each open() reads ModConfig when it builds the screen, so these
        // indices must show as the names below.
        ModConfig.fluids = 1
        ModConfig.distanceTextPos = 4
        ModConfig.coordsTextPos = 1
        assertEquals(listOf("SOURCE ONLY", "BOTTOM_LEFT", "TOP_RIGHT"), listOf("Fluid mode", "Distance position", "Coords position").map { open().value(it) })
    }

    @Test
    fun `leaving without saving changes nothing, and a stored index out of range throws on opening`() {
        // Neither screen is saved, so no save consumer runs.
        open()["Mobs"] = false
        open()["Fluid mode"] = "ANY"
        // These are the values GameTest restored before the test.
        assertEquals(true to 0, ModConfig.mobs to ModConfig.fluids)
        // Index 5 is past the coords position options, so building the screen throws here.
        ModConfig.coordsTextPos = 5
        assertThrows<ArrayIndexOutOfBoundsException> { open() }
    }

    @Test
    fun `Mod Menu builds a fresh screen from the current config over its own screen`() {
        val modMenu = class_437(class_2561.method_43470("Mods"))
        ModConfig.coords = true
        val screen = Game.modMenu.create(modMenu) as ClothConfigScreen
        assertSame(modMenu, screen.parent)
        assertEquals("DistanceMod configuration", screen.title.string)
        assertEquals(true, screen.value("Show coords"))
        assertNotSame(screen, Game.modMenu.create(modMenu))
    }
}
