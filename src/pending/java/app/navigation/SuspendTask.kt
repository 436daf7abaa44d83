/*
 * Holds nine small coroutine bodies in one class, chosen by a variant number fixed at
 * construction. invoke creates a new SuspendTask with the same variant, stores two of its
 * arguments in input and extra, and runs invokeSuspend at once. invokeSuspend casts those fields
 * back and computes that variant's result: list items from entries, groups under headers, request
 * defaults merged into an outgoing request, collapsed favorite buildings, pairs, merged
 * preferences, marked sound options or an edit state. Variant 2 also carries a plugin in extra
 * from the instance that created it.
 */
package app.navigation

import com.google.android.gms.internal.measurement.i5
import config.Config
import domain.CategorizedItem
import domain.Entry
import domain.Summary
import domain.TextPair
import edit.EditState
import edit.InitialValue
import edit.InputValue
import f9.t_2
import app.favorite.FavoriteBuilding
import app.favorite.FavoriteItem
import favorites.FavoriteListItem
import grouping.Group
import grouping.GroupEntry
import grouping.GroupHeader
import sounds.SoundOption
import wn.z_2

class SuspendTask : co.j_2, mo.f_2 {
    /**
     * First argument for most variants; variants 1 and 7 store their second argument here instead.
     */
    var input: Any? = null
    /**
     * Picks the branch in both invoke and invokeSuspend; any value above 7 runs the last branch.
     */
    val variant: Int
    /**
     * Second argument for most variants; variant 2 holds the plugin here instead.
     */
    var extra: Any? = null

    /**
     * arity goes to the superclass; every instance made in invoke passes 3.
     */
    constructor(arity: Int, variant: Int, completion: ao.d_2?) : super(arity, completion) {
        this.variant = variant
    }

    /**
     * Keeping the plugin in extra lets each invoke hand it to the new instance.
     */
    constructor(plugin: il.f_2, completion: ao.d_2?) : super(3, completion) {
        variant = 2
        extra = plugin
    }

