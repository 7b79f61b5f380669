/*
 * Carries two long totals, available and frozen, with matching getters and setters; nothing here
 * relates or checks the two values.
 */
package com.dalmevex.subscribe.entity;

public class WalletEntity {
    private long totalAvailable;
    private long totalFrozen;

    public long getTotalAvailable() {
        return totalAvailable;
    }

    public void setTotalAvailable(long totalAvailable) {
        this.totalAvailable = totalAvailable;
    }

    public long getTotalFrozen() {
        return totalFrozen;
    }

    public void setTotalFrozen(long totalFrozen) {
        this.totalFrozen = totalFrozen;
    }
}
