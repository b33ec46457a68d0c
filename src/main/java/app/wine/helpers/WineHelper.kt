/*
 * Groups unrelated static helpers in the companion object: saving a WineBackend and its related
 * rows through DaoProvider, pointer-change checks on EditState, Compose and Android view and text
 * helpers, and modular arithmetic on seven 32-bit limbs. The limb routines use emptyInts as the
 * modulus, least significant limb first. addMod, squareMod, reduceProduct, subtractSmall and
 * reduceWide each end the same way: if the result carried out of seven limbs or is at least
 * emptyInts, decrementModP brings it down once. square and multiplyMod build a 14-limb product and
 * pass it to reduceWide. The pointer helpers read and set flags on change.consumed, so
 * markOutOfBounds and markCrossed change what later calls to getCursorOffset, isFadingIn and
 * isFadingOut return.
 */
package app.wine.helpers

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.ExtractedText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.o_2
import app.search.WineListType
import app.util2.RegionCache
import app.util2.VintageHelper
import androidx.collection.ArrayMap
import com.google.android.gms.internal.measurement.zznl
import com.soltator.databasemanager.vivinomodels.FoodToWine
import com.soltator.databasemanager.vivinomodels.GrapeToWine
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.Wine
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.restmanager.vivinomodels.WineBackend
import com.soltator.viewmodels.QuantityPickerViewModel
import database.DaoProvider
import geometry.PointOffset
import keyed.KeyedItem
import lambdas.ComposableLambda
import lambdas.ComposableLambdaImpl
import logging.LogSettings
import measurement.Defaults
import measurement.LazyKey
import measurement.ValueSupplier
import modifier.Modifier
import http.ActivityHolder as ApiCallback
import http.ApiResponse
import http.Call as ApiCall
import pointer.EditState
import runtime.ClientState
import runtime.Composer
import runtime.ObservableState
import sizes.PackedSize
import textinput.ShoppingCartFragment2
import textrange.SelectionRanges
import threads.WorkerThreadFactory
import converters.VintageConverter
import winelist.SecondaryWineListProvider
import winelist.WineListProvider
import winery.WineryHelper
import org.bouncycastle.math.raw.Nat
import org.bouncycastle.math.raw.Nat224
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Both ApiCallback methods ignore their arguments, and get returns the result of zznl.zzd().
 */
class WineHelper() : ApiCallback<Any>, ValueSupplier<Any> {

    constructor(model: QuantityPickerViewModel) : this()

    override fun get(): Any {
        val key: LazyKey<Long> = Defaults.longKey
        return zznl.zzd()
    }

    override fun onFailure(call: ApiCall<Any>, e: Throwable) {}

    override fun onResponse(call: ApiCall<Any>, response: ApiResponse<Any>) {}