    /**
     * Each call builds a new instance, so input and extra are never shared between runs; variant 2
     * discards its result and returns z_2.a.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when(variant) {
        0 -> { val s = SuspendTask(3, 0, p3 as ao.d_2?); s.input = p1 as Int?; s.extra = p2 as List<*>?; s.invokeSuspend(z_2.a) }
        1 -> { val s = SuspendTask(3, 1, p3 as ao.d_2?); s.extra = p1 as List<*>?; s.input = p2 as List<*>?; s.invokeSuspend(z_2.a) }
        2 -> { val s = SuspendTask(extra as il.f_2, p3 as ao.d_2?); s.input = p1 as dm.f_2?; s.invokeSuspend(z_2.a); z_2.a }
        3 -> { val s = SuspendTask(3, 3, p3 as ao.d_2?); s.input = p1 as wn.j_2?; s.extra = p2 as List<*>?; s.invokeSuspend(z_2.a) }
        4 -> { val s = SuspendTask(3, 4, p3 as ao.d_2?); s.input = p1 as Summary?; s.extra = p2 as Config?; s.invokeSuspend(z_2.a) }
        5 -> { val s = SuspendTask(3, 5, p3 as ao.d_2?); s.input = p1 as q4.d_2?; s.extra = p2 as s4.e_2?; s.invokeSuspend(z_2.a) }
        6 -> { val s = SuspendTask(3, 6, p3 as ao.d_2?); s.input = p1 as String?; s.extra = p2 as String?; s.invokeSuspend(z_2.a) }
        7 -> { val s = SuspendTask(3, 7, p3 as ao.d_2?); s.extra = p1 as List<*>?; s.input = p2 as String?; s.invokeSuspend(z_2.a) }
        else -> { val s = SuspendTask(3, 8, p3 as ao.d_2?); s.input = p1 as InitialValue?; s.extra = p2 as InputValue?; s.invokeSuspend(z_2.a) }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Any?): Any? {
        t_2.q(result)
        when(variant) {
            // A null entry list gives null; an entry is marked only when selectedId is non-null
            // and equals its id, so with selectedId 4 only entries whose id is 4 are marked.
            0 -> {
                val selectedId = input as Int?
                val output = extra as List<Entry>? ?: return null
                return output.map {
                    val isSelected = selectedId != null && selectedId == it.id
                    EntryItem(it.id, it.title, it.items, it.count, it.isEnabled, isSelected)
                }
            }
            1 -> {
                val collapsedIds = extra as List<Int>
                val items = input as List<CategorizedItem>
                // groupBy keeps the first-seen order of groups and the item order inside each, and
                // every group is non-empty, so first() cannot throw. Example: groupIds 2, 5, 2
                // give group 2 with items one and three, then group 5; a header is marked when its
                // id is in collapsedIds.
                return items.groupBy { it.groupId }.map { (categoryId, categoryTracks) ->
                    val first = categoryTracks.first()
                    val categoryHeader = GroupHeader(
                        first.groupTitle,
                        categoryId,
                        collapsedIds.contains(categoryId)
                    )
                    val categoryTrackList = categoryTracks.map {
                        GroupEntry(it.id, it.position, it.title, it.isActive, it.isEnabled, it.subtitle)
                    }
                    Group(categoryHeader, categoryTrackList)
                }
            }
            2 -> {
                val context = input as dm.f_2
                val request = context.a as nl.c_2
                val requestUrl = request.a.toString()
                val defaultRequestBuilder = il.e_2()
                val plugin = extra as il.f_2

                val headers = defaultRequestBuilder.a
                // Start from the request headers, then let the plugin block add its defaults
                com.bumptech.glide.e_2.d(headers, request.c)
                val headerValues = headers.a_3 as MutableMap<String, Any?>
                // requestHeaders is read before plugin.a.invoke runs, so the loop below compares
                // the request's headers against what the plugin block set.
                val requestHeaders = headers.T()
                plugin.a.invoke(defaultRequestBuilder)
                // A key with no current value goes straight to g; equal lists and the Cookie key
                // are skipped; otherwise the key is removed from headerValues, given the request
                // values, then given currentValues minus those read back from headerValues.
                for (entry in requestHeaders.a() as Set<Map.Entry<String, List<String>>>) {
                    val key = entry.key
                    val value = entry.value
                    val currentValues = headers.d(key)
                    if (currentValues == null) {
                        headers.g(key, value)
                        continue
                    }
                    if (currentValues == value) continue
                    if (key == "Cookie") continue

                    headerValues.remove(key)
                    headers.g(key, value)

                    // Only add the values that are not present yet
                    val values = (headerValues[key] as List<String>?)?.toMutableSet() ?: emptySet()
                    headers.g(key, currentValues.filterNot { it in values })
                }
                val defaultUrl = defaultRequestBuilder.b.b()
                val old = request.a
                // old.d takes the default only when unset.
                if (old.d == null) old.d = defaultUrl.g

                // Take the default url when the request has no host
                if (old.a.isEmpty()) {
                    val mergedUrl = rl.a0_2()
                    i5.w(mergedUrl, defaultUrl)
                    mergedUrl.d = old.d
                    val port = old.c
                    // A port of 0 skips the call, leaving the port copied from the default.
                    if (port != 0) {
                        mergedUrl.d(port)
                    }
                    var segments = mergedUrl.h
                    val requestSegments = old.h
                    if (requestSegments.isNotEmpty()) {
                        // Example: default segments [api, v1, ""] and request [users] give [api,
                        // v1, users]; request segments starting with an empty one replace the
                        // default list outright.
                        if (segments.isEmpty() || requestSegments.first().isEmpty()) {
                            segments = requestSegments
                        } else {
                            // Replace the last default segment with the request segments
                            segments = buildList(segments.size + requestSegments.size - 1) {
                                for (i in 0 until segments.size - 1) {
                                    add(segments[i])
                                }
                                addAll(requestSegments)
                            }
                        }
                    }
                    mergedUrl.h = segments
                    if (old.g.isNotEmpty()) {
                        mergedUrl.g = old.g
                    }
                    // The default parameters are copied before mergedUrl.i is replaced, so
                    // defaults can be added back. Example: default a=1, b=2 and request b=3 give
                    // b=3, a=1.
                    val defaultParameters: ab.k_2 = rl.n_2(1)
                    com.bumptech.glide.e_2.d(defaultParameters, mergedUrl.i)
                    val parameters = old.i
                    mergedUrl.i = parameters
                    mergedUrl.j = androidx.appcompat.app.j0_2(parameters)
                    // Add parameters that were not overwritten by the request
                    for (entry in defaultParameters.a() as Set<Map.Entry<String, List<String>>>) {
                        if (!mergedUrl.i.contains(entry.key)) {
                            mergedUrl.i.g(entry.key, entry.value)
                        }
                    }
                    i5.v(old, mergedUrl)
                }
                val attributes = defaultRequestBuilder.c
                // Keys are copied to a list before the loop, and an attribute already on the
                // request is kept rather than overwritten.
                for (key in attributes.d().keys.toList() as List<zl.a_2>) {
                    if (!request.f.b(key)) {
                        request.f.f(key, attributes.c(key))
                    }
                }
                // The request's headers are cleared and refilled from the merged builder headers.
                request.c.clear()
                request.c.m(headers.T())
                il.g_2.a.trace("Applied DefaultRequest to $requestUrl. New url: ${request.a}")
                return z_2.a
            }
            3 -> {
                val item = input as wn.j_2
                val collapsedIds = extra as List<Number>
                val items = item.a as List<FavoriteListItem>? ?: return null
                val res = items.toMutableList()
                for (collapsedId in collapsedIds) {
                    val id = collapsedId.toInt()
                    var index = res.indexOfFirst { it is FavoriteBuilding && it.id == id }
                    val size = res.size
                    // Toggle the building and update the items that follow it, up to the next building
                    while (index < size) {
                        if (index >= 0) {
                            val current = res[index]
                            if (current is FavoriteItem) {
                                res[index] = current.copy(isVisible = false)
                            } else {
                                if (current !is FavoriteBuilding || current.id != id) break
                                res[index] = FavoriteBuilding(current.name, current.id, !current.isCollapsed)
                            }
                        }
                        index++
                    }
                }
                // item.b is passed through unchanged alongside the rebuilt list.
                return wn.j_2(res.toList(), item.b)
            }
            4 -> {
                val item = input as Summary
                val collapsedIds = extra as Config
                // Despite its name, collapsedIds here is a Config, paired as given with the
                // summary.
                return wn.j_2(item, collapsedIds)
            }
            5 -> {
                val view = input as q4.d_2
                var currentData = extra as s4.e_2

                val keysToRemove = mutableListOf<String>()
                // Names of keys already in currentData; incoming values for these are dropped.
                for (preferenceKey in (currentData.a().keys as Set<s4.c_2>)) {
                    keysToRemove.add(preferenceKey.a)
                }

                // Example: currentData has a, view keys are a and b, so only b is copied in, and
                // stored values are never overwritten.
                val preferences: Map<String, Any?> = view.a.all
                // Keep only the keys in the view's key set, or all keys when it has none
                val filteredPreferences = preferences.filter { (key, _) ->
                    view.b?.contains(key) ?: true
                }
                // Copy set values
                val mutableSetPreferences = filteredPreferences.mapValues { (_, value) ->
                    when (value) {
                        is Set<*> -> value.toMutableSet()
                        else -> value
                    }
                }
                // Skip keys that are already present in the current preferences
                val filteredSetPreferences = mutableSetPreferences.filterKeys { key ->
                    key !in keysToRemove
                }
                // Now add all preferences to the new preferences
                val mutablePreferences = s4.a_2(currentData.a().toMutableMap(), false)
                // Values of types other than Boolean, Float, Int, Long, String or Set, such as
                // Double, match no case and are left out.
                filteredSetPreferences.forEach { (key, value) ->
                    when (value) {
                        is Boolean -> mutablePreferences.g(pf.b_2.a(key), value)
                        is Float -> mutablePreferences.g(s4.c_2(key), value)
                        is Int -> mutablePreferences.g(s4.c_2(key), value)
                        is Long -> mutablePreferences.g(s4.c_2(key), value)
                        is String -> mutablePreferences.g(pf.b_2.E(key), value)
                        is Set<*> -> mutablePreferences.g(pf.b_2.F(key), value as Set<String>)
                    }
                }
                // Return the merged preferences
                return mutablePreferences.c()
            }
            6 -> {
                val tag = input as String
                val nameTag = extra as String

                return TextPair(tag, nameTag)
            }
            7 -> {
                val extractedTags = extra as List<wn.j_2>
                val retailerId = input as String?
                return extractedTags.mapIndexed { index, tag ->
                    val title = tag.a as String
                    val authorTag = tag.b as String
                    // The last tag is marked when retailerId starts with external/audio, the one
                    // before it when retailerId starts with system/ringtone, and the rest when
                    // authorTag equals retailerId. Example: three tags and retailerId
                    // system/ringtone/x mark only the second unless the first tag's authorTag
                    // equals it. A null retailerId marks none.
                    val isTag = when {
                        index == extractedTags.size - 1 -> retailerId?.startsWith(
                            "external/audio",
                            ignoreCase = false
                        ) == true

                        index == extractedTags.size - 2 -> retailerId?.startsWith(
                            "system/ringtone",
                            ignoreCase = false
                        ) == true

                        else -> authorTag == retailerId
                    }
                    SoundOption(title, authorTag, isTag)
                }
            }
            else -> {
                val item = input as InitialValue
                val action = extra as InputValue
                val currentCategoryId = item.value
                val collapsedIds = action.value

                // willBeCategory is true only when the initial and input values differ.
                val willBeCategory = currentCategoryId != collapsedIds
                return EditState(currentCategoryId, collapsedIds, willBeCategory)
            }
        }
    }
}
