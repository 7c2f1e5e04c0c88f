/*
 * Stand-in for Minecraft (client, 1.20): only the classes and members that the mod calls, under the
 * game's runtime names, and the types it reaches through them under plain names. A world is a list of
 * block outlines, fluids and entities; nothing is rendered, a draw context records the texts drawn.
 */
package net.minecraft

import java.util.Optional

data class Vec3d(val field_1352: Double, val field_1351: Double, val field_1350: Double) {
    fun method_1019(other: Vec3d) = Vec3d(field_1352 + other.field_1352, field_1351 + other.field_1351, field_1350 + other.field_1350)
    fun method_1021(scale: Double) = Vec3d(field_1352 * scale, field_1351 * scale, field_1350 * scale)
    fun method_1025(other: Vec3d): Double {
        val d = method_1019(other.method_1021(-1.0))
        return d.field_1352 * d.field_1352 + d.field_1351 * d.field_1351 + d.field_1350 * d.field_1350
    }
    fun axes() = doubleArrayOf(field_1352, field_1351, field_1350)
}

data class Box(val minX: Double, val minY: Double, val minZ: Double, val maxX: Double, val maxY: Double, val maxZ: Double) {
    /** Stretches the box in the direction of [v] only. */
    fun method_18804(v: Vec3d) = Box(
        minX + minOf(v.field_1352, 0.0), minY + minOf(v.field_1351, 0.0), minZ + minOf(v.field_1350, 0.0),
        maxX + maxOf(v.field_1352, 0.0), maxY + maxOf(v.field_1351, 0.0), maxZ + maxOf(v.field_1350, 0.0)
    )
    fun method_1009(x: Double, y: Double, z: Double) = Box(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z)
    fun method_1014(value: Double) = method_1009(value, value, value)
    fun intersects(other: Box) = minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY &&
        minZ < other.maxZ && maxZ > other.minZ

    /** Where the segment from [from] to [to] enters the box (slab test), or empty when it misses. */
    fun method_992(from: Vec3d, to: Vec3d): Optional<Vec3d> {
        val delta = to.method_1019(from.method_1021(-1.0))
        val start = from.axes(); val d = delta.axes()
        val low = doubleArrayOf(minX, minY, minZ); val high = doubleArrayOf(maxX, maxY, maxZ)
        var enter = 0.0
        var exit = 1.0
        for (i in 0..2) {
            if (d[i] == 0.0) {
                if (start[i] < low[i] || start[i] > high[i]) return Optional.empty()
                continue
            }
            val a = (low[i] - start[i]) / d[i]
            val b = (high[i] - start[i]) / d[i]
            enter = maxOf(enter, minOf(a, b))
            exit = minOf(exit, maxOf(a, b))
        }
        return if (enter <= exit) Optional.of(from.method_1019(delta.method_1021(enter))) else Optional.empty()
    }
}

open class Entity(val box: Box, val spectator: Boolean = false, val targetingMargin: Float = 0f) {
    fun method_5829() = box
    fun method_7325() = spectator
    fun method_5871() = targetingMargin
}

class Player(box: Box, private val look: Vec3d) : Entity(box) {
    /** The eyes: 1.62 above the feet, at the centre of the box. */
    fun method_5836(tickDelta: Float) = Vec3d((box.minX + box.maxX) / 2, box.minY + 1.62, (box.minZ + box.maxZ) / 2)
    fun method_5828(tickDelta: Float) = look
}

class Fluid(val box: Box, val source: Boolean)

class World {
    val blocks = mutableListOf<Box>()
    val fluids = mutableListOf<Fluid>()
    val entities = mutableListOf<Entity>()

    /** The nearest block outline, or fluid that the context's fluid handling sees, on the ray. */
    fun method_17742(context: class_3959): class_239 {
        val shapes = blocks + fluids.filter { context.fluidHandling.sees(it.source) }.map { it.box }
        val hit = shapes.mapNotNull { it.method_992(context.start, context.end).orElse(null) }
            .minByOrNull { context.start.method_1025(it) }
        return if (hit == null) class_239(class_239.class_240.field_1333, context.end) else class_239(class_239.class_240.field_1332, hit)
    }

    fun method_8333(except: Entity?, box: Box, predicate: (Entity) -> Boolean) =
        entities.filter { it !== except && it.box.intersects(box) && predicate(it) }
}

class class_3959(val start: Vec3d, val end: Vec3d, shapeType: class_3960, val fluidHandling: class_242, entity: Entity) {
    /** Shape type: field_17559 is the blocks' outline. */
    enum class class_3960 { field_17559 }

    /** Fluid handling: field_1348 NONE, field_1345 SOURCE_ONLY, field_1347 ANY. */
    enum class class_242(val sees: (source: Boolean) -> Boolean) {
        field_1348({ false }), field_1345({ it }), field_1347({ true })
    }
}

/** A hit result: field_1333 is a miss, field_1332 a block. */
class class_239(private val type: class_240, private val pos: Vec3d) {
    enum class class_240 { field_1333, field_1332 }
    fun method_17783() = type
    fun method_17784() = pos
}

class SimpleOption<T>(private val value: T) {
    fun method_41753() = value
}

class Options(viewDistance: Int, val fov: Int) {
    private val viewDistance = SimpleOption(viewDistance)
    fun method_42503() = viewDistance
}

class Window(private val scaledWidth: Int, private val scaledHeight: Int) {
    fun method_4486() = scaledWidth
    fun method_4502() = scaledHeight
}

/** Every glyph is 6 pixels wide. */
class TextRenderer {
    fun method_1727(text: String) = text.length * 6
}

class DrawContext {
    data class Drawn(val text: String, val x: Int, val y: Int, val color: Int)
    val texts = mutableListOf<Drawn>()

    fun method_51433(textRenderer: TextRenderer, text: String, x: Int, y: Int, color: Int, shadow: Boolean): Int {
        texts += Drawn(text, x, y, color)
        return x + textRenderer.method_1727(text)
    }
}

class class_2561 private constructor(val string: String) {
    override fun toString() = string
    companion object {
        @JvmStatic fun method_43470(string: String) = class_2561(string)
    }
}

open class class_437(val title: class_2561)

class class_4184

class class_3675 {
    /** Input type: field_1668 is a keyboard key. */
    enum class class_307 { field_1668 }
}

/** A key binding; the host presses, holds and releases its key. */
class class_304(val translationKey: String, val type: class_3675.class_307, val code: Int, val category: String) {
    private var timesPressed = 0
    private var held = false

    /** Hands out one counted press per call. */
    fun method_1436() = (timesPressed > 0).also { if (it) timesPressed-- }
    fun method_1434() = held
    fun press() { timesPressed++; held = true }
    fun release() { held = false }
}

/** The client; method_1551 gives the one that was created. */
class class_310(val field_1690: Options, private val window: Window) {
    var field_1724: Player? = null
    var field_1687: World? = null
    val field_1772 = TextRenderer()
    var field_1755: class_437? = null

    init { instance = this }

    fun method_1507(screen: class_437?) { field_1755 = screen }
    fun method_22683() = window

    companion object {
        private lateinit var instance: class_310
        @JvmStatic fun method_1551() = instance
    }
}

class class_757(private val client: class_310) {
    /** The FOV option, before any mixin. */
    fun method_3196(camera: class_4184, tickDelta: Float, changingFov: Boolean) = client.field_1690.fov.toDouble()
}

class class_312 {
    /** What the game's own scroll handling has taken in. */
    var scrolled = 0.0
    fun method_1598(window: Long, horizontal: Double, vertical: Double) { scrolled += vertical }
}