    companion object {
        @JvmField
        var executor: ThreadPoolExecutor? = null

        var instance: WineHelper? = null

        // The field prime P-224, least significant limb first.
        val emptyInts = intArrayOf(1, 0, 0, -1, -1, -1, -1)

        val emptyIntsB = IntArray(0)

        val emptyIntsC = IntArray(0)

        val INSTANCE = WineHelper()

        /**
         * Returns the movement since the previous event, or PointOffset.ZERO once another handler
         * has consumed the position change.
         */
        fun getCursorOffset(change: EditState): Long {
            return resolveOffset(change, false)
        }

        /**
         * True once some handler, such as markOutOfBounds, has set consumed.positionChange on this
         * change.
         */
        fun isSelectionCollapsed(change: EditState): Boolean {
            return change.consumed.positionChange
        }

        /**
         * Subtracts previousPosition from position. When z2 is false, a consumed position change
         * forces ZERO; when z2 is true, the raw delta comes back regardless. Example: previous
         * (10,5) and current (13,5) give (3,0), or ZERO if the move was consumed and z2 is false.
         */
        fun resolveOffset(change: EditState, z2: Boolean): Long {
            val f = change.previousPosition
            var offset = PointOffset.minus(change.position, f)
            if (!z2 && change.consumed.positionChange) {
                offset = PointOffset.ZERO
            }
            return offset
        }

        /**
         * A null first counts as the same. Otherwise both must be ObservableState, and then they
         * match if first is inactive, both are the same object, or their values are equal by
         * equals. A null or non-observable second gives false.
         */
        fun isSameSnapshot(first: ClientState?, second: ClientState?): Boolean {
            if (first != null) {
                if (first is ObservableState && second is ObservableState) {
                    if (!first.isActive() || first == second || first.value == second.value) {
                        return true
                    }
                }
                return false
            }
            return true
        }

        /**
         * True only for an up-to-down press whose down change nobody has consumed; markCrossed
         * turns this off for later handlers.
         */
        fun isFadingIn(change: EditState): Boolean {
            return !change.consumed.downChange && !change.previousPressed && change.pressed
        }

        /**
         * Mirror of isFadingIn: true for an unconsumed release.
         */
        fun isFadingOut(change: EditState): Boolean {
            return !change.consumed.downChange && change.previousPressed && !change.pressed
        }

        /**
         * Unlike isFadingOut, this ignores consumption and reports any release.
         */
        fun isClosing(change: EditState): Boolean {
            return change.previousPressed && !change.pressed
        }

        /**
         * The message lambda runs only when z is false, so the format cost is paid only on
         * failure, which throws IllegalStateException.
         */
        fun checkState(z: Boolean, errorMessageFormat: String, vararg errorMessageArgs: Any?) {
            check(z) { String.format(errorMessageFormat, *errorMessageArgs) }
        }

        /**
         * infix shl binds looser than arithmetic, so the shift is 3 * (i % 10) + 1. Example: i =
         * 12 gives 1 shl 7 = 128. For negative i the remainder is negative, and the JVM keeps only
         * the low five bits of the shift.
         */
        fun computeMaskThree(i: Int): Int {
            return 1 shl 3 * (i % 10) + 1
        }

        /**
         * Same shift as computeMaskThree but starting from 2. Example: i = 2 gives 2 shl 7 = 256.
         */
        fun computeMaskTwo(i: Int): Int {
            return 2 shl 3 * (i % 10) + 1
        }

        /**
         * Saves wineBackend and its related rows, fills gaps from the stored copy, then saves and
         * returns the same object. With z2 false, any stored light winery row for this id is
         * deleted first.
         */
        @JvmStatic
        fun saveWine(wineBackend: WineBackend, z2: Boolean): Wine {
            // Loaded before any write, so the merges below compare against the state that existed
            // before this call.
            val loadedWine = DaoProvider.getWineDao().load(wineBackend.id)
            val wineRelatedGrapesList = wineBackend.grapes

            if (wineRelatedGrapesList != null)
                for (id in wineRelatedGrapesList) {
                    // A null first argument is passed for each join row. Duplicate ids in the list
                    // produce one insertOrReplace call each.
                    val grapeToWine = GrapeToWine(null, id, wineBackend.id)
                    DaoProvider.getDaoSession().getGrapeToWineDao().insertOrReplace(grapeToWine)
                }

            val wineRelatedFoodsList = wineBackend.foods

            if (wineRelatedFoodsList != null)
                for (id in wineRelatedFoodsList) {
                    val foodToWine = FoodToWine(null, id, wineBackend.id)
                    DaoProvider.getDaoSession().getFoodToWineDao().insertOrReplace(foodToWine)
                }

            val wineRelatedWinary = wineBackend.winery
            if (wineRelatedWinary != null) {
                // The winery is saved before its id is copied. If the backend has no winery, the
                // stored winery_id is kept so a partial response does not clear it.
                WineryHelper.saveWinery(wineRelatedWinary)

                wineBackend.winery_id = wineBackend.winery.id
            } else if (loadedWine != null && loadedWine.winery_id != null) {
                wineBackend.winery_id = loadedWine.winery_id
            }
            val wineRelatedRegion = wineBackend.region
            if (wineRelatedRegion != null) {
                // region_id is set only when RegionCache.save returns a region. A null return
                // leaves whatever region_id the backend already had.
                val region: Region? = RegionCache.save(wineRelatedRegion, wineBackend, null)
                if (region != null) {
                    wineBackend.region_id = region.id
                }
            } else if (loadedWine != null && loadedWine.region_id != null) {
                wineBackend.region_id = loadedWine.region_id
            }
            val localVintages = wineBackend.vintages
            // Only vintages not found by VintageConverter.findExisting are saved, each linked to
            // this wine. best_vintage is checked only when the vintages list is null.
            if (localVintages != null) {
                for (vintage in localVintages) {
                    val existing = VintageConverter.findExisting(vintage, DaoProvider.getVintageDao()) as Vintage?
                    if (existing == null) {
                        vintage.wine_id = wineBackend.id
                        VintageHelper.saveVintage(vintage, false)
                    }
                }
            } else if (wineBackend.best_vintage != null) {
                val dao = DaoProvider.getVintageDao()
                val existing = VintageConverter.findExisting(wineBackend.best_vintage, dao) as Vintage?
                if (existing == null) {
                    wineBackend.best_vintage.wine_id = wineBackend.id
                    VintageHelper.saveVintage(wineBackend.best_vintage, false)
                }
            }
            val localStatistics = wineBackend.statistics
            if (localStatistics != null) {
                // Statistics, light winery and rank rows all reuse the wine id as their key, so
                // each wine has at most one row of each.
                localStatistics.id = wineBackend.id
                DaoProvider.getDaoSession().getWineStatisticsDao().insertOrReplace(wineBackend.statistics)
            }
            val localImage = wineBackend.image
            if (localImage != null) {
                val variations = localImage.variations
                // The image is saved only when it has variations: their sizes are copied into flat
                // columns and image_id becomes the image location. An image without variations
                // leaves image_id as it came.
                if (variations != null) {
                    localImage.variation_large = variations.large
                    localImage.variation_medium = localImage.variations.medium
                    localImage.variation_medium_square = localImage.variations.medium_square
                    localImage.variation_small_square = localImage.variations.small_square
                    DaoProvider.getWineImageDao().insertOrReplace(localImage)
                    wineBackend.image_id = localImage.location
                }
            }

            // With z2 true, an existing light winery row survives when the backend carries none;
            // with z2 false, it is removed and only a new one replaces it.
            if (!z2)
                DaoProvider.getDaoSession().getLightWineryDao().deleteByKey(wineBackend.id)

            val localLightWinery = wineBackend.light_winery
            if (localLightWinery != null) {
                localLightWinery.id = wineBackend.id
                DaoProvider.getDaoSession().getLightWineryDao().insertOrReplace(wineBackend.light_winery)
            }
            val localRank = wineBackend.rank
            if (localRank != null) {
                localRank.id = wineBackend.id
                DaoProvider.getDaoSession().getWineRankingDao().insertOrReplace(localRank)
            }
            // Backfills only fields the backend left null (or empty for description and
            // vintage_mask), so stored values are never overwritten by present ones.
            if (loadedWine != null) {
                if (wineBackend.style_id == null && loadedWine.style_id != null) {
                    wineBackend.style_id = loadedWine.style_id
                }
                if (wineBackend.image == null && loadedWine.image_id != null) {
                    wineBackend.image_id = loadedWine.image_id
                }
                if (wineBackend.type_id == null && loadedWine.type_id != null) {
                    wineBackend.type_id = loadedWine.type_id
                }
                // TextUtils.isEmpty treats both null and "" as missing, so an empty backend
                // description is also replaced.
                if (TextUtils.isEmpty(wineBackend.description) &&
                    !TextUtils.isEmpty(loadedWine.description)
                ) {
                    wineBackend.description = loadedWine.description
                }
                if (wineBackend.non_vintage == null && loadedWine.non_vintage != null) {
                    wineBackend.non_vintage = loadedWine.non_vintage
                }
                if (wineBackend.vintage_mask == null && (loadedWine.vintage_mask != null) && !loadedWine.vintage_mask.isEmpty()) {
                    wineBackend.vintage_mask = loadedWine.vintage_mask
                }
                if (wineBackend.sweetness_id == null && loadedWine.sweetness_id != null) {
                    wineBackend.sweetness_id = loadedWine.sweetness_id
                }
            }
            // Saves the merged entity, then detaches it from the wine DAO before returning it.
            DaoProvider.getWineDao().insertOrReplace(wineBackend)
            DaoProvider.getWineDao().detach(wineBackend)
            return wineBackend
        }

        // Multi-limb (7 x 32-bit) modular arithmetic helpers
        fun addInto(n: IntArray, m: IntArray, r: IntArray) {
            // Nat224.sub writes n minus m into r and returns nonzero on a borrow. The wrapped
            // result is then corrected by adding 1 at limb 0 and taking 1 from limb 3, the reverse
            // of decrementModP's step. Carries pass through limbs 1 and 2, and a final borrow goes
            // through limbs 4 to 6 with Nat.decAt.
            if (Nat224.sub(n, m, r) != 0) {
                val l = (r[0].toLong() and 0xffffffffL) + 1L
                r[0] = l.toInt()
                var l1 = l shr 32
                if (l1 != 0L) {
                    l1 = l1 + (r[1].toLong() and 0xffffffffL)
                    r[1] = l1.toInt()
                    l1 = l1 shr 32
                    l1 = l1 + (r[2].toLong() and 0xffffffffL)
                    r[2] = l1.toInt()
                    l1 = l1 shr 32
                }
                l1 = (r[3].toLong() and 0xffffffffL) - 1L + l1
                r[3] = l1.toInt()
                if (l1 shr 32 != 0L) {
                    Nat.decAt(7, r, 4)
                }
            }
        }

        /**
         * Reports the whole text as one full snapshot. partialStartOffset of -1 marks the full
         * text rather than a partial change.
         */
        fun toExtractedText(value: ShoppingCartFragment2): ExtractedText {
            val et = ExtractedText()
            val text: String = value.annotatedString.text
            et.text = text
            et.startOffset = 0
            et.partialEndOffset = text.length
            et.partialStartOffset = -1
            // min and max keep selectionStart at or below selectionEnd even when the selection
            // runs backwards.
            et.selectionStart = SelectionRanges.min(value.selection)
            et.selectionEnd = SelectionRanges.max(value.selection)
            // 1 is ExtractedText.FLAG_SINGLE_LINE, set only when the text has no newline.
            et.flags = (if (!value.annotatedString.text.contains('\n', false)) 1 else 0)
            return et
        }

        /**
         * Writes emptyInts minus n into m. A zero n takes the other branch, so m becomes zero
         * instead of emptyInts itself; isZeroLimbs returns -1 for zero, which is the nonzero test
         * here.
         */
        fun multiplyIfNonZero(n: IntArray, m: IntArray) {
            if (isZeroLimbs(n) != 0) {
                Nat224.sub(emptyInts, emptyInts, m)
            } else {
                Nat224.sub(emptyInts, n, m)
            }
        }

        /**
         * Keys follow HashMap iteration order. A null value is written as bare null, and a null
         * key becomes the text null inside quotes. Example: {a=1, b=null} gives
         * {"a":"1","b":null}, in some order.
         */
        fun appendJsonMap(builder: StringBuilder, map: HashMap<String?, String?>) {
            builder.append("{")
            var isFirstField = true
            for (key in map.keys) {
                if (!isFirstField) {
                    builder.append(",")
                }
                val value = map[key]
                builder.append("\"").append(key).append("\":")
                if (value == null) {
                    builder.append("null")
                } else {
                    builder.append("\"").append(value).append("\"")
                }
                isFirstField = false
            }
            builder.append("}")
        }

        /**
         * Falls back to the given context when it has no application context.
         */
        fun getAppContext(context: Context): Context {
            val appContext = context.applicationContext
            return appContext ?: context
        }

        /**
         * One worker thread with an unbounded queue, so tasks run one at a time in submission
         * order. allowCoreThreadTimeOut lets that thread end after 10 idle seconds, and the pool
         * starts a new one on the next task.
         */
        fun getExecutor(): Executor {
            if (executor == null) {
                executor = ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, LinkedBlockingQueue(), WorkerThreadFactory())
                executor!!.allowCoreThreadTimeOut(true)
            }
            return executor!!
        }

