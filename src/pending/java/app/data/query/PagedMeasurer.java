/*
 * Measures single pager pages on demand. measurePage reads the page's key and content type, then
 * reuses this measurer's cached placeables for that index, or subcomposes the page content and
 * measures each child with the given constraints. Composed children are cached per index in the
 * layout scope, and measured placeables per index here. The result is wrapped with spacing,
 * padding, alignment, layout direction and the state's animator into a page state.
 */
package app.data.query;

import app.density.Constraints;
import app.density.ConstraintsBuilder;
import app.density.LayoutDirection;
import app.functions.Measurable;

import collection.IntMap;
import collection.IntMaps;

import java.util.ArrayList;
import java.util.List;

import lambda.Function2;

import modifier.Alignment;

import ui.lazy.ItemAnimator;
import ui.lazy.LazyMeasureScope;

public final class PagedMeasurer {

    public final LazyMeasureScope measureScope;

    public final int pageCount;

    public final int spacing;

    public final Alignment alignment;

    public final int beforePadding;

    public final int afterPadding;

    public final long offset;

    public final PagerState pagerState;

    /**
     * Placeables per page index for the life of this measurer, so each index is measured at most
     * once, with the constraints of its first request.
     */
    public final IntMap measuredCache;

    public final DownloadEvent itemProvider;

    public final LazyMeasureScope layoutScope;

    public final long childConstraints;

    public PagedMeasurer(long j, DownloadEvent downloadEvent, LazyMeasureScope lazyMeasureScope, int i, int i3, Alignment alignment, int i4, int i5, long j3, PagerState pagerState) {
        this.measureScope = lazyMeasureScope;
        this.pageCount = i;
        this.spacing = i3;
        this.alignment = alignment;
        this.beforePadding = i4;
        this.afterPadding = i5;
        this.offset = j3;
        this.pagerState = pagerState;
        IntMap emptyMap = IntMaps.EMPTY;
        this.measuredCache = new IntMap();
        this.itemProvider = downloadEvent;
        this.layoutScope = lazyMeasureScope;
        // Child constraints cap width at the incoming max width and pass Integer.MAX_VALUE for
        // height.
        this.childConstraints = ConstraintsBuilder.create(Constraints.maxWidth(j), Integer.MAX_VALUE, 5);
    }

    public final DownloadState measurePage(int i, long j) {
        DownloadEvent downloadEvent = this.itemProvider;
        Object key = downloadEvent.getKey(i);
        Object contentType = downloadEvent.getContentType(i);
        IntMap cache = this.measuredCache;
        // On a cache hit the constraints j go unused and the stored placeables are returned as
        // they are.
        List list = (List) cache.get(i);
        if (list == null) {
            LazyMeasureScope scope = this.layoutScope;
            DownloadEvent provider = scope.itemProvider;
            IntMap composedCache = scope.cache;
            List list2 = (List) composedCache.get(i);
            // Composition is cached apart from measurement, so a page with composed children but
            // no measured list is measured again without a new subcompose.
            if (list2 == null) {
                Object key2 = provider.getKey(i);
                Object contentType2 = provider.getContentType(i);
                Function2 content = scope.contentFactory.getContent(i, key2, contentType2);
                list2 = scope.scope.subcompose(key2, content);
                composedCache.set(i, list2);
            }
            int size = list2.size();
            // Presized to the child count, holding one placeable per measurable in composition
            // order.
            ArrayList arrayList = new ArrayList(size);
            for (int i3 = 0; i3 < size; i3++) {
                arrayList.add(((Measurable) list2.get(i3)).measure(j));
            }
            cache.set(i, arrayList);
            list = arrayList;
        }
        // The last page gets no trailing spacing.
        int pageSpacing = i != this.pageCount - 1 ? this.spacing : 0;
        LayoutDirection layoutDirection = this.measureScope.scope.getLayoutDirection();
        ItemAnimator animator = this.pagerState.itemAnimator;
        // With pageCount 5, page 4 is built with spacing 0 and page 3 with the configured spacing;
        // layout direction is read from the scope at measure time.
        return new DownloadState(i, list, this.alignment, layoutDirection, this.beforePadding, this.afterPadding, pageSpacing, this.offset, key, contentType, animator, j);
    }
}
