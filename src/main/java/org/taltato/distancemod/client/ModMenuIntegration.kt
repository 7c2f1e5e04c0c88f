/*
 * Gives Mod Menu a factory that builds the configuration screen through ModConfigScreen, passing
 * along the screen it was opened from as the parent.
 */
package org.taltato.distancemod.client

import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_437

@Environment(EnvType.CLIENT)
class ModMenuIntegration : ModMenuApi {

    override fun getModConfigScreenFactory(): ConfigScreenFactory<*> {
        return ConfigScreenFactory { parent: class_437? ->
            ModConfigScreen.createConfigScreen(parent)
        }
    }
}
