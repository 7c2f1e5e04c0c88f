/* Stand-in for Fabric API's data generation: the entrypoint and a generator that keeps its packs. */
package net.fabricmc.fabric.api.datagen.v1

fun interface DataGeneratorEntrypoint {
    fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator)
}

class FabricDataGenerator {
    class Pack

    val packs = mutableListOf<Pack>()

    fun createPack() = Pack().also { packs += it }
}
