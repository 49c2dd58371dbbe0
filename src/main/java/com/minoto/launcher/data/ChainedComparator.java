/*
 * Acts as a java.util.Comparator in one of two modes set by kind. Kind 0 hands both elements to
 * AppRepo.compareWith with the stored AppInfoComparator. Any other kind treats source as an array
 * of single-argument selectors and tries them in order until one gives a nonzero result.
 */
package com.minoto.launcher.data;

import F2.c_2;
import k2.f_2;

import java.util.Comparator;

public final class ChainedComparator implements Comparator {
    public final int kind;
    public final Object source;

    /**
     * source must be an AppInfoComparator for kind 0 and a selector array for any other kind, or
     * compare throws ClassCastException.
     */
    public ChainedComparator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                return AppRepo.compareWith((AppInfoComparator) this.source, left, right);
            default:
                // The first selector whose values differ decides the order
                c_2[] selectors = (c_2[]) this.source;
                int length = selectors.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        // Reached when every selector tied or the array was empty, so the two
                        // elements count as equal.
                        return 0;
                    }
                    c_2 selector = selectors[index];
                    index++;
                    // Each selector is invoked once on each side and both values must be
                    // Comparable. If the first selector's result is 0 and the second gives -1,
                    // compare returns -1 and later selectors never run.
                    int result = f_2.p((Comparable) selector.invoke(left), (Comparable) selector.invoke(right));
                    if (result != 0) {
                        return result;
                    }
                }
        }
    }
}
