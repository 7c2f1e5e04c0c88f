/*
 * Stand-in for the game and the Fabric loader: it creates the client, loads the mod from
 * fabric.mod.json, applies the mixins that distancemod.mixins.json lists where their @Inject says, as
 * Mixin would, and runs the game loop's calls. main() shows each job on a small scene.
 */
package example

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi
import java.lang.reflect.Method
import me.shedaniel.clothconfig2.api.ClothConfigScreen
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator
import net.minecraft.*
import org.objectweb.asm.ClassReader
import org.objectweb.asm.Type
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.mixin.Mixin
import org.spongepowered.asm.mixin.injection.Inject
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable
import org.taltato.distancemod.client.ModConfig

object Game {
    val client = class_310(Options(viewDistance = 12, fov = 70), Window(480, 270))
    val gameRenderer = class_757(client)
    val mouse = class_312()
    val dataGenerator = FabricDataGenerator()
    val lang = read("assets/distancemod/lang/en_us.json").entrySet().associate { it.key to it.value.asString }
    val modMenu: ConfigScreenFactory<*>

    /** Mixin handlers by "target class.method@injection point", each with the mixin it runs on. */
    private val injections = mutableMapOf<String, MutableList<Pair<Any, Method>>>()

    init {
        applyMixins()
        val entrypoints = read("fabric.mod.json")["entrypoints"].asJsonObject
        fun create(key: String) = entrypoints[key].asJsonArray.map { Class.forName(it.asString).getDeclaredConstructor().newInstance() }
        create("main").forEach { (it as ModInitializer).onInitialize() }
        create("client").forEach { (it as ClientModInitializer).onInitializeClient() }
        create("fabric-datagen").forEach { (it as DataGeneratorEntrypoint).onInitializeDataGenerator(dataGenerator) }
        modMenu = (create("modmenu").single() as ModMenuApi).getModConfigScreenFactory()
    }

    private fun read(path: String): JsonObject =
        javaClass.classLoader.getResourceAsStream(path)!!.reader().use { JsonParser.parseReader(it).asJsonObject }

    private fun applyMixins() {
        val config = read("distancemod.mixins.json")
        for (name in config["client"].asJsonArray) {
            val mixin = Class.forName(config["package"].asString + "." + name.asString)
            // @Mixin stays in the class file only, so its target is read from there, as Mixin does.
            val node = ClassNode().also { ClassReader(mixin.classLoader.getResourceAsStream(Type.getInternalName(mixin) + ".class")).accept(it, 0) }
            val values = node.invisibleAnnotations.single { it.desc == Type.getDescriptor(Mixin::class.java) }.values
            val target = (values[values.indexOf("value") + 1] as List<*>).single() as Type
            val instance = mixin.getDeclaredConstructor().newInstance()
            for (handler in mixin.declaredMethods) {
                val inject = handler.getAnnotation(Inject::class.java) ?: continue
                handler.isAccessible = true
                injections.getOrPut("${target.className}.${inject.method.single()}@${inject.at.single().value}") { mutableListOf() } += instance to handler
            }
        }
    }

    private fun inject(target: Class<*>, method: String, at: String, vararg args: Any) =
        injections["${target.name}.$method@$at"].orEmpty().forEach { (mixin, handler) -> handler.invoke(mixin, *args) }

    fun key(translationKey: String) = KeyBindingHelper.registered.single { it.translationKey == translationKey }

    /** The end of a client tick. */
    fun tick() = ClientTickEvents.END_CLIENT_TICK.listeners.forEach { it.onEndTick(client) }

    /** One HUD frame; gives what it drew. */
    fun hud() = DrawContext().also { context -> HudRenderCallback.EVENT.listeners.forEach { it.onHudRender(context, 1f) } }.texts

    /** The FOV the game renders with: the game renderer's, then what the mixins return in its place. */
    fun fov(): Double {
        val camera = class_4184()
        val cir = CallbackInfoReturnable<Double>("method_3196", true, gameRenderer.method_3196(camera, 1f, true))
        inject(class_757::class.java, "method_3196", "RETURN", camera, 1f, true, cir)
        return cir.returnValue
    }

    /** A turn of the mouse wheel: the mixins first, then the game's own handling unless cancelled. */
    fun scroll(vertical: Double) {
        val ci = CallbackInfo("method_1598", true)
        inject(class_312::class.java, "method_1598", "HEAD", 0L, 0.0, vertical, ci)
        if (!ci.isCancelled) mouse.method_1598(0L, 0.0, vertical)
    }

    /** The player at the origin looking along +z: a water source half way to a block [distance] ahead, a mob behind it. */
    fun scene(distance: Double) {
        client.field_1724 = Player(Box(-0.3, 0.0, -0.3, 0.3, 1.8, 0.3), Vec3d(0.0, 0.0, 1.0))
        client.field_1687 = World().apply {
            blocks += Box(-0.5, 1.0, distance, 0.5, 2.0, distance + 1)
            fluids += Fluid(Box(-0.5, 1.0, distance / 2, 0.5, 2.0, distance / 2 + 1), source = true)
            entities += Entity(Box(-0.3, 0.0, distance + 2, 0.3, 1.95, distance + 2.6))
        }
    }

    fun frame(what: String) {
        tick()
        val drawn = hud().joinToString { "\"${it.text}\" at ${it.x},${it.y} #${Integer.toHexString(it.color)}" }
        println("$what: drew [$drawn]; screen ${client.field_1755?.title}; FOV ${"%.2f".format(fov())}; zoom ${ModConfig.zoom}")
    }
}

fun main(args: Array<String>) = with(Game) {
    scene(args.firstOrNull()?.toDouble() ?: 8.0)
    KeyBindingHelper.registered.forEach { println("key \"${lang[it.translationKey]}\" on ${it.code} in \"${lang[it.category]}\"") }
    println("data generator packs: ${dataGenerator.packs.size}")
    frame("block ahead")
    key("key.distancemod.open_config").press()
    frame("config key")
    val screen = client.field_1755 as ClothConfigScreen
    println("config screen \"${screen.title}\", parent ${screen.parent}, ${screen.entries.size} entries")
    screen["Show coords"] = true
    screen["Distance position"] = "TOP_LEFT"
    screen["Coords position"] = "TOP_LEFT"
    screen.saveAll()
    client.method_1507(screen.parent)
    frame("saved")
    println("Mod Menu: \"${modMenu.create(screen).title}\" over \"${screen.title}\"")
    val zoom = key("key.distancemod.zoom")
    zoom.press()
    for (i in 1..8) {
        if (i == 3) scroll(1.0)
        frame("zoom $i")
        Thread.sleep(50)
    }
    zoom.release()
    for (i in 1..12) {
        frame("released $i")
        Thread.sleep(50)
    }
    client.field_1687!!.blocks.clear()
    frame("block mined")
}
