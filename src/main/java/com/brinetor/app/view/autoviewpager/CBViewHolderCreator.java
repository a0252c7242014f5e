package com.brinetor.app.view.autoviewpager;

/**
 * Gives ConvenientBanner the Holder for each page it builds.
 */
public interface CBViewHolderCreator {
    /** Returns a {@link Holder}; the same one may be returned for every page. */
    Object createHolder();
}
