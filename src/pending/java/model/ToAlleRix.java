/*
 * Navigation event holding a page number and a SwitchTask; two events are equal only when both
 * fields match, with before compared by equals.
 */
package model;

import app.tasks.SwitchTask;

public final class ToAlleRix extends NavigationEvent {
    public final SwitchTask before;
    public final int previousPage;

    /**
     * before must not be null, because equals, hashCode and toString use it directly.
     */
    public ToAlleRix(int previousPage, SwitchTask before) {
        this.previousPage = previousPage;
        this.before = before;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToAlleRix)) {
            return false;
        }
        ToAlleRix other = (ToAlleRix) obj;
        if (this.previousPage == other.previousPage && this.before.equals(other.before)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31 multiplier: previousPage 2 with a before hash of 5 gives 2*31+5 = 67.
        int result = Integer.hashCode(this.previousPage) * 31;
        return this.before.hashCode() + result;
    }

    @Override
    public String toString() {
        return "ToAlleRix(previousPage=" + this.previousPage + ", before=" + this.before + ")";
    }
}
