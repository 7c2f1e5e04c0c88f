/* Stand-in for the Fabric loader's API: the entrypoint interfaces and the environment annotation. */
package net.fabricmc.api

fun interface ModInitializer {
    fun onInitialize()
}

fun interface ClientModInitializer {
    fun onInitializeClient()
}

enum class EnvType { CLIENT }

annotation class Environment(val value: EnvType)
