/*
 * While zooming, turns vertical scroll into 0.5 steps of ModConfig.zoom and cancels the original
 * handler; otherwise scrolling passes through untouched.
 */
package org.taltato.distancemod.client.mixin

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_312

import org.taltato.distancemod.client.DistancemodClient
import org.taltato.distancemod.client.ModConfig
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

@Environment(EnvType.CLIENT)
@Mixin(class_312::class)
class MouseMixin {

    @Inject(method = ["method_1598"], at = [At("HEAD")], cancellable = true)
    private fun onMouseScroll(window: Long, horizontal: Double, vertical: Double, ci: CallbackInfo) {
        if (DistancemodClient.isZooming) {
            // Zoom is clamped to the range 1.1 to 10.0: scrolling up from 9.8 gives 10.0, and
            // scrolling down from 1.4 gives 1.1.
            if (vertical > 0) {
                ModConfig.zoom = (ModConfig.zoom + 0.5).coerceAtMost(10.0)
            } else if (vertical < 0) {
                ModConfig.zoom = (ModConfig.zoom - 0.5).coerceAtLeast(1.1)
            }
            // Any scroll, including a horizontal-only one, is cancelled while zooming.
            ci.cancel()
        }
    }
}