        /**
         * Scale 1.0 returns the modifier unchanged, so unscaled content gets no graphicsLayer.
         */
        fun applyScale(modifier: Modifier, f: Float): Modifier {
            return if (f != 1.0f) modifier.graphicsLayer(f, true) else modifier
        }

        /**
         * When two items share a key, the later one replaces the earlier; 10 is only the starting
         * capacity.
         */
        fun buildMap(items: Array<KeyedItem>): ArrayMap<Any, KeyedItem> {
            val map = ArrayMap<Any, KeyedItem>(10)
            for (item in items) {
                map.put(item.getKey(), item)
            }
            return map
        }

        fun isOutsideBounds(change: EditState, size: Long): Boolean {
            val position = change.position
            val x = PointOffset.getX(position)
            val y = PointOffset.getY(position)
            val width = PackedSize.width(size)
            val height = PackedSize.height(size)

            // The edges count as inside: with width 100, x = 100 is in bounds and x = 100.5 is
            // out.
            return x < 0.0f || x > width || y < 0.0f || y > height
        }

        /**
         * Consumes the down change whenever the pressed state flipped, in either direction, so
         * later isFadingIn and isFadingOut checks return false.
         */
        fun markCrossed(change: EditState) {
            if (change.pressed != change.previousPressed) {
                change.consumed.downChange = true
            }
        }

