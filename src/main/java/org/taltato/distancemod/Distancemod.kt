/*
 * Common entrypoint; its initializer does no work, and the mod's behaviour is registered by the
 * client entrypoint.
 */
package org.taltato.distancemod

import net.fabricmc.api.ModInitializer

class Distancemod : ModInitializer {
    override fun onInitialize() {
    }
}
