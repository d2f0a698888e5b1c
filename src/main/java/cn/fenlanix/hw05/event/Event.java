/*
 * Marker classes posted as events, each type standing for one happening; only OrderTitle carries
 * data.
 */
package cn.fenlanix.hw05.event;

/**
 * Events sent over RxBus between screens.
 */
public class Event {
    /** The web page reloads. */
    public static class WebRefesh {
    }

    /** A page sent its description (showDescription). */
    public static class OrderTitle {
        /**
         * The description text; stays null if the sender never sets it.
         */
        public String str;
    }

    /** Ads close: the user is ad-free now. */
    public static class closeAdView {
    }

    /** A page asks to change the user's icon. */
    public static class uploadIcon {
    }

    /** A share starts: the loading dialog shows. */
    public static class goShare {
    }

    /** A share is ready: the loading dialog goes. */
    public static class ShareDone {
    }

    /** The shelf leaves edit mode. */
    public static class ShelfDissmiss {
    }
}