        /**
         * Marks the position change consumed only for real unconsumed movement, because
         * getCursorOffset already returns ZERO for a consumed change.
         */
        fun markOutOfBounds(change: EditState) {
            val offset = getCursorOffset(change)
            if (!PointOffset.areEqual(offset, PointOffset.ZERO)) {
                change.consumed.positionChange = true
            }
        }

        /**
         * A null type becomes ALL_WINES. The choice depends on enum declaration order: the
         * constants at ordinals 2 and 3 get SecondaryWineListProvider, so reordering WineListType
         * changes which lists use it.
         */
        @JvmStatic
        fun createWineListAdapter(listType: WineListType?, resources: Resources?): WineListProvider {
            val finalListType = listType ?: WineListType.ALL_WINES
            val ordinal = finalListType.ordinal
            if (ordinal != 2 && ordinal != 3) {
                return WineListProvider(finalListType, resources)
            }
            return SecondaryWineListProvider(finalListType, resources)
        }

        fun getStringResourceOrDefault(context: Context?, str: String?, str2: String?): String? {
            if (context != null) {
                val resources = context.resources
                if (resources != null) {
                    val resources2 = context.resources
                    // Looks the name up in the package that owns the app icon's resources, or in
                    // the context package when the icon id is 0.
                    val i = context.applicationContext.applicationInfo.icon
                    val identifier = resources2.getIdentifier(
                        str,
                        "string",
                        if (i > 0) context.resources.getResourcePackageName(i) else context.packageName
                    )
                    // getIdentifier returns 0 for a missing name, which falls through to str2, as
                    // does a null context or resources.
                    if (identifier > 0) {
                        return resources.getString(identifier)
                    }
                }
            }
            return str2
        }

