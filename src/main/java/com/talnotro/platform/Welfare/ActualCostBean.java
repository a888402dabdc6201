package com.talnotro.platform.Welfare;

/**
 * Response of Order/actualCost: cost is shown as given.
 */
public class ActualCostBean {

    private String cost;

    public String getCost() {
        return cost;
    }
}
