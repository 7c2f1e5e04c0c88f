/*
 * Builds a one-category Cloth Config screen whose entries read their starting values from
 * ModConfig and write edits back to it through save consumers. Plain values such as booleans,
 * colors, opacities and offsets pass straight through. The three mode settings are stored in
 * ModConfig as integer indexes but shown as string selectors: each selector looks up its current
 * label by index and maps the chosen label back to an index on save. Each call to
 * createConfigScreen reads ModConfig afresh.
 */
package org.taltato.distancemod.client

import me.shedaniel.clothconfig2.api.ConfigBuilder

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
object ModConfigScreen {

    private val config = ModConfig

    fun createConfigScreen(parent: class_437?): class_437 {
        // The parent is passed to the builder so the built screen knows which screen opened it; it
        // may be null.
        val builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(class_2561.method_43470("DistanceMod configuration"))

        val entryBuilder = builder.entryBuilder
        val general = builder.getOrCreateCategory(class_2561.method_43470("General"))

        // Save consumers run only when the user saves the screen. Until then, edits stay in the
        // entries and ModConfig keeps its old values.
        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Mobs"), config.mobs)
            .setDefaultValue(true)
            .setSaveConsumer { newValue -> config.mobs = newValue }
            .build())

        // Array order is the index stored in config.fluids: "NONE" is 0, "SOURCE ONLY" is 1 and
        // "ANY" is 2. The lookup fluidModes[config.fluids] needs a stored value from 0 to 2, or
        // building the screen throws. The save mapping below must keep the same order.
        val fluidModes = arrayOf("NONE", "SOURCE ONLY", "ANY")
        general.addEntry(
            entryBuilder.startSelector(
                class_2561.method_43470("Fluid mode"),
                fluidModes,
                fluidModes[config.fluids]
            )
                .setDefaultValue("NONE")
                .setNameProvider { mode -> class_2561.method_43470(mode) }
                .setSaveConsumer { selectedMode ->
                    config.fluids = when (selectedMode) {
                        "NONE" -> 0
                        "SOURCE ONLY" -> 1
                        "ANY" -> 2
                        else -> 0
                    }
                }
                .build()
        )

        // The default 0xFFFFFF is white. Opacity is set separately by the 0–255 slider below
        // rather than as part of this color value.
        general.addEntry(entryBuilder.startColorField(class_2561.method_43470("Distance Color"), config.distanceTextColor)
            .setDefaultValue(0xFFFFFF)
            .setSaveConsumer { newColor -> config.distanceTextColor = newColor }
            .build())

        general.addEntry(entryBuilder.startIntSlider(class_2561.method_43470("Distance Opacity"), config.distanceTextOpacity, 0, 255)
            .setDefaultValue(255)
            .setSaveConsumer { newValue -> config.distanceTextOpacity = newValue }
            .build())

        // The seven labels are indexed 0 to 6 in this order, so config.distanceTextPos must stay
        // in that range; for example, "CUSTOM" saves as 6.
        val distancePosModes = arrayOf("HOTBAR", "CURSOR", "TOP_LEFT", "TOP_RIGHT", "BOTTOM_LEFT", "BOTTOM_RIGHT", "CUSTOM")
        general.addEntry(
            entryBuilder.startSelector(
                class_2561.method_43470("Distance position"),
                distancePosModes,
                distancePosModes[config.distanceTextPos]
            )
                .setDefaultValue("HOTBAR")
                .setNameProvider { mode -> class_2561.method_43470(mode) }
                .setSaveConsumer { selectedMode ->
                    config.distanceTextPos = when (selectedMode) {
                        "HOTBAR" -> 0
                        "CURSOR" -> 1
                        "TOP_LEFT" -> 2
                        "TOP_RIGHT" -> 3
                        "BOTTOM_LEFT" -> 4
                        "BOTTOM_RIGHT" -> 5
                        "CUSTOM" -> 6
                        else -> 0
                    }
                }
                .build()
        )

        // These offsets are saved whatever position is selected; the tooltip says they only matter
        // for CUSTOM.
        general.addEntry(entryBuilder.startIntField(class_2561.method_43470("X distance position"), config.distanceTextX)
            .setDefaultValue(0)
            .setSaveConsumer { newValue -> config.distanceTextX = newValue }
            .setTooltip(class_2561.method_43470("Use only when CUSTOM is set"))
            .build())

        general.addEntry(entryBuilder.startIntField(class_2561.method_43470("Y distance position"), config.distanceTextY)
            .setDefaultValue(0)
            .setSaveConsumer { newValue -> config.distanceTextY = newValue }
            .setTooltip(class_2561.method_43470("Use only when CUSTOM is set"))
            .build())

        general.addEntry(entryBuilder.startBooleanToggle(class_2561.method_43470("Show coords"), config.coords)
            .setDefaultValue(false)
            .setSaveConsumer { newValue -> config.coords = newValue }
            .build())

        general.addEntry(entryBuilder.startColorField(class_2561.method_43470("Coords Color"), config.coordsTextColor)
            .setDefaultValue(0xFFFFFF)
            .setSaveConsumer { newColor -> config.coordsTextColor = newColor }
            .build())

        general.addEntry(entryBuilder.startIntSlider(class_2561.method_43470("Coords Opacity"), config.coordsTextOpacity, 0, 255)
            .setDefaultValue(255)
            .setSaveConsumer { newValue -> config.coordsTextOpacity = newValue }
            .build())

        // Coords positions are indexed on their own list, so the same label maps to different
        // numbers than for distance. "TOP_LEFT" is 0 here but 2 in distancePosModes, and "CUSTOM"
        // is 4 rather than 6. config.coordsTextPos must be 0 to 4.
        val coordsPosModes = arrayOf("TOP_LEFT", "TOP_RIGHT", "BOTTOM_LEFT", "BOTTOM_RIGHT", "CUSTOM")
        general.addEntry(
            entryBuilder.startSelector(
                class_2561.method_43470("Coords position"),
                coordsPosModes,
                coordsPosModes[config.coordsTextPos]
            )
                .setDefaultValue("TOP_LEFT")
                .setNameProvider { mode -> class_2561.method_43470(mode) }
                .setSaveConsumer { selectedMode ->
                    config.coordsTextPos = when (selectedMode) {
                        "TOP_LEFT" -> 0
                        "TOP_RIGHT" -> 1
                        "BOTTOM_LEFT" -> 2
                        "BOTTOM_RIGHT" -> 3
                        "CUSTOM" -> 4
                        else -> 0
                    }
                }
                .build()
        )

        general.addEntry(entryBuilder.startIntField(class_2561.method_43470("X coords position"), config.coordsTextX)
            .setDefaultValue(0)
            .setSaveConsumer { newValue -> config.coordsTextX = newValue }
            .setTooltip(class_2561.method_43470("Use only when CUSTOM is set"))
            .build())

        general.addEntry(entryBuilder.startIntField(class_2561.method_43470("Y coords position"), config.coordsTextY)
            .setDefaultValue(0)
            .setSaveConsumer { newValue -> config.coordsTextY = newValue }
            .setTooltip(class_2561.method_43470("Use only when CUSTOM is set"))
            .build())

        // Entries appear in the order they were added above.
        return builder.build()
    }
}
