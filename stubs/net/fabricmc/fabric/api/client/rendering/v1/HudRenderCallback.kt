/* Stand-in for Fabric API's HudRenderCallback (1.20: a draw context and a float tick delta). */
package net.fabricmc.fabric.api.client.rendering.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.DrawContext

fun interface HudRenderCallback {
    fun onHudRender(drawContext: DrawContext, tickDelta: Float)

    companion object {
        @JvmField val EVENT = Event<HudRenderCallback>()
    }
}