        /**
         * Checks only direct children and returns the first TextView whose text equals
         * charSequence. TextUtils.equals also matches when both are null.
         */
        fun findTitleView(toolbar: Toolbar, charSequence: CharSequence?): TextView? {
            var childCount = toolbar.childCount
            for (i in 0 until childCount) {
                val childAt = toolbar.getChildAt(i)
                if (childAt is TextView) {
                    val textView = childAt as TextView
                    if (TextUtils.equals(textView.text, charSequence)) {
                        return textView
                    }
                }
            }
            return null
        }

        /**
         * Any null link from cart down to the methods list gives false, as does an id that no
         * method matches.
         */
        @JvmStatic
        fun containsPaymentMethod(paymentId: Int, cart: CartBackend?): Boolean {
            if (cart != null) {
                val merchant = cart.merchant
                if (merchant != null) {
                    val paymentOptions = merchant.payment_options
                    if (paymentOptions != null) {
                        val methods = paymentOptions.methods
                        if (methods != null) {
                            val iterator = methods.iterator()
                            while (iterator.hasNext()) {
                                if (paymentId == iterator.next().id) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            return false
        }

        fun isDarkTheme(composer: Composer): Boolean {
            // 0x30 masks the night-mode bits of uiMode, and 32 is the value for night mode being
            // on.
            return (composer.consume(o_2.a_6).uiMode and 0x30) == 32
        }

        /**
         * With throwOnWarning set, the warning becomes an IllegalStateException and nothing is
         * logged. Otherwise it is written only when level 5, the Android warn level, is loggable.
         */
        fun logWarning(tag: String, message: String) {
            val settings = LogSettings.instance
            if (settings != null && settings.throwOnWarning) {
                throw IllegalStateException(message)
            }

            if (LogSettings.current().isLoggable(5)) {
                Log.w(tag, message, null)
            }
        }

        /**
         * Creates a fresh lambda on every call; rememberComposableLambda is the version that keeps
         * one across recompositions.
         */
        fun composableLambda(i: Int, z: Boolean, b: Any): ComposableLambda {
            val lambda = ComposableLambdaImpl(i, z)
            lambda.update(b)
            return lambda
        }

        /**
         * The replaceable group keyed by i holds one remembered lambda. The first composition
         * creates and stores it; later passes reuse it and only update its body with b, so holders
         * of the old reference see the new block. Each start must be matched by the end call
         * below.
         */
        fun rememberComposableLambda(composer: Composer, i: Int, z: Boolean, b: Any): ComposableLambda {
            composer.startReplaceableGroup(i)
            val savedValue = composer.rememberedValue()
            val lambda: ComposableLambdaImpl
            if (savedValue === Composer.Companion.Empty) {
                lambda = ComposableLambdaImpl(i, z)
                composer.updateRememberedValue(lambda)
            } else {
                lambda = savedValue as ComposableLambdaImpl
            }
            lambda.update(b)
            composer.endReplaceableGroup()
            return lambda
        }

        fun addMod(n: IntArray, m: IntArray, r: IntArray) {
            // r[6] == -1 is a quick prefilter: since the top limb of emptyInts is all ones, a
            // value can only reach it then, so the full Nat224.gte compare runs only in that case.
            // A carry out of Nat224.add also triggers the subtraction.
            if (Nat224.add(n, m, r) != 0 || r[6] == -1 && Nat224.gte(r, emptyInts)) {
                decrementModP(r)
            }
        }

        fun squareMod(n: IntArray, m: IntArray) {
            // Nat.inc writes n plus one into m, and the shared carry-or-reach check then keeps m
            // below emptyInts.
            if (Nat.inc(7, n, m) != 0 || m[6] == -1 && Nat224.gte(m, emptyInts)) {
                decrementModP(m)
            }
        }

        fun reduceProduct(n: IntArray, m: IntArray) {
            // Shifting up one bit doubles n into m; the bit shifted out acts as the carry for the
            // same correction.
            if (Nat.shiftUpBit(7, n, 0, m) != 0 || m[6] == -1 && Nat224.gte(m, emptyInts)) {
                decrementModP(m)
            }
        }

        /**
         * The full product needs 14 limbs before reduceWide folds it back to seven.
         */
        fun square(n: IntArray, m: IntArray) {
            val t = IntArray(14)
            Nat224.square(n, t)
            reduceWide(t, m)
        }

        /**
         * Same as square but multiplies two different inputs; r gets the reduced product.
         */
        fun multiplyMod(n: IntArray, m: IntArray, r: IntArray) {
            val t = IntArray(14)
            Nat224.mul(n, m, t)
            reduceWide(t, r)
        }

        /**
         * Applies decrementModP's pattern i times in one pass: i is subtracted at limb 0 and added
         * at limb 3. With i = 0, only the final check below runs.
         */
        fun subtractSmall(i: Int, n: IntArray) {
            val carry: Long
            if (i != 0) {
                val small = i.toLong() and 0xffffffffL
                // shr on Long is arithmetic, so a negative difference carries -1 into the next
                // limb as a borrow.
                val l1 = (n[0].toLong() and 0xffffffffL) - small
                n[0] = l1.toInt()
                var l2 = l1 shr 32
                if (l2 != 0L) {
                    val l3 = l2 + (n[1].toLong() and 0xffffffffL)
                    n[1] = l3.toInt()
                    val l4 = (l3 shr 32) + (n[2].toLong() and 0xffffffffL)
                    n[2] = l4.toInt()
                    l2 = l4 shr 32
                }
                val l5 = (n[3].toLong() and 0xffffffffL) + small + l2
                n[3] = l5.toInt()
                carry = l5 shr 32
            } else {
                carry = 0L
            }
            // && binds tighter than ||, so Nat.incAt runs only when limb 3 carried, and its own
            // carry out of limb 6 triggers decrementModP.
            if (carry != 0L && Nat.incAt(7, n, 4) != 0 || n[6] == -1 && Nat224.gte(n, emptyInts)) {
                decrementModP(n)
            }
        }

        // Folds a 14-limb value back into 7 limbs
        fun reduceWide(n: IntArray, m: IntArray) {
            // The four top limbs, zero-extended, are added and subtracted into the low seven limbs
            // through signed 64-bit accumulators whose arithmetic shifts pass carries and borrows
            // upward.
            val l = n[10].toLong() and 0xffffffffL
            val l1 = n[11].toLong() and 0xffffffffL
            val l2 = n[12].toLong() and 0xffffffffL
            val l3 = n[13].toLong() and 0xffffffffL
            // The -1 here (added at limb 3, taken from limb 0 through l4) and the +1 in l15 below
            // cancel in value.
            val l4 = (n[7].toLong() and 0xffffffffL) + l1 - 1L
            val l5 = (n[8].toLong() and 0xffffffffL) + l2
            val l6 = (n[9].toLong() and 0xffffffffL) + l3
            val l7 = (n[0].toLong() and 0xffffffffL) - l4
            val l8 = l7 and 0xffffffffL
            val l9 = (n[1].toLong() and 0xffffffffL) - l5 + (l7 shr 32)
            m[1] = l9.toInt()
            val l10 = (n[2].toLong() and 0xffffffffL) - l6 + (l9 shr 32)
            m[2] = l10.toInt()
            // m[0] and m[3] are written last because they still receive the top carry, folded in
            // through l15.
            val l11 = (n[3].toLong() and 0xffffffffL) + l4 - l + (l10 shr 32)
            val l12 = (n[4].toLong() and 0xffffffffL) + l5 - l1 + (l11 shr 32)
            m[4] = l12.toInt()
            val l13 = (n[5].toLong() and 0xffffffffL) + l6 - l2 + (l12 shr 32)
            m[5] = l13.toInt()
            val l14 = (n[6].toLong() and 0xffffffffL) + l - l3 + (l13 shr 32)
            m[6] = l14.toInt()
            // The overflow from limb 6, plus one, is taken from limb 0 and added at limb 3; the
            // borrow from limb 0 is passed through limbs 1 and 2 before m[3] is stored.
            val l15 = (l14 shr 32) + 1L
            var l16 = (l11 and 0xffffffffL) + l15
            val l17 = l8 - l15
            m[0] = l17.toInt()
            val l18 = l17 shr 32
            if (l18 != 0L) {
                val l19 = l18 + (m[1].toLong() and 0xffffffffL)
                m[1] = l19.toInt()
                val l20 = (l19 shr 32) + (m[2].toLong() and 0xffffffffL)
                m[2] = l20.toInt()
                l16 += l20 shr 32
            }
            m[3] = l16.toInt()
            // Limb 3's carry goes through limbs 4 to 6, and a carry out of limb 6, or a result at
            // least emptyInts, gets one decrementModP.
            if (l16 shr 32 != 0L && Nat.incAt(7, m, 4) != 0 || m[6] == -1 && Nat224.gte(m, emptyInts)) {
                decrementModP(m)
            }
        }

        /**
         * Subtracts 1 at limb 0 and adds 1 at limb 3, passing the borrow through limbs 1 and 2 and
         * any carry into limbs 4 to 6 with Nat.incAt. It runs only after a carry out or a result
         * at least emptyInts, taking that value down once.
         */
        fun decrementModP(n: IntArray) {
            val l = (n[0].toLong() and 0xffffffffL) - 1L
            n[0] = l.toInt()
            var l1 = l shr 32
            if (l1 != 0L) {
                val l2 = l1 + (n[1].toLong() and 0xffffffffL)
                n[1] = l2.toInt()
                val l3 = (l2 shr 32) + (n[2].toLong() and 0xffffffffL)
                n[2] = l3.toInt()
                l1 = l3 shr 32
            }
            val l4 = (n[3].toLong() and 0xffffffffL) + 1L + l1
            n[3] = l4.toInt()
            if (l4 shr 32 != 0L) {
                Nat.incAt(7, n, 4)
            }
        }

        fun equalInts(i: Int, i2: Int): Boolean {
            return i == i2
        }

        // Returns -1 when all seven limbs are zero, otherwise 0
        fun isZeroLimbs(n: IntArray): Int {
            // ORs all seven limbs, so any set bit anywhere makes i nonzero.
            var i = 0
            for (i2 in 0 until 7) {
                i = i or n[i2]
            }
            // Without branches: (i ushr 1) or (i and 1) is zero only when i is zero, and is never
            // negative. Subtracting 1 gives -1 only for zero, and shr 31 spreads the sign into -1
            // or 0. Example: i = 0x80000000 gives 0x40000000 minus 1, which is positive, so the
            // result is 0.
            return (((i ushr 1) or (i and 1)) - 1) shr 31
        }
    }

}
