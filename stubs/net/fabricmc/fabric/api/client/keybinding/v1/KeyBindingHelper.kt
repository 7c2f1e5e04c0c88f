/* Stand-in for Fabric API's KeyBindingHelper: it keeps the registered bindings, as the controls list does. */
package net.fabricmc.fabric.api.client.keybinding.v1

import net.minecraft.class_304

object KeyBindingHelper {
    val registered = mutableListOf<class_304>()

    fun registerKeyBinding(keyBinding: class_304) = keyBinding.also { registered += it }
}
