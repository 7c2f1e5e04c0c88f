/*
 * On each call of the injected method, eases the shared zoom level in DistancemodClient toward its
 * target and divides the returned field of view by it. The target is ModConfig.zoom while zooming
 * and 1.0 otherwise.
 */
package org.taltato.distancemod.client.mixin

import kotlin.math.exp

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_4184
import net.minecraft.class_757

import org.taltato.distancemod.client.DistancemodClient
import org.taltato.distancemod.client.ModConfig
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.At
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

@Environment(EnvType.CLIENT)
@Mixin(class_757::class)
class GameRendererMixin {

    /**
     * Holds the time of the previous call; the first call measures from when the instance was
     * created.
     */
    private var lastFrameTime = System.nanoTime()

    @Inject(method = ["method_3196"], at = [At("RETURN")], cancellable = true)
    private fun modifyFov(
        camera: class_4184,
        tickDelta: Float,
        changingFov: Boolean,
        cir: CallbackInfoReturnable<Double>
    ) {
        val currentTime = System.nanoTime()
        val deltaTime = (currentTime - lastFrameTime) / 1_000_000_000.0
        lastFrameTime = currentTime

        val targetZoom = if (DistancemodClient.isZooming) ModConfig.zoom else 1.0
        val zoomSpeed = 15.0

        // Frame-rate independent exponential easing towards the target zoom
        val factor = 1.0 - exp(-zoomSpeed * deltaTime)
        // At 60 fps, deltaTime is about 0.0167 and factor is 1 - exp(-0.25), about 0.22, so each
        // frame closes about 22% of the gap to targetZoom.
        DistancemodClient.currentZoom += (targetZoom - DistancemodClient.currentZoom) * factor
        // At 1.001 or below, the original FOV is returned unchanged. Once settled at zoom 4, a FOV
        // of 70 becomes 17.5.
        if (DistancemodClient.currentZoom > 1.001) {
            val originalFov = cir.returnValue
            cir.setReturnValue(originalFov / DistancemodClient.currentZoom)
        }
    }
}
