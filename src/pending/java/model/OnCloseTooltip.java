/*
 * Card event naming the tooltip to close; its text always shows isShown=true, and hashCode adds
 * Boolean.hashCode(true) for that fixed flag.
 */
package model;

public final class OnCloseTooltip implements CardEvent {
    public final Tooltip tooltip;

    public OnCloseTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OnCloseTooltip)) {
            return false;
        }
        OnCloseTooltip other = (OnCloseTooltip) obj;
        // Tooltips are compared by reference, so only the same Tooltip instance counts as equal.
        if (this.tooltip != other.tooltip) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(true) + (this.tooltip.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "OnCloseTooltip(tooltip=" + this.tooltip + ", isShown=true)";
    }
}
