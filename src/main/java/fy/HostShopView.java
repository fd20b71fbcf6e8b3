package fy;

/**
 * A room screen that shows the host's shop entry once the host's shop has goods.
 */
public interface HostShopView {
    void showHostShopInfo(boolean show);
}
