package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the 1.x refresh layout interface com.scwang.smartrefresh.layout.api.RefreshLayout,
 * which no registry serves. It is the served 2.x kernel's RefreshLayout under its old name.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
