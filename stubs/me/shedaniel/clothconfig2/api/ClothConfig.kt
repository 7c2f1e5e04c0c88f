/*
 * Stand-in for Cloth Config's builder API. The built screen holds its parent, title and entries; the
 * host changes an entry's value, and saveAll hands every value to its save consumer, as Save does.
 */
package me.shedaniel.clothconfig2.api

import net.minecraft.class_2561
import net.minecraft.class_437

/** One entry; it is also the builder that the start... calls hand out, and build() gives itself. */
class ConfigEntry<T>(val name: class_2561, value: T, private val limit: (T) -> T = { it }) {
    var value = value
        set(value) { field = limit(value) }
    private var saveConsumer: (T) -> Unit = {}

    // The default, the option names and the tooltip are only shown on screen, which nothing draws here.
    fun setDefaultValue(value: T) = this
    fun setSaveConsumer(consumer: (T) -> Unit) = apply { saveConsumer = consumer }
    fun setNameProvider(provider: (T) -> class_2561) = this
    fun setTooltip(vararg text: class_2561) = this
    fun build() = this
    fun save() = saveConsumer(value)
}

class ConfigEntryBuilder {
    fun startBooleanToggle(name: class_2561, value: Boolean) = ConfigEntry(name, value)
    fun <T> startSelector(name: class_2561, options: Array<T>, value: T) = ConfigEntry(name, value) { it.also { require(it in options) } }
    fun startColorField(name: class_2561, value: Int) = ConfigEntry(name, value)
    fun startIntSlider(name: class_2561, value: Int, min: Int, max: Int) = ConfigEntry(name, value) { it.coerceIn(min, max) }
    fun startIntField(name: class_2561, value: Int) = ConfigEntry(name, value)
}

class ConfigCategory {
    val entries = mutableListOf<ConfigEntry<*>>()

    fun addEntry(entry: ConfigEntry<*>) = apply { entries += entry }
}

class ClothConfigScreen(val parent: class_437?, title: class_2561, val entries: List<ConfigEntry<*>>) : class_437(title) {
    @Suppress("UNCHECKED_CAST")
    operator fun set(name: String, value: Any) {
        (entries.single { it.name.string == name } as ConfigEntry<Any>).value = value
    }

    fun saveAll() = entries.forEach { it.save() }
}

class ConfigBuilder private constructor() {
    private var parent: class_437? = null
    private var title = class_2561.method_43470("")
    private val categories = linkedMapOf<String, ConfigCategory>()
    val entryBuilder = ConfigEntryBuilder()

    fun setParentScreen(parent: class_437?) = apply { this.parent = parent }
    fun setTitle(title: class_2561) = apply { this.title = title }
    fun getOrCreateCategory(name: class_2561) = categories.getOrPut(name.string) { ConfigCategory() }
    fun build(): class_437 = ClothConfigScreen(parent, title, categories.values.flatMap { it.entries })

    companion object {
        @JvmStatic fun create() = ConfigBuilder()
    }
}
