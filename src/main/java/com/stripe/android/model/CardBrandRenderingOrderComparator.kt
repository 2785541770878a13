/*
 * Compares card brands by renderingOrder, so lower values sort first.
 */
package com.stripe.android.model

class CardBrandRenderingOrderComparator : Comparator<CardBrand> {
    override fun compare(
        o1: CardBrand,
        o2: CardBrand
    ): Int {
        // Brands with equal renderingOrder compare as zero and count as tied.
        return (o1.renderingOrder).compareTo(o2.renderingOrder)
    }
}
