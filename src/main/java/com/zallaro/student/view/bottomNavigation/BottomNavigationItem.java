package com.zallaro.student.view.bottomNavigation;

/**
 * One entry of a BottomNavigationBar: an icon resource, a title and an optional badge. The bar
 * builds a BottomNavigationTab from it on commit.
 */
public class BottomNavigationItem {
    private final int iconResource;
    private final String title;
    private BottomBadge badge;

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public BottomNavigationItem setBadge(BottomBadge badge) {
        this.badge = badge;
        return this;
    }

    int getIconResource() {
        return iconResource;
    }

    String getTitle() {
        return title;
    }

    BottomBadge getBadge() {
        return badge;
    }
}
